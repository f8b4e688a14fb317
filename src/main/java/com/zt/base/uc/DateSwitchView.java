/*
 * Shows a date bar with previous-day and next-day buttons on either side of a middle date label,
 * and the middle area also opens a date picker. setData stores the bookable start and end bounds
 * and the departure Calendar, prints that date, and enables each side button only while a step
 * that way stays inside the bounds. A tap on a side button shifts the shared departure Calendar by
 * one day, writes the new date into the next child of a ViewAnimator, animates to it, refreshes
 * the buttons and notifies the side-button listener. Every method first offers its call to
 * PatchDispatcher and skips its own body when a handler is returned.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;

/**
 * Description:机票、火车页面公共的上传一天，下一天的view
 */
public class DateSwitchView extends FrameLayout {

	/**
	 * Values accepted by setShowStyle; any other value leaves colors and icons unchanged.
	 */
	public static int TRAIN_SELECTE_STYLE = 1;
	public static int TRAIN_BOOK_STYLE = 2;
	public static int TRAIN_QUERY_RESULT_STYLE = 3;
	
	private TextView txtDate1 , txtDate2;
	private RelativeLayout btnDatePrevious, btnDateNext;
	private TextView tvMiddle , tvLeft , tvRight;
	private ImageView ivCalendar , ic_calendar_open , ic_calendar_open_for_bus;
	private LinearLayout mainView; 
	
	private ViewAnimator vaDates;
	private OnSideBtnClickListener mOnDateClickListener;
	private OnMidBtnClickListener mOnPopUpDateClickListener;
	
	/**
	 * Loaded once in initVariables; the down pair is used when stepping back a day, the up pair
	 * when stepping forward.
	 */
	private Animation mPushDownInAnimation, mPushDownOutAnimation,
	mPushUpInAnimation, mPushUpOutAnimation;
	
	/**
      * @Fields mStartDate : 火车能预定的起始
      */
	private Calendar mStartDate = null;
	/**
	 * @Fields mEndDate : 能预定的最后一天
	 */
	private Calendar mEndDate = null;
	
	/**
	 * Index of the ViewAnimator child that setDisplayedChild last chose to write into.
	 */
	private int mWhichChild = 0;
	/**
	 * The same Calendar object handed to setData or onCurrentCalendarChanged; showPrevious and
	 * showNext change it in place, so the caller's object moves with it.
	 */
	private Calendar mDepartDate;

	private LinearLayout layCalendar;

	/**
	 * The order matters: initView must find the views before registerListeners attaches
	 * mOnClickListener to them, and that field is already set because field initializers run
	 * before the constructor body.
	 */
	public DateSwitchView(Context context) {
		super(context);
		initVariables();
		initView();
		registerListeners();
	}

	public DateSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVariables();
		initView();
		registerListeners();
	}

	/**
	 * Call after construction and before navigation; the bounds are compared with Calendar.before
	 * and after, which use the full time in milliseconds, so a departure on the start day but at a
	 * later hour still counts as after the start.
	 */
	public void setData(Calendar start, Calendar end  ,Calendar mDepartDate){
	
		// When PatchDispatcher returns a handler for this id, the arguments are forwarded to it
		// and the rest of the method is skipped; the same guard opens each method below.
		if (PatchDispatcher.getPatch(2484, 1) != null) {
            PatchDispatcher.getPatch(2484, 1).dispatch(1, new Object[]{ start,  end ,mDepartDate}, this);
            return;
        }

		mStartDate = start;
		mEndDate = end;
        this.mDepartDate = mDepartDate;
		setCurrentDisplayDate(mDepartDate);
		
		refreshBtnState();
	}
	
	private void initVariables() {
		
		if (PatchDispatcher.getPatch(2484, 2) != null) {
            PatchDispatcher.getPatch(2484, 2).dispatch(2, new Object[0], this);
            return;
        }

		mPushDownInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.common_push_down_in);
		mPushDownOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.common_push_down_out);
		mPushUpInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.common_push_up_in);
		mPushUpOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.common_push_up_out);
	}

    private void initView() {
		
		if (PatchDispatcher.getPatch(2484, 3) != null) {
            PatchDispatcher.getPatch(2484, 3).dispatch(3, new Object[0], this);
            return;
        }

		// Inflating with this as the root attaches the layout to this FrameLayout and returns it,
		// so the lookups search the inflated tree.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.common_date_switch_layout, this);
		mainView = (LinearLayout) view.findViewById(R.id.mainView);
		btnDatePrevious = (RelativeLayout) view.findViewById(R.id.btnDatePrevious);
		btnDateNext = (RelativeLayout) view.findViewById(R.id.btnDateNext);
		vaDates = (ViewAnimator) view.findViewById(R.id.vaDates);
		// tvMiddle starts as the child the ViewAnimator shows first; setDisplayedChild later
		// repoints it at the child it fills.
		tvMiddle = (TextView) vaDates.getCurrentView();
		tvLeft = (TextView) view.findViewById(R.id.tvLeft);
		txtDate1 = (TextView) view.findViewById(R.id.txtDate1);
		txtDate2 = (TextView) view.findViewById(R.id.txtDate2);
		tvRight = (TextView) view.findViewById(R.id.tvRight);
		ivCalendar = (ImageView) view.findViewById(R.id.ivCalendar);
		ic_calendar_open = (ImageView) view.findViewById(R.id.ic_calendar_open);
		ic_calendar_open_for_bus = (ImageView) view.findViewById(R.id.ic_calendar_open_for_bus);
		layCalendar = (LinearLayout) view.findViewById(R.id.layCalendar);
		
		// At this point mDepartDate is still null, since setData has not run yet.
		setCurrentDisplayDate(mDepartDate);
	}
	
	/**
	 * 
	 * @Description: 设置view的显示样式,目前有添加车次的时候是蓝色背景，订单填写的时候是白色背景
	 * @param style 显示样式
	 */
	public void setShowStyle(int style){
	
		if (PatchDispatcher.getPatch(2484, 4) != null) {
            PatchDispatcher.getPatch(2484, 4).dispatch(4, new Object[]{ style}, this);
            return;
        }

		// Style 1 leaves ic_calendar_open as laid out, while styles 2 and 3 replace it; in style 3
		// the side labels take a ColorStateList, so their color can follow the enabled state set
		// by refreshBtnState.
		if(style == TRAIN_SELECTE_STYLE){
			
			mainView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tvLeft.setTextColor(AppViewUtil.getColorById(getContext(), R.drawable.date_switch_view_maincolor_selector));
			tvRight.setTextColor(AppViewUtil.getColorById(getContext(), R.drawable.date_switch_view_maincolor_selector));
			txtDate1.setTextColor(Color.parseColor("#222222"));
			txtDate2.setTextColor(Color.parseColor("#222222"));
			ivCalendar.setImageResource(R.drawable.icon_calendar_switch_img_maincolor);
		}else if(style == TRAIN_BOOK_STYLE){
			
			mainView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tvLeft.setTextColor(AppViewUtil.getColorById(getContext(), R.drawable.date_switch_view_maincolor_selector));
			tvRight.setTextColor(AppViewUtil.getColorById(getContext(), R.drawable.date_switch_view_maincolor_selector));
			txtDate1.setTextColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
			txtDate2.setTextColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
			ivCalendar.setImageResource(R.drawable.icon_calendar_switch_img_maincolor);
			ic_calendar_open.setImageResource(R.drawable.icon_date_switch_arrow_maincolor);
		}else if(style == TRAIN_QUERY_RESULT_STYLE){
			
			mainView.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.ty_night_blue_zx_blue));
			tvLeft.setTextColor(ResourcesCompat.getColorStateList(getContext().getResources(), R.drawable.date_switch_view_white_selector, null));
			tvRight.setTextColor(ResourcesCompat.getColorStateList(getContext().getResources(), R.drawable.date_switch_view_white_selector, null));
			txtDate1.setTextColor(Color.parseColor("#FFFFFF"));
			txtDate2.setTextColor(Color.parseColor("#FFFFFF"));
			ivCalendar.setImageResource(R.drawable.icon_calendar_white);
			ic_calendar_open.setImageResource(R.drawable.icon_calendar_switch_img_white);
		}
		
	}
	
	private void registerListeners() {
		
		if (PatchDispatcher.getPatch(2484, 5) != null) {
            PatchDispatcher.getPatch(2484, 5).dispatch(5, new Object[0], this);
            return;
        }

		btnDatePrevious.setOnClickListener(mOnClickListener);
		btnDateNext.setOnClickListener(mOnClickListener);
		layCalendar.setOnClickListener(mOnClickListener);
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if (PatchDispatcher.getPatch(2485, 1) != null) {
	            PatchDispatcher.getPatch(2485, 1).dispatch(1, new Object[]{ v}, this);
	            return;
	        }

			// When PubFun.isFastDoubleClick reports true, the tap is ignored entirely.
			if (PubFun.isFastDoubleClick()) {
				return;
			}
			int id = v.getId();
			if (id == R.id.btnDatePrevious) {
				showPrevious();

			} else if (id == R.id.btnDateNext) {
				showNext();

			} else if (id == R.id.layCalendar) {
				// The middle area only forwards the tap; the listener can report a chosen date
				// back through onCurrentCalendarChanged.
				if (mOnPopUpDateClickListener != null) {
					mOnPopUpDateClickListener.onPopUpChooseDateClick();
				}
			}
		}
	};

	/**
	 * Displays the previous day.
	 */
	public void showPrevious() {
		
		if (PatchDispatcher.getPatch(2484, 6) != null) {
            PatchDispatcher.getPatch(2484, 6).dispatch(6, new Object[0], this);
            return;
        }

		// Nothing moves unless a side-button listener is set and the date is strictly after
		// mStartDate; with the start at midnight of day 10 and the departure at midnight of day
		// 11, one step back is allowed and the next is refused.
		if (mOnDateClickListener != null && mDepartDate.after(mStartDate)) {
            mDepartDate.add(Calendar.DATE, -1);
            // The label is filled before the animator switches, so the incoming child already
            // shows the new date.
            setDisplayedChild(getFormatDate(mDepartDate));
            
            vaDates.setInAnimation(mPushDownInAnimation);
            vaDates.setOutAnimation(mPushDownOutAnimation);
            vaDates.showPrevious();
            
            refreshBtnState();
            // The listener receives mDepartDate itself, already moved back one day.
            if (mOnDateClickListener != null) mOnDateClickListener.onPreviousDateClickListener(mDepartDate);
        }
	}
	
	/**
	 * 
	 * @Description: 刷新左右按钮的显示符判断逻辑
	 */
	public void refreshBtnState(){
        if (PatchDispatcher.getPatch(2484, 7) != null) {
            PatchDispatcher.getPatch(2484, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Next is enabled only while the date is strictly before mEndDate, previous only while
        // strictly after mStartDate; a null date disables both.
        boolean enabled ;
        if (mDepartDate != null && mDepartDate.before(mEndDate)) {
            enabled = true;
        } else {
            enabled = false;
        }
        btnDateNext.setEnabled(enabled);
        // Children get the same state because setEnabled on a ViewGroup does not pass down to
        // them, so their state-based drawables and colors follow the button.
        int count = btnDateNext.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = btnDateNext.getChildAt(i);
            if (v != null) {
                v.setEnabled(enabled);
            }
        }
        if (mDepartDate != null && mDepartDate.after(mStartDate)) {
            enabled = true;
        } else {
            enabled = false;
        }
        btnDatePrevious.setEnabled(enabled);
        count = btnDatePrevious.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = btnDatePrevious.getChildAt(i);
            if (v != null) {
                v.setEnabled(enabled);
            }
        }
	}

	/**
	 * Displays the next day.
	 */
	public void showNext() {
	
		if (PatchDispatcher.getPatch(2484, 8) != null) {
            PatchDispatcher.getPatch(2484, 8).dispatch(8, new Object[0], this);
            return;
        }

		// Mirrors showPrevious with the end bound and the up animations; here the buttons are
		// refreshed before the label is written.
		if (mOnDateClickListener != null && mDepartDate.before(mEndDate)) {
            
            mDepartDate.add(Calendar.DATE, 1);

            refreshBtnState();
            setDisplayedChild(getFormatDate(mDepartDate));
            vaDates.setInAnimation(mPushUpInAnimation);
            vaDates.setOutAnimation(mPushUpOutAnimation);
            vaDates.showNext();
            if (mOnDateClickListener != null) mOnDateClickListener.onNextDateClickListener(mDepartDate);
        }
	}

	/**
	 * Writes the given date into the child that follows the displayed one in the ViewAnimator.
	 */
	public void setDisplayedChild(String sDate) {
		
		if (PatchDispatcher.getPatch(2484, 9) != null) {
            PatchDispatcher.getPatch(2484, 9).dispatch(9, new Object[]{ sDate}, this);
            return;
        }

		// The target is the child after the displayed one, wrapping past the last; with two
		// children and child 1 shown, 1 + 1 = 2 reaches the count and wraps to 0.
		mWhichChild = vaDates.getDisplayedChild() + 1;
		// Force children to be in our valid range
		if (mWhichChild >= vaDates.getChildCount()) {
			mWhichChild = 0;
		} else if (mWhichChild < 0) {
			mWhichChild = vaDates.getChildCount() - 1;
		}

		tvMiddle = (TextView) vaDates.getChildAt(mWhichChild);
		// An empty or null date string leaves the child's previous text; otherwise it shows the
		// DateUtil.getChangeCalendarEx form, a space, then DateUtil.getWeek.
		if (!StringUtil.emptyOrNull(sDate)) {
			tvMiddle.setText(DateUtil.getChangeCalendarEx(sDate) + " " + DateUtil.getWeek(sDate));
		}
	}

	/**
	 * Sets the listener that receives notifications when the previous or next day button is clicked.
	 */
	public void setOnDateClickListener(OnSideBtnClickListener listener) {
		
		if (PatchDispatcher.getPatch(2484, 10) != null) {
            PatchDispatcher.getPatch(2484, 10).dispatch(10, new Object[]{ listener}, this);
            return;
        }

		mOnDateClickListener = listener;
	}

	/**
	 * 
	 * @Title: setOnPopUpDateClickListener
	 * @Description: 设置中间日期的监听事件
	 * @param listener
	 */
	public void setOnPopUpDateClickListener(OnMidBtnClickListener listener) {
		
		if (PatchDispatcher.getPatch(2484, 11) != null) {
            PatchDispatcher.getPatch(2484, 11).dispatch(11, new Object[]{ listener}, this);
            return;
        }

		mOnPopUpDateClickListener = listener;
	}

	/**
	 * Writes into whichever child tvMiddle currently points at, without any animation.
	 */
	private void setCurrentDisplayDate(Calendar mDepartDate2) {
		
		if (PatchDispatcher.getPatch(2484, 12) != null) {
            PatchDispatcher.getPatch(2484, 12).dispatch(12, new Object[]{ mDepartDate2}, this);
            return;
        }

		String sDate = getFormatDate(mDepartDate2);
		if (!StringUtil.emptyOrNull(sDate)) {
			tvMiddle.setText(DateUtil.getChangeCalendarEx(sDate) + " " + DateUtil.getWeek(sDate));
		}
	}

	private String getFormatDate(Calendar mDepartDate2) {
		
		if (PatchDispatcher.getPatch(2484, 13) != null) {
            return (String) PatchDispatcher.getPatch(2484, 13).dispatch(13, new Object[]{ mDepartDate2}, this);
        }

		// Produces a four-digit year, two-digit month and two-digit day joined by dashes, the
		// string form passed to DateUtil in setDisplayedChild and setCurrentDisplayDate.
		return DateUtil.formatDate(mDepartDate2, "yyyy-MM-dd");
	}

	/**
	 * 
	 * @Title: onCurrentCalendarChanged
	 * @Description: 当前日期变化，刷新view
	 * @param departDate
	 */
	public void onCurrentCalendarChanged(Calendar departDate) {
		if (PatchDispatcher.getPatch(2484, 14) != null) {
            PatchDispatcher.getPatch(2484, 14).dispatch(14, new Object[]{ departDate}, this);
            return;
        }

		// Unlike setData the bounds are kept; the new Calendar replaces the old one and is
		// likewise changed in place by later steps.
		mDepartDate = departDate;
		setCurrentDisplayDate(mDepartDate);

		refreshBtnState();
	}
	
	/**
	 * @Title: getCurrentCalendar
	 * @Description: 返回当前选中的日期
	 * @return mDepartDate 返回类型 Calendar
	 */
	public Calendar getCurrentCalendar(){
		
		if (PatchDispatcher.getPatch(2484, 15) != null) {
            return (Calendar) PatchDispatcher.getPatch(2484, 15).dispatch(15, new Object[0], this);
        }

		// Returns the live object, not a copy, so edits by the caller change the date the buttons
		// step from.
		return mDepartDate;
	}
	
	/**
	 * 
	 * @Title: changeCalendarImgSource
	 * @Description: 更改左右两边的图标
	 * @param leftImg 。小于0的，不作修改
	 * @param rightImg 。大于0的，会修改并且显示
	 */
	public void changeCalendarImgSource(int leftImg , int rightImg){
		
		if (PatchDispatcher.getPatch(2484, 16) != null) {
            PatchDispatcher.getPatch(2484, 16).dispatch(16, new Object[]{ leftImg, rightImg}, this);
            return;
        }

		// Only positive resource ids are applied, so 0 as well as negatives keeps the current
		// icon.
		if(leftImg > 0){
			ivCalendar.setImageResource(leftImg);
		}
		
		if(rightImg > 0){
			ic_calendar_open_for_bus.setImageResource(rightImg);
			// A right icon swaps ic_calendar_open for ic_calendar_open_for_bus, hiding the former.
			ic_calendar_open.setVisibility(View.GONE);
			ic_calendar_open_for_bus.setVisibility(View.VISIBLE);
		}
		
		// Runs on every call whatever the arguments, so each call puts one more leading space
		// before txtDate2's text; the bottom padding becomes 10 dp converted to pixels.
		txtDate2.setText(" " + txtDate2.getText().toString());
		mainView.setPadding(0, 0, 0, PubFun.dip2px(getContext(), 10.0F));
	}

	/**
	 * Both callbacks fire only after the step has been made and receive the shifted departure
	 * Calendar.
	 */
	public interface OnSideBtnClickListener {
		public void onPreviousDateClickListener(Calendar cal);

		public void onNextDateClickListener(Calendar cal);
	}
	
	/**
	 * Fired by a tap on the middle calendar area that passes the double-click check.
	 */
	public interface OnMidBtnClickListener {
		
		public void onPopUpChooseDateClick();
	}
}
