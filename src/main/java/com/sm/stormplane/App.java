/*
 * Initializes the ad SDK when the application is created, passing the app context, the default
 * remote-config XML and the ad unit ids from AdUnitIds.
 */
package com.sm.stormplane;

import android.app.Application;

import com.sm.stormplane.ads.AdUnitIds;
import com.talrarel.summer_adsdk.commerce.AdsApi;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdsApi.init(getApplicationContext(),R.xml.ad_remote_config_defaults, AdUnitIds.ids);
    }
}
