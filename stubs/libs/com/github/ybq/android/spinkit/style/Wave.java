/*
 * Stand-in for Android-SpinKit's Wave style, written for this project: five vertical bars that
 * stretch one after another.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Wave extends SpinKitDrawable {

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float phase) {
        float slot = bounds.width() / 5f;
        for (int i = 0; i < 5; i++) {
            float half = bounds.height() / 2f * (0.4f + 0.6f * pulse(phase, 1f - i / 10f));
            float left = bounds.left + slot * i + slot * 0.15f;
            canvas.drawRect(left, bounds.exactCenterY() - half, left + slot * 0.7f, bounds.exactCenterY() + half, paint);
        }
    }
}
