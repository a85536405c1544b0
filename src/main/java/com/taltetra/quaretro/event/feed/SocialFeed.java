/*
 * Holds one feed item as plain text fields, as Jackson binds them from the parser's output; no
 * field is parsed or checked here.
 */
package com.taltetra.quaretro.event.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One item of the external feed parser's "data" array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialFeed implements Serializable {

    /**
     * Every field starts as "", so a key missing from the item reads back as an empty string
     * rather than null; an explicit JSON null still reaches the setter and stores null.
     */
    private String title = "";
    private String description = "";
    private String feedurl = "";
    /**
     * The date stays as the text received; nothing here converts or orders it.
     */
    private String feeddate = "";
    private String mediatype = "";
    private String mediaurl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeedurl() {
        return feedurl;
    }

    public void setFeedurl(String feedurl) {
        this.feedurl = feedurl;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }
}
