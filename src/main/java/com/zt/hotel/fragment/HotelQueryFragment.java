/*
 * Drives the hotel home screen: it gathers a search (city or current location, stay dates, the
 * before/after six arrival option, keyword, price and star filters, travel type) into one shared
 * HotelQueryModel and hands it to HotelNavigator for list, map, tonight-sale or chain results.
 * Around that form it shows a limited-time flash-sale card with its countdown, the user's most
 * recent order with a payment countdown, recommended hotels, a banner and function entries, and a
 * toolbar that fades in as the page scrolls. Lifecycle callbacks, activity results and EventBus
 * subscribers all write into the same fields (cityModel, queryModel, the two calendars,
 * keyWordModel), so any change must keep them in step. Search state is persisted through
 * ZTSharePrefs and restored in onCreateView before the first resume. Methods and callbacks
 * throughout first ask PatchDispatcher for a handler under their own id pair; when one is
 * returned, they dispatch to it and skip their own body.
 */
package com.zt.hotel.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseApplication;
import com.zt.base.BaseFragment;
import com.zt.base.Calender2.CalendarDialog;
import com.zt.base.Calender2.CalendarPickerView;
import com.zt.base.Calender2.HotelDecorator;
import com.zt.base.Calender2.SelectionMode;
import com.zt.base.advert.AdvertBannerPresenter;
import com.zt.base.advert.AdvertBannerView;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.uc.BezierChangeLine;
import com.zt.base.uc.CountDownTimerView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.base.utils.permission.SimplePermissionCallback;
import com.zt.base.utils.permission.ZTPermission;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.hotel.R;
import com.zt.hotel.activity.HotelOrderDetailActivity;
import com.zt.hotel.adapter.HotelHomeFlashSaleAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.dialog.HotelHomeSloganDialog;
import com.zt.hotel.helper.HomeFunctionHelper;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.helper.HotelRecommendHelper;
import com.zt.hotel.model.HotelCityByLBSModel;
import com.zt.hotel.model.HotelFlashSaleModel;
import com.zt.hotel.model.HotelFlashSaleResult;
import com.zt.hotel.model.HotelKeyWordGroup;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelOrderListModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.model.HotelRecommendUserResponseModel;
import com.zt.hotel.model.HotelSearchSaveKeyWordModel;
import com.zt.hotel.model.NameValueModel;
import com.zt.hotel.mvp.CountdownContract;
import com.zt.hotel.mvp.CountdownPresenterImpl;
import com.zt.hotel.mvp.FlashSaleContract;
import com.zt.hotel.mvp.FlashSalePresenterImpl;
import com.zt.hotel.uc.StarPriceFilterPopup;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 酒店主界面
 */
public class HotelQueryFragment extends BaseFragment implements View.OnClickListener, FlashSaleContract.FlashSaleView, CountdownContract.CountdownView {

    /**
     * Read once per class load from ZTConfig, with a default of 60000 ms. onResume uses it both to
     * throttle reloading the latest order and to throttle reloading the flash-sale and
     * recommendation data.
     */
    private static final long updateOrderInterval = ZTConfig.getLong("holelHomeUpdateOrderInterval", 60 * 1000L);

    private View rootView;

    private RelativeLayout queryRootLayout;
    private TabLayout tabLayout;
    private TextView addressText;
    private TextView checkInDateText;
    private TextView checkInWeekText;
    private TextView nightsText;
    private TextView checkOutDateText;
    private TextView checkOutWeekText;
    private TextView priceAndStarText;
    private TextView keyWordText;
    private LinearLayout checkInLayout;
    private LinearLayout checkOutLayout;
    private LinearLayout arrivalDateLayout;
    private LinearLayout beforeSixLayout;
    private LinearLayout afterSixLayout;
    private IcoView beforeSixIcon;
    private IcoView afterSixIcon;
    private ImageView keyWordClearImage;
    private ImageView priceAndStarClearImage;

    /**
     * The single query object that city, date, keyword and filter handlers write into. It is
     * passed by reference to the presenters, the recommend helper and the navigators, so changes
     * made here are visible to them.
     */
    private HotelQueryModel queryModel = new HotelQueryModel();
    private HotelCityModel cityModel;
    private ArrayList<NameValueModel> selectedNameValues = new ArrayList<>();
    /**
     * Starts at today's server date, truncated to the day by the "yyyy-MM-dd" round trip.
     * restoreDates later compares the saved time against this value and assigns checkOutCalendar
     * from it before either calendar is displayed.
     */
    private Calendar checkInCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    private Calendar checkOutCalendar = Calendar.getInstance();
    private HotelKeyWordModel keyWordModel; // 关键字
    private List<Date> selectedDates = new ArrayList<>();
    /**
     * startSearch reads this flag to decide whether the single-night tab adds a day to the
     * check-out date. It is set only by selectBeforeSix and is cleared by selectAfterSix and
     * adjustArrivalDate.
     */
    private boolean arrivalDateSelected = false; //是否送后时间被选中，例如选中22号的6前，此时值为true，如果选中22号的6后，此时值为false
    /**
     * These defaults, 0 to 600, match the reset values in clearPriceAndStar, and
     * refreshPriceAndStarText treats them as "no price filter", so it shows no price text for
     * them.
     */
    private double minPrice = 0;
    private double maxPrice = 600;
    private StarPriceFilterPopup priceFilterView;
    private List<HotelKeyWordGroup> keyWordGroups = new ArrayList<>();
    private LocationUtil locationUtil;

    /**
     * Set when no city is cached or the user taps the locate button. While it is set, the next
     * location result overwrites the chosen city with the located address. It is cleared only
     * after a non-empty address has been applied.
     */
    private boolean needLocateCity = false;

    private View orderLayout; // 存在未完成的订单入口
    private TextView orderPayText;
    private TextView orderCommentText;
    private TextView orderStatusText;
    private TextView orderNameText;
    private TextView orderCheckDateText;
    private TextView orderPriceText;
    private TextView orderDescText;
    private HotelOrderListModel latestOrder;

    private ImageView sloganImage;
    private LinearLayout functionsLayout;
    private View recommendView;
    private AdvertBannerView advertBannerView;

    /**
     * Server time of the last latest-order refresh. It is compared against updateOrderInterval in
     * onResume.
     */
    private long lastSyncTime = 0;

    // 是否需要刷新最后一单状态
    private boolean needRefreshOrder = false;
    private long breakCallbackId = 0L;

    // 搜索入口类型
    private final int searchTypeNormal = 1;
    private final int searchTypeSaleTonight = 2;
    private final int searchTypeChain = 3;

    // 限时抢购数据
    private ViewGroup flashSaleView;
    private HotelFlashSaleResult flashSaleResult;
    private HotelHomeFlashSaleAdapter flashSaleAdapter;
    private UIAdvertView<HotelFlashSaleModel> flashSaleAdvertPager;
    private CountDownTimerView countDownView;
    /**
     * Server time of the last flash-sale and recommendation reload. onResume reloads again only
     * after updateOrderInterval has passed or after cityChangedFlag has been set.
     */
    private long lastPageTime = 0;
    private boolean cityChangedFlag; // 城市有修改
    /**
     * Limits refreshFlashSaleCountdown to one reload after the current session ends. Without it,
     * every countdown finish in the ended state would fire another request.
     */
    private boolean flashSaleRequested = false; // 是否已经向后台请求过限时抢购
    /**
     * showScrollUpTip animates the hint only while this flag is true. It clears the flag on that
     * first call, so later recommendation loads hide the hint instead.
     */
    private boolean firstScrollTip = true; // 第一次上滑提示
    private FlashSalePresenterImpl flashSaleHelper = new FlashSalePresenterImpl(this);
    private CountdownPresenterImpl orderPayCountdown;
    /**
     * An HTML template whose %s receives the remaining time. setCountdownLeftSeconds renders it
     * with Html.fromHtml so that the time alone is drawn in the font colour.
     */
    private String countdownFormat = "<font color='#fc6e51'>%s</font>后订单自动将取消";

    // 顶部栏与上滑提示
    private View scrollUpTipView;
    private TextView toolbarTitleText;
    private UIScrollViewInCludeViewPage scrollView;
    private AnimatorSet scrollUpAnimator;
    private ImageView toolbarBackImage;
    private View toolbarBackground;
    private View toolbarContainer;
    private View toolbarMessageView;
    private BezierChangeLine bezierLine;
    /**
     * Fraction from 0 to 1 of scrollThreshold that the page has scrolled. It drives the toolbar
     * alpha, the bezier curvature and the status bar mode.
     */
    private float scrollProgress;
    /**
     * Pixel distance over which the toolbar fades in: the px_240 dimension minus the px_150
     * dimension, computed in bindViews.
     */
    private int scrollThreshold;

    // 推荐酒店
    private HotelRecommendHelper recommendHelper;

    // 出行类型筛选
    private CheckBox businessTravelCheckBox;
    private CheckBox leisureTravelCheckBox;

    // 是否需要弹出定位权限提示
    private boolean needLocationPermissionDialog = false;
    /**
     * True when the keyword shown came from the saved history rather than from the user. When it
     * is true, a later LBS lookup that matches the current city clears the keyword. User keyword
     * picks reset it to false.
     */
    private boolean keyWordRestored = false;
    /**
     * Banner callbacks only record analytics events, tagged with the clicked ad's title; the
     * banner view itself handles navigation.
     */
    AdvertBannerView.AdvertBannerListener bannerListener = new AdvertBannerView.AdvertBannerListener() {
        @Override
        public void onBannerClick(AdInMobiModel model) {
            if (PatchDispatcher.getPatch(4571, 1) != null) {
                PatchDispatcher.getPatch(4571, 1).dispatch(1, new Object[]{model}, this);
            } else {
                addUmentEventWatch("HOME_guanggao", model.getTitle());
            }
        }

        @Override
        public void onAnalogClick(AdInMobiModel model) {
            if (PatchDispatcher.getPatch(4571, 2) != null) {
                PatchDispatcher.getPatch(4571, 2).dispatch(2, new Object[]{model}, this);
            } else {
                addUmentEventWatch("HOME_BANNER_ANALOG_CLICK", model.getTitle());
            }
        }
    };
    /**
     * When a countdown ends, the flash-sale state is re-evaluated first, since it may move from
     * upcoming to running or ended, and then the timer is restarted with whatever target that
     * evaluation set.
     */
    private CountDownTimerView.OnCountDownFinishListener countDownFinishListener = new CountDownTimerView.OnCountDownFinishListener() {
        @Override
        public void onCountDownFinish() {
            if (PatchDispatcher.getPatch(4576, 1) != null) {
                PatchDispatcher.getPatch(4576, 1).dispatch(1, new Object[0], this);
            } else {
                refreshFlashSaleCountdown();
                countDownView.start();
            }
        }
    };
    HotelHomeFlashSaleAdapter.ItemClickCallback flashSaleClickListener = new HotelHomeFlashSaleAdapter.ItemClickCallback() {
        @Override
        public void onItemClick(View view) {
            if (PatchDispatcher.getPatch(4577, 1) != null) {
                PatchDispatcher.getPatch(4577, 1).dispatch(1, new Object[]{view}, this);
            } else {
                onFlashSaleItemClick(view);
            }
        }
    };
    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructed
     * the fragment. LocationUtil delivers each fix here under the "loc" parcelable key.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(4566, 1) != null) {
                PatchDispatcher.getPatch(4566, 1).dispatch(1, new Object[]{msg}, this);
            } else {
                super.handleMessage(msg);
                try {
                    BDLocation bdLocation = (BDLocation) msg.getData().getParcelable("loc");
                    // The fix is published globally before any city logic runs, so other screens
                    // and the JS context see it even when this screen does not relocate.
                    ZTConfig.location = bdLocation;
                    BaseService.getInstance().setJsContext("currentLocation", bdLocation);
                    String city = "";
                    if (bdLocation != null) {
                        city = bdLocation.getCity();
                    }
                    // The event carries the raw city name, including any trailing 市, or an empty
                    // string when the fix is null. The suffix is stripped only further down, for
                    // display.
                    EventBus.getDefault().post(city, "LOCATION_RESULT_EVENT");
                    // The rest runs only when a relocation was requested, meaning no cached city
                    // or the locate button was tapped. Otherwise the chosen city stays untouched.
                    if (needLocateCity && bdLocation != null) {
                        String addr = bdLocation.getLocationDescribe();
                        // Drops a trailing 市 so the label is shorter; for example "上海市" becomes
                        // "上海".
                        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                            city = city.substring(0, city.length() - 1);
                        }

                        // Strips only the first leading 在 from the location description; for
                        // example "在人民广场附近" becomes "人民广场附近".
                        if (!TextUtils.isEmpty(addr) && addr.startsWith("在")) {
                            addr = addr.replaceFirst("在", "");
                        }

                        // When there is no description, it falls back to the street name plus 附近,
                        // and only if the street is known.
                        if (TextUtils.isEmpty(addr) && !TextUtils.isEmpty(bdLocation.getStreet())) {
                            addr = bdLocation.getStreet() + "附近";
                        }

                        // Prefixes the city with a comma; for example city "上海" and address
                        // "人民广场附近" give "上海,人民广场附近". As a last resort, the full address string is
                        // used.
                        if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(city)) {
                            addr = city + "," + addr;
                        }

                        if (TextUtils.isEmpty(addr)) {
                            addr = bdLocation.getAddrStr();
                        }
                        // A usable address switches the search to coordinates: the city ids are
                        // blanked, and loadCityByLbs with updateCity true fills them back in from
                        // the server. Any keyword is cleared because it belonged to the previous
                        // city.
                        if (!TextUtils.isEmpty(addr)) {
                            needLocateCity = false;
                            addressText.setText(addr);
                            cityModel.setCityName(addr);
                            cityModel.setCityId("");
                            queryModel.setCityId("");
                            queryModel.setCityName(addr);
                            cityModel.setLat(String.valueOf(bdLocation.getLatitude()));
                            cityModel.setLon(String.valueOf(bdLocation.getLongitude()));
                            queryModel.setLat(String.valueOf(bdLocation.getLatitude()));
                            queryModel.setLon(String.valueOf(bdLocation.getLongitude()));
                            clearKeyWord();
                            loadCityByLbs(String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()), true);
                        } else {
                            // Without an address, the location is left as it was and
                            // needLocateCity stays set, but the LBS lookup still runs, so
                            // HotelConstants.lbsCity is refreshed.
                            loadCityByLbs(String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()), false);
                        }
                    }
                    // Location updates are stopped after one fix. A new fix arrives only when
                    // requestLocationPermission starts LocationUtil again.
                    locationUtil.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4559, 1) != null) {
            return (View) PatchDispatcher.getPatch(4559, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_hotel_query, null);
        // 定位
        locationUtil = new LocationUtil(BaseApplication.getContext());
        // The handler must be attached before the permission callback can call locationUtil.start.
        locationUtil.setLocHander(locationHandler);
        // Order matters here. Views must exist before the listeners and dates are set up,
        // restoreKeyWord needs the cityModel loaded by loadCachedCity, and initRecommend uses the
        // recommendHelper built in onCreate together with the query filled above.
        bindViews(rootView);
        bindFilterListeners();
        restoreDates();
        loadCachedCity();
        restoreKeyWord();
        initRecommend();
        initFunctionEntries();
        setStatusBarForImageView(0, null);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4559, 2) != null) {
            PatchDispatcher.getPatch(4559, 2).dispatch(2, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // Built here because onCreate runs before onCreateView, which binds it to the
            // recommend view through initRecommend. ensureHotelHelper recreates it only if it is
            // somehow null.
            recommendHelper = new HotelRecommendHelper(getContext(), 1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4559, 3) != null) {
            PatchDispatcher.getPatch(4559, 3).dispatch(3, new Object[]{savedInstanceState}, this);
        } else {
            // The banner is loaded once the host activity exists, because the presenter and view
            // are built with the inherited activity field.
            super.onActivityCreated(savedInstanceState);
            // 顶部banner
            loadBanner();
        }
    }

    private void bindViews(View rootView) {
        if (PatchDispatcher.getPatch(4559, 4) != null) {
            PatchDispatcher.getPatch(4559, 4).dispatch(4, new Object[]{rootView}, this);
            return;
        }

        queryRootLayout = rootView.findViewById(R.id.rlayHotleQuery);
        tabLayout = rootView.findViewById(R.id.layTab);
        // Posted so that the indicator width is set after the TabLayout has been laid out and its
        // tabs have measured widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(4560, 1) != null) {
                    PatchDispatcher.getPatch(4560, 1).dispatch(1, new Object[0], this);
                } else {
                    TabLayoutWidthUtil tabLayoutWidthUtil = new TabLayoutWidthUtil();
                    tabLayoutWidthUtil.setIndicator(tabLayout, 60, 60);
                }
            }
        });

        toolbarTitleText = rootView.findViewById(R.id.tv_toolbar_title);

        addressText = rootView.findViewById(R.id.address_text);
        checkInDateText = rootView.findViewById(R.id.txtCheckInDate);
        checkInWeekText = rootView.findViewById(R.id.txtCheckInWeek);
        nightsText = rootView.findViewById(R.id.txtNights);
        checkOutDateText = rootView.findViewById(R.id.txtCheckOutDate);
        checkOutWeekText = rootView.findViewById(R.id.txtCheckOutWeek);
        priceAndStarText = rootView.findViewById(R.id.txtPriceAndStar);
        keyWordText = rootView.findViewById(R.id.txtKeyWord);
        checkInLayout = rootView.findViewById(R.id.layCheckInDate);
        checkOutLayout = rootView.findViewById(R.id.layCheckOutDate);
        arrivalDateLayout = rootView.findViewById(R.id.layArrivalDate);
        beforeSixLayout = rootView.findViewById(R.id.layBeforeSix);
        afterSixLayout = rootView.findViewById(R.id.layAfterSix);
        beforeSixIcon = rootView.findViewById(R.id.icBeforeSix);
        keyWordClearImage = rootView.findViewById(R.id.keyWord_clear);
        priceAndStarClearImage = rootView.findViewById(R.id.priceAndStar_clear);
        afterSixIcon = rootView.findViewById(R.id.icAfterSix);
        orderLayout = rootView.findViewById(R.id.lay_order);
        orderPayText = rootView.findViewById(R.id.txt_order_pay);
        orderCommentText = rootView.findViewById(R.id.txt_order_comment);
        orderStatusText = rootView.findViewById(R.id.txt_order_status);
        orderNameText = rootView.findViewById(R.id.txt_order_name);
        orderCheckDateText = rootView.findViewById(R.id.txt_order_check_date);
        orderPriceText = rootView.findViewById(R.id.txt_order_price);
        orderDescText = rootView.findViewById(R.id.txt_order_desc);

        sloganImage = rootView.findViewById(R.id.iv_slogan);
        functionsLayout = rootView.findViewById(R.id.lay_functions);
        advertBannerView = rootView.findViewById(R.id.home_head_advertBannerView);
        businessTravelCheckBox = rootView.findViewById(R.id.checkbox_business_travel);
        leisureTravelCheckBox = rootView.findViewById(R.id.checkbox_leisure_travel);

        // After-six is the default arrival choice, matching arrivalDateSelected being false.
        afterSixIcon.setSelect(true);

        rootView.findViewById(R.id.lay_history_button).setOnClickListener(this);
        rootView.findViewById(R.id.lay_order_button).setOnClickListener(this);
        keyWordClearImage.setOnClickListener(this);
        priceAndStarClearImage.setOnClickListener(this);
        afterSixLayout.setOnClickListener(this);
        nightsText.setOnClickListener(this);
        beforeSixLayout.setOnClickListener(this);
        keyWordText.setOnClickListener(this);
        priceAndStarText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        sloganImage.setOnClickListener(this);
        orderLayout.setOnClickListener(this);

        rootView.findViewById(R.id.txtSearch).setOnClickListener(this);
        rootView.findViewById(R.id.location_txt).setOnClickListener(this);
        rootView.findViewById(R.id.imgMap).setOnClickListener(this);
        rootView.findViewById(R.id.rlayDateLayout).setOnClickListener(this);
        // Runs with the default 0 to 600 range and no selections, so the filter text starts empty
        // and its clear button starts hidden.
        refreshPriceAndStarText();
        // The presenter calls back into setCountdownLeftSeconds and onPayOverTime on this
        // fragment.
        orderPayCountdown = new CountdownPresenterImpl(this);

        AppViewUtil.setClickListener(rootView, R.id.btn_toolbar_back, this);
        AppViewUtil.setClickListener(rootView, R.id.btn_toolbar_message, this);
        scrollView = rootView.findViewById(R.id.scrollView);
        scrollUpTipView = rootView.findViewById(R.id.lay_scroll_up_animation);

        // The title depends only on ZTConfig.clientType; any client type other than ZX or TY gets
        // the third title.
        if (ZTConfig.clientType == Config.ClientType.ZX) {
            toolbarTitleText.setText("智行酒店");
        } else if (ZTConfig.clientType == Config.ClientType.TY) {
            toolbarTitleText.setText("铁友酒店");
        } else {
            toolbarTitleText.setText("特惠酒店");
        }

        // For example, if px_240 resolves to 240 px and px_150 to 150 px, the toolbar is fully
        // opaque after 90 px of scroll.
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.px_240) - getResources().getDimensionPixelSize(R.dimen.px_150);
        toolbarBackground = rootView.findViewById(R.id.lay_toolbar_background);
        toolbarBackImage = rootView.findViewById(R.id.iv_toolbar_back);
        toolbarMessageView = rootView.findViewById(R.id.iv_toolbar_message);
        bezierLine = rootView.findViewById(R.id.bezierLine);
    }

    private void loadBanner() {
        if (PatchDispatcher.getPatch(4559, 5) != null) {
            PatchDispatcher.getPatch(4559, 5).dispatch(5, new Object[0], this);
            return;
        }

        // Uses the hotel banner page id from Config. getAd fetches asynchronously and fills
        // advertBannerView through the presenter.
        String pageId = Config.HOTEL_BANNER_PAGEID_NEW;
        AdvertBannerPresenter advertBannerPresenter = new AdvertBannerPresenter(activity, advertBannerView, pageId);
        advertBannerView.setPresenter(advertBannerPresenter, activity, bannerListener);
        advertBannerPresenter.getAd();
    }

    // 加载功能入口
    private void initFunctionEntries() {
        if (PatchDispatcher.getPatch(4559, 6) != null) {
            PatchDispatcher.getPatch(4559, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Maps function-entry action strings to behaviour. The tonight-sale and chain entries call
        // startSearch with 2 and 3, which match searchTypeSaleTonight and searchTypeChain; unknown
        // actions do nothing.
        HomeFunctionHelper.ActionListener actionListener = new HomeFunctionHelper.ActionListener() {
            @Override
            public void onAction(String action, String cityId) {
                if (PatchDispatcher.getPatch(4572, 1) != null) {
                    PatchDispatcher.getPatch(4572, 1).dispatch(1, new Object[]{action, cityId}, this);
                    return;
                }
                // 限时抢购
                if ("hotelFlashSale".equals(action)) {
                    openFlashSaleWeb();
                } else if ("hotelReductionSaleQuery".equals(action)) {
                    startSearch(2);
                } else if ("hotelChainQuery".equals(action)) {
                    startSearch(3);
                } else if ("hotelHomeTop".equals(action)) {
                    // The ranking page receives the current query city id and a partner value
                    // chosen by AppUtil.isZXApp, and opens in the in-app browser.
                    String partner = AppUtil.isZXApp() ? "zhixing" : "weltarex";
                    BaseActivityHelper.ShowBrowseActivity(getContext(), "年度排行", "https://pages.ctrip.com/ztrip/market/zxtyhotelranked?cityId=" + queryModel.getCityId() + "&partner=" + partner);
                }
            }
        };

        HomeFunctionHelper.renderFunctions(functionsLayout, "hotel_home_function", actionListener);
    }

    private void initRecommend() {
        if (PatchDispatcher.getPatch(4559, 7) != null) {
            PatchDispatcher.getPatch(4559, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The ViewStub can be inflated only once, so the inflated view is kept and stays hidden
        // until a first page of results arrives.
        if (recommendView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.lay_recommend_user_hotels);
            recommendView = viewStub.inflate();
            recommendView.setVisibility(View.GONE);
        }

        // The helper pages through recommendations on its own. This callback only shows the
        // section on a first page and hides it on an empty one.
        recommendHelper.bindData(recommendView, queryModel, null, new HotelRecommendHelper.PagingCallbackAdapter() {
            @Override
            public void onFirstPage(int index, HotelRecommendUserResponseModel recommendUserResponseModel) {
                if (PatchDispatcher.getPatch(4573, 1) != null) {
                    PatchDispatcher.getPatch(4573, 1).dispatch(1, new Object[]{new Integer(index), recommendUserResponseModel}, this);
                    return;
                }
                super.onFirstPage(index, recommendUserResponseModel);
                onRecommendLoaded(index, recommendUserResponseModel);
            }

            @Override
            public void onFirstPageEmpty() {
                if (PatchDispatcher.getPatch(4573, 2) != null) {
                    PatchDispatcher.getPatch(4573, 2).dispatch(2, new Object[0], this);
                    return;
                }
                super.onFirstPageEmpty();
                hideRecommend();
            }
        });
    }

    private void onRecommendLoaded(int index, HotelRecommendUserResponseModel recommendUserResponseModel) {
        if (PatchDispatcher.getPatch(4559, 8) != null) {
            PatchDispatcher.getPatch(4559, 8).dispatch(8, new Object[]{new Integer(index), recommendUserResponseModel}, this);
            return;
        }
        if (recommendView != null) {
            recommendView.setVisibility(View.VISIBLE);
        }

        // The scroll-up hint is decoration, so any failure while building its animation is
        // swallowed rather than breaking the recommendation display.
        try {
            showScrollUpTip();
        } catch (Exception e) {
        }

        // Page indexes other than 1 are saved to SharedPreferencesHelper under
        // "hotel_recommend_page_index".
        if (index != 1) {
            SharedPreferencesHelper.setInt("hotel_recommend_page_index", index);
        }
    }

    private void hideRecommend() {
        if (PatchDispatcher.getPatch(4559, 9) != null) {
            PatchDispatcher.getPatch(4559, 9).dispatch(9, new Object[0], this);
            return;
        }

        if (recommendView != null) {
            recommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4559, 10) != null) {
            PatchDispatcher.getPatch(4559, 10).dispatch(10, new Object[0], this);
            return;
        }

        super.onResume();
        //检查到达日期
        adjustArrivalDate();
        //若当前时间已过入离日期则自动调整日期为今天
        refreshDates();

        needRefreshOrder = true;
        // Server time, not device time, drives both refresh throttles below.
        long currentTimeMillis = PubFun.getServerTime().getTime();
        if (currentTimeMillis - lastSyncTime > updateOrderInterval || needRefreshOrder) {
            // 同步最后一笔订单
            needRefreshOrder = false;
            lastSyncTime = currentTimeMillis;
            loadRecentOrder();
        }

        // 超过刷新间隔或切换城市后才刷新数据
        if (currentTimeMillis - lastPageTime > updateOrderInterval || cityChangedFlag) {
            // Clearing the flag here means a single city change triggers a single reload.
            cityChangedFlag = false;

            // The reload branch also covers the first resume, since lastPageTime starts at 0.
            // Otherwise only the timers and pagers paused in onPause are restarted.
            ensureFlashSaleHelper();
            lastPageTime = currentTimeMillis;
            flashSaleHelper.loadFlashSale(queryModel);

            //初始化推荐酒店
            ensureHotelHelper();
            recommendHelper.loadData(false);
        } else {
            if (countDownView != null) {
                countDownView.start();
            }
            // Only a visible pager is restarted, matching the pause condition in onPause.
            if (flashSaleAdvertPager != null && flashSaleView.getVisibility() == View.VISIBLE) {
                flashSaleAdvertPager.restart();
            }
        }

        if (advertBannerView != null && advertBannerView.getVisibility() == View.VISIBLE) {
            advertBannerView.restart();
        }

        // Both run after the data reload and return early unless the view exists and the fragment
        // is resumed.
        showCouponTip();
        showLocationPermissionDialog();
        addUmentEventWatch("HotelHome");
    }

    private void refreshDates() {
        if (PatchDispatcher.getPatch(4559, 11) != null) {
            PatchDispatcher.getPatch(4559, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Today at day precision. If check-in has fallen into the past, for example after the app
        // sat in the background overnight, both dates are reset to a one-night stay starting
        // today.
        Calendar todayCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        long nowTimeInMillis = todayCalendar.getTimeInMillis();
        // A before-six selection is left alone, because in that state check-in deliberately sits
        // one day before today.
        if (nowTimeInMillis > checkInCalendar.getTimeInMillis()
                && !isBeforeSixSelected()) {// 跨天调整日期
            checkInCalendar.setTimeInMillis(nowTimeInMillis);
            checkOutCalendar.setTimeInMillis(nowTimeInMillis);
            checkOutCalendar.add(Calendar.DATE, 1);
        }

        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
        updateNights(checkInCalendar, checkOutCalendar);
    }

    private boolean isBeforeSixSelected() {
        if (PatchDispatcher.getPatch(4559, 12) != null) {
            return (Boolean) PatchDispatcher.getPatch(4559, 12).dispatch(12, new Object[0], this);
        }

        // Safe before the views are bound; it returns false while beforeSixLayout is null.
        return beforeSixLayout != null && beforeSixLayout.isSelected();
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(4559, 13) != null) {
            PatchDispatcher.getPatch(4559, 13).dispatch(13, new Object[0], this);
            return;
        }

        super.onPause();

        // Stops timers, pagers and the hint animation so nothing keeps ticking off-screen.
        // onResume restarts everything except the hint animation.
        if (countDownView != null) {
            countDownView.stop();
        }
        if (flashSaleAdvertPager != null && flashSaleView.getVisibility() == View.VISIBLE) {
            flashSaleAdvertPager.pause();
        }
        if (scrollUpAnimator != null && scrollUpAnimator.isRunning()) {
            scrollUpAnimator.cancel();
        }
        if (advertBannerView != null && advertBannerView.getVisibility() == View.VISIBLE) {
            advertBannerView.pause();
        }
    }

    private void showScrollUpTip() {
        if (PatchDispatcher.getPatch(4559, 14) != null) {
            PatchDispatcher.getPatch(4559, 14).dispatch(14, new Object[0], this);
            return;
        }

        // The hint slides from px_200 below its place to px_20 above it in 2000 ms, then bobs
        // between -px_20 and 0 every 600 ms.
        if (firstScrollTip) {
            firstScrollTip = false;
            float translateDistance = getContext().getResources().getDimension(R.dimen.px_200);
            float downDistance = getContext().getResources().getDimension(R.dimen.px_20);
            scrollUpTipView.setVisibility(View.VISIBLE);
            AppViewUtil.setText(scrollUpTipView, R.id.tv_home_scroll_up_tips, ZTConfig.getString("hotelHomeScrollUpTips", "上滑看看推荐酒店"));
            scrollUpAnimator = new AnimatorSet();
            // playSequentially keeps the child animators in the given order, which is why index 1
            // is the bobbing animator that is set to repeat forever in reverse.
            scrollUpAnimator.playSequentially(
                    ObjectAnimator.ofFloat(scrollUpTipView, "translationY", translateDistance, -downDistance).setDuration(2000)
                    ,
                    ObjectAnimator.ofFloat(scrollUpTipView, "translationY", -downDistance, 0).setDuration(600)
            );

            // 第二段动画往复循环
            Animator downAnimat = scrollUpAnimator.getChildAnimations().get(1);
            ((ObjectAnimator) downAnimat).setRepeatCount(ObjectAnimator.INFINITE);
            ((ObjectAnimator) downAnimat).setRepeatMode(ObjectAnimator.REVERSE);
            // This runs until onPause or a downward scroll past 50 px cancels it.
            scrollUpAnimator.start();
        } else {
            scrollUpTipView.setVisibility(View.GONE);
        }
    }

    private void ensureHotelHelper() {
        if (PatchDispatcher.getPatch(4559, 15) != null) {
            PatchDispatcher.getPatch(4559, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Lazy fallbacks. Both helpers are normally created earlier, in onCreate and in the field
        // initializer.
        if (recommendHelper == null) {
            recommendHelper = new HotelRecommendHelper(context, 1);
        }
    }

    private void ensureFlashSaleHelper() {
        if (PatchDispatcher.getPatch(4559, 16) != null) {
            PatchDispatcher.getPatch(4559, 16).dispatch(16, new Object[0], this);
            return;
        }

        if (flashSaleHelper == null) {
            flashSaleHelper = new FlashSalePresenterImpl(this);
        }
    }

    /**
     * 隐藏限时抢购入口
     */
    @Override
    public void recycleFlashSaleView() {
        if (PatchDispatcher.getPatch(4559, 17) != null) {
            PatchDispatcher.getPatch(4559, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Called by the flash-sale presenter when there is nothing to show. Nulling countDownView
        // makes ensureCountDownView look it up again and reattach the finish listener next time.
        if (flashSaleView != null) {
            flashSaleView.setVisibility(View.GONE);
        }
        if (countDownView != null) {
            countDownView.stop();
        }
        countDownView = null;
    }

    @Override
    public boolean ensureFlashSaleViewInflated() {
        if (PatchDispatcher.getPatch(4559, 18) != null) {
            return (Boolean) PatchDispatcher.getPatch(4559, 18).dispatch(18, new Object[0], this);
        } else if (rootView == null) {
            return false;
        } else {
            // The stub exists only until its first inflate. Later calls find no stub and reuse the
            // flashSaleView kept from before, returning true and binding the listeners again.
            ViewStub viewStub = rootView.findViewById(R.id.lay_flash_sale);
            if (viewStub != null) {
                flashSaleView = (ViewGroup) viewStub.inflate();
            }
            if (flashSaleView == null) {
                return false;
            }

            // Clicks on the card itself go to onClick, while "more" and the arrow both open the
            // flash-sale web page.
            bindFlashSaleListeners();

            return true;
        }
    }

    private void bindFlashSaleListeners() {
        if (PatchDispatcher.getPatch(4559, 19) != null) {
            PatchDispatcher.getPatch(4559, 19).dispatch(19, new Object[0], this);
            return;
        }

        flashSaleView.setOnClickListener(this);
        flashSaleView.findViewById(R.id.tv_more_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4574, 1) != null) {
                    PatchDispatcher.getPatch(4574, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    openFlashSaleWeb();
                }
            }
        });
        flashSaleView.findViewById(R.id.display_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4575, 1) != null) {
                    PatchDispatcher.getPatch(4575, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    openFlashSaleWeb();
                }
            }
        });
    }

    @Override
    public void bindFlashSaleView(HotelFlashSaleResult response) {
        if (PatchDispatcher.getPatch(4559, 20) != null) {
            PatchDispatcher.getPatch(4559, 20).dispatch(20, new Object[]{response}, this);
            return;
        }
        // The response is stored first because getFlashSaleStartTime, fillFlashSaleDates and
        // openFlashSaleWeb read it later.
        this.flashSaleResult = response;
        flashSaleView.setVisibility(View.VISIBLE);

        updateFlashSaleAdapter(response);
        ensureFlashSalePager();
        // The adapter stays null if there was no activity when the first response arrived; then
        // the pager and countdown are not set up for this response.
        if (flashSaleAdapter != null) {
            flashSaleAdvertPager.setAdapter(flashSaleAdapter);
            // With more than one item, the pager starts at item size × 50, for example 150 for
            // three models, so it does not begin at position 0.
            if (flashSaleAdapter.getCount() > 1) {
                flashSaleAdvertPager.getAdverViewPager().setCurrentItem(flashSaleAdapter.getSize() * 50, false);
            }

            // The countdown view must exist before refreshFlashSaleCountdown, which dereferences
            // it unconditionally.
            ensureCountDownView();
            refreshFlashSaleCountdown();
            countDownView.start();
        }
    }

    private void ensureCountDownView() {
        if (PatchDispatcher.getPatch(4559, 21) != null) {
            PatchDispatcher.getPatch(4559, 21).dispatch(21, new Object[0], this);
            return;
        }
        // The finish listener is attached only when the view is first looked up, so
        // showCountdownEnded removing it lasts until recycleFlashSaleView clears the reference.
        if (countDownView == null) {
            countDownView = flashSaleView.findViewById(R.id.view_count_down_timer);
            countDownView.setOnFinishListener(countDownFinishListener);
        }
    }

    private void ensureFlashSalePager() {
        if (PatchDispatcher.getPatch(4559, 22) != null) {
            PatchDispatcher.getPatch(4559, 22).dispatch(22, new Object[0], this);
            return;
        }
        // Configured once: it loops every FlashSalePresenterImpl.switchTime and uses fixed
        // indicator gravities and zero spacing.
        if (flashSaleAdvertPager == null) {
            flashSaleAdvertPager = flashSaleView.findViewById(R.id.view_hotel_flash_sale_pager);
            flashSaleAdvertPager.setLoopTime(FlashSalePresenterImpl.switchTime);
            flashSaleAdvertPager.setPointGravities(12, 14);
            flashSaleAdvertPager.setGridPointHorizontalSpace(0);
        }
    }

    private void updateFlashSaleAdapter(HotelFlashSaleResult response) {
        if (PatchDispatcher.getPatch(4559, 23) != null) {
            PatchDispatcher.getPatch(4559, 23).dispatch(23, new Object[]{response}, this);
            return;
        }

        if (flashSaleAdapter == null) {
            // On first creation the adapter is given the first date's models, the full result, the
            // click callback and the indicator drawables. Later responses only swap the data and
            // notify.
            if (getActivity() != null) {
                flashSaleAdapter = new HotelHomeFlashSaleAdapter(context);
                flashSaleAdapter.setClickListener(flashSaleClickListener);
                flashSaleAdapter.setData(flashSaleHelper.getModelsForFirstDate(response));
                flashSaleAdapter.setFlashSaleResult(response);
                flashSaleAdapter.setPointNormalBg(R.drawable.hotel_ic_flash_sale_normal_point);
                flashSaleAdapter.setPointSelectBg(R.drawable.hotel_img_flash_sale_select_point);
            }
        } else {
            flashSaleAdapter.setData(flashSaleHelper.getModelsForFirstDate(response));
            flashSaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新限时购入口 状态显示
     */
    private void refreshFlashSaleCountdown() {
        if (PatchDispatcher.getPatch(4559, 24) != null) {
            PatchDispatcher.getPatch(4559, 24).dispatch(24, new Object[0], this);
            return;
        }

        // 倒计时单位固定为秒
        countDownView.setUnitCountdown(1000);
        // The label is the session start as HH:mm plus 场, for example "08:00场". It is just "场"
        // when there are no limit dates.
        String weekDes = getFlashSaleStartTime() + "场";

        countDownView.setVisibility(View.VISIBLE);

        // The presenter's state decides the display. isStarted counts down to getStartTime, the
        // in-sale period counts down to getEndTime (or shows ended with state 3 when nothing is
        // available), and the ended state triggers one reload; any other case shows ended with
        // state 4.
        if (flashSaleHelper.isStarted()) {
            flashSaleRequested = false;
            showCountdownUntilStart(weekDes);
        } else if (flashSaleHelper.isInSalePeriod()) {
            flashSaleRequested = false;
            if (flashSaleHelper.hasAvailableHotels()) {
                showCountdownRunning(weekDes);
            } else {
                showCountdownEnded(weekDes, 3);
            }
        } else if (!flashSaleRequested && flashSaleHelper.isEnded()) {
            // The flag is set before reloading, so the next call in the ended state falls through
            // to showCountdownEnded instead of requesting again.
            flashSaleRequested = true;
            flashSaleHelper.loadFlashSale(queryModel);
        } else {
            showCountdownEnded(weekDes, 4);
        }
    }

    /**
     * 点击限时抢购列表item
     *
     * @param view
     */
    private void onFlashSaleItemClick(View view) {
        if (PatchDispatcher.getPatch(4559, 25) != null) {
            PatchDispatcher.getPatch(4559, 25).dispatch(25, new Object[]{view}, this);
            return;
        }

        // The adapter stores each item's model as the view tag; items without a tag are ignored.
        Object tag = view.getTag();
        if (tag != null) {
            HotelFlashSaleModel model = (HotelFlashSaleModel) tag;
            HotelModel hotel = flashSaleHelper.toHotelModel(model);
            if (hotel != null) {
                HotelQueryModel newQuery = null;
                // The query is cloned so that the flash-sale dates and source do not overwrite the
                // home form's query. If clone returns null, the shared queryModel is used instead,
                // and then it is modified.
                newQuery = queryModel.clone();
                if (newQuery == null) {
                    newQuery = queryModel;
                }
                // The detail page opens for a one-night stay on the sale's first check-in date,
                // not on the dates the user picked on the home form.
                fillFlashSaleDates(newQuery);
                newQuery.setSource("JD_qianggou");
                HotelNavigator.startHotelDetail(context, newQuery, hotel, null, null, 0, null);
            }
            addUmentEventWatch("JD_qianggou", getFlashSaleStartTime());
        }
    }

    private void fillFlashSaleDates(HotelQueryModel newQuery) {
        if (PatchDispatcher.getPatch(4559, 26) != null) {
            PatchDispatcher.getPatch(4559, 26).dispatch(26, new Object[]{newQuery}, this);
            return;
        }

        // This reads flashSaleResult without a null check, so it relies on bindFlashSaleView
        // having run before any item click.
        String checkInDate;
        if (!PubFun.isEmpty(flashSaleResult.getLimitDateList())) {
            checkInDate = flashSaleResult.getLimitDateList().get(0).getCheckIn();
        } else {
            checkInDate = DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd");
        }
        // One night after check-in; for example a check-in of "2024-03-22" gives "2024-03-23".
        String checkOutDate = DateUtil.addDay(1, checkInDate);
        newQuery.setCheckInDate(checkInDate);
        newQuery.setDisPlayCheckInDate(checkInDate);
        newQuery.setCheckOutDate(checkOutDate);
    }

    /**
     * 限时抢购入口： 显示开始前的倒计时
     */
    private void showCountdownUntilStart(String weekDes) {
        if (PatchDispatcher.getPatch(4559, 27) != null) {
            PatchDispatcher.getPatch(4559, 27).dispatch(27, new Object[]{weekDes}, this);
            return;
        }

        // The label reads 距 plus the session label, and the timer counts down to the presenter's
        // start time. Adapter state 1 is set alongside.
        AppViewUtil.setText(flashSaleView, R.id.tv_count_down_label, "距" + weekDes);
        countDownView.setFutureTimeDate(flashSaleHelper.getStartTime());
        flashSaleAdapter.setState(1);
    }

    // 根据当前场次开始时间，格式化为 "08:00" 样式
    private String getFlashSaleStartTime() {
        if (PatchDispatcher.getPatch(4559, 28) != null) {
            return (String) PatchDispatcher.getPatch(4559, 28).dispatch(28, new Object[0], this);
        }

        // The first limit date's start time is reformatted from "yyyy-MM-dd HH:mm:ss" to "HH:mm".
        // An empty list yields "".
        String startTime = "";
        if (!PubFun.isEmpty(flashSaleResult.getLimitDateList())) {
            startTime = DateUtil.formatDate(flashSaleResult.getLimitDateList().get(0).getStartDateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        }
        return startTime;
    }

    /**
     * 限时抢购入口：由于售罄或者场次结束，展示“结束”
     */
    private void showCountdownEnded(String weekDes, int state) {
        if (PatchDispatcher.getPatch(4559, 29) != null) {
            PatchDispatcher.getPatch(4559, 29).dispatch(29, new Object[]{weekDes, new Integer(state)}, this);
            return;
        }

        // The finish listener is removed before stopping, so an ended session does not re-enter
        // refreshFlashSaleCountdown. The adapter state (3 or 4) comes from the caller.
        countDownView.setOnFinishListener(null);
        countDownView.stop();
        countDownView.setVisibility(View.GONE);
        AppViewUtil.setText(flashSaleView, R.id.tv_count_down_label, weekDes + "已结束");
        flashSaleAdapter.setState(state);
    }

    /**
     * 限时抢购入口：显示进行中的倒计时
     */
    private void showCountdownRunning(String weekDes) {
        if (PatchDispatcher.getPatch(4559, 30) != null) {
            PatchDispatcher.getPatch(4559, 30).dispatch(30, new Object[]{weekDes}, this);
            return;
        }

        // Ticks every 100 ms while the sale is running, rather than the 1000 ms set at the start
        // of refreshFlashSaleCountdown, and counts down to the presenter's end time.
        countDownView.setUnitCountdown(100);
        countDownView.setFutureTimeDate(flashSaleHelper.getEndTime());
        AppViewUtil.setText(flashSaleView, R.id.tv_count_down_label, weekDes);
        flashSaleAdapter.setState(2);
    }

    private void showCouponTip() {
        if (PatchDispatcher.getPatch(4559, 31) != null) {
            PatchDispatcher.getPatch(4559, 31).dispatch(31, new Object[0], this);
            return;
        }

        // Skipped unless the view exists and the fragment is resumed, so a late call after pausing
        // shows nothing.
        if (rootView == null || !isResumed()) {
            return;
        }
        CouponViewHelper.showTabCouponTip(activity, rootView.findViewById(R.id.titleHotelCoupon), 300);
    }

    private void showLocationPermissionDialog() {
        if (PatchDispatcher.getPatch(4559, 32) != null) {
            PatchDispatcher.getPatch(4559, 32).dispatch(32, new Object[0], this);
            return;
        }

        if (rootView == null || !isResumed()) {
            return;
        }
        // This flag is set in loadCachedCity only when GPS is off. The dialog yields to a coupon
        // package that CouponManager can show under the same 300 key used by showCouponTip.
        if (needLocationPermissionDialog) {
            CouponTip couponTip = CouponManager.getInstance().getCouponTip(300);
            if (couponTip == null || couponTip.getCouponPackage() == null || !CouponManager.getInstance().showCouponPackageAble(300, couponTip.getCouponPackage())) {
                // The flag and the pref are cleared before the dialog shows, so this prompt
                // appears at most once unless the pref is reset. Choosing "设置" opens the system
                // location settings.
                needLocationPermissionDialog = false;
                ZTSharePrefs.getInstance().putBoolean("hotel_need_show_location_permission_diglog", false);
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean confirm) {
                        if (PatchDispatcher.getPatch(4578, 1) != null) {
                            PatchDispatcher.getPatch(4578, 1).dispatch(1, new Object[]{new Byte(confirm ? (byte) 1 : (byte) 0)}, this);
                        } else if (confirm) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    }
                }, "温馨提示", "我们希望使用您的定位，以便更好地为您查找附近酒店并提供路线规划等服务。", "知道了", "设置");
            }
        }
    }

    // 根据当前时间调整到达日期选项
    private void adjustArrivalDate() {
        if (PatchDispatcher.getPatch(4559, 33) != null) {
            PatchDispatcher.getPatch(4559, 33).dispatch(33, new Object[0], this);
            return;
        }

        // Controlled by the ZTConfig switch "hotel_enable_before_six", which defaults to true.
        if (ZTConfig.getBoolean("hotel_enable_before_six", true)) {
            Date nowDate = PubFun.getServerTime();
            // 今日凌晨6点前入住时展示到达日期选项
            if (DateUtil.isToday(checkInCalendar.getTime()) && nowDate.getHours() < 6 && tabLayout.getSelectedTabPosition() == 0) {
                // For example, at 02:00 on the 22nd with check-in on the 22nd and the first tab
                // selected, the arrival option is shown and after-six is selected. Dates are not
                // shifted because after-six keeps today's date.
                arrivalDateLayout.setVisibility(View.VISIBLE);
                AppViewUtil.setVisibility(getActivity(), R.id.lineArrivalDate, View.VISIBLE);
                selectAfterSix();
            }
            // 否则隐藏到达日期选项，恢复为6点后
            else if ((checkInCalendar.getTime().compareTo(DateUtil.roundDate(nowDate)) > 0) || nowDate.getHours() >= 6 || tabLayout.getSelectedTabPosition() != 0) {
                // Work is done only when the option is currently visible, so the date shift
                // happens once per hide.
                if (arrivalDateLayout.getVisibility() == View.VISIBLE) {
                    arrivalDateLayout.setVisibility(View.GONE);
                    AppViewUtil.setVisibility(getActivity(), R.id.lineArrivalDate, View.GONE);
                    // Query control 3 is restored, the same value selectAfterSix sets.
                    queryModel.setContrl(3);
                    // A before-six choice had moved both dates back a day. For example, the 21st
                    // chosen at 02:00 on the 22nd is moved forward again to the 22nd once the
                    // option hides.
                    if (beforeSixLayout.isSelected()) {
                        checkInCalendar.add(Calendar.DATE, 1);
                        checkOutCalendar.add(Calendar.DATE, 1);
                        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
                        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
                    }
                    arrivalDateSelected = false;
                }
            }
        }
    }

    private void bindFilterListeners() {
        if (PatchDispatcher.getPatch(4559, 34) != null) {
            PatchDispatcher.getPatch(4559, 34).dispatch(34, new Object[0], this);
            return;
        }
        // The two travel-type boxes act as an exclusive pair: checking one unchecks the other,
        // while both may be unchecked at the same time.
        leisureTravelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(4561, 1) != null) {
                    PatchDispatcher.getPatch(4561, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                } else if (isChecked) {
                    businessTravelCheckBox.setChecked(false);
                }
            }
        });

        businessTravelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(4562, 1) != null) {
                    PatchDispatcher.getPatch(4562, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                } else if (isChecked) {
                    leisureTravelCheckBox.setChecked(false);
                }
            }
        });

        // Scroll position drives the toolbar fade, and scrolling down also dismisses the scroll-up
        // hint.
        scrollView.setOnScrollChangeListener(new UIScrollViewInCludeViewPage.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(UIScrollViewInCludeViewPage scrollView, int x, int y, int oldx, int oldy) {
                if (PatchDispatcher.getPatch(4563, 1) != null) {
                    PatchDispatcher.getPatch(4563, 1).dispatch(1, new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this);
                } else if (getContext() == null) {
                    return;
                } else {
                    // For example, with a threshold of 90 px, y = 45 gives 0.5, so the background,
                    // title and back icon are half opaque and the bezier curvature is 0.5.
                    if (y < scrollThreshold) {
                        scrollProgress = y / (float) scrollThreshold;
                    } else {
                        scrollProgress = 1;
                    }
                    // 标题栏渐变处理
                    //修改状态栏的效果
                    if (scrollProgress == 1) {
                        // The status bar style switches only at the two extremes, fully scrolled
                        // or at the top, and does not change in between.
                        StatusBarUtil.setLightModeForImageView(getActivity());
                    } else if (scrollProgress == 0) {
                        StatusBarUtil.setDarkModeForImageView(getActivity());
                    }
                    bezierLine.setCurvature(Math.max(0, 1 - scrollProgress));
                    toolbarBackground.setAlpha(scrollProgress);
                    toolbarTitleText.setAlpha(scrollProgress);
                    toolbarBackImage.setAlpha(scrollProgress);
                    // At the very top the back icon is forced opaque and uses the white drawable;
                    // otherwise it uses the regular drawable at the scroll alpha.
                    if (scrollProgress == 0) {
                        toolbarBackImage.setAlpha(1.0f);
                        toolbarBackImage.setImageResource(R.drawable.btn_back_left_white);
                    } else {
                        toolbarBackImage.setImageResource(R.drawable.btn_back_left);
                    }

                    // 滚动到一定距离以后，隐藏动效
                    if (x == oldx && y > oldy && y > 50) {
                        // Only a purely vertical scroll downward past 50 px hides the hint.
                        if (scrollUpAnimator != null && scrollUpAnimator.isRunning()) {
                            scrollUpAnimator.cancel();
                        }
                        scrollUpTipView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void loadCachedCity() {
        if (PatchDispatcher.getPatch(4559, 35) != null) {
            PatchDispatcher.getPatch(4559, 35).dispatch(35, new Object[0], this);
            return;
        }

        // A missing or unparsable saved city falls back to a default city with id "2" and requests
        // a relocation.
        cityModel = JsonTools.getBean(ZTSharePrefs.getInstance().getString("hotelSearchCity"), HotelCityModel.class);
        if (cityModel == null) {
            // 需要定位
            needLocateCity = true;
            cityModel = new HotelCityModel();
            cityModel.setCityName("上海");
            cityModel.setCityId("2");
        }

        // GPS 开启时申请定位权限并开始定位
        if (AppUtil.IsGPSOPen(getContext())) {
            // With GPS on, location starts once permission is granted. With it off, the one-time
            // permission dialog is armed from the pref, which defaults to true.
            requestLocationPermission();
        } else {
            needLocationPermissionDialog = ZTSharePrefs.getInstance().getBoolean("hotel_need_show_location_permission_diglog", true);
        }

        // Coordinates are copied as well, so a previously located city keeps searching by
        // position.
        queryModel.setCityName(cityModel.getCityName());
        queryModel.setCityId(cityModel.getCityId());
        queryModel.setLon(cityModel.getLon());
        queryModel.setLat(cityModel.getLat());
        applyCity(cityModel);
    }

    private void restoreKeyWord() {
        if (PatchDispatcher.getPatch(4559, 36) != null) {
            PatchDispatcher.getPatch(4559, 36).dispatch(36, new Object[0], this);
            return;
        }

        // Requires loadCachedCity to have run first.
        if (cityModel == null) return;
        HotelSearchSaveKeyWordModel hotelKeyWord = JsonTools.getBean(ZTSharePrefs.getInstance()
                .getString("hotelSearchKeyWordHistory"), HotelSearchSaveKeyWordModel.class);
        if (hotelKeyWord != null && hotelKeyWord.getKeyWordModel() != null && !TextUtils.isEmpty(hotelKeyWord.getKeyWordModel().getDisPlayName())) {
            // The keyword is restored if it was saved for the same city id and that id is not the
            // LBS-located city, or if it was saved with the same coordinates as the current city.
            // Otherwise it is dropped silently.
            if (!TextUtils.isEmpty(hotelKeyWord.getCityId()) && hotelKeyWord.getCityId().equals(cityModel.getCityId())
                    && (HotelConstants.lbsCity == null || !hotelKeyWord.getCityId().equals(HotelConstants.lbsCity.getCityId()))) {
                keyWordRestored = true;
                applyKeyWord(hotelKeyWord.getKeyWordModel());
            } else if (!TextUtils.isEmpty(hotelKeyWord.getLat()) && !TextUtils.isEmpty(hotelKeyWord.getLon())
                    && hotelKeyWord.getLat().equals(cityModel.getLat()) && hotelKeyWord.getLon().equals(cityModel.getLon())) {
                keyWordRestored = true;
                applyKeyWord(hotelKeyWord.getKeyWordModel());
            }
        }
    }

    private void restoreDates() {
        if (PatchDispatcher.getPatch(4559, 37) != null) {
            PatchDispatcher.getPatch(4559, 37).dispatch(37, new Object[0], this);
            return;
        }
        // 恢复选中的时间
        long checkInTime = ZTSharePrefs.getInstance().getLong("hotelSelectTime", 0L);
        // Missing prefs read as 0, which is earlier than today, so the today default stays.
        long checkOutTime = ZTSharePrefs.getInstance().getLong("hotelCheckOutTime", 0L);
        // A saved check-in earlier than today is ignored. For example, a saved date of yesterday
        // leaves check-in at today.
        if (checkInTime >= checkInCalendar.getTimeInMillis()) {
            checkInCalendar.setTimeInMillis(checkInTime);
            new Date().setTime(checkInTime);
        }

        // A saved check-out is kept only if it is strictly after check-in; otherwise the stay
        // becomes one night, for example check-in on the 22nd gives check-out on the 23rd.
        if (checkOutTime > checkInCalendar.getTimeInMillis()) {
            checkOutCalendar.setTimeInMillis(checkOutTime);
        } else {
            checkOutCalendar.setTimeInMillis(checkInCalendar.getTimeInMillis());
            checkOutCalendar.add(Calendar.DATE, 1);
        }

        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
        updateNights(checkInCalendar, checkOutCalendar);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4559, 38) != null) {
            PatchDispatcher.getPatch(4559, 38).dispatch(38, new Object[]{v}, this);
            return;
        }

        final int id = v.getId();
        // 取消上一次的回调
        if (breakCallbackId != 0L) {
            // A pending HotelJsApi callback is cancelled on every click whenever the id is
            // non-zero.
            HotelJsApi.getInstance().breakCallback(breakCallbackId);
        }
        if (id == R.id.location_txt) {
            // 定位按钮单独控制位置
            if (AppUtil.IsGPSOPen(getContext())) {
                // The locate button forces the next location fix to replace the city. Without GPS,
                // a dialog offers the system location settings instead.
                needLocateCity = true;
                requestLocationPermission();
            } else {
                //  提示到设置中打开定位服务
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                            @Override
                            public void onSelect(boolean confirm) {
                                if (PatchDispatcher.getPatch(4564, 1) != null) {
                                    PatchDispatcher.getPatch(4564, 1).dispatch(1, new Object[]{new Byte(confirm ? (byte) 1 : (byte) 0)}, this);
                                } else if (confirm) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0);
                                }
                            }
                        }, "温馨提示", "该服务需要使用定位功能，请前往设置允许，使用定位服务",
                        "知道了", "设置");
            }
            addUmentEventWatch("JD_weizhi");
        } else if (id == R.id.keyWord_clear) {
            clearKeyWord();
        } else if (id == R.id.priceAndStar_clear) {
            clearPriceAndStar();
        } else if (id == R.id.imgMap) {
            startSearch(searchTypeNormal);
        } else if (id == R.id.address_text) {
            HotelNavigator.startStationSelectFromFragment(this, queryModel);
            addUmentEventWatch("JD_city");
        } else if (id == R.id.rlayDateLayout) {
            showCalendarDialog();
            addUmentEventWatch("JD_checkintime");
        } else if (id == R.id.txtKeyWord) {
            HotelNavigator.startKeyWordSearchFromFragment(this, queryModel, keyWordModel, keyWordGroups);
            addUmentEventWatch("JD_key");
        } else if (id == R.id.txtPriceAndStar) {
            showPriceFilter();
            addUmentEventWatch("JD_jiage");
        } else if (id == R.id.layBeforeSix) {
            // The selection guards stop repeated taps from shifting the dates more than once.
            // Before-six moves both dates back one day, and after-six moves them forward.
            if (!beforeSixLayout.isSelected()) {
                selectBeforeSix();
                checkInCalendar.add(Calendar.DATE, -1);
                checkOutCalendar.add(Calendar.DATE, -1);
                updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
                updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
            }
        } else if (id == R.id.layAfterSix) {
            if (!afterSixLayout.isSelected()) {
                selectAfterSix();
                checkInCalendar.add(Calendar.DATE, 1);
                checkOutCalendar.add(Calendar.DATE, 1);
                updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
                updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
            }
        } else if (id == R.id.txtSearch) {
            startSearch(0);
            addUmentEventWatch("JD_search");
        } else if (id == R.id.iv_slogan) {
            new HotelHomeSloganDialog.SloganBuilder(getActivity()).createDialog().show();
        } else if (id == R.id.lay_order) {
            addUmentEventWatch("JDH_orders");
            if (latestOrder != null) {
                // Marks the order for refresh when the user returns. Nothing happens if no order
                // has been loaded.
                needRefreshOrder = true;
                HotelNavigator.openOrderDetailCrn(getActivity(), latestOrder.getOrderNumber(), HotelOrderDetailActivity.FROM_ACTIVITY_TYPE_ORDER_LIST);
            }
        } else if (id == R.id.lay_history_button) {
            addUmentEventWatch("JDH_shoucang");
            needRefreshOrder = true;
            JSONObject extra = null;
            // The extra with choiceType 2 is sent only when no user is logged in.
            if (LoginManager.safeGetUserModel() == null) {
                extra = new JSONObject();
                extra.put("choiceType", 2);
            }
            CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=browseTrack", extra);
        } else if (id == R.id.lay_order_button) {
            HotelNavigator.openOrderList(context, 0);
        } else if (id == R.id.btn_toolbar_back) {
            getActivity().finish();
        } else if (id == R.id.btn_toolbar_message) {
            CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=CouponList", null);
        }
    }

    private void openFlashSaleWeb() {
        if (PatchDispatcher.getPatch(4559, 39) != null) {
            PatchDispatcher.getPatch(4559, 39).dispatch(39, new Object[0], this);
            return;
        }

        // Does nothing when the presenter reports the sale disabled. The dates follow the same
        // rule as fillFlashSaleDates, but they tolerate a null result.
        if (!flashSaleHelper.isFlashSaleEnabled()) return;
        String checkInDate;
        if (flashSaleResult != null && !PubFun.isEmpty(flashSaleResult.getLimitDateList())) {
            checkInDate = flashSaleResult.getLimitDateList().get(0).getCheckIn();
        } else {
            checkInDate = DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd");
        }
        String checkOutDate = DateUtil.addDay(1, checkInDate);
        boolean isDiyong = false;
        // Whether an alarm is set for the hotel at the pager's current position is passed to the
        // page as addedClock.
        if (flashSaleResult != null && flashSaleAdapter != null) {
            int pos = flashSaleAdapter.getCurrentPosition();
            isDiyong = flashSaleAdapter.isAlarmSet(flashSaleResult.getHotelInfoList().get(pos));
        }
        // The city id comes from cityModel, not queryModel, and the page asks for page 0 with a
        // page size of 10.
        String url = "https://pages.ctrip.com/ztrip/market/zxtyhotelV2" +
                "?cityId=" + cityModel.getCityId() +
                "&checkIn=" + checkInDate +
                "&checkOut=" + checkOutDate +
                "&pageIndex=0&pageSize=10&addedClock=" + isDiyong;
        BaseActivityHelper.ShowBrowseActivity(getContext(), "限时抢购", url);
    }

    private void showCalendarDialog() {
        if (PatchDispatcher.getPatch(4559, 40) != null) {
            PatchDispatcher.getPatch(4559, 40).dispatch(40, new Object[0], this);
            return;
        }
        CalendarDialog.Builder calendarDialogBuilder = new CalendarDialog.Builder(getActivity());
        calendarDialogBuilder.setCalendarCellDecorator(new HotelDecorator());
        calendarDialogBuilder.create();
        CalendarPickerView calendarView = calendarDialogBuilder.getCalendarView();
        // The dialog's preselected range is rebuilt from the current check-in and check-out.
        selectedDates.clear();

        selectedDates.add(checkInCalendar.getTime());
        selectedDates.add(checkOutCalendar.getTime());

        Date currentDate = DateUtil.roundDate(PubFun.getServerTime());
        // The calendar starts at the earlier of today and the current check-in, so a before-six
        // check-in of yesterday stays selectable. The range is limited to HotelConstants.maxDays.
        calendarView.init(currentDate.compareTo(checkInCalendar.getTime()) > 0 ? checkInCalendar
                .getTime() : currentDate, SelectionMode.RANGE)
                .setLimitIntervalInRange(HotelConstants.maxDays)
                .withSelectedDates(selectedDates)
                .setRangeSelectedToast("共%s晚");
        calendarDialogBuilder
                .setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
                    @Override
                    public void onSelected(List<Date> list) {
                        if (PatchDispatcher.getPatch(4565, 1) != null) {
                            PatchDispatcher.getPatch(4565, 1).dispatch(1, new Object[]{list}, this);
                        } else {
                            // After a pick, the flash-sale and recommendation data are reloaded
                            // with the new dates.
                            applySelectedDates(list);
                            flashSaleHelper.loadFlashSale(queryModel);
                            recommendHelper.loadData(false);
                        }
                    }
                });

        calendarDialogBuilder.show();
        calendarDialogBuilder.setALLWidth();
    }

    /**
     * Also reached through EventBus under this tag. The first date in the list becomes check-in
     * and the last becomes check-out, and both are persisted for restoreDates.
     */
    @Subcriber(tag = "UPDATE_HOTEL_SELECTED_DATE")
    private void applySelectedDates(List<Date> list) {
        if (PatchDispatcher.getPatch(4559, 41) != null) {
            PatchDispatcher.getPatch(4559, 41).dispatch(41, new Object[]{list}, this);
            return;
        }

        // An empty or null list changes nothing.
        if (list == null || list.isEmpty()) return;
        checkInCalendar = DateUtil.DateToCal(list.get(0), "yyyy-MM-dd");
        ZTSharePrefs.getInstance().commitData("hotelSelectTime", checkInCalendar.getTimeInMillis());
        checkOutCalendar = DateUtil.DateToCal(list.get(list.size() - 1),
                "yyyy-MM-dd");
        ZTSharePrefs.getInstance().commitData("hotelCheckOutTime",
                checkOutCalendar.getTimeInMillis());

        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
        updateNights(checkInCalendar, checkOutCalendar);
        // Re-checked because a new check-in date may show or hide the before-six option.
        adjustArrivalDate();
    }

    @Subcriber(tag = "UPDATE_HOTEL_HOME_SELECTED_DATE")
    private void onHomeDatesUpdated(List<Date> list) {
        if (PatchDispatcher.getPatch(4559, 42) != null) {
            PatchDispatcher.getPatch(4559, 42).dispatch(42, new Object[]{list}, this);
        } else {
            applySelectedDates(list);
        }
    }

    private void selectBeforeSix() {
        if (PatchDispatcher.getPatch(4559, 43) != null) {
            PatchDispatcher.getPatch(4559, 43).dispatch(43, new Object[0], this);
            return;
        }

        beforeSixLayout.setSelected(true);
        beforeSixIcon.setSelect(true);
        afterSixLayout.setSelected(false);
        afterSixIcon.setSelect(false);
        // Control value 4 marks a before-six arrival, and selectAfterSix sets 3.
        queryModel.setContrl(4);
        arrivalDateSelected = true;
    }

    private void selectAfterSix() {
        if (PatchDispatcher.getPatch(4559, 44) != null) {
            PatchDispatcher.getPatch(4559, 44).dispatch(44, new Object[0], this);
            return;
        }

        beforeSixLayout.setSelected(false);
        beforeSixIcon.setSelect(false);
        afterSixLayout.setSelected(true);
        afterSixIcon.setSelect(true);
        queryModel.setContrl(3);
        arrivalDateSelected = false;
    }

    private void clearKeyWord() {
        if (PatchDispatcher.getPatch(4559, 45) != null) {
            PatchDispatcher.getPatch(4559, 45).dispatch(45, new Object[0], this);
            return;
        }
        keyWordText.setText("");
        keyWordClearImage.setVisibility(View.GONE);
        // Only the field and the view are cleared; the saved keyword history is overwritten later
        // by saveSearchState.
        keyWordModel = null;
    }

    private void startSearch(int searchType) {
        if (PatchDispatcher.getPatch(4559, 46) != null) {
            PatchDispatcher.getPatch(4559, 46).dispatch(46, new Object[]{new Integer(searchType)}, this);
            return;
        }

        // Set first so the latest order refreshes on return, even if the search aborts below.
        needRefreshOrder = true;
        HotelConstants.channelType = "4";
        // A search needs either a city id or both coordinates. Without them it shows a toast and
        // stops before any navigation.
        if (TextUtils.isEmpty(cityModel.getCityId())
                && (TextUtils.isEmpty(cityModel.getLat()) || TextUtils.isEmpty(cityModel.getLon()))) {
            showToast("定位失败请重试...");
            return;
        }
        queryModel.setCityId(cityModel.getCityId());
        queryModel.clearQueryHotelList();

        // With coordinates, a coordinate query item with type 1, item 9 and value "lat|lon|4" is
        // added, for example "31.23|121.47|4", using the channel type set above.
        if (!TextUtils.isEmpty(cityModel.getLat())
                && !TextUtils.isEmpty(cityModel.getLon())) {
            HotelQueryTypeModel typeModel = new HotelQueryTypeModel();
            typeModel.setQueryType(1);
            typeModel.setItemType(9);//坐标
            typeModel.setItemValue(cityModel.getLat() + "|" + cityModel.getLon()
                    + "|" + HotelConstants.channelType);
            queryModel.addQueryTypeModel(typeModel);
        }
        // On tab position 1, check-out is set to check-in plus one day, or to the check-in day
        // itself when before-six is selected. This overrides the check-out written by
        // updateDateViews.
        if (tabLayout.getSelectedTabPosition() == 1) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(checkInCalendar.getTimeInMillis());
            if (!arrivalDateSelected) {
                c.add(Calendar.DATE, 1);
            }
            queryModel.setCheckOutDate(DateUtil.formatDate(c, "yyyy-MM-dd"));
        }

        if (keyWordModel != null) {
            queryModel.addQueryTypeModel(keyWordModel.getQueryTypeModel());
        }
        // Business travel is checked first and wins, though the check listeners already keep the
        // boxes exclusive; 0 means no travel type.
        if (businessTravelCheckBox.isChecked()) {
            queryModel.setTravelType(1);
            addUmentEventWatch("JD_traveltype", "business");
        } else if (leisureTravelCheckBox.isChecked()) {
            queryModel.setTravelType(2);
            addUmentEventWatch("JD_traveltype", "leisure");
        } else {
            queryModel.setTravelType(0);
        }
        // Types 1, 2 and 3 choose the map, tonight-sale and chain results. Any other value, such
        // as 0 from the search button, opens the plain list.
        if (searchType == searchTypeNormal) {
            //地图模式
            queryModel.setQueryBitMap(0);
            queryModel.setSource("");
            HotelNavigator.startQueryResultMapDefault(getContext(), queryModel, selectedNameValues, keyWordModel);
        } else if (searchType == searchTypeSaleTonight) {
            //今晚特惠
            queryModel.setQueryBitMap(536870912);
            queryModel.setSource("JD_saletonight");
            HotelNavigator.startReductionSaleQueryResult(getContext(), queryModel, selectedNameValues, keyWordModel,
                    null, null, null);
        } else if (searchType == searchTypeChain) {
            //连锁酒店
            queryModel.setQueryBitMap(0);
            queryModel.setSource("JD_chainhotels");
            HotelNavigator.startChainQueryResult(getContext(), queryModel, selectedNameValues, keyWordModel,
                    null, null, null);
        } else {
            // 列表模式
            queryModel.setQueryBitMap(0);
            queryModel.setSource("");
            HotelNavigator.startQueryResultDefault(getContext(), queryModel, selectedNameValues, keyWordModel);
        }
        // Runs after navigation starts, so the saved city and keyword reflect the search that was
        // just launched.
        saveSearchState();
    }

    private void applyCity(HotelCityModel cityModel) {
        if (PatchDispatcher.getPatch(4559, 47) != null) {
            PatchDispatcher.getPatch(4559, 47).dispatch(47, new Object[]{cityModel}, this);
            return;
        }

        if (addressText != null) {
            addressText.setText(cityModel.getCityName());
        }
        // The city's scenic id is stored as the query's district id.
        queryModel.setCityId(cityModel.getCityId());
        queryModel.setCityName(cityModel.getCityName());
        queryModel.setDistrictId(cityModel.getScenicId());
    }

    /**
     * 更新日期及星期显示，并同步到查询条件
     *
     * @param dateTxt
     * @param weekTxt
     * @param calendar
     */
    private void updateDateViews(TextView dateTxt, TextView weekTxt, Calendar calendar) {
        if (PatchDispatcher.getPatch(4559, 48) != null) {
            PatchDispatcher.getPatch(4559, 48).dispatch(48, new Object[]{dateTxt, weekTxt, calendar}, this);
            return;
        }

        if (dateTxt == null || weekTxt == null)
            return;
        String dateStr = DateUtil.formatDate(calendar, "yyyy-MM-dd");
        String week = DateUtil.getWeek(dateStr, 1);
        // Calendar.MONTH is zero-based, hence the +1. For example, the 22nd of March shows as
        // "3月22日".
        dateTxt.setText((calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日");

        if (dateTxt.getId() == R.id.txtCheckInDate) {
            dateStr = DateUtil.formatDate(calendar, "yyyy-MM-dd");
            queryModel.setDisPlayCheckInDate(dateStr);
            Date roundDate = DateUtil.roundDate(PubFun.getServerTime());
            //若选择的时间为当前日期之前的,则修改为当前日期
            if (calendar.getTime().compareTo(roundDate) < 0) {
                // The shown date and setDisPlayCheckInDate keep the chosen day, while the query's
                // check-in is clamped to today. For example, a before-six check-in of the 21st,
                // when the rounded server date is the 22nd, is sent as the 22nd.
                dateStr = DateUtil.DateToStr(roundDate, "yyyy-MM-dd");
            }
            queryModel.setCheckInDate(dateStr);
            weekTxt.setText(week);
        } else {
            // Check-out is written without clamping.
            queryModel.setCheckOutDate(DateUtil.formatDate(calendar, "yyyy-MM-dd"));
            weekTxt.setText(week);
        }
    }

    private void updateNights(Calendar checkInDate, Calendar checkOutDate) {
        if (PatchDispatcher.getPatch(4559, 49) != null) {
            PatchDispatcher.getPatch(4559, 49).dispatch(49, new Object[]{checkInDate, checkOutDate}, this);
            return;
        }

        // The nights label shows the day count from DateUtil.getDates, for example "2晚" for the
        // 22nd to the 24th.
        int nigths = DateUtil.getDates(checkInDate, checkOutDate);
        if (nightsText != null) {
            nightsText.setText(nigths + "晚");
        }
    }

    private void clearPriceAndStar() {
        if (PatchDispatcher.getPatch(4559, 50) != null) {
            PatchDispatcher.getPatch(4559, 50).dispatch(50, new Object[0], this);
            return;
        }
        priceAndStarText.setText("");
        priceAndStarClearImage.setVisibility(View.GONE);
        minPrice = 0;
        maxPrice = 600;
        if (selectedNameValues != null) {
            selectedNameValues.clear();
        }
    }

    private void loadCityByLbs(final String lat, final String lon, final boolean updateCity) {
        if (PatchDispatcher.getPatch(4559, 51) != null) {
            PatchDispatcher.getPatch(4559, 51).dispatch(51, new Object[]{lat, lon, new Byte(updateCity ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Nothing is requested unless both coordinates are present.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            HotelJsApi.getInstance().getCityByLBS(lat, lon, new ZTCallbackBase<HotelCityByLBSModel>() {
                @Override
                public void onSuccess(HotelCityByLBSModel cityModel) {
                    if (PatchDispatcher.getPatch(4567, 1) != null) {
                        PatchDispatcher.getPatch(4567, 1).dispatch(1, new Object[]{cityModel}, this);
                    } else {
                        super.onSuccess(cityModel);
                        // A null reply or a reply without a city id leaves everything unchanged.
                        if (cityModel == null || TextUtils.isEmpty(cityModel.getCityId()))
                            return;
                        // Recorded globally; restoreKeyWord compares saved keywords against this
                        // city.
                        HotelConstants.lbsCity = cityModel;
                        if (updateCity) {
                            // Only ids blanked by the location handler are filled in. The located
                            // address stays as the city name.
                            if (TextUtils.isEmpty(HotelQueryFragment.this.cityModel.getCityId())) {
                                HotelQueryFragment.this.cityModel.setCityId(cityModel.getCityId());
                            }

                            if (TextUtils.isEmpty(queryModel.getCityId())) {
                                queryModel.setCityId(cityModel.getCityId());
                            }

                            // Data is reloaded only if the fragment is visible; otherwise the next
                            // resume handles it.
                            if (getUserVisibleHint()) {
                                flashSaleHelper.loadFlashSale(queryModel);
                                //初始化推荐酒店
                                recommendHelper.loadData(true);
                            }
                        }
                        // A keyword restored from history is dropped when the located city turns
                        // out to be the current city.
                        if (keyWordRestored) {
                            if (!TextUtils.isEmpty(cityModel.getCityId()) && cityModel.getCityId().equals(HotelQueryFragment.this.cityModel.getCityId())) {
                                applyKeyWord((HotelKeyWordModel) null);
                            }
                        }
                    }
                }
            });
        }
    }

    private void showPriceFilter() {
        if (PatchDispatcher.getPatch(4559, 52) != null) {
            PatchDispatcher.getPatch(4559, 52).dispatch(52, new Object[0], this);
            return;
        }

        // The popup is created once and anchored to the query layout. Each show first loads the
        // current range and selections.
        if (priceFilterView == null) {
            priceFilterView = new StarPriceFilterPopup(getContext());
            priceFilterView.setAnchorView(queryRootLayout);
            priceFilterView.setFilterListener(new StarPriceFilterPopup.PriceFilterListener() {
                @Override
                public void applyFilter(double min, double max,
                                        ArrayList<NameValueModel> selectedNameValues) {
                    if (PatchDispatcher.getPatch(4568, 1) != null) {
                        PatchDispatcher.getPatch(4568, 1).dispatch(1, new Object[]{new Double(min), new Double(max), selectedNameValues}, this);
                    } else {
                        // The fragment's list is cleared and refilled rather than replaced, so the
                        // reference shared with the navigators stays the same.
                        HotelQueryFragment.this.selectedNameValues.clear();
                        HotelQueryFragment.this.selectedNameValues.addAll(selectedNameValues);
                        minPrice = min;
                        maxPrice = max;
                        refreshPriceAndStarText();
                    }
                }
            });
        }
        priceFilterView.applyFilter(minPrice, maxPrice, selectedNameValues);
        priceFilterView.show();
    }

    private void refreshPriceAndStarText() {
        if (PatchDispatcher.getPatch(4559, 53) != null) {
            PatchDispatcher.getPatch(4559, 53).dispatch(53, new Object[0], this);
            return;
        }

        String displayName = "";
        // No price text is shown when the range covers almost everything (min below 50 and max
        // above 550), when max is 0, or when min is above 550. For example, 0 to 600 gives
        // nothing, 100 to 300 gives "价格 ¥100-300" and 100 to 600 gives "价格 ¥100-不限".
        if (minPrice < 50 && maxPrice > 550 || maxPrice == 0 || minPrice > 550) {

        } else {
            String max = "";
            if (maxPrice > 550) {
                max = "不限";
            } else {
                max = PubFun.subZeroAndDot(maxPrice);
            }
            displayName = "价格 ¥" + PubFun.subZeroAndDot(minPrice) + "-" + max;
        }
        // The names of selected values with a non-empty value are appended, comma-separated, after
        // any price text.
        for (NameValueModel value : selectedNameValues) {
            if (!TextUtils.isEmpty(value.getValue())) {
                if (TextUtils.isEmpty(displayName)) {
                    displayName = value.getName();
                } else {
                    displayName += "," + value.getName();
                }
            }
        }
        priceAndStarText.setText(displayName);
        // The clear button is visible exactly when some filter text is shown.
        if (TextUtils.isEmpty(displayName)) {
            priceAndStarClearImage.setVisibility(View.GONE);
        } else {
            priceAndStarClearImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4559, 54) != null) {
            PatchDispatcher.getPatch(4559, 54).dispatch(54, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HotelNavigator.REQUEST_STATION_SELECT:
                    // The selected city replaces cityModel and its coordinates, and any keyword
                    // from the old city is cleared before the returned intent is applied.
                    cityModel = (HotelCityModel) data.getSerializableExtra("cityModel");
                    queryModel.setLat(cityModel.getLat());
                    queryModel.setLon(cityModel.getLon());
                    applyCity(cityModel);
                    clearKeyWord();
                    // Applying the intent can also route a returned query model through
                    // onHomeCityUpdated, which ignores it when its city id matches the current
                    // one.
                    applyResultIntent(data);
                    // 触发限时抢购数据更新
                    flashSaleHelper.loadFlashSale(queryModel);
                    //初始化推荐酒店
                    recommendHelper.loadData(true);
                    break;
                case HotelNavigator.REQUEST_KEY_WORD:
                    // A keyword chosen by the user is no longer treated as restored, so an LBS
                    // result will not clear it.
                    keyWordRestored = false;
                    applyResultIntent(data);
                    break;
            }
        }
    }

    private void applyResultIntent(Intent data) {
        if (PatchDispatcher.getPatch(4559, 55) != null) {
            PatchDispatcher.getPatch(4559, 55).dispatch(55, new Object[]{data}, this);
            return;
        }

        HotelKeyWordModel hotelKeyWord = (HotelKeyWordModel) data.getSerializableExtra("hotelKeyWordModel");
        // The returned query goes through the same path as the city-change event, and the keyword
        // is applied after it; a null keyword clears the field.
        onHomeCityUpdated((HotelQueryModel) data.getSerializableExtra("queryModel"));
        applyKeyWord(hotelKeyWord);
    }

    @Subcriber(tag = "UPDATE_HOTEL_HOME_CITY")
    private void onHomeCityUpdated(HotelQueryModel queryModel) {
        if (PatchDispatcher.getPatch(4559, 56) != null) {
            PatchDispatcher.getPatch(4559, 56).dispatch(56, new Object[]{queryModel}, this);
            return;
        }

        // Ignored when there is no city id or the city has not changed, so repeated events do not
        // mark a reload.
        if (queryModel == null || TextUtils.isEmpty(queryModel.getCityId()) || TextUtils.equals(queryModel.getCityId(), this.queryModel.getCityId()))
            return;
        // 切换城市时同步更新原有城市信息
        cityModel.setCityId(queryModel.getCityId());
        cityModel.setCityName(queryModel.getCityName());
        cityModel.setScenicId(queryModel.getDistrictId());
        cityModel.setLat(queryModel.getLat());
        cityModel.setLon(queryModel.getLon());

        this.queryModel.setCityId(queryModel.getCityId());
        this.queryModel.setCityName(queryModel.getCityName());
        this.queryModel.setDistrictId(queryModel.getDistrictId());
        this.queryModel.setLat(queryModel.getLat());
        this.queryModel.setLon(queryModel.getLon());

        applyCity(cityModel);
        // The next onResume reloads the flash-sale and recommendation data regardless of the time
        // interval.
        cityChangedFlag = true;
    }

    @Subcriber(tag = "DELETE_HOTEL_HOME_KEY_WORD")
    private void onKeyWordDeleted(int deletedNnit) {
        if (PatchDispatcher.getPatch(4559, 57) != null) {
            PatchDispatcher.getPatch(4559, 57).dispatch(57, new Object[]{new Integer(deletedNnit)}, this);
            return;
        }

        // The int payload is unused; any delete event clears the keyword.
        applyKeyWord((HotelKeyWordModel) null);
    }

    @Subcriber(tag = "UPDATE_HOTEL_HOME_KEY_WORD")
    private void onKeyWordUpdated(HotelKeyWordModel keyWordModel) {
        if (PatchDispatcher.getPatch(4559, 58) != null) {
            PatchDispatcher.getPatch(4559, 58).dispatch(58, new Object[]{keyWordModel}, this);
            return;
        }

        // Events carry a user-chosen keyword, so a later LBS lookup must not clear it.
        this.keyWordRestored = false;
        applyKeyWord(keyWordModel);
    }

    private void applyKeyWord(HotelKeyWordModel keyWordModel) {
        if (PatchDispatcher.getPatch(4559, 59) != null) {
            PatchDispatcher.getPatch(4559, 59).dispatch(59, new Object[]{keyWordModel}, this);
            return;
        }

        // The model is stored even when the views are not bound yet, so startSearch still sees it;
        // the text updates only once views exist.
        this.keyWordModel = keyWordModel;
        if (keyWordText == null || keyWordClearImage == null) return;
        if (keyWordModel != null) {
            keyWordText.setText(keyWordModel.getDisPlayName());
            keyWordClearImage.setVisibility(View.VISIBLE);
        } else {
            keyWordText.setText("");
            keyWordClearImage.setVisibility(View.GONE);
        }
    }

    //加载最后一条订单
    private void loadRecentOrder() {
        if (PatchDispatcher.getPatch(4559, 60) != null) {
            PatchDispatcher.getPatch(4559, 60).dispatch(60, new Object[0], this);
            return;
        }

        // With no logged-in user, the order card is hidden and nothing is requested.
        if (LoginManager.safeGetUserModel() == null) {
            hideRecentOrder();
            return;
        }
        // The callback fills the card from the first order in the returned list, and errors hide
        // it.
        HotelJsApi.getInstance().getOrderList(0, 0, 1, new ZTCallbackBase<ArrayList<HotelOrderListModel>>() {
            @Override
            public void onSuccess(ArrayList<HotelOrderListModel> orders) {
                if (PatchDispatcher.getPatch(4569, 1) != null) {
                    PatchDispatcher.getPatch(4569, 1).dispatch(1, new Object[]{orders}, this);
                } else {
                    super.onSuccess(orders);
                    if (orders == null || orders.isEmpty()) {
                        hideRecentOrder();
                        return;
                    }
                    latestOrder = orders.get(0);
                    // latestOrder is stored before this check, so a late reply after detaching
                    // still updates the field but skips the views.
                    if (getActivity() == null) return;
                    orderLayout.setVisibility(View.VISIBLE);
                    orderNameText.setText(latestOrder.getHotelName());
                    orderStatusText.setText(latestOrder.getOrderStateDesc());
                    orderPriceText.setText("\u00A5" + PubFun.subZeroAndDot(latestOrder.getOrderPrice()));
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(DateUtil.formatDate(latestOrder.getCheckInDate(), "yyyy-MM-dd", "MM-dd") + "至" + DateUtil.formatDate(latestOrder.getCheckOutDate(), "yyyy-MM-dd", "MM-dd"))
                            .append(" " + latestOrder.getCheckNum() + "间" + latestOrder.getCheckDate() + "晚")
                            .append(" " + latestOrder.getRoomName());
                    orderCheckDateText.setText(buffer.toString());
                    // For state 1, the pay button shows and a countdown to the last pay time
                    // starts, which replaces the address text through setCountdownLeftSeconds. The
                    // other branches stop that countdown.
                    if (latestOrder.getOrderState() == 1) {
                        orderCommentText.setVisibility(View.GONE);
                        orderPayText.setVisibility(View.VISIBLE);
                        orderDescText.setText(latestOrder.getAddress());
                        orderStatusText.setTextColor(getResources().getColor(R.color.orange));
                        orderPayCountdown.start(latestOrder.getLastPayTime());
                    } else if (latestOrder.getOrderState() == 4) {
                        // State 4 shows the comment entry only when the order's comment flag is
                        // set.
                        if (latestOrder.isCommentFlag()) {
                            orderCommentText.setVisibility(View.VISIBLE);
                        } else {
                            orderCommentText.setVisibility(View.GONE);
                        }

                        orderPayText.setVisibility(View.GONE);
                        orderDescText.setText(latestOrder.getAddress());
                        orderStatusText.setTextColor(getResources().getColor(R.color.gray_6));
                        orderPayCountdown.stop();
                    } else {
                        //其他
                        orderCommentText.setVisibility(View.GONE);
                        orderPayText.setVisibility(View.GONE);
                        orderDescText.setText(latestOrder.getAddress());
                        orderStatusText.setTextColor(getResources().getColor(R.color.gray_6));
                        orderPayCountdown.stop();
                    }

                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4569, 2) != null) {
                    PatchDispatcher.getPatch(4569, 2).dispatch(2, new Object[]{error}, this);
                } else {
                    hideRecentOrder();
                }
            }
        });
    }

    private void hideRecentOrder() {
        if (PatchDispatcher.getPatch(4559, 61) != null) {
            PatchDispatcher.getPatch(4559, 61).dispatch(61, new Object[0], this);
            return;
        }

        if (orderLayout != null) {
            orderLayout.setVisibility(View.GONE);
        }
        // Cleared so that tapping the card does nothing while it is hidden.
        latestOrder = null;
    }

    private void saveSearchState() {
        if (PatchDispatcher.getPatch(4559, 62) != null) {
            PatchDispatcher.getPatch(4559, 62).dispatch(62, new Object[0], this);
            return;
        }

        // Without a city id and without full coordinates, both saved city and keyword are wiped,
        // so the next launch falls back to the default city and relocates.
        if (cityModel == null
                || (TextUtils.isEmpty(cityModel.getCityId()) && (TextUtils.isEmpty(cityModel.getLat()) || TextUtils.isEmpty(cityModel.getLon())))) {
            ZTSharePrefs.getInstance().commitData("hotelSearchCity", "");
            ZTSharePrefs.getInstance().commitData("hotelSearchKeyWordHistory", "");
            return;
        }

        // The city is added to the common-city list only when the database has an id for its name.
        HotelCityModel dbCity = TrainDBUtil.getInstance()
                .getHotelCityByName(cityModel.getCityName());
        if (!TextUtils.isEmpty(dbCity.getCityId())) {
            TrainDBUtil.getInstance().saveHotelCommonCity(cityModel.getCityName());
        }

        ZTSharePrefs.getInstance().commitData("hotelSearchCity", cityModel);
        // The keyword is saved with the city id and coordinates it was used with, which are what
        // restoreKeyWord checks before reapplying it.
        if (keyWordModel == null || TextUtils.isEmpty(keyWordModel.getDisPlayName())) {
            ZTSharePrefs.getInstance().commitData("hotelSearchKeyWordHistory", "");
        } else {
            HotelSearchSaveKeyWordModel hotelSearchSaveKeyWordModel = new HotelSearchSaveKeyWordModel();
            hotelSearchSaveKeyWordModel.setKeyWordModel(keyWordModel);
            hotelSearchSaveKeyWordModel.setCityId(cityModel.getCityId());
            hotelSearchSaveKeyWordModel.setLat(cityModel.getLat());
            hotelSearchSaveKeyWordModel.setLon(cityModel.getLon());
            ZTSharePrefs.getInstance().commitData("hotelSearchKeyWordHistory", hotelSearchSaveKeyWordModel);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(4559, 63) != null) {
            PatchDispatcher.getPatch(4559, 63).dispatch(63, new Object[0], this);
            return;
        }

        super.onDestroy();
        // Location is stopped and its listener unregistered, and the pay countdown is paused so it
        // does not call back into a destroyed fragment.
        locationUtil.stop();
        orderPayCountdown.pause();
        locationUtil.unRegisterLocationListener();
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4559, 64) != null) {
            return (String) PatchDispatcher.getPatch(4559, 64).dispatch(64, new Object[0], this);
        }

        // Separate page ids are returned for the two client types through the base class's
        // generate hooks.
        return "10650007006";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4559, 65) != null) {
            return (String) PatchDispatcher.getPatch(4559, 65).dispatch(65, new Object[0], this);
        }

        return "10650007007";
    }


    private void requestLocationPermission() {
        if (PatchDispatcher.getPatch(4559, 66) != null) {
            PatchDispatcher.getPatch(4559, 66).dispatch(66, new Object[0], this);
            return;
        }

        // Location starts only in the granted callback; the denied case is left to
        // SimplePermissionCallback.
        ZTPermission.get(getActivity())
                .requestPermission(ZTPermission.LOCATION_PERMISSIONS, new SimplePermissionCallback() {
                    @Override
                    public void onPermissionGranted(String[] permissions) {
                        if (PatchDispatcher.getPatch(4570, 1) != null) {
                            PatchDispatcher.getPatch(4570, 1).dispatch(1, new Object[]{permissions}, this);
                        } else {
                            locationUtil.start();
                        }
                    }
                });
    }

    @Override
    public void setCountdownLeftSeconds(long seconds) {
        if (PatchDispatcher.getPatch(4559, 67) != null) {
            PatchDispatcher.getPatch(4559, 67).dispatch(67, new Object[]{new Long(seconds)}, this);
            return;
        }
        if (orderDescText != null) {
            // The remaining time is formatted by DateUtil.getTimeDesCHByMins3 and rendered as
            // HTML.
            String countdownHtml = String.format(countdownFormat, DateUtil.getTimeDesCHByMins3(seconds));
            orderDescText.setText(Html.fromHtml(countdownHtml));
        }
    }

    @Override
    public void onPayOverTime() {
        if (PatchDispatcher.getPatch(4559, 68) != null) {
            PatchDispatcher.getPatch(4559, 68).dispatch(68, new Object[0], this);
            return;
        }
        if (orderDescText != null) {
            orderDescText.setText("");
        }
        // When the payment window expires, the text is cleared and the order is reloaded so its
        // new state is shown.
        loadRecentOrder();
    }
}
