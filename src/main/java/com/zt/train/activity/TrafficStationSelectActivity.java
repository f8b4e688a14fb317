/*
 * Runs a screen where the user picks a departure and an arrival station for a KeywordQuery passed
 * in through the intent, then returns that query filled with names and codes. Stations load on a
 * worker thread into one flat list of header rows (names starting with "-"), pipe-joined city rows
 * and database stations; the list is indexed by header and shown in a ListView with a letter bar.
 * Typing in either field goes through one TextWatcher: short or keyboard-less input filters the
 * local list, while longer input with the keyboard up starts a remote keyword search after 300 ms,
 * with a 3000 ms local fallback, all posted on one main-thread Handler so they can be cancelled.
 * isChooseFromStation, set by focus, decides which half of the query each choice writes. Each
 * method first asks PatchDispatcher for a replacement and, if one is returned, hands it the
 * arguments instead of running its own body.
 */
package com.zt.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.Station;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SoftKeyBoardListener;
import com.zt.base.widget.MyLetterListView;
import com.zt.train.R;
import com.zt.train.adapter.KeywordSearchAdapter;
import com.zt.train.adapter.StationListAdapter;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.KeywordSearchResult;
import com.zt.train6.model.KeywordStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself is the local ListView's item-click listener; the letter bar is wired to
 * letterChangedListener, whose body matches this class's own onTouchingLetterChanged.
 */
public class TrafficStationSelectActivity extends ZTBaseActivity implements AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener {
    /**
     * sendKeywordSearchTask writes this delay as the literal 300L rather than reading the
     * constant.
     */
    public static final long SEARCH_DELAY = 300L;
    /**
     * Used as the literal 3000L in sendKeywordSearchTask: the local result shown if the remote
     * search has not answered in time.
     */
    public static final long SEARCH_LOCAL_DELAY = 3000L;
    /**
     * True while the departure field is being edited; it comes from the intent (default true) and
     * then from focus changes, and it decides which side setStation writes, which title is shown
     * and where selectStation moves focus.
     */
    private boolean isChooseFromStation;
    /**
     * Read from the "keywordQuery" extra and changed in place; initViews dereferences it at once,
     * so the intent must carry it. The same object is sent back under "result".
     */
    private KeywordQuery keywordQuery;
    /**
     * Filled once, on the main thread, after loading finishes; filterStations returns this very
     * list for an empty keyword or no match, so the adapter may end up holding it.
     */
    private ArrayList<Station> allStations = new ArrayList();
    /**
     * Maps a header title (its name without the leading "-") to its position in allStations. These
     * positions only line up with the ListView while it shows the full list.
     */
    private HashMap<String, Integer> keyIndexerMap = new HashMap();
    private EditText fromStationEdit;
    private EditText toStationEdit;
    private ListView localStationList;
    private StationListAdapter localStationAdapter;
    private TextView indexHintView;
    /**
     * Holds the same pipe-separated city list that convertHotStations writes as a literal.
     */
    private final String hotCitiesText = "北京|上海|天津|西安|深圳|重庆|武汉|广州|成都|杭州|济南|南京|郑州|长春|哈尔滨|长沙|大连|沈阳|青岛|石家庄|南昌|合肥|福州|太原";
    /**
     * All delayed work (searches, fallback, hint hiding) is posted here, so the same handler can
     * remove it again with removeCallbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by SoftKeyBoardStateListener and cleared by hideKeyboard. The text watcher only searches
     * multi-character input while this is true, so text set from code after the keyboard is hidden
     * triggers no search.
     */
    private boolean isKeyboardShowing;
    KeywordSearchAdapter keywordSearchAdapter;
    RecyclerView recyclerView;
    /**
     * Shared input of keywordSearchRunnable and localSearchTimeoutRunnable; every scheduler writes
     * it before posting, so a runnable that fires late still reads the latest keyword.
     */
    private String currentKeyword;
    /**
     * Given to StationListAdapter. Its work is the same as onItemClick: hide the keyboard, reset
     * the local list when the departure was being chosen, then select the name with an empty code.
     */
    private StationListAdapter.OnStationSelectListener onSelectListener = new StationListAdapter.OnStationSelectListener() {
        @Override
        public void onSelect(String stationName) {
            if (PatchDispatcher.getPatch(5377, 1) != null) {
                PatchDispatcher.getPatch(5377, 1).dispatch(1, new Object[]{stationName}, this);
            } else {
                TrafficStationSelectActivity.this.hideKeyboard();
                // selectStation then moves focus to the arrival field, so the full list is
                // restored for it; for an arrival choice the screen may finish instead.
                if (TrafficStationSelectActivity.this.isChooseFromStation) {
                    TrafficStationSelectActivity.this.scheduleLocalSearch("");
                }

                TrafficStationSelectActivity.this.selectStation(stationName, "");
            }
        }
    };
    /**
     * Run once when loading ends: the index is built before the adapter gets the list, so the
     * letter bar can jump as soon as the rows are visible.
     */
    private final Runnable updateStationListRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(5378, 1) != null) {
                PatchDispatcher.getPatch(5378, 1).dispatch(1, new Object[0], this);
            } else {
                TrafficStationSelectActivity.this.buildLetterIndex(TrafficStationSelectActivity.this.allStations);
                TrafficStationSelectActivity.this.localStationAdapter.setStations(TrafficStationSelectActivity.this.allStations);
            }
        }
    };
    /**
     * Jumps the local list to a header. A CJK label gets "城市" added: touching "热门" looks up
     * "热门城市", the key buildLetterIndex stored from the row "-热门城市", while Latin letters are looked
     * up as they are.
     */
    private MyLetterListView.OnTouchingLetterChangedListener letterChangedListener = new MyLetterListView.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String letter) {
            if (PatchDispatcher.getPatch(5379, 1) != null) {
                PatchDispatcher.getPatch(5379, 1).dispatch(1, new Object[]{letter}, this);
            } else {
                // matches() needs the whole label to be characters from this CJK range; anything
                // else, such as "A", is used unchanged.
                if (letter.matches("[一-龥]+$")) {
                    letter = letter + "城市";
                }

                if (TrafficStationSelectActivity.this.keyIndexerMap.get(letter) != null) {
                    int position = ((Integer) TrafficStationSelectActivity.this.keyIndexerMap.get(letter)).intValue();
                    TrafficStationSelectActivity.this.localStationList.setSelection(position);
                    TrafficStationSelectActivity.this.indexHintView.setText(letter);
                    TrafficStationSelectActivity.this.indexHintView.setVisibility(View.VISIBLE);
                    // Removing first restarts the timer, so the hint stays up until 800 ms after
                    // the last touch instead of hiding partway through a drag.
                    TrafficStationSelectActivity.this.mainHandler.removeCallbacks(TrafficStationSelectActivity.this.hideIndexRunnable);
                    TrafficStationSelectActivity.this.mainHandler.postDelayed(TrafficStationSelectActivity.this.hideIndexRunnable, 800L);
                }

            }
        }
    };
    /**
     * Reacts only when a field gains focus: the focused field gets weight 6 against 4, the side
     * being chosen switches, and the title follows.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchDispatcher.getPatch(5380, 1) != null) {
                PatchDispatcher.getPatch(5380, 1).dispatch(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            } else if (hasFocus) {
                int viewId = v.getId();
                LinearLayout.LayoutParams fromLayoutParams = (LinearLayout.LayoutParams) TrafficStationSelectActivity.this.fromStationEdit.getLayoutParams();
                LinearLayout.LayoutParams toLayoutParams = (LinearLayout.LayoutParams) TrafficStationSelectActivity.this.toStationEdit.getLayoutParams();
                if (viewId == R.id.train_station_choose_from_station) {
                    TrafficStationSelectActivity.this.isChooseFromStation = true;
                    fromLayoutParams.weight = 6.0F;
                    toLayoutParams.weight = 4.0F;
                } else if (viewId == R.id.train_station_choose_to_station) {
                    TrafficStationSelectActivity.this.isChooseFromStation = false;
                    fromLayoutParams.weight = 4.0F;
                    toLayoutParams.weight = 6.0F;
                }

                // Changing weights on existing LayoutParams has no effect until the parent lays
                // out again.
                v.getParent().requestLayout();
                TrafficStationSelectActivity.this.initTitle3(TrafficStationSelectActivity.this.isChooseFromStation);
            }
        }
    };
    /**
     * The title's right-hand "确定" button confirms the current choice through submitResult.
     */
    private IButtonClickListener titleButtonListener = new IButtonClickListener() {
        @Override
        public void right(View v) {
            if (PatchDispatcher.getPatch(5381, 1) != null) {
                PatchDispatcher.getPatch(5381, 1).dispatch(1, new Object[]{v}, this);
            } else {
                TrafficStationSelectActivity.this.submitResult();
            }
        }
    };
    private final Runnable hideIndexRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(5382, 1) != null) {
                PatchDispatcher.getPatch(5382, 1).dispatch(1, new Object[0], this);
            } else {
                TrafficStationSelectActivity.this.indexHintView.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Read once per activity from ZTConfig (default true); when false, multi-character input only
     * filters the local list and no remote search runs.
     */
    final boolean allowTrafficSearch = ZTConfig.getBoolean("allow_traffic_search", true);
    private TextWatcher stationTextWatcher;
    /**
     * Zero means no remote search is in flight; cancelSearchCallback relies on this.
     */
    private long searchCallbackId = 0L;
    /**
     * Fires 300 ms after the last keystroke that scheduled it, so fast typing sends one request.
     */
    private final Runnable keywordSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(5374, 1) != null) {
                PatchDispatcher.getPatch(5374, 1).dispatch(1, new Object[0], this);
            } else {
                TrafficStationSelectActivity.this.searchKeyword(TrafficStationSelectActivity.this.currentKeyword);
            }
        }
    };
    /**
     * Null clicks are ignored; otherwise the station is selected and one analytics event is logged
     * for its type.
     */
    private final KeywordSearchAdapter.KeywordStationClickListener keywordStationClickListener = new KeywordSearchAdapter.KeywordStationClickListener() {
        @Override
        public void onStationClick(KeywordStation keywordStation) {
            if (PatchDispatcher.getPatch(5375, 1) != null) {
                PatchDispatcher.getPatch(5375, 1).dispatch(1, new Object[]{keywordStation}, this);
            } else if (keywordStation != null) {
                TrafficStationSelectActivity.this.onItemClick(keywordStation);
                TrafficStationSelectActivity.this.onKeywordUmentEvent(keywordStation);
            }
        }
    };
    /**
     * Filters allStations by currentKeyword and shows the result in place of the remote list. It
     * runs at once through scheduleLocalSearch, or after 3000 ms as a fallback unless
     * handleSearchResult removed it first.
     */
    private final Runnable localSearchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(5376, 1) != null) {
                PatchDispatcher.getPatch(5376, 1).dispatch(1, new Object[0], this);
            } else {
                ArrayList ts = TrafficStationSelectActivity.this.filterStations(TrafficStationSelectActivity.this.currentKeyword);
                TrafficStationSelectActivity.this.toggleFuzzyViewVisibility(View.GONE);
                TrafficStationSelectActivity.this.localStationAdapter.setStations(ts);
            }
        }
    };

    /**
     * The watcher picks one of four paths: empty text cancels everything, clears the side and
     * shows the full list; one non-Chinese character such as "b" filters locally only; longer text
     * like "bj", or a single Chinese character, searches remotely when the keyboard is up and
     * search is allowed; with search disallowed it filters locally. With the keyboard hidden,
     * multi-character text is ignored.
     */
    public TrafficStationSelectActivity() {
        this.stationTextWatcher = new AppViewUtil.BaseTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchDispatcher.getPatch(5383, 1) != null) {
                    PatchDispatcher.getPatch(5383, 1).dispatch(1, new Object[]{editable}, this);
                } else if (TextUtils.isEmpty(editable)) {
                    TrafficStationSelectActivity.this.cancelSearchCallback();
                    TrafficStationSelectActivity.this.removePendingSearches();
                    TrafficStationSelectActivity.this.scheduleLocalSearch("");
                    // Name and code are cleared together, so submitResult will have to find a
                    // station for this side again.
                    TrafficStationSelectActivity.this.setStation("", "");
                } else if (editable.length() == 1 && !PubFun.isChinese(editable.toString())) {
                    TrafficStationSelectActivity.this.cancelSearchCallback();
                    TrafficStationSelectActivity.this.removePendingSearches();
                    // Typed text is stored as the name with an empty code; submitResult later
                    // looks the code up by this name.
                    TrafficStationSelectActivity.this.setStation(editable.toString(), "");
                    TrafficStationSelectActivity.this.scheduleLocalSearch(editable.toString());
                } else if (TrafficStationSelectActivity.this.isKeyboardShowing && TrafficStationSelectActivity.this.allowTrafficSearch) {
                    TrafficStationSelectActivity.this.setStation(editable.toString(), "");
                    // With no network the same text is filtered locally, and the toast tells the
                    // user that local data is searched instead.
                    if (AppUtil.isNetworkAvailable(TrafficStationSelectActivity.this.context)) {
                        TrafficStationSelectActivity.this.sendKeywordSearchTask(editable.toString());
                    } else {
                        TrafficStationSelectActivity.this.scheduleLocalSearch(editable.toString());
                        TrafficStationSelectActivity.this.showToastMessage("网络不可用，将为您查询本地数据");
                    }
                } else if (TrafficStationSelectActivity.this.isKeyboardShowing && !TrafficStationSelectActivity.this.allowTrafficSearch) {
                    TrafficStationSelectActivity.this.setStation(editable.toString(), "");
                    TrafficStationSelectActivity.this.scheduleLocalSearch(editable.toString());
                }

            }
        };
    }

    /**
     * Order matters: handleIntent must run before initViews, which reads keywordQuery and
     * isChooseFromStation, and the RecyclerView is only found in initViews, so its adapter is set
     * up last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5372, 1) != null) {
            PatchDispatcher.getPatch(5372, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_traffic_station_choose);
            this.handleIntent(this.getIntent());
            this.initViews();
            SoftKeyBoardListener.setListener(this, new SoftKeyBoardStateListener());
            this.loadStations();
            this.keywordSearchAdapter = new KeywordSearchAdapter(this);
            this.keywordSearchAdapter.setOnItemClickListener(this.keywordStationClickListener);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setAdapter(this.keywordSearchAdapter);
        }
    }

    /**
     * A missing "isChooseFromStation" extra defaults to choosing the departure.
     */
    private void handleIntent(Intent intent) {
        if (PatchDispatcher.getPatch(5372, 2) != null) {
            PatchDispatcher.getPatch(5372, 2).dispatch(2, new Object[]{intent}, this);
        } else {
            this.isChooseFromStation = intent.getBooleanExtra("isChooseFromStation", true);
            this.keywordQuery = (KeywordQuery) intent.getSerializableExtra("keywordQuery");
        }
    }

    /**
     * Sets the title to "出发站" or "到达站" with a "确定" button, and binds that button to
     * titleButtonListener each time it is rebuilt.
     */
    private void initTitle3(boolean isChooseFromStation) {
        if (PatchDispatcher.getPatch(5372, 3) != null) {
            PatchDispatcher.getPatch(5372, 3).dispatch(3, new Object[]{new Byte(isChooseFromStation ? (byte) 1 : (byte) 0)}, this);
        } else {
            int color = AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue);
            (isChooseFromStation ? this.initTitleSetColor("出发站", "确定", color)
                    : this.initTitleSetColor("到达站", "确定", color)).setButtonClickListener(this.titleButtonListener);
        }
    }

    /**
     * Focus listeners are attached before requestFocus, so a focus change made here sets the
     * weights and title; the initial names are set before the text watcher is added, so they start
     * no search.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5372, 4) != null) {
            PatchDispatcher.getPatch(5372, 4).dispatch(4, new Object[0], this);
        } else {
            this.fromStationEdit = (EditText) this.findViewById(R.id.train_station_choose_from_station);
            this.toStationEdit = (EditText) this.findViewById(R.id.train_station_choose_to_station);
            this.fromStationEdit.setOnFocusChangeListener(this.focusChangeListener);
            this.toStationEdit.setOnFocusChangeListener(this.focusChangeListener);
            // Fields start from the incoming query, so both may already hold names and codes from
            // the caller.
            this.fromStationEdit.setText(this.keywordQuery.getDepartureName());
            this.toStationEdit.setText(this.keywordQuery.getArrivalName());
            if (this.isChooseFromStation) {
                this.fromStationEdit.requestFocus();
            } else {
                this.toStationEdit.requestFocus();
            }

            this.fromStationEdit.addTextChangedListener(this.stationTextWatcher);
            this.toStationEdit.addTextChangedListener(this.stationTextWatcher);
            this.indexHintView = (TextView) this.findViewById(R.id.train_station_choose_index_view);
            this.localStationList = (ListView) this.findViewById(R.id.train_station_choose_local_list_view);
            this.localStationAdapter = new StationListAdapter(this, new ArrayList(), this.onSelectListener);
            this.localStationList.setAdapter(this.localStationAdapter);
            // Rows that cannot take focus let taps reach onItemClick.
            this.localStationList.setItemsCanFocus(false);
            this.localStationList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            this.localStationList.setOnItemClickListener(this);
            MyLetterListView rightLetterView = (MyLetterListView) this.findViewById(R.id.train_station_choose_local_litter_list_view);
            rightLetterView.setOnTouchingLetterChangedListener(this.letterChangedListener);
            View titleLine = this.findViewById(R.id.train_station_choose_title_layout).findViewById(R.id.titleLine);
            titleLine.setVisibility(View.GONE);
            // hideKeyboard uses indexHintView's window token, so it must follow the lookup of
            // indexHintView above.
            this.hideKeyboard();
            this.recyclerView = (RecyclerView) this.findViewById(R.id.train_station_choose_fuzzy_search_list_view);
        }
    }

    /**
     * Database reads run on the ExecutorTool worker; only the finished list crosses to the main
     * thread, where allStations and the adapter are touched.
     */
    private void loadStations() {
        if (PatchDispatcher.getPatch(5372, 5) != null) {
            PatchDispatcher.getPatch(5372, 5).dispatch(5, new Object[0], this);
        } else {
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(5373, 1) != null) {
                        PatchDispatcher.getPatch(5373, 1).dispatch(1, new Object[0], this);
                    } else {
                        List<Station> commonStations = TrainDBUtil.getInstance().getTrainCommonStations();
                        List<Station> allStations = TrainDBUtil.getInstance().getTrainAllStaionInfo();
                        // Row order fixes the index positions: the common-city header and row
                        // (only if there are common stations), the hot-city header and row, then
                        // every database station.
                        final List<Station> loaded = new ArrayList<Station>();
                        loaded.addAll(TrafficStationSelectActivity.this.buildCommonCityStations(commonStations));
                        loaded.addAll(TrafficStationSelectActivity.this.convertHotStations());
                        loaded.addAll(allStations);
                        TrafficStationSelectActivity.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                TrafficStationSelectActivity.this.allStations.addAll(loaded);
                                TrafficStationSelectActivity.this.updateStationListRunnable.run();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Scans every row and indexes each name starting with "-". With common stations present,
     * "常用城市" gets 0 and "热门城市" gets 2, since each header is followed by one pipe row. The map is
     * never cleared, and a repeated title keeps its last position.
     */
    private void buildLetterIndex(List<Station> allStations) {
        if (PatchDispatcher.getPatch(5372, 6) != null) {
            PatchDispatcher.getPatch(5372, 6).dispatch(6, new Object[]{allStations}, this);
        } else {
            int i = 0;

            while (i < allStations.size()) {
                Station station = allStations.get(i);
                if (!TextUtils.isEmpty(station.getName()) && station.getName().startsWith("-")) {
                    String title = station.getName().substring(1, station.getName().length());
                    this.keyIndexerMap.put(title, Integer.valueOf(i));
                }

                ++i;
            }

        }
    }

    /**
     * Turns the common stations into a header row and one pipe-joined row: names A, B, C give
     * "A|B|C" with index key "_常用". When PubFun.isEmpty reports the list empty, the result is
     * empty, so no header appears and later positions shift down by two.
     */
    private List<Station> buildCommonCityStations(List<Station> cityList) {
        if (PatchDispatcher.getPatch(5372, 7) != null) {
            return (List) PatchDispatcher.getPatch(5372, 7).dispatch(7, new Object[]{cityList}, this);
        } else {
            List<Station> result = new ArrayList();
            if (!PubFun.isEmpty(cityList)) {
                Station label = new Station();
                label.setName("-常用城市");
                label.setPinYin("");
                label.setPinYinHead("");
                label.setIndexKey("常用");
                result.add(label);
                Station commonCity = new Station();
                StringBuilder nameB = new StringBuilder();
                int len = cityList.size();

                for (int i = 0; i < len; ++i) {
                    nameB.append(cityList.get(i).getName());
                    // The separator is left off after the last name, so the row never ends with
                    // "|".
                    if (i != len - 1) {
                        nameB.append("|");
                    }
                }

                commonCity.setName(nameB.toString());
                commonCity.setPinYinHead("");
                commonCity.setPinYin("");
                commonCity.setIndexKey("_常用");
                result.add(commonCity);
            }

            return result;
        }
    }

    /**
     * Always returns two rows: the hot-city header and one row holding the fixed pipe-joined city
     * names, with keys "热门" and "_热门".
     */
    public List<Station> convertHotStations() {
        if (PatchDispatcher.getPatch(5372, 8) != null) {
            return (List) PatchDispatcher.getPatch(5372, 8).dispatch(8, new Object[0], this);
        } else {
            List<Station> result = new ArrayList();
            Station label = new Station();
            label.setName("-热门城市");
            label.setPinYin("");
            label.setPinYinHead("");
            label.setIndexKey("热门");
            result.add(label);
            Station hotCity = new Station();
            hotCity.setName("北京|上海|天津|西安|深圳|重庆|武汉|广州|成都|杭州|济南|南京|郑州|长春|哈尔滨|长沙|大连|沈阳|青岛|石家庄|南昌|合肥|福州|太原");
            hotCity.setPinYinHead("");
            hotCity.setPinYin("");
            hotCity.setIndexKey("_热门");
            result.add(hotCity);
            return result;
        }
    }

    private void hideKeyboard() {
        if (PatchDispatcher.getPatch(5372, 9) != null) {
            PatchDispatcher.getPatch(5372, 9).dispatch(9, new Object[0], this);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.indexHintView.getWindowToken(), 0);
            // Cleared here at once, without waiting for keyBoardHide, so text set right after this
            // by selectStation starts no search.
            this.isKeyboardShowing = false;
        }
    }

    /**
     * Fills a missing code by looking up the current name in TrainDBUtil, departure first, and
     * stops with a toast at the first side that has no station or no code. Example: a typed "bj"
     * that matches no station name stays without a code, so submitting shows "请选择出发站名" and the
     * screen stays open.
     */
    private void submitResult() {
        if (PatchDispatcher.getPatch(5372, 10) != null) {
            PatchDispatcher.getPatch(5372, 10).dispatch(10, new Object[0], this);
        } else {
            if (TextUtils.isEmpty(this.keywordQuery.getDepartureCode())) {
                Station departureStation = TrainDBUtil.getInstance().getTrainStation(this.keywordQuery.getDepartureName());
                if (departureStation == null || TextUtils.isEmpty(departureStation.getCode())) {
                    this.showToastMessage("请选择出发站名");
                    return;
                }

                this.keywordQuery.setDepartureCode(departureStation.getCode());
            }

            if (TextUtils.isEmpty(this.keywordQuery.getArrivalCode())) {
                Station arrivalStation = TrainDBUtil.getInstance().getTrainStation(this.keywordQuery.getArrivalName());
                if (arrivalStation == null || TextUtils.isEmpty(arrivalStation.getCode())) {
                    this.showToastMessage("请选择到达站名");
                    return;
                }

                this.keywordQuery.setArrivalCode(arrivalStation.getCode());
            }

            // Analytics run before the result is set; the event only fires when both names contain
            // "机场".
            this.onResultUmentEvent(this.keywordQuery);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", this.keywordQuery);
            // The updated query goes back under the "result" extra.
            this.setResult(RESULT_OK, resultIntent);
            this.finish();
        }
    }

    /**
     * Writes the name and code to the departure or arrival side, depending on isChooseFromStation.
     */
    private void setStation(String name, String code) {
        if (PatchDispatcher.getPatch(5372, 11) != null) {
            PatchDispatcher.getPatch(5372, 11).dispatch(11, new Object[]{name, code}, this);
        } else if (this.isChooseFromStation) {
            this.keywordQuery.setDepartureName(name);
            this.keywordQuery.setDepartureCode(code);
        } else {
            this.keywordQuery.setArrivalName(name);
            this.keywordQuery.setArrivalCode(code);
        }

    }

    /**
     * Stores the choice, then moves on: a departure sends focus to the arrival field; an arrival
     * returns to an empty departure field or submits. Callers hide the keyboard first, so the
     * watcher fired by setText ignores multi-character names and keeps the code just stored.
     */
    private void selectStation(String stationName, String stationCode) {
        if (PatchDispatcher.getPatch(5372, 12) != null) {
            PatchDispatcher.getPatch(5372, 12).dispatch(12, new Object[]{stationName, stationCode}, this);
        } else {
            this.setStation(stationName, stationCode);
            if (this.isChooseFromStation) {
                this.fromStationEdit.setText(this.keywordQuery.getDepartureName());
                // This focus change runs focusChangeListener, which switches isChooseFromStation
                // to the arrival side.
                this.toStationEdit.requestFocus();
            } else {
                this.toStationEdit.setText(this.keywordQuery.getArrivalName());
                if (TextUtils.isEmpty(this.fromStationEdit.getText())) {
                    this.fromStationEdit.requestFocus();
                } else {
                    this.submitResult();
                }
            }

        }
    }

    /**
     * Same lookup as letterChangedListener: a CJK label gets "城市" added, and unknown labels are
     * ignored.
     */
    @Override
    public void onTouchingLetterChanged(String letter) {
        if (PatchDispatcher.getPatch(5372, 13) != null) {
            PatchDispatcher.getPatch(5372, 13).dispatch(13, new Object[]{letter}, this);
        } else {
            if (letter.matches("[一-龥]+$")) {
                letter = letter + "城市";
            }

            if (this.keyIndexerMap.get(letter) != null) {
                int position = this.keyIndexerMap.get(letter).intValue();
                this.localStationList.setSelection(position);
                this.indexHintView.setText(letter);
                this.indexHintView.setVisibility(View.VISIBLE);
                this.mainHandler.removeCallbacks(this.hideIndexRunnable);
                this.mainHandler.postDelayed(this.hideIndexRunnable, 800L);
            }

        }
    }

    /**
     * The size check skips a position outside the adapter's current list; a chosen row is selected
     * by name with an empty code.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchDispatcher.getPatch(5372, 14) != null) {
            PatchDispatcher.getPatch(5372, 14).dispatch(14, new Object[]{adapterView, view, new Integer(position), new Long(id)}, this);
        } else if (this.localStationAdapter.getStations().size() > position) {
            this.hideKeyboard();
            if (this.isChooseFromStation) {
                this.scheduleLocalSearch("");
            }

            Station selected = (Station) this.localStationAdapter.getStations().get(position);
            this.selectStation(selected.getName(), "");
        }
    }

    /**
     * Takes the first train station of a remote result as the current choice, real name and code,
     * without touching the field text, so confirming right away submits that station.
     */
    public void setDefaultKeyWord(KeywordSearchResult keywordSearchResult) {
        if (PatchDispatcher.getPatch(5372, 15) != null) {
            PatchDispatcher.getPatch(5372, 15).dispatch(15, new Object[]{keywordSearchResult}, this);
        } else if (keywordSearchResult != null && !PubFun.isEmpty(keywordSearchResult.getTrainStations()) && keywordSearchResult.getTrainStations().size() > 0) {
            KeywordStation keywordStation = (KeywordStation) keywordSearchResult.getTrainStations().get(0);
            this.setStation(keywordStation.getRealName(), keywordStation.getCode());
        }
    }

    /**
     * Any value other than VISIBLE clears the remote results before hiding the list, so stale rows
     * never reappear when it is shown again.
     */
    void toggleFuzzyViewVisibility(int visibility) {
        if (PatchDispatcher.getPatch(5372, 16) != null) {
            PatchDispatcher.getPatch(5372, 16).dispatch(16, new Object[]{new Integer(visibility)}, this);
        } else if (visibility == View.VISIBLE) {
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.keywordSearchAdapter.clear();
            this.keywordSearchAdapter.notifyDataSetChanged();
            this.recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Breaking the callback keeps a late answer for an old keyword from replacing newer results;
     * the id goes back to zero.
     */
    private void cancelSearchCallback() {
        if (PatchDispatcher.getPatch(5372, 17) != null) {
            PatchDispatcher.getPatch(5372, 17).dispatch(17, new Object[0], this);
        } else {
            if (this.searchCallbackId != 0L) {
                JsTrainApi.getInstance().breakCallback(this.searchCallbackId);
                this.searchCallbackId = 0L;
            }

        }
    }

    /**
     * Drops both the delayed remote search and the pending local fallback that a keystroke queued.
     */
    private void removePendingSearches() {
        if (PatchDispatcher.getPatch(5372, 18) != null) {
            PatchDispatcher.getPatch(5372, 18).dispatch(18, new Object[0], this);
        } else {
            this.mainHandler.removeCallbacks(this.keywordSearchRunnable);
            this.mainHandler.removeCallbacks(this.localSearchTimeoutRunnable);
        }
    }

    /**
     * The returned id is kept so a newer keystroke can cancel this request. A success removes the
     * local fallback, shows the results and stores the first train station as the default; an
     * error does nothing else here, so a fallback still pending shows local results.
     */
    private void searchKeyword(String keyword) {
        if (PatchDispatcher.getPatch(5372, 19) != null) {
            PatchDispatcher.getPatch(5372, 19).dispatch(19, new Object[]{keyword}, this);
        } else {
            this.searchCallbackId = JsTrainApi.getInstance().searchStationByKeyword(keyword, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object result) {
                    this.handleSearchResult((KeywordSearchResult) result);
                }

                public void handleSearchResult(KeywordSearchResult keywordSearchResult) {
                    if (PatchDispatcher.getPatch(5384, 1) != null) {
                        PatchDispatcher.getPatch(5384, 1).dispatch(1, new Object[]{keywordSearchResult}, this);
                    } else {
                        TrafficStationSelectActivity.this.mainHandler.removeCallbacks(TrafficStationSelectActivity.this.localSearchTimeoutRunnable);
                        TrafficStationSelectActivity.this.keywordSearchAdapter.setResult(keywordSearchResult);
                        TrafficStationSelectActivity.this.keywordSearchAdapter.notifyDataSetChanged();
                        TrafficStationSelectActivity.this.toggleFuzzyViewVisibility(View.VISIBLE);
                        TrafficStationSelectActivity.this.onSearchUmentEvent(keywordSearchResult);
                        TrafficStationSelectActivity.this.setDefaultKeyWord(keywordSearchResult);
                    }

                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5384, 2) != null) {
                        PatchDispatcher.getPatch(5384, 2).dispatch(2, new Object[]{error}, this);
                    }

                }
            });
        }
    }

    /**
     * Debounces typing: each call cancels the request in flight and both timers, then queues the
     * search at 300 ms and the fallback at 3000 ms. Typing "bj" then "bji" within 300 ms sends
     * only "bji".
     */
    void sendKeywordSearchTask(String keyword) {
        if (PatchDispatcher.getPatch(5372, 20) != null) {
            PatchDispatcher.getPatch(5372, 20).dispatch(20, new Object[]{keyword}, this);
        } else {
            this.currentKeyword = keyword;
            this.cancelSearchCallback();
            this.removePendingSearches();
            this.mainHandler.postDelayed(this.keywordSearchRunnable, 300L);
            this.mainHandler.postDelayed(this.localSearchTimeoutRunnable, 3000L);
        }
    }

    /**
     * The remote list is hidden when choosing the departure or when the departure is empty;
     * otherwise it stays, because selectStation is about to submit and finish.
     */
    void onItemClick(KeywordStation keywordStation) {
        if (PatchDispatcher.getPatch(5372, 21) != null) {
            PatchDispatcher.getPatch(5372, 21).dispatch(21, new Object[]{keywordStation}, this);
        } else {
            this.hideKeyboard();
            if (this.isChooseFromStation || TextUtils.isEmpty(this.fromStationEdit.getText())) {
                this.toggleFuzzyViewVisibility(View.GONE);
            }

            this.selectStation(keywordStation.getRealName(), keywordStation.getCode());
        }
    }

    /**
     * Posted with zero delay rather than run inline, so the filter runs after the current
     * callback, such as the text watcher, has returned.
     */
    private void scheduleLocalSearch(String keyword) {
        if (PatchDispatcher.getPatch(5372, 22) != null) {
            PatchDispatcher.getPatch(5372, 22).dispatch(22, new Object[]{keyword}, this);
        } else {
            this.currentKeyword = keyword;
            this.mainHandler.postDelayed(this.localSearchTimeoutRunnable, 0L);
        }
    }

    /**
     * Keeps header rows ("-" prefix) and pipe rows, plus stations whose pinyin or pinyin head
     * starts with the keyword as typed, lower-cased or upper-cased, or whose name contains it.
     * Example: rows -常用城市, A|B, -热门城市, hot row, X (pinyin "shanghai"), Y (pinyin "beijing") with
     * keyword "sh" give the hot row and X. No match returns the full list, so the view never goes
     * empty.
     */
    private ArrayList<Station> filterStations(String keyword) {
        if (PatchDispatcher.getPatch(5372, 23) != null) {
            return (ArrayList) PatchDispatcher.getPatch(5372, 23).dispatch(23, new Object[]{keyword}, this);
        } else if (TextUtils.isEmpty(keyword)) {
            return this.allStations;
        } else {
            ArrayList<Station> result = new ArrayList<>();
            // index of the last header row added; a header directly followed by another header has no matches and is dropped
            int pollutedIndex = -1;

            for (Station station : this.allStations) {
                String pinyin = station.getPinYin();
                String pinyinFirst = station.getPinYinHead();
                String name = station.getName();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                if (name.startsWith("-") || name.contains("|")) {
                    result.add(station);
                    int headerIndex = result.size() - 1;
                    // Pipe rows count as headers here too, so the header before each pipe row is
                    // dropped as soon as the pipe row is added.
                    if (headerIndex - pollutedIndex == 1 && pollutedIndex >= 0) {
                        result.remove(pollutedIndex);
                        --headerIndex;
                    }
                    pollutedIndex = headerIndex;
                } else if (pinyin.startsWith(keyword) || pinyin.startsWith(keyword.toLowerCase())
                        || pinyin.startsWith(keyword.toUpperCase()) || pinyinFirst.startsWith(keyword)
                        || pinyinFirst.startsWith(keyword.toLowerCase()) || pinyinFirst.startsWith(keyword.toUpperCase())
                        || name.indexOf(keyword) != -1) {
                    result.add(station);
                }
            }

            // A one-row result is cleared, which leads to the full list being returned below.
            if (result.size() == 1) {
                result.clear();
            }

            // A header-type row left at the end has no matches after it and is dropped.
            if (pollutedIndex == result.size() - 1 && pollutedIndex >= 0) {
                result.remove(pollutedIndex);
            }

            if (result.isEmpty()) {
                return this.allStations;
            }

            return result;
        }
    }

    /**
     * Maps the station type, ignoring case, to one analytics event; other types log nothing.
     * keywordStation must not be null; the click listener checks this before calling.
     */
    void onKeywordUmentEvent(KeywordStation keywordStation) {
        if (PatchDispatcher.getPatch(5372, 24) != null) {
            PatchDispatcher.getPatch(5372, 24).dispatch(24, new Object[]{keywordStation}, this);
        } else if ("plane".equalsIgnoreCase(keywordStation.getType())) {
            this.addUmentEventWatch("search_jichang");
        } else if ("city".equalsIgnoreCase(keywordStation.getType())) {
            this.addUmentEventWatch("search_city");
        } else if ("bus".equalsIgnoreCase(keywordStation.getType())) {
            this.addUmentEventWatch("search_qiche");
        } else if ("train".equalsIgnoreCase(keywordStation.getType())) {
            this.addUmentEventWatch("search_huoche");
        } else if ("scenic".equalsIgnoreCase(keywordStation.getType())) {
            this.addUmentEventWatch("search_jingdian");
        }

    }

    /**
     * Logs only when both names are present and both contain "机场".
     */
    void onResultUmentEvent(KeywordQuery query) {
        if (PatchDispatcher.getPatch(5372, 25) != null) {
            PatchDispatcher.getPatch(5372, 25).dispatch(25, new Object[]{query}, this);
        } else if (query != null && !TextUtils.isEmpty(query.getDepartureName()) && query.getDepartureName().contains("机场") && !TextUtils.isEmpty(query.getArrivalName()) && query.getArrivalName().contains("机场")) {
            this.addUmentEventWatch("search_bothJP");
        }

    }

    /**
     * Logs "search_null" for a missing result or one with no train stations and no others; a
     * non-null result must return non-null lists.
     */
    void onSearchUmentEvent(KeywordSearchResult searchResult) {
        if (PatchDispatcher.getPatch(5372, 26) != null) {
            PatchDispatcher.getPatch(5372, 26).dispatch(26, new Object[]{searchResult}, this);
        } else if (searchResult == null || searchResult.getTrainStations().isEmpty() && searchResult.getOthers().isEmpty()) {
            this.addUmentEventWatch("search_null");
        }

    }

    /**
     * Keeps isKeyboardShowing in step with the soft keyboard, which decides whether the text
     * watcher searches; the height is not used.
     */
    private class SoftKeyBoardStateListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
        private SoftKeyBoardStateListener() {
        }

        @Override
        public void keyBoardShow(int height) {
            if (PatchDispatcher.getPatch(5385, 1) != null) {
                PatchDispatcher.getPatch(5385, 1).dispatch(1, new Object[]{new Integer(height)}, this);
            } else {
                TrafficStationSelectActivity.this.isKeyboardShowing = true;
            }
        }

        @Override
        public void keyBoardHide(int height) {
            if (PatchDispatcher.getPatch(5385, 2) != null) {
                PatchDispatcher.getPatch(5385, 2).dispatch(2, new Object[]{new Integer(height)}, this);
            } else {
                TrafficStationSelectActivity.this.isKeyboardShowing = false;
            }
        }
    }
}
