package com.taltetra.quaretro.event.feed;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SocialFeed directly.
 */
public class SocialFeeds extends ArrayList<SocialFeed> {
}
