/*
 * Shows a dialog with three wheel pickers for day, hour and minute, and passes the chosen moment
 * to a listener when the confirm view is clicked. onCreate inflates the layout, finds the views
 * and then fills the pickers. The day wheel runs from startCalendar through the server's current
 * date, and calcendarsByLabel maps each label back to its own Calendar copy. The hour and minute
 * wheels open on endCalendar's hour and minute, and the day wheel opens on the label whose month
 * and day match endCalendar. On confirm, the hour and minute labels are parsed back to numbers and
 * set on the looked-up Calendar before it is passed on. Each method first asks PatchDispatcher for
 * a patch and, when one is returned, hands the call to it and skips its own body.
 */
package com.weltarex.bus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.zt.base.uc.NumberPicker;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateWeekPickerDialog extends Dialog implements
		android.view.View.OnClickListener {

	private OnDateSelectedListener dateSelectedListener;

	private NumberPicker dayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	private Calendar startCalendar;

	private Calendar endCalendar;

	/**
	 * 存储最终选中的时间，用于读取
	 */
	private HashMap<String, Calendar> calendarsByLabel = new HashMap<String, Calendar>();
	/**
	 * 显示时、分
	 */
	private String[] hourItems;
	private String[] minuteItems;
	private String[] dayItems;
	private TextView confirmButton;
	private int selectedHour;
	private int selectedMinute;
	/**
	 * -1 means no day label matched endCalendar's month and day, and setupPickers then selects the
	 * last label instead.
	 */
	private int todayIndex = -1;
	private TextView cancelButton;
	private DateWeekPickerDialog self;

	/**
	 * Static, so every dialog built with the four-argument constructor uses the same theme.
	 */
	private static int dialogTheme = R.style.numberPickerTheme2;

	public static interface OnDateSelectedListener {
		public void onDateSelected(Calendar calendar);
	}

	/**
	 * Leaves startCalendar, endCalendar and the listener unset, yet the picker setup in onCreate
	 * reads both calendars.
	 */
	public DateWeekPickerDialog(Context context) {
		super(context);
	}

	public DateWeekPickerDialog(Context context, Calendar startCalendar,
								Calendar endCalendar,
								OnDateSelectedListener dateSelectedListener) {
		super(context, dialogTheme);
		this.self = this;
		this.startCalendar = startCalendar;
		this.endCalendar = endCalendar;
		this.dateSelectedListener = dateSelectedListener;
		self.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1007, 1) != null) {
			PatchDispatcher.getPatch(1007, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_date_week_picker_dialog);

		// initViews must run before setupPickers, because setupPickers sets values on the picker
		// views that initViews looks up.
		initViews();
		setupPickers();

	}

	private void initViews() {
		if (PatchDispatcher.getPatch(1007, 2) != null) {
			PatchDispatcher.getPatch(1007, 2).dispatch(2, new Object[0], this);
			return;
		}
		this.confirmButton = (TextView) this.findViewById(R.id.bus_txt_set);
		this.cancelButton = (TextView) this.findViewById(R.id.bus_txt_cancel);
		this.dayPicker = (NumberPicker) this.findViewById(R.id.wvv_day);
		this.hourPicker = (NumberPicker) this.findViewById(R.id.wvv_hour);
		this.minutePicker = (NumberPicker) this.findViewById(R.id.wvv_min);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private String formatDate(Date date) {
		// Gives month and day only, with no year; for example, 5 March becomes "03月05日".
		return PatchDispatcher.getPatch(1007, 3) != null ? (String) PatchDispatcher.getPatch(1007, 3).dispatch(3, new Object[]{date}, this) : DateUtil.DateToStr(date, "MM月dd日");
	}

	/**
	 * 根据当前时间创建日期滚轮选项的内容
	 */
	private void buildDayItems() {
		if (PatchDispatcher.getPatch(1007, 4) != null) {
			PatchDispatcher.getPatch(1007, 4).dispatch(4, new Object[0], this);
			return;
		}
		// Cleared so every build starts from an empty map.
		calendarsByLabel.clear();
		// Cloned so that stepping forward day by day does not move the caller's startCalendar.
		Calendar calendar = (Calendar) startCalendar.clone();

		Calendar currentCal = DateUtil.DateToCal(PubFun.getServerTime());
		// One more than the count DateUtil.getDates returns, so both ends are included; for
		// example, a result of 2 gives three labels.
		int days = DateUtil.getDates(calendar, currentCal) + 1;

		dayItems = new String[days];
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < days; i++) {
			// The label is the formatted date, a space, and then DateUtil's weekday text; because
			// labels are map keys, a later day with the same label would replace the earlier
			// entry.
			sb.append(formatDate(calendar.getTime())).append(" ")
					.append(DateUtil.getShowWeekByCalendar2(calendar));
			dayItems[i] = sb.toString();
			// A clone is stored because calendar keeps advancing at the bottom of the loop.
			calendarsByLabel.put(dayItems[i], (Calendar) calendar.clone());
			sb.delete(0, sb.length());

			// Matches on month and day only; if several days match, the last one wins.
			if (calendar.get(Calendar.MONTH) == endCalendar
					.get(Calendar.MONTH)
					&& calendar.get(Calendar.DATE) == endCalendar
					.get(Calendar.DATE)) {
				todayIndex = i;
			}

			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	private void buildHourItems() {
		if (PatchDispatcher.getPatch(1007, 5) != null) {
			PatchDispatcher.getPatch(1007, 5).dispatch(5, new Object[0], this);
			return;
		}
		// The index equals the hour, so picker value 9 shows "09时" and is parsed back to 9 on
		// confirm.
		hourItems = new String[24];
		for (int i = 0; i < hourItems.length; i++) {

			if (i < 10) {
				hourItems[i] = "0" + i + "时";
			} else {
				hourItems[i] = i + "时";
			}
		}
	}

	private void buildMinuteItems() {
		if (PatchDispatcher.getPatch(1007, 6) != null) {
			PatchDispatcher.getPatch(1007, 6).dispatch(6, new Object[0], this);
			return;
		}
		minuteItems = new String[60];
		for (int i = 0; i < minuteItems.length; i++) {

			if (i < 10) {
				minuteItems[i] = "0" + i + "分";
			} else {
				minuteItems[i] = i + "分";
			}
		}
	}

	private void setupPickers() {
		if (PatchDispatcher.getPatch(1007, 7) != null) {
			PatchDispatcher.getPatch(1007, 7).dispatch(7, new Object[0], this);
			return;
		}
		this.buildDayItems();
		this.buildHourItems();
		this.buildMinuteItems();

		// Picker values are indexes into dayItems, so the range runs from 0 to length-1.
		dayPicker.setDisplayedValues(dayItems);
		dayPicker.setMinValue(0);
		dayPicker.setMaxValue(dayItems.length - 1);
		dayPicker.setFocusable(false);
		if (todayIndex == -1) {
			dayPicker.setValue(dayItems.length - 1);
		} else {
			dayPicker.setValue(todayIndex);
		}
		// Both the picker and its first child view are made unfocusable, and the hour and minute
		// wheels repeat this.
		View edtTextDay = dayPicker.getChildAt(0);
		edtTextDay.setFocusable(false);


		hourPicker.setDisplayedValues(hourItems);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(hourItems.length - 1);
		hourPicker.setFocusable(false);
		// The hour index equals HOUR_OF_DAY, so endCalendar's hour selects its own label directly;
		// the minute wheel does the same with MINUTE.
		selectedHour = endCalendar.get(Calendar.HOUR_OF_DAY);
		hourPicker.setValue(selectedHour);
		View edtTextHour = hourPicker.getChildAt(0);
		edtTextHour.setFocusable(false);


		minutePicker.setDisplayedValues(minuteItems);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(minuteItems.length - 1);
		minutePicker.setFocusable(false);
		selectedMinute = endCalendar.get(Calendar.MINUTE);
		minutePicker.setValue(selectedMinute);
		View edtTextMinute = minutePicker.getChildAt(0);
		edtTextMinute.setFocusable(false);


		// The shared listener does nothing unless PatchDispatcher returns a patch.
		dayPicker.setOnValueChangedListener(valueChangeListener);
		hourPicker.setOnValueChangedListener(valueChangeListener);
		minutePicker.setOnValueChangedListener(valueChangeListener);
	}

	NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 选值变化时无需处理，仅保留热修复入口
			if (PatchDispatcher.getPatch(1008, 1) != null) {
				PatchDispatcher.getPatch(1008, 1).dispatch(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
			}
		}
	};

	private int parseInt(String intString) {
		if (PatchDispatcher.getPatch(1007, 8) != null) {
			return (Integer) PatchDispatcher.getPatch(1007, 8).dispatch(8, new Object[]{intString}, this);
		}
		// Returns 0 when the text is not a whole number.
		int value = 0;
		try {
			value = Integer.parseInt(intString);
		} catch (NumberFormatException e) {
		}
		return value;
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(1007, 9) != null) {
			PatchDispatcher.getPatch(1007, 9).dispatch(9, new Object[]{view}, this);
			return;
		}
		if (view.getId() == R.id.bus_txt_set) {
			// The picker value indexes dayItems, and that label is then used to look up the stored
			// Calendar.
			String label = dayItems[dayPicker.getValue()];
			// This is the object held in the map, so the hour and minute set below stay on it, and
			// a second confirm on the same day changes that same Calendar.
			Calendar selectedCal = calendarsByLabel.get(label);
			String strHour = hourItems[hourPicker.getValue()];

			// Stripping the suffix turns "07时" into "07", which parses to 7.
			strHour = strHour.replace("时", "");
			int hourOfDay = parseInt("" + strHour);
			selectedCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			String strMinute = minuteItems[minutePicker.getValue()];
			strMinute = strMinute.replace("分", "");
			int minute = parseInt("" + strMinute);
			selectedCal.set(Calendar.MINUTE, minute);

			dateSelectedListener.onDateSelected(selectedCal);
			dismiss();
		} else {
			// Clicks on any other view are ignored.
			if (view.getId() == R.id.bus_txt_cancel) {
				dismiss();
			}
		}
	}

}
