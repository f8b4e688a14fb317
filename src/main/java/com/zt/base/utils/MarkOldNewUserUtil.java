/*
 * Tracks per-feature "old user" marks in two places: a boolean in ZTSharePrefs and a
 * comma-separated key list in a mark file. doCompat runs doMainUser, which sets isAppNewUser from
 * whether a UUID is stored and, for an old ZT user, records marks for the two feature keys and
 * deletes the older mark file. isZLNewUser reports a key as new when its preference is true or the
 * file lacks the key, and markOldUser stores false and appends the key to the file. Every method
 * first hands off to a hot-fix patch when one is registered.
 */
package com.zt.base.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;

import java.io.File;

/**
 * 兼容新老用户标识
 */
public class MarkOldNewUserUtil {
	private static final String KEY_SEPARATOR = ",";

	/**
	 * Same file that markOldUser writes through saveFile with FILE_PATH and FILE_ZT_OLD_USER_NEW,
	 * so reads and writes share one location.
	 */
	private static final String MARK_FILE = ZTConfig.FILE_PATH + File.separator + ZTConfig.FILE_ZT_OLD_USER_NEW;

	public final static String MAIN_HONG_BAO_USER = "mark_util_main_hong_bao_user"; // 标识红包的老用户

	public final static String ZL_INSURANCE_USER = "mark_util_zl_insurance_user"; // 标识保险的老用户

	/**
	 * Set only in doMainUser, so it keeps its default false until doCompat has run.
	 */
	public static boolean isAppNewUser;
	/**
	 * 兼容
	 */
	public static void doCompat(){
		// 存在热修复补丁时交由补丁执行
		if (PatchDispatcher.getPatch(2769, 1) != null) {
			PatchDispatcher.getPatch(2769, 1).dispatch(1, new Object[0], null);
			return;
		}
		doMainUser();
	}

	/**
	 * 初始化红包活动的新老用户
	 */
	private static void doMainUser() {
		if (PatchDispatcher.getPatch(2769, 2) != null) {
			PatchDispatcher.getPatch(2769, 2).dispatch(2, new Object[0], null);
			return;
		}
		// uuid为空的是新用户，不为空是老用户
		isAppNewUser = StringUtil.strIsEmpty(ZTConfig.readUUID());
		if (ZTConfig.isOldZTUser()) {
			markOldUser(MAIN_HONG_BAO_USER);
			markOldUser(ZL_INSURANCE_USER);
			// 删除旧的老用户标记文件
			AppFileUtil.deleteFile(new File(ZTConfig.FILE_PATH + File.separator +
					ZTConfig.FILE_ZT_OLD_USER));
		}
	}

	/**
	 * 判断标识对应的新老用户
	 */
	public static boolean isZLNewUser(String markKey) {
		if (PatchDispatcher.getPatch(2769, 3) != null) {
			return (Boolean) PatchDispatcher.getPatch(2769, 3).dispatch(3, new Object[]{markKey}, null);
		}
		// A null or empty key is treated as an old user.
		if (TextUtils.isEmpty(markKey)) {
			return false;
		}
		// 如果ZTSharepref里面有标识值 则拿标识值
		boolean markValue = false;
		markValue = ZTSharePrefs.getInstance().getBoolean(markKey, false);
		// A stored true wins outright; markOldUser stores false, so after marking, the answer
		// comes from the file.
		if (markValue) {
			return true;
		}
		// Example: file text "a,mark_util_main_hong_bao_user" with that key gives contains true,
		// so the user is old and this returns false.
		return !isFileContains(markKey);
	}


	/**
	 * 文件中是否已记录该标识
	 */
	private static boolean isFileContains(String key) {
		if (PatchDispatcher.getPatch(2769, 4) != null) {
			return (Boolean) PatchDispatcher.getPatch(2769, 4).dispatch(4, new Object[]{key}, null);
		}
		String[] keys = readKeysFromFile();
		for (String keyTemp : keys) {
			// Exact match only, so an empty token from a leading separator never matches a
			// non-empty key.
			if (key.equals(keyTemp)) {
				return true;
			}
		}
		return false;
	}

	private static String[] readKeysFromFile() {
		if (PatchDispatcher.getPatch(2769, 5) != null) {
			return (String[]) PatchDispatcher.getPatch(2769, 5).dispatch(5, new Object[0], null);
		}
		String keys = AppFileUtil.readFile(MARK_FILE);
		if (!TextUtils.isEmpty(keys)) {
			// Example: ",a,b" splits to ["", "a", "b"].
			return keys.split(KEY_SEPARATOR);
		}
		return new String[0];
	}

	public static void markOldUser(String markKey) {
		if (PatchDispatcher.getPatch(2769, 6) != null) {
			PatchDispatcher.getPatch(2769, 6).dispatch(6, new Object[]{markKey}, null);
			return;
		}
		// Written before the file check so that isZLNewUser no longer short-circuits to true for
		// this key.
		ZTSharePrefs.getInstance().commitData(markKey, false);
		if (!isFileContains(markKey)) {
			String keyValue = AppFileUtil.readFile(MARK_FILE);
			// Appends after a separator, e.g. "a" becomes "a,b"; the contains check above keeps
			// duplicate keys out.
			keyValue = keyValue + KEY_SEPARATOR + markKey;
			AppFileUtil.saveFile(keyValue.getBytes(), ZTConfig.FILE_PATH, ZTConfig.FILE_ZT_OLD_USER_NEW);
		}
	}

}
