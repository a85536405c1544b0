package com.taltetra.quaretro.model;

/**
 * A new live_qa_reply row. replyby is null for an anonymous reply.
 */
public class AddReplyModel {

    private String qaid;

    private Integer replyby;

    private String reply;

    public AddReplyModel(String qaid, Integer replyby, String reply) {
        this.qaid = qaid;
        this.replyby = replyby;
        this.reply = reply;
    }
}
