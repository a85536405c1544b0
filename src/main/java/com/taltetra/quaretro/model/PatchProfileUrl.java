package com.taltetra.quaretro.model;

/**
 * Stores the path of a user's new profile picture.
 */
public class PatchProfileUrl {

    private int eventid;

    private int appuserid;

    private String profileurl;

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }
}
