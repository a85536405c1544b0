/*
 * Jackson read model for a stored like on a community post. It carries its own id, the event, the
 * post it points at, who liked it and two timestamps, all as strings. No constructor is declared,
 * so Jackson builds it with the implicit no-argument constructor and binds each JSON key through
 * @JsonProperty on the package-private fields.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing the read, and keys that are absent leave their
 * field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumLikesModel implements Serializable {

    public String getCommunitypostlikeid() {
        return communitypostlikeid;
    }

    public void setCommunitypostlikeid(String communitypostlikeid) {
        this.communitypostlikeid = communitypostlikeid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getCommunitypostidfk() {
        return communitypostidfk;
    }

    public void setCommunitypostidfk(String communitypostidfk) {
        this.communitypostidfk = communitypostidfk;
    }

    public String getLikedby() {
        return likedby;
    }

    public void setLikedby(String likedby) {
        this.likedby = likedby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    @JsonProperty("communitypostlikeid")
    String communitypostlikeid;

    @JsonProperty("eventid")
    String eventid;

    @JsonProperty("communitypostidfk")
    String communitypostidfk;

    @JsonProperty("likedby")
    String likedby;

    @JsonProperty("createdon")
    String createdon;

    @JsonProperty("updatedon")
    String updatedon;
}
