package com.taltetra.quaretro.model;

/**
 * A whole chatthread row sent back to the server; the row is found by chatthreadid.
 */
public class ChatThreadDataModel extends CustomChatThread {

    private String chatthreadid;

    public ChatThreadDataModel(String chatthreadid, String eventid, String senderid, String receiverid, String blockby,
                               String newrequesterstatus, String newrequestsentby, String blockstatus, String updateon) {
        super(eventid, senderid, receiverid, blockby, newrequesterstatus, newrequestsentby, blockstatus, updateon);
        this.chatthreadid = chatthreadid;
    }
}
