/*
 * Copies ad control configs from Firebase Remote Config into the local database. init walks every
 * channel id reported by AdsManager and reads the remote string under
 * AdControlKeys.controlKey(channelId). It parses that string with AdConfig.parse and saves the
 * result through AdConfigDao. When the config carries an ext_config object, it also saves that
 * object's JSON text as an ExtraConfig row under the same key. addConfig does the same for one
 * channel from a supplied string, but only when that position has no stored row yet.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.AdControlKeys;
import com.talrarel.summer_adsdk.commerce.AdsManager;
import com.talrarel.summer_adsdk.commerce.cache.AdConfigDao;
import com.talrarel.summer_adsdk.commerce.cache.ExtraConfigDao;
import com.talrarel.summer_adsdk.commerce.loader.ConfigInitializer;

import java.util.List;

public class AdConfigLoader implements ConfigInitializer {

    @Override
    public void init(FirebaseRemoteConfig firebaseRemoteConfig, Context context) {
        List<Integer> channelIds = AdsManager.getInstance(context).getChannelIds();
        AdConfigDao adConfigDao = new AdConfigDao(context);
        ExtraConfigDao extConfigDao = new ExtraConfigDao(context);
        for (Integer channelId : channelIds) {
            String key = AdControlKeys.controlKey(channelId);
            // Firebase returns an empty string for an unknown key, which makes parse return null,
            // and the loop then skips the extra config step.
            String strValue = firebaseRemoteConfig.getString(key);
            SmAdLogger.infoLog(" origin: key = " + key + " value = " + strValue);
            AdConfig config = AdConfig.parse(key, strValue);
            SmAdLogger.infoLog(" create item: " + config);
            adConfigDao.save(config);
            if (config == null) continue;
            JSONObject extConfig = config.getExtConfig();
            if (extConfig != null) {
                ExtraConfig extConfigObj = new ExtraConfig();
                extConfigObj.setConfigKey(config.getConfigKey());
                // The object is turned back into JSON text because ExtraConfig stores it in a
                // string column.
                extConfigObj.setExtConfig(extConfig.toJSONString());
                extConfigDao.save(extConfigObj);
                SmAdLogger.infoLog("myl", "create  extraConfig item: " + extConfigObj);
            }
        }
    }

    /**
     * 如果有新的config，调用此方法添加到数据库中
     */
    public void addConfig(int channelId, Context context, String strValue) {
        AdConfigDao adConfigDao = new AdConfigDao(context);
        AdConfig config;
        ExtraConfigDao extConfigDao = new ExtraConfigDao(context);
        String key = AdControlKeys.controlKey(channelId);
        // Only a position with no stored row is parsed and saved; an existing row is left as it
        // is, so this cannot refresh a config that init already stored.
        config = adConfigDao.findByPosition(key);
        if (config == null) {
            config = AdConfig.parse(key, strValue);
            SmAdLogger.infoLog(" create item: " + config);
            adConfigDao.save(config);
            if (config == null) {
                return;
            }
            JSONObject extConfig = config.getExtConfig();
            if (extConfig != null) {
                ExtraConfig extConfigObj = new ExtraConfig();
                extConfigObj.setConfigKey(config.getConfigKey());
                extConfigObj.setExtConfig(extConfig.toJSONString());
                extConfigDao.save(extConfigObj);
                SmAdLogger.infoLog("myl", "create  extraConfig item: " + extConfigObj);
            }
        }
    }


}
