package io.quaretro.csiro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions.
 */
public class RunTimePermissionChecker {

    private final Context mContext;

    public RunTimePermissionChecker(Context context) {
        this.mContext = context;
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for READ_PHONE_STATE; the answer reaches the activity's onRequestPermissionsResult
     * with PermissionRequestCode.READ_PHONE_STATE.
     */
    public void askReadPhoneStatePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{RequestPermissionType.READ_PHONE_STATE.permission()},
                PermissionRequestCode.READ_PHONE_STATE.requestCode());
    }

    /**
     * True when every result of a permission request is a grant.
     */
    public boolean isPermissionAllowed(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
