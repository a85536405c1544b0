package com.taltetra.quaretro.model;

/**
 * Checks an attendee in (1) or out (0), with the time of the change.
 */
public class PatchCheckInStatus {

    private int eventid;

    private int appuserid;

    private int checkedin;

    private String checkintime;

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public void setCheckedin(int checkedin) {
        this.checkedin = checkedin;
    }

    public void setCheckinTime(String checkintime) {
        this.checkintime = checkintime;
    }
}
