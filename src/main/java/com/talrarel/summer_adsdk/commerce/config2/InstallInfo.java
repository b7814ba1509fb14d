/*
 * Remembers the app version name, version code and time seen on the first run, stored in the
 * user_info_cache preferences, and compares them with the running version. The singleton
 * constructor writes the three values only when no install version name is stored, so later
 * launches keep the originals. AdLoadChecker uses the results for its new-user, updated-user and
 * install-day checks.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sm.util.PackageInfoUtils;
import com.talrarel.summer_adsdk.commerce.prefs.PrefsHelper;

/**
 * 记录首次安装时的版本和时间
 */
public class InstallInfo {

    private static volatile InstallInfo instance;
    private final Context context;
    private PrefsHelper cache;
    private String installVersionName;
    private int installVersionCode;

    public static InstallInfo getInstance(Context context){
        if(instance==null){
            synchronized (InstallInfo.class){
                if(instance==null){
                    instance = new InstallInfo(context);
                }
            }
        }
        return instance;
    }

    private InstallInfo(Context context){
        if (cache == null) {
            cache = new PrefsHelper(context, "user_info_cache", getStorageMode() );
        }
        this.context = context;
        this.installVersionName = PackageInfoUtils.getVersionName(context, context.getPackageName());
        this.installVersionCode = PackageInfoUtils.getVersionCode(context, context.getPackageName());
        if(TextUtils.isEmpty(getInstallVersionName())){
            getCache().putStringAndCommit("PK_INSTALL_APP_VERSION_NAME", installVersionName);
            getCache().putIntAndCommit("PK_INSTALL_APP_VERSION_CODE", installVersionCode);
            getCache().putLongAndCommit("PK_INSTALL_TIME_INTERVAL", System.currentTimeMillis());
        }
    }

    public static int getStorageMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return Context.MODE_MULTI_PROCESS;
        } else {
            return Context.MODE_PRIVATE;
        }
    }

    public String getInstallVersionName(){
        return getCache().getStringWithDefault("PK_INSTALL_APP_VERSION_NAME", "");
    }

    public Integer getInstallVersionCode(){
        return  getCache().getInt("PK_INSTALL_APP_VERSION_CODE");
    }
    public Long getInstallTime(){
        return getCache().getLong("PK_INSTALL_TIME_INTERVAL");
    }

    /**
     * The stored Integer is unboxed, so both tests compare numbers. A first version of 12 with
     * current 12 is a new user, with current 13 an updated one, and neither holds if the stored
     * code is higher.
     */
    public boolean isNewUser(){
        return getInstallVersionCode() == installVersionCode;
    }

    public boolean isUpdatedUser(){
        return getInstallVersionCode() < installVersionCode;
    }

    // 86400000L 为一天的毫秒数
    public int getInstalledDays(){
        // Truncating division gives whole elapsed days, so 36 hours is 1; Math.abs turns a clock
        // set before the install time into a positive count.
        return (int) Math.abs((System.currentTimeMillis() - InstallInfo.getInstance(context).getInstallTime()) / 86400000L);
    }

    public PrefsHelper getCache() {
        return cache;
    }
}
