/*
 * Holds one interest entry nested under an app user as Jackson binds it: the three JSON keys reach
 * the fields through @JsonProperty, and any other key in the object is skipped rather than failing
 * the parse.
 */
package com.taltetra.quaretro.SocialComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One userinterests row nested under an appuser (userinterests_by_appuserid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserinterestsByAppuseridItem implements Serializable {

    /**
     * Boxed types, so a missing key or a JSON null leaves null rather than 0.
     */
    @JsonProperty("interestid")
    private Integer interestid;
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("interest")
    private String interest;

    /**
     * Jackson creates the object through this no-argument constructor before setting fields.
     */
    public UserinterestsByAppuseridItem() {
    }

    public Integer getInterestid() {
        return interestid;
    }

    public void setInterestid(Integer interestid) {
        this.interestid = interestid;
    }

    public Integer getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
