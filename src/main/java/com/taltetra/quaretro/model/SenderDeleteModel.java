package com.taltetra.quaretro.model;

/**
 * Hides the chat rows the filter selects on the sender's side.
 */
public class SenderDeleteModel {

    private String senderdeleted = "1";
}
