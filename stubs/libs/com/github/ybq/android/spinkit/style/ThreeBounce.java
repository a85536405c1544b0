/*
 * Stand-in for Android-SpinKit's ThreeBounce style, written for this project: three dots in a
 * row that grow and shrink one after another.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class ThreeBounce extends SpinKitDrawable {

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float phase) {
        float radius = Math.min(bounds.width() / 6f, bounds.height() / 2f);
        for (int i = 0; i < 3; i++) {
            float x = bounds.left + bounds.width() * (2 * i + 1) / 6f;
            canvas.drawCircle(x, bounds.exactCenterY(), radius * pulse(phase, 1f - i / 6f), paint);
        }
    }
}
