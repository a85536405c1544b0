package com.taltetra.quaretro.model;

/**
 * Hides a social post comment for the user who reported it (a socialfeedcommenthide row).
 */
public class ReportDeleteComment {

    private String eventid;

    private String socialfeedcommentid;

    private String appuserid;

    public ReportDeleteComment(String eventid, String socialfeedcommentid, String appuserid) {
        this.eventid = eventid;
        this.socialfeedcommentid = socialfeedcommentid;
        this.appuserid = appuserid;
    }
}
