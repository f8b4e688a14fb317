/*
 * Shows the bus routes between the departure and arrival cities passed in by Intent as a grid that
 * the user can narrow by departure and arrival city and shift by date. onCreate reads the extras,
 * finds the views, and builds the adapters and date bar before loadData, because the load callback
 * fills the filter adapters and the grid adapter. cityModels holds every loaded route.
 * updateFilterCities derives the distinct city choices, and applyFilter rebuilds the shown list
 * from cityModels and the confirmed selection sets each time. Every method first asks
 * PatchDispatcher for a replacement keyed by two numbers. When one is returned, the call goes to
 * its dispatch with boxed arguments and the body below is skipped.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.adapter.StationFilterAdapter;
import com.weltarex.bus.adapter.UpperLowerCityAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 上下车城市线路列表页
 *
 */
public class BusUpperLowerCityActivity extends BaseBusActivity {
    //页面传值key,出发城市
    public final static String PASS_FROM_CITY = "fromCity";
    //页面传值key,到达城市
    public final static String PASS_TO_CITY = "toCity";

    // ===== Views ===== //
    private UITitleBarView titleBar;
    private DateSwitchView dateSwitchView;
    private GridView cityGridView;
    private FrameLayout fromCityLayout;
    private FrameLayout toCityLayout;
    private View fromCityPoint;
    private View toCityPoint;
    protected LinearLayout llBottomBar;
    private UIBottomPopupView bottomPopView;
    protected ListView popList;
    protected TextView txtPopTitle;


    // ===== Data fields ===== //
    private String fromCity;
    private String toCity;
    private String fromStation;
    /**
     * Read from the isForcedDSearch and isForcedASearch extras, with 0 as the default, and passed
     * unchanged to openBusSelectForced when a route is tapped.
     */
    private int forcedDSearch;
    private int forcedASearch;
    /**
     * Travel date taken from the fromDate extra. The date bar callbacks replace it,
     * onActivityResult overwrites its time in place, and each loadData queries with it.
     */
    private Calendar date;
    /**
     * forceSearch, returnTicket, fromTrainList and fromStation are only read from the Intent and
     * handed to openBusSelectForced on a grid tap; nothing on this page branches on them.
     */
    private boolean forceSearch = false;
    private boolean returnTicket = false;
    private boolean fromTrainList = false;
    // 首次加载标志（while isFirstLoad == true, block the click action of date swicher...）
    private boolean isFirstLoad = true;


    // ====== Data management ====== //
    // 城市线路列表
    private ArrayList<UpperLowerCityModel> cityModels = new ArrayList<>();
    /**
     * Created anew on each loadData call.
     */
    private BusListApi upperLowerCityApi;
    private UpperLowerCityAdapter cityAdapter;


    // ===== Filter layer ===== //
    protected StationFilterAdapter filterFromCityAdapter;   //出发城市筛选适配器
    protected StationFilterAdapter filterToCityAdapter;     //到达城市筛选适配器
    protected ArrayList<String> filterFromCityList = new ArrayList<>();  //出发城市筛选列表
    protected ArrayList<String> filterToCityList = new ArrayList<>();    //到达城市筛选列表
    private ArrayList<UpperLowerCityModel> pendingModels = new ArrayList<>();
    /**
     * Selections confirmed in the popup. An empty set, or one holding the bus_unlimited label,
     * matches every city. The field is replaced by a copy on confirm and pushed back into the
     * adapters whenever the popup hides or the cities are rebuilt.
     */
    private HashSet<String> selectedFromCities = new HashSet<>();
    private HashSet<String> selectedToCities = new HashSet<>();


    // ===== Lifecycle ===== //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(271, 1) != null) {
            PatchDispatcher.getPatch(271, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bus_upper_lower_city);
            // Order matters: initViews must run before initAdapters and initFilterPopup, which use
            // the layouts and popup it finds. The adapters must also exist before loadData, whose
            // callback fills them.
            initData();
            initTitleBar();
            initViews();
            initAdapters();
            initDatePicker();
            loadData();
            initFilterPopup();
        }
    }

    private void initData(){
        if (PatchDispatcher.getPatch(271, 2) != null) {
            PatchDispatcher.getPatch(271, 2).dispatch(2, new Object[0], this);
        } else {
            // Missing extras leave the strings and date null, the flags false and the forced
            // values 0. The fromDate extra is cast to Calendar.
            fromCity = getIntent().getStringExtra(PASS_FROM_CITY);
            toCity = getIntent().getStringExtra(PASS_TO_CITY);
            date = (Calendar) getIntent().getSerializableExtra("fromDate");
            forceSearch = getIntent().getBooleanExtra("forceSearch", false);
            fromStation = getIntent().getStringExtra("fromStation");
            returnTicket = getIntent().getBooleanExtra("isReturnTicket", false);
            fromTrainList = getIntent().getBooleanExtra("isFromTrainList", false);
            forcedASearch = getIntent().getIntExtra("isForcedASearch", 0);
            forcedDSearch = getIntent().getIntExtra("isForcedDSearch", 0);
        }
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(271, 3) != null) {
            PatchDispatcher.getPatch(271, 3).dispatch(3, new Object[0], this);
        } else {
            // The title joins the two cities with a hyphen, so cities A and B give "A-B". A
            // missing extra shows as the text null.
            titleBar = initTitle(fromCity + "-" + toCity);
            titleBar.setRightMargin(20);
            findViewById(R.id.titleLine).setVisibility(View.GONE);
            titleBar.setButtonClickListener(new IButtonClickListener() {
                @Override
                public boolean left(View view) {
                    if (PatchDispatcher.getPatch(272, 1) != null) {
                        return (Boolean) PatchDispatcher.getPatch(272, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        // The back arrow keeps IButtonClickListener's own left() behaviour.
                        return super.left(view);
                    }
                }
            });
        }
    }

    private void initViews(){
        if (PatchDispatcher.getPatch(271, 4) != null) {
            PatchDispatcher.getPatch(271, 4).dispatch(4, new Object[0], this);
        } else {
            //日期选择
            dateSwitchView = (DateSwitchView) findViewById(R.id.dateSwitchView);
            // In the bus app the calendar and arrow icons are swapped for bus drawables.
            if(AppUtil.isBusApp()){
                dateSwitchView.changeCalendarImgSource(R.drawable.bus_calendar_img,R.drawable.bus_list_calendar_arrow_down);
            }
            //城市线路列表view
            cityGridView = (GridView) findViewById(R.id.gv_upper_lower_city);
            cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(273, 1) != null) {
                        PatchDispatcher.getPatch(273, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    } else {
                        // The item is read from the adapter, so a tap on a filtered grid opens the
                        // route shown at that position, together with the page's date and carried
                        // flags.
                        UpperLowerCityModel model = (UpperLowerCityModel) parent.getItemAtPosition(position);
                        BusIntentHelper.openBusSelectForced(BusUpperLowerCityActivity.this, forcedDSearch, forcedASearch, model.getFrom(),
                                model.getTo(), fromStation, date, returnTicket, fromTrainList, forceSearch);
                    }
                }
            });
            fromCityPoint = findViewById(R.id.from_city_point);
            toCityPoint = findViewById(R.id.to_city_point);
            llBottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);

            //bottom popup view
            bottomPopView = (UIBottomPopupView) findViewById(R.id.bottomPopView);
            fromCityLayout = (FrameLayout)findViewById(R.id.fl_filtrate_from_city);
            toCityLayout = (FrameLayout)findViewById(R.id.fl_filtrate_to_city);
            bottomPopView.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
                @Override
                public void showState(boolean isVisiable) {
                    if (PatchDispatcher.getPatch(274, 1) != null) {
                        PatchDispatcher.getPatch(274, 1).dispatch(1, new Object[]{new Byte(isVisiable ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        // Whenever the popup reports that it is hidden, both adapters are reset to
                        // the last confirmed sets, so ticks left unconfirmed do not persist.
                        if(!isVisiable){
                            filterFromCityAdapter.setSelected(selectedFromCities);
                            filterToCityAdapter.setSelected(selectedToCities);
                        }
                    }
                }
            });
            // The filter bar stays hidden until the load callback shows it.
            llBottomBar.setVisibility(View.GONE);
        }
    }

    private void initAdapters() {
        if (PatchDispatcher.getPatch(271, 5) != null) {
            PatchDispatcher.getPatch(271, 5).dispatch(5, new Object[0], this);
        } else {
            // Both filter frames send their clicks to this activity's onClick.
            fromCityLayout.setOnClickListener(this);
            toCityLayout.setOnClickListener(this);

            filterFromCityAdapter = new StationFilterAdapter(BusUpperLowerCityActivity.this);
            filterToCityAdapter = new StationFilterAdapter(BusUpperLowerCityActivity.this);
            // The grid adapter starts from cityModels, which is empty until a load completes.
            cityAdapter = new UpperLowerCityAdapter(this, cityModels);
            cityGridView.setAdapter(cityAdapter);
        }
    }

    private void initDatePicker() {
        if (PatchDispatcher.getPatch(271, 6) != null) {
            PatchDispatcher.getPatch(271, 6).dispatch(6, new Object[0], this);
        } else {
            //日历控件数据填充
            Calendar startDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
            Calendar endDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
            // bus_period counts the selectable days including today. The default of 60 puts
            // endDate 59 days after startDate.
            endDate.add(Calendar.DATE, ZTConfig.getInt("bus_period", 60) - 1);
            dateSwitchView.setData(startDate, endDate, date);
            dateSwitchView.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {
                @Override
                public void onPreviousDateClickListener(Calendar currentDate) {
                    if (PatchDispatcher.getPatch(275, 1) != null) {
                        PatchDispatcher.getPatch(275, 1).dispatch(1, new Object[]{currentDate}, this);
                    } else {
                        // The new date is always stored, but a query runs only once loadData has
                        // cleared isFirstLoad.
                        date = currentDate;
                        if (!isFirstLoad) {
                            loadData();
                        }
                    }
                }

                @Override
                public void onNextDateClickListener(Calendar currentDate) {
                    if (PatchDispatcher.getPatch(275, 2) != null) {
                        PatchDispatcher.getPatch(275, 2).dispatch(2, new Object[]{currentDate}, this);
                    } else {
                        date = currentDate;
                        if (!isFirstLoad) {
                            loadData();
                        }
                    }
                }
            });
            dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
                @Override
                public void onPopUpChooseDateClick() {
                    if (PatchDispatcher.getPatch(276, 1) != null) {
                        PatchDispatcher.getPatch(276, 1).dispatch(1, new Object[0], this);
                    } else {
                        // Opens the date picker preset to the current date formatted as
                        // yyyy-MM-dd, with request code 1.
                        if (!isFirstLoad) {
                            String startDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                            BaseActivityHelper.SwitchDatePickActivity(BusUpperLowerCityActivity.this, startDate, 1);
                        }
                    }
                }
            });
        }
    }

    private void initFilterPopup() {
        if (PatchDispatcher.getPatch(271, 7) != null) {
            PatchDispatcher.getPatch(271, 7).dispatch(7, new Object[0], this);
        } else {
            //pop view init
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
            TextView cancel = (TextView) contentView.findViewById(R.id.btnCancel);
            txtPopTitle = (TextView) contentView.findViewById(R.id.txtPopTitle);
            TextView okBtn = (TextView) contentView.findViewById(R.id.btnConfirm);
            popList = (ListView) contentView.findViewById(R.id.list);
            // Cancel and confirm share the activity's onClick with the filter frames.
            cancel.setOnClickListener(this);
            okBtn.setOnClickListener(this);
            bottomPopView.setContentView(contentView);
        }
    }

    private void clearList(ArrayList<String> list) {
        if (PatchDispatcher.getPatch(271, 8) != null) {
            PatchDispatcher.getPatch(271, 8).dispatch(8, new Object[]{list}, this);
        } else {
            if (list == null) {
                list = new ArrayList<>();
            } else {
                // Empties the list in place, so the field keeps the same instance that is refilled
                // next.
                list.clear();
            }
        }
    }

    // ===== Filter ===== //
    private void updateFilterCities(ArrayList<UpperLowerCityModel> src) {
        if (PatchDispatcher.getPatch(271, 9) != null) {
            PatchDispatcher.getPatch(271, 9).dispatch(9, new Object[]{src}, this);
        } else {
            int size = src.size();
            UpperLowerCityModel model;

            clearList(filterFromCityList);
            clearList(filterToCityList);

            // Each choice list starts with the bus_unlimited label, then every distinct city in
            // first-seen order. With the five routes from loadTestData, departures give six
            // entries (unlimited plus five cities) and arrivals give three (unlimited, 苏州, 上海).
            filterFromCityList.add(getString(R.string.bus_unlimited));
            filterToCityList.add(getString(R.string.bus_unlimited));

            for (int i = 0; i < size; i++) {
                model = src.get(i);
                if (!filterFromCityList.contains(model.getFrom())) {
                    filterFromCityList.add(model.getFrom());
                }

                if (!filterToCityList.contains(model.getTo())) {
                    filterToCityList.add(model.getTo());
                }
            }
            // The adapters are refilled from the new lists and then given the confirmed sets
            // again, so a reload keeps the user's filter.
            filterFromCityAdapter.clear();
            filterFromCityAdapter.addItems(filterFromCityList,true);
            filterToCityAdapter.clear();
            filterToCityAdapter.addItems(filterToCityList,true);
            filterFromCityAdapter.setSelected(selectedFromCities);
            filterToCityAdapter.setSelected(selectedToCities);
            cityAdapter.notifyDataSetChanged();
            // Reapplies the confirmed filter to the fresh cityModels, so the grid ends up showing
            // the filtered routes.
            applyFilter();
        }
    }

    private void applyFilter() {
        if (PatchDispatcher.getPatch(271, 10) != null) {
            PatchDispatcher.getPatch(271, 10).dispatch(10, new Object[0], this);
        } else {
            // With no routes, the grid is left as it is.
            if (cityModels == null || cityModels.isEmpty()) {
                return;
            }
            ArrayList<UpperLowerCityModel> newList = new ArrayList<>();
            ArrayList<String> fromCityList = new ArrayList<>();

            int size = cityModels.size();
            UpperLowerCityModel tmpData;

            for (int i = 0; i < size; i++) {
                tmpData = cityModels.get(i);
                if (selectedFromCities.contains(getString(R.string.bus_unlimited)) || selectedFromCities.isEmpty() || selectedFromCities.contains(tmpData.getFrom())) {
                    if (!fromCityList.contains(tmpData.getFrom())) {
                        fromCityList.add(tmpData.getFrom());
                    }
                }
                // A route is kept only when it passes both city filters. For example, departures
                // {金华, 宁波} with no arrival filter keep two of the five test routes, both to 苏州.
                if (matchesFromCity(tmpData) && matchesToCity(tmpData)) {
                    newList.add(tmpData);
                }
            }
            showFilteredList(newList);
        }
    }

    private void showFilteredList(ArrayList<UpperLowerCityModel> newList) {
        if (PatchDispatcher.getPatch(271, 11) != null) {
            PatchDispatcher.getPatch(271, 11).dispatch(11, new Object[]{newList}, this);
        } else {
            // cityModels itself is not altered, so the next applyFilter starts again from every
            // route.
            cityAdapter.updateCities(newList);
        }
    }

    private boolean matchesFromCity(UpperLowerCityModel src) {
        if (PatchDispatcher.getPatch(271, 12) != null) {
            return (Boolean) PatchDispatcher.getPatch(271, 12).dispatch(12, new Object[]{src}, this);
        } else {
            boolean result = true;
            // The filter is inactive when the set is empty or holds the bus_unlimited label, and a
            // null model is accepted.
            if (src != null && selectedFromCities.size() != 0 && !selectedFromCities.contains(getString(R.string.bus_unlimited))) {
                if (!selectedFromCities.contains(src.getFrom())) {
                    result = false;
                }
            }
            return result;
        }
    }

    private boolean matchesToCity(UpperLowerCityModel src) {
        if (PatchDispatcher.getPatch(271, 13) != null) {
            return (Boolean) PatchDispatcher.getPatch(271, 13).dispatch(13, new Object[]{src}, this);
        } else {
            boolean result = true;
            // Same rule as matchesFromCity, applied to the arrival city.
            if (src != null && selectedToCities.size() != 0 && !selectedToCities.contains(getString(R.string.bus_unlimited))) {
                if (!selectedToCities.contains(src.getTo())) {
                    result = false;
                }
            }
            return result;
        }
    }

    // ===== Data management ===== //
    private void loadTestData() {
        if (PatchDispatcher.getPatch(271, 14) != null) {
            PatchDispatcher.getPatch(271, 14).dispatch(14, new Object[0], this);
        } else {
            // Replaces cityModels with five fixed routes: four into 苏州 and one into 上海.
            cityModels.clear();
            UpperLowerCityModel model = new UpperLowerCityModel();
            model.setFrom("杭州");
            model.setTo("苏州");

            UpperLowerCityModel model2 = new UpperLowerCityModel();
            model2.setFrom("金华");
            model2.setTo("苏州");

            UpperLowerCityModel model3 = new UpperLowerCityModel();
            model3.setFrom("绍兴");
            model3.setTo("苏州");

            UpperLowerCityModel model4 = new UpperLowerCityModel();
            model4.setFrom("宁波");
            model4.setTo("苏州");

            UpperLowerCityModel model5 = new UpperLowerCityModel();
            model5.setFrom("嘉兴");
            model5.setTo("上海");

            cityModels.add(model);
            cityModels.add(model2);
            cityModels.add(model3);
            cityModels.add(model4);
            cityModels.add(model5);
        }
    }

    private void loadData() {
        if (PatchDispatcher.getPatch(271, 15) != null) {
            PatchDispatcher.getPatch(271, 15).dispatch(15, new Object[0], this);
        } else {
            // Cleared at the start of the first load, which unblocks the date bar's buttons from
            // then on.
            isFirstLoad = false;
            // The dialog is closed in handleResult.
            BaseBusinessUtil.showLoadingDialog(this, "正在加载...");
            upperLowerCityApi = new BusListApi();
            upperLowerCityApi.queryUpperLowerCities(fromCity, toCity, date, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object task) {
                    // The callback's Object is cast to a list-typed ApiReturnValue before it is
                    // handled.
                    handleResult((ApiReturnValue<List<UpperLowerCityModel>>) task);
                }

                public void handleResult(ApiReturnValue<List<UpperLowerCityModel>> apiReturnValue) {
                    if (PatchDispatcher.getPatch(277, 1) != null) {
                        PatchDispatcher.getPatch(277, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    } else {
                        // Closes the dialog, refills cityModels through loadTestData, shows the
                        // filter bar, then rebuilds the city choices and the grid from cityModels.
                        BaseBusinessUtil.dissmissDialog(BusUpperLowerCityActivity.this);
                        loadTestData();
                        llBottomBar.setVisibility(View.VISIBLE);
                        updateFilterCities(cityModels);
                    }
                }

            });
        }
    }

    // ===== Activity result handling ===== //
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(271, 16) != null) {
            PatchDispatcher.getPatch(271, 16).dispatch(16, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only successful results are handled, so a cancelled picker leaves date unchanged.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case BaseActivityHelper.DATE_PICK:
                        // 如果是查询日历控件的回调
                        Date desDate = (Date) data.getSerializableExtra("currentDate");
                        Calendar desCal = DateUtil.DateToCal(desDate, "yyyy-MM-dd");
                        // The picked day is copied into the existing date object. The date bar is
                        // told of the change before the reload queries with it.
                        date.setTimeInMillis(desCal.getTimeInMillis());
                        dateSwitchView.onCurrentCalendarChanged(date);
                        loadData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(271, 17) != null) {
            return (Boolean) PatchDispatcher.getPatch(271, 17).dispatch(17, new Object[]{new Integer(keyCode), event}, this);
        } else {
            // Back first closes an open filter popup and consumes the key. Only a press with the
            // popup closed reaches the default handling.
            if(bottomPopView.isShow()){
                bottomPopView.hiden();
                return true;
            }else{
                return super.onKeyBack(keyCode, event);
            }
        }
    }

    // ===== Event handling ===== //
    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(271, 18) != null) {
            PatchDispatcher.getPatch(271, 18).dispatch(18, new Object[]{view}, this);
        } else {
            // The base class sees every click before the ids are matched.
            super.onClick(view);
            int id = view.getId();
            if(id == R.id.fl_filtrate_from_city){
                //筛选出发城市
                if(!bottomPopView.isShow()){
                    txtPopTitle.setText(getText(R.string.bus_filtrate_from_city));
                    popList.setAdapter(filterFromCityAdapter);
                    FrameLayout popContainerView = bottomPopView.getContentLayout(); //containerLayout
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popContainerView.getLayoutParams();
                    // The departure popup's container is set to 280dp, converted to pixels for
                    // this screen.
                    params.height = AppUtil.dip2px(this,280);
                    popContainerView.setLayoutParams(params);
                    bottomPopView.show();
                }
            } else if(id == R.id.fl_filtrate_to_city){
                //筛选到达城市
                if(!bottomPopView.isShow()){
                    // The arrival branch keeps the container's current height and only swaps the
                    // title and adapter.
                    txtPopTitle.setText(getText(R.string.bus_filtrate_to_city));
                    popList.setAdapter(filterToCityAdapter);
                    bottomPopView.show();
                }
            } else if(id == R.id.btnCancel){
                bottomPopView.hiden();
            } else if(id == R.id.btnConfirm){
                bottomPopView.hiden();

                // 生成出发城市已选择的城市列表
                selectedFromCities = (HashSet<String>) filterFromCityAdapter.getSelected().clone();
                // The dot by each filter frame shows only while a real filter is active, meaning
                // the set is non-empty and lacks the bus_unlimited label.
                boolean isSelected = selectedFromCities.contains(getString(R.string.bus_unlimited)) || selectedFromCities.size() == 0;
                if(isSelected){
                    fromCityPoint.setVisibility(View.GONE);
                }else{
                    fromCityPoint.setVisibility(View.VISIBLE);
                }

                selectedToCities = (HashSet<String>) filterToCityAdapter.getSelected().clone();
                isSelected = selectedToCities.contains(getString(R.string.bus_unlimited)) || selectedToCities.size() == 0;
                if(isSelected){
                    toCityPoint.setVisibility(View.GONE);
                }else{
                    toCityPoint.setVisibility(View.VISIBLE);
                }

                // The grid is rebuilt from the full cityModels using the new sets.
                applyFilter();
            }
        }
    }
}
