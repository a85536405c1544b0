package io.quaretro.csiro;

/**
 * Told by the home screen's contacts strip (OverviewChatAdapter) that a card changed the user's
 * contacts, so the strip is loaded again.
 */
public interface OverviewClickListener {
    void onOverviewItemClick(int fragPage);
}
