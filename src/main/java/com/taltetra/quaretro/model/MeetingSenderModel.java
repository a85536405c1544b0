package com.taltetra.quaretro.model;

/**
 * A meeting message of a chat thread, with the time it is scheduled for.
 */
public class MeetingSenderModel {

    private String chatthreadid;

    private String senderid;

    private String receiverid;

    private String chattype;

    private String message;

    private String scheduleon;

    public MeetingSenderModel(String chatthreadid, String senderid, String receiverid, String chattype, String message, String scheduleon) {
        this.chatthreadid = chatthreadid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.chattype = chattype;
        this.message = message;
        this.scheduleon = scheduleon;
    }
}
