/*
 * Holds one colour set for sessions as a Jackson-bound bean, and SessionColors looks a set up by
 * its colorid. Unknown JSON keys are skipped, and a missing colour key leaves the empty-string
 * default, so the getters return "" rather than null unless the JSON sends an explicit null.
 */
package com.taltetra.quaretro.event.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the session colours (relation sessioncolors_by_session).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionColor implements Serializable {

    /**
     * The key SessionColors.getColorByColorId matches on; it stays 0 when the JSON has no colorid.
     */
    private int colorid;
    /**
     * Colour strings that Color.parseColor accepts, such as "#1E88E5".
     */
    private String backgroundcolor = "";
    /**
     * Both text colours default to "" like the background when their key is missing.
     */
    private String primarytextcolor = "";
    private String secondarytextcolor = "";

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getPrimarytextcolor() {
        return primarytextcolor;
    }

    public void setPrimarytextcolor(String primarytextcolor) {
        this.primarytextcolor = primarytextcolor;
    }

    public String getSecondarytextcolor() {
        return secondarytextcolor;
    }

    public void setSecondarytextcolor(String secondarytextcolor) {
        this.secondarytextcolor = secondarytextcolor;
    }
}
