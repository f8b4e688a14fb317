/*
 * Image-loader callback for large images that also drives a ProgressBar, shown on start, advanced
 * with download progress and hidden on completion or failure. On start it may show a loading
 * drawable over the main_bg background; on success it applies the constructor's scale type. An
 * empty result or a failure evicts the URL from both caches and shows mResFailImage, or a no-image
 * drawable for the empty case and a load-fail drawable for failure. onLoadingCompleteCallBack is
 * an empty hook run at the end of each completion that gets past the null-view check.
 */
package com.zt.base.imagepicker.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ctrip.android.asyncimageloader.cache.memory.MemoryCache;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingProgressListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * <p>大图加载 显示控制</p>
 *
 */
public class CtripLargeImageLoadingListener implements ImageLoadingListener, ImageLoadingProgressListener {
	private static int RES_EMPTY_IMAGE = -1;
	/**
	 * Held weakly so the listener does not keep the bar alive; every use checks for null first.
	 */
	private WeakReference<ProgressBar> mProgressBarReference;
	/**
	 * Applied only after a successful load; the other paths force FIT_XY.
	 */
	private ImageView.ScaleType mScaleType;
	/**
	 * RES_EMPTY_IMAGE means no custom image, so the built-in drawables are used.
	 */
	private int mResFailImage = RES_EMPTY_IMAGE;
	private boolean isWithLoading = true;	// 加载时是否展示缺省图，默认true

	public CtripLargeImageLoadingListener(ProgressBar progressBar, ImageView.ScaleType scaleType) {
		mProgressBarReference = new WeakReference<ProgressBar>(progressBar);
		mScaleType = scaleType;
	}

	public CtripLargeImageLoadingListener(ProgressBar progressBar, ImageView.ScaleType scaleType, boolean _isWithLoading) {
		mProgressBarReference = new WeakReference<ProgressBar>(progressBar);
		mScaleType = scaleType;
		isWithLoading = _isWithLoading;
	}

	public void setResFailImage(int resFail) {
		if (PatchDispatcher.getPatch(1879, 1) != null) {
			PatchDispatcher.getPatch(1879, 1).dispatch(1, new Object[]{new Integer(resFail)}, this);
			return;
		}
		
		mResFailImage = resFail;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		if (PatchDispatcher.getPatch(1879, 2) != null) {
			PatchDispatcher.getPatch(1879, 2).dispatch(2, new Object[]{imageUri, view, new Integer(current), new Integer(total)}, this);
			return;
		}
		
		ProgressBar pb = mProgressBarReference.get();
		if (pb != null) {
			// Multiplying as long avoids int overflow: 30,000,000 bytes times a max of 100 is
			// 3,000,000,000, beyond the int limit; with current 500, total 2000 and max 100 the
			// bar is set to 25.
			pb.setProgress((int) ((long) current * pb.getMax() / total));
		}
	}

	private void hiddenProgressBar() {
		if (PatchDispatcher.getPatch(1879, 3) != null) {
			PatchDispatcher.getPatch(1879, 3).dispatch(3, new Object[0], this);
			return;
		}
		
		ProgressBar pb = mProgressBarReference.get();
		if (pb != null) {
			pb.setVisibility(View.GONE);
		}
	}

	private void showProgressBar() {
		if (PatchDispatcher.getPatch(1879, 4) != null) {
			PatchDispatcher.getPatch(1879, 4).dispatch(4, new Object[0], this);
			return;
		}
		
		ProgressBar pb = mProgressBarReference.get();
		if (pb != null) {
			pb.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (PatchDispatcher.getPatch(1879, 5) != null) {
			PatchDispatcher.getPatch(1879, 5).dispatch(5, new Object[]{imageUri, view}, this);
			return;
		}
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (PatchDispatcher.getPatch(1879, 6) != null) {
			PatchDispatcher.getPatch(1879, 6).dispatch(6, new Object[]{imageUri, view, bitmap}, this);
			return;
		}
		
		if (view == null)
			return;

		// The bar is hidden on the success and empty-result paths alike, before the view is
		// changed.
		hiddenProgressBar();

		ImageView imageView = (ImageView) view;
		
		if (!StringUtil.emptyOrNull(imageUri) && bitmap != null) {
			imageView.setScaleType(mScaleType);
		} else {
			cleanMemByUrl(imageUri);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The background colour comes from the application context held by
			// FoundationContextHolder, not from the view.
			imageView.setBackgroundColor(FoundationContextHolder.getContext().getResources().getColor(R.color.main_bg));
			if(mResFailImage != RES_EMPTY_IMAGE){
				imageView.setImageResource(mResFailImage);
			}else{
				imageView.setImageResource(R.drawable.common_pic_no_image_l);
			}			
		}
		// Runs after both the success and the empty-result paths, but not after onLoadingFailed or
		// when the view is null.
		onLoadingCompleteCallBack();
	}
	
	/**
	 * Empty by default; subclasses can override it to act once a load has been displayed.
	 */
	public void onLoadingCompleteCallBack(){
		if (PatchDispatcher.getPatch(1879, 10) != null) {
			PatchDispatcher.getPatch(1879, 10).dispatch(10, new Object[0], this);
			return;
		}
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (PatchDispatcher.getPatch(1879, 7) != null) {
			PatchDispatcher.getPatch(1879, 7).dispatch(7, new Object[]{imageUri, view, failReason}, this);
			return;
		}

		if (view == null)
			return;

		cleanMemByUrl(imageUri);
		
		hiddenProgressBar();

		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(FoundationContextHolder.getContext().getResources().getColor(R.color.main_bg));
		if(mResFailImage != RES_EMPTY_IMAGE){
			imageView.setImageResource(mResFailImage);
		}else{
			imageView.setImageResource(R.drawable.common_pic_load_fail_l);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (PatchDispatcher.getPatch(1879, 8) != null) {
			PatchDispatcher.getPatch(1879, 8).dispatch(8, new Object[]{imageUri, view}, this);
			return;
		}
		if (view == null)
			return;
		showProgressBar();
		// When false, the view keeps whatever it already showed and only the progress bar changes.
		if(isWithLoading){
			ImageView imageView = (ImageView) view;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundColor(FoundationContextHolder.getContext().getResources().getColor(R.color.main_bg));
			imageView.setImageResource(R.drawable.common_pic_loading_l);
		}
	}

	private void cleanMemByUrl(String url) {
		if (PatchDispatcher.getPatch(1879, 9) != null) {
			PatchDispatcher.getPatch(1879, 9).dispatch(9, new Object[]{url}, this);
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
