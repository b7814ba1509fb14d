/*
 * Keeps per-placement ad-source JSON and a save timestamp in a private preferences file through
 * PrefsHelper, as one process-wide instance. putAdResult stores raw JSON under the placement key.
 * getAdResult parses it with Gson into an AdResult on every call, so callers get a fresh object
 * each time.
 */
package com.talrarel.summer_adsdk.commerce.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrarel.summer_adsdk.commerce.config.servercfg.AdResult;
import com.talrarel.summer_adsdk.commerce.prefs.PrefsHelper;

/**
 * Each placement's ad-source list (AdResult JSON) from the remote config, and the time it was saved.
 */
public class AdConfigCache {
	private static final String KEY_SAVE_TIME = "save_time";
	private static volatile AdConfigCache instance;
	private final PrefsHelper prefs;

	private AdConfigCache(Context context) {
		prefs = new PrefsHelper(context, "ad_config_cache", Context.MODE_PRIVATE);
	}

	public static AdConfigCache getInstance(Context context) {
		if (instance == null) {
			synchronized (AdConfigCache.class) {
				if (instance == null) {
					// Double-checked locking on the volatile field builds at most one instance.
					// Keeping the application context means no Activity is held.
					instance = new AdConfigCache(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public void putAdResult(String position, String json) {
		prefs.putStringAndCommit(position, json);
	}

	/**
	 * Null when nothing is cached for the position or the cached JSON does not parse.
	 */
	public AdResult getAdResult(String position) {
		String json = prefs.getStringWithDefault(position, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, AdResult.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * AdConfigClock reads this time back to decide whether the cached config is old enough to
	 * fetch again.
	 */
	public void setSaveTime(long time) {
		prefs.putLongAndCommit(KEY_SAVE_TIME, time);
	}

	public long getSaveTime() {
		return prefs.getLong(KEY_SAVE_TIME);
	}
}
