package com.taltetra.quaretro.event.bookmark;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the bookmarks table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bookmark implements Serializable {

    private int bookmarkid;
    /**
     * The kind of item bookmarked, in lower case: "schedule" or "news".
     */
    private String type = "";
    /**
     * The id of the bookmarked item (a session id or a news id).
     */
    private int typeid;

    public int getBookmarkid() {
        return bookmarkid;
    }

    public void setBookmarkid(int bookmarkid) {
        this.bookmarkid = bookmarkid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
