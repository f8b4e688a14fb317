/*
 * Shows travel options between two cities in three lists: direct trips, combined-transport trips
 * and transfer cities. onCreate reads the route, the date and the first result lists from the
 * launching Intent, binds the views and renders them without a network call. Later date changes,
 * from the side buttons or the date picker result, call requestTrips, which reloads trips and
 * transfer cities from BusListApi and renders them again. The fields unionTrips and unionCityTrips
 * hold the current data shared by the render methods and the switch listener. A tap on a trip is
 * routed by its line type to a bus, flight, train or web page screen.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.BusUnionTripAdapter;
import com.weltarex.bus.adapter.BusUnionTripAdapter2;
import com.weltarex.bus.adapter.UnionCityAdapter;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 汽车票-联运-列表页
 */

public class BusTryOtherTransportationActivity extends BaseBusActivity {
    /**
     * 自定义头部标题栏控件
     */
    private UITitleBarView titleBar;

    /**
     * 联运开关
     */
    private SwitchButton unionSwitch;
    /**
     * 直达交通标题
     */
    private TextView directTransportationLabel;
    /**
     * 直达交通列表控件
     */
    private UIScrollViewNestListView directList;
    /**
     * 联运选择城市列表控件
     */
    private UIScrollViewNestListView unionListByCity;
    /**
     * 联运方案列表控件
     */
    private UIScrollViewNestListView unionListSelect;
    /**
     * 日期切换控件
     */
    private DateSwitchView dateSwitchView;
    /**
     * 无班次提示控件
     */
    private TextView noDataView;

    /**
     * 出发站
     */
    private String fromStation;
    /**
     * 出发城市
     */
    private String fromCity;
    /**
     * 目的城市
     */
    private String toCity;
    /**
     * 日期
     */
    private Calendar fromDate;
    /**
     * 汽车
     */
    private String busLabel;
    /**
     * 火车
     */
    private String trainLabel;
    /**
     * 飞机
     */
    private String flightLabel;

    /**
     * 是否强制搜索
     */
    private boolean forceSearch = false;
    /**
     * 汽车列表请求API
     */
    private BusListApi busApi = new BusListApi();
    /**
     * 直达
     */
    private ArrayList<BusUnionTrip> directTrips = new ArrayList<>();
    /**
     * 联运
     */
    private List<BusUnionTrip> unionTrips = new ArrayList<>();
    /**
     * 城市
     */
    private List<BusUnionConnectCityModel> unionCityTrips = new ArrayList<>();
    /**
     * 联运城市列表适配器
     */
    private UnionCityAdapter connectCityAdapter;
    /**
     * 联运方案列表适配器
     */
    private BusUnionTripAdapter2 unionTripAdapter;
    /**
     * 直达方案列表适配器
     */
    private BusUnionTripAdapter directTripAdapter;


    /**
     * 创建联运页Activity
     *
     * @param savedInstanceState 保存的Activity状态bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a handler for this id pair (262, 1), the call and its
        // arguments go to that handler and the rest of the method is skipped. Every method here
        // starts with the same guard under its own pair.
        if (PatchDispatcher.getPatch(262, 1) != null) {
            PatchDispatcher.getPatch(262, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_try_other_transportation);
        // openTripDetail compares these resource labels case-insensitively with each trip's line
        // type to pick the target screen.
        busLabel = getResources().getString(R.string.bus);
        trainLabel = getResources().getString(R.string.train);
        flightLabel = getResources().getString(R.string.flight);
        // Order matters: readIntentExtras writes the title into titleBar, so initTitleBar must run
        // first. initDateSwitch uses dateSwitchView and refreshTripLists uses the views, and
        // bindViews sets up both.
        initTitleBar();
        readIntentExtras();
        bindViews();
        initDateSwitch();

        // The first render uses only the lists carried by the Intent. No request is made until the
        // date changes.
        refreshTripLists();
    }

    /**
     * 初始化头部标题栏
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(262, 2) != null) {
            PatchDispatcher.getPatch(262, 2).dispatch(2, new Object[0], this);
            return;
        }

        //头部标题修改：北京-上海
        titleBar = initTitle("");

        titleBar.setRightMargin(20);
        findViewById(R.id.titleLine).setVisibility(View.GONE);
    }

    /**
     * 读取传进来的参数
     */
    private void readIntentExtras() {
        if (PatchDispatcher.getPatch(262, 3) != null) {
            PatchDispatcher.getPatch(262, 3).dispatch(3, new Object[0], this);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The extras set the search parameters that every later request and every navigation
            // call reuse.
            forceSearch = getIntent().getBooleanExtra("forceSearch", false);
            fromStation = intent.getStringExtra("fromStation");
            fromDate = (Calendar) getIntent().getSerializableExtra("fromDate");
            fromCity = getIntent().getStringExtra("fromCity");
            toCity = getIntent().getStringExtra("toCity");
            titleBar.setTitleText(fromCity + "-" + toCity);
            // Unchecked casts of serialized extras. The default empty lists are replaced by what
            // the caller sent, not merged with it.
            unionTrips = (List<BusUnionTrip>) getIntent().getSerializableExtra("unionTrips");
            unionCityTrips = (List<BusUnionConnectCityModel>) getIntent().getSerializableExtra("unionCityTrips");
        } else {
            // Without an Intent the activity is finished, but onCreate still goes on with the
            // remaining setup calls.
            finish();
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        if (PatchDispatcher.getPatch(262, 4) != null) {
            PatchDispatcher.getPatch(262, 4).dispatch(4, new Object[0], this);
            return;
        }
        //绑定直达列表标题控件
        directTransportationLabel = (TextView) findViewById(R.id.tv_direct_transportation);
        //绑定直达列表控件
        directList = (UIScrollViewNestListView) findViewById(R.id.direct_list);
        unionListByCity = (UIScrollViewNestListView) findViewById(R.id.union_list_by_city);
        dateSwitchView = (DateSwitchView) findViewById(R.id.date_switch_view);
        unionListSelect = (UIScrollViewNestListView) findViewById(R.id.unionListSelect);
        //联运开关
        unionSwitch = (SwitchButton) findViewById(R.id.bus_union_switch);
        // The listener only changes visibility and requests no data. It reads noDataView, which is
        // bound after this listener is set, at the end of bindViews. That order works because the
        // callback fires only on a later toggle.
        unionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(263, 1) != null) {
                    // The boolean is boxed as a Byte, 1 for true and 0 for false, for the
                    // handler's argument array.
                    PatchDispatcher.getPatch(263, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Records a "Transit_Switch" event through addUmentEventWatch on every toggle,
                // before the visibility changes.
                addUmentEventWatch("Transit_Switch");
                if (isChecked) {
                    //打开
                    unionListByCity.setVisibility(unionCityTrips.size() > 0 ? View.VISIBLE : View.GONE);
                    noDataView.setVisibility(unionCityTrips.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    //关闭
                    unionListByCity.setVisibility(View.GONE);
                    // Off: the hint follows the trip list instead, so it hides whenever trips
                    // exist.
                    noDataView.setVisibility(unionTrips.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // 没班次提示
        noDataView = (TextView) findViewById(R.id.tv_no_data);
    }

    /**
     * 初始化中间切换日期控件
     */
    private void initDateSwitch() {
        if (PatchDispatcher.getPatch(262, 5) != null) {
            PatchDispatcher.getPatch(262, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Both ends of the range come from PubFun.getServerTime rather than the device clock, and
        // an empty format string is passed.
        Calendar startCal = DateUtil.DateToCal(PubFun.getServerTime(), "");

        Calendar endCal = DateUtil.DateToCal(PubFun.getServerTime(), "");
        // The end of the range is inclusive. With the default bus_period of 60, the end is the
        // start day plus 59 days, which gives 60 selectable days.
        endCal.add(Calendar.DATE, ZTConfig.getInt("bus_period", 60) - 1);

        // The fromDate from the Intent is the day selected at first.
        dateSwitchView.setData(startCal, endCal, fromDate);
        dateSwitchView.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {
            @Override
            public void onPreviousDateClickListener(Calendar calendar) {

                if (PatchDispatcher.getPatch(264, 1) != null) {
                    PatchDispatcher.getPatch(264, 1).dispatch(1, new Object[]{calendar}, this);
                    return;
                }

                // The side buttons replace fromDate with the calendar given by the view, then
                // reload both trips and transfer cities.
                fromDate = calendar;
                requestTrips();
            }

            @Override
            public void onNextDateClickListener(Calendar calendar) {

                if (PatchDispatcher.getPatch(264, 2) != null) {
                    PatchDispatcher.getPatch(264, 2).dispatch(2, new Object[]{calendar}, this);
                    return;
                }

                fromDate = calendar;
                requestTrips();
            }
        });
        dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
            @Override
            public void onPopUpChooseDateClick() {

                if (PatchDispatcher.getPatch(265, 1) != null) {
                    PatchDispatcher.getPatch(265, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // The picker starts on the current date as "yyyy-MM-dd" with request code 1. Its
                // answer comes back through onActivityResult.
                String startDate = DateUtil.formatDate(fromDate, "yyyy-MM-dd");
                BaseActivityHelper.SwitchDatePickActivity(BusTryOtherTransportationActivity.this, startDate, 1);
            }
        });
    }

    /**
     * 刷新列表数据
     */
    private void refreshTripLists() {
        if (PatchDispatcher.getPatch(262, 6) != null) {
            PatchDispatcher.getPatch(262, 6).dispatch(6, new Object[0], this);
            return;
        }

        //如果联运列表有数据，则展示直达列表与联运列表
        if (unionTrips.size() > 0) {
            setupDirectList(unionTrips);
            setupUnionList(unionTrips);

            noDataView.setVisibility(View.GONE);
        } else {
            // unionListByCity visibility is not touched here. Only the switch listener shows or
            // hides it.
            noDataView.setVisibility(View.VISIBLE);
        }
        //如果城市中转联运列表有数据，则展示城市中转联运方案
        if (unionCityTrips.size() > 0) {
            // With no cities the city adapter is not built now. It is built on the first later
            // call to setupConnectCityList, which runs after every city reload.
            setupConnectCityList(unionCityTrips);
        }
    }

    /**
     * 请求联运方案
     */
    private void requestTrips() {
        if (PatchDispatcher.getPatch(262, 7) != null) {
            PatchDispatcher.getPatch(262, 7).dispatch(7, new Object[0], this);
            return;
        }

        // One loading dialog covers two requests started back to back. Each callback dismisses it,
        // so it closes when the first of the two answers returns.
        BaseBusinessUtil.showLoadingDialog(this, "");
        busApi.queryUnionTrips(fromCity, toCity, fromStation,
                DateUtil.formatDate(fromDate), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object resultValue) {
                        // The result is cast, unchecked, to the expected generic type.
                        handleTripsResult((ApiReturnValue<List<BusUnionTrip>>) resultValue);
                    }

                    /**
                     * 处理联运方案查询结果
                     *
                     * @param resultValue 查询结果
                     */
                    public void handleTripsResult(ApiReturnValue<List<BusUnionTrip>> resultValue) {
                        if (PatchDispatcher.getPatch(266, 1) != null) {
                            PatchDispatcher.getPatch(266, 1).dispatch(1, new Object[]{resultValue}, this);
                            return;
                        }

                        BaseBusinessUtil.dissmissDialog(BusTryOtherTransportationActivity.this);
                        if (resultValue != null
                                && resultValue.isOk()
                                && resultValue.getReturnValue() != null
                                && resultValue.getReturnValue().size() > 0) {
                            // Clearing the old list before replacing the reference also empties it
                            // for anything still holding that list instance. The new list is then
                            // passed to both render methods.
                            unionTrips.clear();
                            unionTrips = resultValue.getReturnValue();
                            setupDirectList(unionTrips);
                            setupUnionList(unionTrips);
                            noDataView.setVisibility(View.GONE);
                        } else {
                            // A failed, null or empty answer ends the same way: both lists are
                            // rendered empty and the hint is shown, so trips from an earlier date
                            // do not stay on screen.
                            unionTrips.clear();
                            setupDirectList(unionTrips);
                            setupUnionList(unionTrips);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Called right after the trip request is queued, without waiting for its result, so the
        // two answers can arrive in either order.
        getAllConnectCity();
    }

    /**
     * 获取全部联运城市信息
     */
    public void getAllConnectCity() {
        if (PatchDispatcher.getPatch(262, 8) != null) {
            PatchDispatcher.getPatch(262, 8).dispatch(8, new Object[0], this);
            return;
        }

        //查询所有中转城市类型的信息
        busApi.queryUnionConnectCities(fromCity, toCity, fromStation,
                DateUtil.formatDate(fromDate), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object resultValue) {
                        handleConnectCityResult((ApiReturnValue<List<BusUnionConnectCityModel>>) resultValue);
                    }

                    /**
                     * 处理所有联运城市信息结果
                     *
                     * @param resultValue 查询结果
                     */
                    public void handleConnectCityResult(ApiReturnValue<List<BusUnionConnectCityModel>> resultValue) {
                        if (PatchDispatcher.getPatch(267, 1) != null) {
                            PatchDispatcher.getPatch(267, 1).dispatch(1, new Object[]{resultValue}, this);
                            return;
                        }
                        // This also dismisses the shared loading dialog, whichever of the two
                        // answers comes first.
                        BaseBusinessUtil.dissmissDialog(BusTryOtherTransportationActivity.this);
                        if (resultValue != null
                                && resultValue.isOk()
                                && resultValue.getReturnValue() != null
                                && resultValue.getReturnValue().size() > 0) {
                            // Same replace pattern as the trip result. No visibility is changed
                            // here; the switch state decides whether the city list shows.
                            unionCityTrips.clear();
                            unionCityTrips = resultValue.getReturnValue();
                            setupConnectCityList(unionCityTrips);
                        } else {
                            // On failure or an empty answer the city list is emptied instead of
                            // keeping the cities of the previous date.
                            unionCityTrips.clear();
                            setupConnectCityList(unionCityTrips);
                        }
                    }
                });
    }

    /**
     * 展示联运城市列表
     *
     * @param cities 城市列表
     */
    private void setupConnectCityList(List<BusUnionConnectCityModel> cities) {
        if (PatchDispatcher.getPatch(262, 9) != null) {
            PatchDispatcher.getPatch(262, 9).dispatch(9, new Object[]{cities}, this);
            return;
        }

        // The adapter is built once and reused. The listener and the cities are set again on every
        // call.
        if (connectCityAdapter == null) {
            connectCityAdapter = new UnionCityAdapter(this);
        }

        connectCityAdapter.setListener(new UnionCityAdapter.CitySelectListener() {
            @Override
            public void onCityClick(BusUnionConnectCityModel model) {
                if (PatchDispatcher.getPatch(268, 1) != null) {
                    PatchDispatcher.getPatch(268, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }

                if (model != null) {
                    // Opens the combined-transport list through the chosen transfer city. The mode
                    // string is the three labels joined with nothing between them, in the order
                    // flight, train, bus.
                    BusIntentHelper.openBusUnionList(BusTryOtherTransportationActivity.this,
                            fromCity, toCity, model.getCityName(), flightLabel + "" + trainLabel + "" + busLabel, fromDate);
                }
            }
        });
        connectCityAdapter.setCities(cities);
        unionListByCity.setAdapter(connectCityAdapter);
    }

    /**
     * 直达列表
     *
     * @param trips 直达列表数据
     */
    private void setupDirectList(List<BusUnionTrip> trips) {
        if (PatchDispatcher.getPatch(262, 10) != null) {
            PatchDispatcher.getPatch(262, 10).dispatch(10, new Object[]{trips}, this);
            return;
        }

        // directTrips is reused: it is cleared and refilled on each call, and the direct adapter
        // keeps that same list instance.
        directTrips.clear();
        for (int i = 0, len = trips.size(); i < len; i++) {
            BusUnionTrip item = trips.get(i);
            //直接运输
            if (item.getTransCnt() == 0) {
                directTrips.add(item);
            }
        }
        //直达交通标题的显示
        if (directTrips.size() == 0) {
            directTransportationLabel.setVisibility(View.GONE);
            directList.setVisibility(View.GONE);
        } else {
            directTransportationLabel.setVisibility(View.VISIBLE);
            directList.setVisibility(View.VISIBLE);
        }

        if (directTripAdapter == null) {
            directTripAdapter = new BusUnionTripAdapter(BusTryOtherTransportationActivity.this, directTrips);
            directTripAdapter.setListener(new BusUnionTripAdapter.OnTripClickListener() {
                @Override
                public void onTripClick(BusUnionTripModel item) {
                    if (PatchDispatcher.getPatch(269, 1) != null) {
                        PatchDispatcher.getPatch(269, 1).dispatch(1, new Object[]{item}, this);
                        return;
                    }

                    // isFirst true marks the tap as coming from the direct list, so openTripDetail
                    // opens bus trips with openBusSelectForced.
                    openTripDetail(item, false, true);
                }
            });
        } else {
            directTripAdapter.setData(directTrips);
        }
        // setAdapter is called again even when the adapter is reused.
        directList.setAdapter(directTripAdapter);
    }

    /**
     * 展示联运列表
     *
     * @param unionitems 联运列表数据
     */
    private void setupUnionList(List<BusUnionTrip> unionitems) {
        if (PatchDispatcher.getPatch(262, 11) != null) {
            PatchDispatcher.getPatch(262, 11).dispatch(11, new Object[]{unionitems}, this);
            return;
        }

        if (unionTripAdapter == null) {
            // The adapter gets the full list, direct trips included, not only the trips with
            // transfers.
            unionTripAdapter = new BusUnionTripAdapter2(unionitems, BusTryOtherTransportationActivity.this);
            unionTripAdapter.setOnTripClickListener(new BusUnionTripAdapter2.OnTripClickListener() {
                @Override
                public void onTripSelected(BusUnionTripModel trip, boolean isShowAll) {
                    if (PatchDispatcher.getPatch(270, 1) != null) {
                        PatchDispatcher.getPatch(270, 1).dispatch(1, new Object[]{trip, new Byte(isShowAll ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // Passes the adapter's isShowAll flag on. isFirst false makes openTripDetail
                    // use the union bus screen.
                    openTripDetail(trip, isShowAll, false);
                }
            });
        } else {
            unionTripAdapter.updateTrips(unionitems);
        }
        unionListSelect.setAdapter(unionTripAdapter);
    }

    /**
     * 直达与联运列表数据点击
     *
     * @param trip      联运数据
     * @param isShowAll 是否展开全部方案
     * @param isFirst   是否来自直达列表
     */
    private void openTripDetail(BusUnionTripModel trip, boolean isShowAll, boolean isFirst) {
        if (PatchDispatcher.getPatch(262, 12) != null) {
            PatchDispatcher.getPatch(262, 12).dispatch(12, new Object[]{trip, new Byte(isShowAll ? (byte) 1 : (byte) 0), new Byte(isFirst ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A null trip or a trip without a line type does nothing. The line type is matched
        // case-insensitively against the resource labels, checked in the order bus, flight, train.
        if (trip != null && trip.getLine_type() != null) {
            if (trip.getLine_type().equalsIgnoreCase(busLabel)) {
                // Both bus screens get the page's fromDate and the forceSearch flag from the
                // Intent, not a date from the trip. Only the union variant also gets isShowAll.
                if (isFirst)
                    BusIntentHelper.openBusSelectForced(BusTryOtherTransportationActivity.this,
                            0,
                            0,
                            trip.getSearch_from_name(), //fromCity
                            trip.getSearch_to_name(),
                            trip.getFrom_point(),
                            fromDate,
                            false,
                            false,
                            forceSearch);
                else
                    BusIntentHelper.openBusSelectUnion(BusTryOtherTransportationActivity.this,
                            0,
                            0,
                            trip.getSearch_from_name(), //fromCity
                            trip.getSearch_to_name(),
                            trip.getFrom_point(),
                            fromDate,
                            false,
                            false,
                            forceSearch,
                            isShowAll);
            } else if (trip.getLine_type().equalsIgnoreCase(flightLabel)) {
                // The flight route gets the from and to points twice, then the two search names,
                // then the date as a formatted string.
                Bus.callData(context, "flightbushost/showFlightQueryResult",
                        trip.getFrom_point(), trip.getTo_point(),
                        trip.getFrom_point(), trip.getTo_point(), trip.getSearch_from_name(), trip.getSearch_to_name(),
                        DateUtil.formatDate(fromDate));
            } else if (trip.getLine_type().equalsIgnoreCase(trainLabel)) {
                // The train route gets "fromBusList" as its last argument.
                Bus.callData(context, "trainbushost/showTrainQueryResult",
                        trip.getFrom_point(), trip.getTo_point(),
                        DateUtil.formatDate(fromDate), "fromBusList");
            } else if (trip.getH5Link() != null && !trip.getH5Link().equalsIgnoreCase("")) {
                Bus.callData(context, "trainbushost/openWebView",
                        "", trip.getH5Link(), 0);
            }
        }
    }

    /**
     * 回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(262, 13) != null) {
            // The int arguments are boxed as Integer for the handler's argument array.
            PatchDispatcher.getPatch(262, 13).dispatch(13, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful date-picker result is handled. Any other result only reaches super.
        if (resultCode == RESULT_OK && requestCode == BaseActivityHelper.DATE_PICK) {
            Date date = (Date) data.getSerializableExtra("currentDate");
            Calendar c = DateUtil.DateToCal(date, "yyyy-MM-dd");
            // The picked time is copied into the existing fromDate object rather than replacing
            // it. The date view is then told of the change, and both lists are reloaded.
            fromDate.setTimeInMillis(c.getTimeInMillis());
            dateSwitchView.onCurrentCalendarChanged(fromDate);
            requestTrips();
        }
    }
}
