/*
 * Shows hotel search results on a Baidu map, with each hotel that has coordinates drawn as a
 * price-tag marker and also shown as a page in a swipeable ViewPager. The markers and pages stay
 * in step through selectedIndex, which is an index into hotelList. A passed-in result is shown
 * directly; otherwise a query is sent, and every response rebuilds the pages, markers and title.
 * When a map pan settles far enough away, or the center layout is tapped, queryModel becomes a
 * radius search around the map center and is queried again. Back and the list button hand the
 * current models to another screen through HotelNavigator.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelMapItemAdapter;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.uc.HotelFilterBarView;
import com.zt.hotel.util.HotelUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索界面
 */
public class HotelQueryResultMapActivity extends HotelBaseQueryResultActivity implements BaiduMap.OnMarkerClickListener {
    private TextView titleText, loadingText;
    private MapView mapView;
    private BaiduMap baiduMap;
    private BitmapDescriptor locationIcon;
    private LocationClient locationClient;
    /**
     * Overlay for the user's location; it is kept so the old marker can be removed before a new
     * one is added.
     */
    private Overlay locationMarker;
    /**
     * Last settled map status, set only by mapStatusListener; it is null until the first pan
     * settles and again after refreshHotelData, and searchCurrentMapArea does nothing while it is
     * null.
     */
    private MapStatus lastMapStatus;
    private LinearLayout centerLayout;
    private ViewPager mapItemPager;
    /**
     * Converted positions of the hotels that actually received a marker; createMarkerOptions fills
     * it during refreshMarkers and zoomToFitMarkers reads it, so its indices need not match
     * hotelList indices when a hotel has no position.
     */
    private ArrayList<LatLng> markerPoints = new ArrayList<>();
    /**
     * Holds only items whose itemType is 0; its indices are the "position" extra on markers and
     * the page indices of mapItemPager.
     */
    private List<HotelModel> hotelList = new ArrayList<>();
    public LocationReceiver myListener = new LocationReceiver();
    private ImageLoader imageLoader;
    /**
     * One-shot flag set by searchCurrentMapArea so that the next response keeps the user's
     * viewport instead of refitting to the markers; the response handler clears it.
     */
    private boolean skipFitBounds = false;
    /**
     * Index into hotelList of the highlighted marker and pager page; loadPriceRangeFromQuery
     * resets it to 0 whenever the pages are rebuilt.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for this method's id pair, the call and its
        // arguments are forwarded to the patch and the body below is skipped; the same guard opens
        // nearly every method in this class.
        if (PatchDispatcher.getPatch(4297, 1) != null) {
            PatchDispatcher.getPatch(4297, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before a layout containing a MapView is inflated, so
        // this call comes before setContentView; any exception it throws is swallowed.
        try {
            SDKInitializer.initialize(this.getApplicationContext());
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_hotel_query_result_map);
        // View binding must run first, because initEvent attaches a listener to mapItemPager, and
        // the data loading and refresh calls after it use the map and the title view.
        showListFilterFragment();
        initEvent();
        appendSourceToQueryType();
        refreshSortName();
        refreshLocationFilterName();
        refreshListFilterName();
        refreshPriceStarName();
    }

    /**
     * Binds the views and configures the map: starting zoom 16, zoom limits 3 to 18, the marker
     * click listener and the status-change listener that drives area searches.
     */
    private void showListFilterFragment() {
        if (PatchDispatcher.getPatch(4297, 2) != null) {
            PatchDispatcher.getPatch(4297, 2).dispatch(2, new Object[0], this);
            return;
        }
        imageLoader = ImageLoader.getInstance(context);
        setStatusBarColor(AppViewUtil.getColorById(HotelQueryResultMapActivity.this, R.color.ty_night_blue_zx_blue),
                0);
        titleText = findViewById(R.id.txt_title);
        loadingText = findViewById(R.id.txt_loading);
        mapView = findViewById(R.id.mapView);
        bottomSortLayout = (HotelFilterBarView) findViewById(R.id.bottomSortLayout);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.tv_to_list).setOnClickListener(this);
        findViewById(R.id.ivLocation).setOnClickListener(this);
        titleText.setOnClickListener(this);
        centerLayout = findViewById(R.id.layCenter);
        centerLayout.setOnClickListener(this);
        baiduMap = mapView.getMap();
        // 设置地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(u);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setMaxAndMinZoomLevel(18, 3);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        setAnchorView(mapView);
        locationIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.hotel_ic_map_user_location);
        // Markers may already have been added from a passed-in result before the map finished
        // loading, so the view is fitted to them again once loading completes.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (PatchDispatcher.getPatch(4298, 1) != null) {
                    PatchDispatcher.getPatch(4298, 1).dispatch(1, new Object[0], this);
                    return;
                }
                zoomToFitMarkers();
            }
        });
        // 不显示地图的缩放比例尺控件
        mapView.showScaleControl(false);
        // 不显示地图缩放控件
        mapView.showZoomControls(false);
        mapItemPager = findViewById(R.id.viewpagerMapItem);
        // Sets the gap between adjacent hotel cards.
        mapItemPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.px_20));
    }

    @Override
    protected void initEvent() {
        if (PatchDispatcher.getPatch(4297, 3) != null) {
            PatchDispatcher.getPatch(4297, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.initEvent();
        // Swiping to a page selects that hotel; every marker is redrawn because the selected style
        // is baked into each marker bitmap.
        mapItemPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchDispatcher.getPatch(4299, 1) != null) {
                    PatchDispatcher.getPatch(4299, 1).dispatch(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchDispatcher.getPatch(4299, 2) != null) {
                    PatchDispatcher.getPatch(4299, 2).dispatch(2, new Object[]{new Integer(position)}, this);
                    return;
                }
                selectedIndex = position;
                refreshMarkers();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchDispatcher.getPatch(4299, 3) != null) {
                    PatchDispatcher.getPatch(4299, 3).dispatch(3, new Object[]{new Integer(state)}, this);
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4297, 4) != null) {
            PatchDispatcher.getPatch(4297, 4).dispatch(4, new Object[]{v}, this);
            return;
        }
        // The back button and the list button both leave through showLocationFilterFragment, the
        // same path the back key takes.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ibtn_back || id == R.id.tv_to_list) {
            showLocationFilterFragment();
        } else if (id == R.id.ivLocation) {
            // With GPS enabled, a one-shot location request starts; otherwise a dialog offers the
            // system location settings, opened with request code 0.
            if (AppUtil.IsGPSOPen(this)) {
                start();
            } else {
                //去开启GPS
                BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isOk) {
                        if (PatchDispatcher.getPatch(4301, 1) != null) {
                            PatchDispatcher.getPatch(4301, 1).dispatch(1, new Object[]{new Byte(isOk ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isOk) {
                            Intent callGPSSettingIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(callGPSSettingIntent, 0);
                        }
                    }
                }, "温馨提示", "该服务需要使用定位功能，请前往设置允许，使用定位服务", "知道了", "设置");
            }
        } else if (id == R.id.layCenter) {
            // Tapping the center layout runs the same area search that a large map pan triggers.
            searchCurrentMapArea();
        }
    }

    private void showLocationFilterFragment() {
        if (PatchDispatcher.getPatch(4297, 5) != null) {
            PatchDispatcher.getPatch(4297, 5).dispatch(5, new Object[0], this);
            return;
        }
        // When a city is set, the radius-search fields are undone before leaving: lat and lon are
        // blanked, the type 9 query entry that searchCurrentMapArea adds is removed, and search
        // mode goes back to 1. If cityId is still empty after an area search, the radius fields
        // pass through unchanged.
        if (!TextUtils.isEmpty(queryModel.getCityId())) {
            queryModel.setLat("");
            queryModel.setLon("");
            HotelConstants.channelType = "4";
            queryModel.removeQueryTypeModel(9);
            queryModel.setSearchMode(1);
        }
        // openActivityType selects one of three destinations; the 817 branch passes neither
        // resultModel nor userFilterList.
        if (openActivityType == 816) {
            HotelNavigator.startChainQueryResult(HotelQueryResultMapActivity.this, queryModel, selectedStarModels,
                    hotelKeyWordModel, resultModel, listFilterKeepModel, locationFilterKeepModel);
        } else if (openActivityType == 817) {
            HotelNavigator.startGroupStoreHomePage(context, queryModel, selectedStarModels, hotelKeyWordModel,
                    listFilterKeepModel, locationFilterKeepModel);
        } else {
            HotelNavigator.startQueryResultWithFilters(HotelQueryResultMapActivity.this, queryModel, selectedStarModels,
                    hotelKeyWordModel, resultModel, listFilterKeepModel, locationFilterKeepModel, userFilterList);
        }
    }

    private void appendSourceToQueryType() {
        if (PatchDispatcher.getPatch(4297, 6) != null) {
            PatchDispatcher.getPatch(4297, 6).dispatch(6, new Object[0], this);
            return;
        }
        // A passed-in result that already contains hotels is displayed without a network call; if
        // it is null or empty, a fresh query is sent instead.
        if (resultModel != null && resultModel.getHotelList() != null && !resultModel.getHotelList().isEmpty()) {
            List<HotelModel> dataList = resultModel.getHotelList();
            hotelList.clear();
            for (HotelModel model : dataList) {
                // Only items with itemType 0 are kept as hotels, which matches the filter the
                // response handler applies.
                if (model.getItemType() == 0) {
                    hotelList.add(model);
                }
            }
            loadPriceRangeFromQuery();
            refreshMarkers();
            showSortFragment();
        } else {
            showPriceStarFragment();
        }
    }

    /**
     * Sends the hotel query for the current queryModel from index 0 and cancels any request still
     * pending, so an older response cannot overwrite a newer one.
     */
    private void showPriceStarFragment() {
        if (PatchDispatcher.getPatch(4297, 7) != null) {
            PatchDispatcher.getPatch(4297, 7).dispatch(7, new Object[0], this);
            return;
        }
        queryModel.setIndex(0);
        refershDistanceName();
        if (findHotelCallBack != 0) {
            hotelService.breakCallback(findHotelCallBack);
        }
        loadingText.setVisibility(View.VISIBLE);
        findHotelCallBack = hotelService.queryHotelList(queryModel, 20, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object result) {
                this.handleQueryResult((ApiReturnValue) result);
            }

            public void handleQueryResult(ApiReturnValue<HotelQueryResultModel> returnValue) {
                if (PatchDispatcher.getPatch(4302, 1) != null) {
                    PatchDispatcher.getPatch(4302, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                super.onSuccess(returnValue);
                loadingText.setVisibility(View.GONE);
                String message = returnValue.getMessage();
                // resultModel is replaced even when the call failed, so the title is built from
                // whatever this response carried.
                resultModel = returnValue.getReturnValue();
                if (returnValue.isOk()  && resultModel != null) {
                    // A new list replaces the old one; null entries and items whose itemType is
                    // not 0 are dropped.
                    hotelList = new ArrayList<>();
                    if (resultModel.getHotelList() != null) {
                        for (HotelModel model : resultModel.getHotelList()) {
                            if (model != null && model.getItemType() == 0) {
                                hotelList.add(model);
                            }
                        }
                    }
                    // Only the first response after a fresh search copies the city id and name
                    // into queryModel; searchCurrentMapArea sets isFirstLoad again afterwards.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        if (!TextUtils.isEmpty(resultModel.getCityId())) {
                            queryModel.setCityId(resultModel.getCityId());
                            queryModel.setCityName(resultModel.getCityName());
                        }
                    }
                    posrem = resultModel.getPosrem();
                    keyWordType = resultModel.getKeyWordType();
                    geoList = (ArrayList) resultModel.getGeoList();

                    // The order type and direction are joined into a string, for example type 3
                    // with direction 1 gives "31". Only the five listed pairs are copied into
                    // queryModel and the sort label, and any other pair leaves the current sort
                    // untouched.
                    String orderDesc = "" + resultModel.getOrderType() + resultModel.getOrderDesc();
                    if (!"01".equals(orderDesc) && !"31".equals(orderDesc)
                            && !"12".equals(orderDesc) && !"11".equals(orderDesc) && !"41".equals(orderDesc)) {
                    } else {
                        queryModel.setOrderBy(resultModel.getOrderType());
                        queryModel.setDesc(resultModel.getOrderDesc());
                        refreshSortName();
                    }
                    // Filter options load once per search; searchCurrentMapArea nulls
                    // hotelFilterModel so they are fetched again for the new area.
                    if (hotelFilterModel == null && !TextUtils.isEmpty(resultModel.getCityId())) {
                        getHotelFilter(resultModel.getCityId(), queryModel.getDistrictId());
                    }
                    // Bounds outside 0 to 600 are ignored, and an end price of 0 is stored as 600.
                    // For example, an end price of 0 gives 600, 350 gives 350, and 800 leaves
                    // endSortPrice unchanged.
                    if (0 <= resultModel.getStartPrice() && resultModel.getStartPrice() <= 600) {
                        startSortPrice = resultModel.getStartPrice();
                    }
                    if (0 <= resultModel.getEndPrice() && resultModel.getEndPrice() <= 600) {
                        if (resultModel.getEndPrice() == 0) {
                            endSortPrice = 600;
                        } else {
                            endSortPrice = resultModel.getEndPrice();
                        }
                    }
                    addPriceQueryType();
                    refreshPriceStarName();
                } else {
                    showToastMessage(message);
                }
                // This runs whether or not the call succeeded; after a failure, the pages and
                // markers are rebuilt from the previous hotelList.
                loadPriceRangeFromQuery();
                refreshMarkers();
                // Following an area search, the viewport stays where the user left it; for any
                // other query the map is fitted to the new markers.
                if (skipFitBounds) {
                    skipFitBounds = false;
                } else {
                    zoomToFitMarkers();
                    queryModel.setContrl(3);
                }
                showSortFragment();
            }

            // After a failed request, loading ends and the views are redrawn from the data already
            // held.
            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4302, 2) != null) {
                    PatchDispatcher.getPatch(4302, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                loadingText.setVisibility(View.GONE);
                loadPriceRangeFromQuery();
                refreshMarkers();
                showSortFragment();
            }
        });

    }

    /**
     * Builds one pager page per hotel in hotelList, so page index equals hotelList index; with no
     * hotels the pager is hidden. selectedIndex is reset because a new adapter starts on the first
     * page.
     */
    private void loadPriceRangeFromQuery() {
        if (PatchDispatcher.getPatch(4297, 8) != null) {
            PatchDispatcher.getPatch(4297, 8).dispatch(8, new Object[0], this);
            return;
        }
        final List<View> viewList = new ArrayList<>();
        selectedIndex = 0;
        if (hotelList != null && !hotelList.isEmpty()) {
            mapItemPager.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(HotelQueryResultMapActivity.this);
            for (final HotelModel model : hotelList) {
                if (model == null || model.getItemType() != 0) {
                    continue;
                }
                View view = inflater.inflate(R.layout.layout_hotel_map_viewpage_item, null);
                ImageView imageView = view.findViewById(R.id.hotel_iv);
                TextView title = view.findViewById(R.id.hotel_title_tv);
                TextView price = view.findViewById(R.id.hotel_price_tv);
                TextView desc = view.findViewById(R.id.hotel_describe_tv);
                TextView distance = view.findViewById(R.id.hotel_distance_tv);
                // Loads the hotel logo, with a default image shown as the placeholder.
                imageLoader.display(imageView, model.getLogo(), R.drawable.hotel_bg_query_default_image);
                title.setText(model.getName());
                String priceStr = "¥" + PubFun.subZeroAndDot(PubFun.subZeroAndDot(model.getPrice()));
                SpannableString ss = new SpannableString(priceStr);
                // AbsoluteSizeSpan takes pixel sizes: the first character, the currency sign, is
                // drawn at 48 px and the rest of the price at 60 px.
                ss.setSpan(new AbsoluteSizeSpan(48), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(60), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setText(ss);
                desc.setText(model.getCommonScore() + "分  " + model.getCommentNum() + "条评论  "
                        + model.getHotelStarType());
                // If both parts are present they are joined with a space, for example "1.2km" and
                // a location give "1.2km" plus a space plus the location; an empty distance remark
                // leaves just the location.
                String dis = model.getDistanceRemak();
                if (!TextUtils.isEmpty(dis)) {
                    if (!TextUtils.isEmpty(model.getLocation())) {
                        dis = dis + " " + model.getLocation();
                    }
                } else {
                    dis = model.getLocation();
                }
                distance.setText(dis);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(4303, 1) != null) {
                            PatchDispatcher.getPatch(4303, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        addUmentEventWatch("JDL_maptag");
                        // Marks queryModel with source "map" before opening the detail screen,
                        // along with posrem, keyWordType and geoList from the latest response; the
                        // source stays set on the shared queryModel afterwards.
                        queryModel.setSource("map");
                        HotelNavigator.startHotelDetail(HotelQueryResultMapActivity.this, queryModel,
                                model, null, posrem, keyWordType, geoList);
                    }
                });
                viewList.add(view);
            }
            HotelMapItemAdapter adapter = new HotelMapItemAdapter(viewList);
            mapItemPager.setAdapter(adapter);
        } else {
            mapItemPager.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新标题
     */
    private void showSortFragment() {
        if (PatchDispatcher.getPatch(4297, 9) != null) {
            PatchDispatcher.getPatch(4297, 9).dispatch(9, new Object[0], this);
            return;
        }
        titleText.setVisibility(View.VISIBLE);
        // An empty hotel list in resultModel means no results, even if hotelList still holds items
        // from an earlier response.
        if (resultModel == null || resultModel.getHotelList() == null || resultModel.getHotelList().isEmpty()) {
            titleText.setText("当前条件下没有查到酒店");
            return;
        }
        // For example, a total count of 135 with 20 hotels in hotelList gives "查询：共135家酒店，展示前20家";
        // with a total count of 0, the text falls back to a recommendation count.
        if (resultModel.getTotalCount() > 0) {
            titleText.setText("查询：共" + resultModel.getTotalCount() + "家酒店，展示前" + hotelList.size() + "家");
        } else {
            if (hotelList.size() > 0) {
                titleText.setText("为您推荐" + hotelList.size() + "家酒店");
            } else {
                titleText.setText("当前条件下没有查到酒店");
            }
        }
    }

    /**
     * Clears every overlay and markerPoints, then draws one marker per hotel, followed by the user
     * location and the query point. Because the selected style is part of each marker bitmap, any
     * change of selection calls this method to redraw everything.
     */
    private void refreshMarkers() {
        if (PatchDispatcher.getPatch(4297, 10) != null) {
            PatchDispatcher.getPatch(4297, 10).dispatch(10, new Object[0], this);
            return;
        }
        baiduMap.clear();
        markerPoints.clear();
        if (PubFun.isEmpty(hotelList)) {
            return;
        }
        for (int i = 0; i < hotelList.size(); i++) {
            HotelModel model = hotelList.get(i);
            Bundle bundle = new Bundle();
            // The hotelList index is stored on the marker so that onMarkerClick can select the
            // matching pager page.
            bundle.putInt("position", i);
            MarkerOptions overlayOption = createMarkerOptions(model);
            // A hotel without coordinates gets no marker but keeps its index, so later markers
            // still line up with the pager pages.
            if (overlayOption != null) {
                BitmapDescriptor layout = BitmapDescriptorFactory.fromView(createMarkerView(model, i));
                overlayOption.icon(layout);
                overlayOption.extraInfo(bundle);
                baiduMap.addOverlay(overlayOption);
            }
            
        }
        if (ZTConfig.location != null) {
            // The cached location is redrawn without moving the map, because the clear above
            // removed it.
            showLocationMarker(ZTConfig.location, false);
        }
        showQueryPoint();
    }

    /**
     * Marks the search point returned by the response and, when the response has a posrem text,
     * shows it in a popup at that point.
     */
    private void showQueryPoint() {
        if (PatchDispatcher.getPatch(4297, 11) != null) {
            PatchDispatcher.getPatch(4297, 11).dispatch(11, new Object[0], this);
            return;
        }
        if (resultModel == null || resultModel.gaodeGeo() == null) {
            return;
        }
        LatLng ll = new LatLng(Double.parseDouble(resultModel.gaodeGeo().getLat()),
                Double.parseDouble(resultModel.gaodeGeo().getLon()));
        CoordinateConverter converter = new CoordinateConverter();
        // Converting from COMMON maps GCJ-02 coordinates into the BD-09 system that the Baidu map
        // draws in.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(ll);
        LatLng desLatLng = converter.convert();
        MarkerOptions option = new MarkerOptions();
        option.position(desLatLng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_hotel_map_query_point);
        option.icon(bitmap);
        baiduMap.addOverlay(option);
        String content = resultModel.getPosrem();
        // Texts of one to three characters get the city name in front, for example city "上海" with
        // posrem "外滩" gives "上海外滩".
        if (!TextUtils.isEmpty(content) && content.length() <= 3) {
            content = resultModel.getCityName() + content;
        }
        if (!TextUtils.isEmpty(content)) {
            // The popup is offset by -125 on the y axis relative to the point.
            InfoWindow mInfoWindow = new InfoWindow(createPopupView(content), desLatLng, -125);
            baiduMap.showInfoWindow(mInfoWindow);
        }
    }

    private View createPopupView(String text) {
        if (PatchDispatcher.getPatch(4297, 12) != null) {
            return (View) PatchDispatcher.getPatch(4297, 12).dispatch(12, new Object[]{text}, this);
        }
        // Builds a plain TextView popup with 14sp text; padding values are in pixels.
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding(30, 16, 16, 10);
        view.setBackgroundResource(R.drawable.bg_white_four_oval);
        view.setTextColor(context.getResources().getColor(R.color.gray_2));
        view.setText(text);
        return view;
    }

    /**
     * Returns null for a hotel without coordinates. As a side effect it appends the converted
     * position to markerPoints, which refreshMarkers has just cleared.
     */
    private MarkerOptions createMarkerOptions(final HotelModel model) {
        if (PatchDispatcher.getPatch(4297, 13) != null) {
            return (MarkerOptions) PatchDispatcher.getPatch(4297, 13).dispatch(13, new Object[]{model}, this);
        }
        if (model.gaodeGeo() == null) {
            return null;
        }
        LatLng ll = new LatLng(Double.parseDouble(model.gaodeGeo().getLat()), Double.parseDouble(model.gaodeGeo().getLon()));
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(ll);
        LatLng desLatLng = converter.convert();
        markerPoints.add(desLatLng);
        return new MarkerOptions().position(desLatLng).title(model.getName());
    }

    private View createMarkerView(HotelModel model, int position) {
        if (PatchDispatcher.getPatch(4297, 14) != null) {
            return (View) PatchDispatcher.getPatch(4297, 14).dispatch(14, new Object[]{model, new Integer(position)}, this);
        }
        // bottomSortLayout is passed only to supply layout parameters; the view is not attached,
        // because refreshMarkers turns it into a bitmap.
        View priceTag = LayoutInflater.from(this).inflate(R.layout.layout_hotel_map_info,
                bottomSortLayout, false);
        LinearLayout priceLay = priceTag.findViewById(R.id.hotel_price_tag_ll);
        TextView priceTv = priceTag.findViewById(R.id.hotel_tag_tv);

        String priceStr = "¥" + PubFun.subZeroAndDot(PubFun.subZeroAndDot(model.getPrice()));
        SpannableString ss = new SpannableString(priceStr);
        ss.setSpan(new AbsoluteSizeSpan(33), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(45), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(ss);
        // ((model.getHotelStatus() & 0x20) == 32)显示“满房”
        if ((model.getHotelStatus() & 0x20) == 32) {
            // The full-room label replaces the styled price, but the selection styling below still
            // applies.
            priceTv.setText("满房");
        }
        // Both the text's selected state and the background drawable switch, so the marker for
        // selectedIndex stands out.
        if (position == selectedIndex) {
            priceTv.setSelected(true);
            priceLay.setBackgroundDrawable(AppViewUtil.getDrawableById(context, R.drawable.hotel_img_price_selected));
        } else {
            priceLay.setBackgroundDrawable(AppViewUtil.getDrawableById(context, R.drawable.hotel_img_price_unselected));
            priceTv.setSelected(false);
        }

        return priceTag;
    }

    /**
     * 调整视野，使所有酒店Marker可见
     */
    private void zoomToFitMarkers() {
        if (PatchDispatcher.getPatch(4297, 15) != null) {
            PatchDispatcher.getPatch(4297, 15).dispatch(15, new Object[0], this);
            return;
        }
        if (PubFun.isEmpty(markerPoints)) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : markerPoints) {
            builder.include(point);
        }
        LatLngBounds latLngBounds = builder.build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
        baiduMap.animateMapStatus(u);
    }

    /**
     * Only onMapStatusChangeFinish does any work; the start and change callbacks only carry the
     * patch guard.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            if (PatchDispatcher.getPatch(4300, 1) != null) {
                PatchDispatcher.getPatch(4300, 1).dispatch(1, new Object[]{mapStatus}, this);
                return;
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            if (PatchDispatcher.getPatch(4300, 2) != null) {
                PatchDispatcher.getPatch(4300, 2).dispatch(2, new Object[]{mapStatus}, this);
                return;
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            if (PatchDispatcher.getPatch(4300, 3) != null) {
                PatchDispatcher.getPatch(4300, 3).dispatch(3, new Object[]{mapStatus, new Integer(i)}, this);
                return;
            }

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (PatchDispatcher.getPatch(4300, 4) != null) {
                PatchDispatcher.getPatch(4300, 4).dispatch(4, new Object[]{mapStatus}, this);
                return;
            }
            // changeMeters stays 0 when there is no earlier status, so the first settle only
            // records the status and never searches.
            double changeMeters = 0;
            if (lastMapStatus != null) {
                changeMeters = DistanceUtil.getDistance(
                        lastMapStatus.target, mapStatus.target);
            }
            lastMapStatus = mapStatus;
            // 可见区域的半径距离（单位：千米）
            double distance = (DistanceUtil.getDistance(new LatLng(
                    lastMapStatus.target.latitude,
                    lastMapStatus.bound.northeast.longitude),
                    lastMapStatus.target) / 1000);
            // 中心移动超过100米且可见半径小于80千米时重新查询
            if (changeMeters > 100 && distance < 80) {
                searchCurrentMapArea();
            }
        }
    };


    /**
     * 查询当前地图位置
     */
    private void searchCurrentMapArea() {
        if (PatchDispatcher.getPatch(4297, 16) != null) {
            PatchDispatcher.getPatch(4297, 16).dispatch(16, new Object[0], this);
            return;
        }
        if (lastMapStatus == null) {
            return;
        }
        HotelQueryTypeModel queryTypeModel = new HotelQueryTypeModel();
        queryTypeModel.setQueryType(1);
        queryTypeModel.setItemType(9);
        // 可见区域的半径距离（单位：千米）
        double distance = (DistanceUtil.getDistance(new LatLng(
                lastMapStatus.target.latitude,
                lastMapStatus.bound.northeast.longitude),
                lastMapStatus.target) / 1000);
        // The "#.#" format keeps at most one decimal, for example 2.345 km becomes "2.3"; the item
        // value then looks like "31.23|121.47|2.3".
        DecimalFormat format = new DecimalFormat("#.#");
        LatLng centerPoint = HotelUtils.convertToBaiduLatLng(
                lastMapStatus.target.latitude, lastMapStatus.target.longitude);
        HotelConstants.channelType = format.format(distance);
        queryTypeModel.setItemValue(centerPoint.latitude + "|"
                + centerPoint.longitude + "|" + format.format(distance));
        queryModel.setLon(String.valueOf(centerPoint.longitude));
        queryModel.setLat(String.valueOf(centerPoint.latitude));
        // The city and district are blanked so the query is bounded by the radius entry alone;
        // clearing the city also switches showLocationFilterFragment's reset off until a response
        // restores the city.
        queryModel.setCityId("");
        queryModel.setDistrictId("");
        clearQueryTypesExceptPrice();
        queryModel.setQueryBitMap(0);
        queryModel.setContrl(2);
        queryModel.setUserSelect(0);
        queryModel.setFacilityList(new ArrayList<>());
        queryModel.setSearchMode(2);
        addPriceQueryType();
        addStarQueryType();
        // Keyword and filter state from the previous search is dropped, and the filter bar labels
        // go back to their defaults.
        hotelFilterModel = null;
        hotelKeyWordModel = null;
        locationFilterKeepModel = new HotelLocationFilterKeepModel();
        listFilterKeepModel = new HotelListFilterKeepModel();
        userFilterList.clear();
        bottomSortLayout.refreshFillerName("筛选");
        bottomSortLayout.refreshLocationName("位置区域");
        queryModel.addQueryTypeModel(queryTypeModel);
        // The query is sent before isFirstLoad and skipFitBounds are set; the response handler
        // reads both flags.
        showPriceStarFragment();
        isFirstLoad = true;
        skipFitBounds = true;
    }

    /**
     * 清空查询条件，只保留类型为10和3的条件
     */
    private void clearQueryTypesExceptPrice() {
        if (PatchDispatcher.getPatch(4297, 17) != null) {
            PatchDispatcher.getPatch(4297, 17).dispatch(17, new Object[0], this);
            return;
        }
        // The type 10 and type 3 entries are read before clearQueryHotelList removes them, then
        // added back; any entry that was absent stays absent.
        HotelQueryTypeModel priceQueryType = queryModel
                .getQueryTypeModel(10);
        HotelQueryTypeModel starQueryType = queryModel
                .getQueryTypeModel(3);
        queryModel.clearQueryHotelList();
        if (priceQueryType != null) {
            queryModel.addQueryTypeModel(priceQueryType);
        }
        if (starQueryType != null) {
            queryModel.addQueryTypeModel(starQueryType);
        }
    }

    /**
     * Markers without a "position" extra, such as the user location and the query point, are
     * ignored. A hotel marker selects its hotel, redraws the markers and jumps the pager to that
     * page without animation.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (PatchDispatcher.getPatch(4297, 18) != null) {
            return (Boolean) PatchDispatcher.getPatch(4297, 18).dispatch(18, new Object[]{marker}, this);
        }
        if (baiduMap != null) {
            Bundle extrainfo = marker.getExtraInfo();
            if (extrainfo != null) {
                int position = extrainfo.getInt("position");
                selectedIndex = position;
                refreshMarkers();
                mapItemPager.setCurrentItem(position, false);
            }
        }
        return false;
    }

    private void showLocationMarker(BDLocation location, boolean needMoveMapToTop) {
        if (PatchDispatcher.getPatch(4297, 19) != null) {
            PatchDispatcher.getPatch(4297, 19).dispatch(19, new Object[]{location, new Byte(needMoveMapToTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null location is ignored, and any previous location marker is removed so only one is
        // shown at a time.
        if (location == null) {
            return;
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        LatLng point= new LatLng(location.getLatitude(), location.getLongitude());
        CoordinateConverter converter = new CoordinateConverter();
        // start requests gcj02 coordinates, which is the COMMON type converted here into the map's
        // BD-09 system.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(point);
        LatLng mapPoint = converter.convert();

        MarkerOptions ooA = new MarkerOptions().position(mapPoint)
                .icon(locationIcon);// 坐标和icon资源.
        // 添加覆盖物(marker)到地图中
        locationMarker = baiduMap.addOverlay(ooA);
        // Only a fresh fix recenters the map; redraws from refreshMarkers pass false so the
        // viewport is left alone.
        if (needMoveMapToTop) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mapPoint));
        }
    }

    @Override
    protected void refreshHotelData() {
        if (PatchDispatcher.getPatch(4297, 20) != null) {
            PatchDispatcher.getPatch(4297, 20).dispatch(20, new Object[0], this);
            return;
        }
        // Forgets the last map status so the next pan that settles is measured from scratch
        // instead of from an old center.
        lastMapStatus = null;
        showPriceStarFragment();
    }

    /**
     * Creates a new LocationClient on each call, asking for high-accuracy, gcj02 results with an
     * address, a 5000 ms interval, and GPS not opened by the client.
     */
    public void start() {
        if (PatchDispatcher.getPatch(4297, 21) != null) {
            PatchDispatcher.getPatch(4297, 21).dispatch(21, new Object[0], this);
            return;
        }
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(false);
        option.setIsNeedAddress(true);
        option.setCoorType("gcj02");
        int span = 5000;
        option.setScanSpan(span);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Accepts the first non-null fix, stops the client, caches the fix in ZTConfig.location for
     * later marker redraws, and moves the map to it.
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (PatchDispatcher.getPatch(4304, 1) != null) {
                PatchDispatcher.getPatch(4304, 1).dispatch(1, new Object[]{location}, this);
                return;
            }
            if (location == null) {
                return;
            }
            locationClient.stop();
            ZTConfig.location = location;
            showLocationMarker(location, true);
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4297, 22) != null) {
            PatchDispatcher.getPatch(4297, 22).dispatch(22, new Object[0], this);
            return;
        }
        super.onResume();
        // The MapView must follow the activity lifecycle, so resume, pause and destroy are
        // forwarded to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(4297, 23) != null) {
            PatchDispatcher.getPatch(4297, 23).dispatch(23, new Object[0], this);
            return;
        }
        super.onPause();
        mapView.onPause();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent evt) {
        if (PatchDispatcher.getPatch(4297, 24) != null) {
            return (Boolean) PatchDispatcher.getPatch(4297, 24).dispatch(24, new Object[]{new Integer(keyCode), evt}, this);
        }
        // Back leaves through the same navigation as the back button and returns true so the key
        // is consumed.
        showLocationFilterFragment();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(4297, 25) != null) {
            PatchDispatcher.getPatch(4297, 25).dispatch(25, new Object[0], this);
            return;
        }
        super.onDestroy();
        // locationClient is null if the location button was never used, and it is only stopped
        // while it is still started.
        if (locationClient != null && locationClient.isStarted()) {
            if (myListener != null) {
                locationClient.unRegisterLocationListener(myListener);
            }
            locationClient.stop();
        }

        mapView.onDestroy();
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4297, 26) != null) {
            return (String) PatchDispatcher.getPatch(4297, 26).dispatch(26, new Object[0], this);
        }
        // Fixed page identifier returned for this override.
        return "10320661158";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4297, 27) != null) {
            return (String) PatchDispatcher.getPatch(4297, 27).dispatch(27, new Object[0], this);
        }
        // Fixed page identifier returned for this override.
        return "10320661171";
    }
}
