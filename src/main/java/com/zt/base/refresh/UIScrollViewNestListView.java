/*
 * A ListView meant to sit inside a ScrollView: it measures tall enough to show every row and
 * swallows move events, so the enclosing ScrollView does the scrolling while taps still reach the
 * list.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;

/***
 * 描        述：嵌套在scrollview中的ListView，解决滚动的冲突
 *
 */
public class UIScrollViewNestListView extends ListView {

    public UIScrollViewNestListView(Context context) {
        super(context);
    }

    public UIScrollViewNestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIScrollViewNestListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2439, 1) != null) {
            PatchDispatcher.getPatch(2439, 1).dispatch(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        // Integer.MAX_VALUE >> 2 is the largest size that the 30-bit size field of a MeasureSpec
        // can hold; with AT_MOST the list measures all its rows and reports their full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 移动事件直接消费，其余事件交给ListView处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2439, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2439, 2).dispatch(2, new Object[]{ev}, this);
        }
        switch (ev.getAction()) {
            // Moves are consumed without reaching ListView, so the list never scrolls itself; down
            // and up still go to super, which keeps item clicks working.
            case MotionEvent.ACTION_MOVE:
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

}
