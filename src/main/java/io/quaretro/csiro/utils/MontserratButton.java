/*
 * A Button that switches to a Montserrat face after the superclass has applied its XML attributes
 * and style.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.Button;

/**
 * Button in the app's Montserrat font (see MontserratTextView).
 */
public class MontserratButton extends Button {

    public MontserratButton(Context context) {
        super(context);
        // applyFont reads the typeface that super set, so it must come after it; bold text gets
        // SemiBold, anything else Regular, and the layout preview is left unchanged.
        MontserratTextView.applyFont(this, context);
    }

    public MontserratButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MontserratTextView.applyFont(this, context);
    }

    public MontserratButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MontserratTextView.applyFont(this, context);
    }
}
