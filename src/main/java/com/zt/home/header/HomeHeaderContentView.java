/*
 * Frame layout holding the home header content. The constructor inflates the content layout and
 * creates a HeaderTopBarController for it, plus a HomeTabController that is given both this view
 * and that controller. The top-bar controller answers every ContentListener query and receives
 * every SlideListener call, so this view is a pass-through for scroll callbacks. The tab
 * controller is registered on the default EventBus while attached, and renderTabs asks it to
 * rebuild the tabs. A handler registered with PatchDispatcher may take over any method.
 */
package com.zt.home.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;

import org.simple.eventbus.EventBus;

public class HomeHeaderContentView extends FrameLayout implements HeaderContract.ContentListener, HeaderContract.SlideListener {

    private HomeTabController tabsController;
    private HeaderContract.ContentListener contentListener;
    private HeaderContract.SlideListener slideListener;

    public HomeHeaderContentView(@NonNull Context context) {
        this(context, null);
    }

    public HomeHeaderContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_app_home_header_content_v1, this);

        HeaderTopBarController renderer = new HeaderTopBarController(this);

        // The tab controller takes the renderer, so the renderer has to be created first.
        tabsController = new HomeTabController(this, renderer);

        contentListener = renderer;

        // Both listener fields point at the same HeaderTopBarController; the cast requires it to
        // implement SlideListener as well, or the constructor throws ClassCastException.
        slideListener = (HeaderContract.SlideListener) contentListener;
    }

    @Override
    protected void onAttachedToWindow() {
        if (PatchDispatcher.getPatch(4065, 1) != null) {
            PatchDispatcher.getPatch(4065, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the tab controller only receives
        // events while this view is in a window.
        EventBus.getDefault().register(tabsController);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(4065, 2) != null) {
            PatchDispatcher.getPatch(4065, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(tabsController);
    }

    @Override
    public int getContentScrollRange() {
        if (PatchDispatcher.getPatch(4065, 3) != null) {
            // The handler's result is cast and unboxed to int, so it has to return an Integer.
            return (int) PatchDispatcher.getPatch(4065, 3).dispatch(3, new Object[0], this);
        }
        // Answered by the top-bar controller created in the constructor; this view keeps no scroll
        // state of its own.
        return contentListener.getContentScrollRange();
    }

    @Override
    public float getContentY() {
        if (PatchDispatcher.getPatch(4065, 4) != null) {
            // The handler's result is cast and unboxed to float, so it has to return a Float.
            return (float) PatchDispatcher.getPatch(4065, 4).dispatch(4, new Object[0], this);
        }
        return contentListener.getContentY();
    }

    @Override
    public void updateScrollingViewSlideRange(int scrollingViewSlideRange) {
        if (PatchDispatcher.getPatch(4065, 5) != null) {
            PatchDispatcher.getPatch(4065, 5).dispatch(5, new Object[]{scrollingViewSlideRange}, this);
            return;
        }
        // Slide and snap events reach only the top-bar controller; this view changes none of its
        // own fields.
        slideListener.updateScrollingViewSlideRange(scrollingViewSlideRange);
    }

    @Override
    public void refreshUpdate(float progress, float refreshViewHeight) {
        if (PatchDispatcher.getPatch(4065, 6) != null) {
            PatchDispatcher.getPatch(4065, 6).dispatch(6, new Object[]{new Float(progress), new Float(refreshViewHeight)}, this);
            return;
        }
        slideListener.refreshUpdate(progress, refreshViewHeight);
    }

    @Override
    public void refreshRelease(float top) {
        if (PatchDispatcher.getPatch(4065, 7) != null) {
            PatchDispatcher.getPatch(4065, 7).dispatch(7, new Object[]{new Float(top)}, this);
            return;
        }
        slideListener.refreshRelease(top);
    }

    @Override
    public void slideTo(float progress) {
        if (PatchDispatcher.getPatch(4065, 8) != null) {
            PatchDispatcher.getPatch(4065, 8).dispatch(8, new Object[]{new Float(progress)}, this);
            return;
        }
        slideListener.slideTo(progress);
    }

    @Override
    public void snapStart() {
        if (PatchDispatcher.getPatch(4065, 9) != null) {
            PatchDispatcher.getPatch(4065, 9).dispatch(9, new Object[0], this);
            return;
        }
        slideListener.snapStart();
    }

    @Override
    public void snapUpdate(float progress, boolean isTop) {
        if (PatchDispatcher.getPatch(4065, 10) != null) {
            PatchDispatcher.getPatch(4065, 10).dispatch(10, new Object[]{new Float(progress), new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        slideListener.snapUpdate(progress, isTop);
    }

    @Override
    public void snapEnd(boolean isTop) {
        if (PatchDispatcher.getPatch(4065, 11) != null) {
            PatchDispatcher.getPatch(4065, 11).dispatch(11, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        slideListener.snapEnd(isTop);
    }

    /**
     * Delegates to HomeTabController.refreshTabs; tabsController is set in the constructor, so
     * this works whether or not the view is attached.
     */
    public void renderTabs() {
        if (PatchDispatcher.getPatch(4065, 12) != null) {
            PatchDispatcher.getPatch(4065, 12).dispatch(12, new Object[0], this);
            return;
        }
        tabsController.refreshTabs();
    }
}
