/*
 * Stand-in for Android-SpinKit's Circle style, written for this project: twelve dots on a ring
 * that grow and shrink in turn.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Circle extends SpinKitDrawable {

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float phase) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dot = radius / 6f;
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * 2 * i / 12;
            float x = bounds.exactCenterX() + (float) Math.sin(angle) * (radius - dot);
            float y = bounds.exactCenterY() - (float) Math.cos(angle) * (radius - dot);
            canvas.drawCircle(x, y, dot * pulse(phase, 1f - i / 12f), paint);
        }
    }
}
