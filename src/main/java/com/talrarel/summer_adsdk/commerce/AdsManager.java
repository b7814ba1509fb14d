/*
 * A process-wide singleton that runs an ad request as a sequential waterfall over a position's
 * cached configs. loadAd checks the static buChannel, then on a pool thread requests config, reads
 * the position's configs and walks them in order. The walk skips a position that control forbids
 * and configs the filter rejects. Each remaining config is turned into a request by AdFactory and
 * started, and the thread blocks on a fresh SeqLock until that request reports success or error. A
 * success ends the walk; with none, the listener gets NO_FILL.
 */
package com.talrarel.summer_adsdk.commerce;

import android.content.Context;

import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.config2.AdConfig;
import com.talrarel.summer_adsdk.commerce.config2.AdLoadChecker;
import com.talrarel.summer_adsdk.commerce.config2.ExtraConfig;
import com.talrarel.summer_adsdk.commerce.cache.AdConfigDao;
import com.talrarel.summer_adsdk.commerce.cache.ExtraConfigDao;
import com.talrarel.summer_adsdk.commerce.config.AdConfigCache;
import com.talrarel.summer_adsdk.commerce.config.AdConfigClock;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;
import com.talrarel.summer_adsdk.commerce.config.servercfg.AdResult;
import com.talrarel.summer_adsdk.commerce.filter.AdFilterLoader;
import com.talrarel.summer_adsdk.commerce.loader.AdFactory;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

import java.util.List;

public class AdsManager {
    private static volatile AdsManager sInstance;
    private Context appContext;
    private List<Integer> channelIds;

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    /**
     * Static and shared by every caller; 0 means init has not set it, and loadAd then fails at
     * once.
     */
    public static int buChannel;

    public static void setBuChannel(int buChannel) {
        AdsManager.buChannel = buChannel;
    }

    private AdsManager(final Context context) {
        this.appContext = context.getApplicationContext();
    }

    //初始化所有广告数据渠道id
    public void setChannelIds(List<Integer> ids) {
        this.channelIds = ids;
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is used, and
     * only its application context is kept, so a passed Activity is not held.
     */
    public static AdsManager getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (AdsManager.class) {
                if (sInstance == null) {
                    sInstance = new AdsManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据位置参数从广告配置中实例化开始广告请求序列
     *
     * @param params 广告请求参数
     */
    public void loadAd(AdsParams params) {
        final AdListenr listener = params.mAdListenr;
        //如果初始化信息有误
        if (buChannel == 0) {
            listener.onAdFail(StatusCode.LOCAL_XML_ERROR, null);
            return;
        }
        AdExecutor.getInstance().executeInPool(new Runnable() {
            @Override
            public void run() {
                // Asks for config before each load; the configs read next come from AdConfigCache.
                AdConfigClock.getInstance(appContext).requestAdConfig(buChannel);
                List<AdsConfig> adConfigs = fetchAdConfigs(params.mAdPosition);
                loadAdsFromList(adConfigs, listener, params, params.mAdPosition);
            }
        });
    }

    /**
     * 加载广告实体类开始请求广告
     *
     * @param configs
     * @param listener
     */
    private void loadAdsFromList(List<AdsConfig> configs, AdListenr listener, AdsParams params, String adPosition) {
        // A fresh lock per load, so concurrent loads for different positions never share state.
        SeqLock loadSeqLock = new SeqLock();
        //如果广告配置没读到
        if (configs == null || configs.size() == 0) {
            listener.onAdFail(StatusCode.NOT_GET_PARAMS, null);
            return;
        }
        AdRequestBinder adRequestBinder;
        //判断该位置的广告加载是否被控制
        int tempPosition = Integer.parseInt(adPosition);
        if (!isPositionEnabled(tempPosition)) {
            SmAdLogger.info("位置:" + tempPosition + "在广告控制信息中,不可以加载广告,跳过广告加载");
            listener.onAdFail(StatusCode.CANT_LOAD_AD, null);
            return;
        }
        // Without a filter of its own, the request takes the debug filter file's rule for its position.
        if (params.mAdSet == null) {
            params.mAdSet = AdFilterLoader.getInstance(appContext).getFilterRule(tempPosition);
        }
        for (AdsConfig mConfig : configs) {
            if (mConfig == null) {
                continue;
            }
            if (params.mAdSet != null && !params.mAdSet.matches(mConfig)) {
                SmAdLogger.info(params.mAdPosition, " 使用了adfilter,数据渠道:" + mConfig.getDataChannel() + "和广告类型:" + mConfig.getAdType() + "不在支持范围内");
                continue;
            }
            // Once a request has called notifySuccess, isContinue is false and the remaining
            // configs are never tried.
            if (loadSeqLock.isContinue()) {
                //根据广告配置实例化广告请求
                adRequestBinder = AdFactory.createAd(mConfig, params, loadSeqLock);
            } else {
                break;
            }

            // A null binder moves straight to the next config without waiting.
            if (adRequestBinder != null) {
                //开启同步锁，当该请求返回时，开启下个广告请求
                synchronized (loadSeqLock) {
                    //广告加载
                    adRequestBinder.bindListener(listener);
                    // The lock's monitor is held here because safeWait calls wait(). The started
                    // request must call notifySuccess or notifyError on this lock, or this thread
                    // stays blocked.
                    loadSeqLock.safeWait();
                }
            }
        }

        //所有广告配置都没有加载成功
        if (loadSeqLock.isContinue()) {
            listener.onAdFail(StatusCode.NO_FILL, null);
        }
    }

    private boolean isPositionEnabled(int adPosition) {
        AdConfigDao adConfigDao = new AdConfigDao(appContext);
        // The control row is found by key, for example "ad_control_5" for position 5, and
        // AdLoadChecker decides from it.
        AdConfig adConfig = adConfigDao.findByPosition(AdControlKeys.controlKey(adPosition));
        return AdLoadChecker.getInstance(appContext).canLoad(adConfig);
    }

    /**
     * 获取广告扩展字段的value值
     *
     * @param adPosition 广告位置
     * @return
     */
    public String getExtConfigValue(final int adPosition) {
        String extConfig = "";
        ExtraConfigDao extraConfigDao = new ExtraConfigDao(appContext);
        //需要ctrlName 格式转换成ad_control_adPosition这样的格式
        ExtraConfig ec = extraConfigDao.findByPosition(AdControlKeys.controlKey(adPosition));
        if (ec != null) {
            extConfig = ec.getExtConfig();
        }
        return extConfig;
    }

    /**
     * 获得该位置的广告控制配置
     */
    public AdConfig getAdControlConfig(int adPosition) {
        AdConfigDao adConfigDao = new AdConfigDao(appContext);
        return adConfigDao.findByPosition(AdControlKeys.controlKey(adPosition));
    }

    /**
     * 从缓存获得当前广告位置的广告配置信息
     *
     * @param position 广告位置
     * @return
     */
    private List<AdsConfig> fetchAdConfigs(String position) {
        List<AdsConfig> configs = null;
        AdResult result = AdConfigCache.getInstance(appContext).getAdResult(position);
        // A null result makes loadAdsFromList report NOT_GET_PARAMS.
        if (result == null) {
            SmAdLogger.infoLog("位置:" + position + "在firebase拿到的广告配置为null,不请求广告");
            return null;
        }
        configs = result.getAdConfig();
        // Each config is tagged with the result's position before AdFactory sees it; null entries
        // are left for the caller to skip.
        for (int i = 0; i < configs.size(); i++) {
            AdsConfig cfg = configs.get(i);
            if (cfg != null) {
                cfg.setPosition(result.getPosition());
            }
        }
        return configs;
    }
}
