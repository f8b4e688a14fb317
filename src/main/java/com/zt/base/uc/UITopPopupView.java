/*
 * Wraps a caller-supplied content view in an inflated popup layout that animates in and out and
 * closes when a touch lands outside the content. setContentView must run before show or hiden,
 * because init builds the layouts and animations they use. show starts the in-animation, hiden
 * plays the out-animation or hides at once, and AnimListener finishes each transition by setting
 * visibility and reporting to the optional visibility listener. The flags isShow, showing and
 * isTouch are shared by these methods and the listener to track which transition is under way.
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

public class UITopPopupView extends FrameLayout {

    /**
     * Set by show and cleared by hiden; onAnimationEnd also resets it once the in-animation ends,
     * so it is true only from show until that animation finishes, which is how AnimListener tells
     * the in-animation from the out-animation.
     */
    private boolean isShow = false;
    private View parentView;
    private FrameLayout fayContentLayout;
    private Animation animbottomOut;
    private Animation animBottomIn;
    /**
     * Lets only the first outside touch after each show call hiden; show sets it again.
     */
    private boolean isTouch = true;
    /**
     * True from show until hiden, whose early return on false makes repeated hide calls do
     * nothing.
     */
    private boolean showing = false;
    private FrameLayout alPhaFrameLayout;
    private IPopupBottomVisiableListener popupVisiableListener;

    public UITopPopupView(Context context) {
        super(context);
    }

    public UITopPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View view) {
        // A registered hotfix patch, if any, replaces the method body.
        if (PatchDispatcher.getPatch(2672, 1) != null) {
            PatchDispatcher.getPatch(2672, 1).dispatch(1, new Object[]{view}, this);
            return;
        }
        this.parentView = view;
        init();
    }

    public View getContentView() {
        if (PatchDispatcher.getPatch(2672, 2) != null) {
            return (View) PatchDispatcher.getPatch(2672, 2).dispatch(2, new Object[0], this);
        }
        return this.parentView;
    }

    public FrameLayout getContentLayout() {
        if (PatchDispatcher.getPatch(2672, 3) != null) {
            return (FrameLayout) PatchDispatcher.getPatch(2672, 3).dispatch(3, new Object[0], this);
        }
        return this.fayContentLayout;
    }

    /**
     * Places the content view inside fayContentLayout and starts it GONE, which is the state show
     * requires before it will run.
     */
    private void init() {
        if (PatchDispatcher.getPatch(2672, 4) != null) {
            PatchDispatcher.getPatch(2672, 4).dispatch(4, new Object[0], this);
            return;
        }
        View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.top_popup_layout, null);
        addView(inflate);
        this.parentView.setVisibility(View.GONE);
        this.fayContentLayout = (FrameLayout) inflate.findViewById(R.id.fayContentLayout);
        this.fayContentLayout.removeAllViews();
        this.fayContentLayout.addView(this.parentView);
        // setFillAfter keeps each animation's last frame applied after it ends; each animation
        // gets its own AnimListener instance.
        this.animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.pop_top_out);
        this.animbottomOut.setFillAfter(true);
        this.animbottomOut.setAnimationListener(new AnimListener());
        this.animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.pop_top_in);
        this.animBottomIn.setFillAfter(true);
        this.animBottomIn.setAnimationListener(new AnimListener());
        this.alPhaFrameLayout = (FrameLayout) inflate.findViewById(R.id.alPhaFrameLayout);
        // Every touch on the dim layer returns true, so it is consumed and never reaches views
        // behind the popup.
        this.alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A patch for id 2673 replaces this handler; otherwise, when constansPoint returns
                // false for the raw screen coordinates and isTouch is set, isTouch is cleared
                // first so later touches during the out-animation do not call hiden again.
                if (PatchDispatcher.getPatch(2673, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(2673, 1).dispatch(1, new Object[]{view, motionEvent}, this);
                } else if (!AppViewUtil.constansPoint(UITopPopupView.this.fayContentLayout, (int) motionEvent.getRawX(), (int) motionEvent.getRawY()) && UITopPopupView.this.isTouch) {
                    // A touch outside the content closes the popup
                    UITopPopupView.this.isTouch = false;
                    UITopPopupView.this.hiden();
                    return true;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Runs only while the content view is GONE and isShow is false; after hiden(true), for
     * example, the content stays visible until the out-animation ends, so show in that window is
     * ignored.
     */
    public void show() {
        if (PatchDispatcher.getPatch(2672, 5) != null) {
            PatchDispatcher.getPatch(2672, 5).dispatch(5, new Object[0], this);
            return;
        }
        boolean canShow = true;
        if (this.parentView.getVisibility() != View.GONE || this.isShow) {
            canShow = false;
        }
        if (canShow) {
            this.showing = true;
            this.isShow = true;
            this.isTouch = true;
            // onAnimationStart sees isShow already true and makes fayContentLayout and the dim
            // layer visible.
            this.fayContentLayout.startAnimation(this.animBottomIn);
            this.parentView.setVisibility(View.VISIBLE);
        }
    }

    public void hiden() {
        if (PatchDispatcher.getPatch(2672, 6) != null) {
            PatchDispatcher.getPatch(2672, 6).dispatch(6, new Object[0], this);
            return;
        }
        hiden(true);
    }

    /**
     * With animate true, hiding the views and notifying the listener are left to onAnimationEnd;
     * with false they happen here at once.
     */
    public void hiden(boolean animate) {
        if (PatchDispatcher.getPatch(2672, 7) != null) {
            // Boolean arguments reach the patch as a Byte of 1 or 0.
            PatchDispatcher.getPatch(2672, 7).dispatch(7, new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!this.showing) {
            return;
        }
        this.showing = false;
        this.isShow = false;
        if (animate) {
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

    /**
     * Returns false after starting an animated hide when the content is visible, and true
     * otherwise.
     */
    public boolean back() {
        if (PatchDispatcher.getPatch(2672, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2672, 8).dispatch(8, new Object[0], this)).booleanValue();
        } else if (isShow()) {
            hiden();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads visibility rather than the isShow field, which is cleared once the in-animation ends;
     * returns false before setContentView because parentView is null.
     */
    public boolean isShow() {
        if (PatchDispatcher.getPatch(2672, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2672, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        View view = this.parentView;
        return (view != null && view.getVisibility() == View.VISIBLE) ? true : false;
    }

    /**
     * Only false changes anything, making the dim layer transparent; true leaves the current
     * background as it is.
     */
    public void setShowBg(boolean showBg) {
        if (PatchDispatcher.getPatch(2672, 10) != null) {
            PatchDispatcher.getPatch(2672, 10).dispatch(10, new Object[]{new Byte(showBg ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!showBg) {
            this.alPhaFrameLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    public void setPopupVisiableListener(IPopupBottomVisiableListener iPopupBottomVisiableListener) {
        if (PatchDispatcher.getPatch(2672, 11) != null) {
            PatchDispatcher.getPatch(2672, 11).dispatch(11, new Object[]{iPopupBottomVisiableListener}, this);
            return;
        }
        this.popupVisiableListener = iPopupBottomVisiableListener;
    }

    public interface IPopupBottomVisiableListener {
        void showState(boolean visible);
    }

    private class AnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
            if (PatchDispatcher.getPatch(2674, 3) != null) {
                PatchDispatcher.getPatch(2674, 3).dispatch(3, new Object[]{animation}, this);
            }
        }

        private AnimListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (PatchDispatcher.getPatch(2674, 1) != null) {
                PatchDispatcher.getPatch(2674, 1).dispatch(1, new Object[]{animation}, this);
                return;
            }
            // Does nothing for the out-animation, whose layouts are already visible.
            if (!UITopPopupView.this.isShow) {
                return;
            }
            UITopPopupView.this.fayContentLayout.setVisibility(View.VISIBLE);
            UITopPopupView.this.alPhaFrameLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchDispatcher.getPatch(2674, 2) != null) {
                PatchDispatcher.getPatch(2674, 2).dispatch(2, new Object[]{animation}, this);
                return;
            }
            // After the in-animation isShow is flipped to false and the listener is told true;
            // after the out-animation all three views become GONE and the listener is told false.
            if (UITopPopupView.this.isShow) {
                UITopPopupView.this.isShow = !UITopPopupView.this.isShow;
                if (UITopPopupView.this.popupVisiableListener != null) {
                    UITopPopupView.this.popupVisiableListener.showState(true);
                    return;
                }
                return;
            }
            UITopPopupView.this.parentView.setVisibility(View.GONE);
            UITopPopupView.this.fayContentLayout.setVisibility(View.GONE);
            UITopPopupView.this.alPhaFrameLayout.setVisibility(View.GONE);
            if (UITopPopupView.this.popupVisiableListener != null) {
                UITopPopupView.this.popupVisiableListener.showState(false);
            }
        }
    }
}
