/*
 * Lets the user pick a ship line (a from-to pair) or type a free-text city, and hands the choice
 * back to the calling screen through setResult before finishing. onCreate wires the views and
 * reads the from_city extra, which decides whether a departure or a destination is being chosen.
 * It then fetches the lines asynchronously, and the callback fills hotShipLines and allShipLines,
 * derives each line's index letter and from-to name, and builds the grouped list. showAllLines and
 * filterByRegion rebuild the list with header rows and rebuild the letter side index, while the
 * isRegionFiltered flag tells the row click handler which backing list the adapter holds. A text
 * watcher swaps in a search panel with ranked matches, and a Handler-posted task hides the
 * floating index letter 800 ms after the last scroll or letter tap.
 */
package com.app.ztship.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.SearchResultAdapter;
import com.app.ztship.adapter.ShipLineAdapter;
import com.app.ztship.api2.ShipAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiShipLine.APIShipLine;
import com.app.ztship.model.apiShipLine.ShipLineModel;
import com.app.ztship.sort.ShipLineComparator;
import com.app.ztship.widget.LetterSelectorView;
import com.app.ztship.widget.tagview.TagContainerLayout;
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
 * 船班线选择页
 */
public class ShipCityChooseActivity extends BaseShipActivity implements AbsListView.OnScrollListener {

    /**
     * Typed city names longer than this are cut to their first 10 characters before the confirm
     * button returns them.
     */
    private static final int MAX_CITY_LENGTH = 10;
    /**
     * Index key and name of the single row that holds all hot lines; buildLetterIndex maps the two
     * characters after its leading dash to position 0, and filterByRegion leaves any row with this
     * key out.
     */
    public static final String HOT_LINE = "-热门航线";

    /**
     * Letters shown in the side selector, in list order; buildLetterIndex rebuilds them each time
     * the list changes.
     */
    private String[] indexLetters;
    private ShipLineAdapter shipLineAdapter;
    private ImageView backButton;
    private LinearLayout regionContainer;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout horizontalViewContainer;
    private TagContainerLayout regionTagView;
    private LetterSelectorView letterSelector;
    private TextView indexTextView;
    private LinearLayout indexContainer;
    private ListView stationList;
    private EditText cityEditText;
    private ImageButton clearButton;
    private TextView cancelButton;
    private LayoutInflater layoutInflater;
    /**
     * Whether the floating index letter is visible; hideIndexText only acts when this is true.
     */
    private boolean indexShown;
    /**
     * Key of the first visible row at the previous scroll callback; onScroll only makes the letter
     * visible when two callbacks in a row see the same key.
     */
    private String lastIndexKey = "";
    /**
     * Runs hideIndexTask on the main thread; onDestroy drops its pending callbacks and sets it to
     * null.
     */
    private Handler handler = new Handler();
    private HideIndexTask hideIndexTask;
    /**
     * True between onResume and onPause; onScroll ignores callbacks while this is false.
     */
    private boolean isActive;
    /**
     * Full line list from the response, sorted in place by showAllLines and scanned by the search
     * watcher; it becomes null when the response carries no ship_line.
     */
    private ArrayList<ShipLineModel> allShipLines = new ArrayList<>();
    /**
     * Departure city passed in as from_city; when it is non-empty the page picks a destination and
     * this value is sent back as fromCity by the confirm button.
     */
    private String fromCityName = "";
    // true: 选择出发地, false: 选择目的地
    private boolean isChooseFromCity = true;
    private final String cityDataErrorMsg = "城市数据出错";
    private SearchResultAdapter searchAdapter = null;
    private ArrayList<ShipLineModel> hotShipLines = new ArrayList<>();
    /**
     * Last successful response; its ui_region entries carry the isChecked state that the region
     * tags are drawn from.
     */
    private APIShipLine shipLineData;
    /**
     * Rows shown when no region filter is active: an optional hot-line row, then the sorted lines
     * with a header row before each letter group.
     */
    private ArrayList<ShipLineModel> shipLineList = new ArrayList<>();
    private ShipLineComparator lineComparator;
    /**
     * Rows shown for the selected region, with their own header rows; the click handler reads it
     * while isRegionFiltered is true.
     */
    private ArrayList<ShipLineModel> displayedLines = new ArrayList<>();
    /**
     * Chooses whether list clicks index into displayedLines or shipLineList; showAllLines clears
     * it and filterByRegion sets it.
     */
    private AtomicBoolean isRegionFiltered = new AtomicBoolean(false);
    private ListView searchResultList;
    private String searchKeyword;
    private RelativeLayout searchLayout;
    private RelativeLayout searchNoDataLayout;
    private RelativeLayout cityLayout;
    private LinearLayout reloadLayout;
    private View loadingView;
    private RelativeLayout noDataView;
    private RelativeLayout clearLayout;
    private ShipAsyncApi shipLineApi;

    /**
     * Maps each index letter to the list position of its first row, so a tapped selector letter
     * can jump there.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps depend on each other: initIndexTextView needs layoutInflater and
        // indexContainer from initViews, and readIntentExtras sets isChooseFromCity before any
        // result can be sent back.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ship_choose_city);
        lineComparator = new ShipLineComparator();
        shipLineApi = new ShipAsyncApi();
        initViews();
        initListListeners();
        initIndexTextView();
        readIntentExtras();

        initData();
        addUmentEventWatch("zship_shipline");
    }

    @Override
    protected String zxGeneratePageId() {
        return "10320672667";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320672674";
    }

    @Override
    protected String generateBusPageId() {
        return "10320672681";
    }

    public ShipCityChooseActivity() {
        // The hide task is created here, so it already exists when a scroll or letter callback
        // posts it.
        hideIndexTask = new HideIndexTask();
    }

    private void loadShipLines() {
        // Without network the retry view shows at once; otherwise the response arrives in post,
        // and handleResult treats a null response, a non-OK one or one with no value as an error.
        if (hasNetworkMsg()) {
            shipLineApi.getShipLines(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    handleResult((ApiReturnValue<APIShipLine>) object);
                }

                public void handleResult(ApiReturnValue<APIShipLine> object) {
                    if (object != null
                            && object.isOk()
                            && object.getReturnValue() != null) {

                        shipLineData = object.getReturnValue();

                        // Each hot line gets a from-to display name; lines missing either city
                        // info keep whatever from_2_to_name they had.
                        hotShipLines = shipLineData.hot_ship_line;
                        if (hotShipLines != null && hotShipLines.size() > 0) {
                            for (ShipLineModel model : hotShipLines) {
                                if (model.from_city_info != null && model.to_city_info != null) {
                                    model.from_2_to_name = model.from_city_info.station_name + "-" + model.to_city_info.station_name;
                                }
                            }
                        }

                        allShipLines = shipLineData.ship_line;

                        if (allShipLines != null && allShipLines.size() > 0) {
                            for (ShipLineModel model : allShipLines) {
                                if (model.from_city_info != null && model.to_city_info != null) {
                                    if (StringUtil.strIsNotEmpty(model.from_city_info.station_pinyin)) {
                                        // The index key is the upper-cased first pinyin letter, so
                                        // pinyin "shanghai" gives "S", and sp keeps the full
                                        // pinyin; lines with no pinyin keep their existing
                                        // indexKey.
                                        model.indexKey = model.from_city_info.station_pinyin.substring(0, 1).toUpperCase();
                                        model.sp = model.from_city_info.station_pinyin;
                                    }
                                    // selectLine later splits this name on "-" to recover the two
                                    // cities, so the name joins them with that same separator.
                                    model.from_2_to_name = model.from_city_info.station_name + "-" + model.to_city_info.station_name;
                                }
                            }
                        }

                        // The no-data view is shown only when both lists are null or empty. If either
                        // one has lines, the list is built from whatever exists.
                        if (PubFun.isEmpty(hotShipLines) && PubFun.isEmpty(allShipLines)) {
                            loadNodata();
                        } else {
                            // The list is built before the region tags, because a tag click
                            // filters shipLineList.
                            showAllLines();
                            refreshRegionTags();
                        }
                    } else {
                        loadError();
                    }
                }
            });
        } else {
            loadError();
        }

    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending hide tasks are dropped here so none run after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    private void initData() {
        // Shows the loading state, then starts the request; the retry view also comes through
        // here.
        reloadView();
        loadShipLines();
    }

    private void buildLetterIndex(ArrayList<ShipLineModel> shipLineList) {
        // Walks the rows once and records, for each new key, the position of its first row; rows
        // with an empty key are skipped, and a repeated key keeps its first position. For example,
        // rows [hot, -A, A1, A2, -B, B1] give hot label→0, A→1 and B→4.
        letterPositions.clear();
        ArrayList<String> indexLetterList = new ArrayList<>();
        String key;
        for (int position = 0; position < shipLineList.size(); position++) {

            ShipLineModel sortModel = shipLineList.get(position);
            key = sortModel.indexKey;

            if (StringUtil.strIsEmpty(key)) {
                continue;
            }

            // The hot key is matched ignoring case and is stored under the two characters after
            // its dash, always at position 0.
            if (HOT_LINE.equalsIgnoreCase(key)) {
                letterPositions.put(key.substring(1, 3), 0);
                indexLetterList.add(key.substring(1, 3));
            } else if (!letterPositions.containsKey(key)) {
                letterPositions.put(key, position);
                indexLetterList.add(key);
            }
        }

        indexLetters = indexLetterList.toArray(new String[indexLetterList.size()]);

        // Tapping a letter jumps the list to its first row, shows the letter in the floating view
        // and restarts the 800 ms hide timer; letters with no recorded position are ignored.
        letterSelector.setLetterMap(indexLetters, new LetterSelectorView.LetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {

                if (letterPositions.get(letter) != null) {
                    int scrollToPosition = letterPositions.get(letter);
                    stationList.setSelection(scrollToPosition);
                    indexTextView.setText(letter);
                    indexTextView.setVisibility(View.VISIBLE);
                    indexShown = true;
                    handler.removeCallbacks(hideIndexTask);
                    handler.postDelayed(hideIndexTask, 800L);
                }
            }
        });
    }

    private void initViews() {
        // Finds the views, wires the back, confirm, clear and retry buttons and the search
        // watcher, then attaches the line adapter.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closePage();
            }
        });
        regionContainer = (LinearLayout) findViewById(R.id.region_container);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        horizontalViewContainer = (LinearLayout) findViewById(R.id.horizontal_view);
        regionTagView = (TagContainerLayout) findViewById(R.id.tagview_region);
        letterSelector = (LetterSelectorView) findViewById(R.id.letterSelectorView);
        indexContainer = (LinearLayout) findViewById(R.id.indexView);
        reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
        loadingView = findViewById(R.id.loadingView);
        noDataView = (RelativeLayout) findViewById(R.id.rl_nodata_view);
        stationList = (ListView) findViewById(R.id.station_list);
        cityEditText = (EditText) findViewById(R.id.city_et);
        clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
        clearLayout = (RelativeLayout) findViewById(R.id.city_clear);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cityLayout = (RelativeLayout) findViewById(R.id.layCity);
        searchResultList = (ListView) findViewById(R.id.citySearch_list);
        searchNoDataLayout = (RelativeLayout) findViewById(R.id.rlaySearchNoData);
        searchLayout = (RelativeLayout) findViewById(R.id.rlaySearchLayout);

        searchResultList.setItemsCanFocus(false);
        searchResultList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The confirm button returns the typed text as a city name with forceSearch set to
                // true, and empty text does nothing; when a destination is being chosen, the
                // departure passed in is sent back alongside it.
                String cityName = cityEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(cityName)) {
                    // For example, a 12-character entry returns only its first 10 characters.
                    if (cityName.length() > MAX_CITY_LENGTH) {
                        cityName = cityName.substring(0, MAX_CITY_LENGTH);
                    }

                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    if (isChooseFromCity) { // 选择出发地
                        extras.putString("fromCity", cityName);
                    } else { // 选择目的地
                        extras.putString("fromCity", fromCityName);
                        extras.putString("toCity", cityName);
                    }
                    intent.putExtra("forceSearch", true);
                    intent.putExtra("isChooseFromCity", isChooseFromCity);
                    intent.putExtras(extras);
                    hideKeyboard();
                    setResult(RESULT_OK, intent);
                    closePage();
                }
            }
        });

        // The button starts enabled only if the field already holds non-blank text; the watcher
        // keeps it in step after that.
        if (TextUtils.isEmpty(cityEditText.getText().toString().trim())) {
            cancelButton.setEnabled(false);
        } else {
            cancelButton.setEnabled(true);
        }

        cityEditText.addTextChangedListener(searchTextWatcher);
        cityEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isChooseFromCity) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });

        clearButton.setOnClickListener(clearClickListener);

        // Retry shows the loading view and repeats the request.
        reloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadView();
                initData();
            }
        });
        shipLineAdapter = new ShipLineAdapter(this, this);
        stationList.setAdapter(shipLineAdapter);
    }

    View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Setting empty text triggers the watcher, which switches the page back to the full
            // list.
            cityEditText.setText("");
            clearLayout.setVisibility(View.GONE);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        // Non-blank text in the focused field shows the search panel and hides the list and the
        // letter selector; otherwise the list comes back. The search then runs on the lower-cased,
        // trimmed text.
        public void afterTextChanged(Editable editable) {
            if (cityEditText.isFocused()
                    && !editable.toString().trim().equals("")) {
                searchLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                letterSelector.setVisibility(View.GONE);
                clearLayout.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
            } else {
                searchLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                letterSelector.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(false);
                clearLayout.setVisibility(View.GONE);
            }

            String cs = editable.toString().toLowerCase().trim();
            searchKeyword = cs;
            // Blank text leaves the previous results in the adapter; the search panel is only
            // hidden.
            if (!StringUtil.emptyOrNull(searchKeyword)) {
                if (allShipLines != null && allShipLines.size() > 0) {
                    ArrayList<ShipLineModel> headResult = new ArrayList<>();
                    ArrayList<ShipLineModel> murmurResult = new ArrayList<>();
                    // A line matches when any of its city_map_info entries contains the text, and
                    // the break means each line is added once. Lines whose departure station name
                    // also contains the text go first, and each group keeps the order of
                    // allShipLines.
                    for (ShipLineModel model : allShipLines) {
                        if (model.city_map_info != null) {
                            for (String cityName : model.city_map_info) {
                                if (cityName.contains(cs.toLowerCase())) {
                                    // 出发站名称匹配的排在前面
                                    if (model.from_city_info != null
                                            && model.from_city_info.station_name != null
                                            && model.from_city_info.station_name
                                                .contains(cs)) {
                                        headResult.add(model);
                                    } else {
                                        murmurResult.add(model);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    ArrayList<ShipLineModel> searchResults = new ArrayList<>();

                    searchResults.addAll(headResult);
                    searchResults.addAll(murmurResult);

                    showSearchResults(searchResults);
                } else {
                    // With no lines loaded, any search shows the no-result view.
                    showSearchResults((ArrayList<ShipLineModel>) null);
                }
            }
        }

        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence cs, int start, int before, int count) {
        }
    };

    /**
     * 显示搜索结果
     *
     * @param searchResults
     */
    private void showSearchResults(final ArrayList<ShipLineModel> searchResults) {
        // Empty or null results show the no-result view. Otherwise each call builds a new adapter
        // with the keyword and a view type chosen by the result count, and both tag clicks and row
        // clicks return a line through selectLine.
        if (PubFun.isEmpty(searchResults)) {
            searchResultList.setVisibility(View.GONE);
            searchNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            searchNoDataLayout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);

            searchAdapter = new SearchResultAdapter(searchResults, this);

            // Must run after searchAdapter is assigned, since it sets the view type on that field.
            updateSearchStyle(searchResults);

            searchAdapter.setKeyword(searchKeyword);

            searchAdapter.setListener(new SearchResultAdapter.SearchAdapterListener() {

                @Override
                public void onTagClick(String shipLineSearchStr) {
                    selectLine(shipLineSearchStr);
                }
            });

            searchResultList.setAdapter(searchAdapter);
            searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShipLineModel model = searchAdapter.getItem(position);
                    if (model != null) {
                        selectLine(model.from_2_to_name);
                    } else {
                        showToastMessage(cityDataErrorMsg);
                    }
                }
            });

        }
    }

    /**
     * 更新搜索结果样式
     */
    private void updateSearchStyle(List<ShipLineModel> models) {
        // Exactly one result uses the default view type, and any other count uses the alternate
        // one.
        if (models.size() == 1) {
            searchAdapter.setViewType(SearchResultAdapter.TYPE_DEFAULT);
        } else {
            searchAdapter.setViewType(SearchResultAdapter.TYPE_ALTERNATE);
        }
    }

    private void readIntentExtras() {
        // An empty or absent from_city means the departure is being chosen, and any other value
        // means the destination is. The field is focused so the user can type at once.
        Bundle extras = getIntent().getExtras();
        if (extras != null && !extras.isEmpty()) {
            fromCityName = extras.getString("from_city");
        }

        if (TextUtils.isEmpty(fromCityName)) {
            isChooseFromCity = true;
        } else {
            isChooseFromCity = false;
        }

        cityEditText.requestFocus();

        cityEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isChooseFromCity) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
    }

    private void initListListeners() {
        // The page itself is the list's scroll listener, and its onScroll drives the floating
        // index letter.
        stationList.setItemsCanFocus(false);
        stationList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stationList.setOnScrollListener(this);
        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapter, View view, int position, long id) {
                // The position is read from whichever list the adapter was last given, so this
                // flag has to match the last setData call.
                if (isRegionFiltered.get()) {
                    ShipLineModel model = displayedLines.get(position);
                    if (model != null) {
                        selectLine(model.from_2_to_name);
                    } else {
                        showToastMessage(cityDataErrorMsg);
                    }
                } else {
                    ShipLineModel model = shipLineList.get(position);
                    if (model != null) {
                        selectLine(model.from_2_to_name);
                    } else {
                        showToastMessage(cityDataErrorMsg);
                    }
                }
            }
        });


        // Scrolling the search results closes the keyboard.
        searchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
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
     * 带回选择的班线
     *
     * @param lineName 班线
     */
    private void selectLine(String lineName) {
        // A name splitting into fewer than two parts returns empty fromCity and toCity; for
        // example, "A-B" returns fromCity A and toCity B. An empty name does nothing.
        if (!StringUtil.strIsEmpty(lineName)) {
            String fromCity = "";
            String toCity = "";
            String[] split = lineName.split("-");
            if (split.length >= 2) {
                fromCity = split[0];
                toCity = split[1];
            }
            Intent chooseIntent = new Intent();
            Bundle selectedBunble = new Bundle();
            selectedBunble.putString("fromCity", fromCity);
            selectedBunble.putString("toCity", toCity);
            chooseIntent.putExtras(selectedBunble);
            hideKeyboard();
            setResult(RESULT_OK, chooseIntent);
            closePage();
        }
    }

    private void closePage() {
        // Records the quit event before finishing; the back button, the confirm button and every
        // line selection leave through here.
        addUmentEventWatch("zship_shipline_quit");
        finish();
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called before a result is returned and on list scrolls, so the keyboard does not stay
        // open over the list.
        imm.hideSoftInputFromWindow(cityEditText.getWindowToken(), 0);
    }

    private void showAllLines() {
        // Rebuilds shipLineList from scratch: the hot-line row first if there are hot lines, then
        // all lines sorted by lineComparator with a header row before the first line of each key.
        // The adapter, letter index and loading state only update when the result is non-empty.
        isRegionFiltered.set(false);
        shipLineList.clear();

        if (!PubFun.isEmpty(hotShipLines)) {
            ShipLineModel model = new ShipLineModel();
            model.indexKey = HOT_LINE;
            model.from_2_to_name = HOT_LINE;
            model.hotLines = hotShipLines;
            shipLineList.add(model);
        }

        if (!PubFun.isEmpty(allShipLines)) {
            // Sorting in place means the search watcher also scans the lines in sorted order.
            Collections.sort(allShipLines, lineComparator);
            // 分组头只加入副本，避免重复调用时在原数据中累积
            ArrayList<ShipLineModel> sortedLines = new ArrayList<>(allShipLines);

            // map holds, for each key, the index of its first line in the sorted list, and
            // indexList keeps the keys in first-seen order.
            HashMap<String, Integer> map = new HashMap<>();
            ArrayList<String> indexList = new ArrayList<>();
            int id = 0;
            for (int i = 0; i < allShipLines.size(); i++) {
                if (!map.containsKey(allShipLines.get(i).indexKey)) {
                    map.put(allShipLines.get(i).indexKey, i);
                    indexList.add(allShipLines.get(i).indexKey);
                }
            }

            for (String indexKey : indexList) {
                ShipLineModel model = new ShipLineModel();
                // Header rows carry "-" plus the key as their name and have no city info.
                model.from_2_to_name = "-" + indexKey;
                model.indexKey = indexKey;
                // 在每组第一条前插入分组头
                sortedLines.add(map.get(indexKey) + id, model);
                // Each inserted header shifts the later rows by one, hence id. For sorted keys [A,
                // A, B], A first sits at 0 and B at 2, so A's header goes in at 0 and B's at
                // 2+1=3, giving [-A, A, A, -B, B]. Headers only land right when equal keys sit
                // together after sorting.
                id++;
            }

            shipLineList.addAll(sortedLines);
        }

        if (!PubFun.isEmpty(shipLineList)) {
            shipLineAdapter.setData(shipLineList, new ShipLineAdapter.OnShipLineClickListener() {
                @Override
                public void onCitySelected(String lineStr) {
                    selectLine(lineStr);
                }

                @Override
                public void onCityCleared() {
                }
            });
            shipLineAdapter.notifyDataSetChanged();
            buildLetterIndex(shipLineList);
            loadSuccess();
        }
    }


    public void initIndexTextView() {
        // Inflates the floating letter view and adds it hidden to the index container.
        indexTextView = (TextView) layoutInflater.inflate(R.layout.list_position, null);
        indexTextView.setVisibility(View.INVISIBLE);
        indexContainer.addView(indexTextView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reads the key of the first visible row of shipLineList, shows it in the letter view and
        // restarts the 800 ms hide timer, so the letter disappears once scrolling stops.
        if (isActive && shipLineList.size() > 0) {
            String key = shipLineList.get(firstVisibleItem).indexKey;
            if (!indexShown && key.equals(lastIndexKey)) {
                indexShown = true;
                indexTextView.setVisibility(View.VISIBLE);
            }

            handler.removeCallbacks(hideIndexTask);
            handler.postDelayed(hideIndexTask, 800L);
            indexTextView.setText(key);
            lastIndexKey = key;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state closes the keyboard.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The letter is hidden, and scroll callbacks are ignored until onResume sets isActive
        // again.
        hideIndexText();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    private void hideIndexText() {
        if (indexShown) {
            indexShown = false;
            indexTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshRegionTags() {
        // Redraws one tag per ui_region from scratch, blue for checked regions and gray for the
        // rest; with no region list the whole bar is hidden.
        if (shipLineData != null && shipLineData.ui_region != null) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            regionTagView.setVisibility(View.GONE);
            horizontalViewContainer.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(this.getApplicationContext());
            for (final APIShipLine.UIRegion uiRegion : shipLineData.ui_region) {
                Drawable drawable;
                int textColor = 0;
                if (uiRegion.isChecked) {
                    textColor = getResources().getColor(R.color.blue);
                    drawable = getResources().getDrawable(R.drawable.bg_bluef0_oval);
                } else {
                    textColor = getResources().getColor(R.color.gray_1);
                    drawable = getResources().getDrawable(R.drawable.bg_grayf1_oval);
                }

                View itemView = mInflater.inflate(R.layout.horizontal_tag_view_item, null);

                TextView tagTv = (TextView) itemView.findViewById(R.id.tag_view_tv);
                // setBackground is only available from API 16; older versions use
                // setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tagTv.setBackground(drawable);
                } else {
                    tagTv.setBackgroundDrawable(drawable);
                }
                tagTv.setTextColor(textColor);
                tagTv.setText(uiRegion.regionName);
                LinearLayout tvContianer = (LinearLayout) itemView.findViewById(R.id.tag_view_tv_con);
                tvContianer.setOnClickListener(new View.OnClickListener() { // 选中该地域并过滤列表
                    @Override
                    public void onClick(View v) {
                        // A tap unchecks every region, checks the tapped one, redraws the tags and
                        // then filters the list, so exactly one tag shows as selected.
                        for (APIShipLine.UIRegion region : shipLineData.ui_region) {
                            region.isChecked = false;
                        }
                        uiRegion.isChecked = true;
                        refreshRegionTags();
                        filterByRegion(uiRegion.regionName);
                        addUmentEventWatch("zship_shipline_region_clicked");
                    }
                });
                horizontalViewContainer.addView(itemView);
            }
        } else {
            horizontalScrollView.setVisibility(View.GONE);
            regionTagView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据地域过滤列表
     *
     * @param region 地域名称
     */
    private void filterByRegion(String region) {
        // Keeps the rows of shipLineList whose region equals the name, skipping the hot-line row,
        // then inserts a header before each key group as showAllLines does. The name "全部" shows
        // the unfiltered list instead, which clears the flag again; the flag stays set when the
        // list is empty or the name is blank, and the list is not redrawn.
        isRegionFiltered.set(true);

        if (PubFun.isEmpty(shipLineList) || StringUtil.strIsEmpty(region)) {
            return;
        }

        if (region.equals("全部")) {
            showAllLines();
        } else {
            displayedLines.clear();
            for (ShipLineModel model : shipLineList) {
                if (!model.indexKey.equals(HOT_LINE) && StringUtil.strIsNotEmpty(model.region) && model.region.equals(region)) {
                    displayedLines.add(model);
                }
            }

            HashMap<String, Integer> map = new HashMap<>();
            ArrayList<String> indexList = new ArrayList<>();
            for (int i = 0; i < displayedLines.size(); i++) {
                if (!map.containsKey(displayedLines.get(i).indexKey)) {
                    map.put(displayedLines.get(i).indexKey, i);
                    indexList.add(displayedLines.get(i).indexKey);
                }
            }

            int id = 0;
            for (String indexKey : indexList) {
                ShipLineModel model = new ShipLineModel();
                model.from_2_to_name = "-" + indexKey;
                model.indexKey = indexKey;
                // Positions shift by one per inserted header, the same as in showAllLines.
                displayedLines.add(map.get(indexKey) + id, model);
                id++;
            }
            shipLineAdapter.setData(displayedLines, new ShipLineAdapter.OnShipLineClickListener() {
                @Override
                public void onCitySelected(String lineStr) {
                    selectLine(lineStr);
                }

                @Override
                public void onCityCleared() {
                }
            });
            shipLineAdapter.notifyDataSetChanged();
            buildLetterIndex(displayedLines);
            loadSuccess();
        }
    }


    public void reloadView() {
        // Loading state: the retry view is hidden and the spinner is shown.
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void loadSuccess() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadError() {
        // Error state: the spinner stops and the retry view, whose click repeats the request, is
        // shown.
        reloadLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadNodata() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Of the four states, only this one sets the no-data view's visibility.
        noDataView.setVisibility(View.VISIBLE);
    }


    private final class HideIndexTask implements Runnable {

        public void run() {
            // Posted with an 800 ms delay by the scroll and letter handlers, each of which first
            // removes the pending post, so the letter hides 800 ms after the last event.
            hideIndexText();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) { // 当Window重新获得焦点之后收起键盘
            hideKeyboard();
        }
    }
}
