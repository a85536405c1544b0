package com.taltetra.quaretro.model;

/**
 * Changes only the request status of the chat threads the filter selects.
 */
public class ChatThreadEditDataModel {

    private String newrequesterstatus;

    public ChatThreadEditDataModel(String newrequesterstatus) {
        this.newrequesterstatus = newrequesterstatus;
    }
}
