/*
 * Image-loader callback that manages an ImageView through one load: a placeholder while loading,
 * the configured scale type on success, and on failure or an empty result a placeholder after the
 * URL is evicted from the loader's memory and disc caches. The placeholder is the resource given
 * to setImageStateRes, or the default loading drawable when none was set. Each method defers to a
 * registered patch first.
 */
package com.zt.base.imagepicker.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.cache.memory.MemoryCache;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.foundation.util.StringUtil;

import java.io.File;

/**
 * <p>图片加载 显示控制</p>
 *
 */
public class CtripImageLoadingListener implements ImageLoadingListener {

	/**
	 * Sentinel meaning no custom placeholder; hasLoadingImg compares mDefStateRes against it.
	 */
	public static int RES_EMPTY_IMAGE = -1;
	/**
	 * Applied only on a successful load; the other paths force FIT_XY.
	 */
	protected ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
	protected int mDefStateRes = RES_EMPTY_IMAGE;

	public void setImageStateRes (int resImage) {
		if (PatchDispatcher.getPatch(1878, 1) != null) {
			PatchDispatcher.getPatch(1878, 1).dispatch(1, new Object[]{new Integer(resImage)}, this);
			return;
		}
		
		mDefStateRes = resImage;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (PatchDispatcher.getPatch(1878, 2) != null) {
			PatchDispatcher.getPatch(1878, 2).dispatch(2, new Object[]{imageUri, view}, this);
			return;
		}
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (PatchDispatcher.getPatch(1878, 3) != null) {
			PatchDispatcher.getPatch(1878, 3).dispatch(3, new Object[]{imageUri, view, bitmap}, this);
			return;
		}
		
		if (view == null)
			return;

		ImageView imageView = (ImageView) view;
		// A load counts as successful only with a non-empty URI and a non-null bitmap; anything
		// else is handled like a failure.
		if (!StringUtil.emptyOrNull(imageUri) && bitmap != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setScaleType(mScaleType);
		} else {
			// Evicting the cached entries makes a later request for this URL load again instead of
			// reusing the bad result.
			cleanMemByUrl(imageUri);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (PatchDispatcher.getPatch(1878, 4) != null) {
			PatchDispatcher.getPatch(1878, 4).dispatch(4, new Object[]{imageUri, view, failReason}, this);
			return;
		}

		if (view == null)
			return;

		cleanMemByUrl(imageUri);
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (PatchDispatcher.getPatch(1878, 5) != null) {
			PatchDispatcher.getPatch(1878, 5).dispatch(5, new Object[]{imageUri, view}, this);
			return;
		}
		if (view == null)
			return;

		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);
	}

	public void setLoadingCompleteScaleType(ImageView.ScaleType scaleType) {
		if (PatchDispatcher.getPatch(1878, 6) != null) {
			PatchDispatcher.getPatch(1878, 6).dispatch(6, new Object[]{scaleType}, this);
			return;
		}
		mScaleType = scaleType;
	}

	protected boolean hasLoadingImg() {
		if (PatchDispatcher.getPatch(1878, 7) != null) {
			return (boolean) PatchDispatcher.getPatch(1878, 7).dispatch(7, new Object[0], this);
		}
		
		if (mDefStateRes != RES_EMPTY_IMAGE) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the URL from the memory cache if present and deletes its disc-cache file if one
	 * exists, so both caches drop the entry.
	 */
	protected void cleanMemByUrl(String url) {
		if (PatchDispatcher.getPatch(1878, 8) != null) {
			PatchDispatcher.getPatch(1878, 8).dispatch(8, new Object[]{url}, this);
			return;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		MemoryCache ctripMemoryCache = imageLoader.getMemoryCache();
		if (null != ctripMemoryCache.get(url))
			ctripMemoryCache.remove(url);
		File file = imageLoader.getDiscCache().get(url);
		if (null != file && file.exists()) {
			file.delete();
		}
	}

}
