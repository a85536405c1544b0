/*
 * Stand-in for Google Analytics' HitBuilders, written for this project: the screen-view hit a
 * Tracker is sent.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
