/*
 * Holds one ad config and, when given a listener, starts loading that ad through AdFactory.
 */
package com.talrarel.summer_adsdk.commerce;

import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.loader.AdFactory;

/**
 * 将广告配置与监听绑定并加载广告
 */
public class AdRequestBinder {

    private final AdConfigHolder config;

    public AdRequestBinder(AdConfigHolder config) {
        this.config = config;
    }

    /**
     * 根据广告配置加载广告并且和监听事件绑定
     *
     * @param listener
     */
    public void bindListener(AdListenr listener) {
        // Loading starts here; the caller then waits on its SeqLock until the ad reports back.
        AdFactory.loadAd(config, listener);
    }

}
