/*
 * A plain data holder that the feed's parsers fill through setters and the feed screen reads
 * through getters; it does no work of its own. The text fields start as "" and the six lists start
 * as empty ArrayLists, so a freshly built post is never null in any of them unless a setter passes
 * null in. Each list getter hands out the very list the post holds, so a change made through it
 * shows in every later read of this post. Some fields, such as isvisible, createdon, firstname,
 * lastname and displayfullname, can only be written here.
 */
package io.quaretro.csiro.socialpost;

import com.taltetra.quaretro.event.interests.InterestsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the social feed as the feed screen shows it: the socialfeed row, its author's
 * details (appuser_by_postedbyid) and its likes, comments and poll votes, flattened by
 * SocialFeedFragment's parsers. Every text is "" until set; the media and poll lists hold the
 * non-empty attachement1..10 and option1..4 values in order.
 */
public class SocialPostModel {
    /**
     * Ids, dates and flags are all kept as the server's text; nothing in this class parses or
     * checks them, so "" means the value never arrived.
     */
    private String socialfeedid = "";
    private String eventid = "";
    private String postedbyid = "";
    private String description = "";
    private String title = "";
    private String source = "";
    private String linkurl = "";
    private String feeddate = "";
    /**
     * Kept as text, not as a boolean; this class offers no getter for it, so reading it back needs
     * a getter added here.
     */
    private String isvisible = "";
    private String createdon = "";
    private String updatedon = "";
    /**
     * userName and profileUrl are set on their own: nothing here builds them from firstname,
     * lastname or any other field.
     */
    private String userName = "";
    private String profileUrl = "";
    private String firstname = "";
    private String lastname = "";
    private String email = "";
    private String phone = "";
    private String biography = "";
    private String displayfullname = "";
    private String institution = "";
    private String jobtitle = "";
    private String twitterlink = "";
    private String linkedinlink = "";
    private String facebooklink = "";
    private String appuserid = "";
    private String isnetworking = "";
    /**
     * Each list starts empty rather than null, so callers can loop over it or ask its size on a
     * fresh post without a null check.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayList<String> pollList = new ArrayList<>();
    private ArrayList<SocialLike> socialLikes = new ArrayList<>();
    private ArrayList<SocialComment> socialComments = new ArrayList<>();
    /**
     * Each entry's getChoice() text is what counts per option are compared against, and
     * getAppuserid() tells whose vote it is.
     */
    private ArrayList<SocialPoll> socialPolls = new ArrayList<>();
    private ArrayList<InterestsItem> interestsItems = new ArrayList<>();

    /**
     * Leaves every field at its declared default, "" for text and an empty list for the lists.
     */
    public SocialPostModel() {
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }

    /**
     * Only a setter exists for this flag; the post keeps the server's text exactly as given.
     */
    public void setIsvisible(String isvisible) {
        this.isvisible = isvisible;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    /**
     * firstname and lastname can be stored but not read back here; getUserName returns only what
     * setUserName stored.
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getTwitterlink() {
        return twitterlink;
    }

    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    public String getLinkedinlink() {
        return linkedinlink;
    }

    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    /**
     * The value stays text, so callers compare strings rather than test a boolean.
     */
    public String getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(String isnetworking) {
        this.isnetworking = isnetworking;
    }

    /**
     * Returns the held list itself, not a copy: adding or removing through it changes this post's
     * list.
     */
    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    /**
     * Puts the caller's own list in place, so later changes the caller makes to it show here too;
     * passing null makes getArrayList return null.
     */
    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * The field is an ArrayList but is handed out typed as List; it is still the same object, so
     * changes go straight into the post.
     */
    public List<String> getPollList() {
        return pollList;
    }

    public void setPollList(ArrayList<String> pollList) {
        this.pollList = pollList;
    }

    public ArrayList<SocialLike> getSocialLikes() {
        return socialLikes;
    }

    public void setSocialLikes(ArrayList<SocialLike> socialLikes) {
        this.socialLikes = socialLikes;
    }

    /**
     * Like the other list getters, this returns the held list, so its size is the post's current
     * comment count as parsed.
     */
    public List<SocialComment> getSocialComments() {
        return socialComments;
    }

    public void setSocialComments(ArrayList<SocialComment> socialComments) {
        this.socialComments = socialComments;
    }

    public List<SocialPoll> getSocialPolls() {
        return socialPolls;
    }

    public void setSocialPolls(ArrayList<SocialPoll> socialPolls) {
        this.socialPolls = socialPolls;
    }

    /**
     * The held list itself; it stays empty unless a parser calls setInterestsItems.
     */
    public List<InterestsItem> getInterestsItems() {
        return interestsItems;
    }

    public void setInterestsItems(ArrayList<InterestsItem> interestsItems) {
        this.interestsItems = interestsItems;
    }
}
