/*
 * Stand-in for the Zoom SDK's ConfMgr (com.zipow.videobox.confapp), written for this project.
 * The app uses it only to reach the application Context.
 */
package com.zipow.videobox.confapp;

import android.app.ActivityThread;
import android.content.Context;

public class ConfMgr {

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
