// Stand-in for MoPub (com.mopub.common.logging): the SDK log.
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {
    public static void d(String message) {
        Log.d("MoPub", message);
    }
}
