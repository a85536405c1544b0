/*
 * Jackson-bound profile of one app user within an event. Identity, contact, job and social-link
 * fields, visibility switches and category keys are read from JSON by their @JsonProperty names.
 * Strings default to "", numbers to 0 and booleans to false, so keys missing from the payload
 * leave empty values rather than null. Bookmarks, interests, contacts, a chat thread, scan results
 * and an interests list carry no @JsonProperty and are reached through public getters and setters,
 * as are the isSent and isBlocked switches. The class is Serializable, so a whole instance can
 * travel as one object.
 */
package com.taltetra.quaretro.model;

import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Keys without a matching property are skipped instead of raising an error, so the payload may
 * carry more fields than this class declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceItem implements Serializable {

    /**
     * An explicit JSON null still overwrites the "" default with null; only a missing key keeps
     * the default.
     */
    @JsonProperty("profileurl")
    private String profileurl = "";

    /**
     * These two fields are package-private and unannotated, so under default Jackson settings they
     * bind only through their public accessors, as bookmarks and interests.
     */
    Bookmarks bookmarks;
    Interests interests;
    /**
     * eventid and isactive are ints rather than booleans, so a 0 or 1 in JSON binds directly and a
     * missing key reads 0; isnetworking, declared further down, works the same way.
     */
    @JsonProperty("eventid")
    private int eventid;


    @JsonProperty("isactive")
    private int isactive;

    @JsonProperty("biography")
    private String biography = "";

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    /**
     * Timestamps stay as raw strings, and nothing in this class parses or compares them.
     */
    @JsonProperty("updatedon")
    private String updatedon = "";
    @JsonProperty("deviceid")
    private String deviceid = "";
    @JsonProperty("createdon")
    private String createdon = "";


    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
    }

    @JsonProperty("isnetworking")
    private int isnetworking;

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }


    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    @JsonProperty("reasonforattending")
    private String reasonforattending = "";

    public String getReasonforattending() {
        return reasonforattending;
    }

    public void setReasonforattending(String reasonforattending) {
        this.reasonforattending = reasonforattending;
    }

    /**
     * appuserid and dfid are ints, so each one reads 0 when its key is absent.
     */
    @JsonProperty("appuserid")
    private int appuserid;
    @JsonProperty("dfid")
    private int dfid;


    /**
     * The password string is bound from JSON and exposed through a plain getter and setter, like
     * any other field here.
     */
    @JsonProperty("password")
    private String password = "";


    /**
     * The accessors for this field are getScanResultModel and setScanResultModel, so under default
     * Jackson naming the property is scanResultModel, in the singular, rather than the field name.
     */
    ScanResultModels scanResultModels;

    public UserContacts getUserContacts() {
        return userContacts;
    }

    public void setUserContacts(UserContacts userContacts) {
        this.userContacts = userContacts;
    }

    /**
     * Like the other unannotated objects, userContacts starts null until setUserContacts runs or a
     * matching key is bound.
     */
    UserContacts userContacts;

    public ChatThreadItem getChatThreadItem() {
        return chatThreadItem;
    }

    public void setChatThreadItem(ChatThreadItem chatThreadItem) {
        this.chatThreadItem = chatThreadItem;
    }

    /**
     * chatThreadItem is null until a setter assigns it or a matching key binds it.
     */
    @JsonIgnoreProperties
    ChatThreadItem chatThreadItem;

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public int getDfid() {
        return dfid;
    }

    public void setDfid(int dfid) {
        this.dfid = dfid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getJobfunction() {
        return jobfunction;
    }

    public void setJobfunction(String jobfunction) {
        this.jobfunction = jobfunction;
    }

    /**
     * responsibilities, phone, activities and jobfunction are plain strings with "" defaults;
     * phone is held as text, so leading zeros and symbols survive.
     */
    @JsonProperty("responsibilities")
    private String responsibilities = "";

    @JsonProperty("phone")
    private String phone = "";

    @JsonProperty("activities")
    private String activities = "";

    @JsonProperty("jobfunction")
    private String jobfunction = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @JsonProperty("email")
    private String email = "";


    @JsonProperty("username")
    private String username = "";

    public ScanResultModels getScanResultModel() {
        return scanResultModels;
    }

    public void setScanResultModel(ScanResultModels scanResultModels) {
        this.scanResultModels = scanResultModels;
    }

    /**
     * displayfullname is stored apart from firstname and lastname. This class never builds one
     * from the others, so each must be set on its own.
     */
    @JsonProperty("displayfullname")
    private String displayfullname = "";

    public String getDisplayfullname() {
        return displayfullname;
    }

    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }

    @JsonProperty("institution")
    private String institution = "";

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

    /**
     * jobtitle and the three social-link strings are stored as given; nothing here checks that a
     * link is a valid URL.
     */
    @JsonProperty("jobtitle")
    private String jobtitle = "";

    @JsonProperty("twitterlink")
    private String twitterlink = "";

    @JsonProperty("linkedinlink")
    private String linkedinlink = "";

    public UserInterestsList getUserInterestsList() {
        return userInterestsList;
    }

    public void setUserInterestsList(UserInterestsList userInterestsList) {
        this.userInterestsList = userInterestsList;
    }

    /**
     * userInterestsList starts null until it is set, and it is held separately from the Interests
     * object in interests.
     */
    UserInterestsList userInterestsList;

    public Bookmarks getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(Bookmarks bookmarks) {
        this.bookmarks = bookmarks;
    }

    public Interests getInterests() {
        return interests;
    }

    public void setInterests(Interests interests) {
        this.interests = interests;
    }

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    public boolean isShow_phone() {
        return show_phone;
    }

    public void setShow_phone(boolean show_phone) {
        this.show_phone = show_phone;
    }

    public boolean isShow_email() {
        return show_email;
    }

    public void setShow_email(boolean show_email) {
        this.show_email = show_email;
    }

    public boolean isShow_social() {
        return show_social;
    }

    public void setShow_social(boolean show_social) {
        this.show_social = show_social;
    }

    public boolean isShow_qr() {
        return show_qr;
    }

    public void setShow_qr(boolean show_qr) {
        this.show_qr = show_qr;
    }

    public boolean isAccountdeleted() {
        return accountdeleted;
    }

    public void setAccountdeleted(boolean accountdeleted) {
        this.accountdeleted = accountdeleted;
    }

    @JsonProperty("facebooklink")
    private String facebooklink = "";

    /**
     * The visibility and deletion booleans read false when their keys are absent.
     */
    @JsonProperty("show_phone")
    private boolean show_phone;

    @JsonProperty("show_email")
    private boolean show_email;

    @JsonProperty("show_social")
    private boolean show_social;

    @JsonProperty("show_qr")
    private boolean show_qr;

    @JsonProperty("accountdeleted")
    private boolean accountdeleted;

    /**
     * usercategory and responses are free strings here; the class enforces no set of allowed
     * values.
     */
    @JsonProperty("usercategory")
    private String usercategory = "";

    @JsonProperty("responses")
    private String responses = "";

    @JsonProperty("firstname")
    private String firstname = "";

    @JsonProperty("lastname")
    private String lastname = "";

    /**
     * exhibitoridfk, sponsoridfk and speakeridfk are string keys defaulting to "", so a missing
     * key reads empty rather than null.
     */
    @JsonProperty("exhibitoridfk")
    private String exhibitoridfk = "";

    @JsonProperty("sponsoridfk")
    private String sponsoridfk = "";

    public String getExhibitoridfk() {
        return exhibitoridfk;
    }

    public void setExhibitoridfk(String exhibitoridfk) {
        this.exhibitoridfk = exhibitoridfk;
    }

    public String getSponsoridfk() {
        return sponsoridfk;
    }

    public void setSponsoridfk(String sponsoridfk) {
        this.sponsoridfk = sponsoridfk;
    }

    public String getSpeakeridfk() {
        return speakeridfk;
    }

    public void setSpeakeridfk(String speakeridfk) {
        this.speakeridfk = speakeridfk;
    }

    @JsonProperty("speakeridfk")
    private String speakeridfk = "";

    public String getUsercategory() {
        return usercategory;
    }

    public void setUsercategory(String usercategory) {
        this.usercategory = usercategory;
    }

    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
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

    @JsonIgnoreProperties
    private boolean isSent=false;


    @JsonIgnoreProperties
    private boolean isBlocked=false;

    public boolean isSent() {
        return isSent;
    }

    public void setSent(boolean sent) {
        isSent = sent;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

}
