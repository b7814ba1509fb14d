/*
 * Coordinates the SDK's worker thread with Robolectric's paused main looper for the tests. reset
 * first drains the worker. It then goes through SINGLETONS: it loads each class by name, closes
 * the value if it is an OrmLite open helper, and sets the field to null. Last, it gives a few
 * static flags their starting values. awaitWorker and idleUntil both alternate between letting
 * other threads run and idling the main looper, since work passes back and forth between the
 * worker and the main thread.
 */
package com.sm.stormplane;

import android.os.Looper;

import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: Robolectric keeps static state between tests, while it makes a new App
 * (and runs AdsApi.init) for each, so the singletons are cleared after every test.
 */
public final class TestSupport {
    /**
     * Pairs of class name and static field name. Each class must be on the test classpath and
     * declare that field, or Class.forName or ReflectionHelpers throws and reset stops partway
     * through the list.
     */
    private static final String[][] SINGLETONS = {
            {"com.talrarel.summer_adsdk.commerce.AdsManager", "sInstance"},
            {"com.talrarel.summer_adsdk.commerce.config.AdConfigClock", "instance"},
            {"com.talrarel.summer_adsdk.commerce.config.ConfigStore", "instance"},
            {"com.talrarel.summer_adsdk.commerce.config.AdConfigCache", "instance"},
            {"com.talrarel.summer_adsdk.commerce.cache.DatabaseHelper", "instance"},
            {"com.talrarel.summer_adsdk.commerce.remoteconfig.RemoteConfigManager", "instance"},
            {"com.talrarel.summer_adsdk.commerce.alarm.AlarmActionManager", "instance"},
            {"com.talrarel.summer_adsdk.commerce.config2.InstallInfo", "instance"},
            {"com.talrarel.summer_adsdk.commerce.config2.AdLoadChecker", "instance"},
            {"com.talrarel.summer_adsdk.commerce.filter.AdFilterLoader", "instance"},
            {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
            {"com.google.firebase.FirebaseApp", "defaultApp"},
            {"com.sm.stormplane.activity.MainActivity", "adController"},
    };

    private TestSupport() {
    }

    /** Call from @After: the next test's App starts from a clean SDK. */
    public static void reset() throws Exception {
        // Runs first so that tasks already queued on the worker finish before the fields they may
        // touch are cleared.
        awaitWorker();
        for (String[] s : SINGLETONS) {
            Class<?> c = Class.forName(s[0]);
            Object value = ReflectionHelpers.getStaticField(c, s[1]);
            // A database helper is closed before its reference is dropped, so its open database is
            // released rather than left behind.
            if (value instanceof com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper) {
                ((com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper) value).close();
            }
            ReflectionHelpers.setStaticField(c, s[1], null);
        }
        // These flags are not in the table, so they are reset one by one, to false, false and 0.
        ReflectionHelpers.setStaticField(com.talrarel.summer_adsdk.commerce.AdsApi.class, "sIsOnly", false);
        ReflectionHelpers.setStaticField(com.sm.util.AppLogger.class, "enabled", false);
        ReflectionHelpers.setStaticField(AdExecutor.class, "startedActivities", 0);
    }

    /** Waits until the SDK's worker thread has run what was posted to it, then idles the main looper. */
    public static void awaitWorker() throws InterruptedException {
        // A second round catches work that the first round's looper idle posted back to the
        // worker.
        for (int i = 0; i < 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            AdExecutor.getInstance().postToWorker(done::countDown);
            // Waits at most 10 s per round. The result of await is not checked, so a timeout does
            // not fail here; the caller's later assertions decide.
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds or the time runs out (other threads work meanwhile). */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline uses the real clock, because idling the paused looper does not move
        // Robolectric's clock.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads real time between polls; with millis 5000 there
            // are at most about 500 polls.
            Thread.sleep(10);
        }
        return true;
    }
}
