/*
 * Facebook settings: an optional banner AdSize given to the constructor, plus a native config set
 * by a chained call.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import com.facebook.ads.AdSize;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;

/**
 * facebook 广告配置文件
 */
public class FacebookAdConfig extends AbsAdConfig {
    public AdSize mBannerSize;  // banner size

    public FacebookAdConfig(AdSize adSize) {
        mBannerSize = adSize;
    }
    public FacebookAdConfig() {
    }

    /**
     * Returns this so the call can follow construction in one expression.
     */
    public FacebookAdConfig fbNativeConfig(AdNativeConfig nativeConfig){
        mNativeConfig = nativeConfig;
        return this;
    }
}
