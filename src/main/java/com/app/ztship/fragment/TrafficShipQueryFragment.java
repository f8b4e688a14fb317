/*
 * Shows the ship trips between two places on one date, with a notice line and station and
 * departure-time filters that are applied on the device. The route and date come from the fragment
 * arguments into fromAddr, toAddr and date. refreshIfVisible starts a refresh on the list view,
 * which has this fragment as its load listener, so onLoadData runs searchShips. The response is
 * kept in shipListResult, the selection sets are filled from the items the server marks as
 * checked, and refreshNoticeAndList shows the notice and the filtered list. The filter dialogs
 * call back into onFilter and onPeriodFilter, which re-filter the stored result without a new
 * request. Tapping a bookable trip fetches its detail and opens a detail page.
 */
package com.app.ztship.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.ShipListAdapter;
import com.app.ztship.activity.ShipDetailActivity;
import com.app.ztship.api2.ShipAsyncApi;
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
import com.zt.base.BaseFragment;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.callback.OnTrafficQueryChanged;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

public class TrafficShipQueryFragment extends BaseFragment implements View.OnClickListener
        , ShipFilterDialog.ShipFilterController.ShipFilterListener
        , PeriodFilterDialog.PeriodFilterController.PeriodFilterListener
        , OnTrafficQueryChanged, IOnLoadDataListener {


    private View rootView;
    private TextView noticeView;
    public UIListRefreshView shipListView;
    private ShipListAdapter adapter;

    private LinearLayout emptyView;

    /**
     * When true, the next refreshIfVisible call starts a load. onCreate, onTrafficQueryChanged and
     * onStationExchanged set it, and refreshIfVisible clears it.
     */
    private boolean needRefresh = true;
    public static final String TAG = "traffic-query_ship";

    private Button stationButton;
    private Button timePeriodButton;
    private LinearLayout bottomLayout;

    private ShipFilterDialog.ShipFilterController stationFilter;
    private PeriodFilterDialog.PeriodFilterController periodFilter;
    private View stationBadge;
    private View periodBadge;

    /**
     * Last successful list response, or null after a failed one. The filter and notice code reads
     * it instead of asking the server again.
     */
    private APIShipList shipListResult;
    private String fromAddr;
    private String toAddr;
    private String date;

    /**
     * An empty set or list places no limit on that field. Each is filled from the checked items of
     * a ShipListFilter.
     */
    private HashSet<String> selectedFromStations = new HashSet<>();
    private HashSet<String> selectedToStations = new HashSet<>();
    private ArrayList<ShipListPeriod> selectedPeriods = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again here so that a newly created instance loads even if the field was cleared
        // before.
        needRefresh = true;
        SYLog.info(TAG, "onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ship_list_query_result, null);
        // With no arguments the bare layout is returned, and the views, adapter and filter dialogs
        // are not set up.
        if (!parseArguments()) {
            return rootView;
        }

        initViews();
        initAdapter();
        SYLog.info(TAG, "onCreateView");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, so the first load starts here when the fragment is already
        // visible.
        refreshIfVisible();
    }

    /**
     * parseArguments reads the bundle keys "addrFrom", "addrTo", "date" and "script_data".
     */
    public static TrafficShipQueryFragment newInstance(Bundle bundle) {
        TrafficShipQueryFragment fragment = new TrafficShipQueryFragment();
        SYLog.info(TAG, "newInstance : " + fragment.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void searchShips(String fromAddr, String toAddr, String date) {
        ShipAsyncApi api = new ShipAsyncApi();
        api.getShipList(fromAddr, toAddr, date, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object responseValue) {
                ApiReturnValue result = (ApiReturnValue) responseValue;
                handleShipList(result);
            }

            // On success the refresh is stopped with the raw list and the filter bar is shown. The
            // selections are then filled from the server's checked items before
            // refreshNoticeAndList filters with them. On failure the result is cleared, so the
            // notice is hidden and the adapter gets an empty list.
            public void handleShipList(ApiReturnValue<APIShipList> result) {
                if (result != null && result.isOk() && result.getReturnValue() != null) {
                    shipListResult = result.getReturnValue();
                    shipListView.stopRefresh(shipListResult.returnList);
                    bottomLayout.setVisibility(View.VISIBLE);
                    updateStationFilter(shipListResult.filter);
                    updatePeriodFilter(shipListResult.filter);
                    refreshNoticeAndList();
                } else {
                    shipListResult = null;
                    shipListView.stopRefresh(null);
                    refreshNoticeAndList();
                }
            }
        });
    }

    /**
     * The sets are cleared and filled again only when filter.station is present; otherwise they
     * are left as they were and the badge is hidden. Example: from = [A checked, B unchecked] and
     * to = null gives selectedFromStations {A}, an empty selectedToStations, and a visible badge.
     */
    private void updateStationFilter(ShipListFilter filter) {
        boolean hasFrom = false;
        boolean hasTo = false;
        if (filter != null && filter.station != null) {
            selectedFromStations.clear();
            selectedToStations.clear();
            if (filter.station.from != null) {
                for (ShipListName item : filter.station.from) {
                    if (item.isChecked) {
                        selectedFromStations.add(item.name);
                    }
                }
                if (selectedFromStations.size() > 0) {
                    hasFrom = true;
                }
            }

            if (filter.station.to != null) {
                for (ShipListName item : filter.station.to) {
                    if (item.isChecked) {
                        selectedToStations.add(item.name);
                    }
                }
                if (selectedToStations.size() > 0) {
                    hasTo = true;
                }
            }

            if (hasFrom || hasTo) {
                stationBadge.setVisibility(View.VISIBLE);
            } else {
                stationBadge.setVisibility(View.GONE);
            }
        } else {
            stationBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing changes, badge included, when filter or filter.period is null. The period objects
     * themselves are kept, because matchesPeriod needs their start and end.
     */
    private void updatePeriodFilter(ShipListFilter filter) {
        if (filter != null && filter.period != null) {
            selectedPeriods.clear();
            for (ShipListPeriod item : filter.period) {
                if (item.isChecked) {
                    selectedPeriods.add(item);
                }
            }
            if (selectedPeriods.size() > 0) {
                periodBadge.setVisibility(View.VISIBLE);
            } else {
                periodBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The notice is turned from HTML into plain text and trimmed. The list is filtered again every
     * time, whether or not there is a notice.
     */
    private void refreshNoticeAndList() {
        if (shipListResult != null) {
            if (shipListResult.notice != null) {
                noticeView.setVisibility(View.VISIBLE);
                String notice = Html.fromHtml(shipListResult.notice).toString();
                noticeView.setText(notice.trim());
            } else {
                noticeView.setVisibility(View.GONE);
            }
        } else {
            noticeView.setVisibility(View.GONE);
        }

        ArrayList<ShipBaseInfo> shipList = filterShipList();
        adapter.setShipList(shipList);
    }

    /**
     * A ship is kept only when it passes the from, to and period tests. Example: with
     * selectedFromStations {A} and no to-stations, a ship from A to any station is kept and a ship
     * from B is dropped. With no result, an empty list is returned.
     */
    private ArrayList<ShipBaseInfo> filterShipList() {
        ArrayList<ShipBaseInfo> result = new ArrayList<>();
        if (shipListResult != null && shipListResult.returnList != null) {
            for (ShipBaseInfo ship : shipListResult.returnList) {
                boolean isFromIn = true;
                if (selectedFromStations.size() > 0) {
                    isFromIn = selectedFromStations.contains(ship.from_station_name);
                }

                boolean isToIn = true;
                if (selectedToStations.size() > 0) {
                    isToIn = selectedToStations.contains(ship.to_station_name);
                }

                boolean isPeriodIn = matchesPeriod(ship);

                if (isFromIn && isToIn && isPeriodIn) {
                    result.add(ship);
                }
            }
        }
        return result;
    }

    /**
     * A ship passes when any one of the selected periods holds its departure time. It also passes
     * when there is no departure time or no period is selected.
     */
    private boolean matchesPeriod(ShipBaseInfo ship) {
        String time = ship.from_time;
        if (TextUtils.isEmpty(time)) {
            // 没有出发时刻时不做过滤
            return true;
        }

        if (selectedPeriods.size() == 0) {
            return true;
        }

        for (ShipListPeriod period : selectedPeriods) {
            String start = period.start;
            String end = period.end;
            // The comparison is on the strings, so it follows clock order for zero-padded times
            // such as "08:30". The start counts as inside and the end does not. Example: for
            // 06:00–12:00, "11:59" passes and "12:00" fails unless another selected period covers
            // it.
            if (time.compareTo(start) >= 0 && time.compareTo(end) < 0) {
                return true;
            }
        }

        return false;
    }


    /**
     * Any open dialog is dismissed first so that only one loading dialog shows. The detail
     * callback in openShipDetail dismisses it.
     */
    private void showLoading() {
        BaseBusinessUtil.dissmissDialog(this.getActivity());
        BaseBusinessUtil.showLoadingDialog(this.getActivity(), "正在加载");
    }

    /**
     * Runs after initViews because shipListView must already have been found.
     */
    private void initAdapter() {
        adapter = new ShipListAdapter(this.getActivity());
        shipListView.setAdapter(adapter);
    }

    private void initViews() {
        noticeView = (TextView) rootView.findViewById(R.id.txtNotice);

        emptyView = (LinearLayout) rootView.findViewById(R.id.list_empty_show);
        shipListView = (UIListRefreshView) rootView.findViewById(R.id.ship_list_view);

        shipListView.setOnLoadDataListener(this);
        // Every load is a full refresh; onLoadData does not look at isRefresh.
        shipListView.setEnableLoadMore(false);


        shipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShipBaseInfo shipInfo = adapter.getShipInfo(position);
                if (shipInfo != null) {
                    // A trip counts as bookable only when is_bookable equals "1". A null, empty or
                    // other value shows the toast instead of loading the detail.
                    if (!StringUtil.strIsNotEmpty(shipInfo.is_bookable) || !shipInfo.is_bookable.equals("1")) {//不可预订
                        showToast("不可预定");
                    } else {//可预订
                        openShipDetail(shipInfo);
                    }
                }
            }
        });


        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayout);
        stationButton = (Button) rootView.findViewById(R.id.rbtnStation);
        timePeriodButton = (Button) rootView.findViewById(R.id.rbtnTimePeriod);
        stationBadge = rootView.findViewById(R.id.badge_view1);
        periodBadge = rootView.findViewById(R.id.badge_view2);

        stationButton.setOnClickListener(this);
        timePeriodButton.setOnClickListener(this);

        // Both dialogs are built once here. onClick passes them the current filter each time they
        // are opened.
        stationFilter = new ShipFilterDialog.ShipFilterController(getActivity(), this);
        stationFilter.buildDialog();
        periodFilter = new PeriodFilterDialog.PeriodFilterController(getActivity(), this);
        periodFilter.buildDialog();
    }

    /**
     * Returns false only when there is no bundle. When script_data is a non-empty string that
     * parses as JSON, its "from", "to" and "date" replace all three bundle values. A key missing
     * from the JSON gives optString's empty default. If parsing fails, the bundle values stay.
     */
    private boolean parseArguments() {
        Bundle args = this.getArguments();

        if (args == null) {
            return false;
        }

        fromAddr = args.getString("addrFrom");
        toAddr = args.getString("addrTo");
        date = args.getString("date");
        String script_data = args.getString("script_data");
        if (StringUtil.strIsNotEmpty(script_data)) {
            try {
                JSONObject json = new JSONObject(script_data);
                fromAddr = json.optString("from");
                toAddr = json.optString("to");
                date = json.optString("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    /**
     * The detail request is keyed by the list item's ship, cities, stations, date, time and
     * vendor. shipInfo is final because the callback reads its city names again.
     */
    private void openShipDetail(final ShipBaseInfo shipInfo) {
        showLoading();
        ShipAsyncApi api = new ShipAsyncApi();
        api.getShipDetail(shipInfo.ship_name, shipInfo.from_city_name, shipInfo.from_date, shipInfo.from_time, shipInfo.from_station_name, shipInfo.to_city_name, shipInfo.to_station_name, shipInfo.vendor, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object responseValue) {
                ApiReturnValue result = (ApiReturnValue) responseValue;
                handleShipDetail(result);
            }

            public void handleShipDetail(ApiReturnValue<ShipDetail> result) {
                // Dismissed before either branch, which closes the dialog opened by showLoading.
                BaseBusinessUtil.dissmissDialog(getActivity());
                if (result == null || !result.isOk() || result.getReturnValue() == null) {
                    ToastView.showToast("未获取到该航线相关数据，请尝试更换其它航线", getActivity());
                } else {

                    ShipDetail shipDetail = result.getReturnValue();
                    // passprops holds a query with both city names, the detail serialized as JSON,
                    // and a utmsource tag. It is URL-encoded into the page path given to
                    // CRNUtil.openCRNPage.
                    JSONObject params = new JSONObject();
                    try {
                        JSONObject queryObj = new JSONObject();
                        queryObj.put("from_city_name", shipInfo.from_city_name);
                        queryObj.put("to_city_name", shipInfo.to_city_name);
                        params.put("query", queryObj);
                        params.put("shipInfo", JsonUtil.toJsonObject(shipDetail));
                        params.put("utmsource", "trainTraficList");
                        String acomValue = "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=ShipXPage&passprops="+ URLEncoder.encode(params.toString(),"utf-8");
                        CRNUtil.openCRNPage(getActivity(),acomValue);
                    } catch (Exception e) {
                        Intent intent = new Intent(getActivity(), ShipDetailActivity.class);
                        intent.putExtra("ship_detail_info", shipDetail);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each filter button opens its dialog only when the matching part of the filter is
        // present, so taps before the first successful load do nothing.
        if (id == R.id.rbtnStation) {// 站点筛选
            if (shipListResult != null && shipListResult.filter != null
                    && shipListResult.filter.station != null) {
                stationFilter.setFilter(shipListResult.filter);
                stationFilter.showDialog();
            }
        } else if (id == R.id.rbtnTimePeriod) {// 时间段
            if (shipListResult != null && shipListResult.filter != null
                    && shipListResult.filter.period != null) {
                periodFilter.setFilter(shipListResult.filter);
                periodFilter.showDialog();
                addUmentEventWatch("zship_list_filter_time_clicked");
            }
        } else if (id == R.id.btn_flight_title_right2) {//地图列表
            // Each station becomes a ShipLocationInfo for the map screen; coordinateY is used as
            // latitude and coordinateX as longitude.
            if (shipListResult.fromStationNameToFront != null) {
                ArrayList<ShipLocationInfo> infos = new ArrayList<>();
                for (FromStationInfo info : shipListResult.fromStationNameToFront) {
                    ShipLocationInfo item = new ShipLocationInfo();
                    item.station_name = info.name;
                    item.address = info.fromStationAddress;
                    item.lat = info.coordinateY;
                    item.lng = info.coordinateX;
                    item.phone = info.phone_num;
                    infos.add(item);
                }
                ShipActivityLauncher.openMap(getActivity(), infos);
                addUmentEventWatch("zship_list_map_clicked");
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can come before the view exists; the getView() check in refreshIfVisible
        // covers that case.
        refreshIfVisible();
        SYLog.info(TAG, "setUserVisibleHint : " + isVisibleToUser);
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        searchShips(fromAddr, toAddr, date);
    }

    @Override
    public void onTrafficQueryChanged(String date) {
        // An empty date is ignored. Otherwise the load runs now if the fragment is visible, or
        // later when setUserVisibleHint reports it visible.
        if (StringUtil.strIsNotEmpty(date)) {
            this.date = date;
            needRefresh = true;
            refreshIfVisible();
        }
    }

    /**
     * 需要刷新且页面可见、视图已创建时才触发加载
     */
    private void refreshIfVisible() {
        // needRefresh is cleared before the load starts, so repeated calls from visibility changes
        // and query changes start only one load. getView() is null before onCreateView has
        // returned, which keeps setUserVisibleHint from touching the list view too early; the
        // load then waits for onActivityCreated.
        if (needRefresh && getUserVisibleHint() && getView() != null) {
            needRefresh = false;
            triggerRefresh();
        }
    }

    private void triggerRefresh() {
        // The results come back through the searchShips callback, which ends the refresh with
        // stopRefresh.
        shipListView.startRefresh();
    }

    @Override
    public void onStationExchanged() {
        // The current selections stay until the new response fills them again, and only if that
        // response has a station filter.
        swapFromTo();
        needRefresh = true;
        refreshIfVisible();
    }

    private void swapFromTo() {
        String from = fromAddr;
        fromAddr = toAddr;
        toAddr = from;
    }

    @Override
    public void onFilter(ShipListFilter filter) {
        updateStationFilter(filter);
        refreshNoticeAndList();
    }

    @Override
    public void onPeriodFilter(ShipListFilter filter) {
        updatePeriodFilter(filter);
        refreshNoticeAndList();
    }

    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefreshEvent(int type) {
        if (type == -1) {
            shipListView.stopRefresh(null);
        }
    }
}
