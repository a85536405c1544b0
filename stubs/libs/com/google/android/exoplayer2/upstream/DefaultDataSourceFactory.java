/*
 * Stand-in for ExoPlayer 2's DefaultDataSourceFactory, written for this project: it holds the
 * user agent; no data is read since no media is decoded.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
