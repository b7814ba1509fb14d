package com.talrarel.summer_adsdk.commerce.loader;

import com.talrarel.summer_adsdk.commerce.AdListenr;

/**
 * 广告层面：单个广告的加载器
 */
public interface AdLoader {
	/**
	 * 开始加载广告
	 */
	void load(AdListenr listener);

	/**
	 * 取消本次加载
	 */
	void cancel();

	/**
	 * 获得具体的对象
	 */
	Object getAd();
}
