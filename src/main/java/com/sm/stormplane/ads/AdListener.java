/*
 * Five no-argument ad callbacks, where failure and error arrive as separate calls with no detail
 * attached.
 */
package com.sm.stormplane.ads;

/** The app's ad events, set on the controller with AdDisplayer.setAdListener. */
public interface AdListener {
    void onAdClosed();

    void onAdLoaded();

    void onAdShown();

    void onAdFailed();

    void onAdError();
}
