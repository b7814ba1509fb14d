/*
 * Holds the renderer used to display a native ad; the field is public and can be replaced.
 */
package com.talrarel.summer_adsdk.commerce.ads.nativeconfig;

/**
 * 展示广告的配置类
 */
public class AdNativeConfig {


    public NativeAdRenderer mNativeAdRenderer;


    public AdNativeConfig(NativeAdRenderer nativeAdRenderer) {
        this.mNativeAdRenderer = nativeAdRenderer;
    }

}
