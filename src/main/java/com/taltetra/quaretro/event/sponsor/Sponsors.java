/*
 * Wraps a sponsor list that arrives under the JSON key resource. Other keys are ignored.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sponsors implements Serializable {

    /**
     * Starts as an empty list, so it is not null when the key is absent.
     */
    @JsonProperty("resource")
    private List<Sponsor> resource = new ArrayList<Sponsor>();

    /**
     * Returns the live list, so changes to it alter this wrapper.
     */
    public List<Sponsor> getResource() {
        return resource;
    }
}
