/*
 * Entry point for one ad network: it takes a config, loads, and reports to the listener.
 */
package com.talrarel.summer_adsdk.commerce.loader;

import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;

/**
 * 数据渠道
 */
public interface AdChannel {
	void load(AdConfigHolder config, AdListenr listener);
}
