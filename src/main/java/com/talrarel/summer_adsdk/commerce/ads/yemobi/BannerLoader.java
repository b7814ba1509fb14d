/*
 * Loads one banner from the CTService SDK and passes its load, failure, click and show events to
 * the LoadCallback given to startAd. The request runs on the main thread through AdExecutor, the
 * SDK is initialized with the ad key just before each request, and the loaded CTNative is the
 * object getAd returns.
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
public class BannerLoader extends AbstractAd {

    private CTNative nativeAd;

    public BannerLoader(AdConfigHolder holder) {
        super(holder);
    }

    @Override
    protected void startAd(final LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // Both SDK calls run inside the posted runnable, so startAd returns before any SDK
                // call is made.
                CTService.init(contextWrapper, getAdKey());
                // The loaded banner is kept for getAd(); every event goes on to the callback.
                CTService.getBanner(getAdKey(), false, contextWrapper, new NoopAdListener() {
                    @Override
                    public void onAdLoaded(CTNative ad) {
                        nativeAd = ad;
                        callback.onSuccess(BannerLoader.this);
                    }

                    @Override
                    public void onAdFailed(String error) {
                        // The SDK's failure text is only logged; every failure reaches the
                        // callback as NO_FILL, so callers cannot tell causes apart.
                        SmAdLogger.warn(getPlacementId(), "loadYemobiBanner", error);
                        callback.onError(BannerLoader.this, StatusCode.NO_FILL);
                    }

                    @Override
                    public void onAdClicked(CTNative ad) {
                        callback.onClick(BannerLoader.this);
                    }

                    @Override
                    public void onAdShown(CTNative ad) {
                        callback.onShow(BannerLoader.this);
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        // Only drops the stored ad; a request still pending can set it again when it loads.
        nativeAd = null;
    }

    @Override
    public Object getAd() {
        return nativeAd;
    }

}
