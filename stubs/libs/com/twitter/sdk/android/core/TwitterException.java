/*
 * Stand-in for Twitter Kit's TwitterException, written for this project.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
