/*
 * Holds one event session as a mutable bean that Jackson maps to and from JSON through its getter
 * and setter pairs. Plain fields cover identity, schedule, media and access-time data. Keys this
 * class does not know are skipped when reading. A second group of fields holds linked objects such
 * as speakers, colour, files and users. These are marked ignored, so JSON never fills or emits
 * them, and they stay null until code calls their setters. Each method only reads or writes one
 * field, so no call order is required.
 */
package com.taltetra.quaretro.event.session;

import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown, a JSON object carrying extra keys still deserializes and those values are
 * dropped, instead of the read failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session implements Serializable {

    /**
     * The ids are primitive ints, so a JSON object that omits one leaves it at 0 rather than null.
     */
    private int sessionid;
    private int eventid;
    private int colorid;
    /**
     * Text fields start as the empty string, so a key missing from JSON reads back as "". An
     * explicit JSON null still reaches the setter and stores null.
     */
    private String title="";
    private int speakerid;
    private int scheduletrackid;
    /**
     * Start and end times stay as raw strings with no parsing, so an end time earlier than the
     * start time is accepted unchanged.
     */
    private String starttime = "";
    private String endtime="";
    private String location="";
    private String description ="";
    private String createdby ="";
    private String updatedby ="";
    private String updatedon ="";
    /**
     * This numeric id is separate from the supportinSpeaker object, and nothing here keeps the two
     * in step.
     */
    private int supportingspeakerid;
    private String videolink ="";
    /**
     * Five fixed file slots. An unused slot holds "" unless JSON or a caller sets it otherwise.
     */
    private String file1 ="";
    private String file2 ="";
    private String file3 ="";
    private String file4 ="";
    private String file5 ="";
    /**
     * No range check is made, so a negative value is stored as given. Without a value it stays 0.
     */
    private int capacity;
    /**
     * Jackson takes the property name isfeatured from the accessor pair isIsfeatured and
     * setIsfeatured, so it matches this field's name in JSON.
     */
    private boolean isfeatured = false;
    private String session_mapping_key = "";
    private String sessiontype ="";
    private String ticketassociated = "";
    private String additionalvideo1="" ;
    private String additionalvideo2 ="";
    private String additionalvideo3 ="";
    private String additionalvideo4 ="";
    /**
     * Five independent restriction-time slots kept as strings, with no check against starttime or
     * against one another.
     */
    private String restrictstarttime1="";
    private String restrictstarttime2 ="";
    private String restrictstarttime3="";
    private String restrictstarttime4 ="";
    private String restrictstarttime5="";
    /**
     * This is a boxed Boolean, so setAdditionalSession(null) stores null. Jackson names the JSON
     * property additionalSession after the accessors, not isAdditionalSession.
     */
    private Boolean isAdditionalSession = false;
    /**
     * Ignored fields are neither read from nor written to JSON, so files stays null until setFiles
     * is called.
     */
    @JsonIgnore
    private SessionFiles files;

    /**
     * room_id is ignored even though it is plain text, so after a JSON read it keeps its ""
     * default.
     */
    @JsonIgnore
    private String room_id = "";

    /**
     * The main speaker object is filled only through setSpeaker. The JSON carries only the numeric
     * speakerid.
     */
    @JsonIgnore
    private Speaker speaker;
    /**
     * A single supporting speaker object, separate from the supportinSpeakers list below. Either
     * or both may be null.
     */
    @JsonIgnore
    private Speaker supportinSpeaker;

    /**
     * A collection of supporting speakers, kept out of JSON like the other linked objects.
     */
    @JsonIgnore
    private Speakers supportinSpeakers;

    /**
     * Colour object resolved apart from colorid. Nothing here ties the two together.
     */
    @JsonIgnore
    private SessionColor color;

    /**
     * Users linked to the session. The field stays null, not empty, until setSessionUsers is
     * called.
     */
    @JsonIgnore
    private SessionUsers sessionUsers;

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

    public int getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }

    public int getSessionid() {
        return sessionid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    public SessionColor getColor() {
        return color;
    }

    public void setColor(SessionColor color) {
        this.color = color;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public int getScheduletrackid() {
        return scheduletrackid;
    }

    public void setScheduletrackid(int scheduletrackid) {
        this.scheduletrackid = scheduletrackid;
    }

    public SessionFiles getFiles() {
        return files;
    }

    public void setFiles(SessionFiles files) {
        this.files = files;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getSupportingspeakerid() {
        return supportingspeakerid;
    }

    public void setSupportingspeakerid(int supportingspeakerid) {
        this.supportingspeakerid = supportingspeakerid;
    }

    public Speaker getSupportinSpeaker() {
        return supportinSpeaker;
    }

    public void setSupportinSpeaker(Speaker supportinSpeaker) {
        this.supportinSpeaker = supportinSpeaker;
    }

    public Speakers getSupportinSpeakers() {
        return supportinSpeakers;
    }

    public void setSupportinSpeakers(Speakers supportinSpeakers) {
        this.supportinSpeakers = supportinSpeakers;
    }

    public SessionUsers getSessionUsers() {
        return sessionUsers;
    }

    public void setSessionUsers(SessionUsers sessionUsers) {
        this.sessionUsers = sessionUsers;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public boolean isIsfeatured() {
        return isfeatured;
    }

    public void setIsfeatured(boolean isfeatured) {
        this.isfeatured = isfeatured;
    }

    public String getSession_mapping_key() {
        return session_mapping_key;
    }

    public void setSession_mapping_key(String session_mapping_key) {
        this.session_mapping_key = session_mapping_key;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getSessiontype() {
        return sessiontype;
    }

    public void setSessiontype(String sessiontype) {
        this.sessiontype = sessiontype;
    }

    public String getTicketassociated() {
        return ticketassociated;
    }

    public void setTicketassociated(String ticketassociated) {
        this.ticketassociated = ticketassociated;
    }

    public String getFile1() {
        return file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getFile3() {
        return file3;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public String getFile4() {
        return file4;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public String getFile5() {
        return file5;
    }

    public void setFile5(String file5) {
        this.file5 = file5;
    }

    public String getAdditionalvideo1() {
        return additionalvideo1;
    }

    public void setAdditionalvideo1(String additionalvideo1) {
        this.additionalvideo1 = additionalvideo1;
    }

    public String getAdditionalvideo2() {
        return additionalvideo2;
    }

    public void setAdditionalvideo2(String additionalvideo2) {
        this.additionalvideo2 = additionalvideo2;
    }

    public String getAdditionalvideo3() {
        return additionalvideo3;
    }

    public void setAdditionalvideo3(String additionalvideo3) {
        this.additionalvideo3 = additionalvideo3;
    }

    public String getAdditionalvideo4() {
        return additionalvideo4;
    }

    public void setAdditionalvideo4(String additionalvideo4) {
        this.additionalvideo4 = additionalvideo4;
    }

    public String getRestrictstarttime1() {
        return restrictstarttime1;
    }

    public void setRestrictstarttime1(String restrictstarttime1) {
        this.restrictstarttime1 = restrictstarttime1;
    }

    public String getRestrictstarttime2() {
        return restrictstarttime2;
    }

    public void setRestrictstarttime2(String restrictstarttime2) {
        this.restrictstarttime2 = restrictstarttime2;
    }

    public String getRestrictstarttime3() {
        return restrictstarttime3;
    }

    public void setRestrictstarttime3(String restrictstarttime3) {
        this.restrictstarttime3 = restrictstarttime3;
    }

    public String getRestrictstarttime4() {
        return restrictstarttime4;
    }

    public void setRestrictstarttime4(String restrictstarttime4) {
        this.restrictstarttime4 = restrictstarttime4;
    }

    public String getRestrictstarttime5() {
        return restrictstarttime5;
    }

    public void setRestrictstarttime5(String restrictstarttime5) {
        this.restrictstarttime5 = restrictstarttime5;
    }

    /**
     * This may return null. Unboxing the result into a primitive boolean would then throw a
     * NullPointerException.
     */
    public Boolean getAdditionalSession() {
        return isAdditionalSession;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setAdditionalSession(Boolean additionalSession) {
        isAdditionalSession = additionalSession;
    }
}
