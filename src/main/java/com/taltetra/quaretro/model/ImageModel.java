package com.taltetra.quaretro.model;

/**
 * One file for the files service: name is the path under the file store, content the file
 * encoded in base64.
 */
public class ImageModel {

    private String type;

    private boolean is_base64;

    private String content;

    private String name;

    public ImageModel(String type, boolean is_base64, String content, String name) {
        this.type = type;
        this.is_base64 = is_base64;
        this.content = content;
        this.name = name;
    }
}
