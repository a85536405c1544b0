package com.taltetra.quaretro.event.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the notifications table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Serializable {

    private int notificationid;
    /**
     * Local read state: 0 is unread, 1 is read. A server row without the key reads as 0.
     */
    private int readcount;

    public int getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(int notificationid) {
        this.notificationid = notificationid;
    }

    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }
}
