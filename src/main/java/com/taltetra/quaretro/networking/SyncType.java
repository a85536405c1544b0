package com.taltetra.quaretro.networking;

/**
 * The two parts of the event download that are stored separately: the schedule part and the
 * rest of the event.
 */
public enum SyncType {
    EVENT_DATA,
    EVENT_DATA_BG
}
