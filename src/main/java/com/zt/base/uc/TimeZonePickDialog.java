/*
 * Shows a dialog with two wheels for a start hour and an end hour between the constructor's
 * startTime and endTime, passing both as HH:00 labels to a ConfimListener on confirm. onCreate
 * finds the views, setParams stores the hours to preselect, and onStart rebuilds both lists and
 * positions each time the dialog is shown. The start list covers startTime to endTime-1 and the
 * end list startTime+1 to endTime, so equal indices mean the end is one hour after the start. Two
 * value listeners step the other wheel by one when the start index passes the end index. Each
 * method first hands the call to a registered patch, if there is one.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;

import java.util.ArrayList;

public class TimeZonePickDialog extends Dialog implements View.OnClickListener {

    /**
     * Index i here is hour startTime+i; in endTimeRanges it is hour startTime+i+1.
     */
    private ArrayList<String> startTimeRanges = new ArrayList<String>();
    private ArrayList<String> endTimeRanges = new ArrayList<String>();
    private Context context;
    /**
     * With bounds 8 and 12, start labels run 08:00 to 11:00 and end labels 09:00 to 12:00.
     */
    private int startTime;
    private int endTime;
    /**
     * Read by updateViews on each onStart, so setParams must be called before show to take effect.
     */
    private int currentStartTime;
    private int currentEndTime;
    private NumberPicker startTimePicker;
    private NumberPicker endTimePicker;
    private ConfimListener confimListener;


    private static int theme = R.style.numberPickerTheme;


    public TimeZonePickDialog(@NonNull Context context, int startTime, int endTIme) {
        super(context, theme);
        this.context = context;
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.startTime = startTime;
        endTime = endTIme;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2643, 1) != null) {
            PatchDispatcher.getPatch(2643, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timezone_pick);
        initViews();
    }

    public void setConfimListener(ConfimListener confimListener) {
        if (PatchDispatcher.getPatch(2643, 2) != null) {
            PatchDispatcher.getPatch(2643, 2).dispatch(2, new Object[]{confimListener}, this);
            return;
        }
        this.confimListener = confimListener;
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(2643, 3) != null) {
            PatchDispatcher.getPatch(2643, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.onStart();
        // Runs on every show, so the wheels reflect the latest setParams values.
        updateViews();
    }

    /**
     * 起始时间和结束时间
     */
    private void updateViews() {
        if (PatchDispatcher.getPatch(2643, 4) != null) {
            PatchDispatcher.getPatch(2643, 4).dispatch(4, new Object[0], this);
            return;
        }
        //startTime
        startTimeRanges.clear();
        // The list is cleared first so repeated onStart calls do not stack duplicate labels; hours
        // below 10 get a leading zero, e.g. 8 becomes 08:00.
        for (int i = startTime; i < endTime; i++) {
            startTimeRanges.add(i < 10 ? ("0" + i + ":00") : (i + ":00"));
        }

        String[] displayTimes = new String[startTimeRanges.size()];
        for (int i = 0; i < displayTimes.length; i++) {
            displayTimes[i] = startTimeRanges.get(i);
        }
        startTimePicker.setDisplayedValues(displayTimes);
        startTimePicker.setMinValue(0);
        startTimePicker.setMaxValue(displayTimes.length - 1);
        // The listener is removed before setValue so the initial position does not trigger the
        // cross-wheel adjustment; fresh listeners are attached once both wheels are set.
        startTimePicker.setOnValueChangedListener(null);
        // With startTime 8, currentStartTime 9 gives index 1.
        startTimePicker.setValue(currentStartTime - startTime);
        startTimePicker.setFocusable(false);
        startTimePicker.getChildAt(0).setFocusable(false);

        //endTime
        endTimeRanges.clear();
        for (int i = startTime + 1; i <= endTime; i++) {
            endTimeRanges.add(i < 10 ? ("0" + i + ":00") : (i + ":00"));
        }

        String[] endDisplayTime = new String[endTimeRanges.size()];
        for (int i = 0; i < endDisplayTime.length; i++) {
            endDisplayTime[i] = endTimeRanges.get(i);
        }
        endTimePicker.setDisplayedValues(endDisplayTime);
        endTimePicker.setMinValue(0);
        endTimePicker.setMaxValue(endDisplayTime.length - 1);
        endTimePicker.setOnValueChangedListener(null);
        // One less than the offset because the end list starts at startTime+1: currentEndTime 10
        // with startTime 8 gives index 1, label 10:00.
        endTimePicker.setValue(currentEndTime - startTime - 1);
        endTimePicker.setFocusable(false);
        endTimePicker.getChildAt(0).setFocusable(false);


        //开始时间不能大于结束时间
        startTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                if (PatchDispatcher.getPatch(2644, 1) != null) {
                    PatchDispatcher.getPatch(2644, 1).dispatch(1, new Object[]{numberPicker, new Integer(i), new Integer(i1)}, this);
                    return;
                }
                // If the start moves past the end, e.g. start index 2 (10:00) over end index 1
                // (10:00), the end steps to index 2 (11:00).
                if (i1 > endTimePicker.getValue()) {
                    endTimePicker.setValue(endTimePicker.getValue() + 1);
                }
            }
        });


        //结束时间不能小于开始时间
        endTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if (PatchDispatcher.getPatch(2645, 1) != null) {
                    PatchDispatcher.getPatch(2645, 1).dispatch(1, new Object[]{numberPicker, new Integer(i), new Integer(i1)}, this);
                    return;
                }
                // Mirror rule: if the end drops below the start index, the start steps back by
                // one.
                if (i1 < startTimePicker.getValue()) {
                    startTimePicker.setValue(startTimePicker.getValue() - 1);
                }
            }
        });

        // Wrapping is off through both setters, so scrolling stops at the first and last hour
        // instead of jumping across the ends, which would upset the index comparisons in the
        // listeners.
        startTimePicker.setWrapSelectorWheel(false);
        endTimePicker.setWrapSelectorWheel(false);
        startTimePicker.setWrapSelector(false);
        endTimePicker.setWrapSelector(false);

    }


    /**
     * Only stores the hours; they take effect when updateViews next runs in onStart.
     */
    public void setParams(int currentStartTime, int currentEndTime) {
        if (PatchDispatcher.getPatch(2643, 5) != null) {
            PatchDispatcher.getPatch(2643, 5).dispatch(5, new Object[]{new Integer(currentStartTime), new Integer(currentEndTime)}, this);
            return;
        }
        this.currentStartTime = currentStartTime;
        this.currentEndTime = currentEndTime;

    }

    private void initViews() {
        if (PatchDispatcher.getPatch(2643, 6) != null) {
            PatchDispatcher.getPatch(2643, 6).dispatch(6, new Object[0], this);
            return;
        }
        RestrictSizeLinearLayout mainLayout = (RestrictSizeLinearLayout) findViewById(R.id.layout_content);
        // Minimum and maximum both equal the display width, so the content spans exactly the
        // screen width.
        mainLayout.setMinimumWidth(DisplayUtil.getDisplayWidth(context));
        mainLayout.setMaxWidth(DisplayUtil.getDisplayWidth(context));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        startTimePicker = (NumberPicker) findViewById(R.id.start_time_np);
        startTimePicker.setFocusable(false);
        startTimePicker.getChildAt(0).setFocusable(false);

        endTimePicker = (NumberPicker) findViewById(R.id.end_time_np);
        endTimePicker.setFocusable(false);
        endTimePicker.getChildAt(0).setFocusable(false);


    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2643, 7) != null) {
            PatchDispatcher.getPatch(2643, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.confirm_btn) {
            // Passes the labels at the selected indices, e.g. 09:00 and 10:00; the dialog closes
            // either way.
            if (startTimeRanges.size() >= startTimePicker.getValue() && endTimeRanges.size() >= endTimePicker.getValue()) {
                confimListener.clickConfirm(startTimeRanges.get(startTimePicker.getValue()), endTimeRanges.get(endTimePicker.getValue()));
            }
            dismiss();
        }
    }

    /**
     * Receives the chosen start and end labels in HH:00 form.
     */
    public interface ConfimListener {
        void clickConfirm(String startTime, String endTime);
    }
}
