/*
 * Stand-in for OneSignal's OSPermissionSubscriptionState, written for this project.
 */
package com.onesignal;

/**
 * Unlike OneSignal's class, this stub has no permission status.
 */
public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(OSSubscriptionState subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
