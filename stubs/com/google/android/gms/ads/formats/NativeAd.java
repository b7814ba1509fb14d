// Stand-in for Google Mobile Ads: a native ad's text and image assets, built from the ad unit id (no network).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final List<Image> images;
    private AdListener listener;

    NativeAd(String adUnitId, String callToAction, boolean urlsOnly, AdListener listener) {
        this.headline = adUnitId;
        this.body = "Ad from " + adUnitId;
        this.callToAction = callToAction;
        // Every ad here gets exactly one 1200 by 627 image, whereas in Google Mobile Ads the
        // served ad decides how many images there are and their sizes.
        this.images = Collections.singletonList(new Image(adUnitId, "image", 1200, 627, urlsOnly));
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    public void destroy() {
        listener = null;
    }

    /** A click on a registered view opens the landing page, which leaves the app. */
    void recordClick() {
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
    }

    void recordImpression() {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    /** A solid-colour image of the given size; with urlsOnly only the Uri is given. */
    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        Image(String adUnitId, String name, int width, int height, boolean urlsOnly) {
            uri = new Uri.Builder().scheme("admob").authority("native").appendPath(adUnitId).appendPath(name).build();
            if (urlsOnly) {
                drawable = null;
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(0xFF000000 | uri.toString().hashCode());
                shape.setSize(width, height);
                drawable = shape;
            }
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
