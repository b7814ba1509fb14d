/*
 * Registers a Facebook Audience Network native ad so that the whole container is its one clickable
 * view.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.List;

public class ContainerFacebookHolder extends FacebookNativeHolder {

    public ContainerFacebookHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(container);
        // A null ad skips registration, so render then has no effect beyond building the list.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickableViews);
        }
    }
}
