/*
 * Every field, including both ids, is a String. Each has a setter and none has a getter, and any
 * field left unset stays null.
 */
package com.taltetra.quaretro.model;

/**
 * Archives ("1") or reactivates ("0") a poll_questions row, found by pollid.
 */
public class PatchPollItem {

    private String eventid;

    private String pollid;

    private String isarchived;

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setPollid(String pollid) {
        this.pollid = pollid;
    }

    public void setIsarchived(String isarchived) {
        this.isarchived = isarchived;
    }
}
