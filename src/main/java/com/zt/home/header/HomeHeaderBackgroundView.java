package com.zt.home.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zt.train.R;

import org.simple.eventbus.EventBus;

/**
 * Header background layer. It owns a HeaderBackgroundManager for the image and the gravity sensor,
 * and forwards every SlideListener call to a HeaderBackgroundSlider built on this view.
 */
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

        // Must come before the manager is created, since its constructor looks up child views of
        // this layout by id.
        inflate(context, R.layout.view_app_home_header_background, this);

        backgroundManager = new HeaderBackgroundManager(this);

        slideListener = new HeaderBackgroundSlider(this);
    }

    /**
     * The gravity sensor is kept on only while isTop is true; passing false releases it.
     */
    public void updateVisibilityChanged(boolean isTop) {
        if (com.hotfix.patchdispatcher.a.a(4060, 1) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 1).a(1, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        backgroundManager.setSensorEnabled(isTop);
    }

    @Override
    protected void onAttachedToWindow() {
        if (com.hotfix.patchdispatcher.a.a(4060, 2) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 2).a(2, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();
        // The manager is the bus subscriber, not this view. Registration is tied to window attach
        // so that detach can undo it.
        EventBus.getDefault().register(backgroundManager);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (com.hotfix.patchdispatcher.a.a(4060, 3) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 3).a(3, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();

        // Must mirror the register in onAttachedToWindow. Otherwise the bus keeps holding the
        // manager, and through it this view, after detach.
        EventBus.getDefault().unregister(backgroundManager);
    }

    @Override
    public void updateScrollingViewSlideRange(int scrollingViewSlideRange) {
        if (com.hotfix.patchdispatcher.a.a(4060, 4) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 4).a(4, new Object[]{scrollingViewSlideRange}, this);
            return;
        }
        slideListener.updateScrollingViewSlideRange(scrollingViewSlideRange);
    }

    @Override
    public void refreshUpdate(float progress, float refreshViewHeight) {
        if (com.hotfix.patchdispatcher.a.a(4060, 5) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 5).a(5, new Object[]{new Float(progress), new Float(refreshViewHeight)}, this);
            return;
        }
        slideListener.refreshUpdate(progress, refreshViewHeight);
    }

    @Override
    public void refreshRelease(float top) {
        if (com.hotfix.patchdispatcher.a.a(4060, 6) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 6).a(6, new Object[]{new Float(top)}, this);
            return;
        }
        slideListener.refreshRelease(top);
    }

    @Override
    public void slideTo(float progress) {
        if (com.hotfix.patchdispatcher.a.a(4060, 7) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 7).a(7, new Object[]{new Float(progress)}, this);
            return;
        }
        slideListener.slideTo(progress);
    }

    @Override
    public void snapStart() {
        if (com.hotfix.patchdispatcher.a.a(4060, 8) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 8).a(8, new Object[0], this);
            return;
        }
        slideListener.snapStart();
    }

    @Override
    public void snapUpdate(float progress, boolean isTop) {
        if (com.hotfix.patchdispatcher.a.a(4060, 9) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 9).a(9, new Object[]{new Float(progress), new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        slideListener.snapUpdate(progress, isTop);
    }

    @Override
    public void snapEnd(boolean isTop) {
        if (com.hotfix.patchdispatcher.a.a(4060, 10) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 10).a(10, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        slideListener.snapEnd(isTop);
    }

    /**
     * Throttled in the manager: calls made within the change interval of the last change do
     * nothing.
     */
    public void updateBg() {
        if (com.hotfix.patchdispatcher.a.a(4060, 11) != null) {
            com.hotfix.patchdispatcher.a.a(4060, 11).a(11, new Object[0], this);
            return;
        }
        backgroundManager.refreshBackground();
    }
}
