/*
 * Stand-in for Android-SpinKit's DoubleBounce style, written for this project: two
 * overlapping circles that grow and shrink in opposite phase.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class DoubleBounce extends SpinKitDrawable {

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float phase) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha / 2);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * pulse(phase, 0f), paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * pulse(phase, 0.5f), paint);
        paint.setAlpha(alpha);
    }
}
