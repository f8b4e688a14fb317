// Stand-in for the base-business SDK's PermissionListener: told which runtime permissions were granted, refused or need a rationale.
package ctrip.android.basebusiness.permission;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    void onShowRequestPermissionRationale(int requestCode, boolean isDeclined, String... deniedPermissions);

    void onPermissionsError(int requestCode, int[] grantResults, String noticeMessage, String... permissions);
}
