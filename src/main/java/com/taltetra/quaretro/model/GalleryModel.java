/*
 * Serializable pair of gallery image paths, a thumbnail and the full image, optionally tagged with
 * an event id.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class GalleryModel implements Serializable {

    /**
     * The two-argument form leaves eventid at its empty-string default, so new GalleryModel(t,
     * i).getEventid() returns "" rather than null.
     */
    public GalleryModel(String thumbpath, String imagepath) {
        this.thumbpath = thumbpath;
        this.imagepath = imagepath;
    }

    public GalleryModel(String eventid, String thumbpath, String imagepath) {
        this.eventid = eventid;
        this.thumbpath = thumbpath;
        this.imagepath = imagepath;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public void setThumbpath(String thumbpath) {
        this.thumbpath = thumbpath;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    /**
     * Only the default on eventid matters, because both constructors overwrite the two paths.
     */
    String eventid="";

    String thumbpath="";

    String imagepath="";
}
