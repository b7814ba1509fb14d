/*
 * Pairs a loaded ad object with the data channel, ad type and ad ID read from its config holder,
 * so callers can tell where an ad came from without keeping the config. The values are copied once
 * in the constructor, and the holder itself is kept only for toString.
 */
package com.talrarel.summer_adsdk.commerce.ads.nativeconfig;

import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;

/**
 * 广告内容类
 */
public class AdInfoBean {

    private final AdConfigHolder mAdsConfigWrapper;

    private final Object mAd;

    private int adSource;

    private int adType;

    private String mAdUnitId;

    /**
     * The holder must be non-null and have a config, since getConfig() is dereferenced at once;
     * later changes to that config do not reach this bean.
     */
    public AdInfoBean(AdConfigHolder adsConfigWrapper, Object ad) {
        this.mAdsConfigWrapper = adsConfigWrapper;
        this.mAd = ad;
        AdsConfig config = adsConfigWrapper.getConfig();
        this.adSource = config.getDataChannel();
        this.adType = config.getAdType();
        this.mAdUnitId = config.getAdId();
    }

    public int getAdSource() {
        return adSource;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public Object getAd() {
        return mAd;
    }

    @Override
    public String toString() {
        return "AdInfoBean{" +
                "mAdsConfigWrapper=" + mAdsConfigWrapper +
                ", mAd=" + mAd +
                ", adSource=" + adSource +
                ", adType=" + adType +
                ", mAdUnitId='" + mAdUnitId + '\'' +
                '}';
    }

}
