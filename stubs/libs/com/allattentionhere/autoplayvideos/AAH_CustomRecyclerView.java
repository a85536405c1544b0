/*
 * Stand-in for the autoplayvideos library (AAH_CustomRecyclerView), written for this project.
 * The app uses it as a plain RecyclerView that is told its Activity; autoplay of video rows is
 * not reproduced.
 */
package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class AAH_CustomRecyclerView extends RecyclerView {

    private Activity activity;

    public AAH_CustomRecyclerView(Context context) {
        super(context);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
