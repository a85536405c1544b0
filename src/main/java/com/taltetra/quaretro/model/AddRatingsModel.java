/*
 * Record of one rating submission, holding six strings that the constructor sets once. There are
 * no getters or setters, so code can reach the values only through reflection.
 */
package com.taltetra.quaretro.model;

public class AddRatingsModel {
    /**
     * The empty-string initializers never survive, because the only constructor assigns all six
     * fields; a null argument stays null.
     */
    private String sessionid = "";
    private String sessionratingformid = "";
    private String rating = "";
    private String response = "";
    private String eventid = "";
    private String appuserid = "";

    public AddRatingsModel(String sessionid, String sessionratingformid, String rating, String response, String eventid, String appuserid) {
        this.sessionid = sessionid;
        this.sessionratingformid = sessionratingformid;
        this.rating = rating;
        this.response = response;
        this.eventid = eventid;
        this.appuserid = appuserid;
    }
}
