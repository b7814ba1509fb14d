// Stand-in for the Flurry Ads SDK: an interstitial that fills for a named ad space; display reports shown, then closed.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAdInterstitial {
    private final String adSpace;
    private FlurryAdInterstitialListener listener;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty ad space fills at once without asking an ad server, unlike Flurry, where a
     * fetch can also end in no fill.
     */
    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adSpace)) {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, FlurryAdErrorType.NO_AD);
                } else {
                    listener.onFetched(FlurryAdInterstitial.this);
                }
            }
        });
    }

    /** The viewer is dismissed at once: shown, then closed. */
    public void displayAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDisplay(FlurryAdInterstitial.this);
                    listener.onClose(FlurryAdInterstitial.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
