package com.taltetra.quaretro.SocialPost;

import com.taltetra.quaretro.SocialComment.UserinterestsByAppuseridItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys in the payload are skipped instead of failing the whole parse, so this class can
 * hold just part of the user record. The same leniency means a mistyped key below fails silently:
 * its field simply stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUserByPostedbyId {

    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("checkedin")
    private Boolean checkedin;
    @JsonProperty("clienttoken")
    private String clienttoken;
    /**
     * isnetworking and isactive are Integer, while the other flags here are Boolean, so the two
     * kinds cannot be tested the same way. Every flag is boxed: an absent or null key gives null,
     * and unboxing that throws NullPointerException. Boolean.TRUE.equals(flag) treats null as
     * false.
     */
    @JsonProperty("isnetworking")
    private Integer isnetworking;
    /**
     * The JSON key has an underscore and the field is camel case. The annotation on the field
     * renames the whole property, so its getter and setter use the same key.
     */
    @JsonProperty("show_phone")
    private Boolean showPhone;
    @JsonProperty("isactive")
    private Integer isactive;
    @JsonProperty("show_email")
    private Boolean showEmail;
    /**
     * updatedon, createdon and checkintime stay raw strings. No date parsing happens here, so a
     * bad format only shows up where a caller parses it.
     */
    @JsonProperty("updatedon")
    private String updatedon;
    @JsonProperty("show_social")
    private Boolean showSocial;
    /**
     * appuserid is an Integer, while SocialPostModel.postedbyid is a String. Matching a post to
     * its author needs a conversion, because "5".equals(5) is false.
     */
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("institution")
    private String institution;
    @JsonProperty("responsibilities")
    private String responsibilities;
    @JsonProperty("isadmin")
    private Boolean isadmin;
    @JsonProperty("displayfullname")
    private String displayfullname;
    @JsonProperty("jobfunction")
    private String jobfunction;
    /**
     * Starts as null, not an empty list, and stays null when the key is absent, so callers must
     * null-check before iterating. The setter stores the list it is given, so later changes made
     * through that reference show up here.
     */
    @JsonProperty("userinterests_by_appuserid")
    private List<UserinterestsByAppuseridItem> userinterestsByAppuserid = null;
    @JsonProperty("show_qr")
    private Boolean showQr;
    @JsonProperty("facebooklink")
    private String facebooklink;
    @JsonProperty("email")
    private String email;
    @JsonProperty("profileurl")
    private String profileurl;
    @JsonProperty("isguest")
    private Boolean isguest;
    @JsonProperty("linkedinlink")
    private String linkedinlink;
    @JsonProperty("jobtitle")
    private String jobtitle;
    @JsonProperty("biography")
    private String biography;
    @JsonProperty("usercategory")
    private String usercategory;
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("reasonforattending")
    private String reasonforattending;
    @JsonProperty("twitterlink")
    private String twitterlink;
    @JsonProperty("accountdeleted")
    private Boolean accountdeleted;
    @JsonProperty("dfid")
    private Integer dfid;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("activities")
    private String activities;
    @JsonProperty("responses")
    private String responses;
    @JsonProperty("checkintime")
    private String checkintime;
    @JsonProperty("clientuserid")
    private Integer clientuserid;
    @JsonProperty("username")
    private String username;
    @JsonProperty("playerid")
    private String playerid;

    /**
     * eventid is an Integer here but a String in SocialPostModel and in the like and comment
     * models, so convert before comparing.
     */
    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    /**
     * @return The checkedin
     */
    public Boolean getCheckedin() {
        return checkedin;
    }

    /**
     * @param checkedin The checkedin
     */
    public void setCheckedin(Boolean checkedin) {
        this.checkedin = checkedin;
    }

    /**
     * @return The clienttoken
     */
    public String getClienttoken() {
        return clienttoken;
    }

    /**
     * @param clienttoken The clienttoken
     */
    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }

    /**
     * @return The isnetworking
     */
    public Integer getIsnetworking() {
        return isnetworking;
    }

    /**
     * @param isnetworking The isnetworking
     */
    public void setIsnetworking(Integer isnetworking) {
        this.isnetworking = isnetworking;
    }

    /**
     * @return The showPhone
     */
    public Boolean getShowPhone() {
        return showPhone;
    }

    /**
     * @param showPhone The show_phone
     */
    public void setShowPhone(Boolean showPhone) {
        this.showPhone = showPhone;
    }

    /**
     * @return The isactive
     */
    public Integer getIsactive() {
        return isactive;
    }

    /**
     * @param isactive The isactive
     */
    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }

    /**
     * @return The showEmail
     */
    public Boolean getShowEmail() {
        return showEmail;
    }

    /**
     * @param showEmail The show_email
     */
    public void setShowEmail(Boolean showEmail) {
        this.showEmail = showEmail;
    }

    /**
     * @return The updatedon
     */
    public String getUpdatedon() {
        return updatedon;
    }

    /**
     * @param updatedon The updatedon
     */
    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    /**
     * @return The showSocial
     */
    public Boolean getShowSocial() {
        return showSocial;
    }

    /**
     * @param showSocial The show_social
     */
    public void setShowSocial(Boolean showSocial) {
        this.showSocial = showSocial;
    }

    /**
     * @return The appuserid
     */
    public Integer getAppuserid() {
        return appuserid;
    }

    /**
     * @param appuserid The appuserid
     */
    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    /**
     * @return The institution
     */
    public String getInstitution() {
        return institution;
    }

    /**
     * @param institution The institution
     */
    public void setInstitution(String institution) {
        this.institution = institution;
    }

    /**
     * @return The responsibilities
     */
    public String getResponsibilities() {
        return responsibilities;
    }

    /**
     * @param responsibilities The responsibilities
     */
    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    /**
     * @return The isadmin
     */
    public Boolean getIsadmin() {
        return isadmin;
    }

    /**
     * @param isadmin The isadmin
     */
    public void setIsadmin(Boolean isadmin) {
        this.isadmin = isadmin;
    }

    /**
     * @return The displayfullname
     */
    public String getDisplayfullname() {
        return displayfullname;
    }

    /**
     * @param displayfullname The displayfullname
     */
    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }

    /**
     * @return The jobfunction
     */
    public String getJobfunction() {
        return jobfunction;
    }

    /**
     * @param jobfunction The jobfunction
     */
    public void setJobfunction(String jobfunction) {
        this.jobfunction = jobfunction;
    }

    /**
     * @return The userinterestsByAppuserid
     */
    public List<UserinterestsByAppuseridItem> getUserinterestsByAppuserid() {
        return userinterestsByAppuserid;
    }

    /**
     * @param userinterestsByAppuserid The userinterests_by_appuserid
     */
    public void setUserinterestsByAppuserid(List<UserinterestsByAppuseridItem> userinterestsByAppuserid) {
        this.userinterestsByAppuserid = userinterestsByAppuserid;
    }

    /**
     * @return The showQr
     */
    public Boolean getShowQr() {
        return showQr;
    }

    /**
     * @param showQr The show_qr
     */
    public void setShowQr(Boolean showQr) {
        this.showQr = showQr;
    }

    /**
     * @return The facebooklink
     */
    public String getFacebooklink() {
        return facebooklink;
    }

    /**
     * @param facebooklink The facebooklink
     */
    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The profileurl
     */
    public String getProfileurl() {
        return profileurl;
    }

    /**
     * @param profileurl The profileurl
     */
    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    /**
     * @return The isguest
     */
    public Boolean getIsguest() {
        return isguest;
    }

    /**
     * @param isguest The isguest
     */
    public void setIsguest(Boolean isguest) {
        this.isguest = isguest;
    }

    /**
     * @return The linkedinlink
     */
    public String getLinkedinlink() {
        return linkedinlink;
    }

    /**
     * @param linkedinlink The linkedinlink
     */
    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    /**
     * @return The jobtitle
     */
    public String getJobtitle() {
        return jobtitle;
    }

    /**
     * @param jobtitle The jobtitle
     */
    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    /**
     * @return The biography
     */
    public String getBiography() {
        return biography;
    }

    /**
     * @param biography The biography
     */
    public void setBiography(String biography) {
        this.biography = biography;
    }

    /**
     * @return The usercategory
     */
    public String getUsercategory() {
        return usercategory;
    }

    /**
     * @param usercategory The usercategory
     */
    public void setUsercategory(String usercategory) {
        this.usercategory = usercategory;
    }

    /**
     * @return The createdon
     */
    public String getCreatedon() {
        return createdon;
    }

    /**
     * @param createdon The createdon
     */
    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    /**
     * @return The reasonforattending
     */
    public String getReasonforattending() {
        return reasonforattending;
    }

    /**
     * @param reasonforattending The reasonforattending
     */
    public void setReasonforattending(String reasonforattending) {
        this.reasonforattending = reasonforattending;
    }

    /**
     * @return The twitterlink
     */
    public String getTwitterlink() {
        return twitterlink;
    }

    /**
     * @param twitterlink The twitterlink
     */
    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    /**
     * @return The accountdeleted
     */
    public Boolean getAccountdeleted() {
        return accountdeleted;
    }

    /**
     * @param accountdeleted The accountdeleted
     */
    public void setAccountdeleted(Boolean accountdeleted) {
        this.accountdeleted = accountdeleted;
    }

    /**
     * @return The dfid
     */
    public Integer getDfid() {
        return dfid;
    }

    /**
     * @param dfid The dfid
     */
    public void setDfid(Integer dfid) {
        this.dfid = dfid;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The activities
     */
    public String getActivities() {
        return activities;
    }

    /**
     * @param activities The activities
     */
    public void setActivities(String activities) {
        this.activities = activities;
    }

    /**
     * @return The responses
     */
    public String getResponses() {
        return responses;
    }

    /**
     * @param responses The responses
     */
    public void setResponses(String responses) {
        this.responses = responses;
    }

    /**
     * @return The checkintime
     */
    public String getCheckintime() {
        return checkintime;
    }

    /**
     * @param checkintime The checkintime
     */
    public void setCheckintime(String checkintime) {
        this.checkintime = checkintime;
    }

    /**
     * @return The clientuserid
     */
    public Integer getClientuserid() {
        return clientuserid;
    }

    /**
     * @param clientuserid The clientuserid
     */
    public void setClientuserid(Integer clientuserid) {
        this.clientuserid = clientuserid;
    }

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

}
