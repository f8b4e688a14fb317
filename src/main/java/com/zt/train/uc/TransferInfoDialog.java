/*
 * Shows a two-leg transfer trip in a dialog: each train's times, stations, duration and code, the
 * whole trip's travel time, and the stopover between legs. Callers pass the trains and the two leg
 * queries through setTransferData. That call has to come before the first show, because onCreate
 * sizes the frame and calls renderViews only once. renderViews derives the total and stopover
 * durations from the trains' date strings and flags short, invalid or different-station transfers.
 * Tapping a leg fills that leg's query from station lookups and opens its booking page; the first
 * leg also stores the second leg's data in ZTConstant.TRAIN_TRANSFER_MAP.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConstant;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferInfoDialog extends Dialog implements View.OnClickListener {
    private TrainQuery firstQuery;
    private TrainQuery secondQuery;
    private Train firstTrain;
    private Train secondTrain;
    /**
     * Cast to Activity when opening the booking page, so the dialog needs an Activity context.
     */
    private Context context;

    /**
     * Uses the default dialog theme with the given cancel options; the one-argument constructor
     * uses R.style.Common_Dialog instead.
     */
    public TransferInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public TransferInfoDialog(Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
    }

    /**
     * Starts as two null slots, so renderViews shows no leg data until setTransferData supplies an
     * array.
     */
    private Train[] trains = new Train[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6523, 1) != null) {
            PatchDispatcher.getPatch(6523, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_train_transfer);

        RestrictSizeLinearLayout linearLayout = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        // Width is fixed at 80 percent of the display width; height is only capped at 90 percent
        // of the display height.
        int width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
        int height = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        linearLayout.setMinimumWidth(width);
        linearLayout.setMaxWidth(width);
        linearLayout.setMaxHeight(height);
        renderViews();
    }

    public void setTransferData(Train[] trains, TrainQuery fTQ, TrainQuery sTQ) {
        if (PatchDispatcher.getPatch(6523, 2) != null) {
            PatchDispatcher.getPatch(6523, 2).dispatch(2, new Object[]{trains, fTQ, sTQ}, this);
            return;
        }
        // A null array keeps the current trains; the queries are stored as the results of clone(),
        // and onClick edits those stored objects.
        if (trains != null) {
            this.trains = trains;
        }
        this.firstQuery = fTQ.clone();
        this.secondQuery = sTQ.clone();
    }

    protected void renderViews() {
        if (PatchDispatcher.getPatch(6523, 3) != null) {
            PatchDispatcher.getPatch(6523, 3).dispatch(3, new Object[0], this);
            return;
        }
        String transfer_date_info="";
        // Header line: the first query's date as MM-dd and weekday, then the first query's origin
        // to the second query's destination.
        if(firstQuery!=null&&secondQuery!=null){
            Calendar calendar = DateUtil.strToCalendar(firstQuery.getDate());
            String monthDay = DateUtil.DateToStr(calendar.getTime(), "MM-dd");
            String week = DateUtil.getShowWeekByCalendar2(calendar);
            transfer_date_info = monthDay + " " + week+"  "+firstQuery.getFrom().getName()+" - "+secondQuery.getTo().getName();
            setHtmlText(R.id.transfer_leave_info,transfer_date_info);
        }

        // Fewer than two trains leaves the leg rows, totals and click listeners unset.
        if (trains == null || trains.length <= 1) {
            return;
        }
        firstTrain = trains[0];
        secondTrain = trains[1];
        String fromTime = "";
        String toTime = "";
        String stopTime = "";
        // A null leg skips its text and its click listener, so its row keeps the layout text and
        // ignores taps.
        if (firstTrain != null) {
            fromTime = firstTrain.getDeparture_time();
            toTime = firstTrain.getArrival_time();
            setHtmlText(R.id.transfer_1_from_time, fromTime);
            setHtmlText(R.id.transfer_1_to_time, toTime);
            setHtmlText(R.id.transfer_1_from_name, firstTrain.getFrom_name());
            setHtmlText(R.id.transfer_1_to_name, firstTrain.getTo_name());
            setHtmlText(R.id.transfer_1_cost_time, firstTrain.getLishi_desc());
            setHtmlText(R.id.transfer_1_train_name, firstTrain.getCode());

            RelativeLayout rlay_transfer_one = (RelativeLayout) findViewById(R.id.rlay_transfer_one);
            rlay_transfer_one.setOnClickListener(this); // 监听第一个框
        }

        if (secondTrain != null) {
            fromTime = secondTrain.getDeparture_time();
            toTime = secondTrain.getArrival_time();
            setHtmlText(R.id.transfer_2_from_time, fromTime);
            setHtmlText(R.id.transfer_2_to_time, toTime);
            setHtmlText(R.id.transfer_2_from_name, secondTrain.getFrom_name());
            setHtmlText(R.id.transfer_2_to_name, secondTrain.getTo_name());
            setHtmlText(R.id.transfer_2_cost_time, secondTrain.getLishi_desc());
            setHtmlText(R.id.transfer_2_train_name, secondTrain.getCode());

            RelativeLayout rlay_transfer_two = (RelativeLayout) findViewById(R.id.rlay_transfer_two);
            rlay_transfer_two.setOnClickListener(this); // 监听第二个框
        }

        // 总时间
        if (secondTrain != null && firstTrain != null) {
            String costTime = "";
            // Total time runs from the first train's departure_at to the second train's arrival
            // date and time, both parsed as yyyy-MM-dd HH:mm.
            if (!TextUtils.isEmpty(firstTrain.getDeparture_at())
                    && !TextUtils.isEmpty(secondTrain.getArrival_date())
                    && !TextUtils.isEmpty(secondTrain.getArrival_time())) {
                Date d1 = DateUtil.StrToDate(firstTrain.getDeparture_at(), "yyyy-MM-dd HH:mm");
                Date d2 = DateUtil.StrToDate(secondTrain.getArrival_date() + " " + secondTrain.getArrival_time(), "yyyy-MM-dd HH:mm");
                if (d1 != null && d2 != null) {
                    // 小时和分钟
                    long hour = (d2.getTime() - d1.getTime()) / (60 * 60 * 1000);
                    long min = ((d2.getTime() - d1.getTime() - hour * 60 * 60 * 1000)
                            / (60 * 1000));

                    if (hour >= 0 && min >= 0) {
                        if (hour == 0)
                            costTime = min + "分钟";
                        else
                            costTime = hour + "小时" + min + "分钟";
                    } else {
                        costTime = "<font color='#FC6E51'>中转方案无效</font>";
                    }
                }
            }

            // 停留时间
            String sameStaIndex = "";
            // Stopover runs from the first train's arrival to the second train's departure_at,
            // with the same pattern and the same hour and minute split.
            if (!TextUtils.isEmpty(secondTrain.getDeparture_at())
                    && !TextUtils.isEmpty(firstTrain.getArrival_date())
                    && !TextUtils.isEmpty(firstTrain.getArrival_time())) {
                Date d1 = DateUtil.StrToDate(firstTrain.getArrival_date() + " " + firstTrain.getArrival_time(), "yyyy-MM-dd HH:mm");
                Date d2 = DateUtil.StrToDate(secondTrain.getDeparture_at(), "yyyy-MM-dd HH:mm");
                if (d1 != null && d2 != null) {
                    // 小时和分钟
                    long hour = (d2.getTime() - d1.getTime()) / (60 * 60 * 1000);
                    long min = ((d2.getTime() - d1.getTime() - hour * 60 * 60 * 1000) / (60 * 1000));

                    if (hour >= 0 && min >= 0) {
                        if (hour == 0)
                            stopTime = "停留" + min + "分钟";
                        else
                            stopTime = "停留" + hour + "小时" + min + "分钟";
                    }

                    // Total minutes decide the flag. 0 to 29 marks the transfer as too short.
                    // Below zero marks the plan invalid and also overrides the total-time text,
                    // while stopTime stays empty. 30 or more sets no flag. For example, a
                    // 20-minute stop shows as 20 minutes and is flagged short.
                    if (hour * 60 + min < 30 && (hour * 60 + min) >= 0) { // 换乘时间短
                        sameStaIndex = "(换乘时间过短)";
                    } else if (hour * 60 + min < 0) {
                        costTime = "<font color='#FC6E51'>中转方案无效</font>";
                        sameStaIndex = "(中转方案无效)";
                    }
                }
            }

            // The stop city comes from the first query's destination, not from the trains.
            setHtmlText(R.id.transfer_cost_time, costTime);
            setHtmlText(R.id.transfer_item_stop_city_name, firstQuery.getTo().getName());
            setHtmlText(R.id.transfer_item_stop_time, stopTime);

            TextView mSameStation = (TextView) findViewById(R.id.transfer_same_station); // 同站换乘
            // A timing flag wins over the station check. Otherwise the label notes a change of
            // station when the first train's getTo is not equal to the second train's getFrom, and
            // is blank when they match.
            if (!TextUtils.isEmpty(sameStaIndex)) {
                mSameStation.setText(sameStaIndex);
            } else {
                if (!firstTrain.getTo().equals(secondTrain.getFrom())) {
                    mSameStation.setText("(异站换乘)");
                } else {
                    mSameStation.setText("");
                }
            }
        }

    }

    /**
     * Every text goes through Html.fromHtml, which is what lets the invalid-plan strings render in
     * their font colour; the TextView is returned for further changes.
     */
    private TextView setHtmlText(int viewId, CharSequence text) {
        if (PatchDispatcher.getPatch(6523, 4) != null) {
            return (TextView) PatchDispatcher.getPatch(6523, 4).dispatch(4, new Object[]{new Integer(viewId), text}, this);
        }
        TextView txt = (TextView) findViewById(viewId);
        txt.setText(Html.fromHtml(text.toString()));
        return txt;
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(6523, 5) != null) {
            PatchDispatcher.getPatch(6523, 5).dispatch(5, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        if (id == R.id.rlay_transfer_one) { // 点击第一个框
            if (firstTrain != null && firstQuery != null) {
                // Stations are looked up by the names on the train and written into firstQuery,
                // together with the train code, before the booking page opens.
                Station from = TrainDBUtil.getInstance().getTrainStation(firstTrain.getFrom_name());
                Station to = TrainDBUtil.getInstance().getTrainStation(firstTrain.getTo_name());
                firstQuery.setTrainNo(firstTrain.getCode());
                firstQuery.setFrom(from);
                firstQuery.setTo(to);

                if (secondTrain != null) {
                    // The second leg's updated query and train data are stored under a key that
                    // joins the first train's code, departure_at, origin name and destination name
                    // with underscores. A JSONException only prints its trace, and the booking
                    // page still opens.
                    JSONObject obj = new JSONObject();
                    try {
                        Station from_2 = TrainDBUtil.getInstance().getTrainStation(secondTrain.getFrom_name());
                        Station to_2 = TrainDBUtil.getInstance().getTrainStation(secondTrain.getTo_name());
                        secondQuery.setTrainNo(secondTrain.getCode());
                        secondQuery.setFrom(from_2);
                        secondQuery.setTo(to_2);
                        obj.put("tq", JsonUtil.toJsonObject(secondQuery));
                        obj.put("train", secondTrain.getData());

                        ZTConstant.TRAIN_TRANSFER_MAP.put(
                                firstTrain.getCode() + "_" + firstTrain.getDeparture_at() + "_"
                                        + firstTrain.getFrom_name() + "_" + firstTrain.getTo_name(),
                                obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                TrainPageNavigator.openTrainBook((Activity) context, firstTrain, firstQuery);
                dismiss();
            }
        } else if (id == R.id.rlay_transfer_two) { // 点击第二个框
            if (secondTrain != null && secondQuery != null) {
                Station from = TrainDBUtil.getInstance().getTrainStation(secondTrain.getFrom_name());
                Station to = TrainDBUtil.getInstance().getTrainStation(secondTrain.getTo_name());
                secondQuery.setTrainNo(secondTrain.getCode());
                secondQuery.setFrom(from);
                secondQuery.setTo(to);
                // The second leg opens its booking page directly and stores nothing in the
                // transfer map.
                TrainPageNavigator.openTrainBook((Activity) context, secondTrain, secondQuery);
                dismiss();
            }
        }
    }
}
