/*
 * Holds one community category as read from JSON by Jackson: its id, display name, created and
 * updated text, event id, a list of users and a list of posts. Unknown JSON keys are skipped
 * rather than failing the read. The tag adapter reads only the category name for each capsule
 * label. Because the class is Serializable, Java serialization of an instance also needs the
 * AppUserByCommentbyId and ForumPostModel elements in its lists to be serializable.
 */
package io.quaretro.csiro.forums.community;

import com.taltetra.quaretro.SocialComment.AppUserByCommentbyId;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumTagsDataModel implements Serializable {

    /**
     * The JSON key appuser_by_communitypost fills this field, even though the field and its
     * accessors are named after commentedby.
     */
    @JsonProperty("appuser_by_communitypost")
    private ArrayList<AppUserByCommentbyId> appuser_by_commentedby;
    @JsonProperty("communitycategoryid")
    String communitycategoryid;
    @JsonProperty("categoryname")
    String categoryname;
    /**
     * Timestamps stay as raw strings and are never parsed here.
     */
    @JsonProperty("createdon")
    String createdon;
    @JsonProperty("updatedon")
    String updatedon;
    @JsonProperty("eventid")
    String eventid;
    /**
     * The JSON key fills this field through the annotation; its accessors use the different name
     * ForumPostModelArrayList.
     */
    @JsonProperty("communitypost_by_communitycategoryidfk")
    ArrayList<ForumPostModel> communitypost_by_communitycategoryidfk;


    public ArrayList<AppUserByCommentbyId> getAppuser_by_commentedby() {
        return appuser_by_commentedby;
    }

    public void setAppuser_by_commentedby(ArrayList<AppUserByCommentbyId> appuser_by_commentedby) {
        this.appuser_by_commentedby = appuser_by_commentedby;
    }

    public String getCommunitycategoryid() {
        return communitycategoryid;
    }

    public void setCommunitycategoryid(String communitycategoryid) {
        this.communitycategoryid = communitycategoryid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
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

    public ArrayList<ForumPostModel> getForumPostModelArrayList() {
        return communitypost_by_communitycategoryidfk;
    }

    public void setForumPostModelArrayList(ArrayList<ForumPostModel> communitypost_by_communitycategoryidfk) {
        this.communitypost_by_communitycategoryidfk = communitypost_by_communitycategoryidfk;
    }


}
