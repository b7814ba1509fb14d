/*
 * Static helpers that send debug and warning messages to Android's Log under the tag Ad_Filter.
 */
package com.talrarel.summer_adsdk.commerce.filter;

import android.util.Log;

public class AdFilterLogger {

    public static void debug(String message) {
        Log.d("Ad_Filter", message);
    }

    public static void warn(String message) {
        Log.w("Ad_Filter", message);
    }
}
