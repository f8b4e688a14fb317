/*
 * A LinearLayout that inflates caleander_month_view and fills it from a MonthDescriptor. The
 * layout has a title row at child 0 and six week rows of seven day cells, and each cell holds
 * three TextViews for the upper, main and lower text. renderView shows only as many rows as the
 * month has weeks, blanks the cells before day 1 and past the last descriptor, and maps every
 * other cell to a list index. A click on a filled cell sends the descriptor's date and student
 * flag to mListener, which is read at click time.
 */
package com.zt.base.calender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 月视图：一个月的日历展示
 */
public class MonthView extends LinearLayout implements View.OnClickListener{
	protected SimpleDateFormat MM = new SimpleDateFormat("yyyy\u5e74MM\u6708",
			Locale.CHINA);
	protected DayListener mListener;
	private int multsCount = 1;

	public MonthView(Context context, int multsTodayCount) {
		super(context);

		multsCount = multsTodayCount;

		// 添加布局
		LayoutInflater.from(getContext()).inflate(R.layout.caleander_month_view,
				this);
	}

	public MonthView(Context context) {
		super(context);

		// 添加布局
		LayoutInflater.from(getContext()).inflate(R.layout.caleander_month_view,
				this);
	}

	/**
	 * 渲染整个月的描述数据
	 */
	public void renderView(MonthDescriptor monthDes){
		if (PatchDispatcher.getPatch(1475, 1) != null) {
			PatchDispatcher.getPatch(1475, 1).dispatch(1, new Object[]{monthDes}, this);
			return;
		}
		// getCal returns a copy, so moving it to day 1 here leaves the descriptor's calendar
		// unchanged.
		Calendar cal = monthDes.getCal();
		cal.set(Calendar.DATE, 1);
		final LinearLayout weeksContainer = (LinearLayout) getChildAt(0);

		// 为月标题设置值
		LinearLayout monthTitleLayout = (LinearLayout) weeksContainer
				.getChildAt(0);
		((TextView) monthTitleLayout.getChildAt(1)).setText(MM.format(cal
				.getTime()));

		/**
		 * 部分月份的1号不是星期日，前面会空下，此处记录空的偏差。
		 */
		int weakOffDays;
		// 刷新列表
		final int realWeekCount = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
		// DAY_OF_WEEK counts Sunday as 1, so a month starting on Sunday gets no blank cells, and
		// one starting on Wednesday (4) gets three at the start of the first row.
		weakOffDays = cal.get(Calendar.DAY_OF_WEEK) - 1;

		final List<DayDescriptor> dayDescliptors = monthDes.getmDayDesList();
		final int dayDesSize = monthDes.size();

		for (int i = 0; i < 6; i++) {
			// Row i is layout child i + 1 because child 0 is the title row.
			ViewGroup weeks = (ViewGroup) weeksContainer.getChildAt(i + 1);

			// 在实际该展示的行数内
			if (i < realWeekCount) {
				weeks.setVisibility(View.VISIBLE);

				for (int k = 0; k < 7; k++) {
					ViewGroup day = (ViewGroup) weeks.getChildAt(k);
					TextView day_info = (TextView)day.getChildAt(0);
					TextView day_month = (TextView) day.getChildAt(1);
					TextView day_lunar = (TextView)day.getChildAt(2);

					// 如果是第一行，且在1号之前的偏差内，那么就将前面的几个空掉。
					if (i == 0 && k < weakOffDays) {
						day.setVisibility(View.INVISIBLE);
						day.setEnabled(false);
					} else {
						// 当前格子对应的日期在列表中的下标
						final int ch = i * 7 + k - weakOffDays;

						// With three blank cells, row 1 column 2 gives ch = 7 + 2 - 3 = 6, the
						// seventh descriptor; cells past the end of the list are hidden and
						// disabled instead.
						if (ch < dayDesSize) {
							final DayDescriptor dayDes = dayDescliptors.get(ch);
							day.setSelected(dayDes.isSelected());
							day.setEnabled(dayDes.isSelectable());
							day.setTag(dayDes);
							day.setVisibility(View.VISIBLE);
							// Each render installs a new listener that holds this cell's
							// descriptor; mListener is looked up only when the click happens.
							day.setOnClickListener( new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (PatchDispatcher.getPatch(1476, 1) != null) {
										PatchDispatcher.getPatch(1476, 1).dispatch(1, new Object[]{v}, this);
										return;
									}
									if (mListener != null) {
										mListener.onDaySelected(dayDes.getDate() , dayDes.isStudent());
									}
								}
							});
							// When DateUtil reports the date as today and its isUTC8TimeZone flag
							// is set, the cell shows a fixed label in calender_today_color and
							// empties the other two texts, ignoring the descriptor's own texts and
							// colors.
							if (DateUtil.isToday(DateUtil.DateToStr(
									dayDes.getDate(), "yyyyMMdd"))&& DateUtil.isUTC8TimeZone) {
								day_info.setText("");
								day_month.setText("\u4eca\u5929");
								day_lunar.setText("");
								day_month.setTextColor(getResources().getColorStateList(R.drawable.calender_today_color));
							} else {
								day_info.setText(dayDes.getDayInfo());
								day_month.setText(dayDes.getValue());
								day_lunar.setText(dayDes.getChineseValue());
								// With no upper color list, the TextView keeps whatever color it
								// already had, possibly from an earlier render of this reused
								// cell.
								if (dayDes.getDayInfoColorStateList() != null) {
									day_info.setTextColor(dayDes.getDayInfoColorStateList());
								}
								day_month.setTextColor(dayDes.getSolarColorStateList());
								day_lunar.setTextColor(dayDes.getLunarColorStateList());
							}
						} else {
							day.setVisibility(View.INVISIBLE);
							day.setEnabled(false);
						}
					}
				}
			} else {
				// GONE rather than INVISIBLE, so unused rows take no height.
				weeks.setVisibility(View.GONE);
			}
		}
	}

	public interface DayListener {
		void onDaySelected(Date date , boolean isStudent);
	}
		
	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(1475, 2) != null) {
			PatchDispatcher.getPatch(1475, 2).dispatch(2, new Object[]{v}, this);
			return;
		}
		if (mListener != null) {
			// Expects the view's tag to be a DayDescriptor, which renderView sets on each filled
			// cell.
			DayDescriptor dayDes = (DayDescriptor) v.getTag();
			mListener.onDaySelected(dayDes.getDate(),dayDes.isStudent());
		}
	}

	public DayListener getListener() {
		if (PatchDispatcher.getPatch(1475, 3) != null) {
			return (DayListener) PatchDispatcher.getPatch(1475, 3).dispatch(3, new Object[0], this);
		}
		return mListener;
	}

	public void setListener(DayListener listener) {
		if (PatchDispatcher.getPatch(1475, 4) != null) {
			PatchDispatcher.getPatch(1475, 4).dispatch(4, new Object[]{listener}, this);
			return;
		}
		this.mListener = listener;
	}
}
