package com.zt.base.refresh;

import android.content.Context;

/**
 * Load-more footer of PullRefreshScrollView. States: 2 loading, 3 idle (shows the normal hint),
 * others as in PullListViewFooter.
 */
public class PullViewFooter extends PullListViewFooter {

    public PullViewFooter(Context context) {
        super(context);
    }

    @Override
    public void setState(int state) {
        super.setState(state == 3 ? 0 : state);
    }
}
