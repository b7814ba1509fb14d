/*
 * Registers a Facebook Audience Network native ad on the container, with only the icon view
 * clickable.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.List;

public class IconFacebookHolder extends FacebookNativeHolder {

    public IconFacebookHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this.iconView);
        // A null ad leaves the container unregistered, and render then does nothing visible.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickableViews);
        }
    }
}
