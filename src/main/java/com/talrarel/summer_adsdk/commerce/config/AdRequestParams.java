/*
 * Carries one request's optional per-network configs in public fields, and a network with no
 * config stays null. Builder fills a single instance through chained setters.
 */
package com.talrarel.summer_adsdk.commerce.config;

import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YahooAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YemobiAdConfig;

/**
 * The per-network configs of a request; AdsParams copies them.
 */
public class AdRequestParams {
	public FacebookAdConfig mFacebookAdConfig;
	public AdmobAdConfig mAdmobAdConfig;
	public MoPubAdConfig mMoPubAdConfig;
	public YemobiAdConfig mYemobiAdConfig;
	public YahooAdConfig mYahooAdConfig;

	public static class Builder {
		/**
		 * build returns this same instance every time, so a setter called after build changes an
		 * object already handed out.
		 */
		private final AdRequestParams mParams = new AdRequestParams();

		public Builder moPubAdConfig(MoPubAdConfig config) {
			mParams.mMoPubAdConfig = config;
			return this;
		}
		public Builder admobAdConfig(AdmobAdConfig config) {
			mParams.mAdmobAdConfig = config;
			return this;
		}
		public Builder facebookAdConfig(FacebookAdConfig config) {
			mParams.mFacebookAdConfig = config;
			return this;
		}
		public Builder yemobiAdConfig(YemobiAdConfig config) {
			mParams.mYemobiAdConfig = config;
			return this;
		}
		public AdRequestParams build() {
			return mParams;
		}
	}
}
