/*
 * Mutable holder that ties an exhibitor id to an event id and two image strings, a full-size
 * profile image and its thumbnail. No constructor is declared, so the strings start null and
 * eventid starts 0 until their setters run.
 */
package com.taltetra.quaretro.model;

public class AddExhibitorImage {

    String profileimage;

    String profilethumbimage;

    public String getProfilethumbimage() {
        return profilethumbimage;
    }

    public void setProfilethumbimage(String profilethumbimage) {
        this.profilethumbimage = profilethumbimage;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getExhibitorsid() {
        return exhibitorsid;
    }

    public void setExhibitorsid(String exhibitorsid) {
        this.exhibitorsid = exhibitorsid;
    }

    String exhibitorsid;

    private int eventid;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
}
