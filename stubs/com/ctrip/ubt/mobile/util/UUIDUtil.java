// Stand-in for the UBT SDK's visitor id helper: one random id per install, kept in preferences.
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UUIDUtil {

    /**
     * Only the main process creates the id; other processes read it ("" until it exists).
     */
    public static synchronized String generateAndSaveUUID(Context context, boolean isMainProcess) {
        SharedPreferences preferences = context.getSharedPreferences("ubt_vid", Context.MODE_PRIVATE);
        String vid = preferences.getString("vid", "");
        if (vid.length() == 0 && isMainProcess) {
            vid = System.currentTimeMillis() + "." + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            preferences.edit().putString("vid", vid).commit();
        }
        return vid;
    }
}
