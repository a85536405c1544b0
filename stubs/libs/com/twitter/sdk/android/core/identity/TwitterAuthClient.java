/*
 * Stand-in for Twitter Kit's TwitterAuthClient, written for this project. There is no Twitter
 * service to sign in with, so authorize and requestEmail report failure to the callback on the
 * main thread.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    static final String UNAVAILABLE = "Twitter sign-in is not available";

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        fail(callback);
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        fail(callback);
    }

    static void fail(final Callback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException(UNAVAILABLE));
            }
        });
    }
}
