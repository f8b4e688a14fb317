/*
 * Sizes the pager's height to fit the current page instead of the height the parent offers. While
 * measuring, it gets the current page's fragment from the adapter and measures that fragment's
 * view with no height limit. It then passes the resulting height on as an exact height to the
 * normal ViewPager measure.
 */
package com.zt.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 修改当前界面中ViewPager显示Adapter中当前子项Fragment的大小.
 */
@Deprecated
public class ContentViewPager extends ViewPager{

	/**
	 * Instantiates a new content view pager.
	 * 
	 * @param context
	 *            the context
	 */
	public ContentViewPager(Context context) {
		super(context);
	}
	
	/**
	 * Instantiates a new content view pager.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ContentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When PatchDispatcher returns a patch for this method, the whole measure step is handed
        // to it and the code below is skipped.
        if (PatchDispatcher.getPatch(2837, 1) != null) {
            PatchDispatcher.getPatch(2837, 1).dispatch(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
		// An adapter must be set before the first measure pass, because getAdapter() is used
		// without a null check.
		if (getAdapter().getCount() > 0) {
			// The cast requires a FragmentPagerAdapter; any other adapter type throws
			// ClassCastException here.
			FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();
			// startUpdate, instantiateItem and finishUpdate form one adapter transaction:
			// instantiateItem returns or adds the fragment for the current position, and
			// finishUpdate commits it.
			adapter.startUpdate(this);
			Fragment fragment = (Fragment) adapter.instantiateItem(this, getCurrentItem());
			adapter.finishUpdate(this);
			if (fragment == null) {
				return;
			}
			View child = fragment.getView();
			// Before the fragment has created its view, the height spec is passed through
			// unchanged.
			if (child != null) {
				// An UNSPECIFIED height lets the page report its full content height. For example,
				// content 800px tall under a 500px parent measures 800, which becomes EXACTLY 800
				// for the pager.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(h,
						MeasureSpec.EXACTLY);
			}
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
