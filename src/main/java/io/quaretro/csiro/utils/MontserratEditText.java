/*
 * An EditText that switches to a Montserrat face once the superclass constructor has applied
 * attributes and style.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.EditText;

/**
 * EditText in the app's Montserrat font (see MontserratTextView).
 */
public class MontserratEditText extends EditText {

    public MontserratEditText(Context context) {
        super(context);
        // This runs after super so that applyFont sees any bold textStyle and picks SemiBold;
        // non-bold text gets Regular, and edit mode is skipped.
        MontserratTextView.applyFont(this, context);
    }

    public MontserratEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        MontserratTextView.applyFont(this, context);
    }

    public MontserratEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MontserratTextView.applyFont(this, context);
    }
}
