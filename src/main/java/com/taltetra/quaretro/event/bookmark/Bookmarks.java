package com.taltetra.quaretro.event.bookmark;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Bookmark directly.
 */
public class Bookmarks extends ArrayList<Bookmark> {
}
