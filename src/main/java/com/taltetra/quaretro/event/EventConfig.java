package com.taltetra.quaretro.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The event row itself: element 0 of the event response's "resource" array. Its relations are
 * read separately, so only the plain columns below are bound and stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig implements Serializable {

    private int eventid;
    private String eventname = "";
    /**
     * File names on the files service, not full URLs.
     */
    private String eventicon = "";
    private String eventcover = "";
    /**
     * Dates stay as the server's text; callers convert them for display.
     */
    private String eventstartdate = "";
    private String eventenddate = "";

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventicon() {
        return eventicon;
    }

    public void setEventicon(String eventicon) {
        this.eventicon = eventicon;
    }

    public String getEventcover() {
        return eventcover;
    }

    public void setEventcover(String eventcover) {
        this.eventcover = eventcover;
    }

    public String getEventstartdate() {
        return eventstartdate;
    }

    public void setEventstartdate(String eventstartdate) {
        this.eventstartdate = eventstartdate;
    }

    public String getEventenddate() {
        return eventenddate;
    }

    public void setEventenddate(String eventenddate) {
        this.eventenddate = eventenddate;
    }
}
