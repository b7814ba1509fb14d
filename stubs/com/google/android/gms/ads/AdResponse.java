// Stand-in for Google Mobile Ads: the outcome of a request, posted to the main thread after the request call returns.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdResponse {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** A non-empty ad unit id fills (onFill runs); an empty one fails as an invalid request. */
    static void deliver(final String adUnitId, final AdListener listener, final Runnable onFill) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(adUnitId)) {
                    onFill.run();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
