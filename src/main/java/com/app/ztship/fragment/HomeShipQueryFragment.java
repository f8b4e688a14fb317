/*
 * Drives the ship search form on the home screen. It keeps the chosen departure city, arrival city
 * and travel date, shows them in the city selector and date labels, and lists past searches as
 * tappable chips. onCreateView binds the views and draws the history. onActivityCreated then seeds
 * the cities from the newest history entry and the date from server time, and registers for
 * station-choice events, which onDestroy drops again. City and date changes come from the selector
 * animation, history taps, event callbacks and onActivityResult, and all of them write the shared
 * fromCity, toCity and calendar fields. A search checks both cities, opens the CRN list page with
 * encoded JSON parameters or falls back to a native screen, and then records the route in history.
 */
package com.app.ztship.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.util.SearchHistory;
import com.app.ztship.util.ViewStyleUtil;
import com.zt.base.BaseFragment;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.BusCitySelectForKeYun;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class HomeShipQueryFragment extends BaseFragment implements View.OnClickListener {
    private LayoutInflater inflater;
    private LinearLayout historyLayout;
    private HorizontalScrollView historyScroll;
    private BusCitySelectForKeYun citySelect;
    private TextView dateText;
    private TextView weekText;
    private TextView dayDescText;
    private Button searchButton;
    private LinearLayout dateChooseLayout;
    /**
     * Selected travel date. It starts at server time, may move one day ahead in initCities, and is
     * replaced by date-picker results; searches send it in yyyy-MM-dd form.
     */
    private Calendar calendar;
    /**
     * Departure and arrival city names, shared by the selector, the history chips, the event
     * callback and the search. An empty value means no city is chosen, and that blocks searching.
     */
    private String fromCity;
    private String toCity;
    private Handler handler;
    private UIScrollViewInCludeViewPage scrollView;
    private Activity activity;
    /**
     * Bottom margin of the search button in pixels for 20 dp. It is computed once in onCreateView
     * and halved when history exists.
     */
    private int bottomMarginPx;

    public HomeShipQueryFragment() {
        // Seeds the travel date from server time rather than from the device clock.
        calendar = DateUtil.DateToCal(PubFun.getServerTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_ship_query, null);
        activity = getActivity();
        bottomMarginPx = PubFun.dip2px(activity, 20);
        initHandler();
        // Views must be bound before listeners are attached and before refreshHistory runs,
        // because refreshHistory reads historyLayout, historyScroll and searchButton.
        bindViews(view);
        bindListeners();
        refreshHistory();
        return view;
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
    }

    @Subcriber(tag = "CHECK_LOGIN")
    private void onCheckLogin(Boolean isLogin) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initCities writes to views, so it relies on onCreateView having bound them first.
        initCities();
        scrollView.smoothScrollTo(0, 0);
        // Both registrations are undone in onDestroy. The station-choice callback overwrites a
        // city only when the event supplies a non-empty value.
        EventBus.getDefault().register(this);
        CtripEventCenter.getInstance().register("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(String eventName, JSONObject param) {
                        String from = param.optString("from");
                        String to = param.optString("");
                        if (StringUtil.strIsNotEmpty(from)) {
                            fromCity = from;
                        }
                        if (StringUtil.strIsNotEmpty(to)) {
                            toCity = to;
                        }
                        // The callback may arrive off the main thread, so the selector update is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCityView();
                            }
                        });
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can be delivered before onCreateView, while scrollView is still null.
        if (isVisibleToUser && scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    private void initCities() {
        // Cities start empty and are filled from the newest (last) history entry only when it
        // splits into exactly two parts on '-'. For example, "A-B" gives from A and to B, while
        // "A-B-C" leaves both empty.
        fromCity = "";
        toCity = "";
        ArrayList<String> history = SearchHistory.getInstance().getHistory();
        if (history.size() > 0) {
            String[] split = history.get(history.size() - 1).split("-");
            if (split.length == 2) {
                fromCity = split[0];
                toCity = split[1];
            }
        }
        refreshCityView();
        try {
            // Any exception while building the comparison time is swallowed and leaves the date
            // unchanged. When the comparison succeeds and the current time is already past it, the
            // date moves forward one day.
            Calendar compareCalendar = parseCalendar(formatNow("yyyy-MM-dd") + "", "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis() > compareCalendar.getTimeInMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
        }
        updateDateViews();
    }

    /**
     * Parse failures are printed rather than rethrown, so callers wrap this method in their own
     * try.
     */
    private Calendar parseCalendar(String day, String format) {
        SimpleDateFormat sd = new SimpleDateFormat(format);
        Date now = null;
        try {
            now = sd.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTime(now);
        return compareCalendar;
    }

    /**
     * Formats the current device time with the given pattern and returns null if the pattern is
     * rejected.
     */
    private String formatNow(String fStr) {
        String date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(fStr);
            date = format.format(new GregorianCalendar().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    private void updateSearchButtonMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
        // Example: if dip2px returns 40 for 20 dp, the margin is 40 px with no history and 20 px
        // once any entry exists.
        if(PubFun.isEmpty(SearchHistory.getInstance().getHistory())){
            params.bottomMargin = bottomMarginPx;
        }else{
            params.bottomMargin = bottomMarginPx / 2 ;
        }
        searchButton.setLayoutParams(params);
    }

    private void updateDateViews() {
        // Calendar.MONTH is zero-based, so March (2) is shown as 3.
        dateText.setText(calendar.get(Calendar.MONTH) + 1 + "" + calendar.get(Calendar.DAY_OF_MONTH) + "");
        String week = DateUtil.getShowWeekByCalendar(calendar);
        weekText.setText(week);
        String dayDes = DateUtil.getDayDes(calendar);
        if (StringUtil.strIsNotEmpty(dayDes) && !dayDes.contains("")) {
            dayDescText.setVisibility(View.VISIBLE);
            dayDescText.setText(dayDes);
        } else {
            dayDescText.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        citySelect.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both city ends open the same CRN city list page, passing a JSON date parameter
                // URL-encoded as UTF-8. If that throws, the native city chooser opens instead, and
                // onActivityResult handles its request code.
                addUmentEventWatch("zship_home_from");
                try{
                    com.alibaba.fastjson.JSONObject searchPageParams = new com.alibaba.fastjson.JSONObject();
                    searchPageParams.put("date", "");
                    String params = searchPageParams.toString();
                    CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams="+ URLEncoder.encode(params, "UTF-8"));
                }catch (Exception e){
                    // Resource ids exceed 16 bits, but fragment request codes must fit in the
                    // lower 16, so the id is masked; for example, 0x7f0a0123 becomes 0x0123.
                    // onActivityResult compares against the same masked value.
                    ShipActivityLauncher.openCityChooser(HomeShipQueryFragment.this, fromCity, toCity, R.id.shiplayCitySelect & 0xffff);
                }
            }
        });
        citySelect.setArriverListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addUmentEventWatch("zship_home_from");
                try{
                    com.alibaba.fastjson.JSONObject searchPageParams = new com.alibaba.fastjson.JSONObject();
                    searchPageParams.put("date", "");
                    String params = searchPageParams.toString();
                    CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams="+ URLEncoder.encode(params, "UTF-8"));
                }catch (Exception e){
                    ShipActivityLauncher.openCityChooser(HomeShipQueryFragment.this, fromCity, toCity, R.id.shiplayCitySelect & 0xffff);
                }
            }
        });
        // The selector calls this after its exchange animation, and swapping the fields here keeps
        // them in step with what the selector shows.
        citySelect.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                swapCities();
                // Posting with zero delay runs the refresh after the animation callback has
                // returned, not inside it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshCityView();
                    }
                }, 0);
            }
        });
        // 8 is the value of View.GONE. buildListener is called last, after all the listeners above
        // have been set.
        citySelect.setCityDescVisiable(8);
        citySelect.changeExchangeBtn(R.drawable.icon_city_change);
        citySelect.buildListener();
    }

    private void swapCities() {
        String temp = fromCity;
        fromCity = toCity;
        toCity = temp;
    }

    private void refreshHistory() {
        // Returns early if called before onCreateView has stored the inflater.
        if (inflater == null) {
            return;
        }
        // The whole strip is rebuilt on each call, and the scroll container stays hidden unless
        // the list is non-empty.
        historyLayout.removeAllViews();
        ArrayList<String> history = SearchHistory.getInstance().getHistory();
        historyScroll.setVisibility(View.GONE);
        if (history != null && history.size() > 0) {
            // Walks from the end so the newest entry, which is stored last, appears first. Entries
            // that don't split into exactly two parts are skipped.
            for (int i = history.size() - 1; i >= 0; --i) {
                View view = inflater.inflate(R.layout.ship_search_history_item, historyLayout, false);
                TextView fromText = (TextView) view.findViewById(R.id.txtTrainFromStation);
                TextView toText = (TextView) view.findViewById(R.id.txtTrainToStation);
                final String item = history.get(i);
                final String[] split = item.split("-");
                if (split.length == 2) {
                    fromText.setText(split[0]);
                    toText.setText(split[1]);
                    // Tapping a chip sets both cities, records the route again, updates the
                    // selector, and then runs the same search path as the button through
                    // performClick.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fromCity = split[0];
                            toCity = split[1];
                            SearchHistory.getInstance().addHistory(split[0], split[1]);
                            refreshCityView();
                            searchButton.performClick();
                        }
                    });
                    // A long press asks for confirmation and, on yes, removes that exact entry
                    // string and redraws the strip. Returning true stops the click from also
                    // firing.
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean flag) {
                                    if (flag) {
                                        SearchHistory.getInstance().removeHistory(item);
                                        refreshHistory();
                                    }
                                }
                            }, "", "", "", "");
                            return true;
                        }
                    });
                    historyLayout.addView(view);
                }
            }
            historyScroll.setVisibility(View.VISIBLE);
        }
        // The margin depends on whether history is empty, so it is updated after every rebuild.
        updateSearchButtonMargin();
    }

    private void saveSearchHistory() {
        // Records the route and redraws so the new search appears in the strip at once.
        SearchHistory.getInstance().addHistory(fromCity, toCity);
        refreshHistory();
    }

    /**
     * Builds the CRN search payload: a query object holding a from object with name and station,
     * an object with the arrival name, the date and utmSource. It is static, so it needs no
     * fragment state.
     */
    public static com.alibaba.fastjson.JSONObject getSearchPageParams(String fromCity, String toCity, String fromStation, String date, String utmSource) {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();

        com.alibaba.fastjson.JSONObject query = new com.alibaba.fastjson.JSONObject();

        com.alibaba.fastjson.JSONObject from = new com.alibaba.fastjson.JSONObject();
        from.put("name", fromCity);
        from.put("station", fromStation);
        query.put("from", from);

        com.alibaba.fastjson.JSONObject to = new com.alibaba.fastjson.JSONObject();
        to.put("name", toCity);
        query.put("", to);

        query.put("date", date);

        query.put("utmSource", utmSource);

        params.put("query", query);
        return params;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSearch) {
            // Both cities must be non-empty; otherwise a toast is shown and nothing else happens.
            if (StringUtil.strIsEmpty(fromCity)) {
                showToast("请选择出发城市");
            } else if (StringUtil.strIsEmpty(toCity)) {
                showToast("请选择到达城市");
            } else {
                addUmentEventWatch("zship_home_query");
                String date = DateUtil.formatDate(calendar, "yyyy-MM-dd");
                com.alibaba.fastjson.JSONObject searchPageParams = getSearchPageParams(fromCity, toCity, "", date, "zx_bus_home");
                try{
                    // The JSON is URL-encoded into the searchParams query parameter. If opening
                    // the page throws, the native result screen opens with the same cities and
                    // date.
                    CRNUtil.openCRNPage(getActivity(),
                            "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=ShipList&searchParams="+ URLEncoder.encode(searchPageParams.toString(), "UTF-8"), null);
                }catch (Exception e){
                    ShipActivityLauncher.openQueryResult(this, fromCity, toCity, date);
                }
                // History is saved whether the CRN page or the fallback screen opened.
                saveSearchHistory();
            }
        } else if (id == R.id.shiplayDateChoose) {
            openDatePicker(R.id.shiplayDateChoose & 0xffff);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For city results, an empty value keeps the current city.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == (R.id.shiplayCitySelect & 0xffff)) {
                Bundle result = data.getExtras();
                if (StringUtil.strIsNotEmpty(result.getString("fromCity"))) {
                    fromCity = result.getString("fromCity");
                }
                if (StringUtil.strIsNotEmpty(result.getString("toCity"))) {
                    toCity = result.getString("toCity");
                }
                refreshCityView();
            } else if (requestCode == (R.id.shiplayDateChoose & 0xffff)) {
                // The picker's Date replaces the calendar outright, and the labels are then
                // redrawn.
                calendar = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                updateDateViews();
            }
        }
    }

    private void openDatePicker(int requestCode) {
        // Passes the current date as yyyy-MM-dd, along with both cities and the masked request
        // code.
        ShipActivityLauncher.openDatePicker(this, DateUtil.formatDate(calendar, "yyyy-MM-dd"), "", fromCity, toCity, requestCode);
    }

    private void refreshCityView() {
        citySelect.resetView(fromCity, toCity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews(View view) {
        scrollView = (UIScrollViewInCludeViewPage) view.findViewById(R.id.scrollView);
        citySelect = (BusCitySelectForKeYun) view.findViewById(R.id.shiplayCitySelect);
        dateText = (TextView) view.findViewById(R.id.shiptxtChooseFromDate);
        weekText = (TextView) view.findViewById(R.id.shiptxtChooseFromWeek);
        dayDescText = (TextView) view.findViewById(R.id.txtShipThreeDay);
        searchButton = (Button) view.findViewById(R.id.btnSearch);
        // The gradient background is applied only when AppUtil.isBusKeYunApp() returns true.
        if(getResources()!=null && AppUtil.isBusKeYunApp()){
            ViewStyleUtil.setBackgroundCompat(searchButton, getResources().getDrawable(R.drawable.header_gradient_four_corner));
        }
        dateChooseLayout = (LinearLayout) view.findViewById(R.id.shiplayDateChoose);
        historyLayout = (LinearLayout) view.findViewById(R.id.layHistory2);
        // The fragment itself handles clicks on these two views and tells them apart by id in
        // onClick.
        searchButton.setOnClickListener(this);
        dateChooseLayout.setOnClickListener(this);
        historyScroll = (HorizontalScrollView) view.findViewById(R.id.scrollViewSearchHis2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations in onActivityCreated, so neither bus keeps calling into a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        CtripEventCenter.getInstance().unregister("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER");
    }

}
