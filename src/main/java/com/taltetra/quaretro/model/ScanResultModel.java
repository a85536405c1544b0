/*
 * Holds a contact's nine fields as plain Strings with a getter and setter for each, bound to and
 * from JSON by Jackson under the annotated keys. Unknown keys are skipped on reading. Serializable
 * lets the whole object travel inside an Android Intent, and the no-argument constructor lets
 * Jackson build it before setting the fields.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A contact taken from a scanned card (the vCard fields), kept in the local Contacts table and
 * passed to NewContactActivity as the "data" extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanResultModel implements Serializable {

    /**
     * name and firstName are separate keys; nothing here joins or splits them.
     */
    @JsonProperty("name")
    private String name;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("email")
    private String email;
    /**
     * The JSON key is "organisation" exactly, so data sent under any other spelling is dropped by
     * ignoreUnknown rather than bound.
     */
    @JsonProperty("organisation")
    private String organisation;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("position")
    private String position;
    @JsonProperty("note")
    private String note;
    /**
     * begin and end are kept as the raw strings received; nothing here parses them as dates or
     * checks their order.
     */
    @JsonProperty("begin")
    private String begin;
    @JsonProperty("end")
    private String end;

    /**
     * Needed by Jackson, which builds the object first and fills it afterwards; adding another
     * constructor without keeping this one would break that binding.
     */
    public ScanResultModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
