package com.taltetra.quaretro.event.feed;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Feed directly.
 */
public class Feeds extends ArrayList<Feed> {
}
