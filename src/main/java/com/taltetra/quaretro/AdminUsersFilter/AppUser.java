/*
 * Holds one attendee as Jackson maps it from JSON: each field is bound by its @JsonProperty name,
 * and keys not declared here are skipped instead of failing the parse. Every field has an object
 * type, so a key missing from the row leaves it null; readers must check appuserid, checkedin and
 * isnetworking before unboxing them. The accessors only read and write the fields.
 */
package com.taltetra.quaretro.AdminUsersFilter;

import com.taltetra.quaretro.SocialComment.UserinterestsByAppuseridItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An appuser row as the attendee lists read it, with the check-in state and the user's interests
 * (userinterests_by_appuserid). It is passed in a Bundle as "appuser", hence Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUser implements Serializable {

    /**
     * Boxed, so a row without appuserid stays null instead of becoming 0.
     */
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("username")
    private String username;
    /**
     * email and phone are kept exactly as the server sends them, with no format checks.
     */
    @JsonProperty("email")
    private String email;
    @JsonProperty("profileurl")
    private String profileurl;
    /**
     * createdon, and checkintime below, are kept as the server's strings; no date parsing happens
     * here.
     */
    @JsonProperty("createdon")
    private String createdon;
    /**
     * Shown through String.valueOf, so it reads "true", "false" or "null".
     */
    @JsonProperty("checkedin")
    private Boolean checkedin;
    @JsonProperty("checkintime")
    private String checkintime;
    @JsonProperty("jobtitle")
    private String jobtitle;
    @JsonProperty("biography")
    private String biography;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("institution")
    private String institution;
    /**
     * The social links are stored as given, with no URL checks.
     */
    @JsonProperty("facebooklink")
    private String facebooklink;
    @JsonProperty("twitterlink")
    private String twitterlink;
    @JsonProperty("linkedinlink")
    private String linkedinlink;
    /**
     * Kept as the server's number rather than a Boolean, so callers compare its value themselves.
     */
    @JsonProperty("isnetworking")
    private Integer isnetworking;
    /**
     * Null when the row is read without this relation; each item is a UserinterestsByAppuseridItem
     * from the SocialComment package.
     */
    @JsonProperty("userinterests_by_appuserid")
    private List<UserinterestsByAppuseridItem> userinterestsByAppuserid;

    public Integer getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    /**
     * Returns null when the row had no checkedin value; unboxing it into a boolean would then
     * throw.
     */
    public Boolean getCheckedin() {
        return checkedin;
    }

    public void setCheckedin(Boolean checkedin) {
        this.checkedin = checkedin;
    }

    public String getCheckintime() {
        return checkintime;
    }

    public void setCheckintime(String checkintime) {
        this.checkintime = checkintime;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    public String getTwitterlink() {
        return twitterlink;
    }

    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    public String getLinkedinlink() {
        return linkedinlink;
    }

    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    public Integer getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(Integer isnetworking) {
        this.isnetworking = isnetworking;
    }

    /**
     * Returns the list itself, so changes made by the caller change this object.
     */
    public List<UserinterestsByAppuseridItem> getUserinterestsByAppuserid() {
        return userinterestsByAppuserid;
    }

    /**
     * Stores the given list without copying it.
     */
    public void setUserinterestsByAppuserid(List<UserinterestsByAppuseridItem> userinterestsByAppuserid) {
        this.userinterestsByAppuserid = userinterestsByAppuserid;
    }
}
