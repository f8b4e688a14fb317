/*
 * Reads text files from external storage. The no-argument check reports whether storage is
 * mounted, and the path overload relies on it before returning the file's lines joined together,
 * or null.
 */
package com.alipay.deviceid.module.x;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * sdcard工具
 */
public final class u_2 {

	/**
	 * sdcard是否已挂载可写
	 */
	public static boolean a() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读取sdcard上相对路径的文件内容，不存在或读取失败时为null
	 */
	public static String a(String path) {
		if (!a()) {
			return null;
		}
		// The path is resolved against the external storage root, so "a/b.txt" names a file inside
		// that directory.
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			StringBuilder builder = new StringBuilder();
			String line;
			// readLine drops line terminators, so lines are appended with no separator: a file
			// holding "a" and "b" on two lines yields "ab".
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			return builder.toString();
		} catch (Exception ex) {
			// Any read error yields null, the same result as a missing file or unmounted storage.
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ex) {
				}
			}
		}
	}
}
