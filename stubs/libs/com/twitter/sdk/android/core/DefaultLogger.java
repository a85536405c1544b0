/*
 * Stand-in for Twitter Kit's DefaultLogger, written for this project.
 */
package com.twitter.sdk.android.core;

public class DefaultLogger {

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
