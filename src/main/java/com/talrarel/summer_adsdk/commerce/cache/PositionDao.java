/*
 * Keeps one AdStatus row per config key in the shared database, looked up through the "position"
 * column. getOrCreate reads the row or inserts a fresh AdStatus that carries only the key, and
 * update writes changes back. Errors are printed, not thrown.
 */
package com.talrarel.summer_adsdk.commerce.cache;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.talrarel.summer_adsdk.commerce.config2.AdStatus;

import java.util.List;

public class PositionDao {

    private Dao<AdStatus, Integer> dao;

    public PositionDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(AdStatus.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * An empty or null key finds nothing, so a keyless AdStatus is still created and inserted. The
     * new object is returned even if the insert failed.
     */
    public AdStatus getOrCreate(String descriptor) {
        AdStatus adInfo = findByPosition(descriptor);
        if (adInfo == null) {
            adInfo = new AdStatus();
            adInfo.setConfigKey(descriptor);
            insert(adInfo);
        }
        return adInfo;
    }

    public void insert(AdStatus adInfo) {
        try {
            dao.create(adInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void update(AdStatus adInfo) {
        try {
            dao.update(adInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The first row wins when duplicates exist; the result is null on an empty key, no match or a
     * query error.
     */
    public AdStatus findByPosition(String descriptor) {
        if(TextUtils.isEmpty(descriptor)) {
            return null;
        }
        try {
            List<AdStatus> list = dao.queryForEq("position", descriptor);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
