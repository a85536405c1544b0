package io.quaretro.csiro.BottomNavigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin shadow drawn above the bottom bar: a gradient from clear at the top to a light grey at
 * the bottom edge, where the bar begins.
 */
public class CustomeViewShadow extends View {

    public CustomeViewShadow(Context context) {
        super(context);
        init();
    }

    public CustomeViewShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomeViewShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x33000000}));
    }
}
