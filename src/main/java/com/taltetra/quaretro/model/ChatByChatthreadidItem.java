/*
 * Holds one chat message: its id, its thread, sender and receiver ids, the text, the send time as
 * text and a read flag. Every @JsonProperty names the same key as its field, so JSON keys map one
 * to one. Unknown keys are skipped and a missing int key leaves 0. ChatThreadItem nests a list of
 * these under chat_by_chatthreadid.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One chat row of a thread (chat_by_chatthreadid), also the row of the local
 * ChatByChatThreadIdItem table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatByChatthreadidItem implements Serializable {

    @JsonProperty("chatid")
    private int chatid;
    /**
     * Ties the message to ChatThreadItem.chatthreadid.
     */
    @JsonProperty("chatthreadid")
    private int chatthreadid;
    @JsonProperty("senderid")
    private int senderid;
    @JsonProperty("receiverid")
    private int receiverid;
    @JsonProperty("message")
    private String message;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @JsonProperty("sendon")
    private String sendon;
    /**
     * An int flag rather than a boolean; it stays 0 when the key is missing.
     */
    @JsonProperty("isread")
    private int isread;

    public int getChatid() {
        return chatid;
    }

    public void setChatid(int chatid) {
        this.chatid = chatid;
    }

    public int getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(int chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    public int getSenderid() {
        return senderid;
    }

    public void setSenderid(int senderid) {
        this.senderid = senderid;
    }

    public int getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(int receiverid) {
        this.receiverid = receiverid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendon() {
        return sendon;
    }

    public void setSendon(String sendon) {
        this.sendon = sendon;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
