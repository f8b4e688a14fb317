/*
 * Runs runtime permission requests from a headless, retained fragment and reports the outcome
 * through one PermissionCallback. requestPermission sorts the asked permissions into granted and
 * denied, reports the granted ones at once and asks the system only for the rest. The system's
 * answer comes back through onRequestPermissionsResult to checkPermissionResult, which sorts the
 * permissions again and calls the callback. Permissions refused with no rationale left bring up a
 * dialog that either opens the app's settings page or reports a forced refusal, and returning from
 * settings repeats the whole request. The three lists are shared state, rebuilt on each pass.
 */
package com.zt.base.utils.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请的实现Fragment
 *
 */

public class PermissionFragment extends Fragment {

    /**
     * Distinct request codes let onRequestPermissionsResult and onActivityResult tell this
     * fragment's own requests apart from any others.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x1a;
    private static final int REQUEST_CODE_GOTO_SETTING = 0x1b;

    /**
     * Set before each request and cleared in onDestroy; every callback site checks it for null, so
     * nothing is reported after destruction.
     */
    private PermissionCallback mPermissionCallback;

    /**
     * Kept so that returning from the settings page can ask for the same set again.
     */
    private String[] mRequestedPermissions;
    //all permissions that are granted
    //获取成功的权限
    private List<String> mGrantedPermissionList = new ArrayList<>();

    //all permissions that are denied
    //拒绝了的权限(拒绝时点了不再禁止)
    private List<String> mDeniedPermissionList = new ArrayList<>();

    //all permissions that are denied , but can request permission
    //拒绝了的权限(但是可以再次请求)
    private List<String> mShouldRationalePermissionList = new ArrayList<>();

    public void setPermissionCallback(PermissionCallback callback) {
        if (PatchDispatcher.getPatch(2823, 1) != null) {
            PatchDispatcher.getPatch(2823, 1).dispatch(1, new Object[]{callback}, this);
            return;
        }
        mPermissionCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2823, 2) != null) {
            PatchDispatcher.getPatch(2823, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callback and the lists across activity re-creation
        // while the system prompt is open.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(String... permissions) {
        if (PatchDispatcher.getPatch(2823, 3) != null) {
            PatchDispatcher.getPatch(2823, 3).dispatch(3, new Object[]{permissions}, this);
            return;
        }

        mRequestedPermissions = permissions;
        // The rationale list is not cleared here; it is only rebuilt in checkPermissionResult.
        // Here the denied list holds every permission not yet granted, while after a result it
        // holds only those with no rationale left.
        mGrantedPermissionList.clear();
        mDeniedPermissionList.clear();
        for (String permission : permissions) {
            Context context = getContext();
            // Without a context the method stops mid-loop, so no callback is made and nothing is
            // requested.
            if (context == null) return;
            //Android M之后动态权限判断
            int state = ActivityCompat.checkSelfPermission(context, permission);
            if (state == PackageManager.PERMISSION_GRANTED) {
                mGrantedPermissionList.add(permission);
            } else if (state == PackageManager.PERMISSION_DENIED) {
                mDeniedPermissionList.add(permission);
            }
        }

        if (mPermissionCallback != null) {
            // Only the denied ones go to requestPermissions below, so permissions already granted
            // are reported here once.
            if (mGrantedPermissionList.size() > 0) mPermissionCallback.onPermissionGranted(getStrArray(mGrantedPermissionList));
        }

        // Only the denied ones are passed. If everything is already granted, nothing is requested
        // and no further callback follows.
        if (mDeniedPermissionList.size() > 0) {
            requestPermissions(getStrArray(mDeniedPermissionList), REQUEST_CODE_PERMISSION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchDispatcher.getPatch(2823, 4) != null) {
            PatchDispatcher.getPatch(2823, 4).dispatch(4, new Object[]{new Integer(requestCode), permissions, grantResults}, this);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to the superclass.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            checkPermissionResult(permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(2823, 5) != null) {
            PatchDispatcher.getPatch(2823, 5).dispatch(5, new Object[0], this);
            return;
        }
        super.onDestroy();
        mPermissionCallback = null;
    }

    private void checkPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchDispatcher.getPatch(2823, 6) != null) {
            PatchDispatcher.getPatch(2823, 6).dispatch(6, new Object[]{permissions, grantResults}, this);
            return;
        }
        // All three lists are rebuilt from this result alone; permissions and grantResults are
        // read as parallel arrays by index, and an empty grantResults produces no callback.
        mGrantedPermissionList.clear();
        mDeniedPermissionList.clear();
        mShouldRationalePermissionList.clear();
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            String permission = permissions[i];
            if (result == PackageManager.PERMISSION_GRANTED) {
                mGrantedPermissionList.add(permission);
            } else if (result == PackageManager.PERMISSION_DENIED) {
                //当安卓的shouldShowRequestPermissionRationale返回true
                //表示用户没有勾选'不再询问'，或者向系统请求权限的时候需要给用户解释权限的作用
                //我们的APP可以在这再次请求权限
                if (this.shouldShowRequestPermissionRationale(permission)) {
                    mShouldRationalePermissionList.add(permission);
                } else {
                    mDeniedPermissionList.add(permission);
                }
            }
        }

        if (mPermissionCallback != null) {
            if (mGrantedPermissionList.size() > 0) mPermissionCallback.onPermissionGranted(getStrArray(mGrantedPermissionList));
            // Denied takes priority: if any permission is denied with no rationale,
            // onShouldRationale is skipped even when others qualify. E.g. CAMERA granted and
            // storage denied with rationale gives onPermissionGranted([CAMERA]) and then
            // onShouldRationale([storage]).
            if (mDeniedPermissionList.size() > 0) {
                mPermissionCallback.onPermissionsDenied(getStrArray(mDeniedPermissionList));
                // The settings dialog appears only when a callback is set, since it sits inside
                // that check.
                showGotoSettingPageDialog(mDeniedPermissionList);
            } else if (mShouldRationalePermissionList.size() > 0) {
                mPermissionCallback.onShouldRationale(getStrArray(mShouldRationalePermissionList));
            }
        }

    }

    private void showGotoSettingPageDialog(List<String> deniedPermissionList) {
        if (PatchDispatcher.getPatch(2823, 7) != null) {
            PatchDispatcher.getPatch(2823, 7).dispatch(7, new Object[]{deniedPermissionList}, this);
            return;
        }
        String message = PermissionHelper.getUnShowPermissionsMessage(deniedPermissionList);
        // Not cancelable, so the user has to pick one of the two buttons.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchDispatcher.getPatch(2825, 1) != null) {
                            PatchDispatcher.getPatch(2825, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }
                        gotoSettingPage();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchDispatcher.getPatch(2824, 1) != null) {
                            PatchDispatcher.getPatch(2824, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }
                        // This follows the earlier onPermissionsDenied when the user declines to
                        // open settings.
                        if (mPermissionCallback != null) {
                            mPermissionCallback.onForceRefuse();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Nullable
    private String[] getStrArray(List<String> permissions) {
        if (PatchDispatcher.getPatch(2823, 8) != null) {
            return (String[]) PatchDispatcher.getPatch(2823, 8).dispatch(8, new Object[]{permissions}, this);
        }
        // Returns null for an empty list; every caller passes only a non-empty list, so the
        // callbacks always receive a non-empty array.
        if (permissions == null || permissions.size() == 0) return null;
        String[] str = new String[permissions.size()];
        str = permissions.toArray(str);
        return str;
    }

    private void gotoSettingPage() {
        if (PatchDispatcher.getPatch(2823, 9) != null) {
            PatchDispatcher.getPatch(2823, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Opens this app's details page in system settings; the return is routed to
        // onActivityResult by REQUEST_CODE_GOTO_SETTING.
        Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivityForResult(intent, REQUEST_CODE_GOTO_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(2823, 10) != null) {
            PatchDispatcher.getPatch(2823, 10).dispatch(10, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any return from the settings page re-runs the last
        // request, which reports already granted permissions again and asks only for the ones
        // still missing.
        if (requestCode == REQUEST_CODE_GOTO_SETTING
                    && mRequestedPermissions != null
                    && mRequestedPermissions.length > 0) {
            requestPermission(mRequestedPermissions);
        }
    }
}
