/*
 * Copies Firebase Remote Config values into local storage. For each channel id from AdsManager,
 * the id's decimal text serves as both the remote key and the cache key, so channel 1111 stores
 * remoteConfig.getString("1111") verbatim. Each listed cfgs_ key is then copied into ConfigStore.
 */
package com.talrarel.summer_adsdk.commerce.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.AdsManager;
import com.talrarel.summer_adsdk.commerce.loader.ConfigInitializer;

/**
 * Keeps what the remote config holds for each placement id (its ad-source list) in AdConfigCache,
 * and the "cfgs_" settings in ConfigStore.
 */
public class RemoteConfigListener implements ConfigInitializer {
	/** The "cfgs_" settings the SDK reads. */
	private static final String[] CFGS_KEYS = {"cfgs_yahoo_id"};

	@Override
	public void init(FirebaseRemoteConfig remoteConfig, Context context) {
		AdConfigCache cache = AdConfigCache.getInstance(context);
		for (Integer channelId : AdsManager.getInstance(context).getChannelIds()) {
			String position = String.valueOf(channelId);
			// Firebase returns an empty string for a key it lacks. That empty value is cached, and
			// AdConfigCache.getAdResult then returns null for the placement.
			String value = remoteConfig.getString(position);
			SmAdLogger.infoLog("ad sources: key = " + position + " value = " + value);
			cache.putAdResult(position, value);
		}
		ConfigStore store = ConfigStore.getInstance(context);
		for (String key : CFGS_KEYS) {
			store.putString(key, remoteConfig.getString(key));
		}
	}
}
