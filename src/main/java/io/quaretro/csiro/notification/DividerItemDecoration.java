/*
 * Draws row dividers in two steps that must agree. getItemOffsets reserves the drawable's
 * intrinsic height above each row, skipping the first row unless mShowFirstDivider is set. With
 * mShowLastDivider it also reserves that height below the last row. onDraw then paints the
 * drawable into exactly those gaps, spanning the list's width inside its horizontal padding.
 */
package io.quaretro.csiro.notification;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a horizontal line between the rows of a vertical list, and also
 * above the first row and below the last one when asked to.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = divider;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views being removed have no adapter position and get no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int height = mDivider.getIntrinsicHeight();
        // With a 2-pixel divider and mShowFirstDivider false, row 0 gets top 0 and every later row
        // gets top 2.
        outRect.top = position == 0 && !mShowFirstDivider ? 0 : height;
        // Only the last adapter position, counted from the state's item count, gets space below.
        if (mShowLastDivider && position == state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each visible child is matched to its adapter position so the first and last rows
            // follow the same rules as the offsets.
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position != 0 || mShowFirstDivider) {
                // The divider fills the reserved gap just above the child's top margin; a child at
                // top 100 with margin 0 and height 2 gets bounds 98 to 100.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(canvas);
            }
            // Below the last row the divider starts at the child's bottom margin edge and extends
            // downward by its height.
            if (mShowLastDivider && position == state.getItemCount() - 1) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(canvas);
            }
        }
    }
}
