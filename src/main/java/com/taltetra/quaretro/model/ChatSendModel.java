/*
 * Carries a new chat message for a request body, with every id as text, although
 * ChatByChatthreadidItem reads them back as ints. There are no getters, so serialization has to
 * read the fields directly.
 */
package com.taltetra.quaretro.model;

/**
 * A new chat row. chattype is "text", "media" or "video".
 */
public class ChatSendModel {

    private String chatthreadid;

    private String senderid;

    private String receiverid;

    private String chattype;

    private String message;

    public ChatSendModel(String chatthreadid, String senderid, String receiverid, String chattype, String message) {
        this.chatthreadid = chatthreadid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.chattype = chattype;
        this.message = message;
    }
}
