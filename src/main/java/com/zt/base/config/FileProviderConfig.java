/*
 * Gives absolute directories under external storage for images and for upgrades, creating each one
 * when it is first needed. Both public getters pass their suffix to getProviderDir, which appends
 * it to the external storage root, creates the directory if it is absent, and returns the path.
 * Each method first hands off to a registered patch if one exists.
 */
package com.zt.base.config;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.SYLog;

import java.io.File;

/**
 * <p>
 * Wrapper class that centralizes file provider content:/// targets.
 * </p>
 */
public class FileProviderConfig {

    private static final String ROOT_DIR = "/zt/";
    private static final String IMAGE_DIR = "/zt/images/";
    private static final String UPGRADE_DIR = "/zt/upgrade/";

    private static final String TAG = "FileProviderConfig";

    public static String getImageDir() {
        if (PatchDispatcher.getPatch(1493, 1) != null) {
            return (String) PatchDispatcher.getPatch(1493, 1).dispatch(1, new Object[0], null);
        }
        return getProviderDir(IMAGE_DIR);
    }

    public static String getUpgradeDir() {
        if (PatchDispatcher.getPatch(1493, 2) != null) {
            return (String) PatchDispatcher.getPatch(1493, 2).dispatch(2, new Object[0], null);
        }
        return getProviderDir(UPGRADE_DIR);
    }

    @NonNull
    private static String getProviderDir(String flag) {
        if (PatchDispatcher.getPatch(1493, 3) != null) {
            return (String) PatchDispatcher.getPatch(1493, 3).dispatch(3, new Object[]{flag}, null);
        }
        // Each suffix starts with a slash, so a root of /sdcard plus /zt/images/ gives
        // /sdcard/zt/images/, with a trailing slash.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + flag;
        //创建目录
        File pathFile = new File(dir);
        if (!pathFile.exists()) {
            // If mkdirs fails, the result is only logged and the same path is still returned, so
            // callers get a path whether or not the directory was created.
            boolean result = pathFile.mkdirs();
            SYLog.d(TAG, "make image dir result is " + result);
        }
        return dir;
    }
}
