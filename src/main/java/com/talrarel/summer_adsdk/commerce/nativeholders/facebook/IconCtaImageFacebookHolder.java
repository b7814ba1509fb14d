/*
 * Registers a Facebook Audience Network native ad on the container, with the icon, call-to-action
 * and main image as clickable views.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.List;

public class IconCtaImageFacebookHolder extends FacebookNativeHolder {

    public IconCtaImageFacebookHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        List<View> clickableViews = new ArrayList<>();
        // The three views are added as found, including any null from an unmatched id, and
        // registered only when the ad is non-null.
        clickableViews.add(this.iconView);
        clickableViews.add(this.ctaView);
        clickableViews.add(this.mainImageView);
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickableViews);
        }
    }
}
