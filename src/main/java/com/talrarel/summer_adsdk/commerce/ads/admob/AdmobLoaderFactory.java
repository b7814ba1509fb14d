package com.talrarel.summer_adsdk.commerce.ads.admob;

import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.loader.AdChannel;
import com.talrarel.summer_adsdk.commerce.loader.AdFactory;
import com.talrarel.summer_adsdk.commerce.loader.AdLoader;

/**
 * Chooses the AdMob loader for the configured ad type.
 */
public class AdmobLoaderFactory implements AdChannel {

    @Override
    public void load(AdConfigHolder holder, AdListenr callback) {
        AdFactory.startLoader(createLoader(holder), holder, callback);
    }

    public AdLoader createLoader(AdConfigHolder config) {
        int adType = config.getConfig().getAdType();
        // Type 3 gives native, 2 interstitial, and 1 or 5 banner; AdmobBannerAd sizes type 5 as a
        // medium rectangle. Any other type returns null, which load() reports as a failure.
        switch (adType) {
            case 3:
                return new AdmobNativeAd(config);
            case 2:
                return new AdmobInterstitialAd(config);
            case 1:
            case 5:
                return new AdmobBannerAd(config);
        }
        return null;
    }

}
