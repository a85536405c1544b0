package com.taltetra.quaretro.networking.listener;

import com.taltetra.quaretro.event.Event;

/**
 * Result of SyncServerData.loadEventData, delivered on the main thread.
 */
public interface OnDataSyncComplete {

    void onDataSyncCompleted(Event event);

    void onDataSyncFailed();
}
