/*
 * Holds one link row between a map location and a speaker; Jackson fills the three fields and
 * skips any other key.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One link between a map location and a speaker
 * (relation interactivemaplocation_speaker_link_by_interactivemapid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocationSpeakerId implements Serializable {

    /**
     * An int that reads 0 when the key is absent.
     */
    private int linkid;
    /**
     * Text, like InteractiveMapLocation.locationid, so a link is matched to its location by string
     * comparison with no parsing.
     */
    private String locationid = "";
    private String speakerid = "";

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

    public String getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(String speakerid) {
        this.speakerid = speakerid;
    }
}
