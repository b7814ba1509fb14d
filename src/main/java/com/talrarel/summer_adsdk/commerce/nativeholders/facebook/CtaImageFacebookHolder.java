/*
 * Registers a Facebook Audience Network native ad on the container with two clickable views: the
 * call-to-action and the main image.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.List;

public class CtaImageFacebookHolder extends FacebookNativeHolder {

    public CtaImageFacebookHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.ctaView);
        clickableViews.add(this.mainImageView);
        // Registration is skipped for a null ad, so this holder gives the views no click handling.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickableViews);
        }
    }
}
