/*
 * Single-method callback, popupDismissCallback, with no arguments and no result.
 */
package io.quaretro.csiro;

public interface PopupDismissListener {
    void popupDismissCallback();
}
