package com.taltetra.quaretro.event.news;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of News directly.
 */
public class NewsList extends ArrayList<News> {
}
