/*
 * Interface with one no-argument method for completion notification.
 */
package io.quaretro.csiro;

public interface ScheduleServiceCallback {
    void onScheduleComplete();
}
