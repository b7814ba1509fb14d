/*
 * Process-wide string settings in a preferences file of their own, separate from AdConfigCache's.
 * getInstance builds the store once from the application context, with double-checked locking over
 * the volatile field, so every caller shares one PrefsHelper.
 */
package com.talrarel.summer_adsdk.commerce.config;

import android.content.Context;

import com.talrarel.summer_adsdk.commerce.prefs.PrefsHelper;

/**
 * The remote config's "cfgs_" settings, kept by RemoteConfigListener in preferences.
 */
public class ConfigStore {
	private static volatile ConfigStore instance;
	private final PrefsHelper prefs;

	private ConfigStore(Context context) {
		prefs = new PrefsHelper(context, "ad_config_store", Context.MODE_PRIVATE);
	}

	public static ConfigStore getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigStore.class) {
				if (instance == null) {
					instance = new ConfigStore(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * The stored value, or "" when none is stored.
	 */
	public String getString(String key) {
		return prefs.getStringWithDefault(key, "");
	}

	public void putString(String key, String value) {
		prefs.putStringAndCommit(key, value);
	}
}
