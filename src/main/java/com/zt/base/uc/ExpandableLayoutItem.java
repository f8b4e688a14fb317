/*
 * Inflation wires the header click and wraps the content in a FrameLayout, so it can be shown,
 * hidden and faded as one view. opened is the logical state and can differ from the visibility
 * while a fade-out runs. show and hide add animation on top of showNow and a delayed visibility
 * change. Every method checks contentLayout, so a layout with fewer than two children leaves the
 * item inert.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical item whose first child is the header and second child the content. A click on the
 * header opens or closes the content; with enableOntouchHide(false) the header click only opens.
 * The content starts closed.
 */
public class ExpandableLayoutItem extends LinearLayout {

    /**
     * Null until onFinishInflate finds at least two children; callers of getContentLayout get null
     * until then.
     */
    private FrameLayout contentLayout;
    /**
     * Set before any fade starts, so the fade-out's end callback can tell whether show ran in the
     * meantime.
     */
    private boolean opened = false;
    private boolean touchHide = true;

    public ExpandableLayoutItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no header or no content nothing is wired, and header clicks do nothing.
        if (getChildCount() < 2) {
            return;
        }
        View content = getChildAt(1);
        if (content instanceof FrameLayout) {
            contentLayout = (FrameLayout) content;
        } else {
            // The wrapper takes the content's own layout params, so it keeps the content's place
            // and sizing in the column; the content then fills the wrapper's width.
            ViewGroup.LayoutParams params = content.getLayoutParams();
            removeViewAt(1);
            contentLayout = new FrameLayout(getContext());
            contentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(contentLayout, 1, params);
        }
        // The content starts closed whatever visibility the XML gave it.
        contentLayout.setVisibility(GONE);
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!opened) {
                    show();
                } else if (touchHide) {
                    hide();
                }
            }
        });
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public void enableOntouchHide(boolean enable) {
        this.touchHide = enable;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the content with a short fade-in. */
    public void show() {
        showNow();
        if (contentLayout != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            contentLayout.startAnimation(fadeIn);
        }
    }

    /** Closes the content with a short fade-out. */
    public void hide() {
        opened = false;
        // Skipped when already gone, so closing a closed item runs no fade and only clears the
        // flag.
        if (contentLayout != null && contentLayout.getVisibility() == VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(200);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A show during the fade leaves opened true, so the content stays visible
                    // instead of vanishing when the fade ends.
                    if (!opened) {
                        contentLayout.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentLayout.startAnimation(fadeOut);
        }
    }

    /** Opens the content at once. */
    public void showNow() {
        opened = true;
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);
        }
    }

    /** Closes the content at once. */
    public void hideNow() {
        opened = false;
        if (contentLayout != null) {
            // Stops any running fade so the content is gone at once rather than fading.
            contentLayout.clearAnimation();
            contentLayout.setVisibility(GONE);
        }
    }
}
