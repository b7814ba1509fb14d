/*
 * Pairs a MoPub native-ad renderer with the native assets to request, both supplied through the
 * one constructor. It does not extend AbsAdConfig, so it has no timeout or native config.
 */
package com.talrarel.summer_adsdk.commerce.config.adscfg;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

/**
 * nativeAdRenderer Config
 */
public class MoPubNativeConfig {
    public MoPubAdRenderer mMoPubAdRenderer;
    public EnumSet<RequestParameters.NativeAdAsset> mAssetsSet = null;

    public MoPubNativeConfig(MoPubAdRenderer moPubAdRenderer, EnumSet<RequestParameters.NativeAdAsset> assetsSet) {
        mMoPubAdRenderer = moPubAdRenderer;
        mAssetsSet = assetsSet;
    }
}
