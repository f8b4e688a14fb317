/*
 * Shows the ship sailings for one route on one date and lets the user narrow them by departure
 * station, arrival station and departure-time period. The route and date come from intent extras,
 * or from a "script_data" JSON extra that overrides them. Every date change (side buttons or
 * picker result) and every pull refresh calls loadShipList again. Each successful response
 * replaces shipList and rebuilds the selected-station and selected-period sets from its filter's
 * isChecked flags; refreshView then filters returnList in memory and gives the result to the
 * adapter. The filter dialogs report back through onFilter and onPeriodFilter, which re-filter the
 * cached list without a new request. Tapping a bookable row fetches that ship's detail before
 * opening ShipDetailActivity, and the title's right button opens a map of the departure stations.
 */
package com.app.ztship.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.ShipListAdapter;
import com.app.ztship.api2.ShipAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.dialog.PeriodFilterDialog;
import com.app.ztship.dialog.ShipFilterDialog;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipInfo.ShipLocationInfo;
import com.app.ztship.model.apiShipList.APIShipList;
import com.app.ztship.model.apiShipList.FromStationInfo;
import com.app.ztship.model.apiShipList.ShipBaseInfo;
import com.app.ztship.model.apiShipList.ShipListFilter;
import com.app.ztship.model.apiShipList.ShipListName;
import com.app.ztship.model.apiShipList.ShipListPeriod;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Serves as the callback target for both filter dialogs and for the refresh list's load requests.
 * It also receives the title-bar and bottom-button clicks through onClick.
 */
public class ShipListQueryResultActivity extends BaseShipActivity
        implements ShipFilterDialog.ShipFilterController.ShipFilterListener,
        PeriodFilterDialog.PeriodFilterController.PeriodFilterListener, IOnLoadDataListener {

    private DateSwitchView dateSwitchView;
    private FrameLayout backLayout;
    private TextView titleView;
    private TextView rightButton;
    private TextView noticeView;
    private LinearLayout emptyLayout;
    public UIListRefreshView shipListView;
    private ShipListAdapter adapter;

    private LinearLayout bottomLayout;
    private Button stationButton, periodButton;
    private ShipFilterDialog.ShipFilterController stationFilter;
    private PeriodFilterDialog.PeriodFilterController periodFilter;
    /**
     * Slide animations for the bottom filter bar, played only by toggleBottomLayout.
     */
    private Animation bottomOutAnim, bottomInAnim;
    /**
     * badgeView1 marks an active station selection and badgeView2 an active period selection; the
     * apply methods toggle them.
     */
    private View badgeView1, badgeView2;

    //由列表页带过来的数据
    private String fromAddress, toAddress, date;

    /**
     * Holds the last successful response, and is null before the first load and after any failed
     * load. Filtering never changes it; refreshView filters a fresh copy of its returnList on each
     * call.
     */
    private APIShipList shipList;
    /**
     * Sets how many days from today the date bar offers: 60 gives today through today plus 59
     * days. It must be set before initDateSwitch runs.
     */
    private int period;//时间查询区间范围
    //keep track of current filters
    private HashSet<String> selectedFromStations = new HashSet<>();
    private HashSet<String> selectedToStations = new HashSet<>();
    /**
     * Holds the checked period entries; an empty list lets every departure time pass
     * matchesPeriod.
     */
    private ArrayList<ShipListPeriod> selectedPeriods = new ArrayList<>();

    /**
     * Both side buttons go through onDateChanged, which updates the bar and reloads the list; only
     * the logged event tag differs.
     */
    final DateSwitchView.OnSideBtnClickListener onDateSwitchListener = new DateSwitchView.OnSideBtnClickListener() {
        @Override
        public void onPreviousDateClickListener(Calendar preCalendar) {//向前按钮
            onDateChanged(preCalendar);
            addUmentEventWatch("zship_list_date_previous_clicked");
        }

        @Override
        public void onNextDateClickListener(Calendar nextCalendar) {//向后按钮
            onDateChanged(nextCalendar);
            addUmentEventWatch("zship_list_date_next_clicked");
        }
    };

    //展示数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_list_query_result);

        Intent intent = getIntent();
        fromAddress = intent.getStringExtra("addrFrom");
        toAddress = intent.getStringExtra("addrTo");
        date = intent.getStringExtra("date");
        // Falls back to 60 days when the caller sent no "period" extra.
        period = intent.getIntExtra("period",60);

        // A parseable "script_data" value replaces all three route fields. optString yields an
        // empty string for a missing key, so a JSON without "date" clears the date. On a parse
        // error the values from the extras stay.
        String json = intent.getStringExtra("script_data");
        if (StringUtil.strIsNotEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                fromAddress = object.optString("from");
                toAddress = object.optString("to");
                date = object.optString("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The order matters: the title reads fromAddress and toAddress, and initDateSwitch reads
        // period and date. initAdapter needs the shipListView that initViews looks up.
        initTitleBar();
        initViews();
        initAdapter();

        loadShipList(fromAddress, toAddress, date);
        addUmentEventWatch("zship_list");
    }

    /**
     * When an event with this tag is posted on the event bus, the list page closes, whatever the
     * boolean value is.
     */
    @Subcriber(tag="ship_order_detail_open")
    private void onOrderDetailOpen(boolean opened) {
        quitPage();
    }


    private void initAdapter() {
        adapter = new ShipListAdapter(this);
        shipListView.setAdapter(adapter);
    }

    private void initViews() {
        initDateSwitch();

        noticeView = (TextView) findViewById(R.id.txtNotice);

        emptyLayout = (LinearLayout) findViewById(R.id.list_empty_show);
        shipListView = (UIListRefreshView) findViewById(R.id.ship_list_view);
        shipListView.setOnLoadDataListener(this);
        // Load-more is off, so onLoadData fires only for pull-to-refresh.
        shipListView.setEnableLoadMore(false);
        shipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int positionIndex = position;
                // The list position is passed straight to the adapter. If it returns null for that
                // position, the tap is ignored.
                ShipBaseInfo shipInfo = adapter.getShipInfo(positionIndex);
                if (shipInfo != null) {
                    //可预订时打开详情
                    if (StringUtil.strIsNotEmpty(shipInfo.is_bookable) && shipInfo.is_bookable.equals("1")) {
                        openShipDetail(shipInfo);
                    } else {
                        showToastMessage("不可预定");
                    }
                }
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

        stationButton = (Button) findViewById(R.id.rbtnStation);
        periodButton = (Button) findViewById(R.id.rbtnTimePeriod);
        badgeView1 = findViewById(R.id.badge_view1);
        badgeView2 = findViewById(R.id.badge_view2);
        // Both buttons are handled by this activity's onClick, along with the back and map buttons
        // set up in initTitleBar.
        stationButton.setOnClickListener(this);
        periodButton.setOnClickListener(this);

        // Each dialog is built once here. onClick loads it with the current response's filter
        // every time it opens.
        stationFilter = new ShipFilterDialog.ShipFilterController(this, this);
        stationFilter.buildDialog();

        periodFilter = new PeriodFilterDialog.PeriodFilterController(this, this);
        periodFilter.buildDialog();

        bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_out);
        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_in);
    }

    private void initDateSwitch() {
        Calendar currentCalendar = DateUtil.getCurrentCalendar();

        // The range starts at today as rounded by DateUtil.roundDate and ends period - 1 days
        // later. For example, with period 60 the bar spans today plus 59 days.
        Calendar startCalendar = (Calendar) currentCalendar.clone();
        startCalendar.setTime(DateUtil.roundDate(currentCalendar.getTime()));
        Calendar endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.DAY_OF_MONTH, period - 1);

        dateSwitchView = (DateSwitchView) findViewById(R.id.date_switch_view);
        dateSwitchView.setShowStyle(DateSwitchView.TRAIN_QUERY_RESULT_STYLE);
        dateSwitchView.setOnDateClickListener(onDateSwitchListener);

        // The highlighted day is parsed from the incoming date string.
        Calendar currentDateCalendar = DateUtil.strToCalendar(date);
        dateSwitchView.setData(startCalendar, endCalendar, currentDateCalendar);

        dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
            @Override
            public void onPopUpChooseDateClick() {
                // The request code 4356 is the one onActivityResult checks for; the picker's
                // chosen day comes back there.
                ShipActivityLauncher.openDatePicker(ShipListQueryResultActivity.this, date, "", fromAddress, toAddress, 4356);
                addUmentEventWatch("zship_list_date_clicked");
            }
        });
    }

    private void initTitleBar() {
        backLayout = (FrameLayout) findViewById(R.id.flayBackLayout);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.txt_flight_title);
        titleView.setText(fromAddress + "-" + toAddress);

        rightButton = (TextView) findViewById(R.id.btn_flight_title_right2);
        rightButton.setOnClickListener(this);
        rightButton.setText("地图");
    }

    /**
     * receives the date chosen in the date picker
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4356 is the request code passed to openDatePicker, and the result must carry a
        // "currentDate" Date extra.
        if (resultCode == RESULT_OK && requestCode == 4356) {
            // The picked Date is put into a default-locale Calendar, and onDateChanged then
            // formats it as yyyy-MM-dd for the reload.
            Date currentDate = (Date) data.getSerializableExtra("currentDate");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            onDateChanged(calendar);
        }
    }

    private void loadShipList(String fromAddr, String toAddr, String date) {
        // The loading dialog is dismissed in handleReturnValue on both success and failure.
        showShipLoadingDialog();

        new ShipAsyncApi().getShipList(fromAddr, toAddr, date, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object taskResult) {
                ApiReturnValue<APIShipList> shipListApiReturnValue = (ApiReturnValue<APIShipList>) taskResult;
                handleReturnValue(shipListApiReturnValue);
            }

            public void handleReturnValue(ApiReturnValue<APIShipList> apiReturnValue) {
                dismissShipLoadingDialog();
                // The pull-refresh indicator stops whether or not the request succeeded.
                shipListView.getRefreshListView().stopRefresh();
                if(apiReturnValue != null && apiReturnValue.isOk() && apiReturnValue.getReturnValue() != null) {
                    shipList = apiReturnValue.getReturnValue();
                    // The bottom filter bar is shown after a successful load. A later failure does
                    // not hide it again.
                    bottomLayout.setVisibility(View.VISIBLE);
                    // The selections are rebuilt from the server's isChecked flags, so earlier
                    // dialog choices are replaced. If the response lacks a station or period
                    // section, the matching selections and badge keep their old state.
                    applyStationFilter(shipList.filter);
                    applyPeriodFilter(shipList.filter);
                    refreshView();
                } else {
                    // With shipList null, refreshView hides the notice and the map button.
                    // getFilteredList then returns an empty list, so the empty view is shown.
                    shipList = null;
                    refreshView();
                }
            }
        });
    }

    //跳转详情页
    private void openShipDetail(ShipBaseInfo valueAtIndex) {
        // The loading dialog stays up until the detail request answers, on either outcome.
        showShipLoadingDialog();
        // The tapped row's own fields identify the sailing, so no new search state is needed for
        // the detail request.
        new ShipAsyncApi().getShipDetail(valueAtIndex.ship_name,
                valueAtIndex.from_city_name,
                valueAtIndex.from_date,
                valueAtIndex.from_time,
                valueAtIndex.from_station_name,
                valueAtIndex.to_city_name,
                valueAtIndex.to_station_name,
                valueAtIndex.vendor,
                new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object taskResult) {
                        ApiReturnValue<ShipDetail> apiReturnValue = (ApiReturnValue<ShipDetail>) taskResult;
                        handleReturnValue(apiReturnValue);
                    }

                    public void handleReturnValue(ApiReturnValue<ShipDetail> apiReturnValue) {
                        dismissShipLoadingDialog();
                        if (apiReturnValue != null && apiReturnValue.isOk() && apiReturnValue.getReturnValue() != null) {
                            ShipDetail shipDetail = apiReturnValue.getReturnValue();
                            Intent intent = new Intent(ShipListQueryResultActivity.this, ShipDetailActivity.class);
                            // The whole ShipDetail object goes to the detail page as an extra, so
                            // that page does not fetch it again.
                            intent.putExtra("ship_detail_info", shipDetail);
                            startActivity(intent);
                        } else {
                            ToastView.showToast("未获取到该航线相关数据，请尝试更换其它航线", ShipListQueryResultActivity.this);
                        }
                    }
                });
    }

    private void refreshView() {
        if (shipList != null) {//公告栏文字展示
            if (shipList.notice != null) {
                noticeView.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the HTML notice into plain text, and trim drops surrounding
                // whitespace and blank lines.
                String removeHtmlStr = Html.fromHtml(shipList.notice).toString();
                noticeView.setText(removeHtmlStr.trim());
            } else {
                noticeView.setVisibility(View.GONE);
            }
            // The map button appears only when the response lists departure stations. INVISIBLE
            // keeps its space in the title bar.
            if (shipList.fromStationNameToFront != null) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
        } else {
            noticeView.setVisibility(View.GONE);
            rightButton.setVisibility(View.INVISIBLE);
        }

        //filter the shipList
        ArrayList<ShipBaseInfo> filteredList = getFilteredList();
        if (filteredList != null) {
            if (filteredList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        adapter.setShipList(filteredList);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rbtnStation) {//station filter
            // The dialog opens only once a loaded response has a station section; before that, the
            // tap does nothing.
            if (shipList != null && shipList.filter != null && shipList.filter.station != null) {
                stationFilter.setFilter(shipList.filter);
                stationFilter.showDialog();
            }
        } else if (viewId == R.id.rbtnTimePeriod) {//time filter
            // The period dialog likewise needs a loaded period section. Only this branch logs a
            // filter-click event.
            if (shipList != null && shipList.filter != null && shipList.filter.period != null) {
                periodFilter.setFilter(shipList.filter);
                periodFilter.showDialog();
                addUmentEventWatch("zship_list_filter_time_clicked");
            }
        } else if (viewId == R.id.flayBackLayout) {//left top back button
            quitPage();
        } else if (viewId == R.id.btn_flight_title_right2) {
            // The map button is clickable only when refreshView made it visible, which happens
            // when fromStationNameToFront is present.
            if (shipList.fromStationNameToFront != null) {//whether has station
                ArrayList<ShipLocationInfo> stationList = new ArrayList<>();
                for (FromStationInfo info : shipList.fromStationNameToFront) {
                    ShipLocationInfo station = new ShipLocationInfo();
                    station.station_name = info.name;
                    station.address = info.fromStationAddress;
                    // The station's coordinateY becomes latitude and coordinateX becomes
                    // longitude.
                    station.lat = info.coordinateY;
                    station.lng = info.coordinateX;
                    station.phone = info.phone_num;
                    stationList.add(station);
                }
                ShipActivityLauncher.openMap(this, stationList);
                addUmentEventWatch("zship_list_map_clicked");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // quitPage logs the quit event before finishing.
        quitPage();
    }

    private void quitPage() {
        addUmentEventWatch("zship_list_quit");
        finish();
    }


    @Override
    public void onFilter(ShipListFilter newFilter) {
        applyStationFilter(newFilter);
        refreshView();
    }

    @Override
    public void onPeriodFilter(ShipListFilter newFilter) {
        applyPeriodFilter(newFilter);
        refreshView();
    }

    private void applyStationFilter(ShipListFilter newFilter) {
        if (newFilter != null && newFilter.station != null) {
            // Both sets are cleared first, so the dialog's checked items fully replace the earlier
            // selection and are not merged with it.
            selectedFromStations.clear();
            selectedToStations.clear();

            boolean fromStationChecked = false;
            if (newFilter.station.from != null) {
                for (ShipListName fromStation : newFilter.station.from) {
                    if (fromStation.isChecked) {
                        selectedFromStations.add(fromStation.name);
                    }
                }
                if (selectedFromStations.size() > 0) {
                    fromStationChecked = true;
                }
            }
            boolean toStationChecked = false;
            if (newFilter.station.to != null) {
                for (ShipListName toStation : newFilter.station.to) {
                    if (toStation.isChecked) {
                        selectedToStations.add(toStation.name);
                    }
                }
                if (selectedToStations.size() > 0) {
                    toStationChecked = true;
                }
            }
            //set badge if has selected item
            if(fromStationChecked || toStationChecked) {
                badgeView1.setVisibility(View.VISIBLE);
            } else {
                badgeView1.setVisibility(View.GONE);
            }

        } else {
            // With no station section the badge is hidden, but the selected-station sets are left
            // unchanged.
            badgeView1.setVisibility(View.GONE);
        }
    }

    private void applyPeriodFilter(ShipListFilter newFilter) {
        // With no period section nothing changes, including selectedPeriods and the second badge.
        if (newFilter != null && newFilter.period != null) {
            selectedPeriods.clear();
            for (ShipListPeriod period : newFilter.period) {
                if (period.isChecked) {
                    selectedPeriods.add(period);
                }
            }
            if (selectedPeriods.size() > 0) {
                badgeView2.setVisibility(View.VISIBLE);
            } else {
                badgeView2.setVisibility(View.GONE);
            }
        }
    }

    private ArrayList<ShipBaseInfo> getFilteredList() {
        // A row is kept only if it passes all three tests. For example, with from-set {A}, an
        // empty to-set and no periods, a row from A to C is kept and a row from B to C is dropped.
        ArrayList<ShipBaseInfo> filteredList = new ArrayList<>();
        if (shipList != null && shipList.returnList != null) {
            for (ShipBaseInfo valueAtIndex : shipList.returnList) {
                boolean fromStationIsQualified = true;
                boolean toStationIsQualified = true;
                boolean periodIsQualified = true;
                if (selectedFromStations.size() > 0 && !selectedFromStations.contains(valueAtIndex.from_station_name)) {
                    fromStationIsQualified = false;
                }
                if (selectedToStations.size() > 0 && !selectedToStations.contains(valueAtIndex.to_station_name)) {
                    toStationIsQualified = false;
                }
                if (!matchesPeriod(valueAtIndex)) {
                    periodIsQualified = false;
                }
                if (fromStationIsQualified && toStationIsQualified && periodIsQualified) {
                    filteredList.add(valueAtIndex);
                }
            }
        }
        return filteredList;
    }

    private boolean matchesPeriod(ShipBaseInfo valueAtIndex) {
        String startTime = valueAtIndex.from_time;

        // Rows with no departure time pass every period selection.
        if (TextUtils.isEmpty(startTime)) {
            return true;//no start time
        }

        if (selectedPeriods.size() == 0) {
            return true;//has start time but no filter
        }

        for (ShipListPeriod p : selectedPeriods) {
            String pStart = p.start;
            String pEnd = p.end;
            //start inclusive, end exclusive
            if (startTime.compareTo(pStart) >= 0 && startTime.compareTo(pEnd) < 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadData(boolean isPullRefresh) {
        loadShipList(fromAddress, toAddress, date);
    }

    private void toggleBottomLayout(boolean show) {
        if (show) {
            if (!bottomLayout.isShown()) {
                // A new slide is not started while a previous one is still running, so rapid
                // toggles do not restart the animation.
                if (bottomLayout.getAnimation() == null || bottomLayout.getAnimation().hasEnded()) {
                    bottomLayout.startAnimation(bottomInAnim);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The bar hides only when the adapter has more than six rows, so short lists keep the
            // filter buttons on screen.
            if (bottomLayout.isShown() && adapter.getCount() > 6) {
                if (bottomLayout.getAnimation() == null || bottomLayout.getAnimation().hasEnded()) {
                    bottomLayout.startAnimation(bottomOutAnim);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 列表内日期切换 右移左移
     *
     * @param calendar calendar
     */
    private void onDateChanged(Calendar calendar) {
        // The stored date feeds this reload, later pull refreshes and the date picker's starting
        // value.
        date = DateUtil.DateToStr(calendar.getTime(), "yyyy-MM-dd");
        // The date bar moves to the new day before the request goes out, so it updates even if the
        // load then fails.
        dateSwitchView.onCurrentCalendarChanged(calendar);
        loadShipList(fromAddress, toAddress, date);
    }

    @Override
    protected String zxGeneratePageId() { return "10320672669";}

    @Override
    protected String tyGeneratePageId() { return "10320672676";}

    @Override
    protected String generateBusPageId() {return "10320672683";}
}
