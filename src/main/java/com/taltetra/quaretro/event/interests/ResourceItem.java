package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One userinterests row of the networking query, with its user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceItem implements Serializable {

    private int appuserid;
    /**
     * The user row of this interest (relation appuser_by_appuserid).
     */
    @JsonProperty("appuser_by_appuserid")
    private com.taltetra.quaretro.model.ResourceItem appuserByAppuserid;
    /**
     * Counted in code; not part of the JSON.
     */
    @JsonIgnore
    private int mutualInterestCount;

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public com.taltetra.quaretro.model.ResourceItem getAppuserByAppuserid() {
        return appuserByAppuserid;
    }

    public void setAppuserByAppuserid(com.taltetra.quaretro.model.ResourceItem appuserByAppuserid) {
        this.appuserByAppuserid = appuserByAppuserid;
    }

    public int getMutualInterestCount() {
        return mutualInterestCount;
    }

    public void setMutualInterestCount(int mutualInterestCount) {
        this.mutualInterestCount = mutualInterestCount;
    }
}
