/*
 * Drives MainActivity end to end under Robolectric. launch starts it through MainActivity.start
 * with a given AdDisplayer and builds the activity from the intent that start sent. draw gives the
 * shown BaseGameView a BitmapHolder, and touch taps button rows whose positions come from the
 * button bitmap's height. Tests read the activity's handler for messages 7, 8 and 9 and check
 * which view is the content. Every drawn view is recorded, so tearDown can destroy its surface
 * before TestSupport.reset clears the SDK singletons.
 */
package com.sm.stormplane.activity;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sm.stormplane.BitmapHolder;
import com.sm.stormplane.R;
import com.sm.stormplane.TestSupport;
import com.sm.stormplane.ads.AdDisplayer;
import com.sm.stormplane.event.BaseGameView;
import com.sm.stormplane.event.PlaneListener;
import com.sm.stormplane.event.ScoreView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.Function;
import org.robolectric.util.ReflectionHelpers;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity is instrumented so that its System.exit throws instead of ending the JVM (and its clock is Robolectric's). */
@RunWith(MainActivityTest.ExitRunner.class)
@Config(instrumentedPackages = "com.sm.stormplane.activity.MainActivity")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Views given a BitmapHolder by draw; tearDown calls surfaceDestroyed on each one.
     */
    private final List<BaseGameView> drawn = new ArrayList<>();
    /**
     * Ad callbacks in arrival order, for the start test.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Set by launch, or directly by the recreate test; the helpers below need it set.
     */
    private MainActivity main;

    public static class ExitRunner extends RobolectricTestRunner {
        public ExitRunner(Class<?> c) throws InitializationError {
            super(c);
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            // Copied into a list because super returns a Collection; the default interceptors are
            // kept.
            List<Interceptor> all = new ArrayList<>(super.findInterceptors());
            all.add(new ExitInterceptor());
            return all;
        }
    }

    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            // Matches calls to System.exit in instrumented code.
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            // Robolectric's reflective path: the boxed status arrives as args[0].
            return (c, self, args) -> {
                exit((Integer) args[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // Robolectric's method-handle path. The static exit below must match the intercepted
            // call's type, an int argument with a void result.
            return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
        }

        static void exit(int status) {
            // Throwing stops the activity's code at the exit call while the JVM goes on. The
            // status is read back from the message, for example "exit 0".
            throw new SecurityException("exit " + status);
        }
    }

    @After
    public void tearDown() throws Exception {
        for (BaseGameView v : drawn) {
            v.surfaceDestroyed(v.getHolder());
        }
        TestSupport.reset();
    }

    private void launch(AdDisplayer ads) {
        MainActivity.start(app, ads);
        // getNextStartedActivity returns the intent that start sent, so the activity is built
        // exactly as start asked.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private View content() {
        // Child 0 of android.R.id.content is the view most recently passed to setContentView.
        return ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    private BaseGameView draw() {
        BaseGameView v = (BaseGameView) content();
        // The holder is sized to the laid-out view. surfaceCreated is called by hand because that
        // is how the view gets a holder with a canvas.
        v.surfaceCreated(new BitmapHolder(v.getWidth(), v.getHeight()));
        drawn.add(v);
        return v;
    }

    // Touches the shown view at button row 0 (start), 1 (exit) or a fraction between; true if it sent what.
    private boolean touch(float dx, float row, int what) {
        View v = content();
        // The button height in pixels, decoded from the drawable; the rows are spaced in units of
        // it.
        float bh = BitmapFactory.decodeResource(app.getResources(), R.drawable.button).getHeight();
        long t = SystemClock.uptimeMillis();
        // Row 0 is 1.5 button heights below the centre, and each further row is one height plus 40
        // px lower. With bh 100 and a view 800 high, row 0 is at y 550 and row 1 at y 690. dx
        // moves x away from the centre.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f + dx,
                v.getHeight() / 2f + 1.5f * bh + row * (bh + 40), 0));
        // Checked before idling, because idling handles the message and removes it from the queue.
        boolean sent = main.getHandler().hasMessages(what);
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    private boolean back() {
        // Sent straight to the activity, so the return value says whether the press was handled.
        return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static boolean stopped(BaseGameView v) throws InterruptedException {
        // The view's private drawing thread, read by reflection. It is joined for at most 2 s, so
        // false means the thread was still alive then.
        Thread t = ReflectionHelpers.getField(v, "thread");
        t.join(2000);
        return !t.isAlive();
    }

    /** Start shows the loaded ad first; its close sends message 7 and the game starts. */
    @Test
    public void startShowsTheLoadedAdThenTheGame() throws Exception {
        // Records the view that was on screen when the ad showed, and the close. super.onAdClosed2
        // keeps the base class's close handling.
        AdDisplayer ads = new AdDisplayer(app, 1111) {
            @Override
            protected void onAdShown() {
                seen.add("shown on " + content().getClass().getSimpleName());
            }

            @Override
            protected void onAdClosed2() {
                seen.add("closed");
                super.onAdClosed2();
            }
        };
        launch(ads);
        ads.loadAd(main);
        // Loading runs on other threads, so the main looper is idled until an ad is ready, for up
        // to 10 s.
        assertTrue(TestSupport.idleUntil(ads::hasLoadedAds, 10000));
        draw();
        // Message 7 must be queued at once, but the game view takes the menu's place only after
        // the ad closes, hence the wait below.
        assertTrue(touch(0, 0, 7));
        assertTrue(TestSupport.idleUntil(() -> content() instanceof PlaneListener, 5000));
        assertEquals(Arrays.asList("shown on PlaneGameView", "closed"), seen);
        // Showing used up the loaded ad.
        assertFalse(ads.hasLoadedAds());
    }

    /** Touches off the buttons send nothing; exit sends message 9, which stops the menu and finishes. */
    @Test
    public void menuIgnoresTouchesOffTheButtonsAndExits() throws Exception {
        launch(new AdDisplayer(app, 1111));
        BaseGameView menu = draw();
        menu.surfaceCreated(new BitmapHolder(menu.getWidth(), menu.getHeight()));
        // A dx of minus half the width plus 2 lands 2 px from the left edge, at the height of the
        // start row.
        assertFalse(touch(-content().getWidth() / 2f + 2, 0, 7));
        // Halfway between the rows, neither 7 nor 9 may be queued.
        assertFalse(touch(0, 0.5f, 7) || main.getHandler().hasMessages(9));
        // Two rows up lies above the start button.
        assertFalse(touch(0, -2, 7));
        assertSame(menu, content());
        assertFalse(main.isFinishing());
        assertTrue(touch(0, 1, 9));
        assertTrue(main.isFinishing());
        assertTrue(stopped(menu));
    }

    /** The score screen shows arg1; its start (no ad loaded) plays again, its exit finishes. */
    @Test
    public void scoreScreenPlaysAgainOrExits() throws Exception {
        launch(new AdDisplayer(app, 1111));
        // arg1 carries the score that the score screen shows.
        main.getHandler().obtainMessage(8, 1234, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        ScoreView score = (ScoreView) content();
        assertEquals("1234", ReflectionHelpers.getField(score, "subtitleText"));
        draw();
        // With no ad loaded, start reaches the game within the same idle, with no wait.
        assertTrue(touch(0, 0, 7));
        assertTrue(content() instanceof PlaneListener);

        main.getHandler().obtainMessage(8, 56, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // A second message 8 builds a new ScoreView rather than reusing the first one.
        assertNotSame(score, content());
        assertEquals("56", ReflectionHelpers.getField(content(), "subtitleText"));
        BaseGameView again = draw();
        assertTrue(touch(0, 1, 9));
        assertTrue(main.isFinishing());
        assertTrue(stopped(again));
    }

    /** A score screen shown straight over the menu stops drawing too when the player exits. */
    @Test
    public void exitFromScoreOverTheMenuStopsBoth() throws Exception {
        launch(new AdDisplayer(app, 1111));
        BaseGameView menu = draw();
        // The score view replaces the menu while the menu's surface is still live, so both views
        // hold holders.
        main.getHandler().obtainMessage(8, 10, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        BaseGameView score = draw();
        assertTrue(touch(0, 1, 9));
        assertTrue(stopped(menu));
        assertTrue(stopped(score));
    }

    /** Once the screen is made anew (the ad controller released), start goes straight to the game. */
    @Test
    public void startAfterTheScreenIsRecreatedPlays() throws Exception {
        MainActivity.start(app, new AdDisplayer(app, 1111));
        // recreate tears the activity down and builds it again from the same intent.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().recreate().get();
        draw();
        assertTrue(touch(0, 0, 7));
        assertTrue(content() instanceof PlaneListener);
    }

    /** A first back press (or one 2 s later) shows back_press_dec; one within 2 s finishes and exits with 0. */
    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        // Aligns Robolectric's wall clock with the real one before launch; idleFor below moves it
        // forward.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        launch(new AdDisplayer(app, 1111));
        String dec = app.getString(R.string.back_press_dec);
        assertTrue(back());
        assertEquals(dec, ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past the 2 s window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        // Cleared so the next assertion passes only on a new toast.
        ShadowToast.reset();
        assertTrue(back());
        assertEquals(dec, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1999 ms is still inside the window, so this press quits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        try {
            // The exit throws out of back() through ExitInterceptor, so back() never returns a
            // value here.
            back();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        // Finishing was requested before the exit call threw.
        assertTrue(main.isFinishing());
    }
}
