package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The appuser row of the person who asked a question (appuser_by_questionedby).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppuserByQuestionedby {

    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("username")
    private String username;
    @JsonProperty("profileurl")
    private String profileurl;
    @JsonProperty("biography")
    private String biography;
    @JsonProperty("email")
    private String email;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("institution")
    private String institution;
    @JsonProperty("jobtitle")
    private String jobtitle;
    @JsonProperty("facebooklink")
    private String facebooklink;
    @JsonProperty("twitterlink")
    private String twitterlink;
    @JsonProperty("linkedinlink")
    private String linkedinlink;
    @JsonProperty("isnetworking")
    private Integer isnetworking;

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

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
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

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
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
}
