package io.quaretro.csiro.schedules;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import io.quaretro.csiro.utils.PagerSlidingTabStrip;

/**
 * Tab strip over the schedule's date pager. The date titles have two lines (month above day,
 * e.g. "MAR\n10"), so its tabs keep line breaks.
 */
public class SchedulePagerSlider extends PagerSlidingTabStrip {

    public SchedulePagerSlider(Context context) {
        super(context);
    }

    public SchedulePagerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSingleLine(false);
            tab.setMaxLines(2);
        }
    }
}
