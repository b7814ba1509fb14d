/*
 * Immutable request data for one ad load, built through Builder: the context wrapper, the listener
 * and the position string. It also carries per-network config objects copied out of an
 * AdRequestParams at build time and an optional FilterRule. The network fields and the filter stay
 * public and mutable, and AdsManager fills in the filter when none was set.
 */
package com.talrarel.summer_adsdk.commerce;

import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.config.AdRequestParams;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YahooAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YemobiAdConfig;
import com.talrarel.summer_adsdk.commerce.filter.FilterRule;

public class AdsParams {

    public final AdContextWrapper mAdContextWrapper;
    public final AdListenr mAdListenr;
    /**
     * A numeric string; AdsManager parses it with Integer.parseInt.
     */
    public final String mAdPosition;
    /**
     * Copied by reference from the AdRequestParams at build time; a later reassignment of that
     * object's fields does not reach these.
     */
    public FacebookAdConfig mFacebookAdConfig;
    public AdmobAdConfig mAdmobAdConfig;
    public MoPubAdConfig mMoPubAdConfig;
    public YemobiAdConfig mYemobiAdConfig;
    public YahooAdConfig mYahooAdConfig;
    /**
     * Optional filter. When it is null, AdsManager takes the debug filter file's rule for the
     * position, and tries every config when there is none.
     */
    public FilterRule mAdSet;

    private AdsParams(final Builder builder) {
        this.mAdContextWrapper = builder.mContext;
        this.mAdListenr = builder.mAdListenr;
        this.mAdPosition = builder.mAdPosition;
        // The AdRequestParams must have been set before build, since every one of these lines
        // reads from it.
        this.mFacebookAdConfig = builder.mAdRequestParams.mFacebookAdConfig;
        this.mAdmobAdConfig = builder.mAdRequestParams.mAdmobAdConfig;
        this.mMoPubAdConfig = builder.mAdRequestParams.mMoPubAdConfig;
        this.mYemobiAdConfig = builder.mAdRequestParams.mYemobiAdConfig;
        this.mYahooAdConfig = builder.mAdRequestParams.mYahooAdConfig;
        this.mAdSet = builder.mAdSet;
    }

    /**
     * 设置广告请求的各种平台初始化参数
     */
    public static class Builder {
        private AdContextWrapper mContext;
        private String mAdPosition;
        private AdListenr mAdListenr;//广告监听器
        private AdRequestParams mAdRequestParams;
        private FilterRule mAdSet;

        /**
         * The three required values; the request params and the filter are added through the
         * chained setters.
         */
        public Builder(final AdContextWrapper context, String adPosition, AdListenr adListenr) {
            this.mContext = context;
            this.mAdListenr = adListenr;
            this.mAdPosition = adPosition;
        }

        public Builder setAdRequestParams(AdRequestParams params) {
            this.mAdRequestParams = params;
            return this;
        }

        /**
         * Optional; leaving it null lets AdsManager pick the position's rule.
         */
        public Builder filterAd(FilterRule set) {
            this.mAdSet = set;
            return this;
        }

        public AdsParams build() {
            return new AdsParams(this);
        }
    }
}
