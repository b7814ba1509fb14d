package com.talrarel.summer_adsdk.commerce.ads.flurry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.sm.util.AppLogger;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.config.ConfigStore;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

public class FlurryInitializer {

    public static void init(Context context) {
        // AdsApi.init starts here with the app context: from now on AdExecutor knows whether an
        // activity is started (the interstitial accepts a fetch only then).
        AdExecutor.watchActivities(context);
        ConfigStore cfgStore = ConfigStore.getInstance(context);
        String yahooAppId = "";
        // A failure reading cfgs_yahoo_id is printed and treated as an empty id.
        try {
            yahooAppId = cfgStore.getString("cfgs_yahoo_id");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        SmAdLogger.infoLog("yahoo appid :" + yahooAppId);
        // Without an app id, FlurryAgent is never initialized.
        if (TextUtils.isEmpty(yahooAppId)) {
            SmAdLogger.warn("yahoo appid is empty!");
            return;
        }

        // Logging follows AppLogger at VERBOSE level, uncaught exceptions are captured, and the
        // session continuation window is 10 seconds.
        new FlurryAgent.Builder()
                .withLogEnabled(AppLogger.isEnabled()).withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10 * 1000)
                .withLogLevel(Log.VERBOSE)
                .build(context, yahooAppId);
    }


}
