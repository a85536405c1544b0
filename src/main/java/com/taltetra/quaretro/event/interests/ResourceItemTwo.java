/*
 * Holds five profile text fields of one user, with no id, so it cannot by itself be tied back to a
 * user row.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A user's public profile fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceItemTwo implements Serializable {

    /**
     * All five fields start as "", so a missing key reads back as an empty string, while an
     * explicit JSON null is stored as null through the setter.
     */
    private String username = "";
    private String email = "";
    private String phone = "";
    private String biography = "";
    private String profileurl = "";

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }
}
