/*
 * Single-method callback, OnApiCall, that takes no arguments and returns nothing.
 */
package io.quaretro.csiro;

public interface PollDialogCallback {
    void OnApiCall();
}
