// Stand-in for Facebook Audience Network (com.facebook.ads): the native ad, its assets built from the placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final List<View> clickViews = new ArrayList<>();
    private AdListener listener;
    private String title, subtitle, body, callToAction;
    private Image icon, cover, adChoicesIcon;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        // The context is dropped here; the SDK's NativeAd keeps it for loading and rendering.
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            // With no listener the load is dropped here and every asset stays null; the SDK loads
            // the ad regardless of a listener.
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            // The assets are made from the placement id with no request, while the SDK fills them
            // from the ad server's response.
            title = "title " + placementId;
            subtitle = "subtitle " + placementId;
            body = "body " + placementId;
            callToAction = "action " + placementId;
            String base = "fbad://" + placementId + "/";
            icon = new Image(base + "icon", 128, 128);
            cover = new Image(base + "cover", 600, 314);
            adChoicesIcon = new Image(base + "adchoices", 16, 16);
            listener.onAdLoaded(this);
        });
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSubtitle() {
        return subtitle;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public Image getAdChoicesIcon() {
        return adChoicesIcon;
    }

    /** Clicks on the given views report onAdClicked; the impression is logged once the view is on screen. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregister();
        for (View v : clickableViews) {
            if (v == null) continue;
            v.setOnClickListener(clicked -> {
                if (listener != null) listener.onAdClicked(this);
            });
            clickViews.add(v);
        }
        AdView.whenShown(view, handler, () -> {
            if (impressionLogged || listener == null) return;
            impressionLogged = true;
            listener.onLoggingImpression(this);
        });
    }

    private void unregister() {
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews.clear();
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        unregister();
    }

    /** No download here: the image is drawn locally at its size, its colour taken from the url. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null || image.getUrl() == null) return;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, image.getWidth()), Math.max(1, image.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | image.getUrl().hashCode());
        imageView.setImageBitmap(bitmap);
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
