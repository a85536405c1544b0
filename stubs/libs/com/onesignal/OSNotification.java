/*
 * Stand-in for OneSignal's OSNotification, written for this project.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
