/*
 * Chooses a MoPub loader by the configured ad type and starts it through AdFactory.startLoader
 * with the holder and listener.
 */
package com.talrarel.summer_adsdk.commerce.ads.mopub;

import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.loader.AdChannel;
import com.talrarel.summer_adsdk.commerce.loader.AdFactory;
import com.talrarel.summer_adsdk.commerce.loader.AdLoader;

public class MoPubAdLoaderFactory implements AdChannel {


    @Override
    public void load(AdConfigHolder holder, AdListenr listener) {
        AdFactory.startLoader(createLoader(holder), holder, listener);
    }

    public AdLoader createLoader(AdConfigHolder holder) {
        // Types 1 and 5 both map to the banner loader, 2 to the interstitial and 3 to the native
        // ad; any other value, e.g. 7, returns null.
        switch (holder.getConfig().getAdType()) {
            case 1:
            case 5:
                return new MoPubBannerAdLoader(holder);
            case 2:
                return new MoPubInterstitialAdLoader(holder);
            case 3:
                return new MoPubNativeAd(holder);
            default:
                return null;
        }
    }
}
