/*
 * Holds one user of the networking list: profile, contact and social link fields, visibility
 * flags, block and chat-thread state, and two interest lists. Jackson fills it through the setters
 * and skips unknown keys. It takes property names from the accessor names, so getShow_email binds
 * the key "show_email" and getMutual_interests binds "mutual_interests". Renaming those accessors
 * to camel case would change the keys it reads.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One user of the networkusers response's "users" array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OverviewSuggestion implements Serializable {

    /**
     * Reads 0 when the key is absent, so a user sent with id 0 cannot be told apart from one sent
     * without an id.
     */
    private int appuserid;
    /**
     * Every string field starts as "", so a missing key reads back as empty rather than null; an
     * explicit JSON null still reaches the setter and stores null.
     */
    private String username = "";
    private String jobtitle = "";
    private String profileurl = "";
    private String biography = "";
    /**
     * Email and phone are stored as sent; this class does not apply show_email or show_phone to
     * them, so hiding is left to whoever reads the fields.
     */
    private String email = "";
    private String phone = "";
    private String institution = "";
    private String facebooklink = "";
    private String twitterlink = "";
    private String linkedinlink = "";
    /**
     * A single interest id as text, separate from the two interest lists below.
     */
    private String interestid = "";
    /**
     * "0" hides the value; any other value shows it.
     */
    private String show_email = "";
    /**
     * Text, like show_email; the class itself gives no meaning to its value.
     */
    private String show_phone = "";
    /**
     * "yes" when the chat with this user is blocked.
     */
    private String blockstatus = "";
    /**
     * The chat thread between this user and the signed-in user, "" when there is none.
     */
    private String chatthreadid = "";
    /**
     * Unlike the string fields, both lists have no default and stay null when their key is absent,
     * so readers must check for null before iterating.
     */
    private List<MutualInterest> mutual_interests;
    private List<InterestsItem> user_interests;

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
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

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    public String getShow_email() {
        return show_email;
    }

    public void setShow_email(String show_email) {
        this.show_email = show_email;
    }

    public String getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(String show_phone) {
        this.show_phone = show_phone;
    }

    public String getBlockstatus() {
        return blockstatus;
    }

    public void setBlockstatus(String blockstatus) {
        this.blockstatus = blockstatus;
    }

    public List<MutualInterest> getMutual_interests() {
        return mutual_interests;
    }

    public void setMutual_interests(List<MutualInterest> mutual_interests) {
        this.mutual_interests = mutual_interests;
    }

    public List<InterestsItem> getUser_interests() {
        return user_interests;
    }

    public void setUser_interests(List<InterestsItem> user_interests) {
        this.user_interests = user_interests;
    }

    public String getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(String chatthreadid) {
        this.chatthreadid = chatthreadid;
    }
}
