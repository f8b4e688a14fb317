/*
 * Turns each ad model into a clickable ImageView for a pager callback adapter. getView casts the
 * item to AdInMobiModel and hands it to createAdView. createAdView loads the model's image URL
 * into a FIT_XY ImageView with a default drawable and routes clicks to onAdClicked. When a
 * SizeListener is set before a view is created, that view's image load also reports the loaded
 * bitmap's width and height through AdImageLoadingListener.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.dialog.ViewPagerCallBackAdapter;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.utils.ImageLoader;

public class UIAdvertAdapterListener extends ViewPagerCallBackAdapter{

	protected Context context;
	private SizeListener sizeListener;

	@Override
	public View getView(Object o,int position) {
		// Items must be AdInMobiModel instances; any other type fails this cast.
		AdInMobiModel model = (AdInMobiModel) o;
		return createAdView(model, position);
	}
	
	public UIAdvertAdapterListener(Context context){
		this.context = context;
	}
	
	/**
	 * Does nothing beyond the patch hook, so a click has no effect unless a subclass overrides
	 * this method.
	 */
	public void onAdClicked(AdInMobiModel data, int position) {
		if (PatchDispatcher.getPatch(450, 1) != null) {
			PatchDispatcher.getPatch(450, 1).dispatch(1, new Object[]{data, new Integer(position)}, this);
		}
	}
	
	public View createAdView(final AdInMobiModel data,final int position){
		if (PatchDispatcher.getPatch(450, 2) != null) {
			return (View) PatchDispatcher.getPatch(450, 2).dispatch(2, new Object[]{data, new Integer(position)}, this);
		} else {
			String url = data.getImgUrl();
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The size listener is checked when the view is built, so views created before
			// setSizeListener never report their size.
			if (sizeListener == null) {
				ImageLoader.getInstance(context).display(imageView, url, R.drawable.bus_bg_advert_default);
			} else {
				ImageLoader.getInstance(context).display(imageView, url, R.drawable.bus_bg_advert_default,
						new AdImageLoadingListener());
			}
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Inside the click listener, this refers to the anonymous listener, which has
					// its own patch id 451.
					if (PatchDispatcher.getPatch(451, 1) != null) {
						PatchDispatcher.getPatch(451, 1).dispatch(1, new Object[]{v}, this);
					} else {
						onAdClicked(data, position);
					}
				}
			});
			return imageView;
		}
	}
	
	public void setSizeListener(SizeListener sizeListener){
		if (PatchDispatcher.getPatch(450, 3) != null) {
			PatchDispatcher.getPatch(450, 3).dispatch(3, new Object[]{sizeListener}, this);
		} else {
			this.sizeListener = sizeListener;
		}
	}
	
	public interface SizeListener{
		void onImageSize(int width, int height);
	}
	
	private class AdImageLoadingListener implements ImageLoadingListener
	{

		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
			if (PatchDispatcher.getPatch(452, 1) != null) {
				PatchDispatcher.getPatch(452, 1).dispatch(1, new Object[]{imageUri, view}, this);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			if (PatchDispatcher.getPatch(452, 2) != null) {
				PatchDispatcher.getPatch(452, 2).dispatch(2, new Object[]{imageUri, view, failReason}, this);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (PatchDispatcher.getPatch(452, 3) != null) {
				PatchDispatcher.getPatch(452, 3).dispatch(3, new Object[]{imageUri, view, loadedImage}, this);
			} else {
				// Any exception from the size listener is caught and dropped, so it does not reach
				// the image loader.
				try {
					// The field is read again at completion, so a listener swapped in after the
					// view was created still gets the callback.
					if (sizeListener != null) {
						// A null bitmap reports 0 by 0, while a 640 by 200 image reports
						// onImageSize(640, 200).
						int w = 0, h = 0;
						if (loadedImage != null) {
							w = loadedImage.getWidth();
							h = loadedImage.getHeight();
						}
						sizeListener.onImageSize(w, h);
					}
				} catch (Exception e) {

				}
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
			if (PatchDispatcher.getPatch(452, 4) != null) {
				PatchDispatcher.getPatch(452, 4).dispatch(4, new Object[]{imageUri, view}, this);
			}
		}

	}
	

	
}
