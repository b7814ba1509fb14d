/*
 * Binds an AdMob content or app-install ad with the icon view, call-to-action and main image
 * registered as its assets, leaving headline and body unregistered. render builds an ad view
 * matching the ad's type, sets the three views, places the container inside it and then sets the
 * ad. Any other object type is ignored.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public class AdMobLogoCtaImageHolder extends AdMobNativeHolder {

    public AdMobLogoCtaImageHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            NativeContentAdView nativeContentAdView = new NativeContentAdView(container.getContext());

            // iconView doubles as the content ad's logo, while the app-install branch registers it
            // as the icon instead.
            nativeContentAdView.setLogoView(this.iconView);
            nativeContentAdView.setCallToActionView(this.ctaView);
            nativeContentAdView.setImageView(this.mainImageView);

            // The ad view holds the container, so the views registered above are its children.
            nativeContentAdView.addView(container);

            nativeContentAdView.setNativeAd(contentAd);
        }
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(container.getContext());

            nativeAppInstallAdView.setIconView(this.iconView);
            nativeAppInstallAdView.setCallToActionView(this.ctaView);
            nativeAppInstallAdView.setImageView(this.mainImageView);

            // Requires a container without a parent, otherwise addView throws
            // IllegalStateException.
            nativeAppInstallAdView.addView(container);
            nativeAppInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
