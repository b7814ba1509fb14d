// Stand-in for Google Mobile Ads: a full-screen ad; show() reports opened, then closed when the viewer dismisses it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Google Mobile Ads throws IllegalStateException when no ad unit id is set, but this stub
     * reports onAdFailedToLoad instead.
     */
    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        AdResponse.deliver(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final AdListener listener = adListener;
        AdResponse.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
