package io.quaretro.csiro.schedules;

import android.content.Context;
import android.util.AttributeSet;

import io.quaretro.csiro.utils.PagerSlidingTabStrip;

/**
 * Tab strip over the pager of one date's tracks, one tab per track name.
 */
public class TracksPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public TracksPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public TracksPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
