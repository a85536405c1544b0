package com.taltetra.quaretro.TrackModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One speaker of a schedule session (an element of "spakers"), despite the plural name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Speakers {

    @JsonProperty("profileimage")
    private String profileimage;

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }
}
