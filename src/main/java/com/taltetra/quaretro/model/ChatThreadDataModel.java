package com.taltetra.quaretro.model;

/**
 * A whole chatthread row sent back to the server; the row is found by chatthreadid.
 */
public class ChatThreadDataModel {

    private String chatthreadid;

    private String eventid;

    private String senderid;

    private String receiverid;

    private String blockby;

    private String newrequesterstatus;

    private String newrequestsentby;

    private String blockstatus;

    private String updateon;

    public ChatThreadDataModel(String chatthreadid, String eventid, String senderid, String receiverid, String blockby,
                               String newrequesterstatus, String newrequestsentby, String blockstatus, String updateon) {
        this.chatthreadid = chatthreadid;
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
