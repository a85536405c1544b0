package io.quaretro.csiro.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies the device.
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID; the app records it as the user's login device.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
