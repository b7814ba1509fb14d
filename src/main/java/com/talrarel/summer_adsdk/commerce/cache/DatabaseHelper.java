/*
 * Opens the SQLite database for the ad cache and hands out one cached DAO per entity class to
 * AdConfigDao, PositionDao and others. getInstance builds a single helper on its first call.
 * onCreate builds the AdConfig, AdStatus and ExtraConfig tables for a new file, and onUpgrade adds
 * the ExtraConfig table when moving to version 2. DAOs stay in daoCache until close clears it.
 */
package com.talrarel.summer_adsdk.commerce.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sm.util.AppLogger;
import com.sm.util.StorageDirs;
import com.talrarel.summer_adsdk.commerce.config2.AdConfig;
import com.talrarel.summer_adsdk.commerce.config2.AdStatus;
import com.talrarel.summer_adsdk.commerce.config2.ExtraConfig;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide ORMLite helper for ad_control.db under StorageDirs.filesDir, at schema version 2.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    private DatabaseHelper(Context context) {
        super(context, StorageDirs.filesDir + File.separator + "ad_control.db", null, 2);
    }

    /**
     * Only the first call's context builds the helper; later calls return that same helper
     * whatever context they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // All three tables share one try, so a failure on one skips the tables after it.
            TableUtils.createTable(connectionSource, AdConfig.class);
            TableUtils.createTable(connectionSource, AdStatus.class);
            TableUtils.createTable(connectionSource, ExtraConfig.class);
        } catch (SQLException ex) {
            AppLogger.error("DBHelper"," create db error: " + ex.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// A database created at version 1 gets the ExtraConfig table here; the IfNotExists form
		// leaves an existing table untouched.
		if (newVersion == 2) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, ExtraConfig.class);
			} catch (SQLException e1) {
			    e1.printStackTrace();
            }
		}
	}

    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        String className = clazz.getSimpleName();
        Dao dao;
        // Keyed by simple name, so two entity classes with the same simple name share one entry. A
        // failed lookup caches null, and later calls return that null without retrying.
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        } else {
            try {
                dao = super.getDao(clazz);
            } catch (SQLException ex) {
                ex.printStackTrace();
                dao = null;
            }
            daoCache.put(className,dao);
        }
        return (D)dao;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cache lets the next getDao call fetch fresh DAOs once the connection is
        // closed.
        daoCache.clear();
    }
}
