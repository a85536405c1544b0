package io.quaretro.csiro.schedules;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Date tab strip of the calendar-view schedule (UpdatedNewScheduleFragment); same titles as the
 * list view's strip.
 */
public class UpdatedSchedulePagerSlider extends SchedulePagerSlider {

    public UpdatedSchedulePagerSlider(Context context) {
        super(context);
    }

    public UpdatedSchedulePagerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
