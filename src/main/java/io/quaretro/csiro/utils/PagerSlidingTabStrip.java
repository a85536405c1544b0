/*
 * Builds a tab row for a ViewPager and keeps it in step with the pager. setViewPager must be
 * called first: it stores the pager, listens for page changes and creates one weighted TextView
 * per adapter page. select records mCurrentPosition, dims the other tabs, scrolls the chosen tab
 * to the centre and triggers a redraw. onDraw then draws the underline beneath the tab at
 * mCurrentPosition.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs for a ViewPager, one per page titled by the adapter's getPageTitle. Tapping a tab
 * shows its page; the current tab is underlined and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private int mCurrentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stretches the tab row to the strip's width when the tabs need less space.
        setFillViewport(true);
        // Without this the view skips onDraw and the underline is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // A tab tap calls setCurrentItem, which reaches this listener the same way a swipe does,
        // so both paths update the highlight.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        // With no adapter, no tabs are made; select still runs, but getChildAt returns null, so
        // nothing is scrolled or underlined.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(16);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(Color.WHITE);
            tab.setTypeface(MontserratTextView.getMontserrato(getContext(), MontserratTextView.SEMI_BOLD));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the row's width equally among the tabs.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // onPageSelected reports only later changes, so the current page is highlighted here.
        select(mPager.getCurrentItem());
    }

    private void select(int position) {
        mCurrentPosition = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // The selected tab is fully opaque and the others are at 60%.
            mTabsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        final View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Posting delays the scroll until after layout, so newly added tabs already have a
            // position and width.
            post(new Runnable() {
                @Override
                public void run() {
                    // This centres the tab: with a strip 400 wide and a tab 100 wide at left 500,
                    // it scrolls to 500 − 150 = 350.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is already shifted by the scroll offset, so the tab's coordinates in its
        // container line up with it on screen.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab != null) {
            int height = getHeight();
            canvas.drawRect(tab.getLeft(), height - dp(3), tab.getRight(), height, mIndicatorPaint);
        }
    }

    private int dp(int value) {
        // The result is truncated by the cast, e.g. 16 dp at density 2.75 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
