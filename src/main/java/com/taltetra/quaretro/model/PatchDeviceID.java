/*
 * Mutable holder for a user's login record in an event: int user and event ids, plus the login
 * time and device id as strings. No constructor is declared, so the ints start 0 and the strings
 * start null until set.
 */
package com.taltetra.quaretro.model;

public class PatchDeviceID {

    int appuserid;

    int eventid;

    String logintime;

    String logindeviceid;

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getLogindeviceid() {
        return logindeviceid;
    }

    public void setLogindeviceid(String logindeviceid) {
        this.logindeviceid = logindeviceid;
    }
}
