/*
 * Yahoo settings: an app id fixed at construction and exposed read-only, plus a chainable setter
 * for the native config.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;

public class YahooAdConfig extends AbsAdConfig {
    private final String mAppId;
    public String getAppId(){return mAppId;}
    public YahooAdConfig(String appid) {
        super();
        mAppId = appid;
    }

    public YahooAdConfig yahooAdConfig(AdNativeConfig nativeConfig){
        mNativeConfig = nativeConfig;
        return this;
    }

}
