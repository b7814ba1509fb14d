/*
 * A pickup that bounces diagonally inside the screen until something collides with it. The
 * constructor runs the subclass's loadBitmap and picks a downward direction. launch centres the
 * pickup horizontally and parks it above the top edge, higher for higher levels. Each draw renders
 * and then moves it, turning at walls with a new random direction and speed. collidesWith is a
 * box-overlap test that also marks the pickup dead on a hit, so it can be collected only once.
 */
package com.sm.stormplane.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * A goods item that wanders randomly around the screen.
 */
public class WanderingGoods extends Sprite {
    /** Current diagonal direction, 1 to 4. */
    private int direction;
    protected Bitmap bitmap;

    public WanderingGoods(Resources resources) {
        super(resources);
        speed = 10;
        Random rand = new Random();
        // nextInt(2) + 3 gives 3 or 4, both moving downward, so new goods first head into the
        // screen.
        direction = rand.nextInt(2) + 3;
        // This call runs the subclass override before the subclass constructor body, which is
        // where bitmap, width and height get their values.
        loadBitmap();
    }

    @Override
    protected void loadBitmap() {}

    @Override
    public void launch(int level, float x, float y){
        alive = true;
        this.x = screenWidth / 2 - width / 2;
        // The start height grows with level: level 0 gives -height, and level 2 gives -5 times
        // height, so the pickup takes longer to enter the screen.
        this.y = -height * (level * 2 + 1);
    }

    public void draw(Canvas canvas){
        if(alive){
            canvas.save();
            canvas.clipRect(x, y, x + width, y + height);
            canvas.drawBitmap(bitmap, x, y, paint);
            canvas.restore();
            move();
        }
    }

    @Override
    public void recycle(){
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
    @Override
    public void move(){
        Random rand = new Random();
        // Up-left
        if (direction == 1) {
            // Each axis moves speed plus 0 to 2 extra pixels, so at speed 10 a step covers 10 to
            // 12 pixels per axis.
            x -= speed + rand.nextInt(3);
            y -= speed + rand.nextInt(3);
            // When both edges are crossed at once, only x is clamped.
            if (x <= 0 || y <= 0) {
                // Clamp to the wall that was hit
                if (x <= 0) {
                    x = 0;
                } else {
                    y = 0;
                }
                // Pick a different random direction and a new speed
                int newDirection = direction;
                // The loop rerolls until the direction differs, but the new one may still point at
                // the same wall; in that case the next step clamps and rerolls again.
                while (newDirection == direction) {
                    newDirection = rand.nextInt(4) + 1;
                }
                direction = newDirection;
                // After a bounce the speed is between 10 and 14.
                speed = rand.nextInt(5) + 10;
            }
        }
        // Up-right
        else if (direction == 2) {
            x += speed + rand.nextInt(3);
            y -= speed + rand.nextInt(3);
            // The right limit is screenWidth minus width, so the whole image stays on screen.
            if (x >= screenWidth - width || y <= 0) {
                if (x >= screenWidth - width) {
                    x = screenWidth - width;
                } else {
                    y = 0;
                }
                int newDirection = direction;
                while (newDirection == direction) {
                    newDirection = rand.nextInt(4) + 1;
                }
                direction = newDirection;
                speed = rand.nextInt(5) + 10;
            }
        }
        // Down-left
        else if (direction == 3) {
            x -= speed + rand.nextInt(3);
            y += speed + rand.nextInt(3);
            // The bottom limit is screenHeight minus height. Goods above the top edge are never
            // stopped while they move downward.
            if (x <= 0 || y >= screenHeight - height) {
                if (x <= 0) {
                    x = 0;
                } else {
                    y = screenHeight - height;
                }
                int newDirection = direction;
                while (newDirection == direction) {
                    newDirection = rand.nextInt(4) + 1;
                }
                direction = newDirection;
                speed = rand.nextInt(5) + 10;
            }
        }
        // Down-right
        else if (direction == 4) {
            x += speed + rand.nextInt(3);
            y += speed + rand.nextInt(3);
            if (x >= screenWidth - width || y >= screenHeight - height) {
                if (x >= screenWidth - width) {
                    x = screenWidth - width;
                } else {
                    y = screenHeight - height;
                }
                int newDirection = direction;
                while (newDirection == direction) {
                    newDirection = rand.nextInt(4) + 1;
                }
                direction = newDirection;
                speed = rand.nextInt(5) + 10;
            }
        }
    }

    @Override
    public boolean collidesWith(Sprite sprite) {
        // Boxes count as apart when one ends at or before the other begins on either axis, so
        // touching edges are not a hit. For example, x 0 with width 50 against a sprite at x 50
        // gives 0 + 50 <= 50, which returns false.
        if(x <= sprite.getX() && x + width <= sprite.getX()){
            return false;
        }
        else if(sprite.getX() <= x && sprite.getX() + sprite.getWidth() <= x){
            return false;
        }
        if(y <= sprite.getY() && y + height <= sprite.getY()){
            return false;
        }
        else if(sprite.getY() <= y && sprite.getY() + sprite.getHeight() <= y){
            return false;
        }
        // A hit marks the pickup dead, so the next draw skips it.
        alive = false;
        return true;
    }
}
