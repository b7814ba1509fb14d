/*
 * Runs one game session on the drawing thread. surfaceCreated loads every sprite and starts the
 * thread. run calls drawFrame on a fixed beat, and each frame relaunches dead enemies, lets the
 * boss and gunship fire, tests collisions, spawns and applies goods, and plays out the player's
 * death. Score, level and lives are changed only from frame code and from the public addScore. The
 * player gets this view as its listener. Touch events arrive on the UI thread and only move the
 * player's centre.
 */
package com.sm.stormplane.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sm.stormplane.R;
import com.sm.stormplane.config.GameConfig;
import com.sm.stormplane.plane.BossPlane;
import com.sm.stormplane.plane.EnemyPlane;
import com.sm.stormplane.plane.GunshipEnemy;
import com.sm.stormplane.plane.MiddlePlane;
import com.sm.stormplane.plane.PlayerPlane;
import com.sm.stormplane.plane.SmallPlane;
import com.sm.stormplane.pool.SpriteFactory;
import com.sm.stormplane.sprite.BulletGoodsA;
import com.sm.stormplane.sprite.LifeGoods;
import com.sm.stormplane.sprite.MissileGoods;
import com.sm.stormplane.sprite.Sprite;
import com.sm.stormplane.sprite.WanderingGoods;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The game. Its thread draws a frame every 50 ms. The level (1 to 5) rises by one every 2000
 * points; small planes come at level 1, middle planes from 2, the boss from 3 and the gunship
 * from 4. Losing the last of three lives sends message 8 with the score.
 */
@SuppressLint("ViewConstructor")
public class PlaneListener extends BaseGameView {

    private Bitmap backgroundBitmap;
    private PlayerPlane player;
    private BossPlane bossPlane;
    private GunshipEnemy gunship;
    private List<EnemyPlane> enemies;
    private List<WanderingGoods> goods;
    private Random random = new Random();

    private int score;
    private int level = 1;
    private int lives = 3;
    /**
     * Counts the frames drawn since the player died. At 6 frames, about 300 ms at 50 ms per frame,
     * loseLife runs.
     */
    private int explosionFrames;

    public PlaneListener(Context context, GameConfig gameConfig) {
        super(context, gameConfig);
        paint.setColor(Color.WHITE);
        paint.setTextSize(30f);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Super goes first so that viewWidth, viewHeight and surfaceHolder are set before
        // loadResources scales with them, and running is true before the thread's loop checks it.
        super.surfaceCreated(surfaceHolder);
        loadResources();
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Super joins the drawing thread first, so no frame is still drawing the bitmaps that
        // releaseResources recycles.
        super.surfaceDestroyed(surfaceHolder);
        releaseResources();
    }

    /**
     * Returning true consumes ACTION_DOWN, which Android requires before it delivers the
     * ACTION_MOVE events that drag the plane.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The plane's centre follows the finger.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            player.setCenterX(event.getX());
            player.setCenterY(event.getY());
        }
        return true;
    }

    @Override
    public void loadResources() {
        Resources res = getResources();
        backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_01);
        // Stretches the background to fill the view. For example, a 1080 px wide view over a 540
        // px bitmap gives scaleX 2.0.
        scaleX = viewWidth / backgroundBitmap.getWidth();
        scaleY = viewHeight / backgroundBitmap.getHeight();

        SpriteFactory factory = new SpriteFactory();
        player = (PlayerPlane) factory.createPlayerPlane(res);
        player.setListener(this);
        player.setAlive(true);
        bossPlane = (BossPlane) factory.createBossPlane(res);
        bossPlane.setPlayer(player);
        gunship = (GunshipEnemy) factory.createGunshipEnemy(res);
        gunship.setPlayer(player);

        // The list holds the small planes, then the middle planes, then the boss and the gunship.
        // The boss and the gunship are also kept in their own fields so that drawFrame can call
        // fire on them.
        enemies = new ArrayList<>();
        for (int i = 0; i < SmallPlane.maxCount; i++) {
            enemies.add((SmallPlane) factory.createSmallPlane(res));
        }
        for (int i = 0; i < MiddlePlane.maxCount; i++) {
            enemies.add((MiddlePlane) factory.createMiddlePlane(res));
        }
        enemies.add(bossPlane);
        enemies.add(gunship);

        // Four goods, one of each kind, so drawFrame's random index picks each kind with equal
        // chance.
        goods = new ArrayList<>();
        goods.add((WanderingGoods) factory.createMissileGoods(res));
        goods.add((WanderingGoods) factory.createLifeGoods(res));
        goods.add((WanderingGoods) factory.createBulletGoodsA(res));
        goods.add((WanderingGoods) factory.createBulletGoodsB(res));

        // Sizes go to the sprites after they are created, using the values super.surfaceCreated
        // stored.
        player.setScreenSize(viewWidth, viewHeight);
        for (Sprite sprite : enemies) {
            sprite.setScreenSize(viewWidth, viewHeight);
        }
        for (Sprite sprite : goods) {
            sprite.setScreenSize(viewWidth, viewHeight);
        }
    }

    @Override
    public void releaseResources() {
        // The check keeps a second releaseResources from recycling the background twice.
        if (!backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        player.recycle();
        for (Sprite sprite : enemies) {
            sprite.recycle();
        }
        for (Sprite sprite : goods) {
            sprite.recycle();
        }
    }

    @Override
    public void drawFrame() {
        try {
            // lockCanvas gives null while no surface is ready. The frame is then skipped, and
            // finally does not unlock, because canvas is null.
            canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // Save and restore keep the scale on the background alone, so enemies, goods, the
            // player and the score draw in view pixels.
            canvas.save();
            canvas.scale(scaleX, scaleY, 0, 0);
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
            canvas.restore();

            // Dead enemies of the kinds the level allows come back at the current level.
            for (EnemyPlane enemy : enemies) {
                // kind gives the first level a kind appears at. At level 2, small and middle
                // planes relaunch, while the boss (3) and the gunship (4) stay down.
                if (!enemy.isAlive() && level >= kind(enemy)) {
                    enemy.launch(level, 0, 0);
                }
                enemy.draw(canvas);
            }
            if (bossPlane.isAlive()) {
                bossPlane.fire();
            }
            if (gunship.isAlive()) {
                gunship.fire();
            }
            // A flashing player cannot be hit. The first touching targetable enemy kills the
            // player, and break stops the search.
            if (player.isAlive() && !player.isFlashing()) {
                for (EnemyPlane enemy : enemies) {
                    if (enemy.isTargetable() && enemy.collidesWith(player)) {
                        player.setAlive(false);
                        break;
                    }
                }
            }

            // Now and then one of the goods not in play comes in.
            if (random.nextInt(100) == 0) {
                WanderingGoods item = goods.get(random.nextInt(goods.size()));
                if (!item.isAlive()) {
                    item.launch(0, 0, 0);
                }
            }
            for (WanderingGoods item : goods) {
                item.draw(canvas);
                // Only an item in play and a living player count, so a dead player collects
                // nothing.
                if (item.isAlive() && player.isAlive() && item.collidesWith(player)) {
                    applyGoods(item);
                }
            }

            // The first dead frame starts the explosion and resets the counter. Every dead frame
            // then adds one.
            if (!player.isAlive()) {
                if (!player.isExploding()) {
                    player.setExploding(true);
                    explosionFrames = 0;
                }
                explosionFrames++;
            }
            player.draw(canvas);
            if (player.isAlive()) {
                player.launch();
            }
            player.checkHits(canvas, enemies);
            player.resetPowerUp();
            // Counting frames 1 to 6 after death, the sixth calls loseLife, which clears exploding
            // so this check does not repeat.
            if (player.isExploding() && explosionFrames >= 6) {
                loseLife();
            }

            canvas.drawText(String.valueOf(score), 10, 40, paint);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    // 1 small, 2 middle, 3 boss, 4 gunship: the first level of each kind, and one less than its
    // kill code.
    private int kind(EnemyPlane enemy) {
        if (enemy instanceof SmallPlane) {
            return 1;
        } else if (enemy instanceof MiddlePlane) {
            return 2;
        } else if (enemy instanceof BossPlane) {
            return 3;
        }
        return 4;
    }

    /**
     * Life goods add a life with no upper limit. Missile goods destroy every targetable enemy,
     * scoring and recording each one. Anything else, here the two bullet goods, powers the player
     * from now with bomb (A) or plasma (B) weapons.
     */
    private void applyGoods(WanderingGoods item) {
        if (item instanceof LifeGoods) {
            lives++;
        } else if (item instanceof MissileGoods) {
            for (EnemyPlane enemy : enemies) {
                if (enemy.isTargetable()) {
                    enemy.damage(Integer.MAX_VALUE);
                    addScore(enemy.getScore());
                    // The kill code is kind plus one, so a small plane records code 2 and the
                    // gunship code 5.
                    recordKill(kind(enemy) + 1);
                }
            }
        } else {
            player.setPowered(true);
            player.setPowerStart(System.currentTimeMillis());
            player.setWeapon(item instanceof BulletGoodsA ? PlayerPlane.BOMB_WEAPON : PlayerPlane.PLASMA_WEAPON);
        }
    }

    private void loseLife() {
        lives--;
        // With lives left, the player comes back alive at once and flashes for 2000 ms, during
        // which collisions are skipped.
        if (lives > 0) {
            player.setExploding(false);
            player.setScreenSize(viewWidth, viewHeight);
            player.setAlive(true);
            // flashFor sleeps, so it runs on a thread of its own.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.flashFor(2000);
                }
            }).start();
        } else {
            // Clearing running ends run's loop after this frame returns. The score travels as arg1
            // of message 8.
            running = false;
            messenger.getHandler().obtainMessage(8, score, 0).sendToTarget();
        }
    }

    public void addScore(int points) {
        score += points;
        // For example, a score of 4500 gives 4500 / 2000 + 1 = 3. Every score from 8000 up stays
        // at level 5.
        level = Math.min(5, score / 2000 + 1);
    }

    public void recordKill(int code) {
        // Each kill counts under its code with value 0, for example "event_2_0" for a small plane.
        eventTracker.track(code, 0);
    }

    @Override
    public void run() {
        // Times each frame and sleeps for the rest of 50 ms. A 20 ms frame sleeps 30 ms, and a
        // frame of 50 ms or more goes on with no sleep.
        while (running) {
            long passTime = System.currentTimeMillis();
            drawFrame();
            passTime = System.currentTimeMillis() - passTime;
            if (passTime < 50) {
                try {
                    Thread.sleep(50 - passTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
