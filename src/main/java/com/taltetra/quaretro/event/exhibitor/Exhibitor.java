/*
 * Holds one exhibitor as Jackson reads it from the server. Unknown keys are skipped, and absent
 * keys leave the defaults below. Its files list is attached afterwards in code, and because
 * ExhibitorFiles is an ArrayList of Serializable rows, serializing an exhibitor carries that list
 * with it.
 */
package com.taltetra.quaretro.event.exhibitor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the exhibitors table (relation exhibitors_by_eventid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Exhibitor implements Serializable {

    /**
     * An int, so it compares directly with ExhibitorFile.exhibitorid but not with the text
     * exhibitorid of a map location link.
     */
    private int exhibitorid;
    private String name = "";
    private String booth = "";
    /**
     * File name on the files service.
     */
    private String profileimage = "";
    /**
     * Jackson maps isFeatured and setFeatured to the key "featured"; when the key is absent the
     * value stays false.
     */
    private boolean featured;
    /**
     * Set in code only; not part of the JSON or of the Exhibitor table.
     */
    @JsonIgnore
    private ExhibitorFiles files;

    public int getExhibitorid() {
        return exhibitorid;
    }

    public void setExhibitorid(int exhibitorid) {
        this.exhibitorid = exhibitorid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBooth() {
        return booth;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public ExhibitorFiles getFiles() {
        return files;
    }

    public void setFiles(ExhibitorFiles files) {
        this.files = files;
    }
}
