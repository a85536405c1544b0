/*
 * Four Strings set once by the constructor, with no setters or getters.
 */
package com.taltetra.quaretro.model;

/**
 * A new socialfeedcomments row.
 */
public class SocialPostCommentModel {

    private String eventid;

    private String socialfeedid;

    private String comments;

    private String commentbyid;

    /**
     * comments is the text and commentbyid the author; both are Strings, so swapping them compiles
     * silently.
     */
    public SocialPostCommentModel(String eventid, String socialfeedid, String comments, String commentbyid) {
        this.eventid = eventid;
        this.socialfeedid = socialfeedid;
        this.comments = comments;
        this.commentbyid = commentbyid;
    }
}
