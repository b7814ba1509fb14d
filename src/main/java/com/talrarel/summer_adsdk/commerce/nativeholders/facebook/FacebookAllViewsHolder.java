/*
 * Registers a Facebook Audience Network native ad on the container, making every asset view the
 * binder resolved clickable.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.nativeholders.ViewCollector;

import java.util.ArrayList;

public class FacebookAllViewsHolder extends FacebookNativeHolder {

    public FacebookAllViewsHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        ArrayList<View> clickableViews = new ArrayList<>();
        // addIfNotNull drops ids the layout lacks. For example, a layout with only a title and a
        // call-to-action yields a two-view list.
        ViewCollector.addIfNotNull(this.iconView, clickableViews);
        ViewCollector.addIfNotNull(this.titleView, clickableViews);
        ViewCollector.addIfNotNull(this.bodyView, clickableViews);
        ViewCollector.addIfNotNull(this.ctaView, clickableViews);
        ViewCollector.addIfNotNull(this.mainImageView, clickableViews);

        // With a null ad nothing is registered. An empty list is still passed when the ad exists
        // but no view was found.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickableViews);
        }
    }
}
