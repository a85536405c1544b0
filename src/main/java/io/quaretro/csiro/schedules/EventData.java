/*
 * Holds the data for one scheduled session as plain fields, each with a getter and setter, and no
 * other logic: no validation, no computed defaults and no derived values. Strings cover the track,
 * title, speaker names, dates, time, room, location and links. Linked objects carry the speaker,
 * the supporting speakers, the colour and the session files. Five file slots sit beside five
 * show-video and five restrict-start-time slots, plus four additional-video slots. Setters store
 * exactly what they are given, null included, so readers get back whatever the caller last set.
 */
package io.quaretro.csiro.schedules;

import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class's
 * members, and changing fields or methods makes earlier serialized forms unreadable. Serializing
 * an instance also fails with NotSerializableException if any non-null field holds an object whose
 * type is not itself Serializable.
 */
public class EventData implements Serializable {

    /**
     * These strings start as null, unlike the file and video slots below, so readers must handle
     * null for any that were never set.
     */
    private String trackName, title, speaker_name, startDate, endDate, date, description, location, room_no, sessionId, support_speaker_name, video_link;
    /**
     * Starts as null while sessionType starts as an empty string, so each needs its own check for
     * "unset".
     */
    private String colorId;
    private SessionFiles sessionFiles;
    /**
     * Unset ids read as 0 rather than null, and 0 cannot be told apart from a real id of 0.
     */
    private int speakerId, supportingSpeakerId;
    /**
     * Package-private, like supportingSpeakers and sessionColor, so classes in this package can
     * read or write it without going through the accessors.
     */
    Speaker speaker;
    /**
     * The file, additional-video, show-video and restrict-start-time slots start as empty strings,
     * so their getters return "" rather than null until a setter stores something else, which may
     * itself be null.
     */
    private String file1 = "", file2 = "", file3 = "", file4 = "", file5 = "";

    private String additionalvideo1 = "", additionalvideo2 = "", additionalvideo3 = "", additionalvideo4 = "";

    /**
     * Five slots in each group, numbered like file1 to file5, but nothing in this class ties slot
     * n of one group to slot n of another.
     */
    private String showvideoalways1 = "", showvideoalways2 = "", showvideoalways3 = "", showvideoalways4 = "",showvideoalways5 = "";
    private String restrictstarttime1 = "", restrictstarttime2 = "", restrictstarttime3 = "", restrictstarttime4 = "", restrictstarttime5 = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared after its accessors and starts as an empty string, so getTime returns "" until set.
     */
    private String time = "";
    private String sessionType = "";
    /**
     * A boxed Boolean that starts as false. setAdditionalSession accepts null, and unboxing a null
     * result of getAdditionalSession in a condition throws NullPointerException.
     */
    private Boolean isAdditionalSession = false;

    public Speakers getSupportingSpeakers() {
        return supportingSpeakers;
    }

    /**
     * Stores the reference as given, so this instance and the caller share the same Speakers
     * object.
     */
    public void setSupportingSpeakers(Speakers supportingSpeakers) {
        this.supportingSpeakers = supportingSpeakers;
    }

    Speakers supportingSpeakers;

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    SessionColor sessionColor;

    public SessionColor getSessionColor() {
        return sessionColor;
    }

    public void setSessionColor(SessionColor sessionColor) {
        this.sessionColor = sessionColor;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionFiles getSessionFiles() {
        return sessionFiles;
    }

    /**
     * Keeps the passed object itself, as the other object setters do, rather than a copy.
     */
    public void setSessionFiles(SessionFiles sessionFiles) {
        this.sessionFiles = sessionFiles;
    }

    public String getSupport_speaker_name() {
        return support_speaker_name;
    }

    public void setSupport_speaker_name(String support_speaker_name) {
        this.support_speaker_name = support_speaker_name;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public int getSupportingSpeakerId() {
        return supportingSpeakerId;
    }

    public void setSupportingSpeakerId(int supportingSpeakerId) {
        this.supportingSpeakerId = supportingSpeakerId;
    }

    /**
     * Returns null until set, like every string declared on the first field line.
     */
    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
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

    public String getShowvideoalways1() {
        return showvideoalways1;
    }

    public void setShowvideoalways1(String showvideoalways1) {
        this.showvideoalways1 = showvideoalways1;
    }

    public String getShowvideoalways2() {
        return showvideoalways2;
    }

    public void setShowvideoalways2(String showvideoalways2) {
        this.showvideoalways2 = showvideoalways2;
    }

    public String getShowvideoalways3() {
        return showvideoalways3;
    }

    public void setShowvideoalways3(String showvideoalways3) {
        this.showvideoalways3 = showvideoalways3;
    }

    public String getShowvideoalways4() {
        return showvideoalways4;
    }

    public void setShowvideoalways4(String showvideoalways4) {
        this.showvideoalways4 = showvideoalways4;
    }

    public String getShowvideoalways5() {
        return showvideoalways5;
    }

    public void setShowvideoalways5(String showvideoalways5) {
        this.showvideoalways5 = showvideoalways5;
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

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * Accessor pair named without the "is" prefix of the field it reads; it returns the boxed
     * value exactly as last set.
     */
    public Boolean getAdditionalSession() {
        return isAdditionalSession;
    }

    public void setAdditionalSession(Boolean additionalSession) {
        isAdditionalSession = additionalSession;
    }
}
