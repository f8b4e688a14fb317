/*
 * Builds configuration objects for the async image loader: option sets that differ in placeholder
 * drawables, memory and disk caching, decode scaling and pixel format, plus loading listeners.
 * Every method creates a new object per call and the class keeps no state. Each first asks
 * PatchDispatcher.getPatch for its pair of numbers and, when an object comes back, returns that
 * object's dispatch result instead of building its own.
 */
package com.zt.base.imagepicker.util;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.imagepicker.listener.CtripImageLoadingListener;
import com.zt.base.imagepicker.listener.CtripLargeImageLoadingListener;

public class AsyncImageLoaderHelper {
	/**
	 * Small-image default: the same small loading drawable is shown while loading, for an empty
	 * URI and on failure.
	 */
	public static DisplayImageOptions getCtripDispalyImageOption(){
		if (PatchDispatcher.getPatch(1916, 1) != null) {
			return (DisplayImageOptions) PatchDispatcher.getPatch(1916, 1)
					.dispatch(1, new Object[]{}, null);
		}
		return getCtripDispalyImageOption(R.drawable.common_pic_loading_s);
	}
	
	/**
	 * One drawable covers all three states; images are cached in memory and on disk, decoded with
	 * an integer sample size and kept as ARGB_8888, four bytes per pixel.
	 */
	public static DisplayImageOptions getCtripDispalyImageOption(int resId){
		if (PatchDispatcher.getPatch(1916, 2) != null) {
			return (DisplayImageOptions) PatchDispatcher.getPatch(1916, 2)
					.dispatch(2, new Object[]{resId}, null);
		}
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(resId)
		.showImageForEmptyUri(resId)
		.showImageOnFail(resId)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Large-image set with separate drawables for loading, empty URI and failure; no scale type or
	 * bitmap config is set, so the builder's defaults apply.
	 */
	public static DisplayImageOptions getCtripDisplayLargeImageOption() {
		if (PatchDispatcher.getPatch(1916, 3) != null) {
			return (DisplayImageOptions) PatchDispatcher.getPatch(1916, 3)
					.dispatch(3, new Object[]{}, null);
		}
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.common_pic_loading_l)
		.showImageForEmptyUri(R.drawable.common_pic_no_image_l)
		.showImageOnFail(R.drawable.common_pic_load_fail_l)
		.cacheInMemory(true)
		.cacheOnDisc(true)
        .displayer(new SimpleBitmapDisplayer())
        .build();
	}
	
	/**
	 * Memory cache only; RGB_565 takes two bytes per pixel and has no alpha, so a 1000x1000 image
	 * needs about 2 MB instead of the 4 MB it takes as ARGB_8888.
	 */
	public static DisplayImageOptions getCtripDisplayImageOptionWithOutDisc(){
		if (PatchDispatcher.getPatch(1916, 4) != null) {
			return (DisplayImageOptions) PatchDispatcher.getPatch(1916, 4)
					.dispatch(4, new Object[]{}, null);
		}
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.common_pic_loading_s)
		.showImageForEmptyUri(R.drawable.common_pic_loading_s)
		.showImageOnFail(R.drawable.common_pic_loading_s)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Neither cache is used, so every display loads and decodes the image again.
	 */
	public static DisplayImageOptions getCtripDisplayImageOptionWithOutMemory(){
		if (PatchDispatcher.getPatch(1916, 5) != null) {
			return (DisplayImageOptions) PatchDispatcher.getPatch(1916, 5)
					.dispatch(5, new Object[]{}, null);
		}
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.common_pic_loading_s)
		.showImageForEmptyUri(R.drawable.common_pic_loading_s)
		.showImageOnFail(R.drawable.common_pic_loading_s)
		.cacheInMemory(false)
		.cacheOnDisc(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Returns a new listener on each call, so callers never share one instance.
	 */
	public static ImageLoadingListener getCtripImageLoadingListener(){
		if (PatchDispatcher.getPatch(1916, 6) != null) {
			return (ImageLoadingListener) PatchDispatcher.getPatch(1916, 6)
					.dispatch(6, new Object[]{}, null);
		}
		return new CtripImageLoadingListener();
	}
	
	/**
	 * The parameters arrive as (scaleType, progressBar) but the constructor takes them as
	 * (progressBar, scaleType).
	 */
	public static CtripLargeImageLoadingListener getCtripLargeImageLoadingListener(ImageView.ScaleType scaleType, ProgressBar progressBar){
		if (PatchDispatcher.getPatch(1916, 7) != null) {
			return (CtripLargeImageLoadingListener) PatchDispatcher.getPatch(1916, 7)
					.dispatch(7, new Object[]{scaleType, progressBar}, null);
		}
		return new CtripLargeImageLoadingListener(progressBar, scaleType);
	}
	
}
