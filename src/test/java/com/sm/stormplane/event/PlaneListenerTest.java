/*
 * Runs PlaneListener, the game view that MainActivity shows on message 7, frame by frame on the
 * test thread. startGame stops and joins the view's own thread, then sets the flag back to true
 * with no thread running, so frames come only from the test's drawFrame calls. It swaps in a
 * Random whose nextInt returns bound - 1. Tests place sprites and change their state directly,
 * call drawFrame, and read score, level, lives and the kill counts kept in the game_config
 * preferences.
 */
package com.sm.stormplane.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sm.stormplane.BitmapHolder;
import com.sm.stormplane.TestSupport;
import com.sm.stormplane.activity.MainActivity;
import com.sm.stormplane.ads.AdDisplayer;
import com.sm.stormplane.bullet.BaseBullet;
import com.sm.stormplane.bullet.BlueBullet;
import com.sm.stormplane.bullet.PurpleBullet;
import com.sm.stormplane.bullet.RedBullet;
import com.sm.stormplane.plane.BossPlane;
import com.sm.stormplane.plane.EnemyPlane;
import com.sm.stormplane.plane.GunshipEnemy;
import com.sm.stormplane.plane.MiddlePlane;
import com.sm.stormplane.plane.PlayerPlane;
import com.sm.stormplane.plane.SmallPlane;
import com.sm.stormplane.sprite.BulletGoodsA;
import com.sm.stormplane.sprite.BulletGoodsB;
import com.sm.stormplane.sprite.LifeGoods;
import com.sm.stormplane.sprite.MissileGoods;
import com.sm.stormplane.sprite.Sprite;
import com.sm.stormplane.sprite.WanderingGoods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaneListenerTest {
    private MainActivity main;
    private PlaneListener game;
    private PlayerPlane player;
    /**
     * The game's own list, not a copy, so changes show here at once.
     */
    private List<EnemyPlane> enemies;
    /**
     * A separate canvas for checkHits, apart from the view's holder.
     */
    private Canvas canvas;

    @Before
    public void startGame() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        MainActivity.start(ctx, new AdDisplayer(ctx, 1111));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // With no ad loaded, message 7 switches straight to the game view.
        main.getHandler().sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        game = (PlaneListener) content();
        game.surfaceCreated(new BitmapHolder(game.getWidth(), game.getHeight()));
        // Joining before changing anything means no frame runs alongside the test.
        game.setThreadFlag(false);
        game.thread.join();
        game.setThreadFlag(true);
        // No goods come in by chance; the tests bring them.
        ReflectionHelpers.setField(game, "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        });
        player = field("player");
        enemies = field("enemies");
        canvas = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the loop flag before the SDK state is reset.
        game.setThreadFlag(false);
        TestSupport.reset();
    }

    /** The plane follows the finger, fires, small planes come in, and shooting one down scores. */
    @Test
    public void playerShootsDownAnIncomingPlane() {
        touch(100, 300);
        assertEquals(100f, player.getCenterX(), 0f);
        assertEquals(300f, player.getCenterY(), 0f);
        game.drawFrame();
        boolean fired = false;
        for (BaseBullet b : bullets()) {
            // A bullet fired at x 100 is centred on it; with width 10, its x is 95.
            fired |= b.isAlive() && b.getX() == 100 - b.getWidth() / 2;
        }
        assertTrue(fired);
        assertTrue(first(SmallPlane.class).isAlive());
        // At most 300 frames, ending at the first score. Each frame the player moves 60 px above
        // the bottom, under the chosen target.
        for (int i = 0; i < 300 && (int) field("score") == 0; i++) {
            SmallPlane target = null;
            for (EnemyPlane e : enemies) {
                // A larger y is lower on screen, so the target is the lowest live small plane that
                // is still more than 150 px above the bottom.
                if (e instanceof SmallPlane && e.isAlive() && !e.isDying() && e.getY() < game.getHeight() - 150
                        && (target == null || e.getY() > target.getY())) {
                    target = (SmallPlane) e;
                }
            }
            if (target != null) {
                touch(target.getX() + target.getWidth() / 2, game.getHeight() - 60);
            }
            game.drawFrame();
        }
        int score = field("score");
        assertTrue(score >= 100);
        // Each small-plane kill adds 100 and counts once under code 2; a score of 200 means two
        // kills.
        assertEquals(score / 100, kills(2));
    }

    /** Damage and scoring: a bullet deals its type as damage; a kill scores once, with kill codes 2-5 counted by GameConfig.track. */
    @Test
    public void killsScoreOnceWithTheirCodes() {
        touch(160, 400);
        player.setWeapon(PlayerPlane.NORMAL_WEAPON);
        MiddlePlane middle = first(MiddlePlane.class);
        middle.launch(2, 0, 0);
        // One normal hit must leave the middle plane still targetable.
        shoot(middle);
        assertTrue(middle.isTargetable());
        // 38 damage leaves the middle plane one hit from dying; that hit scores 300.
        middle.damage(38);
        shoot(middle);
        assertTrue(middle.isDying());
        assertEquals(300, (int) field("score"));
        // A hit on a dying plane scores nothing more.
        shoot(middle);
        assertEquals(300, (int) field("score"));

        SmallPlane small = first(SmallPlane.class);
        small.launch(1, 0, 0);
        shoot(small);
        BossPlane boss = field("bossPlane");
        boss.launch(3, 0, 0);
        boss.damage(119);
        shoot(boss);
        GunshipEnemy gunship = field("gunship");
        gunship.launch(4, 0, 0);
        gunship.damage(999);
        shoot(gunship);
        // 3200 is 300 for the middle plane, 100 for the small one, 800 for the boss (see the
        // missile test) and so 2000 for the gunship.
        assertEquals(3200, (int) field("score"));
        // 3200 holds one full 2000, which lifts level 1 to level 2.
        assertEquals(2, (int) field("level"));
        for (int code = 2; code <= 5; code++) {
            assertEquals(1, kills(code));
        }
    }

    /** Levels: each 2000 points raise the level (up to 5); middle planes join at 2, the boss at 3, the gunship at 4. */
    @Test
    public void risingLevelsBringNewKinds() {
        // Moves the player far off the screen, so its body and bullets meet no enemy.
        touch(-500, -500);
        game.drawFrame();
        BossPlane boss = field("bossPlane");
        GunshipEnemy gunship = field("gunship");
        assertTrue(first(SmallPlane.class).isAlive());
        assertFalse(first(MiddlePlane.class).isAlive() || boss.isAlive() || gunship.isAlive());
        game.addScore(2000);
        game.drawFrame();
        for (EnemyPlane e : enemies) {
            // At level 2, every enemy except the boss and the gunship is alive.
            assertEquals(!(e instanceof BossPlane || e instanceof GunshipEnemy), e.isAlive());
        }
        assertEquals(2, first(MiddlePlane.class).level);
        game.addScore(2000);
        game.drawFrame();
        assertTrue(boss.isAlive());
        assertEquals(3, boss.level);
        assertFalse(gunship.isAlive());
        game.addScore(2000);
        game.drawFrame();
        assertTrue(gunship.isAlive());
        assertEquals(4, gunship.level);
        // 26000 points would be well past level 5, but the level stops at 5.
        game.addScore(20000);
        assertEquals(5, (int) field("level"));
    }

    /** Goods: A gives the bomb weapon, B the plasma one, for 15 s; life adds a life; the missile destroys and scores every enemy on screen. */
    @Test
    public void goodsGiveWeaponsLivesAndMissiles() {
        touch(160, 240);
        take(BulletGoodsA.class);
        // Goods A: six purple bullets.
        assertBullets(PurpleBullet.class, 6);
        take(BulletGoodsB.class);
        assertBullets(RedBullet.class, 4);
        // Moving powerStart back 16 s puts the weapon past its 15 s, so the next frame returns to
        // four blue bullets.
        player.setPowerStart(System.currentTimeMillis() - 16000);
        frame();
        assertBullets(BlueBullet.class, 4);
        take(LifeGoods.class);
        // Three starting lives plus one.
        assertEquals(4, (int) field("lives"));

        MiddlePlane middle = first(MiddlePlane.class);
        middle.launch(2, 0, 0);
        // Both are placed near the top of the screen, so the missile finds them on screen.
        place(middle, 20, 100);
        BossPlane boss = field("bossPlane");
        boss.launch(3, 0, 0);
        place(boss, 200, 20);
        int score = field("score");
        take(MissileGoods.class);
        assertTrue(middle.isDying() && boss.isDying());
        // 1100 is the middle plane's 300 plus the boss's 800.
        assertEquals(score + 1100, (int) field("score"));
        assertEquals(1, kills(3));
        assertEquals(1, kills(4));
        // frame() keeps the small planes out of play, so code 2 stays at 0.
        assertEquals(0, kills(2));
    }

    /** Lives: ramming an enemy costs a life after the explosion and the plane returns; the last life lost sends message 8 and the score screen shows the score. */
    @Test
    public void lastLifeLostOpensTheScore() throws Exception {
        game.addScore(1234);
        // Three rams, counting the remaining lives down from 2 to 0.
        for (int lives = 2; lives >= 0; lives--) {
            touch(160, 300);
            // The plane returns flashing (flashFor, on its own thread): rams during the flash miss.
            for (int i = 0; i < 500 && player.isAlive(); i++) {
                // The first try comes at once and later ones come 1 ms apart, so the flash can end
                // in real time; there are at most 500 tries.
                Thread.sleep(i == 0 ? 0 : 1);
                SmallPlane small = first(SmallPlane.class);
                small.launch(1, 0, 0);
                // The small plane's corner at (145, 250) puts it over the player centred at (160,
                // 300).
                place(small, 145, 250);
                game.drawFrame();
            }
            assertFalse(player.isAlive());
            int frames = 0;
            // Counts frames until the life goes, capped at 10.
            while ((int) field("lives") > lives && frames < 10) {
                game.drawFrame();
                frames++;
            }
            // The explosion lasts exactly five frames before the life is lost.
            assertEquals(5, frames);
            assertEquals(lives, (int) field("lives"));
            assertEquals(lives > 0, player.isAlive());
            assertEquals(lives > 0, game.running);
        }
        assertEquals(game.getWidth() / 2f, player.getCenterX(), 0f);
        // Idling delivers message 8, sent when the last life was lost.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = content();
        assertTrue(shown instanceof ScoreView);
        assertEquals(String.valueOf((int) field("score")), ReflectionHelpers.getField(shown, "subtitleText"));
    }

    private View content() {
        return ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    private <T> T field(String name) {
        return ReflectionHelpers.getField(game, name);
    }

    private void touch(float x, float y) {
        // Event time 0; the event goes to onTouchEvent directly, skipping the view's dispatch.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void place(Sprite sprite, float x, float y) {
        // x and y are the top-left corner, as the centring in shoot shows.
        ReflectionHelpers.setField(sprite, "x", x);
        ReflectionHelpers.setField(sprite, "y", y);
    }

    private <T extends EnemyPlane> T first(Class<T> kind) {
        for (EnemyPlane e : enemies) {
            // Skips dying planes, so a plane from an earlier kill is not picked; returns null if
            // none is found.
            if (kind.isInstance(e) && !e.isDying()) {
                return kind.cast(e);
            }
        }
        return null;
    }

    private int kills(int code) {
        // For example, code 2 reads event_2_0, and gets 0 if it was never written.
        return main.getSharedPreferences("game_config", Context.MODE_PRIVATE).getInt("event_" + code + "_0", 0);
    }

    private List<BaseBullet> bullets() {
        return ReflectionHelpers.getField(player, "bullets");
    }

    private void assertBullets(Class<?> kind, int count) {
        assertEquals(count, bullets().size());
        for (BaseBullet b : bullets()) {
            assertTrue(kind.isInstance(b));
        }
    }

    // One of the plane's bullets flies into the target, which waits 100 px above the plane.
    private void shoot(EnemyPlane target) {
        // Forced true so the target counts as on screen for the hit check.
        ReflectionHelpers.setField(target, "onScreen", true);
        // Centred over the plane, 100 px above its centre.
        place(target, player.getCenterX() - target.getWidth() / 2, player.getCenterY() - 100);
        player.launch();
        // Only this target is checked, not the game's enemy list.
        player.checkHits(canvas, Collections.<EnemyPlane>singletonList(target));
    }

    // A frame with the small planes sent off the bottom, so none is in play.
    private void frame() {
        for (EnemyPlane e : enemies) {
            if (e instanceof SmallPlane) {
                e.setAlive(true);
                // Set alive and placed 100 px below the bottom edge.
                place(e, 0, game.getHeight() + 100);
            }
        }
        game.drawFrame();
    }

    // The goods item comes in right onto the plane.
    private void take(Class<? extends WanderingGoods> kind) {
        List<WanderingGoods> goods = field("goods");
        for (WanderingGoods item : goods) {
            if (kind.isInstance(item)) {
                item.launch(0, 0, 0);
                // The item's top-left sits 8 px inside the plane's top-left.
                place(item, player.getX() + 8, player.getY() + 8);
                frame();
                // Taking the item must end it within that one frame.
                assertFalse(item.isAlive());
            }
        }
    }
}
