/*
 * Decides once per process whether debug mode is on, and can turn it on for later processes by
 * writing a marker file. Debug mode holds if the file "d.x" under ZTConfig.FILE_PATH contains
 * exactly the marker string, or if the logged-in user's bound phone appears in the "debug_mobile"
 * config value. isDebugMode caches the answer in two static flags, and saveDebugFile writes the
 * marker only when the file is empty or absent. Each method defers to a PatchDispatcher patch
 * under group 1814 when one exists.
 */
package com.zt.base.debug.util;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.File;

public class ZTDebugUtils {
    /**
     * The file check needs an exact match to this whole string; trimming or extra bytes make it
     * fail.
     */
    private static final String DEBUG_MAGIC_STR = "zh1id@eig#jkskd$jfeh7ge";
    /**
     * Holds the cached result; meaningful only once isInit is true.
     */
    private static boolean isDebugMode = false;
    private static boolean isInit = false;

    /**
     * The first unpatched call sets isInit before the checks run, so the result is fixed for the
     * process; a saveDebugFile call or a login after that first call does not change it until
     * restart.
     */
    public static boolean isDebugMode() {
        if (PatchDispatcher.getPatch(1814, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1814, 1).dispatch(1, new Object[0], (Object) null)).booleanValue();
        }
        if (!isInit) {
            isInit = true;
            if (isHaveDebugFile() || isInDebugConfigList()) {
                isDebugMode = true;
            } else {
                isDebugMode = false;
            }
        }
        return isDebugMode;
    }

    private static boolean isHaveDebugFile() {
        if (PatchDispatcher.getPatch(1814, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1814, 2).dispatch(2, new Object[0], (Object) null)).booleanValue();
        }
        boolean hasFile;
        try {
            String readFile = AppFileUtil.readFile(ZTConfig.FILE_PATH + File.separator + "d.x");
            // An absent or empty file yields an empty string here and so false; any other content
            // also gives false.
            if (StringUtil.strIsNotEmpty(readFile) && readFile.equals(DEBUG_MAGIC_STR)) {
                hasFile = true;
            } else {
                hasFile = false;
            }
            return hasFile;
        } catch (Exception e) {
            SYLog.error(e);
            return false;
        }
    }

    private static boolean isInDebugConfigList() {
        if (PatchDispatcher.getPatch(1814, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1814, 3).dispatch(3, new Object[0], (Object) null)).booleanValue();
        }
        boolean listed;
        LoginUserInfoViewModel safeGetUserModel = LoginManager.safeGetUserModel();
        // No logged-in user, or one without a bound phone, means not listed.
        if (!(safeGetUserModel == null || TextUtils.isEmpty(safeGetUserModel.bindedMobilePhone))) {
            String string = ZTConfig.getString("debug_mobile", "");
            // This is a substring test on the raw config value, so the value can hold several
            // numbers in any separated form and a match anywhere counts.
            if (StringUtil.strIsNotEmpty(string) && string.contains(safeGetUserModel.bindedMobilePhone)) {
                listed = true;
                return listed;
            }
        }
        listed = false;
        return listed;
    }

    public static void saveDebugFile() {
        if (PatchDispatcher.getPatch(1814, 4) != null) {
            PatchDispatcher.getPatch(1814, 4).dispatch(4, new Object[0], (Object) null);
        } else if (StringUtil.strIsEmpty(AppFileUtil.readFile(ZTConfig.FILE_PATH + File.separator + "d.x"))) {
            AppFileUtil.saveFile(DEBUG_MAGIC_STR.getBytes(), ZTConfig.FILE_PATH, "d.x");
        }
    }
}
