/*
 * Mutable holder that links a sponsorid and an int event id to two logo paths, the full image and
 * its thumbnail. No constructor is declared, so callers fill it through setters; unset strings
 * stay null and eventid stays 0.
 */
package com.taltetra.quaretro.model;

public class AddSponsorImageModel {
    private int eventid;

    String logoimgpath;

    String logothumbimgpath;

    public String getLogothumbimgpath() {
        return logothumbimgpath;
    }

    public void setLogothumbimgpath(String logothumbimgpath) {
        this.logothumbimgpath = logothumbimgpath;
    }

    public String getLogoimgpath() {
        return logoimgpath;
    }

    public void setLogoimgpath(String logoimgpath) {
        this.logoimgpath = logoimgpath;
    }

    public String getSponsorid() {
        return sponsorid;
    }

    public void setSponsorid(String sponsorid) {
        this.sponsorid = sponsorid;
    }

    String sponsorid;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
}
