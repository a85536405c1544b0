/*
 * Binds one social feed entry from JSON, with the poster's profile, its likes and its comments
 * nested inside it under keys that the JsonProperty annotations name. Jackson fills the private
 * fields through those names, and the getters and setters share each field's implicit name, so the
 * annotated key applies when writing the object back out as well. Scalar values are all kept as
 * Strings, and unknown keys are ignored, so extra fields in the payload do not break reading.
 */
package com.taltetra.quaretro.SocialPost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Without ignoreUnknown, any key in a post not declared below would abort reading that post and,
 * when it is read inside a SocialPostList, the whole array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialPostModel {
    @JsonProperty("socialfeedid")
    private String socialfeedid;
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("postedbyid")
    private String postedbyid;
    @JsonProperty("description")
    private String description;
    /**
     * Ten fixed attachment slots follow, each bound on its own; a slot missing from the JSON stays
     * null, and the keys are matched exactly as written in each annotation.
     */
    @JsonProperty("attachement1")
    private String attachement1;
    @JsonProperty("attachement2")
    private String attachement2;
    @JsonProperty("attachement3")
    private String attachement3;
    @JsonProperty("attachement4")
    private String attachement4;
    @JsonProperty("attachement5")
    private String attachement5;
    @JsonProperty("attachement6")
    private String attachement6;
    @JsonProperty("attachement7")
    private String attachement7;
    @JsonProperty("attachement8")
    private String attachement8;
    @JsonProperty("attachement9")
    private String attachement9;
    @JsonProperty("attachement10")
    private String attachement10;
    @JsonProperty("feeddate")
    private String feeddate;
    /**
     * Held as a String rather than a Boolean, so a caller must compare its text; no conversion
     * happens in this class.
     */
    @JsonProperty("isvisible")
    private String isvisible;
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("updatedon")
    private String updatedon;

    /**
     * A nested JSON object is built as an AppUserByPostedbyId; if the key is absent or null, this
     * field stays null.
     */
    @JsonProperty("appuser_by_postedbyid")
    private AppUserByPostedbyId appUserByPostedbyId;

    /**
     * The annotation on the field also renames the matching getter and setter, because they share
     * its implicit name; renaming only the field would split them, and serialization would write
     * the list under two keys.
     */
    @JsonProperty("socialfeedlikes_by_socialfeedid")
    private List<SocialPostLikeModel> socialPostLikeModelList;

    /**
     * An absent key leaves this null, not an empty list, so callers must check for null before
     * iterating; an empty JSON array gives an empty list.
     */
    @JsonProperty("socialfeedcomments_by_socialfeedid")
    private List<SocialPostCommentModel> socialPostCommentModelList;

    public String getSocialfeedid() {
        return socialfeedid;
    }

    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getPostedbyid() {
        return postedbyid;
    }

    public void setPostedbyid(String postedbyid) {
        this.postedbyid = postedbyid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttachement1() {
        return attachement1;
    }

    public void setAttachement1(String attachement1) {
        this.attachement1 = attachement1;
    }

    public String getAttachement2() {
        return attachement2;
    }

    public void setAttachement2(String attachement2) {
        this.attachement2 = attachement2;
    }

    public String getAttachement3() {
        return attachement3;
    }

    public void setAttachement3(String attachement3) {
        this.attachement3 = attachement3;
    }

    public String getAttachement4() {
        return attachement4;
    }

    public void setAttachement4(String attachement4) {
        this.attachement4 = attachement4;
    }

    public String getAttachement5() {
        return attachement5;
    }

    public void setAttachement5(String attachement5) {
        this.attachement5 = attachement5;
    }

    public String getAttachement6() {
        return attachement6;
    }

    public void setAttachement6(String attachement6) {
        this.attachement6 = attachement6;
    }

    public String getAttachement7() {
        return attachement7;
    }

    public void setAttachement7(String attachement7) {
        this.attachement7 = attachement7;
    }

    public String getAttachement8() {
        return attachement8;
    }

    public void setAttachement8(String attachement8) {
        this.attachement8 = attachement8;
    }

    public String getAttachement9() {
        return attachement9;
    }

    public void setAttachement9(String attachement9) {
        this.attachement9 = attachement9;
    }

    public String getAttachement10() {
        return attachement10;
    }

    public void setAttachement10(String attachement10) {
        this.attachement10 = attachement10;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }

    public String getIsvisible() {
        return isvisible;
    }

    public void setIsvisible(String isvisible) {
        this.isvisible = isvisible;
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

    public AppUserByPostedbyId getAppUserByPostedbyId() {
        return appUserByPostedbyId;
    }

    public void setAppUserByPostedbyId(AppUserByPostedbyId appUserByPostedbyId) {
        this.appUserByPostedbyId = appUserByPostedbyId;
    }

    /**
     * Returns the held list itself with no copy, so changes made through it show up in this
     * object.
     */
    public List<SocialPostLikeModel> getSocialPostLikeModelList() {
        return socialPostLikeModelList;
    }

    public void setSocialPostLikeModelList(List<SocialPostLikeModel> socialPostLikeModelList) {
        this.socialPostLikeModelList = socialPostLikeModelList;
    }

    public List<SocialPostCommentModel> getSocialPostCommentModelList() {
        return socialPostCommentModelList;
    }

    public void setSocialPostCommentModelList(List<SocialPostCommentModel> socialPostCommentModelList) {
        this.socialPostCommentModelList = socialPostCommentModelList;
    }
}
