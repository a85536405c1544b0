package com.taltetra.quaretro.event.notificationreadlog;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of NotificationLog directly.
 */
public class NotificationLogList extends ArrayList<NotificationLog> {
}
