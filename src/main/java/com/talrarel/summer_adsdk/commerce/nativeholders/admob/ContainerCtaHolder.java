/*
 * Binds an AdMob content or app-install ad so that the whole container, rather than a single
 * button, is registered as the call-to-action, with no other asset views set. render wraps the
 * container in a fresh ad view of the matching type and then sets the ad. Any other ad object is
 * ignored.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public class ContainerCtaHolder extends AdMobNativeHolder {

    public ContainerCtaHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            NativeContentAdView nativeContentAdView = new NativeContentAdView(container.getContext());

            // The whole container acts as the call-to-action.
            nativeContentAdView.setCallToActionView(this.container);

            // The ad view holds the container, so the views registered above are its children.
            nativeContentAdView.addView(container);

            // The ad is set only after the container is registered and added, so the ad view is
            // tied to it.
            nativeContentAdView.setNativeAd(contentAd);
        }
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(container.getContext());

            // The whole container acts as the call-to-action.
            nativeAppInstallAdView.setCallToActionView(this.container);

            // addView throws IllegalStateException if the container already has a parent, for
            // example after a prior render call.
            nativeAppInstallAdView.addView(container);

            nativeAppInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
