/*
 * Serializable record of one poll vote: the social feed item voted on, the voting user and the
 * chosen option, all kept as strings. The only constructor requires all three values; setters can
 * replace each one afterwards, and no value is validated.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class PollVoteSocial implements Serializable {

    public PollVoteSocial(String socialfeedidfk, String appuserid, String choice) {
        this.socialfeedidfk = socialfeedidfk;
        this.appuserid = appuserid;
        this.choice = choice;
    }

    public String getSocialfeedidfk() {
        return socialfeedidfk;
    }

    public void setSocialfeedidfk(String socialfeedidfk) {
        this.socialfeedidfk = socialfeedidfk;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    String socialfeedidfk;
    String appuserid;
    String choice;

}
