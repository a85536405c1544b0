/*
 * Holds one interest id of a user, bound by Jackson; other keys of the row are skipped.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the userinterests table (relation userinterests_by_appuserid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInterests implements Serializable {

    /**
     * Text, so it compares as a string with Interest.interestid.
     */
    private String interestid = "";

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }
}
