/*
 * Base class for ad-network settings: an optional native-ad config and a load timeout that
 * defaults to 30,000 ms.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;

/**
 * abs Ad Config
 */
public abstract class AbsAdConfig {
    static final long DEFAULT_TIMEOUT = 30 * 1000;
    protected AdNativeConfig mNativeConfig; // native广告
    public long mTimeOut = DEFAULT_TIMEOUT;
    public  AdNativeConfig getNativeConfig(){ return mNativeConfig;}
    public static long getTimeOut(AbsAdConfig adConfig) {
        // A null config yields the default. Otherwise values below 1, such as 0 or -5, become 1.
        return adConfig != null ? Math.max(1, adConfig.mTimeOut) : DEFAULT_TIMEOUT;
    }
}
