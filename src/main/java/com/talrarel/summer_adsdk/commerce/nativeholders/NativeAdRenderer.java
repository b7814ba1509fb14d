/*
 * Single-method contract for binding a prepared ad to its views.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders;

public interface NativeAdRenderer {
    void render();
}
