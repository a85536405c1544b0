package com.taltetra.quaretro.model;

/**
 * Turns automatic publishing of new questions on ("1") or off ("0") for an event.
 */
public class PatchAutoPublish {

    private String eventid;

    private String isautopublish_qa;

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setIsautopublish_qa(String isautopublish_qa) {
        this.isautopublish_qa = isautopublish_qa;
    }
}
