package com.taltetra.quaretro.model;

/**
 * Hides a social post for the user who reported it (a socialfeedhide row).
 */
public class ReportDeletePost {

    private String eventid;

    private String socialfeedid;

    private String appuserid;

    public ReportDeletePost(String eventid, String socialfeedid, String appuserid) {
        this.eventid = eventid;
        this.socialfeedid = socialfeedid;
        this.appuserid = appuserid;
    }
}
