/*
 * Pager adapter for a list of views handed in at construction, where each page is the view itself.
 * instantiateItem adds the view at a position to the ViewPager and returns it as the page key,
 * isViewFromObject matches keys by identity, and destroyItem removes that same view. The list is
 * kept by reference, so later changes to it show through getCount. Each override first checks
 * PatchDispatcher for ID 4771 and its own number and, when an object is registered, uses its
 * dispatch result in place of its own body.
 */
package com.zt.main.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public class SplashViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public SplashViewPagerAdapter(List<View> views) {
        pageViews = views;
    }

    @Override
    public void destroyItem(View view, int position, Object obj) {
        if (PatchDispatcher.getPatch(4771, 1) != null) {
            PatchDispatcher.getPatch(4771, 1).dispatch(1, new Object[]{view, new Integer(position), obj}, this);
            return;
        }
        ((ViewPager) view).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4771, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(4771, 2).dispatch(2, new Object[0], this)).intValue();
        }
        // A null list yields zero pages rather than failing.
        if (pageViews != null) {
            return pageViews.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(View view, int position) {
        if (PatchDispatcher.getPatch(4771, 3) != null) {
            return PatchDispatcher.getPatch(4771, 3).dispatch(3, new Object[]{view, new Integer(position)}, this);
        }
        ((ViewPager) view).addView(pageViews.get(position), 0);
        // The same view object is returned so isViewFromObject can match the page by identity.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (PatchDispatcher.getPatch(4771, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4771, 4).dispatch(4, new Object[]{view, object}, this)).booleanValue();
        }
        // Identity works here because instantiateItem returned the page view itself as the key.
        return (view == object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (PatchDispatcher.getPatch(4771, 5) != null) {
            PatchDispatcher.getPatch(4771, 5).dispatch(5, new Object[]{state, loader}, this);
        }

    }

    @Override
    public Parcelable saveState() {
        if (PatchDispatcher.getPatch(4771, 6) != null) {
            return (Parcelable) PatchDispatcher.getPatch(4771, 6).dispatch(6, new Object[0], this);
        }
        // Returning null saves no adapter state, so restoreState has nothing of its own to read
        // back.
        return null;
    }
}
