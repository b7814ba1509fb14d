/*
 * Stores ExtraConfig rows through an ORMLite Dao obtained from DatabaseHelper. save looks the
 * config's key up with findByPosition, which queries the "position" column, then inserts when
 * nothing matches or updates otherwise. Each database call catches its own exceptions, so callers
 * never see a failure: insert and findByPosition log it, while update and the constructor print
 * it.
 */
package com.talrarel.summer_adsdk.commerce.cache;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.sm.util.AppLogger;
import com.talrarel.summer_adsdk.commerce.config2.ExtraConfig;

import java.util.List;

/**
 * Same save-by-position pattern as AdConfigDao, applied to ExtraConfig rows.
 */
public class ExtraConfigDao {
	
	private Dao<ExtraConfig, Integer> dao;

    /**
     * Exceptions are only printed, so dao may be null afterwards.
     */
    public ExtraConfigDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(ExtraConfig.class);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * Null configs and empty positions are ignored. A row with the same position is updated,
     * otherwise the config is inserted.
     */
    public void save(ExtraConfig extraConfig) {
        if(extraConfig == null) {
			return;
		}
        if (TextUtils.isEmpty(extraConfig.getConfigKey())) {
            return;
        }
        ExtraConfig adInfoUpd = findByPosition(extraConfig.getConfigKey());
        if (adInfoUpd == null) {
            insert(extraConfig);
        } else {
            // ORMLite's update writes by the object's own id field, so the row changed is the one
            // carrying extraConfig's id. The row found above only decides between update and
            // insert.
            update(extraConfig);
        }
    }

    public void insert(ExtraConfig config) {
        AppLogger.infoLog("ExtraConfigDao", " add config: " + config);
        try {
            // create adds a new row. A constraint violation or other SQL error lands in the catch
            // and is only logged, so save returns normally.
            dao.create(config);
        } catch (Exception ex) {
        	AppLogger.error("ExtraConfigDao", " add config error: " + ex.toString());
        }
    }

    public void update(ExtraConfig adInfo) {
        try {
            dao.update(adInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final String STR_POSITION = "position";

    /**
     * First ExtraConfig with this position, or null on empty input, no match or query error.
     */
    public ExtraConfig findByPosition(String descriptor) {
        if(TextUtils.isEmpty(descriptor)) {
			return null;
		}
        try {
            // queryForEq matches the column named "position" exactly. With several matches the
            // first is returned, in whatever order the database gives them.
            List<ExtraConfig> list = dao.queryForEq(STR_POSITION, descriptor);
            if(list == null || list.isEmpty()) {
				return null;
			}
            return list.get(0);
        } catch (Exception ex) {
            AppLogger.error("ExtraConfigDao", " " + ex.toString());
        }
        return null;
    }

}
