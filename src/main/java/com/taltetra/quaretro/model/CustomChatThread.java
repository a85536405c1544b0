/*
 * Holds the values for a new chat thread between two users of an event: who sent and received the
 * request, its block state and its last update time. All eight values are Strings set once by the
 * constructor, and with no setters or getters they never change afterwards.
 */
package com.taltetra.quaretro.model;

/**
 * A new chatthread row; the server gives it its chatthreadid.
 */
public class CustomChatThread {

    private String eventid;

    private String senderid;

    private String receiverid;

    private String blockby;

    private String newrequesterstatus;

    private String newrequestsentby;

    private String blockstatus;

    private String updateon;

    /**
     * Arguments are taken by position and all are Strings, so swapping two of them compiles
     * without warning and stores the values under the wrong keys.
     */
    public CustomChatThread(String eventid, String senderid, String receiverid, String blockby,
                            String newrequesterstatus, String newrequestsentby, String blockstatus, String updateon) {
        this.eventid = eventid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.blockby = blockby;
        this.newrequesterstatus = newrequesterstatus;
        this.newrequestsentby = newrequestsentby;
        this.blockstatus = blockstatus;
        this.updateon = updateon;
    }
}
