package com.taltetra.quaretro.model;

/**
 * One gallery row as the gallery grid shows it. createon keeps the column's spelling.
 */
public class GalleryList {

    private String id;

    private String eventid;

    private String thumbpath;

    private String imagepath;

    private String createon;

    public GalleryList(String id, String eventid, String thumbpath, String imagepath, String createon) {
        this.id = id;
        this.eventid = eventid;
        this.thumbpath = thumbpath;
        this.imagepath = imagepath;
        this.createon = createon;
    }

    public String getId() {
        return id;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public String getImagepath() {
        return imagepath;
    }
}
