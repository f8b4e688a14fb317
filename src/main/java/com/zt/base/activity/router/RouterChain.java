package com.zt.base.activity.router;

import android.content.Context;
import android.net.Uri;

/**
 * Chain of router filters: doFilter hands the (possibly rewritten) uri to the next filter, and
 * after the last one opens it.
 */
public interface RouterChain {
    void doFilter(Context context, Uri uri);
}
