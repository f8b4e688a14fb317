/*
 * Reads the telephony device ID and SIM serial number, each kept in a static field once a
 * non-empty value has been read. Both need a TelephonyManager and the READ_PHONE_STATE permission;
 * without either, they return the cached field, which stays null until a read succeeds, so a later
 * call tries again.
 */
package com.zt.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class DeviceUtil {

    /**
     * Cache for getDeviceId; null or empty counts as not cached, so the system is queried on every
     * call until a non-empty ID is stored.
     */
    private static String sDeviceId = null;

    /**
     * Cache for getSimSerialNumber, following the same null-or-empty rule as sDeviceId.
     */
    private static String sSimSerialNumber = null;

    @SuppressLint("HardwareIds")
    @Nullable
    public static String getDeviceId(Context context) {
        if (PatchDispatcher.getPatch(2739, 1) != null) {
            return (String) PatchDispatcher.getPatch(2739, 1).dispatch(1, new Object[]{context}, null);
        }
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }

        // context must be non-null, since getSystemService is called on it directly.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The permission is checked on each uncached call, so once it is granted a later call
            // can still fill the cache.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                sDeviceId = telephonyManager.getDeviceId();
            }
        }
        return sDeviceId;
    }

    @SuppressLint("HardwareIds")
    @Nullable
    public static String getSimSerialNumber(Context context) {
        if (PatchDispatcher.getPatch(2739, 2) != null) {
            return (String) PatchDispatcher.getPatch(2739, 2).dispatch(2, new Object[]{context}, null);
        }
        if (!TextUtils.isEmpty(sSimSerialNumber)) {
            return sSimSerialNumber;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                sSimSerialNumber = telephonyManager.getSimSerialNumber();
            }
        }
        return sSimSerialNumber;
    }

}
