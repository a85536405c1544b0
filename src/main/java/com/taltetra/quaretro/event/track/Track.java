package com.taltetra.quaretro.event.track;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taltetra.quaretro.event.session.Sessions;

import java.io.Serializable;

/**
 * One row of the scheduletracks table (relation scheduletracks_by_eventid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track implements Serializable {

    private int scheduletrackid;
    private int scheduledateid;
    /**
     * The literal "No Track" marks the sessions that belong to no named track.
     */
    private String trackname = "";
    private String addedon = "";
    private String updatedon = "";
    /**
     * The track's sessions, linked in code; not part of the JSON or of the Track table.
     */
    @JsonIgnore
    private Sessions sessions;

    public int getScheduletrackid() {
        return scheduletrackid;
    }

    public void setScheduletrackid(int scheduletrackid) {
        this.scheduletrackid = scheduletrackid;
    }

    public int getScheduledateid() {
        return scheduledateid;
    }

    public void setScheduledateid(int scheduledateid) {
        this.scheduledateid = scheduledateid;
    }

    public String getTrackname() {
        return trackname;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

    public String getAddedon() {
        return addedon;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }
}
