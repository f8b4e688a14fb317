/*
 * Provides the calendar's row height and a routine that brings a list item to the top of an
 * AbsListView. smoothScrollToPositionFromTop uses getChildAtPosition to skip items already in
 * place; otherwise it installs a one-time scroll listener and posts a smooth scroll. Once
 * scrolling goes idle, the listener removes itself and posts setSelection to land exactly on the
 * item. Every method first asks PatchDispatcher for a registered replacement and runs that instead
 * of its own body.
 */
package com.zt.base.ctcalendar;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.DeviceUtil;

final class CalendarUtils {

    //高度由屏幕宽度的110% / 7 得到
    private static int sCalendarLineHeight = (DeviceUtil.getWindowWidth() * 11) / 10 / 7;

    static int getLineHeight() {
        if ( PatchDispatcher.getPatch(1699, 1) != null )
            return (int)PatchDispatcher.getPatch(1699, 1).dispatch(1, new Object[0], null);
        else
            return sCalendarLineHeight;
    }

    /**
     * Any scroll listener already on the view is replaced, and after the scroll it is left null.
     * Both Handlers bind to the calling thread's Looper, so this must run on a thread that has
     * one, normally the main thread.
     */
    static void smoothScrollToPositionFromTop(final AbsListView view, final int position, final int duration) {
        if ( PatchDispatcher.getPatch(1699, 2) != null )
        {
            PatchDispatcher.getPatch(1699, 2).dispatch(2, new Object[]{view, position, duration}, null);
        }
        else
        {
            final View child = getChildAtPosition(view, position);
            // The item needs no scroll if its top is already at the list top, or if it sits lower
            // but the list cannot scroll further down to raise it.
            if (child != null && (child.getTop() == 0 || (child.getTop() > 0 && !view.canScrollVertically(1)))) {
                // Already on the screen, nothing to do
            } else {

                // Installed before the scroll is posted so the idle state that ends that scroll is
                // seen.
                view.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        if ( PatchDispatcher.getPatch(1700, 1) != null )
                        {
                            PatchDispatcher.getPatch(1700, 1).dispatch(1, new Object[]{absListView, scrollState}, this);
                        }
                        else
                        {
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                // Removing the listener first means later user scrolls do not
                                // trigger another setSelection.
                                absListView.setOnScrollListener(null);

                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ( PatchDispatcher.getPatch(1701, 1) != null )
                                        {
                                            PatchDispatcher.getPatch(1701, 1).dispatch(1, new Object[0], this);
                                        }
                                        else
                                        {
                                            absListView.setSelection(position);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if ( PatchDispatcher.getPatch(1700, 2) != null )
                        {
                            PatchDispatcher.getPatch(1700, 2).dispatch(2, new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this);
                        }
                    }
                });
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if ( PatchDispatcher.getPatch(1702, 1) != null )
                        {
                            PatchDispatcher.getPatch(1702, 1).dispatch(1, new Object[0], this);
                        }
                        else
                        {
                            // A non-positive duration falls back to the platform's default scroll
                            // speed.
                            if (duration <= 0) {
                                view.smoothScrollToPositionFromTop(position, 0);
                            } else {
                                view.smoothScrollToPositionFromTop(position, 0, duration);
                            }
                        }
                    }
                });
            }
        }
    }

    private static View getChildAtPosition(final AdapterView view, final int position) {
        if ( PatchDispatcher.getPatch(1699, 3) != null )
            return (View)PatchDispatcher.getPatch(1699, 3).dispatch(3, new Object[]{view, position}, null);
        else
        {
            // Converts the adapter position to a child index; e.g. with first visible position 10,
            // position 13 gives index 3, returned only if at least four children exist, while
            // position 8 gives -2 and null.
            final int index = position - view.getFirstVisiblePosition();
            if ((index >= 0) && (index < view.getChildCount())) {
                return view.getChildAt(index);
            } else {
                return null;
            }
        }
    }

}
