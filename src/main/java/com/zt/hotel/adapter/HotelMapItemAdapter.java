/*
 * Pages a fixed list of ready-made views. The constructor copies the given views; instantiateItem
 * attaches the view for a position and returns that view as the page key, and isViewFromObject
 * matches keys by identity. Each method first defers to a PatchDispatcher replacement when one is
 * returned.
 */
package com.zt.hotel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

public class HotelMapItemAdapter extends PagerAdapter {
    private List<View> viewList = new ArrayList<View>();

    /**
     * Copies the view references, so later changes to the caller's list are not seen; null gives
     * zero pages.
     */
    public HotelMapItemAdapter(List<View> mListViews) {
        viewList.clear();
        if (mListViews != null) {
            viewList.addAll(mListViews);
        }
    }

    @Override
    public int getCount() {
        return PatchDispatcher.getPatch(4397, 1) != null
                ? ((Integer) PatchDispatcher.getPatch(4397, 1).dispatch(1, new Object[0], this)).intValue()
                : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        if (PatchDispatcher.getPatch(4397, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4397, 2).dispatch(2, new Object[]{view, o}, this)).booleanValue();
        }
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {

        if (PatchDispatcher.getPatch(4397, 3) != null) {
            PatchDispatcher.getPatch(4397, 3).dispatch(3, new Object[]{viewGroup, new Integer(position), object}, this);
            return;
        }

        viewGroup.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        if (PatchDispatcher.getPatch(4397, 4) != null) {
            return (Object) PatchDispatcher.getPatch(4397, 4).dispatch(4, new Object[]{viewGroup, new Integer(position)}, this);
        }
        // Index 0 places the new page beneath existing children; returning the view itself lets
        // isViewFromObject compare with ==.
        viewGroup.addView(viewList.get(position), 0);
        return viewList.get(position);
    }
}
