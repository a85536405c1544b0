/*
 * A mutable bean with a no-argument constructor and a getter and setter for each of its fifteen
 * fields, so a screen or a local row can fill it one field at a time. The user and thread ids are
 * ints, while both message ids and the delete flags are Strings.
 */
package com.taltetra.quaretro.model;

/**
 * One chat message as the conversation screen and the local new_message table hold it.
 * messageId is the server chatid, "-1" while sending and "0" when sending failed; messageLocalId
 * is the local row id. chattype: 0 text, 1 image, 2 video, 4 meeting from the other user, 5 own
 * meeting.
 */
public class Message {

    /**
     * Starts as "" rather than null, so getMessageId never returns null before a setter runs; ""
     * is also distinct from the "-1" and "0" markers.
     */
    private String messageId = "";

    /**
     * Starts as "" like messageId, so a message that has not yet been stored locally still has a
     * non-null local id.
     */
    private String messageLocalId = "";

    private int chatthreadid;

    private int senderid;

    private int receiverid;

    /**
     * Being an int, an unset chattype stays 0, which the class comment reads as a text message.
     */
    private int chattype;

    private String message;

    private String sendon;

    /**
     * Held as a String with no format checked here; the setter stores whatever the caller passes.
     */
    private String scheduleOn;

    private String status;

    /**
     * An int left unset is 0, unlike senderdeleted and receiverdelted, which are Strings and stay
     * null until set.
     */
    private int isread;

    private String senderdeleted;

    /**
     * The field, getReceiverdelted and setReceiverdelted share this spelling, so renaming one
     * means renaming the other two.
     */
    private String receiverdelted;

    /**
     * Kept alongside senderid and receiverid; an unset value is 0.
     */
    private int appuserid;

    /**
     * The only name field here; a message can carry just one user's name.
     */
    private String appUsername;

    public Message() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageLocalId() {
        return messageLocalId;
    }

    public void setMessageLocalId(String messageLocalId) {
        this.messageLocalId = messageLocalId;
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

    public int getChattype() {
        return chattype;
    }

    public void setChattype(int chattype) {
        this.chattype = chattype;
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

    public String getScheduleOn() {
        return scheduleOn;
    }

    public void setScheduleOn(String scheduleOn) {
        this.scheduleOn = scheduleOn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getSenderdeleted() {
        return senderdeleted;
    }

    public void setSenderdeleted(String senderdeleted) {
        this.senderdeleted = senderdeleted;
    }

    public String getReceiverdelted() {
        return receiverdelted;
    }

    public void setReceiverdelted(String receiverdelted) {
        this.receiverdelted = receiverdelted;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public void setAppUsername(String appUsername) {
        this.appUsername = appUsername;
    }
}
