/*
 * Implements a ScrollView with a hidden header at its top that the user drags down to start a
 * refresh. Touch events drive a four-value state field (done, pull, release, refreshing). Each
 * change calls changeHeadViewByState, which sets the arrow, progress bar and tip text and sets the
 * header's top padding, using a negative value to hide it. Reaching the refreshing state calls the
 * registered OnRefreshListener, and the caller must then call onRefreshComplete to hide the header
 * again. A manual refresh replays a drag from a worker thread that posts offsets to the handler,
 * which moves the header on the UI thread. Every method first asks PatchDispatcher for a patch
 * under its own ids and, when one is returned, hands the call to it and skips its own body.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Content must be added through addChild, because the only direct child is the internal vertical
 * layout, and the header is that layout's first child.
 */
public class PullToRefreshScrollView extends ScrollView {

	/**
	 * 表示此状态是放开刷新
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	/**
	 * 表示此状态是下拉刷新
	 */
	private static final int PULL_TO_REFRESH = 1;
	/**
	 * 表示此状态是正在刷新
	 */
	private static final int REFRESHING = 2;
	/**
	 * 表示此状态是刷新完成
	 */
	private static final int DONE = 3;

	/**
	 * 用于保证startY的值在一个完整的touch事件中只被记录一次
	 */
	private boolean mIsRecored;

	/**
	 * Flips the arrow 180 degrees about its centre when the drag passes the release threshold, and
	 * mArrowReverseAnim turns it back. Both keep their end rotation because fillAfter is set.
	 */
	private RotateAnimation mArrowAnim;
	private RotateAnimation mArrowReverseAnim;

	private OnRefreshListener mRefreshListener;
	private OnScrollListener onScrollListener;
	/**
	 * 刷新状态标志 默认是不能刷新
	 */
	private boolean mCanRefresh = false;
	/**
	 * 是否是onUIChanged时重新刷新数据
	 */
	private boolean mIsDoRefreshOnUIChanged = false;

	private LayoutInflater mInflater;

	private LinearLayout mHeadRootView;

	/**
	 * Set when the state moves from pull to release, so that a later return to pull plays the
	 * reverse arrow animation once. It is cleared when that animation starts and when the finger
	 * lifts.
	 */
	private boolean mIsBack;

	private TextView mLastUpdatedTextView;
	private TextView mTipsTextView;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;

	/**
	 * 用于表示当前的状态
	 */
	private int mHeadState;

	private static final String DATE_FORMAT_STR = "yyyy年MM月dd日 HH:mm";

	@SuppressWarnings("unused")
	private int mFirstItemIndex;

	/**
	 * Measured natural height of the header. A top padding of minus this value hides the header,
	 * and a drag must reach this value, after dividing by RATIO, to reach the release state.
	 */
	private int mHeadViewHeight;
	@SuppressWarnings("unused")
	private int mHeadViewWidth;
	private String mLabel;
	/**
	 * Finger travel is divided by this before it moves the header, so a 300 px drag moves it 100
	 * px.
	 */
	private static final int RATIO = 3;

	private LinearLayout innerLayout;

	/**
	 * Y of the touch, in view coordinates, where the current pull began while the content was at
	 * its top.
	 */
	private int mStartY;

	private boolean canReturn;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		if (PatchDispatcher.getPatch(2420, 1) != null) {
			PatchDispatcher.getPatch(2420, 1).dispatch(1, new Object[]{onScrollListener}, this);
			return;
		}
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (PatchDispatcher.getPatch(2420, 2) != null) {
			PatchDispatcher.getPatch(2420, 2).dispatch(2, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this);
			return;
		}
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			boolean b = mHeadState == REFRESHING;
			onScrollListener.onScroll(t, b);
		}
	}

	public boolean isCanRefresh() {
		return PatchDispatcher.getPatch(2420, 3) != null
				? ((Boolean) PatchDispatcher.getPatch(2420, 3).dispatch(3, new Object[0], this)).booleanValue()
				: mCanRefresh;
	}

	public void setCanRefresh(boolean canRefresh) {
		if (PatchDispatcher.getPatch(2420, 4) != null) {
			PatchDispatcher.getPatch(2420, 4).dispatch(4, new Object[]{new Byte(canRefresh ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.mCanRefresh = canRefresh;
	}

	public boolean isDoRefreshOnUIChanged() {
		return PatchDispatcher.getPatch(2420, 5) != null
				? ((Boolean) PatchDispatcher.getPatch(2420, 5).dispatch(5, new Object[0], this)).booleanValue()
				: mIsDoRefreshOnUIChanged;
	}

	public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
		if (PatchDispatcher.getPatch(2420, 6) != null) {
			PatchDispatcher.getPatch(2420, 6).dispatch(6, new Object[]{new Byte(doRefreshOnUIChanged ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.mIsDoRefreshOnUIChanged = doRefreshOnUIChanged;
	}

	public String getLabel() {
		return PatchDispatcher.getPatch(2420, 7) != null
				? (String) PatchDispatcher.getPatch(2420, 7).dispatch(7, new Object[0], this)
				: mLabel;
	}

	public void setLabel(String label) {
		if (PatchDispatcher.getPatch(2420, 8) != null) {
			PatchDispatcher.getPatch(2420, 8).dispatch(8, new Object[]{label}, this);
			return;
		}
		this.mLabel = label;
	}

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshScrollView(Context pContext, AttributeSet attrs,
			int defStyle) {
		super(pContext, attrs, defStyle);
		init(pContext);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		if (PatchDispatcher.getPatch(2420, 9) != null) {
			PatchDispatcher.getPatch(2420, 9).dispatch(9, new Object[]{context}, this);
			return;
		}

		setOnLongClickListener(null);
		mInflater = LayoutInflater.from(context);

		// Vertical wrapper that becomes the ScrollView's only direct child. The header goes in
		// first and addChild appends content after it.
		innerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		innerLayout.setLayoutParams(layoutParams);
		innerLayout.setOrientation(LinearLayout.VERTICAL);

		canReturn = false;

		addHeadView();

		// A duration of 0 selects the 250 ms default.
		initPullImageAnimation(0);
	}

	/**
	 * 添加头视图
	 */
	private void addHeadView() {
		if (PatchDispatcher.getPatch(2420, 10) != null) {
			PatchDispatcher.getPatch(2420, 10).dispatch(10, new Object[0], this);
			return;
		}

		mHeadRootView = (LinearLayout) mInflater.inflate(
				R.layout.pull_to_refresh_head, null);

		mArrowImageView = (ImageView) mHeadRootView
				.findViewById(R.id.head_arrowImageView);
		mArrowImageView.setMinimumWidth(70);
		mArrowImageView.setMinimumHeight(50);
		mProgressBar = (ProgressBar) mHeadRootView
				.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadRootView
				.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadRootView
				.findViewById(R.id.head_lastUpdatedTextView);

		// The header has not been laid out yet, so it is measured by hand to learn its height
		// before it is hidden.
		measureView(mHeadRootView);
		mHeadViewHeight = mHeadRootView.getMeasuredHeight();
		mHeadViewWidth = mHeadRootView.getMeasuredWidth();

		// A negative top padding equal to its height pushes the header's content fully above the
		// visible area.
		mHeadRootView.setPadding(0, mHeadViewHeight * -1, 0, 0);
		mHeadRootView.invalidate();

		innerLayout.addView(mHeadRootView);

		addView(innerLayout);

		mHeadState = DONE;

		changeHeadViewByState();
	}

	/**
	 * 初始化动画 用于下拉使用动画显示
	 */
	private void initPullImageAnimation(int pAnimationDuration) {
		if (PatchDispatcher.getPatch(2420, 11) != null) {
			PatchDispatcher.getPatch(2420, 11).dispatch(11, new Object[]{new Integer(pAnimationDuration)}, this);
			return;
		}
		int animationDuration = pAnimationDuration;
		// Zero or negative durations fall back to 250 ms.
		if (animationDuration <= 0) {
			animationDuration = 250;
		}

		LinearInterpolator interpolator = new LinearInterpolator();
		mArrowAnim = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mArrowAnim.setInterpolator(interpolator);
		mArrowAnim.setDuration(animationDuration);
		mArrowAnim.setFillAfter(true);

		mArrowReverseAnim = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mArrowReverseAnim.setInterpolator(interpolator);
		mArrowReverseAnim.setDuration(animationDuration);
		mArrowReverseAnim.setFillAfter(true);
	}

	@SuppressWarnings("deprecation")
	private void measureView(View child) {
		if (PatchDispatcher.getPatch(2420, 12) != null) {
			PatchDispatcher.getPatch(2420, 12).dispatch(12, new Object[]{child}, this);
			return;
		}
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// A view inflated with a null parent has no layout params, so fill width and wrap height
		// are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly. Wrap or match values give an unspecified
		// spec, so the child reports the height its content needs.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 监听窗口焦点变化
	 * */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (PatchDispatcher.getPatch(2420, 13) != null) {
			PatchDispatcher.getPatch(2420, 13).dispatch(13, new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		super.onWindowFocusChanged(hasWindowFocus);
		// The manual refresh runs again every time the window regains focus while this flag is on.
		if (mIsDoRefreshOnUIChanged && hasWindowFocus) {
			pull2RefreshManually();
		}
	}

	/**
	 * 手动刷新，完成一次下拉 通过处理下拉事件，实现手动刷新，模拟用户下拉过程
	 */
	public void pull2RefreshManually() {
		if (PatchDispatcher.getPatch(2420, 14) != null) {
			PatchDispatcher.getPatch(2420, 14).dispatch(14, new Object[0], this);
			return;
		}
		// Worker body that grows the offset step by step, about one eightieth of the header height
		// per step with 5 ms between steps. It sends each value as the what of an empty message so
		// the handler moves the header on the UI thread. For a 160 px header the step is 2, and
		// the offsets run 2, 4, ... 162, which is 81 messages over about 400 ms.
		final Runnable orderDetailBottom = new Runnable() {

			public void run() {
				if (PatchDispatcher.getPatch(2421, 1) != null) {
					PatchDispatcher.getPatch(2421, 1).dispatch(1, new Object[0], this);
					return;
				}
				int length = 0;
				// 步长至少为1，避免头部高度小于80时死循环
				int step = Math.max(1, mHeadViewHeight / 80);
				while (length <= mHeadViewHeight) {
					length += step;
					handler.sendEmptyMessage(length);
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// Waits one second on the handler's thread before starting the worker thread.
		handler.postDelayed(new Runnable() {
			public void run() {
				new Thread(orderDetailBottom).start();
			}
		}, 1000);
	}

	/**
	 * 处理各种下拉状态
	 */
	private void changeHeadViewByState() {
		if (PatchDispatcher.getPatch(2420, 15) != null) {
			PatchDispatcher.getPatch(2420, 15).dispatch(15, new Object[0], this);
			return;
		}
		switch (mHeadState) {
		case RELEASE_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setVisibility(View.VISIBLE);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);

			mArrowImageView.clearAnimation();
			mArrowImageView.startAnimation(mArrowAnim);

			mTipsTextView.setText(R.string.p2refresh_release_refresh);
			break;
		case PULL_TO_REFRESH:
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setVisibility(View.VISIBLE);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.VISIBLE);

			// mIsBack is true here only when the finger has just come back below the threshold
			// from the release state, so the arrow turns back. Entering pull from done shows the
			// arrow without animation.
			if (mIsBack) {
				mIsBack = false;

				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(mArrowReverseAnim);

				mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			} else {
				mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			}
			break;

		case REFRESHING:
			changeHeaderViewRefreshState();
			break;

		case DONE:
			// Hides the header again and resets the arrow image and the tip.
			mHeadRootView.setPadding(0, mHeadViewHeight * -1, 0, 0);

			mProgressBar.setVisibility(View.GONE);
			mArrowImageView.clearAnimation();
			mArrowImageView.setImageResource(R.drawable.pull_arrow);
			mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 处理头部正在刷的状态
	 */
	private void changeHeaderViewRefreshState() {
		if (PatchDispatcher.getPatch(2420, 16) != null) {
			PatchDispatcher.getPatch(2420, 16).dispatch(16, new Object[0], this);
			return;
		}
		// Zero padding shows the whole header at rest while the refresh runs, however far it was
		// dragged.
		mHeadRootView.setPadding(0, 0, 0, 0);

		mProgressBar.setVisibility(View.VISIBLE);
		mArrowImageView.clearAnimation();
		mArrowImageView.setVisibility(View.GONE);
		mTipsTextView.setText(R.string.p2refresh_doing_head_refresh);

		mLastUpdatedTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置下拉刷新事件监听器
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		if (PatchDispatcher.getPatch(2420, 17) != null) {
			PatchDispatcher.getPatch(2420, 17).dispatch(17, new Object[]{refreshListener}, this);
			return;
		}
		// Registering a listener also enables pulling. A null listener is ignored, which leaves
		// both the old listener and the flag unchanged.
		if (refreshListener == null) {
			return;
		}
		mRefreshListener = refreshListener;
		mCanRefresh = true;
	}

	private void onRefresh() {
		if (PatchDispatcher.getPatch(2420, 18) != null) {
			PatchDispatcher.getPatch(2420, 18).dispatch(18, new Object[0], this);
			return;
		}
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	/**
	 * 用户客户端执行完刷新之后 调用返回
	 */
	public void onRefreshComplete() {
		if (PatchDispatcher.getPatch(2420, 19) != null) {
			PatchDispatcher.getPatch(2420, 19).dispatch(19, new Object[0], this);
			return;
		}
		// Stamps the last-updated line with the current time, formatted with the Chinese locale,
		// then returns to done, which hides the header.
		mHeadState = DONE;
		mLastUpdatedTextView.setText(getResources().getString(
				R.string.p2refresh_refresh_lasttime)
				+ (new SimpleDateFormat(DATE_FORMAT_STR, Locale.CHINA))
						.format(new Date()));
		changeHeadViewByState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (PatchDispatcher.getPatch(2420, 20) != null) {
			return (Boolean) PatchDispatcher.getPatch(2420, 20).dispatch(20, new Object[]{event}, this);
		}
		// With refreshing disabled, the view scrolls as a plain ScrollView.
		if (mCanRefresh == false) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A start point is taken only while the content is at its top. A new down event at the
			// top replaces an earlier start point.
			if (getScrollY() == 0 && !mIsRecored) {
				mIsRecored = true;
				mStartY = (int) event.getY();
			} else if (getScrollY() == 0 && mIsRecored) {
				mStartY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger short of the threshold hides the header, and lifting it beyond
			// the threshold starts the refresh and notifies the listener. Lifting it during a
			// refresh changes nothing.
			if (mHeadState != REFRESHING) {
				if (mHeadState == DONE) {
					// 什么都不用做
				}
				if (mHeadState == PULL_TO_REFRESH) {
					mHeadState = DONE;
					changeHeadViewByState();
				}
				if (mHeadState == RELEASE_TO_REFRESH) {
					mHeadState = REFRESHING;
					changeHeadViewByState();
					onRefresh();
				}
			}
			mIsRecored = false;
			mIsBack = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// A drag that began lower down starts pulling from the point where the content first
			// reaches its top.
			if (!mIsRecored && getScrollY() == 0) {
				mIsRecored = true;
				mStartY = tempY;
			}
			// State machine for one move event. Each block may change the state, and the next
			// block sees the new value. With an 80 px header and a 300 px drag in pull, 300 / 3 =
			// 100 >= 80 moves the state to release, and the padding becomes 100 - 80 = 20.
			if (mHeadState != REFRESHING && mIsRecored) {

				canReturn = true;
				if (mHeadState == RELEASE_TO_REFRESH) {
					if (((tempY - mStartY) / RATIO < mHeadViewHeight)
							&& (tempY - mStartY) > 0) {
						mHeadState = PULL_TO_REFRESH;
						changeHeadViewByState();
					} else if (tempY - mStartY <= 0) {
						mHeadState = DONE;
						changeHeadViewByState();

					}
				}
				if (mHeadState == PULL_TO_REFRESH) {
					canReturn = true;
					if ((tempY - mStartY) / RATIO >= mHeadViewHeight) {
						mHeadState = RELEASE_TO_REFRESH;
						mIsBack = true;
						changeHeadViewByState();
					} else if (tempY - mStartY <= 0) {
						mHeadState = DONE;
						changeHeadViewByState();
					}
				}
				if (mHeadState == DONE) {
					if (tempY - mStartY > 0) {
						mHeadState = PULL_TO_REFRESH;
						changeHeadViewByState();
					}
				}
				// Top padding follows the finger at a third of its travel, starting from minus the
				// header height.
				if (mHeadState == PULL_TO_REFRESH) {
					mHeadRootView.setPadding(0, -1 * mHeadViewHeight
							+ (tempY - mStartY) / RATIO, 0, 0);
				}
				if (mHeadState == RELEASE_TO_REFRESH) {
					mHeadRootView.setPadding(0,
							(tempY - mStartY) / RATIO - mHeadViewHeight, 0, 0);
				}
				// canReturn is set above on every handled move, so such moves are consumed and the
				// ScrollView does not scroll along with the pull.
				if (canReturn) {
					canReturn = false;
					return true;
				} else {
					break;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 下拉刷新的监听接口 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 加载更多的监听接口 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * Receives the vertical scroll offset and whether a refresh is running.
	 */
	public interface OnScrollListener {
		void onScroll(int y, boolean refreshing);
	}

	/**
	 * Content goes into the inner layout after the header.
	 */
	public void addChild(View view) {
		if (PatchDispatcher.getPatch(2420, 21) != null) {
			PatchDispatcher.getPatch(2420, 21).dispatch(21, new Object[]{view}, this);
			return;
		}
		innerLayout.addView(view);
	}

	/**
	 * Index 0 is the header's slot, so an index of 0 places the view above the header.
	 */
	public void addChild(View view, int index) {
		if (PatchDispatcher.getPatch(2420, 22) != null) {
			PatchDispatcher.getPatch(2420, 22).dispatch(22, new Object[]{view, new Integer(index)}, this);
			return;
		}
		innerLayout.addView(view, index);
	}

	/**
	 * Created with no looper argument, so it runs on the thread that constructs the view, and
	 * messages from the manual-refresh worker are handled there. Each message's what is the
	 * simulated pull distance in pixels.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PatchDispatcher.getPatch(2422, 1) != null) {
				PatchDispatcher.getPatch(2422, 1).dispatch(1, new Object[]{msg}, this);
				return;
			}
			mHeadRootView.setPadding(0, (-1) * mHeadViewHeight + msg.what, 0, 0);
			// Within 10 px of full height, the manual pull starts the refresh. Later messages of
			// the same run skip this branch while the state stays refreshing, but they still set
			// the padding above.
			if (msg.what >= mHeadViewHeight - 10 && mHeadState != REFRESHING) {
				mIsRecored = false;
				mIsBack = false;
				mHeadState = REFRESHING;
				changeHeadViewByState();
				onRefresh();
			}

		}
	};
}
