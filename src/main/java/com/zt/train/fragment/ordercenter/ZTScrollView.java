/*
 * A ScrollView that passes every scroll position change on to one optional listener, after the
 * base class has handled it.
 */
package com.zt.train.fragment.ordercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ZTScrollView extends ScrollView {
    /**
     * Single listener slot: setting a new one replaces the old, and null turns forwarding off.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        if (PatchDispatcher.getPatch(6072, 1) != null) {
            PatchDispatcher.getPatch(6072, 1).dispatch(1, new Object[]{scrollListener}, this);
            return;
        }
        this.scrollListener = scrollListener;
    }

    public ZTScrollView(Context context) {
        super(context);
    }

    public ZTScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchDispatcher.getPatch(6072, 2) != null) {
            PatchDispatcher.getPatch(6072, 2).dispatch(2, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
