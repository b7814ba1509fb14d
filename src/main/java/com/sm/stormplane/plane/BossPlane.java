/*
 * An enemy plane that drops from above the top edge with a slight sideways sway, owns a pool of
 * three bullets and checks those bullets against the player. draw drives each tick: it clips one
 * row of a five-row sprite sheet, calls move (which sets started) and then checkBulletHits, which
 * draws live bullets and kills the player on contact. fire is separate and launches nothing until
 * move has run at least once. setPlayer must be called before the first draw, because
 * checkBulletHits reads player without a null check. While dying, draw plays the explosion rows
 * instead and then marks the plane dead.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.bullet.BaseBullet;
import com.sm.stormplane.bullet.BigPlaneBullet;
import com.sm.stormplane.pool.SpriteFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Large enemy plane that fires bullets at the player.
 */
public class BossPlane extends EnemyPlane {
    private Bitmap bitmap;
    /** Ticks counted since the last shot. */
    private int fireTimer;

    /** Whether the Boss is traveling across the screen. */
    private boolean started;

    /** List of instantiated bullets. */
    private List<BaseBullet> bullets;

    /** The player's ship. Needs to reference in order to check for collisions. */
    private PlayerPlane player;

    /** Number of launches after which spawnIndex wraps to zero. */
    public static int spawnCycle = 10;
    /**
     * Shared by every boss: each launch adds one, and it wraps to 0 on reaching spawnCycle, so it
     * stays in 0 to spawnCycle-1.
     */
    private static int spawnIndex = 0;

    public BossPlane(Resources resources) {
        super(resources);
        score = 800;
        // Starting at 1 means the first fire call after the boss starts shoots at once.
        fireTimer = 1;
        bullets = new ArrayList<>();
        SpriteFactory factory = new SpriteFactory();
        // A fixed pool, so at most three of this boss's bullets are in flight; fire skips its shot
        // when all three are alive.
        for (int i = 0; i < 3; i++) {
            bullets.add((BigPlaneBullet) factory.createBigPlaneBullet(resources));
        }
    }

    // Places the boss above the top edge at a random x.
    @Override
    public void launch(int level, float x, float y){
        super.launch(level, x, y);
        speed = 3;
        maxHealth = 120;
        health = maxHealth;
        started = false;
        alive = true;
        // Random.nextInt needs a positive bound, so screenWidth must be larger than width;
        // setScreenSize and loadBitmap must run first. With screenWidth 1080 and width 200, x
        // falls in 0 to 879.
        this.x = new Random().nextInt((int)(screenWidth - width));
        // A y of minus height keeps the whole plane just above the top edge.
        this.y = -height;
        spawnIndex++;
        if (spawnIndex >=spawnCycle) {
            spawnIndex = 0;
        }
    }

    @Override
    public void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.big);
        width = bitmap.getWidth();
        // The sheet holds five frames stacked vertically, so one frame is a fifth of the bitmap's
        // height.
        height = bitmap.getHeight() / 5;
    }

    @Override
    public void draw(Canvas canvas){
        if(alive){
            if(!dying){
                // Above level 3 the sheet is shifted up by one frame, so the clip shows the second
                // row instead of the first.
                if(level > 3){
                    canvas.save();
                    // Clip to a single frame of the sprite sheet.
                    canvas.clipRect(x, y, x + width, y + height);
                    canvas.drawBitmap(bitmap, x, y - height, paint);
                    canvas.restore();
                }
                else{
                    canvas.save();
                    canvas.clipRect(x, y, x + width, y + height);
                    canvas.drawBitmap(bitmap, x, y, paint);
                    canvas.restore();
                }
                move();
                checkBulletHits(canvas);
            }
            else{
                // Draw the explosion frames, then kill the plane.
                int frameToDraw = (int)(this.frame * height);
                canvas.save();
                canvas.clipRect(x, y, x + width, y + height);
                canvas.drawBitmap(bitmap, x, y - frameToDraw, paint);
                canvas.restore();
                this.frame++;
                if(this.frame >= 5){
                    this.frame = 1;
                    dying = false;
                    alive = false;
                }
            }
        }
    }

    @Override
    public void setScreenSize(float width, float height) {
        // Bullets get the same screen size, so their own bounds checks use the real screen.
        super.setScreenSize(width, height);
        for (BaseBullet bullet : bullets) {
            bullet.setScreenSize(width, height);
        }
    }

    public void fire() {
        if (started) {
            // A shot happens only on the tick where fireTimer is 1. It takes the first dead bullet
            // in the pool and starts it at the plane's horizontal centre, two thirds of the way
            // down.
            if (fireTimer == 1) {
                for (BaseBullet bullet : bullets) {
                    if (!bullet.isAlive()) {
                        bullet.launch(0, x + width/2, y+height*2/3);
                        break;
                    }
                }
            }
            fireTimer++;
            // Fires more often at higher levels.
            if(fireTimer >= (72 / level)){
                fireTimer = 1;
            }
        }
    }

    /**
     * Method only called when this ship is being drawn.
     */
    public boolean checkBulletHits(Canvas canvas){
        // While the player is shielded, the boss bullets are neither drawn nor checked. The loop
        // returns on the first hit, so any later bullets are not drawn that frame.
        if (started && !player.isShielded()) {
            for (BaseBullet bullet : bullets) {
                if (bullet.isAlive()) {
                    bullet.draw(canvas);
                    // A flashing player is drawn over but never hit.
                    if (bullet.collidesWith(player) && !player.isFlashing()) {
                        player.setAlive(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Sets the player whose collisions with the bullets are checked.
    public void setPlayer(PlayerPlane player){
        this.player = player;
    }

    @Override
    public void move(){
        if (!started) {
            started = true;
        }
        // The plane keeps descending until y reaches screenHeight, which is where it dies.
        if (y < screenHeight) {
            if(level < 4){
                y +=speed;
                // sin(y) adds a sway of at most one pixel per tick; from level 4 on, speed jumps
                // to 11 and the sway is mirrored.
                x = (float) (x + (Math.sin(y)));
            }
            else{
                speed = 11;
                y += speed;
                x = (float) (x - (Math.sin(y)));
            }
        } else {
            alive = false;
        }
        // onScreen turns true as soon as any part of the plane is below the top edge.
        if(y + height > 0){
            onScreen = true;
        }
        else{
            onScreen = false;
        }
    }

    @Override
    public void recycle(){
        // This frees the plane's bitmap and every pooled bullet's resources, so nothing here may
        // be drawn afterwards.
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
        for (BaseBullet bullet : bullets) {
            bullet.recycle();
        }
    }
}
