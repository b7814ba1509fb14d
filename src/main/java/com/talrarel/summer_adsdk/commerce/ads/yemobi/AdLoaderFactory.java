/*
 * Chooses the loader for a request by ad type alone and hands it, with the holder and listener, to
 * AdFactory.startLoader. Type 3 gets the native adapter, types 1 and 5 both get BannerLoader, type
 * 2 gets InterstitialLoader, and any other type gets no loader.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi;

import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead.AdvanceNativeAdapter;
import com.talrarel.summer_adsdk.commerce.loader.AdChannel;
import com.talrarel.summer_adsdk.commerce.loader.AdFactory;
import com.talrarel.summer_adsdk.commerce.loader.AdLoader;

/**
 * 创建广告平台请求对象，不考虑地方，仅考虑类型
 */
public class AdLoaderFactory implements AdChannel {

    /**
     * 请求广告
     */
    @Override
    public void load(AdConfigHolder holder, AdListenr adListenr) {
        // createLoader returns null for an unknown ad type, which is reported as a failure.
        AdFactory.startLoader(createLoader(holder), holder, adListenr);
    }

    public AdLoader createLoader(AdConfigHolder holder) {
        AdLoader loader;
        int adType = holder.getConfig().getAdType();
        // The type is read from the holder's config on each call; a new type needs its own case
        // here, or it falls to default.
        switch (adType) {
            case 3:
                loader = new AdvanceNativeAdapter(holder);
                break;
            case 1:
            case 5:
                loader = new BannerLoader(holder);
                break;
            case 2:
                loader = new InterstitialLoader(holder);
                break;
            default:
                loader = null;
        }

        return loader;
    }

}
