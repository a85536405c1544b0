/*
 * Holds one comment on a social feed entry as read from JSON, and is listed under
 * SocialPostModel's socialfeedcomments_by_socialfeedid key. Every field, ids and timestamps
 * included, is kept as a String, so callers parse or compare them as text. Because ignoreUnknown
 * is set, extra keys in the payload are skipped rather than failing the read.
 */
package com.taltetra.quaretro.SocialPost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialPostCommentModel {

    @JsonProperty("socialfeedcommentid")
    private String socialfeedcommentid;
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("socialfeedid")
    private String socialfeedid;
    @JsonProperty("comments")
    private String comments;
    /**
     * Id of the commenting user, as text; the class holds only this id and no user details.
     */
    @JsonProperty("commentbyid")
    private String commentbyid;
    /**
     * Kept as the raw string from the payload; no date parsing happens here, so any format check
     * is up to the caller.
     */
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("updatedon")
    private String updatedon;


    public String getSocialfeedcommentid() {
        return socialfeedcommentid;
    }

    public void setSocialfeedcommentid(String socialfeedcommentid) {
        this.socialfeedcommentid = socialfeedcommentid;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }


    public String getCommentbyid() {
        return commentbyid;
    }

    public void setCommentbyid(String commentbyid) {
        this.commentbyid = commentbyid;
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
