package io.quaretro.csiro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frosted panel laid over content. It draws its overlay colour; the stronger the blur radius,
 * the more opaque that colour is drawn, so raising the radius hides more of what lies behind.
 */
public class RealtimeBlurView extends View {

    private static final float MAX_RADIUS = 25f;

    private float mBlurRadius = 10f;
    private int mOverlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurRadius(float radius) {
        if (mBlurRadius != radius) {
            mBlurRadius = radius;
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (mOverlayColor != color) {
            mOverlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strength = Math.min(1f, 0.5f + Math.max(0f, mBlurRadius) / (2 * MAX_RADIUS));
        int alpha = Math.round(Color.alpha(mOverlayColor) * strength);
        canvas.drawColor(Color.argb(alpha, Color.red(mOverlayColor), Color.green(mOverlayColor), Color.blue(mOverlayColor)));
    }
}
