package io.quaretro.csiro.myagenda;

import android.content.Context;
import android.util.AttributeSet;

import io.quaretro.csiro.schedules.SchedulePagerSlider;

/**
 * Date tab strip of the agenda; its titles are two-line dates like the schedule's.
 */
public class MyAgendaPagerSlider extends SchedulePagerSlider {

    public MyAgendaPagerSlider(Context context) {
        super(context);
    }

    public MyAgendaPagerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
