/*
 * Wraps android.util.Log so that each logging method writes only while the static enabled flag is
 * true. The flag starts false, so nothing is logged until some code sets it. Callers supply their
 * own tag.
 */
package com.sm.util;

import android.util.Log;

@SuppressWarnings({"StaticMethodInOutputClass", "ununsed"})
public class AppLogger {

  	/**Whether is logging enabled. */
    public static boolean enabled;

    public static String tag = "applog";

    private static String lastTag;

    private static final String levelNames[] = {
            "VERBOSE", "DEBUG  ", "INFO   ", "WARN   ", "ERROR  "
    };

    /**
     * @return whether logging is enabled.
     */
    public static boolean isEnabled(){
        return enabled;
    }

    public static void infoLog(String tag, String msg) {
        if(isEnabled()) Log.i(tag, msg);
    }

    public static void info(String tag, String msg){
        if(isEnabled()) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if(isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {

        if(isEnabled()) {
            Log.w(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        if(isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr){
        if(isEnabled()) {
            Log.d(tag, msg, tr);
        }
    }

    // Returns the current call stack as text, built from a new Throwable; it ignores enabled and
    // logs nothing.
    public static String getStackTrace(){
        return android.util.Log.getStackTraceString(new Throwable());
    }
}
