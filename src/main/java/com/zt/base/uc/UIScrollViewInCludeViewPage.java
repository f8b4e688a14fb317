/*
 * A ScrollView that decides, gesture by gesture, whether to take touch events away from a
 * ViewPager nested inside it, and that passes scroll offset changes to an optional listener.
 * onInterceptTouchEvent records the down position. On moves it compares total horizontal and
 * vertical travel: it takes mostly vertical drags for scrolling, leaves mostly horizontal ones to
 * the pager, and lets its own parent intercept again when the pager is on its first or last page.
 * Without a pager that has an adapter, it only declines moves that are more horizontal than
 * vertical. Each method first delegates to a PatchDispatcher handler when one is registered for
 * its id pair.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;

public class UIScrollViewInCludeViewPage extends ScrollView {
    /**
     * The pager-aware branch runs only when this is set and has an adapter.
     */
    private ViewPager child_viewpager;
    /**
     * Whether the last ACTION_DOWN fell inside the pager's screen bounds. Only drags that started
     * there get the pager-aware move handling.
     */
    private boolean hasTouchViewPage = false;
    /**
     * Set only on ACTION_DOWN, never on moves, so each delta measures total travel since the
     * finger went down.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private OnScrollChangeListener mOnScrollChangeListener;
    /**
     * X of the down event, used to tell the swipe direction on later moves.
     */
    private float startX;

    public UIScrollViewInCludeViewPage(Context context) {
        super(context);
    }

    public UIScrollViewInCludeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2662, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2662, 1).dispatch(1, new Object[]{ev}, this);
        }
        try {
            // An exception thrown during normal dispatch is caught, and the event is then reported
            // as not consumed.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2662, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2662, 2).dispatch(2, new Object[]{ev}, this);
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        // Recorded for every down event, with or without a pager, before the branches below use
        // it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.mLastMotionX = x;
            this.mLastMotionY = y;
        }
        if (this.child_viewpager != null && this.child_viewpager.getAdapter() != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.startX = ev.getX();
                    // Raw screen coordinates keep the hit test independent of this view's scroll
                    // offset.
                    if (AppViewUtil.constansPoint(this.child_viewpager, (int) ev.getRawX(), (int) ev.getRawY())) {
                        this.hasTouchViewPage = true;
                        // While the finger is on the pager, ancestors are asked not to intercept,
                        // so they do not take the gesture away.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    this.hasTouchViewPage = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.hasTouchViewPage) {
                        float deltaX = Math.abs(x - this.mLastMotionX);
                        float deltaY = Math.abs(y - this.mLastMotionY);
                        // Under 8 px of travel on both axes nothing is decided. For example, 5 px
                        // right and 3 px down returns false and leaves the parent's state
                        // unchanged.
                        if (deltaX < 8.0F && deltaY < 8.0F) {
                            return false;
                        }
                        // Horizontal swipe: hand the gesture back to the parent only when the pager is at its edge
                        if (deltaX > deltaY) {
                            // With 3 pages this is 2.
                            int lastIndex = this.child_viewpager.getAdapter().getCount() - 1;
                            if (this.startX == ev.getX()) {
                                if (this.child_viewpager.getCurrentItem() == 0 || this.child_viewpager.getCurrentItem() == lastIndex) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                return false;
                            }
                            // The finger moved left, toward later pages. Only on the last page is
                            // the parent allowed to intercept again. For example, on item 2 of 3
                            // with startX 300 and x 200, the parent is released.
                            if (this.startX > ev.getX()) {
                                if (this.child_viewpager.getCurrentItem() == lastIndex) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                return false;
                            }
                            // The finger moved right, toward earlier pages. The parent is released
                            // only on item 0.
                            if (this.startX < ev.getX()) {
                                if (this.child_viewpager.getCurrentItem() == 0) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                return false;
                            }
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                        // Reached only when vertical travel is at least horizontal travel.
                        // Strictly vertical-dominant drags are intercepted: dx 10 and dy 30
                        // returns true, while equal travel returns false.
                        return deltaX < deltaY;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // With no usable pager, horizontal-dominant moves are never intercepted. Every
                    // other event falls through to the ScrollView's own decision.
                    if (Math.abs(x - this.mLastMotionX) > Math.abs(y - this.mLastMotionY)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setChild_viewpager(ViewPager child_viewpager) {
        if (PatchDispatcher.getPatch(2662, 3) != null) {
            PatchDispatcher.getPatch(2662, 3).dispatch(3, new Object[]{child_viewpager}, this);
            return;
        }
        this.child_viewpager = child_viewpager;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        if (PatchDispatcher.getPatch(2662, 4) != null) {
            PatchDispatcher.getPatch(2662, 4).dispatch(4, new Object[]{mOnScrollChangeListener}, this);
            return;
        }
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    /**
     * Any listener gets the new and old offsets after the ScrollView has handled the change
     * itself.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchDispatcher.getPatch(2662, 5) != null) {
            PatchDispatcher.getPatch(2662, 5).dispatch(5, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.mOnScrollChangeListener != null) {
            this.mOnScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(UIScrollViewInCludeViewPage scrollView, int l, int t, int oldl, int oldt);
    }
}
