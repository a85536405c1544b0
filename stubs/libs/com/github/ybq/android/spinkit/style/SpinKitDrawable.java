/*
 * Stand-in for Android-SpinKit (com.github.ybq.android.spinkit), written for this project.
 * Base of the small animated drawables the app sets as ProgressBar indeterminate drawables:
 * it keeps the colour, runs the animation clock while started and lets each style draw a frame.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class SpinKitDrawable extends Drawable implements Animatable {

    private static final long CYCLE_MILLIS = 1200;
    private static final long FRAME_MILLIS = 16;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
            }
        }
    };

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** Draws one frame; phase runs from 0 to 1 over one animation cycle. */
    protected abstract void drawFrame(Canvas canvas, Rect bounds, float phase);

    @Override
    public void draw(Canvas canvas) {
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        drawFrame(canvas, getBounds(), (elapsed % CYCLE_MILLIS) / (float) CYCLE_MILLIS);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Scale from 0 to 1 and back over a cycle, shifted by offset (a fraction of the cycle). */
    protected static float pulse(float phase, float offset) {
        float p = (phase + offset) % 1f;
        return p < 0.5f ? p * 2f : (1f - p) * 2f;
    }
}
