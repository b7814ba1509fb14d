// Stand-in for the CloudTech ads SDK: the ad events of a request; each has an empty default body.
package com.cloudtech.ads.core;

public interface CTAdEventListener {
    default void onAdLoaded(CTNative ad) {
    }

    default void onAdFailed(String error) {
    }

    default void onAdClicked(CTNative ad) {
    }

    default void onAdShown(CTNative ad) {
    }
}
