package com.taltetra.quaretro.event.schedule;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taltetra.quaretro.event.track.Tracks;

import java.io.Serializable;

/**
 * One row of the scheduledates table (relation scheduledates_by_eventid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Schedule implements Serializable {

    private int scheduledateid;
    /**
     * The date as text, year first, so text order is date order.
     */
    private String scheduledate = "";
    /**
     * 1 marks a date that is shown; other values hide it.
     */
    private int isactive;
    /**
     * The date's tracks, nested under "scheduletracks_by_scheduledateid" in each scheduledates
     * row of the event response; code also replaces them with linked copies.
     */
    @JsonAlias("scheduletracks_by_scheduledateid")
    private Tracks tracks;

    public int getScheduledateid() {
        return scheduledateid;
    }

    public void setScheduledateid(int scheduledateid) {
        this.scheduledateid = scheduledateid;
    }

    public String getScheduledate() {
        return scheduledate;
    }

    public void setScheduledate(String scheduledate) {
        this.scheduledate = scheduledate;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public Tracks getTracks() {
        return tracks;
    }

    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
    }
}
