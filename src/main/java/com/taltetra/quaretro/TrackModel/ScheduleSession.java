/*
 * Holds one scheduled session as read from JSON by Jackson, with the date, track, title and type
 * kept as plain strings alongside a list of speakers. Jackson fills it through the no-argument
 * constructor and the annotated fields, ignoring any JSON keys not mapped here, while other code
 * can build a complete one with the seven-argument constructor.
 */
package com.taltetra.quaretro.TrackModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleSession {

    @JsonProperty("sessionid")
    private String sessionid = "";

    @JsonProperty("scheduledate")
    private String scheduledate = "";

    @JsonProperty("trackname")
    private String trackname = "";

    @JsonProperty("title")
    private String title = "";

    @JsonProperty("sessiontype")
    private String sessiontype = "";

    /**
     * Has no JSON annotation and no setter; within this class only the seven-argument constructor
     * changes it from false.
     */
    private Boolean isAdditionalSession = false;

    /**
     * Read from the JSON key spelled "spakers"; left null when that key is absent, unlike the
     * string fields, which default to empty.
     */
    @JsonProperty("spakers")
    private List<Speakers> speakers;

    public ScheduleSession() {
    }

    /**
     * Stores every argument as given, nulls included.
     */
    public ScheduleSession(String sessionid, String scheduledate, String trackname, String title, String sessiontype, List<Speakers> speakers, Boolean isAdditionalSession) {
        this.sessionid = sessionid;
        this.scheduledate = scheduledate;
        this.trackname = trackname;
        this.title = title;
        this.speakers = speakers;
        this.sessiontype = sessiontype;
        this.isAdditionalSession = isAdditionalSession;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getScheduledate() {
        return scheduledate;
    }

    public void setScheduledate(String scheduledate) {
        this.scheduledate = scheduledate;
    }

    public String getTrackname() {
        return trackname;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSessiontype() {
        return sessiontype;
    }

    public void setSessiontype(String sessiontype) {
        this.sessiontype = sessiontype;
    }

    public List<Speakers> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<Speakers> speakers) {
        this.speakers = speakers;
    }

    public Boolean getAdditionalSession() {
        return isAdditionalSession;
    }
}
