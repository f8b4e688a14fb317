package com.zt.base.longlist;

/**
 * Row kind registered for an item class, inflated from a layout.
 */
public interface ItemLayoutDelegateWrapper {
    int getItemViewLayoutId();

    void convert(ViewHolder holder, Object item, int position);
}
