/*
 * Base ViewPager adapter that inflates one page layout per item and lets a subclass fill it. Items
 * live in a list owned by the adapter and copied from the arguments. instantiateItem inflates the
 * layout, calls inflaterView, adds the page to the container and returns the page view as the key.
 * isViewFromObject compares against that key, and destroyItem removes it.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    /**
     * Owned by the adapter; the constructor and setItemModelList copy elements in rather than keep
     * the caller's list.
     */
    protected final List<T> itemModelList = new ArrayList<>();

    protected final Context context;

    protected int layoutResId;

    protected final LayoutInflater layoutInflater;

    public BasePagerAdapter(Context context, List<T> itemModelList, int layoutResId) {
        this.context = context;

        this.layoutResId = layoutResId;
        // A null list starts the adapter empty, which is what the two-argument constructor relies
        // on.
        if (itemModelList != null) {
            this.itemModelList.addAll(itemModelList);
        }
        layoutInflater = LayoutInflater.from(context);
    }

    public BasePagerAdapter(Context context, int layoutResId) {
        this(context, null, layoutResId);
    }

    public void setItemModelList(List<T> itemModels) {
        if (PatchDispatcher.getPatch(1393, 1) != null) {
            PatchDispatcher.getPatch(1393, 1).dispatch(1, new Object[]{itemModels}, this);
            return;
        }
        // Replaces the contents, and null just empties the list. The pager is not notified here,
        // so it sees the new count after a notifyDataSetChanged call.
        itemModelList.clear();
        if (itemModels != null) {
            itemModelList.addAll(itemModels);
        }
    }

    public List<T> getItemModelList() {
        if (PatchDispatcher.getPatch(1393, 2) != null) {
            return (List) PatchDispatcher.getPatch(1393, 2).dispatch(2, new Object[0], this);
        }
        // Returns the internal list itself, so edits made through it change the adapter's items.
        return itemModelList;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(1393, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(1393, 3).dispatch(3, new Object[0], this);
        }
        return itemModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (PatchDispatcher.getPatch(1393, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(1393, 4).dispatch(4, new Object[]{view, object}, this);
        }
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchDispatcher.getPatch(1393, 5) != null) {
            return PatchDispatcher.getPatch(1393, 5).dispatch(5, new Object[]{container, position}, this);
        }

        // Inflated with attachToRoot false so layout params come from the container; the page is
        // added explicitly below, after the subclass has filled it.
        View rootContainer = layoutInflater.inflate(layoutResId, container, false);

        inflaterView(container, rootContainer, position);

        container.addView(rootContainer);

        // The page view is the key object that ViewPager passes back to isViewFromObject and
        // destroyItem.
        return rootContainer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchDispatcher.getPatch(1393, 6) != null) {
            PatchDispatcher.getPatch(1393, 6).dispatch(6, new Object[]{container, position, object}, this);
            return;
        }
        // The key is the page view itself, so it can be removed from the container directly.
        container.removeView((View) object);
    }

    public abstract void inflaterView(ViewGroup container, View rootContainer, int position);
}
