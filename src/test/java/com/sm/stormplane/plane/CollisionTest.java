/*
 * Robolectric tests, drawing on native graphics, for how sprites made by SpriteFactory collide,
 * fire and move. place sets a sprite's private x and y fields through reflection. bullets reads
 * the gunship's private sprites list the same way, so each check sees the bullet set the gunship
 * holds at that moment. Each test builds its own sprites, and TestSupport.reset runs after every
 * test.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sm.stormplane.TestSupport;
import com.sm.stormplane.bullet.BaseBullet;
import com.sm.stormplane.bullet.BlueBullet;
import com.sm.stormplane.bullet.BossBullet;
import com.sm.stormplane.bullet.HellfireRedBullet;
import com.sm.stormplane.bullet.HellfireYellowBullet;
import com.sm.stormplane.bullet.PurpleBullet;
import com.sm.stormplane.bullet.SunParticleBullet;
import com.sm.stormplane.bullet.TriangleBullet;
import com.sm.stormplane.bullet.TwinBossBullet;
import com.sm.stormplane.pool.SpriteFactory;
import com.sm.stormplane.sprite.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollisionTest {
    /**
     * Resources of the Robolectric application, passed to every factory call below.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    /**
     * JUnit makes a new instance for each test method, so no factory is shared between tests.
     */
    private final SpriteFactory factory = new SpriteFactory();

    @After
    public void tearDown() throws Exception {
        // @After runs whether or not the test passed.
        TestSupport.reset();
    }

    /**
     * Writes the fields by name, so the sprite class must keep fields called x and y that can take
     * a boxed float, or ReflectionHelpers throws.
     */
    private static void place(Sprite sprite, float x, float y) {
        ReflectionHelpers.setField(sprite, "x", x);
        ReflectionHelpers.setField(sprite, "y", y);
    }

    /** Collisions: a blue bullet (x 96..104, y 184..200) hits on overlap and dies; only a small plane it passes next step counts from above. */
    @Test
    public void blueBulletHitsOverlapAndSmallPlaneItPasses() {
        BlueBullet bullet = (BlueBullet) factory.createBlueBullet(res);
        SmallPlane small = (SmallPlane) factory.createSmallPlane(res);
        MiddlePlane middle = (MiddlePlane) factory.createMiddlePlane(res);
        // Type 1 is what a blue bullet reports before any hit.
        assertEquals(1, bullet.getType());
        bullet.launch(0, 100, 200);
        // At x 104 the small plane lies beside the bullet's 96..104 span and 30 pixels above it,
        // so it doesn't count.
        place(small, 104, 170);
        assertFalse(bullet.collidesWith(small));
        // At y 60 the plane is too far above to be reached on the next step, so the bullet misses
        // and stays alive.
        place(small, 90, 60);
        assertFalse(bullet.collidesWith(small));
        assertTrue(bullet.isAlive());
        // At y 120 the plane lies within the next step's path, so the hit counts and kills the
        // bullet.
        place(small, 90, 120);
        assertTrue(bullet.collidesWith(small));
        assertFalse(bullet.isAlive());
        // A hit kills the bullet, so it is launched again before the middle-plane checks.
        bullet.launch(0, 100, 200);
        // A middle plane gets no look-ahead: at y 130 it misses and only the overlap at y 170
        // hits.
        place(middle, 80, 130);
        assertFalse(bullet.collidesWith(middle));
        place(middle, 80, 170);
        assertTrue(bullet.collidesWith(middle));
        assertFalse(bullet.isAlive());
    }

    /** PurpleBullet's two halves (x 76..88 and 112..124) hit apart, stay alive while one is left, and a double hit makes type 2. */
    @Test
    public void purpleBulletHalvesHitApart() {
        PurpleBullet bullet = (PurpleBullet) factory.createPurpleBullet(res);
        SmallPlane small = (SmallPlane) factory.createSmallPlane(res);
        MiddlePlane middle = (MiddlePlane) factory.createMiddlePlane(res);
        // Launched at (100, 300), the halves span x 76..88 and 112..124.
        bullet.launch(0, 100, 300);
        place(small, 60, 100);
        assertFalse(bullet.collidesWith(small));
        // At x 60 the plane reaches only the left half, so the bullet survives and keeps type 4.
        place(small, 60, 260);
        assertTrue(bullet.collidesWith(small));
        assertTrue(bullet.isAlive());
        assertEquals(4, bullet.getType());
        // The same position now misses, because the left half is already spent.
        assertFalse(bullet.collidesWith(small));
        // At x 110 the plane reaches the right half; with both halves spent the bullet dies, and
        // its type stays 4.
        place(small, 110, 320);
        assertTrue(bullet.collidesWith(small));
        assertFalse(bullet.isAlive());
        assertEquals(4, bullet.getType());
        bullet.launch(0, 100, 300);
        // At x 76 a middle plane covers both halves in one check, so the bullet dies with type 2.
        place(middle, 76, 260);
        assertTrue(bullet.collidesWith(middle));
        assertFalse(bullet.isAlive());
        assertEquals(2, bullet.getType());
    }

    /** Enemy fire and damage: gunship bullets kill an unshielded player; its bullets change at 700, 500, 150 health and turn to bombers once destroyed. */
    @Test
    public void gunshipFiresAndChangesBulletsAsItIsDamaged() {
        GunshipEnemy gunship = (GunshipEnemy) factory.createGunshipEnemy(res);
        PlayerPlane player = (PlayerPlane) factory.createPlayerPlane(res);
        // The bitmap's 320 by 480 size matches the screen size given to the gunship.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        gunship.setPlayer(player);
        gunship.setScreenSize(320, 480);
        player.setAlive(true);
        gunship.launch(1, 0, 0);
        place(gunship, 0, 0);
        gunship.draw(canvas);
        gunship.fire();
        // Index 0 of the private list holds the bullet that the first fire launched.
        BaseBullet shot = bullets(gunship).get(0);
        assertTrue(shot instanceof BossBullet && shot.isAlive());
        // Offsets of 6 and 36 from the shot put the player's centre over it, so checkHit sees an
        // overlap.
        player.setCenterX(shot.getX() + 6);
        player.setCenterY(shot.getY() + 36);
        player.setShielded(true);
        // With the shield up, checkHit returns false and the player lives; without it, checkHit
        // returns true and the player dies.
        assertFalse(gunship.checkHit(canvas));
        assertTrue(player.isAlive());
        player.setShielded(false);
        assertTrue(gunship.checkHit(canvas));
        assertFalse(player.isAlive());

        // The default set holds 5 bullets.
        assertEquals(5, bullets(gunship).size());
        // Damage of 300, then 200, 350 and 150 adds up to 1000 and crosses the 700, 500 and 150
        // thresholds in turn; each new set shows up after the next draw.
        gunship.damage(300);
        gunship.draw(canvas);
        assertEquals(16, bullets(gunship).size());
        assertTrue(bullets(gunship).get(0) instanceof SunParticleBullet);
        gunship.damage(200);
        gunship.draw(canvas);
        assertEquals(5, bullets(gunship).size());
        assertTrue(bullets(gunship).get(0) instanceof HellfireYellowBullet);
        gunship.damage(350);
        gunship.draw(canvas);
        assertEquals(6, bullets(gunship).size());
        assertTrue(bullets(gunship).get(0) instanceof HellfireRedBullet);
        gunship.damage(150);
        assertFalse(gunship.isTargetable());
        // After the last 150 the gunship can't be targeted; five more draws end it and leave 100
        // twin bullets.
        for (int i = 0; i < 5; i++) {
            gunship.draw(canvas);
        }
        assertFalse(gunship.isAlive());
        assertEquals(100, bullets(gunship).size());
        assertTrue(bullets(gunship).get(0) instanceof TwinBossBullet);

        // Launched again, it starts over with the default set, whose bullets know the screen.
        gunship.launch(1, 0, 0);
        assertEquals(5, bullets(gunship).size());
        place(gunship, 0, 0);
        gunship.draw(canvas);
        BaseBullet again = bullets(gunship).get(0);
        // Fire may not launch index 0 on every call, so it is retried up to 40 times; the cap
        // makes the test fail instead of looping forever.
        for (int i = 0; i < 40 && !again.isAlive(); i++) {
            gunship.fire();
        }
        assertTrue(again instanceof BossBullet && again.isAlive());
        // The bullet survives a draw on the 320 by 480 canvas.
        again.draw(canvas);
        assertTrue(again.isAlive());
    }

    /** The gunship's hellfire, triangle and twin bullets start two heights below the launcher, whatever its x. */
    @Test
    public void bossBulletsStartBelowTheLauncher() {
        BaseBullet[] all = {(BaseBullet) factory.createHellfireRedBullet(res), (BaseBullet) factory.createHellfireYellowBullet(res),
                (BaseBullet) factory.createTriangleBullet(res), (BaseBullet) factory.createTwinBossBullet(res)};
        for (BaseBullet bullet : all) {
            // Each bullet is launched at x 20, y 300.
            bullet.launch(0, 20, 300);
            // The start y should be 300 plus twice the bullet's height, so a 16-pixel bullet
            // starts at 332; the 0.01 tolerance allows for float rounding.
            assertEquals(300 + 2 * bullet.getHeight(), bullet.getY(), 0.01f);
        }
        assertTrue(all[2] instanceof TriangleBullet);
    }

    /** The boss sways at most a pixel a step as it comes down, at every level. */
    @Test
    public void bossSwaysGentlyAsItComesDown() {
        // A new boss for each of levels 1 to 5, so no movement state carries from one level to the
        // next.
        for (int level = 1; level <= 5; level++) {
            BossPlane boss = (BossPlane) factory.createBossPlane(res);
            boss.setScreenSize(320, 4800);
            boss.launch(level, 0, 0);
            for (int i = 0; i < 200; i++) {
                float x = boss.getX();
                boss.move();
                // A delta of 1.0001 allows a one-pixel step plus float error.
                assertEquals(x, boss.getX(), 1.0001f);
            }
        }
    }

    /**
     * Each call reads the field again instead of keeping a reference.
     */
    private static List<BaseBullet> bullets(GunshipEnemy gunship) {
        return ReflectionHelpers.getField(gunship, "sprites");
    }
}
