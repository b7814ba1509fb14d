/*
 * Loads a Facebook native ad, passes it to render, and binds clicks to the parts of the layout
 * that the placement's click type allows. startAd reads the native layout config, then starts the
 * SDK load from the worker thread, while the banner and interstitial loaders use the main thread.
 * On load the ad is stored, the loader is marked finished and rendered, and only then is success
 * reported. Later click and impression events map to click and show, and cancel destroys the
 * stored ad.
 */
package com.talrarel.summer_adsdk.commerce.ads.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.nativeholders.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.ContainerFacebookHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.CtaFacebookHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.CtaImageFacebookHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.FacebookAllViewsHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.IconCtaImageFacebookHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.IconFacebookHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.facebook.ImageFacebookHolder;

import java.util.List;

public class FacebookNativeAdLoader extends BaseNativeAd {

    private NativeAd nativeAd;

    public FacebookNativeAdLoader(AdConfigHolder adsHolder) {
        super(adsHolder);
    }

    @Override
    protected void onBindViews(ViewGroup nativeAdView, List<View> views, NativeAdData data, NativeAdViewBinder viewBinder) {
        // Only the container and binder drive binding; the views list and the data argument are
        // not consulted. The chosen holder does the work in render.
        NativeAdRenderer renderer = createClickHandler(nativeAdView, viewBinder);
        renderer.render();
    }

    private NativeAdRenderer createClickHandler(ViewGroup nativeAdView, NativeAdViewBinder viewBinder) {
        // Each click type selects a holder that wires a different subset of views to the stored
        // ad. An unrecognised value falls through to the all-views holder, the same one
        // ALL_ELEMENT picks. The holders receive the nativeAd field as it is at call time, so
        // binding needs to follow a successful load.
        int clickType = config.getConfig().getClickType();
        if(clickType == AdsConfig.ClickType.ALL_ELEMENT.getValue()){
            //所有view都可点击
            return new FacebookAllViewsHolder(nativeAdView, viewBinder,nativeAd);

        }else if(clickType == AdsConfig.ClickType.PIC_BT_ICON.getValue()){
            // ICON+图片+按钮可点，其余不可点
           return new IconCtaImageFacebookHolder(nativeAdView, viewBinder,nativeAd);

        }else if(clickType == AdsConfig.ClickType.PIC_BT.getValue()){
            //图片+按钮可点击，其余不可点
            return new CtaImageFacebookHolder(nativeAdView, viewBinder,nativeAd);

        }else if(clickType == AdsConfig.ClickType.PIC.getValue()){
            //图片可点击，其余不可点
            return new ImageFacebookHolder(nativeAdView, viewBinder,nativeAd);

        }else if(clickType == AdsConfig.ClickType.ICON.getValue()){
            //ICON可点击，其余不可点
            return new IconFacebookHolder(nativeAdView, viewBinder,nativeAd);

        }else if(clickType == AdsConfig.ClickType.BT.getValue()){
            //按钮可以点
            return new CtaFacebookHolder(nativeAdView, viewBinder,nativeAd);



        }else if(clickType == AdsConfig.ClickType.ALL_POSITION.getValue()){
            //所有位置
            return new ContainerFacebookHolder(nativeAdView, viewBinder,nativeAd);
        }

        return new FacebookAllViewsHolder(nativeAdView, viewBinder,nativeAd);
    }

    @Override
    protected void startAd(final LoadCallback callback) {
        AdExecutor.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                FacebookAdConfig facebookConfig = config.getParams().mFacebookAdConfig;
                // Assigned to the inherited field and also passed to setNativeConfig; it is null
                // when no Facebook config was supplied.
                nativeConfig = (facebookConfig!=null)? facebookConfig.getNativeConfig():null;

                setNativeConfig(nativeConfig);
                NativeAd ad = new NativeAd(contextWrapper, getAdKey());
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        SmAdLogger.warn(getPlacementId(), "loadFaceBookNativeAd", adError.getErrorCode() + " ", adError.getErrorMessage());

                        // Every load error becomes no fill; the details go only to the log.
                        callback.onError(FacebookNativeAdLoader.this, StatusCode.NO_FILL);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        nativeAd = (NativeAd) ad;

                        // Marked finished and rendered before onSuccess so listeners are handed an
                        // ad that is already rendered.
                        markFinished();

                        //渲染
                        render(nativeAd);
                        callback.onSuccess(FacebookNativeAdLoader.this);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        callback.onClick(FacebookNativeAdLoader.this);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        callback.onShow(FacebookNativeAdLoader.this);
                    }
                });
                // Called without a try, so a throw here escapes the worker task and no error
                // callback is sent.
                ad.loadAd();
            }
        });
    }


    @Override
    public void cancel() {
        if(nativeAd != null){
            nativeAd.destroy();
            // Nulled so repeated cancels are harmless; any binding after this passes null to the
            // holders.
            nativeAd = null;
        }
    }

}
