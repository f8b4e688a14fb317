package com.zt.base.refresh;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Refresh header of PullRefreshScrollView: always shown at full height, and hidden above the
 * content by a negative top margin.
 */
public class PullViewHeader extends PullListViewHeader {

    public PullViewHeader(Context context) {
        super(context);
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);
    }

    public int getHeaderHeight() {
        return getInitHeight();
    }

    public void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.topMargin = topMargin;
            setLayoutParams(lp);
        }
    }

    public int getTopMargin() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
    }
}
