package com.taltetra.quaretro.model;

/**
 * Hides the chat rows the filter selects on the receiver's side.
 */
public class ReceiverDeleteModel {

    private String receiverdeleted = "1";
}
