package com.zt.base.uc;

/**
 * A fragment that handles the back key its activity passes on.
 */
public interface OnBackPressed {
    void onBackPressed();
}
