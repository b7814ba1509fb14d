/*
 * Callbacks for one ad request; each receives that ad's info bean, which the manager passes as
 * null on its own early failures.
 */
package com.talrarel.summer_adsdk.commerce;

import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;

public interface AdListenr {

    //广告加载完成
    void onAdLoad(AdInfoBean mAdInfoBean);

    //加载广告失败
    void onAdFail(StatusCode errorCode, AdInfoBean mAdInfoBean);

    //广告被展示
    void onAdShowed(AdInfoBean mAdInfoBean);

    //广告被点击
    void onAdClicked(AdInfoBean mAdInfoBean);

    //广告被关闭
    void onAdClosed(AdInfoBean mAdInfoBean);
}
