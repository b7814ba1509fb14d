/*
 * Binds an AdMob content or app-install ad with all five asset views from the container registered
 * on a new ad view of the matching type. The icon view serves as the logo for content ads and as
 * the icon for app-install ads. The container is then placed inside the ad view before the ad is
 * set, so the registered views are its descendants. Ad objects of any other type leave render with
 * no effect.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public class AdMobFullHolder extends AdMobNativeHolder {

    public AdMobFullHolder(final ViewGroup container, final NativeAdViewBinder viewBinder, Object nativeAd) {
        super(container, viewBinder, nativeAd);
    }

    @Override
    public void render() {
        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            NativeContentAdView nativeContentAdView = new NativeContentAdView(container.getContext());

            // Content ads have a logo asset rather than an icon, so the shared iconView is
            // registered as the logo here.
            nativeContentAdView.setLogoView(this.iconView);
            nativeContentAdView.setHeadlineView(this.titleView);
            nativeContentAdView.setBodyView(this.bodyView);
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
            nativeAppInstallAdView.setHeadlineView(this.titleView);
            nativeAppInstallAdView.setBodyView(this.bodyView);
            nativeAppInstallAdView.setCallToActionView(this.ctaView);
            nativeAppInstallAdView.setImageView(this.mainImageView);

            // This throws IllegalStateException when the container already has a parent, which
            // includes a second render call on the same holder.
            nativeAppInstallAdView.addView(container);

            nativeAppInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
