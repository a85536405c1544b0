/*
 * Category record for an event. The constructor fills only eventid and categoryname and leaves the
 * other three fields null.
 */
package com.taltetra.quaretro.model;

public class ForumPostTagModel {

    String communitycategoryid;

    String createdon;

    String updatedon;

    public ForumPostTagModel(String eventid, String categoryname) {
        this.eventid = eventid;
        this.categoryname = categoryname;
    }

    String eventid;

    String categoryname;

}
