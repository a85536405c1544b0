/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, written for this project:
 * an empty view (the app only declares a field of this type).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
