/*
 * Jackson read model for one comment on a community post. JSON keys bind onto private fields named
 * by @JsonProperty, and a nested object under appuser_by_commentedby binds into
 * AppUserByCommentbyId. Ids and timestamps stay as strings, so the class parses no numbers or
 * dates. With no declared constructor, Jackson uses the implicit no-argument one, and keys missing
 * from the payload leave their fields null.
 */
package com.taltetra.quaretro.model;

import com.taltetra.quaretro.SocialComment.AppUserByCommentbyId;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys with no matching property are skipped instead of raising an error, so extra fields in the
 * payload don't break parsing of a comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumCommentModel {

    public String getCommunitypostcommentid() {
        return communitypostcommentid;
    }

    public void setCommunitypostcommentid(String communitypostcommentid) {
        this.communitypostcommentid = communitypostcommentid;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommentedby() {
        return commentedby;
    }

    public void setCommentedby(String commentedby) {
        this.commentedby = commentedby;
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

    public AppUserByCommentbyId getAppuser_by_commentedby() {
        return appuser_by_commentedby;
    }

    public void setAppuser_by_commentedby(AppUserByCommentbyId appuser_by_commentedby) {
        this.appuser_by_commentedby = appuser_by_commentedby;
    }

    @JsonProperty("communitypostcommentid")
    private String communitypostcommentid;

    @JsonProperty("eventid")
    private String eventid;

    @JsonProperty("communitypostidfk")
    private String communitypostidfk;

    @JsonProperty("comments")
    private String comments;

    @JsonProperty("commentedby")
    private String commentedby;

    @JsonProperty("createdon")
    private String createdon;

    @JsonProperty("updatedon")
    private String updatedon;

    @JsonProperty("appuser_by_commentedby")
    private AppUserByCommentbyId appuser_by_commentedby;
}
