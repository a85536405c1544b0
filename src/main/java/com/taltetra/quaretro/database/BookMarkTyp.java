package com.taltetra.quaretro.database;

/**
 * Kinds of bookmark. Callers store and look up name().toLowerCase() in the Bookmark_type column,
 * e.g. "schedule" or "news".
 */
public enum BookMarkTyp {
    SCHEDULE,
    NEWS
}
