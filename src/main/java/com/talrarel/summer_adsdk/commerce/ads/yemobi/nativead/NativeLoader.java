/*
 * Strategy for issuing a native request on behalf of an AdvanceNativeAdapter.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead;

import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public interface NativeLoader {

    void loadNative(AbstractAd.LoadCallback callback, AdvanceNativeAdapter nativeAdapter);

}
