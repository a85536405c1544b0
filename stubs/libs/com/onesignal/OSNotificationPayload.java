/*
 * Stand-in for OneSignal's OSNotificationPayload, written for this project.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
