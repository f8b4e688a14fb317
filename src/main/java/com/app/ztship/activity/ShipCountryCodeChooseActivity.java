/*
 * Lets the user pick a country calling code from a list fetched through HomeAsyncApi and returns
 * the pick as the activity result. onCreate binds the views and listeners, reads the intent
 * extras, then starts the request. On success, showAllCountries builds one list: a row holding hot
 * entries, then the countries grouped by index key, each group led by a header row. That list
 * feeds both the list adapter and the letter selector. Typing in the text field swaps in a search
 * panel that matches on country names, and picking a row in either list returns its "name  +code"
 * string.
 */
package com.app.ztship.activity;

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
import com.app.ztship.adapter.CitySearchAdapter2;
import com.app.ztship.adapter.CountryCodeListAdapter;
import com.app.ztship.api2.HomeAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiCountryCode.APICountryCode;
import com.app.ztship.sort.CountryCodeHeatComparator;
import com.app.ztship.sort.CountryCodeIndexComparator;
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

public class ShipCountryCodeChooseActivity extends BaseShipActivity implements AbsListView.OnScrollListener {

    /**
     * The cancel button returns at most this many characters of the typed text; for example, 12
     * typed characters come back as the first 10.
     */
    private static final int maxCityNameLength = 10;

    private EditText cityEditText;

    private RelativeLayout cityLayout;
    private LinearLayout indexLayout;
    private TextView indexHintView;
    private LetterSelectorView letterSelector;
    private ListView countryListView;

    // 加载，重新加载和无数据
    private LinearLayout reloadLayout;
    private View loadingView;
    private RelativeLayout noDataView;

    // 城市搜索
    private TextView cancelButton;
    private ListView searchListView;
    private RelativeLayout searchNoDataLayout;
    private RelativeLayout searchLayout;
    private String searchKeyword;

    /**
     * Filled by filterCountries; the main list's click handler reads positions from this list
     * instead of displayCountries while searching is true.
     */
    private ArrayList<APICountryCode.CountryCode> filteredCountries=new ArrayList<>();
    /**
     * Set false by showAllCountries and true by filterCountries, so it tells which list the main
     * list adapter was last given.
     */
    private AtomicBoolean searching = new AtomicBoolean(false);
    /**
     * Replaced each time showSearchResults gets a non-empty result, and read by the search list's
     * item click handler to map a position back to a country.
     */
    private CitySearchAdapter2 searchAdapter = null;

    private CountryCodeListAdapter countryAdapter;

    /**
     * Built by buildLetterIndex: letters holds the selector's entries in list order, and
     * letterPositions maps each entry to the first list row with that key.
     */
    private String[] letters;
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    /**
     * lastIndexKey is the index key of the first visible row at the previous onScroll; fromCity
     * comes from the "from_city" intent extra.
     */
    private String lastIndexKey = "", fromCity = "";
    /**
     * indexHintShown mirrors whether the floating index hint is visible; scrollEnabled gates
     * onScroll between onResume and onPause.
     */
    private boolean indexHintShown, scrollEnabled;
    private Handler handler = new Handler();
    /**
     * Posted on handler 800 ms after the latest letter pick or scroll event, replacing any earlier
     * posting, so the hint hides once activity stops.
     */
    private HideIndexHintTask hideHintTask = new HideIndexHintTask();

    /**
     * nameComparator orders allCountries before the first entries are taken as hot rows;
     * pinyinComparator then reorders it so rows with the same index key sit together for grouping.
     */
    private CountryCodeIndexComparator pinyinComparator;
    private CountryCodeHeatComparator nameComparator;

    private HomeAsyncApi presenter;
    /**
     * True when no "from_city" extra was given; it decides which result keys the cancel button
     * fills and which tracking event a tap on the text field sends.
     */
    private boolean isFromCity = true;
    View.OnClickListener clearClickListener = new ClearButtonClickListener();
    private ImageButton clearButton;
    private LayoutInflater inflater;
    private ImageView backButton;

    /**
     * Used as both indexKey and display name of the single hot row; buildLetterIndex shows
     * substring(1, 3) of it, the two characters after the dash, in the letter selector.
     */
    public static final String HOT_LINE = "-热门";

    /**
     * allCountries is replaced on each load and then changed in place: it is sorted twice and gets
     * header rows inserted. displayCountries is the hot row followed by that list. hotCountries
     * gets copies that carry only from_2_to_name, and it is not cleared between loads.
     */
    private ArrayList<APICountryCode.CountryCode> allCountries = new ArrayList<>();
    private ArrayList<APICountryCode.CountryCode> displayCountries = new ArrayList<>();
    private ArrayList<APICountryCode.CountryCode> hotCountries = new ArrayList<>();

    private RelativeLayout clearLayout;
    private final String errorMessage = "数据出错";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_country_code_choose);
        pinyinComparator = new CountryCodeIndexComparator();
        nameComparator=new CountryCodeHeatComparator();
        presenter=new HomeAsyncApi();
        // Order matters: initViews finds the views and the inflater that initIndexTextView and
        // readIntentExtras use, and loadData runs last so its callbacks find the adapter and
        // selector ready.
        initViews();
        initListeners();
        initIndexTextView();
        readIntentExtras();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hideHintTask so it cannot touch the hint view after the activity is
        // destroyed.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void loadData() {
       // Shows the loading view and hides the reload view before the request starts.
       reloadView();
       loadCountryCodes();
    }

    private void loadCountryCodes() {
        // When hasNetworkMsg returns false, no request is made and the reload view shows at once.
        if (hasNetworkMsg()) {
            presenter.getCountryCodes(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    // The listener receives Object, so the result is cast to the response type it
                    // is expected to carry.
                    ApiReturnValue<ArrayList<APICountryCode.CountryCode>> returnValue = (ApiReturnValue<ArrayList<APICountryCode.CountryCode>>) o;
                    handleCountryCodes(returnValue);
                }

                public void handleCountryCodes(ApiReturnValue<ArrayList<APICountryCode.CountryCode>> returnValue) {
                    // A missing response, a response that is not ok, or a null payload all show
                    // the reload view.
                    if (returnValue == null || !returnValue.isOk() || returnValue.getReturnValue() == null){
                        loadError();
                        return;
                    }
                    allCountries=returnValue.getReturnValue();
                    if (allCountries != null && allCountries.size() > 0) {
                        for(APICountryCode.CountryCode code:allCountries){
                           // The index key is the upper-cased first letter of py; for example, py
                           // "abc" gives "A". The code needs each py to be non-null and non-empty.
                           code.indexKey=code.py.substring(0, 1).toUpperCase();
                            code.sp=code.py;
                            // This "name  +code" text, e.g. name X with code 86 giving "X  +86",
                            // is what selectCountry returns to the caller.
                            code.from_2_to_name = code.cn + "  +" + code.code;
                        }
                        showAllCountries();
                    } else {
                        // An empty list shows the no-data view rather than the reload view.
                        loadNodata();
                    }
                }
            });
        } else {
            loadError();
        }
    }

    /**
     * Rebuilds the selector from the given list. Only the first row of each key is recorded, and
     * the hot row always maps to position 0. For example, [hot, "-A", A1, A2, "-B", B1] gives A to
     * 1 and B to 4, because each header row comes before its group and shares its key.
     */
    private void buildLetterIndex(ArrayList<APICountryCode.CountryCode> countries) {
        letterPositions.clear();
        ArrayList<String> listLetter = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
           APICountryCode.CountryCode city = countries.get(i);
           if (!StringUtil.strIsEmpty(city.indexKey)) {
                if (HOT_LINE.equalsIgnoreCase(city.indexKey)) {
                    letterPositions.put(city.indexKey.substring(1, 3), 0);
                    listLetter.add(city.indexKey.substring(1, 3));
                } else if (!letterPositions.containsKey(city.indexKey)) {
                    letterPositions.put(city.indexKey, i);
                    listLetter.add(city.indexKey);
                }
            }
        }
        letters = listLetter.toArray(new String[listLetter.size()]);
        // Picking a letter scrolls the list to that letter's first row, shows the letter in the
        // hint, and reschedules the hint to hide after 800 ms; letters missing from the map do
        // nothing.
        letterSelector.setLetterMap(letters, new LetterSelectorView.LetterChangeListener() {

            @Override
            public void onLetterChanged(String letter) {
                if (letterPositions.get(letter) != null) {
                    int position = letterPositions.get(letter);
                    countryListView.setSelection(position);
                    indexHintView.setText(letter);
                    indexHintView.setVisibility(View.VISIBLE);
                    indexHintShown = true;
                    handler.removeCallbacks(hideHintTask);
                    handler.postDelayed(hideHintTask, 800L);
                }
            }
        });
    }

    private void initViews() {
        // Kept for initIndexTextView, which inflates the floating hint view.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        letterSelector = (LetterSelectorView) findViewById(R.id.letterSelectorView);
        indexLayout = (LinearLayout) findViewById(R.id.indexView);

        reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
        loadingView = findViewById(R.id.loadingView);
        noDataView = (RelativeLayout) findViewById(R.id.rl_nodata_view);

        countryListView = (ListView) findViewById(R.id.station_list);

        cityEditText = (EditText) findViewById(R.id.city_et);
        clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
        clearLayout = (RelativeLayout) findViewById(R.id.city_clear);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cityLayout = (RelativeLayout) findViewById(R.id.layCity);

        searchListView = (ListView) findViewById(R.id.citySearch_list);
        searchNoDataLayout = (RelativeLayout) findViewById(R.id.rlaySearchNoData);
        searchLayout = (RelativeLayout) findViewById(R.id.rlaySearchLayout);

        searchListView.setItemsCanFocus(false);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Returns the typed text itself instead of a listed country. With no "from_city" extra,
        // only "fromCity" is filled; otherwise the incoming fromCity is passed back and the typed
        // text goes under "toCity". forceSearch is always set. Blank input does nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cityEditString = cityEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(cityEditString)) {
                    if (cityEditString.length() > maxCityNameLength) {
                        cityEditString = cityEditString.substring(0, maxCityNameLength);
                    }
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    if (isFromCity) {
                        bundle.putString("fromCity", cityEditString);
                    } else {
                        bundle.putString("fromCity", fromCity);
                        bundle.putString("toCity", cityEditString);
                    }
                    intent.putExtra("forceSearch", true);
                    intent.putExtra("isChooseFromCity", isFromCity);

                    intent.putExtras(bundle);
                    hideKeyboard();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // This only sets the starting state; afterTextChanged enables the button whenever the
        // field is focused and non-blank, and disables it otherwise.
        if (TextUtils.isEmpty(cityEditText.getText().toString().trim())) { // 初始化启动，无输入时，取消设灰
            cancelButton.setEnabled(false);
        } else {
            cancelButton.setEnabled(true);
        }
        cityEditText.addTextChangedListener(searchWatcher);
        // readIntentExtras later sets a listener that does the same thing, and it replaces this
        // one.
        cityEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFromCity) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });

        clearButton.setOnClickListener(clearClickListener);

        // Retries the whole load; loadData calls reloadView again, which has no further effect.
        reloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadView();
                loadData();
            }
        });
        // Created empty here; showAllCountries and filterCountries later give it data through
        // setData.
        countryAdapter = new CountryCodeListAdapter(this);
        countryListView.setAdapter(countryAdapter);
    }

    private void showSearchResults(ArrayList<APICountryCode.CountryCode> countries) {
        // afterTextChanged passes null here when nothing has loaded yet, and then this branch
        // shows the search no-data panel.
        if (PubFun.isEmpty(countries)) {
            searchListView.setVisibility(View.GONE);
            searchNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            searchNoDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            // A new adapter is built for every non-empty result, so the keyword and mode are
            // applied to it before it is attached.
            searchAdapter = new CitySearchAdapter2(countries,this);
            updateSearchMode(countries);
            searchAdapter.setKeyword(searchKeyword);
            // Both the adapter's own callback and a row tap end in selectCountry with the
            // country's "name  +code" text.
            searchAdapter.setListener(new CitySearchAdapter2.OnCitySelectListener() {
                @Override
                public void onCitySelected(String addr) {
                    selectCountry(addr);
                }
            });
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    APICountryCode.CountryCode country = searchAdapter.getItem(position);
                    if (country != null) {
                        selectCountry(country.from_2_to_name);
                    } else {
                        showToastMessage(errorMessage);
                    }
                }
            });
        }
    }

    private void updateSearchMode(List<APICountryCode.CountryCode> countries) {
        // A single match switches the adapter to MODE_HIGHLIGHT; zero or several matches use
        // MODE_PLAIN.
        if (countries.size() == 1) {
            searchAdapter.setMode(CitySearchAdapter2.MODE_HIGHLIGHT);
        } else {
            searchAdapter.setMode(CitySearchAdapter2.MODE_PLAIN);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras fromCity stays "", and getString may also give null; TextUtils.isEmpty
        // treats both as empty, so isFromCity becomes true.
        if (bundle != null && !bundle.isEmpty()) {
            fromCity= bundle.getString("from_city");
        }
        if (TextUtils.isEmpty(fromCity)) {
            isFromCity = true;
        } else {
            isFromCity= false;
        }
        // afterTextChanged only switches to the search panel while this field has focus.
        cityEditText.requestFocus();
        cityEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFromCity) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the hint at once and stops onScroll from showing it again until onResume.
        hideIndexHint();
        scrollEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollEnabled = true;
    }

    private void initListeners() {
        countryListView.setItemsCanFocus(false);
        countryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        countryListView.setOnScrollListener(this);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tapped position indexes whichever list was last given to countryAdapter, so
                // searching selects between filteredCountries and displayCountries to match it.
                if (searching.get()) {
                    APICountryCode.CountryCode  country=filteredCountries.get(pos);
                    if (country != null) {
                        selectCountry(country.from_2_to_name);
                    } else {
                        showToastMessage(errorMessage);
                    }
                } else {
                    APICountryCode.CountryCode  country=displayCountries.get(pos);
                    if (country != null) {
                        selectCountry(country.from_2_to_name);
                    } else {
                        showToastMessage(errorMessage);
                    }
                }
            }
        });
        // Hides the keyboard as soon as the search results start scrolling.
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

    private void selectCountry(String countryName) {
        // Empty names are ignored and the screen stays open; otherwise the name goes back under
        // "selected_country_code" and the activity finishes.
        if (!StringUtil.strIsEmpty(countryName)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("selected_country_code", countryName);
            intent.putExtras(bundle);
            hideKeyboard();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the keyboard each time the window gains focus, including on first display.
        if (hasFocus) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cityEditText.getWindowToken(), 0);
    }

    public void initIndexTextView() {
        // Inflated with no parent and starts invisible; it needs the inflater and indexLayout that
        // initViews sets.
        indexHintView = (TextView) inflater.inflate(R.layout.list_position, null);
        indexHintView.setVisibility(View.INVISIBLE);
        indexLayout.addView(indexHintView);
    }

    private TextWatcher searchWatcher=new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the letter selector and the grouped list while the search panel shows.
                if (cityEditText.isFocused() && !s.toString().trim().equals("")) { // 当输入框为空，不是搜索状态；输入框不为空，是搜索状态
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
                // The keyword is lower-cased and trimmed, and also stored for the search adapter's
                // keyword highlighting.
                String keyword = s.toString().toLowerCase().trim();
                searchKeyword=keyword;
                // A blank keyword does no search, and the panel was already hidden above.
                if (!StringUtil.emptyOrNull(searchKeyword)) {
                  if (allCountries != null && allCountries.size() > 0) {
                    ArrayList<APICountryCode.CountryCode> founds = new ArrayList<>();
                    for (APICountryCode.CountryCode country : allCountries) {
                        // Matching is a plain substring test on cn. cn is not lower-cased, so "ab"
                        // matches a cn containing "ab" but not one containing "AB".
                        if (!StringUtil.strIsEmpty(country.cn) && country.cn.contains(keyword.toLowerCase())) {
                        founds.add(country);
                      }

                    }
                     showSearchResults(founds);
                    } else {
                        showSearchResults(null);
                  }
                }
            }
    };

    private void showAllCountries() {
        // Clears the search flag so taps on the main list read from displayCountries.
        searching.set(false);
        displayCountries.clear();
        if (!PubFun.isEmpty(allCountries)) {
            Collections.sort(allCountries,nameComparator);
        }
        // Counts copied entries; the first ones after the heat sort become the hot row's hotLines.
        int count = 0;
        // 热门
        for (APICountryCode.CountryCode city : allCountries) {
            APICountryCode.CountryCode city2=new APICountryCode.CountryCode();
            city2.from_2_to_name=city.from_2_to_name;
            hotCountries.add(city2);
            count++;
            if (count >= 4) { // 热门取4个
                break;
            }
        }
        // All hot entries go into one row, with HOT_LINE as both its key and its name.
        if (!PubFun.isEmpty(hotCountries)) {
            APICountryCode.CountryCode city3=new APICountryCode.CountryCode();
            city3.indexKey=HOT_LINE;
            city3.from_2_to_name =HOT_LINE;
            city3.hotLines=hotCountries;
            displayCountries.add(city3);
        }
        // 全部（按首字母分组）
        if (!PubFun.isEmpty(allCountries)) {
            // Header rows are inserted at each key's first index plus the number of headers
            // already added, since each insert shifts later rows down by one. Keys [A,A,B,C,C]
            // give first positions A0, B2, C3, so headers go in at 0, 3 and 5, producing
            // [-A,A,A,-B,B,-C,C,C]. This needs each key's rows to be next to each other, and
            // listLetter to be in the order the keys first appear.
            Collections.sort(allCountries,pinyinComparator);
            HashMap<String, Integer> letterPostions = new HashMap<String, Integer>();
            ArrayList<String> listLetter = new ArrayList<String>();
            for (int i = 0; i < allCountries.size(); i++) {
                if (!letterPostions.containsKey(allCountries.get(i).indexKey)) {
                    letterPostions.put(allCountries.get(i).indexKey, i);
                    listLetter.add(allCountries.get(i).indexKey);
                }
            }
            int dexCitys = 0;
            for (String letter : listLetter) {
                APICountryCode.CountryCode city4=new APICountryCode.CountryCode();
                city4.from_2_to_name="-" + letter;
                city4.indexKey= letter;
                allCountries.add(letterPostions.get(letter) + dexCitys, city4);
                dexCitys++;
            }
            // Since the hot row comes first, each row of allCountries is one position lower in
            // displayCountries; buildLetterIndex uses displayCountries, so the selector's
            // positions match the rows on screen.
            displayCountries.addAll(allCountries);

        }
        // If there is nothing to show, the loading view stays visible.
        if (!PubFun.isEmpty(displayCountries)) {
            countryAdapter.setData(displayCountries, new CountryCodeListAdapter.OnCityClickListener() {

                @Override
                public void onCitySelected(String addr) {
                    selectCountry(addr);
                }

                @Override
                public void onDismiss() {
                }
            });
            countryAdapter.notifyDataSetChanged();
            buildLetterIndex(displayCountries);
            loadSuccess();

        }
    }

    private void filterCountries(String keyword) {
        // Builds a grouped list like showAllCountries does, but only from non-hot rows of
        // displayCountries whose cn contains the keyword as-is. Headers are inserted with the same
        // shifting offsets, and the result replaces the adapter data and the letter index. If the
        // list or the keyword is empty, only the flag changes and filteredCountries keeps its old
        // contents.
        searching.set(true);
        if (!PubFun.isEmpty(displayCountries) && !StringUtil.strIsEmpty(keyword)) {
            filteredCountries.clear();
            for (APICountryCode.CountryCode city : displayCountries) { // 过滤城市名称
                // Needs every row other than the hot row to have a non-null indexKey; both country
                // rows and header rows set one.
                if (!city.indexKey.equals(HOT_LINE)) {
                    if (StringUtil.strIsNotEmpty(city.cn)) {
                        if (city.cn.contains(keyword)) {
                            filteredCountries.add(city);
                        }
                    }
                }
            }

            HashMap<String, Integer> letterPostions = new HashMap<String, Integer>();
            ArrayList<String> listLetter = new ArrayList<String>();
            for (int i = 0; i < filteredCountries.size(); i++) {
                if (!letterPostions.containsKey(filteredCountries.get(i).indexKey)) {
                    letterPostions.put(filteredCountries.get(i).indexKey, i);
                    listLetter.add(filteredCountries.get(i).indexKey);
                }
            }
            int dexCitys = 0;
            for (String letter : listLetter) {
                APICountryCode.CountryCode city=new APICountryCode.CountryCode();
                city.from_2_to_name="-" + letter;
                city.indexKey= letter;
                filteredCountries.add(letterPostions.get(letter) + dexCitys, city);
                dexCitys++;
            }
            countryAdapter.setData(filteredCountries, new CountryCodeListAdapter.OnCityClickListener() {

                @Override
                public void onCitySelected(String addr) {
                    selectCountry(addr);
                }

                @Override
                public void onDismiss() {
                }
            });
            countryAdapter.notifyDataSetChanged();
            buildLetterIndex(filteredCountries);
            loadSuccess();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens while scrollEnabled is false. onPause clears it and onResume sets it.
        if (scrollEnabled) {
            if (displayCountries.size() > 0) {
                // The key of the first visible row is shown in the hint and saved as lastIndexKey.
                String initial = displayCountries.get(firstVisibleItem).indexKey;
                // The hint only appears when two scroll events in a row report the same key. For
                // example, the first event on "A" rows finds lastIndexKey "" and only updates the
                // text, and the next event on "A" shows it.
                if (!indexHintShown && initial.equals(lastIndexKey)) {
                    indexHintShown = true;
                    indexHintView.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(hideHintTask);
                handler.postDelayed(hideHintTask, 800L);
                indexHintView.setText(initial);
                lastIndexKey = initial;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change in scroll state, including the start of a drag, hides the keyboard.
        hideKeyboard();
    }

    private final class HideIndexHintTask implements Runnable {

        /**
         * Runs on the main thread handler 800 ms after the latest letter pick or scroll event.
         */
        public void run() {
            hideIndexHint();
        }
    }

    private void hideIndexHint() {
        // Does nothing if the hint is already hidden, so onPause and the delayed task can both
        // call it.
        if (indexHintShown) {
            indexHintShown = false;
            indexHintView.setVisibility(View.INVISIBLE);
        }
    }

    private class ClearButtonClickListener implements View.OnClickListener {

        /**
         * Clearing the text fires afterTextChanged, which returns to the grouped list and disables
         * the cancel button.
         */
        public void onClick(View v) {
            cityEditText.setText("");
            clearLayout.setVisibility(View.GONE);
        }
    }

    public void reloadView() {
        // Loading state: the spinner shows and the retry view hides.
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void loadSuccess() { // 成功的话，2个都隐藏，区别于无数据
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadError() {
        // Error state: the retry view shows so the user can tap it to call loadData again.
        reloadLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadNodata() {
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Unlike loadSuccess, this also shows the no-data view.
        noDataView.setVisibility(View.VISIBLE);
    }
}
