/*
 * Wraps the list of chat threads in the "resource" key of the response, and Jackson binds each
 * element to a ChatThreadItem.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole chatthread response, {"resource":[…]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThread {

    /**
     * Starts as an empty list, so getResource is not null when the key is missing; an explicit
     * JSON null still sets it to null.
     */
    @JsonProperty("resource")
    private List<ChatThreadItem> resource = new ArrayList<>();

    public List<ChatThreadItem> getResource() {
        return resource;
    }

    public void setResource(List<ChatThreadItem> resource) {
        this.resource = resource;
    }
}
