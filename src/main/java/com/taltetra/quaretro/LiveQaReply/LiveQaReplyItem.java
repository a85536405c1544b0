/*
 * Binds one reply to a question: its text, the replier's id, its creation time and, when nested,
 * the replier's name and picture.
 */
package com.taltetra.quaretro.LiveQaReply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One live_qa_reply row. replyby is null for an anonymous reply; with related=* the replier
 * comes nested under appuser_by_replyby.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQaReplyItem {

    @JsonProperty("reply")
    private String reply;
    /**
     * Boxed, so the null of an anonymous reply is kept instead of becoming 0.
     */
    @JsonProperty("replyby")
    private Integer replyby;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @JsonProperty("createdon")
    private String createdon;
    /**
     * Null whenever the answer has no appuser_by_replyby object.
     */
    @JsonProperty("appuser_by_replyby")
    private AppuserByReplyby appuserByReplyby;

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public Integer getReplyby() {
        return replyby;
    }

    public void setReplyby(Integer replyby) {
        this.replyby = replyby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public AppuserByReplyby getAppuserByReplyby() {
        return appuserByReplyby;
    }

    public void setAppuserByReplyby(AppuserByReplyby appuserByReplyby) {
        this.appuserByReplyby = appuserByReplyby;
    }
}
