/*
 * Loads ad configuration from Firebase Remote Config and hands it to two config modules, a
 * RemoteConfigListener and an AdConfigLoader, each initialised with the FirebaseRemoteConfig and
 * the application context. fetchConfig sets the local defaults, dispatches them to the modules at
 * once, then fetches. When the fetch succeeds it activates the new values, dispatches again unless
 * AdsApi.sIsOnly is set, and notifies the callback. The save time in AdConfigCache is stamped when
 * fetching starts and again after a successful fetch.
 */
package com.talrarel.summer_adsdk.commerce.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sm.util.AppLogger;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.AdsApi;
import com.talrarel.summer_adsdk.commerce.config2.AdConfigLoader;
import com.talrarel.summer_adsdk.commerce.config.AdConfigCache;
import com.talrarel.summer_adsdk.commerce.config.RemoteConfigListener;
import com.talrarel.summer_adsdk.commerce.loader.ConfigInitializer;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigManager {
    private Context appContext;
    private FirebaseRemoteConfig remoteConfig;

    private final ConfigInitializer configModule;
    private final ConfigInitializer dataModule;
    /**
     * Gives the order of dispatch: configModule before dataModule, each time dispatchModules runs.
     */
    private final List<ConfigInitializer> modules;

    private int defaultsResId;

    private static volatile RemoteConfigManager instance;

    /**
     * The cast cannot fail because the constructor always stores an AdConfigLoader here.
     */
    public AdConfigLoader getDataModule() {
        return (AdConfigLoader) dataModule;
    }

    private RemoteConfigManager(Context context) {
        appContext = context.getApplicationContext();
        configModule = new RemoteConfigListener();
        dataModule = new AdConfigLoader();

        modules = new ArrayList<>();
        modules.add(configModule);
        modules.add(dataModule);
    }

    /**
     * Double-checked singleton. Only the first caller's context is used, and only its application
     * context is kept, so contexts passed later are ignored.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(final FetchCallback callback, int defaultsResId) {
        AppLogger.infoLog("myl","start:"+System.currentTimeMillis());
        this.defaultsResId = defaultsResId;
        AdConfigCache.getInstance(appContext).setSaveTime(System.currentTimeMillis());
        // If getInstance throws, the default FirebaseApp is initialised from the app's resources
        // and the lookup is retried. If that also fails, the method returns without fetching,
        // dispatching or calling back.
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            try {
                FirebaseApp.initializeApp(appContext, FirebaseOptions.fromResource(appContext));
                remoteConfig = FirebaseRemoteConfig.getInstance();
            } catch (Throwable exception) {
                exception.printStackTrace();
                return;
            }
        }


        FirebaseRemoteConfigSettings configSettings = //关闭调试模式
                new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(this.defaultsResId);
        // The local defaults (or the values activated before) reach the modules before the fetch
        // answers, so a request made meanwhile finds its config.
        dispatchModules();
        // Developer mode was just turned off, so this is 43200 seconds (12 hours), and a fetch
        // within that time of the last one is answered from the cache. The 10-second value applies
        // only in developer mode.
        long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 10 : 43200;

        Task<Void> task = remoteConfig.fetch(cacheExpiration);

        if (task != null) {
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    boolean successful = false;

                    if (task.isSuccessful()) {
                        successful = true;
                        remoteConfig.activateFetched();
                        // When sIsOnly is set, the fetched values are still activated in
                        // remoteConfig, but the modules keep what they got from the earlier
                        // dispatch.
                        if (!AdsApi.sIsOnly) {
                            dispatchModules();
                        } else {
                            SmAdLogger.infoLog("设置了debug模式,不更新在线firebase配置");
                        }
                        AdConfigCache.getInstance(appContext).setSaveTime(System.currentTimeMillis());
                        SmAdLogger.infoLog("config is successfully fetched");
                    } else {
                        SmAdLogger.error("config is NOT successfully fetched =" + task.getException().getMessage());
                    }
                    AppLogger.infoLog("myl","end:"+System.currentTimeMillis());
                    // The callback runs only after a successful fetch. On failure, or when
                    // Firebase could not be obtained, it is never called.
                    if (successful && callback != null) callback.onFetched();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    SmAdLogger.error("请求firebase失败:"+exception.getMessage());
                }
            });
        }
    }

    private void dispatchModules() {
        for (int i = 0; i < modules.size(); i++) {
            ConfigInitializer module = modules.get(i);
            module.init(remoteConfig, appContext);
        }
    }

    public interface FetchCallback {
        void onFetched();
    }

}
