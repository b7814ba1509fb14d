/*
 * Decides when the remote ad config is fetched. requestAdConfig always loads the local XML
 * controls first, then compares the current time with AdConfigCache's save time and fetches only
 * once the interval has passed. refreshAdConfig fetches at once, skipping both the XML load and
 * the age check.
 */
package com.talrarel.summer_adsdk.commerce.config;

import android.content.Context;

import com.talrarel.summer_adsdk.commerce.AdsManager;
import com.talrarel.summer_adsdk.commerce.remoteconfig.RemoteConfigManager;
import com.talrarel.summer_adsdk.commerce.xml.XmlConfigReader;

/**
 * Loads the local defaults' ad controls and fetches the remote config once the cached one is
 * older than RemoteConfigManager's fetch interval, or when asked to refresh.
 */
public class AdConfigClock {
	/** RemoteConfigManager's cache expiration, 43200 s. */
	private static final long FETCH_INTERVAL_MILLIS = 43200 * 1000L;
	private static volatile AdConfigClock instance;
	private final Context appContext;

	private AdConfigClock(Context context) {
		appContext = context;
	}

	public static AdConfigClock getInstance(Context context) {
		if (instance == null) {
			synchronized (AdConfigClock.class) {
				if (instance == null) {
					// The same double-checked singleton as the config classes, built over the
					// application context.
					instance = new AdConfigClock(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized so that a request on another thread waits for a fetch being started to hand
	 * the local defaults on.
	 */
	public synchronized void requestAdConfig(int defaultsResId) {
		XmlConfigReader.loadAdControls(defaultsResId, appContext);
		// For example, a config saved 13 hours ago is 46,800,000 ms old, which exceeds 43,200,000,
		// so a fetch starts. One saved 11 hours ago is kept.
		long age = System.currentTimeMillis() - AdConfigCache.getInstance(appContext).getSaveTime();
		if (age > FETCH_INTERVAL_MILLIS) {
			RemoteConfigManager.getInstance(appContext).fetchConfig(null, defaultsResId);
		}
	}

	public void refreshAdConfig() {
		RemoteConfigManager.getInstance(appContext).fetchConfig(null, AdsManager.buChannel);
	}
}
