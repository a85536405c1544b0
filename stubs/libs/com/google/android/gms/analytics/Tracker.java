/*
 * Stand-in for Google Analytics' Tracker, written for this project. It remembers the current
 * screen name; hits are dropped (no network).
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}
