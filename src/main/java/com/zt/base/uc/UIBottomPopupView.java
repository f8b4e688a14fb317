/*
 * Builds its layers lazily on the first setContentView: a half-transparent dim layer filling the
 * view, and over it a RelativeLayout holding a bottom-aligned content frame that receives the
 * caller's view. show makes all three visible and plays the slide-in. hiden clears the showing
 * flag at once and, when animated, leaves the views visible until the slide-out ends. The showing
 * flag makes repeated show or hiden calls return early, and the listener is told of each change.
 * show does nothing until setContentView has run.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;

/**
 * Popup that slides its content in from the bottom over a dimmed layer; a touch on the layer
 * outside the content hides it. setContentView must be called before show.
 */
public class UIBottomPopupView extends FrameLayout {

    private View parentView;
    protected FrameLayout fayContentLayout;
    protected FrameLayout alPhaFrameLayout;
    private Animation animBottomIn;
    private Animation animBottomOut;
    private boolean showing = false;
    private IPopupBottomVisiableListener popupVisiableListener;

    public UIBottomPopupView(Context context) {
        super(context);
    }

    public UIBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View view) {
        this.parentView = view;
        // init runs only once; later calls just replace the frame's child.
        if (fayContentLayout == null) {
            init();
        }
        fayContentLayout.removeAllViews();
        // A view can have only one parent, so it is removed from any old one first; addView would
        // otherwise throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fayContentLayout.addView(view);
    }

    public View getContentView() {
        return parentView;
    }

    public FrameLayout getContentLayout() {
        return fayContentLayout;
    }

    private void init() {
        alPhaFrameLayout = new FrameLayout(getContext());
        // ARGB black with alpha 0x80, about half opaque, dimming the page behind the popup.
        alPhaFrameLayout.setBackgroundColor(0x80000000);
        alPhaFrameLayout.setVisibility(View.GONE);
        addView(alPhaFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // callers find the content by its id and pin it with RelativeLayout rules
        RelativeLayout contentParent = new RelativeLayout(getContext());
        addView(contentParent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fayContentLayout = new FrameLayout(getContext());
        fayContentLayout.setId(R.id.fayContentLayout);
        fayContentLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentParent.addView(fayContentLayout, contentParams);
        animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        animBottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        animBottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // showing is checked again here because show may have run while the slide-out
                // played; in that case the views must stay visible.
                if (!showing) {
                    hideViews();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press on the dim layer whose screen point lies outside the content frame
                // closes the popup.
                if (event.getAction() == MotionEvent.ACTION_DOWN && showing
                        && !AppViewUtil.constansPoint(fayContentLayout, (int) event.getRawX(), (int) event.getRawY())) {
                    hiden();
                }
                // Returning true consumes every touch on the dim layer, so the page below gets
                // none while it is visible.
                return true;
            }
        });
    }

    public void show() {
        // With no content, or when already showing, returns without touching views or the
        // listener.
        if (parentView == null || showing) {
            return;
        }
        showing = true;
        parentView.setVisibility(View.VISIBLE);
        alPhaFrameLayout.setVisibility(View.VISIBLE);
        fayContentLayout.setVisibility(View.VISIBLE);
        fayContentLayout.startAnimation(animBottomIn);
        if (popupVisiableListener != null) {
            popupVisiableListener.showState(true);
        }
    }

    public void hiden() {
        hiden(true);
    }

    public void hiden(boolean animate) {
        if (!showing) {
            return;
        }
        // Cleared before the animation starts, so a second hiden call returns early and the
        // slide-out end handler knows to hide the views.
        showing = false;
        if (animate) {
            fayContentLayout.startAnimation(animBottomOut);
        } else {
            hideViews();
        }
        // The listener hears false at once, before an animated slide-out finishes.
        if (popupVisiableListener != null) {
            popupVisiableListener.showState(false);
        }
    }

    private void hideViews() {
        parentView.setVisibility(View.GONE);
        fayContentLayout.setVisibility(View.GONE);
        alPhaFrameLayout.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return showing;
    }

    public void setPopupVisiableListener(IPopupBottomVisiableListener listener) {
        this.popupVisiableListener = listener;
    }

    public interface IPopupBottomVisiableListener {
        void showState(boolean visible);
    }
}
