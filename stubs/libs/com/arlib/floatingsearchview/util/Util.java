/*
 * Stand-in for floatingsearchview's Util (com.arlib.floatingsearchview.util), written for this
 * project: only the dp-to-pixel helper the app calls.
 */
package com.arlib.floatingsearchview.util;

import android.content.res.Resources;

public class Util {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
