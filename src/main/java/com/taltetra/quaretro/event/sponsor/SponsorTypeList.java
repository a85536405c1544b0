package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One membership type (a row of the membershiptype table, the sponsor's
 * membershiptype_by_categoryid object), despite the name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorTypeList implements Serializable {

    private int id;
    private String membershiptitle = "";
    /**
     * Colour strings; they stay null when the key is absent.
     */
    private String bgcolor;
    private String textcolor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMembershiptitle() {
        return membershiptitle;
    }

    public void setMembershiptitle(String membershiptitle) {
        this.membershiptitle = membershiptitle;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }
}
