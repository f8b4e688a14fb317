/*
 * A ListView with pull-to-refresh at the top and load-more at the bottom. Touch moves stretch a
 * header view, and releasing it past its natural height calls the refresh listener; reaching the
 * last row while idle, or tapping the footer, calls the load-more listener. The list registers
 * itself as its own scroll listener and forwards each scroll callback to any listener set through
 * setOnScrollListener, using those callbacks to track whether the last row is visible. Progress is
 * shared through flags such as mPullRefreshing and mPullLoading, which callers clear with
 * stopRefresh and stopLoadMore when their work ends. Each method apart from the constructors first
 * asks PatchDispatcher for a replacement keyed by a class number and a per-method index; when one
 * exists it runs instead and the method's own body is skipped.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;

/**
 * Implements OnScrollListener so it can watch its own scrolling; the caller's scroll listener is
 * kept in a separate field and fed from here.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Divisor applied to finger movement before it grows the header, so the header stretches
     * slower than the finger: a 90 px drag adds 50 px of header height (90 / 1.8).
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Raw Y of the last touch event seen; -1 marks that no gesture is being tracked, and
     * onTouchEvent reseeds it from the current event when it finds this value.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Caller's scroll listener; it receives every onScroll and onScrollStateChanged forwarded from
     * this list, plus onXScrolling if it implements OnXScrollListener.
     */
    private AbsListView.OnScrollListener mScrollListener;
    private OnRefreshListener mListViewListener;
    private PullListViewHeader mHeaderView;
    private RelativeLayout mHeaderViewContent;
    private TextView mHeaderTimeView;
    /**
     * Header height read once at construction; pulling beyond it arms a refresh, and while
     * refreshing the header settles back to exactly this height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the moment a refresh starts until stopRefresh; while set, drags no longer stretch
     * the header and a second release cannot start another refresh.
     */
    private boolean mPullRefreshing = false;
    private PullListViewFooter mFooterView;
    private boolean mEnablePullLoad = false;
    /**
     * True while a load-more runs, from startLoadMore until stopLoadMore; it blocks automatic
     * load-more triggers in the scroll callbacks.
     */
    private boolean mPullLoading;
    /**
     * Set by the first showLoadMore call, so its adapter check runs only once.
     */
    private boolean mIsFooterReady = false;
    /**
     * Chooses what computeScroll animates: the header height when it equals SCROLLBACK_HEADER,
     * otherwise the footer's bottom margin.
     */
    private int mScrollBack;
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLL_DURATION = 400;
    /**
     * Set by showNoMoreData and cleared by setIsRefresh(true); while set, reaching the bottom no
     * longer triggers load-more.
     */
    private boolean mNoMoreData = false;
    /**
     * Both hold counts minus 2 taken from the latest onScroll, so they compare equal exactly when
     * the last row is on screen.
     */
    private int mLastItemIndex;
    private int mCount;

    /**
     * Vertical container added as a header by this class; the pull header sits at index 0 and an
     * optional extra view from addXHeadView at index 1.
     */
    private LinearLayout headLayout;
    private View headView;

    /**
     * Whether the first child's top, less the list's top padding, met the list's top at the last
     * ACTION_DOWN; pulls stretch the header only when it did.
     */
    private boolean isHeadviewTop = true;

    private boolean hasCheckNetwork = true;

    private OnMyScrollListener onMyScrollListener;

    public void setOnMyScrollListener(OnMyScrollListener onMyScrollListener) {
        if (PatchDispatcher.getPatch(2409, 1) != null) {
            PatchDispatcher.getPatch(2409, 1).dispatch(1, new Object[]{onMyScrollListener}, this);
            return;
        }
        this.onMyScrollListener = onMyScrollListener;
    }

    public PullListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Shared by all three constructors. It registers this list through super.setOnScrollListener
     * so the overridden setter, which only stores the caller's listener, cannot displace it. The
     * header is wrapped in headLayout and added as a non-selectable header with no data; the
     * footer is created here but only attached by setPullLoadEnable.
     */
    private void initWithContext(Context context) {
        if (PatchDispatcher.getPatch(2409, 2) != null) {
            PatchDispatcher.getPatch(2409, 2).dispatch(2, new Object[]{context}, this);
            return;
        }
        mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        mHeaderView = new PullListViewHeader(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderTimeView = (TextView) mHeaderView
                .findViewById(R.id.xlistview_header_time);
        mFooterView = new PullListViewFooter(context);
        mHeaderViewHeight = mHeaderView.getInitHeight();

        headLayout = new LinearLayout(context);
        headLayout.setOrientation(LinearLayout.VERTICAL);
        headLayout.addView(mHeaderView, 0);


        addHeaderView(headLayout, null, false);
        setFastScrollEnabled(false);
    }

    public void setRefreshBackgroundResource(int resId) {
        if (PatchDispatcher.getPatch(2409, 3) != null) {
            PatchDispatcher.getPatch(2409, 3).dispatch(3, new Object[]{new Integer(resId)}, this);
            return;
        }
        headLayout.setBackgroundResource(resId);
    }

    public void setRefreshBackgroundColor(int color) {
        if (PatchDispatcher.getPatch(2409, 4) != null) {
            PatchDispatcher.getPatch(2409, 4).dispatch(4, new Object[]{new Integer(color)}, this);
            return;
        }
        headLayout.setBackgroundColor(color);
    }

    /**
     * Inserts the caller's view below the pull header inside headLayout; with showFirst false it
     * is collapsed to zero height at once, so it takes no space until showHeadView.
     */
    public void addXHeadView(View headView, boolean showFirst) {
        if (PatchDispatcher.getPatch(2409, 5) != null) {
            PatchDispatcher.getPatch(2409, 5).dispatch(5, new Object[]{headView, new Byte(showFirst ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.headView = headView;
        if (headView != null) {
            headLayout.addView(headView, 1);

            if (!showFirst) {
                hideHeadView();
            }

        }
    }

    /**
     * Collapses the extra head view by setting its layout height to 0 rather than changing
     * visibility; the cast relies on the view sitting inside headLayout, a LinearLayout. Does
     * nothing when no view was added.
     */
    public void hideHeadView() {
        if (PatchDispatcher.getPatch(2409, 6) != null) {
            PatchDispatcher.getPatch(2409, 6).dispatch(6, new Object[0], this);
        } else if (headView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
            layoutParams.height = 0;
            headView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Restores the extra head view to wrap its content; does nothing when none was added.
     */
    public void showHeadView() {
        if (PatchDispatcher.getPatch(2409, 7) != null) {
            PatchDispatcher.getPatch(2409, 7).dispatch(7, new Object[0], this);
        } else if (headView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            headView.setLayoutParams(layoutParams);
        }
    }


    /**
     * 开始刷新
     */
    public void startRefresh() {
        if (PatchDispatcher.getPatch(2409, 8) != null) {
            PatchDispatcher.getPatch(2409, 8).dispatch(8, new Object[0], this);
        } else {
            // Passes 0L as the account id, the same value a released pull passes to onRefresh.
            startRefresh(0L);
        }
    }

    /**
     * 开始刷新
     */
    public void startRefresh(long accountId) {
        // Without a network it only shows a toast and leaves every flag untouched. Otherwise it
        // forces refresh on, jumps to the top, opens the header to its full height in state 2, the
        // same state a released pull sets, and then calls onRefresh with the given id.
        if (PatchDispatcher.getPatch(2409, 9) != null) {
            PatchDispatcher.getPatch(2409, 9).dispatch(9, new Object[]{new Long(accountId)}, this);
        } else if (!AppUtil.isNetworkAvailable(getContext())) {
            ToastView.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", getContext());
        } else {
            setPullRefreshEnable(true);
            // Failures from setSelection are caught and printed so the refresh still proceeds.
            try {
                setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set before the listener runs so that a listener calling stopRefresh straight away
            // finds the flag set and collapses the header.
            mPullRefreshing = true;
            mHeaderView.setVisiableHeight(mHeaderViewHeight);
            mHeaderView.setState(2);
            mHeaderViewContent.setVisibility(View.VISIBLE);
            if (mListViewListener != null) {
                mListViewListener.onRefresh(accountId);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchDispatcher.getPatch(2409, 10) != null) {
            PatchDispatcher.getPatch(2409, 10).dispatch(10, new Object[]{adapter}, this);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * 显示或者隐藏头部，设置是否支持刷新
     *
     * @param enable 是否支持刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        if (PatchDispatcher.getPatch(2409, 11) != null) {
            PatchDispatcher.getPatch(2409, 11).dispatch(11, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Toggles only the header's content with INVISIBLE, which keeps its space; the header
        // height itself is not changed here, and while disabled drags no longer stretch it.
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示或者隐藏底部，设置是否支持加载更多
     *
     * @param enable 是否支持加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        if (PatchDispatcher.getPatch(2409, 12) != null) {
            PatchDispatcher.getPatch(2409, 12).dispatch(12, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Attaches the footer on first use; the check counts all footers, so the footer is not
        // added a second time on later calls.
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView, null, false);
        }

        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any leftover loading flag and resets the footer to state 0, so the
            // next scroll to the bottom can trigger a load again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0);
            // both "pull up" and "click" will invoke load more.
            if (mFooterView != null) {
                // Taps on the footer load more with clickLoadMore true, which lets the listener
                // tell taps from automatic triggers at the bottom.
                mFooterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This click handler's own lookup uses a different class number from the
                        // enclosing list's methods.
                        if (PatchDispatcher.getPatch(2410, 1) != null) {
                            PatchDispatcher.getPatch(2410, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        startLoadMore(true);
                    }
                });
            }
        }
    }

    public boolean getPullLoadEnable() {
        if (PatchDispatcher.getPatch(2409, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2409, 13).dispatch(13, new Object[0], this)).booleanValue();
        }
        return mEnablePullLoad;
    }

    public void showNoMoreData() {
        if (PatchDispatcher.getPatch(2409, 14) != null) {
            PatchDispatcher.getPatch(2409, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Records that the source is exhausted even when load-more is off; the footer switches to
        // state 3 only while load-more is enabled.
        mNoMoreData = true;
        if (mEnablePullLoad) {
            mFooterView.show();
            mFooterView.setState(3);
        }
    }

    public void setIsRefresh(boolean isRefresh) {
        if (PatchDispatcher.getPatch(2409, 15) != null) {
            PatchDispatcher.getPatch(2409, 15).dispatch(15, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
        } else if (isRefresh) {
            mNoMoreData = false;
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        }
    }

    /**
     * 获取是否有更多数据
     */
    public boolean getNoMoreData() {
        if (PatchDispatcher.getPatch(2409, 16) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2409, 16).dispatch(16, new Object[0], this)).booleanValue();
        }
        return mNoMoreData;
    }

    /**
     * 显示加载更多
     */
    public void showLoadMore() {
        if (PatchDispatcher.getPatch(2409, 17) != null) {
            PatchDispatcher.getPatch(2409, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Turns on automatic load-more as well as showing the footer; unlike setPullLoadEnable it
        // neither resets the footer state nor attaches the footer to the list.
        mEnablePullLoad = true;
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                mFooterView.hide();
            }
        }
        mFooterView.show();
    }

    /**
     * 隐藏加载更多
     */
    public void hideLoadMore() {
        if (PatchDispatcher.getPatch(2409, 18) != null) {
            PatchDispatcher.getPatch(2409, 18).dispatch(18, new Object[0], this);
            return;
        }
        // Stops the scroll callbacks from triggering load-more and hides the footer.
        mEnablePullLoad = false;
        mFooterView.hide();
    }

    /**
     * 停止刷新，重置头部
     */
    public void stopRefresh() {
        if (PatchDispatcher.getPatch(2409, 19) != null) {
            PatchDispatcher.getPatch(2409, 19).dispatch(19, new Object[0], this);
            return;
        }
        // Does nothing unless a refresh is running; otherwise clears the flag first so
        // resetHeaderHeight targets height 0 and animates the header closed.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多，重置底部
     */
    public void stopLoadMore(boolean isNoMoreData) {
        if (PatchDispatcher.getPatch(2409, 20) != null) {
            PatchDispatcher.getPatch(2409, 20).dispatch(20, new Object[]{new Byte(isNoMoreData ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Order matters: state 0 is set when a load was running, then isNoMoreData overrides it
        // with state 4. This call does not set mNoMoreData, so automatic triggers continue unless
        // showNoMoreData is also called.
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0);
        }
        if (isNoMoreData) {
            mFooterView.setState(4);
        }
    }

    /**
     * 设置刷新时间
     */
    public void setRefreshTime(String time) {
        if (PatchDispatcher.getPatch(2409, 21) != null) {
            PatchDispatcher.getPatch(2409, 21).dispatch(21, new Object[]{time}, this);
        } else {
            // Writes the text into the header's time label as given.
            mHeaderTimeView.setText(time);
        }
    }

    private void invokeOnScrolling() {
        if (PatchDispatcher.getPatch(2409, 22) != null) {
            PatchDispatcher.getPatch(2409, 22).dispatch(22, new Object[0], this);
        } else if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        if (PatchDispatcher.getPatch(2409, 23) != null) {
            PatchDispatcher.getPatch(2409, 23).dispatch(23, new Object[]{new Float(delta)}, this);
            return;
        }
        // delta arrives already divided by OFFSET_RADIO and is truncated to whole pixels here, so
        // a scaled move under 1 px adds nothing. Example: header height 200, visible 190, delta 18
        // gives 208, above 200, so state 1; shrinking back to 200 or less gives state 0. During a
        // refresh the state is left alone.
        mHeaderView.setVisiableHeight((int) delta
                + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1);
            } else {
                mHeaderView.setState(0);
            }
        }
        // Keeps the list pinned to the first row while the header grows, so the growth is not
        // shown as a list scroll.
        setSelection(0); // scroll to top each time
    }

    private void resetHeaderHeight() {
        if (PatchDispatcher.getPatch(2409, 24) != null) {
            PatchDispatcher.getPatch(2409, 24).dispatch(24, new Object[0], this);
            return;
        }
        // Picks the animation target: 0 normally, or mHeaderViewHeight while refreshing and
        // stretched beyond it. Example: visible 300, header 200, refreshing scrolls by -100 to 200
        // over 400 ms; not refreshing scrolls by -300 to 0. A refreshing header at or below its
        // natural height is left as is.
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        // Only starts the Scroller; the height changes frame by frame in computeScroll, which
        // invalidate sets off.
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore(boolean clickLoadMore) {
        if (PatchDispatcher.getPatch(2409, 25) != null) {
            PatchDispatcher.getPatch(2409, 25).dispatch(25, new Object[]{new Byte(clickLoadMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // mPullLoading is set before onLoadMore so the scroll callbacks cannot start a second load
        // while this one runs.
        mFooterView.show();
        mPullLoading = true;
        mFooterView.setState(2);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore(clickLoadMore);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2409, 26) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2409, 26).dispatch(26, new Object[]{ev}, this)).booleanValue();
        }
        // Records the start Y and the isHeadviewTop check on ACTION_DOWN here as well as in
        // onTouchEvent, because a child that consumes the down event keeps it from this list's
        // onTouchEvent. It never intercepts by itself; the result comes from the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                if (getHeaderViewsCount() > 0) {
                    Rect listRect = AppViewUtil.getViewRectInWindow(this);
                    Rect viewRect = AppViewUtil.getViewRectInWindow(getChildAt(0));
                    // getChildAt(0) is the topmost child on screen; its top meeting the list's
                    // padded top means the list is fully scrolled to the start.
                    isHeadviewTop = (viewRect.top - getPaddingTop()) == listRect.top ? true : false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2409, 27) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2409, 27).dispatch(27, new Object[]{ev}, this)).booleanValue();
        }
        // Seeds the position when the down event went elsewhere, so the first move does not
        // measure its delta from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                if (getHeaderViewsCount() > 0) {
                    Rect listRect = AppViewUtil.getViewRectInWindow(this);
                    Rect viewRect = AppViewUtil.getViewRectInWindow(getChildAt(0));
                    isHeadviewTop = (viewRect.top - getPaddingTop()) == listRect.top ? true : false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down the screen; raw screen coordinates
                // keep it unaffected by the list's own movement.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Stretching applies only at the first position when the header is already partly
                // shown or the finger moves down; a negative delta on a visible header shrinks it
                // back. A running refresh or disabled refresh blocks it.
                if (getScrollY() == 0 && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)
                        && !mPullRefreshing && mEnablePullRefresh) {

                    if (isHeadviewTop)
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }

                // A 5 px dead zone ignores small jitter. onScrollDown fires only when position 0
                // is not the first visible one and the last visible position is not the list's
                // last. Exceptions from the listener are caught and printed so touch handling
                // continues.
                if (onMyScrollListener != null) {
                    try {
                        if (deltaY > 5) {
                            onMyScrollListener.onScrollUp();
                        } else if (deltaY < -5) {
                            if (getFirstVisiblePosition() != 0 && getLastVisiblePosition() != getCount() - 1) {
                                onMyScrollListener.onScrollDown();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Treats ACTION_UP, ACTION_CANCEL and any other action besides down and move as
                // the end of a gesture.
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (mEnablePullRefresh
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight && !mPullRefreshing) {
                        mPullRefreshing = true;
                        mHeaderView.setState(2);
                        if (mListViewListener != null) {
                            if (!AppUtil.isNetworkAvailable(getContext())) {
                                stopRefresh();
                                ToastView.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", getContext());
                            } else {
                                mListViewListener.onRefresh(0L);
                            }
                        }
                    }
                    // Runs on every release at the top, whether or not a refresh started, settling
                    // the header to 0 or to its full height.
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchDispatcher.getPatch(2409, 28) != null) {
            PatchDispatcher.getPatch(2409, 28).dispatch(28, new Object[]{view, new Integer(scrollState)}, this);
            return;
        }
        // Forwards first, then loads more when the last row is visible and scrolling has just
        // stopped; unlike onScroll there is no minimum item count here.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (mLastItemIndex == mCount)
        {
            if (!mPullLoading && mEnablePullLoad && !mNoMoreData
                    && scrollState == SCROLL_STATE_IDLE) {
                startLoadMore(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchDispatcher.getPatch(2409, 29) != null) {
            PatchDispatcher.getPatch(2409, 29).dispatch(29, new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this);
            return;
        }
        // send to user's listener
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // Subtracting 2 from both sides does not change the comparison: with first 10, visible 8
        // and total 18, both become 16, meaning the last row is visible. mCount > 5 needs more
        // than 7 rows in total, header and footer included.
        mLastItemIndex = firstVisibleItem + visibleItemCount - 2;
        mCount = totalItemCount - 2;
        if (mLastItemIndex == mCount && mCount > 5) {
            // Shows the footer in state 2 early when it is not shown, without setting
            // mPullLoading; the load itself starts in onScrollStateChanged once scrolling stops.
            if (!mPullLoading && mEnablePullLoad && !mNoMoreData
                    && !mFooterView.isShown()) {
                mFooterView.show();
                mFooterView.setState(2);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (PatchDispatcher.getPatch(2409, 30) != null) {
            PatchDispatcher.getPatch(2409, 30).dispatch(30, new Object[0], this);
            return;
        }
        // While the Scroller still runs, each call applies its current Y and postInvalidate
        // schedules the next frame; the animation ends when computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (PatchDispatcher.getPatch(2409, 31) != null) {
            PatchDispatcher.getPatch(2409, 31).dispatch(31, new Object[]{l}, this);
            return;
        }
        // Only stores the listener; the list stays registered as its own listener from
        // initWithContext and forwards each callback to this one.
        mScrollListener = l;
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        /**
         * Called while the header is dragged and on each frame of its scroll-back animation,
         * through invokeOnScrolling.
         */
        public void onXScrolling(View view);
    }

    /**
     * set refresh & load listener
     */
    public void setOnRefreshListener(OnRefreshListener l) {
        if (PatchDispatcher.getPatch(2409, 32) != null) {
            PatchDispatcher.getPatch(2409, 32).dispatch(32, new Object[]{l}, this);
            return;
        }
        // A single listener receives onRefresh with an account id and onLoadMore with whether a
        // tap caused it; setting another replaces it, and null stops both callbacks.
        mListViewListener = l;
    }

    /**
     * set first refresh icon
     */
    public void setArrowDrawable(int id) {
        if (PatchDispatcher.getPatch(2409, 33) != null) {
            PatchDispatcher.getPatch(2409, 33).dispatch(33, new Object[]{new Integer(id)}, this);
            return;
        }
        // A resource id of 0 is ignored, leaving the current arrow in place.
        if (id != 0) {
            mHeaderView.setArrowDrawable(id);
        }
    }

    /**
     * set first refresh icon
     */
    public void setArrowDrawable(Drawable drawable) {
        if (PatchDispatcher.getPatch(2409, 34) != null) {
            PatchDispatcher.getPatch(2409, 34).dispatch(34, new Object[]{drawable}, this);
            return;
        }
        // A null drawable is ignored, leaving the current arrow in place.
        if (drawable != null) {
            mHeaderView.setArrowDrawable(drawable);
        }
    }

    /**
     * set headerview refresh progress icon
     */
    public void setHeaderProgressDrawable(int id) {
        if (PatchDispatcher.getPatch(2409, 35) != null) {
            PatchDispatcher.getPatch(2409, 35).dispatch(35, new Object[]{new Integer(id)}, this);
            return;
        }
        // A resource id of 0 is ignored, leaving the header's current progress drawable.
        if (id != 0) {
            mHeaderView.setProgressDrawable(id);
        }
    }

    /**
     * set headerview refresh progress icon
     */
    public void setHeaderProgressDrawable(Drawable drawable) {
        if (PatchDispatcher.getPatch(2409, 36) != null) {
            PatchDispatcher.getPatch(2409, 36).dispatch(36, new Object[]{drawable}, this);
            return;
        }
        // A null drawable is ignored, leaving the header's current progress drawable.
        if (drawable != null) {
            mHeaderView.setProgressDrawable(drawable);
        }
    }

    /**
     * set footerview refresh progress icon
     */
    public void setFooterProgressDrawable(int id) {
        if (PatchDispatcher.getPatch(2409, 37) != null) {
            PatchDispatcher.getPatch(2409, 37).dispatch(37, new Object[]{new Integer(id)}, this);
            return;
        }
        // A resource id of 0 is ignored, leaving the footer's current progress drawable.
        if (id != 0) {
            mFooterView.setProgressDrawable(id);
        }
    }

    /**
     * set footerview refresh progress icon
     */
    public void setFooterProgressDrawable(Drawable drawable) {
        if (PatchDispatcher.getPatch(2409, 38) != null) {
            PatchDispatcher.getPatch(2409, 38).dispatch(38, new Object[]{drawable}, this);
            return;
        }
        // A null drawable is ignored, leaving the footer's current progress drawable.
        if (drawable != null) {
            mFooterView.setProgressDrawable(drawable);
        }
    }

    /**
     * footerView state text set NORMAL
     */
    public void setFooter_hint_normal(String text) {
        if (PatchDispatcher.getPatch(2409, 39) != null) {
            PatchDispatcher.getPatch(2409, 39).dispatch(39, new Object[]{text}, this);
        } else {
            // Passes the text to the footer unchanged; the three footer hint setters differ only
            // in which footer method they call.
            mFooterView.setFooter_hint_normal(text);
        }

    }

    /**
     * footerView state text set READY
     */
    public void setFooter_hint_ready(String text) {
        if (PatchDispatcher.getPatch(2409, 40) != null) {
            PatchDispatcher.getPatch(2409, 40).dispatch(40, new Object[]{text}, this);
        } else {
            mFooterView.setFooter_hint_ready(text);
        }

    }

    /**
     * footerView state text set LOADING
     */
    public void setFooter_hint_loading(String text) {
        if (PatchDispatcher.getPatch(2409, 41) != null) {
            PatchDispatcher.getPatch(2409, 41).dispatch(41, new Object[]{text}, this);
        } else {
            mFooterView.setFooter_hint_loading(text);
        }

    }

    /**
     * headview state text set NORMAL
     */
    public void setHeader_hint_normal(String text) {
        if (PatchDispatcher.getPatch(2409, 42) != null) {
            PatchDispatcher.getPatch(2409, 42).dispatch(42, new Object[]{text}, this);
        } else {
            // Passes the text to the header unchanged; the three header hint setters differ only
            // in which header method they call.
            mHeaderView.setHeader_hint_normal(text);
        }

    }

    /**
     * headview state text set READY
     */
    public void setHeader_hint_ready(String text) {
        if (PatchDispatcher.getPatch(2409, 43) != null) {
            PatchDispatcher.getPatch(2409, 43).dispatch(43, new Object[]{text}, this);
        } else {
            mHeaderView.setHeader_hint_ready(text);
        }

    }

    /**
     * headview state text set LOADING
     */
    public void setHeader_hint_loading(String text) {
        if (PatchDispatcher.getPatch(2409, 44) != null) {
            PatchDispatcher.getPatch(2409, 44).dispatch(44, new Object[]{text}, this);
        } else {
            mHeaderView.setHeader_hint_loading(text);
        }

    }

    public boolean hasHeadView() {
        if (PatchDispatcher.getPatch(2409, 45) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2409, 45).dispatch(45, new Object[0], this)).booleanValue();
        } else if (headView == null) {
            return false;
        } else {
            return true;
        }
    }

}
