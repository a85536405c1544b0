package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The userinterests response of the networking query: its "resource" array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Networkdata {

    /**
     * Starts empty, so items can be added before any response is read.
     */
    private List<ResourceItem> resource = new ArrayList<ResourceItem>();

    public List<ResourceItem> getResource() {
        return resource;
    }

    public void setResource(List<ResourceItem> resource) {
        this.resource = resource;
    }
}
