/*
 * Abstract callback for an image pick and crop flow, with hooks for the picked image list, a
 * cancelled pick and a cropped bitmap. Each hook does nothing unless a patch is registered, so a
 * subclass overrides only the ones it needs.
 */
package com.zt.base.imagepicker.listener;

import android.graphics.Bitmap;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.imagepicker.ImagePicker;

import java.util.ArrayList;

public abstract class ImagePickerAndCropCallback {
	
	/**
	 * 选择照片成功
	 */
	public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoList) {
		if (PatchDispatcher.getPatch(1880, 1) != null) {
			PatchDispatcher.getPatch(1880, 1).dispatch(1, new Object[]{imageInfoList}, this);
			return;
		}
	}
	
	/**
	 * 取消照片选择
	 */
	public void onPickCancel() {
		if (PatchDispatcher.getPatch(1880, 2) != null) {
			PatchDispatcher.getPatch(1880, 2).dispatch(2, new Object[0], this);
			return;
		}
	}
	
	/**
	 * 裁剪照片处理后
	 */
	public void onCrop(Bitmap bitmap) {
		if (PatchDispatcher.getPatch(1880, 3) != null) {
			PatchDispatcher.getPatch(1880, 3).dispatch(3, new Object[]{bitmap}, this);
			return;
		}
	}
}
