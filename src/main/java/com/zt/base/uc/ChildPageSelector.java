package com.zt.base.uc;

import android.os.Bundle;

/**
 * A tab page with child pages: onPageSelected asks it to show the child page named tag, with its
 * parameters.
 */
public interface ChildPageSelector {
    void onPageSelected(String tag, String ext, boolean smooth, Bundle extraBundle);
}
