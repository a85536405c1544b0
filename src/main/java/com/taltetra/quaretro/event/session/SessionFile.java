/*
 * Links one file row to a session through its numeric sessionid. Jackson fills both ids through
 * the setters and skips unknown keys, and an id whose key is missing stays 0.
 */
package com.taltetra.quaretro.event.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the sessionfiles table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionFile implements Serializable {

    private int sessionfileid;
    private int sessionid;

    public int getSessionfileid() {
        return sessionfileid;
    }

    public void setSessionfileid(int sessionfileid) {
        this.sessionfileid = sessionfileid;
    }

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }
}
