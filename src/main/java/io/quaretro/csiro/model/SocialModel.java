package io.quaretro.csiro.model;

/**
 * The event's first link of each social network (twitter, facebook, instagram), collected from
 * its social links.
 */
public class SocialModel {

    private String twitter;
    private String facebook;
    private String instagram;

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }
}
