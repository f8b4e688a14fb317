/*
 * Links the home list's scrolling to the collapsing header: scroll offsets become a slide fraction
 * for the header, and a finished touch gesture is settled by animating the list toward one end.
 * bind must run first; it looks up the views, builds the header dispatcher, offset helper and
 * touch tracker, and then registers layout, touch and scroll listeners. Touch events flow through
 * handleTouch into TouchTracker, whose release calls settle, which picks a direction and starts
 * the shared SlideAnimator. Scroll events flow through handleScroll into
 * HomeHeaderDispatcher.slideTo. touchState, the animator and the offset helper are shared across
 * these paths.
 */
package com.zt.home.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.facebook.infer.annotation.Initializer;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.home.view.ZTHomeFragment;
import com.zt.home.widget.ZTTouchRecyclerView;
import com.zt.train.R;

public class HomeScrollController {
    /**
     * Directions are passed as targetState, and the animation callbacks test targetState > 0, so
     * DOWN (and the value 2) pass true to the offset helper and header while UP passes false.
     */
    private static final int DIRECTION_UP = -1;
    private static final int DIRECTION_DOWN = 1;
    /**
     * FLAG_SNAP is 2. touchState is 0 after ACTION_DOWN and 1 while dragging, and it gains this
     * bit on release, giving 3 for a released drag and 2 for a tap.
     */
    private static final int FLAG_SNAP = 1 << 1;
    private static final int ANIMATION_DURATION = 245;
    private ZTTouchRecyclerView recyclerView;
    private ScrollOffsetHelper offsetTracker;
    private Context context;
    private int touchState;
    /**
     * Snap distance of 30 dip in pixels, set in registerLayoutListener; it stays 0 until then.
     */
    private int snapThreshold;
    private HomeHeaderDispatcher headerDispatcher;
    /**
     * Created lazily by animateTo and reused for every later animation.
     */
    @Nullable
    private SlideAnimator slideAnimator;
    private TouchTracker touchTracker;

    public void bind(ZTHomeFragment fragment) {
        if (PatchDispatcher.getPatch(4049, 1) != null) {
            PatchDispatcher.getPatch(4049, 1).dispatch(1, new Object[]{fragment}, this);
            return;
        }
        // Order matters: context must be set before registerListeners, which uses it to convert
        // the snap threshold, and recyclerView must be found before the offset helper wraps it.
        View root = fragment.getRoot();
        context = root.getContext();
        recyclerView = root.findViewById(R.id.recyclerView);
        headerDispatcher = new HomeHeaderDispatcher(fragment);
        offsetTracker = new ScrollOffsetHelper(recyclerView);
        touchTracker = new TouchTracker(root.getContext());
        registerListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void registerListeners() {
        if (PatchDispatcher.getPatch(4049, 2) != null) {
            PatchDispatcher.getPatch(4049, 2).dispatch(2, new Object[0], this);
            return;
        }
        registerLayoutListener();

        // Every touch event the list sees is forwarded to handleTouch, which feeds the touch
        // tracker and updates touchState.
        recyclerView.setTouchEventWatcher(new ZTTouchRecyclerView.TouchEventWatcher() {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                if (PatchDispatcher.getPatch(4050, 1) != null) {
                    PatchDispatcher.getPatch(4050, 1).dispatch(1, new Object[]{rv, event}, this);
                    return;
                }
                handleTouch(event);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchDispatcher.getPatch(4051, 1) != null) {
                    PatchDispatcher.getPatch(4051, 1).dispatch(1,
                            new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
                    return;
                }
                // Only vertical movement is used; dx is ignored.
                handleScroll(dy);
            }
        });
    }

    private void registerLayoutListener() {
        if (PatchDispatcher.getPatch(4049, 3) != null) {
            PatchDispatcher.getPatch(4049, 3).dispatch(3, new Object[0], this);
            return;
        }
        this.snapThreshold = (int) AppViewUtil.getDipDimenById(context, 30);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchDispatcher.getPatch(4052, 1) != null) {
                    PatchDispatcher.getPatch(4052, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // The listener removes itself first, so the slide range is pushed to the header
                // only once, after the first global layout when the list's maximum scroll is
                // known.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerDispatcher.updateScrollingViewSlideRange(offsetTracker.getMaxScrollY());
            }
        });
    }

    private void handleTouch(MotionEvent event) {
        if (PatchDispatcher.getPatch(4049, 4) != null) {
            PatchDispatcher.getPatch(4049, 4).dispatch(4, new Object[]{event}, this);
            return;
        }
        // The tracker runs first: on ACTION_DOWN it cancels any running animation, and on release
        // it calls settle.
        touchTracker.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is 0, so this clears both the drag bit and the snap flag.
                touchState = MotionEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                // OR keeps the drag bit, so a released drag reads 3, the value isFlingUpBlocked
                // looks for.
                touchState |= FLAG_SNAP;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState |= FLAG_SNAP;
                break;
            // Each move sets touchState to the drag bit alone.
            case MotionEvent.ACTION_MOVE:
                // dragging
                touchState = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger landing cancels a running snap animation.
                if (isAnimating()) {
                    cancelAnimation();
                }
                break;
        }
    }

    private void handleScroll(int dy) {
        if (PatchDispatcher.getPatch(4049, 5) != null) {
            PatchDispatcher.getPatch(4049, 5).dispatch(5, new Object[]{new Integer(dy)}, this);
            return;
        }

        if (dy == 0) return;
        // Offsets more than 50 px past the maximum leave the header untouched; e.g. with a maximum
        // of 400 px, any scrollY above 450 returns here.
        if (offsetTracker.getScrollY() > offsetTracker.getMaxScrollY() + 50) return;

        // While a snap animation runs, user-driven scrolling is halted so that only the animator
        // moves the list.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            recyclerView.stopScroll();
        } else if (isFlingUpBlocked(dy)) {
            recyclerView.stopScroll();
            animateTo(2, true);
        } else {
            // Fraction of the maximum offset scrolled, e.g. a scrollY of 200 over a maximum of 400
            // gives 0.5.
            float percent = offsetTracker.getScrollY() * 1f / offsetTracker.getMaxScrollY();
            if (dy > 0) {
                // Scrolling up clamps the fraction to 1, and reaching exactly 1 switches the
                // status bar to light mode.
                if (percent > 1) percent = 1;
                if (percent == 1 && context instanceof Activity) {
                    StatusBarUtil.setLightModeForImageView((Activity) context);
                }
                headerDispatcher.slideTo(percent);
            } else {
                // Scrolling down while still past the maximum leaves the header alone until the
                // offset returns within range; reaching 0 switches the status bar to dark mode.
                if (percent > 1) {
                    return;
                }
                if (percent == 0 && context instanceof Activity) {
                    StatusBarUtil.setDarkModeForImageView((Activity) context);
                }
                headerDispatcher.slideTo(percent);
            }
        }
    }

    public void reset() {
        if (PatchDispatcher.getPatch(4049, 6) != null) {
            PatchDispatcher.getPatch(4049, 6).dispatch(6, new Object[0], this);
            return;
        }
        Log.i("updateTravelRecommend", "resetToOrigin");
        // Stops any fling before jumping the list to offset 0, then slides the header back to 0 to
        // match.
        this.recyclerView.stopScroll();
        this.offsetTracker.scrollToY(0);
        this.headerDispatcher.slideTo(0);
    }

    private void settleTo(int direction) {
        if (PatchDispatcher.getPatch(4049, 7) != null) {
            PatchDispatcher.getPatch(4049, 7).dispatch(7, new Object[]{new Integer(direction)}, this);
            return;
        }
        // Settling uses snap false, so the header's snapStart, snapUpdate and snapEnd callbacks
        // all fire.
        animateTo(direction, false);
    }

    private void animateTo(final int targetState, boolean snap) {
        if (PatchDispatcher.getPatch(4049, 8) != null) {
            PatchDispatcher.getPatch(4049, 8).dispatch(8,
                    new Object[]{new Integer(targetState), new Byte(snap ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A request made while an animation runs is dropped, not queued.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }
        if (slideAnimator == null) {
            // Animates from 0 to 1 over 245 ms with accelerate-decelerate easing. The single
            // instance is reused, so the callbacks below read the targetState and forwardFlag
            // fields that start sets on each run, not this call's argument.
            slideAnimator = new SlideAnimator(ANIMATION_DURATION,
                    new AccelerateDecelerateInterpolator(), 0, 1) {
                // Runs from start before the animator begins: it resets the offset helper and,
                // unless snapping, tells the header a snap is starting.
                @Override
                public void onSettled(Animator animation, int targetState, boolean forward) {
                    if (PatchDispatcher.getPatch(4053, 1) != null) {
                        PatchDispatcher.getPatch(4053, 1).dispatch(1,
                                new Object[]{animation, new Integer(targetState), new Byte(forward ? (byte) 1 : (byte) 0)},
                                this);
                        return;
                    }
                    offsetTracker.reset();
                    if (!forward) {
                        headerDispatcher.snapStart();
                    }
                }

                // Each frame scrolls the list by the eased fraction, passing targetState > 0 as
                // the direction, and mirrors the fraction to the header unless snapping.
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchDispatcher.getPatch(4053, 2) != null) {
                        PatchDispatcher.getPatch(4053, 2).dispatch(2, new Object[]{animation}, this);
                        return;
                    }
                    float fraction = (float) animation.getAnimatedValue();
                    offsetTracker.scrollByFraction(fraction, targetState > 0);
                    if (!forwardFlag) {
                        headerDispatcher.snapUpdate(fraction, targetState > 0);
                    }
                }

                // Called only on a normal end, never after a cancel; it fixes the final offset
                // through expand and ends the header snap unless snapping.
                @Override
                protected void onSettle(Animator animation) {
                    if (PatchDispatcher.getPatch(4053, 3) != null) {
                        PatchDispatcher.getPatch(4053, 3).dispatch(3, new Object[]{animation}, this);
                        return;
                    }
                    offsetTracker.expand(targetState > 0);
                    if (!forwardFlag) {
                        headerDispatcher.snapEnd(targetState > 0);
                    }
                }
            };
        }
        slideAnimator.start(targetState, snap);
    }

    /**
     * fling or drag and drop
     */
    private void settle(int dy, boolean fling, boolean horizonalSwipe, boolean touchScrollEnd) {
        if (PatchDispatcher.getPatch(4049, 9) != null) {
            PatchDispatcher.getPatch(4049, 9).dispatch(9,
                    new Object[]{new Integer(dy), new Byte(fling ? (byte) 1 : (byte) 0),
                            new Byte(horizonalSwipe ? (byte) 1 : (byte) 0),
                            new Byte(touchScrollEnd ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The header offset decides the case. The first branch covers a header partly slid, or a
        // header at 0 whose last move went up (dy > 0). The second covers a header at full range
        // while the list is below its maximum. Any other state settles nothing.
        float headerContentY = headerDispatcher.getContentY();
        if ((headerContentY > 0 ||
                (headerContentY == 0 && dy > 0)) && headerContentY < headerDispatcher.getContentScrollRange()) {
            // horizonalSwipe carries TouchTracker.isHorizontal, which turns true once a move step
            // has |dy| above |dx|; with a fast fling, the last move's sign picks the direction.
            if (fling && horizonalSwipe) {
                settleTo(dy > 0 ? DIRECTION_DOWN : DIRECTION_UP);
            } else if (touchScrollEnd) {
                // For a gesture that began with the header at full range, compare the list offset
                // to the maximum minus the threshold; e.g. with a maximum of 400 and a threshold
                // of 90, 300 settles UP and 320 settles DOWN.
                if (offsetTracker.getScrollY() < offsetTracker.getMaxScrollY() - snapThreshold) {
                    settleTo(DIRECTION_UP);
                } else {
                    settleTo(DIRECTION_DOWN);
                }
            } else if (headerContentY > snapThreshold) {
                // Otherwise a header slid further than the snap threshold settles DOWN, and a
                // smaller slide settles UP.
                settleTo(DIRECTION_DOWN);
            } else {
                settleTo(DIRECTION_UP);
            }
        } else if (headerContentY == headerDispatcher.getContentScrollRange()
                && offsetTracker.getScrollY() < offsetTracker.getMaxScrollY()) {
            // Same rules, except the offset comparison applies even without touchScrollEnd.
            if (fling && horizonalSwipe) {
                settleTo(dy > 0 ? DIRECTION_DOWN : DIRECTION_UP);
            } else if (offsetTracker.getScrollY() < offsetTracker.getMaxScrollY() - snapThreshold) {
                settleTo(DIRECTION_UP);
            } else {
                settleTo(DIRECTION_DOWN);
            }
        }
    }

    /**
     * Whether an upward scroll right after a released drag should be stopped and turned into a snap.
     */
    private boolean isFlingUpBlocked(int dy) {
        // True only for an upward scroll (dy < 0) with the list at or within its maximum and
        // touchState exactly 3, meaning a drag just released; a tap gives 2 and never matches.
        if (PatchDispatcher.getPatch(4049, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(4049, 10).dispatch(10, new Object[]{new Integer(dy)}, this);
        }
        // released after a drag
        return offsetTracker.getScrollY() <= offsetTracker.getMaxScrollY()
                && dy < 0
                && touchState == (1 | FLAG_SNAP);
    }

    private boolean isAnimating() {
        if (PatchDispatcher.getPatch(4049, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(4049, 11).dispatch(11, new Object[0], this);
        }
        return this.slideAnimator != null && this.slideAnimator.isRunning();
    }

    private void cancelAnimation() {
        if (PatchDispatcher.getPatch(4049, 12) != null) {
            PatchDispatcher.getPatch(4049, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Cancelling makes SlideAnimator skip onSettle, so the offset stays wherever the animation
        // stopped.
        if (this.slideAnimator != null && this.slideAnimator.isRunning()) {
            this.slideAnimator.cancel();
        }
    }

    /**
     * Wraps one ValueAnimator and acts as its update and lifecycle listener; the base callbacks
     * only consult patches, so the behaviour comes from the subclass built in animateTo.
     */
    private static class SlideAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        int targetState;
        boolean forwardFlag;
        /**
         * Set by onAnimationCancel and cleared by start, so a cancelled run, which still receives
         * onAnimationEnd, skips onSettle.
         */
        private boolean cancelled = false;
        @NonNull
        ValueAnimator animator;

        @Initializer
        SlideAnimator(long duration, TimeInterpolator interpolator, float... values) {
            animator = ValueAnimator.ofFloat(values);
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(this);
            animator.addListener(this);
        }

        public void onSettled(Animator animation, int targetState, boolean forward) {
            if (PatchDispatcher.getPatch(4055, 1) != null) {
                PatchDispatcher.getPatch(4055, 1).dispatch(1,
                        new Object[]{animation, new Integer(targetState), new Byte(forward ? (byte) 1 : (byte) 0)}, this);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchDispatcher.getPatch(4055, 2) != null) {
                PatchDispatcher.getPatch(4055, 2).dispatch(2, new Object[]{animation}, this);
            }
        }

        /**
         * Final so that subclasses cannot bypass the cancelled check; they override onSettle
         * instead.
         */
        @Override
        public final void onAnimationEnd(Animator animation) {
            if (PatchDispatcher.getPatch(4055, 3) != null) {
                PatchDispatcher.getPatch(4055, 3).dispatch(3, new Object[]{animation}, this);
                return;
            }
            if (!cancelled) {
                onSettle(animation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (PatchDispatcher.getPatch(4055, 4) != null) {
                PatchDispatcher.getPatch(4055, 4).dispatch(4, new Object[]{animation}, this);
                return;
            }
            cancelled = true;
        }

        protected void onSettle(Animator animator) {
            if (PatchDispatcher.getPatch(4055, 5) != null) {
                PatchDispatcher.getPatch(4055, 5).dispatch(5, new Object[]{animator}, this);
            }
        }

        public void cancel() {
            if (PatchDispatcher.getPatch(4055, 6) != null) {
                PatchDispatcher.getPatch(4055, 6).dispatch(6, new Object[0], this);
                return;
            }
            animator.cancel();
        }

        boolean isRunning() {
            if (PatchDispatcher.getPatch(4055, 7) != null) {
                return (Boolean) PatchDispatcher.getPatch(4055, 7).dispatch(7, new Object[0], this);
            }
            return animator.isRunning();
        }

        public void start(int targetState, boolean forward) {
            if (PatchDispatcher.getPatch(4055, 8) != null) {
                PatchDispatcher.getPatch(4055, 8).dispatch(8,
                        new Object[]{new Integer(targetState), new Byte(forward ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Fields are set and the cancel flag cleared before onSettled and the animator run,
            // because those callbacks read them.
            this.targetState = targetState;
            this.forwardFlag = forward;
            this.cancelled = false;
            onSettled(animator, targetState, forward);
            animator.start();
        }
    }

    /**
     * Inner rather than static, so it can read headerDispatcher and call cancelAnimation and
     * settle on the controller.
     */
    private class TouchTracker {
        @Nullable
        private VelocityTracker velocityTracker;
        private int minFlingVelocity;
        private int maxFlingVelocity;

        int lastY;
        int lastX;
        /**
         * Holds only the last move step's dy, not the total drag; settle reads its sign.
         */
        int deltaY;
        boolean isHorizontal;
        /**
         * Whether the header stood at its full range when the finger went down.
         */
        private boolean atScrollEnd;

        TouchTracker(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        }

        public void onTouchEvent(MotionEvent event) {
            if (PatchDispatcher.getPatch(4054, 1) != null) {
                PatchDispatcher.getPatch(4054, 1).dispatch(1, new Object[]{event}, this);
                return;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    atScrollEnd = Math.abs(headerDispatcher.getContentY())
                            == headerDispatcher.getContentScrollRange();
                    // Touch-down cancels any running snap and resets the gesture's start point and
                    // direction flag.
                    cancelAnimation();
                    lastY = (int) event.getY();
                    lastX = (int) event.getX();
                    isHorizontal = false;
                    trackDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean fling;
                    if (velocityTracker != null) {
                        // Velocity is in px per second, capped at the system maximum. A fling
                        // needs more than five times the minimum fling speed, e.g. 750 px/s when
                        // the minimum is 150.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int initialVelocity = (int) velocityTracker.getYVelocity();
                        fling = Math.abs(initialVelocity) > minFlingVelocity * 5;
                    } else {
                        fling = false;
                    }
                    // The tracker is released after settle and recreated on the next ACTION_DOWN.
                    settle(deltaY, fling, isHorizontal, atScrollEnd);
                    releaseVelocityTracker();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // dy = lastY - y is positive when the finger moves up; e.g. moving from y 500
                    // to 480 gives 20.
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    //[-∞,+∞]
                    int dy = lastY - y;
                    int dx = lastX - x;

                    // Once true, isHorizontal stays true until the next ACTION_DOWN.
                    if (!isHorizontal) {
                        isHorizontal = Math.abs(dy) * 1.0f > Math.abs(dx);
                    }

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    lastY = y;
                    lastX = x;
                    deltaY = dy;
                    break;
            }
        }

        private void trackDown(MotionEvent event) {
            if (PatchDispatcher.getPatch(4054, 2) != null) {
                PatchDispatcher.getPatch(4054, 2).dispatch(2, new Object[]{event}, this);
                return;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ensureVelocityTracker();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
            }
        }

        private void releaseVelocityTracker() {
            if (PatchDispatcher.getPatch(4054, 3) != null) {
                PatchDispatcher.getPatch(4054, 3).dispatch(3, new Object[0], this);
                return;
            }
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }


        private void ensureVelocityTracker() {
            if (PatchDispatcher.getPatch(4054, 4) != null) {
                PatchDispatcher.getPatch(4054, 4).dispatch(4, new Object[0], this);
                return;
            }
            // Reuses an existing tracker after clearing it, and otherwise obtains one from the
            // pool.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
        }
    }
}
