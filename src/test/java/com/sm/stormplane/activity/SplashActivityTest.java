/*
 * Checks SplashActivity's timing on Robolectric's clock. The uptimes taken just before and just
 * after setup bound when its 4 s delay began. The test idles to just under 4 s from the earlier
 * bound and expects nothing started yet. It then idles to 4 s past the later bound and expects
 * MainActivity's intent, with the splash's ad controller handed on.
 */
package com.sm.stormplane.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.stormplane.R;
import com.sm.stormplane.TestSupport;
import com.sm.stormplane.ads.AdDisplayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** The splash layout shows, an ad for 1111 loads, MainActivity opens after 4 s and not before. */
    @Test
    public void splashLoadsAnAdThenOpensMainAfterFourSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // before and after bracket setup, since the delay may begin anywhere inside it.
        long before = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long after = SystemClock.uptimeMillis();
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the layout root holds the app name.
        assertEquals(app.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
        // The controller is a private field, read by reflection.
        AdDisplayer ads = ReflectionHelpers.getField(splash, "adController");
        assertEquals(1111, ads.getAdPosition());
        assertTrue(TestSupport.idleUntil(ads::hasLoadedAds, 10000));

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Idles to 3999 ms past before. The delay began no earlier than that, so it cannot have
        // run yet. For example, with before 100 and uptime 2100 now, idleFor gets 1999.
        looper.idleFor(Duration.ofMillis(before + 3999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // 4000 ms past after covers any start point inside setup.
        looper.idleFor(Duration.ofMillis(after + 4000 - SystemClock.uptimeMillis()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The very same object sits in MainActivity's static field.
        assertSame(ads, ReflectionHelpers.getStaticField(MainActivity.class, "adController"));
    }
}
