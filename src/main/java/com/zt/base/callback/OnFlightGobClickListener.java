/*
 * A single callback with no arguments, fired when the entry is clicked.
 */
package com.zt.base.callback;

/**
 * 机票结果页的“抢票”入口点击
 */
public interface OnFlightGobClickListener {

    void onGobClick();
}
