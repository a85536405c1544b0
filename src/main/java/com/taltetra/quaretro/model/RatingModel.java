package com.taltetra.quaretro.model;

/**
 * A user's star rating of a session (a sessionratings row).
 */
public class RatingModel {

    private String sessionid;

    private float rating;

    private String eventid;

    private String appuserid;

    public RatingModel(String sessionid, float rating, String eventid, String appuserid) {
        this.sessionid = sessionid;
        this.rating = rating;
        this.eventid = eventid;
        this.appuserid = appuserid;
    }
}
