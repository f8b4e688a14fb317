package com.zt.base.activity.router;

import android.content.Context;
import android.net.Uri;

/**
 * A step of route handling: it may rewrite or stop the uri, and continues by calling
 * routerChain.doFilter.
 */
public interface RouterFilter {
    void doFilter(Context context, Uri uri, RouterChain routerChain);
}
