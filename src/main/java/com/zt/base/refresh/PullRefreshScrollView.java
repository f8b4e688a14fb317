/*
 * Wraps a vertical scroll view so that pulling down at the top reveals a header that starts a
 * refresh, and each finger lift starts polling for the bottom to start a load-more, both reported
 * through one listener. initView stacks a header, a content frame and a footer frame in one
 * LinearLayout and hides the header with a negative top margin. Drags change that margin.
 * ACTION_UP decides whether to refresh and starts a Scroller animation, which computeScroll
 * applies frame by frame, while a Handler re-runs scrollStop until the bottom is reached. Callers
 * end each cycle with stopRefresh or stopLoadMore, which clear the flags that block a new cycle.
 * Every method first asks PatchDispatcher for an object for its id; if one is returned, the call
 * goes to its dispatch with boxed arguments and the body below is skipped.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class PullRefreshScrollView extends UIScrollViewNestHorizontalScrollView {

	/**
	 * The only child of this scroll view, so scrollStop reads its measured height through
	 * getChildAt(0) as header plus content plus footer.
	 */
	private LinearLayout mScrollLayout;
	/**
	 * last y
	 */
	private float mLastY = -1;

	/**
	 * header view
	 */
	private PullViewHeader mHeaderView;
	private TextView mHeaderTimeView;
	/**
	 * Holds the caller's view, which addChildView replaces; onInterceptTouchEvent only takes over
	 * drags once this has a nonzero height.
	 */
	private FrameLayout contentLayout;
	/**
	 * After initView this holds minus the measured header height, the top margin that hides the
	 * header; a 100 px header gives -100, and neither drags nor animations go below it.
	 */
	private int mHeaderViewHeight; // header view's height
	/**
	 * footer view
	 */
	private PullViewFooter mFooterView;
	/**
	 * Always in the layout; the footer view itself is added into it lazily by addLoadMore.
	 */
	private FrameLayout footViewLayout;

	private final static int SCROLL_DURATION = 400; // scroll back duration
	/**
	 * Finger movement is divided by this before it moves the header, so a 90 px drag moves it by
	 * 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // pull offset ratio
	/**
	 * mScrollBack is set to this before each header animation so that computeScroll applies
	 * Scroller positions to the header margin.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	// -- header view
	private boolean mEnablePullRefresh = true;
	/**
	 * True from the start of a refresh until stopRefresh; while it is set, drags no longer move
	 * the header and ACTION_UP starts no new refresh.
	 */
	private boolean mPullRefreshing = false; // is refreashing.

	// -- footer view
	private boolean mEnablePullLoad = true;
	/**
	 * Set by startLoadMore and cleared by stopLoadMore or by enabling pull-load; while set,
	 * scrollStop neither loads nor polls.
	 */
	private boolean mPullLoading = false;
	/**
	 * Once set by showNoMoreData, bottom polling stops until setIsRefresh(true) clears it.
	 */
	private boolean mNoMoreData = false;

	private OnRefreshListener onRefreshListener = null;

	/**
	 * Set when a drag moves the header and cleared by computeScroll after the animation ends, so
	 * the final scrollTo(0, 0) runs once per drag.
	 */
	private boolean hasHeaderToTop ;
	private Scroller mScroller; // used for scroll back
	private int mScrollBack;

	/**
	 * Down position in view coordinates for onInterceptTouchEvent; each move is compared with this
	 * start, not with the previous move.
	 */
	private float mLastMotionX;
	private float mLastMotionY;

	public PullRefreshScrollView(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		if (PatchDispatcher.getPatch(2413, 1) != null) {
			PatchDispatcher.getPatch(2413, 1).dispatch(1, new Object[]{context}, this);
			return;
		}
		// 是否显示滚动条
		setVerticalScrollBarEnabled(false); 
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// 高度充满
		LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollLayout = new LinearLayout(context);
		mScrollLayout.setLayoutParams(innerParams);
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);

		mHeaderView = new PullViewHeader(context);
		mHeaderTimeView = (TextView)mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderViewHeight = mHeaderView.getHeaderHeight();
		mHeaderView.setGravity(Gravity.BOTTOM);
		mScrollLayout.addView(mHeaderView, innerParams);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout = new FrameLayout(getContext());
		mScrollLayout.addView(contentLayout, contentParams);
		//FOOTER
		LinearLayout.LayoutParams footViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		footViewLayout = new FrameLayout(getContext());
		mScrollLayout.addView(footViewLayout,footViewParams);


		addView(mScrollLayout);

		// measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height before
		// any layout pass.
		mHeaderView.measure(0, 0);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		// Stored negative: used as the top margin, it pulls the header fully above the content,
		// which is its resting state.
		mHeaderViewHeight = -mHeaderViewHeight;
		mHeaderView.setTopMargin(mHeaderViewHeight);
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		if (PatchDispatcher.getPatch(2413, 2) != null) {
			PatchDispatcher.getPatch(2413, 2).dispatch(2, new Object[0], this);
			return;
		}
		// Does nothing when no refresh is running, so a second call has no effect.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			mScrollBack = SCROLLBACK_HEADER;
			// Animates from the current margin to the hidden one, for example 0 to -100 over 400
			// ms; only the number moves, and computeScroll applies it.
			mScroller.startScroll(0, mHeaderView.getTopMargin(), 0, mHeaderViewHeight - mHeaderView.getTopMargin(), SCROLL_DURATION);
			invalidate();
		}
	}

	private void updateHeaderHeight(float delta) {
		if (PatchDispatcher.getPatch(2413, 3) != null) {
			PatchDispatcher.getPatch(2413, 3).dispatch(3, new Object[]{new Float(delta)}, this);
			return;
		}
		// delta is already divided by OFFSET_RADIO; the int cast drops the fraction, so each move
		// shorter than one pixel leaves the margin unchanged.
		int topMargin = mHeaderView.getTopMargin() + (int) delta;//偏移量
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			hasHeaderToTop = true;
			// State changes at margin 0, where the whole header is visible; with -100 hidden,
			// margin -50 keeps state 0 and margin 50 gives state 1.
			if (topMargin >= 0) {
				mHeaderView.setState(1);//移动超过了一个头部的高度
			} else {
				mHeaderView.setState(0);
			}
			// Clamps at the hidden margin so pushing up cannot move the header further above the
			// content than its own height.
			if (topMargin < mHeaderViewHeight){//下拉的高度不能低于Header
				topMargin = mHeaderViewHeight;
			}
			mHeaderView.setTopMargin(topMargin);
		}
	}

	private void resetHeaderHeight() {
		if (PatchDispatcher.getPatch(2413, 4) != null) {
			PatchDispatcher.getPatch(2413, 4).dispatch(4, new Object[0], this);
			return;
		}
		int topMargin = mHeaderView.getTopMargin();
		// Header pulled past fully shown: a running refresh settles it at margin 0 (60 to 0);
		// otherwise it returns to hidden (60 to -100). The Scroller's end value is start plus
		// delta.
		if(topMargin > 0){
			if (mPullRefreshing) {
				mScrollBack = SCROLLBACK_HEADER;
				mScroller.startScroll(0, topMargin, 0, -topMargin, SCROLL_DURATION);
				// Also resets this view's own scroll offset so that the header at margin 0 is on
				// screen.
				scrollTo(0, 0);
			} else {
				mScrollBack = SCROLLBACK_HEADER;
				mScroller.startScroll(0, topMargin, 0, mHeaderViewHeight - topMargin , SCROLL_DURATION);
			}
		} else if (topMargin > mHeaderViewHeight) {
			mScrollBack = SCROLLBACK_HEADER;
			// A partly shown header returns to hidden: with hidden -100 and margin -40, the delta
			// is -(100 - 40) = -60, ending at -100.
			mScroller.startScroll(0, topMargin, 0, -(Math.abs(mHeaderViewHeight) - Math.abs(topMargin)), SCROLL_DURATION);
		}
		// The redraw makes the framework call computeScroll, which applies the animation.
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (PatchDispatcher.getPatch(2413, 5) != null) {
			return (Boolean) PatchDispatcher.getPatch(2413, 5).dispatch(5, new Object[]{ev}, this);
		}
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			final float xDiff = Math.abs(x - mLastMotionX);
			final float yDiff = Math.abs(y - mLastMotionY);
			// Mostly horizontal moves are not intercepted, so they stay with child views such as
			// horizontal scrollers.
			if (xDiff > yDiff) {
				return false;
			}
			
			if (xDiff < yDiff){
				// Vertical moves of 8 px or less stay with the child, so taps and small jitters
				// reach it.
				if(yDiff <= 8){
					return false;
				}
				else if(getScrollY() == 0 && (y-mLastMotionY) > 0 && contentLayout.getHeight() > 0){
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (PatchDispatcher.getPatch(2413, 6) != null) {
			return (Boolean) PatchDispatcher.getPatch(2413, 6).dispatch(6, new Object[]{ev}, this);
		}
		// -1 means no position yet; ACTION_DOWN may have gone to a child, so the first event that
		// reaches here seeds mLastY.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used because they do not shift when this view scrolls
			// under the finger.
			deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			//下拉
			if (getScrollY() == 0 && !mPullRefreshing && mEnablePullRefresh) {// 证明没有滑动
				updateHeaderHeight(deltaY / OFFSET_RADIO);

			}
			break;
		case MotionEvent.ACTION_UP:
			mLastY = -1; // reset
			if (!mPullRefreshing && mEnablePullRefresh) { // 没处于刷新状态
				// A refresh starts once the margin minus the scroll offset reaches 0, meaning the
				// header is fully shown.
				if (mHeaderView.getTopMargin() - getScrollY() >= 0 ) {// 顶部完全显示出来
					// invoke refresh
					mPullRefreshing = true;
					mHeaderView.setState(2);//显示箭头，显示动画
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh(0);
					}
				}
				if (mEnablePullRefresh) {
					// Runs after mPullRefreshing is set, so a header pulled past zero takes the
					// branch that keeps it shown at margin 0.
					resetHeaderHeight();// 恢复位置
				}
			}

			// Polling starts on every lift, so a fling that reaches the bottom after the finger is
			// up is also caught.
			if (mEnablePullLoad) {
				// 开始轮询是否已滚动到底部
				handler.sendEmptyMessage(0);
			}
			break;
		}
		// Exceptions from the base class's touch handling are swallowed, and the event is then
		// reported as not handled.
		try{
			return super.onTouchEvent(ev);
		}
		catch (Exception e) {
		}
		return false;
	}

	/**
	 * Loads more if the view is scrolled to the bottom, otherwise checks again shortly.
	 */
	private void scrollStop() {
		if (PatchDispatcher.getPatch(2413, 7) != null) {
			PatchDispatcher.getPatch(2413, 7).dispatch(7, new Object[0], this);
			return;
		}
		//下移 footerView出现了
		if (mEnablePullLoad && !mPullLoading && !mNoMoreData) {
			// For 2000 px of content in an 800 px view, loading starts at scrollY 1150 or more, 50
			// px before the end.
			int height = getChildAt(0).getMeasuredHeight();
			if (getScrollY() + getHeight() >= height - 50) {
				startLoadMore();
			}
			else{
				// Not at the bottom yet, so this checks again in 5 ms; the loop ends once loading
				// starts or one of the flags above blocks it.
				handler.sendMessageDelayed(handler.obtainMessage() , 5);
			}
		}
	}

	/**
	 * Created without a Looper, so it runs on the thread that builds the view; each message,
	 * whatever it holds, just calls scrollStop.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (PatchDispatcher.getPatch(2414, 1) != null) {
				PatchDispatcher.getPatch(2414, 1).dispatch(1, new Object[]{msg}, this);
				return;
			}
			super.handleMessage(msg);
			scrollStop();
		}
	};
	/**
	 * 开始加载更多
	 *加载到底部
	 */
	private void startLoadMore() {
		if (PatchDispatcher.getPatch(2413, 8) != null) {
			PatchDispatcher.getPatch(2413, 8).dispatch(8, new Object[0], this);
			return;
		}
		// The footer is created and shown first because setState below needs mFooterView to exist.
		addLoadMore();
		showLoadMore();
		mPullLoading = true;
		mFooterView.setState(2);
		if (onRefreshListener != null) {
			onRefreshListener.onLoadMore(false);
		}
	}
	/**
	 * 上拉加载更多
	 * 增加底部footerView
	 */
	private void addLoadMore(){
		if (PatchDispatcher.getPatch(2413, 9) != null) {
			PatchDispatcher.getPatch(2413, 9).dispatch(9, new Object[0], this);
			return;
		}
		// 加载更多
		if (mFooterView == null) {
			mFooterView = new PullViewFooter(getContext());
			footViewLayout.addView(mFooterView);
		}
	}
	@Override
	public void computeScroll() {
		if (PatchDispatcher.getPatch(2413, 10) != null) {
			PatchDispatcher.getPatch(2413, 10).dispatch(10, new Object[0], this);
			return;
		}
		// computeScrollOffset advances the animation and returns false once it has finished;
		// invalidate keeps frames coming until then.
		if (mScroller.computeScrollOffset()) {//延时平滑执行
				if (mScrollBack == SCROLLBACK_HEADER) {
					mHeaderView.setTopMargin(mScroller.getCurrY());
				}
			//刷新屏幕
			invalidate();
		} else if (hasHeaderToTop && mScrollBack == SCROLLBACK_HEADER) {
			// Runs on the first frame after a drag's animation ends; clearing hasHeaderToTop keeps
			// it from repeating on later frames.
			scrollTo(0, 0);
			hasHeaderToTop = false;
		}
		super.computeScroll();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		if (PatchDispatcher.getPatch(2413, 11) != null) {
			PatchDispatcher.getPatch(2413, 11).dispatch(11, new Object[]{listener}, this);
			return;
		}
		onRefreshListener = listener;
	}
	public void addChildView(View view, int index){
		if (PatchDispatcher.getPatch(2413, 12) != null) {
			PatchDispatcher.getPatch(2413, 12).dispatch(12, new Object[]{view, new Integer(index)}, this);
			return;
		}
		// Replaces any earlier content; after removeAllViews, ViewGroup.addView accepts only 0 or
		// -1 as the index.
		contentLayout.removeAllViews();
		contentLayout.addView(view, index);
	}
	public void addChildView(View view){
		if (PatchDispatcher.getPatch(2413, 13) != null) {
			PatchDispatcher.getPatch(2413, 13).dispatch(13, new Object[]{view}, this);
			return;
		}
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	public void setPullLoadEnable(boolean enable) {
		if (PatchDispatcher.getPatch(2413, 14) != null) {
			PatchDispatcher.getPatch(2413, 14).dispatch(14, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		mEnablePullLoad = enable;
		// The footer is created even when disabling, so later hint and drawable setters have a
		// view to act on.
		addLoadMore();
		if (null != mFooterView) {
			if (!mEnablePullLoad) {
				mFooterView.hide();
				mFooterView.setOnClickListener(null);
			} else {
				// Enabling also clears a pending load so that the next time the bottom is reached,
				// loading can start again.
				mPullLoading = false;
				mFooterView.show();
				mFooterView.setState(3);
				mFooterView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(2415, 1) != null) {
							PatchDispatcher.getPatch(2415, 1).dispatch(1, new Object[]{v}, this);
							return;
						}
					
					}
				});
			}
		}
	}
	public boolean getPullLoadEnable(){
		if (PatchDispatcher.getPatch(2413, 15) != null) {
			return (Boolean) PatchDispatcher.getPatch(2413, 15).dispatch(15, new Object[0], this);
		}
		return mEnablePullLoad;
	}
	public void showNoMoreData(){
		if (PatchDispatcher.getPatch(2413, 16) != null) {
			PatchDispatcher.getPatch(2413, 16).dispatch(16, new Object[0], this);
			return;
		}
		// This flag alone is enough to stop scrollStop from loading or polling further.
		mNoMoreData = true;
		if(mEnablePullLoad){
			// The footer is created here if no load-more has created it yet.
			addLoadMore();
			mFooterView.setState(3);
			mFooterView.show();
		}
	}
	
	public void setIsRefresh(boolean b){
		if (PatchDispatcher.getPatch(2413, 17) != null) {
			PatchDispatcher.getPatch(2413, 17).dispatch(17, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		if(b){
			// Clears the no-more-data flag so bottom polling can load again. The footer is
			// hidden only if it exists.
			mNoMoreData = false;
			if (mFooterView != null) {
				mFooterView.hide();
				mFooterView.setOnClickListener(null);
			}
		}
	}
	public boolean getNoMoreData(){
		if (PatchDispatcher.getPatch(2413, 18) != null) {
			return (Boolean) PatchDispatcher.getPatch(2413, 18).dispatch(18, new Object[0], this);
		}
		return mNoMoreData;
	}
	public void setPullRefreshEnable(boolean enable) {
		if (PatchDispatcher.getPatch(2413, 19) != null) {
			PatchDispatcher.getPatch(2413, 19).dispatch(19, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		mEnablePullRefresh = enable;
	}
	public void hideLoadMore(){
		if (PatchDispatcher.getPatch(2413, 20) != null) {
			PatchDispatcher.getPatch(2413, 20).dispatch(20, new Object[0], this);
			return;
		}
		if(mFooterView !=null){
			mFooterView.hide();
		}
	}
	public void showLoadMore(){
		if (PatchDispatcher.getPatch(2413, 21) != null) {
			PatchDispatcher.getPatch(2413, 21).dispatch(21, new Object[0], this);
			return;
		}
		if(mFooterView !=null){
			mFooterView.show();
		}
	}
	public void stopLoadMore(){
		if (PatchDispatcher.getPatch(2413, 22) != null) {
			PatchDispatcher.getPatch(2413, 22).dispatch(22, new Object[0], this);
			return;
		}
		// Only a running load is stopped; without one, the footer state stays as it is.
		if (mFooterView != null && mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(3);
		}
	}
	public void startRefresh(){
		if (PatchDispatcher.getPatch(2413, 23) != null) {
			PatchDispatcher.getPatch(2413, 23).dispatch(23, new Object[0], this);
			return;
		}
		startRefresh(0);
	}
	public void startRefresh(long delay){
		if (PatchDispatcher.getPatch(2413, 24) != null) {
			PatchDispatcher.getPatch(2413, 24).dispatch(24, new Object[]{new Long(delay)}, this);
			return;
		}

		try{
			// Scrolls to the top first so that the header, set to margin 0 without animation, is
			// visible.
			scrollTo(0, 0);
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Setting the flag stops drags from moving the header until stopRefresh clears it.
		mPullRefreshing = true;
		mHeaderView.setTopMargin(0);
		mHeaderView.setState(2);
		if (onRefreshListener != null) {
			// delay is only passed on to the listener; this method does not wait itself.
			onRefreshListener.onRefresh(delay);
		}
	}
	private float deltaY;
	public void setDateKey(String key){
		if (PatchDispatcher.getPatch(2413, 25) != null) {
			PatchDispatcher.getPatch(2413, 25).dispatch(25, new Object[]{key}, this);
			return;
		}
		dateKey = key;
	}
	private String dateKey;
	
	public void setFooter_hint_normal(String string){
		if (PatchDispatcher.getPatch(2413, 26) != null) {
			PatchDispatcher.getPatch(2413, 26).dispatch(26, new Object[]{string}, this);
			return;
		}
		// Needs the footer to exist, which it does after setPullLoadEnable, showNoMoreData or a
		// load-more; the other footer setters below have the same need.
		mFooterView.setFooter_hint_normal(string);
	}
	
	public void setFooter_hint_ready(String string){
		if (PatchDispatcher.getPatch(2413, 27) != null) {
			PatchDispatcher.getPatch(2413, 27).dispatch(27, new Object[]{string}, this);
			return;
		}
		mFooterView.setFooter_hint_ready(string);
	}
	
	public void setFooter_hint_loading(String string){
		if (PatchDispatcher.getPatch(2413, 28) != null) {
			PatchDispatcher.getPatch(2413, 28).dispatch(28, new Object[]{string}, this);
			return;
		}
		mFooterView.setFooter_hint_loading(string);
	}
	
	public void setHeader_hint_normal(String string){
		if (PatchDispatcher.getPatch(2413, 29) != null) {
			PatchDispatcher.getPatch(2413, 29).dispatch(29, new Object[]{string}, this);
			return;
		}
		mHeaderView.setHeader_hint_normal(string);
	}
	
	public void setHeader_hint_ready(String string){
		if (PatchDispatcher.getPatch(2413, 30) != null) {
			PatchDispatcher.getPatch(2413, 30).dispatch(30, new Object[]{string}, this);
			return;
		}
		mHeaderView.setHeader_hint_ready(string);
	}
	
	public void setHeader_hint_loading(String string){
		if (PatchDispatcher.getPatch(2413, 31) != null) {
			PatchDispatcher.getPatch(2413, 31).dispatch(31, new Object[]{string}, this);
			return;
		}
		mHeaderView.setHeader_hint_loading(string);
	}

	/**
	 * 箭头变换
	 *
	 * @param resId
	 */
	public void setArrowDrawable(int resId) {
		if (PatchDispatcher.getPatch(2413, 32) != null) {
			PatchDispatcher.getPatch(2413, 32).dispatch(32, new Object[]{new Integer(resId)}, this);
			return;
		}
		// A resource id of 0 is ignored, and the Drawable overloads below likewise ignore null.
		if (resId != 0) {
			mHeaderView.setArrowDrawable(resId);
		}
	}

	public void setArrowDrawable(Drawable drawable) {
		if (PatchDispatcher.getPatch(2413, 33) != null) {
			PatchDispatcher.getPatch(2413, 33).dispatch(33, new Object[]{drawable}, this);
			return;
		}
		if (drawable != null) {
			mHeaderView.setArrowDrawable(drawable);
		}
	}

	public void setHeaderProgressDrawable(int resId) {
		if (PatchDispatcher.getPatch(2413, 34) != null) {
			PatchDispatcher.getPatch(2413, 34).dispatch(34, new Object[]{new Integer(resId)}, this);
			return;
		}
		if (resId != 0) {
			mHeaderView.setProgressDrawable(resId);
		}
	}

	public void setHeaderProgressDrawable(Drawable drawable) {
		if (PatchDispatcher.getPatch(2413, 35) != null) {
			PatchDispatcher.getPatch(2413, 35).dispatch(35, new Object[]{drawable}, this);
			return;
		}
		if (drawable != null) {
			mHeaderView.setProgressDrawable(drawable);
		}
	}

	public void setFooterProgressDrawable(int resId) {
		if (PatchDispatcher.getPatch(2413, 36) != null) {
			PatchDispatcher.getPatch(2413, 36).dispatch(36, new Object[]{new Integer(resId)}, this);
			return;
		}
		if (resId != 0) {
			mFooterView.setProgressDrawable(resId);
		}
	}

	public void setFooterProgressDrawable(Drawable drawable) {
		if (PatchDispatcher.getPatch(2413, 37) != null) {
			PatchDispatcher.getPatch(2413, 37).dispatch(37, new Object[]{drawable}, this);
			return;
		}
		if (drawable != null) {
			mFooterView.setProgressDrawable(drawable);
		}
	}
}
