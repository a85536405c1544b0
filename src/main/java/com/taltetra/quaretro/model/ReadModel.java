package com.taltetra.quaretro.model;

/**
 * Marks the chat rows the filter selects as read ("1").
 */
public class ReadModel {

    private String isread;

    public ReadModel(String isread) {
        this.isread = isread;
    }
}
