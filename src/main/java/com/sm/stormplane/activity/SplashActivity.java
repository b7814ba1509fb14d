/*
 * Shows a splash layout, starts loading ads, and 4000 ms later hands the ad controller to
 * MainActivity and closes itself.
 */
package com.sm.stormplane.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sm.stormplane.R;
import com.sm.stormplane.ads.AdDisplayer;

public class SplashActivity extends AppCompatActivity {
    private AdDisplayer adController ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initAd() ;
        // The hand-off waits a fixed 4000 ms; nothing here checks whether loading has finished.
        com.talrarel.summer_adsdk.commerce.thread.AdExecutor.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, 4000L);
    }

    private void goToMain(){
        MainActivity.start(getApplicationContext(), adController);
        // Finishing here removes the splash screen from the back stack once the game screen is
        // started.
        finish();
    }

    private void initAd() {
        adController = new AdDisplayer(getApplicationContext(), 1111);
        adController.loadAd(this);
    }
}
