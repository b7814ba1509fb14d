/*
 * Gives a game view's drawing thread a canvas over one shared ARGB_8888 bitmap. lockCanvas takes a
 * reentrant lock and wraps the bitmap, and unlockCanvasAndPost releases the lock. snapshot takes
 * the same lock, so a copy is never made while a frame is between lock and unlock. The other
 * SurfaceHolder methods do nothing.
 */
package com.sm.stormplane;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A SurfaceHolder whose canvas draws into a Bitmap, so the frames of a game view can be seen under
 * Robolectric (its own holder never hands out a canvas).
 */
public class BitmapHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    private final ReentrantLock lock = new ReentrantLock();

    public BitmapHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        lock.lock();
        // Each call wraps the same bitmap, so pixels from earlier frames remain unless the drawer
        // clears them.
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole bitmap is always given.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Each lockCanvas needs one unlock from the same thread; an unmatched call makes
        // ReentrantLock throw IllegalMonitorStateException.
        lock.unlock();
    }

    /** A copy of the last frame, taken between frames. */
    public Bitmap snapshot() {
        lock.lock();
        try {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            lock.unlock();
        }
    }

    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public Surface getSurface() { return null; }
}
