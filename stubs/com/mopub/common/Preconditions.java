// Stand-in for MoPub (com.mopub.common): argument checks.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class Preconditions {
    public static final class NoThrow {
        public static boolean checkNotNull(Object object, String errorMessage) {
            if (object != null) return true;
            MoPubLog.d(errorMessage);
            return false;
        }
    }
}
