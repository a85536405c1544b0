/*
 * Serializable outgoing comment on a community post, holding four strings: the event id, the post
 * it belongs to, the text and who wrote it. The single constructor sets all four. There is no
 * no-argument constructor, so every instance starts filled unless a null is passed in.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class ForumPostCommentModel implements Serializable {
    public ForumPostCommentModel(String eventid, String communitypostidfk, String comments, String commentedby) {
        this.eventid = eventid;
        this.communitypostidfk = communitypostidfk;
        this.comments = comments;
        this.commentedby = commentedby;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getCommunitypostidfk() {
        return communitypostidfk;
    }

    public void setCommunitypostidfk(String communitypostidfk) {
        this.communitypostidfk = communitypostidfk;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommentedby() {
        return commentedby;
    }

    public void setCommentedby(String commentedby) {
        this.commentedby = commentedby;
    }

    /**
     * These fields have no defaults, so a null constructor argument stays null until its setter
     * runs.
     */
    private String eventid;

    private String communitypostidfk;

    private String comments;

    private String commentedby;

}
