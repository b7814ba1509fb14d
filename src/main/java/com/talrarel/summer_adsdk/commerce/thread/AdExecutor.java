/*
 * Gives the SDK three places to run work: a lazily created pool of up to six threads, one serial
 * background HandlerThread, and the main thread through a Handler. It is a process-wide singleton
 * built on the first getInstance call. It also keeps a static count of started activities, fed by
 * lifecycle callbacks, to tell whether the app is in the foreground.
 */
package com.talrarel.summer_adsdk.commerce.thread;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import com.sm.util.ReflectUtils;

import java.util.concurrent.TimeUnit;

public class AdExecutor{
    private int threadCount = 1;
    private static AdExecutor instance;
    private PoolProvider pool;

    private HandlerThread workerThread;
    private Handler workerHandler;

    private Handler mainHandler;
    private MessageQueue mainQueue;

    private AdExecutor(){
        // The clamp to the range 1 to 6 keeps 2, which becomes the pool's core size below; 6 is
        // also the pool's maximum.
        threadCount = 2;
        if (threadCount < 1) {
            threadCount = 1;
        }
        if (threadCount > 6) {
            threadCount = 6;
        }
        pool = new PoolProvider();
        workerThread = new HandlerThread("ad-single-async-thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());

        if (Looper.getMainLooper() == Looper.myLooper()) {
            mainQueue = Looper.myQueue();
        } else {

            // Read the main looper's queue by reflection; if that fails,
            // fall back to fetching it on the main thread.
            Object mQueue = null;
            try {
                mQueue = ReflectUtils.getFieldValue(Looper.getMainLooper(), "mQueue");
            } catch (Throwable e) {
            }
            // In this fallback, mainQueue stays null until the main looper runs the posted
            // runnable.
            if (!(mQueue instanceof MessageQueue)) {
                AdExecutor.this.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        mainQueue = Looper.myQueue();
                    }
                });
            } else {
                mainQueue = (MessageQueue) mQueue;
            }
        }
    }

    // Activities started and not yet stopped, counted on the main thread by watchActivities.
    private static int startedActivities;

    /**
     * Whether the app has a started activity.
     */
    public static boolean isAppForeground() {
        return startedActivities > 0;
    }

    /**
     * Each call registers another callback, so calling it more than once counts every start more
     * than once. Activities already started before registration are not counted, though their
     * later stop still decrements.
     */
    public static void watchActivities(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized AdExecutor getInstance() {
        if (instance == null) {
            instance = new AdExecutor();
        }
        return instance;
    }

    /**
     * The pool is created on first use through LazyExecutor.execute.
     */
    public void executeInPool(Runnable r) {
        pool.execute(r);
    }

    /**
     * Tasks posted here run one at a time, in order, on the single ad-single-async-thread.
     */
    public void postToWorker(Runnable r) {
        workerHandler.post(r);
    }

    public void postToMain(Runnable r) {
        mainHandler.post(r);
    }

    public void postToMainDelayed(Runnable r, long delayInMs) {
        mainHandler.postDelayed(r, delayInMs);
    }

    private class PoolProvider extends LazyExecutor {

        @Override
        protected ManagedThreadPool createExecutor() {
            // Core 2, maximum 6, idle threads kept 60 seconds, FIFO queue of 16.
            // ThreadPoolExecutor fills core threads first, then the queue, then extra threads.
            // With 2 running and 16 queued, tasks 19 to 22 start 4 more threads, and the 23rd goes
            // to ManagedThreadPool's pending list.
            ManagedThreadPool p = ManagedThreadPool.create("ad_thread_pool", threadCount, 6, 60,
                    TimeUnit.SECONDS, false, createHooks());
            // Lets even the two core threads end after 60 idle seconds, so an idle pool holds no
            // threads.
            p.allowCoreThreadTimeOut(true);

            return p;
        }

    }
}
