// Stand-in for MoPub (com.mopub.nativeads): inflates the bound layout and fills it with the ad's assets.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * In this stub a missing privacy icon URL clears that image, and no click opens the privacy page.
 * MoPub instead shows its default icon and links it.
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        setText(view, viewBinder.titleId, ad.title);
        setText(view, viewBinder.textId, ad.text);
        setText(view, viewBinder.callToActionId, ad.callToAction);
        setImage(view, viewBinder.mainImageId, ad.mainImageUrl);
        setImage(view, viewBinder.iconImageId, ad.iconImageUrl);
        setImage(view, viewBinder.privacyInformationIconImageId, ad.privacyIconUrl);
    }

    private static void setText(View root, int id, String text) {
        View v = root.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    private static void setImage(View root, int id, String url) {
        View v = root.findViewById(id);
        if (!(v instanceof ImageView)) return;
        if (url == null) ((ImageView) v).setImageDrawable(null);
        else NativeImageHelper.loadImageView(url, (ImageView) v);
    }
}
