/*
 * Stand-in for OneSignal's OSNotificationOpenResult, written for this project.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
