/*
 * Base for Facebook Audience Network holders that adds the typed native ad to the views resolved
 * by NativeAdHolder.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.facebook;

import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.nativeholders.NativeAdHolder;

public abstract class FacebookNativeHolder extends NativeAdHolder {

    /**
     * May be null, and the render methods check for null before registering views.
     */
    protected final NativeAd nativeAd;

    public FacebookNativeHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        super(container, viewBinder);
        this.nativeAd = nativeAd;
    }
}
