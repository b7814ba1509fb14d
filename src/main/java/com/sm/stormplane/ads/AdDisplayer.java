/*
 * Adds display to the loader. showNextAd takes one stored ad from the loaded map and routes it by
 * its numeric type to the interstitial, rewarded or view path. It then removes that ad from the
 * map. View ads are kept in the view field and reach onViewReady, which subclasses override to
 * place them. The base loader's close hook is forwarded to an optional AdListener.
 */
package com.sm.stormplane.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;

import java.util.Iterator;
import java.util.Map;

public class AdDisplayer extends BaseAdLoader {
    protected boolean viewReady;
    protected View view;
    protected int placementType;
    private AdListener adListener;

    public AdDisplayer(Context context, int placementType) {
        super(context, placementType);
        this.placementType = placementType;
    }

    /** Takes the next loaded ad and shows it according to its type. */
    public void showNextAd() {
        // loadedAds is a HashMap, whose order is unspecified, so the ad picked first need not be
        // the oldest one.
        Iterator<Map.Entry<AdInfoBean, Long>> iterator = loadedAds.entrySet().iterator();
        if (iterator.hasNext()) {
            currentAd = iterator.next().getKey();
            int adType = currentAd.getAdType();
            loadedAd = currentAd.getAd();
            viewReady = false;
            // Type 2 goes to the interstitial path and 4 to the rewarded path. Types 1 and 5 pass
            // through prepareView, while 3 calls onViewReady directly and leaves viewReady false.
            if (adType == 2) {
                showInterstitial(loadedAd);
            } else if (adType == 3) {
                // Types 1, 3 and 5 require the ad object to be a View, or this cast throws
                // ClassCastException.
                view = (View) loadedAd;
                onViewReady();
            } else if (adType == 1 || adType == 5) {
                view = (View) loadedAd;
                prepareView();
            } else if (adType == 4) {
                showRewarded(loadedAd);
            }
            // The ad is removed whatever its type, even one matching no branch, so the map never
            // offers it again.
            loadedAds.remove(currentAd);
        }

    }

    /**
     * An override that does not call this leaves viewReady false and must notify onViewReady
     * itself.
     */
    protected void prepareView() {
        viewReady = true;
        onViewReady();
    }

    protected void onViewReady() {

    }

    /**
     * Only an AdMob rewarded ad that reports itself loaded is shown; any other object is stored
     * but not shown.
     */
    protected void showRewarded(Object loadedAd) {
        this.loadedAd = loadedAd;
        if (this.loadedAd instanceof RewardedVideoAd) {
            RewardedVideoAd objRv = (RewardedVideoAd) loadedAd;
            if (objRv.isLoaded()) {
                objRv.show();
            }
        }
    }

    /**
     * The ad is shown according to its SDK class. Only the AdMob show is wrapped, so a throw there
     * is logged under devlog instead of propagating.
     */
    protected void showInterstitial(Object loadedAd) {
        this.loadedAd = loadedAd;
        if (this.loadedAd instanceof MoPubInterstitial) {
            MoPubInterstitial objMopub = (MoPubInterstitial) loadedAd;
            objMopub.show();
        } else if (this.loadedAd instanceof InterstitialAd) {
            InterstitialAd objAdmob = (InterstitialAd) loadedAd;
            try {
                objAdmob.show();
            } catch (Throwable ex) {
                Log.d("devlog", "crash:" + ex.getMessage());
            }
        } else if (this.loadedAd instanceof com.facebook.ads.InterstitialAd) {
            com.facebook.ads.InterstitialAd objFB = (com.facebook.ads.InterstitialAd) loadedAd;
            objFB.show();
        }
    }

    @Override
    protected void onAdClicked2() {
        super.onAdClicked2();
    }

    @Override
    protected void onAdShown() {
        super.onAdShown();
    }


    @Override
    protected void onAdClosed2() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Only the ad held in loadedAd is destroyed; ads still waiting in loadedAds are not released.
     */
    public void release() {
        destroy();
    }


}
