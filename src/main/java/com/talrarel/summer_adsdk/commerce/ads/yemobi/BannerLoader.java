package com.talrarel.summer_adsdk.commerce.ads.yemobi;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

/**
 * 广告平台渠道提供的广告的抽象，就是广告加载器
 */
public class BannerLoader extends AbstractAd {

    private CTNative nativeAd;

    public BannerLoader(AdConfigHolder params) {
        super(params);
    }

    /**
     * Work is posted to the main thread. init runs with the same key right before each banner
     * request, so the request never comes before init.
     */
    @Override
    protected void startAd(LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                CTService.init(contextWrapper, getAdKey());
                // The callback passed in is not handed to this request. Events reach only the
                // empty listener.
                CTService.getBanner(getAdKey(), false, contextWrapper, new NoopAdListener() {});
            }
        });
    }

    @Override
    public void cancel() {
        // Cancel only drops the reference held here. A request already posted still runs.
        nativeAd = null;
    }

    @Override
    public Object getAd() {
        return nativeAd;
    }

}
