/*
 * A bullet that climbs 120 pixels per step with a random sideways jitter, and dies once it passes
 * above the top edge. Drawing and stepping are tied together, because each draw call also moves
 * the bullet.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.sprite.Sprite;

public class RedBullet extends BaseBullet {
    private Bitmap bitmap;

    public RedBullet(Resources resources) {
        super(resources);
        type = 5;
    }

    @Override
    public void launch(int level, float x, float y){
        alive = true;
        speed = 120;
        // Centres the bullet on x and puts its bottom edge at y; width and height are only set in
        // loadBitmap, so until that has run both are zero and the bullet starts exactly at (x, y).
        this.x = x -width / 2;
        this.y = y - height;
    }

    @Override
    public void loadBitmap(){
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.my_bullet_red);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas){
        if(alive){
            canvas.save();
            canvas.clipRect(x, y, x + width, y + height);
            canvas.drawBitmap(bitmap, x, y, paint);
            canvas.restore();
        }
        // move runs on every draw, whether or not the bullet is alive.
        move();
    }

    @Override
    public void recycle(){
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
    @Override
    public void move(){
        if(y >= 0){
            y -= speed;
            // The sine of the current time in milliseconds gives a sideways offset between -100
            // and 100 pixels that changes from step to step.
            x = (float) (x + (100 * Math.sin(System.currentTimeMillis())));
        }
        else{
            alive = false;
        }
    }

    @Override
    public boolean collidesWith(Sprite sprite){
        return super.collidesWith(sprite);
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

}
