package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One interest shared with the current user, as listed in "mutual_interests".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MutualInterest implements Serializable {

    private String interest = "";

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
