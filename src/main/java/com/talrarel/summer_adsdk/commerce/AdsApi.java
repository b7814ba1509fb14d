/*
 * Static entry points to the ad SDK. init must run first: it stores the channel values on the
 * AdsManager singleton at once and leaves storage setup and the config request to a worker thread.
 * Later calls delegate to AdsManager, either to load an ad for a position or to read that
 * position's control and extra config.
 */
package com.talrarel.summer_adsdk.commerce;

import android.content.Context;

import com.sm.util.SmAdLogger;
import com.sm.util.StorageDirs;
import com.talrarel.summer_adsdk.commerce.ads.flurry.FlurryInitializer;
import com.talrarel.summer_adsdk.commerce.config2.AdConfig;
import com.talrarel.summer_adsdk.commerce.config.AdConfigClock;
import com.talrarel.summer_adsdk.commerce.filter.AdFilterLoader;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

import java.util.List;

public class AdsApi {

    /**
     * Set only through onlyReadlocalConfig, and only while logging is enabled.
     */
    public static boolean sIsOnly = false;

    /**
     * 加载广告
     * @param mAdsParams 广告参数
     */
    public static void loadAdBean(AdsParams mAdsParams) {
        // The wrapper is passed as the Context for the singleton, so it only matters if this is
        // the first call.
        AdsManager adsManager = AdsManager.getInstance(mAdsParams.mAdContextWrapper);
        adsManager.loadAd(mAdsParams);
    }

    /**
     * 对sdk进行初始化配置
     *
     * @param context    ctx
     * @param buChannel  configChannel id
     * @param channelIds 数据渠道id列表
     */
    public static void init(final Context context, final int buChannel, List<Integer> channelIds) {
        FlurryInitializer.init(context);
        //初始化数据渠道id
        AdsManager.getInstance(context);
        // Stored before init returns, so a loadAdBean issued right after passes AdsManager's
        // buChannel check even though the config request runs later on the worker.
        AdsManager.setBuChannel(buChannel);
        AdsManager.getInstance(context).setChannelIds(channelIds);
        // On the worker, directories are created before the config request; filter rules are
        // loaded only when logging is enabled.
        AdExecutor.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                StorageDirs.initDirs(context);
                AdConfigClock.getInstance(context).requestAdConfig(buChannel);
                if (SmAdLogger.isEnabled()) {
                    //init filterrule
                    AdFilterLoader.getInstance(context).loadFilters();
                }
            }
        });
    }

    public static void onlyReadlocalConfig(boolean b){
        if (SmAdLogger.isEnabled()){
            // Has no effect unless logging is enabled; the flag then keeps its previous value.
            sIsOnly = b;
        }
    }

    public static void notifyBuchannelChange(Context c) {
        // Only refreshes the config; the stored buChannel stays as init set it.
        AdConfigClock.getInstance(c).refreshAdConfig();
    }

    /**
     * 获取广告扩展字段的value值
     *
     * @param adPosition 广告位置
     * @param context    ctx
     * @return
     */
    public static String getExtConfig(int adPosition, Context context) {
        AdsManager mAdsManager = AdsManager.getInstance(context);
        // Gives "" when the position has no extra config.
        return mAdsManager.getExtConfigValue(adPosition);
    }

    /**
     * 获取该位置的广告控制配置信息
     *
     * @param adPosition
     * @param context
     * @return
     */
    public static AdConfig getAdControlConfig(int adPosition, Context context) {

        AdsManager mAdsManager = AdsManager.getInstance(context);
        return mAdsManager.getAdControlConfig(adPosition);
    }

}
