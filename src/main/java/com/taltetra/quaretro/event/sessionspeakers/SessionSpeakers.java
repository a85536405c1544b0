/*
 * Pairs one sessionid with one speakerid, both as ints, so a speaker found here can be looked up
 * with Speakers.getSpeakerById. Jackson fills the fields through the setters and skips unknown
 * keys.
 */
package com.taltetra.quaretro.event.sessionspeakers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One link between a session and a speaker (relation sessionspeakers_by_eventid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionSpeakers implements Serializable {

    /**
     * The id of the link row itself, separate from the two ids it joins; 0 when absent.
     */
    private int id;
    private int sessionid;
    private int speakerid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public int getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }
}
