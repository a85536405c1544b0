/*
 * Mutable holder for an int event id, a profile image string, its thumbnail string and a
 * speakerid, each read and set through its own getter and setter. No constructor is declared, so
 * eventid starts 0 and the three strings start null.
 */
package com.taltetra.quaretro.model;

public class AddSponsorImage {
    private int eventid;

    String profileimage;

    String profilethumbimage;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getProfilethumbimage() {
        return profilethumbimage;
    }

    public void setProfilethumbimage(String profilethumbimage) {
        this.profilethumbimage = profilethumbimage;
    }

    public String getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(String speakerid) {
        this.speakerid = speakerid;
    }

    String speakerid;
}
