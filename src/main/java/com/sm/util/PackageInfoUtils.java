/*
 * Looks up an installed package's version code or version name through PackageManager. It returns
 * -1 or an empty string when the context or package name is null or when the lookup throws.
 */
package com.sm.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInfoUtils {

    private static long cachedTime;
    private static String cachedName="";

    public static int getVersionCode(Context context, String targetPackageName){

        if (context==null || targetPackageName==null){
            return  -1;
        }
        int versionCode=-1;

        try {
            // A package that is not installed makes getPackageInfo throw NameNotFoundException,
            // which the catch turns into the -1 default.
            versionCode = context.getPackageManager().getPackageInfo(targetPackageName, PackageManager.GET_SHARED_LIBRARY_FILES).versionCode;
        } catch (Exception e) {
            // package not available: keep the default
        }
        return versionCode;
    }

    public static String getVersionName(Context context, String targetPackageName){

        // Null inputs return the same empty string as a failed lookup, so callers cannot tell the
        // two cases apart.
        if (context==null || targetPackageName==null)
            return "";

        String versionName="";
        try {
            versionName = context.getPackageManager().getPackageInfo(targetPackageName, PackageManager.GET_SHARED_LIBRARY_FILES).versionName;
        } catch (Exception e) {
            // package not available: keep the default
        }
        return versionName;

    }
}
