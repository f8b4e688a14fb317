/*
 * Lets the user pick a departure and an arrival station, or a city when type is 1, and returns
 * both to the caller. Stations load on a background executor, which inserts common-city and
 * hot-city group rows, keeps an unfiltered copy and indexes the group headers by position, then
 * messages uiHandler so the adapter gets the list on the main thread. Typing in either field
 * filters that copy by pinyin, pinyin initials or name. A list click, a name picked through the
 * adapter or the title bar's right button fills a field, and finishWithSelection looks both names
 * up through TrainDBUtil before setting RESULT_OK. Each method body opens with a
 * PatchDispatcher.getPatch check on its id pair; when a patch is returned, the call goes to its
 * dispatch instead of the code below.
 */
package com.zt.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.MyLetterListView;
import com.zt.train.R;
import com.zt.train.adapter.StationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own scroll, item-click, letter-index and adapter-selection listener, so all list
 * events land in the methods below and share the fields that track which field is being edited.
 */
public class StationSelectActivity extends ZTBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener, StationListAdapter.OnStationSelectListener
{
    private UITitleBarView titleBar;
    private RelativeLayout fromCityLayout = null;// 出发站控件
    private EditText fromStationEdit = null;// 出发站控件

    private RelativeLayout toCityLayout = null;// 到达站控件
    private EditText toStationEdit = null;// 到达站控件

    private ListView stationListView = null;
    private TextView indexTextView;

    private MyLetterListView cityLetterListView = null;
    private StationListAdapter stationAdapter = null;

    private boolean resign;// 是否改签
    private String fromStationName = "";// 出发站名
    private String toStationName = "";// 到达站名
    private boolean chooseFromStation = true;// 是否选择出发站
    private boolean letterIndexEnabled;// 检测是否存在角标
    private boolean indexShown;// 角标是否显示
    private boolean selectingStation = false;// 标记当前是否正在选择车站
    private boolean stationsLoaded = false;// 车站列表是否已在主线程交给列表显示

    private String lastIndexKey = "";// 上一个角标关键字

    // 点击车站控件会显示所有车站，输入车站名称会筛选显示对应列表
    private ArrayList<Station> allStations = new ArrayList<>();// 所有车站列表
    private ArrayList<Station> displayedStations = new ArrayList<>();// 显示当前选择的车站信息(用listview根据以上文本框输入内容检索到的车站列表)
    private ArrayList<Station> commonStations = new ArrayList<>();// 常用车站信息

    private HideIndexTask hideIndexTask = new HideIndexTask();// 隐藏右边角标的任务

    /**
     * Maps a group header's name without its leading dash to that header's row in the full list,
     * for example 热门城市 to 2 when the two common-city rows come first; filled by buildStationIndex
     * and read by onTouchingLetterChanged.
     */
    private HashMap<String, Integer> stationIndexMap = new HashMap<>();

    /**
     * Pipe-separated hot city names, placed as one row under the hot-city header; rows holding a
     * '|' are treated as group rows by the filter in searchWatcher.
     */
    private String hotCities = "北京|上海|天津|西安|深圳|重庆|武汉|广州|成都|杭州|济南|南京|郑州|长春|"
                             + "哈尔滨|长沙|大连|沈阳|青岛|石家庄|南昌|合肥|福州|太原";
    /**
     * Alternative hot list, chosen by initHotStations when type equals defaultType.
     */
    private String hotCitiesAlt = "北京|上海|广州|深圳|成都|杭州|武汉|西安|重庆|青岛|长沙|南京|厦门|昆明|大连|天津|郑州|三亚|济南|福州";

    /**
     * 1: 按城市选择，其他: 按车站选择
     */
    private int type = 0;
    private final int defaultType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // When a patch exists for this id pair, it runs instead of the rest of the method.
        if (PatchDispatcher.getPatch(5336, 1) != null) {
            PatchDispatcher.getPatch(5336, 1).dispatch(1, new Object[] { savedInstanceState }, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_choose);
        // initTitle must run before bindViews, which sets the title text through editStation and
        // attaches the right-button listener to titleBar.
        titleBar = initTitle("出发城市", "确定");
        // Extras are read before bindViews because the field texts, the resign lock and the
        // initial focus all come from them.
        readIntentExtras();// 获取intent传递过来的参数
        bindViews();// 绑定控件
        // The list starts empty and is filled once the loader posts message 1.
        loadStations();// 在后台线程加载车站信息
    }

    private void loadStations()
    {
        if (PatchDispatcher.getPatch(5336, 2) != null) {
            PatchDispatcher.getPatch(5336, 2).dispatch(2, new Object[0], this);
            return;
        }

        // Database reads run off the main thread; the result reaches the adapter only through
        // uiHandler message 1.
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run()
            {
                if (PatchDispatcher.getPatch(5338, 1) != null) {
                    PatchDispatcher.getPatch(5338, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // The order matters: the common-city rows go in first so initHotStations can place
                // its rows after them, the clone is taken after both inserts so the filter's
                // source keeps the group rows, and the index is built last so its positions count
                // those rows.
                commonStations = TrainDBUtil.getInstance().getTrainCommonStations();
                displayedStations = TrainDBUtil.getInstance().getTrainAllStaionInfo();
                addCommonCitiesHeader();
                initHotStations();
                // ArrayList.clone is shallow: the same Station objects in a separate list, so
                // clearing displayedStations while filtering leaves allStations intact.
                allStations = (ArrayList<Station>) displayedStations.clone();
                buildStationIndex();
                // Message 1 is posted last, after both lists and the index are complete.
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    private void buildStationIndex()
    {
        if (PatchDispatcher.getPatch(5336, 3) != null) {
            PatchDispatcher.getPatch(5336, 3).dispatch(3, new Object[0], this);
            return;
        }

        // Any row whose name starts with '-' is a group header; its key drops the dash, so -常用城市
        // becomes 常用城市. Positions are those of the unfiltered list.
        for (int i = 0; i < displayedStations.size(); i++) {
            Station station = displayedStations.get(i);
            if (!TextUtils.isEmpty(station.getName())) {
                if (station.getName().startsWith("-")) {
                    String key = station.getName().substring(1, station.getName().length());
                    stationIndexMap.put(key, i);
                }
            }
        }
    }

    private void readIntentExtras()
    {
        if (PatchDispatcher.getPatch(5336, 4) != null) {
            PatchDispatcher.getPatch(5336, 4).dispatch(4, new Object[0], this);
            return;
        }

        Intent intent = getIntent();
        // Defaults are false for resign, the departure field active and type 0, meaning station
        // mode; missing names come back as null.
        resign = intent.getBooleanExtra("isResign", false);
        chooseFromStation = intent.getBooleanExtra("isChooseFromStation", true);
        fromStationName = intent.getStringExtra("fromStationName");
        toStationName = intent.getStringExtra("toStationName");
        type = intent.getIntExtra("type", 0);
    }

    private void bindViews()
    {
        if (PatchDispatcher.getPatch(5336, 5) != null) {
            PatchDispatcher.getPatch(5336, 5).dispatch(5, new Object[0], this);
            return;
        }

        fromCityLayout = (RelativeLayout) findViewById(R.id.fromCityLayout);
        fromStationEdit = (EditText) findViewById(R.id.fromStation);

        toCityLayout = (RelativeLayout) findViewById(R.id.toCityLayout);
        toStationEdit = (EditText) findViewById(R.id.toStation);

        stationListView = (ListView) findViewById(R.id.stationList);
        indexTextView = (TextView) findViewById(R.id.indexTextView);

        cityLetterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        // The adapter receives the list object that displayedStations holds at this moment; later
        // contents arrive through setStations.
        stationAdapter = new StationListAdapter(this, displayedStations, this);
        stationListView.setAdapter(stationAdapter);
        stationListView.setItemsCanFocus(false);
        stationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stationListView.setOnScrollListener(this);
        stationListView.setOnItemClickListener(this);
        cityLetterListView.setOnTouchingLetterChangedListener(this);

        // One watcher serves both fields and filters the shared list, whichever field changed.
        fromStationEdit.addTextChangedListener(searchWatcher);
        toStationEdit.addTextChangedListener(searchWatcher);

        fromStationEdit.setOnFocusChangeListener(focusChangeListener);
        toStationEdit.setOnFocusChangeListener(focusChangeListener);

        // Setting the texts fires searchWatcher, which returns early because stationsLoaded is
        // still false; loading only starts after bindViews.
        fromStationEdit.setText(fromStationName);
        toStationEdit.setText(toStationName);

        if (resign) {// 改签时不能进行选择出发站
            fromCityLayout.setEnabled(false);
            fromStationEdit.setEnabled(false);
        }

        // Sets the title and focuses the field chosen by the intent; if focus moves,
        // focusChangeListener also resizes the two field layouts.
        editStation();

        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v)
            {
                if (PatchDispatcher.getPatch(5339, 1) != null) {
                    PatchDispatcher.getPatch(5339, 1).dispatch(1, new Object[] { v }, this);
                    return;
                }

                super.right(v);
                // The confirm button validates both typed names; on failure a toast is shown and
                // the screen stays open.
                finishWithSelection();
            }
        });
    }

    private void addCommonCitiesHeader()
    {
        if (PatchDispatcher.getPatch(5336, 6) != null) {
            PatchDispatcher.getPatch(5336, 6).dispatch(6, new Object[0], this);
            return;
        }

        // With no common stations nothing is inserted, and initHotStations then starts at row 0.
        if (commonStations == null || commonStations.isEmpty()) {
            return;
        }
        // Header row at position 0, with index key 常用 for the floating index.
        Station head = new Station();
        head.setName("-常用城市");
        head.setPinYin("");
        head.setPinYinHead("");
        head.setIndexKey("常用");
        displayedStations.add(0, head);

        Station cities = new Station();
        String cityName = "";
        // Joins the names with '|', so three stations A, B and C become A|B|C, drawn as one row;
        // no separator follows the last name.
        for (int i = 0; i < commonStations.size(); i++) {
            cityName += commonStations.get(i).getName();
            if (i != commonStations.size() - 1) {
                cityName += "|";
            }
        }
        cities.setName(cityName);
        cities.setPinYinHead("");
        cities.setPinYin("");
        cities.setIndexKey("_常用");
        displayedStations.add(1, cities);

    }

    public void initHotStations()
    {
        if (PatchDispatcher.getPatch(5336, 7) != null) {
            PatchDispatcher.getPatch(5336, 7).dispatch(7, new Object[0], this);
            return;
        }

        // Hot rows go at 0 and 1, or at 2 and 3 when addCommonCitiesHeader has already filled 0
        // and 1; both methods must test commonStations the same way for this to line up.
        int currentPosition = 0;
        if (!(commonStations == null || commonStations.isEmpty())) {
            currentPosition = 2;
        }

        Station head = new Station();
        head.setName("-热门城市");
        head.setPinYin("");
        head.setPinYinHead("");
        head.setIndexKey("热门");
        displayedStations.add(currentPosition, head);

        Station cities = new Station();
        // City mode (type 1) uses hotCitiesAlt; any other type uses hotCities.
        if (type == defaultType) {
            cities.setName(hotCitiesAlt);
        } else {
            cities.setName(hotCities);
        }
        cities.setPinYinHead("");
        cities.setPinYin("");
        cities.setIndexKey("_热门");
        displayedStations.add(currentPosition + 1, cities);
    }

    /**
     * 编辑车站名称，自动跳转到车站编辑状态
     */
    public void editStation()
    {
        if (PatchDispatcher.getPatch(5336, 8) != null) {
            PatchDispatcher.getPatch(5336, 8).dispatch(8, new Object[0], this);
            return;
        }

        // Type 1 gives 出发城市 or 到达城市 and any other type gives 出发站 or 到达站, picked by
        // chooseFromStation.
        String titleName = "";
        if (type == defaultType) {
            titleName = chooseFromStation ? "出发城市" : "到达城市";
        } else {
            titleName = chooseFromStation ? "出发站" : "到达站";
        }
        titleBar.setTitleText(titleName);
        // Focus goes to the field being edited; when the user taps a field instead,
        // focusChangeListener updates chooseFromStation.
        if (chooseFromStation) {
            fromStationEdit.requestFocus();
        } else {
            toStationEdit.requestFocus();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (PatchDispatcher.getPatch(5336, 9) != null) {
            PatchDispatcher.getPatch(5336, 9).dispatch(9, new Object[] { view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount) }, this);
            return;
        }

        // firstVisibleItem indexes displayedStations, so the floating index shows the key of the
        // top row. Each callback cancels the pending hide and schedules a new one 800 ms ahead, so
        // the index hides only once scroll callbacks stop for that long.
        if (letterIndexEnabled && displayedStations.size() > 0) {
            String indexKey = displayedStations.get(firstVisibleItem).getIndexKey();
            if (!indexShown && indexKey.equals(lastIndexKey)) {
                indexShown = true;
                indexTextView.setVisibility(View.VISIBLE);
            }
            uiHandler.removeCallbacks(hideIndexTask);
            uiHandler.postDelayed(hideIndexTask, 800);
            indexTextView.setText(indexKey);
            lastIndexKey = indexKey;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (PatchDispatcher.getPatch(5336, 10) != null) {
            PatchDispatcher.getPatch(5336, 10).dispatch(10, new Object[] { view, new Integer(scrollState) }, this);
            return;
        }

        hideKeyboard();// 滚动时先隐藏键盘
    }

    /**
     * Posted on uiHandler with an 800 ms delay by onScroll and onTouchingLetterChanged; both
     * remove it first, so only the latest posting runs.
     */
    private final class HideIndexTask implements Runnable
    {
        @Override
        public void run()
        {
            if (PatchDispatcher.getPatch(5342, 1) != null) {
                PatchDispatcher.getPatch(5342, 1).dispatch(1, new Object[0], this);
                return;
            }

            hideIndexLetter();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (PatchDispatcher.getPatch(5336, 11) != null) {
            PatchDispatcher.getPatch(5336, 11).dispatch(11, new Object[] { parent, view, new Integer(position), new Long(id) }, this);
            return;
        }

        // 选择车站时中断对字符输入的监听
        selectingStation = true;
        // position indexes displayedStations, the rows currently shown, whether filtered or not.
        if (chooseFromStation) {
            fromStationEdit.setText(displayedStations.get(position).getName());
            fromStationName = displayedStations.get(position).getName();
            // When resign is true the departure field is locked, so a departure pick finishes at
            // once; otherwise editing moves to the arrival field with the caret at its end, and
            // the full list comes back.
            if (resign) {
                finishWithSelection();
            } else {
                toStationEdit.requestFocus();
                toStationEdit.setSelection(toStationEdit.getText().toString().length());
                restoreAllStations();
            }
        } else {
            // Picking an arrival always tries to finish; if either name is not found,
            // finishWithSelection leaves the screen open.
            toStationEdit.setText(displayedStations.get(position).getName());
            toStationName = displayedStations.get(position).getName();
            finishWithSelection();
        }
        // Cleared only after the texts are set, because setText runs the watcher synchronously.
        selectingStation = false;
    }

    @Override
    public void onTouchingLetterChanged(String str)
    {
        if (PatchDispatcher.getPatch(5336, 12) != null) {
            PatchDispatcher.getPatch(5336, 12).dispatch(12, new Object[] { str }, this);
            return;
        }

        // A key made entirely of CJK characters gets 城市 appended so it matches a header key, for
        // example 热门 becomes 热门城市; other keys are looked up as they are.
        if (str.matches("[\u4E00-\u9FA5]+$")) {
            str += "城市";
        }
        // Keys without a header are ignored; after a jump the index letter stays visible for 800
        // ms.
        if (stationIndexMap.get(str) != null) {
            int selection = stationIndexMap.get(str);
            stationListView.setSelection(selection);
            indexTextView.setText(str);
            indexTextView.setVisibility(View.VISIBLE);
            indexShown = true;
            uiHandler.removeCallbacks(hideIndexTask);
            uiHandler.postDelayed(hideIndexTask, 800);
        }
    }

    private void hideKeyboard()
    {
        if (PatchDispatcher.getPatch(5336, 13) != null) {
            PatchDispatcher.getPatch(5336, 13).dispatch(13, new Object[0], this);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the window token, so the arrival field is used whichever
        // field has focus.
        imm.hideSoftInputFromWindow(toStationEdit.getWindowToken(), 0);
    }

    private void hideIndexLetter()
    {
        if (PatchDispatcher.getPatch(5336, 14) != null) {
            PatchDispatcher.getPatch(5336, 14).dispatch(14, new Object[0], this);
            return;
        }

        if (indexShown) {
            indexShown = false;
            indexTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void finishWithSelection()
    {
        if (PatchDispatcher.getPatch(5336, 15) != null) {
            PatchDispatcher.getPatch(5336, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Both names are looked up by trimmed field text, and an empty code counts as not found.
        // The departure check runs first, so only its toast appears when both names are wrong.
        Station fromStation = TrainDBUtil.getInstance().getTrainStation(fromStationEdit.getText().toString().trim());
        Station toStation = TrainDBUtil.getInstance().getTrainStation(toStationEdit.getText().toString().trim());
        if (StringUtil.strIsEmpty(fromStation.getCode())) {
            showToastMessage("出发站名称错误，请重新输入");
            return;
        }

        if (StringUtil.strIsEmpty(toStation.getCode())) {
            showToastMessage("到达站名称错误，请重新输入");
            return;
        }

        hideKeyboard();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result carries both Station objects as Serializable extras, plus a JSON string of
        // the pair handed to packResultToJs with the same bundle.
        bundle.putSerializable("fromStation", fromStation);
        bundle.putSerializable("toStation", toStation);
        packResultToJs(bundle, buildResultJson(fromStation, toStation));
        intent.putExtras(bundle);
        hideKeyboard();
        setResult(RESULT_OK, intent);
        finish();
    }

    private String buildResultJson(Station fromStation, Station toStation)
    {
        if (PatchDispatcher.getPatch(5336, 16) != null) {
            return (String) PatchDispatcher.getPatch(5336, 16).dispatch(16, new Object[] { fromStation, toStation }, this);
        }

        // Builds a JSON object whose keys fromStation and toStation hold the two stations.
        return JsonUtil.packToJsonObject("fromStation", fromStation, "toStation", toStation).toString();
    }

    private void restoreAllStations()
    {
        if (PatchDispatcher.getPatch(5336, 17) != null) {
            PatchDispatcher.getPatch(5336, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Refills the shown list in place from allStations, so the list object stays the same and
        // the adapter gets every row, headers included.
        if (displayedStations != null) {
            displayedStations.clear();
            displayedStations.addAll(allStations);
            stationAdapter.setStations(displayedStations);
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs on the main thread; it also runs HideIndexTask.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            if (PatchDispatcher.getPatch(5337, 1) != null) {
                PatchDispatcher.getPatch(5337, 1).dispatch(1, new Object[] { msg }, this);
                return;
            }

            switch (msg.what) {
                case 1:
                    // Set before setStations, so the watcher starts filtering only once the
                    // adapter holds the loaded list.
                    stationsLoaded = true;
                    stationAdapter.setStations(displayedStations);
                    break;
                default:
                    break;
            }
        }

    };

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (PatchDispatcher.getPatch(5340, 3) != null) {
                PatchDispatcher.getPatch(5340, 3).dispatch(3, new Object[] { s, new Integer(start), new Integer(before), new Integer(count) }, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            if (PatchDispatcher.getPatch(5340, 2) != null) {
                PatchDispatcher.getPatch(5340, 2).dispatch(2, new Object[] { s, new Integer(start), new Integer(count), new Integer(after) }, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (PatchDispatcher.getPatch(5340, 1) != null) {
                PatchDispatcher.getPatch(5340, 1).dispatch(1, new Object[] { s }, this);
                return;
            }

            // Input is lowercased and trimmed; an empty result still rebuilds the list, and
            // restoreAllStations then replaces it with every row.
            String temp = s.toString().toLowerCase().trim();
            if (displayedStations == null) {
                return;
            }
            if (selectingStation) {
                return;
            }
            // The loader thread still owns the lists until message 1 has been handled.
            if (!stationsLoaded) {
                return;
            }
            displayedStations.clear();
            if (allStations == null || allStations.size() <= 0) {
                return;
            }

            // 按输入内容筛选车站，没有匹配车站的分组标题会被移除
            int titleIndex = -1;
            // titleIndex counts matches since the last group row and is -1 before any; tempIndex
            // is that group row's position in displayedStations. Meeting a new group row while
            // titleIndex is 0 removes the previous one. Example: header H1, matching S1, header H2
            // and non-matching S2 give H1 at 0, then S1, then H2 at 2 with titleIndex 0; S2 is
            // skipped and the final check removes index 2, leaving H1 and S1.
            int tempIndex = 0;
            for (Station temp_station : allStations) {
                String temp_pinyin_all = temp_station.getPinYin();
                String temp_pinyin = temp_station.getPinYinHead();
                String tempName = temp_station.getName();
                if (tempName != null) {
                    // A name starting with '-' or containing '|' is a group row, either a header
                    // or a joined city row. Each counts as its own group, so while filtering, a
                    // header directly followed by a '|' row is dropped. A '|' row survives only if
                    // matching stations follow it before the next group row.
                    if (tempName.startsWith("-") || tempName.contains("|")) {
                        if (titleIndex == 0) {
                            displayedStations.remove(tempIndex);
                        }
                        displayedStations.add(temp_station);
                        titleIndex = 0;
                        tempIndex = displayedStations.indexOf(temp_station);
                    } else {
                        // A station matches when its full pinyin or its pinyin initials start with
                        // the input or its upper-case form, or when its name contains the input
                        // anywhere; for example, input bj matches a station whose initials are bj.
                        if (temp_pinyin_all.startsWith(temp) || temp_pinyin_all.startsWith(temp.toLowerCase()) || temp_pinyin_all.startsWith(temp.toUpperCase())
                            || temp_pinyin.startsWith(temp) || temp_pinyin.startsWith(temp.toLowerCase()) || temp_pinyin.startsWith(temp.toUpperCase())
                            || tempName.indexOf(temp) != -1) {
                            displayedStations.add(temp_station);
                            titleIndex++;
                        }
                    }
                }
            }

            // Removes the last group row when nothing matched after it.
            if (titleIndex == 0) {
                displayedStations.remove(tempIndex);
            }

            if ("".equals(temp)) {
                restoreAllStations();
            } else {
                stationAdapter.setStations(displayedStations);
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (PatchDispatcher.getPatch(5341, 1) != null) {
                PatchDispatcher.getPatch(5341, 1).dispatch(1, new Object[] { v, new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this);
                return;
            }

            if (hasFocus) {
                // The focused field's layout gets weight 6 and the other gets weight 4, both with
                // zero width so the weights split the row. Margins stay tied to each layout:
                // departure always gets 10 dp left and 5 dp right, arrival 5 dp left and 10 dp
                // right; only the weights swap.
                LinearLayout.LayoutParams fromLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6.0f);
                LinearLayout.LayoutParams toLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0f);
                if (v.getId() == R.id.fromStation) {
                    // chooseFromStation follows focus, so clicks and typing apply to this field.
                    chooseFromStation = true;
                    fromLayoutParams.setMargins(PubFun.dip2px(context, 10), 0, PubFun.dip2px(context, 5), 0);
                    toLayoutParams.setMargins(PubFun.dip2px(context, 5), 0, PubFun.dip2px(context, 10), 0);
                    toCityLayout.setLayoutParams(toLayoutParams);
                    fromCityLayout.setLayoutParams(fromLayoutParams);

                } else if (v.getId() == R.id.toStation) {
                    chooseFromStation = false;
                    fromLayoutParams.setMargins(PubFun.dip2px(context, 5), 0, PubFun.dip2px(context, 10), 0);
                    toLayoutParams.setMargins(PubFun.dip2px(context, 10), 0, PubFun.dip2px(context, 5), 0);
                    fromCityLayout.setLayoutParams(toLayoutParams);
                    toCityLayout.setLayoutParams(fromLayoutParams);
                }
                // Refreshes the title for the field that now has focus.
                editStation();
            }
        }
    };

    @Override
    public void onSelect(String text)
    {
        if (PatchDispatcher.getPatch(5336, 18) != null) {
            PatchDispatcher.getPatch(5336, 18).dispatch(18, new Object[] { text }, this);
            return;
        }

        // Called by StationListAdapter with a name. It follows onItemClick, except that a
        // departure pick never finishes directly, even when resign is true; selectingStation again
        // keeps the watcher from filtering while the texts are set.
        selectingStation = true;
        if (chooseFromStation) {
            fromStationEdit.setText(text);
            fromStationName = text;
            toStationEdit.requestFocus();
            toStationEdit.setSelection(toStationEdit.getText().toString().length());
            restoreAllStations();
        } else {
            toStationEdit.setText(text);
            toStationName = text;
            finishWithSelection();
        }
        selectingStation = false;
    }

}
