package io.quaretro.csiro.utils;

/**
 * Network state for the application.
 */
public class Internet_Conectivity {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isConnected() {
        return Utils.isConnected();
    }
}
