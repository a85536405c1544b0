package io.quaretro.csiro.socialpost;

/**
 * A screen showing the social feed, asked to load it again from the first page.
 */
public interface UpdateSocialFeed {
    void updateSocialFeed();
}
