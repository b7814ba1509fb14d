/*
 * Drives the app under Robolectric with native graphics, either from JUnit or from a plain main.
 * launch builds SplashActivity and waits on its ad controller, then advances the main looper and
 * builds MainActivity from the intent the splash started. It taps the menu to reach the game view.
 * Each game view gets a BitmapHolder as its SurfaceHolder, so the frames its thread draws can be
 * snapshotted and written as PNG files. main exits with 0 only when every test passes.
 */
package com.sm.stormplane;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sm.stormplane.activity.MainActivity;
import com.sm.stormplane.activity.SplashActivity;
import com.sm.stormplane.ads.AdDisplayer;
import com.sm.stormplane.event.BaseGameView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android would: App from the manifest, then the
 * launcher activity. Walks splash, menu and game as a player would and writes a PNG of each screen
 * to target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // System.exit ends the JVM even while drawing threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        File dir = new File("target/screens");
        // mkdirs returns false for a directory that already exists, which is harmless here.
        dir.mkdirs();
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        say(splash, splash.getWindow().getDecorView());
        save(draw(splash.getWindow().getDecorView()), new File(dir, "1-splash.png"));
        // Reads the private field "adController" by reflection, so renaming that field breaks this
        // line.
        final AdDisplayer ads = ReflectionHelpers.getField(splash, "adController");
        // Passes hasLoadedAds and a 15000 limit to idleUntil and prints what it returns.
        System.out.println("ad for 1111 loaded: " + TestSupport.idleUntil(ads::hasLoadedAds, 15000));

        // Advances the paused main looper's clock by 4 s and runs the tasks that come due, so a
        // delayed start from the splash can fire before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("splash finished: " + splash.isFinishing());
        // The content frame's first child must be a BaseGameView, or the cast throws.
        BaseGameView menu = (BaseGameView) content(main);
        say(main, menu);
        save(frames(menu, 1000), new File(dir, "2-menu.png"));

        // Taps 60 px below the centre. The menu must react there for the game to replace it in the
        // content frame.
        touch(menu, menu.getWidth() / 2f, menu.getHeight() / 2f + 60);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.idleUntil(() -> content(main) != menu, 3000);
        // Calling surfaceDestroyed clears the menu's running flag and joins the thread that frames
        // started.
        menu.surfaceDestroyed(menu.getHolder());
        BaseGameView game = (BaseGameView) content(main);
        // True once hasLoadedAds turns false after the game appears.
        System.out.println("loaded ad taken and shown: " + !ads.hasLoadedAds());
        say(main, game);
        shadowOf(Looper.getMainLooper()).idle();
        BitmapHolder holder = new BitmapHolder(game.getWidth(), game.getHeight());
        game.surfaceCreated(holder);
        // ACTION_DOWN moves the player's centre near the bottom, while the UP that follows is
        // ignored by PlaneListener.
        touch(game, game.getWidth() / 2f, game.getHeight() - 60);
        // Two seconds give the game thread about 40 frames at 50 ms each before the snapshot.
        Thread.sleep(2000);
        save(holder.snapshot(), new File(dir, "3-game.png"));
        game.surfaceDestroyed(game.getHolder());
        System.out.println("screens written to " + dir.getPath());
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void say(Activity activity, View view) {
        System.out.println("on " + activity.getClass().getSimpleName() + ", view " + view.getClass().getSimpleName());
    }

    /**
     * Calls surfaceCreated as Android would when a surface appears, then sleeps, so frames drawn
     * in that time land in holder.
     */
    private static Bitmap frames(BaseGameView view, long millis) throws InterruptedException {
        BitmapHolder holder = new BitmapHolder(view.getWidth(), view.getHeight());
        view.surfaceCreated(holder);
        Thread.sleep(millis);
        return holder.snapshot();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp with metaState 0, which makes a single instant tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap draw(View view) {
        // createBitmap throws IllegalArgumentException for a zero width or height, so the view
        // must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
