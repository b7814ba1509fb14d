/*
 * Binds an AdMob content or app-install ad so that only the call-to-action and main image views
 * are registered as its assets. render wraps the container in a new ad view of the matching type,
 * registers the two views, then hands over the ad. Any other ad object makes render do nothing.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public class AdMobCtaImageHolder extends AdMobNativeHolder {

    public AdMobCtaImageHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            NativeContentAdView nativeContentAdView = new NativeContentAdView(container.getContext());

            nativeContentAdView.setCallToActionView(this.ctaView);
            nativeContentAdView.setImageView(this.mainImageView);

            // The ad view holds the container, so the views registered above are its children.
            nativeContentAdView.addView(container);

            // setNativeAd runs last, after the asset views are set and the container is a child,
            // so the ad is tied to the views registered above.
            nativeContentAdView.setNativeAd(contentAd);
        }
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(container.getContext());

            nativeAppInstallAdView.setCallToActionView(this.ctaView);
            nativeAppInstallAdView.setImageView(this.mainImageView);

            // addView throws IllegalStateException if the container already has a parent, so the
            // container must be detached and rendered only once.
            nativeAppInstallAdView.addView(container);
            nativeAppInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
