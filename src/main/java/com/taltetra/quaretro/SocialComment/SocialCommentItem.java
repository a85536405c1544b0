/*
 * Binds one comment with its author nested as an AppUserByCommentbyId, skipping unknown keys.
 * Every id here is a String, so numeric ids in the JSON arrive as text.
 */
package com.taltetra.quaretro.SocialComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One socialfeedcomments row read with related=*, so the commenter comes nested under
 * appuser_by_commentbyid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialCommentItem {

    /**
     * Ids are Strings: Jackson turns a numeric JSON id into its text, such as 42 into "42".
     */
    @JsonProperty("socialfeedcommentid")
    private String socialfeedcommentid;
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("commentbyid")
    private String commentbyid;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @JsonProperty("createdon")
    private String createdon;
    /**
     * Null when the row is read without related=*, so readers check it before taking the author's
     * name.
     */
    @JsonProperty("appuser_by_commentbyid")
    private AppUserByCommentbyId appUserByCommentbyId;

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

    public AppUserByCommentbyId getAppUserByCommentbyId() {
        return appUserByCommentbyId;
    }

    public void setAppUserByCommentbyId(AppUserByCommentbyId appUserByCommentbyId) {
        this.appUserByCommentbyId = appUserByCommentbyId;
    }
}
