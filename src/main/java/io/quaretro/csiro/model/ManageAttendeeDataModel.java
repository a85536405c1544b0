/*
 * A Serializable holder of strings, so a whole attendee can travel in a Bundle. Each field is set
 * and read through plain setters and getters with no conversion or checks, and stays null until
 * set.
 */
package io.quaretro.csiro.model;

import java.io.Serializable;

/**
 * The attendee that ManageAttendeesActivity hands to its attendee sheet
 * (AttendeesDetailsDialogFragment, as the "model" argument): ids, name and its initials, e-mail,
 * photo path, when the attendee was added, and the check-in state ("1" checked in) and time.
 */
public class ManageAttendeeDataModel implements Serializable {

    /**
     * Id of the attendee's app user, kept as text like every other field.
     */
    private String appuserId;

    private String eventId;

    private String user_name;

    /**
     * The initials are stored apart from the name, as the caller sets them.
     */
    private String userinitial;

    private String email;

    private String profileUrl;

    /**
     * Kept as text, in whatever form the caller passes.
     */
    private String addedOn;

    /**
     * Also a string, so it is compared as text rather than as a number or flag.
     */
    private String checkInStatus;

    /**
     * Kept as text alongside the status.
     */
    private String checkInTime;

    public String getAppuserId() {
        return appuserId;
    }

    public void setAppuserId(String appuserId) {
        this.appuserId = appuserId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUserinitial() {
        return userinitial;
    }

    public void setUserinitial(String userinitial) {
        this.userinitial = userinitial;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }
}
