/*
 * Kinds of ad events an ad can report: click, show, two dismissals, video finish.
 */
package com.talrarel.summer_adsdk.commerce;

/**
 * SDK 广告行为监听接口
 */
public interface AdBehaveListener {

    enum Behave {
        CLICK, SHOW, INTERSTITIAL_DISMISS, VIDEO_DISMISS, VIDEO_PLAY_FINISH
    }
}
