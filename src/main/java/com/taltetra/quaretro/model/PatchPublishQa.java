package com.taltetra.quaretro.model;

/**
 * Publishes ("1") or unpublishes ("0") a live_qa question, found by qaid.
 */
public class PatchPublishQa {

    private String eventid;

    private String qaid;

    private String ispublished;

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setQaid(String qaid) {
        this.qaid = qaid;
    }

    public void setIspublished(String ispublished) {
        this.ispublished = ispublished;
    }
}
