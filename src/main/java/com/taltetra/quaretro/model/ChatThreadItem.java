/*
 * Holds one chat thread between a sender and a receiver as Jackson binds it, plus values the app
 * sets for its own list. Jackson uses the no-argument constructor and the annotated properties.
 * The string constructor builds an item from text ids, parses three of them to int and stores the
 * rest as given. The nested users and messages, and the locally set fields, stay null or 0 until
 * the response or code fills them.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One chatthread row, also the row of the local ChatThread table. With related=* the three users
 * and the thread's chats come nested. unread_msg, unread_count and date are filled locally for
 * the conversation list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThreadItem implements Serializable {

    /**
     * An int here, while ChatThreadDataModel keeps the same id as text for requests.
     */
    @JsonProperty("chatthreadid")
    private int chatthreadid;
    /**
     * eventid stays a String in both constructors.
     */
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("senderid")
    private int senderid;
    @JsonProperty("receiverid")
    private int receiverid;
    /**
     * blockby, newrequesterstatus, newrequestsentby and blockstatus are kept as the server's text,
     * and nothing here interprets their values.
     */
    @JsonProperty("blockby")
    private String blockby;
    @JsonProperty("newrequesterstatus")
    private String newrequesterstatus;
    @JsonProperty("newrequestsentby")
    private String newrequestsentby;
    @JsonProperty("blockstatus")
    private String blockstatus;
    @JsonProperty("updateon")
    private String updateon;
    /**
     * Null unless the response nests the sender's user row; the same holds for the receiver and
     * the blocking user.
     */
    @JsonProperty("appuser_by_senderid")
    private ResourceItem appuserBySenderid;
    @JsonProperty("appuser_by_receiverid")
    private ResourceItem appuserByReceiverid;
    @JsonProperty("appuser_by_blockby")
    private ResourceItem appuserByBlockby;
    /**
     * Null when the chats are not nested, so check it before counting or reading messages.
     */
    @JsonProperty("chat_by_chatthreadid")
    private ChatByChatThreadItemList chatByChatthreadid;
    @JsonProperty("unread_msg")
    private String unread_msg;
    @JsonProperty("unread_count")
    private int unread_count;
    @JsonProperty("date")
    private String date;

    /**
     * Needed by Jackson, which creates the item with this constructor and then fills it through
     * the annotated properties.
     */
    public ChatThreadItem() {
    }

    /**
     * The ids come as text, as the server returned them; chatthreadid, senderid and receiverid
     * must be numeric.
     */
    public ChatThreadItem(String chatthreadid, String eventid, String senderid, String receiverid, String blockby,
                          String newrequesterstatus, String newrequestsentby, String blockstatus, String updateon) {
        // For example "42" becomes 42, while " 42" or null throws NumberFormatException; the
        // exception leaves the constructor, so no half-built item is returned.
        this.chatthreadid = Integer.parseInt(chatthreadid);
        this.eventid = eventid;
        this.senderid = Integer.parseInt(senderid);
        this.receiverid = Integer.parseInt(receiverid);
        // The remaining values are stored exactly as passed, including null.
        this.blockby = blockby;
        this.newrequesterstatus = newrequesterstatus;
        this.newrequestsentby = newrequestsentby;
        this.blockstatus = blockstatus;
        this.updateon = updateon;
    }

    public int getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(int chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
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

    public String getBlockby() {
        return blockby;
    }

    public void setBlockby(String blockby) {
        this.blockby = blockby;
    }

    public String getNewrequesterstatus() {
        return newrequesterstatus;
    }

    public void setNewrequesterstatus(String newrequesterstatus) {
        this.newrequesterstatus = newrequesterstatus;
    }

    public String getNewrequestsentby() {
        return newrequestsentby;
    }

    public void setNewrequestsentby(String newrequestsentby) {
        this.newrequestsentby = newrequestsentby;
    }

    public String getBlockstatus() {
        return blockstatus;
    }

    public void setBlockstatus(String blockstatus) {
        this.blockstatus = blockstatus;
    }

    public String getUpdateon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }

    public ResourceItem getAppuserBySenderid() {
        return appuserBySenderid;
    }

    public void setAppuserBySenderid(ResourceItem appuserBySenderid) {
        this.appuserBySenderid = appuserBySenderid;
    }

    public ResourceItem getAppuserByReceiverid() {
        return appuserByReceiverid;
    }

    public void setAppuserByReceiverid(ResourceItem appuserByReceiverid) {
        this.appuserByReceiverid = appuserByReceiverid;
    }

    public ResourceItem getAppuserByBlockby() {
        return appuserByBlockby;
    }

    public void setAppuserByBlockby(ResourceItem appuserByBlockby) {
        this.appuserByBlockby = appuserByBlockby;
    }

    public ChatByChatThreadItemList getChatByChatthreadid() {
        return chatByChatthreadid;
    }

    public void setChatByChatthreadid(ChatByChatThreadItemList chatByChatthreadid) {
        this.chatByChatthreadid = chatByChatthreadid;
    }

    public String getUnread_msg() {
        return unread_msg;
    }

    public void setUnread_msg(String unread_msg) {
        this.unread_msg = unread_msg;
    }

    /**
     * 0 until code sets it; the getter does not count anything from chatByChatthreadid.
     */
    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
