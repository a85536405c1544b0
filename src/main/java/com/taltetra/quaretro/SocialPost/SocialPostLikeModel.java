/*
 * Holds one like on a social feed entry as read from JSON, listed under SocialPostModel's
 * socialfeedlikes_by_socialfeedid key. All fields are Strings, so the ids must be parsed before
 * any numeric use, and unknown keys are ignored during binding.
 */
package com.taltetra.quaretro.SocialPost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialPostLikeModel {


    /**
     * Key of this like record itself, distinct from socialfeedid, which names the entry liked.
     */
    @JsonProperty("socialfeedlikeid")
    private String socialfeedlikeid;
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("socialfeedid")
    private String socialfeedid;
    /**
     * Id of the user who liked the entry; there is one object per like, so counting likes means
     * counting list items.
     */
    @JsonProperty("likedbyid")
    private String likedbyid;
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("updatedon")
    private String updatedon;

    public String getSocialfeedlikeid() {
        return socialfeedlikeid;
    }

    public void setSocialfeedlikeid(String socialfeedlikeid) {
        this.socialfeedlikeid = socialfeedlikeid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getSocialfeedid() {
        return socialfeedid;
    }

    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public String getLikedbyid() {
        return likedbyid;
    }

    public void setLikedbyid(String likedbyid) {
        this.likedbyid = likedbyid;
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
}
