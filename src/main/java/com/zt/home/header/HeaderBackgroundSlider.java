/*
 * Moves, fades and reshapes the touchable header background in step with the home header's slide,
 * pull-to-refresh and snap gestures. slideTo maps a percent onto a Y offset over slideRange and
 * drives alpha and quad height by the remaining fraction. snapStart records the background's Y,
 * quad height and alpha; snapUpdate interpolates from that snapshot; snapEnd forces the final
 * frame. slideRange stays 0, so nothing moves, until updateScrollingViewSlideRange runs, and each
 * method first hands its arguments to a registered patch and returns if one exists.
 */
package com.zt.home.header;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.home.widget.ZTTouchBgView;
import com.zt.train.R;

public class HeaderBackgroundSlider implements HeaderContract.SlideListener {

    /**
     * Total upward travel in pixels: the background's offset height plus the range reported by the
     * scrolling view.
     */
    private int slideRange;
    private float snapStartY;
    private float snapStartHeight;
    private int snapStartAlpha;
    /**
     * Last percent given to snapUpdate; snapEnd compares it with 1 to decide whether the final
     * frame still has to be drawn.
     */
    private float snapProgress;
    private ZTTouchBgView touchBgView;

    HeaderBackgroundSlider(HomeHeaderBackgroundView backgroundHeaderContainer) {
        touchBgView = (ZTTouchBgView) backgroundHeaderContainer.findViewById(R.id.view_app_home_header_touch_bg_container);
    }

    @Override
    public void updateScrollingViewSlideRange(int range) {
        if (PatchDispatcher.getPatch(4059, 1) != null) {
            PatchDispatcher.getPatch(4059, 1).dispatch(1,
                    new Object[]{new Integer(range)}, this);
            return;
        }

        slideRange = touchBgView.getOffsetHeight() + range;
    }
    @Override
    public void refreshUpdate(float currentY, float percent) {
        if (PatchDispatcher.getPatch(4059, 2) != null) {
            PatchDispatcher.getPatch(4059, 2).dispatch(2,
                    new Object[]{new Float(currentY), new Float(percent)}, this);
            return;
        }
        touchBgView.downScalePercent(currentY);
    }

    @Override
    public void refreshRelease(float refreshTriggeredHeight) {
        if (PatchDispatcher.getPatch(4059, 3) != null) {
            PatchDispatcher.getPatch(4059, 3).dispatch(3,
                    new Object[]{new Float(refreshTriggeredHeight)}, this);
            return;
        }
        touchBgView.downScalePercent(refreshTriggeredHeight);
    }

    @Override
    public void slideTo(float percent) {
        if (PatchDispatcher.getPatch(4059, 4) != null) {
            PatchDispatcher.getPatch(4059, 4).dispatch(4,
                    new Object[]{new Float(percent)}, this);
            return;
        }
        // With slideRange 400 and percent 0.25 the view sits at Y -100 and 0.75 goes to alpha and
        // quad height.
        touchBgView.setY(-percent * slideRange);
        touchBgView.setCustomAlpha(1 - percent,false);
        touchBgView.updateQuadHeight(1 - percent);
    }

    @Override
    public void snapStart() {
        if (PatchDispatcher.getPatch(4059, 5) != null) {
            PatchDispatcher.getPatch(4059, 5).dispatch(5, new Object[0], this);
            return;
        }
        snapStartY = touchBgView.getY();
        snapStartHeight = touchBgView.getTempQuadHeight();
        snapStartAlpha = touchBgView.getCurAlpha();
        snapProgress = 0;
    }

    @Override
    public void snapUpdate(float percent, boolean isExpand) {
        if (PatchDispatcher.getPatch(4059, 6) != null) {
            PatchDispatcher.getPatch(4059, 6).dispatch(6,
                    new Object[]{new Float(percent), new Byte(isExpand ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        snapProgress = percent;
        int offsetY;
        if (isExpand) {
            // This branch grows the offset from |snapStartY| toward slideRange while alpha and
            // height fall to 0; with slideRange 400, snapStartY -100 and percent 0.5, offsetY is
            // 150 and the view ends at Y -250.
            offsetY = (int) ((slideRange - Math.abs(snapStartY)) * percent);
            touchBgView.reBackCustomAlpha(percent, snapStartAlpha,0);
            touchBgView.reBackToHeight(percent, snapStartHeight, 0);
        } else {
            // This branch shrinks the start offset toward 0 while alpha returns to 255 and height
            // to the default; with snapStartY -100 and percent 0.5 the view ends at Y -50.
            offsetY = -(int) (Math.abs(snapStartY) * percent);
            touchBgView.reBackCustomAlpha(percent, snapStartAlpha,255);
            touchBgView.reBackToHeight(percent, snapStartHeight, touchBgView.getDefQuadHeight());
        }
        // Adding back |snapStartY| turns the relative offset into an absolute one, clamped to
        // 0..slideRange.
        int offsetYY = Math.min(Math.max((int) (offsetY + Math.abs(snapStartY)), 0), slideRange);
        touchBgView.setY( -offsetYY);
    }

    @Override
    public void snapEnd(boolean isExpand) {
        if (PatchDispatcher.getPatch(4059, 7) != null) {
            PatchDispatcher.getPatch(4059, 7).dispatch(7,
                    new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // snapUpdate stores exactly 1f, so this exact float test skips a redundant final frame.
        if (snapProgress != 1) {
            snapUpdate(1f, isExpand);
        }
    }
}
