package com.zt.base.interfaces;

/**
 * 由所在 Activity 转交返回键的 Fragment
 */
public interface OnBackPress {

    void onBackPressed();
}
