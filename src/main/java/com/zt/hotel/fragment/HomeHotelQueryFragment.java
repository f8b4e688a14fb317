/*
 * Drives a hotel search home screen. It keeps the city, stay dates, before-six arrival choice,
 * keyword, price/star filters and travel type in one shared HotelQueryModel, restores them from
 * preferences when the view is built, and writes them back when a search starts. Becoming visible
 * triggers reloads of the latest-order card, the flash-sale block and recommended hotels,
 * throttled by updateOrderInterval. City and keyword changes arrive through activity results,
 * event-bus subscribers and a location handler, which turns a fix into an address and then
 * resolves a city id with a network lookup. The flash-sale block is inflated lazily and driven by
 * a presenter that calls back into this fragment's view methods.
 */
package com.zt.hotel.fragment;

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
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseApplication;
import com.zt.base.BaseFragment;
import com.zt.base.Calender2.CalendarDialog;
import com.zt.base.Calender2.CalendarPickerView;
import com.zt.base.Calender2.HotelDecorator;
import com.zt.base.Calender2.SelectionMode;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.dialog.UIAdInMobiVertAdapterListener;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.uc.CountDownTimerView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SkinChangeUtil;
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
import com.zt.hotel.model.HotelFlashSaleDateModel;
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

public class HomeHotelQueryFragment extends BaseFragment implements View.OnClickListener,
        FlashSaleContract.FlashSaleView, CountdownContract.CountdownView {

    /**
     * Minimum gap in milliseconds between visibility-driven reloads, read from remote config; the
     * default 60 * 1000 means a tab reappearing within one minute skips the reload unless a flag
     * forces it.
     */
    private static final long updateOrderInterval = ZTConfig.getLong("holelHomeUpdateOrderInterval", 60 * 1000);
    /**
     * Shared search state. Date views, city handlers and keyword handlers all write into it, and
     * startSearch and the presenters receive this same object.
     */
    private HotelQueryModel queryModel = new HotelQueryModel();
    private HotelCityModel cityModel;
    private ArrayList<NameValueModel> priceStarFilters = new ArrayList<>();
    private StarPriceFilterPopup priceStarPopup;
    /**
     * Starts at today's server date parsed through the yyyy-MM-dd pattern, so its time is
     * midnight; restoreDates compares saved times against this value.
     */
    private Calendar checkInCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    /**
     * Only a placeholder until restoreDates sets it from preferences or to check-in plus one day.
     */
    private Calendar checkOutCalendar = Calendar.getInstance();

    private View rootView;
    private RelativeLayout queryLayout;
    private TabLayout tabLayout;
    private TextView addressText;
    private TextView checkInDateText, checkInWeekText, nightsText;
    private TextView checkOutDateText, checkOutWeekText;
    private TextView priceAndStarText;
    private TextView keyWordText;
    private ImageView keyWordClearImage;
    private ImageView priceAndStarClearImage;
    private LinearLayout checkInLayout, checkOutLayout;
    private LinearLayout arrivalDateLayout;
    private LinearLayout beforeSixLayout, afterSixLayout;
    private IcoView beforeSixIcon, afterSixIcon;
    private View orderLayout;
    private TextView orderPayText, orderCommentText, orderStatusText;
    private TextView orderNameText, orderCheckDateText, orderPriceText, orderDescText;
    private HotelOrderListModel latestOrder;
    private ImageView sloganImage;

    private UIAdvertView<AdInMobiModel> bannerAdView;
    private List<AdInMobiModel> bannerAdList;
    private LinearLayout functionsLayout;
    private View recommendUserView;
    private ViewGroup flashSaleView;
    private CountDownTimerView flashSaleCountDown;
    private HotelFlashSaleResult flashSaleResult;
    private HotelRecommendHelper recommendHelper;
    private HotelHomeFlashSaleAdapter flashSaleAdapter;
    private UIAdvertView<HotelFlashSaleModel> flashSaleAdView;
    private CheckBox businessTravelCheck, leisureTravelCheck;


    private LocationUtil locationUtil;
    /**
     * Reused by showDatePicker to preselect the current check-in/check-out pair; it is cleared
     * before every use.
     */
    private List<Date> selectedDates = new ArrayList<>();
    /**
     * Mirrors the before-six toggle; startSearch reads it to decide whether the second tab's
     * checkout adds a day.
     */
    private boolean beforeSixChecked = false;
    /**
     * Set by onHomeCityUpdated so the next visibility reloads flash sale and recommendations even
     * inside the throttle interval.
     */
    private boolean cityChanged;
    /**
     * The defaults 0 and 600 count as "no price filter": updatePriceStarText treats min below 50
     * with max above 550 as unrestricted.
     */
    private double minPrice = 0;
    private double maxPrice = 600;
    private HotelKeyWordModel keyWordModel;
    private List<HotelKeyWordGroup> keyWordGroups = new ArrayList<>();
    /**
     * When true, the next location fix replaces the displayed city with a street-level address and
     * blanks the city id.
     */
    private boolean needLocate = false;
    /**
     * Server time in milliseconds of the last visibility-driven refreshOrders call.
     */
    private long lastRefreshTime = 0;
    /**
     * Forces an order refresh on the next visibility regardless of interval; set on resume and
     * before opening search, order or history screens.
     */
    private boolean needReload=false;
    private AnimatorSet scrollUpAnimator;
    /**
     * When non-zero, every click first cancels the JS API callback with this id.
     */
    private long pendingCallbackId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before the restore steps below, because those steps write dates, city
        // and keyword straight into text views.
        rootView = inflater.inflate(R.layout.fragment_home_hotel_query, null);
        // The handler is attached before restoreCity, which may start location updates right away
        // when GPS is on.
        locationUtil = new LocationUtil(BaseApplication.getContext());
        locationUtil.setLocHander(locationHandler);

        initViews(rootView);
        initTravelCheckBoxes();
        // Dates are restored before the city. restoreKeyWord needs the cityModel that restoreCity
        // sets, and returns early without it.
        restoreDates();
        restoreCity();
        restoreKeyWord();
        // recommendHelper already exists here because onCreate runs before onCreateView; binding
        // after restoreCity lets the helper see the restored city in queryModel.
        initRecommendUsers();
        initFunctionEntries();

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument 1 is passed to the helper as is; ensureRecommendHelper builds it the
        // same way if it is ever missing.
        recommendHelper = new HotelRecommendHelper(getContext(), 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Banner ads are requested once, after the host activity exists, since the request needs a
        // context for channel, user agent and device id.
        loadBannerAds();
    }

    private void initViews(View view) {
        queryLayout = view.findViewById(R.id.rlayHotleQuery);
        tabLayout = view.findViewById(R.id.layTab);
        // Posted so the indicator width is adjusted only after the TabLayout has been laid out and
        // its tabs can be measured.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                new TabLayoutWidthUtil().setIndicator(tabLayout, 60, 60);
            }
        });
        addressText = view.findViewById(R.id.address_text);
        checkInDateText = view.findViewById(R.id.txtCheckInDate);
        checkInWeekText = view.findViewById(R.id.txtCheckInWeek);
        nightsText = view.findViewById(R.id.txtNights);
        checkOutDateText = view.findViewById(R.id.txtCheckOutDate);
        checkOutWeekText = view.findViewById(R.id.txtCheckOutWeek);
        priceAndStarText = view.findViewById(R.id.txtPriceAndStar);
        keyWordText = view.findViewById(R.id.txtKeyWord);
        checkInLayout = view.findViewById(R.id.layCheckInDate);
        checkOutLayout = view.findViewById(R.id.layCheckOutDate);
        arrivalDateLayout = view.findViewById(R.id.layArrivalDate);
        beforeSixLayout = view.findViewById(R.id.layBeforeSix);
        afterSixLayout = view.findViewById(R.id.layAfterSix);
        beforeSixIcon = view.findViewById(R.id.icBeforeSix);
        keyWordClearImage = view.findViewById(R.id.keyWord_clear);
        priceAndStarClearImage = view.findViewById(R.id.priceAndStar_clear);
        afterSixIcon = view.findViewById(R.id.icAfterSix);
        orderLayout = view.findViewById(R.id.lay_order);
        orderPayText = view.findViewById(R.id.txt_order_pay);
        orderCommentText = view.findViewById(R.id.txt_order_comment);
        orderStatusText = view.findViewById(R.id.txt_order_status);
        orderNameText = view.findViewById(R.id.txt_order_name);
        orderCheckDateText = view.findViewById(R.id.txt_order_check_date);
        orderPriceText = view.findViewById(R.id.txt_order_price);
        orderDescText = view.findViewById(R.id.txt_order_desc);
        sloganImage = view.findViewById(R.id.iv_slogan);
        functionsLayout = view.findViewById(R.id.lay_functions);
        // Banners rotate every 5 seconds with centred indicator points; the view stays hidden
        // until setupBannerAdapter supplies data.
        bannerAdView = (UIAdvertView<AdInMobiModel>) view.findViewById(R.id.advertView);
        businessTravelCheck = view.findViewById(R.id.checkbox_business_travel);
        leisureTravelCheck = view.findViewById(R.id.checkbox_leisure_travel);

        bannerAdView.setLoopTime(5 * 1000);
        bannerAdView.setPointCenter(true);

        // After-six is the initial visual choice. selectAfterSix and selectBeforeSix later keep
        // the two icons and layouts opposite.
        afterSixIcon.setSelect(true);

        view.findViewById(R.id.txt_history).setOnClickListener(this);
        view.findViewById(R.id.lay_card_and_coupon).setOnClickListener(this);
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
        view.findViewById(R.id.txtSearch).setOnClickListener(this);
        view.findViewById(R.id.location_txt).setOnClickListener(this);
        view.findViewById(R.id.imgMap).setOnClickListener(this);
        view.findViewById(R.id.rlayDateLayout).setOnClickListener(this);
        // With the defaults (min 0, max 600) and no filters, this leaves the text empty and the
        // clear icon hidden.
        updatePriceStarText();

       // Countdown for an unpaid order; it reports back through setCountdownLeftSeconds and
       // onPayOverTime.
       orderPayCountDown = new CountdownPresenterImpl(this);
        SkinChangeUtil.changeSearchBtn(view.findViewById(R.id.txtSearch));
    }

    /**
     * Created in initViews, used by refreshOrders to start or stop, and paused in onDestroy.
     */
    private CountdownPresenterImpl orderPayCountDown;

    /**
     * Maps function-entry type strings to actions. Tonight's reductions use search type 2 and
     * chain hotels type 3; unrecognised types do nothing.
     */
    private void initFunctionEntries() {
        HomeFunctionHelper.ActionListener listener = new HomeFunctionHelper.ActionListener() {
            @Override
            public void onAction(String type, String value) {
                if ("hotelFlashSale".equals(type)) {
                    openFlashSaleBrowser();
                } else if ("hotelReductionSaleQuery".equals(type)) {
                    startSearch(2);
                } else if ("hotelChainQuery".equals(type)) {
                    startSearch(3);
                } else if ("hotelHomeTop".equals(type)) {
                    // Partner value chosen by app variant; the ranking page gets it together with
                    // the current query city id.
                    String partner = AppUtil.isZXApp() ? "zhixing" : "weltarex";
                    BaseActivityHelper.ShowBrowseActivity(getContext(), "年度排行", "https://pages.travel.example/ztrip/market/zxtyhotelranked?cityId=" + queryModel.getCityId() + "&partner=" + partner);
                }
            }
        };
        // The helper renders the entries configured under this key into functionsLayout and
        // reports taps through the listener.
        HomeFunctionHelper.renderFunctions(functionsLayout, "hotel_home_function", listener);
    }

    private void initRecommendUsers() {
        // The stub is inflated only once and kept hidden until a first page of recommendations
        // actually arrives.
        if (recommendUserView == null) {
            ViewStub stub = rootView.findViewById(R.id.lay_recommend_user_hotels);
            recommendUserView = stub.inflate();
            recommendUserView.setVisibility(View.GONE);
        }

        // A first page shows the section and the scroll hint; an empty first page hides it again.
        recommendHelper.bindData(recommendUserView, queryModel, null, new HotelRecommendHelper.PagingCallbackAdapter() {
            @Override
            public void onFirstPage(int index, HotelRecommendUserResponseModel responseModel) {
                super.onFirstPage(index, responseModel);
                onRecommendLoaded(index, responseModel);
            }

            @Override
            public void onFirstPageEmpty() {
                super.onFirstPageEmpty();
                hideRecommendUsers();
            }
        });
    }

    /**
     * Called when the first recommendation page arrives; nextPageIndex is the page the helper will
     * load next.
     */
    private void onRecommendLoaded(int nextPageIndex, HotelRecommendUserResponseModel responseModel) {
        if (recommendUserView != null) {
            recommendUserView.setVisibility(View.VISIBLE);
        }

        // Hint-animation failures are swallowed so they cannot stop the recommendations from
        // showing.
        try {
            showScrollUpHint();
        } catch (Exception e) {
            // ignore exception
        }

        // Only indexes other than 1 are persisted. For example, 3 is saved, while 1 leaves
        // whatever index was saved before.
        if (nextPageIndex != 1) {
            SharedPreferencesHelper.setInt("hotel_recommend_page_index", nextPageIndex);
        }
    }

    private void hideRecommendUsers() {
        if (recommendUserView != null) {
            recommendUserView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked because the server clock may have passed 06:00 while paused. Dates are then
        // rolled forward if check-in fell behind today, and needReload guarantees an order refresh
        // on the next visibility.
        updateBeforeSixState();
        refreshDatesToToday();
        needReload = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers and pager rotation stop while paused; setUserVisibleHint restarts them when the
        // page is shown again.
        if (flashSaleCountDown != null) {
            flashSaleCountDown.stop();
        }

        if (flashSaleAdView != null && flashSaleView.getVisibility() == View.VISIBLE) {
            flashSaleAdView.pause();
        }
    }

    @Override
    public void initExtraBundle(Bundle bundle) {

    }

    // 上滑提示只在首次加载推荐酒店时展示
    private boolean scrollHintPending = true;

    /**
     * One-shot hint: the first call shows and animates the view, and every later call just hides
     * it.
     */
    private void showScrollUpHint() {
        final View scrollUpView = rootView.findViewById(R.id.lay_scroll_up_animation);
        if (scrollHintPending) {
            scrollHintPending = false;
            // Both distances come from dimension resources, so the slide is 200 px down to 20 px
            // up in resource units.
            final float TranslationH = getContext().getResources().getDimension(R.dimen.px_200);
            final float DistanceH = getContext().getResources().getDimension(R.dimen.px_20);
            scrollUpView.setVisibility(View.VISIBLE);
            String hint = ZTConfig.getString("hotelHomeScrollUpTips", "上滑看看推荐酒店");
            AppViewUtil.setText(scrollUpView, R.id.tv_home_scroll_up_tips, hint);

            scrollUpAnimator = new AnimatorSet();
            // The view first slides from 200 px below to 20 px above in 2000 ms. Then tran2
            // bounces it between -20 px and 0 every 600 ms.
            ObjectAnimator tran1 = ObjectAnimator.ofFloat(scrollUpView, "translationY", TranslationH, -DistanceH).setDuration(2000);
            ObjectAnimator tran2 = ObjectAnimator.ofFloat(scrollUpView, "translationY", -DistanceH, 0).setDuration(600);
            // -1 is ObjectAnimator.INFINITE; with REVERSE mode the bounce runs back and forth
            // until cancelled.
            tran2.setRepeatCount(-1);
            tran2.setRepeatMode(ObjectAnimator.REVERSE);

            // playSequentially keeps the endless bounce from starting until the entrance slide
            // finishes.
            scrollUpAnimator.playSequentially(tran1, tran2);
            scrollUpAnimator.start();

            UIScrollViewInCludeViewPage scrollView = rootView.findViewById(R.id.scrollview_hotel_home);
            scrollView.setOnScrollChangeListener(new UIScrollViewInCludeViewPage.OnScrollChangeListener() {
                @Override
                public void onScrollChanged(UIScrollViewInCludeViewPage scrollView, int x, int y, int oldX, int oldY) {
                    // Only a purely vertical downward scroll past y 50 dismisses the hint. For
                    // example, oldY 40 to y 60 with x unchanged hides it, while 10 to 30 does not.
                    if (x == oldX && y > oldY && y > 50) {
                        if (scrollUpAnimator != null && scrollUpAnimator.isRunning()) {
                            scrollUpAnimator.cancel();
                        }
                        scrollUpView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            scrollUpView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            long currentTime = PubFun.getServerTime().getTime();

            // Example: with a 60000 ms interval and the last refresh at time T, reappearing at
            // T+30000 skips refreshOrders unless needReload is set.
            if (currentTime - lastRefreshTime > updateOrderInterval || needReload) {
                needReload = false;
                lastRefreshTime = currentTime;
                refreshOrders();
            }

            // Flash sale and recommendations use their own timestamp, lastServerTime. A city
            // change bypasses the interval; otherwise only the paused timers are resumed.
            if (currentTime - lastServerTime > updateOrderInterval || cityChanged) {
                cityChanged = false;
                // The presenter is recreated here if it is ever null, before the load request is
                // sent.
                ensureFlashSaleDataHelper();
                lastServerTime = currentTime;
                flashSaleDataHelper.loadFlashSale(queryModel);
                ensureRecommendHelper();
                recommendHelper.loadData(false);
            } else {
                if (flashSaleCountDown != null) {
                    flashSaleCountDown.start();
                }
                if (flashSaleAdView != null && flashSaleView.getVisibility() == View.VISIBLE) {
                    flashSaleAdView.restart();
                }
            }

            showCouponTip();
            // Shows the dialog only if restoreCity found GPS off and the persisted flag still
            // allowed it.
            showLocationPermissionDialog();
            addUmentEventWatch("HotelHome");
        } else {
            if (flashSaleCountDown != null) {
                flashSaleCountDown.stop();
            }
            if (flashSaleAdView != null && flashSaleView.getVisibility() == View.VISIBLE) {
                flashSaleAdView.pause();
            }
            if (scrollUpAnimator != null && scrollUpAnimator.isRunning()) {
                scrollUpAnimator.cancel();
            }
        }

        // Banners rotate only while the page is both visible and resumed; any other combination
        // pauses them.
        if (isVisibleToUser && isResumed()) {
            if (bannerAdView != null && bannerAdView.getVisibility() == View.VISIBLE) {
                bannerAdView.restart();
            }
        } else {
            if (bannerAdView != null && bannerAdView.getVisibility() == View.VISIBLE) {
                bannerAdView.pause();
            }
        }
    }

    /**
     * Lazy guard that rebuilds the helper with the same arguments as onCreate.
     */
    private void ensureRecommendHelper() {
        if (recommendHelper == null) {
            recommendHelper = new HotelRecommendHelper(context, 1);
        }
    }

    /**
     * Lazy guard so loadFlashSale is never called on a null presenter.
     */
    private void ensureFlashSaleDataHelper() {
        if (flashSaleDataHelper == null) {
            flashSaleDataHelper = new FlashSalePresenterImpl(this);
        }
    }

    /**
     * Presenter callback for hiding the block. Nulling the timer makes initCountDownTimer look it
     * up again and reattach the finish listener on the next bind.
     */
    @Override
    public void recycleFlashSaleView() {
        if (flashSaleView != null) {
            flashSaleView.setVisibility(View.GONE);
        }
        if (flashSaleCountDown != null) {
            flashSaleCountDown.stop();
        }

        flashSaleCountDown = null;
    }

    @Override
    public boolean ensureFlashSaleViewInflated() {
        if (rootView == null) {
            return false;
        }
        ViewStub stub = rootView.findViewById(R.id.lay_flash_sale);
        if (stub != null) {
            flashSaleView = (ViewGroup) stub.inflate();
        }

        if (flashSaleView != null) {
            // Listeners are set again on every successful call; setOnClickListener replaces the
            // old ones, so repeated calls do not stack.
            bindFlashSaleClicks();
            return true;
        }
        return false;
    }

    private void bindFlashSaleClicks() {
        flashSaleView.setOnClickListener(this);
        flashSaleView.findViewById(R.id.tv_more_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFlashSaleBrowser();
            }
        });
        flashSaleView.findViewById(R.id.display_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFlashSaleBrowser();
            }
        });
    }

    @Override
    public void bindFlashSaleView(final HotelFlashSaleResult flashSaleResult) {
        this.flashSaleResult = flashSaleResult;
        flashSaleView.setVisibility(View.VISIBLE);
        updateFlashSaleAdapter(flashSaleResult);
        initFlashSaleAdView();
        // The adapter is null only when updateFlashSaleAdapter found no activity; the pager and
        // countdown are then left untouched.
        if (flashSaleAdapter != null) {
            flashSaleAdView.setAdapter(flashSaleAdapter);
            // Starting item is getSize() * 50, for example 200 with four models. The jump is made
            // only when the adapter reports more than one page.
            int position = flashSaleAdapter.getSize() * 50;
            if (flashSaleAdapter.getCount() > 1) {
                flashSaleAdView.getAdverViewPager().setCurrentItem(position, false);
            }

            initCountDownTimer();
            refreshFlashSaleCountdown();
            flashSaleCountDown.start();
        }
    }

    /**
     * Looks the timer view up once. Its finish listener is attached only here, so it stays
     * detached after showFlashSaleEnded until recycleFlashSaleView clears the field.
     */
    private void initCountDownTimer() {
        if (flashSaleCountDown == null) {
            flashSaleCountDown = flashSaleView.findViewById(R.id.view_count_down_timer);
            flashSaleCountDown.setOnFinishListener(countDownFinishListener);
        }
    }

    /**
     * Each time the countdown finishes, the state is evaluated again and the timer restarted. This
     * is how the block moves from one phase to the next without a reload.
     */
    private CountDownTimerView.OnCountDownFinishListener countDownFinishListener = new CountDownTimerView.OnCountDownFinishListener() {
        @Override
        public void onCountDownFinish() {
            refreshFlashSaleCountdown();
            flashSaleCountDown.start();
        }
    };

    private void initFlashSaleAdView() {
        if (flashSaleAdView == null) {
            flashSaleAdView = (UIAdvertView) flashSaleView.findViewById(R.id.view_hotel_flash_sale_pager);
            // Page rotation interval comes from the presenter's switchTime.
            flashSaleAdView.setLoopTime(FlashSalePresenterImpl.switchTime);
            // 指示点位于底部并水平居中
            flashSaleAdView.setPointGravities(12, 14);
            flashSaleAdView.setGridPointHorizontalSpace(0);
        }
    }

    /**
     * First call builds the adapter, which needs a live activity and returns otherwise. Later
     * calls only replace the data with the first date's models; the adapter keeps the result it
     * was created with.
     */
    private void updateFlashSaleAdapter(HotelFlashSaleResult saleResult) {
        if (flashSaleAdapter == null) {
            if (getActivity() == null) {
                return;
            }
            flashSaleAdapter = new HotelHomeFlashSaleAdapter(context);
            flashSaleAdapter.setClickListener(flashSaleItemListener);
            flashSaleAdapter.setData(flashSaleDataHelper.getModelsForFirstDate(saleResult));
            flashSaleAdapter.setFlashSaleResult(saleResult);
            flashSaleAdapter.setPointNormalBg(R.drawable.hotel_ic_flash_sale_normal_point);
            flashSaleAdapter.setPointSelectBg(R.drawable.hotel_img_flash_sale_select_point);
        } else {
            flashSaleAdapter.setData(flashSaleDataHelper.getModelsForFirstDate(saleResult));
            flashSaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the block state. isStarted counts down to getStartTime with adapter state 1.
     * isInSalePeriod counts down to getEndTime (state 2), or shows ended state 3 when no hotels
     * are available. Otherwise the first isEnded check reloads once; later checks show state 4.
     */
    private void refreshFlashSaleCountdown() {
        // Tick unit is reset to 1000 ms on every evaluation; only the upcoming state lowers it to
        // 100 ms.
        flashSaleCountDown.setUnitCountdown(1000);
        // Label is the first limit date's start as HH:mm plus a suffix, for example "20:00场"; it
        // is just the suffix when there are no limit dates.
        String time = getFlashSaleStartTime() + "场";
        flashSaleCountDown.setVisibility(View.VISIBLE);
        if (flashSaleDataHelper.isStarted()) {
            // Clearing the flag in the running and sale-period branches allows one more reload
            // after the next end.
            flashSaleRefreshed = false;
            showFlashSaleRunning(time);
        } else if (flashSaleDataHelper.isInSalePeriod()) {
            flashSaleRefreshed = false;
            if (flashSaleDataHelper.hasAvailableHotels()) {
                showFlashSaleUpcoming(time);
            } else {
                showFlashSaleEnded(time, 3);
            }
        } else if (!flashSaleRefreshed && flashSaleDataHelper.isEnded()) {
            // Set before loading so that the finish callbacks that follow fall through to ended
            // state 4 instead of repeating the reload.
            flashSaleRefreshed = true;
            flashSaleDataHelper.loadFlashSale(queryModel);
        } else {
            showFlashSaleEnded(time, 4);
        }
    }

    /**
     * Created at field initialisation with this fragment as its view, so it exists before any
     * lifecycle callback uses it.
     */
    private FlashSalePresenterImpl flashSaleDataHelper = new FlashSalePresenterImpl(this);

    /**
     * Server time of the last flash-sale and recommendation load triggered by visibility.
     */
    private long lastServerTime = 0;
    private boolean flashSaleRefreshed = false;
    private final int typeFirst = 1, typeSecond = 2, typeThird = 3;

    /**
     * Adapter item clicks arrive here with the tapped view, whose tag holds the sale model.
     */
    HotelHomeFlashSaleAdapter.ItemClickCallback flashSaleItemListener = new HotelHomeFlashSaleAdapter.ItemClickCallback() {
        @Override
        public void onItemClick(View view) {
            onFlashSaleItemClick(view);
        }
    };

    /**
     * The query is cloned so that the flash-sale dates and source do not leak into the home form.
     * If clone returns null the shared model is used and overwritten. The click event is logged
     * even when the model cannot be converted.
     */
    private void onFlashSaleItemClick(View view) {
        Object object = view.getTag();
        if (object != null) {
            HotelFlashSaleModel saleModel = (HotelFlashSaleModel) object;
            HotelModel hotelModel = flashSaleDataHelper.toHotelModel(saleModel);
            if (hotelModel != null) {
                HotelQueryModel newModel = queryModel.clone();
                if (newModel == null) {
                    newModel = queryModel;
                }
                fillFlashSaleDates(newModel);
                newModel.setSource("JD_qianggou");
                HotelNavigator.startHotelDetail(context, newModel, hotelModel, null, null, 0, null);
            }
            addUmentEventWatch("JD_qianggou", getFlashSaleStartTime());
        }
    }

    /**
     * Check-in is the first limit date's check-in, or today's server date when the list is empty;
     * checkout is always one day later, so the stay is one night.
     */
    private void fillFlashSaleDates(HotelQueryModel newModel) {
        String checkInDate = PubFun.isEmpty(flashSaleResult.getLimitDateList()) ?
                DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd") :
                flashSaleResult.getLimitDateList().get(0).getCheckIn();
        String checkOutDate = DateUtil.addDay(1, checkInDate);
        newModel.setCheckInDate(checkInDate);
        newModel.setDisPlayCheckInDate(checkInDate);
        newModel.setCheckOutDate(checkOutDate);
    }

    /**
     * Label is prefixed with the "until" character and the countdown targets the presenter's start
     * time.
     */
    private void showFlashSaleRunning(String time) {
        AppViewUtil.setText(flashSaleView, R.id.tv_count_down_label, "距" + time);
        flashSaleCountDown.setFutureTimeDate(flashSaleDataHelper.getStartTime());
        flashSaleAdapter.setState(1);
    }

    /**
     * Reformats the first limit date's start time. A value whose time part is 20:00:00 becomes
     * "20:00", and an empty list gives "".
     */
    private String getFlashSaleStartTime() {
        if (!PubFun.isEmpty(flashSaleResult.getLimitDateList())) {
            String dateString = flashSaleResult.getLimitDateList().get(0).getStartDateTime();
            return DateUtil.formatDate(dateString, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        }
        return "";
    }

    /**
     * Detaching the listener stops the finish callback from evaluating the state again; the timer
     * is stopped and hidden, and the adapter gets 3 or 4.
     */
    private void showFlashSaleEnded(String time, int state) {
        flashSaleCountDown.setOnFinishListener(null);
        flashSaleCountDown.stop();
        flashSaleCountDown.setVisibility(View.GONE);
        AppViewUtil.setText(flashSaleView, R.id.tv_count_down_label, time + "已结束");
        flashSaleAdapter.setState(state);
    }

    /**
     * Counts in 100 ms units toward the presenter's end time and shows the bare start-time label
     * with adapter state 2.
     */
    private void showFlashSaleUpcoming(String time) {
        flashSaleCountDown.setUnitCountdown(100);
        flashSaleCountDown.setFutureTimeDate(flashSaleDataHelper.getEndTime());
        AppViewUtil.setText(flashSaleView, R.id.tv_count_down_label, time);
        flashSaleAdapter.setState(2);
    }

    private void showCouponTip() {
        // Skipped until the view exists and the fragment is resumed, since the tip anchors to a
        // view inside rootView.
        if (rootView == null || !isResumed()) {
            return;
        }

        CouponViewHelper.showTabCouponTip(activity, rootView.findViewById(R.id.titleHotelCoupon), 300);
    }

    private boolean showLocationDialog = false;

    /**
     * Shown at most once per persisted flag. Both the field and the preference are cleared before
     * the dialog opens, and only when no coupon-package tip under the same 300 key is due, so the
     * two prompts never appear together.
     */
    private void showLocationPermissionDialog() {
        if (rootView == null || !isResumed() || !showLocationDialog) {
            return;
        }

        CouponTip couponTip = CouponManager.getInstance().getCouponTip(300);
        if (couponTip == null || couponTip.getCouponPackage() == null
                || !CouponManager.getInstance().showCouponPackageAble(300, couponTip.getCouponPackage())) {
            showLocationDialog = false;
            ZTSharePrefs.getInstance().putBoolean("hotel_need_show_location_permission_diglog", false);
            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isLeft) {
                    // The isLeft choice opens the system location-source settings; the other
                    // choice just dismisses.
                    if (isLeft) {
                        Intent dialogIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(dialogIntent, 0);
                    }
                }
            }, "温馨提示", "我们希望使用您的定位，以便更好地为您查找附近酒店并提供路线规划等服务。", "知道了", "设置");
        }
    }

    /**
     * Between 00:00 and 06:00 server time, with check-in today on the first tab, this shows the
     * arrival-time row and forces after-six. Once the hour reaches 6, check-in moves past today,
     * or the tab changes, the row is hidden and after-six restored. The whole feature can be
     * turned off by config.
     */
    private void updateBeforeSixState() {
        if (!ZTConfig.getBoolean("hotel_enable_before_six", true)) {
            return;
        }
        Date date = PubFun.getServerTime();
        // Example: at 03:00 with check-in today, the row appears. If the user then picks
        // before-six, check-in becomes yesterday, so this branch no longer matches on later calls.
        if (DateUtil.isToday(checkInCalendar.getTime()) && date.getHours() < 6 && tabLayout.getSelectedTabPosition() == 0) {
            arrivalDateLayout.setVisibility(View.VISIBLE);
            AppViewUtil.setVisibility(getActivity(), R.id.lineArrivalDate, View.VISIBLE);
            selectAfterSix();
        } else if (checkInCalendar.getTime().compareTo(DateUtil.roundDate(date)) > 0 || date.getHours() >= 6 || tabLayout.getSelectedTabPosition() != 0) {
            // Hiding runs only while the row is visible, so the date shift below happens once per
            // transition.
            if (arrivalDateLayout.getVisibility() == View.VISIBLE) {
                arrivalDateLayout.setVisibility(View.GONE);
                AppViewUtil.setVisibility(getActivity(), R.id.lineArrivalDate, View.GONE);
                queryModel.setContrl(3);

                if (beforeSixLayout.isSelected()) {
                    // Undoes the -1 day shift applied when before-six was chosen. For example,
                    // check-in yesterday returns to today when resumed at 07:00.
                    checkInCalendar.add(checkInCalendar.DATE, 1);
                    checkOutCalendar.add(checkOutCalendar.DATE, 1);
                    updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
                    updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);

                }
                beforeSixChecked = false;
            }
        }
    }

    /**
     * Makes the two travel-type boxes mutually exclusive, while still allowing both to be
     * unchecked.
     */
    private void initTravelCheckBoxes() {
        leisureTravelCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    businessTravelCheck.setChecked(false);
                }
            }
        });

        businessTravelCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    leisureTravelCheck.setChecked(false);
                }
            }
        });
    }

    private void restoreCity() {
        // The saved city is JSON in preferences. Without it, a default city is used and needLocate
        // lets the first location fix replace it.
        String localCity = ZTSharePrefs.getInstance().getString("hotelSearchCity");
        cityModel = JsonTools.getBean(localCity, HotelCityModel.class);
        if (cityModel == null) {
            needLocate = true;
            cityModel = new HotelCityModel();
            cityModel.setCityName("上海");
            cityModel.setCityId("2");
        }

        // GPS on requests location permission and starts locating; GPS off only loads the flag for
        // the later settings dialog.
        if (AppUtil.IsGPSOPen(getContext())) {
            requestLocation();
        } else {
            showLocationDialog = ZTSharePrefs.getInstance().getBoolean("hotel_need_show_location_permission_diglog", true);
        }

        // Coordinates are copied here because applyCity sets only id, name and district.
        queryModel.setCityName(cityModel.getCityName());
        queryModel.setCityId(cityModel.getCityId());
        queryModel.setLon(cityModel.getLon());
        queryModel.setLat(cityModel.getLat());

        applyCity(cityModel);
    }

    private boolean keyWordRestored = false;

    /**
     * Restores the saved keyword only when it has a display name, its city is not the last
     * LBS-located city, and either its city id or its exact lat/lon strings match the current
     * city. keyWordRestored lets locateCityByLbs drop it again later.
     */
    private void restoreKeyWord() {
        if (cityModel == null) {
            return;
        }

        String localKeyWord = ZTSharePrefs.getInstance().getString("hotelSearchKeyWordHistory");
        HotelSearchSaveKeyWordModel hotelSearchSaveKeyWordModel = JsonTools.getBean(localKeyWord, HotelSearchSaveKeyWordModel.class);
        if (hotelSearchSaveKeyWordModel != null && hotelSearchSaveKeyWordModel.getKeyWordModel() != null && !TextUtils.isEmpty(hotelSearchSaveKeyWordModel.getKeyWordModel().getDisPlayName())
                && (HotelConstants.lbsCity == null ||
                (!hotelSearchSaveKeyWordModel.getCityId().equals(HotelConstants.lbsCity.getCityId())))
                && ((!TextUtils.isEmpty(hotelSearchSaveKeyWordModel.getCityId()) && hotelSearchSaveKeyWordModel.getCityId().equals(cityModel.getCityId())) ||
                (!TextUtils.isEmpty(hotelSearchSaveKeyWordModel.getLat()) && !TextUtils.isEmpty(
                        hotelSearchSaveKeyWordModel.getLon()) && hotelSearchSaveKeyWordModel.getLat().equals(cityModel.getLat()) && hotelSearchSaveKeyWordModel.getLon().equals(cityModel.getLon())))) {
            keyWordRestored = true;
            applyKeyWord(hotelSearchSaveKeyWordModel.getKeyWordModel());
        }
    }

    /**
     * A saved check-in is used only if it is not before today's midnight. A saved checkout is used
     * only if it is after that check-in; otherwise checkout is check-in plus one day. Example: a
     * saved check-in of yesterday is ignored, and a saved checkout of today then becomes tomorrow.
     */
    private void restoreDates() {
        long checkInTime = ZTSharePrefs.getInstance().getLong("hotelSelectTime", 0);
        long checkOutTime = ZTSharePrefs.getInstance().getLong("hotelCheckOutTime", 0);
        if (checkInTime >= checkInCalendar.getTimeInMillis()) {
            checkInCalendar.setTimeInMillis(checkInTime);
            Date date = new Date();
            date.setTime(checkInTime);
        }

        if (checkOutTime > checkInCalendar.getTimeInMillis()) {
            checkOutCalendar.setTimeInMillis(checkOutTime);
        } else {
            checkOutCalendar.setTimeInMillis(checkInCalendar.getTimeInMillis());
            checkOutCalendar.add(checkOutCalendar.DATE, 1);
        }

        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
        updateNightsText(checkInCalendar, checkOutCalendar);
    }

    /**
     * If check-in fell behind today, for example after the app stays open past midnight, both
     * dates reset to today and tomorrow, and the stay length is lost. This is skipped in
     * before-six mode, where check-in is yesterday on purpose.
     */
    private void refreshDatesToToday() {
        long calendarTime = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd").getTimeInMillis();
        if (calendarTime > checkInCalendar.getTimeInMillis() && !isBeforeSixSelected()) {
            checkInCalendar.setTimeInMillis(calendarTime);
            checkOutCalendar.setTimeInMillis(calendarTime);
            checkOutCalendar.add(checkOutCalendar.DATE, 1);
        }

        // Views and queryModel are refreshed even when the dates did not move, so their text and
        // query values are reset on every resume.
        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
        updateNightsText(checkInCalendar, checkOutCalendar);
    }

    private boolean isBeforeSixSelected() {
        // Returns false before the views exist.
        if (beforeSixLayout != null) {
            return beforeSixLayout.isSelected();
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Runs before the id dispatch, so any tap on this page cancels the stored callback.
        if (pendingCallbackId != 0) {
            HotelJsApi.getInstance().breakCallback(pendingCallbackId);
        }

        if (id == R.id.location_txt) {
            if (AppUtil.IsGPSOPen(getContext())) {
                // needLocate makes the coming fix overwrite the city with the current address.
                needLocate = true;
                requestLocation();
            } else {
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isLeft) {
                        if (isLeft) {
                            Intent dialogIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(dialogIntent, 0);
                        }
                    }
                }, "温馨提示", "该服务需要使用定位功能，请前往设置允许，使用定位服务", "知道了", "设置");
            }

            addUmentEventWatch("JD_weizhi");
        } else if (id == R.id.keyWord_clear) {
            clearKeyWord();
        } else if (id == R.id.priceAndStar_clear) {
            clearPriceStar();
        } else if (id == R.id.imgMap) {
            startSearch(1);
        } else if (id == R.id.address_text) {
            HotelNavigator.startStationSelectFromFragment(this, queryModel);
            addUmentEventWatch("JD_city");
        } else if (id == R.id.rlayDateLayout) {
            showDatePicker();
            addUmentEventWatch("JD_checkintime");
        } else if (id == R.id.txtKeyWord) {
            HotelNavigator.startKeyWordSearchFromFragment(this, queryModel, keyWordModel, keyWordGroups);
            addUmentEventWatch("JD_key");
        } else if (id == R.id.txtPriceAndStar) {
            showPriceStarDialog();
            addUmentEventWatch("JD_jiage");
        } else if (id == R.id.layBeforeSix) {
            // Selecting before-six shifts both dates back one day; the isSelected guard stops
            // repeated taps from shifting again. Nights are unchanged, so the nights text is not
            // updated.
            if (!beforeSixLayout.isSelected()) {
                selectBeforeSix();
                checkInCalendar.add(checkInCalendar.DATE, -1);
                checkOutCalendar.add(checkOutCalendar.DATE, -1);

                updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
                updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
            }
        } else if (id == R.id.layAfterSix) {
            // Reverses the before-six shift by moving both dates forward one day, again only when
            // the choice actually changes.
            if (!afterSixLayout.isSelected()) {
                selectAfterSix();
                checkInCalendar.add(checkInCalendar.DATE, 1);
                checkOutCalendar.add(checkOutCalendar.DATE, 1);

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

                // Ensures the order card is fetched again when the user returns from the detail
                // page.
                needReload = true;
                HotelNavigator.openOrderDetailCrn(getActivity(), latestOrder.getOrderNumber(), HotelOrderDetailActivity.FROM_ACTIVITY_TYPE_ORDER_LIST);
            }
        } else if (id == R.id.txt_history) {
            addUmentEventWatch("JDH_shoucang");
            needReload = true;
            // Logged-out users get an options object with choiceType 2; logged-in users pass null.
            JSONObject jsonObject = null;
            if(LoginManager.safeGetUserModel() == null) {
                jsonObject = new JSONObject();
                jsonObject.put("choiceType", 2);
            }
        CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=browseTrack",jsonObject);
        } else if (id == R.id.lay_card_and_coupon) {
            CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=CouponList",null);
            addUmentEventWatch("JD_coupon");
        }
    }

    /**
     * Does nothing when the presenter reports flash sale disabled. Dates follow the same rule as
     * fillFlashSaleDates, and the city id is taken from cityModel, not queryModel.
     */
    private void openFlashSaleBrowser() {
        if (!flashSaleDataHelper.isFlashSaleEnabled()) {
            return;
        }

        String checkInDate = flashSaleResult == null || PubFun.isEmpty(flashSaleResult.getLimitDateList()) ?
                DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd") :
                flashSaleResult.getLimitDateList().get(0).getCheckIn();
        String checkOutDate = DateUtil.addDay(1, checkInDate);

        boolean addAlarm = false;
        // addedClock reports whether an alarm is set for the item currently on the pager; its
        // adapter position indexes the hotel info list.
        if (flashSaleResult != null && flashSaleAdapter != null) {
            int position = flashSaleAdapter.getCurrentPosition();
            HotelFlashSaleModel saleModel = flashSaleResult.getHotelInfoList().get(position);
            addAlarm = flashSaleAdapter.isAlarmSet(saleModel);
        }

        String api = "https://pages.travel.example/ztrip/market/zxtyhotelV2";
        api += "?cityId="
                + cityModel.getCityId()
                + "&checkIn="
                + checkInDate
                + "&checkOut="
                + checkOutDate
                + "&pageIndex=0&pageSize=10&addedClock=" + addAlarm;

        BaseActivityHelper.ShowBrowseActivity(getContext(), "限时抢购", api);
    }

    /**
     * Opens a range picker preselected with the current stay and limited to
     * HotelConstants.maxDays. After a pick, the dates are applied and then flash sale and
     * recommendations reload for them.
     */
    private void showDatePicker() {
        final CalendarDialog.Builder builder = new CalendarDialog.Builder(getActivity());
        builder.setCalendarCellDecorator(new HotelDecorator());
        builder.create();

        final CalendarPickerView calendarView = builder.getCalendarView();

        selectedDates.clear();
        selectedDates.add(checkInCalendar.getTime());
        selectedDates.add(checkOutCalendar.getTime());

        Date todayDate = DateUtil.roundDate(PubFun.getServerTime());

        // True when check-in lies before today, as in before-six mode; the picker then starts at
        // that earlier date so it stays selectable.
        boolean TodayChecked = todayDate.compareTo(checkInCalendar.getTime()) > 0;

        calendarView.init(TodayChecked ? checkInCalendar.getTime() : todayDate, SelectionMode.RANGE)
                .setLimitIntervalInRange(HotelConstants.maxDays)
                .withSelectedDates(selectedDates)
                .setRangeSelectedToast("共%s晚");

        builder.setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
            @Override
            public void onSelected(List<Date> dates) {
                onDatesSelected(dates);
                flashSaleDataHelper.loadFlashSale(queryModel);
                recommendHelper.loadData(false);
            }
        });

        builder.show();
        // Width is set after show so that it is applied to the displayed dialog window.
        builder.setALLWidth();
    }

    @Subcriber(tag = "UPDATE_HOTEL_SELECTED_DATE")
    private void onDatesSelected(List<Date> dates) {
        if (dates == null || dates.isEmpty()) {
            return;
        }
        checkInCalendar = DateUtil.DateToCal(dates.get(0), "yyyy-MM-dd");
        ZTSharePrefs.getInstance().commitData("hotelSelectTime", checkInCalendar.getTimeInMillis());

        checkOutCalendar = DateUtil.DateToCal(dates.get(dates.size() - 1), "yyyy-MM-dd");
        ZTSharePrefs.getInstance().commitData("hotelCheckOutTime", checkOutCalendar.getTimeInMillis());

        updateDateViews(checkInDateText, checkInWeekText, checkInCalendar);
        updateDateViews(checkOutDateText, checkOutWeekText, checkOutCalendar);
        updateNightsText(checkInCalendar, checkOutCalendar);
        // Before-six is evaluated again because the new check-in may no longer be today.
        updateBeforeSixState();
    }

    @Subcriber(tag = "UPDATE_HOTEL_HOME_SELECTED_DATE")
    private void onHomeDatesSelected(List<Date> dates) {
        onDatesSelected(dates);
    }

    /**
     * Sets contrl to 4 for before-six and flips both icon pairs. updateBeforeSixState and
     * selectAfterSix set it back to 3.
     */
    private void selectBeforeSix() {
        beforeSixLayout.setSelected(true);
        beforeSixIcon.setSelect(true);

        afterSixLayout.setSelected(false);
        afterSixIcon.setSelect(false);

        queryModel.setContrl(4);
        beforeSixChecked = true;
    }

    private void selectAfterSix() {
        beforeSixLayout.setSelected(false);
        beforeSixIcon.setSelect(false);

        afterSixLayout.setSelected(true);
        afterSixIcon.setSelect(true);

        queryModel.setContrl(3);
        beforeSixChecked = false;
    }

    /**
     * Clears only the form and field; the saved keyword history is rewritten at the next search by
     * saveSearchState.
     */
    private void clearKeyWord() {
        keyWordText.setText("");
        keyWordClearImage.setVisibility(View.GONE);
        keyWordModel = null;
    }

    /**
     * Type 1 opens the map, 2 tonight's reductions, 3 chain hotels, and any other value the
     * default list. A search needs a city id or both coordinates; without them a toast is shown
     * and nothing is saved.
     */
    private void startSearch(int type) {
        needReload = true;
        HotelConstants.channelType = "4";
        if (TextUtils.isEmpty(cityModel.getCityId()) && (TextUtils.isEmpty(cityModel.getLat()) || TextUtils.isEmpty(cityModel.getLon()))) {
            showToast("定位失败请重试...");
            return;
        }

        queryModel.setCityId(cityModel.getCityId());
        // Query types from an earlier search are dropped, so the location and keyword entries
        // below are not added twice.
        queryModel.clearQueryHotelList();

        if (!TextUtils.isEmpty(cityModel.getLat()) && !TextUtils.isEmpty(cityModel.getLon())) {
            final HotelQueryTypeModel queryTypeModel = new HotelQueryTypeModel();
            queryTypeModel.setQueryType(1);
            queryTypeModel.setItemType(9);
            // Item value is lat|lon|channel; for example lat 31.2 and lon 121.4 give
            // "31.2|121.4|4". The empty string in the middle adds nothing.
            queryTypeModel.setItemValue(cityModel.getLat() + "|" + cityModel.getLon() + "|" + "" + HotelConstants.channelType);

            queryModel.addQueryTypeModel(queryTypeModel);
        }

        // On the second tab, checkout is check-in plus one day, or equal to check-in in before-six
        // mode. This overrides the checkout written by updateDateViews.
        if (tabLayout.getSelectedTabPosition() == 1) {
            Calendar checkOutDay = Calendar.getInstance();
            checkOutDay.setTimeInMillis(checkInCalendar.getTimeInMillis());
            if (!beforeSixChecked) {
                checkOutDay.add(checkOutDay.DATE, 1);
            }
            queryModel.setCheckOutDate(DateUtil.formatDate(checkOutDay, "yyyy-MM-dd"));
        }

        if (keyWordModel != null) {
            queryModel.addQueryTypeModel(keyWordModel.getQueryTypeModel());
        }


        // Business travel maps to 1, leisure to 2, and neither to 0; the checkbox listeners
        // guarantee at most one is checked.
        if (businessTravelCheck.isChecked()) {
            queryModel.setTravelType(1);
            addUmentEventWatch("JD_traveltype", "business");
        } else if (leisureTravelCheck.isChecked()) {
            queryModel.setTravelType(2);
            addUmentEventWatch("JD_traveltype", "leisure");
        } else {
            queryModel.setTravelType(0);
        }


        if (type == 1) {
            queryModel.setQueryBitMap(0);
            queryModel.setSource("");
            HotelNavigator.startQueryResultMapDefault(getContext(), queryModel, priceStarFilters, keyWordModel);
        } else if (type == 2) {
            queryModel.setQueryBitMap(536870912);
            queryModel.setSource("JD_saletonight");
            HotelNavigator.startReductionSaleQueryResult(getContext(), queryModel, priceStarFilters, keyWordModel, null, null, null);
        } else if (type == 3) {
            queryModel.setQueryBitMap(0);
            queryModel.setSource("JD_chainhotels");
            HotelNavigator.startChainQueryResult(getContext(), queryModel, priceStarFilters, keyWordModel, null, null, null);
        } else {
            queryModel.setQueryBitMap(0);
            queryModel.setSource("");
            HotelNavigator.startQueryResultDefault(getContext(), queryModel, priceStarFilters, keyWordModel);
        }
        // Saved after navigation starts, so the city and keyword persist for restoreCity and
        // restoreKeyWord next time.
        saveSearchState();
    }

    /**
     * Updates the label plus query id, name and district; callers set the coordinates themselves.
     */
    private void applyCity(HotelCityModel cityModel) {
        if (addressText != null) {
            addressText.setText(cityModel.getCityName());
        }

        queryModel.setCityId(cityModel.getCityId());
        queryModel.setCityName(cityModel.getCityName());
        queryModel.setDistrictId(cityModel.getScenicId());
    }

    /**
     * Writes the display text and the matching query field, choosing check-in or checkout by the
     * date view's id. Calendar.MONTH is zero-based, hence the +1.
     */
    private void updateDateViews(TextView daTe, TextView weekTxt, Calendar calendar) {
        if (daTe == null || weekTxt == null) {
            return;
        }

        String nowWeek = DateUtil.getWeek(DateUtil.formatDate(calendar, "yyyy-MM-dd"), 1);
        daTe.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日");

        if (daTe.getId() == R.id.txtCheckInDate) {


            String checkInDate = DateUtil.formatDate(calendar, "yyyy-MM-dd");

            queryModel.setDisPlayCheckInDate(checkInDate);

            // The query check-in is never earlier than today. In before-six mode the display date
            // shows yesterday while the sent check-in is clamped to today's date.
            Date todayDate = DateUtil.roundDate(PubFun.getServerTime());
            if (calendar.getTime().compareTo(todayDate) < 0) {
                checkInDate = DateUtil.DateToStr(todayDate, "yyyy-MM-dd");
            }
            queryModel.setCheckInDate(checkInDate);
            weekTxt.setText(nowWeek);
        } else {
            queryModel.setCheckOutDate(DateUtil.formatDate(calendar, "yyyy-MM-dd"));
            weekTxt.setText(nowWeek);
        }
    }

    private void updateNightsText(Calendar checkInTime, Calendar checkOutTime) {
        // Night count comes from DateUtil.getDates for the two calendars and is shown with a
        // suffix.
        int night = DateUtil.getDates(checkInTime, checkOutTime);
        if (nightsText != null) {
            nightsText.setText(night + "晚");
        }
    }

    /**
     * Returns the price range to the same 0 and 600 defaults used at start-up.
     */
    private void clearPriceStar() {
        priceAndStarText.setText("");
        priceAndStarClearImage.setVisibility(View.GONE);
        minPrice = 0;
        maxPrice = 600;
        if (( priceStarFilters != null )){
            priceStarFilters.clear();
        }
    }

    /**
     * Empty coordinates skip the lookup. A success stores the located city globally; flag (the
     * needLocate value at call time) fills the city ids blanked by the location handler and
     * reloads the sections when visible.
     */
    private void locateCityByLbs(String latitude, String longitude, final boolean flag) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        HotelJsApi.getInstance().getCityByLBS(latitude, longitude, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object returnValue) {
                handleCityResult((HotelCityByLBSModel) returnValue);
            }

            public void handleCityResult(final HotelCityByLBSModel lbsModel) {
                super.onSuccess(lbsModel);
                if (lbsModel == null || TextUtils.isEmpty(lbsModel.getCityId())) {
                    return;
                }
                HotelConstants.lbsCity = lbsModel;
                if (flag) {
                    if (TextUtils.isEmpty(cityModel.getCityId())) {
                        cityModel.setCityId(lbsModel.getCityId());
                    }

                    if (TextUtils.isEmpty(queryModel.getCityId())) {
                        queryModel.setCityId(lbsModel.getCityId());
                    }
                    if(getUserVisibleHint()){
                        flashSaleDataHelper.loadFlashSale(queryModel);
                        recommendHelper.loadData(true);
                    }
                }
                // A keyword restored for the same city as the located one is cleared after the
                // lookup.
                if (keyWordRestored && !TextUtils.isEmpty(lbsModel.getCityId()) && lbsModel.getCityId().equals(cityModel.getCityId())) {
                    applyKeyWord((HotelKeyWordModel) null);
                }
            }
        });
    }

    /**
     * The popup is created once, anchored to the query form, and filled with the current range and
     * filters on every show. Its listener copies the user's choices back into the fields.
     */
    private void showPriceStarDialog() {
        if (priceStarPopup == null) {
            priceStarPopup = new StarPriceFilterPopup(getContext());
            priceStarPopup.setAnchorView(queryLayout);
            priceStarPopup.setFilterListener(new StarPriceFilterPopup.PriceFilterListener() {
                @Override
                public void applyFilter(double minPrice, double maxPrice, ArrayList<NameValueModel> filters) {
                    priceStarFilters.clear();
                    priceStarFilters.addAll(filters);
                    HomeHotelQueryFragment.this.minPrice = minPrice;
                    HomeHotelQueryFragment.this.maxPrice = maxPrice;
                    updatePriceStarText();
                }
            });
        }
        priceStarPopup.applyFilter(minPrice, maxPrice, priceStarFilters);
        priceStarPopup.show();
    }

    /**
     * The price part is omitted when the range is effectively unrestricted (min < 50 and max >
     * 550), when max is 0, or when min exceeds 550. A max above 550 reads as unlimited, so min 100
     * with max 600 gives "价格 ¥100-不限" and min 0 with max 300 gives "价格 ¥0-300".
     */
    private void updatePriceStarText() {
        String txt = "";
        if (!(minPrice < 50 && maxPrice > 550) && maxPrice != 0 && minPrice <= 550) {
            String max = maxPrice > 550 ? "不限" : PubFun.subZeroAndDot(maxPrice);
            txt = "价格 ¥" + PubFun.subZeroAndDot(minPrice) + "-" + max;
        }

        // Filter names are appended comma-separated, skipping filters with an empty value.
        for (NameValueModel filter : priceStarFilters) {
            if (!TextUtils.isEmpty(filter.getValue())) {
                txt = TextUtils.isEmpty(txt) ? filter.getName() : txt + "," + filter.getName();
            }
        }
        priceAndStarText.setText(txt);
        if (TextUtils.isEmpty(txt)) {
            priceAndStarClearImage.setVisibility(View.GONE);
        } else {
            priceAndStarClearImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HotelNavigator.REQUEST_STATION_SELECT:
                    // A new city replaces cityModel, clears the keyword, applies whatever query
                    // and keyword came back, and reloads flash sale and recommendations.
                    cityModel = (HotelCityModel) data.getSerializableExtra("cityModel");
                    queryModel.setLat(cityModel.getLat());
                    queryModel.setLon(cityModel.getLon());
                    applyCity(cityModel);
                    clearKeyWord();
                    restoreFromIntent(data);
                    flashSaleDataHelper.loadFlashSale(queryModel);
                    recommendHelper.loadData(true);
                    break;
                case HotelNavigator.REQUEST_KEY_WORD:
                    // The user picked the keyword explicitly, so a later LBS lookup must not clear
                    // it.
                    keyWordRestored = false;
                    restoreFromIntent(data);
                    break;
            }
        }
    }

    /**
     * The local variables shadow the fields. The returned query is applied only if its city
     * differs, and a null keyword extra clears the keyword.
     */
    private void restoreFromIntent(Intent data) {
        HotelKeyWordModel keyWordModel = (HotelKeyWordModel) data.getSerializableExtra("hotelKeyWordModel");
        HotelQueryModel queryModel = (HotelQueryModel) data.getSerializableExtra("queryModel");
        onHomeCityUpdated(queryModel);

        applyKeyWord(keyWordModel);
    }

    @Subcriber(tag = "UPDATE_HOTEL_HOME_CITY")
    private void onHomeCityUpdated(HotelQueryModel queryModel) {
        if (queryModel != null && !TextUtils.isEmpty(queryModel.getCityId()) && !queryModel.getCityId().equals(this.queryModel.getCityId())) {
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

            cityChanged = true;
        }
    }

    @Subcriber(tag = "DELETE_HOTEL_HOME_KEY_WORD")
    private void onKeyWordDeleted(int type) {
        applyKeyWord((HotelKeyWordModel) null);
    }

    @Subcriber(tag = "UPDATE_HOTEL_HOME_KEY_WORD")
    private void onKeyWordUpdated(HotelKeyWordModel keyWordModel) {
        keyWordRestored = false;
        applyKeyWord(keyWordModel);
    }

    /**
     * The field is set even before the views exist; only the UI update is skipped then.
     */
    private void applyKeyWord(HotelKeyWordModel m) {
        keyWordModel = m;
        if (keyWordText == null || keyWordClearImage == null) {
            return;
        }
        if (keyWordModel != null) {
            keyWordText.setText(m.getDisPlayName());
            keyWordClearImage.setVisibility(View.VISIBLE);
        } else {
            keyWordText.setText("");
            keyWordClearImage.setVisibility(View.GONE);
        }
    }


    private void refreshOrders() {
        // Logged-out users get no card, and latestOrder is cleared.
        if (LoginManager.safeGetUserModel() == null) {
            hideOrderCard();
            return;
        }
        HotelJsApi.getInstance().getOrderList(0, 0, 1, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object returnValue) {
                handleOrderList((ArrayList<HotelOrderListModel>) returnValue);
            }

            public void handleOrderList(ArrayList<HotelOrderListModel> orderList) {
                super.onSuccess(orderList);
                if (orderList == null || orderList.isEmpty()) {
                    hideOrderCard();
                    return;
                }
                // Only the first order in the list is shown. It is stored even if the activity is
                // gone, so the card click can still use it later.
                latestOrder = orderList.get(0);
                if (getActivity() == null) {
                    return;
                }

                orderLayout.setVisibility(View.VISIBLE);
                orderNameText.setText(latestOrder.getHotelName());
                orderStatusText.setText(latestOrder.getOrderStateDesc());
                orderPriceText.setText("¥" + PubFun.subZeroAndDot(latestOrder.getOrderPrice()));
                StringBuffer sb = new StringBuffer();
                sb.append(DateUtil.formatDate(latestOrder.getCheckInDate(), "yyyy-MM-dd", "MM-dd") + "至"
                        + DateUtil.formatDate(latestOrder.getCheckOutDate(), "yyyy-MM-dd", "MM-dd")).
                        append(" " + latestOrder.getCheckNum() + "间" + latestOrder.getCheckDate() + "晚")
                        .append(" " + latestOrder.getRoomName());
                orderCheckDateText.setText(sb.toString());


                // State 1 shows the pay button in orange and starts the payment countdown, whose
                // ticks overwrite the address text. State 4 shows the comment button if the order
                // allows it. Any other state shows neither, and states other than 1 stop the
                // countdown.
                if (latestOrder.getOrderState() == 1) {
                    orderCommentText.setVisibility(View.GONE);
                    orderPayText.setVisibility(View.VISIBLE);
                    orderDescText.setText(latestOrder.getAddress());
                    orderStatusText.setTextColor(getResources().getColor(R.color.orange));
                    orderPayCountDown.start(latestOrder.getLastPayTime());
                } else if (latestOrder.getOrderState() == 4) {
                    if (latestOrder.isCommentFlag()) {
                        orderCommentText.setVisibility(View.VISIBLE);
                    } else {
                        orderCommentText.setVisibility(View.GONE);
                    }
                    orderPayText.setVisibility(View.GONE);
                    orderDescText.setText(latestOrder.getAddress());
                    orderStatusText.setTextColor(getResources().getColor(R.color.gray_6));
                    orderPayCountDown.stop();
                } else {
                    orderCommentText.setVisibility(View.GONE);
                    orderPayText.setVisibility(View.GONE);
                    orderDescText.setText(latestOrder.getAddress());
                    orderStatusText.setTextColor(getResources().getColor(R.color.gray_6));
                    orderPayCountDown.stop();
                }
            }

            @Override
            public void onError(TZError errorValue) {
                hideOrderCard();
            }
        });
    }

    /**
     * Also clears latestOrder, so tapping a hidden card does nothing.
     */
    private void hideOrderCard() {
        if (orderLayout != null) {
            orderLayout.setVisibility(View.GONE);
        }
        latestOrder = null;
    }

    private void saveSearchState() {
        // The condition reads as cityModel == null || (no id && (no lat || no lon)). Without a
        // usable city, both saved entries are blanked.
        if (cityModel == null || TextUtils.isEmpty(cityModel.getCityId()) && (TextUtils.isEmpty(cityModel.getLat()) || TextUtils.isEmpty(cityModel.getLon()))) {
            ZTSharePrefs.getInstance().commitData("hotelSearchCity", "");
            ZTSharePrefs.getInstance().commitData("hotelSearchKeyWordHistory", "");
        } else {
            // The city is added to common cities only when the local database knows its name; an
            // address-only city has no id there.
            if (!TextUtils.isEmpty(TrainDBUtil.getInstance().getHotelCityByName(cityModel.getCityName()).getCityId()))
                TrainDBUtil.getInstance().saveHotelCommonCity(cityModel.getCityName());
            ZTSharePrefs.getInstance().commitData("hotelSearchCity", cityModel);

            // The keyword is stored with the city id and coordinates that restoreKeyWord later
            // matches against.
            if (keyWordModel != null && !TextUtils.isEmpty(keyWordModel.getDisPlayName())) {
                HotelSearchSaveKeyWordModel hotelSearchSaveKeyWordModel = new HotelSearchSaveKeyWordModel();
                hotelSearchSaveKeyWordModel.setKeyWordModel(keyWordModel);
                hotelSearchSaveKeyWordModel.setCityId(cityModel.getCityId());
                hotelSearchSaveKeyWordModel.setLat(cityModel.getLat());
                hotelSearchSaveKeyWordModel.setLon(cityModel.getLon());
                ZTSharePrefs.getInstance().commitData("hotelSearchKeyWordHistory", hotelSearchSaveKeyWordModel);
            } else {
                ZTSharePrefs.getInstance().commitData("hotelSearchKeyWordHistory", "");
            }
        }
    }

    private void loadBannerAds() {
        String sourceId = AppUtil.getUMChannel(context);
        // No request is made while offline or when the channel hides ads.
        if (!AppUtil.isNetworkAvailable(context) || BaseBusinessUtil.isHidingAdByChannel()) return;
        AdApiImpl impl = new AdApiImpl();
        String uA = AppUtil.getUserAgent(context);
        String machineNum = AppUtil.getAndroidIdSha1(context);
        impl.getAdInfos(sourceId, Config.HOTEL_BANNER_PAGEID, 2, Config.PLACEMENT_BANNER, uA, machineNum, new BaseApiImpl.IPostListener() {
            @Override
            public void post(final Object obj) {
                handleAdResult((ApiReturnValue<ArrayList<AdInMobiModel>>) obj);
            }

            public void handleAdResult(final ApiReturnValue<ArrayList<AdInMobiModel>> arrayListApiReturnValue) {
                // Results are used only when the call succeeded and returned a list.
                if (arrayListApiReturnValue.isOk() && arrayListApiReturnValue.getReturnValue() != null) {
                    ArrayList<AdInMobiModel> modelList = arrayListApiReturnValue.getReturnValue();
                    if (modelList != null) {
                        showBannerAds(modelList);
                    }
                }
            }
        });
    }

    private void showBannerAds(ArrayList<AdInMobiModel> adModels) {
        if (adModels == null || adModels.isEmpty()) {
            return;
        }
        bannerAdList = new ArrayList<>();
        String pageId = Config.HOTEL_BANNER_PAGEID;
        // Only ads whose page id string matches the hotel banner page are kept; if none match, the
        // banner stays hidden.
        for (AdInMobiModel adModel : adModels) {
            if (String.valueOf(adModel.getPageId()).equals(pageId)) {
                bannerAdList.add(adModel);
            }
        }

        if (bannerAdList.size() == 0 || bannerAdView == null) {
            return;
        }

        setupBannerAdapter();
    }

    private void setupBannerAdapter() {
        UIAdInMobiVertAdapterListener adapterListener = new UIAdInMobiVertAdapterListener(getActivity()) {
            // Each click logs the ad title and opens its landing page. Share info is attached only
            // when getCanShare() is 1.
            @Override
            public void onPageClick(AdInMobiModel model, int pos) {
                HomeHotelQueryFragment.this.addUmentEventWatch("JD_hdbanner", model.getTitle());

                ShareInfoModel shareInfoModel = model.getShareInfos();
                WebDataModel webDataModel = new WebDataModel(model.getTitle(), model.getLandingURL());
                if (shareInfoModel != null && shareInfoModel.getCanShare() == 1) {
                    webDataModel.setShareInfo(shareInfoModel);
                }
                HotelNavigator.openWebPageWithModel(HomeHotelQueryFragment.this.activity, webDataModel);
            }
        };
        adapterListener.setPointNormalBg(R.drawable.bg_circle_gray);
        adapterListener.setPointSelectBg(R.drawable.bg_circle_main_color);
        adapterListener.setData(bannerAdList);
        bannerAdView.setAdapter(adapterListener);
        bannerAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops location updates and the payment countdown so they do not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        locationUtil.stop();
        orderPayCountDown.pause();
        locationUtil.unRegisterLocationListener();
    }

    /**
     * Fixed page identifier returned to the base fragment for this variant.
     */
    @Override
    protected String zxGeneratePageId() {
        return "10320661154";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320661167";
    }

    // 定位
    private void requestLocation() {
        // Locating starts only after permission is granted; a denial leaves the current city
        // unchanged.
        ZTPermission.get(getActivity()).requestPermission(ZTPermission.LOCATION_PERMISSIONS, new SimplePermissionCallback() {
            @Override
            public void onPermissionGranted(String[] permissions) {
                locationUtil.start();
            }
        });
    }

    /**
     * Handles one location fix. It stores the fix globally, pushes it to the JS context, and posts
     * the city name (empty without a fix). With needLocate it builds an address to use as the
     * city; otherwise it only refreshes the LBS city. Updates stop after the first fix.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                final BDLocation location = msg.getData().getParcelable("loc");
                // 保存定位结果
                ZTConfig.location = location;

                ExecutorTool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The JS context update runs on the background executor.
                        BaseService.getInstance().setJsContext("currentLocation", location);
                    }
                });

                String cityName = "";
                if (location != null) {
                    cityName = location.getCity();
                }
                EventBus.getDefault().post(cityName, "LOCATION_RESULT_EVENT");

                // Example: city "X市" with description "在Y" becomes "X,Y". With no description, the
                // street plus "附近" is used, and the full address string is the last fallback.
                if (needLocate && location != null) {
                    // 查询当前地址
                    String desc = location.getLocationDescribe();
                    // 去掉结尾的"市"
                    if (!TextUtils.isEmpty(cityName) && cityName.endsWith("市")) {
                        cityName = cityName.substring(0, cityName.length() - 1);
                    }

                    // 去掉开头的"在"
                    if (!TextUtils.isEmpty(desc) && desc.startsWith("在")) {
                        desc = desc.replaceFirst("在", "");
                    }

                    // 取当前详细街道位置
                    if (TextUtils.isEmpty(desc) && !TextUtils.isEmpty(location.getStreet())) {
                        desc = location.getStreet() + "附近";
                    }

                    // 拼接城市名
                    if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(cityName)) {
                        desc = cityName + "," + desc;
                    }

                    // 取详细地址
                    if (TextUtils.isEmpty(desc)) {
                        desc = location.getAddrStr();
                    }

                    if (!TextUtils.isEmpty(desc)) {
                        addressText.setText(desc);
                        cityModel.setCityName(desc);
                        // The city id is blanked so startSearch relies on coordinates until
                        // locateCityByLbs fills it.
                        cityModel.setCityId("");

                        queryModel.setCityId("");
                        queryModel.setCityName(desc);
                        cityModel.setLat(String.valueOf(location.getLatitude()));
                        cityModel.setLon(String.valueOf(location.getLongitude()));
                        queryModel.setLat(String.valueOf(location.getLatitude()));
                        queryModel.setLon(String.valueOf(location.getLongitude()));

                        clearKeyWord();

                        locateCityByLbs(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), needLocate);
                        // needLocate is cleared only when an address was built, so a fix without
                        // one lets the next fix try again.
                        needLocate = false;
                    }
                } else if (location != null) {
                    locateCityByLbs(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), false);
                }

                // Skipped when an exception is thrown above, in which case location updates keep
                // running.
                locationUtil.stop();
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void setCountdownLeftSeconds(long seconds) {
        if(orderDescText!=null){
            String formater= String.format(countdownTextFormat,DateUtil.getTimeDesCHByMins3(seconds));
            orderDescText.setText(Html.fromHtml(formater));
        }
    }
  /**
   * The %s is replaced with the remaining time, wrapped in a colored font tag.
   */
  private String countdownTextFormat="<font color='#fc6e51'>%s</font>后订单自动将取消";
    @Override
    public void onPayOverTime() {
        if(orderDescText!=null){
            orderDescText.setText("");
        }
        refreshOrders();
    }
}
