package com.zt.base.refresh;

/**
 * Hears the direction a list is scrolled in.
 */
public interface OnMyScrollListener {
    void onScrollUp();

    void onScrollDown();
}
