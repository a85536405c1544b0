package io.quaretro.csiro.forums.community;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One forum post as read from the server (an entry of a category's
 * communitypost_by_communitycategoryidfk). It travels to the discussion screen as the
 * "communitypost" extra, hence Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumPostModel implements Serializable {

    @JsonProperty("communitypostid")
    private String communitypostid;
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("postedby")
    private String postedby;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("createdon")
    private String createdon;

    public ForumPostModel() {
    }

    public String getCommunitypostid() {
        return communitypostid;
    }

    public String getEventid() {
        return eventid;
    }

    public String getPostedby() {
        return postedby;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedon() {
        return createdon;
    }
}
