/*
 * Screen where the user picks a bus departure city, or an arrival city when the launching intent
 * carries a non-empty from_city extra, and hands the choice back to the caller through setResult
 * and finish. onCreate wires the views, then loadData fetches the city list, reusing CityListCache
 * when the stored copy is under an hour old and otherwise calling BusCityApi. refreshCityViews
 * turns cityList into displayList by pulling out hot cities and inserting common-history and hot
 * rows on top, then passes it to CityListAdapter and rebuilds the side letter index. After the
 * departure list is handled, a location fix reaches locationHandler and the nearest stations from
 * BusHomeApi are inserted above everything as a located section. Typing switches to a filtered
 * search list, and a row tap, a search tap or the confirm button each end in a result Intent.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.CityListAdapter;
import com.weltarex.bus.adapter.CitySearchAdapter;
import com.weltarex.bus.api2.BusCityApi;
import com.weltarex.bus.api2.BusHomeApi;
import com.weltarex.bus.comparator.CityStationGdComparator;
import com.weltarex.bus.model.BusCityStationModel;
import com.weltarex.bus.model.PerformanceModel;
import com.weltarex.bus.widget.LetterSelectorView;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;
import com.zt.base.model.OftenLineModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusCityChooseActivity extends BaseBusActivity implements AbsListView.OnScrollListener {

    // View references
    private UITitleBarView titleBar;
    /**
     * Sorts each city's station list in refreshCityViews whenever a city has more than one
     * station.
     */
    private CityStationGdComparator stationComparator;
    private BusCityApi cityApi;
    /**
     * True only between onResume and onPause; onScroll ignores scroll events while it is false.
     */
    private boolean indexScrollEnabled;
    private LocationUtil locationUtil;
    private ListView cityListView;
    private EditText searchEdit;
    private ImageButton clearButton;
    private RelativeLayout clearLayout;
    private TextView confirmButton;
    private RelativeLayout cityLayout;
    private ListView searchListView;
    private RelativeLayout searchNoDataView;
    private RelativeLayout searchLayout;
    /**
     * Lower-cased, trimmed search text from the last afterTextChanged, handed to each new
     * CitySearchAdapter.
     */
    private String searchKeyword;
    /**
     * Last location fix delivered by locationHandler; loadNearbyCities does nothing while this is
     * null.
     */
    private BDLocation location;
    private BusHomeApi nearbyApi;

    // Popup index overlay
    private LinearLayout indexContainer;
    private TextView indexPositionView;
    private LetterSelectorView letterSelector;
    /**
     * Tracks whether the index popup is visible, so hideIndexView only touches the view when it is
     * shown.
     */
    private boolean indexPopupShown;
    /**
     * Index key of the first visible row on the previous onScroll call, compared against the next
     * one.
     */
    private String lastIndexKey = "";
    /**
     * Departure city passed in by the caller; empty means departure mode. In arrival mode it is
     * sent back with the result and is also the cache key for the arrival list.
     */
    private String fromCity = "";

    // State
    private boolean isFromCityMode = true;
    /**
     * Last nearby-station response, kept so the "more stations" click can rebuild the located
     * section without a new request.
     */
    private BusCityStationModel nearbyModel;

    // Loading state views
    private LinearLayout reloadLayout;
    private View loadingView;
    private RelativeLayout noDataView;

    // Data
    private ArrayList<CityModel> cityList = new ArrayList<>();
    /**
     * Rows given to cityAdapter: cityList minus hot entries, with common, hot and located sections
     * inserted on top. List-view positions index straight into this list.
     */
    private ArrayList<CityModel> displayList = new ArrayList<>();
    private CityListAdapter cityAdapter;
    /**
     * Replaced with a new adapter each time showSearchResults has rows to show.
     */
    private CitySearchAdapter searchAdapter = null;
    private LayoutInflater inflater;
    /**
     * Runs HideIndexTask; it is cleared and set to null in onDestroy.
     */
    private Handler handler = new Handler();
    private HideIndexTask hideIndexTask = new HideIndexTask();
    /**
     * The confirm button cuts typed free text to this many characters before returning it.
     */
    private static final int MAX_SEARCH_LENGTH = 10;
    /**
     * Highlight colour handed to the search adapter in setSearchResultStyle.
     */
    private int mainColor = 0;
    /**
     * Timing starts in onCreate and is ended and reported only once, on the first non-empty
     * departure list.
     */
    private PerformanceModel performanceModel = new PerformanceModel();
    /**
     * Labels shown by letterSelector, rebuilt on every buildLetterMap call.
     */
    private String[] letters;
    /**
     * Maps a header row's name, without its leading "-", to that row's position in displayList.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    /**
     * Receives fixes from LocationUtil under the "loc" key. Stopping location after the first
     * message means the nearby section is requested once per start() call. Returning false leaves
     * the message unhandled as far as Handler is concerned.
     */
    private Handler locationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (PatchDispatcher.getPatch(31, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(31, 1).dispatch(1, new Object[]{message}, this);
            }
            try {
                // Any exception from reading the fix or starting the nearby request is printed and
                // swallowed; since stop() comes after, it is skipped in that case.
                location = message.getData().getParcelable("loc");
                loadNearbyCities();
                locationUtil.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });
    /**
     * Common-history rows built by addCommonCities, capped at five; addHotCities reads it to
     * decide where the hot section goes.
     */
    List<CityModel> commonList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch object is returned it replaces the whole of onCreate, including the super
        // call.
        if (PatchDispatcher.getPatch(30, 1) != null) {
            PatchDispatcher.getPatch(30, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Starts the page-load timer that handleCityList ends after the first successful departure
        // list.
        performanceModel.generate_start();

        mainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setContentView(R.layout.activity_bus_choose_city);

        // Initial title; initFromCity switches it to the arrival title when a departure city was
        // passed in.
        titleBar = initTitle("出发城市");
        stationComparator = new CityStationGdComparator();
        cityApi = new BusCityApi();
        nearbyApi = new BusHomeApi();

        locationUtil = new LocationUtil(BaseApplication.getContext());
        // Fixes will be delivered to locationHandler; location is only started later, in
        // handleCityList.
        locationUtil.setLocHander(locationHandler);

        // Order matters: initViews finds the views and inflater that initIndexTextView and
        // initFromCity use, and loadData reads isFromCityMode, which initFromCity sets.
        initViews();
        initListViews();
        initIndexTextView();
        initFromCity();
        loadData();
    }

    /**
     * Asks BusHomeApi for the station nearest to the last fix. On success the response is stored
     * and inserted as the located section; on failure only the letter index is rebuilt.
     */
    private void loadNearbyCities() {
        if (PatchDispatcher.getPatch(30, 2) != null) {
            PatchDispatcher.getPatch(30, 2).dispatch(2, new Object[0], this);
            return;
        }
        if (location != null) {
            // Longitude is passed before latitude, matching the call's parameter order.
            nearbyApi.getBusCityStation(location.getLongitude(), location.getLatitude(), new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    onNearbyLoaded((ApiReturnValue<BusCityStationModel>) o);
                }

                /**
                 * 获取可用车站
                 *
                 * @param value
                 */
                public void onNearbyLoaded(ApiReturnValue<BusCityStationModel> value) {
                    if (PatchDispatcher.getPatch(40, 1) != null) {
                        PatchDispatcher.getPatch(40, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    // A null value, a not-ok status or a missing payload all go to the else
                    // branch.
                    if (value != null && value.isOk() && value.getReturnValue() != null) {
                        nearbyModel = value.getReturnValue();
                        addNearbyCities(nearbyModel, true);
                    } else {
                        buildLetterMap();
                    }
                }
            });
        }
    }

    /**
     * Walks backward so each removal does not shift indices still to be visited. Rows keyed "_定位"
     * (located rows) and "定位" (their header) are both removed, which leaves the list as
     * refreshCityViews built it.
     */
    private void removeLocatedEntries() {
        if (PatchDispatcher.getPatch(30, 3) != null) {
            PatchDispatcher.getPatch(30, 3).dispatch(3, new Object[0], this);
            return;
        }
        for (int i = displayList.size() - 1; i >= 0; i--) {
            if (displayList.get(i).getIndexKey().equals("_定位") || displayList.get(i).getIndexKey().equals("定位")) {
                displayList.remove(i);
            }
        }
    }

    /**
     * Inserts the located section at the top of displayList. Every row is added at index 0, so the
     * last one added ends up first. The final order is: the "-距您最近的车站" header, the located
     * station, a copy of its city, then that city's other stations in their original order.
     */
    private void addNearbyCities(BusCityStationModel model,
                                 boolean truncateStations) {
        if (PatchDispatcher.getPatch(30, 4) != null) {
            PatchDispatcher.getPatch(30, 4).dispatch(4, new Object[]{model, new Byte(
                    truncateStations ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null model adds nothing and leaves the letter index as it was.
        if (model != null) {
            // Empty station list shared by every station row added here, so those rows carry no
            // sub-stations.
            List<CityStationModel> stationList = new ArrayList<>();
            if (displayList != null) {
                // Finds the city whose name equals the located city name, ignoring case.
                for (int i = displayList.size() - 1; i > 0; i--) {
                    CityModel city = displayList.get(i);
                    if (city != null && city.getNm() != null
                            && city.getNm().equalsIgnoreCase(model.getCity_name())) {
                        List<CityStationModel> stations = city.getSl();
                        // If too many stations, show only first 4 for
                        // non-extended mode
                        if (stations != null && stations.size() > 4 && truncateStations) {
                            stations = new ArrayList<>();
                            stations.add(city.getSl().get(0));
                            stations.add(city.getSl().get(1));
                            stations.add(city.getSl().get(2));
                            stations.add(city.getSl().get(3));
                        }
                        if (stations != null) {
                            // Reverse iteration with insert-at-0 keeps the original order: for
                            // stations s0..s3, s3 goes in first and is then pushed down by s2, s1
                            // and s0 in turn, giving s0, s1, s2, s3.
                            for (int k = stations.size() - 1; k >= 0; k--) {
                                CityStationModel station = stations.get(k);
                                // The located station itself is skipped here because it gets its
                                // own row further up.
                                if (station != null
                                        && station.getNm() != null
                                        && !station.getNm().equalsIgnoreCase(
                                        model.getStation_name())) {
                                    // Add nearby station sub-items
                                    CityModel nearbyCity = new CityModel();
                                    nearbyCity.setNm(station.getNm());
                                    nearbyCity.setCity(model.getCity_name());
                                    nearbyCity.setSp("");
                                    nearbyCity.setPy("");
                                    nearbyCity.setPv(model.getCity_name());
                                    nearbyCity.setSl(stationList);
                                    nearbyCity.setIndexKey("_定位");
                                    // Only the last listed station gets the flag, and only when
                                    // the list was cut. For a city of 7 stations shown as 4, the
                                    // row for the fourth station has it set and the others do not.
                                    nearbyCity.setLocationHasMoreStation(k == stations
                                            .size() - 1 && truncateStations && city.getSl().size() > 4);
                                    displayList.add(0, nearbyCity);
                                }
                            }
                            // Add located city at top
                            CityModel locatedCity = new CityModel();
                            locatedCity.setNm(city.getNm());
                            locatedCity.setCity(city.getCity());
                            locatedCity.setSp(city.getSp());
                            locatedCity.setPy(city.getPy());
                            locatedCity.setPv(city.getPv());
                            locatedCity.setSl(city.getSl());
                            locatedCity.setIndexKey("_定位");
                            locatedCity.setLocationHasMoreStation(false);
                            displayList.add(0, locatedCity);
                        }
                    }
                }
            }
            // Add located station item
            CityModel locatedStationItem = new CityModel();
            locatedStationItem.setNm(model.getStation_name());
            locatedStationItem.setCity(model.getCity_name());
            locatedStationItem.setSp("");
            locatedStationItem.setPy("");
            locatedStationItem.setPv(model.getCity_name());
            locatedStationItem.setSl(stationList);
            locatedStationItem.setIndexKey("_定位");
            displayList.add(0, locatedStationItem);

            // Added last at index 0, so this header ends up on top. Its "-" prefix makes
            // buildLetterMap treat it as a section header.
            CityModel locationHeader = createCityModel("-距您最近的车站", "", "", "定位");
            displayList.add(0, locationHeader);
            if (cityAdapter != null) {
                cityAdapter.notifyDataSetChanged();
            }
            // Rebuilds the index so "车站" points at position 0 and every later header gets its
            // shifted position.
            buildLetterMap();
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(30, 5) != null) {
            PatchDispatcher.getPatch(30, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Stops location updates so no further fixes arrive after the screen is gone.
        if (locationUtil != null) {
            locationUtil.stop();
        }
        // Drops queued location messages and pending HideIndexTask runs so none of them touch
        // views after destruction.
        if (locationHandler != null) {
            locationHandler.removeCallbacksAndMessages(null);
            locationHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void loadData() {
        if (PatchDispatcher.getPatch(30, 6) != null) {
            PatchDispatcher.getPatch(30, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Shows the loading view and hides the retry layout before either request starts.
        reloadView();
        // Departure mode loads the full city list; arrival mode loads destinations for fromCity,
        // trying the history variant first.
        if (isFromCityMode) {
            loadDefaultCities();
        } else {
            loadCityList(true);
        }
    }

    /**
     * Used for header rows, whose names start with "-", and for common-city rows. City stays
     * unset, so row clicks treat these as cities, and selectCity ignores names starting with "-".
     */
    private CityModel createCityModel(String name, String pinyin,
                                      String shortPinyin, String indexKey) {
        if (PatchDispatcher.getPatch(30, 7) != null) {
            return (CityModel) PatchDispatcher.getPatch(30, 7).dispatch(7, new Object[]{name,
                    pinyin, shortPinyin, indexKey}, this);
        } else {
            CityModel cm = new CityModel();
            cm.setNm(name);
            cm.setPy(pinyin);
            cm.setSp(shortPinyin);
            cm.setIndexKey(indexKey);
            return cm;
        }
    }

    //查询历史城市查询
    private void addCommonCities() {
        if (PatchDispatcher.getPatch(30, 8) != null) {
            PatchDispatcher.getPatch(30, 8).dispatch(8, new Object[0], this);
            return;
        }

        // Past bus searches from the local database supply both the departure and arrival names.
        ArrayList<OftenLineModel> busSearchHisList = TrainDBUtil.getInstance().getBusSearchHisList();
        if (!PubFun.isEmpty(busSearchHisList)) {
            // Header at index 0; the joined row goes in at index 1 below it.
            CityModel commonItem = createCityModel("-常用城市", "", "", "常用");
            displayList.add(0, commonItem);
            // Used as a set, so a name seen as either a departure or an arrival is added only
            // once.
            Map<String, String> commonHistoryTemplate = new HashMap<String, String>();
            commonList = new ArrayList<>();
            for (OftenLineModel oftenBusLine : busSearchHisList) {
                String oftenItems = oftenBusLine.getFromStation();
                String toStation = oftenBusLine.getToStation();
                // For history A→B then B→C, A and B are added from the first line and only C from
                // the second, giving A, B, C.
                if (!commonHistoryTemplate.containsKey(oftenItems)) {
                    commonHistoryTemplate.put(oftenItems, oftenItems);
                    commonList.add(createCityModel(oftenItems, "", "", "_常用"));
                }
                if (!commonHistoryTemplate.containsKey(toStation)) {
                    commonHistoryTemplate.put(toStation, toStation);
                    commonList.add(createCityModel(toStation, "", "", "_常用"));
                }
            }
            // Keeps the first five names in insertion order.
            if (commonList.size() > 5) {
                commonList = commonList.subList(0, 5);
            }
            // Joins the names with "|" into one row, for example "A|B|C".
            String commons = "";
            for (int i = 0; i < commonList.size(); i++) {
                commons += commonList.get(i).getNm();
                if (i != commonList.size() - 1) {
                    commons += "|";
                }
            }
            CityModel commonsItem = new CityModel();
            commonsItem.setNm(commons);
            commonsItem.setSp("");
            commonsItem.setPy("");
            commonsItem.setIndexKey("_常用");
            displayList.add(1, commonsItem);
        }
    }

    private void addHotCities() {
        if (PatchDispatcher.getPatch(30, 9) != null) {
            PatchDispatcher.getPatch(30, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The hot section goes at index 0 when there is no common section; otherwise at 2, below
        // the common header and its joined row.
        int hotCityIndex = (commonList == null || commonList.isEmpty()) ? 0 : 2;
        // hotCities is filled by extractHotCities, which must run before this.
        if (!PubFun.isEmpty(hotCities)) {
            CityModel headerItem = new CityModel();
            headerItem.setNm("-热门城市");
            headerItem.setPy("");
            headerItem.setSp("");
            headerItem.setIndexKey("热门");
            displayList.add(hotCityIndex, headerItem);

            // All hot city names are joined with "|" into a single row, as for the common section.
            String hotNames = "";
            for (int i = 0; i < hotCities.size(); i++) {
                hotNames += hotCities.get(i).getNm();
                if (i != hotCities.size() - 1) {
                    hotNames += "|";
                }
            }
            CityModel hotItem = new CityModel();
            hotItem.setNm(hotNames);
            hotItem.setSp("");
            hotItem.setPy("");
            hotItem.setIndexKey("_热门");
            displayList.add(hotCityIndex + 1, hotItem);
        }
    }

    private void addExtraSections() {
        if (PatchDispatcher.getPatch(30, 10) != null) {
            PatchDispatcher.getPatch(30, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Sections are added only to a non-empty list. Common runs first because addHotCities
        // reads commonList to place itself.
        if (!PubFun.isEmpty(displayList)) {
            addCommonCities();
            addHotCities();
        }
    }

    /**
     * Builds the side index from header rows (names starting with "-"). Each header's position
     * goes into letterPositions under its full name, and a shorter label goes into letters.
     */
    private void buildLetterMap() {
        if (PatchDispatcher.getPatch(30, 11) != null) {
            PatchDispatcher.getPatch(30, 11).dispatch(11, new Object[0], this);
            return;
        }
        ArrayList<String> keyList = new ArrayList<String>();
        for (int i = 0; i < displayList.size(); i++) {
            CityModel item = displayList.get(i);
            // Rows whose names do not start with "-" are ordinary entries and are skipped.
            if (item.getIndexKey().equals("热门城市") || !item.getNm().startsWith("-")) {
                continue;
            }
            // Strips the leading "-": "-热门城市" becomes "热门城市", which is stored with its position.
            String key = item.getNm().substring(1, item.getNm().length());
            letterPositions.put(key, i);
            // Four-character keys are shown by their first two characters: "常用城市" is labelled "常用"
            // and "热门城市" is labelled "热门".
            if (key.length() == 4) {
                key = key.substring(0, 2);
            }
            keyList.add(key);
        }
        letters = new String[keyList.size()];
        for (int i = 0; i < keyList.size(); i++) {
            // The long located-section name is shown as "车站"; onLetterSelected maps it back.
            letters[i] = keyList.get(i).equals("距您最近的车站") ? "车站"
                    : keyList.get(i);
        }
        letterSelector.setLetterMap(letters, new LetterSelectorView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                if (PatchDispatcher.getPatch(41, 1) != null) {
                    PatchDispatcher.getPatch(41, 1).dispatch(1, new Object[]{letter}, this);
                    return;
                }
                if (isFromCityMode) {
                    addUmentEventWatch("bus_fromcity_navigation");
                } else {
                    addUmentEventWatch("bus_tocity_navigation");
                }
                // Append "城市" suffix for city letter groups
                if (letter.matches("[\u4e00-\u9fa5]+$")) {
                    if (letter.equals("车站")) {
                        letter = "距您最近的车站";
                    } else {
                        letter += "城市";
                    }
                }
                // A label with no stored position is ignored.
                if (letterPositions.get(letter) != null) {
                    int position = letterPositions.get(letter);
                    cityListView.setSelection(position);
                    indexPositionView.setText(letter);
                    indexPositionView.setVisibility(View.VISIBLE);
                    indexPopupShown = true;
                    // Reposting the hide task means the popup disappears 800 ms after the last
                    // selection.
                    handler.removeCallbacks(hideIndexTask);
                    handler.postDelayed(hideIndexTask, 800L);
                }
            }
        });
    }

    private void resetCityList() {
        if (PatchDispatcher.getPatch(30, 12) != null) {
            PatchDispatcher.getPatch(30, 12).dispatch(12, new Object[0], this);
            return;
        }
        // The else branch covers a null displayList. Afterwards displayList holds the same
        // CityModel objects as cityList, not copies.
        if (displayList != null) {
            displayList.clear();
        } else {
            displayList = new ArrayList<>();
        }
        displayList.addAll(cityList);
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(30, 13) != null) {
            PatchDispatcher.getPatch(30, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Find views
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        letterSelector = (LetterSelectorView) findViewById(R.id.letterSelectorView);
        indexContainer = (LinearLayout) findViewById(R.id.indexView);
        reloadLayout = (LinearLayout) findViewById(R.id.ly_reload);
        loadingView = findViewById(R.id.loadingView);
        noDataView = (RelativeLayout) findViewById(R.id.rl_nodata_view);
        cityListView = (ListView) findViewById(R.id.station_list);
        searchEdit = (EditText) findViewById(R.id.city_et);
        clearButton = (ImageButton) findViewById(R.id.city_clear_ib);
        clearLayout = (RelativeLayout) findViewById(R.id.city_clear);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        cityLayout = (RelativeLayout) findViewById(R.id.layCity);
        searchListView = (ListView) findViewById(R.id.citySearch_list);
        searchNoDataView = (RelativeLayout) findViewById(R.id.rlaySearchNoData);
        searchLayout = (RelativeLayout) findViewById(R.id.rlaySearchLayout);
        // Rows take the click themselves instead of their child views taking focus.
        searchListView.setItemsCanFocus(false);
        searchListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(42, 1) != null) {
                    PatchDispatcher.getPatch(42, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Confirm returns the typed text as a free-text choice, whether or not it matches
                // a listed city.
                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // A 12-character entry is cut to its first 10 characters.
                    if (keyword.length() > MAX_SEARCH_LENGTH) {
                        keyword = keyword.substring(0, MAX_SEARCH_LENGTH);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // In arrival mode the caller's departure city is returned alongside the typed
                    // arrival.
                    if (isFromCityMode) {
                        bundle.putString("fromCity", keyword);
                    } else {
                        bundle.putString("fromCity", fromCity);
                        bundle.putString("toCity", keyword);
                    }
                    // forceSearch is set only on this free-text path; selectCity does not set it.
                    intent.putExtra("forceSearch", true);
                    intent.putExtra("isChooseFromCity", isFromCityMode);
                    intent.putExtras(bundle);
                    hideKeyboard();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Initial button state; after this, searchWatcher enables or disables it as the text
        // changes.
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
        searchEdit.addTextChangedListener(searchWatcher);
        // initFromCity later sets another click listener on searchEdit, which replaces this one
        // because a view keeps a single OnClickListener; both log the same events.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(43, 1) != null) {
                    PatchDispatcher.getPatch(43, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (isFromCityMode) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
        clearButton.setOnClickListener(clearClickListener);
        // Retry shows the loading view again and repeats the request for the current mode.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(44, 1) != null) {
                    PatchDispatcher.getPatch(44, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                reloadView();
                loadData();
            }
        });

        // The adapter starts empty; refreshCityViews gives it displayList once data arrives.
        cityAdapter = new CityListAdapter(BusCityChooseActivity.this);
        cityListView.setAdapter(cityAdapter);

        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(45, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(45, 1).dispatch(1, new Object[]{v}, this);
                }
                if (isFromCityMode) {
                    addUmentEventWatch("bus_fromcity_back");
                } else {
                    addUmentEventWatch("bus_tocity_back");
                }
                // Logs the back event for the current mode, then leaves the default back handling
                // to the base listener.
                return super.left(v);
            }
        });
    }

    private void showSearchResults(ArrayList<CityModel> results) {
        if (PatchDispatcher.getPatch(30, 14) != null) {
            PatchDispatcher.getPatch(30, 14).dispatch(14, new Object[]{results}, this);
            return;
        }
        // A null or empty result list shows the no-data view instead of the list.
        if (PubFun.isEmpty(results)) {
            searchListView.setVisibility(View.GONE);
            searchNoDataView.setVisibility(View.VISIBLE);
        } else {
            searchNoDataView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter = new CitySearchAdapter(results, this);
            setSearchResultStyle(results);
            searchAdapter.setKeyword(searchKeyword);
            searchAdapter.setListener(new CitySearchAdapter.OnStationClickListener() {
                @Override
                public void onItemClick(String city, String station) {
                    if (PatchDispatcher.getPatch(46, 1) != null) {
                        PatchDispatcher.getPatch(46, 1).dispatch(1, new Object[]{city, station}, this);
                        return;
                    }
                    // A tap on a station inside a result row selects that city and station
                    // directly.
                    selectCity(city, station);
                }
            });
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (PatchDispatcher.getPatch(47, 1) != null) {
                        PatchDispatcher.getPatch(47, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }
                    String city, station;
                    // Same rule as the main list: a row with a non-empty City is a station of that
                    // city, otherwise the row's name is the city.
                    if ((searchAdapter.getItem(position)
                            .getCity() != null)
                            && (!(searchAdapter.getItem(position)
                            .getCity()).isEmpty())) {
                        station = searchAdapter.getItem(position).getNm();
                        city = searchAdapter.getItem(position).getCity();
                    } else {
                        city = searchAdapter.getItem(position).getNm();
                        station = "";
                    }
                    selectCity(city, station);
                }
            });
        }
    }

    private void setSearchResultStyle(List<CityModel> results) {
        if (PatchDispatcher.getPatch(30, 15) != null) {
            PatchDispatcher.getPatch(30, 15).dispatch(15, new Object[]{results}, this);
            return;
        }
        // A single match is shown flat; two or more are shown grouped.
        if (results.size() == 1) {
            searchAdapter.setMode(CitySearchAdapter.MODE_FLAT);
        } else {
            searchAdapter.setMode(CitySearchAdapter.MODE_GROUPED);
        }
        searchAdapter.setHighlightColor(mainColor);
    }

    private void initFromCity() {
        if (PatchDispatcher.getPatch(30, 16) != null) {
            PatchDispatcher.getPatch(30, 16).dispatch(16, new Object[0], this);
            return;
        }
        Bundle exceltExtras = getIntent().getExtras();
        // from_city is read only when the extras bundle exists and is not empty.
        if (exceltExtras != null && !exceltExtras.isEmpty()) {
            fromCity = exceltExtras.getString("from_city");
        }
        // A missing or empty departure city means this screen chooses the departure city;
        // otherwise it chooses the arrival city.
        if (TextUtils.isEmpty(fromCity)) {
            isFromCityMode = true;
            titleBar.setTitleText("出发城市");
        } else {
            isFromCityMode = false;
            titleBar.setTitleText("到达城市");
        }
        // Focus is needed because searchWatcher only shows search results while searchEdit is
        // focused.
        searchEdit.requestFocus();
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(32, 1) != null) {
                    PatchDispatcher.getPatch(32, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (isFromCityMode) {
                    addUmentEventWatch("bus_fromcity_search");
                } else {
                    addUmentEventWatch("bus_tocity_search");
                }
            }
        });
    }

    private void initListViews() {
        if (PatchDispatcher.getPatch(30, 17) != null) {
            PatchDispatcher.getPatch(30, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Rows take the click themselves, and the activity's own onScroll drives the index popup.
        cityListView.setItemsCanFocus(false);
        cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityListView.setOnScrollListener(this);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (PatchDispatcher.getPatch(34, 1) != null) {
                    PatchDispatcher.getPatch(34, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                String city, station;
                // A row with a non-empty City is a station: Nm is the station and City its city.
                // Otherwise Nm is the city and the station is empty.
                if ((displayList.get(position).getCity() != null)
                        && (!(displayList.get(position).getCity())
                        .isEmpty())) {
                    station = displayList.get(position).getNm();
                    city = displayList.get(position).getCity();
                } else {
                    city = displayList.get(position).getNm();
                    station = "";
                }
                selectCity(city, station);
            }
        });
        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchDispatcher.getPatch(35, 1) != null) {
                    PatchDispatcher.getPatch(35, 1).dispatch(1, new Object[]{view, new Integer(scrollState)}, this);
                    return;
                }
                // Any change of scroll state on the search list hides the keyboard.
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (PatchDispatcher.getPatch(35, 2) != null) {
                    PatchDispatcher.getPatch(35, 2).dispatch(2, new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this);
                    return;
                }
            }
        });
    }

    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(33, 1) != null) {
                PatchDispatcher.getPatch(33, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            // Clearing the text triggers searchWatcher, which also restores the city list and the
            // letter selector.
            searchEdit.setText("");
            clearLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Only afterTextChanged has behaviour; the other two callbacks do nothing beyond the patch
     * check.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (PatchDispatcher.getPatch(36, 3) != null) {
                PatchDispatcher.getPatch(36, 3).dispatch(3, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (PatchDispatcher.getPatch(36, 2) != null) {
                PatchDispatcher.getPatch(36, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(36, 1) != null) {
                PatchDispatcher.getPatch(36, 1).dispatch(1, new Object[]{s}, this);
                return;
            }

            // Show/hide search vs city list
            if (searchEdit.isFocused() && !s.toString().trim().equals("")) {
                searchLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                letterSelector.setVisibility(View.GONE);
                clearLayout.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
            } else {
                searchLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                letterSelector.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                clearLayout.setVisibility(View.GONE);
            }

            // Blank input runs no search, so earlier results stay in the now-hidden search layout.
            String keyword = s.toString().toLowerCase().trim();
            searchKeyword = keyword;
            if (!StringUtil.emptyOrNull(searchKeyword)) {
                // With no city list loaded, a null result list is sent, which shows the no-data
                // view.
                if (cityList != null && cityList.size() > 0) {
                    ArrayList<CityModel> filtered = new ArrayList<>();
                    for (CityModel city : cityList) {
                        String pinyin = city.getPy();
                        String shortPinyin = city.getSp();
                        String name = city.getNm();
                        // Hot and common entries are skipped by index key so they never appear as
                        // search results.
                        if ("热门城市".equals(city.getIndexKey())
                                || "热门".equals(city.getIndexKey())
                                || "常用城市".equals(city.getIndexKey())
                                || "常用".equals(city.getIndexKey())
                                || "-常用".equals(city.getIndexKey())
                                || "_常用".equals(city.getIndexKey())) {
                            continue;
                        }
                        // A city matches when its pinyin or short pinyin starts with the keyword,
                        // or its name contains it. For example "ab" matches pinyin "abc" but not
                        // "cab".
                        if (pinyin.startsWith(keyword.toLowerCase())
                                || pinyin.startsWith(keyword.toLowerCase())
                                || shortPinyin.startsWith(keyword.toLowerCase())
                                || shortPinyin.startsWith(keyword.toLowerCase())
                                || name.indexOf(keyword) != -1) {
                            // An exact name match, ignoring case, is moved to the front of the
                            // results.
                            if (city.getNm().equalsIgnoreCase(keyword)) {
                                filtered.add(0, city);
                            } else {
                                filtered.add(city);
                            }
                            continue;
                        }
                        // Station names are searched only when CitySearchAdapter.isAlphabetic
                        // rejects the keyword, and only for cities that did not already match by
                        // name or pinyin.
                        if (!CitySearchAdapter.isAlphabetic(keyword)) {
                            List<CityStationModel> stations = city.getSl();
                            if (!PubFun.isEmpty(stations)) {
                                List<CityStationModel> matched = new ArrayList<CityStationModel>();
                                for (CityStationModel station : stations) {
                                    if (station.getNm().indexOf(keyword) != -1) {
                                        matched.add(station);
                                    }
                                }
                                if (!PubFun.isEmpty(matched)) {
                                    // A copy of the city carries only the matched stations, so the
                                    // CityModel object held in cityList keeps its full list.
                                    CityModel matchedCity = new CityModel();
                                    matchedCity.setNm(city.getNm());
                                    matchedCity.setCity(city.getCity());
                                    matchedCity.setSp(city.getSp());
                                    matchedCity.setPy(city.getPy());
                                    matchedCity.setPv(city.getPv());
                                    matchedCity.setIndexKey(city.getIndexKey());
                                    matchedCity.setSl(matched);
                                    filtered.add(matchedCity);
                                }
                            }
                        }
                    }
                    showSearchResults(filtered);
                } else {
                    showSearchResults(null);
                }
            }
        }
    };

    private void selectCity(String city, String station) {
        if (PatchDispatcher.getPatch(30, 18) != null) {
            PatchDispatcher.getPatch(30, 18).dispatch(18, new Object[]{city, station}, this);
            return;
        }
        // Empty names and header rows (names starting with "-") are ignored, so tapping a header
        // does nothing.
        if (StringUtil.strIsEmpty(city) || city.startsWith("-")) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // In arrival mode the station is not returned; only the caller's departure city and the
        // chosen arrival city are.
        if (isFromCityMode) {
            bundle.putString("fromCity", city);
            bundle.putString("fromStation", station);
        } else {
            bundle.putString("fromCity", fromCity);
            bundle.putString("toCity", city);
        }
        // Tells the caller which side of the route was chosen.
        bundle.putBoolean("isChooseFromCity", isFromCityMode);
        intent.putExtras(bundle);
        hideKeyboard();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideKeyboard() {
        if (PatchDispatcher.getPatch(30, 19) != null) {
            PatchDispatcher.getPatch(30, 19).dispatch(19, new Object[0], this);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses searchEdit's window token, so it works whichever view currently has focus.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * 线程任务
     */
    private final class HideIndexTask implements Runnable {
        /**
         * Posted on handler 800 ms after each scroll or letter tap. Because every post is preceded
         * by removeCallbacks, the popup hides 800 ms after the last such event.
         */
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(48, 1) != null) {
                PatchDispatcher.getPatch(48, 1).dispatch(1, new Object[0], this);
                return;
            }
            hideIndexView();
        }
    }

    public void initIndexTextView() {
        if (PatchDispatcher.getPatch(30, 20) != null) {
            PatchDispatcher.getPatch(30, 20).dispatch(20, new Object[0], this);
            return;
        }
        // Needs inflater and indexContainer from initViews. The popup starts invisible and is
        // shown by onScroll or by a letter tap.
        indexPositionView = (TextView) inflater.inflate(R.layout.list_position,
                null);
        indexPositionView.setVisibility(View.INVISIBLE);
        indexContainer.addView(indexPositionView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchDispatcher.getPatch(30, 21) != null) {
            PatchDispatcher.getPatch(30, 21).dispatch(21, new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this);
            return;
        }
        // Scroll events outside the resumed state are ignored, so the popup cannot appear while
        // paused.
        if (!indexScrollEnabled) {
            return;
        }
        // An empty list has no first row to read a key from.
        if (displayList.size() <= 0) {
            return;
        }

        // Index key of the first visible row, used as the popup text.
        String indexKey = displayList.get(firstVisibleItem).getIndexKey();
        // While hidden, the popup is shown only when this key equals the one from the previous
        // call. A single callback after a jump does not show it; the next callback over the same
        // section does.
        if (!indexPopupShown && indexKey.equals(lastIndexKey)) {
            indexPopupShown = true;
            indexPositionView.setVisibility(View.VISIBLE);
        }
        // Each scroll event pushes the hide back another 800 ms.
        handler.removeCallbacks(hideIndexTask);
        handler.postDelayed(hideIndexTask, 800L);
        indexPositionView.setText(indexKey);
        lastIndexKey = indexKey;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchDispatcher.getPatch(30, 22) != null) {
            PatchDispatcher.getPatch(30, 22).dispatch(22, new Object[]{view, new Integer(scrollState)}, this);
            return;
        }
        // Any change of scroll state on the city list hides the keyboard.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume has no patch check and always enables index scrolling.
        indexScrollEnabled = true;
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(30, 23) != null) {
            PatchDispatcher.getPatch(30, 23).dispatch(23, new Object[0], this);
            return;
        }
        super.onPause();
        // Hides the popup and stops onScroll from showing it again until onResume.
        hideIndexView();
        indexScrollEnabled = false;
    }

    private void hideIndexView() {
        if (PatchDispatcher.getPatch(30, 24) != null) {
            PatchDispatcher.getPatch(30, 24).dispatch(24, new Object[0], this);
            return;
        }
        // Only acts when the popup is marked shown, keeping the flag and the visibility in step.
        if (indexPopupShown) {
            indexPopupShown = false;
            indexPositionView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载首页城市列表
     */
    private void loadDefaultCities() {
        if (PatchDispatcher.getPatch(30, 25) != null) {
            PatchDispatcher.getPatch(30, 25).dispatch(25, new Object[0], this);
            return;
        }
        // Without a network the error layout is shown and the cache is not consulted.
        if (!hasNetworkMsg()) {
            loadError();
            return;
        }

        // Times are in seconds, so the 3600 below is one hour.
        final Long nowTime = Long.valueOf(System.currentTimeMillis() / 1000);
        // Age of the cached list; for example, last update at 1000 s and now at 4700 s gives 3700,
        // which is at least 3600, so a fresh request is made.
        Long updateTime = nowTime - CityListCache.getInstance().getLastUpdateTime();
        if (CityListCache.getInstance().getCities() == null
                || CityListCache.getInstance().getCities().size() <= 0
                || updateTime >= 3600L) {
            cityApi.getCityList(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    onCitiesLoaded((ArrayList<CityModel>) o);
                }

                /**
                 * 获取当前城市列表
                 *
                 * @param list
                 */
                public void onCitiesLoaded(ArrayList<CityModel> list) {
                    if (PatchDispatcher.getPatch(37, 1) != null) {
                        PatchDispatcher.getPatch(37, 1).dispatch(1, new Object[]{list}, this);
                        return;
                    }
                    // A freshly fetched list is stamped with the time the request began.
                    handleCityList(list, nowTime);
                }
            });
        } else {
            // A cached list is passed with its original timestamp, so storing it again does not
            // restart the one-hour window.
            handleCityList(CityListCache.getInstance().getCities(), CityListCache.getInstance().getLastUpdateTime());
        }
    }

    private void handleCityList(ArrayList<CityModel> list, Long nowTime) {
        if (PatchDispatcher.getPatch(30, 26) != null) {
            PatchDispatcher.getPatch(30, 26).dispatch(26, new Object[]{list, nowTime}, this);
            return;
        }
        if (locationUtil != null) {
            // Location starts every time a departure list is handled, even a null or empty one.
            // Starting it only now means displayList is already filled when the nearby city is
            // looked up.
            locationUtil.start();
        }
        // A null list shows the error layout; an empty list shows the no-data view and is not
        // cached.
        if (list != null) {
            cityList = list;
            if (cityList.size() > 0) {
                // Only a non-empty list is cached.
                CityListCache.getInstance().setCities(list);
                CityListCache.getInstance().setLastUpdateTime(nowTime);
                refreshCityViews();
                loadSuccess();
                // setInValid makes the timing report run only once, on the first successful list.
                if (performanceModel.isValid()) {
                    performanceModel.setInValid();
                    performanceModel.generate_end();
                    metric_page_show(
                            performanceModel.getElapsedByDouble(),
                            generatePageId(),
                            "bus_station_from",
                            false);
                    metric_page_load(performanceModel.getElapsedByDouble());
                }
            } else {
                loadNodata();
            }
        } else {
            loadError();
        }
    }

    private void loadCityList(final boolean history) {

        if (PatchDispatcher.getPatch(30, 27) != null) {
            PatchDispatcher.getPatch(30, 27).dispatch(27, new Object[]{new Byte(history ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Without a network the error layout is shown and the cache is not consulted.
        if (!hasNetworkMsg()) {
            loadError();
            return;
        }

        final Long currentLong = Long.valueOf(System.currentTimeMillis() / 1000);
        // Arrival lists are cached per departure city, each with its own timestamp and the same
        // one-hour limit.
        Long timeOut = currentLong - CityListCache.getInstance().getTimeByKey(fromCity);
        if (CityListCache.getInstance().getCitiesByKey(fromCity) == null
                || CityListCache.getInstance().getCitiesByKey(fromCity).size() <= 0
                || timeOut >= 3600L) {
            cityApi.getBusToCityList2(fromCity, history, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    onCitiesLoaded((ArrayList<CityModel>) o);
                }

                /**
                 * 获取历史城市列表
                 *
                 * @param list
                 */
                public void onCitiesLoaded(ArrayList<CityModel> list) {
                    if (PatchDispatcher.getPatch(38, 1) != null) {
                        PatchDispatcher.getPatch(38, 1).dispatch(1, new Object[]{list}, this);
                        return;
                    }
                    handleFromCityList(list, history, currentLong);
                }
            });
        } else {
            // Cached data keeps its stored time, as in loadDefaultCities.
            handleFromCityList(CityListCache.getInstance().getCitiesByKey(fromCity), history, CityListCache.getInstance().getTimeByKey(fromCity));
        }

    }

    private void handleFromCityList(ArrayList<CityModel> list, boolean history, Long nowTime) {
        if (PatchDispatcher.getPatch(30, 28) != null) {
            PatchDispatcher.getPatch(30, 28).dispatch(28, new Object[]{list, new Byte(history ? (byte) 1 : (byte) 0), nowTime}, this);
            return;
        }
        if (list != null) {
            cityList = list;
            if (cityList.size() > 0) {
                CityListCache.getInstance().putCities(fromCity, nowTime, list);
                refreshCityViews();
                loadSuccess();
            } else {
                // An empty history list is retried once without history; if that one is empty too,
                // the no-data view is shown.
                if (history) {
                    loadCityList(false);
                } else {
                    loadNodata();
                }
            }
        } else {
            // A null list, from either request, shows the error layout.
            loadError();
        }
    }

    private void refreshCityViews() {
        if (PatchDispatcher.getPatch(30, 29) != null) {
            PatchDispatcher.getPatch(30, 29).dispatch(29, new Object[0], this);
            return;
        }
        // Order matters: displayList is rebuilt from cityList, hot entries are pulled out, and
        // only then are the common and hot sections added at the top.
        resetCityList();
        extractHotCities();
        addExtraSections();
        // Sorting happens in place on the station lists, which are shared with the CityModel
        // objects in cityList.
        for (CityModel city : displayList) {
            if (city != null && city.getSl() != null && city.getSl().size() > 1) {
                Collections.sort(city.getSl(), stationComparator);
            }
        }
        // Passed after extractHotCities, because that call replaces displayList with a new list
        // object.
        cityAdapter.setCityList(displayList, new CityListAdapter.CityClickListener() {
            @Override
            public void onCitySelected(String city) {
                if (PatchDispatcher.getPatch(39, 1) != null) {
                    PatchDispatcher.getPatch(39, 1).dispatch(1, new Object[]{city}, this);
                    return;
                }
                selectCity(city, "");
            }

            @Override
            public void onMoreStationClick() {
                if (PatchDispatcher.getPatch(39, 2) != null) {
                    PatchDispatcher.getPatch(39, 2).dispatch(2, new Object[0], this);
                    return;
                }
                // "More stations" removes the located rows and reinserts them from nearbyModel
                // without truncation.
                removeLocatedEntries();
                addNearbyCities(nearbyModel, false);
            }
        });
        cityAdapter.notifyDataSetChanged();
        // The index is rebuilt last so it sees the final header positions.
        buildLetterMap();
    }

    private void extractHotCities() {
        if (PatchDispatcher.getPatch(30, 30) != null) {
            PatchDispatcher.getPatch(30, 30).dispatch(30, new Object[0], this);
            return;
        }
        ArrayList<CityModel> filtered = new ArrayList<>();
        for (CityModel item : displayList) {
            // Rows keyed "热门城市" or "热门" are removed from the list. Non-header ones are appended to
            // hotCities, and header rows are dropped.
            if ("热门城市".equals(item.getIndexKey()) || "热门".equals(item.getIndexKey())) {
                if (!item.getNm().startsWith("-")) {
                    hotCities.add(item);
                }
            } else {
                filtered.add(item);
            }
        }
        // displayList now refers to a new list, so anything holding the old reference does not see
        // the change.
        displayList = filtered;
    }

    /**
     * Hot cities taken out of the list by extractHotCities, then shown as one joined row by
     * addHotCities.
     */
    private ArrayList<CityModel> hotCities = new ArrayList<>();

    /**
     * 重置刷新图
     */
    public void reloadView() {
        if (PatchDispatcher.getPatch(30, 31) != null) {
            PatchDispatcher.getPatch(30, 31).dispatch(31, new Object[0], this);
            return;
        }
        // Hides the retry layout and shows the loading view while a request runs.
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载成功回调（隐藏加载中/错误布局）
     */
    public void loadSuccess() {
        if (PatchDispatcher.getPatch(30, 32) != null) {
            PatchDispatcher.getPatch(30, 32).dispatch(32, new Object[0], this);
            return;
        }
        // Hides both the loading view and the retry layout once data is shown.
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        updateLoadState();
    }

    /**
     * 加载失败 回调
     */
    public void loadError() {
        if (PatchDispatcher.getPatch(30, 33) != null) {
            PatchDispatcher.getPatch(30, 33).dispatch(33, new Object[0], this);
            return;
        }
        // Shows the retry layout, whose click runs loadData again.
        reloadLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        updateLoadState();
    }

    public void loadNodata() {
        if (PatchDispatcher.getPatch(30, 34) != null) {
            PatchDispatcher.getPatch(30, 34).dispatch(34, new Object[0], this);
            return;
        }
        reloadLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Shows the no-data view after an empty list.
        noDataView.setVisibility(View.VISIBLE);
        updateLoadState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchDispatcher.getPatch(30, 35) != null) {
            PatchDispatcher.getPatch(30, 35).dispatch(35, new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Every time the window regains focus the keyboard is hidden.
        if (hasFocus)
            hideKeyboard();
    }

    /**
     * Has no behaviour of its own; only an object returned by PatchDispatcher gives it any.
     */
    private synchronized void updateLoadState() {
        if (PatchDispatcher.getPatch(30, 36) != null) {
            PatchDispatcher.getPatch(30, 36).dispatch(36, new Object[0], this);
            return;
        }
    }
}
