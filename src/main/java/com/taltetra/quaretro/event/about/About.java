/*
 * Jackson bean for one about row, with unknown JSON keys ignored; the String fields start as "" so
 * a key absent from the JSON leaves an empty string, though an explicit JSON null still sets null.
 */
package com.taltetra.quaretro.event.about;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the about table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class About implements Serializable {

    /**
     * Primitive, so a missing key leaves 0.
     */
    private int aboutid;
    /**
     * The title.
     */
    private String about = "";
    /**
     * The body as HTML.
     */
    private String abouthtml = "";

    public int getAboutid() {
        return aboutid;
    }

    public void setAboutid(int aboutid) {
        this.aboutid = aboutid;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAbouthtml() {
        return abouthtml;
    }

    public void setAbouthtml(String abouthtml) {
        this.abouthtml = abouthtml;
    }
}
