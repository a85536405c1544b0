package com.taltetra.quaretro.event.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One user associated with a session (relation session_associated_users_by_eventid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionUser implements Serializable {

    private int associatedid;
    /**
     * Ids are kept as text here: callers compare them with String.equals.
     */
    private String appuserid = "";
    private String sessionid = "";

    public int getAssociatedid() {
        return associatedid;
    }

    public void setAssociatedid(int associatedid) {
        this.associatedid = associatedid;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
