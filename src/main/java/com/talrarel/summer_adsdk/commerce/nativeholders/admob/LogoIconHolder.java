/*
 * Binds an AdMob content or app-install ad with only the view found by the binder's icon id
 * registered as an asset. For content ads that view is the logo and for app-install ads it is the
 * icon. The container then goes inside a new ad view of the matching type before the ad is set,
 * and other ad objects are ignored.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public class LogoIconHolder extends AdMobNativeHolder {

    public LogoIconHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            NativeContentAdView nativeContentAdView = new NativeContentAdView(container.getContext());

            nativeContentAdView.setLogoView(this.iconView);

            // The ad view holds the container, so the views registered above are its children.
            nativeContentAdView.addView(container);

            nativeContentAdView.setNativeAd(contentAd);
        }
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(container.getContext());

            nativeAppInstallAdView.setIconView(this.iconView);

            // Adding the container throws IllegalStateException when it already has a parent, so
            // each container can be rendered once.
            nativeAppInstallAdView.addView(container);
            nativeAppInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
