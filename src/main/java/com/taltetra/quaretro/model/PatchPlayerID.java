/*
 * Built only through setters and never read back by any getter. Any field left unset keeps its
 * default: 0 for both ids and null for playerid.
 */
package com.taltetra.quaretro.model;

/**
 * Stores the push player id of a user.
 */
public class PatchPlayerID {

    private int eventid;

    private int appuserid;

    private String playerid;

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }
}
