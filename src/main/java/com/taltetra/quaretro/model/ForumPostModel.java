/*
 * Serializable new-post record holding the event id, author, title, description and category key,
 * all set once by the constructor. It has no accessors, so only code in the same package can read
 * the fields.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class ForumPostModel implements Serializable {

    public ForumPostModel(String eventid, String postedby, String title, String description, String communitycategoryidfk) {
        this.eventid = eventid;
        this.postedby = postedby;
        this.title = title;
        this.description = description;
        this.communitycategoryidfk = communitycategoryidfk;
    }

    String eventid;

    String postedby;

    String title;

    String description;

    String communitycategoryidfk;


}
