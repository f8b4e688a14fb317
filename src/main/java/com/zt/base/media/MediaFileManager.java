/*
 * Static helpers for media files on external storage: checking that storage is mounted, writing a
 * Bitmap out as a full-quality PNG, and deleting a file by path. Each method first looks up a
 * patch under class id 2019 with its own method id. If one exists, the method returns the patch's
 * result instead, passing null as the target because the methods are static.
 */
package com.zt.base.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.ToastView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 多媒体文件管理
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class MediaFileManager {

	public static boolean checkSdcard(Context ct) {
		if (PatchDispatcher.getPatch(2019, 1) != null) {
			return (Boolean) PatchDispatcher.getPatch(2019, 1).dispatch(1, new Object[]{ct}, null);
		}
		// Any state other than MEDIA_MOUNTED, such as read-only or removed, shows a toast on the
		// given context and reports false.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastView.showToast("请检查存储卡是否安装", ct);
			return false;
		}
		return true;
	}
	
	/**
	 * bitmap转换为文件保存并返回文件路径
	 * @param bitmap 需要转换的bitmap
	 * @param path 保存的文件夹
	 * @param fileName 保存的文件名
	 * @return 保存成功时返回文件路径，否则返回传入的文件夹路径；bitmap为空时返回null
	 */
	public static String writeBitmapToDisk(Bitmap bitmap, String path, String fileName){
		if (PatchDispatcher.getPatch(2019, 2) != null) {
			return (String) PatchDispatcher.getPatch(2019, 2).dispatch(2, new Object[]{bitmap, path, fileName}, null);
		}
		String filepath = null;
		if (bitmap != null) {
			try {
				File dir = new File(path);
				if (!dir.exists()) {
					// mkdir makes only the last folder level, so the parent of path must already
					// exist.
					dir.mkdir();
				}
				File file = new File(dir.getAbsolutePath() + File.separator + fileName);
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream byteArrayOutputStream = new FileOutputStream(file);
				try {
					boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
					if (result) {
						byteArrayOutputStream.flush();
						// path doubles as the result. For example, folder /a/b with name c.png
						// returns /a/b/c.png after a successful compress, while a failed compress
						// or an IOException leaves /a/b.
						path = file.getAbsolutePath();
					}
				} finally {
					byteArrayOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			filepath = path;
		}
		return filepath;
	}
	/**
	 * bitmap转换为文件保存并返回文件路径
	 * @param bitmap 待转换的图片
	 * @param goalPath 保存的图片路径
	 */
	public static String writeBitmapToDisk(Bitmap bitmap, String goalPath){
		if (PatchDispatcher.getPatch(2019, 3) != null) {
			return (String) PatchDispatcher.getPatch(2019, 3).dispatch(3, new Object[]{bitmap, goalPath}, null);
		}
		String filepath = null;
		if (bitmap != null) {
			try {
				File file = new File(goalPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream byteArrayOutputStream = new FileOutputStream(file);
				try {
					boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
					if (result) {
						byteArrayOutputStream.flush();
						// On success the result is the absolute form of goalPath. A failed
						// compress or an IOException returns goalPath exactly as passed.
						goalPath = file.getAbsolutePath();
					}
				} finally {
					byteArrayOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			filepath = goalPath;
		}
		return filepath;
	}
	/**
	 * 删除本地拍照生成的文件
	 */
	public static void delCameraFile(String filePath){
		if (PatchDispatcher.getPatch(2019, 4) != null) {
			PatchDispatcher.getPatch(2019, 4).dispatch(4, new Object[]{filePath}, null);
			return;
		}
		// A null or empty path, or a path with no file behind it, does nothing.
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists())
				file.delete();
		}

	}
}
