/*
 * Shows a sliding dialog with five wheels for year, month, day, hour and minute and hands the
 * picked values, as item strings, to a listener on OK. The date wheels follow the same rules as in
 * PickerDateDialog: setIsFuture or setFromDate decide whether the lists run up to today or from
 * today, and the month and day lists shrink only in the current year and month. Hours and minutes
 * are fixed two-digit lists that do not depend on the date. Setters must run before view creation,
 * because onViewCreated builds the lists from the default fields and places the wheels on them.
 * onChanged then keeps those fields equal to the selection that OK reports.
 */
package com.app.ztship.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.ztship.R;
import com.app.ztship.util.AnimationHelper2;
import com.app.ztship.util.DialogUtil;
import com.app.ztship.widget.wheel2.ArrayWheelAdapter;
import com.app.ztship.widget.wheel2.OnWheelChangedListener;
import com.app.ztship.widget.wheel2.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义的时间选择对话框 fragment
 */

public class PickerDateTimeDialog extends PickerBaseFragment implements OnWheelChangedListener {

	public static final String TAG = PickerDateTimeDialog.class.getSimpleName();

	/**
	 * Receives the values on OK; when it is null, OK shows a message instead and still closes the
	 * dialog.
	 */
	private OnDateTimeSelectListener listener;

	/**
	 * Only stored for the caller through getExtra; nothing in this class reads it.
	 */
	private String extra;

	/**
	 * Context for every wheel adapter; it must be set with setmContext before the view is created.
	 */
	private Context context;

	/**
	 * Each starts as the caller's default, is filled from the clock when empty, and then follows
	 * the wheels. OK reports these five fields.
	 */
	private String defaultYear;
	private String defaultMonth;
	private String defaultDay;
	private String defaultHour;
	private String defaultMinute;

	/**
	 * Handed back unchanged to the listener so the caller knows which field the result belongs to.
	 */
	private View targetView;

	private boolean canClickOutSide = false;

	private RelativeLayout dialogLayout;
	private Button okButton;
	private Button cancelButton;

	/**
	 * Whether the wheel is cyclic
	 */
	boolean cyclic = false;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	/**
	 * Date lists hold unpadded numbers, such as "7". Hour and minute lists hold two-digit text,
	 * such as "07".
	 */
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();
	private ArrayList<String> hours = new ArrayList<String>();
	private ArrayList<String> minutes = new ArrayList<String>();

	private boolean future = false;
	/**
	 * Used only in future mode, as the number of years listed from the current year on.
	 */
	private int yearCount = 30;

	// 开始时间
	private int startYear = -1;
	private int startMonth = -1;
	private int startDay = -1;

	/**
	 * 创建类的实例与返回
	 */
	public static PickerDateTimeDialog newInstance() {
		return new PickerDateTimeDialog();
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTargetView(View target) {
		this.targetView = target;
	}

	public void setDefaultData(String argYear, String argMonth, String argDay,String argHour,String argMin) {
		this.defaultYear = argYear;
		this.defaultMonth = argMonth;
		this.defaultDay = argDay;
		this.defaultHour=argHour;
		this.defaultMinute=argMin;
	}

	public void setListener(OnDateTimeSelectListener arg) {
		this.listener = arg;
	}

	/**
	 * Specify whether can dismiss when click outside
	 */
	public void setCanClickOutSide(boolean isCanClickOutSide) {
		this.canClickOutSide = isCanClickOutSide;
	}

	/**
	 * Specify whether the wheel is cyclic
	 */
	public void setIsCanCyclic(boolean isCyclic) {
		this.cyclic = isCyclic;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_picker_date_time_dialog, container, true);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.picker_date_dialog_layout);
		okButton = (Button) view.findViewById(R.id.picker_date_dialog_ok);
		cancelButton = (Button) view.findViewById(R.id.picker_date_dialog_cancel);
		yearWheel = (WheelView) view.findViewById(R.id.id_province);
		monthWheel = (WheelView) view.findViewById(R.id.id_city);
		dayWheel = (WheelView) view.findViewById(R.id.id_district);
		hourWheel = (WheelView) view.findViewById(R.id.id_hour);
		minuteWheel = (WheelView) view.findViewById(R.id.id_min);
		LinearLayout dialogAnimLayout = (LinearLayout) view.findViewById(R.id.picker_date_dialog_animLayout);
		// Starts the slide-in animation of the panel that holds the wheels and buttons.
		AnimationHelper2.getInstance().playSlide(dialogAnimLayout, 101, 0, false, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (canClickOutSide) {
			dialogLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissSafely();
				}
			});
		}

		// Order matters: loadMonths reads the year that loadYears settles, and loadDays reads both
		// year and month.
		loadYears();
		loadMonths();
		loadDays();
		loadHours();
		loadMinutes();

		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		dayWheel.setCyclic(cyclic);
		hourWheel.setCyclic(cyclic);
		minuteWheel.setCyclic(cyclic);

		yearWheel.setVisibleItems(3);
		monthWheel.setVisibleItems(3);
		dayWheel.setVisibleItems(3);
		hourWheel.setVisibleItems(3);
		minuteWheel.setVisibleItems(3);

		// 确认按钮
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Sends the five tracked fields in year, month, day, hour and minute order,
					// together with the target view.
					listener.pickerDateDialogBtnOkListener(defaultYear, defaultMonth, defaultDay,defaultHour,defaultMinute,targetView);
				} else {
					showMessage("接口错误");
				}
				dismissSafely();
			}
		});

		// 返回按钮
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSafely();
			}
		});

		// Adapters come after the lists are filled and before the wheels are placed on their
		// defaults.
		loadYearAdapter();
		loadMonthAdapter();
		loadDayAdapter();
		loadHourAdapter();
		loadMinuteAdapter();

		// Matching here is exact text, so defaults must use the item form: unpadded for the date
		// and two digits for the hour and minute, such as "9" and "05".
		yearWheel.setCurrentItem(years.indexOf(defaultYear));
		monthWheel.setCurrentItem(months.indexOf(defaultMonth));
		dayWheel.setCurrentItem(days.indexOf(defaultDay));
		hourWheel.setCurrentItem(hours.indexOf(defaultHour));
		minuteWheel.setCurrentItem(minutes.indexOf(defaultMinute));

		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);
		hourWheel.addChangingListener(this);
		minuteWheel.addChangingListener(this);
	}


	private void loadYearAdapter() {
		String[] str = years.toArray(new String[years.size()]);
		// The adapter copies the list into an array, so it is rebuilt after every list change.
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, str));
	}

	private void loadMonthAdapter() {
		String[] str = months.toArray(new String[months.size()]);
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, str));
	}

	private void loadDayAdapter() {
		String[] str = days.toArray(new String[days.size()]);
		dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, str));
	}

	private void loadHourAdapter() {
		String[] str = hours.toArray(new String[hours.size()]);
		hourWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, str));
	}

	private void loadMinuteAdapter() {
		String[] str = minutes.toArray(new String[minutes.size()]);
		minuteWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, str));
	}

	/**
	 * Future mode starts today and keeps yearCount, because a yearLength of 0 changes neither it
	 * nor startYear. Otherwise the start is 1940, and loadYears lists 1940 through the current
	 * year.
	 */
	public void setIsFuture(boolean future) {
		this.future = future;
		if (this.future) {
			Calendar calendar = Calendar.getInstance();
			this.setFromDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0);
		} else {
			this.setFromDate(1940, 1, 1, 80);
		}
	}

	/**
	 * Out-of-range arguments are ignored. startYear is accepted only together with a positive
	 * yearLength.
	 */
	public void setFromDate(int startYear, int startMonth, int startDay, int yearLength) {
		if (startYear >= 1940 && yearLength > 0) {
			this.startYear = startYear;
		}
		if (yearLength > 0) {
			this.yearCount = yearLength;
		}
		if (startMonth >= 1 && startMonth <= 12) {
			this.startMonth = startMonth;
		}
		if (startDay >= 1 && startDay <= 31) {
			this.startDay = startDay;
		}
	}

    /**
     * Future mode lists yearCount years from the current one, and past mode lists startYear
     * through the current year. An empty default becomes the current year.
     */
    private void loadYears() {
        years.clear();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        if (TextUtils.isEmpty(defaultYear)) {
            defaultYear = "" + currentYear;
        }
        if (future) {
            for (int i = currentYear; i < currentYear + yearCount; i++) {
                years.add("" + i);
            }
        } else {
            for (int i = startYear; i < currentYear + 1; i++) {
                years.add("" + i);
            }
        }
    }

    /**
     * Only the current year is cut short. With the current month 5, future mode gives 5 to 12 and
     * past mode gives 1 to 5; other years give 1 to 12.
     */
    private void loadMonths() {
        months.clear();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        if (TextUtils.isEmpty(defaultMonth)) {
            defaultMonth = "" + currentMonth;
        }
        if (defaultYear.equals("" + currentYear)) {
            if (future) {
                for (int i = currentMonth; i < 13; i++) {
                    months.add("" + i);
                }
            } else {
                for (int i = 1; i < currentMonth + 1; i++) {
                    months.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < 13; i++) {
                months.add("" + i);
            }
        }
    }

    /**
     * Only the current month is cut short, at today's day: from today to month end in future mode,
     * or from the 1st to today otherwise. Other months run from 1 to maxDay.
     */
    private void loadDays() {
        days.clear();
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        if (TextUtils.isEmpty(defaultDay)) {
            defaultDay = "" + currentDay;
        }
        int maxDay = getDaysInMonth(defaultYear, defaultMonth);
        if (defaultYear.equals("" + currentYear) && defaultMonth.equals("" + currentMonth)) {
            if (future) {
                for (int i = currentDay; i < maxDay + 1; i++) {
                    days.add("" + i);
                }
            } else {
                for (int i = 1; i < currentDay + 1; i++) {
                    days.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < maxDay + 1; i++) {
                days.add("" + i);
            }
        }
    }

	/**
	 * Builds "00" to "23"; the branch pads single digits, so 7 becomes "07". An empty default
	 * takes the current hour in that same form.
	 */
	private void loadHours() {
		Calendar calendar = Calendar.getInstance();
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		if (TextUtils.isEmpty(defaultHour)) {
			// pad like the wheel items so the default can be found in the list
			defaultHour = (currentHour < 10 ? "0" : "") + currentHour;
		}
		for(int i=0;i<=23;i++){
			if(i<10){
				hours.add("0"+i);
			}else{
				hours.add("" + i);
			}
		}

	}

	/**
	 * Builds "00" to "59" the same way; an empty default takes the current minute, padded so it
	 * matches an item.
	 */
	private void loadMinutes() {
		Calendar calendar = Calendar.getInstance();
		int currentMinute = calendar.get(Calendar.MINUTE);
		if (TextUtils.isEmpty(defaultMinute)) {
			defaultMinute = (currentMinute < 10 ? "0" : "") + currentMinute;
		}
		for(int i=0;i<=59;i++){
			if(i<10){
				minutes.add("0"+i);
			}else{
				minutes.add("" + i);
			}
		}

	}
	
    /**
     * Setting day 1 first stops a 31st from rolling over when the month is shorter. The year goes
     * before the month so leap-year Februaries get 29 days. Both strings must parse as integers.
     */
    private int getDaysInMonth(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(year));
        calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A new year rebuilds the month and day lists and their adapters and sends both wheels to
        // the top. The fields are then set to those first items, so OK matches the wheels.
        if (wheel == yearWheel) {

            defaultYear = years.get(newValue);
            loadMonths();
            loadDays();
            loadYearAdapter();
            loadMonthAdapter();
            loadDayAdapter();
			monthWheel.setCurrentItem(0);
			dayWheel.setCurrentItem(0);
            defaultMonth = months.get(0);
            defaultDay = days.get(0);
        } else if (wheel == monthWheel) {
            // A new month rebuilds only the days; the day wheel and defaultDay go back to the
            // first item.
            defaultMonth = months.get(newValue);
            loadDays();
            loadDayAdapter();
			dayWheel.setCurrentItem(0);
            defaultDay = days.get(0);
        } else if (wheel == dayWheel) {
            defaultDay = days.get(newValue);

		}else if(wheel==hourWheel){
			// Hours and minutes only record the item, since the date lists never depend on them.
			defaultHour=hours.get(newValue);
		}else if(wheel==minuteWheel){
			defaultMinute= minutes.get(newValue);
		}
	}

    /**
     * If dismiss throws, the fragment is removed by TAG through DialogUtil instead. That step is
     * skipped when there is no activity.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception ex) {
            if (getActivity() != null)
                DialogUtil.removeFragment(getActivity().getSupportFragmentManager(), TAG);
        }
    }

	public interface OnDateTimeSelectListener {
		/**
		 * Receives the five picked item strings and the view passed to setTargetView.
		 */
		void pickerDateDialogBtnOkListener( String year,String month,String day,String hour,String minute, View targetView);

	}
}
