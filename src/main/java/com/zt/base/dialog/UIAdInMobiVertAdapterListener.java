/*
 * Builds one ImageView per ad item for a view pager, loading the item's big image when it has one
 * and its normal image otherwise. It reports the loaded bitmap's size to an optional listener.
 * getView picks the loader call by whether onLoadCompletedListener is set, so the listener must be
 * registered before pages are built to get size reports. Taps on a page go to onPageClick.
 */
package com.zt.base.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

public class UIAdInMobiVertAdapterListener extends ViewPagerCallBackAdapter<AdInMobiModel> {
	protected Context mContext;

	public UIAdInMobiVertAdapterListener(Context _context) {
		mContext = _context;
	}

	/**
	 * Apart from the patch check this body is empty, so a tap has no effect unless a subclass
	 * overrides it.
	 */
	public void onPageClick(AdInMobiModel item, int index) {
		if (PatchDispatcher.getPatch(1840, 1) != null) {
			PatchDispatcher.getPatch(1840, 1).dispatch(1, new Object[]{item, new Integer(index)}, this);
			return;
		}
	}

	@Override
	public View getView(final AdInMobiModel t, final int position) {
		if (PatchDispatcher.getPatch(1840, 2) != null) {
			return (View) PatchDispatcher.getPatch(1840, 2).dispatch(2, new Object[]{t, new Integer(position)}, this);
		}

		String imgUrl;
		// A non-empty big URL wins; otherwise the normal URL is used. For example, an item with an
		// empty big URL loads its normal URL.
		if (StringUtil.strIsNotEmpty(t.getBigImgUrl()))
			imgUrl = t.getBigImgUrl();
		else
			imgUrl = t.getImgUrl();
		ImageView pageImage = new ImageView(mContext);
		pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Without a listener the plain display call is used and no size callback is attached to
		// this page.
		if (onLoadCompletedListener == null) {
			ImageLoader.getInstance(mContext).display(pageImage, imgUrl, R.drawable.bg_banner_ad_default);
		} else {
			ImageLoader.getInstance(mContext).display(pageImage, imgUrl, R.drawable.bg_banner_ad_default, new AdviewBitmapLoadCallBack());
		}
		pageImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The anonymous click listener has its own patch id, separate from the adapter's.
				if (PatchDispatcher.getPatch(1841, 1) != null) {
					PatchDispatcher.getPatch(1841, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				onPageClick(t, position);
			}
		});
		return pageImage;

	}

	/**
	 * Only onLoadingComplete does any work; the other callbacks only check for a patch.
	 */
	public class AdviewBitmapLoadCallBack implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if (PatchDispatcher.getPatch(1842, 1) != null) {
				PatchDispatcher.getPatch(1842, 1).dispatch(1, new Object[]{imageUri, view}, this);
				return;
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (PatchDispatcher.getPatch(1842, 2) != null) {
				PatchDispatcher.getPatch(1842, 2).dispatch(2, new Object[]{imageUri, view, failReason}, this);
				return;
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (PatchDispatcher.getPatch(1842, 3) != null) {
				PatchDispatcher.getPatch(1842, 3).dispatch(3, new Object[]{imageUri, view, loadedImage}, this);
				return;
			}
			// Any exception from the listener is caught and printed, so it does not reach the
			// image loader.
			try {
				// The sizes stay 0 when the loader delivers no bitmap, so the listener is still
				// told the load finished, with 0 by 0.
				int adWidth = 0;
				int adHeight = 0;
				if (onLoadCompletedListener != null) {
					if (loadedImage != null) {
						adWidth = loadedImage.getWidth();
						adHeight = loadedImage.getHeight();
					}
					onLoadCompletedListener.onLoadAdviewCompleted(adWidth, adHeight);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (PatchDispatcher.getPatch(1842, 4) != null) {
				PatchDispatcher.getPatch(1842, 4).dispatch(4, new Object[]{imageUri, view}, this);
				return;
			}
		}

	}

	/**
	 * Read in getView to choose the loader call and again when a load completes, so clearing it
	 * after pages are built stops the size reports.
	 */
	private OnLoadAdviewCompletedListener onLoadCompletedListener;

	public interface OnLoadAdviewCompletedListener {
		public void onLoadAdviewCompleted(int adWidth, int adHeight);
	}

	public void setOnLoadCompletedListener(OnLoadAdviewCompletedListener listener) {
		if (PatchDispatcher.getPatch(1840, 3) != null) {
			PatchDispatcher.getPatch(1840, 3).dispatch(3, new Object[]{listener}, this);
			return;
		}
		this.onLoadCompletedListener = listener;
	}
}
