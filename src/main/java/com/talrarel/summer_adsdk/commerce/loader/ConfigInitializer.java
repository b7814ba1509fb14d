package com.talrarel.summer_adsdk.commerce.loader;

import android.content.Context;

public interface ConfigInitializer {
	/**
	 * Implementations initialize their config from the given remoteConfig and context.
	 */
	void init(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig, Context context);
}
