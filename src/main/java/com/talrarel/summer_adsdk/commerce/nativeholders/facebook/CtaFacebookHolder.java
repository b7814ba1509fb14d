/*
 * Registers a Facebook Audience Network native ad on the container, with the call-to-action view
 * as the only clickable view.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.List;

public class CtaFacebookHolder extends FacebookNativeHolder {

    public CtaFacebookHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.ctaView);
        // With a null ad nothing is registered and the list is discarded.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickableViews);
        }
    }
}
