/*
 * Measures and drives the vertical scroll of a ZTTouchRecyclerView so it can follow a 0-to-1
 * progress value. getScrollY derives the current offset from the first child's top. reset()
 * records that offset as the start point for scrollByFraction, which maps progress to a target
 * offset and scrolls only by the change since the last target. expand() completes the motion at
 * progress 1. Every method first asks PatchDispatcher for a patch under its own pair of numbers;
 * when one exists, the call goes to the patch and the method's own body is skipped.
 */
package com.zt.home.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.home.widget.ZTTouchRecyclerView;

public class ScrollOffsetHelper {

    /**
     * The list whose layout manager and top padding every measurement and scroll here reads.
     */
    private ZTTouchRecyclerView recyclerView;

    /**
     * Package-private, so only classes in com.zt.home.scroll can create one.
     */
    ScrollOffsetHelper(ZTTouchRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registers a layout listener whose only work is to unregister itself on the first global
        // layout pass.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Inside the anonymous class, this is the listener, so a patch receives the
                // listener rather than the helper.
                if (PatchDispatcher.getPatch(4057, 1) != null) {
                    PatchDispatcher.getPatch(4057, 1).dispatch(1, new Object[0], this);
                    return;
                }
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Returns how far the list has scrolled past position 0. With padding 40 and the first child's
     * top at -60, the result is 40 - (-60) = 100. When position 0 is not laid out it returns
     * Integer.MAX_VALUE, and with any layout manager other than LinearLayoutManager it returns 0.
     */
    public int getScrollY() {
        if (PatchDispatcher.getPatch(4056, 1) != null) {
            return (int) PatchDispatcher.getPatch(4056, 1).dispatch(1, new Object[0], this);
        } else {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;
            if (linearLayoutManager != null) {
                View view = linearLayoutManager.findViewByPosition(0);
                if (view == null) {
                    return Integer.MAX_VALUE;
                }
                //若找到top的，则与padding的差值即为滚动的距离
                return recyclerView.getPaddingTop() - view.getTop();
            } else {
                return 0;
            }
        }
    }

    /**
     * Negative values do nothing. With a LinearLayoutManager, position 0 is placed at offset
     * -scrollY, so scrollToY(100) undoes what getScrollY would then report as 100; any other
     * manager receives scrollY as an adapter position.
     */
    public void scrollToY(int scrollY) {
        if (PatchDispatcher.getPatch(4056, 2) != null) {
            PatchDispatcher.getPatch(4056, 2).dispatch(2, new Object[]{scrollY}, this);
        } else {
            if (scrollY >= 0) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(0, -scrollY);
                } else {
                    manager.scrollToPosition(scrollY);
                }

            }
        }
    }


    /**
     * Upper bound for upward scrolling in scrollByFraction, computed as the difference of two
     * HomeDimens values.
     */
    public int getMaxScrollY() {

        if (PatchDispatcher.getPatch(4056, 3) != null) {
            return (int) PatchDispatcher.getPatch(4056, 3).dispatch(3, new Object[0], this);
        } else {

            return HomeDimens.bgHeight - HomeDimens.topBarHeight;
        }

    }

    /**
     * progress is the last fraction applied. startY is the offset captured by reset(), and lastY
     * is the offset the latest step aimed at.
     */
    private float progress;
    private int startY;
    private int lastY;

    /**
     * Call before a new series of scrollByFraction calls: it captures the current offset as the
     * start and clears progress, so deltas are not measured from an older start.
     */
    public void reset() {
        if (PatchDispatcher.getPatch(4056, 4) != null) {
            PatchDispatcher.getPatch(4056, 4).dispatch(4, new Object[0], this);
        } else {
            this.startY = getScrollY();
            lastY = startY;
            progress = 0;
        }
    }

    /**
     * Example with startY 100 and a maximum of 400. Going up, progress 0.5 gives newY = 0.5 * 300
     * = 150, target 250; progress 1 gives target 400. Going down, progress 0.5 gives newY =
     * -ceil(50) = -50, target 50; progress 1 gives target 0. Math.max keeps the upward distance at
     * 0 once the start is already past the maximum.
     */
    public void scrollByFraction(float progress, boolean isUp) {
        if (PatchDispatcher.getPatch(4056, 5) != null) {
            PatchDispatcher.getPatch(4056, 5).dispatch(5, new Object[]{progress, (byte) (isUp ? 1 : 0)}, this);
        } else {
            this.progress = progress;
            int newY;
            if (isUp) {//向上收，最大滚动距离减去顶部开始滚动距离
                newY = (int) (progress * Math.max(0, getMaxScrollY() - startY));
            } else {//向下展开，顶部开始距离，即滚动距离改为0
                newY = -1 * (int) Math.ceil(progress * Math.abs(startY));
            }
            // Scrolling by the difference from lastY, not by an absolute amount, lets repeated
            // calls with growing progress add up to the target. lastY then records that target for
            // the next step.
            recyclerView.scrollBy(0, (startY + newY) - lastY);
            lastY = startY + newY;
        }

    }

    /**
     * Drives the motion to progress 1 unless the last step already reached it. true scrolls up
     * toward the maximum offset, and false scrolls down toward offset 0.
     */
    public void expand(boolean expandOrPack) {
        if (PatchDispatcher.getPatch(4056, 6) != null) {
            PatchDispatcher.getPatch(4056, 6).dispatch(6, new Object[]{(byte) (expandOrPack ? 1 : 0)}, this);
        } else {
            if (progress != 1) {
                scrollByFraction(1, expandOrPack);
            }
        }

    }

}
