/*
 * Adds fixed pixel gaps around each list row: side margins plus a gap beneath it.
 */
package io.quaretro.csiro.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between list rows: verticalSpace px below every row, and the given left and right
 * margins.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int leftMargin;
    private final int rightMargin;

    public ItemDecoration(int verticalSpace, int leftMargin, int rightMargin) {
        this.verticalSpace = verticalSpace;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Values are used as pixels, not dp; the top stays 0, so the last row also gets the bottom
        // gap, e.g. verticalSpace 8 leaves 8 px under it.
        outRect.set(leftMargin, 0, rightMargin, verticalSpace);
    }
}
