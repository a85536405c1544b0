/*
 * Holds one link row between a map location and a sponsor; unlike the exhibitor and speaker link
 * rows, it also carries the map's id.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One link between a map location and a sponsor
 * (relation interactivemaplocation_sponsor_link_by_interactivemapid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocationSponsorId implements Serializable {

    /**
     * Reads 0 when the key is absent; the other two link row types also hold it as an int.
     */
    private int linkid;
    private String locationid = "";
    private String sponsorid = "";
    /**
     * Lets a link row name its map directly, without going through its location; it is text, like
     * InteractiveMap.interactivemapid.
     */
    private String interactivemapid = "";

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

    public String getSponsorid() {
        return sponsorid;
    }

    public void setSponsorid(String sponsorid) {
        this.sponsorid = sponsorid;
    }

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }
}
