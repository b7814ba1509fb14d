/*
 * Binds an AdMob content or app-install ad with only the call-to-action view registered as an
 * asset. render creates the ad view type that matches the ad, registers the view found by the
 * binder's call-to-action id, nests the container inside and finally sets the ad. Other ad objects
 * are ignored.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public class CtaHolder extends AdMobNativeHolder {

    public CtaHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            NativeContentAdView nativeContentAdView = new NativeContentAdView(container.getContext());

            // If the binder's id matched no view, ctaView is null and is passed here as it is.
            nativeContentAdView.setCallToActionView(this.ctaView);

            // The ad view holds the container, so the views registered above are its children.
            nativeContentAdView.addView(container);

            nativeContentAdView.setNativeAd(contentAd);
        }
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(container.getContext());

            nativeAppInstallAdView.setCallToActionView(this.ctaView);

            // The container must have no parent yet, or addView throws IllegalStateException.
            nativeAppInstallAdView.addView(container);
            nativeAppInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
