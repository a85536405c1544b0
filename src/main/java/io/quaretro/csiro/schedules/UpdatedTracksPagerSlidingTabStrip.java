package io.quaretro.csiro.schedules;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Track tab strip in the calendar-view schedule's layout (UpdatedNewScheduleFragment, which lists
 * its tracks in a TrackRecyclerAdapter instead).
 */
public class UpdatedTracksPagerSlidingTabStrip extends TracksPagerSlidingTabStrip {

    public UpdatedTracksPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public UpdatedTracksPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
