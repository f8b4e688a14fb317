// Stand-in for the base-business SDK's PermissionsDispatcher: checks runtime permissions, asks for the missing ones and reports the result.
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionsDispatcher {

    /**
     * Reports at once when every permission is already granted; otherwise the missing ones get a
     * rationale callback when the system advises one, else they are requested.
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        checkPermissions(activity, requestCode, listener, true, permissions);
    }

    /**
     * As above; with checkRationale false the missing permissions are requested without asking
     * the system whether a rationale should be shown first.
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, boolean checkRationale, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= checkRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            int[] results = new int[permissions.length];
            if (listener != null) {
                listener.onPermissionsGranted(requestCode, results, permissions);
            }
        } else if (showRationale && listener != null) {
            listener.onShowRequestPermissionRationale(requestCode, false, missing.toArray(new String[0]));
        } else {
            requestPermissions(activity, requestCode, missing.toArray(new String[0]));
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Hands the system's answer on: the granted ones through onPermissionsGranted, the refused
     * ones through onPermissionsDenied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (listener == null || permissions == null || grantResults == null) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, grantResults, denied.toArray(new String[0]));
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, grantResults, granted.toArray(new String[0]));
        }
    }
}
