/*
 * Three string ids, set once by the constructor in the order event, post, liker, with no setters
 * or getters.
 */
package com.taltetra.quaretro.model;

/**
 * A new socialfeedlikes row.
 */
public class SocialFeedLikes {

    private String eventid;

    private String socialfeedid;

    private String likedbyid;

    public SocialFeedLikes(String eventid, String socialfeedid, String likedbyid) {
        this.eventid = eventid;
        this.socialfeedid = socialfeedid;
        this.likedbyid = likedbyid;
    }
}
