package io.quaretro.csiro.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * The news carousel: a ViewPager whose padding (set by NewsMainFragment) lets the neighbouring
 * cards show at the sides; those side cards are drawn a little smaller and fainter than the
 * current one.
 */
public class EnchantedViewPager extends ViewPager {

    private static final float SIDE_SCALE = 0.9f;
    private static final float SIDE_ALPHA = 0.6f;

    public EnchantedViewPager(@NonNull Context context) {
        this(context, null);
    }

    public EnchantedViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // The page's offset from the current one is measured against the padded width.
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float offset = width > 0 ? (float) (page.getLeft() - getScrollX() - getPaddingLeft()) / width : position;
                float distance = Math.min(1f, Math.abs(offset));
                float scale = 1f - (1f - SIDE_SCALE) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - (1f - SIDE_ALPHA) * distance);
            }
        });
    }
}
