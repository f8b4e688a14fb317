/*
 * Frame layout holding the home header background. The constructor inflates the background layout
 * and builds a HeaderBackgroundManager over it for picture choice and sensor control. It also
 * builds a HeaderBackgroundSlider, which receives every SlideListener call this view gets. The
 * manager is registered on the default EventBus while the view is attached and unregistered on
 * detach. updateBg and updateVisibilityChanged pass straight to the manager, and each method first
 * lets a handler registered with PatchDispatcher take over the call.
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

public class HomeHeaderBackgroundView extends FrameLayout implements HeaderContract.SlideListener {

    private HeaderBackgroundManager backgroundManager;
    private HeaderContract.SlideListener slideListener;

    public HomeHeaderBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public HomeHeaderBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before the manager is built, because the manager's constructor looks
        // up child views of this layout and shows the default picture at once.
        inflate(context, R.layout.view_app_home_header_background, this);

        backgroundManager = new HeaderBackgroundManager(this);

        slideListener = new HeaderBackgroundSlider(this);
    }

    /**
     * True registers the gravity sensor through the manager and false unregisters it.
     */
    public void updateVisibilityChanged(boolean isTop) {
        if (PatchDispatcher.getPatch(4060, 1) != null) {
            PatchDispatcher.getPatch(4060, 1).dispatch(1, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        backgroundManager.setSensorEnabled(isTop);
    }

    @Override
    protected void onAttachedToWindow() {
        if (PatchDispatcher.getPatch(4060, 2) != null) {
            PatchDispatcher.getPatch(4060, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the default EventBus stops
        // referring to the manager once the view leaves the window.
        EventBus.getDefault().register(backgroundManager);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(4060, 3) != null) {
            PatchDispatcher.getPatch(4060, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();

        // Runs after super, mirroring the register call made on attach.
        EventBus.getDefault().unregister(backgroundManager);
    }

    @Override
    public void updateScrollingViewSlideRange(int scrollingViewSlideRange) {
        if (PatchDispatcher.getPatch(4060, 4) != null) {
            PatchDispatcher.getPatch(4060, 4).dispatch(4, new Object[]{scrollingViewSlideRange}, this);
            return;
        }
        slideListener.updateScrollingViewSlideRange(scrollingViewSlideRange);
    }

    @Override
    public void refreshUpdate(float progress, float refreshViewHeight) {
        if (PatchDispatcher.getPatch(4060, 5) != null) {
            PatchDispatcher.getPatch(4060, 5).dispatch(5, new Object[]{new Float(progress), new Float(refreshViewHeight)}, this);
            return;
        }
        slideListener.refreshUpdate(progress, refreshViewHeight);
    }

    @Override
    public void refreshRelease(float top) {
        if (PatchDispatcher.getPatch(4060, 6) != null) {
            PatchDispatcher.getPatch(4060, 6).dispatch(6, new Object[]{new Float(top)}, this);
            return;
        }
        slideListener.refreshRelease(top);
    }

    @Override
    public void slideTo(float progress) {
        if (PatchDispatcher.getPatch(4060, 7) != null) {
            PatchDispatcher.getPatch(4060, 7).dispatch(7, new Object[]{new Float(progress)}, this);
            return;
        }
        slideListener.slideTo(progress);
    }

    @Override
    public void snapStart() {
        if (PatchDispatcher.getPatch(4060, 8) != null) {
            PatchDispatcher.getPatch(4060, 8).dispatch(8, new Object[0], this);
            return;
        }
        slideListener.snapStart();
    }

    @Override
    public void snapUpdate(float progress, boolean isTop) {
        if (PatchDispatcher.getPatch(4060, 9) != null) {
            PatchDispatcher.getPatch(4060, 9).dispatch(9, new Object[]{new Float(progress), new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        slideListener.snapUpdate(progress, isTop);
    }

    @Override
    public void snapEnd(boolean isTop) {
        if (PatchDispatcher.getPatch(4060, 10) != null) {
            PatchDispatcher.getPatch(4060, 10).dispatch(10, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        slideListener.snapEnd(isTop);
    }

    /**
     * The picture changes only when the manager's interval has passed; calls inside the interval
     * return after one server-time read.
     */
    public void updateBg() {
        if (PatchDispatcher.getPatch(4060, 11) != null) {
            PatchDispatcher.getPatch(4060, 11).dispatch(11, new Object[0], this);
            return;
        }
        backgroundManager.refreshBackground();
    }
}
