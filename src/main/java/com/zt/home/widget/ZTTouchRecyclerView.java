/*
 * RecyclerView that hands every touch event to an optional watcher before normal dispatch, so
 * outside code can observe gestures without intercepting them; both methods first defer to a
 * PatchDispatcher patch when one is returned.
 */
package com.zt.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 添加了Touch事件回调的RecyclerView
 */
public class ZTTouchRecyclerView extends RecyclerView {

    public ZTTouchRecyclerView(Context context) {
        super(context);
    }

    public ZTTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 先通知触摸监听，再按正常流程分发事件给子View
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(4127, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(4127, 1).dispatch(1, new Object[]{event}, this);
        }


        // The watcher returns nothing, so it only observes: the event still goes through regular
        // dispatch, including events that children or scrolling later consume.
        if (touchEventWatcher != null) {
            touchEventWatcher.onTouchEvent(this, event);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Null until set; setTouchEventWatcher(null) removes the watcher.
     */
    @Nullable
    private TouchEventWatcher touchEventWatcher;


    public void setTouchEventWatcher(TouchEventWatcher touchEventWatcher) {
        if (PatchDispatcher.getPatch(4127, 2) != null) {
            PatchDispatcher.getPatch(4127, 2).dispatch(2, new Object[]{touchEventWatcher}, this);
            return;
        }

        this.touchEventWatcher = touchEventWatcher;
    }


    public interface TouchEventWatcher {
        void onTouchEvent(RecyclerView view, MotionEvent ev);
    }
}
