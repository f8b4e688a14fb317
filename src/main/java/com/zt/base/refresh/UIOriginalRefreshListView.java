/*
 * Subclass of PullListView that adds only the two standard view constructors, so it can be built
 * in code or inflated from XML.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list used inside ListRefreshView's layout.
 */
public class UIOriginalRefreshListView extends PullListView {

    public UIOriginalRefreshListView(Context context) {
        super(context);
    }

    public UIOriginalRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
