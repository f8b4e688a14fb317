/*
 * Gives an activity a simple entry point for runtime permission requests by attaching one tagged,
 * headless PermissionFragment to it and forwarding requests to that fragment. The fragment setup
 * and every request are all posted to the main looper, so a request made after construction runs
 * only once the fragment lookup or add has finished. It also offers fixed permission groups, a
 * check that a set holds all necessary permissions, and a check that notifications are enabled.
 */
package com.zt.base.utils.permission;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.common.MainApplication;

/**
 * 动态权限申请的入口类
 *
 */

public class ZTPermission {

    /**
     * One tag per activity lets every ZTPermission made for the same activity reuse a single
     * fragment instead of adding another.
     */
    private static final String TAG_PERMISSION_FRAGMENT = "permission_fragment";

    /**
     * Groups meant to be passed whole to requestPermission; NECESSARY_PERMISSIONS is also the set
     * that containNecessaryPermission checks for.
     */
    public static final String[] BASE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    //存储权限是App必须的
    public static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] CONTACT_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    //需要 FragmentActivity 是因为用 FragmentManager 添加入 ZTPermission 实现 PermissionFragment
    private PermissionFragment permissionFragment;

    private ZTPermission(FragmentActivity activity){
        initPermissionFragment(activity);
    }

    public static ZTPermission get(FragmentActivity activity){
        if (PatchDispatcher.getPatch(2828, 1) != null) {
            return (ZTPermission)PatchDispatcher.getPatch(2828, 1).dispatch(1, new Object[]{activity}, null);
        }
        // A new wrapper is made on every call, but the fragment is shared through its tag, so a
        // later request replaces the callback set by an earlier one.
        return new ZTPermission(activity);
    }

    private void initPermissionFragment(final FragmentActivity activity){
        if (PatchDispatcher.getPatch(2828, 2) != null) {
            PatchDispatcher.getPatch(2828, 2).dispatch(2, new Object[]{activity}, this);
            return;
        }
        // Posting to the main looper runs the fragment work on the UI thread, in order with the
        // request runnables posted after it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2829, 1) != null) {
                    PatchDispatcher.getPatch(2829, 1).dispatch(1, new Object[0], this);
                    return;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                permissionFragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG_PERMISSION_FRAGMENT);
                if (permissionFragment == null) {
                    permissionFragment = new PermissionFragment();
                    // commitNowAllowingStateLoss attaches the fragment synchronously, so it is
                    // already added when the next posted runnable runs, and it does not throw if
                    // the activity state has already been saved.
                    fragmentManager.beginTransaction()
                            .add(permissionFragment, TAG_PERMISSION_FRAGMENT)
                            .commitNowAllowingStateLoss();
                }
            }
        });

    }

    public void requestPermission(final String permission, final PermissionCallback callback){
        if (PatchDispatcher.getPatch(2828, 3) != null) {
            PatchDispatcher.getPatch(2828, 3).dispatch(3, new Object[]{permission,callback}, this);
            return;
        }
        requestPermission(new String[]{permission},callback);
    }

    public void requestPermission(final String[] permissions, final PermissionCallback callback){
        if (PatchDispatcher.getPatch(2828, 4) != null) {
            PatchDispatcher.getPatch(2828, 4).dispatch(4, new Object[]{permissions,callback}, this);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2830, 1) != null) {
                    PatchDispatcher.getPatch(2830, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // If the fragment was never found or added, or is detached, the request is dropped
                // and no callback is made.
                if (permissionFragment != null && !permissionFragment.isDetached()) {
                    //将callback进行设置
                    permissionFragment.setPermissionCallback(callback);
                    //等到 permissionFragment add 之后才执行请求动态权限
                    permissionFragment.requestPermission(permissions);
                }
            }
        });
    }

    /**
     * Returns true only if every NECESSARY_PERMISSIONS entry appears, compared case-insensitively.
     * Each necessary permission is counted at most once, so repeated names do not add to the
     * count.
     */
    public static boolean containNecessaryPermission(String[] permissions){
        if (PatchDispatcher.getPatch(2828, 5) != null) {
            return (Boolean)PatchDispatcher.getPatch(2828, 5).dispatch(5, new Object[]{permissions}, null);
        }
        // Null or empty input returns false at once; e.g. {WRITE_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE} counts one match and also returns false.
        if(permissions==null||permissions.length==0) return false;
        int count = 0;
        for(String necessaryPermission : NECESSARY_PERMISSIONS){
            for (String permission:permissions){
                if(necessaryPermission.equalsIgnoreCase(permission)){
                    count++;
                    break;
                }
            }
        }
        return count == NECESSARY_PERMISSIONS.length;
    }


    /**
     * 检查通知权限
     */
    public boolean checkNotificationPermission() {
        if (PatchDispatcher.getPatch(2828, 6) != null) {
            return (Boolean)PatchDispatcher.getPatch(2828, 6).dispatch(6, new Object[0], this);
        }
        // Reads the enabled state through the application's current activity rather than the
        // activity passed to get, and uses no state of this instance.
        boolean isNotify = NotificationManagerCompat.from(MainApplication.getCurrentActivity()).areNotificationsEnabled();
        return isNotify;
    }
}
