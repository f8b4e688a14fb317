/*
 * Shows a hotel city picker made of a sectioned city list, a letter index bar and a keyword search
 * overlay, and hands the picked city or keyword back as the activity result. City rows are read
 * from the local database on a worker thread. They are assembled on the UI thread with
 * current-location, history and hot sections, indexed by their "-" header rows, and handed to
 * CitySelectAdapter through uiHandler message 1. A location fix arriving on locationHandler is
 * resolved to a city id through getCityByLBS, and the current-location row is relabelled with that
 * city. Search text is debounced through uiHandler, sent to HotelJsApi, and the matches replace
 * the stored search history in DestinationAdapter. Picks are returned through finishWithResult.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zt.base.BaseApplication;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.uc.ClearEditText;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.LocationUtil;
import com.zt.base.widget.MyLetterListView;
import com.zt.hotel.R;
import com.zt.hotel.adapter.CitySelectAdapter;
import com.zt.hotel.adapter.DestinationAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelCityByLBSModel;
import com.zt.hotel.model.HotelDestinationListModel;
import com.zt.hotel.model.HotelKeyWordMatchItem;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own scroll, item-click, letter-touch and station-select listener, so the
 * callbacks below are wired by passing this in initViews.
 */
public class HotelStationSelectActivity extends ZTBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener, CitySelectAdapter.OnStationSelectListener {

    /**
     * 车站列表
     */
    private ListView stationListView = null;
    /**
     * 右侧字母索引条
     */
    private MyLetterListView letterListView = null;
    /**
     * Floating label for the current section; it is shown on a letter touch or while scrolling,
     * and hideIndexTask hides it 800 ms after the last such event.
     */
    private TextView indexTextView;
    /**
     * 车站列表适配器
     */
    private CitySelectAdapter cityAdapter = null;
    /**
     * 字母索引数据
     */
    private String[] letters = {"当前", "历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * First-letter value of the top row seen by the previous onScroll call; the label only becomes
     * visible when two consecutive calls see the same value.
     */
    private String lastLetter = "";

    /**
     * Shallow clone of cityList taken after the section rows are inserted, so it shares the same
     * HotelCityModel objects.
     */
    private ArrayList<HotelCityModel> cityListBackup = new ArrayList<>();
    /**
     * onItemClick and onScroll index this list by list position, so the rows the adapter shows
     * must be these rows in this order.
     */
    private ArrayList<HotelCityModel> cityList = new ArrayList<>();// 所有酒店城市列表
    private ArrayList<HotelCityModel> commonCities = new ArrayList<>();//历史记录的城市
    private ArrayList<HotelCityModel> hotCities = new ArrayList<>();//热门城市

    /**
     * Text of the current-location row. It starts as the literal that onSelect compares against,
     * and loadCityByLocation appends "|" and the resolved city name to it.
     */
    private String locationLabel = "我的位置";

    // 是否显示索引
    private boolean indexShown;
    /**
     * While false, onScroll returns at once and the scroll label is never shown.
     */
    private boolean scrollIndexEnabled;


    /**
     * One shared instance, so removeCallbacks can cancel a pending hide before the next one is
     * posted.
     */
    private HideIndexTask hideIndexTask = new HideIndexTask();
    private final int pageType = 1;

    /**
     * Maps a section name (a header row's text without its leading "-") to that header's position
     * in cityList; buildCityIndex fills it and onTouchingLetterChanged reads it.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    //关键词相关
    private LinearLayout destinationLayout;
    private ClearEditText inputEdit;
    private DestinationAdapter destinationAdapter;
    private ListView destinationList;
    private View footerView;
    private TextView clearHistoryText; //清空搜索历史

    private HotelJsApi hotelService;//关键字搜索API

    /**
     * Query passed in under the extra "queryModel"; it may be null. It is used as the fallback
     * city for destination picks and is forwarded to the hotel detail page.
     */
    private HotelQueryModel queryModel;


    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity
     * and runs the list refresh, the debounced search, the posted load result and hideIndexTask
     * there.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 hands the rebuilt cityList to the adapter on the UI thread. The
                    // list is loaded on a worker thread, so the adapter only sees it once this
                    // message is handled.
                    cityAdapter.setCities(cityList);
                    break;
                case searchMsgCode:
                    // The debounced keyword search.
                    searchDestinations();
                    break;
            }
        }
    };

    /**
     * Each edit removes the pending search message, so typing "abc" quickly sends one search for
     * "abc", 100 ms after the last key.
     */
    private final long debounceDelayMs = 100;

    /**
     * A final int set from a constant is a compile-time constant, which is what allows it as a
     * case label in uiHandler.
     */
    private final int searchMsgCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_city);


        // The handler is attached before start() is called at the end of onCreate, so no location
        // fix can arrive without one.
        locationUtil = new LocationUtil(BaseApplication.getContext());
        locationUtil.setLocHander(locationHandler);

        readQueryModel();

        // Must run before loadCityData and setupDestinationList, because both use cityAdapter,
        // footerView, destinationList and inputEdit, which are looked up here.
        initViews();

        loadCityData();

        setupDestinationList();

        // Started last, so a fix may be resolved before the database rows are in place. In that
        // case loadCityByLocation only updates locationLabel, and addCurrentLocationEntry later
        // builds row 1 from the updated label.
        locationUtil.start();
    }

    /**
     * Called from onCreate and again after history is cleared. Each call replaces the three lists
     * with fresh reads, so section rows are never inserted twice into the same list.
     */
    private void loadCityData() {
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                // Reads all three lists off the UI thread and replaces them on it. The order
                // of the inserts below matters: the history and hot entries use fixed positions
                // that assume the two current-location rows are already at 0 and 1.
                final ArrayList<HotelCityModel> common = TrainDBUtil.getInstance().getHotelCommonCity();
                final ArrayList<HotelCityModel> cities = TrainDBUtil.getInstance().getHotelCityInfo();
                final ArrayList<HotelCityModel> hot = TrainDBUtil.getInstance().getHotHotelCity();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are replaced rather than changed in place, so the adapter
                        // keeps showing the old list until message 1 hands it the new one.
                        commonCities = common;
                        cityList = cities;
                        hotCities = hot;

                        // With history present the order becomes: 0 "-当前", 1 location row, 2
                        // "-历史", 3 history row, 4 "-热门", 5 hot row, and database rows from 6.
                        addCurrentLocationEntry();
                        addHistoryEntry();

                        initHotStations();
                        // ArrayList.clone returns Object, hence the cast.
                        cityListBackup = (ArrayList<HotelCityModel>) cityList.clone();
                        buildCityIndex();

                        // This already runs on the UI thread; sending message 1 moves the adapter
                        // update to a later pass of the message loop.
                        uiHandler.sendEmptyMessage(1);
                    }
                });
            }
        });
    }

    private void buildCityIndex() {
        // Rows whose name starts with "-" are section headers. For example, "-热门" at position 4
        // maps "热门" to 4, which matches an entry in letters. put overwrites the keys found in the
        // new list; keys from the previous list are cleared first.
        letterPositions.clear();
        for (int i = 0; i < cityList.size(); i++) {
            HotelCityModel cityModel = cityList.get(i);
            if (!TextUtils.isEmpty(cityModel.getCityName()) && cityModel.getCityName().startsWith("-")) {
                // substring(1, length) drops only the first character, so a header "-A" yields the
                // key "A".
                String section = cityModel.getCityName().substring(1, cityModel.getCityName().length());
                letterPositions.put(section, i);
            }
        }
    }

    /**
     * getSerializableExtra returns null when the extra is absent, so queryModel may be null; the
     * destination click handler only falls back to it when it is non-null.
     */
    private void readQueryModel() {
        Intent intent = getIntent();
        queryModel = (HotelQueryModel) intent.getSerializableExtra("queryModel");
    }



    /**
     * Looks up the views and registers listeners. cityAdapter starts with the still-empty cityList
     * and gets real rows only when message 1 arrives.
     */
    private void initViews() {
        setStatusBarColor(AppViewUtil.getColorById(this,R.color.ty_night_blue_zx_blue),0);
        stationListView = findViewById(R.id.stationList);
        indexTextView = findViewById(R.id.indexTextView);
        letterListView = findViewById(R.id.cityLetterListView);

        letterListView.setLetterData(letters);
        // Passing this as the OnStationSelectListener makes onSelect receive the city names the
        // adapter reports.
        cityAdapter = new CitySelectAdapter(this, cityList, this);
        // Clearing calls clearHotelSearchHis and then reloads all three lists, so every section
        // row is rebuilt from the database.
        cityAdapter.setClearListener(new CitySelectAdapter.OnHistoryClearListener() {
            @Override
            public void onHistoryClear() {
                //清除历史
                TrainDBUtil.getInstance().clearHotelSearchHis();
                loadCityData();
            }
        });
        stationListView.setAdapter(cityAdapter);
        stationListView.setItemsCanFocus(false);
        stationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stationListView.setOnScrollListener(this);
        stationListView.setOnItemClickListener(this);

        letterListView.setOnTouchingLetterChangedListener(this);
        // These clicks reach onClick below, which calls ZTBaseActivity's onClick first.
        findViewById(R.id.flayBackLayout).setOnClickListener(this);

        findViewById(R.id.layCitySearch).setOnClickListener(this);


        destinationLayout = findViewById(R.id.lay_destination);
        // Tapping the overlay background closes it the same way as the cancel button.
        destinationLayout.setOnClickListener(this);
        inputEdit = findViewById(R.id.etxt_input);
        destinationList = findViewById(R.id.list_destination);
        findViewById(R.id.txt_destination_cancel).setOnClickListener(this);


        //增加脚部
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_destination_bottom, null);
        clearHistoryText = footerView.findViewById(R.id.txt_bottom_clear);
        clearHistoryText.setOnClickListener(this);


        destinationLayout.setOnClickListener(this);


    }

    /**
     * Stays empty until getCityByLBS returns a city id. onSelect copies it into the
     * current-location result, so a pick made before the lookup returns carries the empty value.
     */
    private String cityId = "";//当前所在的城市id，用于往局部历史里插入锁定城市

    /**
     * Inserts the "-当前" header at 0 and the location row at 1. The fixed insert positions 2 to 5
     * used by the next two methods assume these two rows are present.
     */
    private void addCurrentLocationEntry() {
        if (locationLabel == null || locationLabel.isEmpty()) {
            return;
        }
        HotelCityModel headerRow = new HotelCityModel();
        headerRow.setCityName("-当前");
        headerRow.setCityPinYin("");
        headerRow.setCityBreviary("");
        headerRow.setCityFirstLetter("当前");
        cityList.add(0, headerRow);
        // 当前位置
        HotelCityModel entryRow = new HotelCityModel();
        entryRow.setCityName(locationLabel);
        entryRow.setCityPinYin("");
        entryRow.setCityBreviary("");
        entryRow.setCityFirstLetter("_当前");
        cityList.add(1, entryRow);
    }


    /**
     * When there is history, puts its header at 2 and one row at 3 whose name joins all history
     * city names with "|". For example, 北京 and 上海 give "北京|上海"; the last name gets no separator.
     */
    private void addHistoryEntry() {
        if (commonCities == null || commonCities.isEmpty()) {
            return;
        }
        HotelCityModel headerRow = new HotelCityModel();
        headerRow.setCityName("-历史");
        headerRow.setCityPinYin("");
        headerRow.setCityBreviary("");
        headerRow.setCityFirstLetter("历史");
        cityList.add(2, headerRow);
        HotelCityModel entryRow = new HotelCityModel();
        String commonCityName = "";
        for (int i = 0; i < commonCities.size(); i++) {
            commonCityName += commonCities.get(i).getCityName();
            if (i != commonCities.size() - 1) {
                commonCityName += "|";
            }
        }
        entryRow.setCityName(commonCityName);
        entryRow.setCityPinYin("");
        entryRow.setCityBreviary("");
        entryRow.setCityFirstLetter("_历史");
        cityList.add(3, entryRow);
    }

    /**
     * The hot section goes at 2 without history and at 4 with it, straight after the previous
     * section. Hot cities A, B and C give a row named "A|B|C". An empty hot list still adds the
     * header and a row with an empty name.
     */
    public void initHotStations() {
        int hotStartIndex = 2;
        if (commonCities != null && !commonCities.isEmpty()) {
            hotStartIndex = 4;
        }
        HotelCityModel hotHeaderRow = new HotelCityModel();
        hotHeaderRow.setCityName("-热门");
        hotHeaderRow.setCityPinYin("");
        hotHeaderRow.setCityBreviary("");
        hotHeaderRow.setCityFirstLetter("热门");
        cityList.add(hotStartIndex, hotHeaderRow);
        String hotCityName = "";
        for (int i = 0, l = hotCities.size(); i < l; i++) {
            hotCityName += hotCities.get(i).getCityName();
            if (i != l - 1) {
                hotCityName += "|";
            }
        }
        HotelCityModel hotEntryRow = new HotelCityModel();
        hotEntryRow.setCityName(hotCityName);
        hotEntryRow.setCityPinYin("");
        hotEntryRow.setCityBreviary("");
        hotEntryRow.setCityFirstLetter("_热门");
        cityList.add(hotStartIndex + 1, hotEntryRow);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Handles back, opening and closing the search overlay, and clearing search history.
        int id = v.getId();
        if (id == R.id.flayBackLayout) {
            finish();
        } else if (id == R.id.layCitySearch) {
            // Focuses the field, then toggleSoftInput flips the keyboard's current state rather
            // than forcing it open.
            destinationLayout.setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (id == R.id.txt_destination_cancel || id == R.id.lay_destination) {
            // setText("") fires afterTextChanged with empty text, which cancels any in-flight
            // request and reloads the history list.
            destinationLayout.setVisibility(View.GONE);
            inputEdit.clearFocus();
            inputEdit.setText("");
        } else if (id == R.id.txt_bottom_clear) {
            // Empties the adapter and the stored history, then shows the gray no-history text
            // without rereading storage.
            destinationAdapter.clear();
            ZTSharePrefs.getInstance().commitData("hotelDesinationHistory", "");
            clearHistoryText.setTextColor(getResources().getColor(R.color.gray_c));
            clearHistoryText.setText("无搜索历史");

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 显示letter的标记
        if (!scrollIndexEnabled || cityList.size() <= 0) {
            return;
        }
        // firstVisibleItem is used directly as an index into cityList, which matches the adapter
        // once message 1 has run.
        final String letter = cityList.get(firstVisibleItem).getCityFirstLetter();

        if (!indexShown && letter.equals(lastLetter)) {
            indexShown = true;
            indexTextView.setVisibility(View.VISIBLE);
        }
        // Removing before reposting keeps a single hide pending, so the label disappears 800 ms
        // after the last scroll event.
        uiHandler.removeCallbacks(hideIndexTask);
        uiHandler.postDelayed(hideIndexTask, 800);
        indexTextView.setText(letter);
        lastLetter = letter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows sit in the same list, so the row at position is passed on as is, whatever
        // kind it is.
        HotelCityModel cityModel = cityList.get(position);
        finishWithResult(cityModel, null, true);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // The map is read twice; checking for null first avoids unboxing a null Integer into int.
        // A letter with no "-" header row in cityList is ignored.
        if (letterPositions.get(letter) != null) {
            int position = letterPositions.get(letter);
            stationListView.setSelection(position);
            indexTextView.setText(letter);
            indexTextView.setVisibility(View.VISIBLE);
            indexShown = true;
            uiHandler.removeCallbacks(hideIndexTask);
            uiHandler.postDelayed(hideIndexTask, 800);
        }
    }

    /**
     * A named class so that one instance can be both posted and cancelled.
     */
    private final class HideIndexTask implements Runnable {

        @Override
        public void run() {
            hideLetterIndex();
        }
    }

    private void hideLetterIndex() {
        if (indexShown) {
            indexShown = false;
            // INVISIBLE keeps the label's layout space, so hiding it does not shift the
            // surrounding views.
            indexTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Packs both models as Serializable extras "cityModel" and "hotelKeyWordModel" (either may be
     * null) under RESULT_OK. isFinished false sets the result but leaves the screen open.
     */
    private void finishWithResult(HotelCityModel cityModel, HotelKeyWordModel hotelKeyWordModel, boolean isFinished) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityModel", cityModel);
        bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        if (isFinished) {
            this.finish();
        }
    }


    /**
     * Last fix delivered to locationHandler; it is null until then, and onSelect ignores the
     * current-location row while it is null.
     */
    private BDLocation location;//全局的百度位置信息

    @Override
    public void onSelect(String cityName) {
        //选择了显示当前选择城市
        if ("我的位置".equals(cityName)) {
            if (location != null) {
                HotelCityModel cityModel = new HotelCityModel();
                cityModel.setLat(String.valueOf(location.getLatitude()));
                cityModel.setLon(String.valueOf(location.getLongitude()));
                cityModel.setCityId(cityId);
                //取出有效信息
                String desc = location.getLocationDescribe();//描述模糊一点
                String city = location.getCity();
                //去掉多余字符
                if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                if (!TextUtils.isEmpty(desc) && desc.startsWith("在")) {
                    // replaceFirst takes a regex; this character has no special meaning, so it
                    // removes the first occurrence, which is the leading one checked above.
                    desc = desc.replaceFirst("在", "");
                }
                // With no description but a street such as "南京路", the text becomes "南京路附近". If it
                // is still empty after these steps, the full address string is used.
                if (TextUtils.isEmpty(desc) && !TextUtils.isEmpty(location.getStreet())) {
                    desc = location.getStreet() + "附近";
                }
                //组合成 城市,描述。以","隔开
                if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(city)) {
                    desc = city + "," + desc;
                }
                //显示最终text
                desc = TextUtils.isEmpty(desc) ? location.getAddrStr() : desc;
                cityModel.setCityName(desc);
                finishWithResult(cityModel, null, true);
            }
        } else {
            // Any other name is looked up in the local city table, and whatever the lookup returns
            // is sent back.
            HotelCityModel cityModel = TrainDBUtil.getInstance().getHotelCityByName(cityName);
            finishWithResult(cityModel, null, true);
        }
    }

    /**
     * Sets up the keyword search. It attaches the footer and adapter, handles destination clicks,
     * debounces text changes and blocks the enter key, and shows the stored history first.
     */
    private void setupDestinationList() {
        hotelService = HotelJsApi.getInstance();
        destinationAdapter = new DestinationAdapter(this);
        destinationList.addFooterView(footerView);//此方法必须在setApapter前调用
        destinationList.setAdapter(destinationAdapter);

        destinationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //拼装字段
                final HotelDestinationListModel model = destinationAdapter.getDestination(position);
                if (model != null) {

                    //加入历史纪录
                    ArrayList<HotelDestinationListModel> history = (ArrayList<HotelDestinationListModel>)
                            JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("hotelDesinationHistory"),
                                    HotelDestinationListModel.class);
                    if (history == null) {
                        history = new ArrayList<HotelDestinationListModel>();
                        history.add(model);
                    } else if (history.contains(model)) {
                        history.remove(model);
                        history.add(0, model);
                    } else
                        history.add(0, model);
                    ZTSharePrefs.getInstance().commitData("hotelDesinationHistory", history);
                    //构造关键字信息

                    HotelKeyWordModel hotelKeyWordModel = new HotelKeyWordModel();
                    if (model.getKeyWordAttribute() != null) {
                        hotelKeyWordModel.setDisPlayName(model.getKeyWordAttribute().getKeyWord());//显示信息
                    }

                    HotelQueryTypeModel queryTypeModel = new HotelQueryTypeModel();
                    queryTypeModel.setQueryType(1);//type值均是1
                    //用于选择地址的回调
                    HotelCityModel cityModel = new HotelCityModel();
                    // The region is read here for every keyword type, before the switch runs.
                    // Without one, the city of the query this screen was opened with is kept.
                    if (model.getRegion() != null) {
                        cityModel.setCityId(model.getRegion().getCityId());//cityId均存在
                        cityModel.setCityName(model.getRegion().getCityName());
                        cityModel.setScenicId(model.getRegion().getDistrictId());
                    } else if (queryModel != null) {
                        cityModel.setCityId(queryModel.getCityId());
                        cityModel.setCityName(queryModel.getCityName());
                        cityModel.setScenicId(queryModel.getDistrictId());
                    }
                    //新的关键字信息
                    switch (model.getKeyWordType()) {
                        case 1://商圈
                            if (model.getKeyWordAttribute() == null)
                                break;
                            queryTypeModel.setItemType(9);
                            // Example: geo "G", id "123" and keyword "K" give
                            // "G|<channelType>|8|123|K".
                            queryTypeModel.setItemValue(model.getKeyWordAttribute().getGeoStr() + "|" + HotelConstants.channelType + "|8|" + model.getKeyWordAttribute().getKeyWordId() + "|" + model.getKeyWordAttribute().getKeyWord());
                            hotelKeyWordModel.setQueryTypeModel(queryTypeModel);
                            finishWithResult(cityModel, hotelKeyWordModel, true);
                            break;
                        case 2://地铁
                            queryTypeModel.setItemType(5);
                            queryTypeModel.setItemValue(model.getKeyWordAttribute().getKeyWordId());
                            hotelKeyWordModel.setQueryTypeModel(queryTypeModel);
                            finishWithResult(cityModel, hotelKeyWordModel, true);
                            break;
                        case 4://景点
                            queryTypeModel.setItemType(4);
                            queryTypeModel.setItemValue(model.getKeyWordAttribute().getKeyWordId());
                            hotelKeyWordModel.setQueryTypeModel(queryTypeModel);
                            finishWithResult(cityModel, hotelKeyWordModel, true);
                            break;
                        case 8://酒店
                        case 16://公司
                            queryTypeModel.setItemType(9);
                            queryTypeModel.setItemValue(model.getKeyWordAttribute().getGeoStr() + "|" + HotelConstants.channelType + "|5|" + model.getKeyWordAttribute().getKeyWordId() + "|" + model.getKeyWordAttribute().getKeyWord());
                            hotelKeyWordModel.setQueryTypeModel(queryTypeModel);
                            finishWithResult(cityModel, hotelKeyWordModel, true);
                            break;
                        // Drops the keyword and builds a fresh city from the region, as if a city
                        // had been picked from the list.
                        case 32://城市，此选择同城市选择方式
                            if (model.getRegion() == null)
                                break;
                            HotelCityModel finCityModel = new HotelCityModel();
                            finCityModel.setCityId(model.getRegion().getCityId());
                            finCityModel.setCityName(model.getRegion().getCityName());
                            finCityModel.setScenicId(model.getRegion().getDistrictId());
                            finishWithResult(finCityModel, null, true);
                            break;
                        case 64:

                            if (model == null) {
                                break;
                            } else if (model.getHotelInfo() == null || model.getKeyWordAttribute() == null)
                                break;
                            // Opens the hotel detail page for the matched hotel, then sets item
                            // type 8 with the keyword as the result but keeps this screen open.
                            HotelKeyWordMatchItem item = new HotelKeyWordMatchItem();
                            item.setHotelInfo(model.getHotelInfo());
                            item.setGeoList(model.getKeyWordAttribute().getGeoList());
                            item.setItemName(model.getKeyWordAttribute().getKeyWord());
                            HotelNavigator.startHotelDetailFromMatch(HotelStationSelectActivity.this, queryModel, item);
                            queryTypeModel.setItemType(8);
                            queryTypeModel.setItemValue(model.getKeyWordAttribute().getKeyWord());
                            hotelKeyWordModel.setQueryTypeModel(queryTypeModel);
                            finishWithResult(cityModel, hotelKeyWordModel, false);
                            break;
                    }
                }


            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The highlight keyword is updated on every edit, before the search is scheduled.
                destinationAdapter.setKeyword(s.toString());//用于高亮显示关键字
                uiHandler.removeMessages(searchMsgCode);
                // Empty text cancels any in-flight request and shows the stored history again.
                // requestId keeps its value, so a later breakCallback may target an already
                // cancelled id.
                if (TextUtils.isEmpty(s)) {
                    if (requestId != 0)
                        hotelService.breakCallback(requestId);
                    refreshHistory();
                } else {
                    uiHandler.sendEmptyMessageDelayed(searchMsgCode, debounceDelayMs);
                    // The footer is hidden while search results are shown; refreshHistory shows it
                    // again.
                    footerView.setVisibility(View.GONE);
                }
            }
        });

        refreshHistory();

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 拦截回车键
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rereads the stored history into the adapter. The footer text and color follow the adapter
     * count after setData: "清空搜索历史" when there are items, "无搜索历史" when there are none.
     */
    private void refreshHistory() {
        ArrayList<HotelDestinationListModel> history = (ArrayList<HotelDestinationListModel>)
                JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("hotelDesinationHistory"),
                        HotelDestinationListModel.class);
        footerView.setVisibility(View.VISIBLE);

        destinationAdapter.setData(history);

        if (destinationAdapter.getCount() > 0) {
            clearHistoryText.setTextColor(AppViewUtil.getColorById(this, R.color.main_color));
            clearHistoryText.setText("清空搜索历史");
        } else {
            clearHistoryText.setTextColor(getResources().getColor(R.color.gray_c));
            clearHistoryText.setText("无搜索历史");
        }
    }

    /**
     * Id of the latest getDestinationList call, with 0 meaning none yet. It is passed to
     * breakCallback before a new search, on empty input and in onDestroy.
     */
    private long requestId = 0;

    private void searchDestinations() {
        if (requestId != 0)
            hotelService.breakCallback(requestId);
        // The text is trimmed first, so " 西湖 " searches for "西湖". A successful reply replaces the
        // adapter data.
        requestId = hotelService.getDestinationList(inputEdit.getText().toString().trim(), new ZTCallbackBase<List<HotelDestinationListModel>>() {
            @Override
            public void onSuccess(List<HotelDestinationListModel> list) {
                super.onSuccess(list);
                destinationAdapter.setData(list);

            }
        });

    }


    private LocationUtil locationUtil;
    /**
     * Runs on the thread that constructs the activity. A fix read from "loc" starts the city
     * lookup and stops location updates. Any exception, such as a missing "loc" leaving location
     * null, is printed and swallowed, and location updates then keep running.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                location = (BDLocation) msg.getData().getParcelable("loc");
                loadCityByLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                locationUtil.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * 获取CityId
     *
     * @param latitude
     * @param longitude
     */
    private void loadCityByLocation(String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude)
                || TextUtils.isEmpty(longitude)) {
            return;
        }
        // Reset before each lookup, so a reply without a city id leaves it empty.
        cityId = "";
        HotelJsApi.getInstance().getCityByLBS(latitude, longitude, new ZTCallbackBase<HotelCityByLBSModel>() {
            @Override
            public void onSuccess(HotelCityByLBSModel hotelCityByLBSModel) {
                super.onSuccess(hotelCityByLBSModel);
                if (hotelCityByLBSModel != null && !TextUtils.isEmpty(hotelCityByLBSModel.getCityId())) {
                    // The reply is stored in the static HotelConstants.lbsCity, which is visible
                    // beyond this activity.
                    HotelConstants.lbsCity = hotelCityByLBSModel;
                    cityId = hotelCityByLBSModel.getCityId();
                    HotelCityModel cityModel = TrainDBUtil.getInstance().getHotelCityById(cityId);
                    if (cityModel != null && !TextUtils.isEmpty(cityModel.getCityId())) {
                        String currentCity = cityModel.getCityName();
                        // For example, the label becomes "我的位置|杭州". Row 1 is renamed in place and
                        // message 1 hands the list to the adapter again. Before the rows are
                        // loaded, only the label changes.
                        locationLabel = locationLabel + "|" + currentCity;
                        if (cityList != null && cityList.size() > 1) {
                            cityList.get(1).setCityName(locationLabel);
                            uiHandler.sendEmptyMessage(1);
                        }
                    }

                }
            }
        });

    }

    /**
     * Removes a pending search, cancels the latest request, and stops and unregisters the location
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeMessages(searchMsgCode);
        if (requestId != 0)
            hotelService.breakCallback(requestId);
        locationUtil.stop();
        locationUtil.unRegisterLocationListener();
    }

    /**
     * Base-class hooks; each returns a fixed page id string.
     */
    @Override
    protected String zxGeneratePageId(){
        return "10320661155";
    }

    @Override
    protected String tyGeneratePageId(){
        return "10320661168";
    }
}
