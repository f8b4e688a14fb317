/*
 * Holds one picked media item: a file path, an optional in-memory Bitmap, a uri string and an int
 * flag marking it as image, cropped image or video. Every accessor first asks PatchDispatcher for
 * a patch keyed by class id 2018 and its own method id. When that patch is non-null it handles the
 * call, and the field is neither read nor written.
 */
package com.zt.base.media;

import android.graphics.Bitmap;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 多媒体实体类
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class MediaEntity {
	/**图片*/
	public static final int MEDIA_FLAG_IMAGE = 2;
	/**裁剪后的图片*/
	public static final int MEDIA_FLAG_CROP_IMAGE = 3;
	/**视频*/
	public static final int MEDIA_FLAG_VIDEO = 1;
	private String mediaPath;
	private Bitmap bitmap;
	private String uri;
	/**多媒体标示*/
	private int mediaFlag;
	public String getMediaPath() {
		if (PatchDispatcher.getPatch(2018, 1) != null) {
			return (String) PatchDispatcher.getPatch(2018, 1).dispatch(1, new Object[0], this);
		}
		return mediaPath;
	}
	public void setMediaPath(String mediaPath) {
		if (PatchDispatcher.getPatch(2018, 2) != null) {
			PatchDispatcher.getPatch(2018, 2).dispatch(2, new Object[]{mediaPath}, this);
			return;
		}
		this.mediaPath = mediaPath;
	}
	public Bitmap getBitmap() {
		if (PatchDispatcher.getPatch(2018, 3) != null) {
			return (Bitmap) PatchDispatcher.getPatch(2018, 3).dispatch(3, new Object[0], this);
		}
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		if (PatchDispatcher.getPatch(2018, 4) != null) {
			PatchDispatcher.getPatch(2018, 4).dispatch(4, new Object[]{bitmap}, this);
			return;
		}
		this.bitmap = bitmap;
	}
	public int getMediaFlag() {
		if (PatchDispatcher.getPatch(2018, 5) != null) {
			// The patch result is unboxed from Integer, so a patch for this id must return a
			// non-null Integer.
			return (Integer) PatchDispatcher.getPatch(2018, 5).dispatch(5, new Object[0], this);
		}
		return mediaFlag;
	}
	/**
	 * The value is not checked against the MEDIA_FLAG constants, so any int is stored. A new
	 * entity holds 0, which matches none of them.
	 */
	public void setMediaFlag(int mediaFlag) {
		if (PatchDispatcher.getPatch(2018, 6) != null) {
			PatchDispatcher.getPatch(2018, 6).dispatch(6, new Object[]{mediaFlag}, this);
			return;
		}
		this.mediaFlag = mediaFlag;
	}
	public String getUri() {
		if (PatchDispatcher.getPatch(2018, 7) != null) {
			return (String) PatchDispatcher.getPatch(2018, 7).dispatch(7, new Object[0], this);
		}
		return uri;
	}
	public void setUri(String uri) {
		if (PatchDispatcher.getPatch(2018, 8) != null) {
			PatchDispatcher.getPatch(2018, 8).dispatch(8, new Object[]{uri}, this);
			return;
		}
		this.uri = uri;
	}
	

}
