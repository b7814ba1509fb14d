/*
 * Base for AdMob holders that adds the ad object to the views resolved by NativeAdHolder.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.nativeholders.NativeAdHolder;

public abstract class AdMobNativeHolder extends NativeAdHolder {

    /**
     * Typed as Object, so subclasses test it against the AdMob content and app-install ad types in
     * render.
     */
    protected final Object nativeAd;

    public AdMobNativeHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder);
        this.nativeAd = nativeAd;
    }
}
