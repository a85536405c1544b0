package io.quaretro.csiro;

/**
 * A screen that an activity tells to reload its data (NetworkFragmentTwo registers itself with
 * DialogActivity).
 */
public interface ListenFromActivity {
    void doRefreshINFragment();
}
