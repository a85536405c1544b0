/*
 * Keeps only the replier's display name and picture URL; Jackson drops every other appuser column
 * because of ignoreUnknown.
 */
package com.taltetra.quaretro.LiveQaReply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The appuser row of the person who replied (appuser_by_replyby).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppuserByReplyby {

    /**
     * Both fields stay null when the nested row lacks them.
     */
    @JsonProperty("username")
    private String username;
    @JsonProperty("profileurl")
    private String profileurl;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returned as stored; no URL is built here.
     */
    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }
}
