/*
 * MoPub request settings: a location, keywords and the native assets to request, each null until
 * set, plus the inherited native config and timeout.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import android.location.Location;

import com.mopub.nativeads.RequestParameters;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;

import java.util.EnumSet;

public class MoPubAdConfig extends AbsAdConfig {
    public Location mLocation = null;
    public String mKeyWords;
    public EnumSet<RequestParameters.NativeAdAsset> mAssetsSet = null;

    /**
     * Each setter returns this so a config can be built in one chained expression. mKeyWords has
     * no setter and is assigned directly.
     */
    public MoPubAdConfig moPubNativeConfig(AdNativeConfig nativeConfig){
        mNativeConfig = nativeConfig;
        return this;
    }
    public MoPubAdConfig location(Location location){
        mLocation = location;
        return this;
    }

    public MoPubAdConfig nativeAssetsSet(EnumSet<RequestParameters.NativeAdAsset> assetsSet){
        mAssetsSet = assetsSet;
        return this;
    }


}
