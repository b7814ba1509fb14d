/*
 * Yemobi settings: an optional keyword list that stays null unless set, and a chainable setter for
 * the native config.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;

import java.util.List;

public class YemobiAdConfig extends AbsAdConfig {

    public List<String> mKeyWords = null;// optional

    public void setKeywords(List<String> list){mKeyWords = list;}

    public YemobiAdConfig yemobiNativeConfig(AdNativeConfig nativeConfig){
        mNativeConfig = nativeConfig;
        return this;
    }


}
