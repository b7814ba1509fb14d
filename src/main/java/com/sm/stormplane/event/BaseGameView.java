/*
 * The base for the game's SurfaceViews, where a drawing thread paints frames while the UI thread
 * handles surface events. surfaceCreated records the holder and the view's size, then sets
 * running. A subclass starts its thread after that and loops while running stays true.
 * surfaceDestroyed clears the flag and joins the thread, so the surface outlives the last frame.
 * The shared fields (canvas, scale, paint) belong to the drawing thread between those two calls.
 */
package com.sm.stormplane.event;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sm.stormplane.activity.MainActivity;
import com.sm.stormplane.config.GameConfig;

/**
 * A SurfaceView drawn by its own thread through the holder handed to surfaceCreated. The
 * subclasses load their bitmaps, draw one frame and run the loop.
 */
public abstract class BaseGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    protected Paint paint;
    protected Thread thread;
    /**
     * Volatile because the UI thread writes it in surfaceDestroyed and setThreadFlag, while the
     * drawing thread reads it on every loop pass.
     */
    protected volatile boolean running;
    protected SurfaceHolder surfaceHolder;
    protected Canvas canvas;
    /**
     * Taken from the view once in surfaceCreated, because surfaceChanged is empty and later size
     * changes are not picked up.
     */
    protected float viewWidth, viewHeight;
    protected float scaleX, scaleY;
    protected int frameIndex;
    // The activity whose Handler gets the messages 7, 8 and 9.
    protected MainActivity messenger;
    protected GameConfig eventTracker;

    public BaseGameView(Context context, GameConfig gameConfig) {
        super(context);
        // The cast requires the context to be a MainActivity and throws ClassCastException for any
        // other context.
        messenger = (MainActivity) context;
        eventTracker = gameConfig;
        paint = new Paint();
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        viewWidth = getWidth();
        viewHeight = getHeight();
        running = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The drawing thread must be done with the surface before it goes.
        running = false;
        try {
            // Requires a subclass to have started thread already. The join returns only after run
            // has seen running false and left its loop.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setThreadFlag(boolean flag) {
        running = flag;
    }

    public abstract void loadResources();

    public abstract void releaseResources();

    public abstract void drawFrame();
}
