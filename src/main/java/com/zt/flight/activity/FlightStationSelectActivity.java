/*
 * Lets the user pick a departure and an arrival city for a flight search, then returns both as
 * FlightAirportModel extras with RESULT_OK. The two EditTexts share one focus listener and one
 * TextWatcher. isChooseFromStation is set from the intent and then by focus, and it decides
 * whether each edit or pick writes into fromFlightStation or toFlightStation. The city grid
 * (history, hot cities for the current tab, all cities, and location or nearby cities from the
 * presenter) is rebuilt by refreshCityListRunnable on mainHandler after a background database
 * load. Typing shows an ExpandableListView of fuzzy results, fetched remotely after a 300 ms
 * debounce, or matched locally against cityList when offline or when the server returns null. Most
 * methods first ask PatchDispatcher for a handler; if one exists, it receives the call and the
 * normal body is skipped.
 */
package com.zt.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightFuzzySearchItem;
import com.zt.base.model.flight.FlightFuzzySearchResult;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.SoftKeyBoardListener;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.MyLetterListView;
import com.zt.flight.R;
import com.zt.flight.adapter.FlightCityAdapter;
import com.zt.flight.adapter.FuzzySearchAdapter;
import com.zt.flight.adapter.callback.AirportListener;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightNearbyCity;
import com.zt.flight.model.FuzzySearchRequest;
import com.zt.flight.mvp.contract.NearbyCityContract;
import com.zt.flight.mvp.presenter.NearbyCityLocationPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Routable by path. Implements NearbyCityContract.View2 so the presenter created below can push
 * location and nearby cities into showNearbyCity.
 */
@Route(path = "/flight/flightStationSelect")
public class FlightStationSelectActivity extends ZTBaseActivity implements NearbyCityContract.View2 {

    /**
     * Both fields serve as search inputs and also show the selected station's display name. Text
     * set by code while the keyboard is hidden does not start a search (see searchTextWatcher).
     */
    private EditText fromStationEditText;
    protected EditText toStationEditText;
    private TextView indexHintView;
    private RecyclerView cityRecyclerView;
    private ExpandableListView fuzzyListView;

    /**
     * Never null after parseIntent. updateSelectedStation changes them in place, and onResult may
     * replace them with a model looked up by city name.
     */
    protected FlightAirportModel fromFlightStation;
    protected FlightAirportModel toFlightStation;
    /**
     * True while the departure field is the active one. It starts from the intent or script data,
     * is then set by focusChangeListener, and decides which station updateSelectedStation writes
     * into and which title bindTitle shows.
     */
    private boolean isChooseFromStation;
    /**
     * When true, initView hides the domestic/international switch, so the domestic tab stays in
     * effect.
     */
    private boolean isOnlyChinaCountry;
    private RadioButton domesticRadioButton;
    private RadioButton globalRadioButton;

    private FlightCityAdapter cityAdapter;

    /**
     * Default domestic hot-city list, used only when ZTConfig has no "flight_hot_city" value.
     * countryID 1 matches the value updateSelectedStation writes for non-global cities.
     */
    private final String domesticHotCityJson = "[{\"cityName\":\"上海\",\"cityCode\":\"SHA\",\"countryID\":1},"
            + "{\"cityName\":\"北京\",\"cityCode\":\"BJS\",\"countryID\":1},"
            + "{\"cityName\":\"西安\",\"cityCode\":\"SIA\",\"countryID\":1},"
            + "{\"cityName\":\"重庆\",\"cityCode\":\"CKG\",\"tag\":\"网红城市\",\"countryID\":1},"
            + "{\"cityName\":\"广州\",\"cityCode\":\"CAN\",\"countryID\":1},"
            + "{\"cityName\":\"深圳\",\"cityCode\":\"SZX\",\"countryID\":1},"
            + "{\"cityName\":\"郑州\",\"cityCode\":\"CGO\",\"countryID\":1},"
            + "{\"cityName\":\"成都\",\"cityCode\":\"CTU\",\"tag\":\"网红城市\",\"countryID\":1},"
            + "{\"cityName\":\"杭州\",\"cityCode\":\"HGH\",\"countryID\":1},"
            + "{\"cityName\":\"昆明\",\"cityCode\":\"KMG\",\"countryID\":1},"
            + "{\"cityName\":\"南京\",\"cityCode\":\"NKG\",\"countryID\":1},"
            + "{\"cityName\":\"武汉\",\"cityCode\":\"WUH\",\"countryID\":1},"
            + "{\"cityName\":\"长沙\",\"cityCode\":\"CSX\",\"countryID\":1},"
            + "{\"cityName\":\"哈尔滨\",\"cityCode\":\"HRB\",\"tag\":\"滑雪\",\"countryID\":1},"
            + "{\"cityName\":\"天津\",\"cityCode\":\"TSN\",\"countryID\":1},"
            + "{\"cityName\":\"乌鲁木齐\",\"cityCode\":\"URC\",\"countryID\":1},"
            + "{\"cityName\":\"济南\",\"cityCode\":\"TNA\",\"countryID\":1},"
            + "{\"cityName\":\"南昌\",\"cityCode\":\"KHN\",\"countryID\":1},"
            + "{\"cityName\":\"贵阳\",\"cityCode\":\"KWE\",\"countryID\":1},"
            + "{\"cityName\":\"厦门\",\"cityCode\":\"XMN\",\"countryID\":1}]";

    /**
     * Default international hot-city list for the global tab, used when ZTConfig lacks
     * "global_flight_hot_city". countryID 2 matches the global value in updateSelectedStation.
     */
    private final String globalHotCityJson = "[{\"cityName\":\"香港\",\"cityCode\":\"HKG\",\"tag\":\"打折季\",\"countryID\":2},"
            + "{\"cityName\":\"首尔\",\"cityCode\":\"SEL\",\"tag\":\"买买买\",\"countryID\":2},"
            + "{\"cityName\":\"澳门\",\"cityCode\":\"MFM\",\"countryID\":2},"+"{\"cityName\":\"东京\",\"cityCode\":\"TYO\",\"countryID\":2},"+"{\"cityName\":\"新加坡\",\"cityCode\":\"SIN\",\"countryID\":2},"+"{\"cityName\":\"台北\",\"cityCode\":\"TPE\",\"countryID\":2},"+"{\"cityName\":\"曼谷\",\"cityCode\":\"BKK\",\"tag\":\"落地签\",\"countryID\":2},"+"{\"cityName\":\"大阪\",\"cityCode\":\"OSA\",\"countryID\":2},"+"{\"cityName\":\"胡志明市\",\"cityCode\":\"SGN\",\"countryID\":2},"+"{\"cityName\":\"马尼拉\",\"cityCode\":\"MNL\",\"countryID\":2},"+"{\"cityName\":\"名古屋\",\"cityCode\":\"NGO\",\"countryID\":2},"+"{\"cityName\":\"伦敦\",\"cityCode\":\"LON\",\"countryID\":2},"+"{\"cityName\":\"吉隆坡\",\"cityCode\":\"KUL\",\"countryID\":2},"+"{\"cityName\":\"釜山\",\"cityCode\":\"PUS\",\"countryID\":2},"+"{\"cityName\":\"悉尼\",\"cityCode\":\"SYD\",\"countryID\":2},"+"{\"cityName\":\"法兰克福\",\"cityCode\":\"FRA\",\"countryID\":2},"+"{\"cityName\":\"温哥华\",\"cityCode\":\"YVR\",\"countryID\":2},"+"{\"cityName\":\"巴黎\",\"cityCode\":\"PAR\",\"countryID\":2},"+"{\"cityName\":\"纽约\",\"cityCode\":\"NYC\",\"countryID\":2},"+"{\"cityName\":\"洛杉矶\",\"cityCode\":\"LAX\",\"countryID\":2},"+"{\"cityName\":\"夏威夷·火奴鲁鲁\",\"cityCode\":\"HNL\",\"countryID\":2}]";

    /**
     * Entries for the side index bar. The three Chinese entries ahead of A–Z label the location,
     * history and hot sections. The touched entry is passed unchanged to
     * cityAdapter.findLetterPosition.
     */
    private String[] indexLetters = new String[]{"定位", "历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * All cities. Empty until loadCityData's background read replaces it, so a local fuzzy search
     * before then finds nothing. It is also the data searchLocalCities scans.
     */
    private List<FlightAirportModel> cityList = new ArrayList();
    /**
     * Search history shown as the first city section. loadCityData replaces the list, and onReset
     * clears it together with its database copy.
     */
    private List<FlightAirportModel> commonCityList = new ArrayList();
    /**
     * Every runnable in this class is posted here so that view updates run on the main thread.
     * onDestroy removes all of them at once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NearbyCityContract.Presenter presenter = new NearbyCityLocationPresenter(this);

    /**
     * Receives taps from FlightCityAdapter: clearing history, picking a city or airport, and
     * changing a section.
     */
    AirportListener cityClickListener = new AirportListener() {
        @Override
        public void onReset() {
            if (PatchDispatcher.getPatch(3207, 1) != null) {
                PatchDispatcher.getPatch(3207, 1).dispatch(1, new Object[0], this);
                return;
            }

            // Clears history both in the database and in memory, then reposts the refresh so the
            // adapter is rebuilt without the history entries.
            TrainDBUtil.getInstance().clearFlightCommonCity();
            commonCityList.clear();
            mainHandler.post(refreshCityListRunnable);
        }

        @Override
        public void onAirportSelected(FlightAirportModel model) {
            if (PatchDispatcher.getPatch(3207, 2) != null) {
                PatchDispatcher.getPatch(3207, 2).dispatch(2, new Object[]{model}, this);
                return;
            }

            // Hiding the keyboard first also sets isKeyboardShown to false. The setText calls in
            // confirmCitySelection therefore reach the TextWatcher with the keyboard flagged
            // hidden, and a non-empty name starts no fuzzy search and does not overwrite the
            // chosen station.
            hideKeyboard();
            confirmCitySelection(
                    model.getCityName(),
                    model.getCityCode(),
                    model.getAirportName(),
                    model.getAirportCode(),
                    model.isGlobalCity(),
                    model.getStationType());
        }

        @Override
        public void onCityChanged(int position, String cityCode, int countryId) {
            if (PatchDispatcher.getPatch(3207, 3) != null) {
                PatchDispatcher.getPatch(3207, 3).dispatch(3, new Object[]{new Integer(position), cityCode, new Integer(countryId)}, this);
                return;
            }

            // Lets the adapter swap one section's contents in place for the given city and
            // country, without a full refresh.
            cityAdapter.replaceSection(position, cityCode, countryId);
        }
    };

    /**
     * Rebuilds the grid from history, the hot cities of the currently checked tab, and cityList,
     * then scrolls back to the top. It is posted after the database load, a history reset and each
     * tab change.
     */
    private final Runnable refreshCityListRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(3209, 1) != null) {
                PatchDispatcher.getPatch(3209, 1).dispatch(1, new Object[0], this);
                return;
            }

            cityAdapter.setCityData(commonCityList, getHotCities(), cityList, isGlobalRadioChecked());
            scrollToLetterPosition(0);
        }
    };

    /**
     * Hides the large letter hint that appears while the index bar is touched.
     */
    private final Runnable hideIndexRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(3210, 1) != null) {
                PatchDispatcher.getPatch(3210, 1).dispatch(1, new Object[0], this);
                return;
            }

            indexHintView.setVisibility(View.INVISIBLE);
        }
    };

    MyLetterListView.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MyLetterListView.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String letter) {
            if (PatchDispatcher.getPatch(3211, 1) != null) {
                PatchDispatcher.getPatch(3211, 1).dispatch(1, new Object[]{letter}, this);
                return;
            }

            // Logs each touched index entry at error level.
            SYLog.error("letter:" + letter);
            // findLetterPosition may return a negative value for an entry with no section;
            // scrollToLetterPosition ignores negatives, but the hint still shows the letter.
            int position = cityAdapter.findLetterPosition(letter);
            scrollToLetterPosition(position);
            indexHintView.setText(letter);
            indexHintView.setVisibility(View.VISIBLE);
            // Removing the pending hide before posting a new one keeps the hint visible until 800
            // ms after the last touch. For example, touches at 0 ms and 500 ms hide the hint at
            // 1300 ms, not at 800 ms.
            mainHandler.removeCallbacks(hideIndexRunnable);
            mainHandler.postDelayed(hideIndexRunnable, 800);
            addUmentEventWatch("flt_city_zimu_click");
        }
    };

    /**
     * Only gaining focus matters. The focused field gets weight 6 against 4, so it takes 60% of
     * the row width, and the title switches to match.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchDispatcher.getPatch(3212, 1) != null) {
                PatchDispatcher.getPatch(3212, 1).dispatch(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            if (hasFocus) {
                int viewId = v.getId();

                LinearLayout.LayoutParams fromLayoutParams = (LinearLayout.LayoutParams) fromStationEditText.getLayoutParams();
                LinearLayout.LayoutParams toLayoutParams = (LinearLayout.LayoutParams) toStationEditText.getLayoutParams();

                if (viewId == R.id.station_choose_from_station) {
                    // 从站名字输入
                    isChooseFromStation = true;
                    fromLayoutParams.weight = 6;
                    toLayoutParams.weight = 4;
                } else if (viewId == R.id.station_choose_to_station) {
                    // 到站名输入
                    isChooseFromStation = false;
                    fromLayoutParams.weight = 4;
                    toLayoutParams.weight = 6;
                }

                // The weights were changed on the existing LayoutParams objects without calling
                // setLayoutParams, so the parent must be asked to lay out again for the new widths
                // to show.
                v.getParent().requestLayout();

                // 根据从哪个文本信息获得焦点决定标题文本
                bindTitle(isChooseFromStation);
            }
        }
    };

    /**
     * Shared by both fields. The field being edited is identified only through
     * isChooseFromStation, which focusChangeListener keeps current.
     */
    private TextWatcher searchTextWatcher = new AppViewUtil.BaseTextWatch() {

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchDispatcher.getPatch(3213, 1) != null) {
                PatchDispatcher.getPatch(3213, 1).dispatch(1, new Object[]{editable}, this);
                return;
            }

            SYLog.info("fuzzy", editable.toString());

            // Clearing the field cancels any in-flight request and queued searches, and blanks the
            // active station's name, code and airport. It then hides and empties the result list.
            // scheduleLocalFuzzySearch("") leaves pendingFuzzyKeyword empty, so the posted local
            // search returns without showing anything.
            if (TextUtils.isEmpty(editable)) {
                // 内容为空时立即回收模糊搜索结果列表
                cancelFuzzyRequest();
                removeFuzzyCallbacks();
                scheduleLocalFuzzySearch("");
                updateSelectedStation("", "", "", "", false, 0);
                toggleFuzzyViewVisibility(View.GONE);
            } else if (isKeyboardShown) {
                // 有网络时远程模糊搜索，否则查询本地数据
                updateSelectedStation(editable.toString(), "", "", "", false, 0);
                // Online, the search goes to the server after the debounce. Offline, cityList is
                // searched on the next main-loop turn.
                if (AppUtil.isNetworkAvailable(context)) {
                    startRemoteFuzzySearch(1, editable.toString());
                } else {
                    scheduleLocalFuzzySearch(editable.toString());
                }
            }
        }
    };

    /**
     * The title's right button confirms the current pair through onResult.
     */
    protected IButtonClickListener titleButtonClick = new IButtonClickListener() {
        @Override
        public void right(View view) {
            if (PatchDispatcher.getPatch(3214, 1) != null) {
                PatchDispatcher.getPatch(3214, 1).dispatch(1, new Object[]{view}, this);
                return;
            }

            onResult();
        }
    };

    /**
     * Runs the local search for the keyword current at run time. Each match becomes a
     * FlightFuzzySearchItem of type 5 whose display name is the city name. With no matches nothing
     * is shown, and the list keeps whatever it had.
     */
    private final Runnable localFuzzySearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(3202, 1) != null) {
                PatchDispatcher.getPatch(3202, 1).dispatch(1, new Object[0], this);
                return;
            }

            if (!TextUtils.isEmpty(pendingFuzzyKeyword)) {
                List<FlightAirportModel> results = searchLocalCities(pendingFuzzyKeyword);
                FlightFuzzySearchResult searchResult = new FlightFuzzySearchResult();
                if (!PubFun.isEmpty(results)) {
                    List<FlightFuzzySearchItem> items = new ArrayList<FlightFuzzySearchItem>();
                    for (FlightAirportModel loc : results) {
                        FlightFuzzySearchItem item = new FlightFuzzySearchItem();
                        item.setType(5);
                        item.setCityName(loc.getCityName());
                        item.setCityCode(loc.getCityCode());
                        item.setCountry(loc.getCountryName());
                        item.setInternational(loc.isGlobalCity());
                        item.setName(loc.getCityName());
                        items.add(item);
                    }
                    searchResult.setItems(items);
                    showFuzzyResult(searchResult);
                    // The offline toast appears whenever local results are shown. That includes
                    // the fallback in requestFuzzySearch when the server returns a null result
                    // while online.
                    showToastMessage("网络不可用，将为您查询本地数据");
                }
            }
        }
    };

    private FuzzySearchAdapter fuzzyAdapter;
    /**
     * Tracks keyboard visibility in isKeyboardShown. searchTextWatcher relies on this flag to tell
     * user typing from setText calls made by code.
     */
    private final class KeyboardVisibilityListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
        @Override
        public void keyBoardShow(int height) {
            if (PatchDispatcher.getPatch(3215, 1) != null) {
                PatchDispatcher.getPatch(3215, 1).dispatch(1, new Object[]{new Integer(height)}, this);
                return;
            }

            isKeyboardShown = true;
            SYLog.info("fuzzy", "keyBoardShow : ");
        }

        @Override
        public void keyBoardHide(int height) {
            if (PatchDispatcher.getPatch(3215, 2) != null) {
                PatchDispatcher.getPatch(3215, 2).dispatch(2, new Object[]{new Integer(height)}, this);
                return;
            }

            isKeyboardShown = false;
            SYLog.info("fuzzy", "keyBoardHide : ");
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3200, 29) != null) {
            return (String) PatchDispatcher.getPatch(3200, 29).dispatch(29, new Object[0], this);
        }

        // Fixed page identifier for the domestic view. The radio listener logs this same pair when
        // the domestic tab is checked.
        return "10320660297";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3200, 30) != null) {
            return (String) PatchDispatcher.getPatch(3200, 30).dispatch(30, new Object[0], this);
        }

        return "10320660302";
    }

    /**
     * Delay for local search, in milliseconds.
     */
    public static final long SEARCH_LOCAL_DELAY = 3000;
    /**
     * Debounce for remote search, in milliseconds. Typing "s" at 0 ms and "h" at 100 ms removes
     * the first post and reposts, so a single request for "sh" goes out at 400 ms.
     */
    public static final long FUZZY_SEARCH_DELAY = 300;
    private static final String TAG = "FlightStationSelectActivity";
    /**
     * Handle of the last remote fuzzy request, used by cancelFuzzyRequest. 0 means no request has
     * been issued yet. It is never reset after a request completes.
     */
    private long fuzzyRequestId = 0;
    /**
     * Returns true to consume the tap, so tapping a group header selects its item instead of
     * collapsing or expanding the group.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (PatchDispatcher.getPatch(3204, 1) != null) {
                return (Boolean) PatchDispatcher.getPatch(3204, 1).dispatch(1, new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this);
            }

            FlightFuzzySearchItem item = fuzzyAdapter.getGroupItem(groupPosition);
            onItemClick(item);
            return true;
        }
    };
    /**
     * Returns true to consume the tap on a child row, then handles it like a group tap.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if (PatchDispatcher.getPatch(3205, 1) != null) {
                return (Boolean) PatchDispatcher.getPatch(3205, 1).dispatch(1, new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this);
            }

            FlightFuzzySearchItem item = fuzzyAdapter.getChildItem(groupPosition, childPosition);
            onItemClick(item);
            return true;
        }
    };

    /**
     * A single request object is reused. startRemoteFuzzySearch overwrites its keyword and mode
     * before each post, and remoteFuzzySearchRunnable reads it only when it runs.
     */
    private final FuzzySearchRequest fuzzyRequest = new FuzzySearchRequest();
    /**
     * True while the soft keyboard is up. Set by KeyboardVisibilityListener, and cleared directly
     * by hideKeyboard.
     */
    private boolean isKeyboardShown;
    /**
     * Read when localFuzzySearchRunnable runs, not when it is posted. The latest value set by
     * scheduleLocalFuzzySearch or startRemoteFuzzySearch wins.
     */
    private String pendingFuzzyKeyword;
    /**
     * The debounced step that actually sends the remote request built in startRemoteFuzzySearch.
     */
    private final Runnable remoteFuzzySearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(3206, 1) != null) {
                PatchDispatcher.getPatch(3206, 1).dispatch(1, new Object[0], this);
                return;
            }

            requestFuzzySearch(fuzzyRequest);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3200, 1) != null) {
            PatchDispatcher.getPatch(3200, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        // The order matters. parseIntent must run before initView, because initView reads the
        // station models and isChooseFromStation. The fuzzy list must exist before any text change
        // can show or hide it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_station_choose);
        parseIntent(getIntent());
        initView();
        initFuzzySearchView();
        // Keeps isKeyboardShown in sync with the real keyboard for the TextWatcher gate.
        SoftKeyBoardListener.setListener(this, new KeyboardVisibilityListener());

        // Loads on a worker thread and updates the grid when done. requestNearbyCity fills the
        // location section separately through showNearbyCity.
        loadCityData();
        requestNearbyCity();
        addUmentEventWatch("flt_city");
    }

    /**
     * Script data, when present, takes priority over intent extras. In both sources
     * isChooseFromStation defaults to true and isOnlyChinaCountry to false. Missing stations are
     * replaced with empty models, so later code never needs null checks on them.
     */
    private void parseIntent(Intent intent) {

        if (PatchDispatcher.getPatch(3200, 2) != null) {
            PatchDispatcher.getPatch(3200, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        if (StringUtil.strIsNotEmpty(scriptData)) {
            // Stations in script data are JSON objects, converted to FlightAirportModel through
            // their string form.
            JSONObject obj = scriptData.optJSONObject("fromStation");
            if (obj != null) {
                fromFlightStation = JsonTools.getBean(obj.toString(), FlightAirportModel.class);
            }

            obj = scriptData.optJSONObject("toStation");
            if (obj != null) {
                toFlightStation = JsonTools.getBean(obj.toString(), FlightAirportModel.class);
            }

            isChooseFromStation = scriptData.optBoolean("isChooseFromStation", true);
            isOnlyChinaCountry = scriptData.optBoolean("isOnlyChinaCountry", false);
        } else {
            isChooseFromStation = intent.getBooleanExtra("isChooseFromStation", true);
            fromFlightStation = (FlightAirportModel) intent.getSerializableExtra("fromStation");
            toFlightStation = (FlightAirportModel) intent.getSerializableExtra("toStation");
            isOnlyChinaCountry = intent.getBooleanExtra("isOnlyChinaCountry", false);
        }

        if (fromFlightStation == null) {
            fromFlightStation = new FlightAirportModel();
        }
        if (toFlightStation == null) {
            toFlightStation = new FlightAirportModel();
        }
    }

    protected void bindTitle(boolean isChooseFromStation) {
        if (PatchDispatcher.getPatch(3200, 3) != null) {
            PatchDispatcher.getPatch(3200, 3).dispatch(3, new Object[]{new Byte(isChooseFromStation ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The title reads departure city or arrival city depending on the active field. In both
        // cases the right button uses titleButtonClick, which calls onResult.
        int defaultColor = AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue);
        (isChooseFromStation
                ? initTitleSetColor("出发城市", "确定", defaultColor)
                : initTitleSetColor("到达城市", "确定", defaultColor))
                .setButtonClickListener(titleButtonClick);
    }

    protected void initView() {
        if (PatchDispatcher.getPatch(3200, 4) != null) {
            PatchDispatcher.getPatch(3200, 4).dispatch(4, new Object[0], this);
            return;
        }

        fromStationEditText = (EditText) findViewById(R.id.station_choose_from_station);
        toStationEditText = (EditText) findViewById(R.id.station_choose_to_station);

        fromStationEditText.setOnFocusChangeListener(focusChangeListener);
        toStationEditText.setOnFocusChangeListener(focusChangeListener);

        // The text is set before the watchers are attached, so the initial station names never
        // start a fuzzy search.
        fromStationEditText.setText(fromFlightStation.getShowName());
        toStationEditText.setText(toFlightStation.getShowName());

        // 根据要改变哪个文本信息确定显示什么内容
        if (isChooseFromStation) {
            fromStationEditText.requestFocus();
        } else {
            toStationEditText.requestFocus();
        }

        fromStationEditText.addTextChangedListener(searchTextWatcher);
        toStationEditText.addTextChangedListener(searchTextWatcher);

        // Also clears isKeyboardShown, so nothing counts as typed input until the keyboard is
        // reported shown.
        hideKeyboard();

        // 国内国际切换按钮
        int switchVisibility = isOnlyChinaCountry ? View.GONE : View.VISIBLE;
        // With the switch hidden, the global tab can only be checked programmatically below.
        AppViewUtil.setVisibility(this, R.id.station_switch_layout, switchVisibility);

        indexHintView = (TextView) findViewById(R.id.station_choose_index_view);

        cityRecyclerView = (RecyclerView) AppViewUtil.findViewById(this, R.id.station_choose_local_recycler_view);
        cityAdapter = new FlightCityAdapter(this, cityClickListener);
        cityRecyclerView.setAdapter(cityAdapter);
        // The grid has 12 spans per row. The adapter's spanSizeLookup decides how many spans each
        // item takes, so headers and city cells can have different widths.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(cityAdapter.spanSizeLookup);
        cityRecyclerView.setLayoutManager(layoutManager);

        MyLetterListView listView = (MyLetterListView) findViewById(R.id.station_choose_local_litter_list_view);
        listView.setLetterData(indexLetters);
        listView.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
        AppViewUtil.setVisibility(this, R.id.titleLine, View.GONE);

        domesticRadioButton = (RadioButton) findViewById(R.id.radio_left);
        globalRadioButton = (RadioButton) findViewById(R.id.radio_right);
        domesticRadioButton.setText("国内");
        globalRadioButton.setText("国际/港澳台");
        RadioGroup switchGroup = (RadioGroup) AppViewUtil.findViewById(this, R.id.switch_radio_group);
        // Each tab change logs the page pair for that tab and posts a refresh, so the hot-city
        // section switches between the domestic and international lists.
        switchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                if (PatchDispatcher.getPatch(3201, 1) != null) {
                    PatchDispatcher.getPatch(3201, 1).dispatch(1, new Object[]{radioGroup, new Integer(id)}, this);
                    return;
                }

                if (isGlobalRadioChecked()) {
                    SYLog.info(TAG, "isGlobalRadioChecked()");
                    actionZTLogPage("10320666037", "10320666038");
                } else {
                    actionZTLogPage("10320660297", "10320660302");
                }
                mainHandler.post(refreshCityListRunnable);
            }
        });

        // 按当前站点是否为国际城市选中国际标签
        if (isCurrentStationGlobal()) {
            globalRadioButton.setChecked(true);
        } else {
            globalRadioButton.setChecked(false);
        }
        // Routes clicks on the global tab to onClick, which logs the tab tap in addition to the
        // base handling.
        globalRadioButton.setOnClickListener(this);
    }

    /**
     * Reports whether the station on the active side is marked global, which decides the tab
     * initially checked.
     */
    private boolean isCurrentStationGlobal() {
        if (PatchDispatcher.getPatch(3200, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3200, 5).dispatch(5, new Object[0], this)).booleanValue();
        }

        if (isChooseFromStation) {
            return fromFlightStation.isGlobalCity();
        } else {
            return toFlightStation.isGlobalCity();
        }
    }

    private void loadCityData() {
        if (PatchDispatcher.getPatch(3200, 6) != null) {
            PatchDispatcher.getPatch(3200, 6).dispatch(6, new Object[0], this);
            return;
        }

        // Database reads run on ExecutorTool's thread. The lists are replaced, not filled in
        // place, and the grid update is posted to the main thread. The history-shown event is
        // logged only when history is non-empty.
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(3208, 1) != null) {
                    PatchDispatcher.getPatch(3208, 1).dispatch(1, new Object[0], this);
                    return;
                }

                commonCityList = TrainDBUtil.getInstance().getFlightCommonCity();
                cityList = TrainDBUtil.getInstance().getFligtCityInfo();
                mainHandler.post(refreshCityListRunnable);
                if (!PubFun.isEmpty(commonCityList)) {
                    addUmentEventWatch("flt_city_history_show");
                }
            }
        });
    }

    private void requestNearbyCity() {
        if (PatchDispatcher.getPatch(3200, 7) != null) {
            PatchDispatcher.getPatch(3200, 7).dispatch(7, new Object[0], this);
            return;
        }

        // The presenter answers through showNearbyCity.
        presenter.loadNearbyCity();
    }

    @Override
    public void showNearbyCity(FlightAirportModel location, List<FlightNearbyCity> nearbyCity) {
        if (PatchDispatcher.getPatch(3200, 8) != null) {
            PatchDispatcher.getPatch(3200, 8).dispatch(8, new Object[]{location, nearbyCity}, this);
            return;
        }

        // Either argument may be null or empty; the events below are logged only for the parts
        // that are present. Scrolling to 0 brings the location section to the top.
        cityAdapter.setLocationData(location, nearbyCity);
        scrollToLetterPosition(0);
        if (location != null) {
            addUmentEventWatch("flt_city_local_show");
        }
        if (!PubFun.isEmpty(nearbyCity)) {
            addUmentEventWatch("flt_city_linjin_show");
        }
    }

    private void hideKeyboard() {
        if (PatchDispatcher.getPatch(3200, 9) != null) {
            PatchDispatcher.getPatch(3200, 9).dispatch(9, new Object[0], this);
            return;
        }

        // The flag is cleared right away instead of waiting for the keyboard callback, so setText
        // calls that follow are not treated as typing.
        isKeyboardShown = false;

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields share the activity window, so using the departure field's token hides the
        // keyboard whichever field is focused.
        inputMethodManager.hideSoftInputFromWindow(fromStationEditText.getWindowToken(), 0);
    }

    /**
     * Overwrites every field of the active station. A global city gets countryID 2 and any other
     * gets 1, matching the countryID values in the hot-city JSON.
     */
    private void updateSelectedStation(String cityName,
            String cityCode,
            String airportName,
            String airportCode,
            boolean isGlobalCity,
            int stationType) {
        if (PatchDispatcher.getPatch(3200, 10) != null) {
            PatchDispatcher.getPatch(3200, 10).dispatch(10, new Object[]{cityName, cityCode, airportName, airportCode, new Byte(isGlobalCity ? (byte) 1 : (byte) 0), new Integer(stationType)}, this);
            return;
        }

        if (isChooseFromStation) {
            fromFlightStation.setCityName(cityName);
            fromFlightStation.setCityCode(cityCode);
            fromFlightStation.setAirportName(airportName);
            fromFlightStation.setAirportCode(airportCode);
            fromFlightStation.setCountryID(isGlobalCity ? 2 : 1);
            fromFlightStation.setStationType(stationType);
        } else {
            toFlightStation.setCityName(cityName);
            toFlightStation.setCityCode(cityCode);
            toFlightStation.setAirportName(airportName);
            toFlightStation.setAirportCode(airportCode);
            toFlightStation.setCountryID(isGlobalCity ? 2 : 1);
            toFlightStation.setStationType(stationType);
        }
    }

    /**
     * After a departure pick, focus moves to arrival. After an arrival pick, the screen finishes
     * through onResult when the departure field has text, and otherwise sends focus back to
     * departure. For example, picking an arrival first moves focus to departure; picking a
     * departure next moves focus back to arrival without finishing.
     */
    private void confirmCitySelection(String cityName,
            String cityCode,
            String airportName,
            String airportCode,
            boolean isGlobalCity,
            int stationType) {
        if (PatchDispatcher.getPatch(3200, 11) != null) {
            PatchDispatcher.getPatch(3200, 11).dispatch(11, new Object[]{cityName, cityCode, airportName, airportCode, new Byte(isGlobalCity ? (byte) 1 : (byte) 0), new Integer(stationType)}, this);
            return;
        }

        updateSelectedStation(cityName, cityCode, airportName, airportCode, isGlobalCity, stationType);
        if (isChooseFromStation) {
            toStationEditText.requestFocus();
            fromStationEditText.setText(fromFlightStation.getShowName());
        } else {
            toStationEditText.setText(toFlightStation.getShowName());
            if(TextUtils.isEmpty(fromStationEditText.getText())){
                fromStationEditText.requestFocus();
            }else{
                onResult();
            }

        }
        // Runs after the selection is stored and the focus or finish step has happened.
        onCityClicked(cityName, cityCode);
    }

    /**
     * Empty apart from the PatchDispatcher check. The method is protected, so a subclass can
     * override it to react to each picked city.
     */
    protected void onCityClicked(String cityName, String cityCode) {
        if (PatchDispatcher.getPatch(3200, 12) != null) {
            PatchDispatcher.getPatch(3200, 12).dispatch(12, new Object[]{cityName, cityCode}, this);
        }
    }

    /**
     * Both city names must be non-empty. A station with a name but no code (typed text that was
     * never picked) is replaced by a database lookup by name; if the lookup fails or has no code,
     * a toast is shown and the screen stays open. For example, typing a known city name without
     * tapping a result still finishes with that city's database record.
     */
    protected void onResult() {
        if (PatchDispatcher.getPatch(3200, 13) != null) {
            PatchDispatcher.getPatch(3200, 13).dispatch(13, new Object[0], this);
            return;
        }

        if (TextUtils.isEmpty(fromFlightStation.getCityName())) {
            showToastMessage("请重新选择出发站名");
        } else if (TextUtils.isEmpty(toFlightStation.getCityName())) {
            showToastMessage("请重新选择到达站名");
        } else {
            if (TextUtils.isEmpty(fromFlightStation.getCityCode())) {
                FlightAirportModel model = TrainDBUtil.getInstance().getFlightCityByName(fromFlightStation.getCityName());
                if (model != null && !TextUtils.isEmpty(model.getCityCode())) {
                    fromFlightStation = model;
                } else {
                    showToastMessage("请重新选择出发站名");
                    return;
                }
            }

            if (TextUtils.isEmpty(toFlightStation.getCityCode())) {
                FlightAirportModel model = TrainDBUtil.getInstance().getFlightCityByName(toFlightStation.getCityName());
                if (model != null && !TextUtils.isEmpty(model.getCityCode())) {
                    toFlightStation = model;
                } else {
                    showToastMessage("请重新选择到达站名");
                    return;
                }
            }

            // Returns both stations, including any replaced by lookup, under the same extra keys
            // that parseIntent reads.
            Intent intent = new Intent();
            intent.putExtra("fromStation", fromFlightStation);
            intent.putExtra("toStation", toFlightStation);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Remote config overrides the built-in JSON for the checked tab. An empty config string yields
     * an empty list rather than the default.
     */
    private List<FlightAirportModel> getHotCities() {
        if (PatchDispatcher.getPatch(3200, 14) != null) {
            return (List<FlightAirportModel>) PatchDispatcher.getPatch(3200, 14).dispatch(14, new Object[0], this);
        }

        String hotCityJson;
        if (isGlobalRadioChecked()) {
            hotCityJson = ZTConfig.getString("flight_config", "global_flight_hot_city", globalHotCityJson);
        } else {
            hotCityJson = ZTConfig.getString("flight_config", "flight_hot_city", domesticHotCityJson);
        }

        if (StringUtil.strIsNotEmpty(hotCityJson)) {
            return JsonTools.getBeanList(hotCityJson, FlightAirportModel.class);
        } else {
            return new ArrayList<>();
        }
    }

    private void scrollToLetterPosition(int position) {
        if (PatchDispatcher.getPatch(3200, 15) != null) {
            PatchDispatcher.getPatch(3200, 15).dispatch(15, new Object[]{new Integer(position)}, this);
            return;
        }

        // Negative positions, such as an index entry with no matching section, are ignored.
        // Otherwise the target row is aligned to the top edge.
        if (position >= 0) {
            GridLayoutManager layoutManager = (GridLayoutManager) cityRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private boolean isGlobalRadioChecked() {
        if (PatchDispatcher.getPatch(3200, 16) != null) {
            return (Boolean) PatchDispatcher.getPatch(3200, 16).dispatch(16, new Object[0], this);
        }

        // The group is looked up on every call. radio_right is the international tab.
        RadioGroup switchGroup = (RadioGroup) AppViewUtil.findViewById(this, R.id.switch_radio_group);
        return R.id.radio_right == switchGroup.getCheckedRadioButtonId();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3200, 27) != null) {
            PatchDispatcher.getPatch(3200, 27).dispatch(27, new Object[]{v}, this);
            return;
        }

        // Base handling runs first, and the international tab tap is then logged on top of it.
        super.onClick(v);
        if (v.getId() == R.id.radio_right) {
            addUmentEventWatch("fh_intertab");
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(3200, 28) != null) {
            PatchDispatcher.getPatch(3200, 28).dispatch(28, new Object[0], this);
            return;
        }

        // Drops every pending runnable, including debounced searches and the hint hide, so none of
        // them touch views after destruction. The in-flight fuzzy request's callback is detached
        // as well.
        mainHandler.removeCallbacksAndMessages(null);
        cancelFuzzyRequest();
        super.onDestroy();
        presenter.refreshNearbyCity();
    }

    void initFuzzySearchView() {
        if (PatchDispatcher.getPatch(3200, 17) != null) {
            PatchDispatcher.getPatch(3200, 17).dispatch(17, new Object[0], this);
            return;
        }

        // Group and child taps both end in onItemClick.
        fuzzyAdapter = new FuzzySearchAdapter(this);
        fuzzyListView = (ExpandableListView) findViewById(R.id.station_choose_fuzzy_search_list_view);
        fuzzyListView.setOnGroupClickListener(groupClickListener);
        fuzzyListView.setOnChildClickListener(childClickListener);
        fuzzyListView.setAdapter(fuzzyAdapter);
    }

    void toggleFuzzyViewVisibility(int visibility) {
        if (PatchDispatcher.getPatch(3200, 18) != null) {
            PatchDispatcher.getPatch(3200, 18).dispatch(18, new Object[]{new Integer(visibility)}, this);
            return;
        }

        SYLog.info("toggleFuzzyViewVisibility --->" + visibility);
        // Hiding also clears the adapter, so old results do not reappear when the list is next
        // shown before new data arrives.
        if (visibility == View.VISIBLE) {
            fuzzyListView.setVisibility(View.VISIBLE);
        } else {
            fuzzyAdapter.clearItems();
            fuzzyAdapter.notifyDataSetChanged();
            fuzzyListView.setVisibility(View.GONE);
        }
    }

    private void cancelFuzzyRequest() {
        if (PatchDispatcher.getPatch(3200, 19) != null) {
            PatchDispatcher.getPatch(3200, 19).dispatch(19, new Object[0], this);
            return;
        }

        // Detaches the callback of the last issued request. Because the id is kept, later calls
        // repeat the detach on that same id.
        if (fuzzyRequestId != 0) {
            FlightApiManager.getInstance().breakCallback(fuzzyRequestId);
        }
    }

    private void removeFuzzyCallbacks() {
        if (PatchDispatcher.getPatch(3200, 20) != null) {
            PatchDispatcher.getPatch(3200, 20).dispatch(20, new Object[0], this);
            return;
        }

        // Removes both queued searches, so only the search scheduled next can run.
        mainHandler.removeCallbacks(remoteFuzzySearchRunnable);
        mainHandler.removeCallbacks(localFuzzySearchRunnable);
    }

    private void scheduleLocalFuzzySearch(String keywords) {
        if (PatchDispatcher.getPatch(3200, 21) != null) {
            PatchDispatcher.getPatch(3200, 21).dispatch(21, new Object[]{keywords}, this);
            return;
        }

        this.pendingFuzzyKeyword = keywords;
        // Even with zero delay, the search runs on a later main-loop turn and reads
        // pendingFuzzyKeyword at that time, so the most recent keyword wins.
        mainHandler.postDelayed(localFuzzySearchRunnable, 0);
    }

    private List<FlightAirportModel> searchLocalCities(String keywords) {
        if (PatchDispatcher.getPatch(3200, 22) != null) {
            return (List<FlightAirportModel>) PatchDispatcher.getPatch(3200, 22).dispatch(22, new Object[]{keywords}, this);
        }

        // Linear scan in cityList order, skipping cities with an empty name. A city matches if its
        // pinyin or its cityNameJP value starts with the keyword as typed, lower-cased or
        // upper-cased, or if its name contains the keyword anywhere. For example, "SH" is tried as
        // "SH" and "sh".
        List<FlightAirportModel> results = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            FlightAirportModel loc = cityList.get(i);
            String cityName = loc.getCityName();
            String pinyin = loc.getCityNamePY();
            String cityNameJP = loc.getCityNameJP();
            if (!TextUtils.isEmpty(cityName)) {
                if (pinyin.startsWith(keywords) ||
                        pinyin.startsWith(keywords.toLowerCase()) ||
                        pinyin.startsWith(keywords.toUpperCase()) ||
                        cityName.indexOf(keywords) != -1 ||
                        cityNameJP.startsWith(keywords) ||
                        cityNameJP.startsWith(keywords.toLowerCase()) ||
                        cityNameJP.startsWith(keywords.toUpperCase())) {
                    results.add(loc);
                }
            }
        }

        return results;
    }

    private void startRemoteFuzzySearch(int cityOnly, String keywords) {
        if (PatchDispatcher.getPatch(3200, 23) != null) {
            PatchDispatcher.getPatch(3200, 23).dispatch(23, new Object[]{new Integer(cityOnly), keywords}, this);
            return;
        }

        // 发送匹配请求前把上一次的加在主线程队列中的搜索请求移除
        cancelFuzzyRequest();
        removeFuzzyCallbacks();

        // The keyword is stored in pendingFuzzyKeyword too, so the local fallback after a null
        // server result searches the same text. searchTextWatcher always passes 1 as the mode.
        this.pendingFuzzyKeyword = keywords;
        fuzzyRequest.setKeyword(keywords);
        fuzzyRequest.setMode(cityOnly);
        mainHandler.postDelayed(remoteFuzzySearchRunnable, FUZZY_SEARCH_DELAY);
    }

    private void showFuzzyResult(FlightFuzzySearchResult result) {
        if (PatchDispatcher.getPatch(3200, 24) != null) {
            PatchDispatcher.getPatch(3200, 24).dispatch(24, new Object[]{result}, this);
            return;
        }

        // Every group is expanded so child rows show without extra taps. Group taps are consumed
        // by groupClickListener, so the groups stay expanded.
        fuzzyAdapter.setSearchResult(result);
        fuzzyAdapter.notifyDataSetChanged();
        int groupCount = fuzzyAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            fuzzyListView.expandGroup(i);
        }
        toggleFuzzyViewVisibility(View.VISIBLE);
    }

    private void requestFuzzySearch(FuzzySearchRequest request) {
        if (PatchDispatcher.getPatch(3200, 25) != null) {
            PatchDispatcher.getPatch(3200, 25).dispatch(25, new Object[]{request}, this);
            return;
        }

        // Cancelling first means only the newest request can deliver a result. Its handle is
        // stored for later cancellation.
        cancelFuzzyRequest();
        fuzzyRequestId = FlightApiManager.getInstance().fuzzySearch(request, new ZTCallbackBase<FlightFuzzySearchResult>() {
            @Override
            public void onSuccess(FlightFuzzySearchResult result) {
                handleFuzzyResult(result);
            }

            public void handleFuzzyResult(FlightFuzzySearchResult result) {
                if (PatchDispatcher.getPatch(3203, 1) != null) {
                    PatchDispatcher.getPatch(3203, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                if (result != null) {
                    showFuzzyResult(result);
                } else {
                    // A null result falls back to the local search using pendingFuzzyKeyword.
                    mainHandler.postDelayed(localFuzzySearchRunnable, 0);
                }
            }
        });
    }

    void onItemClick(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3200, 26) != null) {
            PatchDispatcher.getPatch(3200, 26).dispatch(26, new Object[]{item}, this);
            return;
        }

        hideKeyboard();

        // Only items the adapter marks as city or airport are selectable; other items only log the
        // click event below.
        if (fuzzyAdapter.isCityAirportItem(item)) {
            // The list is hidden when the pick will not finish the screen: a departure pick, or an
            // arrival pick while departure is still empty. An arrival pick with departure filled
            // goes to onResult, which normally finishes.
            if (isChooseFromStation) {
                toggleFuzzyViewVisibility(View.GONE);
            } else if (TextUtils.isEmpty(fromStationEditText.getText())) {
                toggleFuzzyViewVisibility(View.GONE);
            }

            // The item's type is passed through as the station type, and its international flag as
            // isGlobalCity.
            confirmCitySelection(item.getCityName(),
                    item.getCityCode(),
                    item.getAirportName(),
                    item.getAirportCode(),
                    item.isInternational(),
                    item.getType());
        }

        addUmentEventWatch("flt_city_print_click");
    }


}
