package com.zt.base.longlist;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row kind registered for an item class, whose view is built in code.
 */
public interface ItemViewDelegateWrapper {
    View getItemView(ViewGroup parent);

    void convert(ViewHolder holder, Object item, int position);
}
