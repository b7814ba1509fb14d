/*
 * A menu screen drawn on a surface: a scaled background, a centred plane image, a three-frame
 * sprite above it, two buttons with "start" and "exit" labels and an optional subtitle. A render
 * thread redraws it about every 400 ms. Touch handling on the UI thread marks a button pressed and
 * redraws at once. A press on the upper button sends message 7 to the messenger's handler, and a
 * press on the lower one sends 9. Bitmaps and layout are computed in loadResources when the
 * surface is created, before the thread starts, and recycled when it is destroyed. The pressed
 * flags and frameIndex are shared between the UI thread and the render thread.
 */
package com.sm.stormplane.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sm.stormplane.R;
import com.sm.stormplane.config.GameConfig;
import com.sm.util.DensityUtils;

/**
 * Only the (Context, GameConfig) constructor exists, so lint is told not to expect the standard
 * View constructors.
 */
@SuppressLint("ViewConstructor")
public class PlaneGameView extends BaseGameView {

    /**
     * Decoded in loadResources and recycled in releaseResources; drawFrame and onTouchEvent use
     * them in between.
     */
    private Bitmap backgroundBitmap;
    private Bitmap planeBitmap;
    private Bitmap flyBitmap;
    private Bitmap buttonBitmap;
    private Bitmap buttonPressedBitmap;

    private String startText = "start";
    private String exitText = "exit";
    /**
     * Measured only in loadResources, so a new value set after the surface exists keeps the old
     * width until the surface is created again.
     */
    protected String subtitleText = "";

    /**
     * Top-left positions in view pixels, derived in loadResources from the view size and bitmap
     * sizes.
     */
    private float flyX, flyY;
    private float planeX, planeY;
    /**
     * Both buttons share button1X; only the second button needs its own y.
     */
    private float button1X, button1Y;
    private float button2Y;
    private float startTextWidth, startTextHeight;
    private float subtitleWidth, subtitleHeight;

    private float flyFrameHeight;

    private Rect textBounds;

    /**
     * Written by onTouchEvent on the UI thread and read by drawFrame on the render thread.
     */
    private boolean button1Pressed;
    private boolean button2Pressed;


    public PlaneGameView(Context context, GameConfig gameConfig) {
        super(context, gameConfig);
        // Overridden by the 50 dp size that loadResources and drawFrame set.
        paint.setTextSize(40f);

        textBounds = new Rect();
        // Created but not started; surfaceCreated starts it once the bitmaps exist.
        thread = new Thread(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.surfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        // Loaded before the thread starts, so the first drawFrame finds bitmaps and positions
        // already set.
        loadResources();
        if(thread.getState() == Thread.State.NEW){
            thread.start();
        }else if(!thread.isAlive()){
            // A Thread that has finished cannot be started again, so a new one is made. One still
            // running goes on drawing, as running is set again.
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.surfaceDestroyed(surfaceHolder);
        releaseResources();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a single-pointer down can press a button; a second finger's down is not ACTION_DOWN
        // and falls through to false.
        if(event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1){
            float touchX = event.getX();
            float touchY = event.getY();

            // Strict comparisons leave the edges out: with button1X 100 and a 200 px wide button,
            // only x between 100 and 300 exclusive counts.
            if(touchX > button1X && touchX < button1X + buttonBitmap.getWidth() &&
                    touchY > button1Y && touchY < button1Y + buttonBitmap.getHeight()){
                eventTracker.track(7, 0);
                button1Pressed = true;
                // Drawn at once on the UI thread so the pressed image shows before the handler
                // acts, without waiting up to 400 ms for the render loop.
                drawFrame();
                messenger.getHandler().sendEmptyMessage(7);
            }else if(touchX > button1X && touchX < button1X + buttonBitmap.getWidth() &&
                    touchY > button2Y && touchY < button2Y + buttonBitmap.getHeight()){
                eventTracker.track(7, 0);
                button2Pressed = true;
                drawFrame();
                messenger.getHandler().sendEmptyMessage(9);
            }
            // True for any qualifying down, even outside the buttons, so this view goes on to
            // receive the MOVE and UP events of the gesture.
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            float touchX = event.getX();
            float touchY = event.getY();

            // Moving only updates the pressed images; no message is sent, and the change appears
            // on the next render pass.
            if(touchX > button1X && touchX < button1X + buttonBitmap.getWidth() &&
                    touchY > button1Y && touchY < button1Y + buttonBitmap.getHeight()){
                button1Pressed = true;
            }else{
                button1Pressed = false;
            }

            if(touchX > button1X && touchX < button1X + buttonBitmap.getWidth() &&
                    touchY > button2Y && touchY < button2Y + buttonBitmap.getHeight()){
                button2Pressed = true;
            }else{
                button2Pressed = false;
            }

            return true;
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // Release only clears the pressed look, because the action message was already sent on
            // the down event.
            button1Pressed = false;
            button2Pressed = false;
            return true;
        }
        return false;
    }


    @Override
    public void loadResources() {

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_01);
        planeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.planeicon);
        flyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fly);
        buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button);
        buttonPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button2);

        // Scale factors that stretch the background to fill the view; drawFrame applies them to
        // the background alone.
        scaleX = viewWidth / backgroundBitmap.getWidth();
        scaleY = viewHeight / backgroundBitmap.getHeight();

        // The plane is centred horizontally with its bottom edge on the view's vertical centre.
        planeX = viewWidth/2f - planeBitmap.getWidth()/2;
        planeY = viewHeight/2f - planeBitmap.getHeight();

        flyX = viewWidth/2f - flyBitmap.getWidth()/2;

        // the fly bitmap holds three animation frames stacked vertically
        flyFrameHeight = flyBitmap.getHeight()/3;
        // The sprite frame sits 20 px above the plane: with viewHeight 1000 and plane height 100,
        // planeY is 400; a 180 px sprite strip gives 60 px frames and flyY 320.
        flyY = planeY - flyFrameHeight - 20;

        button1X = viewWidth/2f - buttonBitmap.getWidth()/2;
        // The top button starts one button height below centre, and the second one 40 px below the
        // first one's bottom: with viewHeight 1000 and a 120 px button, the y values are 620 and
        // 780.
        button1Y = viewHeight/2f + buttonBitmap.getHeight();

        button2Y = button1Y + buttonBitmap.getHeight() + 40;

        // textBounds is reused. The exit label is also placed using the start text's width. The
        // labels are measured at the size drawFrame draws them.
        paint.setTextSize(DensityUtils.dpToPx(50f));
        paint.getTextBounds(startText, 0, startText.length(), textBounds);
        startTextWidth = textBounds.width();
        startTextHeight = textBounds.height();

        // Measured at the same 50 dp so the subtitle centres correctly; an empty subtitle measures
        // zero.
        paint.getTextBounds(subtitleText, 0, subtitleText.length(), textBounds);
        subtitleWidth = textBounds.width();
        subtitleHeight = textBounds.height();

    }

    @Override
    public void releaseResources() {
        // Each isRecycled check keeps a second release from recycling again; all five bitmaps must
        // have been decoded by loadResources first.
        if(!planeBitmap.isRecycled()){
            planeBitmap.recycle();
        }
        if(!buttonBitmap.isRecycled()){
            buttonBitmap.recycle();
        }
        if(!buttonPressedBitmap.isRecycled()){
            buttonPressedBitmap.recycle();
        }
        if(!flyBitmap.isRecycled()){
            flyBitmap.recycle();
        }
        if(!backgroundBitmap.isRecycled()){
            backgroundBitmap.recycle();
        }
    }

    @Override
    public void drawFrame() {

        try {
            // If lockCanvas yields null, the drawColor call throws, the catch prints it and the
            // finally skips posting.
            canvas = surfaceHolder.lockCanvas();

            // Clears the previous frame before anything is drawn over it.
            canvas.drawColor(Color.BLACK);

            // save and restore keep the background scale from affecting the buttons, text and
            // sprite, which use unscaled view pixels.
            canvas.save();
            canvas.scale(scaleX,scaleY,0,0);
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
            canvas.restore();

            if(button1Pressed){
                canvas.drawBitmap(buttonPressedBitmap, button1X, button1Y, paint);
            }else{
                canvas.drawBitmap(buttonBitmap, button1X, button1Y, paint);
            }

            if(button2Pressed){
                canvas.drawBitmap(buttonPressedBitmap, button1X, button2Y, paint);
            }else{
                canvas.drawBitmap(buttonBitmap, button1X, button2Y, paint);
            }

            // Colour and size are reset every frame because the subtitle below switches the shared
            // paint to orange.
            paint.setColor(Color.BLACK);
            paint.setTextSize(DensityUtils.dpToPx(50f));
            // Each baseline sits half a text height below its button's middle, which centres the
            // label vertically. The exit label is placed from the start label's width and shifted
            // 5 dp right, while start is shifted 10 dp left.
            canvas.drawText(startText, viewWidth/2f - startTextWidth/2 - DensityUtils.dpToPx(10f), button1Y + buttonBitmap.getHeight()/2 + startTextHeight/2, paint);
            canvas.drawText(exitText, viewWidth/2f - startTextWidth/2 + DensityUtils.dpToPx(5f), button2Y + buttonBitmap.getHeight()/2 + startTextHeight/2, paint);
            paint.setColor(Color.rgb(235,161,01));
            // The expression reduces to the midpoint between the plane's bottom (the view centre)
            // and the top button: with a centre of 500 and button1Y 620, the baseline is 560.
            canvas.drawText(subtitleText, viewWidth/2f - subtitleWidth/2, button1Y/2 + planeY/2 + planeBitmap.getHeight()/2, paint);

            canvas.save();
            // The clip shows one frame, and shifting the whole strip up by frameIndex frame
            // heights picks which one: with 60 px frames and frameIndex 2, rows 120 to 180 fall
            // inside the clip.
            canvas.clipRect(flyX, flyY, flyX + flyBitmap.getWidth(), flyY + flyFrameHeight);
            canvas.drawBitmap(flyBitmap, flyX, flyY - frameIndex * flyFrameHeight, paint);
            // Cycles 0, 1, 2; touch-triggered redraws also advance it.
            frameIndex ++;
            if(frameIndex >= 3){
                frameIndex = 0;
            }
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posts only a canvas that was actually locked, so every successful lock is paired
            // with exactly one unlock.
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }

    }

    @Override
    public void run() {
        // The loop runs while the running flag set by the base class is true, and it exits once
        // that flag is cleared.
        while (this.running) {
            long passTime = System.currentTimeMillis();

            drawFrame();

            passTime = System.currentTimeMillis() - passTime;

            // Each pass takes at least 400 ms: a 30 ms draw sleeps 370 ms, and a draw over 400 ms
            // does not sleep, so at most about 2.5 frames per second.
            long minTime = 400;

            if(passTime < minTime){
                try {
                    Thread.sleep(minTime - passTime);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current sleep short; the loop still runs while
                    // running is true.
                    e.printStackTrace();
                }
            }
        }
    }
}
