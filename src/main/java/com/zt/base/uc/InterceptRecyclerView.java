/*
 * A RecyclerView that, while interceptTouch is on, asks one chosen ancestor not to intercept its
 * touch events, so the ancestor's own scrolling does not take over drags inside the list. The two
 * setters store the flag and the ancestor class, and dispatchTouchEvent reads both on every
 * incoming event.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class InterceptRecyclerView extends RecyclerView {
    private boolean interceptTouch;//是否拦截对父布局产生滑动

    /**
     * The match is by exact runtime class, so a subclass does not count. A null value matches no
     * ancestor at all.
     */
    Class interceptClass;

    public InterceptRecyclerView(Context context) {
        super(context);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否拦截对父布局产生滑动
     * @param interceptTouch 是否拦截对父布局滑动
     */
    public void setInterceptTouch(boolean interceptTouch) {
        if (PatchDispatcher.getPatch(2538, 1) != null) {
            PatchDispatcher.getPatch(2538, 1).dispatch(1, new Object[]{new Byte(interceptTouch ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.interceptTouch = interceptTouch;
    }

    /**
     * 设置需要拦截的类
     *
     * @param interceptClass
     */
    public void setInterceptClass(Class interceptClass) {
        if (PatchDispatcher.getPatch(2538, 2) != null) {
            PatchDispatcher.getPatch(2538, 2).dispatch(2, new Object[]{interceptClass}, this);
            return;
        }

        this.interceptClass = interceptClass;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(2538, 3) != null)
            return (Boolean) PatchDispatcher.getPatch(2538, 3).dispatch(3, new Object[]{event}, this);

        // The walk starts at the direct parent and climbs until it finds the first ancestor whose
        // class equals interceptClass. If nothing matches, it runs off the top and parent ends up
        // null.
        if (interceptTouch) {
            ViewParent parent = this;
            do {
                parent = parent.getParent();
            } while (parent != null && parent.getClass() != interceptClass);

            if(parent!=null) {
                // ViewGroup passes this request on to its own parents, so the ancestors above the
                // match stop intercepting as well.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The event is always passed to RecyclerView as usual, so the list scrolls normally either
        // way.
        return super.dispatchTouchEvent(event);
    }
}
