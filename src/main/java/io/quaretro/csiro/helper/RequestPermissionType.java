package io.quaretro.csiro.helper;

import android.Manifest;

/**
 * Runtime permissions the app asks for, with their Android permission names.
 */
public enum RequestPermissionType {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    private final String permission;

    RequestPermissionType(String permission) {
        this.permission = permission;
    }

    public String permission() {
        return permission;
    }
}
