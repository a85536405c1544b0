package com.taltetra.quaretro.event.notification;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Notification directly.
 */
public class Notifications extends ArrayList<Notification> {
}
