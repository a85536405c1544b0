/*
 * Gives every list row equal margins on all four sides, given in dp.
 */
package io.quaretro.csiro.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a margin around every row: verticalSpace dp above and below, horizontalSpace dp left
 * and right.
 */
public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int horizontalSpace;

    public RecyclerViewMargin(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Unlike ItemDecoration, these values are dp scaled by the view's density, e.g. 8 at
        // density 2.625 gives 21 px; the top and bottom offsets add up, so adjacent rows sit twice
        // that apart.
        float density = view.getResources().getDisplayMetrics().density;
        int vertical = Math.round(verticalSpace * density);
        int horizontal = Math.round(horizontalSpace * density);
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
