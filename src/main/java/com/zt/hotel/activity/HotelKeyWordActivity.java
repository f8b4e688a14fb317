/*
 * Lets the user pick a hotel search keyword, either from hot and history groups or from live
 * matches to the typed text, and hands the choice back to the caller as an activity result.
 * onCreate reads the intent, builds the views and lists, then fetches hot keyword groups for the
 * city, first resolving a city from latitude and longitude when no city id was passed. Typing
 * drives a debounced match request whose results fill a second list. Picking an item, pressing
 * Enter or tapping the right title button ends in finishWithResult, which packs the keyword model
 * and the query model. Recent choices persist in shared preferences under one key and are read
 * back as a leading history group. Most methods and callbacks first ask PatchDispatcher for a
 * replacement and, when one exists, dispatch to it and return without running their own body.
 */
package com.zt.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelKeyWordAdapter;
import com.zt.hotel.adapter.KeyWordMatchAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelCityByLBSModel;
import com.zt.hotel.model.HotelKeyWordGroup;
import com.zt.hotel.model.HotelKeyWordItem;
import com.zt.hotel.model.HotelKeyWordMatchItem;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.util.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelKeyWordActivity extends ZTBaseActivity {

    /**
     * Backing list for the hot keyword list, filled from the intent or from the hot keyword
     * request. showHotGroups clears and refills it, so its contents always mirror the last groups
     * shown.
     */
    private final List<HotelKeyWordGroup> keyWordGroups = new ArrayList<>();

    private EditText keyWordEdit;
    private ListView hotKeyWordListView;
    private HotelKeyWordAdapter hotAdapter;

    private ListView associateListView;
    private KeyWordMatchAdapter associateAdapter;

    private View loadView;

    private String cityId;
    private String districtId;
    private String lat;
    private String lon;
    private int specialChannel;
    private HotelQueryModel queryModel;

    /**
     * Start empty so matchKeyWord has a value when no query model arrives. parseIntent copies them
     * from the query model.
     */
    private String checkInDate = "";
    private String checkOutDate = "";

    /**
     * Id returned by the latest matchKeyWord call, or zero before the first one. doSearch uses it
     * to drop the previous pending callback.
     */
    private long searchRequestId;
    /**
     * Keyword the activity will return. It is seeded from the intent and set to null by the text
     * watcher on any edit. submitKeyWord builds a new one from the typed text when it is null.
     */
    private HotelKeyWordModel keyWordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4230, 1) != null) {
            PatchDispatcher.getPatch(4230, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_key_word);
        // parseIntent must run first because initViews reads keyWordModel to prefill the field.
        // initViews must precede initKeyListener and initAdapters because both use views it looks
        // up.
        parseIntent(getIntent());
        initViews();
        initKeyListener();
        initAdapters();

        // Hot keywords are fetched only when the intent supplied no groups, so groups passed in by
        // the caller skip the network request.
        if (PubFun.isEmpty(keyWordGroups))
            loadData();
    }

    private void parseIntent(Intent intent) {
        if (PatchDispatcher.getPatch(4230, 2) != null) {
            PatchDispatcher.getPatch(4230, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }
        // History is prepended to the caller's list in place before it is copied, so the history
        // group appears first in the hot list.
        List<HotelKeyWordGroup> groups = (List<HotelKeyWordGroup>) intent.getSerializableExtra("keyWords");
        if (null != groups && groups.size() > 0) {
            addSearchHistory(groups);
            keyWordGroups.addAll(groups);
        }
        queryModel = (HotelQueryModel) intent.getSerializableExtra("queryModel");
        if (null != queryModel) {
            cityId = queryModel.getCityId();
            districtId = queryModel.getDistrictId();
            specialChannel = queryModel.getSpecialChannel();
            lat = queryModel.getLat();
            lon = queryModel.getLon();
            checkInDate = queryModel.getCheckInDate();
            checkOutDate = queryModel.getCheckOutDate();
        }
        // Read last; initViews uses it to put the chosen keyword back into the edit field.
        keyWordModel = (HotelKeyWordModel) intent.getSerializableExtra("hotelKeyWordModel");
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(4230, 3) != null) {
            PatchDispatcher.getPatch(4230, 3).dispatch(3, new Object[0], this);
            return;
        }
        setStatusBarColor(AppViewUtil.getColorById(this, R.color.ty_night_blue_zx_blue), 0);
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
        AppViewUtil.setVisibility(this, R.id.flayMapLayout, View.INVISIBLE);
        keyWordEdit = findViewById(R.id.txtKeyWord);
        if (null != keyWordModel) {
            // The text is set before the watcher is attached, so this prefill does not trigger
            // afterTextChanged and does not clear keyWordModel.
            keyWordEdit.setText(keyWordModel.getDisPlayName());
        }
        findViewById(R.id.flay_title_right).setOnClickListener(this);
        keyWordEdit.addTextChangedListener(keyWordWatcher);
    }

    private void initAdapters() {
        if (PatchDispatcher.getPatch(4230, 4) != null) {
            PatchDispatcher.getPatch(4230, 4).dispatch(4, new Object[0], this);
            return;
        }
        loadView = findViewById(R.id.loadView);
        //hot
        hotKeyWordListView = findViewById(R.id.hotel_key_word_hot_list);
        hotAdapter = new HotelKeyWordAdapter(this, keyWordGroups);
        hotAdapter.setItemClickListener(hotItemClickListener);
        hotKeyWordListView.setAdapter(hotAdapter);
        //associate
        associateListView = findViewById(R.id.hotel_key_word_hot_associate);
        associateAdapter = new KeyWordMatchAdapter(this);
        associateListView.setAdapter(associateAdapter);
        associateAdapter.setItemClickListener(matchItemClickListener);
    }

    private void initKeyListener() {
        if (PatchDispatcher.getPatch(4230, 5) != null) {
            PatchDispatcher.getPatch(4230, 5).dispatch(5, new Object[0], this);
            return;
        }
        keyWordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchDispatcher.getPatch(4232, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(4232, 1).dispatch(1, new Object[]{v, new Integer(keyCode), event}, this);
                } else if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitKeyWord();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadData() {
        if (PatchDispatcher.getPatch(4230, 6) != null) {
            PatchDispatcher.getPatch(4230, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Hidden again by the hot keyword callbacks or the error callbacks. When lat or lon is
        // empty, locateCity hides it and returns without a request.
        loadView.setVisibility(View.VISIBLE);
        // A known city id goes straight to the hot keyword request. Otherwise the city is first
        // resolved from the coordinates.
        if (!TextUtils.isEmpty(cityId)) {
            loadHotKeyWords();
        } else {
            locateCity();
        }
    }

    private void loadHotKeyWords() {
        if (PatchDispatcher.getPatch(4230, 7) != null) {
            PatchDispatcher.getPatch(4230, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Uses the current city, district and coordinates, which locateCity may have just filled
        // from the location lookup.
        HotelJsApi.getInstance().getHotKeyWords(cityId, districtId, lat, lon, specialChannel, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleGroups((List<HotelKeyWordGroup>) value);
            }

            public void handleGroups(List<HotelKeyWordGroup> groups) {
                if (PatchDispatcher.getPatch(4233, 1) != null) {
                    PatchDispatcher.getPatch(4233, 1).dispatch(1, new Object[]{groups}, this);
                    return;
                }
                // The loader is hidden even when the result is null. A null result leaves the
                // existing groups on screen.
                loadView.setVisibility(View.GONE);
                if (null != groups) {
                    addSearchHistory(groups);
                    showHotGroups(groups);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4233, 2) != null) {
                    PatchDispatcher.getPatch(4233, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                loadView.setVisibility(View.GONE);
            }
        });
    }

    private void addSearchHistory(List<HotelKeyWordGroup> groups) {
        if (PatchDispatcher.getPatch(4230, 8) != null) {
            PatchDispatcher.getPatch(4230, 8).dispatch(8, new Object[]{groups}, this);
            return;
        }
        // Stored history is a JSON list of HotelKeyWordItem. A missing or empty list adds no
        // group, so new users see only the hot groups.
        List<HotelKeyWordItem> p_keyWordList = JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("hotelKeyWordHistory"), HotelKeyWordItem.class);
        if (null != p_keyWordList && p_keyWordList.size() > 0) {
            HotelKeyWordGroup r_p_group = new HotelKeyWordGroup();
            // Category 999 is kept as it stands. The group is inserted at index 0, which changes
            // the list the caller passed in.
            r_p_group.setCategory(999);
            r_p_group.setItemList(p_keyWordList);
            r_p_group.setTitle("搜索历史");
            groups.add(0, r_p_group);
        }
    }

    private void locateCity() {
        if (PatchDispatcher.getPatch(4230, 9) != null) {
            PatchDispatcher.getPatch(4230, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Both coordinates are needed for the location lookup. Without them there is nothing to
        // request, so the loader is hidden and the list stays empty.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            loadView.setVisibility(View.GONE);
            return;
        }
        HotelJsApi.getInstance().getCityByLBS(lat, lon, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleCity((HotelCityByLBSModel) value);
            }

            public void handleCity(HotelCityByLBSModel cityModel) {
                if (PatchDispatcher.getPatch(4234, 1) != null) {
                    PatchDispatcher.getPatch(4234, 1).dispatch(1, new Object[]{cityModel}, this);
                    return;
                }
                super.onSuccess(cityModel);
                // Only a result with a city id moves on to the hot keyword request. The district
                // id is taken along with it so the request matches that city.
                if (null != cityModel && !TextUtils.isEmpty(cityModel.getCityId())) {
                    cityId = cityModel.getCityId();
                    districtId = cityModel.getDistrictId();
                    loadHotKeyWords();
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4234, 2) != null) {
                    PatchDispatcher.getPatch(4234, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                loadView.setVisibility(View.GONE);
            }
        });
    }

    private void doSearch() {
        if (PatchDispatcher.getPatch(4230, 10) != null) {
            PatchDispatcher.getPatch(4230, 10).dispatch(10, new Object[0], this);
            return;
        }
        // The previous match callback is broken first so that a slow earlier response cannot
        // overwrite the results for newer text.
        if (0 != searchRequestId) {
            HotelJsApi.getInstance().breakCallback(searchRequestId);
        }
        // The text is read when the debounced search runs, not when it was scheduled, so the
        // search uses the latest input.
        final CharSequence keyWord = AppViewUtil.getText(this, R.id.txtKeyWord);
        if (TextUtils.isEmpty(keyWord)) return;
        if (!TextUtils.isEmpty(cityId)) {
            requestMatch(keyWord.toString());
        } else if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            HotelJsApi.getInstance().getCityByLBS(lat, lon, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object value) {
                    handleCity((HotelCityByLBSModel) value);
                }

                public void handleCity(HotelCityByLBSModel cityModel) {
                    if (PatchDispatcher.getPatch(4235, 1) != null) {
                        PatchDispatcher.getPatch(4235, 1).dispatch(1, new Object[]{cityModel}, this);
                        return;
                    }
                    super.onSuccess(cityModel);
                    if (null != cityModel && !TextUtils.isEmpty(cityModel.getCityId())) {
                        // The resolved city is also stored in the shared HotelConstants.lbsCity
                        // before the match request continues with it.
                        HotelConstants.lbsCity = cityModel;
                        cityId = cityModel.getCityId();
                        districtId = cityModel.getDistrictId();
                        requestMatch(keyWord.toString());
                    }
                }
            });
        }
    }

    private void requestMatch(String keyWord) {
        if (PatchDispatcher.getPatch(4230, 11) != null) {
            PatchDispatcher.getPatch(4230, 11).dispatch(11, new Object[]{keyWord}, this);
            return;
        }
        // The returned id is kept so that the next doSearch can break this callback.
        searchRequestId = HotelJsApi.getInstance().matchKeyWord(cityId, keyWord, checkInDate, checkOutDate, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleMatches((List<HotelKeyWordMatchItem>) value);
            }

            public void handleMatches(List<HotelKeyWordMatchItem> matches) {
                if (PatchDispatcher.getPatch(4236, 1) != null) {
                    PatchDispatcher.getPatch(4236, 1).dispatch(1, new Object[]{matches}, this);
                    return;
                }
                // A null result leaves the previous match list and its visibility unchanged.
                if (null != matches) {
                    showMatchItems(matches);
                }
            }
        });
    }

    private void showHotGroups(final List<HotelKeyWordGroup> p_groups) {
        if (PatchDispatcher.getPatch(4230, 12) != null) {
            PatchDispatcher.getPatch(4230, 12).dispatch(12, new Object[]{p_groups}, this);
            return;
        }
        // The field list is replaced with a copy of the new groups, while the adapter receives the
        // new list itself.
        keyWordGroups.clear();
        keyWordGroups.addAll(p_groups);
        hotAdapter.setGroups(p_groups);
        hotAdapter.notifyDataSetChanged();
    }

    private void showMatchItems(final List<HotelKeyWordMatchItem> p_items) {
        if (PatchDispatcher.getPatch(4230, 13) != null) {
            PatchDispatcher.getPatch(4230, 13).dispatch(13, new Object[]{p_items}, this);
            return;
        }
        associateAdapter.setMatchItems(p_items);
        associateAdapter.notifyDataSetChanged();
        showAssociate();
    }

    private void showAssociate() {
        if (PatchDispatcher.getPatch(4230, 14) != null) {
            PatchDispatcher.getPatch(4230, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Visibility is set only when it changes, so repeated match results do not set it again.
        if (associateListView.getVisibility() != View.VISIBLE) {
            associateListView.setVisibility(View.VISIBLE);
        }
    }

    private void hideAssociate() {
        if (PatchDispatcher.getPatch(4230, 15) != null) {
            PatchDispatcher.getPatch(4230, 15).dispatch(15, new Object[0], this);
            return;
        }
        // Called when the text becomes empty, which returns the screen to the hot keyword list.
        associateListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4230, 16) != null) {
            PatchDispatcher.getPatch(4230, 16).dispatch(16, new Object[]{v}, this);
            return;
        }
        // The back area finishes without setting a result. The right title button submits the
        // typed text. The click is then passed on to the base class.
        int vId = v.getId();
        if (R.id.flayBackLayout == vId) {
            finish();
        } else if (vId == R.id.flay_title_right) {
            submitKeyWord();
        }
        super.onClick(v);
    }

    private void saveHistory(final HotelKeyWordItem item) {
        if (PatchDispatcher.getPatch(4230, 17) != null) {
            PatchDispatcher.getPatch(4230, 17).dispatch(17, new Object[]{item}, this);
            return;
        }
        // Builds a most-recent-first list of at most eight. An existing equal item, judged by its
        // equals, is removed first, so a repeat choice moves to the front. For example, with 8
        // stored items and a new one, index 7 is dropped and the new item is inserted at index 0,
        // leaving 8.
        List<HotelKeyWordItem> keyWordList = JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("hotelKeyWordHistory"), HotelKeyWordItem.class);
        if (null == keyWordList)
            keyWordList = new ArrayList<>();
        else if (keyWordList.contains(item)) {
            keyWordList.remove(item);
        }
        if (keyWordList.size() >= 8) {
            keyWordList.remove(7);
        }
        keyWordList.add(0, item);
        ZTSharePrefs.getInstance().commitData("hotelKeyWordHistory", keyWordList);
    }

    private void finishWithResult(HotelKeyWordModel keyWordModel, boolean finish) {
        if (PatchDispatcher.getPatch(4230, 18) != null) {
            PatchDispatcher.getPatch(4230, 18).dispatch(18, new Object[]{keyWordModel, new Byte(finish ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The query model goes back with the keyword because a match click may have switched its
        // city and cleared its coordinates.
        Intent intent = new Intent();
        intent.putExtra("hotelKeyWordModel", keyWordModel);
        intent.putExtra("queryModel", queryModel);
        setResult(Activity.RESULT_OK, intent);
        // When finish is false the activity stays open and only the result is set. The match click
        // uses this for keyword type 1, where a detail page is opened instead.
        if (finish) {
            finish();
        }
    }

    private void submitKeyWord() {
        if (PatchDispatcher.getPatch(4230, 19) != null) {
            PatchDispatcher.getPatch(4230, 19).dispatch(19, new Object[0], this);
            return;
        }
        // When the text is unchanged from the intent, keyWordModel is still set and is returned as
        // it stands. Any edit nulls it, so a fresh model is built from the trimmed text with query
        // type 1 and item type 8.
        final String keyWord = keyWordEdit.getText().toString().trim();
        if (null == keyWordModel && !TextUtils.isEmpty(keyWord)) {
            keyWordModel = new HotelKeyWordModel();
            keyWordModel.setDisPlayName(keyWord);
            HotelQueryTypeModel typeModel = new HotelQueryTypeModel();
            typeModel.setQueryType(1);
            typeModel.setItemType(8);
            typeModel.setItemValue(keyWord);
            keyWordModel.setQueryTypeModel(typeModel);
        }
        // With empty text and no model, null is returned. finish() does not stop this method, so
        // the history save below still runs.
        finishWithResult(keyWordModel, true);
        if (!TextUtils.isEmpty(keyWord))
            saveHistory(buildKeyWordItem(keyWord));
    }

    private HotelKeyWordItem buildKeyWordItem(String keyWord) {
        if (PatchDispatcher.getPatch(4230, 20) != null) {
            return (HotelKeyWordItem) PatchDispatcher.getPatch(4230, 20).dispatch(20, new Object[]{keyWord}, this);
        } else {
            final HotelKeyWordItem item = new HotelKeyWordItem();
            item.setDisplayName(keyWord);
            // Typed keywords are saved with key type 99 and carry no id or value.
            item.setKeyType(99);
            return item;
        }
    }

    private HotelKeyWordItem toKeyWordItem(HotelKeyWordMatchItem item) {
        if (PatchDispatcher.getPatch(4230, 21) != null) {
            return (HotelKeyWordItem) PatchDispatcher.getPatch(4230, 21).dispatch(21, new Object[]{item}, this);
        } else if (null != item) {
            HotelKeyWordItem keyWordItem = new HotelKeyWordItem();
            keyWordItem.setKeyType(item.getKeyWordType());
            keyWordItem.setDisplayName(item.getItemName());
            keyWordItem.setKeyId(item.getItemId());
            // The geo string is copied only for keyword types 5, 7 and 8. This conversion also
            // saves the item to history as a side effect, so the match click needs no separate
            // save.
            if (item.getKeyWordType() == 5 || item.getKeyWordType() == 7 || item.getKeyWordType() == 8) {
                keyWordItem.setKeyValue(item.getGeoStr());
            }
            saveHistory(keyWordItem);
            return keyWordItem;
        } else {
            return null;
        }
    }

    private final View.OnClickListener hotItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View trigger) {
            if (PatchDispatcher.getPatch(4231, 1) != null) {
                PatchDispatcher.getPatch(4231, 1).dispatch(1, new Object[]{trigger}, this);
                return;
            }
            // The adapter's rows carry their HotelKeyWordItem as the view tag. The chosen item is
            // returned and also moved to the front of the history.
            final HotelKeyWordItem p_item = (HotelKeyWordItem) trigger.getTag();
            HotelKeyWordModel keyWordModel = HotelUtils.toKeyWordModel(p_item);
            finishWithResult(keyWordModel, true);
            saveHistory(p_item);
        }
    };

    private final View.OnClickListener matchItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View trigger) {
            if (PatchDispatcher.getPatch(4237, 1) != null) {
                PatchDispatcher.getPatch(4237, 1).dispatch(1, new Object[]{trigger}, this);
                return;
            }
            HotelKeyWordMatchItem item = (HotelKeyWordMatchItem) trigger.getTag();
            if (null != item) {
                if (item.isRefreshCity() && item.getMatchCityInfo() != null) {
                    // The city is switched only when the match asks for it and names a non-empty
                    // city that differs from the current one. The coordinates are then cleared so
                    // the query model no longer points at the old location.
                    if (!TextUtils.equals(item.getMatchCityInfo().getCityId(), cityId) && !TextUtils.isEmpty(item.getMatchCityInfo().getCityId())) {
                        cityId = item.getMatchCityInfo().getCityId();
                        districtId = item.getMatchCityInfo().getDistrictId();
                        lat = "";
                        lon = "";

                        queryModel.setCityId(cityId);
                        queryModel.setDistrictId(districtId);
                        queryModel.setLat(lat);
                        queryModel.setLon(lon);
                        queryModel.setCityName(item.getMatchCityInfo().getCityName());
                        // The toast announcing the switch is skipped for keyword type 1, which
                        // opens a detail page instead.
                        if (item.getKeyWordType() != 1) {
                            ToastView.showToast("已为您切换到" + item.getMatchCityInfo().getCityName(), HotelKeyWordActivity.this,
                                    Toast.LENGTH_LONG);
                        }
                    }
                }
                // Keyword type 1 opens the hotel detail page and sets the result without
                // finishing. Other types return the keyword and close the activity.
                if (item.getKeyWordType() == 1) {
                    HotelNavigator.startHotelDetailFromMatch(HotelKeyWordActivity.this, queryModel, item);
                    final HotelKeyWordItem hotelKeyWordItem = toKeyWordItem(item);
                    HotelKeyWordModel model = HotelUtils.toKeyWordModel(hotelKeyWordItem);
                    finishWithResult(model, false);
                } else {
                    final HotelKeyWordItem hotelKeyWordItem = toKeyWordItem(item);
                    HotelKeyWordModel model = HotelUtils.toKeyWordModel(hotelKeyWordItem);
                    finishWithResult(model, true);
                }
            }
        }
    };

    private final TextWatcher keyWordWatcher = new AppViewUtil.BaseTextWatch() {
        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(4238, 1) != null) {
                PatchDispatcher.getPatch(4238, 1).dispatch(1, new Object[]{s}, this);
                return;
            }
            // Any edit discards the preselected model, so a later submit is built from the typed
            // text.
            keyWordModel = null;
            // The watcher is attached in initViews before initAdapters creates this adapter, so
            // the null check covers edits made in between.
            if (null != associateAdapter)
                associateAdapter.setKeyword(s.toString());
            // Empty text hides the match list at once. Other text waits for the debounce before
            // searching.
            if (TextUtils.isEmpty(s))
                hideAssociate();
            else
                scheduleSearch();
        }
    };

    // Debounces matching: only the last edit within the delay triggers a search
    private void scheduleSearch() {
        if (PatchDispatcher.getPatch(4230, 22) != null) {
            PatchDispatcher.getPatch(4230, 22).dispatch(22, new Object[0], this);
            return;
        }
        // A view that is not attached has no handler, and then no search is scheduled.
        Handler handler = associateListView.getHandler();
        if (null != handler) {
            handler.removeMessages(searchWhat);
            // Pending search messages are removed before the new one is posted. For example,
            // typing "a" and then "ab" within 200 ms leaves one search, which reads "ab".
            Message msg = Message.obtain(handler, searchRunnable);
            msg.what = searchWhat;
            handler.sendMessageDelayed(msg, searchDelay);
        }
    }

    /**
     * Delay in milliseconds between the last edit and the match request.
     */
    private final long searchDelay = 200L;
    /**
     * Message code used to find and remove pending search messages on the list view's handler.
     */
    private final int searchWhat = 538379056;

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(4239, 1) != null) {
                PatchDispatcher.getPatch(4239, 1).dispatch(1, new Object[0], this);
                return;
            }
            doSearch();
        }
    };

    @Override
    protected String zxGeneratePageId() {
        // Returns this page's fixed id unless a patch supplies one.
        return PatchDispatcher.getPatch(4230, 23) != null ? (String) PatchDispatcher.getPatch(4230, 23).dispatch(23, new Object[0], this) : "10320661156";
    }

    @Override
    protected String tyGeneratePageId() {
        // Same pattern as zxGeneratePageId, with a different fixed id.
        return PatchDispatcher.getPatch(4230, 24) != null ? (String) PatchDispatcher.getPatch(4230, 24).dispatch(24, new Object[0], this) : "10320661169";
    }
}
