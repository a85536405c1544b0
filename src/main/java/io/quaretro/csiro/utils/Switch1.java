package io.quaretro.csiro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Switch whose track (getBackDrawable) and thumb the screens tint to the event's colours.
 * Both are always present: plain rounded shapes when the theme gives none.
 */
public class Switch1 extends Switch {

    public Switch1(Context context) {
        super(context);
        ensureDrawables();
    }

    public Switch1(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureDrawables();
    }

    public Switch1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ensureDrawables();
    }

    private void ensureDrawables() {
        float density = getResources().getDisplayMetrics().density;
        if (getTrackDrawable() == null) {
            GradientDrawable track = new GradientDrawable();
            track.setCornerRadius(8 * density);
            track.setColor(0xFFDFE0E4);
            track.setSize(Math.round(36 * density), Math.round(14 * density));
            setTrackDrawable(track);
        }
        if (getThumbDrawable() == null) {
            GradientDrawable thumb = new GradientDrawable();
            thumb.setShape(GradientDrawable.OVAL);
            thumb.setColor(0xFFFFFFFF);
            thumb.setSize(Math.round(20 * density), Math.round(20 * density));
            setThumbDrawable(thumb);
        }
    }

    /**
     * The track drawn behind the thumb.
     */
    public Drawable getBackDrawable() {
        return getTrackDrawable();
    }
}
