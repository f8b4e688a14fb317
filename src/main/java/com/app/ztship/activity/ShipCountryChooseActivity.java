/*
 * Shows a country picker and returns the chosen name to the caller. onCreate wires the views,
 * reads the intent and asks HomeAsyncApi for country codes. The callback can strip rows whose cn
 * contains "中国", then buildDisplayList sorts the rows, adds a header row before each indexKey
 * group, and feeds both CountryCodeAdapter and LetterSelectorView. Typing in the search box hides
 * the grouped list and shows an overlay ListView of rows whose cn contains the text. Picking a row
 * finishes with RESULT_OK and selected_country; the cancel button instead returns the typed text,
 * capped at ten characters, with forceSearch set. One shared Handler hides the floating index hint
 * 800 ms after the last letter jump or scroll.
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
import com.app.ztship.adapter.CitySearchResultAdapter;
import com.app.ztship.adapter.CountryCodeAdapter;
import com.app.ztship.api2.HomeAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiCountryCode.APICountryCode;
import com.app.ztship.sort.CountryCodeIndexComparator;
import com.app.ztship.widget.LetterSelectorView;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Country selector with letter index.
 *
 * - Non-search mode: country list grouped by indexKey with a header item per
 *   group; clicking a letter jumps to the matching group and shows the
 *   indexTextView floating hint.
 * - Search mode: countries filtered by cn contains(keyword).
 * - When hideChina=true: rows whose cn contains "中国" are removed; the other
 *   rows with a cn get indexKey/sp/from_2_to_name derived from py and cn.
 *
 * Intent extras:
 * do_not_show_china (boolean), from_city (String)
 *
 * Result OK + extras:
 * selected_country (String): selected country name
 */
public class ShipCountryChooseActivity extends BaseShipActivity
        implements AbsListView.OnScrollListener {

    // -- base views --
    private LayoutInflater inflater;
    private ImageView backButton;
    private LetterSelectorView letterSelector;
    private LinearLayout indexContainer;
    private LinearLayout reloadLayout;
    private View loadingView;
    private RelativeLayout noDataView;
    private TextView indexTextView;

    // -- list views --
    private ListView countryListView;
    private ListView searchListView;

    // -- search views --
    private EditText searchEdit;
    private ImageButton clearButton;
    private RelativeLayout clearLayout;
    private TextView cancelButton;
    private RelativeLayout cityLayout;
    private RelativeLayout searchResultLayout;
    private RelativeLayout searchNoDataView;

    // =====================================================================
    // State
    // =====================================================================

    private boolean hideChina = false;
    /**
     * Intent extra key read in onCreate. When true, the response callback removes every row whose
     * non-empty cn contains chinaName.
     */
    public static final String do_not_show_china = "do_not_show_china";
    /**
     * indexKey of the hot-country group. buildLetterIndex shows it without the leading dash and
     * pins it to position 0, and filterCountries never matches its rows.
     */
    public static final String HOT_LINE = "-热门";
    private final String chinaName = "中国";

    /**
     * Replaced by the API result. buildDisplayList then sorts it and inserts header rows into it
     * in place, so after a load it holds headers as well as countries; the text watcher filters
     * this list.
     */
    private ArrayList<APICountryCode.CountryCode> allCountries = new ArrayList<>();
    /**
     * The sorted, header-bearing list given to countryAdapter. Outside search mode, main-list
     * positions index straight into it.
     */
    private ArrayList<APICountryCode.CountryCode> displayCountries = new ArrayList<>();
    /**
     * Filtered rows plus injected headers built by filterCountries. Main-list clicks read it while
     * searching is true.
     */
    private ArrayList<APICountryCode.CountryCode> searchResults = new ArrayList<>();

    /**
     * True when the from_city extra is absent or empty. It selects the analytics event a
     * search-box tap records and which result keys the cancel button fills.
     */
    private boolean fromCityMode;
    private String fromCity;
    /**
     * Gate for the index hint in onScroll. onPause clears it.
     */
    private boolean indexActive;
    private boolean indexShowing;
    /**
     * indexKey of the first visible row at the previous onScroll call. It is compared against the
     * current key to decide whether to reveal the hint.
     */
    private String lastIndexKey = "";
    /**
     * True after filterCountries and false after buildDisplayList. The main-list click handler
     * uses it to choose whether a position refers to searchResults or displayCountries.
     */
    private AtomicBoolean searching = new AtomicBoolean(false);

    /**
     * Letters passed to the LetterSelectorView, in the order their groups first appear in the list
     * last indexed.
     */
    private String[] letters;
    private final String dataErrorText = "数据出错";

    /** Maps letter -> list index for scroll-to. */
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    /**
     * Runs the delayed hide of the index hint. onDestroy drops its pending callbacks and sets it
     * to null.
     */
    private Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private HideIndexRunnable hideIndexRunnable = new HideIndexRunnable();

    // =====================================================================
    // Data comparator
    // =====================================================================

    private CountryCodeIndexComparator comparator;

    // =====================================================================
    // API
    // =====================================================================

    private HomeAsyncApi countryApi;

    // =====================================================================
    // Adapters
    // =====================================================================

    private CountryCodeAdapter countryAdapter;
    /**
     * Rebuilt on every non-empty search result in showSearchResults; null until the first one.
     */
    private CitySearchResultAdapter searchAdapter = null;

    // =====================================================================
    // Lifecycle
    // =====================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. hideChina must be set before loadData, because the response callback
        // checks it. initViews must run before initIndexTextView, which uses the inflater and
        // indexContainer it assigns, and before readIntentExtras, which focuses searchEdit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_country_code_choose);
        hideChina = getIntent().getBooleanExtra(do_not_show_china, false);
        comparator = new CountryCodeIndexComparator();
        countryApi = new HomeAsyncApi();
        initViews();
        initListeners();
        initIndexTextView();
        readIntentExtras();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Pending hideIndexRunnable posts would otherwise run after destruction and touch
        // indexTextView.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // searchEdit takes focus in readIntentExtras; hiding the keyboard on focus gain keeps it
        // closed until the user taps the box.
        if (hasFocus) {
            hideKeyboard();
        }
    }

    // =====================================================================
    // Data Loading
    // =====================================================================

    private void loadData() {
        // Shows the loading view and hides the reload layout before the request starts; the reload
        // layout's click handler calls this again.
        reloadView();
        loadCountries();
    }

    private void loadCountries() {
        // Without a network, nothing is requested and the reload layout is shown instead.
        if (hasNetworkMsg()) {
            countryApi.getCountryCodes(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    // The listener receives an untyped Object, so the response is cast to the
                    // expected country-code list before checking it.
                    handleResponse((ApiReturnValue<ArrayList<APICountryCode.CountryCode>>) o);
                }

                public void handleResponse(ApiReturnValue<ArrayList<APICountryCode.CountryCode>> response) {
                    // A null response, a non-ok response or a null value all lead to the reload
                    // state rather than the no-data state.
                    if (response == null || !response.isOk() || response.getReturnValue() == null) {
                        loadError();
                        return;
                    }

                    allCountries = response.getReturnValue();
                    // An ok response with an empty list shows noDataView rather than the reload
                    // layout.
                    if (allCountries == null || allCountries.size() <= 0) {
                        loadNodata();
                        return;
                    }

                    // When hideChina=true:
                    //   1. Skip rows where cn contains "中国"
                    //   2. Other rows with a cn get indexKey/sp/from_2_to_name from py and cn
                    if (hideChina) {
                        Iterator<APICountryCode.CountryCode> iterator = allCountries.iterator();
                        while (iterator.hasNext()) {
                            APICountryCode.CountryCode item = iterator.next();
                            // Rows with no cn are kept untouched, keeping whatever indexKey, sp
                            // and from_2_to_name the server sent.
                            if (!StringUtil.strIsNotEmpty(item.cn)) {
                                continue;
                            }
                            if (item.cn.contains(chinaName)) {
                                iterator.remove();
                                continue;
                            }
                            // The first pinyin letter becomes the group key, for example py
                            // "faguo" gives indexKey "F" and sp "faguo", while cn becomes the name
                            // returned on selection.
                            item.indexKey = item.py.substring(0, 1).toUpperCase();
                            item.sp = item.py;
                            item.from_2_to_name = item.cn;
                        }
                    }

                    // === Build display list ===
                    buildDisplayList();
                }
            });
        } else {
            loadError();
        }
    }

    // =====================================================================
    // Display List Builder
    // =====================================================================

    /**
     * Sort allCountries, insert a header item before each index group and
     * show the result in the country list.
     */
    private void buildDisplayList() {
        // Cleared so that main-list clicks read positions from displayCountries again.
        searching.set(false);
        displayCountries.clear();

        // 2. Sort
        if (!PubFun.isEmpty(allCountries)) {
            // The comparator determines group order; the header insertion below works correctly
            // only when it keeps rows with the same indexKey next to each other.
            Collections.sort(allCountries, comparator);
        }

        // 3. Insert a section header before the first item of each index group
        if (!PubFun.isEmpty(allCountries)) {
            HashMap<String, Integer> indexPos = new HashMap<>();
            ArrayList<String> indexArr = new ArrayList<>();
            // Records the first index of each indexKey, in list order. For sorted keys A, A, B
            // this gives A→0 and B→2, with indexArr [A, B].
            for (int i = 0; i < allCountries.size(); i++) {
                if (!indexPos.containsKey(allCountries.get(i).indexKey)) {
                    indexPos.put(allCountries.get(i).indexKey, i);
                    indexArr.add(allCountries.get(i).indexKey);
                }
            }

            // Each inserted header shifts later rows down by one, so insertCount is added to each
            // recorded index. In the A, A, B example, header A goes in at 0 and header B at 2+1=3,
            // giving hA, A, A, hB, B.
            int insertCount = 0;
            for (String key : indexArr) {
                APICountryCode.CountryCode headerItem = new APICountryCode.CountryCode();
                headerItem.from_2_to_name = "-" + key;
                headerItem.indexKey = key;
                // Headers carry "-" plus the key as their name, with indexKey set and no cn.
                allCountries.add(indexPos.get(key) + insertCount, headerItem);
                insertCount++;
            }

            // Copy all items to display list
            displayCountries.addAll(allCountries);
        }

        // 4. Populate adapter + build letter index
        if (!PubFun.isEmpty(displayCountries)) {
            // Selections reported by the adapter finish the activity through finishWithCountry.
            // Each call replaces the adapter's data and listener.
            countryAdapter.setData(displayCountries, new CountryCodeAdapter.OnCountryCodeClickListener() {
                @Override
                public void onCitySelected(String countryName) {
                    finishWithCountry(countryName);
                }

                @Override
                public void onDismiss() {
                    // No special action needed
                }
            });
            countryAdapter.notifyDataSetChanged();
            // Built from the header-bearing list, so each letter maps to its header row's
            // position.
            buildLetterIndex(displayCountries);
            // Hides loading and reload views only when there is something to show; with nothing to
            // show the loading view stays visible.
            loadSuccess();
        }
    }

    // =====================================================================
    // Letter Index
    // =====================================================================

    /**
     * Scan the provided list for unique indexKey values and populate
     * the letter selector. Hot-country entries (indexKey == "-热门")
     * are mapped to "热门" at position 0.
     */
    private void buildLetterIndex(ArrayList<APICountryCode.CountryCode> items) {
        // Cleared so that positions from a previous list, whether full or filtered, cannot leak
        // into the new index.
        letterPositions.clear();
        ArrayList<String> letterList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            APICountryCode.CountryCode city = items.get(i);
            // Rows without an indexKey get no letter.
            if (StringUtil.strIsEmpty(city.indexKey)) {
                continue;
            }
            // The hot group is labelled by dropping the dash, for "-热门" substring(1, 3) gives
            // "热门". It is always mapped to position 0, the list top, and is added to letterList
            // only once.
            if (HOT_LINE.equalsIgnoreCase(city.indexKey)) {
                // Map "-热门" to display text "热门"
                if (!letterPositions.containsKey(city.indexKey.substring(1, 3))) {
                    letterList.add(city.indexKey.substring(1, 3));
                }
                letterPositions.put(city.indexKey.substring(1, 3), 0);
            } else if (!letterPositions.containsKey(city.indexKey)) {
                // Only the first row of each key is recorded; with headers present that is the
                // header row.
                letterPositions.put(city.indexKey, i);
                letterList.add(city.indexKey);
            }
        }

        letters = letterList.toArray(new String[letterList.size()]);
        letterSelector.setLetterMap(letters, new LetterSelectorView.LetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Letters missing from the map, such as stale letters after the list changed, are
                // ignored.
                if (letterPositions.get(letter) != null) {
                    int pos = letterPositions.get(letter);
                    countryListView.setSelection(pos);
                    indexTextView.setText(letter);
                    indexTextView.setVisibility(View.VISIBLE);
                    indexShowing = true;
                    // Cancelling before reposting restarts the 800 ms countdown, so rapid letter
                    // changes keep the hint visible until the last one settles.
                    handler.removeCallbacks(hideIndexRunnable);
                    handler.postDelayed(hideIndexRunnable, 800);
                }
            }
        });
    }

    // =====================================================================
    // Hide index text view runnable
    // =====================================================================

    private final class HideIndexRunnable implements Runnable {
        @Override
        public void run() {
            // Posted by the handler 800 ms after the last letter jump or scroll event; it makes
            // the hint invisible only if it is flagged as showing.
            hideIndexTextView();
        }
    }

    // =====================================================================
    // Search
    // =====================================================================

    /**
     * Filter the displayed countries in-memory using contains on cn
     * (Chinese name) and show them grouped by indexKey in the country list.
     */
    private void filterCountries(String keyword) {
        // The flag is set even when the method returns early on an empty list or keyword.
        searching.set(true);
        if (PubFun.isEmpty(displayCountries) || StringUtil.strIsEmpty(keyword)) {
            return;
        }

        searchResults.clear();
        for (APICountryCode.CountryCode item : displayCountries) {
            // Matching is a case-sensitive substring test on cn. Hot-group rows and rows without
            // cn never match, and header rows copied from displayCountries are handled by the same
            // checks.
            if (!item.indexKey.equals(HOT_LINE) && StringUtil.strIsNotEmpty(item.cn)
                    && item.cn.contains(keyword)) {
                searchResults.add(item);
            }
        }

        // Inject group headers into search results
        HashMap<String, Integer> indexPos = new HashMap<>();
        ArrayList<String> indexArr = new ArrayList<>();
        for (int i = 0; i < searchResults.size(); i++) {
            if (!indexPos.containsKey(searchResults.get(i).indexKey)) {
                indexPos.put(searchResults.get(i).indexKey, i);
                indexArr.add(searchResults.get(i).indexKey);
            }
        }

        int insertCount = 0;
        for (String key : indexArr) {
            APICountryCode.CountryCode header = new APICountryCode.CountryCode();
            header.from_2_to_name = "-" + key;
            header.indexKey = key;
            searchResults.add(indexPos.get(key) + insertCount, header);
            insertCount++;
        }

        countryAdapter.setData(searchResults, new CountryCodeAdapter.OnCountryCodeClickListener() {
            @Override
            public void onCitySelected(String countryName) {
                finishWithCountry(countryName);
            }

            @Override
            public void onDismiss() {
            }
        });
        countryAdapter.notifyDataSetChanged();
        // The letter index is rebuilt for the filtered list, so letter jumps land on positions
        // within searchResults.
        buildLetterIndex(searchResults);
        loadSuccess();
    }

    // =====================================================================
    // Search result display
    // =====================================================================

    /**
     * Show search results in the searchListView overlay.
     */
    private void showSearchResults(ArrayList<APICountryCode.CountryCode> data) {
        // A null or empty list swaps the overlay list for searchNoDataView; the text watcher
        // passes null when no countries are loaded.
        if (PubFun.isEmpty(data)) {
            searchListView.setVisibility(View.GONE);
            searchNoDataView.setVisibility(View.VISIBLE);
        } else {
            searchNoDataView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            // A new adapter is made for every result set, and item clicks below read from that
            // current adapter.
            searchAdapter = new CitySearchResultAdapter(data, ShipCountryChooseActivity.this);
            setSearchAdapterMode(data);
            // keyword is the lowercased, trimmed text stored by the text watcher just before this
            // call.
            searchAdapter.setKeyword(keyword);
            searchAdapter.setListener(new CitySearchResultAdapter.OnSearchResultClickListener() {
                @Override
                public void onCitySelected(String selectedCountry) {
                    finishWithCountry(selectedCountry);
                }
            });
            searchListView.setAdapter(searchAdapter);

            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A null item shows the data-error toast instead of finishing.
                    APICountryCode.CountryCode selected = searchAdapter.getItem(position);
                    if (selected != null) {
                        finishWithCountry(selected.from_2_to_name);
                    } else {
                        showToastMessage(dataErrorText);
                    }
                }
            });
        }
    }

    /**
     * Adjust the adapter display mode based on result count.
     */
    private void setSearchAdapterMode(List<APICountryCode.CountryCode> data) {
        // Exactly one match uses MODE_HIGHLIGHT; zero is handled earlier, and two or more use
        // MODE_PLAIN.
        if (data.size() == 1) {
            searchAdapter.setMode(CitySearchResultAdapter.MODE_HIGHLIGHT);
        } else {
            searchAdapter.setMode(CitySearchResultAdapter.MODE_PLAIN);
        }
    }

    // =====================================================================
    // Intent / Views / Listeners
    // =====================================================================

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Missing or empty extras leave fromCity null, which counts as from-city mode.
        if (extras != null && !extras.isEmpty()) {
            fromCity = extras.getString("from_city");
        }
        fromCityMode = TextUtils.isEmpty(fromCity);
        searchEdit.requestFocus();
        // Runs after initViews, so this listener replaces the identical one set there.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromCityMode) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
    }

    private void initViews() {
        // Kept for initIndexTextView, which inflates the floating hint.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        letterSelector = (LetterSelectorView) findViewById(R.id.letterSelectorView);
        indexContainer = (LinearLayout) findViewById(R.id.indexView);

        reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
        loadingView = findViewById(R.id.loadingView);
        noDataView = (RelativeLayout) findViewById(R.id.rl_nodata_view);

        countryListView = (ListView) findViewById(R.id.station_list);

        searchEdit = (EditText) findViewById(R.id.city_et);
        clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
        clearLayout = (RelativeLayout) findViewById(R.id.city_clear);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cityLayout = (RelativeLayout) findViewById(R.id.layCity);
        searchListView = (ListView) findViewById(R.id.citySearch_list);
        searchNoDataView = (RelativeLayout) findViewById(R.id.rlaySearchNoData);
        searchResultLayout = (RelativeLayout) findViewById(R.id.rlaySearchLayout);

        // Rows are not focusable and at most one can be checked, so row clicks go to the item
        // click listener set in showSearchResults.
        searchListView.setItemsCanFocus(false);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the typed text as a forced search rather than a country pick; empty or
                // blank text does nothing.
                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Text longer than maxLength is cut to its first ten characters; a
                    // twelve-character entry returns only the first ten.
                    if (keyword.length() > maxLength) {
                        keyword = keyword.substring(0, maxLength);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // In from-city mode the text becomes fromCity. Otherwise the incoming fromCity
                    // is passed back and the text becomes toCity, and isChooseFromCity tells the
                    // caller which applies.
                    if (fromCityMode) {
                        bundle.putString("fromCity", keyword);
                    } else {
                        bundle.putString("fromCity", fromCity);
                        bundle.putString("toCity", keyword);
                    }
                    intent.putExtra("forceSearch", true);
                    intent.putExtra("isChooseFromCity", fromCityMode);
                    intent.putExtras(bundle);
                    hideKeyboard();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Sets the initial enabled state from whatever text the box starts with; afterwards the
        // text watcher keeps it updated.
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            cancelButton.setEnabled(false);
        } else {
            cancelButton.setEnabled(true);
        }

        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromCityMode) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });

        clearButton.setOnClickListener(clearClickListener);

        // Retries the whole load after an error. The reload view is also set again inside
        // loadData.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadView();
                loadData();
            }
        });

        // Created empty here and filled later by buildDisplayList or filterCountries.
        countryAdapter = new CountryCodeAdapter(this);
        countryListView.setAdapter(countryAdapter);
    }

    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text triggers afterTextChanged, which restores the grouped list and the
            // letter selector.
            searchEdit.setText("");
            clearLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Upper limit on the length of the text returned by the cancel button.
     */
    private static final int maxLength = 10;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The search overlay shows only while the box is focused and holds non-blank text;
            // otherwise the grouped list, the letter selector and a disabled cancel button return.
            if (searchEdit.isFocused() && !s.toString().trim().equals("")) {
                searchResultLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                letterSelector.setVisibility(View.GONE);
                clearLayout.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
            } else {
                searchResultLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                letterSelector.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(false);
                clearLayout.setVisibility(View.GONE);
            }

            // The lowercased, trimmed text is stored in keyword, and showSearchResults passes it
            // to the adapter.
            String input = s.toString().toLowerCase().trim();
            keyword = input;
            // Blank input stops here after restoring the grouped view, leaving the previous
            // overlay contents as they were.
            if (StringUtil.emptyOrNull(keyword)) {
                return;
            }

            // Filter from allCountries using contains on cn (Chinese name)
            if (allCountries != null && allCountries.size() > 0) {
                ArrayList<APICountryCode.CountryCode> filtered = new ArrayList<>();
                for (APICountryCode.CountryCode item : allCountries) {
                    if (StringUtil.strIsEmpty(item.cn)) {
                        continue;
                    }
                    // The test is a substring match on cn only, so typing pinyin or Latin letters
                    // matches only names whose cn contains them.
                    if (item.cn.contains(input.toLowerCase())) {
                        filtered.add(item);
                    }
                }
                showSearchResults(filtered);
            } else {
                // No loaded countries shows the search no-data view.
                showSearchResults((ArrayList<APICountryCode.CountryCode>) null);
            }
        }
    };

    private String keyword;

    private void initListeners() {
        // Main list click
        countryListView.setItemsCanFocus(false);
        countryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        countryListView.setOnScrollListener(this);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions map directly into the list last given to countryAdapter: searchResults
                // after filterCountries, displayCountries after buildDisplayList.
                if (searching.get()) {
                    // Search mode -- click on search result
                    APICountryCode.CountryCode city = searchResults.get(pos);
                    if (city != null) {
                        finishWithCountry(city.from_2_to_name);
                    } else {
                        showToastMessage(dataErrorText);
                    }
                } else {
                    // Normal mode -- click on country item
                    APICountryCode.CountryCode item = displayCountries.get(pos);
                    if (item != null) {
                        finishWithCountry(item.from_2_to_name);
                    } else {
                        showToastMessage(dataErrorText);
                    }
                }
            }
        });

        // Search list scroll -> hide keyboard
        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Any change in the overlay list's scroll state closes the keyboard so results can be
            // read.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    /**
     * An empty or null name leaves the activity open. Otherwise it finishes with RESULT_OK,
     * carrying the name under selected_country.
     */
    private void finishWithCountry(String countryName) {
        if (!StringUtil.strIsEmpty(countryName)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("selected_country", countryName);
            intent.putExtras(bundle);
            hideKeyboard();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Uses searchEdit's window token, so it works whichever view has focus in this window.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    // =====================================================================
    // Index TextView (floating hint -- never triggers search)
    // =====================================================================

    public void initIndexTextView() {
        // Inflated without a parent and added to indexContainer, starting invisible so it appears
        // only after a jump or scroll.
        indexTextView = (TextView) inflater.inflate(R.layout.list_position, null);
        indexTextView.setVisibility(View.INVISIBLE);
        indexContainer.addView(indexTextView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing is done unless indexActive is set; onPause clears it.
        if (!indexActive) {
            return;
        }
        if (displayCountries.size() > 0) {
            String indexKey = displayCountries.get(firstVisibleItem).indexKey;
            // The hint is revealed only when the first visible row's key equals the key seen on
            // the previous call. The text is updated on every call, and the hide timer restarts
            // each time.
            if (!indexShowing && indexKey.equals(lastIndexKey)) {
                indexShowing = true;
                indexTextView.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideIndexRunnable);
            handler.postDelayed(hideIndexRunnable, 800);
            indexTextView.setText(indexKey);
            lastIndexKey = indexKey;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change on the main list closes the keyboard.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the hint right away, since a delayed hide may be cancelled or left pending while
        // paused.
        hideIndexTextView();
        indexActive = false;
    }

    private void hideIndexTextView() {
        // The indexShowing flag keeps repeated hides from touching the view.
        if (indexShowing) {
            indexShowing = false;
            indexTextView.setVisibility(View.INVISIBLE);
        }
    }

    // =====================================================================
    // State Views
    // =====================================================================

    public void reloadView() {
        // Loading state: the spinner is shown and the retry layout hidden.
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void loadSuccess() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadError() {
        // Error state: the retry layout is shown, and tapping it runs loadData again.
        reloadLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadNodata() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Empty-result state. Only this method changes noDataView's visibility, so once shown it
        // stays visible.
        noDataView.setVisibility(View.VISIBLE);
    }
}
