package com.talrarel.summer_adsdk.commerce.ads.flurry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.sm.log.LogConfig;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.config.ConfigStore;

public class FlurryInitializer {

    public static void init(Context context) {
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

        // Logging follows LogConfig at VERBOSE level, uncaught exceptions are captured, and the
        // session continuation window is 10 milliseconds.
        new FlurryAgent.Builder()
                .withLogEnabled(LogConfig.isEnabled()).withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withLogLevel(Log.VERBOSE)
                .build(context, yahooAppId);
    }


}
