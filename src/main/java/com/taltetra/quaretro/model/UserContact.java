/*
 * Reads a saved contact from JSON through Jackson, with a getter and setter for each of seven
 * String fields. Unknown keys are ignored, so the row's other columns, such as the ones
 * ScanResultData writes (eventid, userid, vcf), are dropped instead of failing the read. The class
 * declares no constructor, so Java supplies the no-argument one Jackson needs. Serializable lets a
 * contact be passed whole between screens.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One usercontactsvcf row: a contact saved by a user (usercontactsvcf_by_userid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserContact implements Serializable {

    @JsonProperty("emailid")
    private String emailid;
    /**
     * name and fullname are both kept and may differ; nothing here derives one from the other.
     */
    @JsonProperty("name")
    private String name;
    @JsonProperty("company")
    private String company;
    /**
     * A String, so any leading zeros or a plus sign in a number are kept as received.
     */
    @JsonProperty("contactnumber")
    private String contactnumber;
    @JsonProperty("position")
    private String position;
    @JsonProperty("fullname")
    private String fullname;
    /**
     * Null when the row has no notes key, since nothing here sets a default.
     */
    @JsonProperty("notes")
    private String notes;

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
