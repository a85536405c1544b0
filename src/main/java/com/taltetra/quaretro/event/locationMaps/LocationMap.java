package com.taltetra.quaretro.event.locationMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the locationmaps table. Serializable because it is sent as an Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationMap implements Serializable {

    private int mapid;
    /**
     * File name on the files service.
     */
    private String thumbimagepath = "";

    public int getMapid() {
        return mapid;
    }

    public void setMapid(int mapid) {
        this.mapid = mapid;
    }

    public String getThumbimagepath() {
        return thumbimagepath;
    }

    public void setThumbimagepath(String thumbimagepath) {
        this.thumbimagepath = thumbimagepath;
    }
}
