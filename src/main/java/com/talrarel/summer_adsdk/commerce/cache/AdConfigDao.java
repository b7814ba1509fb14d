/*
 * Stores AdConfig rows through an ORMLite DAO taken from the shared DatabaseHelper, one row per
 * config key. save looks the key up with findByPosition, which queries the "position" column, and
 * then either inserts or updates. Every database error is logged or printed rather than thrown, so
 * callers get no failure signal.
 */
package com.talrarel.summer_adsdk.commerce.cache;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.sm.util.AppLogger;
import com.talrarel.summer_adsdk.commerce.config2.AdConfig;

import java.util.List;

public class AdConfigDao {

	private Dao<AdConfig, Integer> dao;

    public AdConfigDao(Context context) {
        // If getDao fails, dao may stay null; the catch blocks in the methods below then absorb
        // the resulting exceptions.
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(AdConfig.class);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    public void save(AdConfig adInfo) {
        if(adInfo == null) {
			return;
		}
        // A row without a key is dropped, because the lookup below needs the key to choose between
        // insert and update.
        if (TextUtils.isEmpty(adInfo.getConfigKey())) {
            return;
        }
        AdConfig adInfoUpd = findByPosition(adInfo.getConfigKey());
        if (adInfoUpd == null) {
            insert(adInfo);
        } else {
            // ORMLite's update finds the row through the object's id field, so the key lookup
            // above only chooses the branch.
            update(adInfo);
        }
    }

    public void insert(AdConfig config) {
        AppLogger.infoLog("AdConfigDao", " add config: " + config);
        try {
            dao.create(config);
        } catch (Exception ex) {
        	AppLogger.error("AdConfigDao", " add config error: " + ex.toString());
        }
    }

    public void update(AdConfig adInfo) {
        try {
            dao.update(adInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final String STR_POSITION = "position";

    public AdConfig findByPosition(String descriptor) {
        if(TextUtils.isEmpty(descriptor)) {
			return null;
		}
        try {
            // Returns the first match when several rows share the value, and null on an empty key,
            // no match or a query error.
            List<AdConfig> list = dao.queryForEq(STR_POSITION, descriptor);
            if(list == null || list.isEmpty()) {
				return null;
			}
            return list.get(0);
        } catch (Exception ex) {
            AppLogger.error("AdConfigDao", " " + ex.toString());
        }
        return null;
    }

}
