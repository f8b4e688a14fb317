/*
 * Shows and hides one FeedContextMenu at a time on top of the activity's content view, anchored to
 * the view that was tapped. toggleContextMenuFromView creates a menu when none exists and
 * otherwise starts the dismiss. Creation adds the menu to android.R.id.content and waits for the
 * first pre-draw, when its size is known, then positions it and scales it up. Hiding scales it
 * down and removes it; the detach callback then clears contextMenuView and isContextMenuShowing so
 * the next toggle can build a new menu. As a RecyclerView scroll listener it also hides the menu
 * on scroll. Each method first hands off to a PatchDispatcher patch when one exists.
 */
package com.zt.base.widget.contextmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppUtil;

import java.util.Collection;

public class FeedContextMenuManager extends RecyclerView.OnScrollListener implements View.OnAttachStateChangeListener {

    /**
     * A single instance, so menu state is shared by every caller of getInstance.
     */
    private static FeedContextMenuManager instance;

    /**
     * isContextMenuShowing is true from creation until the show animation ends or the menu view
     * detaches, and blocks a second show. isContextMenuDismissing stops the dismiss animation from
     * starting twice.
     */
    private boolean isContextMenuShowing;
    private boolean isContextMenuDismissing;

    /**
     * Non-null from creation until the view detaches; the toggle uses it to choose between show
     * and hide.
     */
    private FeedContextMenu contextMenuView;

    /**
     * The patch check runs before the lazy creation, so a patch's return value takes the place of
     * the shared instance.
     */
    public static FeedContextMenuManager getInstance() {
        if (PatchDispatcher.getPatch(2883, 1) != null) {
            return (FeedContextMenuManager) PatchDispatcher.getPatch(2883, 1).dispatch(1, new Object[0], null);
        }


        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    private FeedContextMenuManager() {
    }

    public void toggleContextMenuFromView(View openingView, int position, Collection<? extends FeedMenuConverter> items,
                                          FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        if (PatchDispatcher.getPatch(2883, 2) != null) {
            PatchDispatcher.getPatch(2883, 2).dispatch(2, new Object[]{openingView, new Integer(position), items, listener}, this);
            return;
        }


        // A tap while a menu exists only hides it, even for another view or position; the new
        // items and listener are ignored.
        if (contextMenuView == null) {
            showContextMenuFromView(openingView, position, items, listener);
        } else {
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(final View openingView, int position, Collection<? extends FeedMenuConverter> items,
                                         FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        if (PatchDispatcher.getPatch(2883, 3) != null) {
            PatchDispatcher.getPatch(2883, 3).dispatch(3, new Object[]{openingView, new Integer(position), items, listener}, this);
            return;
        }


        // While the flag is set, a second show request is dropped.
        if (!isContextMenuShowing) {
            isContextMenuShowing = true;
            contextMenuView = new FeedContextMenu(openingView.getContext());
            contextMenuView.bindToItem(position);
            contextMenuView.setMenuList(items);
            // Registers this manager so onViewDetachedFromWindow resets the state once dismiss
            // removes the view.
            contextMenuView.addOnAttachStateChangeListener(this);
            contextMenuView.setOnFeedMenuItemClickListener(listener);

            ((ViewGroup) openingView.getRootView().findViewById(android.R.id.content)).addView(contextMenuView);
            // Width and height are zero before layout, so positioning waits for the first
            // pre-draw.
            contextMenuView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (PatchDispatcher.getPatch(2884, 1) != null) {
                        return (Boolean) PatchDispatcher.getPatch(2884, 1).dispatch(1, new Object[0], this);
                    }


                    // Removed right away so positioning and the animation run only once.
                    contextMenuView.getViewTreeObserver().removeOnPreDrawListener(this);

                    setupContextMenuInitialPosition(openingView);
                    performShowAnimation();

                    // Returning false cancels this frame, so the menu is never drawn unpositioned
                    // at full size; the next frame draws it with the new translation and scale.
                    return false;
                }
            });
        }
    }

    private void setupContextMenuInitialPosition(final View openingView) {
        if (PatchDispatcher.getPatch(2883, 4) != null) {
            PatchDispatcher.getPatch(2883, 4).dispatch(4, new Object[]{openingView}, this);
            return;
        }


        final int[] openingLocation = new int[2];
        openingView.getLocationOnScreen(openingLocation);
        // A 24dp allowance for the background shadow above the menu.
        int topShadow = AppUtil.dip2px(openingView.getContext(), 24.0);

        // The menu's left edge sits a third of its width left of the view; for example, a view at
        // x 300 and a width of 240 give 220.
        contextMenuView.setTranslationX(openingLocation[0] - contextMenuView.getWidth() / 3);
        // Places the menu's bottom topShadow above the view's top; for example, y 500, height 200
        // and a 72px shadow give 228.
        final float menuTopY = openingLocation[1] - contextMenuView.getHeight() - topShadow;

        // When that would go past the screen top, for example y 100 giving a negative value, the
        // menu is placed at the view's top with the downward shadow instead.
        if (menuTopY < 0) {
            contextMenuView.setBackgroundResource(R.drawable.bg_container_shadow_down);
            contextMenuView.setTranslationY(openingLocation[1]);
        } else {
            contextMenuView.setTranslationY(menuTopY);
        }
    }

    private void performShowAnimation() {
        if (PatchDispatcher.getPatch(2883, 5) != null) {
            PatchDispatcher.getPatch(2883, 5).dispatch(5, new Object[0], this);
            return;
        }


        // The bottom-centre pivot makes the menu grow out of its bottom edge.
        contextMenuView.setPivotX(contextMenuView.getWidth() / 2);
        contextMenuView.setPivotY(contextMenuView.getHeight());
        contextMenuView.setScaleX(0.1f);
        contextMenuView.setScaleY(0.1f);
        // Scales from 10% to full size in 150 ms, with an overshoot.
        contextMenuView.animate().scaleX(1f).scaleY(1f).setDuration(150)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchDispatcher.getPatch(2885, 1) != null) {
                            PatchDispatcher.getPatch(2885, 1).dispatch(1, new Object[]{animation}, this);
                            return;
                        }


                        // After this point, or once the menu view detaches, another menu can be shown.
                        isContextMenuShowing = false;
                    }
                });
    }

    public void hideContextMenu() {
        if (PatchDispatcher.getPatch(2883, 6) != null) {
            PatchDispatcher.getPatch(2883, 6).dispatch(6, new Object[0], this);
            return;
        }


        // The flag stops a second dismiss while one is already animating.
        if (!isContextMenuDismissing && contextMenuView != null) {
            isContextMenuDismissing = true;
            performDismissAnimation();
        }
    }

    private void performDismissAnimation() {
        if (PatchDispatcher.getPatch(2883, 7) != null) {
            PatchDispatcher.getPatch(2883, 7).dispatch(7, new Object[0], this);
            return;
        }


        contextMenuView.setPivotX(contextMenuView.getWidth() / 2);
        contextMenuView.setPivotY(contextMenuView.getHeight());
        // Waits 100 ms, then shrinks to 10% over 150 ms from the bottom-centre pivot.
        contextMenuView.animate().scaleX(0.1f).scaleY(0.1f).setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchDispatcher.getPatch(2886, 1) != null) {
                            PatchDispatcher.getPatch(2886, 1).dispatch(1, new Object[]{animation}, this);
                            return;
                        }


                        // Checked because the view may already have detached, and contextMenuView
                        // been cleared, during the animation.
                        if (contextMenuView != null) {
                            contextMenuView.dismiss();
                        }
                        // Cleared only after the removal, so hide can run again for the next menu.
                        isContextMenuDismissing = false;
                    }
                });
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchDispatcher.getPatch(2883, 8) != null) {
            PatchDispatcher.getPatch(2883, 8).dispatch(8, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
            return;
        }


        // Any scroll starts the hide, and the menu is shifted by -dy so it moves with the content
        // during the delay; dy 30 moves it up 30px.
        if (contextMenuView != null) {
            hideContextMenu();
            contextMenuView.setTranslationY(contextMenuView.getTranslationY() - dy);
        }
    }

    /**
     * Lets callers without a RecyclerView event hide the menu on their own scroll.
     */
    public void onScrolled() {
        if (PatchDispatcher.getPatch(2883, 9) != null) {
            PatchDispatcher.getPatch(2883, 9).dispatch(9, new Object[0], this);
            return;
        }


        if (contextMenuView != null) {
            hideContextMenu();
        }
    }

    /**
     * Nothing to do on attach; only detach changes the state.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (PatchDispatcher.getPatch(2883, 10) != null) {
            PatchDispatcher.getPatch(2883, 10).dispatch(10, new Object[]{v}, this);
            return;
        }


    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PatchDispatcher.getPatch(2883, 11) != null) {
            PatchDispatcher.getPatch(2883, 11).dispatch(11, new Object[]{v}, this);
            return;
        }


        // Clearing both fields here lets the next toggle show a new menu, even if the view
        // detached before the show animation ended.
        contextMenuView = null;
        isContextMenuShowing = false;
    }
}
