/*
 * Shows a scrollable month-by-month calendar and returns either one picked date or a list of
 * picked dates to the caller through setResult. onCreate runs initData, initTitle and init in that
 * order: initData reads intent extras and config to set the booking windows and the starting
 * selection, and init turns those windows into limit calendars before generateMonthDesList builds
 * one MonthDescriptor per month. Every MonthView row calls back onDaySelected, which either
 * finishes at once (single mode) or edits mScalendars and rebuilds the whole month list (multi
 * mode, multsCount > 1). Each method first asks PatchDispatcher for a replacement handler and runs
 * its own body only when none is returned.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.BaseViewAdapter;
import com.zt.base.R;
import com.zt.base.calender.ChineseCalendar;
import com.zt.base.calender.DayDescriptor;
import com.zt.base.calender.MonthDescriptor;
import com.zt.base.calender.MonthView;
import com.zt.base.config.ZTConfig;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class DatePickActivity extends BaseActivity implements MonthView.DayListener {
	private ListView datePickListView;
	private List<MonthDescriptor> monthDesList;
	private MyAdapter adapter;

	/**
	 * Reference day in the GMT+8 zone; init rounds it with DateUtil.roundDate, and every month row
	 * starts from it.
	 */
	private final Calendar TODAY = Calendar.getInstance(
			TimeZone.getTimeZone("GMT+8"), Locale.CHINA);

	/**
	 * Last selectable day once init has run. Because it is cloned here, before init rounds TODAY,
	 * it keeps the creation time of day, so midnight on the limit day still counts as before it.
	 */
	private final Calendar MONTH_SELECTABLE = (Calendar) TODAY.clone();

	private final Calendar MONTH_ROBTICKET = (Calendar) TODAY.clone();

	private final Calendar MONTH_STUDENT = (Calendar) TODAY.clone();

	private final Calendar MONTH_NORMAL = (Calendar) TODAY.clone();

	/**
	 * Currently selected days; in single mode it holds one entry used only for highlighting.
	 * sameDate and onDaySelected compare entries by month and day of month only.
	 */
	private ArrayList<Calendar> mScalendars;

	// 可预定日
	private int date_selectable = 60;

	/**
	 * Window lengths in days, counted from today inclusive; initData overwrites them by type
	 * before init uses them.
	 */
	private int date_normal = 60;
	private int date_student = 60;
	private int date_robticket = 60;

	/**
	 * Maximum number of days that can be picked; any value above 1 switches to multi-select with a
	 * confirm button.
	 */
	private int multsCount = 1;
	/**
	 * How many days outside the current earliest and latest pick a new pick may lie before the
	 * selection restarts.
	 */
	private int dateDistance = 3;
	private String topMessage = "";
	private TextView txtTopMessage;
	private int type;

	private boolean needCheckStudentTicketDate = false;
	private boolean needCheckDateBeforeFromDate;
	/**
	 * Hours shown in the reschedule warning; -1 turns the from-date check off.
	 */
	private int timeLimit;
	private String ticketFromDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before init, because init shifts the limit calendars by the window
		// lengths that initData sets.
		if (PatchDispatcher.getPatch(1319, 1) != null) {
			PatchDispatcher.getPatch(1319, 1).dispatch(1, new Object[]{savedInstanceState}, this);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_date_pick);
			initData();
			initTitle();
			init();
		}
	}

	private void initTitle() {
		if (PatchDispatcher.getPatch(1319, 2) != null) {
			PatchDispatcher.getPatch(1319, 2).dispatch(2, new Object[0], this);
		} else if (multsCount > 1) {
			initTitle("选择日期", "确定").setButtonClickListener(
					new IButtonClickListener() {

						@Override
						public void right(View view) {
							if (PatchDispatcher.getPatch(1320, 1) != null) {
								PatchDispatcher.getPatch(1320, 1).dispatch(1, new Object[]{view}, this);
							} else {
								super.right(view);
								if (needCheckStudentTicketDate) {
									checkDateForStudentTicket();
								} else {
									setDateResult();
								}
							}
						}
					});
		} else {
			initTitle("选择日期");
		}
	}

	private void init() {
		if (PatchDispatcher.getPatch(1319, 3) != null) {
			PatchDispatcher.getPatch(1319, 3).dispatch(3, new Object[0], this);
		} else {
			TODAY.setTime(DateUtil.roundDate(TODAY.getTime()));
			// A window of 60 adds 59 days, so today plus 59 more days gives 60 selectable days.
			MONTH_SELECTABLE.add(Calendar.DAY_OF_MONTH, date_selectable - 1);
			MONTH_ROBTICKET.add(Calendar.DAY_OF_MONTH, date_robticket - 1);
			MONTH_STUDENT.add(Calendar.DAY_OF_MONTH, date_student - 1);
			MONTH_NORMAL.add(Calendar.DAY_OF_MONTH, date_normal - 1);
			datePickListView = (ListView) this.findViewById(R.id.date_pick_listView);
			monthDesList = generateMonthDesList();
			adapter = new MyAdapter(this, monthDesList);
			datePickListView.setAdapter(adapter);

			txtTopMessage = (TextView) findViewById(R.id.txtTopMessage);
			if (StringUtil.strIsEmpty(topMessage)) {
				txtTopMessage.setVisibility(View.GONE);
			} else {
				txtTopMessage.setVisibility(View.VISIBLE);
				txtTopMessage.setText(topMessage);
			}
		}
	}

	private void initData() {
		if (PatchDispatcher.getPatch(1319, 4) != null) {
			PatchDispatcher.getPatch(1319, 4).dispatch(4, new Object[0], this);
		} else {
			String selectedDate = getIntent().getStringExtra("selectedDate");
			dateDistance = getIntent().getIntExtra("dateDistance", 3);
			needCheckStudentTicketDate = getIntent().getBooleanExtra("needCheckStudentTicketDate", false);
			needCheckDateBeforeFromDate = getIntent().getBooleanExtra("needCheckDateBeforeFromDate", false);
			ticketFromDate = getIntent().getStringExtra("ticketFromDate");
			timeLimit = getIntent().getIntExtra("timeLimit", 48);
			// Pre-selected days for multi-select; past entries are dropped below.
			mScalendars = (ArrayList<Calendar>) getIntent().getSerializableExtra("selectedDates");

			if (mScalendars != null) {
				// Iterates a copy so that removing from mScalendars during the loop is allowed.
				ArrayList<Calendar> clone = (ArrayList<Calendar>) mScalendars.clone();
				Date serverTime = DateUtil.roundDate(PubFun.getServerTime());
				for (Calendar calendar : clone) {
					if (calendar.getTime().before(serverTime)) {
						mScalendars.remove(calendar);
					}
				}

				if (mScalendars.isEmpty()) {
					// If every passed day was in the past, the selection falls back to today so
					// the list is never empty.
					mScalendars.add(TODAY);
				}
			}
			multsCount = getIntent().getIntExtra("multsCount", multsCount);
			type = getIntent().getIntExtra("type", 0);
			JSONObject dateTopMessage = ZTConfig.getJSONObject("selectDateTopMessage");
			switch (type) {
			case 0:
				String date_period = BaseBusinessUtil.getTrainPeriod();
				// The train period string is comma-separated: index 0 is the normal window, 1
				// student, 2 the rob-ticket window, and 3 is read for type 3. With "30,60,45" the
				// selectable window becomes max(60, 45) = 60.
				date_normal = Integer.parseInt(date_period.split(",")[0]);
				date_student = Integer.parseInt(date_period.split(",")[1]);
				date_robticket = Integer.parseInt(date_period.split(",")[2]);
				date_selectable = date_student > date_robticket ? date_student : date_robticket;
				if (null != dateTopMessage)
					topMessage = dateTopMessage.optString("train");
				break;
			case 1:
				date_selectable = ZTConfig.getInt("bus_period", 60);
				date_robticket = date_selectable;
				date_student = date_selectable;
				date_normal = date_selectable;
				if (null != dateTopMessage)
					topMessage = dateTopMessage.optString("bus");
				break;
			case 2:
				date_selectable = ZTConfig.getInt("flight_period", 90);
				date_robticket = date_selectable;
				date_student = date_selectable;
				date_normal = date_selectable;
				if (null != dateTopMessage)
					topMessage = dateTopMessage.optString("flight");
				break;
			case 3:
				String date_period2 = BaseBusinessUtil.getTrainPeriod();
				date_selectable = Integer.parseInt(date_period2.split(",")[3]);
				date_robticket = date_selectable;
				date_student = date_selectable;
				date_normal = date_selectable;
				if (null != dateTopMessage)
					topMessage = dateTopMessage.optString("train_ps");
				break;
			}
			// Multi-select replaces any per-type top message with the train_rob text.
			if (multsCount > 1) {
				if (null != dateTopMessage)
					topMessage = dateTopMessage.optString("train_rob");
			}
			// With no usable pre-selected list, the single selectedDate extra (or today) becomes
			// the only selection.
			if (null == mScalendars || mScalendars.isEmpty()) {
				mScalendars = new ArrayList<Calendar>();
				Calendar calendarSelected = getCalender(selectedDate);
				mScalendars.add(calendarSelected);
			}

		}
	}

	/**
	 * Returns a copy of TODAY unless the string parses as yyyy-MM-dd and is strictly after TODAY,
	 * so null, unparsable, past or same-day input all give today.
	 */
	private Calendar getCalender(String dateString) {
		Calendar calendar = null;
		if (PatchDispatcher.getPatch(1319, 5) != null) {
			calendar = (Calendar) PatchDispatcher.getPatch(1319, 5).dispatch(5, new Object[]{dateString}, this);
		} else {
			Date selectedDate = DateUtil.StrToDate(dateString, "yyyy-MM-dd");
			calendar = (Calendar) TODAY.clone();
			if (null != selectedDate && selectedDate.after(TODAY.getTime())) {
				calendar.setTime(selectedDate);
			}
		}

		return calendar;
	}

	// *********************************************************
	// 内部方法
	// *********************************************************

	/**
	 * Generate a list of {@link MonthDescriptor}, each one starts with the 1st
	 * day of the month, and is in increasing chronological order.
	 */
	private List<MonthDescriptor> generateMonthDesList() {
		if (PatchDispatcher.getPatch(1319, 6) != null) {
			return (List<MonthDescriptor>) PatchDispatcher.getPatch(1319, 6).dispatch(6, new Object[0], this);
		}

		ColorStateList solarSelectedStateColorO2W = getResources().getColorStateList(R.drawable.calender_selected_balck_white);
		getResources().getColorStateList(R.drawable.calender_selected_gray_white);
		ColorStateList lunarSelectedStateColorO2W = getResources().getColorStateList(R.drawable.calender_selected_balck_white);
		getResources().getColorStateList(R.drawable.calender_selected_gray_white);

		ColorStateList infoWork = getResources().getColorStateList(R.drawable.calender_work_orange_white);
		ColorStateList infoHoliday = getResources().getColorStateList(R.drawable.calender_holiday_green_white);
		ColorStateList infoRobTicket = getResources().getColorStateList(R.drawable.calender_selected_orange_white);

		List<MonthDescriptor> monthes = new ArrayList<>();
		// Walks day by day from the first of the current month; one calendar is advanced through
		// every month in turn.
		Calendar tempCalendar = (Calendar) TODAY.clone();
		// Counts months by month-of-year plus 12 per year crossed. For example, today in
		// November (10) and the last day in January (0) of the next year gives -10 + 12 = 2.
		// Because the loop runs while Months >= 0, this renders 3 months: Nov, Dec and Jan.
		int Months = MONTH_SELECTABLE.get(Calendar.MONTH) - TODAY.get(Calendar.MONTH);
		Months += (MONTH_SELECTABLE.get(Calendar.YEAR) - TODAY.get(Calendar.YEAR)) * 12;
		tempCalendar.set(Calendar.DATE, 1);
		// The Chinese calendar is kept in step with tempCalendar and supplies each day's holiday
		// or lunar text.
		ChineseCalendar thisCalendar = ChineseCalendar.getNewIntance(tempCalendar);
		// Stays true until the first day that is not before TODAY; after that it is never
		// re-checked, so the 1st of this month through yesterday are unselectable.
		boolean isPast = true;

		// Optional per-day labels keyed by yyyyMMdd; a value of "休" picks infoHoliday and "班"
		// picks infoWork.
		JSONObject day_info = ZTConfig.getJSONObject("day_info");
		Map<String, String> dayInfoMap = null;
		if (day_info != null) {
			dayInfoMap = JsonTools.convertJson2Map(day_info);
		}
		while (Months >= 0) {
			final int actualMaximum = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			MonthDescriptor month = new MonthDescriptor((Calendar) tempCalendar.clone());

			for (int j = 0; j < actualMaximum; j++) {
				boolean selected = sameDate(tempCalendar);

				DayDescriptor day = new DayDescriptor(Integer.toString(j + 1), selected, false);
				String dayInfo = dayInfoMap != null
						? dayInfoMap.get(DateUtil.DateToStr(tempCalendar.getTime(), "yyyyMMdd"))
						: null;
				if ("休".equals(dayInfo))
					day.setDayInfoColorStateList(infoHoliday);
				else if ("班".equals(dayInfo))
					day.setDayInfoColorStateList(infoWork);
				day.setDayInfo(dayInfo);
				day.setDate(tempCalendar.getTime());

				day.setChineseValue(thisCalendar.toHolidayOrLunar());
				day.setSolarColorStateList(solarSelectedStateColorO2W);

				day.setStudent(false);
				if (isPast) {
					isPast = tempCalendar.before(TODAY);
					day.setSelectable(!isPast);

					day.setSolarColorStateList(solarSelectedStateColorO2W);
					day.setLunarColorStateList(lunarSelectedStateColorO2W);
				} else if (tempCalendar.after(MONTH_NORMAL) && tempCalendar.before(MONTH_ROBTICKET)) {
					day.setSelectable(true);
					day.setChineseValue("可抢");
					day.setLunarColorStateList(infoRobTicket);
				} else if (tempCalendar.after(MONTH_ROBTICKET) && tempCalendar.before(MONTH_STUDENT)) {
					day.setSelectable(true);
					day.setChineseValue("学生");
					day.setLunarColorStateList(infoRobTicket);
					day.setStudent(true);
				} else if (tempCalendar.after(MONTH_SELECTABLE)) {
					day.setSelectable(false);
					day.setSolarColorStateList(solarSelectedStateColorO2W);
					day.setLunarColorStateList(lunarSelectedStateColorO2W);
				} else {
					day.setSelectable(true);
					day.setLunarColorStateList(lunarSelectedStateColorO2W);
				}

				month.add(day);
				// Advancing both calendars leaves tempCalendar on the 1st of the next month when
				// the inner loop ends, ready for the next row.
				tempCalendar.add(Calendar.DATE, 1);
				thisCalendar.set(tempCalendar);
			}

			monthes.add(month);
			Months--;
		}
		return monthes;
	}

	/**
	 * Return true if the given calendar has the same month and day as any
	 * selected date.
	 */
	private boolean sameDate(Calendar cal) {
		if (PatchDispatcher.getPatch(1319, 7) != null) {
			return (Boolean) PatchDispatcher.getPatch(1319, 7).dispatch(7, new Object[]{cal}, this);
		}

		// The year is ignored, so a selection also matches the same month and day in another year.
		for (Calendar selectedCal : mScalendars) {
			if (cal.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH)
					&& cal.get(Calendar.DAY_OF_MONTH) == selectedCal.get(Calendar.DAY_OF_MONTH)) {
				return true;
			}
		}
		return false;
	}

	// *********************************************************
	// private内部类
	// *********************************************************

	private class MyAdapter extends BaseViewAdapter<MonthDescriptor> {

		public MyAdapter(BaseActivity mContext, List<MonthDescriptor> mlist) {
			super(mContext, mlist);
		}

		@Override
		protected View renderItem(MonthDescriptor t, View convertView) {
			if (PatchDispatcher.getPatch(1322, 2) != null) {
				return (View) PatchDispatcher.getPatch(1322, 2).dispatch(2, new Object[]{t, convertView}, this);
			}

			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (PatchDispatcher.getPatch(1322, 1) != null) {
				return (View) PatchDispatcher.getPatch(1322, 1).dispatch(1, new Object[]{new Integer(position), convertView, parent}, this);
			}

			// A MonthView is created and given this activity as listener only for a new row;
			// recycled rows keep their listener and are just re-rendered.
			if (convertView == null) {
				convertView = new MonthView(this.mContext, multsCount);
				((MonthView) convertView).setListener(DatePickActivity.this);
			}

			((MonthView) convertView).renderView(this.mlist.get(position));
			return convertView;
		}

	}

	// *********************************************************
	// 实现接口
	// *********************************************************

	@Override
	public void onDaySelected(Date date, boolean student) {
		if (PatchDispatcher.getPatch(1319, 8) != null) {
			PatchDispatcher.getPatch(1319, 8).dispatch(8, new Object[]{date, new Byte(student ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		// Stays -1 unless the tapped day is already selected.
		int index = -1;
		if (multsCount > 1) {
			// Sorting puts the earliest pick first and the latest last, which the window bounds
			// below rely on.
			Collections.sort(mScalendars);
			rCalender.clear();
			Calendar c = DateUtil.DateToCal(date, "yyyy-MM-dd");

			Calendar cLeft = (Calendar) mScalendars.get(0).clone();
			// The window is open at both ends. With dateDistance 3 and only the 10th picked, cLeft
			// is the 6th and cRight the 14th at 00:00:00, so a tap on the 7th through 13th extends
			// the selection, while a tap on the 6th or 14th clears it and starts over.
			cLeft.add(Calendar.DATE, -(dateDistance + 1));
			cLeft.set(Calendar.HOUR_OF_DAY, 0);
			cLeft.set(Calendar.MINUTE, 0);
			cLeft.set(Calendar.SECOND, 0);

			Calendar cRight = (Calendar) mScalendars.get(mScalendars.size() - 1).clone();
			cRight.add(Calendar.DATE, dateDistance + 1);
			cRight.set(Calendar.HOUR_OF_DAY, 0);
			cRight.set(Calendar.MINUTE, 0);
			cRight.set(Calendar.SECOND, 0);

			if (!c.after(cLeft) || !c.before(cRight)) {
				mScalendars.clear();
			}

			for (int i = 0; i < mScalendars.size(); i++) {
				Calendar calendar = mScalendars.get(i);
				if (calendar.get(Calendar.MONTH) == c.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
					index = i;
					break;
				}
			}

			// Adding a new day to a full selection shows a toast and returns before the list is
			// rebuilt.
			if (index == -1 && mScalendars.size() >= multsCount) {
				showToastMessage(String.format("最多只能选择%s天日期", multsCount));
				return;
			}
			if (index > -1) {
				// Tapping a selected day removes it, unless it is the only one left.
				if (mScalendars.size() > 1)// 至少保留一个
					mScalendars.remove(index);
			} else {
				if (mScalendars.size() < multsCount) {
					mScalendars.add(c);
				} else {
					showToastMessage(String.format("最多只能选择%s天日期", multsCount));
					return;
				}
			}
		} else {
			// Single mode finishes at once through setDateResult unless a student-date or
			// reschedule check fails, in which case a warning is shown and the picker stays open.
			if (needCheckStudentTicketDate && !DateUtil.isDateEnableForStudentTicket(DateUtil.DateToCal(date))) {
				BaseBusinessUtil.showWaringDialog(DatePickActivity.this,
						"选择日期不在优惠时间内",
						getString(R.string.tips_disable_date_for_student_ticket_please_reset));
			} else if (needCheckResignDateBeforeFromDate() && DateUtil.getDayDiff(DateUtil.strToCalendar(ticketFromDate), DateUtil.DateToCal(date)) > 0) {
				BaseBusinessUtil.showWaringDialog(this, "温馨提示", String.format(Locale.getDefault(), "距离发车时间不足%d小时，根据铁路局规定，不可改签票面日期之后的车次", timeLimit));
			}else {
				setDateResult(new Intent(), date, student);
			}
		}
		// Rebuilding every month is how selection highlights refresh; it also runs after a warning
		// dialog.
		adapter.setMlist(generateMonthDesList());
		adapter.notifyDataSetChanged();
	}

	private boolean needCheckResignDateBeforeFromDate(){
		if (PatchDispatcher.getPatch(1319, 9) != null) {
			return (Boolean) PatchDispatcher.getPatch(1319, 9).dispatch(9, new Object[0], this);
		}
		// Requires the flag, a non-empty ticketFromDate and a timeLimit other than -1.
		return  needCheckDateBeforeFromDate && !TextUtils.isEmpty(ticketFromDate) && timeLimit != -1;
	}

	private void setDateResult(Intent intent, Date date, boolean student) {
		if (PatchDispatcher.getPatch(1319, 10) != null) {
			PatchDispatcher.getPatch(1319, 10).dispatch(10, new Object[]{intent, date, new Byte(student ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		// Single-pick result: the date under currentDate and the student flag of the tapped day.
		intent.putExtra("currentDate", date);
		intent.putExtra("isStudent", student);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void setDateResult() {
		if (PatchDispatcher.getPatch(1319, 11) != null) {
			PatchDispatcher.getPatch(1319, 11).dispatch(11, new Object[0], this);
			return;
		}

		Intent intent = new Intent();
		// Multi-pick result: the selected calendars under sDates, always with isStudent false.
		intent.putExtra("sDates", mScalendars);
		boolean student = false;
		intent.putExtra("isStudent", student);
		setResult(RESULT_OK, intent);
		finish();
	}

	private List<Calendar> rCalender = new ArrayList<>();

	@Override
	protected String zxGeneratePageId() {
		if (PatchDispatcher.getPatch(1319, 12) != null) {
			return (String) PatchDispatcher.getPatch(1319, 12).dispatch(12, new Object[0], this);
		}
		return "10320669245";
	}

	@Override
	protected String tyGeneratePageId() {
		if (PatchDispatcher.getPatch(1319, 13) != null) {
			return (String) PatchDispatcher.getPatch(1319, 13).dispatch(13, new Object[0], this);
		}
		return "10320669275";
	}

	private void showDisabledDateForStudentTicket() {
		if (PatchDispatcher.getPatch(1319, 14) != null) {
			PatchDispatcher.getPatch(1319, 14).dispatch(14, new Object[0], this);
			return;
		}

		String disableDateForStudentTicket = getString(R.string.tips_disable_date_for_student_ticket);
		// If the user takes the second choice (isAgreeProtocol true), an event on the
		// student_ticket_change_to_adult tag is posted and the dates are returned anyway;
		// otherwise the dialog just closes so the user can pick again.
		BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

            @Override
            public void onSelect(boolean isAgreeProtocol) {
				if (PatchDispatcher.getPatch(1321, 1) != null) {
					PatchDispatcher.getPatch(1321, 1).dispatch(1, new Object[]{new Byte(isAgreeProtocol ? (byte) 1 : (byte) 0)}, this);
					return;
				}

				if (isAgreeProtocol) {
				    EventBus.getDefault().post(Integer.valueOf(0), "student_ticket_change_to_adult");
					setDateResult();
				}
			}
		}, "选择日期不在优惠时间内", disableDateForStudentTicket,
				getString(R.string.modify_buy_ticket_date), getString(R.string.buy_adult_ticket));
	}

	private void checkDateForStudentTicket() {
		if (PatchDispatcher.getPatch(1319, 15) != null) {
			PatchDispatcher.getPatch(1319, 15).dispatch(15, new Object[0], this);
			return;
		}

		boolean show = false;
        // One unsupported date is enough to show the dialog; only when every date passes are the
        // dates returned directly.
        for (Calendar calendar : mScalendars) {
            if (!DateUtil.isDateEnableForStudentTicket(calendar)) {
                showDisabledDateForStudentTicket();
                show = true;
                break;
            }
        }
		if (!show) {
			setDateResult();
		}
	}
}
