/*
 * Dialog collecting filter choices: train or plane traffic types, a has-ticket flag, departure and
 * arrival time windows and a waiting-time range. Two copies of the filter exist: committed fields,
 * which the getters return, and the live icons, seek bars and labels the user edits. show() writes
 * the committed fields into the views through refreshViews. Only the OK button copies the views
 * back, by parsing the label texts, before notifying the close listener; cancel leaves the fields
 * untouched. Most methods first ask PatchDispatcher for a replacement and, when one is returned,
 * hand it the whole call and skip their own body.
 */
package com.zt.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.dialog.IDialogCloseListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.RangeSeekBar;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.train.R;

import java.util.Date;

public class TransferFilterDialog extends Dialog implements View.OnClickListener{

    /**
     * These labels are read back on OK, so the time labels must hold "HH:mm--HH:mm" and the
     * waiting labels "Nh", "N.5h" or "24+h", the only formats onClick parses.
     */
    private TextView arrivalTimeText, startTimeText, waitingStartText, waitingEndText; //时间区域
    private LinearLayout arrivalTimeLayout, waitingTimeLayout, startTimeLayout;
    /**
     * Built in code by createTimeSeekBar and added into the three layouts; each has 48 steps of 30
     * minutes.
     */
    private RangeSeekBar<Integer> startTimeSeekBar, arrivalTimeSeekBar, waitingTimeSeekBar;
	private Context context;
    private IcoView hasTicketIcon, trainIcon, flightIcon;
    private LinearLayout flightLayout, trainLayout, hasTicketLayout;
    private TextView okButton,cancelButton;
    /**
     * May stay null; both button handlers check before calling it.
     */
    private IDialogCloseListener closeListener;

    /**
     * Committed filter state; these defaults mean no filtering, and isFilterApplied compares
     * against exactly these values.
     */
    private boolean hasTicket = false, trainSelected = false, flightSelected = false;
    private String departStartTime = "00:00", departEndTime = "24:00", arrivalStartTime = "00:00", arrivalEndTime =
                                                                                                   "24:00";
    /**
     * Integer.MAX_VALUE marks an open upper bound, shown as 24+h.
     */
    private int waitingStartMinutes = 0, waitingEndMinutes = Integer.MAX_VALUE;

    /**
     * Views and listeners are built once here; each later show() only refreshes them.
     */
    public TransferFilterDialog(Context context) {
        super(context, R.style.Base_Dialog);
        initDialog(context);
    }

    private void initDialog(Context context) {
        if (PatchDispatcher.getPatch(5635, 1) != null) {
            PatchDispatcher.getPatch(5635, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
		// Order matters: context must be stored before configureWindow and createTimeSeekBar read
		// it. The content view must be set before initViews looks views up, and the views must
		// exist before bindClickListeners attaches to them.
		this.context = context;
		setContentView(R.layout.dialog_transfer_filter);

        configureWindow();
        initViews();
        bindClickListeners();
	}

    private void initViews() {
        if (PatchDispatcher.getPatch(5635, 2) != null) {
            PatchDispatcher.getPatch(5635, 2).dispatch(2, new Object[]{}, this);
            return;
        }
        // 时间部分
        arrivalTimeText = (TextView) findViewById(R.id.txtArrivalTime);
        startTimeText = (TextView) findViewById(R.id.txtStartTime);

        waitingStartText = (TextView) findViewById(R.id.txtWaitingTimeStart);
        waitingEndText = (TextView) findViewById(R.id.txtWaitingTimeEnd);

        arrivalTimeLayout = (LinearLayout) findViewById(R.id.layArrivalTime);
        waitingTimeLayout = (LinearLayout) findViewById(R.id.layWaitingTime);
        startTimeLayout = (LinearLayout) findViewById(R.id.layStartTime);

        // A null label marks the waiting bar; its listener then writes both waiting labels instead
        // of one range label.
        startTimeSeekBar = createTimeSeekBar(startTimeText);
        arrivalTimeSeekBar = createTimeSeekBar(arrivalTimeText);
        waitingTimeSeekBar = createTimeSeekBar(null);

        arrivalTimeLayout.addView(arrivalTimeSeekBar);
        waitingTimeLayout.addView(waitingTimeSeekBar);
        startTimeLayout.addView(startTimeSeekBar);

        // 已选择图标部分
        hasTicketIcon = (IcoView) findViewById(R.id.icHasTicket);
        trainIcon = (IcoView) findViewById(R.id.icTrain);
        flightIcon = (IcoView) findViewById(R.id.icFlight);

        // 交通类型部分
        flightLayout = (LinearLayout) findViewById(R.id.llFlight);
        trainLayout = (LinearLayout) findViewById(R.id.llTrain);

        hasTicketLayout = (LinearLayout) findViewById(R.id.llHasTicket);

        okButton = (TextView) findViewById(R.id.txtOk);
        cancelButton = (TextView) findViewById(R.id.txtCancel);
	}

    private void bindClickListeners() {
        if (PatchDispatcher.getPatch(5635, 3) != null) {
            PatchDispatcher.getPatch(5635, 3).dispatch(3, new Object[]{}, this);
            return;
        }
        flightLayout.setOnClickListener(this);
        trainLayout.setOnClickListener(this);
        hasTicketLayout.setOnClickListener(this);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

	@Override
	public void show() {
        if (PatchDispatcher.getPatch(5635, 4) != null) {
            PatchDispatcher.getPatch(5635, 4).dispatch(4, new Object[]{}, this);
            return;
        }
        // Refresh before super.show() so the dialog appears with the committed values rather than
        // edits left from an earlier opening.
        refreshViews();
		super.show();
	}

    /**
     * Writes the committed fields into icons, seek bars and labels, setting the labels directly in
     * the same formats the OK handler parses.
     */
    private void refreshViews() {
        if (PatchDispatcher.getPatch(5635, 5) != null) {
            PatchDispatcher.getPatch(5635, 5).dispatch(5, new Object[]{}, this);
            return;
        }
        trainIcon.setSelected(trainSelected);
        flightIcon.setSelected(flightSelected);

        hasTicketIcon.setSelected(hasTicket);

        // 到达时间
        arrivalTimeSeekBar.setNormalizedMinValue(DateUtil.getMinsByStr(arrivalStartTime) / 1440f);
        arrivalTimeSeekBar.setNormalizedMaxValue(DateUtil.getMinsByStr(arrivalEndTime) / 1440f);
        arrivalTimeText.setText(arrivalStartTime + "--" + arrivalEndTime);

        // 出发时间
        startTimeSeekBar.setNormalizedMinValue(DateUtil.getMinsByStr(departStartTime) / 1440f);
        startTimeSeekBar.setNormalizedMaxValue(DateUtil.getMinsByStr(departEndTime) / 1440f);
        startTimeText.setText(departStartTime + "--" + departEndTime);

        // 等待时间
        waitingTimeSeekBar.setNormalizedMinValue(waitingStartMinutes / 30f / 48);
        waitingTimeSeekBar.setNormalizedMaxValue(waitingEndMinutes / 30f / 48);
        // Hours, with .5 added only for an exact 30-minute remainder: 90 gives "1.5h", 120 gives
        // "2h".
        String sMinValue = waitingStartMinutes / 60 + (waitingStartMinutes % 60 == 30 ? ".5" : "") + "h";
        String sMaxValue = waitingEndMinutes / 60 + (waitingEndMinutes % 60 == 30 ? ".5" : "") + "h";
        // The open bound replaces the computed text with 24+h, which onClick turns back into
        // MAX_VALUE.
        sMaxValue = Integer.MAX_VALUE == waitingEndMinutes ? "24+h" : sMaxValue;
        waitingStartText.setText(sMinValue);
        waitingEndText.setText(sMaxValue);
    }

	private void configureWindow() {
        if (PatchDispatcher.getPatch(5635, 6) != null) {
            PatchDispatcher.getPatch(5635, 6).dispatch(6, new Object[]{}, this);
            return;
        }
		// A tap outside closes the dialog without going through onClick, so closeListener is not
		// told and nothing is committed.
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lps = getWindow().getAttributes();
		// Full window width with bottom gravity makes the dialog span the bottom of the screen.
		lps.width = AppUtil.getWindowWidth(context);
        getWindow().setAttributes(lps);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.upOrDownAn);
	}

    private RangeSeekBar<Integer> createTimeSeekBar(final TextView timeText) {
        if (PatchDispatcher.getPatch(5635, 7) != null) {
            return (RangeSeekBar<Integer>) PatchDispatcher.getPatch(5635, 7).dispatch(7, new Object[]{timeText}, this);
        }
        // Values run 0..48 in steps of 1, each step 30 minutes, so the bar covers 24 hours; it
        // starts spanning the full range, 00:00 to 24:00 normalized to 0 and 1.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 48, context, 1);
        double minRate = DateUtil.getMinsByStr("00:00") / 1440.0;
        double maxRate = DateUtil.getMinsByStr("24:00") / 1440.0;
        seekBar.setNormalizedMinValue(minRate);
        seekBar.setNormalizedMaxValue(maxRate);

        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                updateTimeText(bar, minValue, maxValue);
            }

            // Runs on every drag; the text it writes is what the OK handler reads back, so these
            // formats must stay in step with onClick and refreshViews.
            public void updateTimeText(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                if (PatchDispatcher.getPatch(5636, 1) != null) {
                    PatchDispatcher.getPatch(5636, 1).dispatch(1, new Object[]{bar, minValue, maxValue}, this);
                    return;
                }
                if (null == timeText) {
                    // Steps are half hours: step 3 gives 1.5h, and step 48 gives 24h, which is
                    // then shown as 24+h.
                    String sMinValue = minValue / 2 + (minValue % 2 == 1 ? ".5" : "") + "h";
                    String sMaxValue = maxValue / 2 + (maxValue % 2 == 1 ? ".5" : "") + "h";

                    sMaxValue = "24h".equals(sMaxValue) ? "24+h" : sMaxValue;

                    waitingStartText.setText(sMinValue);
                    waitingEndText.setText(sMaxValue);
                    return;
                }

                // Passes minValue*30 minutes to roundDate and formats the result as HH:mm; step 13
                // passes 390 minutes.
                String sMinValue = DateUtil.DateToStr(DateUtil.roundDate(new Date(), minValue * 30), "HH:mm");

                // Step 48 is written as 24:00 directly, since HH:mm stops at 23:59, and 24:00 is
                // the value the defaults and isFilterApplied expect.
                String sMaxValue = maxValue == 48 ? "24:00" :
                        DateUtil.DateToStr(DateUtil.roundDate(new Date(), maxValue * 30), "HH:mm");
                timeText.setText(sMinValue + "--" + sMaxValue);
            }
        });
        return seekBar;
    }

	public void setCloseListener(IDialogCloseListener closeListener) {
        if (PatchDispatcher.getPatch(5635, 8) != null) {
            PatchDispatcher.getPatch(5635, 8).dispatch(8, new Object[]{closeListener}, this);
            return;
        }
		// Replaces any earlier listener; null turns notifications off.
		this.closeListener = closeListener;
	}

    public boolean isHasTicket() {
        return PatchDispatcher.getPatch(5635, 9) != null ? (boolean) PatchDispatcher.getPatch(5635, 9).dispatch(9, new Object[]{}, this) : hasTicket;
	}

    public String getTrafficTypes() {
        if (PatchDispatcher.getPatch(5635, 10) != null) {
            return (String) PatchDispatcher.getPatch(5635, 10).dispatch(10, new Object[]{}, this);
        }
        // Maps the committed flags: neither selected gives All, train only Train, both
        // Train,Plane, plane only Plane.
        String trafficTypes = "All";

        if (trainSelected) {
            trafficTypes = "Train";
            if (flightSelected) {
                trafficTypes += ",Plane";
            }
        } else if (flightSelected) {
            trafficTypes = "Plane";
        }

        return trafficTypes;
    }

    public String getDepartStartTime() {
        // Like the other getters this returns the committed value, which changes only when OK is
        // pressed, never an edit in progress.
        return PatchDispatcher.getPatch(5635, 11) != null ? (String) PatchDispatcher.getPatch(5635, 11).dispatch(11, new Object[]{}, this) : departStartTime;
    }

    public String getDepartEndTime() {
        return PatchDispatcher.getPatch(5635, 12) != null ? (String) PatchDispatcher.getPatch(5635, 12).dispatch(12, new Object[]{}, this) : departEndTime;
    }

    public String getArrivalStartTime() {
        return PatchDispatcher.getPatch(5635, 13) != null ? (String) PatchDispatcher.getPatch(5635, 13).dispatch(13, new Object[]{}, this) : arrivalStartTime;
    }

    public String getArrivalEndTime() {
        return PatchDispatcher.getPatch(5635, 14) != null ? (String) PatchDispatcher.getPatch(5635, 14).dispatch(14, new Object[]{}, this) : arrivalEndTime;
    }

    public int getWaitingStartMinutes() {
        return PatchDispatcher.getPatch(5635, 15) != null ? (int) PatchDispatcher.getPatch(5635, 15).dispatch(15, new Object[]{}, this) : waitingStartMinutes;
    }

    public int getWaitingEndMinutes() {
        return PatchDispatcher.getPatch(5635, 16) != null ? (int) PatchDispatcher.getPatch(5635, 16).dispatch(16, new Object[]{}, this) : waitingEndMinutes;
    }

    public boolean isFilterApplied() {
        if (PatchDispatcher.getPatch(5635, 17) != null) {
            return (boolean) PatchDispatcher.getPatch(5635, 17).dispatch(17, new Object[]{}, this);
        }
        // Goes through the getters, so patched getters also decide this result; any single value
        // off its default makes it true, for example a waiting start of 30 minutes alone.
        return isHasTicket() ||
                !"All".equals(getTrafficTypes()) ||
                !"00:00".equals(getDepartStartTime()) ||
                !"24:00".equals(getDepartEndTime()) ||
                !"00:00".equals(getArrivalStartTime()) ||
                !"24:00".equals(getArrivalEndTime()) ||
                getWaitingStartMinutes() > 0 ||
                getWaitingEndMinutes() < Integer.MAX_VALUE;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5635, 18) != null) {
            PatchDispatcher.getPatch(5635, 18).dispatch(18, new Object[]{v}, this);
            return;
        }
        int id = v.getId();

        // Row clicks only flip the icons; the committed fields change only on OK.
        if (id == R.id.llTrain) {
            trainIcon.setSelect(!trainIcon.isSelect());
        } else if (id == R.id.llFlight) {
            flightIcon.setSelect(!flightIcon.isSelect());
        } else if (id == R.id.llHasTicket) {
            hasTicketIcon.setSelect(!hasTicketIcon.isSelect());
        } else if (id == R.id.txtOk) {
            {
                // Copies the live views into the committed fields before the listener runs, so
                // onDialogConfirm already sees the new values through the getters.
                hasTicket = hasTicketIcon.isSelect();
                trainSelected = trainIcon.isSelect();
                flightSelected = flightIcon.isSelect();


                // Splits the range label on "--": "06:30--22:00" gives 06:30 and 22:00.
                departStartTime = startTimeText.getText().toString().split("--")[0];
                departEndTime = startTimeText.getText().toString().split("--")[1];
                arrivalStartTime = arrivalTimeText.getText().toString().split("--")[0];
                arrivalEndTime = arrivalTimeText.getText().toString().split("--")[1];
                // Drops the h suffix and converts hours to minutes: "1.5h" gives 1.5 and then 90,
                // while "24+h" leaves "24+", which is mapped to MAX_VALUE instead of parsed.
                String waitingS = waitingStartText.getText().toString().split("h")[0];
                String waitingE = waitingEndText.getText().toString().split("h")[0];
                waitingStartMinutes = (int) (Float.parseFloat(waitingS) * 60);
                if ("24+".equals(waitingE)) {
                    waitingEndMinutes = Integer.MAX_VALUE;
                } else {
                    waitingEndMinutes = (int) (Float.parseFloat(waitingE) * 60);
                }

                // 确认按钮
                dismiss();
                if (null != closeListener) {
                    closeListener.onDialogConfirm(this);
                }

            }
        } else if (id == R.id.txtCancel) {
            {
                // dialog关闭
                if (null != closeListener) {
                    // Cancel copies nothing back, so the committed fields keep their earlier
                    // values.
                    closeListener.onDialogCancel(this);
                }
                dismiss();
            }
        }
    }

}
