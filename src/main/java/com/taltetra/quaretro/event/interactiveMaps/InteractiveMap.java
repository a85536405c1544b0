package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the interactivemaps table. Serializable because it is sent as an Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMap implements Serializable {

    /**
     * Ids arrive and are kept as text; callers parse them or compare them ignoring case.
     */
    private String interactivemapid = "";
    /**
     * File name on the files service.
     */
    private String thumbfilepath = "";
    /**
     * The map's locations, attached in code; not part of the JSON or of the InteractiveMap table.
     */
    @JsonIgnore
    private InteractiveMapLocations interactiveMapLocations;

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }

    public String getThumbfilepath() {
        return thumbfilepath;
    }

    public void setThumbfilepath(String thumbfilepath) {
        this.thumbfilepath = thumbfilepath;
    }

    public InteractiveMapLocations getInteractiveMapLocations() {
        return interactiveMapLocations;
    }

    public void setInteractiveMapLocations(InteractiveMapLocations interactiveMapLocations) {
        this.interactiveMapLocations = interactiveMapLocations;
    }
}
