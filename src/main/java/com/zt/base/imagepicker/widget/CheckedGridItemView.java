/*
 * A grid cell that shows one square picture with a checked overlay, implementing Checkable so a
 * grid can toggle its selection. The constructor inflates the cell layout into this view, finds
 * the child images and sizes the picture to a third of the window width. Before running its body,
 * each public method asks PatchDispatcher for a patch under id 1943 and its own index; when one
 * exists, the call goes to it and its result is returned instead.
 */
package com.zt.base.imagepicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.foundation.util.DeviceUtil;

/**
 * Gridview item实现.<br>
 */
public class CheckedGridItemView extends RelativeLayout implements Checkable{

	/**
	 * Written only by setChecked; the visibility of mSecletView mirrors it.
	 */
	private boolean mChecked;
	private Context mContext;

	private ImageView mImgView = null;

	private ImageView mSecletView = null;

	private ImageView mSeclectBtn = null;
	
	/**
	 * Cells per row, used to size the picture: a 1080 px window gives 1080 / 3 - 5 = 355 px per
	 * side.
	 */
	private static final int columnNum = 3;

	public CheckedGridItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Passing this as root attaches the inflated children, so the findViewById lookups below
		// must come after this call.
		LayoutInflater.from(mContext)
		.inflate(R.layout.common_gs_itinerary_album_pic_item, this);

		mImgView = (ImageView) findViewById(R.id.img_view);
		
		// square cell: a third of the window width, minus a small gap
		int width = DeviceUtil.getWindowWidth() / columnNum - 5;
		// The cast requires the picture's parent in the layout to be a FrameLayout; any other
		// parent throws ClassCastException.
		FrameLayout.LayoutParams imgLayoutParam = (FrameLayout.LayoutParams)mImgView.getLayoutParams();
		imgLayoutParam.width = width;
		imgLayoutParam.height = width;
		mImgView.setLayoutParams(imgLayoutParam);
		mSecletView = (ImageView) findViewById(R.id.select);
		mSeclectBtn = (ImageView) findViewById(R.id.album_pic_select_btn);
	}

	public CheckedGridItemView(Context context) {
		this(context, null, 0);
	}

	public CheckedGridItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @see android.widget.Checkable#isChecked()
	 */
	@Override
	public boolean isChecked() {
		if (PatchDispatcher.getPatch(1943, 2) != null){
			return ((Boolean)PatchDispatcher.getPatch(1943, 2).dispatch(2, new Object[0], this)).booleanValue();
		}
		return mChecked;
	}

	/**
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		if (PatchDispatcher.getPatch(1943, 1) != null){
			PatchDispatcher.getPatch(1943, 1).dispatch(1, new Object[]{new Byte(checked?(byte)1:(byte)0)}, this);
			return;
		}
		mChecked = checked;
		// GONE rather than INVISIBLE, so the unchecked overlay takes no layout space.
		mSecletView.setVisibility(checked? View.VISIBLE : View.GONE);
	}

	/**
	 * @see android.widget.Checkable#toggle()
	 */
	@Override
	public void toggle() {
		if (PatchDispatcher.getPatch(1943, 3) != null){
			PatchDispatcher.getPatch(1943, 3).dispatch(3, new Object[0], this);
			return;
		}
		boolean checked = false;
		if (!mChecked) {
			checked = true;
		}
		// Toggling goes through setChecked instead of flipping mChecked directly, so the overlay
		// visibility changes with the state.
		setChecked(checked);
	}


	/**
	 * 功能描述：设置图片内容.<br>
	 */
	public void setImgResId(int resId){
		if (PatchDispatcher.getPatch(1943, 4) != null){
			PatchDispatcher.getPatch(1943, 4).dispatch(4, new Object[]{new Integer(resId)}, this);
			return;
		}
		if(null != mImgView){
			// Sets the background, not the image source, so a bitmap or drawable set through
			// setImageView draws on top of it.
			mImgView.setBackgroundResource(resId);
		}
	}

	public void setImageView(Bitmap bitmap) {
		if (PatchDispatcher.getPatch(1943, 5) != null){
			PatchDispatcher.getPatch(1943, 5).dispatch(5, new Object[]{bitmap}, this);
			return;
		}
		if(null != mImgView){
			mImgView.setImageBitmap(bitmap);
		}
	}

	public void setImageView(Drawable drawable) {
		if (PatchDispatcher.getPatch(1943, 6) != null){
			PatchDispatcher.getPatch(1943, 6).dispatch(6, new Object[]{drawable}, this);
			return;
		}
		if(null != mImgView){
			mImgView.setImageDrawable(drawable);
		}
	}

	public ImageView getImageView() {
		if (PatchDispatcher.getPatch(1943, 7) != null){
			return (ImageView)PatchDispatcher.getPatch(1943, 7).dispatch(7, new Object[0], this);
		}
		// Returns the live child view, so changes callers make to it show in this cell.
		return mImgView;
	}

}
