/*
 * Collects a rider's feedback for one bus order and submits it as a punch card. onCreate reads the
 * order from the intent, builds the title bar and views, then fetches a BusFourFold whose two
 * texts fill the tip banner and the four-fold button label. The pickers, the station chooser and
 * the three faces fill departureCalendar, arriveCalendar, selectedStation, stationFromList and
 * smileRating, which validateInput checks and submitPunchCardWithFourFold sends. The plain commit
 * button sends only the order number. Every method first asks PatchDispatcher for a replacement
 * under a fixed pair of numbers and, if one comes back, hands it the call and skips its own body.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusFourFold;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.widget.DateWeekPickerDialog;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.simple.eventbus.EventBus;

public class BusPunchCardActivity extends BaseBusActivity {
    /**
     * Read from the intent in loadOrderDetail. It supplies the ticket date for both pickers, the
     * destination city for the station chooser and the order number for both submit calls.
     */
    private BusOrderDetailModel orderDetailModel;
    private RelativeLayout departureLayout;
    private TextView departureValueText;
    /**
     * Stays null until the user picks a departure time. It is the picker's starting value on
     * reopen and is formatted into the full submit.
     */
    private Calendar departureCalendar;
    private RelativeLayout arriveLayout;
    private TextView arriveValueText;
    private Calendar arriveCalendar;
    private RelativeLayout stationLayout;
    private TextView stationValueText;
    private EditText stationEdit;
    private View stationSplitLine;
    private EditText suggestionEdit;
    private TextView smileFirst;
    private TextView smileSecond;
    private TextView smileThird;
    private LinearLayout commitLayout;
    private TextView punchTipText;
    private RelativeLayout fourFoldCommitLayout;
    private TextView fourFoldText;
    /**
     * Stays null until loadFourFold succeeds. submitPunchCardWithFourFold refuses to send while it
     * is null, and showFourFoldInfo draws nothing.
     */
    private BusFourFold fourFold;

    /**
     * Prefix of the tip banner. Its length is where the grey span ends and the red reward span
     * begins in showFourFoldInfo.
     */
    private final String tipMessage = "为了给您更好的乘车体验，请填写乘车评价表，您可以获得";

    /**
     * True when the station comes from the chooser list. False when the chooser returned otherText
     * and the user must type the station. It decides which view validateInput checks and which
     * value is sent.
     */
    private AtomicBoolean stationFromList = new AtomicBoolean(true);
    /**
     * -1 means no face chosen yet. 0, 1 and 2 match the first, second and third face, and the
     * value is sent as its decimal string.
     */
    private int smileRating = -1;
    private BusApi punchCardApi = new BusApi();

    /**
     * Placeholder compared with the value views' text to tell that nothing was chosen yet.
     */
    private final String selectHint = "请选择";
    private final String otherText = "其他";
    private String selectedStation = otherText;
    /**
     * Set in onCreate before initViews, which uses it for the commit button's stroke.
     */
    private int mainColor = 0x0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(169, 1) != null) {
            PatchDispatcher.getPatch(169, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_punch_card);
        mainColor = AppViewUtil.getColorById(this, R.color.main_color);
        // Must run before initViews, because the click handlers there read orderDetailModel.
        loadOrderDetail();
        initTitleBar();
        initViews();
        loadFourFold();
        setStatusBarColor(mainColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(169, 2) != null) {
            PatchDispatcher.getPatch(169, 2).dispatch(2, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the station chooser is handled; any other result leaves the
        // current station as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BusIntentHelper.REQUEST_STATION_CHOOSE:
                    selectedStation = data.getStringExtra("selected_station");
                    // An empty name keeps the screen's station text unchanged, though
                    // selectedStation already holds the new value.
                    if (!StringUtil.strIsEmpty(selectedStation)) {
                        // Picking otherText switches to free-text entry; any other name is used as
                        // it is.
                        if (selectedStation.equals(otherText)) {
                            stationFromList.set(false);
                        } else {
                            stationFromList.set(true);
                        }
                        refreshStationText();
                    }
                    break;
            }
        }
    }

    private void loadOrderDetail() {
        if (PatchDispatcher.getPatch(169, 3) != null) {
            PatchDispatcher.getPatch(169, 3).dispatch(3, new Object[0], this);
            return;
        }
        orderDetailModel = (BusOrderDetailModel) getIntent().getSerializableExtra("orderDetailModel");
        // With no order model the activity finishes, since every later action needs the order.
        if (orderDetailModel == null) {
            finish();
        }
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(169, 4) != null) {
            PatchDispatcher.getPatch(169, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The left button closes the screen and reports the click as handled; the right button
        // keeps the default handling.
        initTitle("打卡得积分").setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(170, 1) != null) {
                    PatchDispatcher.getPatch(170, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                super.right(v);
            }

            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(170, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(170, 2).dispatch(2, new Object[]{v}, this);
                }
                BusPunchCardActivity.this.finish();
                return true;
            }
        });
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(169, 5) != null) {
            PatchDispatcher.getPatch(169, 5).dispatch(5, new Object[0], this);
            return;
        }
        punchTipText = (TextView) findViewById(R.id.punch_tip_tv);
        departureValueText = (TextView) findViewById(R.id.departure_value_tv);
        departureLayout = (RelativeLayout) findViewById(R.id.rl_punch_departure);
        departureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(176, 1) != null) {
                    PatchDispatcher.getPatch(176, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                showDeparturePicker();
            }
        });
        arriveValueText = (TextView) findViewById(R.id.arrive_value_tv);
        arriveLayout = (RelativeLayout) findViewById(R.id.rl_punch_arrive);
        arriveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(177, 1) != null) {
                    PatchDispatcher.getPatch(177, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                showArrivePicker();
            }
        });

        stationValueText = (TextView) findViewById(R.id.station_value_tv);
        stationEdit = (EditText) findViewById(R.id.station_edit);
        stationSplitLine = findViewById(R.id.station_split_line);
        stationLayout = (RelativeLayout) findViewById(R.id.rl_punch_station);
        stationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(178, 1) != null) {
                    PatchDispatcher.getPatch(178, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The chooser gets the destination city, and its answer comes back through
                // onActivityResult under REQUEST_STATION_CHOOSE.
                BusIntentHelper.openStationChoose(BusPunchCardActivity.this, orderDetailModel.getToCityName());
            }
        });

        suggestionEdit = (EditText) findViewById(R.id.suggestion_edit);
        commitLayout = (LinearLayout) findViewById(R.id.linear_common_commit);
        // This button sends only the order number through submitPunchCard, so the form fields are
        // not checked first.
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(179, 1) != null) {
                    PatchDispatcher.getPatch(179, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                submitPunchCard();
            }
        });

        fourFoldCommitLayout = (RelativeLayout) findViewById(R.id.rl_four_fold_commit);
        fourFoldCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(180, 1) != null) {
                    PatchDispatcher.getPatch(180, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The four-fold submit runs only after every form check passes.
                if (validateInput()) {
                    submitPunchCardWithFourFold();
                }
            }
        });

        fourFoldText = (TextView) findViewById(R.id.four_fold_tv);

        // Draws a stroke of width 2 in the main color around the plain commit button.
        UiUtil.setGradientStroke(commitLayout, 2, mainColor);


        //点赞功能
        smileFirst = (TextView) findViewById(R.id.smile_first);
        // The three faces set ratings 0, 1 and 2, so at most one is highlighted at a time.
        smileFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(181, 1) != null) {
                    PatchDispatcher.getPatch(181, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                setSmileRating(0);
            }
        });

        smileSecond = (TextView) findViewById(R.id.smile_second);
        smileSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(182, 1) != null) {
                    PatchDispatcher.getPatch(182, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                setSmileRating(1);
            }
        });

        smileThird = (TextView) findViewById(R.id.smile_third);
        smileThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(183, 1) != null) {
                    PatchDispatcher.getPatch(183, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                setSmileRating(2);
            }
        });

    }

    /**
     * 设置评价
     */
    private void setSmileRating(int rating) {
        if (PatchDispatcher.getPatch(169, 6) != null) {
            PatchDispatcher.getPatch(169, 6).dispatch(6, new Object[]{rating}, this);
            return;
        }
        // All three faces are reset to grey first, so only the chosen one turns yellow. For
        // example, rating 1 leaves the first and third grey, turns the second yellow and stores 1.
        UiUtil.setBackgroundCompat(smileFirst, getResources().getDrawable(R.drawable.bus_smile_happy_grey));
        UiUtil.setBackgroundCompat(smileSecond, getResources().getDrawable(R.drawable.bus_smile_soso_grey));
        UiUtil.setBackgroundCompat(smileThird, getResources().getDrawable(R.drawable.bus_smile_bad_grey));
        if (rating == 0) {
            UiUtil.setBackgroundCompat(smileFirst, getResources().getDrawable(R.drawable.bus_smile_happy_yellow));
        } else if (rating == 1) {
            UiUtil.setBackgroundCompat(smileSecond, getResources().getDrawable(R.drawable.bus_smile_soso_yellow));
        } else if (rating == 2) {
            UiUtil.setBackgroundCompat(smileThird, getResources().getDrawable(R.drawable.bus_smile_bad_yellow));
        }
        // The value is stored even when it matches none of the three branches.
        smileRating = rating;
    }

    private void refreshData() {
        if (PatchDispatcher.getPatch(169, 17) != null) {
            PatchDispatcher.getPatch(169, 17).dispatch(17, new Object[0], this);
            return;
        }

    }

    private void refreshStationText() {
        if (PatchDispatcher.getPatch(169, 7) != null) {
            PatchDispatcher.getPatch(169, 7).dispatch(7, new Object[0], this);
            return;
        }
        // List mode shows the chosen name and hides the edit box and its split line. Free-text
        // mode shows the otherText label and reveals the box for typing.
        if (stationFromList.get()) {
            stationValueText.setText(selectedStation);
            stationEdit.setVisibility(View.GONE);
            stationSplitLine.setVisibility(View.GONE);
        } else {
            stationValueText.setText(otherText);
            stationEdit.setVisibility(View.VISIBLE);
            stationSplitLine.setVisibility(View.VISIBLE);
        }
    }

    private void showFourFoldInfo() {
        if (PatchDispatcher.getPatch(169, 8) != null) {
            PatchDispatcher.getPatch(169, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Runs only when both texts are non-empty; otherwise the banner and button keep their
        // layout text.
        if (fourFold != null && !StringUtil.strIsEmpty(fourFold.text2) && !StringUtil.strIsEmpty(fourFold.text)) {
            // The reward text is appended after the prefix. If text2 has 3 characters, grey covers
            // [0, prefix length) and red covers [prefix length, prefix length + 3), which is
            // exactly the appended part.
            String text = tipMessage + fourFold.text2;
            Spannable ssb = new SpannableString(text);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_3)), 0, tipMessage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.RED), tipMessage.length(), tipMessage.length() + fourFold.text2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            punchTipText.setText(ssb);
            fourFoldText.setText(fourFold.text);
        }
    }

    private boolean validateInput() {
        if (PatchDispatcher.getPatch(169, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(169, 9).dispatch(9, new Object[0], this);
        }
        // The checks run in order and stop at the first failure with one toast, so the user fixes
        // one field at a time. The times are judged by their displayed text: empty or still equal
        // to selectHint counts as unset.
        if (StringUtil.strIsEmpty(departureValueText.getText().toString()) ||
                departureValueText.getText().toString().equals(selectHint)) {
            showToastMessage("请选择实际出发时间");
            return false;
        }
        if (StringUtil.strIsEmpty(arriveValueText.getText().toString()) ||
                arriveValueText.getText().toString().equals(selectHint)) {
            showToastMessage("请选择实际到达时间");
            return false;
        }
        // The station check follows the current mode: the list label in list mode, or the trimmed
        // typed text in free-text mode.
        if (stationFromList.get()) {
            if (StringUtil.strIsEmpty(stationValueText.getText().toString()) ||
                    stationValueText.getText().toString().equals(selectHint)) {
                showToastMessage("请选择实际到达车站");
                return false;
            }
        } else {
            if (StringUtil.strIsEmpty(stationEdit.getText().toString().trim())) {
                showToastMessage("请填写实际到达车站");
                return false;
            }
        }

        // -1 is the starting value, so this fails until some face has been tapped.
        if (smileRating == -1) {
            showToastMessage("请选择总评价");
            return false;
        }

        return true;
    }

    private String formatTime(Date date) {
        if (PatchDispatcher.getPatch(169, 10) != null) {
            return (String) PatchDispatcher.getPatch(169, 10).dispatch(10, new Object[]{date}, this);
        }
        // The display pattern has month, day, hour and minute but no year. The submit uses a
        // separate pattern that includes the year.
        return DateUtil.DateToStr(date, "MM月dd日 HH:mm");
    }

    private void showDeparturePicker() {
        if (PatchDispatcher.getPatch(169, 11) != null) {
            PatchDispatcher.getPatch(169, 11).dispatch(11, new Object[0], this);
            return;
        }
        // On reopen the last picked value is shown again; the first time, the current time is
        // used.
        Calendar selected = departureCalendar != null ? departureCalendar : DateUtil.getCurrentCalendar();
        // The dialog gets the order's ticket date, parsed to a Calendar, together with the
        // starting selection.
        DateWeekPickerDialog dialog = new DateWeekPickerDialog(
                this,
                DateUtil.strToCalendar(orderDetailModel.getTicketDate()),
                selected,
                new DateWeekPickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        if (PatchDispatcher.getPatch(171, 1) != null) {
                            PatchDispatcher.getPatch(171, 1).dispatch(1, new Object[]{calendar}, this);
                            return;
                        }
                        // Both the stored calendar, used at submit, and the shown text, read by
                        // validateInput, are updated together.
                        departureCalendar = calendar;
                        departureValueText.setText(formatTime(departureCalendar.getTime()));
                    }
                });
        dialog.show();
    }

    private void showArrivePicker() {
        if (PatchDispatcher.getPatch(169, 12) != null) {
            PatchDispatcher.getPatch(169, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Same flow as the departure picker, but it writes arriveCalendar and arriveValueText.
        Calendar selected = arriveCalendar != null ? arriveCalendar : DateUtil.getCurrentCalendar();
        DateWeekPickerDialog dialog = new DateWeekPickerDialog(
                this,
                DateUtil.strToCalendar(orderDetailModel.getTicketDate()),
                selected,
                new DateWeekPickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        if (PatchDispatcher.getPatch(172, 1) != null) {
                            PatchDispatcher.getPatch(172, 1).dispatch(1, new Object[]{calendar}, this);
                            return;
                        }
                        arriveCalendar = calendar;
                        arriveValueText.setText(formatTime(arriveCalendar.getTime()));
                    }
                });
        dialog.show();
    }

    private void loadFourFold() {
        if (PatchDispatcher.getPatch(169, 13) != null) {
            PatchDispatcher.getPatch(169, 13).dispatch(13, new Object[0], this);
            return;
        }
        // The loading dialog opens before the request and is dismissed in the callback on any
        // outcome.
        BaseBusinessUtil.showLoadingDialog(this, "");
        punchCardApi.fetchFourFold(new BaseApiImpl.IPostListener<ApiReturnValue<BusFourFold>>() {
            @Override
            public void post(ApiReturnValue<BusFourFold> submitResult) {
                if (PatchDispatcher.getPatch(173, 1) != null) {
                    PatchDispatcher.getPatch(173, 1).dispatch(1, new Object[]{submitResult}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(BusPunchCardActivity.this);
                // A null or failed result leaves fourFold null and the banner unchanged.
                if (submitResult != null && submitResult.isOk()) {
                    fourFold = submitResult.getReturnValue();
                    showFourFoldInfo();
                }
            }
        });
    }

    private void submitPunchCard() {
        if (PatchDispatcher.getPatch(169, 14) != null) {
            PatchDispatcher.getPatch(169, 14).dispatch(14, new Object[0], this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(this, "正在打卡...");
        // Only the order number is sent. The dates, station, rating and advice are not part of
        // this request.
        punchCardApi.fetchStringByKey(orderDetailModel.getOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> submitResult) {
                if (PatchDispatcher.getPatch(174, 1) != null) {
                    PatchDispatcher.getPatch(174, 1).dispatch(1, new Object[]{submitResult}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(BusPunchCardActivity.this);
                // On success: toast, order-list event, then finish. On failure with a message:
                // toast, then finish. A null result, or a failure with an empty message, leaves
                // the screen open.
                if (submitResult != null) {
                    if (submitResult.isOk()) {
                        showToastMessage("打卡成功!");
                        notifyOrderListUpdated();
                        finish();
                    } else if (StringUtil.strIsNotEmpty(submitResult.getMessage())) {
                        showToastMessage(submitResult.getMessage());
                        finish();
                    }
                }
            }
        });
    }

    private void submitPunchCardWithFourFold() {
        if (PatchDispatcher.getPatch(169, 15) != null) {
            PatchDispatcher.getPatch(169, 15).dispatch(15, new Object[0], this);
            return;
        }
        // Without the loaded offer there is no type to send, so the user is asked to try again
        // later.
        if (fourFold == null) {
            showToastMessage("请稍后再试");
            return;
        }

        String loading = "正在打卡...";
        // The loading text embeds the offer's label when it has one.
        if (StringUtil.strIsNotEmpty(fourFold.text)) {
            loading = "正在" + fourFold.text + "打卡...";
        }

        String advice = suggestionEdit.getText().toString().trim();

        // Both times are sent as year-month-day hour:minute strings built from the calendars set
        // by the pickers.
        String departure = DateUtil.formatDate(departureCalendar, "yyyy-MM-dd HH:mm");
        String arrive = DateUtil.formatDate(arriveCalendar, "yyyy-MM-dd HH:mm");
        String station;
        // The sent station follows the same mode flag that validateInput used.
        if (stationFromList.get()) {
            station = selectedStation;
        } else {
            station = stationEdit.getText().toString().trim();
        }

        BaseBusinessUtil.showLoadingDialog(this, loading);
        // The arguments go in a fixed order: order number, offer type, advice, departure, arrival,
        // station and rating. The rating is sent as "0", "1" or "2".
        punchCardApi.fetchStringFromFields(orderDetailModel.getOrderNumber(),
                fourFold.type,
                advice,
                departure,
                arrive,
                station,
                String.valueOf(smileRating),
                new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                    @Override
                    public void post(ApiReturnValue<String> submitResult) {
                        if (PatchDispatcher.getPatch(175, 1) != null) {
                            PatchDispatcher.getPatch(175, 1).dispatch(1, new Object[]{submitResult}, this);
                            return;
                        }
                        BaseBusinessUtil.dissmissDialog(BusPunchCardActivity.this);
                        if (submitResult != null) {
                            if (submitResult.isOk()) {
                                showToastMessage("打卡成功");
                                notifyOrderListUpdated();
                            } else if (StringUtil.strIsNotEmpty(submitResult.getMessage())) {
                                showToastMessage(submitResult.getMessage());
                            }
                        }
                        // Unlike submitPunchCard, the screen closes on every outcome, including a
                        // null result.
                        finish();
                    }
                });
    }

    private void notifyOrderListUpdated() {
        if (PatchDispatcher.getPatch(169, 16) != null) {
            PatchDispatcher.getPatch(169, 16).dispatch(16, new Object[0], this);
            return;
        }
        // Posts true under the tag "UPDATE_BUS_ORDER_LIST" on the default EventBus, so subscribers
        // to that tag can reload the order list.
        EventBus.getDefault().post(true, "UPDATE_BUS_ORDER_LIST");
    }

}
