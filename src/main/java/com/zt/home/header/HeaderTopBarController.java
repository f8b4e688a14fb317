/*
 * Drives the home header's top content block and top bar as the page slides, refreshes and snaps.
 * Each position change sets topContentView's Y, then (except in refreshUpdate) updateProgress
 * turns how far the content has scrolled up, getContentY over getContentScrollRange clamped to
 * 0..1, into alpha for registered icon backgrounds, registered labels and the top bar, and into
 * the message button's Y. snapStart records the start offset, snapUpdate interpolates from it and
 * sets the status bar mode on its last frame, and snapEnd completes the snap. Each method first
 * defers to a registered patch if one exists.
 */
package com.zt.home.header;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.home.scroll.HomeDimens;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderTopBarController implements HeaderContract.ContentListener, HeaderContract.SlideListener {

    private ViewGroup topContentView;
    private View topBarView;
    private View messageButton;
    /**
     * Content offset at snap start, in getContentY units, where positive means scrolled up.
     */
    private float startContentY;
    private float currentProgress;
    /**
     * Stays 0 until getContentScrollRange first computes a positive value; slideTo reads the field
     * directly, so until then it places the content at Y 0.
     */
    private int cachedScrollRange;
    /**
     * Filled through addBackgroundView and addFadingView; this class only appends to these lists
     * and never removes entries.
     */
    private List<View> backgroundViews = new ArrayList<View>();
    private List<View> fadingViews = new ArrayList<View>();

    HeaderTopBarController(HomeHeaderContentView headerContentView) {
        topContentView = (ViewGroup) headerContentView.findViewById(R.id.top_content_view);
        topBarView = headerContentView.findViewById(R.id.top_bar_view);
        messageButton = headerContentView.findViewById(R.id.btn_toolbar_message);
    }

    /**
     * Ignores the reported range, because this controller derives its own from the guideline in
     * getContentScrollRange.
     */
    @Override
    public void updateScrollingViewSlideRange(int range) {
        if (PatchDispatcher.getPatch(4064, 1) != null) {
            PatchDispatcher.getPatch(4064, 1).dispatch(1,
                    new Object[]{new Integer(range)}, this);
            return;
        }

    }

    @Override
    public void refreshUpdate(float currentY, float percent) {
        if (PatchDispatcher.getPatch(4064, 2) != null) {
            PatchDispatcher.getPatch(4064, 2).dispatch(2,
                    new Object[]{new Float(currentY), new Float(percent)}, this);
            return;
        }

        // Follows the pull distance directly and skips updateProgress, so alphas and the message
        // button keep their last values during a refresh.
        topContentView.setY(currentY);
    }

    /**
     * Nothing to undo on release beyond the patch hook; the next slide or snap repositions the
     * content.
     */
    @Override
    public void refreshRelease(float refreshTriggeredHeight) {
        if (PatchDispatcher.getPatch(4064, 3) != null) {
            PatchDispatcher.getPatch(4064, 3).dispatch(3,
                    new Object[]{new Float(refreshTriggeredHeight)}, this);
            return;
        }

    }

    @Override
    public void slideTo(float percent) {
        if (PatchDispatcher.getPatch(4064, 4) != null) {
            PatchDispatcher.getPatch(4064, 4).dispatch(4,
                    new Object[]{new Float(percent)}, this);
            return;
        }

        // scroll up, scroll down
        topContentView.setY(-percent * cachedScrollRange);
        // With cachedScrollRange 300 and percent 0.5 the content sits at Y -150, so getContentY is
        // 150 and progress is 0.5.
        updateProgress();
    }

    @Override
    public void snapStart() {
        if (PatchDispatcher.getPatch(4064, 5) != null) {
            PatchDispatcher.getPatch(4064, 5).dispatch(5, new Object[0], this);
            return;
        }

        startContentY = getContentY();
        currentProgress = 0;
    }

    @Override
    public void snapUpdate(float percent, boolean isContentVisible) {
        if (PatchDispatcher.getPatch(4064, 6) != null) {
            PatchDispatcher.getPatch(4064, 6).dispatch(6,
                    new Object[]{new Float(percent), new Byte(isContentVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The status bar mode switches only on the final frame: light when the content ends up
        // visible, dark otherwise.
        if (percent == 1f) {
            if (isContentVisible) {
                if (topContentView.getContext() instanceof Activity) {
                    StatusBarUtil.setLightModeForImageView((Activity) topContentView.getContext());
                }
            } else {
                if (topContentView != null && topContentView.getContext() instanceof Activity) {
                    StatusBarUtil.setDarkModeForImageView((Activity) topContentView.getContext());
                }
            }
        }
        this.currentProgress = percent;
        int offsetY;
        if (isContentVisible) {
            // With range 300, startContentY 100 and percent 0.5 this gives 1.2 * 0.5 * 200 = 120,
            // so 220 after adding the start; the 1.2 factor reaches the full range near percent
            // 0.83, and the clamp holds it there.
            offsetY = (int) (1.2f * percent * (getContentScrollRange() - Math.abs(startContentY)));
        } else {
            // Adding the start back leaves startContentY * (1 - percent), e.g. 50 for a start of
            // 100 at percent 0.5, reaching 0 at percent 1.
            offsetY = -(int) (startContentY * percent);
        }
        float maxOfRange = getContentScrollRange();
        offsetY = (int) clampFloat(offsetY + startContentY, 0, maxOfRange);
        topContentView.setY(-offsetY);
        updateProgress();
    }

    @Override
    public void snapEnd(boolean isContentVisible) {
        if (PatchDispatcher.getPatch(4064, 7) != null) {
            PatchDispatcher.getPatch(4064, 7).dispatch(7,
                    new Object[]{new Byte(isContentVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // snapUpdate stores exactly 1f, so this exact test only fires when the last frame fell
        // short.
        if (this.currentProgress != 1) {
            snapUpdate(1f, isContentVisible);
        }
    }

    /**
     * When min exceeds max the result is max, since Math.min is applied last.
     */
    private float clampFloat(float value, float min, float max) {
        if (PatchDispatcher.getPatch(4064, 8) != null) {
            return (float) PatchDispatcher.getPatch(4064, 8).dispatch(8,
                    new Object[]{new Float(value), new Float(min), new Float(max)}, this);
        }
        return Math.min(Math.max(value, min), max);
    }

    private void updateProgress() {
        if (PatchDispatcher.getPatch(4064, 9) != null) {
            PatchDispatcher.getPatch(4064, 9).dispatch(9, new Object[0], this);
            return;
        }

        // A pulled-down content gives a negative getContentY, which the clamp turns into progress
        // 0.
        float progress = getContentY() * 1f / getContentScrollRange();
        progress = clampFloat(progress, 0, 1);
        applyBackgroundAlpha(progress);
        applyTopBarAlpha(progress);
        adjustMessageButton();
    }

    private void applyBackgroundAlpha(float progress) {
        if (PatchDispatcher.getPatch(4064, 10) != null) {
            PatchDispatcher.getPatch(4064, 10).dispatch(10,
                    new Object[]{new Float(progress)}, this);
            return;
        }

        // The 1.2 factor fades everything out by progress 0.833; at progress 0.5 the alpha is 0.4,
        // i.e. 102 of 255 for backgrounds and 0.4 for labels.
        float alphaPercent = progress * 1.2f;
        int alpha = (int) clampFloat((1 - alphaPercent) * 255f, 0, 255f);
        for (View view : backgroundViews) {
            Drawable bg = view.getBackground();
            if (null != bg) {
                bg.setAlpha(alpha);
            }
        }
        for (View view : fadingViews) {
            view.setAlpha(clampFloat(1 - alphaPercent, 0, 1f));
        }
    }

    private void adjustMessageButton() {
        if (PatchDispatcher.getPatch(4064, 11) != null) {
            PatchDispatcher.getPatch(4064, 11).dispatch(11, new Object[0], this);
            return;
        }

        // While pulled down the button stays at its layout top; once scrolled up it moves up by
        // the same distance as the content.
        if (getContentY() < 0) {
            messageButton.setY(messageButton.getTop());
        } else {
            messageButton.setY(messageButton.getTop() - getContentY());
        }
    }

    private void applyTopBarAlpha(float progress) {
        if (PatchDispatcher.getPatch(4064, 12) != null) {
            PatchDispatcher.getPatch(4064, 12).dispatch(12,
                    new Object[]{new Float(progress)}, this);
            return;
        }

        // Hidden for the first half of the scroll, then linear to opaque; progress 0.75 gives
        // alpha 0.5.
        topBarView.setAlpha(clampFloat((progress - 0.5f) * 2f, 0, 1f));
    }

    @Override
    public float getContentY() {
        if (PatchDispatcher.getPatch(4064, 13) != null) {
            return (float) PatchDispatcher.getPatch(4064, 13).dispatch(13, new Object[0], this);
        }
        // Negated so that scrolling the content up yields a positive value.
        return -topContentView.getY();
    }

    @Override
    public int getContentScrollRange() {
        if (PatchDispatcher.getPatch(4064, 14) != null) {
            return (int) PatchDispatcher.getPatch(4064, 14).dispatch(14, new Object[0], this);
        }
        // Only a positive result is cached, so a zero or negative one is recomputed on the next
        // call. It reads the guideline's current Y, which depends on layout having run.
        if (cachedScrollRange <= 0) {
            // Half the gap between top bar height and tab icon height, never below 0.
            int statusBarHeight = Math.max(0, (HomeDimens.topBarHeight - HomeDimens.tabIconHeight) / 2);
            int marginTop = (int) AppViewUtil.getDipDimenById(topContentView.getContext(), 8);
            cachedScrollRange = (int) (topContentView.findViewById(R.id.guideline).getY() - statusBarHeight - marginTop);
        }
        return cachedScrollRange;
    }

    /**
     * Called while tabs are bound, so each tab icon's background fades with the header.
     */
    public void addBackgroundView(ImageView backgroundView) {
        if (PatchDispatcher.getPatch(4064, 15) != null) {
            PatchDispatcher.getPatch(4064, 15).dispatch(15,
                    new Object[]{backgroundView}, this);
            return;
        }

        backgroundViews.add(backgroundView);
    }

    /**
     * Registers a tab label whose view alpha follows the same fade as the icon backgrounds.
     */
    public void addFadingView(TextView fadingView) {
        if (PatchDispatcher.getPatch(4064, 16) != null) {
            PatchDispatcher.getPatch(4064, 16).dispatch(16,
                    new Object[]{fadingView}, this);
            return;
        }

        fadingViews.add(fadingView);
    }
}
