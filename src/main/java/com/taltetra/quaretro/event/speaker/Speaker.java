/*
 * Carries one speaker's profile as Jackson binds it, plus two lists that code attaches afterwards.
 * Unknown keys are skipped and every string field starts as "", so a missing key reads as empty,
 * while an explicit JSON null still replaces it. files and speakerSessions are @JsonIgnore: they
 * stay null until setFiles or setSpeakerSessions is called and are left out when the object is
 * written as JSON. Because Speaker is Serializable, everything held in those two lists must be
 * Serializable too when a Speaker is put in a Bundle.
 */
package com.taltetra.quaretro.event.speaker;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the speaker table (relation speaker_by_eventid). Serializable because it travels in a
 * Bundle and sits in the Serializable EventData.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Speaker implements Serializable {

    /**
     * The key Speakers.getSpeakerById matches on; 0 when the JSON has none.
     */
    private int speakerid;
    /**
     * The first and last names are kept apart, and either may be "" when its key is missing.
     */
    private String firstname = "";
    private String lastname = "";
    private String company = "";
    private String position = "";
    private String description = "";
    private String email = "";
    private String phone = "";
    /**
     * The social profile values are stored as sent; nothing here checks their form.
     */
    private String facebook = "";
    private String twitter = "";
    private String linkedin = "";
    /**
     * File name on the files service.
     */
    private String profileimage = "";
    /**
     * Five fixed file slots; an unused slot reads as "" unless the JSON sends null.
     */
    private String file1 = "";
    private String file2 = "";
    private String file3 = "";
    private String file4 = "";
    private String file5 = "";
    private boolean featured;
    /**
     * An int flag, unlike the boolean featured field; 0 when the key is missing.
     */
    private int isactive;
    /**
     * Set in code only; not part of the JSON or of the Speaker table.
     */
    @JsonIgnore
    private SpeakerFiles files;
    /**
     * The sessions this speaker appears in, collected in code.
     */
    @JsonIgnore
    private SpeakerSessions speakerSessions;

    public int getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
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

    /**
     * The boolean getter is named isFeatured, which Jackson recognises as the accessor of the
     * featured property.
     */
    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    /**
     * Null until code attaches the speaker's files, so callers must check before iterating.
     */
    public SpeakerFiles getFiles() {
        return files;
    }

    public void setFiles(SpeakerFiles files) {
        this.files = files;
    }

    /**
     * Null until code collects the speaker's sessions; check before use.
     */
    public SpeakerSessions getSpeakerSessions() {
        return speakerSessions;
    }

    public void setSpeakerSessions(SpeakerSessions speakerSessions) {
        this.speakerSessions = speakerSessions;
    }
}
