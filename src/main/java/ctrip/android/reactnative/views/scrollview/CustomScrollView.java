/*
 * Wraps a ScrollView in a ViewGroup that adds a pull-down header and a drag-up footer without
 * changing the ScrollView's own scroll position. Three FrameLayouts hold the content, the header
 * and the footer. dispatchTouchEvent watches vertical moves, and once the ScrollView can scroll no
 * further in the drag direction, trackMotionScroll and offsetChildrenTopAndBottom shift the header
 * or footer container together with the content container through scrollBy. Offsets and state
 * changes are reported to the ScrollHeader and ScrollFooter. On release, FlingRunnable either
 * springs the containers back to the release height or to zero, or runs a fling frame by frame
 * through the same trackMotionScroll path. All of these share mTouchMode, mScrollState and the
 * containers' scrollY values. settleScrollDone ends a load and schedules the return to rest.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * <p>
 * 封装添加下拉刷新和拖拽加载功能的滚动容器, 内部调整自身滚动的时候不会影响到直接内容容器
 * </p>
 */
public class CustomScrollView extends ViewGroup {

    /**
     * Touch modes held in mTouchMode; FlingRunnable.run keeps animating only in SCROLL (while its
     * Scroller is unfinished), FLING and RESCROLL, and ends on any other mode.
     */
    public static final int TOUCH_MODE_INVALID = 1;
    public static final int TOUCH_MODE_REST = 2;
    public static final int TOUCH_MODE_DOWN = 3;
    public static final int TOUCH_MODE_SCROLL = 4;
    public static final int TOUCH_MODE_FLING = 5;
    public static final int TOUCH_MODE_RESCROLL = 6;

    /**
     * Refresh/load states held in mScrollState and passed to the header and footer callbacks;
     * LOADING_FOOTER is reported to callbacks as LOADING_HEADER.
     */
    public static final int SCROLL_STATE_REST = 1;
    public static final int SCROLL_STATE_PULL = 2;
    public static final int SCROLL_STATE_RELEASE = 3;
    public static final int SCROLL_STATE_LOADING_HEADER = 4;
    public static final int SCROLL_STATE_FINISH = 5;
    public static final int SCROLL_STATE_LOADING_FOOTER = 6;

    // 当前触笔点Id
    private int mActivePointerId = -1;
    // 加载滚动内容的容器
    private FrameLayout mContentLayout;
    // 加载头部内容的容器
    private FrameLayout mHeaderLayout;
    // 头部容器内部加载的头部视图
    private ScrollHeader mScrollHeader;
    // 加载底部内容的容器
    private FrameLayout mFooterLayout;
    // 底部容器内部加载的底部视图
    private ScrollFooter mScrollFooter;
    // 加载滚动具体内容
    private ScrollView mScrollView;
    // ScrollView子节点视图数量索引
    private int mScrollIndex;
    // HeaderView子节点视图数量索引
    private int mHeaderIndex;
    // FooterView子节点视图数量索引
    private int mFooterIndex;
    // 记录当前触摸滑动的状态模式
    private int mTouchMode;
    // 当前的刷新加载状态
    private int mScrollState = SCROLL_STATE_REST;
    // 当前屏幕像素密度
    private float mDensity;
    // 用于处理滚动偏移的回调
    private FlingRunnable mFlingRunnable;
    // 当前控件允许滑动的最小距离
    private int mTouchSlop;
    // 记录上次触笔x轴坐标
    private int mLastEvX;
    // 记录上次触笔y轴坐标
    private int mLastEvY;
    // 最小或者最大滑动速率
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    // 当前控件的可滚动高度
    private int mScrollHeight;
    // 用于帮助滚动策略
    private VelocityTracker mVelocityTracker;
    // 记录上次下拉移动的距离
    private int mLastHeaderOffset;
    // 记录上次上拉移动的距离
    private int mLastFooterOffset;

    /**
     * 用于控制滑动效果容器内部上下滑动
     */
    private class FlingRunnable implements Runnable {
        /**
         * Quintic ease-out: t becomes t-1 and the result is (t-1)^5+1, so at t=0.5 the curve is
         * already at 1-0.03125=0.96875 of the distance.
         */
        private Scroller mScroller = new Scroller(getContext(), new Interpolator() {
            public float getInterpolation(float t) {
                // 五次方减速插值
                t -= 1.0f;
                return t * t * t * t * t + 1;
            }
        });

        /**
         * Scroller Y read on the previous frame; run turns the difference to the current Y into
         * the per-frame offset passed to trackMotionScroll.
         */
        private int mLastFlingY;

        /**
         * Animates a fixed distance: a positive distance gives negative per-frame deltas summing
         * to -distance, which offsetChildrenTopAndBottom turns into scrollBy(+distance) on the
         * header or footer and the content.
         */
        void startScroll(int distance, int duration) {
            if (!mScroller.isFinished()) mScroller.abortAnimation();

            // Negative distances start at Integer.MAX_VALUE so the Scroller's Y can decrease
            // without going below zero.
            final int initialY = distance < 0 ? Integer.MAX_VALUE : 0;
            mLastFlingY = initialY;
            mScroller.startScroll(0, initialY, 0, distance, duration);
            mTouchMode = TOUCH_MODE_FLING;
            ViewCompat.postOnAnimation(CustomScrollView.this, this);
        }

        /**
         * Flings with the given velocity, bounded to 0..Integer.MAX_VALUE; the caller passes the
         * negated tracker velocity so a finger moving down yields positive offsets, the same sign
         * as a downward touch move.
         */
        void startScroll(int velocityY) {
            if (!mScroller.isFinished()) mScroller.abortAnimation();

            // Same start rule as the distance version: negative velocities count down from
            // Integer.MAX_VALUE.
            final int initialY = velocityY < 0 ? Integer.MAX_VALUE : 0;
            mLastFlingY = initialY;
            mScroller.fling(0, initialY, 0, velocityY,
                    0, Integer.MAX_VALUE,
                    0, Integer.MAX_VALUE);
            mTouchMode = TOUCH_MODE_FLING;
            ViewCompat.postOnAnimation(CustomScrollView.this, this);
        }

        /**
         * Stops the animation and picks the next touch mode: RESCROLL while a header or footer
         * load is running, otherwise REST.
         */
        void endFling() {
            final int oldTouchMode = mTouchMode;
            if (mScrollState == SCROLL_STATE_LOADING_HEADER || mScrollState == SCROLL_STATE_LOADING_FOOTER) {
                mTouchMode = TOUCH_MODE_RESCROLL;
            } else {
                mTouchMode = TOUCH_MODE_REST;
            }

            // Drops any frame still posted, so run cannot continue after the abort below.
            CustomScrollView.this.removeCallbacks(this);

            mScroller.abortAnimation();

            // fling时候需要做伸缩处理效果
            if (oldTouchMode == TOUCH_MODE_FLING ||
                    (oldTouchMode == TOUCH_MODE_SCROLL && mScrollState == SCROLL_STATE_RELEASE)) {
                // 释放时自动回弹到刷新状态时的位置
                scrollToAdjustViewsUpOrDown();
            }
        }

        /**
         * Springs a pulled header or dragged footer back. It returns false only when neither is
         * offset, which tells the ACTION_UP handler to try a velocity fling instead. When there is
         * no scroll content it does nothing and returns true.
         */
        boolean scrollToAdjustViewsUpOrDown() {
            if (mScrollView != null) {
                // 下拉刷新头部偏移
                int headerOffset = mHeaderLayout.getScrollY();
                // 上拉加载底部偏移
                int footerOffset = mFooterLayout.getScrollY();
                // A negative header scrollY means the content is pulled down; offsetY =
                // -headerOffset is the distance that brings the header back to 0.
                if (headerOffset < 0) {
                    // 当前处于下拉预刷新的拖动状态中
                    int offsetY = -headerOffset;
                    int maxPullHeight = mHeaderLayout.getMeasuredHeight();
                    if (mScrollHeader != null) {
                        maxPullHeight = mScrollHeader.getReleaseHeight();
                    }

                    // Released past the release height: loading starts, and the target becomes the
                    // release height instead of 0. Example: header at -100 with a release height
                    // of 60 gives offsetY 100-60=40, so the header ends at -60.
                    if (mScrollState == SCROLL_STATE_RELEASE) {
                        onStateChanged(SCROLL_STATE_LOADING_HEADER);
                        offsetY -= maxPullHeight;
                    } else if (mScrollState == SCROLL_STATE_LOADING_HEADER) {
                        // While already loading, only an overshoot past the release height is
                        // pulled back to it; a smaller offset is scrolled all the way back to 0.
                        if (Math.abs(headerOffset) > maxPullHeight) {
                            offsetY -= maxPullHeight;
                        }
                    }

                    // Duration grows with the distance in dp: 120 px at density 3 gives 40+200=240
                    // ms.
                    startScroll(offsetY, (int) Math.abs(offsetY / mDensity) + 200);
                } else if (footerOffset > 0) {
                    // 当前处于上拉后预刷新拖动状态
                    int offsetY = -footerOffset;
                    int maxDragHeight = mFooterLayout.getMeasuredHeight();
                    if (mScrollFooter != null) {
                        maxDragHeight = mScrollFooter.getReleaseHeight();
                    }

                    // Footer case mirrors the header. Example: footer at 80 with a release height
                    // of 50 gives offsetY -80+50=-30, so the footer ends at 50 and shows the
                    // loading footer.
                    if (mScrollState == SCROLL_STATE_RELEASE) {
                        onStateChanged(SCROLL_STATE_LOADING_FOOTER);
                        offsetY += maxDragHeight;
                    } else if (mScrollState == SCROLL_STATE_LOADING_FOOTER) {
                        // offsetY is -footerOffset here, so its absolute value is the current drag
                        // distance compared with the release height.
                        if (Math.abs(offsetY) > maxDragHeight) {
                            offsetY += maxDragHeight;
                        }
                    }

                    startScroll(offsetY, (int) Math.abs(offsetY / mDensity) + 200);
                } else {
                    // 头部和底部均无偏移，无需回弹
                    return false;
                }
                // Set after startScroll, which had set FLING, so the spring-back runs as RESCROLL
                // and trackMotionScroll uses its non-fling limit branch.
                mTouchMode = TOUCH_MODE_RESCROLL;
            }
            return true;
        }

        /**
         * One animation frame. The SCROLL case falls through to keep running an unfinished
         * animation after a new ACTION_DOWN switched the mode to SCROLL.
         */
        public void run() {
            switch (mTouchMode) {
                case TOUCH_MODE_SCROLL:
                    if (mScroller.isFinished()) {
                        return;
                    }

                case TOUCH_MODE_FLING:
                case TOUCH_MODE_RESCROLL:
                    break;

                // REST, DOWN and INVALID stop the animation.
                default:
                    endFling();
                    return;
            }

            // Check to see if we are finished flinging, but repost the
            // message, shortly, to make sure we are
            // truly done fling
            final Scroller scroller = mScroller;
            boolean more = scroller.computeScrollOffset();
            final int dy = scroller.getCurrY();
            // Positive delta moves content down, negative moves it up, matching touch move deltas.
            int delta = (mLastFlingY - dy);

            // Pretend that each frame of a fling scroll is a touch scroll
            if (delta > 0) {
                // Don't fling more than 1 screen
                delta = Math.min(mScrollHeight - 1, delta);
            } else {
                // Don't fling more than 1 screen
                delta = Math.max(-(mScrollHeight - 1), delta);
            }

            boolean endFling = false;

            // true means the header or footer was already past its maximum pull or drag height, so
            // this frame was not applied.
            boolean atEdge = trackMotionScroll(delta, true);
            // Captured before endFling changes the mode, to decide whether a finished fling should
            // spring back.
            int oldTouchMode = mTouchMode;

            // Hitting a limit with a non-zero step ends the animation early.
            if (atEdge && delta != 0) {
                // Check to see if we have bumped into the scroll limit
                endFling = true;
            }

            if (endFling) {
                endFling();
                if (oldTouchMode == TOUCH_MODE_FLING) {
                    scrollToAdjustViewsUpOrDown();
                }
            } else if (more) {
                // Only advance the reference Y when the frame continues, so the next delta is
                // measured from this frame.
                mLastFlingY = dy;
                ViewCompat.postOnAnimation(CustomScrollView.this, this);
            } else {
                endFling();
                if (oldTouchMode == TOUCH_MODE_FLING) {
                    scrollToAdjustViewsUpOrDown();
                }
            }
        }
    }

    // 恢复正常位置的动画运行回调
    private Runnable mResetEdgeRun = new Runnable() {
        // Runs after settleScrollDone's delay: springs any remaining header or footer offset back,
        // then reports REST. REST is reported while the offsets are still non-zero, so
        // onStateChanged still reaches the header or footer callback.
        @Override
        public void run() {
            if ((hasPullScrollDown() || hasDragScrollUp()) && mFlingRunnable != null) {
                mFlingRunnable.scrollToAdjustViewsUpOrDown();
            }
            onStateChanged(SCROLL_STATE_REST);
        }
    };

    /**
     * Only this code-only constructor is shown; it sets up the three containers immediately.
     */
    public CustomScrollView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 初始化视图相关，加载内容容器和头尾容器
     */
    private void initViews(@NonNull Context context) {
        // Density converts spring-back distances to dp for the duration; touch slop and fling
        // velocities come from the platform's scaled ViewConfiguration values.
        mTouchMode = TOUCH_MODE_REST;
        mScrollState = SCROLL_STATE_REST;
        mDensity = getResources().getDisplayMetrics().density;
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        mFlingRunnable = new FlingRunnable();
        mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();

        // The content container is added first, so the header and footer containers are drawn
        // above it.
        mContentLayout = new FrameLayout(context);
        mContentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The LayoutParams given to addView replace those set on the line above.
        addView(mContentLayout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Header and footer containers start empty; setHeader and setFooter fill them.
        mHeaderLayout = new FrameLayout(context);
        addView(mHeaderLayout);

        mFooterLayout = new FrameLayout(context);
        addView(mFooterLayout);
    }

    /**
     * Only requests a new layout pass; the extra space arguments are not read.
     */
    public void update(int extraSpaceW, int extraSpaceH) {
        requestLayout();
    }

    /**
     * 为头部容器添加具体头部内容
     */
    public void setHeader(ScrollHeader scrollHeader, int index) {
        // The header and index are stored even when null, but the container is only rebuilt for a
        // non-null header. The index is the caller's child index and is later used by
        // getChildViewAt and removeChildView.
        mScrollHeader = scrollHeader;
        mHeaderIndex = index;
        // TOP gravity keeps the header at the top of its container, which onLayout places above
        // the visible area.
        if (mScrollHeader != null && mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            mHeaderLayout.addView(mScrollHeader, lp);
            requestLayout();
        }
    }

    /**
     * 为底部容器添加具体底部内容
     */
    public void setFooter(ScrollFooter scrollFooter, int index) {
        mScrollFooter = scrollFooter;
        mFooterIndex = index;
        if (mScrollFooter != null && mFooterLayout != null) {
            mFooterLayout.removeAllViews();
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // BOTTOM gravity keeps the footer at the bottom of its container, which onLayout
            // extends below the visible area.
            lp.gravity = Gravity.BOTTOM;
            mFooterLayout.addView(mScrollFooter, lp);
            requestLayout();
        }
    }

    /**
     * 为滚动容器添加具体滚动内容
     */
    public void setScrollContent(ScrollView scrollView, int index) {
        // Replaces any previous content with the ScrollView filling the content container.
        mScrollView = scrollView;
        mScrollIndex = index;
        if (mScrollView != null && mContentLayout != null) {
            mContentLayout.removeAllViews();
            mContentLayout.addView(mScrollView,
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            requestLayout();
        }
    }

    /**
     * 根据索引返回节点视图
     */
    public View getChildViewAt(int index) {
        // Indexes default to 0, so the header index is matched first; any index matching neither
        // the header nor the scroll index returns the footer, which may be null.
        return mHeaderIndex == index ? mScrollHeader :
                (mScrollIndex == index ? mScrollView : mScrollFooter);
    }

    /**
     * 根据索引移除控件并释放对应的内部引用
     */
    public void removeChildView(int index) {
        // Same matching order as getChildViewAt: header, then scroll content, and every other
        // index clears the footer.
        if (mHeaderIndex == index) {
            if (mHeaderLayout != null) {
                mHeaderLayout.removeAllViews();
            }
            mScrollHeader = null;
        } else if (mScrollIndex == index) {
            if (mContentLayout != null) {
                mContentLayout.removeAllViews();
            }
            mScrollView = null;
        } else {
            if (mFooterLayout != null) {
                mFooterLayout.removeAllViews();
            }
            mScrollFooter = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default ViewGroup measure sets this view's own size; the containers are then
        // measured against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (mContentLayout != null) {
            mContentLayout.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderLayout != null) {
            // The header's measured height from its previous measure pass decides its container
            // height.
            int headerHeight = 0;
            if (mScrollHeader != null) {
                headerHeight = mScrollHeader.getMeasuredHeight();
            }

            // With no header height the mode is 0 (MeasureSpec.UNSPECIFIED), so the container
            // sizes itself from its content.
            mHeaderLayout.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight,
                            headerHeight <= 0 ? 0 : MeasureSpec.EXACTLY));
        }
        if (mFooterLayout != null) {
            int footerHeight = 0;
            if (mScrollFooter != null) {
                footerHeight = mScrollFooter.getMeasuredHeight();
            }

            mFooterLayout.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(footerHeight,
                            footerHeight <= 0 ? 0 : MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int defi;

        // mScrollHeight keeps the laid-out height, which FlingRunnable.run uses to cap one frame's
        // step at height-1 pixels.
        final int w = right - left;
        final int h = bottom - top;
        mScrollHeight = h;

        // Content fills the view; pulling moves it through its scrollY, not through layout.
        mContentLayout.layout(0, 0, w, h);

        defi = mHeaderLayout.getMeasuredHeight();
        // The header container starts one header height above the top and reaches the bottom, so
        // the TOP-gravity header is hidden just above the view until a negative scrollY brings it
        // down.
        mHeaderLayout.layout(0, 0 - defi, w, h);

        defi = mFooterLayout.getMeasuredHeight();
        // The footer container extends one footer height below the bottom, so the BOTTOM-gravity
        // footer is hidden until a positive scrollY brings it up.
        mFooterLayout.layout(0, 0, w, h + defi);
    }

    /**
     * 是否允许在有配置头部的情况下，是否允许下拉刷新功能
     *
     * @return true允许下拉刷新，false不允许下拉刷新
     */
    private boolean allowRefresh() {
        return mScrollHeader != null && mScrollHeader.enableRefresh();
    }

    /**
     * 是否允许在有配置底部的情况下，拖拽是否显示尾部内容
     *
     * @return true允许拖拽显示尾部，false不允许拖拽显示尾部
     */
    private boolean allowDrag() {
        return mScrollFooter != null && mScrollFooter.enableDrag();
    }

    /**
     * 告知当前刷新加载得到的结果(仅当在加载刷新中有效)
     */
    public void settleScrollDone() {
        // Ignored unless a header or footer load is running; it then reports FINISH and schedules
        // the return to rest.
        if (mScrollState == SCROLL_STATE_LOADING_FOOTER ||
                mScrollState == SCROLL_STATE_LOADING_HEADER) {
            onStateChanged(SCROLL_STATE_FINISH);
            // Removing before posting keeps at most one reset pending when this is called again
            // within 360 ms.
            removeCallbacks(mResetEdgeRun);
            postDelayed(mResetEdgeRun, 360);
        }
    }

    /**
     * 判断改变刷新加载的状态并调用对应的回调
     */
    private void onStateChanged(int scrollState) {
        // 确认执行加载刷新加载或不允许加载拖拽却滚动过的直接不影响
        if ((scrollState == SCROLL_STATE_LOADING_FOOTER && mScrollState == SCROLL_STATE_LOADING_HEADER)
                || (scrollState == SCROLL_STATE_LOADING_HEADER && mScrollState == SCROLL_STATE_LOADING_FOOTER)) {
            return;
        }

        // Moving straight between the two loading states was rejected above; offsets are read now
        // to decide which side receives the callback.
        final boolean pullMode = hasPullScrollDown();
        final boolean dragMode = hasDragScrollUp();
        // Repeating the current state sends nothing. PULL is accepted only while a header or
        // footer is offset; every other state is stored as given.
        if (scrollState != mScrollState) {
            if (scrollState == SCROLL_STATE_PULL && (dragMode || pullMode)) {
                mScrollState = scrollState;
            } else if (scrollState != SCROLL_STATE_PULL) mScrollState = scrollState;

            // 底部加载中状态对外统一以加载中状态回调
            scrollState = mScrollState;
            // The stored state stays LOADING_FOOTER; only the value passed to callbacks is mapped.
            if (mScrollState == SCROLL_STATE_LOADING_FOOTER) {
                scrollState = SCROLL_STATE_LOADING_HEADER;
            }

            // Pull-down takes precedence: the footer is told only when the header is not offset.
            if (pullMode && allowRefresh()) {
                mScrollHeader.onHeaderStateChange(scrollState);
            } else if (dragMode && allowDrag()) {
                mScrollFooter.onFooterStateChange(scrollState);
            }
        }
    }

    /**
     * 通知头部容器拖动的偏移量变化
     */
    private void onHeaderOffsetChange() {
        // The header's scrollY is negative while pulled, so its absolute value is the pulled
        // distance.
        final int headerScrollY = Math.abs(mHeaderLayout.getScrollY());
        // Notifies only on change. The last value is still recorded when refresh is not allowed.
        if (headerScrollY != mLastHeaderOffset) {
            this.mLastHeaderOffset = headerScrollY;
            if (allowRefresh()) {
                mScrollHeader.onHeaderOffsetChange(mLastHeaderOffset);
            }
        }
    }

    /**
     * 通知底部容器拖动的偏移量变化
     */
    private void onFooterOffsetChange() {
        // The footer's scrollY is positive while dragged; the absolute value is reported.
        final int footerScrollY = Math.abs(mFooterLayout.getScrollY());
        if (footerScrollY != mLastFooterOffset) {
            this.mLastFooterOffset = footerScrollY;
            if (allowDrag()) {
                mScrollFooter.onFooterOffsetChange(mLastFooterOffset);
            }
        }
    }

    /**
     * 是否处于拖拽头部滚动刷新状态
     */
    private boolean hasPullScrollDown() {
        // A negative header scrollY means the header is currently pulled into view.
        return mContentLayout != null && mHeaderLayout.getScrollY() < 0;
    }

    /**
     * 是否处于拖拽底部滚动加载阶段
     */
    private boolean hasDragScrollUp() {
        // A positive footer scrollY means the footer is currently dragged into view.
        return mContentLayout != null && mFooterLayout.getScrollY() > 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without scroll content, or with neither refresh nor drag enabled, events pass straight
        // to the children.
        if (mScrollView == null) {
            return super.dispatchTouchEvent(ev);
        }

        // 既不允许下拉刷新也不允许拖拽加载时不作处理
        if (!allowRefresh() && !allowDrag()) {
            return super.dispatchTouchEvent(ev);
        }

        // 计算触笔偏移量
        final int x = (int) ev.getX();
        // Coordinates are truncated to whole pixels; move deltas are taken between consecutive
        // events.
        final int y = (int) ev.getY();
        int velocityY = 0;
        boolean invalidate = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastEvX = x;
                mLastEvY = y;
                mActivePointerId = ev.getPointerId(0);
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);

                // Touching during a fling or spring-back switches to SCROLL, so the running
                // animation continues until its Scroller finishes; otherwise the touch starts in
                // DOWN.
                if (mTouchMode == TOUCH_MODE_FLING || mTouchMode == TOUCH_MODE_RESCROLL) {
                    mTouchMode = TOUCH_MODE_SCROLL;
                } else {
                    mTouchMode = TOUCH_MODE_DOWN;
                }

                // Children still receive the down event; the return value is forced to true so
                // this view keeps getting the gesture.
                super.dispatchTouchEvent(ev);

                invalidate = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release first springs back any header or footer offset; only when nothing is
                // offset is the pointer's velocity used.
                if (mFlingRunnable == null) {
                    mFlingRunnable = new FlingRunnable();
                }
                if (!mFlingRunnable.scrollToAdjustViewsUpOrDown()) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    if (velocityTracker != null) {
                        // Velocity in pixels per second, capped at the platform maximum.
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        velocityY = (int) velocityTracker.getYVelocity(mActivePointerId);
                    }
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        if (mFlingRunnable == null) {
                            mFlingRunnable = new FlingRunnable();
                        }
                        // Negated so a downward finger fling becomes positive offsets, the same
                        // sign as a downward move.
                        mFlingRunnable.startScroll(-velocityY);
                    } else {
                        mTouchMode = TOUCH_MODE_REST;
                        if (mFlingRunnable != null) {
                            mFlingRunnable.endFling();
                        }
                    }
                }

                // Up and cancel then fall through to the children's dispatch, since invalidate
                // stays false.
                recycleVelocityTracker();
                mActivePointerId = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mTouchMode != TOUCH_MODE_INVALID) {
                    // edy holds the horizontal delta and deltaY the vertical delta since the last
                    // event.
                    int edy = x - mLastEvX;
                    int deltaY = y - mLastEvY;

                    int absDeltaX = Math.abs(edy);
                    int absDeltaY = Math.abs(deltaY);
                    mLastEvX = x;
                    mLastEvY = y;
                    initVelocityTrackerIfNotExists();
                    mVelocityTracker.addMovement(ev);

                    // 已处于头尾拖动中，或纵向滑动超过阈值时才处理
                    final boolean updateView = hasPullScrollDown() || hasDragScrollUp();
                    // Moves are handled while a header or footer is already offset, or when this
                    // step's vertical move exceeds the touch slop and twice the horizontal move.
                    // Example: dx 5, dy 12, slop 8 passes since 12>8 and 12>10.
                    if (updateView || (absDeltaY > mTouchSlop && absDeltaY > (absDeltaX << 1))) {
                        // canScrollOnTop is true when the ScrollView can still scroll up;
                        // canScrollTop is true when it can still scroll down.
                        final boolean canScrollOnTop = mScrollView.canScrollVertically(-1);
                        final boolean canScrollTop = mScrollView.canScrollVertically(1);

                        final int headerY = mHeaderLayout.getScrollY();
                        final int footerY = mFooterLayout.getScrollY();

                        // 按下后若已到达边界则进入拖动模式
                        if (mTouchMode == TOUCH_MODE_DOWN) {
                            // From DOWN, dragging begins when the ScrollView is at either edge or
                            // cannot scroll at all.
                            if ((!canScrollOnTop && !canScrollTop)) {
                                mTouchMode = TOUCH_MODE_SCROLL;
                            }

                            if (headerY <= 0 && !canScrollOnTop) {
                                mTouchMode = TOUCH_MODE_SCROLL;
                            }

                            if (footerY >= 0 && !canScrollTop) {
                                mTouchMode = TOUCH_MODE_SCROLL;
                            }
                        }

                        if (mTouchMode == TOUCH_MODE_SCROLL) {
                            // 重新找到有效的执行跟踪触笔
                            if (ev.findPointerIndex(mActivePointerId) == -1) {
                                // If the tracked pointer is no longer in the event, the first
                                // pointer is tracked instead, so velocity can still be read on
                                // release.
                                mActivePointerId = ev.getPointerId(0);
                            }

                            // Its return value is ignored here; a move refused at the limit is
                            // simply dropped.
                            trackMotionScroll(deltaY, false);
                        }

                        // The move is consumed only when an offset existed before it; otherwise
                        // the ScrollView also gets it and scrolls normally.
                        if (updateView) {
                            invalidate = true;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;
        }

        if (invalidate) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据滚动偏移调整下拉刷新或拖拽加载的视图以及当前滚动容器
     */
    private boolean trackMotionScroll(int offsetY, boolean flingMode) {
        // 首先判断是否放有头尾view，根据当前容器是否达到顶端和底端决定是否需要move头部或尾部内容
        final boolean canScrollOnTop = mScrollView.canScrollVertically(-1);
        // Applies one vertical step, with positive meaning downward. It returns true when the
        // header or footer was already past its maximum and the step was refused, and false once
        // the step is passed to offsetChildrenTopAndBottom. It also advances PULL and RELEASE
        // states while dragging. flingMode lets an existing offset keep moving even after the
        // ScrollView can scroll again.
        final boolean canScrollOnBottom = mScrollView.canScrollVertically(1);

        final int headerY = mHeaderLayout.getScrollY();
        final int footerY = mFooterLayout.getScrollY();

        // 下拉刷新和拖拽加载更多标记
        boolean isPullDown = allowRefresh() &&
                ((headerY <= 0 && !canScrollOnTop) || (headerY < 0 && flingMode));
        // Pull and drag apply when the matching feature is enabled and the ScrollView sits at that
        // edge, or, in fling mode, when the header or footer is already offset.
        boolean isDragUp = allowDrag() &&
                ((footerY >= 0 && !canScrollOnBottom) || (footerY > 0 && flingMode));

        // Content that cannot scroll either way only allows the pull-down header.
        if (!canScrollOnTop && !canScrollOnBottom) {
            isDragUp = false;
        }

        // 至少要满足上拉或下拉模式之一，否则为正常滚动容器模式
        if (isPullDown || isDragUp) {
            // While the finger drags, steps are damped: a 17 px move becomes 10 px.
            if (mTouchMode == TOUCH_MODE_SCROLL) {
                // 增加回弹感
                offsetY = (int) (offsetY / 1.7F);

                // 处理上拉和下拉的View的跟随效果
                if (isPullDown && mScrollState != SCROLL_STATE_LOADING_FOOTER) {
                    // 当前处于下拉刷新状态中
                    int pullHeaderExtraHeight = (int) (mHeaderLayout.getMeasuredHeight() * 0.75);
                    // The state changes at the header's release height, by default three quarters
                    // of the header container height. At or past it the state becomes RELEASE;
                    // below it the state becomes PULL.
                    if (mScrollHeader != null) {
                        pullHeaderExtraHeight = mScrollHeader.getReleaseHeight();
                    }

                    // Compared before this step is applied, so the state reflects the offset as it
                    // was when the step arrived.
                    boolean pullLockHeader = Math.abs(headerY) >= pullHeaderExtraHeight;
                    if (pullLockHeader) {
                        // 达到锁定Header的位置
                        if (mScrollState == SCROLL_STATE_PULL || mScrollState == SCROLL_STATE_FINISH) {
                            onStateChanged(SCROLL_STATE_RELEASE);
                        }
                    } else {
                        // 仍然处于下拉刷新的进行中状态时，需要判断是否由预刷新状态返回到下拉中状态
                        if (mScrollState == SCROLL_STATE_REST || mScrollState == SCROLL_STATE_PULL
                                || mScrollState == SCROLL_STATE_RELEASE || mScrollState == SCROLL_STATE_FINISH) {
                            onStateChanged(SCROLL_STATE_PULL);
                        }
                    }
                }

                // A running header load keeps the footer state unchanged, and a running footer
                // load keeps the header state unchanged.
                if (isDragUp && mScrollState != SCROLL_STATE_LOADING_HEADER) {
                    // 当前处于上拉加载状态中
                    int dragFooterExtraHeight = (int) (mHeaderLayout.getMeasuredHeight() * 0.75);
                    if (mScrollFooter != null) {
                        dragFooterExtraHeight = mScrollFooter.getReleaseHeight();
                    }

                    boolean dragLockFooter = Math.abs(footerY) >= dragFooterExtraHeight;
                    if (dragLockFooter) {
                        // 达到锁定Footer的位置
                        if (mScrollState == SCROLL_STATE_PULL || mScrollState == SCROLL_STATE_FINISH) {
                            onStateChanged(SCROLL_STATE_RELEASE);
                        }
                    } else {
                        // 仍然处于上拉刷新的进行中状态时，需要判断是否由预刷新状态返回到下拉中状态
                        if (mScrollState == SCROLL_STATE_REST || mScrollState == SCROLL_STATE_PULL
                                || mScrollState == SCROLL_STATE_RELEASE || mScrollState == SCROLL_STATE_FINISH) {
                            onStateChanged(SCROLL_STATE_PULL);
                        }
                    }
                }
            }

            // A fling reaching an edge is damped the same way and refused once past the maximum
            // pull or drag height.
            if (mTouchMode == TOUCH_MODE_FLING) {
                // 已经滚动到顶端或底端
                if (!canScrollOnTop) {
                    // The ScrollView is at its top, so the fling is pulling the header.
                    offsetY = (int) (offsetY / 1.7F);
                    int pullHeaderHeight = mHeaderLayout.getMeasuredHeight();
                    if (mScrollHeader != null) {
                        pullHeaderHeight = mScrollHeader.getMaxPullHeight();
                    }

                    // 若当前下拉刷新的偏移量大于最大下拉高度，直接返回避免无意义的fling
                    if (Math.abs(headerY) > pullHeaderHeight) {
                        return true;
                    }
                } else if (!canScrollOnBottom) {
                    // At the bottom, the footer is only handled while the header is not pulled.
                    if (headerY >= 0) {
                        offsetY = (int) (offsetY / 1.7F);
                        int dragFooterHeight = mFooterLayout.getMeasuredHeight();
                        if (mScrollFooter != null) {
                            dragFooterHeight = mScrollFooter.getMaxDragHeight();
                        }

                        // 若当前上拉加载的偏移量大于最大上拉高度，直接返回避免无意义的fling
                        if (Math.abs(footerY) > dragFooterHeight) {
                            return true;
                        }
                    }
                }
            } else {
                // Touch moves and spring-backs are limited by the maximum pull height. The check
                // uses the offset before the step, so it may overshoot by one step. Example: max
                // 200, header at -195, step +10 applies and reaches -205, and the next downward
                // step is refused.
                if (offsetY > 0) {
                    int extraHeaderHeight = mHeaderLayout.getMeasuredHeight();

                    if (mScrollHeader != null) {
                        extraHeaderHeight = mScrollHeader.getMaxPullHeight();
                    }

                    if (Math.abs(headerY) > extraHeaderHeight) {
                        return true;
                    }
                } else if (offsetY < 0) {
                    // Upward steps are limited by the maximum drag height, and only while the
                    // header is not pulled.
                    if (headerY >= 0) {
                        int extraFooterHeight = mFooterLayout.getMeasuredHeight();
                        if (mScrollFooter != null) {
                            extraFooterHeight = mScrollFooter.getMaxDragHeight();
                        }

                        if (Math.abs(footerY) > extraFooterHeight) {
                            return true;
                        }
                    }
                }
            }

            // 如果头部内容，尾部内容或者滚动容器有存在任何一个需要改变其偏移值的话，需要同步偏移量到其他容器
            offsetChildrenTopAndBottom(offsetY, flingMode);
            // Header and footer move through scrollBy on their containers, so the view is redrawn
            // after each step.
            invalidate();
        } else {
            // 既不执行上拉动作也不作下拉行为时，需要重置状态，并恢复常规状态值
            if (mScrollState == SCROLL_STATE_PULL) {
                // Leaving the edge during a drag returns a PULL state to REST;
                // offsetChildrenTopAndBottom below then moves nothing, because it finds neither
                // mode.
                onStateChanged(SCROLL_STATE_REST);
            }
            // 常规滚动处理
            offsetChildrenTopAndBottom(offsetY, flingMode);
            invalidate();
        }
        // false tells FlingRunnable.run the step was taken, so the fling may continue.
        return false;
    }

    /**
     * 用于同时处理刷新头部方块滚动
     */
    private void offsetChildrenTopAndBottom(int offsetY, boolean flingMode) {
        // 首先判断是否放有头尾view，根据当前容器是否达到顶端和底端决定是否需要move头部或尾部内容
        final boolean canScrollOnTop = mScrollView.canScrollVertically(-1);
        // Flags are recomputed with the same rules as trackMotionScroll, so a step is applied only
        // when pull or drag mode holds at this moment.
        final boolean canScrollOnBottom = mScrollView.canScrollVertically(1);

        final int headerY = mHeaderLayout.getScrollY();
        final int footerY = mFooterLayout.getScrollY();

        // 下拉刷新和拖拽加载更多标记
        boolean isPullDown = allowRefresh() &&
                ((headerY <= 0 && !canScrollOnTop) || (headerY < 0 && flingMode));
        boolean isDragUp = allowDrag() &&
                ((footerY >= 0 && !canScrollOnBottom) || (footerY > 0 && flingMode));

        if (!canScrollOnTop && !canScrollOnBottom) {
            isDragUp = false;
        }

        // Header and content scroll by the same -offsetY, so they move as one and the ScrollView's
        // own scroll is untouched.
        if (isPullDown) {
            // 回退偏移不超过头部当前已偏移的距离
            if (offsetY <= 0 && Math.abs(offsetY) > Math.abs(headerY)) {
                // A retracting step never crosses zero: with the header at -30 and a step of -50,
                // the step becomes -30 and the header stops at 0.
                offsetY = -Math.abs(headerY);
            }

            mHeaderLayout.scrollBy(0, -offsetY);
            mContentLayout.scrollBy(0, -offsetY);
            onHeaderOffsetChange();
        } else if (isDragUp) {
            // A downward step on a dragged footer is clamped the same way: footer at 20 with a
            // step of 35 becomes 20, ending at 0.
            if (offsetY >= 0 && Math.abs(offsetY) > Math.abs(footerY)) {
                offsetY = Math.abs(footerY);
            }

            // Footer and content move together by the same amount, then the new footer distance is
            // reported.
            mFooterLayout.scrollBy(0, -offsetY);
            mContentLayout.scrollBy(0, -offsetY);
            onFooterOffsetChange();
        }
    }

    /**
     * 初始化或重置速率记录器
     */
    private void initOrResetVelocityTracker() {
        // Called on ACTION_DOWN so each gesture's velocity starts from a fresh record.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * 初始化速率记录器(如果还没有初始化过需要初始化)
     */
    private void initVelocityTrackerIfNotExists() {
        // Move events may arrive without a preceding down, so the tracker is created on demand.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 回收速率记录器
     */
    private void recycleVelocityTracker() {
        // Released on up or cancel and set to null, so the next gesture obtains a new one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Re-measures with the current size as exact specs and lays out again at the current bounds.
     */
    private final Runnable mMeasureRun = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * 销毁回调消息
     */
    public void destory() {
        // Cancels pending re-measure, reset and fling frames so none run after this call.
        removeCallbacks(mMeasureRun);
        removeCallbacks(mResetEdgeRun);
        if (mFlingRunnable != null) {
            removeCallbacks(mFlingRunnable);
        }
    }
}
