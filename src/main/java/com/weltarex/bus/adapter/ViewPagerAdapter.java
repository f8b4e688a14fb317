/*
 * Builds pager pages on demand from a ViewFactory, with the page count set from outside through
 * setCount. instantiateItem asks the factory for a view, adds it to the container pager and
 * returns the view itself as the page object. That is why isViewFromObject compares by identity
 * and destroyItem removes the object as a view. getItemPosition reports POSITION_NONE, so every
 * setCount call rebuilds all pages. State saving and the update hooks do nothing unless patched
 * under class id 453.
 */
package com.weltarex.bus.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ViewPagerAdapter extends PagerAdapter {

	private ViewFactory viewFactory;

	private int count = 0;

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(453, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(453, 1).dispatch(1, new Object[0], this);
		} else {
			return count;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (PatchDispatcher.getPatch(453, 2) != null) {
			return PatchDispatcher.getPatch(453, 2).dispatch(2, new Object[] { container, new Integer(position) }, this);
		} else {
			// Positions at or past the count wrap around: with a count of 3, position 7 becomes 1.
			// The count > 0 test keeps a zero count from dividing by zero.
			if (count > 0 && position >= count) {
				position = position % count;
			}

			// viewFactory is used without a null check, so setViewFactory must be called before
			// the pager asks for a page.
			View v = viewFactory.createView(position);
			((ViewPager) container).addView(v);
			return v;
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (PatchDispatcher.getPatch(453, 3) != null) {
			PatchDispatcher.getPatch(453, 3).dispatch(3, new Object[] { container, new Integer(position), object }, this);
		} else {
			((ViewPager) container).removeView((View) object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		if (PatchDispatcher.getPatch(453, 4) != null) {
			return ((Boolean) PatchDispatcher.getPatch(453, 4).dispatch(4, new Object[] { view, object }, this)).booleanValue();
		} else {
			return view == object;
		}
	}

	@Override
	public Parcelable saveState() {
		if (PatchDispatcher.getPatch(453, 5) != null) {
			return (Parcelable) PatchDispatcher.getPatch(453, 5).dispatch(5, new Object[0], this);
		} else {
			// Returning null means nothing of this adapter is kept across a save and restore.
			return null;
		}
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (PatchDispatcher.getPatch(453, 6) != null) {
			PatchDispatcher.getPatch(453, 6).dispatch(6, new Object[] { state, loader }, this);
		}
	}

	@Override
	public void startUpdate(View container) {
		if (PatchDispatcher.getPatch(453, 7) != null) {
			PatchDispatcher.getPatch(453, 7).dispatch(7, new Object[] { container }, this);
		}
	}

	@Override
	public void finishUpdate(View container) {
		if (PatchDispatcher.getPatch(453, 8) != null) {
			PatchDispatcher.getPatch(453, 8).dispatch(8, new Object[] { container }, this);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		if (PatchDispatcher.getPatch(453, 9) != null) {
			return ((Integer) PatchDispatcher.getPatch(453, 9).dispatch(9, new Object[] { object }, this)).intValue();
		} else {
			return POSITION_NONE;
		}
	}

	public void setViewFactory(ViewFactory viewFactory) {
		if (PatchDispatcher.getPatch(453, 10) != null) {
			PatchDispatcher.getPatch(453, 10).dispatch(10, new Object[] { viewFactory }, this);
		} else {
			this.viewFactory = viewFactory;
		}
	}

	public void setCount(int count) {
		if (PatchDispatcher.getPatch(453, 11) != null) {
			PatchDispatcher.getPatch(453, 11).dispatch(11, new Object[] { new Integer(count) }, this);
		} else {
			this.count = count;
			// The pager is notified at once, so a new count always takes effect together with a
			// full rebuild.
			notifyDataSetChanged();
		}
	}

	public interface ViewFactory {
		public View createView(int position);
	}
}
