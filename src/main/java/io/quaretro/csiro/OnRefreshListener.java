/*
 * Single-method callback with no arguments and no result, invoked by implementers' callers.
 */
package io.quaretro.csiro;

public interface OnRefreshListener {
    void onRefresh();
}
