/*
 * Holds one link row between a map location and an exhibitor, with both ends stored as text.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One link between a map location and an exhibitor
 * (relation interactivemaplocation_exhibitor_link_by_interactivemapid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocationExhibitorId implements Serializable {

    /**
     * Reads 0 when the key is absent.
     */
    private int linkid;
    private String locationid = "";
    /**
     * Text here, while Exhibitor.exhibitorid is an int, so matching a link to an exhibitor needs a
     * parse or a string conversion.
     */
    private String exhibitorid = "";

    public int getLinkid() {
        return linkid;
    }

    public void setLinkid(int linkid) {
        this.linkid = linkid;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getExhibitorid() {
        return exhibitorid;
    }

    public void setExhibitorid(String exhibitorid) {
        this.exhibitorid = exhibitorid;
    }
}
