package com.talrarel.summer_adsdk.commerce.ads.yemobi;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

/**
 * 广告平台渠道提供的广告的抽象，就是广告加载器
 */
public class InterstitialLoader extends AbstractAd {

    private CTNative nativeAd;

    public InterstitialLoader(AdConfigHolder params) {
        super(params);
    }

    /**
     * Posted to the main thread. init runs with the same key first, and the key is read once so
     * both calls use one value.
     */
    @Override
    protected void startAd(LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                String adKey = getAdKey();
                CTService.init(contextWrapper, adKey);
                // The callback passed in is not used here. Interstitial events reach only the
                // empty listener.
                CTService.preloadInterstitial(adKey, true, false, contextWrapper, new NoopAdListener() {});
            }
        });
    }

    @Override
    public void cancel() {
        // Only clears the local reference. A preload already posted still runs.
        nativeAd = null;
    }

    @Override
    public Object getAd() {
        return nativeAd;
    }

}
