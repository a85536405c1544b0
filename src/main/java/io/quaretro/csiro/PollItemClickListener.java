package io.quaretro.csiro;

/**
 * Taps on a poll row (PollAdapterOne): the archive/activate button, and the row itself.
 */
public interface PollItemClickListener {

    void onPollItemClick(int position);

    void onPollMainViewItemClick(int position);
}
