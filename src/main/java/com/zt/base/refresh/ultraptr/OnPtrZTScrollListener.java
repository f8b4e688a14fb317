package com.zt.base.refresh.ultraptr;

/**
 * Hears the direction a pull-to-refresh list is scrolled in.
 */
public interface OnPtrZTScrollListener {
    void onScrollUp();

    void onScrollDown();
}
