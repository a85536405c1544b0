package io.quaretro.csiro.socialpost;

/**
 * A screen that can be told to close itself.
 */
public interface CloseFragmentListener {
    void closeFragment();
}
