package io.quaretro.csiro;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable ImageView of the full-screen image and video screens; it is the one in
 * io.quaretro.csiro.utils under the name these screens import.
 */
public class TouchImageView extends io.quaretro.csiro.utils.TouchImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
