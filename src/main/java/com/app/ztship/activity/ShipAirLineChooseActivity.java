/*
 * Lets the user pick a ship route for the ShipDetail passed in the launching intent, or type free
 * text, and hands the choice back through setResult. onCreate finds the views, then loadData shows
 * the loading view and asks HomeAsyncApi for routes. The callback fills each route's indexKey and
 * display name, and buildIndexedList sorts the routes, inserts a header row before each
 * first-letter group and gives displayedAirLines to the list adapter and the letter bar. Typing in
 * the search box swaps the main list for a filtered list built from airLines. Row taps in either
 * list and adapter callbacks end in selectAirLine, while the cancel button returns the raw typed
 * text. One Handler and one HideIndexRunnable hide the floating letter tip 800 ms after the last
 * scroll or letter touch.
 */
package com.app.ztship.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.app.ztship.R;
import com.app.ztship.adapter.CitySearchAdapter;
import com.app.ztship.adapter.ShipCityListAdapter;
import com.app.ztship.api2.HomeAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiAirLinesInfo.APIAirLine;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.sort.AirInfoPrefixComparator;
import com.app.ztship.util.ToastUtil;
import com.app.ztship.widget.LetterSelectorView;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered as the scroll listener of the main route list, so onScroll below drives the floating
 * letter tip and onScrollStateChanged hides the keyboard.
 */
public class ShipAirLineChooseActivity extends BaseShipActivity implements AbsListView.OnScrollListener {

// ==================== 常量 ====================

    private static final int MAX_CITY_LENGTH = 10;
    /**
     * Intent extra key under which the caller must put a Serializable ShipDetail; onCreate
     * finishes at once when it is missing.
     */
    public static final String ship_detail = "ship_detail";
    /**
     * indexKey value that buildLetterIndex pins to list position 0; characters 1 to 3 of it become
     * the letter-bar label, dropping the leading dash.
     */
    public static final String HOT_LINE = "-热门";

// ==================== API ====================

    private HomeAsyncApi airLineApi;

// ==================== 列表数据 ====================

    private ArrayList<APIAirLine.AirInfo> pendingAirLines = new ArrayList<>();
    /**
     * Replaced on each successful load; after buildIndexedList it also holds the inserted header
     * rows, and it is the list the search filter and selectAirLine scan.
     */
    private ArrayList<APIAirLine.AirInfo> airLines = new ArrayList<>();           // 全部航线数据
    /**
     * Same rows as airLines after buildIndexedList; positions in letterPositionMap, the
     * firstVisibleItem in onScroll and item-click positions all index this list.
     */
    private ArrayList<APIAirLine.AirInfo> displayedAirLines = new ArrayList<>();  // 当前显示的航线
    private ArrayList<APIAirLine.AirInfo> cachedAirLines = new ArrayList<>();

// ==================== 列表适配器 ====================

    private ShipCityListAdapter airLineAdapter;
    private CitySearchAdapter searchAdapter = null;

// ==================== 列表视图 ====================

    private ListView airLineListView;
    private ListView searchListView;

// ==================== 状态标志 ====================

    private AtomicBoolean searchMode = new AtomicBoolean(false);
    private boolean isChooseFromCity = true;  // 是否在选择出发城市（true=选择出发城市，false=选择目的城市）
    /**
     * True while indexTextView is shown; hideIndexTip only acts when it is set.
     */
    private boolean indexShowing;

// ==================== 搜索相关 ====================

    private EditText cityEditText;
    /**
     * Lower-cased, trimmed text of the search box, given to each new CitySearchAdapter along with
     * the results.
     */
    private String searchKeyword;

// ==================== 城市数据 ====================

    private ShipDetail shipDetail;
    /**
     * Departure city from the "from_city" extra; when non-empty the screen is choosing the
     * destination, and the cancel button returns this value unchanged as fromCity.
     */
    private String fromCity = "";
    private final String errorDataText = "数据出错";

// ==================== 字母索引 ====================

    private LetterSelectorView letterSelectorView;
    private LinearLayout indexContainer;
    private TextView indexTextView;
    private String[] letterKeys;

// ==================== 视图布局 ====================

    private LinearLayout reloadLayout;     // 加载失败布局
    private View loadingView;             // 加载中视图
    private RelativeLayout noDataView;    // 无数据视图
    private RelativeLayout clearCityLayout;
    private TextView cancelButton;
    private RelativeLayout cityLayout;
    private RelativeLayout searchNoDataLayout;
    private RelativeLayout searchLayout;
    private LayoutInflater layoutInflater;

// ==================== 按钮 ====================

    private ImageButton clearButton;
    private ImageView backButton;

// ==================== 其他工具 ====================

    private String lastIndexKey = "";
    /**
     * Maps each letter-bar label to the row in displayedAirLines where its group starts; cleared
     * and rebuilt by every buildLetterIndex call.
     */
    private HashMap<String, Integer> letterPositionMap = new HashMap<>();
    private Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can cancel the hide posted by the previous
     * scroll or letter touch before a new one is posted.
     */
    private HideIndexRunnable hideIndexTask = new HideIndexRunnable();
    /**
     * Set between onResume and onPause; onScroll ignores every event while it is false.
     */
    private boolean isActive;
    private AirInfoPrefixComparator airLineComparator;

// ==================== 生命周期方法 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_airline_choose);
        // The comparator must exist before any data arrives, because buildIndexedList sorts with
        // it.
        airLineComparator = new AirInfoPrefixComparator();

        shipDetail = (ShipDetail) getIntent().getSerializableExtra(ship_detail);
        // Without ShipDetail no route request can be made, so the screen shows a toast and closes
        // before any view is set up.
        if (shipDetail == null) {
            ToastUtil.showToast(getApplicationContext(), "参数错误");
            finish();
            return;
        }

        airLineApi = new HomeAsyncApi();
        // Order matters: initViews finds the views and creates the inflater, which initListViews,
        // initIndexTextView and initFromCityArgs all use, and loadData needs the API object built
        // above.
        initViews();
        initListViews();
        initIndexTextView();
        initFromCityArgs();
        loadData();
    }

    /**
     * Requests routes for shipDetail; with no network, as judged by the base-class check, the
     * reload layout appears and no request is sent.
     */
    private void loadAirLines(){
        if(!hasNetworkMsg()){
            loadError();
            return;
        }
        airLineApi.getAirLines(shipDetail, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleAirLines((ApiReturnValue) o);
            }

            public void handleAirLines(ApiReturnValue<ArrayList<APIAirLine.AirInfo>> apiReturnValue) {
                // A null reply, a non-OK status or a missing value all show the reload layout,
                // where a tap retries through loadData.
                if(apiReturnValue == null || !apiReturnValue.isOk() || apiReturnValue.getReturnValue() == null){
                    loadError();
                    return;
                }
                // The reply replaces the whole list, so header rows from an earlier load are
                // dropped with it.
                airLines = apiReturnValue.getReturnValue();
                if(airLines == null || airLines.size() <= 0){
                    loadNodata();
                    return;
                }
                // Each prefix must be non-empty, since its first character becomes the group key.
                // For prefix "abc" and name "xyz", indexKey is "A", sp is "abc" and from_2_to_name
                // is "abc - xyz", the string selectAirLine later matches on.
                for(APIAirLine.AirInfo airInfo: airLines){
                    airInfo.indexKey = airInfo.prefix.substring(0,1).toUpperCase();
                    airInfo.sp = airInfo.prefix;
                    airInfo.from_2_to_name = airInfo.prefix + " - " + airInfo.name;
                }
                buildIndexedList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops any pending HideIndexRunnable so it cannot touch the tip view after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

// ==================== 数据加载 ====================

    private void loadData() {
        // Shows the loading view before the request; the callbacks in loadAirLines later switch to
        // the success, error or no-data state.
        reloadView();
        loadAirLines();
    }

    /**
     * 构建字母索引列表
     * 为列表建立字母导航索引，索引数组只记录首次出现的字母
     * 索引字符可能不连续，如：A, C, E, G, Z
     * letterKeys 用于绘制索引字母，letterPositionMap 保存每个字母对应的列表位置
     */
    private void buildLetterIndex(ArrayList<APIAirLine.AirInfo> airInfos) {
        // Clearing first keeps labels from a previous list from holding stale positions; rows with
        // an empty indexKey get no label.
        letterPositionMap.clear();
        ArrayList<String> cities = new ArrayList<>();
        // Example: for rows [A-header, A1, A2, B-header, B1] the map gets A at 0 and B at 3,
        // letterKeys is [A, B], and touching B scrolls to B's header row.
        for (int i = 0; i < airInfos.size(); i++) {
            APIAirLine.AirInfo city = airInfos.get(i);
            if(StringUtil.strIsEmpty(city.indexKey))
                continue;
            // 热门项固定放在列表顶部
            if(HOT_LINE.equalsIgnoreCase(city.indexKey)){
                // The hot group is pinned to row 0 wherever it sits, and the continue keeps it out
                // of the first-occurrence check below.
                letterPositionMap.put(city.indexKey.substring(1, 3), 0);//去掉前缀“-”，只取“热门”
                cities.add(city.indexKey.substring(1, 3));
                continue;
            }
            //只记录每个字母第一次出现的位置
            if (!letterPositionMap.containsKey(city.indexKey)) {
                // 记录字母首次出现的位置
                letterPositionMap.put(city.indexKey, i);
                cities.add(city.indexKey);
            }
        }

        // Labels keep the order in which groups first appear, which after sorting is the list
        // order.
        letterKeys = cities.toArray(new String[cities.size()]);
        letterSelectorView.setLetterMap(letterKeys, new LetterSelectorView.LetterChangeListener() {
            @Override
            public void onLetterChanged(String s) {
                // 根据选择的字母获取对应的列表位置
                if (letterPositionMap.get(s) != null) {
                    // Jumps the list to the group's first row, shows the letter in the tip and
                    // re-posts the hide for 800 ms later after cancelling any pending one; a label
                    // missing from the map does nothing.
                    int indexPos = letterPositionMap.get(s);

                    airLineListView.setSelection(indexPos);
                    indexTextView.setText(s);
                    indexTextView.setVisibility(View.VISIBLE);
                    indexShowing = true;

                    handler.removeCallbacks(hideIndexTask);
                    handler.postDelayed(hideIndexTask, 800);
                }
            }
        });
    }

// ==================== 视图初始化 ====================

    /**
     * 初始化所有视图组件
     */
    private void initViews() {
        // 初始化LayoutInflater
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The back arrow closes the screen without setting a result.
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        letterSelectorView = (LetterSelectorView) findViewById(R.id.letterSelectorView);
        indexContainer = (LinearLayout) findViewById(R.id.indexView);
        reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
        loadingView = findViewById(R.id.loadingView);
        noDataView = (RelativeLayout) findViewById(R.id.rl_nodata_view);
        airLineListView = (ListView) findViewById(R.id.station_list);
        cityEditText = (EditText) findViewById(R.id.city_et);
        clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
        clearCityLayout = (RelativeLayout) findViewById(R.id.city_clear);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cityLayout = (RelativeLayout) findViewById(R.id.layCity);
        searchListView = (ListView) findViewById(R.id.citySearch_list);
        searchNoDataLayout = (RelativeLayout) findViewById(R.id.rlaySearchNoData);
        searchLayout = (RelativeLayout) findViewById(R.id.rlaySearchLayout);

        // Rows are not focusable and at most one item can be checked, the same setup initListViews
        // gives the main list.
        searchListView.setItemsCanFocus(false);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button acts as a free-text submit: non-empty text is trimmed, cut to
                // MAX_CITY_LENGTH characters and returned with forceSearch set, so "ABCDEFGHIJKL"
                // goes back as "ABCDEFGHIJ". When the destination is being chosen, fromCity is
                // returned alongside it as toCity; empty text does nothing.
                String typedCity = cityEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(typedCity)) {
                    if (typedCity.length() > MAX_CITY_LENGTH) {
                        typedCity = typedCity.substring(0, MAX_CITY_LENGTH);
                    }
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    if (isChooseFromCity) {
                        b.putString("fromCity", typedCity);
                    } else {
                        b.putString("fromCity", fromCity);
                        b.putString("toCity", typedCity);
                    }
                    intent.putExtra("forceSearch", true);
                    intent.putExtra("isChooseFromCity", isChooseFromCity);
                    intent.putExtras(b);
                    hideKeyboard();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // The starting enabled state follows the field's text; afterwards searchWatcher keeps it
        // in step.
        if (TextUtils.isEmpty(cityEditText.getText().toString().trim())) {
            cancelButton.setEnabled(false);
        } else {
            cancelButton.setEnabled(true);
        }

        cityEditText.addTextChangedListener(searchWatcher);
        cityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChooseFromCity) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
        clearButton.setOnClickListener(clearClickListener);

        // Retrying from the error layout shows the loading view again and repeats the route
        // request.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadView();
                loadData();
            }
        });

        airLineAdapter = new ShipCityListAdapter(this);
        airLineListView.setAdapter(airLineAdapter);
    }

    /**
     * Clearing the text fires searchWatcher, which for empty text brings back the main list and
     * disables the cancel button.
     */
    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cityEditText.setText("");
            clearCityLayout.setVisibility(View.GONE);
        }
    };


    /**
     * 显示搜索结果
     */
    private void showSearchResults(ArrayList<APIAirLine.AirInfo> airInfos) {

        // An empty result shows the no-result layout in place of the list.
        if (PubFun.isEmpty(airInfos)) {
            // 显示无结果布局
            searchListView.setVisibility(View.GONE);
            searchNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            //加载数据
            searchNoDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            // A new adapter is built for every edit that yields results, and both its own select
            // callback and row clicks pass the route's from_2_to_name to selectAirLine.
            searchAdapter = new CitySearchAdapter(airInfos, this);
            updateSearchHint(airInfos);
            searchAdapter.setKeyword(searchKeyword);
            searchAdapter.setListener(new CitySearchAdapter.CitySelectListener() {
                @Override
                public void onCitySelected(String cityInfo) {
                    selectAirLine(cityInfo);
                }
            });
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    APIAirLine.AirInfo airLine = searchAdapter.getItem(position);
                    if (null != airLine) {
                        selectAirLine(airLine.from_2_to_name);
                    } else {
                        showToastMessage(errorDataText);
                    }

                }
            });

        }
    }

    /**
     * 更新搜索提示模式
     */
    private void updateSearchHint(List<APIAirLine.AirInfo> filteredCities) {
        // A single match uses MODE_PINYIN and any other count uses MODE_PLAIN, so narrowing from
        // two results to one switches the mode.
        if (filteredCities.size() == 1) {
            searchAdapter.setMode(CitySearchAdapter.MODE_PINYIN);
        } else {
            searchAdapter.setMode(CitySearchAdapter.MODE_PLAIN);
        }
    }

    /**
     * Runs after each edit: text in the focused field shows the search layout and hides the main
     * list and letter bar, otherwise the main list returns. Filtering only runs for non-empty
     * text, so clearing the field leaves the last results in the hidden search list.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // 如果搜索框有文字
            if (cityEditText.isFocused() && !s.toString().trim().equals("")) {
                searchLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                letterSelectorView.setVisibility(View.GONE);
                clearCityLayout.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
            } else {
                searchLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                letterSelectorView.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(false);
                clearCityLayout.setVisibility(View.GONE);
            }

            // The keyword is stored lower-cased, but the filter compares its upper-case form with
            // prefix and name using case-sensitive contains, so typing "ab" matches a prefix
            // containing "AB" and not one containing "ab".
            String keyword = s.toString().toLowerCase().trim();
            searchKeyword = keyword;

            if (!StringUtil.emptyOrNull(searchKeyword)) {
                if (airLines != null && airLines.size() > 0) {
                    ArrayList<APIAirLine.AirInfo> filterList = new ArrayList<>();

                    for (APIAirLine.AirInfo searchResult : airLines) {
                        // Rows whose prefix and name are both empty are skipped before the
                        // contains checks.
                        if (!(StringUtil.strIsEmpty(searchResult.prefix) && StringUtil.strIsEmpty(searchResult.name))
                                && (searchResult.prefix.contains(keyword.toUpperCase()) || searchResult.name.contains(keyword.toUpperCase())))
                            filterList.add(searchResult);
                    }
                    showSearchResults(filterList);

                } else {
                    showSearchResults(null);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

// ==================== 辅助方法 ====================
    /**
     * 初始化城市参数
     * 解析从前一个Activity传递过来的城市信息
     */
    private void initFromCityArgs() {
        // The extras may be absent; then fromCity stays "" and the screen picks a departure city.
        Bundle b = this.getIntent().getExtras();
        if (b != null && !b.isEmpty()) {
            fromCity = b.getString("from_city");
        }

        if (TextUtils.isEmpty(fromCity)) {
            isChooseFromCity = true;
        } else {
            isChooseFromCity = false;
        }

        // 输入框获取焦点
        cityEditText.requestFocus();
        // This listener replaces the one set in initViews; both log a search event tagged by which
        // end of the trip is being chosen.
        cityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChooseFromCity) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
    }

    /**
     * 初始化列表视图
     * 设置列表项点击和滚动监听器
     */
    private void initListViews() {
        airLineListView.setItemsCanFocus(false);
        airLineListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        airLineListView.setOnScrollListener(this);
        airLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                // searchMode is reset to false by buildIndexedList, so this branch choice normally
                // reads displayedAirLines; pos indexes the list in use, header rows included.
                if (searchMode.get()) {
                    APIAirLine.AirInfo item = pendingAirLines.get(pos);
                    if (null != item) {
                        selectAirLine(item.from_2_to_name);
                    } else {
                        showToastMessage(errorDataText);
                    }
                } else {
                    APIAirLine.AirInfo station = displayedAirLines.get(pos);
                    if (null != station) {
                        selectAirLine(station.from_2_to_name);
                    } else {
                        showToastMessage(errorDataText);
                    }
                }
            }
        });

        // Any scroll-state change in the search list hides the keyboard so it does not cover the
        // results.
        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 选择航线
     * 根据结果设置返回数据并结束Activity
     */
    private void selectAirLine(String from_2_to_name) {
        // An empty name returns without finishing, so the screen stays open.
        if(StringUtil.strIsEmpty(from_2_to_name)){
            return;
        }
        APIAirLine.AirInfo currentAirLine = null;
        // Linear scan for the first row whose from_2_to_name equals the argument; if none matches,
        // the result is still RESULT_OK but has no "selected_air_line" extra, so the caller has to
        // check for it.
        for(APIAirLine.AirInfo airInfo: airLines){
            if(StringUtil.strIsNotEmpty(airInfo.from_2_to_name) && airInfo.from_2_to_name.equals(from_2_to_name)){
                currentAirLine = airInfo;
                break;
            }
        }
        Intent intent = new Intent();
        if(currentAirLine != null){
            intent.putExtra("selected_air_line", currentAirLine);
        }
        hideKeyboard();
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The search field's window token identifies this activity's window to the input method.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cityEditText.getWindowToken(), 0);
    }

    /**
     * 初始化索引文本视图
     * 用于显示字母索引提示
     */
    public void initIndexTextView() {

        indexTextView = (TextView) layoutInflater.inflate(R.layout.list_position,
                null);
        // INVISIBLE rather than GONE, so the tip keeps its layout space while hidden.
        indexTextView.setVisibility(View.INVISIBLE);
        indexContainer.addView(indexTextView);
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Reads the group key of the first visible row and shows it in the tip. The tip only turns
        // visible when that key equals the one from the previous callback, and every event
        // re-posts the hide, so it disappears 800 ms after scrolling stops.
        if (isActive && displayedAirLines.size() > 0) {
            String key = displayedAirLines.get(firstVisibleItem).indexKey;

            if (!indexShowing && key.equals(lastIndexKey)) {
                indexShowing = true;
                indexTextView.setVisibility(View.VISIBLE);
            }

            handler.removeCallbacks(hideIndexTask);
            handler.postDelayed(hideIndexTask, 800);

            indexTextView.setText(key);
            lastIndexKey = key;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change on the main list hides the keyboard.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tip is hidden on leaving the screen so it is not still showing when the user
        // returns.
        hideIndexTip();

        isActive = false;
    }

    /**
     * 隐藏索引提示视图
     */
    private void hideIndexTip() {
        if (indexShowing) {
            indexShowing = false;
            indexTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 排序航线，并在每组首字母的第一项前插入分隔项
     */
    private void buildIndexedList() {
        // searchMode is cleared here so main-list clicks read displayedAirLines.
        searchMode.set(false);
        displayedAirLines.clear();
        if(!PubFun.isEmpty(airLines)){
            // Sorts airLines in place, then records the first index of each indexKey in sorted
            // order.
            Collections.sort(airLines, airLineComparator);
            HashMap<String, Integer> indexs = new HashMap<String, Integer>();
            final ArrayList<String> indexKeys = new ArrayList<String>();

            for (int i = 0; i < airLines.size(); i++) {
                if (!indexs.containsKey(airLines.get(i).indexKey)) {
                    indexs.put(airLines.get(i).indexKey, i);
                    indexKeys.add(airLines.get(i).indexKey);
                }
            }
            // gap counts headers already inserted, since each one shifts later rows down by one.
            // Example: sorted keys [A, A, B] give A at 0 and B at 2; A's header goes in at 0, then
            // B's at 2 + 1 = 3, giving [A-header, A, A, B-header, B]. A header row carries only
            // "-" plus the key as from_2_to_name and the key as indexKey.
            int gap = 0;
            for (String key : indexKeys) {
                APIAirLine.AirInfo indexCity = new APIAirLine.AirInfo();
                indexCity.from_2_to_name = "-" + key;
                indexCity.indexKey = key;
                airLines.add(indexs.get(key) + gap, indexCity);
                gap++;
            }
            // airLines itself now holds the header rows too, and displayedAirLines receives the
            // same rows.
            displayedAirLines.addAll(airLines);
        }

        // Only a non-empty list reaches the adapter, the letter bar and loadSuccess; otherwise the
        // loading view stays up.
        if(!PubFun.isEmpty(displayedAirLines)){
            airLineAdapter.setData(displayedAirLines, new ShipCityListAdapter.StationSelectListener() {
                @Override
                public void onStationSelected(String stationInfo) {
                    selectAirLine(stationInfo);
                }
            });
            airLineAdapter.notifyDataSetChanged();
            buildLetterIndex(displayedAirLines);
            loadSuccess();
        }
    }

    /**
     * 重新加载视图
     * 显示加载中状态，隐藏其他状态视图
     */
    public void reloadView() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载成功
     * 隐藏加载中状态，显示主要内容视图
     */
    public void loadSuccess() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     * 显示错误状态视图，隐藏其他视图
     */
    public void loadError() {
        reloadLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载无数据状态
     * 显示无数据视图，隐藏其他视图
     */
    public void loadNodata() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Only this state method shows noDataView, and none of the others hide it.
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus the keyboard is hidden, even though initFromCityArgs
        // gives the search field focus.
        if (hasFocus) {
            hideKeyboard();
        }
    }

// ==================== 内部类 ====================

    private final class HideIndexRunnable implements Runnable {
        /**
         * Posted through handler with an 800 ms delay by onScroll and the letter-bar listener, and
         * only hides the tip.
         */
        @Override
        public void run() {
            hideIndexTip();
        }
    }
}
