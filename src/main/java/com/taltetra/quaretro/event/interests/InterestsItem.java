/*
 * Holds one interest of a networking user, bound by Jackson from the interest name and its id.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One interest of a user, as listed in a networking user's "user_interests".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterestsItem implements Serializable {

    private String interest = "";
    /**
     * Text, like Interest.interestid and UserInterests.interestid, so the three compare as strings
     * without parsing.
     */
    private String interestid = "";

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }
}
