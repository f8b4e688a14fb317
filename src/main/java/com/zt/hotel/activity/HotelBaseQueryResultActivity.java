/*
 * Base activity for a hotel result screen that keeps one HotelQueryModel in step with four
 * bottom-bar panels: list filter, location, price/star and sort. initData rebuilds the query,
 * filter selections and keyword from intent extras, a URI parameter or inherited script JSON.
 * initEvent wires the bar so a tap closes any open panel and opens one fragment into the shared
 * container. Each panel's OK listener writes its choice into queryModel's query-type list,
 * userFilterList and the bar label, then calls the refreshHotelData hook. Order matters:
 * queryModel must be set by initData, and bottomSortLayout must be assigned before initEvent.
 * Every method first asks PatchDispatcher for a patch and, if one exists, hands the call over and
 * skips its own body.
 */
package com.zt.hotel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.hotel.R;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.fragment.HotelBaseFilterFragment;
import com.zt.hotel.fragment.HotelListFilterFragment;
import com.zt.hotel.fragment.HotelLocationFilterFragment;
import com.zt.hotel.fragment.HotelPriceStarPopFragment;
import com.zt.hotel.fragment.HotelPromotionFilterFragment;
import com.zt.hotel.fragment.HotelSortFragment;
import com.zt.hotel.fragment.HotelStationFilterFragment;
import com.zt.hotel.model.GeoItemModel;
import com.zt.hotel.model.HotelBrandModel;
import com.zt.hotel.model.HotelFilterGroup;
import com.zt.hotel.model.HotelFilterModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelKeyWordItem;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.model.HotelSortModel;
import com.zt.hotel.model.NameValueModel;
import com.zt.hotel.uc.HotelFilterBarView;
import com.zt.hotel.util.HotelFilterNodeUtils;
import com.zt.hotel.util.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelBaseQueryResultActivity extends ZTBaseActivity {
    /**
     * Most methods dereference this without a null check, so it must come from the
     * "hotelQueryModel" extra (or the URI or script JSON) before any panel, hook or price method
     * runs.
     */
    protected HotelQueryModel queryModel;
    /**
     * Reset to true whenever the location panel switches to a different city.
     */
    protected boolean isFirstLoad = true;
    protected HotelQueryResultModel resultModel;
    protected HotelListFilterKeepModel listFilterKeepModel;
    protected HotelLocationFilterKeepModel locationFilterKeepModel;
    protected HotelFilterModel hotelFilterModel;
    /**
     * In onDestroy a nonzero value is passed to hotelService.breakCallback; zero means there is no
     * request to cancel.
     */
    protected long findHotelCallBack = 0;
    /**
     * Assigned in initEvent, so getHotelFilter and the cancel in onDestroy depend on initEvent
     * having run.
     */
    protected HotelJsApi hotelService;
    /**
     * Never assigned in this class; it must be set before initEvent and before any OK listener or
     * label refresh that uses it without a null check.
     */
    protected HotelFilterBarView bottomSortLayout;

    /**
     * Together with endSortPrice, the pair 0 and 600 means no price limit: addPriceQueryType then
     * removes item type 1, and loadPriceRangeFromQuery and clearAllFilter restore these defaults.
     */
    protected double startSortPrice = 0;
    protected double endSortPrice = 600;

    protected String posrem;
    /**
     * initData replaces a null from the extras with an empty list, so addStarQueryType can iterate
     * it and clearAllFilter can clear it.
     */
    protected ArrayList<NameValueModel> selectedStarModels;
    /**
     * Rebuilt in place from the list keep model's brand nodes on list OK, cleared on a city
     * change, and handed to the keep model by updateBrandFilterKeepModel.
     */
    protected List<HotelFilterNode> selectedBrandList = new ArrayList<>();
    protected HotelKeyWordModel hotelKeyWordModel;

    protected HotelBrandModel brandModel;

    protected int keyWordType;
    /**
     * Sort panel, created lazily by showSortFragment and kept so the click toggle and
     * dismissAllPopWindow can reach it.
     */
    protected HotelSortFragment sortPopWindow;

    /**
     * Created lazily by showListFilterFragment; a null reference means the panel has not been
     * opened yet.
     */
    private HotelListFilterFragment listFilterFragment;
    protected HotelStationFilterFragment stationFilterFragment;// 站名筛选控件
    protected HotelPromotionFilterFragment pomotionFilterFragment;// 促销筛选控件

    /**
     * Created lazily by showPriceStarFragment; read by the click toggle and dismissAllPopWindow.
     */
    private HotelPriceStarPopFragment priceStarFragment;

    protected ArrayList<GeoItemModel> geoList;

    /**
     * Flat list of selected-filter nodes tagged by string type; addPriceQueryType writes type
     * "-1", addStarQueryType writes "-2", and refershDistanceName writes "9". It is passed to the
     * list and location fragments.
     */
    protected ArrayList<HotelFilterNode> userFilterList = new ArrayList<>();

    private HotelLocationFilterFragment locationFilterFragment;

    /**
     * Bundle.getInt returns 0 when the extra is missing.
     */
    protected int openActivityType;

    private View anchorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch exists the whole call, including super.onCreate, goes to it; the same guard
        // opens every method and listener below.
        if (PatchDispatcher.getPatch(4128, 1) != null) {
            PatchDispatcher.getPatch(4128, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate and before the bar exists, which is why initData touches
        // no views.
        initData();
    }

    protected void initData() {
        if (PatchDispatcher.getPatch(4128, 2) != null) {
            PatchDispatcher.getPatch(4128, 2).dispatch(2, new Object[0], this);
            return;
        }
        // With no extras nothing is restored and queryModel stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Sources are tried in order: the URI parameter scriptData, then script_data, then the
            // inherited scriptData with an optional hotelCategory extra. Each path writes its
            // parsed model into the bundle so the single read further down covers all of them.
            Uri data = getIntent().getData();
            if (data != null) {
                if (StringUtil.strIsNotEmpty(data.getQueryParameter("scriptData"))) {
                    queryModel = JsonTools.getBean(data.getQueryParameter("scriptData"),
                            HotelQueryModel.class);
                } else if (StringUtil.strIsNotEmpty(data.getQueryParameter("script_data"))) {
                    queryModel = JsonTools.getBean(data.getQueryParameter("script_data"),
                            HotelQueryModel.class);
                }
                // If parsing gave null, any "hotelQueryModel" already in the bundle is left in
                // place and becomes queryModel.
                if (queryModel != null) {
                    bundle.putSerializable("hotelQueryModel", queryModel);
                }
            } else if (scriptData != null && scriptData.length() > 0) {
                bundle.putSerializable("hotelQueryModel",
                        (HotelQueryModel) JsonTools.getBean(scriptData.toString(), HotelQueryModel.class));
                // hotelCategory is JSON for a HotelKeyWordItem, converted to a HotelKeyWordModel
                // and stored under the key read below, so it is treated the same as a keyword
                // passed directly in the extras.
                String hotelCategory = getIntent().getStringExtra("hotelCategory");
                if (!TextUtils.isEmpty(hotelCategory)) {
                    HotelKeyWordItem sourceKeyWord = JsonUtil.toObject(hotelCategory, HotelKeyWordItem.class);
                    HotelKeyWordModel hotelKeyWordModel = HotelUtils.toKeyWordModel(sourceKeyWord);
                    bundle.putSerializable("hotelKeyWordModel", hotelKeyWordModel);
                }
            }
            // Final assignment of queryModel for every path; it overwrites the value parsed from
            // the URI with the same object taken back out of the bundle.
            queryModel = (HotelQueryModel) bundle.getSerializable("hotelQueryModel");

            if (queryModel != null && !TextUtils.isEmpty(queryModel.getSource())) {
                addUmentEventWatch("fromPage", queryModel.getSource());
            }


            selectedStarModels = (ArrayList<NameValueModel>) bundle.getSerializable("selectedStarModels");

            // Copied into the field's existing list instead of replacing it, so the instance
            // created at field initialisation remains the one all later methods mutate.
            ArrayList<HotelFilterNode> tempList= (ArrayList<HotelFilterNode>) bundle.getSerializable("userFilterList");

            if(tempList!=null){
                userFilterList.clear();
                userFilterList.addAll(tempList);
            }

            if (selectedStarModels == null) {
                selectedStarModels = new ArrayList<NameValueModel>();
            }
            resultModel = (HotelQueryResultModel) bundle.getSerializable("resultModel");
            listFilterKeepModel = (HotelListFilterKeepModel) bundle
                    .getSerializable("listFilterKeepModel");
            locationFilterKeepModel = (HotelLocationFilterKeepModel) bundle
                    .getSerializable("locationFilterKeepModel");

            hotelKeyWordModel = (HotelKeyWordModel) bundle
                    .getSerializable("hotelKeyWordModel");
            // Drops the first node of type "-10001" from the copied list before a node for the
            // current hotelKeyWordModel is added, if there is one.
            HotelFilterNodeUtils.removeFirstNodeByType(-10001 + "", userFilterList);

            if (hotelKeyWordModel != null) {
                HotelFilterNodeUtils.addKeyWordNode(hotelKeyWordModel, userFilterList);
            }
            openActivityType = bundle.getInt("openActivityType");
            // Dereferences queryModel, so the extras must supply a query model on this path.
            loadPriceRangeFromQuery();
        }
    }

    protected void setAnchorView(View anchorView) {
        if (PatchDispatcher.getPatch(4128, 3) != null) {
            PatchDispatcher.getPatch(4128, 3).dispatch(3, new Object[]{anchorView}, this);
            return;
        }
        this.anchorView = anchorView;
    }

    protected void initEvent() {
        if (PatchDispatcher.getPatch(4128, 4) != null) {
            PatchDispatcher.getPatch(4128, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Must run before getHotelFilter, which calls hotelService.
        hotelService = HotelJsApi.getInstance();
        // bottomSortLayout must already be non-null here.
        bottomSortLayout.setFillerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4129, 1) != null) {
                    PatchDispatcher.getPatch(4129, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Each of the four bar ids toggles its own panel: if it is visible it is hidden;
                // otherwise dismissAllPopWindow(false) closes a showing panel first and then this
                // one opens. The analytics event fires in both cases.
                int id = v.getId();
                if (id == R.id.lay_filler) {
                    if (listFilterFragment != null && listFilterFragment.isVisible()) {
                        listFilterFragment.hiden();
                    } else {
                        dismissAllPopWindow(false);
                        showListFilterFragment();
                    }
                    addUmentEventForFiller();
                } else if (id == R.id.lay_location) {
                    if (locationFilterFragment != null && locationFilterFragment.isVisible()) {
                        locationFilterFragment.hiden();
                    } else {
                        dismissAllPopWindow(false);
                        showLocationFilterFragment();
                    }
                    addUmentEventForLocation();
                } else if (id == R.id.lay_price_level) {
                    if (priceStarFragment != null && priceStarFragment.isVisible()) {
                        priceStarFragment.hiden();
                    } else {
                        dismissAllPopWindow(false);
                        showPriceStarFragment();
                    }
                    addUmentEventForPrice();
                } else if (id == R.id.lay_sort) {
                    if (sortPopWindow != null && sortPopWindow.isVisible()) {
                        sortPopWindow.hiden();
                    } else {
                        dismissAllPopWindow(false);
                        showSortFragment();
                    }
                    addUmentEventForSort();
                }
            }
        });

    }

    private void showListFilterFragment() {
        if (PatchDispatcher.getPatch(4128, 5) != null) {
            PatchDispatcher.getPatch(4128, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Without loaded filter data and without a city id there is nothing to show, so the tap is
        // ignored; queryModel must be non-null.
        if (hotelFilterModel == null && TextUtils.isEmpty(queryModel.getCityId())) {

            return;
        }
        String fragmentName = HotelListFilterFragment.class.getSimpleName();

        // A new fragment is built only when none with this tag is registered; while one is, this
        // method does nothing and the click handler's hide or dismiss path is the only effect.
        Fragment existFragment=getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (existFragment==null){
            listFilterFragment = HotelListFilterFragment.instance();
            listFilterFragment.setOnListFilterOkListener(new HotelListFilterFragment.OnOkListener() {
                @Override
                public void onOk(List<HotelQueryTypeModel> queryTypeModels, List<String> facilityCodeList, HotelListFilterKeepModel listFilterKeepModel) {
                    if (PatchDispatcher.getPatch(4131, 1) != null) {
                        PatchDispatcher.getPatch(4131, 1).dispatch(1, new Object[]{queryTypeModels, facilityCodeList, listFilterKeepModel}, this);
                        return;
                    }
                    // The keep model is stored first because selectedBrandList and
                    // updateQueryTypeModel both read it.
                    HotelBaseQueryResultActivity.this.listFilterKeepModel = listFilterKeepModel;
                    selectedBrandList.clear();
                    // Cleared and refilled instead of reassigned, so references to this list held
                    // elsewhere see the new brands.
                    selectedBrandList.addAll(HotelBaseQueryResultActivity.this.listFilterKeepModel.getBrandNodes());
                    refreshBrandFilterBarView();
                    // The query types must be on the keep model before updateQueryTypeModel, which
                    // rebuilds queryModel's list from the keep models.
                    HotelBaseQueryResultActivity.this.listFilterKeepModel.setQueryTypeModels(queryTypeModels);
                    queryModel.setFacilityList(facilityCodeList);

                    updateQueryTypeModel();

                    // Called only after queryModel is fully rebuilt, so the hook sees the new
                    // filters.
                    refreshHotelData();

                    // The bar shows the keep model's show name when any query type or facility is
                    // chosen; otherwise it shows the default filter label.
                    if (queryTypeModels.size() > 0 || facilityCodeList.size() > 0) {
                        bottomSortLayout.refreshFillerName(HotelBaseQueryResultActivity.this.listFilterKeepModel.getShowName());
                    } else {
                        bottomSortLayout.refreshFillerName("筛选");
                    }
                }
            });

            // The fragment gets the current filter data, query and shared node list before it is
            // committed.
            listFilterFragment.setHotelFilterModel(hotelFilterModel, queryModel, userFilterList);
            listFilterFragment.setKeepModel(HotelBaseQueryResultActivity.this.listFilterKeepModel);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.flay_bottom_filter_content, listFilterFragment, fragmentName);
            transaction.addToBackStack(fragmentName);
            // commitAllowingStateLoss lets the transaction run even after the activity state is
            // saved, and addToBackStack makes Back pop the panel.
            transaction.commitAllowingStateLoss();

            // Forwards panel visibility to the bar so the matching tab can show its open state.
            listFilterFragment.setPopupVisiableListener(new HotelBaseFilterFragment.PopupVisibleListener() {
                @Override
                public void onPopupVisibleChanged(boolean isPopShow) {
                    if (PatchDispatcher.getPatch(4132, 1) != null) {
                        PatchDispatcher.getPatch(4132, 1).dispatch(1, new Object[]{new Byte(isPopShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (bottomSortLayout != null) {
                        bottomSortLayout.isFilterShow(isPopShow);
                    }
                }
            });
        }

    }

    /**
     * Does nothing here beyond the patch check; list OK calls it right after selectedBrandList is
     * rebuilt.
     */
    protected void refreshBrandFilterBarView() {
        if (PatchDispatcher.getPatch(4128, 6) != null) {
            PatchDispatcher.getPatch(4128, 6).dispatch(6, new Object[0], this);
            return;
        }
    }

    private void showLocationFilterFragment() {
        if (PatchDispatcher.getPatch(4128, 7) != null) {
            PatchDispatcher.getPatch(4128, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Same guard as the list panel: there is nothing to show without filter data or a city id.
        if (hotelFilterModel == null && TextUtils.isEmpty(queryModel.getCityId())) {
            return;
        }
        String fragmentName = HotelLocationFilterFragment.class.getSimpleName();
        Fragment existFragment=getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (existFragment==null) {

            locationFilterFragment = HotelLocationFilterFragment.instance();
            locationFilterFragment.setOnLocationFilterOKListener(new HotelLocationFilterFragment.OnLocationFilterOKListener() {
                @Override
                public void onLocationFilterOk(List<HotelQueryTypeModel> queryTypeModels, String cityId, String districtId, HotelLocationFilterKeepModel locationFilterKeepModel) {
                    if (PatchDispatcher.getPatch(4133, 1) != null) {
                        PatchDispatcher.getPatch(4133, 1).dispatch(1, new Object[]{queryTypeModels, cityId, districtId, locationFilterKeepModel}, this);
                        return;
                    }
                    // A non-empty cityId means the user switched city, so everything tied to the
                    // old city is reset. An empty one only applies new location filters within the
                    // current city.
                    if (!TextUtils.isEmpty(cityId)) {
                        // This static value is later written into the type 9 item value by
                        // locationSearch and appendSourceToQueryType, and it is checked by
                        // refershDistanceName.
                        HotelConstants.channelType = "4";

                        queryModel.setCityId(cityId);
                        queryModel.setDistrictId(districtId);
                        queryModel.clearQueryHotelList();
                        // A zero bit map also means showPriceStarFragment no longer hides the star
                        // filter.
                        queryModel.setQueryBitMap(0);
                        // Blank coordinates make locationSearch add nothing, so no position item
                        // survives the city change.
                        queryModel.setLat("");
                        queryModel.setLon("");
                        queryModel.setUserSelect(0);
                        queryModel.setFacilityList(new ArrayList<String>());

                        // Price and star query types are re-added from startSortPrice and
                        // selectedStarModels, so they carry over to the new city. userFilterList
                        // is cleared a few steps later, which removes the nodes these calls add
                        // while their query types stay in queryModel.
                        addPriceQueryType();
                        addStarQueryType();
                        isFirstLoad = true;
                        // Filter data stays null until getHotelFilter succeeds for the new city.
                        // Until then the list and location panels open only because queryModel now
                        // has a city id.
                        hotelFilterModel = null;
                        brandModel = null;
                        selectedBrandList.clear();
                        HotelBaseQueryResultActivity.this.locationFilterKeepModel = new HotelLocationFilterKeepModel();
                        HotelBaseQueryResultActivity.this.listFilterKeepModel = new HotelListFilterKeepModel();
                        userFilterList.clear();
                        bottomSortLayout.refreshFillerName("筛选");
                        bottomSortLayout.refreshLocationName("位置区域");
                        // Keyword and facility restore runs after the keep models and node list
                        // are emptied, then new filter data is requested and the labels are
                        // refreshed from the empty keep models.
                        reStoreKeyWordAndFacility();
                        getHotelFilter(cityId, districtId);
                        refreshLocationFilterName();
                        refreshListFilterName();


                    } else {
                        // Same city: the fragment's keep model is adopted and its query types
                        // stored before updateQueryTypeModel rebuilds queryModel from them.
                        HotelBaseQueryResultActivity.this.locationFilterKeepModel = locationFilterKeepModel;
                        HotelBaseQueryResultActivity.this.locationFilterKeepModel.setQueryTypeModels(queryTypeModels);

                        if (queryTypeModels.size() > 0) {
                            bottomSortLayout.refreshLocationName(HotelBaseQueryResultActivity.this.locationFilterKeepModel.getShowName());
                        } else {
                            bottomSortLayout.refreshLocationName("位置区域");
                        }

                        updateQueryTypeModel();
                    }
                    // Runs for both the city switch and the same-city case.
                    refreshHotelData();
                }
            });

            locationFilterFragment.setHotelFilterModel(hotelFilterModel, queryModel, userFilterList);
            locationFilterFragment.setKeepModel(HotelBaseQueryResultActivity.this.locationFilterKeepModel);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.flay_bottom_filter_content, locationFilterFragment, fragmentName);
            transaction.addToBackStack(fragmentName);
            transaction.commitAllowingStateLoss();

            locationFilterFragment.setPopupVisiableListener(new HotelBaseFilterFragment.PopupVisibleListener() {
                @Override
                public void onPopupVisibleChanged(boolean isPopShow) {
                    if (PatchDispatcher.getPatch(4134, 1) != null) {
                        PatchDispatcher.getPatch(4134, 1).dispatch(1, new Object[]{new Byte(isPopShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (bottomSortLayout != null) {
                        bottomSortLayout.isLocationShow(isPopShow);
                    }
                }
            });

            // Does nothing here beyond the patch check; it is called once the location fragment is
            // committed.
            refershStationFilterView();
        }

    }

    protected void refershStationFilterView() {
        if (PatchDispatcher.getPatch(4128, 8) != null) {
            PatchDispatcher.getPatch(4128, 8).dispatch(8, new Object[0], this);
            return;
        }
    }

    /**
     * Rebuilds queryModel's type list from scratch: position, keyword, location selections, list
     * selections, the channel value in the type 9 item, then price and star. Facilities are not
     * touched and stay as last set.
     */
    protected void updateQueryTypeModel() {
        if (PatchDispatcher.getPatch(4128, 9) != null) {
            PatchDispatcher.getPatch(4128, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Everything is cleared first, so any query type not re-added below is dropped.
        queryModel.clearQueryHotelList();
        locationSearch();
        if (hotelKeyWordModel != null) {
            queryModel.addQueryTypeModel(hotelKeyWordModel.getQueryTypeModel());
        }
        if (locationFilterKeepModel != null && locationFilterKeepModel.getQueryTypeModels() != null) {
            for (HotelQueryTypeModel model : locationFilterKeepModel.getQueryTypeModels()) {
                queryModel.addQueryTypeModel(model);
            }
        }

        if (listFilterKeepModel != null && listFilterKeepModel.getQueryTypeModels() != null) {
            for (HotelQueryTypeModel model : listFilterKeepModel.getQueryTypeModels()) {
                queryModel.addQueryTypeModel(model);
            }
        }
        appendSourceToQueryType();
        addPriceQueryType();
        addStarQueryType();

    }

    // Replaces the third segment of the distance query value with the current channel type
    private void appendSourceToQueryType() {
        if (PatchDispatcher.getPatch(4128, 10) != null) {
            PatchDispatcher.getPatch(4128, 10).dispatch(10, new Object[0], this);
            return;
        }
        if (queryModel != null) {
            // Reads item type 9, which locationSearch builds as lat|lon|channel; the edited object
            // is passed to addQueryTypeModel again.
            HotelQueryTypeModel hotelQueryTypeModel = queryModel.getQueryTypeModel(9);
            if (hotelQueryTypeModel != null) {
                String itemValue = hotelQueryTypeModel.getItemValue();
                String[] itemValues = itemValue.split("\\|");
                // Values with two or fewer segments are left as they are. Example: "31.2|121.4|1"
                // with channelType "4" splits into three parts and is rejoined as "31.2|121.4|4".
                if (itemValues.length > 2) {
                    itemValues[2] = HotelConstants.channelType;
                    String newItemValue = "";
                    String split = "";
                    for (String itemV : itemValues) {
                        newItemValue += split + itemV;
                        split = "|";
                    }
                    hotelQueryTypeModel.setItemValue(newItemValue);
                    queryModel.addQueryTypeModel(hotelQueryTypeModel);
                }
            }
        }
    }

    protected void locationSearch() {
        if (PatchDispatcher.getPatch(4128, 11) != null) {
            PatchDispatcher.getPatch(4128, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Both coordinates are needed; if either is empty no position item is added.
        if (TextUtils.isEmpty(queryModel.getLat()) || TextUtils.isEmpty(queryModel.getLon())) {
            return;
        }
        HotelQueryTypeModel model = new HotelQueryTypeModel();
        model.setQueryType(1);
        model.setItemType(9);
        // Example: lat "31.2", lon "121.4" and channel "4" give item type 9 with value
        // "31.2|121.4|4" and query type 1.
        model.setItemValue(queryModel.getLat() + "|" + queryModel.getLon() + "|"
                + HotelConstants.channelType);
        queryModel.addQueryTypeModel(model);

    }

    private void showPriceStarFragment() {
        if (PatchDispatcher.getPatch(4128, 12) != null) {
            PatchDispatcher.getPatch(4128, 12).dispatch(12, new Object[0], this);
            return;
        }

        String fragmentName = HotelPriceStarPopFragment.class.getSimpleName();
        Fragment existFragment=getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (existFragment==null) {
            priceStarFragment = HotelPriceStarPopFragment.instance();

            // The range is reloaded from queryModel so the panel opens on the query's current
            // price, not on stale field values.
            loadPriceRangeFromQuery();
            // An equality test, not a bit test: only a bit map of exactly 0x20000 hides the star
            // part.
            if (0x20000 == queryModel.getQueryBitMap()) {
                priceStarFragment.setDismissStarFilter(true);
            }
            // Star options are offered only once filter data has loaded.
            if (hotelFilterModel != null) {
                priceStarFragment.setStatModels(hotelFilterModel.getStarModels());
            }
            priceStarFragment.setSelectedPriceStar(startSortPrice, endSortPrice, selectedStarModels);
            priceStarFragment.setOnPriceStarClickListener(new HotelPriceStarPopFragment.OnPriceStarClickListener() {
                @Override
                public void onPriceStarClick(double minPrice, double maxPrice, ArrayList<NameValueModel> starModels) {
                    if (PatchDispatcher.getPatch(4135, 1) != null) {
                        PatchDispatcher.getPatch(4135, 1).dispatch(1, new Object[]{new Double(minPrice), new Double(maxPrice), starModels}, this);
                        return;
                    }
                    startSortPrice = minPrice;
                    endSortPrice = maxPrice;
                    selectedStarModels = starModels;

                    // OR keeps any bit the sort panel set. Example: userSelect 2 becomes 3.
                    queryModel.setUserSelect(queryModel.getUserSelect() | 1);
                    addPriceQueryType();

                    addStarQueryType();
                    bottomSortLayout.refershPriceStarName(startSortPrice, endSortPrice,
                            selectedStarModels);
                    refreshHotelData();
                }
            });

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.flay_bottom_filter_content, priceStarFragment, fragmentName);
            transaction.addToBackStack(fragmentName);
            transaction.commitAllowingStateLoss();
            priceStarFragment.setPopupVisiableListener(new HotelBaseFilterFragment.PopupVisibleListener() {
                @Override
                public void onPopupVisibleChanged(boolean isPopShow) {
                    if (PatchDispatcher.getPatch(4136, 1) != null) {
                        PatchDispatcher.getPatch(4136, 1).dispatch(1, new Object[]{new Byte(isPopShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (bottomSortLayout != null) {
                        bottomSortLayout.isPriceLevelShow(isPopShow);
                    }
                }
            });

        }

    }

    public void addPriceQueryType() {
        if (PatchDispatcher.getPatch(4128, 13) != null) {
            PatchDispatcher.getPatch(4128, 13).dispatch(13, new Object[0], this);
            return;
        }
        //先清楚原有的价格节点
        HotelFilterNodeUtils.removeFirstNodeByType("-1", userFilterList);

        // Three cases count as no limit and remove item type 1: end 0, start above 550, or the
        // exact default 0 to 600.
        if (endSortPrice == 0 ||
                startSortPrice > 550 ||
                (startSortPrice == 0 && endSortPrice == 600)) {
            // 都是全部的时候不添价格
            queryModel.removeQueryTypeModel(1);
        } else {
            HotelQueryTypeModel model = new HotelQueryTypeModel();
            model.setItemType(1);
            // An end above 550 is sent as 0. Example: start 200 and end 600 give the formatted
            // pair 200|0, while start 100 and end 300 give 100|300. The node added below keeps the
            // unmapped end.
            double tempEndSortPrice = endSortPrice > 550 ? 0 : endSortPrice;
            model.setItemValue(PubFun.subZeroAndDot(startSortPrice) + "|" + PubFun.subZeroAndDot(tempEndSortPrice));
            model.setQueryType(2);
            queryModel.addQueryTypeModel(model);

            HotelFilterNodeUtils.addPriceRangeNode(startSortPrice, endSortPrice, userFilterList);
        }
    }

    public void addStarQueryType() {
        if (PatchDispatcher.getPatch(4128, 14) != null) {
            PatchDispatcher.getPatch(4128, 14).dispatch(14, new Object[0], this);
            return;
        }
        String value = "";
        String splitStr = "";
        //清除原有的星级节点
        HotelFilterNodeUtils.removeNodesByType("-2", userFilterList);

        // Models with an empty value are skipped; the rest are joined with "|" and each also adds
        // a "-2" node. Example: values "3", "" and "5" give "3|5" and two nodes.
        for (NameValueModel starModel : selectedStarModels) {
            if (!TextUtils.isEmpty(starModel.getValue())) {
                value += splitStr + starModel.getValue();
                splitStr = "|";
                HotelFilterNodeUtils.addNodeFromNameValue("-2", starModel, userFilterList);
            }
        }

        // splitStr becomes non-empty only after the first value is appended, so this tells whether
        // any star was chosen; with none, item type 2 is removed.
        if (!TextUtils.isEmpty(splitStr)) {
            HotelQueryTypeModel model = new HotelQueryTypeModel();
            model.setItemType(2);
            model.setItemValue(value);
            model.setQueryType(2);
            queryModel.addQueryTypeModel(model);
        } else {
            queryModel.removeQueryTypeModel(2);
        }

    }

    private void loadPriceRangeFromQuery() {
        if (PatchDispatcher.getPatch(4128, 15) != null) {
            PatchDispatcher.getPatch(4128, 15).dispatch(15, new Object[0], this);
            return;
        }
        // Defaults apply whenever the query has no type 1 item or its value has fewer than two
        // parts.
        startSortPrice = 0;
        endSortPrice = 600;
        if (queryModel.getQueryHotelList() != null) {
            for (HotelQueryTypeModel model : queryModel.getQueryHotelList()) {
                // Only the first type 1 item counts; the loop breaks even when that item's value
                // is empty.
                if (model.getItemType() == 1) {
                    String priceItemValue = model.getItemValue();
                    if (!TextUtils.isEmpty(priceItemValue)) {
                        String[] itemValues = priceItemValue.split("\\|");
                        if (itemValues.length > 1) {
                            // Double.parseDouble throws NumberFormatException on non-numeric
                            // parts.
                            startSortPrice = Double.parseDouble(itemValues[0]);
                            endSortPrice = Double.parseDouble(itemValues[1]);
                            // Reverses addPriceQueryType's mapping of high ends to 0. Example:
                            // "200|0" loads as 200 and 600.
                            if (endSortPrice == 0) {
                                endSortPrice = 600;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    private void showSortFragment() {
        if (PatchDispatcher.getPatch(4128, 16) != null) {
            PatchDispatcher.getPatch(4128, 16).dispatch(16, new Object[0], this);
            return;
        }
        String fragmentName = HotelSortFragment.class.getSimpleName();
        Fragment existFragment=getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (existFragment==null) {

            sortPopWindow = HotelSortFragment.instance();


            sortPopWindow.setOnSortClickListener(new HotelSortFragment.SortClickListener() {
                @Override
                public void onSortSelected(HotelSortModel hotelSortModel) {
                    if (PatchDispatcher.getPatch(4137, 1) != null) {
                        PatchDispatcher.getPatch(4137, 1).dispatch(1, new Object[]{hotelSortModel}, this);
                        return;
                    }
                    // Order fields are written first, then bit 2 of userSelect is set with OR so
                    // the price bit is kept.
                    queryModel.setDesc(hotelSortModel.getOrderDesc());
                    queryModel.setOrderBy(hotelSortModel.getOrderType());
                    queryModel.setUserSelect(queryModel.getUserSelect() | 2);
                    // The label key is the order type and order desc concatenated as text.
                    // Example: type 1 and desc 0 give "10".
                    bottomSortLayout.refreshSortName(HotelSortFragment.sortNameMap.get("" + hotelSortModel.getOrderType() + hotelSortModel.getOrderDesc()));
                    refreshHotelData();
                }
            });

            // Preselects the query's current order so the panel opens on the active sort.
            sortPopWindow.setSelectedSortModel(queryModel.getOrderBy(), queryModel.getDesc());

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.flay_bottom_filter_content, sortPopWindow, fragmentName);
            transaction.addToBackStack(fragmentName);
            transaction.commitAllowingStateLoss();
            sortPopWindow.setPopupVisiableListener(new HotelBaseFilterFragment.PopupVisibleListener() {
                @Override
                public void onPopupVisibleChanged(boolean isPopShow) {
                    if (PatchDispatcher.getPatch(4138, 1) != null) {
                        PatchDispatcher.getPatch(4138, 1).dispatch(1, new Object[]{new Byte(isPopShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (bottomSortLayout != null) {
                        bottomSortLayout.isSortShow(isPopShow);
                    }
                }
            });

        }

    }

    protected void refreshSortName() {
        if (PatchDispatcher.getPatch(4128, 17) != null) {
            PatchDispatcher.getPatch(4128, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Builds the same concatenated key as the sort listener, from queryModel.
        bottomSortLayout.refreshSortName(HotelSortFragment.sortNameMap.get("" + queryModel.getOrderBy() + queryModel.getDesc()));

    }

    protected void refreshListFilterName() {
        if (PatchDispatcher.getPatch(4128, 18) != null) {
            PatchDispatcher.getPatch(4128, 18).dispatch(18, new Object[0], this);
            return;
        }
        // Returns quietly while either the keep model or the bar is still null, so it can be
        // called before the bar is set.
        if (listFilterKeepModel == null || bottomSortLayout == null) {
            return;
        }
        // Any entry in the selected-node map switches the bar to the keep model's show name; an
        // empty map restores the default label.
        if (listFilterKeepModel.getSelectedNodeMap().size() > 0) {

            bottomSortLayout.refreshFillerName(listFilterKeepModel.getShowName());
        } else {
            bottomSortLayout.refreshFillerName("筛选");
        }
    }

    protected void refreshLocationFilterName() {
        if (PatchDispatcher.getPatch(4128, 19) != null) {
            PatchDispatcher.getPatch(4128, 19).dispatch(19, new Object[0], this);
            return;
        }
        if (locationFilterKeepModel == null || bottomSortLayout == null) {
            return;
        }
        if (locationFilterKeepModel.getSelectedNodeMap().size() > 0) {
            bottomSortLayout.refreshLocationName(locationFilterKeepModel.getShowName());
        } else {
            bottomSortLayout.refreshLocationName("位置区域");
        }
    }


    protected void refreshPriceStarName() {
        if (PatchDispatcher.getPatch(4128, 20) != null) {
            PatchDispatcher.getPatch(4128, 20).dispatch(20, new Object[0], this);
            return;
        }

        // Skips only when stars are null and both prices are 0; with the default end of 600 the
        // label is always refreshed.
        if (selectedStarModels == null && startSortPrice == 0 && endSortPrice == 0) {
            return;
        }

        bottomSortLayout.refershPriceStarName(startSortPrice, endSortPrice,
                selectedStarModels);

    }

    protected void refershDistanceName() {
        if (PatchDispatcher.getPatch(4128, 21) != null) {
            PatchDispatcher.getPatch(4128, 21).dispatch(21, new Object[0], this);
            return;
        }

        if (queryModel != null) {
            // A type 9 item with channel "4" rebuilds a single fixed distance selection, made of a
            // group of type 9 and one node with id 4.0, under key "9". With another channel
            // nothing changes.
            if (queryModel.getQueryTypeModel(9) != null) {
                if ("4".equals(HotelConstants.channelType)) {
                    if (locationFilterKeepModel == null) {
                        locationFilterKeepModel = new HotelLocationFilterKeepModel();
                    }
                    locationFilterKeepModel.setDistanceName("4公里以内");
                    HotelFilterGroup group = new HotelFilterGroup();
                    group.setType(9);
                    locationFilterKeepModel.addDistanceRoot(group);
                    ArrayList<HotelFilterNode> distanceList = new ArrayList<HotelFilterNode>();
                    HotelFilterNode node = new HotelFilterNode();
                    node.setName("4公里以内");
                    node.setDoubleId(4.0D);
                    distanceList.add(node);
                    locationFilterKeepModel.addSelectedNodeMap("9", distanceList);
                    // The node is added only if the list does not already contain it by equals, so
                    // repeated calls do not add duplicates.
                    if (userFilterList != null && !userFilterList.contains(node)) {
                        HotelFilterNodeUtils.addTypedNode("9", node, userFilterList);
                    }
                    refreshLocationFilterName();
                }

            } else {
                // Without a type 9 item, every distance part of the location keep model is
                // removed.
                if (locationFilterKeepModel != null) {
                    locationFilterKeepModel.setDistanceName("");
                    locationFilterKeepModel.removeRoot(9);
                    locationFilterKeepModel.removeSelectedMap("9");
                    refreshLocationFilterName();
                }
            }
        }
    }

    protected void clearAllFilter() {
        if (PatchDispatcher.getPatch(4128, 22) != null) {
            PatchDispatcher.getPatch(4128, 22).dispatch(22, new Object[0], this);
            return;
        }
        // Query types and bit map are cleared and the channel is reset before locationSearch
        // re-adds the position item, so a position search survives clearing. Order fields and
        // userSelect are not reset.
        queryModel.clearQueryHotelList();
        queryModel.setQueryBitMap(0);
        HotelConstants.channelType = "4";
        locationSearch();
        queryModel.setFacilityList(new ArrayList<String>());
        locationFilterKeepModel = new HotelLocationFilterKeepModel();
        listFilterKeepModel = new HotelListFilterKeepModel();
        userFilterList.clear();

        startSortPrice = 0;
        endSortPrice = 600;
        // selectedStarModels must be non-null here; initData guarantees that only when extras were
        // present.
        selectedStarModels.clear();

        refreshLocationFilterName();
        refreshListFilterName();
        reStoreKeyWordAndFacility();
        refreshPriceStarName();
        // Labels and the keyword restore hook run before the data refresh, so the hook sees the
        // cleared query.
        refreshHotelData();

    }

    /**
     * Does nothing here beyond the patch check; every panel's OK path and clearAllFilter call it
     * once queryModel is updated.
     */
    protected void refreshHotelData() {
        if (PatchDispatcher.getPatch(4128, 23) != null) {
            PatchDispatcher.getPatch(4128, 23).dispatch(23, new Object[0], this);
            return;
        }

    }

    /**
     * Does nothing here beyond the patch check; it runs after a city switch and after
     * clearAllFilter, once the old filters are gone.
     */
    protected void reStoreKeyWordAndFacility() {
        if (PatchDispatcher.getPatch(4128, 24) != null) {
            PatchDispatcher.getPatch(4128, 24).dispatch(24, new Object[0], this);
            return;
        }

    }

    protected void getHotelFilter(String cityId, String areaId) {
        if (PatchDispatcher.getPatch(4128, 25) != null) {
            PatchDispatcher.getPatch(4128, 25).dispatch(25, new Object[]{cityId, areaId}, this);
            return;
        }
        // Asynchronous. hotelFilterModel is replaced only on success and then setBrandModel runs;
        // a failure goes to operationWhenGetHotelFilterError instead. The returned id is added to
        // the inherited callbackIds list.
        long cb = hotelService.getHotelFilter(cityId, areaId, queryModel.getCheckInDate(), queryModel.getCheckOutDate(),queryModel.getGroupId(), new ZTCallbackBase<HotelFilterModel>() {
            @Override
            public void onSuccess(HotelFilterModel model) {
                if (PatchDispatcher.getPatch(4130, 1) != null) {
                    PatchDispatcher.getPatch(4130, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                super.onSuccess(model);
                hotelFilterModel = model;
                setBrandModel();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4130, 2) != null) {
                    PatchDispatcher.getPatch(4130, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                operationWhenGetHotelFilterError();
            }
        });
        callbackIds.add(cb);
    }

    /**
     * Does nothing here beyond the patch check; it is called from the filter request's error
     * callback.
     */
    protected void operationWhenGetHotelFilterError() {
        if (PatchDispatcher.getPatch(4128, 26) != null) {
            PatchDispatcher.getPatch(4128, 26).dispatch(26, new Object[0], this);
            return;
        }

    }

    /**
     * Does nothing here beyond the patch check; it is called right after new filter data arrives.
     */
    protected void setBrandModel() {
        if (PatchDispatcher.getPatch(4128, 27) != null) {
            PatchDispatcher.getPatch(4128, 27).dispatch(27, new Object[0], this);
            return;
        }
    }


    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(4128, 28) != null) {
            return (Boolean) PatchDispatcher.getPatch(4128, 28).dispatch(28, new Object[]{new Integer(keyCode), event}, this);
        }
        // Back first closes an open panel and is consumed; only when none is showing does it reach
        // the default handling.
        if (!dismissAllPopWindow(true)) {
            return super.onKeyBack(keyCode, event);
        }
        return true;
    }

    public boolean dismissAllPopWindow(boolean isAnimate) {
        if (PatchDispatcher.getPatch(4128, 29) != null) {
            return (Boolean) PatchDispatcher.getPatch(4128, 29).dispatch(29, new Object[]{new Byte(isAnimate ? (byte) 1 : (byte) 0)}, this);
        }
        // Panels are checked in fixed order and only the first one showing is hidden, so one call
        // closes at most one panel. This uses isShow(), whereas the click toggle uses isVisible().
        if (listFilterFragment != null && listFilterFragment.isShow()) {
            listFilterFragment.hiden(isAnimate);
            return true;
        }

        if (locationFilterFragment != null && locationFilterFragment.isShow()) {
            locationFilterFragment.hiden(isAnimate);
            return true;
        }
        if (sortPopWindow != null && sortPopWindow.isShow()) {
            sortPopWindow.hiden(isAnimate);
            return true;
        }
        if (priceStarFragment != null && priceStarFragment.isShow()) {
            priceStarFragment.hiden(isAnimate);
            return true;
        }
        if (stationFilterFragment != null && stationFilterFragment.isShow()) {
            stationFilterFragment.hiden(isAnimate);
            return true;
        }
        if (pomotionFilterFragment != null && pomotionFilterFragment.isShow()) {
            pomotionFilterFragment.hiden(isAnimate);
            return true;
        }


        return false;
    }


    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(4128, 30) != null) {
            PatchDispatcher.getPatch(4128, 30).dispatch(30, new Object[0], this);
            return;
        }
        super.onPause();
        // Closes a showing panel without animation whenever the screen pauses.
        dismissAllPopWindow(false);
    }

    public void updateBrandFilterKeepModel(List<HotelQueryTypeModel> modelList, boolean keepBrandClickedId) {
        if (PatchDispatcher.getPatch(4128, 31) != null) {
            PatchDispatcher.getPatch(4128, 31).dispatch(31, new Object[]{modelList, new Byte(keepBrandClickedId ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A missing keep model is created so brand state always has a home.
        if (listFilterKeepModel == null) {
            listFilterKeepModel = new HotelListFilterKeepModel();
        }
        // Item types 10 and 3 are removed in both branches, so a new brand selection replaces the
        // previous one instead of adding to it. modelList must be non-null.
        if (modelList.isEmpty()) {
            queryModel.removeQueryTypeModel(10);
            queryModel.removeQueryTypeModel(3);
            listFilterKeepModel.removeRoot(5);
            listFilterKeepModel.clearBrandNodes();
            listFilterKeepModel.removeBrandMap();
            listFilterKeepModel.setBrandClickedId(0);
            // The show name is cleared only when it still holds the brand label, so a label set by
            // other filters is kept.
            if ("品牌".equals(listFilterKeepModel.getShowName())) {
                listFilterKeepModel.setShowName("");
            }
        } else {
            queryModel.removeQueryTypeModel(10);
            queryModel.removeQueryTypeModel(3);

            // Each model goes into both queryModel and the keep model, so reopening the list panel
            // shows the same brands that are being queried.
            for (HotelQueryTypeModel queryTypeMode : modelList) {
                queryModel.addQueryTypeModel(queryTypeMode);
                listFilterKeepModel.addQueryTypeModel(queryTypeMode);
            }
            HotelFilterGroup group = new HotelFilterGroup();
            group.setType(5);
            listFilterKeepModel.addRoot(group);
            // Uses the current contents of selectedBrandList, so the caller must fill it before
            // this call.
            listFilterKeepModel.setBrandNodes(selectedBrandList);
            listFilterKeepModel.addSelectedNodeMap("5|3", selectedBrandList);
            // Passing true keeps whatever clicked id the keep model already has; false sets it to
            // 3.
            if (!keepBrandClickedId) {
                listFilterKeepModel.setBrandClickedId(3);
            }
            listFilterKeepModel.setShowName("品牌");
        }
        refreshListFilterName();
    }


    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(4128, 32) != null) {
            PatchDispatcher.getPatch(4128, 32).dispatch(32, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Only a nonzero id is cancelled; in that case hotelService must already have been
        // assigned by initEvent.
        if (findHotelCallBack != 0) {
            hotelService.breakCallback(findHotelCallBack);
        }
    }


    /////////////////////////////////////////
    //          uments
    ////////////////////////////////////////


    protected void addUmentEventForSort() {
        // Called from the bar click handler on every sort tap, whether the panel opens or closes;
        // it records one fixed event name.
        if (PatchDispatcher.getPatch(4128, 33) != null) {
            PatchDispatcher.getPatch(4128, 33).dispatch(33, new Object[0], this);
            return;
        }
        addUmentEventWatch("JDL_paixu");
    }

    protected void addUmentEventForPrice(){
        // Called on every price/star tap, opening or closing.
        if (PatchDispatcher.getPatch(4128, 34) != null) {
            PatchDispatcher.getPatch(4128, 34).dispatch(34, new Object[0], this);
            return;
        }
        addUmentEventWatch("JDL_shaixuan_jiage");
    }

    protected void addUmentEventForLocation(){
        // Called on every location tap, opening or closing.
        if (PatchDispatcher.getPatch(4128, 35) != null) {
            PatchDispatcher.getPatch(4128, 35).dispatch(35, new Object[0], this);
            return;
        }
        addUmentEventWatch("JDL_shaixuan_location");
    }

    protected void addUmentEventForFiller(){
        // Called on every list-filter tap, opening or closing.
        if (PatchDispatcher.getPatch(4128, 36) != null) {
            PatchDispatcher.getPatch(4128, 36).dispatch(36, new Object[0], this);
            return;
        }
        addUmentEventWatch("JDL_shaixuan");
    }

}
