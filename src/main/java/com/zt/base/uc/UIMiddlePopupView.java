/*
 * Wraps a caller-supplied view in a popup layout with a backdrop, slides it in and out with two
 * animations, and reports visibility changes to an optional listener. setContentView has to come
 * first, because init inflates the layout, moves the content inside it and loads both animations.
 * show and setShowBg(false) use the fields that init sets. show sets isShow and showing, and hiden
 * clears them. The shared AnimListener reads isShow to decide whether an animation start or end
 * belongs to a reveal or a dismissal. Each method first asks PatchDispatcher for a handler for its
 * id pair and, when one exists, delegates to it and skips its own body.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;

public class UIMiddlePopupView extends FrameLayout {
    /**
     * The caller's content view. isShow() judges visibility from this view alone, not from the
     * isShow field.
     */
    private View parentView;
    private FrameLayout fayContentLayout;
    private Animation animbottomOut;
    private Animation animBottomIn;

    private FrameLayout alPhaFrameLayout;

    /**
     * True only from show until the slide-in animation ends, when onAnimationEnd flips it back.
     * hiden also clears it, which makes the out animation take the hide branch.
     */
    private boolean isShow = false;
    /**
     * Reset to true by show. The backdrop touch listener clears it the first time a touch lands
     * outside the content area.
     */
    private boolean isTouch = true;

    /**
     * True from show until the next hiden. It guards hiden, so a second hide call, or a hide with
     * nothing shown, does nothing.
     */
    private boolean showing = false;

    private IPopupMiddleVisiableListener popupVisiableListener;

    public UIMiddlePopupView(Context context) {
        super(context);
    }

    public UIMiddlePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calling this again replaces the earlier content, because init clears and rebuilds the whole
     * view tree.
     */
    public void setContentView(View parentView) {
        if (PatchDispatcher.getPatch(2658, 1) != null) {
            PatchDispatcher.getPatch(2658, 1).dispatch(1, new Object[]{parentView}, this);
            return;
        }
        this.parentView = parentView;
        init();
    }

    /**
     * Returns null until setContentView has run init.
     */
    public FrameLayout getContentLayout() {
        if (PatchDispatcher.getPatch(2658, 2) != null) {
            return (FrameLayout) PatchDispatcher.getPatch(2658, 2).dispatch(2, new Object[0], this);
        }
        return this.fayContentLayout;
    }

    private void init() {
        if (PatchDispatcher.getPatch(2658, 3) != null) {
            PatchDispatcher.getPatch(2658, 3).dispatch(3, new Object[0], this);
            return;
        }
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first keeps repeated setContentView calls from stacking several inflated
        // layouts.
        removeAllViews();
        addView(inflate.inflate(R.layout.middle_popup_layout, null));
        // The content starts GONE, which is what show's guard needs before it will reveal it.
        this.parentView.setVisibility(View.GONE);
        this.fayContentLayout = (FrameLayout) findViewById(R.id.fayContentLayout);
        this.fayContentLayout.removeAllViews();
        this.fayContentLayout.addView(this.parentView);
        this.animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // Fill-after keeps the end state of each animation applied once it finishes, so the
        // content stays where the animation left it.
        this.animbottomOut.setFillAfter(true);
        // Both animations get the same kind of listener. It tells them apart by the isShow flag,
        // not by the Animation it is given.
        this.animbottomOut.setAnimationListener(new AnimListener());
        this.animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        this.animBottomIn.setFillAfter(true);
        this.animBottomIn.setAnimationListener(new AnimListener());
        this.alPhaFrameLayout = (FrameLayout) findViewById(R.id.alPhaFrameLayout);
        // The backdrop's listener returns true for every event, so touches on the backdrop do not
        // reach views behind it. The hit test uses raw screen coordinates against the content
        // layout.
        this.alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (PatchDispatcher.getPatch(2659, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(2659, 1).dispatch(1, new Object[]{v, event}, this);
                } else if (!AppViewUtil.constansPoint(UIMiddlePopupView.this.fayContentLayout, (int) event.getRawX(), (int) event.getRawY()) && UIMiddlePopupView.this.isTouch) {
                    UIMiddlePopupView.this.isTouch = false;
                }
                return true;
            }
        });
    }

    public void show() {
        if (PatchDispatcher.getPatch(2658, 4) != null) {
            PatchDispatcher.getPatch(2658, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The popup can't be shown again while it is visible or still sliding in.
        // isShow is set before the animation starts so that onAnimationStart reveals the content
        // and the backdrop.
        if (this.parentView.getVisibility() == View.GONE && !this.isShow) {
            this.showing = true;
            this.isShow = true;
            // Each new show starts with isTouch set again.
            this.isTouch = true;
            this.fayContentLayout.startAnimation(this.animBottomIn);
            // From here isShow() reports true, even though the slide-in is still running.
            this.parentView.setVisibility(View.VISIBLE);
        }
    }

    public void hiden() {
        if (PatchDispatcher.getPatch(2658, 5) != null) {
            PatchDispatcher.getPatch(2658, 5).dispatch(5, new Object[0], this);
            return;
        }
        hiden(true);
    }

    /**
     * With isAnim, the views stay visible until bottom_out ends, and then onAnimationEnd hides
     * them and notifies the listener. Without it, everything is hidden and the listener is told
     * false right away.
     */
    public void hiden(boolean isAnim) {
        if (PatchDispatcher.getPatch(2658, 6) != null) {
            // The boolean is passed to the handler as a Byte of 1 or 0.
            PatchDispatcher.getPatch(2658, 6).dispatch(6, new Object[]{new Byte(isAnim ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (this.showing) {
            this.showing = false;
            // Clearing isShow before the out animation starts means onAnimationStart skips the
            // reveal and onAnimationEnd takes the hide branch.
            this.isShow = false;
            if (isAnim) {
                this.fayContentLayout.startAnimation(this.animbottomOut);
                return;
            }
            this.parentView.setVisibility(View.GONE);
            this.fayContentLayout.setVisibility(View.GONE);
            this.alPhaFrameLayout.setVisibility(View.GONE);
            if (this.popupVisiableListener != null) {
                this.popupVisiableListener.showState(false);
            }
        }
    }

    /**
     * Starts an animated hide and returns false when the content is visible. Returns true only
     * when there is nothing to hide.
     */
    public boolean back() {
        if (PatchDispatcher.getPatch(2658, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(2658, 7).dispatch(7, new Object[0], this);
        }
        if (isShow()) {
            hiden();
            return false;
        }
        return true;
    }

    /**
     * True from the moment show makes the content visible until a hide finishes and sets it GONE.
     * A null content view counts as not shown.
     */
    public boolean isShow() {
        if (PatchDispatcher.getPatch(2658, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(2658, 8).dispatch(8, new Object[0], this);
        } else if (this.parentView == null || this.parentView.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    public void setShowBg(boolean showBg) {
        if (PatchDispatcher.getPatch(2658, 9) != null) {
            PatchDispatcher.getPatch(2658, 9).dispatch(9, new Object[]{new Byte(showBg ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only false has an effect. Passing true later does not restore the earlier backdrop
        // color.
        if (!showBg) {
            this.alPhaFrameLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private class AnimListener implements Animation.AnimationListener {
        private AnimListener() {
        }

        public void onAnimationStart(Animation animation) {
            if (PatchDispatcher.getPatch(2660, 1) != null) {
                PatchDispatcher.getPatch(2660, 1).dispatch(1, new Object[]{animation}, this);
                return;
            }
            // isShow is true here only for the bottom_in animation started by show, so only the
            // reveal makes the container and backdrop visible.
            if (UIMiddlePopupView.this.isShow) {
                UIMiddlePopupView.this.fayContentLayout.setVisibility(View.VISIBLE);
                UIMiddlePopupView.this.alPhaFrameLayout.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationEnd(Animation animation) {
            if (PatchDispatcher.getPatch(2660, 2) != null) {
                PatchDispatcher.getPatch(2660, 2).dispatch(2, new Object[]{animation}, this);
                return;
            }
            if (UIMiddlePopupView.this.isShow) {
                // Worked trace: show sets isShow true, the end of bottom_in flips it to false and
                // reports true, hiden starts bottom_out with isShow false, and the end of
                // bottom_out takes the else branch and reports false.
                UIMiddlePopupView.this.isShow = !UIMiddlePopupView.this.isShow;
                if (UIMiddlePopupView.this.popupVisiableListener != null) {
                    UIMiddlePopupView.this.popupVisiableListener.showState(true);
                }
            } else {
                // Reached at the end of bottom_out, and at the end of any animation that finishes
                // while isShow is false.
                UIMiddlePopupView.this.parentView.setVisibility(View.GONE);
                UIMiddlePopupView.this.fayContentLayout.setVisibility(View.GONE);
                UIMiddlePopupView.this.alPhaFrameLayout.setVisibility(View.GONE);
                if (UIMiddlePopupView.this.popupVisiableListener != null) {
                    UIMiddlePopupView.this.popupVisiableListener.showState(false);
                }
            }
        }

        public void onAnimationRepeat(Animation animation) {
            if (PatchDispatcher.getPatch(2660, 3) != null) {
                PatchDispatcher.getPatch(2660, 3).dispatch(3, new Object[]{animation}, this);
            }
        }
    }

    public void setPopupVisiableListener(IPopupMiddleVisiableListener popupVisiableListener) {
        if (PatchDispatcher.getPatch(2658, 10) != null) {
            PatchDispatcher.getPatch(2658, 10).dispatch(10, new Object[]{popupVisiableListener}, this);
            return;
        }
        this.popupVisiableListener = popupVisiableListener;
    }

    /**
     * showState(true) arrives once the slide-in ends. showState(false) arrives once a hide
     * finishes, whether animated or immediate.
     */
    public interface IPopupMiddleVisiableListener {
        void showState(boolean visible);
    }
}
