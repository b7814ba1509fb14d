/*
 * Holds the state shared by every sprite: screen size, own size, position, speed, alive flag, a
 * Paint, the Resources for decoding images and an animation frame counter. launch and move do
 * nothing by default, and collidesWith always reports a hit, so subclasses override the ones they
 * need.
 */
package com.sm.stormplane.sprite;

import android.content.res.Resources;
import android.graphics.Paint;

/**
 * Base class for the image sprites of the game, storing general information
 * such as their position and whether they are alive.
 */
public abstract class Sprite {
    /** Size of the screen. */
    protected float screenWidth;
    protected float screenHeight;
    /** Dimensions of the sprite. */
    protected float width;
    protected float height;
    /** Speed of the sprite. */
    protected int speed;
    /** X and Y coordinates of the sprite. */
    protected float x;
    protected float y;
    /** Whether the sprite is alive or dead. */
    protected boolean alive;

    // Paint for the Bitmaps used in this game
    protected Paint paint;
    // A Resources instance to pass along to Bitmap factories
    protected Resources resources;
    // Current animation frame
    protected int frame;

    public Sprite(Resources res) {
        resources = res;
        paint = new Paint();
    }

    /**
     * The two arguments are the screen's width and height, not a position.
     */
    public void setScreenSize(float x, float y) {
        this.screenWidth = x;
        this.screenHeight = y;
    }

    public int getSpeed(){
        return speed;
    }

    public float getX(){
        return x;
    }

    public float getY(){
        return y;
    }

    public float getWidth(){
        return width;
    }

    public float getHeight(){
        return height;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    /**
     * Implementations decode their image here and are expected to set width and height from it.
     */
    protected abstract void loadBitmap();

    public void launch(int level, float x, float y){

    }
    // Checks whether this sprite collides with another sprite; subclasses override it.
    public boolean collidesWith(Sprite sprite){
        // Any subclass that does not override this counts as colliding with every sprite.
        return true;
    }

    /**
     * Subclasses free their bitmaps here, after which the sprite must not be drawn.
     */
    public abstract void recycle();

    public void move(){

    }
}
