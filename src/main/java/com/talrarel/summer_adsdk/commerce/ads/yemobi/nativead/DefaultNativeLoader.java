/*
 * Requests a native ad with no keywords: on the main thread it initializes CTService with the
 * adapter's key and asks for an advance native with the RATIO_19_TO_10 image ratio type, and the
 * adapter's eventsTo listener receives the result.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead;

import android.content.Context;

import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTService;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class DefaultNativeLoader implements NativeLoader {

    private final Context context;

    public DefaultNativeLoader(AdContextWrapper contextWrapper) {
        this.context = contextWrapper;
    }

    @Override
    public void loadNative(final AbstractAd.LoadCallback callback, final AdvanceNativeAdapter adapter) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // The key is read when the runnable runs, not when loadNative is called.
                String adKey = adapter.getAdKey();
                CTService.init(context, adKey);
                CTService.getAdvanceNative(adKey, context, CTImageRatioType.RATIO_19_TO_10, adapter.eventsTo(callback));
            }
        });
    }

}
