/*
 * Caches child view lookups per root view. get keeps a SparseArray from id to view in the root
 * view's tag, so findViewById runs only on the first request for each id.
 */
package com.zt.base.utils;

import android.util.SparseArray;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * @功能描述 带有一级内存缓存的组件，避免重复find comment
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        if (PatchDispatcher.getPatch(2815, 1) != null) {
            return (T) PatchDispatcher.getPatch(2815, 1).dispatch(1, new Object[]{view, new Integer(id)}, null);
        }
        // The root's tag must be unset or already this SparseArray; any other tag makes this cast
        // fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();

        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

}
