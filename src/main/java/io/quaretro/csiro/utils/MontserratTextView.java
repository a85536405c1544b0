package io.quaretro.csiro.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView in the app's Montserrat font: SemiBold for bold text (android:textStyle="bold"),
 * Regular otherwise.
 */
public class MontserratTextView extends TextView {

    public static final int REGULAR = 0;
    public static final int SEMI_BOLD = 1;
    public static final int MEDIUM = 2;
    public static final int LIGHT = 3;

    private static final String[] FONT_FILES = {
            "fonts/Montserrat-Regular.otf",
            "fonts/Montserrat-SemiBold.ttf",
            "fonts/Montserrat-Medium.ttf",
            "fonts/Montserrat-Light.otf"
    };
    private static final Map<Integer, Typeface> CACHE = new HashMap<>();

    public MontserratTextView(Context context) {
        super(context);
        applyFont(this, context);
    }

    public MontserratTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this, context);
    }

    public MontserratTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this, context);
    }

    /**
     * The Montserrat face for a weight: REGULAR (0), SEMI_BOLD (1), MEDIUM (2) or LIGHT (3).
     * Faces are loaded from the assets once.
     */
    public static synchronized Typeface getMontserrato(Context context, int weight) {
        int index = weight >= 0 && weight < FONT_FILES.length ? weight : REGULAR;
        Typeface typeface = CACHE.get(index);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_FILES[index]);
            CACHE.put(index, typeface);
        }
        return typeface;
    }

    /**
     * Sets the Montserrat face matching the view's current style (bold or not).
     */
    static void applyFont(TextView view, Context context) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        view.setTypeface(getMontserrato(context, bold ? SEMI_BOLD : REGULAR));
    }
}
