/*
 * Carries one sponsor record for an event as a Jackson-mapped bean. Each JSON key binds to a field
 * through an explicit JsonProperty name, which in all but one case equals the field name. Unknown
 * keys are skipped on read. The nested membershiptype_by_categoryid value is read into a
 * SponsorTypeList. The files object is kept out of JSON and is set only by callers. Every method
 * is a plain accessor with no checks, so any value, including null, is stored as given.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Extra keys in the incoming JSON are dropped rather than making the read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sponsor implements Serializable {

    /**
     * The numeric ids are primitive ints, so a missing key leaves them at 0.
     */
    @JsonProperty("eventid")
    private int eventid;

    @JsonProperty("sponsorid")
    private int sponsorid;

    @JsonProperty("categoryid")
    private int categoryid;

    /**
     * Most text fields default to "", so an omitted key reads back as an empty string rather than
     * null.
     */
    @JsonProperty("name")
    private String name = "";

    /**
     * A primitive boolean, so a sponsor without this key is treated as not featured (false).
     */
    @JsonProperty("featured")
    private boolean featured;

    @JsonProperty("description")
    private String description = "";

    /**
     * Unlike its neighbours, this field has no "" default, so it is null whenever the JSON omits
     * it.
     */
    @JsonProperty("logothumbimgpath")
    private String logothumbimgpath;

    @JsonProperty("logoimgpath")
    private String logoimgpath = "";

    @JsonProperty("weblink")
    private String weblink = "";

    @JsonProperty("createdby")
    private String createdby = "";

    @JsonProperty("createdon")
    private String createdon = "";

    @JsonProperty("updatedby")
    private String updatedby = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("facebook")
    private String facebook = "";

    @JsonProperty("twitter")
    private String twitter = "";

    @JsonProperty("linkedin")
    private String linkedin = "";

    @JsonProperty("googleplus")
    private String googleplus = "";

    @JsonProperty("notes")
    private String notes = "";

    @JsonProperty("membershiplevel")
    private String membershiplevel = "";

    @JsonProperty("membershiptext")
    private String membershiptext = "";

    /**
     * The order is held as text, so a plain String comparison puts "10" before "9".
     */
    @JsonProperty("membershiporder")
    private String membershiporder = "";

    @JsonProperty("membershipcolor")
    private String membershipcolor = "";

    @JsonProperty("videourl")
    private String videourl = "";

    /**
     * A named contact, kept as free text with no format check.
     */
    @JsonProperty("sponsor_spoc")
    private String sponsor_spoc = "";

    /**
     * The email address is stored as given. No validation happens here.
     */
    @JsonProperty("sponsoremail")
    private String sponsoremail = "";

    /**
     * Five fixed file slots that mirror the ones on Session, each defaulting to "".
     */
    @JsonProperty("file1")
    private String file1 = "";

    @JsonProperty("file2")
    private String file2 = "";

    @JsonProperty("file3")
    private String file3 = "";

    @JsonProperty("file4")
    private String file4 = "";

    @JsonProperty("file5")
    private String file5 = "";

    /**
     * Kept out of JSON both ways, so it is null after deserialization until setFiles is called.
     */
    @JsonIgnore
    private SponsorFiles files;

    /**
     * The JSON key differs from the Java name. The annotation renames the whole property, so both
     * reading and writing use membershiptype_by_categoryid.
     */
    @JsonProperty("membershiptype_by_categoryid")
    private SponsorTypeList sponsorTypeList;

    public String getMembershiptext() {
        return membershiptext;
    }

    public String getMembershiporder() {
        return membershiporder;
    }

    public String getMembershipcolor() {
        return membershipcolor;
    }

    public int getEventid() {
        return eventid;
    }

    public String getMembershiplevel() {
        return membershiplevel;
    }

    public String getNotes() {
        return notes;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public int getSponsorid() {
        return sponsorid;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getLogoimgpath() {
        return logoimgpath;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getName() {
        return name;
    }

    public String getWeblink() {
        return weblink;
    }

    public String getGoogleplus() {
        return googleplus;
    }

    public SponsorFiles getFiles() {
        return files;
    }

    public void setFiles(SponsorFiles files) {
        this.files = files;
    }


    public int getCategoryid() {
        return categoryid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getSponsor_spoc() {
        return sponsor_spoc;
    }

    public void setSponsor_spoc(String sponsor_spoc) {
        this.sponsor_spoc = sponsor_spoc;
    }

    public String getSponsoremail() {
        return sponsoremail;
    }

    public void setSponsoremail(String sponsoremail) {
        this.sponsoremail = sponsoremail;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public void setSponsorid(int sponsorid) {
        this.sponsorid = sponsorid;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setLogoimgpath(String logoimgpath) {
        this.logoimgpath = logoimgpath;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public void setGoogleplus(String googleplus) {
        this.googleplus = googleplus;
    }

    public void setMembershiplevel(String membershiplevel) {
        this.membershiplevel = membershiplevel;
    }

    public void setMembershiptext(String membershiptext) {
        this.membershiptext = membershiptext;
    }

    public void setMembershiporder(String membershiporder) {
        this.membershiporder = membershiporder;
    }

    public void setMembershipcolor(String membershipcolor) {
        this.membershipcolor = membershipcolor;
    }

    /**
     * Because of the field's rename, this getter's value is written under
     * membershiptype_by_categoryid, not sponsorTypeList.
     */
    public SponsorTypeList getSponsorTypeList() {
        return sponsorTypeList;
    }

    public void setSponsorTypeList(SponsorTypeList sponsorTypeList) {
        this.sponsorTypeList = sponsorTypeList;
    }

    /**
     * The isFeatured and setFeatured pair resolves to the property name featured, matching the
     * annotation on the field.
     */
    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getFile1() {
        return file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getFile3() {
        return file3;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public String getFile4() {
        return file4;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public String getFile5() {
        return file5;
    }

    public void setFile5(String file5) {
        this.file5 = file5;
    }

    /**
     * May return null, since this field has no default value.
     */
    public String getLogothumbimgpath() {
        return logothumbimgpath;
    }

    public void setLogothumbimgpath(String logothumbimgpath) {
        this.logothumbimgpath = logothumbimgpath;
    }

}
