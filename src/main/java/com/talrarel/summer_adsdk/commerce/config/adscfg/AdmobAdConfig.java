/*
 * Adds AdMob-only request options to AbsAdConfig. admobNativeConfig sets the inherited native
 * config and returns this so calls can chain.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import com.google.android.gms.ads.AdSize;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;

/**
 * admob 广告配置文件
 */
public class AdmobAdConfig extends AbsAdConfig {
    public AdSize mBannerSize;  // banner size, null for the default
    public String mContentUrl;
    public boolean mReturnUrlsForImageAssets;

    public AdmobAdConfig admobNativeConfig(AdNativeConfig nativeConfig){
        mNativeConfig = nativeConfig;
        return this;
    }
}
