package io.quaretro.csiro.helper;

/**
 * Request codes of the runtime permission requests, as returned to
 * onRequestPermissionsResult.
 */
public enum PermissionRequestCode {
    READ_PHONE_STATE(101);

    private final int requestCode;

    PermissionRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int requestCode() {
        return requestCode;
    }
}
