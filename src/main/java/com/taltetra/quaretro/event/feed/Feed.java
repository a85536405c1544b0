package com.taltetra.quaretro.event.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One stored social feed row; only its id is kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Feed implements Serializable {

    private int socialfeedid;

    public int getSocialfeedid() {
        return socialfeedid;
    }

    public void setSocialfeedid(int socialfeedid) {
        this.socialfeedid = socialfeedid;
    }
}
