package io.quaretro.csiro.chat.chatmodel.arnab;

import java.io.Serializable;

/**
 * A row of the server's appuser table as the chat screens read it, for example the
 * appuser_by_senderid / appuser_by_receiverid objects of a chatthread row. Serializable because
 * it travels in Intents (extra "appuser").
 */
public class AppUser implements Serializable {

    private int appuserid;
    private String username;
    private String profileurl;
    private String institution;
    private String biography;
    private String email;
    private String phone;
    private String facebooklink;
    private String twitterlink;
    private String linkedinlink;
    private String jobtitle;
    /**
     * "0" or "false" hides the value from other users.
     */
    private String show_phone;
    private String show_email;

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

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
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

    public String getJobtitle() {
        return jobtitle;
    }

    public String getShow_phone() {
        return show_phone;
    }

    public String getShow_email() {
        return show_email;
    }
}
