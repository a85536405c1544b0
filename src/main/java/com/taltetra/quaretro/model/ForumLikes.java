/*
 * Serializable record of one like, saying which user liked which community post in which event.
 * The only constructor takes all three strings, so it replaces the empty-string field defaults
 * when the object is built; setters can change each value afterwards.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class ForumLikes implements Serializable {

    public ForumLikes(String eventid, String communitypostidfk, String likedby) {
        this.eventid = eventid;
        this.communitypostidfk = communitypostidfk;
        this.likedby = likedby;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getCommunitypostidfk() {
        return communitypostidfk;
    }

    public void setCommunitypostidfk(String communitypostidfk) {
        this.communitypostidfk = communitypostidfk;
    }

    public String getLikedby() {
        return likedby;
    }

    public void setLikedby(String likedby) {
        this.likedby = likedby;
    }

    String eventid = "";

    String communitypostidfk = "";

    String likedby = "";
}
