package io.quaretro.csiro;

/**
 * Type of the load-more listener that PollAdapterOne and MutualInterestAdapterOne keep. Neither
 * calls it, so it declares nothing.
 */
public interface OnLoadMoreListener {
}
