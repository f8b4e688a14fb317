/*
 * Lets the user pick a station in the city named by the "cityName" extra and hands the choice back
 * to the calling screen. onCreate wires the views, reads the caller's extras and starts loadData,
 * whose async callback flattens the per-city station lists into `stations` and shows them in the
 * main list. Typing in cityEditText filters `stations` into a separate search list. A tap on
 * either list returns the station as "selected_station". The cancel button instead returns the
 * typed text as a city. Each method and listener first asks PatchDispatcher for a registered
 * patch; if there is one, it delegates the call and returns without running its own body.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.StationListAdapter;
import com.weltarex.bus.adapter.StationSearchAdapter;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 选择上下车站
 */
public class BusStationChooseActivity extends BaseBusActivity {
    // state
    private String cityName;
    /**
     * Stays "" unless initFromIntent finds a non-empty "from_city" extra. When set, the cancel
     * button sends it back unchanged next to the typed "toCity".
     */
    private String fromCity = "";
    /**
     * Trimmed, lowercased text from the latest edit; it is handed to each new search adapter
     * through setKeyword.
     */
    private String searchKeyword;
    /**
     * Decided in initFromIntent: true when fromCity is null or empty. It picks which bundle keys
     * the cancel button writes.
     */
    private boolean chooseFromCity = true;

    // resource
    private final String dataErrorText = "数据出错";
    /**
     * Serves as both city and station name of the synthetic first list row, and as the value the
     * no-data text returns. returnSelectedStation compares against it to decide whether to hide
     * the keyboard.
     */
    private final String otherText = "其他";

    /**
     * Zero until onCreate resolves R.color.main_color after loading starts; it is then applied to
     * the status bar.
     */
    private int mainColor = 0;

    // adapter
    private StationListAdapter stationAdapter;
    /**
     * Replaced with a fresh instance for every non-empty search, so the search item-click listener
     * reads from whichever adapter is current.
     */
    private StationSearchAdapter searchAdapter = null;

    // api
    private BusApi stationApi = new BusApi();

    // data
    private ArrayList<CityToStation> cityStations = new ArrayList<>();
    /**
     * Flat list fed to the main list adapter; main list click positions index straight into it.
     */
    private ArrayList<CityToStation.Station> stations = new ArrayList<>();

    // view
    private View loadingView;
    private ListView stationListView;
    private EditText cityEditText;
    private ImageButton clearButton;
    private LinearLayout reloadLayout;
    private TextView noDataText;
    private RelativeLayout noDataLayout;
    private ImageView backButton;

    /**
     * afterTextChanged swaps these panels: searchLayout and clearLayout are visible only while the
     * edit is focused and holds non-blank text, and cityLayout shows otherwise.
     */
    private RelativeLayout cityLayout;
    private RelativeLayout clearLayout;
    private ListView searchListView;
    private RelativeLayout searchLayout;
    private RelativeLayout searchNoDataLayout;
    private TextView cancelButton;

    /**
     * The cancel button cuts longer typed text to this many characters, so a 12-character entry
     * keeps its first 10.
     */
    private static final int MAX_CITY_NAME_LENGTH = 10;

    /**
     * 清除click
     */
    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When a patch is registered for this id pair, the click is passed to it and the local
            // body is skipped; the same guard heads every method below.
            if (PatchDispatcher.getPatch(252, 1) != null) {
                PatchDispatcher.getPatch(252, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            // Emptying the text also fires searchTextWatcher.afterTextChanged with blank input,
            // which restores the main list and disables the cancel button.
            cityEditText.setText("");
            clearLayout.setVisibility(View.GONE);
        }
    };

    /**
     * 输入监听
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Apart from the patch hook this does nothing; all filtering happens in
            // afterTextChanged.
            if (PatchDispatcher.getPatch(243, 3) != null) {
                PatchDispatcher.getPatch(243, 3).dispatch(3, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchDispatcher.getPatch(243, 2) != null) {
                PatchDispatcher.getPatch(243, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(243, 1) != null) {
                PatchDispatcher.getPatch(243, 1).dispatch(1, new Object[]{s}, this);
                return;
            }
            // Checking focus as well as text means text set while the edit is unfocused never
            // opens the search panel.
            if (cityEditText.isFocused() && !s.toString().trim().equals("")) {
                searchLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                clearLayout.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
            } else {
                searchLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(false);
                clearLayout.setVisibility(View.GONE);
            }

            // Station names are lowercased before the contains test below, so matching is a
            // case-insensitive substring test. For example, typing " Nan " gives "nan", which
            // matches a station named "Nanjing South".
            String keyword = s.toString().toLowerCase().trim();
            searchKeyword = keyword;
            // A blank keyword leaves the search list untouched; the branch above has already
            // hidden its panel.
            if (StringUtil.emptyOrNull(searchKeyword)) {
                // 关键字为空时不查找
            } else if (stations != null && stations.size() > 0) {
                // A non-null but empty `stations` (data not loaded yet) falls through to
                // showSearchResults(null), which shows the search no-data view.
                ArrayList<CityToStation.Station> searchResults = new ArrayList<>();

                for (CityToStation.Station station : stations) {
                    // Entries with empty names can never match and are skipped before lowercasing.
                    if (StringUtil.strIsEmpty(station.stationName)) {
                        continue;
                    }

                    if (station.stationName.toLowerCase().contains(keyword)) {
                        searchResults.add(station);
                    }
                }

                showSearchResults(searchResults);
            } else {
                showSearchResults(null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(239, 1) != null) {
            PatchDispatcher.getPatch(239, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        // cityName is required. Without it the screen shows a toast and finishes before any view
        // is initialised.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_choose);
        cityName = getIntent().getStringExtra("cityName");
        if (StringUtil.strIsEmpty(cityName)) {
            showToastMessage("参数错误");
            finish();
        } else {
            // Order matters here. initViews assigns every view field and must run first, because
            // initStationList configures both list views, initFromIntent focuses cityEditText, and
            // loadData toggles reloadLayout and loadingView.
            initViews();
            initStationList();
            initFromIntent();
            loadData();
            mainColor = AppViewUtil.getColorById(this, R.color.main_color);
            setStatusBarColor(mainColor);
        }
    }

    private void loadStationData() {
        if (PatchDispatcher.getPatch(239, 2) != null) {
            PatchDispatcher.getPatch(239, 2).dispatch(2, new Object[0], this);
            return;
        }

        // The dialog is shown before the async request and is dismissed first thing in the
        // callback, whatever the outcome.
        BaseBusinessUtil.showLoadingDialog(this, "");
        stationApi.fetchCitiesToStations(cityName, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<CityToStation>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<CityToStation>> value) {
                if (PatchDispatcher.getPatch(240, 1) != null) {
                    PatchDispatcher.getPatch(240, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(BusStationChooseActivity.this);
                // A null value or a failed response leads to loadError, which shows the reload
                // layout.
                if (value != null && value.isOk()) {
                    cityStations = value.getReturnValue();
                    // A successful but null or empty result leads to loadNodata instead of the
                    // list.
                    if (cityStations != null && cityStations.size() > 0) {
                        for (CityToStation cts : cityStations) {
                            // Cities with no station names contribute no rows.
                            if (cts.stations == null || cts.stations.size() <= 0) {
                                continue;
                            }

                            // Only each city's first station gets isFirst. For example, city A
                            // with [s1, s2] and city B with [s3] gives rows A/s1*, A/s2, B/s3*,
                            // with the asterisk marking isFirst.
                            boolean first = true;
                            int size = cts.stations.size();
                            for (int i = 0; i < size; i++) {
                                CityToStation.Station station;

                                station = new CityToStation.Station();
                                station.cityName = cts.city;
                                station.stationName = cts.stations.get(i);
                                if (first) {
                                    station.isFirst = true;
                                    first = false;
                                }
                                stations.add(station);
                            }
                        }

                        CityToStation.Station station2 = new CityToStation.Station();
                        station2.cityName = otherText;
                        station2.stationName = otherText;
                        station2.isFirst = true;
                        // Inserted at index 0, so the "其他" row always heads the list. Continuing
                        // the example, the list becomes [其他*, A/s1*, A/s2, B/s3*], and tapping
                        // position 0 returns "其他".
                        stations.add(0, station2);
                        showStationList();
                    } else {
                        loadNodata();
                    }
                } else {
                    loadError();
                }
            }
        });
    }

    private void loadData() {
        if (PatchDispatcher.getPatch(239, 3) != null) {
            PatchDispatcher.getPatch(239, 3).dispatch(3, new Object[0], this);
            return;
        }

        // reloadView shows the loading view before the request is made.
        reloadView();
        loadStationData();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(239, 4) != null) {
            PatchDispatcher.getPatch(239, 4).dispatch(4, new Object[0], this);
            return;
        }

        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(245, 1) != null) {
                    PatchDispatcher.getPatch(245, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                finish();
            }
        });

        reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
        loadingView = findViewById(R.id.loadingView);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata_view);
        stationListView = (ListView) findViewById(R.id.station_list);
        cityEditText = (EditText) findViewById(R.id.city_et);
        clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
        noDataText = ((TextView) findViewById(R.id.tv_no_data));

        //设置颜色
        UiUtil.setGradientColor(noDataText, AppViewUtil.getColorById(this, R.color.main_color));
        UiUtil.setGradientStroke(noDataText, 2, AppViewUtil.getColorById(this, R.color.main_color));
        noDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(246, 1) != null) {
                    PatchDispatcher.getPatch(246, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // With no stations to show, the user can still pick the "其他" option through this
                // text.
                returnSelectedStation(otherText);
                finish();
            }
        });

        // 切换地区
        clearLayout = (RelativeLayout) findViewById(R.id.city_clear);
        cancelButton = ((TextView) findViewById(R.id.cancel_btn));
        cityLayout = ((RelativeLayout) findViewById(R.id.layCity));

        searchListView = (ListView) findViewById(R.id.citySearch_list);
        searchNoDataLayout = (RelativeLayout) findViewById(R.id.rlaySearchNoData);
        searchLayout = (RelativeLayout) findViewById(R.id.rlaySearchLayout);

        // The search list is single-choice with unfocusable items, matching the main list's setup
        // in initStationList.
        searchListView.setItemsCanFocus(false);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(247, 1) != null) {
                    PatchDispatcher.getPatch(247, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Returns the typed text as a city rather than a station, and does nothing while
                // the text is blank.
                String city = cityEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(city)) {
                    if (city.length() > MAX_CITY_NAME_LENGTH) {
                        //保护下，不能太长
                        city = city.substring(0, MAX_CITY_NAME_LENGTH);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // In from-city mode only "fromCity" is written. Otherwise the caller's
                    // fromCity is passed back and the typed text becomes "toCity".
                    if (chooseFromCity) {
                        bundle.putString("fromCity", city);
                    } else {
                        //在上一页面的基础上，改变目的地
                        bundle.putString("fromCity", fromCity);
                        bundle.putString("toCity", city);
                    }
                    // The result also carries "forceSearch" = true and the current mode flag.
                    intent.putExtra("forceSearch", true);
                    intent.putExtra("isChooseFromCity", chooseFromCity);
                    intent.putExtras(bundle);
                    hideKeyboard();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Sets the starting state of the cancel button; afterTextChanged keeps it in step
        // afterwards.
        if (TextUtils.isEmpty(cityEditText.getText().toString().trim())) {
            //如果编辑框为空，不可点击
            cancelButton.setEnabled(false);
        } else {
            cancelButton.setEnabled(true);
        }
        cityEditText.addTextChangedListener(searchTextWatcher);
        cityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(248, 1) != null) {
                    PatchDispatcher.getPatch(248, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
            }
        });
        clearButton.setOnClickListener(clearClickListener);

        // 切换地区——结束

        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(249, 1) != null) {
                    PatchDispatcher.getPatch(249, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Retry from the error state: it shows the loading view and requests the stations
                // again.
                reloadView();
                loadData();
            }
        });

        // The adapter starts empty; showStationList supplies `stations` once loading succeeds.
        stationAdapter = new StationListAdapter(this);
        stationListView.setAdapter(stationAdapter);
    }

    /**
     * 显示查找结果
     */
    private void showSearchResults(ArrayList<CityToStation.Station> searchResults) {
        if (PatchDispatcher.getPatch(239, 5) != null) {
            PatchDispatcher.getPatch(239, 5).dispatch(5, new Object[]{searchResults}, this);
            return;
        }

        // Null or empty results hide the list and show the search no-data layout.
        if (PubFun.isEmpty(searchResults)) {
            searchListView.setVisibility(View.GONE);
            searchNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            searchNoDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);

            // A new adapter per search means the mode and keyword set below apply to these results
            // only.
            searchAdapter = new StationSearchAdapter(searchResults, this);
            setSearchResultStyle(searchResults);
            searchAdapter.setKeyword(searchKeyword);
            // Text chosen inside a result row is returned directly as the selected station.
            searchAdapter.setListener(new StationSearchAdapter.KeywordSelectListener() {
                @Override
                public void onTextSelected(String text) {
                    if (PatchDispatcher.getPatch(250, 1) != null) {
                        PatchDispatcher.getPatch(250, 1).dispatch(1, new Object[]{text}, this);
                        return;
                    }
                    returnSelectedStation(text);
                }
            });
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(251, 1) != null) {
                        PatchDispatcher.getPatch(251, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }

                    // Reads the row from the current searchAdapter by position; a null item shows
                    // the data-error toast instead of returning.
                    CityToStation.Station station = (CityToStation.Station) searchAdapter.getItem(position);
                    if (station != null) {
                        returnSelectedStation(station.stationName);
                    } else {
                        showToastMessage(dataErrorText);
                    }
                }
            });
        }
    }

    /**
     * Expects non-null results and an existing searchAdapter; showSearchResults calls this only
     * after creating the adapter for a non-empty list. Exactly one result selects MODE_FULL, and
     * any other count selects MODE_PLAIN.
     */
    private void setSearchResultStyle(ArrayList<CityToStation.Station> searchResults) {
        if (PatchDispatcher.getPatch(239, 6) != null) {
            PatchDispatcher.getPatch(239, 6).dispatch(6, new Object[]{searchResults}, this);
            return;
        }

        if (searchResults.size() == 1) {
            searchAdapter.setMode(StationSearchAdapter.MODE_FULL);
        } else {
            searchAdapter.setMode(StationSearchAdapter.MODE_PLAIN);
        }
    }

    private void initFromIntent() {
        if (PatchDispatcher.getPatch(239, 7) != null) {
            PatchDispatcher.getPatch(239, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Reads the caller's "from_city" extra to decide whether the cancel button returns a
        // departure or a destination city.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null && !bundle.isEmpty()) {
            fromCity = bundle.getString("from_city");
        }

        // TextUtils.isEmpty treats a missing key (null) and "" alike, so both mean choosing the
        // departure city.
        if (TextUtils.isEmpty(fromCity)) {
            chooseFromCity = true;
        } else {
            chooseFromCity = false;
        }

        // afterTextChanged opens the search panel only while the edit is focused, so focusing it
        // here lets typing start a search at once.
        cityEditText.requestFocus();
    }

    private void initStationList() {
        if (PatchDispatcher.getPatch(239, 8) != null) {
            PatchDispatcher.getPatch(239, 8).dispatch(8, new Object[0], this);
            return;
        }

        // Main list taps use the position as an index into `stations`, the same list given to the
        // adapter in showStationList. A null entry shows the data-error toast.
        stationListView.setItemsCanFocus(false);
        stationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(241, 1) != null) {
                    PatchDispatcher.getPatch(241, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }

                CityToStation.Station station = stations.get(position);
                if (station != null) {
                    returnSelectedStation(station.stationName);
                } else {
                    showToastMessage(dataErrorText);
                }
            }
        });

        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchDispatcher.getPatch(242, 1) != null) {
                    PatchDispatcher.getPatch(242, 1).dispatch(1, new Object[]{view, new Integer(scrollState)}, this);
                    return;
                }

                // Any change in scroll state of the search results hides the soft keyboard.
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchDispatcher.getPatch(242, 2) != null) {
                    PatchDispatcher.getPatch(242, 2).dispatch(2, new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this);
                    return;
                }
            }
        });
    }

    /**
     * An empty name is ignored. Otherwise the result is RESULT_OK with "selected_station", and the
     * activity finishes. The keyboard is hidden for every choice except "其他".
     */
    private void returnSelectedStation(String station) {
        if (PatchDispatcher.getPatch(239, 9) != null) {
            PatchDispatcher.getPatch(239, 9).dispatch(9, new Object[]{station}, this);
            return;
        }

        if (!StringUtil.strIsEmpty(station)) {
            Intent data = new Intent();
            data.putExtra("selected_station", station);

            if (!otherText.equals(station)) {
                hideKeyboard();
            }

            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Uses the edit's window token to dismiss the soft keyboard.
     */
    private void hideKeyboard() {
        if (PatchDispatcher.getPatch(239, 10) != null) {
            PatchDispatcher.getPatch(239, 10).dispatch(10, new Object[0], this);
            return;
        }

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cityEditText.getWindowToken(), 0);
    }

    /**
     * Binds `stations` to the main adapter with a listener that routes row selections to
     * returnSelectedStation. It then refreshes the list and hides the loading and reload views.
     */
    private void showStationList() {
        if (PatchDispatcher.getPatch(239, 11) != null) {
            PatchDispatcher.getPatch(239, 11).dispatch(11, new Object[0], this);
            return;
        }

        stationAdapter.setStations(stations, new StationListAdapter.StationSelectListener() {
            @Override
            public void onStationSelected(String station) {
                if (PatchDispatcher.getPatch(244, 1) != null) {
                    PatchDispatcher.getPatch(244, 1).dispatch(1, new Object[]{station}, this);
                    return;
                }
                returnSelectedStation(station);
            }
        });
        stationAdapter.notifyDataSetChanged();
        loadSuccess();
    }

    /**
     * Loading state: the reload layout is hidden and the loading view is shown.
     */
    public void reloadView() {
        if (PatchDispatcher.getPatch(239, 12) != null) {
            PatchDispatcher.getPatch(239, 12).dispatch(12, new Object[0], this);
            return;
        }

        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Success state: the loading and reload views are both hidden.
     */
    public void loadSuccess() {
        if (PatchDispatcher.getPatch(239, 13) != null) {
            PatchDispatcher.getPatch(239, 13).dispatch(13, new Object[0], this);
            return;
        }

        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Error state: the reload layout is shown for a retry, and the loading view is hidden.
     */
    public void loadError() {
        if (PatchDispatcher.getPatch(239, 14) != null) {
            PatchDispatcher.getPatch(239, 14).dispatch(14, new Object[0], this);
            return;
        }

        reloadLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Empty-result state; this is the only place noDataLayout is made visible.
     */
    public void loadNodata() {
        if (PatchDispatcher.getPatch(239, 15) != null) {
            PatchDispatcher.getPatch(239, 15).dispatch(15, new Object[0], this);
            return;
        }

        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchDispatcher.getPatch(239, 16) != null) {
            // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(239, 16).dispatch(16, new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        // Hides the keyboard whenever the window gains focus, even though initFromIntent gave the
        // edit focus.
        if (hasFocus) {
            hideKeyboard();
        }
    }
}
