/*
 * Preloads one interstitial through the CTService SDK and passes its load, failure, click and show
 * events to the LoadCallback given to startAd. The SDK work is posted to the main thread via
 * AdExecutor, init is called with the ad key before each preload, and the CTNative delivered on
 * load is what getAd returns until cancel clears it.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

/**
 * 广告平台渠道提供的广告的抽象，就是广告加载器
 */
public class InterstitialLoader extends AbstractAd {

    private CTNative nativeAd;

    public InterstitialLoader(AdConfigHolder holder) {
        super(holder);
    }

    @Override
    protected void startAd(final LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // The key is read once so init and preloadInterstitial use the same value.
                String adKey = getAdKey();
                CTService.init(contextWrapper, adKey);
                // The loaded interstitial is kept for getAd(); every event goes on to the callback.
                CTService.preloadInterstitial(adKey, true, false, contextWrapper, new NoopAdListener() {
                    @Override
                    public void onAdLoaded(CTNative ad) {
                        nativeAd = ad;
                        callback.onSuccess(InterstitialLoader.this);
                    }

                    @Override
                    public void onAdFailed(String error) {
                        // The error string only reaches the log; the callback always receives
                        // NO_FILL for a failed load.
                        SmAdLogger.warn(getPlacementId(), "loadYemobiInterstitial", error);
                        callback.onError(InterstitialLoader.this, StatusCode.NO_FILL);
                    }

                    @Override
                    public void onAdClicked(CTNative ad) {
                        callback.onClick(InterstitialLoader.this);
                    }

                    @Override
                    public void onAdShown(CTNative ad) {
                        callback.onShow(InterstitialLoader.this);
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        // Clears only the stored reference; a preload still in flight can fill it again on load.
        nativeAd = null;
    }

    @Override
    public Object getAd() {
        return nativeAd;
    }

}
