/*
 * Holds one news item as Jackson binds it: an int id and four text fields, with unknown keys
 * skipped.
 */
package com.taltetra.quaretro.event.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the news table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class News implements Serializable {

    /**
     * Reads 0 when the key is absent.
     */
    private int newsid;
    private String title = "";
    /**
     * The date stays as the text received; nothing here parses or orders it.
     */
    private String newsdate = "";
    /**
     * The body as HTML.
     */
    private String newsdetails = "";
    /**
     * File name on the files service.
     */
    private String newsimage = "";

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsdate() {
        return newsdate;
    }

    public void setNewsdate(String newsdate) {
        this.newsdate = newsdate;
    }

    public String getNewsdetails() {
        return newsdetails;
    }

    public void setNewsdetails(String newsdetails) {
        this.newsdetails = newsdetails;
    }

    /**
     * Returns only the file name; building a full address from it is left to callers.
     */
    public String getNewsimage() {
        return newsimage;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }
}
