/*
 * Serializable bean for one like on a social feed post, filled by Jackson from JSON keys matching
 * the annotated field names. Every string field defaults to "", so a key absent from the JSON
 * leaves an empty string rather than null. The isLike flag carries no @JsonProperty and defaults
 * to false.
 */
package io.quaretro.csiro.socialpost;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SocialLike implements Serializable {

	@JsonProperty("socialfeedlikeid")
	private String socialfeedlikeid = "";
	@JsonProperty("eventid")
	private String eventid="";
	@JsonProperty("socialfeedid")
	private String socialfeedid = "";
	@JsonProperty("likedbyid")
	private String likedbyid = "";
	@JsonProperty("createdon")
	private String createdon = "";
	@JsonProperty("updatedon")
	private String updatedon = "";
	private boolean isLike;

	public SocialLike() {
	}  public SocialLike(String likedbyid) {
		this.likedbyid = likedbyid;
	}  public SocialLike(String likedbyid , String socialfeedlikeid) {
		this.likedbyid = likedbyid;
		this.socialfeedlikeid = socialfeedlikeid;
	}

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

	public boolean isLike() {
		return isLike;
	}

	public void setLike(boolean like) {
		isLike = like;
	}
}
