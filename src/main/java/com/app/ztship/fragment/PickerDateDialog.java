/*
 * Shows a sliding dialog with three wheels for year, month and day and hands the picked date, as
 * the wheel's item strings, to a listener when OK is pressed. The setters must run before the view
 * is created: setIsFuture or setFromDate fix the year range, setDefaultData the starting date, and
 * setmContext the context the wheel adapters are built with. onViewCreated fills the year, month
 * and day lists in that order, since each list depends on the value chosen for the one before. It
 * then puts every wheel on its default. From then on the default fields hold the live selection:
 * onChanged rewrites them and rebuilds the lower lists, and OK reports them.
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

public class PickerDateDialog extends PickerBaseFragment implements OnWheelChangedListener {

	public static final String TAG = PickerDateDialog.class.getSimpleName();

	/**
	 * Receives the date on OK; when it is null, OK shows a message instead and still closes the
	 * dialog.
	 */
	private OnDateSelectListener listener;

	/**
	 * Only stored for the caller through getExtra; nothing in this class reads it.
	 */
	private String extra;

	/**
	 * Context for every ArrayWheelAdapter; it must be set with setmContext before the view is
	 * created.
	 */
	private Context context;

	/**
	 * Each starts as the caller's default, is filled from today when empty, and then tracks the
	 * wheel selection that OK reports.
	 */
	private String defaultYear;
	private String defaultMonth;
	private String defaultDay;

	/**
	 * Handed back unchanged to the listener so the caller can tell which field opened the picker.
	 */
	private View targetView;

	/**
	 * When true, a tap on the outer layout closes the dialog.
	 */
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

	/**
	 * Items are unpadded numbers, so month seven is "7" rather than "07".
	 */
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();

	/**
	 * True lists dates from today forward, and false lists them up to today.
	 */
	private boolean future = false;
	/**
	 * Used only in future mode: with the current year Y and the default 30, the years run from Y
	 * to Y+29.
	 */
	private int yearCount = 30;

	// 开始时间
	private int startYear = 1940;
	private int startMonth = -1;
	private int startDay = -1;

	/**
	 * 创建类的实例与返回
	 */
	public static PickerDateDialog newInstance() {
		return new PickerDateDialog();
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

	/**
	 * Values are found by their number, so month "03" stands on the item "3" and is reported as
	 * given. A date outside the listed ones is replaced by the first item of each list.
	 */
	public void setDefaultData(String argYear, String argMonth, String argDay) {
		this.defaultYear = argYear;
		this.defaultMonth = argMonth;
		this.defaultDay = argDay;
	}

	public void setListener(OnDateSelectListener arg) {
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

		View view = inflater.inflate(R.layout.fragment_picker_date_dialog, container, true);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.picker_date_dialog_layout);
		okButton = (Button) view.findViewById(R.id.picker_date_dialog_ok);
		cancelButton = (Button) view.findViewById(R.id.picker_date_dialog_cancel);
		yearWheel = (WheelView) view.findViewById(R.id.id_province);
		monthWheel = (WheelView) view.findViewById(R.id.id_city);
		dayWheel = (WheelView) view.findViewById(R.id.id_district);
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

		// Each list is built from the default chosen just before it, so a default that is missing
		// from its list is replaced by the first item before the next list is built. The month and
		// day lists are never empty here, because the current year or month still lists at least
		// one value in either mode, so get(0) always finds an item.
		loadYears();
		if (indexOf(years, defaultYear) < 0 && !years.isEmpty()) defaultYear = years.get(0);
		loadMonths();
		if (indexOf(months, defaultMonth) < 0) defaultMonth = months.get(0);
		loadDays();
		if (indexOf(days, defaultDay) < 0) defaultDay = days.get(0);

		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		dayWheel.setCyclic(cyclic);

		yearWheel.setVisibleItems(3);
		monthWheel.setVisibleItems(3);
		dayWheel.setVisibleItems(3);

		// 确认按钮
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The default fields hold the current wheel values, because onChanged rewrites
					// them on every turn.
					listener.onDateSelected(defaultYear, defaultMonth, defaultDay, targetView);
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

		// Adapters are built only after all three lists are filled. The wheels need them before
		// setCurrentItem can place them.
		loadYearAdapter();
		loadMonthAdapter();
		loadDayAdapter();

		// Each default is in its list by now, or was replaced by the first item above, so indexOf
		// finds it.
		yearWheel.setCurrentItem(indexOf(years, defaultYear));
		monthWheel.setCurrentItem(indexOf(months, defaultMonth));
		dayWheel.setCurrentItem(indexOf(days, defaultDay));

		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);
	}

	/**
	 * Finds a default by its number as well, so a stored "05" stands on the item "5".
	 */
	private static int indexOf(ArrayList<String> list, String value) {
		// Returns -1 when neither the exact text nor its number is listed.
		int index = list.indexOf(value);
		// TextUtils.isDigitsOnly is true for an empty string, so the isEmpty check keeps parseInt
		// from getting "".
		if (index < 0 && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
			index = list.indexOf(String.valueOf(Integer.parseInt(value)));
		}
		return index;
	}

	private void loadYearAdapter() {
		// The adapter takes an array snapshot, so it must be rebuilt whenever the list changes.
		String[] str = years.toArray(new String[years.size()]);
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

	/**
	 * In future mode the range starts today. Its yearLength of 0 leaves yearCount and startYear as
	 * they are. Otherwise the start becomes 1940, so loadYears lists 1940 through the current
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
	 * Each argument is applied only when in range. startYear is taken only with a positive
	 * yearLength, so setFromDate(2000, 1, 1, 0) keeps the earlier startYear and yearCount.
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
     * An empty default becomes the current year. The future range is currentYear to
     * currentYear+yearCount-1, and the past range is startYear to currentYear inclusive.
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
     * Months are limited only when the default year is the current year, compared as text. With
     * the current month 5, future mode lists 5 to 12 and past mode lists 1 to 5; any other year
     * lists 1 to 12.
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
     * Only the current month is limited. With today the 10th of a 30-day month, future mode lists
     * 10 to 30 and past mode lists 1 to 10; any other month lists 1 to maxDay.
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
     * Day 1 is set first, so moving from a 31st to a shorter month cannot roll into the next
     * month. The year is set before the month so February gets its leap-year length. Both strings
     * must parse as integers, and parseInt accepts padded text such as "03".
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
        // A new year can change which months and days exist. So the month is reset to the first
        // item before loadDays runs, since loadDays reads defaultMonth. Then all three adapters
        // are rebuilt and the lower wheels return to the top.
        if (wheel == yearWheel) {

            defaultYear = years.get(newValue);
            loadMonths();
            defaultMonth = months.get(0);
            loadDays();
            defaultDay = days.get(0);
            loadYearAdapter();
            loadMonthAdapter();
            loadDayAdapter();
            monthWheel.setCurrentItem(0);
            dayWheel.setCurrentItem(0);
        } else if (wheel == monthWheel) {
            // A new month only changes the day list. The day wheel goes back to its first item,
            // and defaultDay follows it.
            defaultMonth = months.get(newValue);
            loadDays();
            loadDayAdapter();
            dayWheel.setCurrentItem(0);
            defaultDay = days.get(0);

        } else if (wheel == dayWheel) {
            defaultDay = days.get(newValue);
        }
    }

	/**
	 * If dismiss throws, the fragment is removed by TAG through DialogUtil instead. That step is
	 * skipped once the fragment has no activity.
	 */
	private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception ex) {
            if (getActivity() != null)
                DialogUtil.removeFragment(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Receives the year, month and day strings picked on the wheels, along with the view given to
     * setTargetView.
     */
    public interface OnDateSelectListener {
        void onDateSelected(String year, String month, String day, View targetView);
    }

}
