package com.taltetra.quaretro.event.notificationreadlog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Request body of the notificationreadlog table; nothing fills it yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationLog implements Serializable {
}
