package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the interests table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Interest implements Serializable {

    /**
     * Kept as text: callers use it as a map key next to UserInterests ids.
     */
    private String interestid = "";
    private String interest = "";

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
