package io.quaretro.csiro;

/**
 * Told when a screen that hid the main screen's bottom bar closes, so the bar shows again.
 */
public interface BottomBarListener {
    void onBottomBarVisible();
}
