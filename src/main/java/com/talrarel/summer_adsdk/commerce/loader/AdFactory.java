/*
 * Routes an ad config to its network. createAd wraps the raw config, params and lock in an
 * AdConfigHolder inside an AdRequestBinder. loadAd picks an AdChannel from the config's
 * data-channel number and lets it load. startLoader gives channels a shared way to run their
 * loader or reject the config. On every failure path here, both the listener and the holder's lock
 * are told.
 */
package com.talrarel.summer_adsdk.commerce.loader;

import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.AdRequestBinder;
import com.talrarel.summer_adsdk.commerce.AdsParams;
import com.talrarel.summer_adsdk.commerce.SeqLock;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.admob.AdmobLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.facebook.FacebookAdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.flurry.FlurryAdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.mopub.MoPubAdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.AdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;

public class AdFactory {

	public static AdRequestBinder createAd(AdsConfig rawConfig, AdsParams param, SeqLock lock) {
		AdConfigHolder config = new AdConfigHolder(rawConfig, param, lock);
		return new AdRequestBinder(config);
	}

	public static void loadAd(AdConfigHolder config, AdListenr listener) {
		
		AdChannel channel = createChannel(config);
		if (channel != null) {
			channel.load(config, listener);
		} else {
			AdInfoBean bean = new AdInfoBean(config, null);
			listener.onAdFail(StatusCode.DATA_CHANNEL_ERROR, bean);
			// As well as the listener, the config's lock is told of the failure, the same way
			// AbstractAd handles its failures.
			config.getLock().notifyError();
		}
	}


	/**
	 * Starts the loader a channel made for the config. A channel with no loader for the config's
	 * ad type fails at once with INVALID_PARAMS, as an unknown channel does.
	 */
	public static void startLoader(AdLoader loader, AdConfigHolder config, AdListenr listener) {
		if (loader != null) {
			loader.load(listener);
		} else {
			listener.onAdFail(StatusCode.INVALID_PARAMS, new AdInfoBean(config, null));
			config.getLock().notifyError();
		}
	}

	private static AdChannel createChannel(AdConfigHolder config) {
		AdChannel channel = null;
		int channelType = config.getConfig().getDataChannel();
		// Channel numbers: 1 AdMob, 2 Facebook, 3 Flurry, 4 the AdLoaderFactory from the yemobi
		// package, 5 MoPub. Any other value, such as 0 or 6, returns null, which loadAd reports as
		// DATA_CHANNEL_ERROR.
		switch (channelType) {
			case 1:
				channel = new AdmobLoaderFactory();
				break;
			case 2:
				channel = new FacebookAdLoaderFactory();
				break;
			case 3:
				channel = new FlurryAdLoaderFactory();
				break;
			case 4:
				channel = new AdLoaderFactory();
				break;
			case 5:
				channel = new MoPubAdLoaderFactory();
				break;
			default:
				break;
		}
		return channel;
	}

}
