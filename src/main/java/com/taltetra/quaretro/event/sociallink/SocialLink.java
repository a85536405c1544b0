/*
 * Holds one social link row as Jackson binds it: a numeric id plus the link and its type as plain
 * text. Unknown keys are skipped, and a missing string key leaves "" rather than null.
 */
package com.taltetra.quaretro.event.sociallink;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the sociallink table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialLink implements Serializable {

    private int sociallinkid;
    /**
     * Stored as sent; no format check or parsing happens here.
     */
    private String link = "";
    private String linktype = "";

    public int getSociallinkid() {
        return sociallinkid;
    }

    public void setSociallinkid(int sociallinkid) {
        this.sociallinkid = sociallinkid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }
}
