/*
 * Binds the networkusers response's "users" array as an OverviewSuggestionList.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The whole networkusers response; other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkDataOne {

    /**
     * Null when the response has no "users" key, since no default list is set; an empty array
     * gives an empty list.
     */
    private OverviewSuggestionList users;

    public OverviewSuggestionList getUsers() {
        return users;
    }

    public void setUsers(OverviewSuggestionList users) {
        this.users = users;
    }
}
