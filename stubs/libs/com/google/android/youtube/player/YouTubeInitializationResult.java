/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult, written for this
 * project.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
