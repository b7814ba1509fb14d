/*
 * Picks the Facebook loader for a placement from its configured ad type, then hands that loader,
 * the holder and the listener to the shared loader start routine.
 */
package com.talrarel.summer_adsdk.commerce.ads.facebook;

import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.loader.AdChannel;
import com.talrarel.summer_adsdk.commerce.loader.AdFactory;
import com.talrarel.summer_adsdk.commerce.loader.AdLoader;

public class FacebookAdLoaderFactory implements AdChannel {

    public FacebookAdLoaderFactory(){

    }

    @Override
    public void load(AdConfigHolder adsHolder, AdListenr adInfoListener) {
        AdFactory.startLoader(createAdLoader(adsHolder), adsHolder, adInfoListener);
    }

    /**
     * Maps the ad type to a loader. Types 1 and 5 both give the banner loader, which then picks
     * its size by type; 2 gives the interstitial and 3 the native loader. Any other type, for
     * example 4, returns null.
     */
    public AdLoader createAdLoader(AdConfigHolder adsHolder){
        int adType = adsHolder.getConfig().getAdType();
        switch (adType) {
            case 1:
                return new FacebookBannerAdLoader(adsHolder);
            case 2:
                return new FacebookInterstitialAdLoader(adsHolder);
            case 3:
                return new FacebookNativeAdLoader(adsHolder);
            case 5:
                return new FacebookBannerAdLoader(adsHolder);
            default:
                return null;
        }
    }

}
