/*
 * Requests a native ad filtered by keywords: on the main thread it initializes CTService with the
 * adapter's key and asks for an advance native with the RATIO_19_TO_10 ratio type, the TYPE_TOOL
 * category and the given keywords, and the adapter's eventsTo listener receives the result.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead;

import android.content.Context;

import com.cloudtech.ads.core.CTAdsCat;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTService;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

import java.util.List;

public class KeywordNativeLoader implements NativeLoader {

    private final Context context;

    /**
     * Kept by reference, so any change the caller makes before the posted request runs is what
     * gets sent.
     */
    private final List keywords;

    public KeywordNativeLoader(AdContextWrapper contextWrapper, List keywords) {
        this.context = contextWrapper;
        this.keywords = keywords;
    }

    @Override
    public void loadNative(final AbstractAd.LoadCallback callback, final AdvanceNativeAdapter adapter) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                String adKey = adapter.getAdKey();
                CTService.init(context, adKey);
                CTService.getAdvanceNativeByKeywords(adKey, context, CTImageRatioType.RATIO_19_TO_10, CTAdsCat.TYPE_TOOL, keywords, adapter.eventsTo(callback));
            }
        });
    }

}
