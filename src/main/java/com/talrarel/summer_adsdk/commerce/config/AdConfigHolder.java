/*
 * Bundles one ad source's config, its AdsParams and the SeqLock that the sources of one request
 * share, passed around as a single immutable unit. toString shows the placement from
 * params.mAdPosition, or null when params is null.
 */
package com.talrarel.summer_adsdk.commerce.config;

import com.talrarel.summer_adsdk.commerce.AdsParams;
import com.talrarel.summer_adsdk.commerce.SeqLock;

/**
 * One ad source together with its request and the waterfall's lock.
 */
public class AdConfigHolder {
	private final AdsConfig config;
	private final AdsParams params;
	private final SeqLock lock;

	public AdConfigHolder(AdsConfig config, AdsParams params, SeqLock lock) {
		this.config = config;
		this.params = params;
		this.lock = lock;
	}

	public AdsConfig getConfig() {
		return config;
	}
	public AdsParams getParams() {
		return params;
	}
	public SeqLock getLock() {
		return lock;
	}
	@Override
	public String toString() {
		return "AdConfigHolder [config=" + config + ", position=" + (params != null ? params.mAdPosition : null) + "]";
	}
}
