package com.zt.base.longlist;

import android.content.Context;
import android.view.View;

/**
 * One kind of row of a MultiItemTypeAdapter: whether an item is of this kind, its layout (or, with
 * layout id 0, a view it builds) and how an item is bound to it.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    View getItemView(Context context);

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
