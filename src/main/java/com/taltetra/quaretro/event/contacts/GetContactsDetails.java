package com.taltetra.quaretro.event.contacts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taltetra.quaretro.model.UserContact;

import java.util.List;

/**
 * The usercontactsvcf response: its "resource" array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetContactsDetails {

    /**
     * Null when the response has no "resource" key.
     */
    private List<UserContact> resource;

    public List<UserContact> getResource() {
        return resource;
    }

    public void setResource(List<UserContact> resource) {
        this.resource = resource;
    }
}
