/*
 * Runs the flight order-filling page: it takes the query, the priced cabin bundle and the optional
 * flight detail from the intent or from script JSON, then builds the trip header, passenger
 * picker, insurance, invoice, coupon and discount rows, and the running total. Booking goes
 * validateInputs, then an optional risk slider (checkRiskThenVerify), then verifyBooking, then
 * submitOrder, then a branch on the server's result code, and on success the pay center. A cabin
 * change goes through CabinQueryPresenter and comes back in onQueryCabinDetailSuccess, which swaps
 * queryModel and cabinDetailList and runs initPage again. Almost every field is read from
 * cabinDetailList, and totalPrice must be current before buildSubmitModel because it becomes the
 * order price. Every method first asks PatchDispatcher for a replacement under its own id; if one
 * exists, the call is forwarded to it and the body is skipped.
 */
package com.zt.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.CabinCombination;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.CabinDetailModel;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightCouponAcquireRecommend;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightGrabInfo;
import com.zt.base.model.flight.FlightInvoiceRelateModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.model.flight.FlightPriceChangeInfoModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarSpecialPriceInfo;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.model.flight.QunarBookingInfo;
import com.zt.base.model.flight.RescheduleRefundRemarkItem;
import com.zt.base.model.flight.SubContactModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PhonePickUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.RiskControlManager;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.base.utils.UserUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.CabinCombinationAdapter;
import com.zt.flight.adapter.CabinCouponAdapter;
import com.zt.flight.adapter.FlightAdvantageAdapter;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.callback.AdditionalProductCallback;
import com.zt.flight.comparator.CabinRouteComparator;
import com.zt.flight.helper.ActivityTimeTracker;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightInvoiceDeliveryView;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightShareHelper;
import com.zt.flight.helper.PassengerListHelper;
import com.zt.flight.helper.PriceChangeHelper;
import com.zt.flight.helper.RescheduleRemarkHelper;
import com.zt.flight.model.FavCheckModel;
import com.zt.flight.model.FlightSegmentModel;
import com.zt.flight.model.FlightValidationModel;
import com.zt.flight.model.FlightValidationSegment;
import com.zt.flight.model.SignModel;
import com.zt.flight.model.SubPassengerModel;
import com.zt.flight.model.SubPriceModel;
import com.zt.flight.model.SubProductModel;
import com.zt.flight.model.SubmitFlightOrderModel;
import com.zt.flight.model.VerifyBookFlightModel;
import com.zt.flight.model.VerifyBookModel;
import com.zt.flight.model.VerifyBookPassengerModel;
import com.zt.flight.model.VerifyBookRepeatFlightModel;
import com.zt.flight.model.VerifyBookResponseModel;
import com.zt.flight.model.VerifyCheckFlight;
import com.zt.flight.mvp.presenter.CabinQueryPresenter;
import com.zt.flight.mvp.presenter.NoExpressOrderPresenterImpl;
import com.zt.flight.mvp.presenter.PassengerPresenter;
import com.zt.flight.mvp.presenter.monitor.CabinDetailView;
import com.zt.flight.uc.AutoSpreadHideView;
import com.zt.flight.uc.FlightBargainTipView;
import com.zt.flight.uc.FlightDetailTransferView;
import com.zt.flight.uc.FlightDetailView;
import com.zt.flight.uc.FlightInputPriceView;
import com.zt.flight.uc.FlightInsuranceView;
import com.zt.flight.uc.FlightInsuranceViewV2;
import com.zt.flight.uc.FlightOrderInputPassengerView;
import com.zt.flight.uc.FlightPriceChangeDialog;
import com.zt.flight.uc.FlightPriceItem2;
import com.zt.flight.uc.FlightValidationDialog;
import com.zt.flight.uc.InsuDetainDialog;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.view.slideviewlib.util.SlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * The route path lets the router open this page. Implementing OnZTItemClickListener lets the cabin
 * list adapters report taps here, and CabinDetailView is the callback surface CabinQueryPresenter
 * uses to deliver cabin query results.
 */
@Route(path = "/flight/flightOrderInput")
public class FlightOrderInputActivity extends ZTMVPBaseActivity implements ZTBaseAdapter.OnZTItemClickListener, CabinDetailView {

    /**
     * Current query parameters. A null value after parseIntent makes onCreate finish at once. On a
     * cabin change this field is replaced by the presenter's deep-cloned copy, and
     * refreshFlightList rewrites it before reopening the result list.
     */
    private FlightQueryModel queryModel;
    /**
     * Priced bundle for the chosen cabin or cabins: segments, prices, flags, tokens and invoice
     * data. Almost every view and both request models are built from it, so it must be non-null
     * once onCreate passes the queryModel check. A successful cabin re-query replaces it.
     */
    private CabinDetailListModel cabinDetailList;
    /**
     * Detail of the selected flight. It may be null, and then the cabin list popup cannot open and
     * the lowest-price special rules do not apply.
     */
    private FlightDetailModel flightDetail;
    /**
     * Invoice and delivery data copied from cabinDetailList in bindCabinData. When it is null, the
     * delivery section is hidden.
     */
    private FlightInvoiceRelateModel invoiceRelate;
    private SimpleDialogShow dialogShow;
    private LinearLayout detailDialogView;
    /**
     * Becomes true when bindCabinData sees product type 2. It picks route-index labels in the
     * header, trip type 1 in the verifying dialog, and turns off lowest-price special pricing.
     */
    private boolean isTwoWayProduct = false;
    private SwitchButton invoiceSwitch;
    /**
     * Last value computed by refreshTotalPrice, or 0 when no passenger is selected. It is sent as
     * the order price, passed to the coupon chooser, compared in handlePriceChange, and a value of
     * 0 keeps the price detail popup from opening.
     */
    private double totalPrice;
    private UIBottomPopupView priceDetailPopup;
    private View bottomView;
    private LinearLayout flyToInput, flyRoundInput, flyProductInput, flyFavorInput;
    private LayoutInflater layoutInflater;
    /**
     * Highest price among the chosen alternative flights. calcBasePrice recomputes it on every
     * call, and updatePriceDetailPopup reads the value that call left behind.
     */
    private double alternativeMaxPrice;
    private LinearLayout headTripContainer;
    private IcoView totalUpIcon;
    private UIBottomPopupView cabinListPopup;
    /**
     * Cached round-trip cabin combinations from the presenter. They are reused instead of queried
     * again, and entries are removed from this same list as automatic retries fail.
     */
    private List<CabinCombination> cabinCombinations;
    /**
     * The combination of cabins now on the page, built from cabinDetailList for round trips. It is
     * the one to exclude when another combination is picked automatically.
     */
    private CabinCombination cabinCombination;

    private FlightInsuranceView insuranceView;
    private FlightInsuranceViewV2 insuranceViewV2;
    private FlightOrderInputPassengerView passengerView;
    private PassengerPresenter passengerPresenter;
    /**
     * Set on any submit response. It is sent as the repeat-order-cancel flag in later verify
     * requests.
     */
    private boolean orderSubmitted = false;
    /**
     * Order number from the latest submit response: empty when the response has no result, and
     * null before any submit. It is sent back in later verify requests.
     */
    private String orderNumber;
    /**
     * Number of repeat-order cancellations still waiting for a callback. The callback that brings
     * it to zero starts the resubmission.
     */
    private volatile int pendingRepeatOrders;
    private FlightRadarVendorInfo radarVendorInfo;
    /**
     * True while the risk slider is running. validateInputs refuses a second booking attempt
     * during that time.
     */
    private boolean riskChecking;
    /**
     * Token returned by a successful risk check. It is cleared at the start of each check and
     * added to the submit model only when non-empty.
     */
    private String riskToken;
    private FlightValidationDialog verifyDialog;
    /**
     * Time the verifying dialog was shown. scheduleOrderPayment keeps that dialog up for at least
     * 10 seconds measured from this moment.
     */
    private long verifyStartTime;
    /**
     * Set while the expired-page dialog is up. checkTimeout then returns false so that it does not
     * stack another dialog on top.
     */
    private boolean timeoutDialogShowing;
    /**
     * Coupon recommendation from the cabin bundle, kept only when its price is above 0. While it
     * is set, selectedCoupon is cleared.
     */
    private FlightCouponAcquireRecommend couponRecommend;
    /**
     * Coupon applied to the order. Its price is subtracted in refreshTotalPrice and its code is
     * sent with the submit model.
     */
    private CouponModelV2 selectedCoupon;
    /**
     * Turned off once an order has been created with a coupon, so the coupon row refuses changes
     * afterwards.
     */
    private boolean canEditCoupon = true;
    /**
     * This flag and the following limits are reset to these defaults at the top of bindCabinData,
     * then narrowed across every segment of the current bundle.
     */
    private boolean allowAdultChild = true;
    private boolean childTicketAllowed = true;
    private boolean babyTicketAllowed = true;
    /**
     * Number of seats that can be booked: the smallest inventory over all segments, capped at 9.
     * The favorite-stock check may later overwrite it.
     */
    private int seatInventory = 9;
    private int minPassengerNum = 0;
    private int maxPassengerNum = 9;
    private boolean compositionPrice = true;
    private boolean childOnlyAllowed = true;
    /**
     * Key/value parameters rebuilt for each launch of the coupon chooser.
     */
    private List<KeyValueModel> couponParams = new ArrayList<>();
    /**
     * Created during field initialization with this activity as its view, and registered with the
     * base class at the start of onCreate.
     */
    private CabinQueryPresenter cabinQueryPresenter = new CabinQueryPresenter(this);
    /**
     * Alternative flights chosen on the alternatives page. Each entry is a pipe-separated string:
     * field 0 is a departure time, field 1 a flight number, and field 2, when present, a price.
     */
    private List<String> alternativeFlights = new ArrayList<>();
    /**
     * Age limit text taken from the last segment in bindCabinData. It is passed to the passenger
     * picker and to the age checks.
     */
    private String passengerAgeLimit;
    /**
     * Additional products the insurance views report as selected. The reported list is stored as
     * it comes, and setupAdditionalProducts clears it before each rebind.
     */
    private List<AdditionalProductModel> additionalProducts = new ArrayList<>();
    private NoExpressOrderPresenterImpl invoicePresenter;
    private FlightInvoiceDeliveryView invoiceHelper;
    private FlightAdvantageAdapter advantageAdapter;
    /**
     * Static, so it is shared by every instance of this activity. Each parseIntent overwrites it,
     * and the share button and getFlightList read it.
     */
    private static boolean isRoundTrip = false;
    /**
     * Grab-ticket info from the intent. When it is non-null, the grab notice and the
     * alternative-flight row appear, and cabin switching is disabled.
     */
    private FlightGrabInfo grabInfo;

    /**
     * Callbacks from the passenger section. They keep prices, insurance counts and discount rows
     * in step with the selected passengers.
     */
    FlightOrderInputPassengerView.InputCallback passengerListener = new FlightOrderInputPassengerView.InputCallback() {

        @Override
        public void onPassengersChanged() {
            if (PatchDispatcher.getPatch(3122, 1) != null) {
                PatchDispatcher.getPatch(3122, 1).dispatch(1, new Object[0], this);
                return;
            }

            // Price is refreshed before the dependent rows because the insurance count, the
            // advantage count and the discount rows all read the new passenger list.
            refreshTotalPrice();
            refreshInsuranceView2();
            refreshAdvantageCount();
            refreshFavorViews();
        }

        @Override
        public void onAddPassengerClicked() {
            if (PatchDispatcher.getPatch(3122, 2) != null) {
                PatchDispatcher.getPatch(3122, 2).dispatch(2, new Object[0], this);
                return;
            }

            // Without a logged-in user, the login page opens with the passenger view's id as
            // request code. onActivityResult then opens passenger selection after login. Only the
            // low 16 bits are kept because FragmentActivity rejects request codes above 16 bits.
            if (LoginManager.safeGetUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity(context, passengerView.getPhoneNumber(), R.id.layout_flight_input_passenger_view & 0xffff);
            } else {
                FlightNavigator.openSelectPassenger(context,
                        passengerView.getSelectPassengerList(),
                        seatInventory,
                        getDepartDate(),
                        (ArrayList) cabinDetailList.getSupportIdentities(),
                        passengerAgeLimit,
                        childTicketAllowed,
                        babyTicketAllowed,
                        childOnlyAllowed,
                        cabinDetailList.isNeedContactDetail());
            }
        }

        @Override
        public void onPassengerClicked(final PassengerModel passenger) {
            if (PatchDispatcher.getPatch(3122, 3) != null) {
                PatchDispatcher.getPatch(3122, 3).dispatch(3, new Object[]{passenger}, this);
                return;
            }

            // A tap on a passenger who is already selected removes that passenger; any other tap
            // tries to add one.
            if (passengerView.getSelectPassengerList().contains(passenger)) { //选中状态点击取消
                passengerView.getSelectPassengerList().remove(passenger);//将点击passenger在已选择passengerList中移除
                passengerView.refreshPassengerView();

            } else {
                if (!childTicketAllowed && "".equals(passenger.getTicketType())) {
                    // The error type recorded here is later handed to the cabin list adapters, so
                    // the cabin popup can reflect why the current price was rejected.
                    ticketErrorType = 1;
                    showOrderRetryDialog("抱歉，当前价格不支持儿童购票");
                } else if (!babyTicketAllowed && "".equals(passenger.getTicketType())) {
                    ticketErrorType = 2;
                    showOrderRetryDialog("抱歉，当前价格不支持婴儿购票");
                } else {
                    // Adding stops once the selection reaches the seat count. With 3 seats and 3
                    // passengers selected, a fourth tap only shows the toast.
                    if (passengerView.getSelectPassengerList().size() >= seatInventory) {
                        showToastMessage(String.format("座席不足，最多只能选择%s位乘客", seatInventory));
                        return;
                    }
                    // The result code of checkPassenger decides the outcome: code 0 shows a plain
                    // warning, code -3 shows a warning whose button opens the passenger editor,
                    // and any other code adds the passenger.
                    TZError error = PassengerListHelper.checkPassenger(passenger, passengerAgeLimit, getDepartDate(), (ArrayList) cabinDetailList.getSupportIdentities(), cabinDetailList.isNeedContactDetail());
                    if (error.getCode() == 0) {
                        BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this, error.getMessage());
                    } else if (error.getCode() == -3) {
                        BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this, "", error.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchDispatcher.getPatch(3123, 1) != null) {
                                    PatchDispatcher.getPatch(3123, 1).dispatch(1, new Object[]{v}, this);
                                    return;
                                }

                                FlightNavigator.openPassengerEdit(context, passenger, getDepartDate(), false);
                            }
                        });
                    } else {
                        passengerView.getSelectPassengerList().add(passenger);
                        passengerView.refreshPassengerView();
                    }
                }
            }
        }

        @Override
        public void onContactClicked() {
            if (PatchDispatcher.getPatch(3122, 4) != null) {
                PatchDispatcher.getPatch(3122, 4).dispatch(4, new Object[0], this);
                return;
            }

            // The contact id with the low 16 bits kept is the request code. onActivityResult
            // passes the returned data to PhonePickUtil.retrievePhone, which reports to
            // phonePickCallback.
            PhonePickUtil.startPickPhone(FlightOrderInputActivity.this, R.id.flyContact & 0xffff);
        }

        @Override
        public void onEditCancelled() {
            if (PatchDispatcher.getPatch(3122, 5) != null) {
                PatchDispatcher.getPatch(3122, 5).dispatch(5, new Object[0], this);
                return;
            }

            // After the edit panel is cancelled, the page is scrolled down by 500 pixels.
            final ScrollView sv = (ScrollView) AppViewUtil.findViewById(FlightOrderInputActivity.this, R.id.flight_input_scroll_view);
            sv.scrollBy(0, 500);
        }

    };

    /**
     * Receives the selected products from whichever insurance view is bound, then updates the
     * total and the insurance count.
     */
    private AdditionalProductCallback additionalProductListener = new AdditionalProductCallback() {
        @Override
        public void onAdditionalProductsLoaded(List<AdditionalProductModel> additionalProducts) {
            if (PatchDispatcher.getPatch(3124, 1) != null) {
                PatchDispatcher.getPatch(3124, 1).dispatch(1, new Object[]{additionalProducts}, this);
                return;
            }

            FlightOrderInputActivity.this.additionalProducts = additionalProducts;
            refreshTotalPrice();
            refreshInsuranceView2();
        }

    };
    /**
     * Receives the phone number picked from contacts. An empty result leaves the current number
     * unchanged.
     */
    final PhonePickUtil.PickCallback phonePickCallback = new PhonePickUtil.PickCallback() {
        @Override
        public void onPicked(String phone) {

            if (PatchDispatcher.getPatch(3107, 1) != null) {
                PatchDispatcher.getPatch(3107, 1).dispatch(1, new Object[]{phone}, this);
                return;
            }

            if (!TextUtils.isEmpty(phone)) {
                passengerView.setPhoneNumber(phone);
            }
        }
    };
    /**
     * Set by the child/baby cabin-change event. onResume consumes it by opening the cabin list
     * after a short delay.
     */
    private boolean pendingCabinChange = false;
    /**
     * Why the current price was rejected: 1 for a child-ticket problem, 2 for a baby-ticket
     * problem, 0 when none has been recorded. It is given to the cabin list adapters.
     */
    private int ticketErrorType = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchDispatcher.getPatch(3089, 1) != null) {
            PatchDispatcher.getPatch(3089, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        // The presenter is registered before the base onCreate runs.
        registerPresenter(cabinQueryPresenter);
        super.onCreate(savedInstanceState);

        // With adjust-pan, the window pans when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_flight_order_input);

        // Without a query model nothing can be bound, so the page finishes before any view setup.
        parseIntent(getIntent());
        if (queryModel == null) {
            finish();
            return;
        }

        // bindViews must run before initPage, because initPage uses passengerView, invoiceSwitch,
        // totalUpIcon and the insurance views found there.
        initTitleBar();
        bindViews();
        initPage();
        addUmentEventWatch("Flight_checkout");
        trackBookingBasic();
    }

    /**
     * Fills queryModel, cabinDetailList, flightDetail and grabInfo. Script data, when present,
     * takes priority over the intent extras, but only three keys are converted from it, so
     * grabInfo and the coupon combination are then absent. radarInfo is always read from the
     * intent. The method expects the extras to exist.
     */
    private void parseIntent(Intent intent) {

        if (PatchDispatcher.getPatch(3089, 2) != null) {
            PatchDispatcher.getPatch(3089, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        Bundle extras = null;
        if (scriptData != null && scriptData.length() > 0) {
            extras = new Bundle();
            if (scriptData.optJSONObject("flightQueryModel") != null)
                extras.putSerializable("flightQueryModel", JsonTools.getBean(scriptData.optJSONObject("flightQueryModel").toString(), FlightQueryModel.class));
            if (scriptData.optJSONObject("cabinList") != null)
                extras.putSerializable("cabinList", JsonTools.getBean(scriptData.optJSONObject("cabinList").toString(), CabinDetailListModel.class));
            if (scriptData.optJSONObject("flightDetail") != null)
                extras.putSerializable("flightDetail", JsonTools.getBean(scriptData.optJSONObject("flightDetail").toString(), FlightDetailModel.class));

        } else {
            extras = intent.getExtras();
        }

        queryModel = (FlightQueryModel) extras.getSerializable("flightQueryModel");
        cabinDetailList = (CabinDetailListModel) extras.getSerializable("cabinList");
        flightDetail = (FlightDetailModel) extras.getSerializable("flightDetail");
        grabInfo = (FlightGrabInfo) extras.getSerializable("grabInfo");
        if (queryModel == null) {
            FlightHelper2.reportFlightError("flightOrderInputActivity.flightQuery null");
            return;
        }

        // Round-trip state is published to the static flag before any view reads it.
        isRoundTrip = queryModel.isRoundTrip();

        // For round trips, the current cabins are recorded as a combination so that automatic
        // re-picks can exclude them.
        if (queryModel.getIsRoundTrip()) {
            cabinCombination = toCabinCombination(cabinDetailList);
        }

        // Appended products on the query model are cleared, so products chosen on this page are
        // the only ones sent.
        if (queryModel != null) queryModel.setAppendProducts(null);

        radarVendorInfo = (FlightRadarVendorInfo)
                intent.getSerializableExtra("radarInfo");

        initCoupon(extras);
    }

    /**
     * Decides the starting coupon state. A coupon passed in the extras becomes selectedCoupon. If
     * the bundle then carries a recommendation priced above 0, the recommendation wins and the
     * selected coupon is dropped; otherwise the recommendation is dropped. Afterwards at most one
     * of the two is non-null. This needs cabinDetailList to be set.
     */
    private void initCoupon(Bundle extras) {

        if (PatchDispatcher.getPatch(3089, 3) != null) {
            PatchDispatcher.getPatch(3089, 3).dispatch(3, new Object[]{extras}, this);
            return;
        }

        FlightUserCouponCombination userCouponCombination = (FlightUserCouponCombination) extras.getSerializable("couponCombination");
        if (userCouponCombination != null && userCouponCombination.getAvailableCouponInfo() != null) {
            FlightUserCouponInfo userCouponInfo = userCouponCombination.getAvailableCouponInfo();
            selectedCoupon = new CouponModelV2();
            selectedCoupon.setCouponDisplayName(userCouponInfo.getCouponName());
            selectedCoupon.setCouponCode(userCouponInfo.getCouponNumber());
            selectedCoupon.setCouponPrice(userCouponInfo.getCouponPrice());
        }
        couponRecommend = cabinDetailList.getUserCouponInfo();
        if (couponRecommend != null && couponRecommend.getCouponPrice() > 0) {
            selectedCoupon = null;
        } else {
            couponRecommend = null;
        }
    }

    private void initPage() {

        if (PatchDispatcher.getPatch(3089, 4) != null) {
            PatchDispatcher.getPatch(3089, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Recording the time here restarts the 10-minute stay limit that checkTimeout enforces,
        // both on first load and after each cabin change.
        ActivityTimeTracker.getInstance().recordActivityTime(this);
        // bindCabinData must come first: it resets the limits and the seat count that
        // setupPassengers and the price code read. setupAdditionalProducts clears old products
        // before refreshTotalPrice sums them.
        bindCabinData();
        setupPassengers();
        setupAdditionalProducts();
        refreshTotalPrice();
        startFavCheck();
        refreshFavorViews();
        bindBargainTip();
    }

    /**
     * Shows the discount rows. The coupon row has three states: a recommendation tip, the amount
     * of the selected coupon, or a no-coupon hint. The member, preference and cash-back rows each
     * appear only when their amount is above 0. The click listeners are set again on every call.
     */
    private void refreshFavorViews() {

        if (PatchDispatcher.getPatch(3089, 5) != null) {
            PatchDispatcher.getPatch(3089, 5).dispatch(5, new Object[0], this);
            return;
        }

        AppViewUtil.setClickListener(this, R.id.lay_favor_coupon, this);
        AppViewUtil.setClickListener(this, R.id.lay_favor_cash_back, this);
        // The recommendation state is checked first, matching initCoupon, which keeps a
        // recommendation only when its price is above 0.
        if (couponRecommend != null && couponRecommend.getCouponPrice() > 0) {
            addUmentEventWatch("page_receive");
            AppViewUtil.setVisibility(this, R.id.txt_favor_coupon_counts, View.GONE);
            AppViewUtil.setVisibility(this, R.id.txt_no_favor_coupon, View.GONE);
            AppViewUtil.setVisibility(this, R.id.layout_favor_coupon_tip, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.image_favor_coupon_tip, StringUtil.strIsEmpty(couponRecommend.getVipIconUrl()) ? View.GONE : View.VISIBLE);
            AppViewUtil.displayImage(this, R.id.image_favor_coupon_tip, couponRecommend.getVipIconUrl());
            AppViewUtil.setText(this, R.id.txt_favor_coupon_tip, couponRecommend.getCouponText());

            // The tip background depends on the user's VIP grade in the bundle.
            AppViewUtil.setBackgroundResource(this, R.id.layout_favor_coupon_tip, FlightHelper2.getCouponTipRes(cabinDetailList.getVipGrade()));
        } else {
            if (selectedCoupon != null && selectedCoupon.getCouponPrice() > 0) {
                AppViewUtil.setVisibility(this, R.id.txt_favor_coupon_counts, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.txt_no_favor_coupon, View.GONE);
                AppViewUtil.setVisibility(this, R.id.layout_favor_coupon_tip, View.GONE);
                AppViewUtil.setText(this, R.id.txt_no_favor_coupon, "未使用优惠券");
                AppViewUtil.setText(this, R.id.txt_favor_coupon_counts, "" + PubFun.subZeroAndDot(selectedCoupon.getCouponPrice()));
            } else {
                AppViewUtil.setVisibility(this, R.id.txt_no_favor_coupon, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.layout_favor_coupon_tip, View.GONE);
                AppViewUtil.setVisibility(this, R.id.txt_favor_coupon_counts, View.GONE);
            }
        }

        //如果有会员优惠专享价，则展示
        if (getMemberCutdown() > 0) {
            AppViewUtil.setVisibility(this, R.id.lay_favor_member, View.VISIBLE);
            AppViewUtil.setText(this, R.id.txt_favor_member, "");
            // The member saving is the per-adult cut-down times the adult count, counted as 1 when
            // no adult is selected yet. A cut-down of 20 shows 20 with no adults and 60 with three
            // adults.
            double memberCount = (getAdultCount() > 0 ? getAdultCount() : 1) * getMemberCutdown();
            AppViewUtil.setText(this, R.id.txt_favor_member_counts, "" + PubFun.subZeroAndDot(memberCount));
            AppViewUtil.setVisibility(this, R.id.favor_member_line, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(this, R.id.lay_favor_member, View.GONE);
            AppViewUtil.setVisibility(this, R.id.favor_member_line, View.GONE);
        }

        // Only the type-2 special price appears as this row. The type-1 special price is taken off
        // the adult fare instead.
        if (getTypeTwoSpecialPrice() > 0) {
            AppViewUtil.setVisibility(this, R.id.lay_favor_preference, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.favor_preference_line, View.VISIBLE);
            AppViewUtil.setText(this, R.id.txt_favor_preference_counts, "" + PubFun.subZeroAndDot(getTypeTwoSpecialPrice()));
        } else {
            AppViewUtil.setVisibility(this, R.id.lay_favor_preference, View.GONE);
            AppViewUtil.setVisibility(this, R.id.favor_preference_line, View.GONE);
        }

        // Cash back is shown per adult in the same way as the member saving. It is only displayed;
        // refreshTotalPrice does not subtract it.
        if (getCashbackPrice() > 0) {

            AppViewUtil.setVisibility(this, R.id.lay_favor_cash_back, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.favor_cash_back_line, View.VISIBLE);
            double cashbackCount = getCashbackPrice() * (getAdultCount() > 0 ? getAdultCount() : 1);
            AppViewUtil.setText(this, R.id.txt_favor_cash_back_counts, "" + PubFun.subZeroAndDot(cashbackCount));
        } else {
            AppViewUtil.setVisibility(this, R.id.lay_favor_cash_back, View.GONE);
            AppViewUtil.setVisibility(this, R.id.favor_cash_back_line, View.GONE);
        }

    }

    private void bindBargainTip() {

        if (PatchDispatcher.getPatch(3089, 6) != null) {
            PatchDispatcher.getPatch(3089, 6).dispatch(6, new Object[0], this);
            return;
        }

        // The bargain tip view receives the bundle's share text to display.
        FlightBargainTipView tipView = (FlightBargainTipView) AppViewUtil.findViewById(this, R.id.flight_input_bargain_tip_view);
        tipView.bindTip(cabinDetailList.getBargainShareText());
    }

    private void initTitleBar() {

        if (PatchDispatcher.getPatch(3089, 7) != null) {
            PatchDispatcher.getPatch(3089, 7).dispatch(7, new Object[0], this);
            return;
        }

        // A white status bar with light mode switches the status bar icons to dark, so they stay
        // visible on white.
        this.setStatusBarColor(AppViewUtil.getColorById(context, R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        // The title joins the departure and arrival station names from the query.
        String title = queryModel.getFromStation() + "" + queryModel.getToStation();
        AppViewUtil.setVisibility(this, R.id.titleLine, View.GONE);
        UITitleBarView titleBarView = initTitle(title);
        View rightView = View.inflate(context, R.layout.flight_title_custom_right_view, null);
        AppViewUtil.setVisibility(rightView, R.id.customer_service, View.VISIBLE);
        AppViewUtil.setImageViewSrcResource(rightView, R.id.customer_service, R.drawable.ic_customer_black);
        AppViewUtil.setClickListener(rightView, R.id.customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3090, 1) != null) {
                    PatchDispatcher.getPatch(3090, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The customer service button opens the order-list counsel page in a web view and
                // logs the tap.
                FlightNavigator.openWebPage((Context) context, "", FlightHelper2.getOrderListCounselUrl());
                addUmentEventWatch("flight_a_online_help");
            }
        });
        AppViewUtil.setVisibility(rightView, R.id.share, View.VISIBLE);
        AppViewUtil.setImageViewSrcResource(rightView, R.id.share, R.drawable.ic_share_flight_black);
        AppViewUtil.setClickListener(rightView, R.id.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3103, 1) != null) {
                    PatchDispatcher.getPatch(3103, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The share poster gets the flights from getFlightList and the static round-trip
                // flag.
                FlightShareHelper.shareFlightPoster(FlightOrderInputActivity.this, getFlightList(), isRoundTrip);
                addUmentEventWatch("Fcheckout_share");
            }
        });
        titleBarView.setRightView(rightView, null);

        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View leftView) {
                if (PatchDispatcher.getPatch(3114, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(3114, 1).dispatch(1, new Object[]{leftView}, this);
                }

                // Returning true tells the title bar that the back tap was handled, so the leave
                // confirmation takes its place.
                confirmLeave();
                return true;
            }
        });
    }

    /**
     * Builds the flights to share. A one-way trip with a flight detail gives that single overview;
     * otherwise it gives one overview per segment, in the order bindCabinData sorted them.
     */
    private List<FlightModel> getFlightList() {

        if (PatchDispatcher.getPatch(3089, 8) != null) {
            return (List<FlightModel>) PatchDispatcher.getPatch(3089, 8).dispatch(8, new Object[0], this);
        }

        List<FlightModel> flightModels = new ArrayList<>();
        if (!isRoundTrip && flightDetail != null) {
            flightModels.add(flightDetail.getFlightOverview());
        } else {
            for (CabinDetailModel cabin : cabinDetailList.getCabinDetailList()) {
                flightModels.add(cabin.getFlightOverview());
            }
        }
        return flightModels;
    }

    private void bindViews() {

        if (PatchDispatcher.getPatch(3089, 9) != null) {
            PatchDispatcher.getPatch(3089, 9).dispatch(9, new Object[0], this);
            return;
        }

        // Finds the views that the rest of the page keeps as fields and wires their listeners. It
        // runs once, before initPage.
        layoutInflater = LayoutInflater.from(context);
        insuranceViewV2 = (FlightInsuranceViewV2) findViewById(R.id.insuranceViewV2);
        insuranceView = (FlightInsuranceView) findViewById(R.id.insuranceView);
        passengerView = (FlightOrderInputPassengerView) findViewById(R.id.layout_flight_input_passenger_view);
        passengerPresenter = new PassengerPresenter(passengerView);

        invoiceSwitch = (SwitchButton) findViewById(R.id.sbtnBill);
        priceDetailPopup = (UIBottomPopupView) findViewById(R.id.flight_price_detail_pop);
        cabinListPopup = (UIBottomPopupView) findViewById(R.id.flight_cabin_list_pop);

        totalUpIcon = (IcoView) findViewById(R.id.ibtnFlyTotalUp);
        headTripContainer = (LinearLayout) findViewById(R.id.layHeadTrip);

        AppViewUtil.setClickListener(this, R.id.layFlyPriceDetail, this);
        AppViewUtil.setClickListener(this, R.id.btnFlyBook, this);
        AppViewUtil.setClickListener(this, R.id.layHead, this);
        AppViewUtil.setClickListener(this, R.id.lay_refund_remark, this);
        AppViewUtil.setClickListener(this, R.id.layout_flight_head_cabin_info, this);
        AppViewUtil.setClickListener(this, R.id.layNotifyMessage, this);

        // The invoice/delivery helper owns the invoice section under this root. The presenter
        // reports its query results to the helper.
        invoiceHelper = new FlightInvoiceDeliveryView(this, R.id.lay_invoice_root_order_input);
        invoiceHelper.setReimburseHintVisible(true);
        invoicePresenter = new NoExpressOrderPresenterImpl(invoiceHelper);

        dialogShow = new SimpleDialogShow();
        dialogShow.setCanceledOnTouchOutside(true);
        // A width scale of 1.0 makes the flight detail dialog span the full screen width.
        dialogShow.setWidthScale(1.0);

        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            @Override
            public void showState(boolean showState) {
                if (PatchDispatcher.getPatch(3118, 1) != null) {
                    PatchDispatcher.getPatch(3118, 1).dispatch(1, new Object[]{new Byte(showState ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // The arrow next to the total follows the popup's visibility.
                totalUpIcon.setSelect(showState);
            }
        });

        AppViewUtil.setText(this, R.id.flight_txt_delivery_remark, getDeliveryRemark());

        invoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchDispatcher.getPatch(3119, 1) != null) {
                    PatchDispatcher.getPatch(3119, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Switching the invoice on opens the editor and then onInvoiceToggled, which turns
                // the switch back off when delivery has no price. Switching it off hides the
                // editor and takes the delivery fee out of the total.
                if (buttonView != null && isChecked) {
                    openInvoiceEditor();
                    onInvoiceToggled();
                    addUmentEventWatch("Fcheckout_invoice");
                } else {
                    closeInvoiceEditor();
                    refreshTotalPrice();
                }
            }
        });

        // Grab notice precedence: the radar vendor's tag when that vendor is a grab vendor, else
        // text built from grabInfo, else empty. Empty hides the notice.
        setGrabNotify(radarVendorInfo != null && radarVendorInfo.isZTGrabVendor() ? radarVendorInfo.getTagDesc() : (grabInfo != null ? buildGrabNotifyText() : ""));

        setupNoticeText();

        // The alternative-flight row is offered only when the bundle enables alternatives and the
        // booking is a grab booking.
        if (cabinDetailList.isEnableAlternative()
                && grabInfo != null) {//配置开关 并且为抢票供应商
            AppViewUtil.setVisibility(this, R.id.lay_alternative_flight, View.VISIBLE);
            AppViewUtil.setClickListener(this, R.id.lay_alternative_flight_click, this);
        } else {
            AppViewUtil.setVisibility(this, R.id.lay_alternative_flight, View.GONE);
        }
    }

    /**
     * Shows the grab notice only for non-empty text and sets the book button text from the same
     * emptiness test.
     */
    private void setGrabNotify(String grabNotify) {

        if (PatchDispatcher.getPatch(3089, 10) != null) {
            PatchDispatcher.getPatch(3089, 10).dispatch(10, new Object[]{grabNotify}, this);
            return;
        }

        AppViewUtil.setVisibility(this, R.id.flight_grab_notify_layout, StringUtil.strIsNotEmpty(grabNotify) ? View.VISIBLE : View.GONE);
        AppViewUtil.setText(this, R.id.flight_grab_notify_text, grabNotify);
        AppViewUtil.setText(this, R.id.btnFlyBook, StringUtil.strIsNotEmpty(grabNotify) ? "" : "");
    }

    /**
     * Fills the grab notice template with a deadline: the first segment's departure time, or the
     * latest chosen alternative time when that is later, minus 4 hours. A 09:00 departure with no
     * alternatives shows 05:00.
     */
    private String buildGrabNotifyText() {

        if (PatchDispatcher.getPatch(3089, 11) != null) {
            return (String) PatchDispatcher.getPatch(3089, 11).dispatch(11, new Object[0], this);
        }

        // The template comes from remote config and falls back to this default. Its single %s
        // takes the deadline.
        String notify = ZTConfig.getString("flight_grab_order_input_notify", "持续抢到%s，可自行取消，抢票成功自动出票，抢票失败全额退款。");
        String datetime = cabinDetailList.getCabinDetailList().get(0).getFlightOverview().getDepartTime();
        // Only field 0, the departure time, of each alternative entry is compared.
        if (!PubFun.isEmpty(alternativeFlights)) {
            String[] temp = new String[alternativeFlights.size()];
            for (int i = 0; i < alternativeFlights.size(); i++) {
                temp[i] = alternativeFlights.get(i).split("\\|")[0];
            }
            // Plain string comparison finds the latest time, which works because "yyyy-MM-dd
            // HH:mm:ss" strings sort in time order.
            String alternativeTime = Collections.max(Arrays.asList(temp), new Comparator<Object>() {
                @Override
                public int compare(Object left, Object right) {
                    return compareStrings((String) left, (String) right);
                }

                public int compareStrings(String lStr, String rStr) {
                    if (PatchDispatcher.getPatch(3120, 1) != null)
                        return (int) PatchDispatcher.getPatch(3120, 1).dispatch(1, new Object[]{lStr, rStr}, this);

                    return lStr.compareTo(rStr);
                }

            });
            if (datetime.compareTo(alternativeTime) < 0) {// datetime < alternativeTime
                datetime = alternativeTime;
            }
        }
        Calendar datetimeCalendar = DateUtil.strToCalendar(datetime, "yyyy-MM-dd HH:mm:ss");
        // Calendar.HOUR with -4 moves the deadline four hours before the latest departure.
        datetimeCalendar.add(Calendar.HOUR, -4);

        return String.format(notify, DateUtil.formatDate(datetimeCalendar, ""));
    }

    /**
     * 设置优势资料
     */
    private void setupAdvantageList() {

        if (PatchDispatcher.getPatch(3089, 12) != null) {
            PatchDispatcher.getPatch(3089, 12).dispatch(12, new Object[0], this);
            return;
        }

        // Built only when the bundle has advantage data. This leaves advantageAdapter null
        // otherwise, and refreshAdvantageCount checks for that.
        AppViewUtil.setVisibility(this, R.id.flight_advantage_rcv, View.VISIBLE);
        RecyclerView rcv = (RecyclerView) findViewById(R.id.flight_advantage_rcv);
        advantageAdapter = new FlightAdvantageAdapter(this, new FlightAdvantageAdapter.AdvantageClickListener() {
            @Override
            public void onAdvantageClick(final String identify) {

                if (PatchDispatcher.getPatch(3121, 1) != null) {
                    PatchDispatcher.getPatch(3121, 1).dispatch(1, new Object[]{identify}, this);
                    return;
                }

                // A luggage advantage opens the refund and change remarks. A geriatric advantage
                // opens the cabin list, but only when cabin switching is allowed. Other
                // identifiers do nothing.
                if ("luggage".equalsIgnoreCase(identify)) {
                    showRefundRemark();
                } else if ("geriatric".equalsIgnoreCase(identify)) {
                    if (canShowMoreCabin()) {
                        toggleCabinList();
                    }
                }
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.setAdapter(advantageAdapter);
        // The advantages come from the bundle; refreshAdvantageCount supplies the passenger count
        // later.
        advantageAdapter.setAdvantages(cabinDetailList.getAdvantageData());
    }

    private void refreshAdvantageCount() {

        if (PatchDispatcher.getPatch(3089, 13) != null) {
            PatchDispatcher.getPatch(3089, 13).dispatch(13, new Object[0], this);
            return;
        }

        // The adapter is told the adult count after each passenger change.
        if (advantageAdapter != null) advantageAdapter.setPassengerCount(passengerView.getAdultAmount());
    }

    private void startFavCheck() {

        if (PatchDispatcher.getPatch(3089, 14) != null) {
            PatchDispatcher.getPatch(3089, 14).dispatch(14, new Object[0], this);
            return;
        }

        // The stock check runs only for a logged-in user. The number of attempts comes from
        // config, 3 by default, and scheduleFavCheck counts them down.
        if (LoginManager.safeGetUserModel() != null) {
            final int maxRetryTime = ZTConfig.getInt("flight_fav_check_retry_time", 3);
            checkFavStock(maxRetryTime);
        }
    }

    /**
     * Rebuilds everything that depends on the current bundle. First it resets the limits to their
     * defaults, then it sorts the segments in place with CabinRouteComparator, because later code
     * treats index 0 as the first segment and index 1 as the return. It then inflates one header
     * row per segment and narrows the limits over all segments.
     */
    private void bindCabinData() {

        if (PatchDispatcher.getPatch(3089, 15) != null) {
            PatchDispatcher.getPatch(3089, 15).dispatch(15, new Object[0], this);
            return;
        }

        childTicketAllowed = true;
        babyTicketAllowed = true;
        allowAdultChild = true;
        seatInventory = 9;
        minPassengerNum = 0;
        maxPassengerNum = 9;
        compositionPrice = true;
        childOnlyAllowed = true;
        passengerAgeLimit = "";
        invoiceRelate = cabinDetailList.getInvoiceRelateInfo();
        Collections.sort(cabinDetailList.getCabinDetailList(), new CabinRouteComparator());

        // Header rows from a previous bundle are removed before new ones are added.
        headTripContainer.removeAllViews();
        if (2 == cabinDetailList.getProductType()) {//联程不分段 此时需要根据routeIndex区分多程
            isTwoWayProduct = true;
        }

        for (int i = 0; i < cabinDetailList.getCabinDetailList().size(); i++) {

            CabinDetailModel model = cabinDetailList.getCabinDetailList().get(i);
            View headItem = layoutInflater.inflate(R.layout.item_flight_order_head_trip, headTripContainer, false);
            TextView txtHeadToIco = (TextView) headItem.findViewById(R.id.txtHeadToIco);
            TextView txtHeadToDate = (TextView) headItem.findViewById(R.id.txtHeadToDate);
            TextView airport_info = (TextView) headItem.findViewById(R.id.airport_info);
            txtHeadToDate.setText(DateUtil.formatDate(model.getFlightOverview().getDepartTime(), "yyyy-MM-dd HH:mm:ss", "") + " " + DateUtil.getWeek(DateUtil.formatDate(model.getFlightOverview().getDepartTime(), "yyyy-MM-dd"), 1) + " " + DateUtil.formatDate(model.getFlightOverview().getDepartTime(), "yyyy-MM-dd HH:mm:ss", ""));

            FlightModel flightModel = model.getFlightOverview();
            airport_info.setText(flightModel.getDepartAirportShortName() + flightModel.getDepartTerminal() + " - " + flightModel.getArriveAirportShortName() + flightModel.getArriveTerminal());

            // Two-way products label rows by route index. Other multi-segment trips number the
            // rows 1, 2 and so on. A single segment hides the label and its wrapper.
            if (isTwoWayProduct) {//为联程产品时
                if (model.getRouteIndex() == 0) {
                    txtHeadToIco.setText("");
                } else if (model.getRouteIndex() == 1) {
                    txtHeadToIco.setText("");
                }
            } else {
                if (cabinDetailList.getCabinDetailList().size() > 1) {
                    txtHeadToIco.setText(" " + String.valueOf(i + 1) + " ");
                } else {
                    txtHeadToIco.setVisibility(View.GONE);
                    AppViewUtil.setVisibility(headItem, R.id.ico_wrap, View.GONE);
                }
            }
            headTripContainer.addView(headItem);
        }

        // Seats take the smallest inventory, starting from 9. The minimum passenger count takes
        // the largest segment minimum, starting from 0, and the maximum takes the smallest segment
        // maximum, starting from 9. For example, inventories 5 and 3 give 3; minimums 1 and 2 give
        // 2; maximums 9 and 6 give 6.
        for (CabinDetailModel model : cabinDetailList.getCabinDetailList()) {

            seatInventory = seatInventory > model.getCabinOverview().getInventory() ? model.getCabinOverview().getInventory() : seatInventory;
            minPassengerNum = minPassengerNum < model.getMinPassengerNum() ? model.getMinPassengerNum() : minPassengerNum;
            maxPassengerNum = maxPassengerNum > model.getMaxPassengerNum() ? model.getMaxPassengerNum() : maxPassengerNum;

            // Child and baby tickets stay allowed only if every segment offers them. Child-only
            // booking, composition price and adult-child booking likewise hold only when true on
            // every segment.
            if (!model.getFlightOverview().isHasChildTicket()) {
                childTicketAllowed = false;
            }

            if (!model.getFlightOverview().isHasBabyTicket()) {
                babyTicketAllowed = false;
            }

            if (childOnlyAllowed) {
                childOnlyAllowed = model.isChildOnlyAllowed();
            }

            if (compositionPrice) {
                compositionPrice = model.isCompositionPrice();
            }

            if (!model.isSupportAdultChild()) {
                allowAdultChild = false;
            }

            // Each segment overwrites the age limit, so the last segment's value is kept.
            passengerAgeLimit = model.getPassengerAgeLimit();
        }

        // The passenger view is given the narrowed seat count so that it can enforce the same cap.
        passengerView.setPassengerInventory(seatInventory);

        if (invoiceRelate == null) {
            AppViewUtil.setVisibility(this, R.id.layFlyDelivery, View.GONE);
        } else {
            AppViewUtil.setVisibility(this, R.id.layFlyDelivery, View.VISIBLE);
            // The delivery switch starts in the state saved after the last successful submit.
            if (SharedPreferencesHelper.getBoolean("SP_TICKET_NEED_DELIVERY", false)) {
                invoiceSwitch.setChecked(true, true);
            }
        }

        if (!PubFun.isEmpty(cabinDetailList.getAdvantageData())) {
            setupAdvantageList();
        }

        if (StringUtil.strIsNotEmpty(cabinDetailList.getNotifyMessage())) {
            AppViewUtil.setVisibility(this, R.id.layNotifyMessage, View.VISIBLE);
            AppViewUtil.setText(this, R.id.txtNotifyMessage, cabinDetailList.getNotifyMessage());
        } else {
            AppViewUtil.setVisibility(this, R.id.layNotifyMessage, View.GONE);
        }

        String mealText = getMealText2();
        AppViewUtil.setText(this, R.id.txtHeadMealRemark, mealText);
        AppViewUtil.setText(this, R.id.txtHeadRefundRemark, cabinDetailList.getRefundChangeTag());
        AppViewUtil.setText(this, R.id.txtHeadBaggageRemark, cabinDetailList.getBaggageTag());
        // The "more prices" link and its icon appear only when canShowMoreCabin allows switching.
        AppViewUtil.setVisibility(this, R.id.txtHeadPriceMore, canShowMoreCabin() ? View.VISIBLE : View.GONE);
        AppViewUtil.setVisibility(this, R.id.icoHeadPriceMore, canShowMoreCabin() ? View.VISIBLE : View.GONE);
        AppViewUtil.setVisibility(this, R.id.flight_other_price, View.VISIBLE);

        // The child/baby price line lists both prices, only one, or is hidden. A price counts only
        // when its ticket type is allowed and the price is above 0.
        if (this.childTicketAllowed && cabinDetailList.getChildMarketPrice() > 0 && this.babyTicketAllowed && cabinDetailList.getBabyMarketPrice() > 0) {
            AppViewUtil.setText(this, R.id.flight_other_price, "" + PubFun.subZeroAndDot(cabinDetailList.getChildMarketPrice()) + "" + PubFun.subZeroAndDot(cabinDetailList.getBabyMarketPrice()));
        } else if (this.childTicketAllowed && cabinDetailList.getChildMarketPrice() > 0) {
            AppViewUtil.setText(this, R.id.flight_other_price, "" + PubFun.subZeroAndDot(cabinDetailList.getChildMarketPrice()));
        } else if (this.babyTicketAllowed && cabinDetailList.getBabyMarketPrice() > 0) {
            AppViewUtil.setText(this, R.id.flight_other_price, "" + PubFun.subZeroAndDot(cabinDetailList.getBabyMarketPrice()));
        } else {
            AppViewUtil.setVisibility(this, R.id.flight_other_price, View.GONE);
        }

        bindPriceDetail();
    }

    private void bindPriceDetail() {

        if (PatchDispatcher.getPatch(3089, 16) != null) {
            PatchDispatcher.getPatch(3089, 16).dispatch(16, new Object[0], this);
            return;
        }

        // The header shows the distinct cabin names and the adult fare after the type-1 special
        // price: a market price of 800 with a type-1 special of 50 shows 750.
        AppViewUtil.setText(this, R.id.txtHeadCabin, getCabinNames() + ": ");
        double adultPrice = cabinDetailList.getAdultMarketPrice() - getTypeOneSpecialPrice();
        AppViewUtil.setText(this, R.id.txtHeadPriceDetail, FlightHelper2.buildPriceSpan(this, PubFun.subZeroAndDot(adultPrice), 14, R.color.black_15));
    }

    /**
     * Cabin switching is allowed only when all of these hold: the product type is not 4, the query
     * has a from-cabin, the trip is one-way or the round-trip feature is enabled, grabInfo is
     * absent, the radar vendor is absent or not a grab vendor, and flightDetail is absent or lists
     * more than one non-grab cabin.
     */
    private boolean canShowMoreCabin() {

        if (PatchDispatcher.getPatch(3089, 17) != null) {
            return (boolean) PatchDispatcher.getPatch(3089, 17).dispatch(17, new Object[0], this);
        }

        if (4 != cabinDetailList.getProductType()
                && queryModel.getFrom() != null
                && (!queryModel.isRoundTrip() || FlightHelper2.isFeatureEnabled())
                && grabInfo == null
                && (radarVendorInfo == null || !radarVendorInfo.isZTGrabVendor())
                && (flightDetail == null || flightDetail.getNonGrabCabinList().size() > 1)
                ) {
            return true;
        }
        return false;
    }

    private void setupNoticeText() {

        if (PatchDispatcher.getPatch(3089, 18) != null) {
            PatchDispatcher.getPatch(3089, 18).dispatch(18, new Object[0], this);
            return;
        }

        // The notice text can hold links; LinkMovementMethod makes those spans respond to taps.
        CharSequence bookNotice = FlightHelper2.buildBookNotice(this);
        TextView txtBookNotice = AppViewUtil.setText(this, R.id.flight_book_notice_text, bookNotice);
        txtBookNotice.setVisibility(StringUtil.strIsEmpty(bookNotice) ? View.GONE : View.VISIBLE);
        txtBookNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupPassengers() {

        if (PatchDispatcher.getPatch(3089, 19) != null) {
            PatchDispatcher.getPatch(3089, 19).dispatch(19, new Object[0], this);
            return;
        }

        // The passenger view receives the narrowed flags and this page's listener, then the editor
        // setup for the departure date. Finally the presenter call runs for the same date.
        passengerView.setData(childTicketAllowed,
                allowAdultChild,
                cabinDetailList.isNeedContactDetail(),
                passengerListener);
        passengerView.setPassengerEditViewData(this,
                getDepartDate(),
                false);
        passengerPresenter.addPassenger(getDepartDate());
    }

    /**
     * EventBus subscriber for this tag. onActivityResult also calls it directly after a passenger
     * has been edited.
     */
    @Subcriber(tag = "REGET_PASSENGER_ON_EDIT")
    private void reloadPassengers(boolean data) {

        if (PatchDispatcher.getPatch(3089, 20) != null) {
            PatchDispatcher.getPatch(3089, 20).dispatch(20, new Object[]{new Byte(data ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        passengerPresenter.deletePassenger(getDepartDate());
    }

    private void setupAdditionalProducts() {

        if (PatchDispatcher.getPatch(3089, 21) != null) {
            PatchDispatcher.getPatch(3089, 21).dispatch(21, new Object[0], this);
            return;
        }

        // The old selection is cleared first, so products from a previous cabin are not priced
        // again before the insurance view reports.
        additionalProducts.clear();
        // The newer insurance view is used when the bundle has a non-empty product list for it.
        // Otherwise the older view is bound to the legacy product list.
        if (cabinDetailList.getAdditionalProductsV2() != null && !PubFun.isEmpty(cabinDetailList.getAdditionalProductsV2().getAdditionalProducts())) {
            insuranceViewV2.setData(cabinDetailList.getAdditionalProductsV2(), additionalProductListener);
            insuranceViewV2.setInsuranceCount(passengerView.getSelectPassengerList().size(), cabinDetailList.getCabinDetailList().size());
        } else {
            insuranceView.setData(cabinDetailList.getAdditionalProducts(), additionalProductListener);
        }
    }

    /**
     * 刷新保险显示V2
     */
    public void refreshInsuranceView2() {

        if (PatchDispatcher.getPatch(3089, 22) != null) {
            PatchDispatcher.getPatch(3089, 22).dispatch(22, new Object[0], this);
            return;
        }

        // The newer insurance view is sized by selected passengers and segments, so its count
        // follows passenger changes.
        if (insuranceViewV2 != null) {
            insuranceViewV2.setInsuranceCount(passengerView.getSelectPassengerList().size(), cabinDetailList.getCabinDetailList().size());
        }
    }

    private void refreshTotalPrice() {

        if (PatchDispatcher.getPatch(3089, 23) != null) {
            PatchDispatcher.getPatch(3089, 23).dispatch(23, new Object[0], this);
            return;
        }

        // Total = base fares + additional products + delivery fee - coupon - type-1 special per
        // adult. For example, base 1500 plus insurance 30 for 2 passengers on 1 segment (60), plus
        // delivery 10, minus coupon 20, gives 1550. The delivery fee is read from invoiceRelate
        // only while the switch is on.
        double invoicePrice = invoiceSwitch.isChecked() ? invoiceRelate.getDeliveryPrice() : 0;
        double couponDeduction = selectedCoupon == null ? 0
                : selectedCoupon.getCouponPrice();
        // With no passenger selected, the total shows dashes and totalPrice becomes 0, which also
        // keeps the price detail popup closed.
        if (passengerView.getSelectPassengerList() == null || passengerView.getSelectPassengerList().size() == 0) {
            AppViewUtil.setText(this, R.id.txtFlyTotal, "---");
            totalPrice = 0;
            totalUpIcon.setVisibility(View.GONE);
            AppViewUtil.setVisibility(this, R.id.txtFlyTotalUp, View.GONE);
            return;
        }

        // 基础价格
        double basePrice = calcBasePrice();

        //附加产品合计
        double productPrice = 0;
        for (AdditionalProductModel product : additionalProducts) {
            // Products of one type are charged for every passenger on every segment; all others
            // are charged once per order.
            if (product.getProductType().equals("")) {
                //按乘客数量和航段数量计算
                productPrice += product.getRealPrice() * getPassengerSeatCount();
            } else {
                productPrice += product.getRealPrice();
            }

        }

        // The type-1 special price is taken off once for each adult.
        double vipTotal = getTypeOneSpecialPrice() > 0 ? getTypeOneSpecialPrice() * getAdultCount() : 0;
        totalPrice = basePrice + productPrice + invoicePrice - couponDeduction - vipTotal;
        AppViewUtil.setText(this, R.id.txtFlyTotal, FlightHelper2.formatPrice(this, totalPrice));
        totalUpIcon.setVisibility(View.VISIBLE);
        AppViewUtil.setVisibility(this, R.id.txtFlyTotalUp, View.VISIBLE);
    }

    /**
     * Passengers times segments: 3 passengers on 2 segments count 6.
     */
    private int getPassengerSeatCount() {

        if (PatchDispatcher.getPatch(3089, 24) != null) {
            return (int) PatchDispatcher.getPatch(3089, 24).dispatch(24, new Object[0], this);
        }

        return passengerView.getSelectPassengerList().size() * cabinDetailList.getCabinDetailList().size();
    }

    /**
     * Sums the fare for each passenger category at its count. The member cut-down comes off the
     * adult fare only. First it takes the highest price among alternative entries that have
     * exactly three fields, because the bundle's price getters take it into account. Example:
     * adult 700 with cut-down 20 for 2 adults, plus child 350 for 1 child, gives 680 × 2 + 350 =
     * 1710.
     */
    private double calcBasePrice() {

        if (PatchDispatcher.getPatch(3089, 25) != null) {
            return (double) PatchDispatcher.getPatch(3089, 25).dispatch(25, new Object[0], this);
        }

        alternativeMaxPrice = 0;
        if (!PubFun.isEmpty(alternativeFlights)) {
            for (String flight : alternativeFlights) {
                if (flight.split("\\|").length == 3) {
                    // Double.valueOf throws NumberFormatException when the third field is not a
                    // number.
                    if (alternativeMaxPrice < Double.valueOf(flight.split("\\|")[2])) {
                        alternativeMaxPrice = Double.valueOf(flight.split("\\|")[2]);
                    }
                }
            }
        }
        //进行抢票且支持备选时传参进行计算
        return (cabinDetailList.getAdultSalePriceContainAlterFlight(alternativeMaxPrice) - getMemberCutdown()) * getAdultCount()
                + cabinDetailList.getChildSalePriceContainAlterFlight(alternativeMaxPrice) * getChildCount()
                + cabinDetailList.getChildAsAdultSalePriceContainAlterFlight(alternativeMaxPrice) * getChildAsAdultCount()
                + cabinDetailList.getBabySalePriceContainAlterFlight(alternativeMaxPrice) * getBabyCount();
    }

    private void updatePriceDetailPopup() {

        if (PatchDispatcher.getPatch(3089, 26) != null) {
            PatchDispatcher.getPatch(3089, 26).dispatch(26, new Object[0], this);
            return;
        }

        // The popup content is inflated once and kept. Its four containers are emptied on every
        // call, so each opening rebuilds the rows from the current state.
        if (bottomView == null) {
            bottomView = layoutInflater.inflate(R.layout.layout_flight_order_input_bottom, null);
            flyToInput = (LinearLayout) bottomView.findViewById(R.id.layFlyToInput);
            flyRoundInput = (LinearLayout) bottomView.findViewById(R.id.layFlyRoundInput);
            flyProductInput = (LinearLayout) bottomView.findViewById(R.id.layFlyProductInput);
            flyFavorInput = (LinearLayout) bottomView.findViewById(R.id.layFlyFavorInput);

            priceDetailPopup.setContentView(bottomView);
        }
        AppViewUtil.setVisibility(bottomView, R.id.line_product, View.GONE);
        AppViewUtil.setVisibility(bottomView, R.id.line_favor, View.GONE);

        flyToInput.removeAllViews();
        flyRoundInput.removeAllViews();
        flyProductInput.removeAllViews();
        flyFavorInput.removeAllViews();

        CabinDetailModel cabinDetail;
        CabinDetailModel returnDetail;
        // For product types 3 and 4, a temporary CabinDetailModel holds the bundle's overall
        // prices and there is no return section. Otherwise segment 0 fills the outbound section
        // and segment 1, when present, the return section; further segments are not listed.
        if (4 != cabinDetailList.getProductType()
                && 3 != cabinDetailList.getProductType()) {
            cabinDetail = cabinDetailList.getCabinDetailList().get(0);
            if (cabinDetailList.getCabinDetailList().size() > 1) {
                returnDetail = cabinDetailList.getCabinDetailList().get(1);
            } else {
                returnDetail = null;
            }
        } else {//不分段时使用整体价格
            cabinDetail = new CabinDetailModel();
            cabinDetail.setAdultMarketPrice(cabinDetailList.getAdultMarketPrice());
            cabinDetail.setAdultAirportTaxPrice(cabinDetailList.getAdultOtherPrice());
            cabinDetail.setChildMarketPrice(cabinDetailList.getChildMarketPrice());
            cabinDetail.setChildAirportTaxPrice(cabinDetailList.getChildOtherPrice());
            cabinDetail.setBabyMarketPrice(cabinDetailList.getBabyMarketPrice());
            cabinDetail.setBabyAirportTaxPrice(cabinDetailList.getBabyOtherPrice());
            returnDetail = null;
        }

        if (cabinDetail != null) {
            // Outbound rows carry the alternative-flight note and use prices that include the
            // alternative maximum. The adult outbound fare also has the type-1 special price taken
            // off.
            String alertInfo = cabinDetailList.getAlternativeText();//备选航班提示
            if (getAdultCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context, alertInfo);
                inputPriceView.setPrice(
                        new FlightPriceItem2("",
                                cabinDetail.getAdultMarketPriceContainAlertFlights(alternativeMaxPrice) - getTypeOneSpecialPrice(),
                                cabinDetail.getAdultAirportTaxPrice(),
                                cabinDetail.getAdultFuelPrice()
                        ),
                        getAdultCount()
                );
                flyToInput.addView(inputPriceView);
            }
            if (getChildAsAdultCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context, alertInfo);
                inputPriceView.setPrice(
                        new FlightPriceItem2(
                                "儿童订成人票",
                                cabinDetail.getAdultMarketPriceContainAlertFlights(alternativeMaxPrice),
                                cabinDetail.getChildAsAdultAirportTaxPrice(),
                                cabinDetail.getAdultFuelPrice()
                        ),
                        getChildAsAdultCount()
                );
                flyToInput.addView(inputPriceView);
            }
            if (getChildCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context, alertInfo);
                inputPriceView.setPrice(
                        new FlightPriceItem2("",
                                cabinDetail.getChildMarketPriceContainAlertFlights(alternativeMaxPrice),
                                cabinDetail.getChildAirportTaxPrice(),
                                cabinDetail.getChildFuelPrice()
                        ),
                        getChildCount()
                );
                flyToInput.addView(inputPriceView);
            }
            if (getBabyCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context, alertInfo);
                inputPriceView.setPrice(
                        new FlightPriceItem2("",
                                cabinDetail.getBabyMarketPriceContainAlertFlights(alternativeMaxPrice),
                                cabinDetail.getBabyAirportTaxPrice(),
                                cabinDetail.getBabyFuelPrice()
                        ),
                        getBabyCount()
                );
                flyToInput.addView(inputPriceView);
            }
        }

        // Return rows use the plain segment prices, without the alternative or special
        // adjustments.
        if (returnDetail != null) {
            AppViewUtil.setVisibility(bottomView, R.id.line_round, View.VISIBLE);
            AppViewUtil.setVisibility(bottomView, R.id.txtFlyRoundInput, View.VISIBLE);
            flyRoundInput.setVisibility(View.VISIBLE);
            if (getAdultCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context);
                inputPriceView.setPrice(
                        new FlightPriceItem2("",
                                returnDetail.getAdultMarketPrice(),
                                returnDetail.getAdultAirportTaxPrice(),
                                returnDetail.getAdultFuelPrice()
                        ),
                        getAdultCount()
                );
                flyRoundInput.addView(inputPriceView);
            }
            if (getChildAsAdultCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context);
                inputPriceView.setPrice(
                        new FlightPriceItem2(
                                "儿童订成人票",
                                returnDetail.getAdultMarketPrice(),
                                returnDetail.getChildAsAdultAirportTaxPrice(),
                                returnDetail.getChildAsAdultFuelPrice()
                        ),
                        getChildAsAdultCount()
                );
                flyRoundInput.addView(inputPriceView);
            }
            if (getChildCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context);
                inputPriceView.setPrice(
                        new FlightPriceItem2("",
                                returnDetail.getChildMarketPrice(),
                                returnDetail.getChildAirportTaxPrice(),
                                returnDetail.getChildFuelPrice()
                        ),
                        getChildCount()
                );
                flyRoundInput.addView(inputPriceView);
            }
            if (getBabyCount() > 0) {
                FlightInputPriceView inputPriceView = new FlightInputPriceView(context);
                inputPriceView.setPrice(
                        new FlightPriceItem2("",
                                returnDetail.getBabyMarketPrice(),
                                returnDetail.getBabyAirportTaxPrice(),
                                returnDetail.getBabyFuelPrice()
                        ),
                        getBabyCount()
                );
                flyRoundInput.addView(inputPriceView);
            }
        } else {
            AppViewUtil.setVisibility(bottomView, R.id.txtFlyFromInput, View.GONE);
        }

        if (!isTwoWayProduct) {
            AppViewUtil.setText(bottomView, R.id.txtFlyRoundInput, "");
            AppViewUtil.setText(bottomView, R.id.txtFlyFromInput, "");
        }

        if (additionalProducts != null && additionalProducts.size() > 0) {
            AppViewUtil.setVisibility(bottomView, R.id.line_product, View.VISIBLE);
        }

        // One row for each product, at the same count refreshTotalPrice charges: passengers times
        // segments, or 1. A product with a cut-down amount also gets a discount row, whose name
        // comes from a config template.
        for (AdditionalProductModel model : additionalProducts) {
            if (model.getProductType().equals("")) {
                String productInputStr = model.getProductName();
                double price = model.getPrice();
                int passengerCount = passengerView.getSelectPassengerList().size();
                View priceItemView = createPriceItem(productInputStr, price, passengerCount * cabinDetailList.getCabinDetailList().size(), false);
                flyProductInput.addView(priceItemView);

                //判断是否需要展示减免的金额
                if (model.isHasCutdownAmount()) {
                    String cutdownProductInputStr = ZTConfig.getString("flight_config", "flightCutdownProductName", "购¥享本单立减").
                            replace("", model.getProductName());
                    double productCutdownPrice = model.getCutdownAmountInfo().getCutdownAmount();
                    int productCutdownPassengerCount = passengerView.getSelectPassengerList().size();
                    View productCutdownView = createPriceItem(cutdownProductInputStr, productCutdownPrice, productCutdownPassengerCount * cabinDetailList.getCabinDetailList().size(), true);
                    flyProductInput.addView(productCutdownView);
                }
            } else {
                String productInputStr = model.getProductName();
                View priceItemView = createPriceItem(productInputStr, model.getPrice(), 1, false);
                flyProductInput.addView(priceItemView);

                //判断是否需要展示减免的金额
                if (model.isHasCutdownAmount()) {
                    String cutdownProductInputStr = ZTConfig.getString("flight_config", "flightCutdownProductName", "购¥享本单立减").
                            replace("", model.getProductName());
                    View productCutdownView = createPriceItem(cutdownProductInputStr, model.getCutdownAmountInfo().getCutdownAmount(), 1, true);
                    flyProductInput.addView(productCutdownView);
                }
            }
        }

        // While the delivery switch is on, the delivery fee is added as a single item.
        if (invoiceSwitch.isChecked()) {
            AppViewUtil.setVisibility(bottomView, R.id.line_product, View.VISIBLE);
            View priceItemView = createPriceItem("", invoiceRelate.getDeliveryPrice(), 1, false);
            flyProductInput.addView(priceItemView);
        }

        // The selected coupon appears as a discount row with a count of 1.
        if (selectedCoupon != null && StringUtil.strIsNotEmpty(selectedCoupon.getCouponPrice())) {
            AppViewUtil.setVisibility(bottomView, R.id.line_favor, View.VISIBLE);
            View priceItemView = createPriceItem(
                    selectedCoupon.getCouponDisplayName(),
                    selectedCoupon.getCouponPrice(), 1,
                    true);
            flyFavorInput.addView(priceItemView);
        }

        // The member saving row appears only for a member with a positive cut-down and at least
        // one adult. Its crown icon comes from the member's VIP grade.
        if (cabinDetailList.isMember() && getMemberCutdown() > 0 && passengerView.getAdultAmount() > 0) {
            AppViewUtil.setVisibility(bottomView, R.id.line_favor, View.VISIBLE);
            View priceItemView = createPriceItemView(
                    FlightHelper2.getMemberCrownRes(cabinDetailList.getMemberPriceInfoV2().getVipGrade()),
                    cabinDetailList.getMemberPriceInfoV2().getMemberLevel() + "",
                    getMemberCutdown(),
                    passengerView.getAdultAmount(),
                    true);
            flyFavorInput.addView(priceItemView);
        }
    }

    /**
     * A price row without a member icon.
     */
    private View createPriceItem(String itemName, double itemPrice, int itemCount, boolean isFavor) {

        if (PatchDispatcher.getPatch(3089, 27) != null) {
            return (View) PatchDispatcher.getPatch(3089, 27).dispatch(27, new Object[]{itemName, new Double(itemPrice), new Integer(itemCount), new Byte(isFavor ? (byte) 1 : (byte) 0)}, this);
        }

        return createPriceItemView(0, itemName, itemPrice, itemCount, isFavor);
    }

    /**
     * Inflates one price row showing name, amount and count. An icon resource of 0 hides the
     * member icon.
     */
    private View createPriceItemView(int memberIconRes, String itemName, double itemPrice, int itemCount, boolean isFavor) {

        if (PatchDispatcher.getPatch(3089, 28) != null) {
            return (View) PatchDispatcher.getPatch(3089, 28).dispatch(28, new Object[]{new Integer(memberIconRes), itemName, new Double(itemPrice), new Integer(itemCount), new Byte(isFavor ? (byte) 1 : (byte) 0)}, this);
        }

        View priceItemView = layoutInflater.inflate(R.layout.item_flight_price_input_view, null, false);
        TextView txtItemName = (TextView) priceItemView.findViewById(R.id.txtItemName);
        TextView txtItemPrice = (TextView) priceItemView.findViewById(R.id.txtItemPrice);
        TextView txtItemCount = (TextView) priceItemView.findViewById(R.id.txtItemCount);

        if (memberIconRes != 0) {
            AppViewUtil.setImageViewSrcResource(priceItemView, R.id.imageItemMember, memberIconRes);
            AppViewUtil.setVisibility(priceItemView, R.id.imageItemMember, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(priceItemView, R.id.imageItemMember, View.GONE);
        }


        txtItemName.setText(itemName);
        if (isFavor) {
            txtItemPrice.setText("" + PubFun.subZeroAndDot(itemPrice));
        } else {
            txtItemPrice.setText("" + PubFun.subZeroAndDot(itemPrice));
        }

        txtItemCount.setText("" + itemCount + "");
        return priceItemView;
    }

    private void showProductDescription(AdditionalProductModel product) {

        if (PatchDispatcher.getPatch(3089, 29) != null) {
            PatchDispatcher.getPatch(3089, 29).dispatch(29, new Object[]{product}, this);
            return;
        }

        // Nothing opens when the product has no description URL.
        if (product.getDescriptionUrl() != null) {
            FlightNavigator.openWebPage(context, product.getProductName(), product.getDescriptionUrl());
        }
    }

    /**
     * Starts booking after validation. When the config flag is on (the default), the risk slider
     * runs first. Success stores the token and verifies; failure verifies without a token; cancel
     * only shows a toast, so the booking stops there. riskChecking stays true until a callback
     * arrives, which blocks repeated taps.
     */
    private void checkRiskThenVerify() {

        if (PatchDispatcher.getPatch(3089, 30) != null) {
            PatchDispatcher.getPatch(3089, 30).dispatch(30, new Object[0], this);
            return;
        }

        riskToken = "";
        boolean riskCheck = ZTConfig.getBoolean("flight_order_check_risk", true);
        if (riskCheck) {
            riskChecking = true;
            RiskControlManager.getInstance().checkRiskDanger(this, new SlideUtil.CheckLoginListener() {

                @Override
                public void onSuccess(String token, String extension) {

                    if (PatchDispatcher.getPatch(3091, 1) != null) {
                        PatchDispatcher.getPatch(3091, 1).dispatch(1, new Object[]{token, extension}, this);
                        return;
                    }

                    riskToken = token;
                    sendVerifyRequest();
                    // The flag is cleared right after the verify request has been sent, not after
                    // its response arrives.
                    riskChecking = false;
                }

                @Override
                public void onFail(String errorMessage) {

                    if (PatchDispatcher.getPatch(3091, 2) != null) {
                        PatchDispatcher.getPatch(3091, 2).dispatch(2, new Object[]{errorMessage}, this);
                        return;
                    }

                    sendVerifyRequest();
                    riskChecking = false;
                    addUmentEventWatch("Fcheckout_coupon_block");
                }

                @Override
                public void onCancel() {

                    if (PatchDispatcher.getPatch(3091, 3) != null) {
                        PatchDispatcher.getPatch(3091, 3).dispatch(3, new Object[0], this);
                        return;
                    }

                    showToastMessage("");
                    riskChecking = false;
                    addUmentEventWatch("Fcheckout_slider_cancel");
                }
            });
        } else {
            sendVerifyRequest();
        }
    }

    /**
     * Saves the typed booking info, then builds the verify model and shows the verifying dialog
     * before the request is sent. Code 1 submits and leaves the dialog up. Code -1 passes the
     * returned model to handleVerifyResult. Any other code shows the message.
     */
    private void sendVerifyRequest() {

        if (PatchDispatcher.getPatch(3089, 31) != null) {
            PatchDispatcher.getPatch(3089, 31).dispatch(31, new Object[0], this);
            return;
        }

        saveBookInfos();
        VerifyBookModel verifyModel = buildVerifyBookModel();
        showVerifyingDialog();

        FlightApiManager.getInstance().verifyBooking(verifyModel, new ZTCallbackBase() {

            @Override
            public void onSuccess(Object object) {
                handleVerifyResponse((ApiReturnValue) object);
            }

            public void handleVerifyResponse(ApiReturnValue<VerifyBookResponseModel> apiReturnValue) {

                if (PatchDispatcher.getPatch(3092, 1) != null) {
                    PatchDispatcher.getPatch(3092, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                int code = apiReturnValue.getCode();
                String message = apiReturnValue.getMessage();
                if (code == 1) {
                    submitOrder();
                } else if (code == -1) {
                    dismissVerifyingDialog();
                    VerifyBookResponseModel verifyResult = apiReturnValue.getReturnValue();
                    handleVerifyResult(verifyResult, message);
                } else {
                    dismissVerifyingDialog();
                    BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this, message);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3092, 2) != null) {
                    PatchDispatcher.getPatch(3092, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // 本接口异常直接跳过
                submitOrder();
            }

        });
    }

    private void showVerifyingDialog() {

        if (PatchDispatcher.getPatch(3089, 32) != null) {
            PatchDispatcher.getPatch(3089, 32).dispatch(32, new Object[0], this);
            return;
        }

        // The dialog lists each segment's cities and departure time together with the selected
        // passengers. Trip type is 1 for two-way products and 0 otherwise.
        List<FlightValidationSegment> segments = new ArrayList<>();
        for (CabinDetailModel cabinDetail : cabinDetailList.getCabinDetailList()) {
            FlightModel flight = cabinDetail.getFlightOverview();

            FlightValidationSegment segment = new FlightValidationSegment();
            segment.setDepartCityName(flight.getDepartCityName());
            segment.setArrivalCityName(flight.getArriveCityName());
            segment.setDepartTime(flight.getDepartTime());

            segments.add(segment);
        }

        FlightValidationModel validationModel = new FlightValidationModel();
        validationModel.setSegmentList(segments);
        validationModel.setPassengerList(passengerView.getSelectPassengerList());
        if (isTwoWayProduct) {
            validationModel.setTripType(1);
        } else {
            validationModel.setTripType(0);
        }

        verifyDialog = new FlightValidationDialog(this, validationModel, 1);
        if (!(this == null || this.isDestroyed() || this.isFinishing()))
            verifyDialog.show();
        // The start time is recorded even when the dialog is not shown, because
        // scheduleOrderPayment measures the minimum wait from it.
        verifyStartTime = System.currentTimeMillis();

    }

    private void dismissVerifyingDialog() {

        if (PatchDispatcher.getPatch(3089, 33) != null) {
            PatchDispatcher.getPatch(3089, 33).dispatch(33, new Object[0], this);
            return;
        }

        // Safe to call more than once: it closes only a dialog that is showing.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    private void submitOrder() {

        if (PatchDispatcher.getPatch(3089, 34) != null) {
            PatchDispatcher.getPatch(3089, 34).dispatch(34, new Object[0], this);
            return;
        }

        // The submit model is built from the current state, so totalPrice and the selections must
        // already be refreshed. After sending, two EventBus tags with value 0 are posted for their
        // subscribers.
        addUmentEventWatch("Fcheckout_continue");
        SubmitFlightOrderModel subModel = buildSubmitModel();
        submitFlightOrder(subModel);
        EventBus.getDefault().post(0, "UPDATE_FLIGHT_DETAIL_COUPON");
        EventBus.getDefault().post(0, "UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME");
    }

    private void submitFlightOrder(final SubmitFlightOrderModel subModel) {

        if (PatchDispatcher.getPatch(3089, 35) != null) {
            PatchDispatcher.getPatch(3089, 35).dispatch(35, new Object[]{subModel}, this);
            return;
        }

        // Submits the order and acts on the code. Code 1 pays. Code 2 means a price change. Code
        // -2 shows the expired dialog with cache usage 2. Code -3 asks for login. Code -4 closes
        // the page. Code -5 offers another cabin. Code -6 is the order-retry prompt. Code -7
        // re-checks passengers. Code -10 is a plain notice. Code -11 offers a cabin change. Any
        // other code shows the message.
        FlightApiManager.getInstance().submitOrder(subModel, new ZTCallbackBase() {

            @Override
            public void onSuccess(Object object) {
                handleSubmitResponse((ApiReturnValue) object);

            }

            public void handleSubmitResponse(ApiReturnValue<SubResult> apiReturnValue) {

                if (PatchDispatcher.getPatch(3093, 1) != null) {
                    PatchDispatcher.getPatch(3093, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                // Any response counts as submitted; the next verify request tells the server this
                // is a repeat attempt.
                orderSubmitted = true;
                int code = apiReturnValue.getCode();
                String message = apiReturnValue.getMessage();
                SubResult subOrder = apiReturnValue.getReturnValue();
                orderNumber = subOrder != null ? subOrder.getOrderNumber() : "";
                if (code != 1) {
                    dismissVerifyingDialog();//创单成功时在scheduleOrderPayment里关闭
                }
                if (code == 1) {
                    scheduleOrderPayment(subOrder);

                    // The delivery switch state is saved only after a successful submit;
                    // bindCabinData restores it on the next order.
                    SharedPreferencesHelper.setBoolean("SP_TICKET_NEED_DELIVERY", invoiceSwitch.isChecked());
                } else if (code == 2) {
                    handlePriceChange(subModel, subOrder, message);
                } else if (code == -2) {
                    showExpiredDialog(message, 2);
                } else if (code == -3) {
                    // 未登录
                    BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this,
                            "",
                            message,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchDispatcher.getPatch(3094, 1) != null) {
                                        PatchDispatcher.getPatch(3094, 1).dispatch(1, new Object[]{v}, this);
                                        return;
                                    }

                                    BaseActivityHelper.switchToLoginTyActivity(context, passengerView.getPhoneNumber());
                                }
                            }
                    );
                } else if (code == -4) {
                    BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this,
                            "",
                            message,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchDispatcher.getPatch(3095, 1) != null) {
                                        PatchDispatcher.getPatch(3095, 1).dispatch(1, new Object[]{v}, this);
                                        return;
                                    }

                                    finish();
                                }
                            }
                    );
                } else if (code == -5) {
                    showRetryDialog(message);
                } else if (code == -6) {
                    showOrderRetryDialog(message);
                } else if (code == -7) {
                    confirmUnverifiedSubmit(message, subModel);
                } else if (code == -10) {
                    BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this,
                            "",
                            message,
                            "",
                            null);
                } else if (code == -11) {
                    promptChangeCabin(message);
                } else {
                    BaseBusinessUtil.showWaringDialog(FlightOrderInputActivity.this, message);
                }


            }

            @Override
            public void onError(TZError error) {

                if (PatchDispatcher.getPatch(3093, 2) != null) {
                    PatchDispatcher.getPatch(3093, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // The base handler runs first, then the dialog is closed. The page adds a toast
                // only when the error has no message.
                super.onError(error);
                dismissVerifyingDialog();
                if (StringUtil.strIsEmpty(error.getMessage())) {
                    showToastMessage("");
                }

            }
        });

    }

    /**
     * Compares the submitted total with the server's new total. A higher submitted total is type
     * 3, a drop, and only the difference is shown. A lower one is type 2, a rise, and both totals
     * are shown. Equal totals go straight to payment. Example: submitted 1200 and new total 1150
     * give type 3 with 50. With no payment info, the dialog gets an empty model.
     */
    private void handlePriceChange(SubmitFlightOrderModel subModel, final SubResult subOrder, String message) {

        if (PatchDispatcher.getPatch(3089, 36) != null) {
            PatchDispatcher.getPatch(3089, 36).dispatch(36, new Object[]{subModel, subOrder, message}, this);
            return;
        }

        FlightPriceChangeInfoModel changeModel = new FlightPriceChangeInfoModel();
        if (subOrder != null && subOrder.getOrderPaymentInfo() != null) {
            int changeType;
            // The submitted total was stored as String.valueOf(totalPrice), so it is parsed back
            // with Double.valueOf.
            if (Double.valueOf(subModel.getOrderPrice()) > subOrder.getOrderPaymentInfo().getTotalPrice()) {
                //修改前总价大于修改后总价：降价
                changeType = 3;
            } else if (Double.valueOf(subModel.getOrderPrice()) < subOrder.getOrderPaymentInfo().getTotalPrice()) {
                changeType = 2;
            } else {
                //前后一致时直接跳支付页
                scheduleOrderPayment(subOrder);
                return;
            }

            changeModel.setChangeType(changeType);
            changeModel.setOriginPrice(changeType == 2 ? Double.valueOf(subModel.getOrderPrice()).doubleValue() : 0);
            changeModel.setPrice(changeType == 2 ? subOrder.getOrderPaymentInfo().getTotalPrice() : Double.valueOf(subModel.getOrderPrice()).doubleValue() - subOrder.getOrderPaymentInfo().getTotalPrice());
            changeModel.setTitle(changeType == 2 ? "航班价格变动" : "航班降价了！");
        }

        PriceChangeHelper.showPriceChangeDialog(context, changeModel, new FlightPriceChangeDialog.PriceChangeListener() {
            @Override
            public void onCancel() {
                if (PatchDispatcher.getPatch(3096, 1) != null) {
                    PatchDispatcher.getPatch(3096, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Cancelling the price change cancels the order just created, then reloads the
                // flight list with cache usage 2. pendingRepeatOrders is normally 0 here, so the
                // cancel callback does not resubmit.
                if (subOrder != null) {
                    cancelOrder(subOrder.getOrderNumber());
                }
                refreshFlightList(2);
            }

            @Override
            public void onEnsure() {
                if (PatchDispatcher.getPatch(3096, 2) != null) {
                    PatchDispatcher.getPatch(3096, 2).dispatch(2, new Object[0], this);
                    return;
                }

                scheduleOrderPayment(subOrder);
            }
        });

        UmengShareUtil.addUmentEventWatch(getContext(), "Fchecout_pricechange");
    }

    /**
     * Answers result code -7. The submit choice reopens passenger selection so passengers can be
     * corrected. The other choice resends the same model with passenger verification turned off.
     */
    private void confirmUnverifiedSubmit(String message, final SubmitFlightOrderModel subModel) {

        if (PatchDispatcher.getPatch(3089, 37) != null) {
            PatchDispatcher.getPatch(3089, 37).dispatch(37, new Object[]{message, subModel}, this);
            return;
        }

        BaseBusinessUtil.selectBootomOutPopDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isSubmit) {
                if (PatchDispatcher.getPatch(3097, 1) != null) {
                    PatchDispatcher.getPatch(3097, 1).dispatch(1, new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (isSubmit) {
                    FlightNavigator.openSelectPassenger(context,
                            passengerView.getSelectPassengerList(),
                            seatInventory,
                            getDepartDate(),
                            (ArrayList) cabinDetailList.getSupportIdentities(),
                            passengerAgeLimit,
                            childTicketAllowed,
                            babyTicketAllowed,
                            childOnlyAllowed,
                            cabinDetailList.isNeedContactDetail());
                } else {
                    subModel.setVerifyPassenger(false);
                    submitFlightOrder(subModel);
                }
            }
        }, message, "", "", false);
    }

    /**
     * 提醒更换舱位
     */
    private void promptChangeCabin(String message) {

        // Answers result code -11. The cabin list opens when the dialog reports false; a true
        // result leaves the page as it is.
        if (PatchDispatcher.getPatch(3089, 38) != null) {
            PatchDispatcher.getPatch(3089, 38).dispatch(38, new Object[]{message}, this);
            return;
        }

        BaseBusinessUtil.selectBootomOutPopDialog(FlightOrderInputActivity.this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isSubmit) {
                if (PatchDispatcher.getPatch(3098, 1) != null) {
                    PatchDispatcher.getPatch(3098, 1).dispatch(1, new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (!isSubmit) {
                    toggleCabinList();
                }
            }
        }, message, "", "", false);
    }

    /**
     * Sends the user to payment after order creation. A null result closes the verifying dialog
     * and stops. A coupon used in the order can no longer be changed. The dialog stays up for the
     * server's wait time or until 10 seconds after it was shown, whichever is later.
     */
    private void scheduleOrderPayment(final SubResult result) {

        if (PatchDispatcher.getPatch(3089, 39) != null) {
            PatchDispatcher.getPatch(3089, 39).dispatch(39, new Object[]{result}, this);
            return;
        }

        if (result == null) {
            dismissVerifyingDialog();
            return;
        }
        //已使用优惠券时不能再修改优惠券
        if (selectedCoupon != null) {
            canEditCoupon = false;
        }

        final String orderNo = result.getOrderNumber();
        logOrder(orderNo, "", "");
        long waitMillis = result.getWaitSeconds() * 1000;
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the dialog was shown 3000 ms ago and the server asks for 2 s. The total is
        // 5000, which is under 10000, so the wait becomes 10000 - 3000 = 7000. A server wait of 12
        // s is kept as it is.
        long totalWaitMillis = currentTimeMillis + waitMillis - verifyStartTime;
        if (totalWaitMillis < 10000) {
            waitMillis = 10000 - (currentTimeMillis - verifyStartTime);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (PatchDispatcher.getPatch(3099, 1) != null) {
                    PatchDispatcher.getPatch(3099, 1).dispatch(1, new Object[0], this);
                    return;
                }

                dismissVerifyingDialog();
                // Orders from a transfer search are tied to that trip in the search cache before
                // leaving the page.
                if (queryModel.isFromTransfer()) {
                    //在搜索缓存中绑定订单和此次行程
                    TransferDataSource.bindFlightOrderInLastTransfer(orderNo, queryModel.getIndex());
                }

                ZTOrderPayInfo orderInfo = result.getOrderPaymentInfo();
                // Without payment info, the order detail page opens and this page finishes. With
                // payment info, it is filled with order number, passengers and ticket details and
                // the pay center opens, while this page stays open.
                if (orderInfo == null) {
                    FlightNavigator.openOrderDetailFromPage(FlightOrderInputActivity.this, orderNo, false, queryModel.getTransferState());
                    finish();
                } else {
                    orderInfo.setOrderType("pay_type_flight");
                    orderInfo.setPayOrderNumber(orderNo);
                    orderInfo.setPassengerList(result.getPassengerList());
                    ZTTicketInfo ticketInfo = cabinDetailList.setZTTicketPartInfo(result.getPassengerList());
                    ticketInfo.setToolTip(result.getTooltip());
                    ticketInfo.setMemberPriceTag(result.getMemberPriceTag());
                    orderInfo.setTicketInfo(ticketInfo);
                    FlightNavigator.openPayCenter(FlightOrderInputActivity.this,
                            orderNo,
                            orderInfo,
                            result.getPayTypes(),
                            result.getFlightSegments(),
                            result.getPayRemind(), queryModel.getTransferState());
                }

            }
        }, waitMillis);

    }

    /**
     * Acts on the verify model returned with code -1. Without a model, the order is submitted.
     * When a paid repeat order exists, the only way forward is to view it: with no repeat flights
     * just a warning, otherwise a dialog whose submit choice opens them. Without a paid repeat, no
     * repeat flights means submit. Otherwise the user either views the repeats or cancels them,
     * and the order is then resubmitted.
     */
    private void handleVerifyResult(final VerifyBookResponseModel verifyResult, String message) {

        if (PatchDispatcher.getPatch(3089, 40) != null) {
            PatchDispatcher.getPatch(3089, 40).dispatch(40, new Object[]{verifyResult, message}, this);
            return;
        }

        if (verifyResult == null) {
            submitOrder();
        } else {
            if (verifyResult.isHavePaid()
                    && verifyResult.getRepeatOrderStatus() == 1) {
                // 在有支付成功的情况下，查询到重复订单。处理方案只有查看重复订单
                if (verifyResult.getBookVerifyFlight() == null
                        || verifyResult.getBookVerifyFlight().size() == 0) {
                    BaseBusinessUtil.showWaringDialog(this, "", message);
                } else {
                    BaseBusinessUtil.selectBootomOutPopDialog(this, new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isSubmit) {
                            if (PatchDispatcher.getPatch(3100, 1) != null) {
                                PatchDispatcher.getPatch(3100, 1).dispatch(1, new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }

                            if (isSubmit) {
                                openRepeatOrders(verifyResult.getBookVerifyFlight());
                                addUmentEventWatch("");
                            }
                        }
                    }, message, "", "", false);
                }
            } else {
                if (verifyResult.getBookVerifyFlight() == null
                        || verifyResult.getBookVerifyFlight().size() == 0) {
                    submitOrder();
                } else {
                    BaseBusinessUtil.selectBootomOutPopDialog(this, new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isSubmit) {
                            if (PatchDispatcher.getPatch(3101, 1) != null) {
                                PatchDispatcher.getPatch(3101, 1).dispatch(1, new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }

                            if (isSubmit) {
                                openRepeatOrders(verifyResult.getBookVerifyFlight());
                                addUmentEventWatch("");
                            } else {
                                if (verifyResult.getBookVerifyFlight() != null) {
                                    addUmentEventWatch("");
                                    cancelRepeatOrders(verifyResult.getBookVerifyFlight());
                                }
                            }
                        }
                    }, message, "", "", false);
                }
            }
        }
    }

    /**
     * A single repeat order opens its detail page; several open the order list.
     */
    private void openRepeatOrders(List<VerifyBookRepeatFlightModel> repeatOrders) {

        if (PatchDispatcher.getPatch(3089, 41) != null) {
            PatchDispatcher.getPatch(3089, 41).dispatch(41, new Object[]{repeatOrders}, this);
            return;
        }

        // 仅有一个重复订单，跳到详情页，否则跳转到订单列表页
        if (repeatOrders.size() == 1) {
            VerifyBookRepeatFlightModel flightModel = repeatOrders.get(0);
            FlightNavigator.openOrderDetailFromPage(this, flightModel.getOrderId(), true, queryModel.getTransferState());
        } else {
            FlightNavigator.openOrderList(this, 0);
        }
    }

    private void cancelRepeatOrders(List<VerifyBookRepeatFlightModel> repeatFlights) {

        if (PatchDispatcher.getPatch(3089, 42) != null) {
            PatchDispatcher.getPatch(3089, 42).dispatch(42, new Object[]{repeatFlights}, this);
            return;
        }

        // The counter is set before any cancel call goes out, so callbacks cannot reach zero
        // early. An empty list leaves it at 0 and nothing is resubmitted.
        pendingRepeatOrders = repeatFlights.size();
        for (VerifyBookRepeatFlightModel flightModel : repeatFlights) {
            cancelOrder(flightModel.getOrderId());
        }
    }

    private void cancelOrder(String orderNo) {

        if (PatchDispatcher.getPatch(3089, 43) != null) {
            PatchDispatcher.getPatch(3089, 43).dispatch(43, new Object[]{orderNo}, this);
            return;
        }

        // Both success and error count as done, so a cancellation that fails still lets the new
        // order go ahead.
        FlightApiManager.getInstance().updateOrder(orderNo, "", new ZTCallbackBase<Object>() {
            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3102, 1) != null) {
                    PatchDispatcher.getPatch(3102, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }

                onRepeatOrderCancelled();
            }

            @Override
            public void onSuccess(Object object) {
                if (PatchDispatcher.getPatch(3102, 2) != null) {
                    PatchDispatcher.getPatch(3102, 2).dispatch(2, new Object[]{object}, this);
                    return;
                }

                onRepeatOrderCancelled();
            }
        });
    }

    private void onRepeatOrderCancelled() {

        if (PatchDispatcher.getPatch(3089, 44) != null) {
            PatchDispatcher.getPatch(3089, 44).dispatch(44, new Object[0], this);
            return;
        }

        // Only the callback that brings a positive counter to zero resubmits. With two repeats,
        // the first callback leaves 1 and the second reaches 0, which reopens the verifying dialog
        // and submits.
        if (pendingRepeatOrders > 0 && --pendingRepeatOrders == 0) {
            showVerifyingDialog();
            submitOrder();
        }
    }

    /**
     * Describes the booking for the duplicate check: one entry per segment in sorted order with
     * its route index as sequence, each passenger's card and name, and the contact. It also
     * carries the last order number and whether an order was already submitted, so the server can
     * treat the call as a repeat.
     */
    private VerifyBookModel buildVerifyBookModel() {

        if (PatchDispatcher.getPatch(3089, 45) != null) {
            return (VerifyBookModel) PatchDispatcher.getPatch(3089, 45).dispatch(45, new Object[0], this);
        }

        VerifyBookModel verifyModel = new VerifyBookModel();
        String contactPhone = passengerView.getPhoneNumber();

        List<VerifyBookFlightModel> flightModels = new ArrayList<>();
        for (CabinDetailModel cabinDetail : cabinDetailList.getCabinDetailList()) {
            FlightModel flight = cabinDetail.getFlightOverview();

            VerifyBookFlightModel flightModel = new VerifyBookFlightModel();
            flightModel.setFlightNumber(flight.getFlightNumber());
            flightModel.setArrivalCity(flight.getArriveCityCode());
            flightModel.setArrivalCityName(flight.getArriveCityName());
            flightModel.setArrivalTime(flight.getArriveTime());
            flightModel.setDepartCity(flight.getDepartCityCode());
            flightModel.setDepartCityName(flight.getDepartCityName());
            flightModel.setDepartTime(flight.getDepartTime());
            flightModel.setSequence(cabinDetail.getRouteIndex());

            flightModels.add(flightModel);
        }

        List<VerifyBookPassengerModel> passengers = new ArrayList<>();
        for (PassengerModel ztPassengerInfo : passengerView.getSelectPassengerList()) {
            VerifyBookPassengerModel passenger = new VerifyBookPassengerModel();
            passenger.setCardNo(ztPassengerInfo.getPassportCode());
            passenger.setCardType(PassengerListHelper.toCardType(ztPassengerInfo.getPassportType(), false));
            // Name rule, shared with buildSubmitModel: the English name is used when there is no
            // Chinese name or when the passenger asked for it; otherwise the Chinese name.
            if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerName())) {
                passenger.setPassengerName(ztPassengerInfo.getEnglishName());
            } else {
                if (ztPassengerInfo.isUseENName()) {
                    passenger.setPassengerName(ztPassengerInfo.getEnglishName());
                } else {
                    passenger.setPassengerName(ztPassengerInfo.getPassengerName());
                }
            }
            passengers.add(passenger);
        }

        verifyModel.setBookVerifyFlight(flightModels);
        verifyModel.setBookVerifyPassenger(passengers);
        verifyModel.setContactName(getContactName());
        verifyModel.setPiid(cabinDetailList.getMainProductCode());
        verifyModel.setPhoneNumber(contactPhone);
        verifyModel.setRepeatOrderCancel(orderSubmitted);
        verifyModel.setOrderNumber(orderNumber);

        return verifyModel;
    }

    /**
     * Builds the order request from the current bundle, passengers, contact, products, invoice,
     * coupon and tokens. Each segment carries its airports, cabin codes and three price entries,
     * adult, child and baby, whatever passengers are selected. The order price is totalPrice as
     * text, so refreshTotalPrice must have run on the current state.
     */
    private SubmitFlightOrderModel buildSubmitModel() {

        if (PatchDispatcher.getPatch(3089, 46) != null) {
            return (SubmitFlightOrderModel) PatchDispatcher.getPatch(3089, 46).dispatch(46, new Object[0], this);
        }

        SubmitFlightOrderModel subModel = new SubmitFlightOrderModel();
        String contactPhone = passengerView.getPhoneNumber();

        List<FlightSegmentModel> flightSegments = new ArrayList<>();
        for (CabinDetailModel cabinDetail : cabinDetailList.getCabinDetailList()) {
            FlightModel flight = cabinDetail.getFlightOverview();
            CabinSimpleModel cabinModel = cabinDetail.getCabinOverview();

            FlightSegmentModel segment = new FlightSegmentModel();
            segment.setDepartCityCode(flight.getDepartCityCode());
            segment.setDepartCityName(flight.getDepartCityName());
            segment.setArriveCityCode(flight.getArriveCityCode());
            segment.setArriveCityName(flight.getArriveCityName());
            segment.setDepartAirportCode(flight.getDepartAirportCode());
            segment.setDepartAirportName(flight.getDepartAirportName());
            segment.setArriveAirportCode(flight.getArriveAirportCode());
            segment.setArriveAirportName(flight.getArriveAirportName());
            segment.setDepartTerminal(flight.getDepartTerminal());
            segment.setArriveTerminal(flight.getArriveTerminal());
            segment.setAirCompanyCode(flight.getAirlineCode());
            segment.setAirCompanyName(flight.getAirlineName());
            segment.setCarrierCode(flight.getCarrierAirlineCode());
            segment.setCarrierName(flight.getCarrierAirlineName());
            segment.setStopAirportName(flight.getSimplePassCities());
            segment.setFlightNumber(flight.getFlightNumber());

            segment.setCabinCode(cabinModel.getCabinCode());
            segment.setCabinName(cabinModel.getCabinName());
            segment.setCabinCodeForBaby(cabinDetail.getCabinCodeForBaby());
            segment.setCabinCodeForChild(cabinDetail.getCabinCodeForChild());
            segment.setDepartDateTime(flight.getDepartTime());
            segment.setArriveDateTime(flight.getArriveTime());
            segment.setIsShare(flight.isCodeShared());
            segment.setFlightProductCode(cabinModel.getProductCode());
            segment.setFlightProductType(cabinModel.getProductType());
            segment.setSaleType(cabinDetail.getSaleType());

            // Route 0 becomes segment type 1 and route 1 segment type 2; other route indexes leave
            // the type unset.
            if (cabinDetail.getRouteIndex() == 0) {
                segment.setSegmentType(1);
            } else if (cabinDetail.getRouteIndex() == 1) {
                segment.setSegmentType(2);
            }

            List<SubPriceModel> priceModels = new ArrayList<>();
            SubPriceModel adultPrice = new SubPriceModel();
            SubPriceModel childPrice = new SubPriceModel();
            SubPriceModel babyPrice = new SubPriceModel();
            adultPrice.setFarePrice(cabinDetail.getAdultFarePrice());
            adultPrice.setMarketPrice(cabinDetail.getAdultMarketPrice());
            adultPrice.setAdultOriginPrice(cabinDetail.getAdultOriginPrice());
            adultPrice.setAirportTax(cabinDetail.getAdultAirportTaxPrice());
            adultPrice.setFuelSurcharge(cabinDetail.getAdultFuelPrice());
            adultPrice.setOtherCharge(cabinDetail.getAdultOtherPrice());
            adultPrice.setPassengerType("");

            childPrice.setFarePrice(cabinDetail.getChildFarePrice());
            childPrice.setMarketPrice(cabinDetail.getChildMarketPrice());
            childPrice.setAirportTax(cabinDetail.getChildAirportTaxPrice());
            childPrice.setFuelSurcharge(cabinDetail.getChildFuelPrice());
            childPrice.setOtherCharge(cabinDetail.getChildOtherPrice());
            childPrice.setPassengerType("");

            babyPrice.setFarePrice(cabinDetail.getBabyFarePrice());
            babyPrice.setMarketPrice(cabinDetail.getBabyMarketPrice());
            babyPrice.setAirportTax(cabinDetail.getBabyAirportTaxPrice());
            babyPrice.setFuelSurcharge(cabinDetail.getBabyFuelPrice());
            babyPrice.setOtherCharge(cabinDetail.getBabyOtherPrice());
            babyPrice.setPassengerType("");

            priceModels.add(adultPrice);
            priceModels.add(childPrice);
            priceModels.add(babyPrice);

            segment.setPrices(priceModels);
            flightSegments.add(segment);
        }

        List<SubPassengerModel> passengers = new ArrayList<>();
        for (PassengerModel ztPassengerInfo : passengerView.getSelectPassengerList()) {
            SubPassengerModel passenger = new SubPassengerModel();

            if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerName())) {
                passenger.setPassengerName(ztPassengerInfo.getEnglishName());
            } else {
                if (ztPassengerInfo.isUseENName()) {
                    passenger.setPassengerName(ztPassengerInfo.getEnglishName());
                } else {
                    passenger.setPassengerName(ztPassengerInfo.getPassengerName());
                }
            }
            passenger.setPassengerType(ztPassengerInfo.getTicketType());
            passenger.setBirth(ztPassengerInfo.getPassengerBirth());
            passenger.setIdentityNo(ztPassengerInfo.getPassportCode());
            passenger.setIdentityType(ztPassengerInfo.getPassportType());
            passenger.setPassengerPhone(ztPassengerInfo.getMobile());

            passengers.add(passenger);
        }

        SubContactModel contactModel = new SubContactModel();
        contactModel.setContactName(getContactName());
        // The contact identity is sent only when the bundle asks for contact details and the field
        // is filled in.
        if (cabinDetailList.isNeedContactDetail()
                && StringUtil.strIsNotEmpty(AppViewUtil.getText(this, R.id.etFlyContactCode))) {
            contactModel.setContactIdentity(AppViewUtil.getText(this, R.id.etFlyContactCode).toString());
        }
        contactModel.setContactPhone(contactPhone);

        List<SubProductModel> productModels = new ArrayList<>();
        for (AdditionalProductModel productModel : additionalProducts) {
            String cutdownAmountToken = null;
            // A product's cut-down token is passed on only when it is non-empty, so the server can
            // apply that product discount.
            if (productModel.getCutdownAmountInfo() != null && StringUtil.strIsNotEmpty(productModel.getCutdownAmountInfo().getCutdownAmountToken())) {
                //判断是否有减免的token
                cutdownAmountToken = productModel.getCutdownAmountInfo().getCutdownAmountToken();
            }
            SubProductModel subProductModel = new SubProductModel();
            subProductModel.setProductId(productModel.getProductCode());
            subProductModel.setCutdownAmountToken(cutdownAmountToken);
            productModels.add(subProductModel);
        }

        subModel.setOrderPrice(String.valueOf(totalPrice));
        // Product type 0 is sent as order type 1; other types are sent unchanged.
        subModel.setOrderType(cabinDetailList.getProductType() == 0 ? 1 : cabinDetailList.getProductType());
        if (invoiceSwitch.isChecked()) {
            subModel.setInvoiceFlag(true);
            // 发票相关
            subModel.setDeliveryInfo(invoiceHelper.buildSubDelivery(contactPhone));
            subModel.setInvoiceInfo(invoiceHelper.buildSubInvoice());
        } else {
            subModel.setInvoiceFlag(false);
        }

        subModel.setCouponNo(selectedCoupon != null ? selectedCoupon.getCouponCode() : "");
        subModel.setFlightProductCode(cabinDetailList.getMainProductCode() != null ? cabinDetailList.getMainProductCode() : "");
        subModel.setFavToken(cabinDetailList.getFavToken() != null ? cabinDetailList.getFavToken() : "");
        subModel.setPataToken(cabinDetailList.getPataToken() != null ? cabinDetailList.getPataToken() : "");
        subModel.setFromPage(getFromPage());
        subModel.setFlightSegments(flightSegments);
        subModel.setPassengers(passengers);
        if (invoiceRelate != null) {
            subModel.setBillType(invoiceRelate.getInvoiceType());
        }
        subModel.setContactInfo(contactModel);

        subModel.setAppendProducts(productModels);
        subModel.setVendorName(getVendorName2());
        subModel.setQunarBookingInfo(getQunarBookingInfo2());
        FlightRadarSpecialPriceInfo specialPriceInfo = new FlightRadarSpecialPriceInfo();
        // Source 8 from the query is kept. Otherwise a radar vendor sets 2 for a grab vendor and 1
        // for any other. The special price info is sent only for the lowest-price cabin, and an
        // empty info object is sent in every other case.
        if (queryModel != null && queryModel.getSource() == 8) {
            subModel.setSource(queryModel.getSource());
        } else if (radarVendorInfo != null) {
            subModel.setSource(radarVendorInfo.isZTGrabVendor() ? 2 : 1);
            if (isLowestPriceCabin() && radarVendorInfo.getSpecialPriceInfo() != null) {
                specialPriceInfo = radarVendorInfo.getSpecialPriceInfo();
            }
        }
        subModel.setSpecialPriceInfo(specialPriceInfo);

        subModel.setCashbackPriceInfo(cabinDetailList.getCashbackPriceInfo());
        subModel.setMemberPriceInfoV2(cabinDetailList.getMemberPriceInfoV2());

        if (StringUtil.strIsNotEmpty(riskToken)) {
            subModel.setRiskToken(riskToken);
            subModel.setRiskVersion(ZTConfig.RISK_CTRL_VERSION);
        }
        subModel.setGrabType(grabInfo != null ? grabInfo.getGrabType() : 0);
        // Passenger verification is on by default; the -7 path resends with it off.
        subModel.setVerifyPassenger(true);
        // Alternatives are sent as "time|flightNumber" pairs joined by commas, with each time
        // reformatted from "yyyy-MM-dd HH:mm:ss".
        if (cabinDetailList.isEnableAlternative()//使用配置开关
                && !PubFun.isEmpty(alternativeFlights)) {
            StringBuilder sb = new StringBuilder();//组装格式: 时间|航班号,时间|航班号...
            for (int i = 0; i < alternativeFlights.size(); i++) {
                String time = DateUtil.formatDate(alternativeFlights.get(i).split("\\|")[0], "yyyy-MM-dd HH:mm:ss", "");
                sb.append(time).append("|");
                sb.append(alternativeFlights.get(i).split("\\|")[1]);
                if (i != alternativeFlights.size() - 1)
                    sb.append(",");
            }
            subModel.setAlternative(sb.toString());
        }
        return subModel;
    }

    private String getFromPage() {

        if (PatchDispatcher.getPatch(3089, 47) != null) {
            return (String) PatchDispatcher.getPatch(3089, 47).dispatch(47, new Object[0], this);
        }

        // The public suffix is appended once, only when it is non-empty and not already in the
        // page name. A null page name is returned as null.
        String fromPage = queryModel.getFromPage();
        //避免重复添加
        if (fromPage != null && StringUtil.strIsNotEmpty(ZTConstant.FLIGHT_PUBLIC_FROM_PAGE) && !fromPage.contains(ZTConstant.FLIGHT_PUBLIC_FROM_PAGE)) {
            fromPage = fromPage + "_" + ZTConstant.FLIGHT_PUBLIC_FROM_PAGE;
        }
        return fromPage;
    }

    private String getVendorName2() {

        if (PatchDispatcher.getPatch(3089, 48) != null) {
            return (String) PatchDispatcher.getPatch(3089, 48).dispatch(48, new Object[0], this);
        }

        // The vendor comes from the first segment's cabin; no segments gives an empty string.
        String vendorName = "";
        if (!PubFun.isEmpty(cabinDetailList.getCabinDetailList())) {
            vendorName = cabinDetailList.getCabinDetailList().get(0).getCabinOverview().getVendorName();
        }
        return vendorName;
    }

    private QunarBookingInfo getQunarBookingInfo2() {

        if (PatchDispatcher.getPatch(3089, 49) != null) {
            return (QunarBookingInfo) PatchDispatcher.getPatch(3089, 49).dispatch(49, new Object[0], this);
        }

        // Booking info taken from the first segment's cabin, or null when there are no segments.
        // Both the submit and stock-check models carry it.
        QunarBookingInfo qunarBookingInfo = null;
        if (!PubFun.isEmpty(cabinDetailList.getCabinDetailList())) {
            qunarBookingInfo = cabinDetailList.getCabinDetailList().get(0).getCabinOverview().getQunarBookingInfo();
        }
        return qunarBookingInfo;
    }

    /**
     * Returns true only when booking may go on. The order is: double-tap and risk-check guards;
     * passengers, phone and contact; age limit; per-passenger name and identity errors, collected
     * into one toast; duplicate names and numbers; ticket-type support, coupon against price,
     * invoice and login; then seat, count and companion rules. Some failures open dialogs whose
     * confirm button continues or changes cabin.
     */
    private boolean validateInputs() {

        if (PatchDispatcher.getPatch(3089, 50) != null) {
            return (boolean) PatchDispatcher.getPatch(3089, 50).dispatch(50, new Object[0], this);
        }

        if (PubFun.isFastDoubleClick()) {
            return false;
        }

        if (riskChecking) {
            return false;
        }

        IDCard card = new IDCard();
        if (passengerView.getSelectPassengerList() == null || passengerView.getSelectPassengerList().size() == 0) {
            showToastMessage("");
            return false;
        }
        if (StringUtil.strIsEmpty(passengerView.getPhoneNumber())) {
            showToastMessage("请输入联系手机号");
            return false;
        }
        // The phone is checked for presence first, then for format.
        if (!RegularUtil.isMobileNo(passengerView.getPhoneNumber())) {
            showToastMessage("手机号格式输入不正确");
            return false;
        }
        if (cabinDetailList.isNeedContactDetail()) {//是否需要填写联系人数据
            if (StringUtil.strIsEmpty(AppViewUtil.getText(this, R.id.etFlyContactName))) {
                showToastMessage("请输入联系人姓名");
                return false;
            }
            if (StringUtil.strIsEmpty(AppViewUtil.getText(this, R.id.etFlyContactCode))) {
                showToastMessage("");
                return false;
            }
            if (!card.Verify(AppViewUtil.getText(this, R.id.etFlyContactCode).toString())) {
                showToastMessage("");
                return false;
            }
        }

        // checkPassengerAge returns true when some passenger fails, and it shows its own dialog.
        if (checkPassengerAge()) {
            return false;
        }

        StringBuilder errorMsg = new StringBuilder();
        int passengerSubIndex = 1;
        for (PassengerModel ztPassengerInfo : passengerView.getSelectPassengerList()) {
            String passengerName = StringUtil.strIsNotEmpty(ztPassengerInfo.getPassengerName()) ?
                    ztPassengerInfo.getPassengerName() : ztPassengerInfo.getEnglishName();
            // A passenger booking under an English name needs both name parts, which must pass
            // checkEnglishName. A Chinese name must pass checkFlightUserName. Each error names the
            // passenger by index or by name.
            if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerName()) || ztPassengerInfo.isUseENName()) {
                if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerENFirstName()) || StringUtil.strIsEmpty(ztPassengerInfo.getPassengerENLastName())) {
                    errorMsg.append("").append(passengerSubIndex).append("");
                } else if (StringUtil.strIsNotEmpty(PubFun.checkEnglishName(ztPassengerInfo.getPassengerENFirstName(), ztPassengerInfo.getPassengerENLastName()))) {
                    errorMsg.append("").append(passengerSubIndex).append(PubFun.checkEnglishName(ztPassengerInfo.getPassengerENFirstName(), ztPassengerInfo.getPassengerENLastName())).append("\n");
                }
            } else if (!PubFun.checkFlightUserName(ztPassengerInfo.getPassengerName())) {
                errorMsg.append("").append(passengerName).append(",姓名输入不合法\n");
            }
            if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerType())) {
                errorMsg.append("").append(passengerName).append("");
            }
            if (StringUtil.strIsEmpty(ztPassengerInfo.getPassportType())) {
                errorMsg.append("").append(passengerName).append("");
            }
            // Passengers with both an identity type and a number are checked with the validator
            // for that type. Two types also cap the age at departure through checkPassportByAge,
            // at 16 and 2 years. Otherwise an error is added.
            if (!StringUtil.strIsEmpty(ztPassengerInfo.getPassportType())
                    && !StringUtil.strIsEmpty(ztPassengerInfo.getPassportCode())) {
                if ("".equals(ztPassengerInfo.getPassportType())) {
                    if (!card.Verify(ztPassengerInfo.getPassportCode())) {
                        errorMsg.append("").append(passengerName).append("");
                    }
                } else if ("".equals(ztPassengerInfo.getPassportType())) {
                    if (!PubFun.checkpassport(ztPassengerInfo.getPassportCode())) {
                        errorMsg.append("").append(passengerName).append("");
                    }
                } else if ("".equals(ztPassengerInfo.getPassportType())) {
                    if (!card.Verify(ztPassengerInfo.getPassportCode())) {
                        errorMsg.append("").append(passengerName).append("");
                    }
                    if (!PubFun.checkPassportByAge(ztPassengerInfo.getPassengerBirth(), getDepartDate(), 16)) {
                        errorMsg.append("").append(passengerName).append("年龄已满16岁，不允许使用户口簿\n");
                    }
                } else if ("".equals(ztPassengerInfo.getPassportType())) {
                    if (!PubFun.checkPassportByAge(ztPassengerInfo.getPassengerBirth(), getDepartDate(), 2)) {
                        errorMsg.append("").append(passengerName).append("年龄已满2岁，不允许使用出生证明\n");
                    }
                } else if ("".equals(ztPassengerInfo.getPassportType())) {
                    if (!PubFun.checkHMTResidentCard(ztPassengerInfo.getPassportCode())) {
                        errorMsg.append("").append(passengerName).append(",请输入有效的港澳台居民居住证号\n");
                    }
                } else if (!PubFun.checkCszmArmyCard(ztPassengerInfo.getPassportCode())) {
                    errorMsg.append("").append(passengerName).append("");
                } else if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerBirth())) {
                    errorMsg.append("").append(passengerName).append(",请填写出生年月\n");
                }
            } else {
                errorMsg.append("").append(passengerName).append("");
            }
            passengerSubIndex++;
        }
        if (StringUtil.strIsNotEmpty(errorMsg)) {
            // A trailing newline is removed so the toast does not end with an empty line.
            showToastMessage(errorMsg.toString().endsWith("\n") ? errorMsg.toString().substring(0, errorMsg.length() - 1) : errorMsg.toString());
            return false;
        }

        if (PassengerListHelper.hasSameName(passengerView.getSelectPassengerList())) {
            BaseBusinessUtil.showWaringDialog(this, "多位乘客姓名相同，请分开多张订单提交");
            return false;
        }

        if (PassengerListHelper.hasSameIdentityNo(passengerView.getSelectPassengerList())) {
            BaseBusinessUtil.showWaringDialog(this, "多位乘客证件号相同，请分开多张订单提交");
            return false;
        }

        if (!childTicketAllowed && getChildCount() > 0) {
            ticketErrorType = 1;
            showOrderRetryDialog("抱歉，当前价格不支持儿童购票");
            return false;
        } else if (!babyTicketAllowed && getBabyCount() > 0) {
            ticketErrorType = 2;
            showOrderRetryDialog("抱歉，当前价格不支持婴儿购票");
            return false;
        } else if (totalPrice <= 0
                && selectedCoupon != null) {
            showToastMessage("亲，票价大于代金券时才能使用哦");
            return false;
        } else if (invoiceSwitch.isChecked()
                && !invoiceHelper.validateInput()) {
            return false;
        } else if (LoginManager.safeGetUserModel() == null) {
            // 未登录
            showToastMessage("");
            BaseActivityHelper.switchToLoginTyActivity(context, passengerView.getPhoneNumber());
            return false;
        }
        if (passengerView.getSelectPassengerList() != null && passengerView.getSelectPassengerList().size() > 0) {
            // Babies are left out of this count, so they use no seat for the inventory and min/max
            // checks: 2 adults, 1 child and 1 baby count 3.
            int singlePassengerCount = getAdultCount() + getChildAsAdultCount() + getChildCount();
            if (singlePassengerCount > seatInventory) {
                showOrderRetryDialog("当前价格余票仅" + seatInventory + "张，请分开下单或切换价格");
                return false;
            }
            // The range check applies only when min ≤ max and max > 0. With min 2 and max 9, one
            // passenger is refused.
            if (minPassengerNum <= maxPassengerNum && maxPassengerNum > 0 && (singlePassengerCount < minPassengerNum || singlePassengerCount > maxPassengerNum)) {
                if (compositionPrice) {
                    BaseBusinessUtil.showWaringDialog(this, "" + minPassengerNum + "~" + maxPassengerNum + "");
                } else {
                    BaseBusinessUtil.showWaringDialog(this, "" + minPassengerNum + "~" + maxPassengerNum + "");
                }
                return false;
            }

            int adultPassengerCount = 0;
            int childPassengerCount = 0;
            int babyPassengerCount = 0;

            // The adult, child and baby counts are taken again from each passenger's type for the
            // companion rules below.
            for (PassengerModel model : passengerView.getSelectPassengerList()) {
                adultPassengerCount = model.getPassengerType().equals("") ? adultPassengerCount + 1 : adultPassengerCount;
                childPassengerCount = model.getPassengerType().equals("") ? childPassengerCount + 1 : childPassengerCount;
                babyPassengerCount = model.getPassengerType().equals("") ? babyPassengerCount + 1 : babyPassengerCount;
            }

            if (adultPassengerCount == 0 && childPassengerCount > 0 && !childOnlyAllowed) {
                ticketErrorType = 1;
                showOrderRetryDialog("当前价格不支持单独预订儿童票，请切换其他价格或添加年满18周岁的乘机人同时下单");
                return false;
            }

            if (adultPassengerCount == 0
                    && babyPassengerCount > 0
                    ) {
                ticketErrorType = 2;
                showOrderRetryDialog("当前价格不支持单独预订婴儿票，请切换其他价格或添加年满18周岁的乘机人同时下单");
                return false;
            }

            // Each baby needs its own adult: 1 adult with 2 babies is refused.
            if (babyPassengerCount > adultPassengerCount) {
                BaseBusinessUtil.showWaringDialog(this, "一位成人只允许带一个婴儿，请继续选择或新增乘机人");
                return false;
            }
            // When the query asked for children or babies but none are selected, a confirm dialog
            // is shown. Confirming goes straight to checkRiskThenVerify and skips the insurance
            // prompt.
            if ((queryModel.isHasChild() && childPassengerCount == 0)
                    || (queryModel.isHasBaby() && babyPassengerCount == 0)) {
                String notice = String.format("", queryModel.isHasChild() ? "" : "", queryModel.isHasBaby() ? "" : "");
                showConfirmDialog(notice);
                return false;
            }
            if (adultPassengerCount == 0 && babyPassengerCount == 0 && childPassengerCount > 0 && childOnlyAllowed) {
                showConfirmDialog("航司规定，儿童乘坐飞机时需有年满18周岁的乘机人陪同");
                return false;
            }

        }
        return true;
    }

    /**
     * 检查乘机人的年龄
     */
    private boolean checkPassengerAge() {

        // Returns true and opens the order-retry dialog when any passenger is outside the age
        // limit on the departure date. Names are joined with commas and the last comma is trimmed,
        // so "A,B," becomes "A,B".
        if (PatchDispatcher.getPatch(3089, 51) != null) {
            return (boolean) PatchDispatcher.getPatch(3089, 51).dispatch(51, new Object[0], this);
        }

        StringBuilder invalidPassenger = new StringBuilder();
        for (PassengerModel model : passengerView.getSelectPassengerList()) {
            String passengerName = StringUtil.strIsNotEmpty(model.getPassengerName()) ?
                    model.getPassengerName() : model.getEnglishName();
            if (PassengerListHelper.isAgeOutOfLimit(model.getPassengerBirth(), getDepartDate(), passengerAgeLimit)) {
                invalidPassenger.append(passengerName).append(",");
            }
        }

        if (StringUtil.strIsNotEmpty(invalidPassenger)) {
            String invalidName = invalidPassenger.substring(0, invalidPassenger.length() - 1);
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append("").append(passengerAgeLimit).append("")
                    .append(invalidName).append("");
            showOrderRetryDialog(errorMsg.toString());
            return true;
        }
        return false;
    }

    private void buildFlightDetailDialog() {

        if (PatchDispatcher.getPatch(3089, 52) != null) {
            PatchDispatcher.getPatch(3089, 52).dispatch(52, new Object[0], this);
            return;
        }

        // Built once, when the header is first tapped, and reused afterwards. A tap anywhere on
        // the content closes the dialog.
        detailDialogView = (LinearLayout) layoutInflater.inflate(R.layout.dialog_no_bg_linearlayout, null);

        ViewGroup flightListLayout = (ViewGroup) detailDialogView.findViewById(R.id.flight_detail_title_flight_info_layout);

        // Product type 4 with a flight overview shows one transfer view. Every other case shows
        // one detail view per segment.
        if (4 == cabinDetailList.getProductType()
                && flightDetail != null && flightDetail.getFlightOverview() != null) {
            FlightDetailTransferView view = new FlightDetailTransferView(context);
            CabinDetailModel model = new CabinDetailModel();
            model.setFlightOverview(flightDetail.getFlightOverview());
            view.setData(model, isTwoWayProduct);
            flightListLayout.addView(view);

        } else {
            for (CabinDetailModel model : cabinDetailList.getCabinDetailList()) {
                FlightDetailView view = new FlightDetailView(context);
                view.setData(model, isTwoWayProduct);
                flightListLayout.addView(view);
            }
        }

        detailDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchDispatcher.getPatch(3104, 1) != null) {
                    PatchDispatcher.getPatch(3104, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                dialogShow.dimissDialog();
            }
        });

    }

    private void onInvoiceToggled() {

        if (PatchDispatcher.getPatch(3089, 53) != null) {
            PatchDispatcher.getPatch(3089, 53).dispatch(53, new Object[0], this);
            return;
        }

        // The invoice can be turned on only when delivery has a non-zero price. Otherwise the
        // editor is closed and the switch is turned back off.
        if (invoiceRelate != null && invoiceRelate.getDeliveryPrice() != 0) {
            invoiceHelper.updateInvoiceInfo(invoiceRelate);
            refreshTotalPrice();
        } else {
            closeInvoiceEditor();
            invoiceSwitch.setChecked(false);
            showToastMessage("");
        }
    }

    private void openInvoiceEditor() {

        if (PatchDispatcher.getPatch(3089, 54) != null) {
            PatchDispatcher.getPatch(3089, 54).dispatch(54, new Object[0], this);
            return;
        }

        invoiceHelper.showView();
        // The invoice presenter's query uses the first route's departure time.
        invoicePresenter.queryNoExpressOrder("", getDepartTimeText());
    }

    private void closeInvoiceEditor() {

        if (PatchDispatcher.getPatch(3089, 55) != null) {
            PatchDispatcher.getPatch(3089, 55).dispatch(55, new Object[0], this);
            return;
        }

        invoiceHelper.hideView();
    }

    protected void saveBookInfos() {

        if (PatchDispatcher.getPatch(3089, 56) != null) {
            PatchDispatcher.getPatch(3089, 56).dispatch(56, new Object[0], this);
            return;
        }

        // Typed booking info is saved before verifying and before opening the cabin list, so it
        // survives the page rebuild after a cabin change.
        passengerView.saveBookInfo();
    }

    private void showRefundRemark() {

        if (PatchDispatcher.getPatch(3089, 57) != null) {
            PatchDispatcher.getPatch(3089, 57).dispatch(57, new Object[0], this);
            return;
        }

        //任一航段缺少退改说明时不展示分段说明
        List<RescheduleRefundRemarkItem> remarkItems = new ArrayList<>();
        for (CabinDetailModel model : cabinDetailList.getCabinDetailList()) {
            if (model.getCabinOverview().getRescheduleRefundRemarkV2() == null) {
                remarkItems.clear();
                break;
            }
            remarkItems.add(model.getCabinOverview().getRescheduleRefundRemarkV2());
        }
        // The last flag tells the helper whether the bundle is product type 2.
        RescheduleRemarkHelper.showRefundRemarks(this, remarkItems, cabinDetailList.getRescheduleRefundRemark(), cabinDetailList.getProductType() == 2, null);
        addUmentEventWatch("");
    }

    /**
     * Warning whose button moves away from a failed cabin. Round trips reuse the cached
     * combinations, or query them, with isFromUser false, so another combination is chosen
     * automatically. A one-way trip with at least two cabins marks the current cabin forbidden and
     * re-queries the cheapest cabin not yet forbidden. Everything else reloads the flight list.
     */
    private void showRetryDialog(String message) {

        if (PatchDispatcher.getPatch(3089, 82) != null) {
            PatchDispatcher.getPatch(3089, 82).dispatch(82, new Object[]{message}, this);
            return;
        }

        BaseBusinessUtil.showWaringDialog(this, "",
                message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchDispatcher.getPatch(3113, 1) != null) {
                            PatchDispatcher.getPatch(3113, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }

                        if (queryModel.isRoundTrip()) {//往返处理逻辑
                            if (cabinCombinations != null && cabinCombinations.isEmpty() == false) {
                                onQueryCabinCombinationSuccess(cabinCombinations, false);
                            } else {
                                cabinQueryPresenter.queryCabinCombination(queryModel, false);
                            }
                            addUmentEventWatch("Fcheckout_round_forbid_change_cabin");
                        } else if (canShowMoreCabin() && flightDetail != null && flightDetail.getNonGrabCabinList() != null && flightDetail.getNonGrabCabinList().size() >= 2) {
                            //当前舱位已经失败，改选其他舱位中价格最低的
                            CabinSimpleModel otherCabin = null;
                            for (CabinSimpleModel cabin : flightDetail.getNonGrabCabinList()) {
                                if (cabin.equals(queryModel.getFromCabin())) {
                                    cabin.setHasBeenForbid(true);
                                } else if (!cabin.isHasBeenForbid()) {
                                    // The cheapest cabin not yet forbidden wins: with the current
                                    // cabin at 500 and others at 650 and 600, the 600 cabin is
                                    // chosen. If every other cabin is already forbidden, nothing
                                    // is queried.
                                    otherCabin = otherCabin == null || cabin.getPrice() < otherCabin.getPrice() ? cabin : otherCabin;
                                }
                            }

                            if (otherCabin != null) {
                                queryModel.setFromCabin(otherCabin);
                                queryCabinDetail(otherCabin);
                                toggleCabinList();
                            }
                        } else {
                            // 直接更新航班列表
                            refreshFlightList(2);
                        }

                    }
                });
    }

    private void showOrderRetryDialog(String message) {

        if (PatchDispatcher.getPatch(3089, 83) != null) {
            PatchDispatcher.getPatch(3089, 83).dispatch(83, new Object[]{message}, this);
            return;
        }

        BaseBusinessUtil.selectBootomOutPopDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isSubmit) {

                if (PatchDispatcher.getPatch(3115, 1) != null) {
                    PatchDispatcher.getPatch(3115, 1).dispatch(1, new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Confirming opens the cabin list when switching is allowed; otherwise it reloads
                // the flight list with cache usage 0.
                if (isSubmit) {
                    if (canShowMoreCabin()) {
                        toggleCabinList();
                    } else {
                        refreshFlightList(0);
                    }
                }
            }
        }, message, "", "", true);
    }

    private void showConfirmDialog(String message) {

        if (PatchDispatcher.getPatch(3089, 84) != null) {
            PatchDispatcher.getPatch(3089, 84).dispatch(84, new Object[]{message}, this);
            return;
        }

        BaseBusinessUtil.selectBootomOutPopDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isSubmit) {

                if (PatchDispatcher.getPatch(3116, 1) != null) {
                    PatchDispatcher.getPatch(3116, 1).dispatch(1, new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Confirming skips the remaining validation and goes straight to the risk check.
                if (isSubmit) {
                    checkRiskThenVerify();
                }
            }
        }, message, "", "", true);
    }

    /**
     * Returns the cheapest combination other than relateTo, or null when there is none. With equal
     * prices, the earlier combination is kept.
     */
    private CabinCombination findAnotherCombination(CabinCombination relateTo, List<CabinCombination> combinations) {

        if (PatchDispatcher.getPatch(3089, 85) != null) {
            return (CabinCombination) PatchDispatcher.getPatch(3089, 85).dispatch(85, new Object[]{relateTo, combinations}, this);
        }

        CabinCombination otherCombination = null;
        for (CabinCombination combination : combinations) {
            if (!combination.equals(relateTo)) {
                otherCombination = otherCombination == null
                        || combination.getCombinationPrice() < otherCombination.getCombinationPrice() ? combination : otherCombination;
            }
        }

        return otherCombination;
    }

    private CabinCombination toCabinCombination(CabinDetailListModel listModel) {

        if (PatchDispatcher.getPatch(3089, 86) != null) {
            return (CabinCombination) PatchDispatcher.getPatch(3089, 86).dispatch(86, new Object[]{listModel}, this);
        }

        // A null bundle gives a combination with no cabins set.
        CabinCombination combination = new CabinCombination();
        List<CabinSimpleModel> cabinList = new ArrayList<CabinSimpleModel>();
        if (listModel != null) {
            for (CabinDetailModel cabinDetail : listModel.getCabinDetailList()) {
                cabinList.add(cabinDetail.getCabinOverview());
            }

            combination.setCabins(cabinList);
        }
        return combination;
    }

    @Override
    public void onZTItemClick(View item, int position, Object data, String id) {

        if (PatchDispatcher.getPatch(3089, 87) != null) {
            PatchDispatcher.getPatch(3089, 87).dispatch(87, new Object[]{item, new Integer(position), data, id}, this);
            return;
        }

        // Adapter event ids. For a single cabin, refund remarks come from that cabin. For a
        // combination, the first two cabins' remarks are joined and every available newer remark
        // is listed. A submit re-queries the chosen data and toggles the popup; a dismiss toggles
        // it.
        if ("NOTIFY_CABIN_LIST_REFUND".equals(id)) {
            if (data instanceof CabinSimpleModel) {
                RescheduleRemarkHelper.showRefundRemark(this,
                        ((CabinSimpleModel) data).getRescheduleRefundRemarkV2(),
                        ((CabinSimpleModel) data).getRescheduleRefundRemark(),
                        null);
            } else if (data instanceof CabinCombination) {
                StringBuilder sb = new StringBuilder();
                sb.append("").append(((CabinSimpleModel) ((CabinCombination) data).getCabins().get(0)).getRescheduleRefundRemark()).append("").append(((CabinSimpleModel) ((CabinCombination) data).getCabins().get(1)).getRescheduleRefundRemark());

                List<RescheduleRefundRemarkItem> remarkItemList = new ArrayList<>();
                for (CabinSimpleModel cabinSimpleModel : ((CabinCombination) data).getCabins()) {
                    if (cabinSimpleModel.getRescheduleRefundRemarkV2() != null) {
                        remarkItemList.add(cabinSimpleModel.getRescheduleRefundRemarkV2());
                    }
                }
                RescheduleRemarkHelper.showRefundRemarks(this, remarkItemList, sb.toString(), true, null);
            }
        } else {
            if ("NOTIFY_CABIN_LIST_SUBMIT".equals(id)) {
                queryCabinDetail(data);
                toggleCabinList();
            } else if ("NOTIFY_CABIN_LIST_DISMISS".equals(id)) {
                toggleCabinList();
            }
        }
    }

    private void toggleCabinList() {

        if (PatchDispatcher.getPatch(3089, 88) != null) {
            PatchDispatcher.getPatch(3089, 88).dispatch(88, new Object[0], this);
            return;
        }

        // Closes the cabin popup when it is showing and opens it otherwise.
        if (cabinListPopup.isShow()) {
            cabinListPopup.hiden();
        } else {
            openCabinChangePopup();
        }
    }

    private void openCabinChangePopup() {

        if (PatchDispatcher.getPatch(3089, 89) != null) {
            PatchDispatcher.getPatch(3089, 89).dispatch(89, new Object[0], this);
            return;
        }

        // Typed info is saved before switching, because a new cabin rebuilds the page.
        saveBookInfos();
        addUmentEventWatch("Flight_show_more_cabin");

        // Round trips with the feature enabled choose among combinations; every other case lists
        // single cabins.
        if (FlightHelper2.isFeatureEnabled() && queryModel.getIsRoundTrip()) {
            queryCabinCombinations();
        } else {
            showCabinListPopup();
        }
    }

    private void queryCabinDetail(Object data) {

        if (PatchDispatcher.getPatch(3089, 90) != null) {
            PatchDispatcher.getPatch(3089, 90).dispatch(90, new Object[]{data}, this);
            return;
        }

        // The loading title is shown and the query counts as user-started.
        queryCabinWithLoading(data, "正在查询舱位...", true);
    }

    private void queryCabinWithLoading(Object data, String loadingTitle, boolean isFromUser) {

        if (PatchDispatcher.getPatch(3089, 91) != null) {
            PatchDispatcher.getPatch(3089, 91).dispatch(91, new Object[]{data, loadingTitle, new Byte(isFromUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The current query is deep-cloned so that it stays unchanged until a new result arrives.
        // The clone's extension is cleared and it takes the chosen cabin's cash-back and member
        // info. A combination sets its first two cabins as outbound and return. Any other data
        // type is ignored.
        if (data instanceof CabinSimpleModel) {

            final FlightQueryModel newQueryModel = queryModel.deepClone();
            newQueryModel.setExtension(null);
            newQueryModel.setFromCabin((CabinSimpleModel) data);
            newQueryModel.setCashbackPriceInfo(((CabinSimpleModel) data).getCashbackPriceInfo());
            newQueryModel.setMemberPriceInfoV2(((CabinSimpleModel) data).getMemberPriceInfoV2());
            cabinQueryPresenter.queryCabinDetail(
                    newQueryModel,
                    loadingTitle,
                    isFromUser);
        } else if (data instanceof CabinCombination) {

            final FlightQueryModel newQueryModel = queryModel.deepClone();
            newQueryModel.setExtension(null);
            newQueryModel.setFromCabin((CabinSimpleModel) ((CabinCombination) data).getCabins().get(0));
            newQueryModel.setRoundCabin((CabinSimpleModel) ((CabinCombination) data).getCabins().get(1));

            cabinQueryPresenter.queryCabinDetailRoundTrip(
                    newQueryModel,
                    loadingTitle,
                    isFromUser);
        }
    }

    @Override
    public void onQueryCabinDetailSuccess(FlightQueryModel newQueryModel, CabinDetailListModel newCabinList) {

        if (PatchDispatcher.getPatch(3089, 92) != null) {
            PatchDispatcher.getPatch(3089, 92).dispatch(92, new Object[]{newQueryModel, newCabinList}, this);
            return;
        }

        // The new round-trip cabins become the current combination before the page is rebuilt.
        if (newQueryModel.isRoundTrip()) {
            cabinCombination = toCabinCombination(newCabinList);
        }

        queryModel = newQueryModel;
        cabinDetailList = newCabinList;

        // initPage rebuilds all bundle-dependent views and restarts the stay timer.
        initPage();

        // Only a significant price change opens the dialog. Cancelling reloads the flight list and
        // confirming just shows a toast. The new cabin is then marked as changed in the flight
        // detail's cabin list.
        if (PriceChangeHelper.isPriceChangeSignificant(newCabinList.getPriceChangeTipInfo())) {
            PriceChangeHelper.showPriceChangeDialog(context,
                    newCabinList.getPriceChangeTipInfo(),
                    new FlightPriceChangeDialog.PriceChangeListener() {
                        @Override
                        public void onCancel() {

                            if (PatchDispatcher.getPatch(3117, 1) != null) {
                                PatchDispatcher.getPatch(3117, 1).dispatch(1, new Object[0], this);
                                return;
                            }

                            refreshFlightList(2);
                        }

                        @Override
                        public void onEnsure() {

                            if (PatchDispatcher.getPatch(3117, 2) != null) {
                                PatchDispatcher.getPatch(3117, 2).dispatch(2, new Object[0], this);
                                return;
                            }

                            showToastMessage("");
                        }
                    });
            markPriceChangedCabins(newQueryModel);
        }
    }

    private void markPriceChangedCabins(FlightQueryModel newQueryModel) {

        if (PatchDispatcher.getPatch(3089, 93) != null) {
            PatchDispatcher.getPatch(3089, 93).dispatch(93, new Object[]{newQueryModel}, this);
            return;
        }

        // Only one-way trips with a flight detail are marked. The matching cabin is found by
        // equals against the new from-cabin.
        if (!newQueryModel.isRoundTrip() && flightDetail != null) {
            for (CabinSimpleModel cabin : flightDetail.getNonGrabCabinList()) {
                if (cabin.equals(newQueryModel.getFromCabin())) {
                    cabin.setHasPriceChange(true);
                }
            }
        }
    }

    @Override
    public void onChangeCabinDetailError() {

        if (PatchDispatcher.getPatch(3089, 94) != null) {
            PatchDispatcher.getPatch(3089, 94).dispatch(94, new Object[0], this);
            return;
        }

        // When a cabin query fails, the cabin list opens again so another cabin can be chosen.
        openCabinChangePopup();
    }

    private int getAdultCount() {

        if (PatchDispatcher.getPatch(3089, 95) != null) {
            return (int) PatchDispatcher.getPatch(3089, 95).dispatch(95, new Object[0], this);
        }

        // Passenger counts by category come from passengerView. Validation, pricing and the
        // discount rows all read them.
        return passengerView.getAdultAmount();
    }

    private int getChildAsAdultCount() {

        if (PatchDispatcher.getPatch(3089, 96) != null) {
            return (int) PatchDispatcher.getPatch(3089, 96).dispatch(96, new Object[0], this);
        }

        return passengerView.getChildToAdultAmount();
    }

    private int getChildCount() {

        if (PatchDispatcher.getPatch(3089, 97) != null) {
            return (int) PatchDispatcher.getPatch(3089, 97).dispatch(97, new Object[0], this);
        }

        return passengerView.getChildAmount();
    }

    private int getBabyCount() {

        if (PatchDispatcher.getPatch(3089, 98) != null) {
            return (int) PatchDispatcher.getPatch(3089, 98).dispatch(98, new Object[0], this);
        }

        return passengerView.getBabyAmount();
    }

    private String getCabinNames() {

        if (PatchDispatcher.getPatch(3089, 99) != null) {
            return (String) PatchDispatcher.getPatch(3089, 99).dispatch(99, new Object[0], this);
        }

        String cabinNames = "";
        // The HashSet removes repeated names, so two segments in the same cabin show the name
        // once. Different names are joined with "/" in the set's iteration order, not in segment
        // order.
        HashSet<String> cabinNameSet = new HashSet<>();
        for (CabinDetailModel cabin : cabinDetailList.getCabinDetailList()) {
            cabinNameSet.add(cabin.getCabinOverview().getCabinName());
        }

        for (String cabinName : cabinNameSet) {
            cabinNames += (StringUtil.strIsEmpty(cabinNames) ? "" : "/") + cabinName;
        }

        return cabinNames;
    }

    private boolean isLowestPriceCabin() {

        if (PatchDispatcher.getPatch(3089, 100) != null) {
            return (boolean) PatchDispatcher.getPatch(3089, 100).dispatch(100, new Object[0], this);
        }

        // Returns false for two-way products. Otherwise it returns true when the flight detail's
        // lowest cabin price equals exactly the first segment's price; special prices depend on
        // this.
        if (isTwoWayProduct) { //联程无特价
            return false;
        }
        return flightDetail != null
                && flightDetail.getLowestPriceCabin() != null
                && flightDetail.getLowestPriceCabin().getPrice() == cabinDetailList.getCabinDetailList().get(0).getCabinOverview().getPrice();
    }

    private double getTypeTwoSpecialPrice() {

        if (PatchDispatcher.getPatch(3089, 101) != null) {
            return (double) PatchDispatcher.getPatch(3089, 101).dispatch(101, new Object[0], this);
        }

        // A type-2 special price is only displayed, as the preference row.
        return isLowestPriceCabin()
                && radarVendorInfo != null
                && radarVendorInfo.getSpecialPriceInfo() != null
                && radarVendorInfo.getSpecialPriceInfo().getType() == 2 ? radarVendorInfo.getSpecialPriceInfo().getPrice() : 0;
    }

    private double getTypeOneSpecialPrice() {

        if (PatchDispatcher.getPatch(3089, 102) != null) {
            return (double) PatchDispatcher.getPatch(3089, 102).dispatch(102, new Object[0], this);
        }

        // A type-1 special price is taken off each adult fare in the header, the price popup and
        // the total.
        return isLowestPriceCabin()
                && radarVendorInfo != null
                && radarVendorInfo.getSpecialPriceInfo() != null
                && radarVendorInfo.getSpecialPriceInfo().getType() == 1 ? radarVendorInfo.getSpecialPriceInfo().getPrice() : 0;
    }

    private double getMemberCutdown() {

        if (PatchDispatcher.getPatch(3089, 103) != null) {
            return (double) PatchDispatcher.getPatch(3089, 103).dispatch(103, new Object[0], this);
        }

        // Member cut-down per adult, or 0 without a member price.
        return cabinDetailList.hasMemberPrice() ? cabinDetailList.getMemberPriceInfoV2().getCutdownAmount() : 0;
    }

    private double getCashbackPrice() {

        if (PatchDispatcher.getPatch(3089, 104) != null) {
            return (double) PatchDispatcher.getPatch(3089, 104).dispatch(104, new Object[0], this);
        }

        // Cash back per adult, or 0 when the bundle has none.
        return cabinDetailList.getCashbackPriceInfo() != null ? cabinDetailList.getCashbackPriceInfo().getPrice() : 0;
    }

    private String getDeliveryRemark() {

        if (PatchDispatcher.getPatch(3089, 105) != null) {
            return (String) PatchDispatcher.getPatch(3089, 105).dispatch(105, new Object[0], this);
        }

        // Uses the invoice subtitle from the bundle. When it is empty, falls back to remote config
        // with this default.
        String deliveryRemark = cabinDetailList != null && cabinDetailList.getInvoiceRelateInfo() != null ? cabinDetailList.getInvoiceRelateInfo().getInvoiceSubTitle() : "";
        if (StringUtil.strIsEmpty(deliveryRemark)) {
            deliveryRemark = ZTConfig.getString("flight_delivery_remark_close", "起飞25天后无法打印行程单但可邮寄发票");
        }
        return deliveryRemark;
    }

    private void showCabinListPopup() {

        if (PatchDispatcher.getPatch(3089, 79) != null) {
            PatchDispatcher.getPatch(3089, 79).dispatch(79, new Object[0], this);
            return;
        }

        // Without a flight detail, nothing opens. The adapter is given the selected coupon, the
        // rejection type, the current and lowest cabins, and the radar info; the popup content is
        // replaced each time.
        if (flightDetail != null) {
            View cabinPanel = LayoutInflater.from(this).inflate(R.layout.layout_pop_flight_cabin_list, null);
            ListView listView = (ListView) cabinPanel.findViewById(R.id.listView_cabin_select);

            CabinCouponAdapter cabinAdapter = new CabinCouponAdapter(this, selectedCoupon, ticketErrorType,
                    cabinDetailList.getCabinDetailList().get(0).getCabinOverview(),
                    flightDetail.getLowestPriceCabin(), radarVendorInfo);
            cabinAdapter.setData(flightDetail.getNonGrabCabinList());
            listView.setAdapter(cabinAdapter);
            cabinAdapter.setOnZTItemClickListener(this);

            cabinListPopup.setContentView(cabinPanel);
            cabinListPopup.show();
        }
    }

    private void queryCabinCombinations() {

        if (PatchDispatcher.getPatch(3089, 80) != null) {
            PatchDispatcher.getPatch(3089, 80).dispatch(80, new Object[0], this);
            return;
        }

        // Cached combinations are reused and shown as a user-started choice; otherwise they are
        // queried.
        if (cabinCombinations == null || cabinCombinations.isEmpty()) {
            cabinQueryPresenter.queryCabinCombination(queryModel, true);
        } else {
            onQueryCabinCombinationSuccess(cabinCombinations, true);
        }
    }

    @Override
    public void onQueryCabinCombinationSuccess(List<CabinCombination> combinations, boolean isFromUser) {

        if (PatchDispatcher.getPatch(3089, 81) != null) {
            PatchDispatcher.getPatch(3089, 81).dispatch(81, new Object[]{combinations, new Byte(isFromUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The list is cached so later retries and openings skip the query.
        cabinCombinations = combinations;

        if (isFromUser) {
            View cabinPanel = LayoutInflater.from(this).inflate(R.layout.layout_pop_flight_cabin_list, null);
            ListView listView = (ListView) cabinPanel.findViewById(R.id.listView_cabin_select);

            CabinCombinationAdapter cabinAdapter = new CabinCombinationAdapter(this, selectedCoupon, ticketErrorType, cabinCombination);
            cabinAdapter.setData(combinations);
            listView.setAdapter(cabinAdapter);
            cabinAdapter.setOnZTItemClickListener(this);

            cabinListPopup.setContentView(cabinPanel);
            cabinListPopup.show();

        } else {
            // On automatic retry, fewer than two combinations means there is nothing else to try,
            // so the page closes. Otherwise the current combination is removed from the cached
            // list and the cheapest remaining one is queried. Example: A (current, 900), B 950, C
            // 920: C is chosen and the list becomes B, C. The next failure picks B and leaves B
            // alone, and a third failure closes the page.
            if (combinations == null || combinations.size() < 2) {
                finish();
            } else {
                //从列表中除去原舱位组合，改查其他组合中价格最低的
                CabinCombination otherCombination = findAnotherCombination(cabinCombination, combinations);
                combinations.remove(cabinCombination);
                cabinCombination = otherCombination;
                queryCabinDetail(otherCombination);
            }
        }
    }

    @Override
    protected void onDestroy() {

        if (PatchDispatcher.getPatch(3089, 107) != null) {
            PatchDispatcher.getPatch(3089, 107).dispatch(107, new Object[0], this);
            return;
        }

        // The invoice and insurance views release their event listeners with the page.
        super.onDestroy();
        if (invoiceHelper != null) invoiceHelper.unregisterInvoiceEvent();
        if (insuranceViewV2 != null) insuranceViewV2.cancelCrnEvent();
    }

    @Override
    public void onClick(View v) {

        if (PatchDispatcher.getPatch(3089, 58) != null) {
            PatchDispatcher.getPatch(3089, 58).dispatch(58, new Object[]{v}, this);
            return;
        }

        super.onClick(v);
        int i = v.getId();
        // Book button: an expired page blocks the tap. The price popup is closed, then validation
        // runs. When the newer insurance view wants to keep the user, its dialog comes first; both
        // choices continue to the risk check, and confirming first re-applies the insurance view's
        // selected product.
        if (i == R.id.btnFlyBook) {
            if (checkTimeout()) {
                return;
            }
            if (this.priceDetailPopup.isShow()) {
                this.priceDetailPopup.hiden();
            }

            if (validateInputs()) {

                if (insuranceViewV2 != null && insuranceViewV2.checkOrderInsuranceDetain()) {
                    // 挽留弹窗
                    insuranceViewV2.showOrderInsuDetainDialog(new InsuDetainDialog.InsuDetainListener() {
                        @Override
                        public void onConfirm() {

                            if (PatchDispatcher.getPatch(3105, 1) != null) {
                                PatchDispatcher.getPatch(3105, 1).dispatch(1, new Object[0], this);
                                return;
                            }

                            insuranceViewV2.refreshSelectItem(insuranceViewV2.getSelectProduct());
                            checkRiskThenVerify();
                        }

                        @Override
                        public void onCancel() {

                            if (PatchDispatcher.getPatch(3105, 2) != null) {
                                PatchDispatcher.getPatch(3105, 2).dispatch(2, new Object[0], this);
                                return;
                            }

                            checkRiskThenVerify();
                        }
                    });
                } else {
                    checkRiskThenVerify();
                }
            }
        } else if (i == R.id.layout_flight_head_cabin_info) {
            if (canShowMoreCabin()) {
                toggleCabinList();
                addUmentEventWatch("flt_txy_moreprize");
            }
        } else if (i == R.id.layHead) {
            // The flight detail dialog is built on the first tap only and reused after that.
            if (detailDialogView == null) {
                buildFlightDetailDialog();
                addUmentEventWatch("flt_txy_planeinfo");
            }
            dialogShow.showDialog(this, detailDialogView);
        } else if (i == R.id.layFlyPriceDetail) {
            // With no passengers the total is 0, and the price detail cannot open.
            if (totalPrice != 0) {
                if (this.priceDetailPopup.isShow()) {
                    this.priceDetailPopup.hiden();
                } else {
                    updatePriceDetailPopup();
                    this.priceDetailPopup.show();
                }
            }
        } else if (i == R.id.lay_refund_remark) {//退改说明
            showRefundRemark();
        } else if (i == R.id.layNotifyMessage) {//通知
            BaseActivityHelper.ShowPublicNoticeActivity(context, "", cabinDetailList.getNotifyMessage());
        } else if (i == R.id.iv_reimburse_hint) {
            String url = String.format("https://docs.example/document/bxpz.html?invoiceType=%s", invoiceRelate.getInvoiceType());
            FlightNavigator.openWebPage(context, "", url);
            addUmentEventWatch("TX_bx_explain_click");
        } else if (i == R.id.lay_alternative_flight_click) {//备选航班
            addUmentEventWatch("Flight_grab_alternative");
            // The alternatives page receives the first segment as "departTime|flightNumber", the
            // query, and the current choices; the result comes back under this request code.
            String FlightDetail = cabinDetailList.getCabinDetailList().get(0).getFlightOverview().getDepartTime() + "|" +
                    cabinDetailList.getCabinDetailList().get(0).getFlightOverview().getFlightNumber();
            FlightNavigator.openAlternativeFlights(
                    context,
                    FlightDetail,
                    queryModel,
                    R.id.lay_alternative_flight_click & 0xffff,
                    alternativeFlights);
        } else if (i == R.id.lay_favor_coupon) {//优惠券
            // Coupons require login. The login result reopens the chooser, and changes are refused
            // after an order has used a coupon.
            if (LoginManager.safeGetUserModel() == null) {
                // 未登录
                BaseActivityHelper.switchToLoginTyActivity(context, passengerView.getPhoneNumber(), R.id.lay_favor_coupon & 0xffff);
            } else if (canEditCoupon) {
                openCouponChooser();
            } else {
                showToastMessage("修改订单时不能修改优惠券信息");
            }

        } else if (i == R.id.lay_favor_cash_back) {//返现
            double cashbackPrice = getCashbackPrice();
            // Cash back notice: the per-adult amount times the adult count, counted as 1 when no
            // adult is selected.
            double cashbackCount = (getAdultCount() > 0 ? getAdultCount() : 1) * cashbackPrice;
            BaseActivityHelper.ShowPublicNoticeActivity(context, "", FlightHelper2.getCashBackRemark(cashbackCount));
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {

        if (PatchDispatcher.getPatch(3089, 59) != null) {
            return (boolean) PatchDispatcher.getPatch(3089, 59).dispatch(59, new Object[]{new Integer(keyCode), event}, this);
        }

        // The back key is always consumed and handled the same way as the title bar back button.
        handleBackPress();
        return true;
    }

    private void handleBackPress() {

        if (PatchDispatcher.getPatch(3089, 60) != null) {
            PatchDispatcher.getPatch(3089, 60).dispatch(60, new Object[0], this);
            return;
        }

        // Back closes whatever is open first, in this order: price popup, the base class popup
        // window, cabin list. Only when none is showing does it ask to leave.
        if (this.priceDetailPopup != null && this.priceDetailPopup.isShow()) {
            this.priceDetailPopup.hiden();
        } else if (mPopopWindow != null && mPopopWindow.isShowing()) {
            mPopopWindow.dismiss();
        } else if (cabinListPopup != null && cabinListPopup.isShow()) {
            cabinListPopup.hiden();
        } else {
            confirmLeave();
        }
    }

    private void confirmLeave() {

        if (PatchDispatcher.getPatch(3089, 61) != null) {
            PatchDispatcher.getPatch(3089, 61).dispatch(61, new Object[0], this);
            return;
        }

        // The retention text from the bundle's additional data is shown at most once every 20
        // minutes, measured with server time stored in preferences. If it was last shown 15
        // minutes ago, the dialog opens without it. signModel records whether it was shown, so the
        // leave and stay choices are logged only in that case.
        String backwardInfo = cabinDetailList.getValueOfAdditionalData("backward");
        String backwardInfoShow = "";
        final SignModel signModel = new SignModel();//标记离开挽留文案是否展示
        if (StringUtil.strIsEmpty(backwardInfo)) {
            signModel.setSign(false);
        } else {
            long currentTime = PubFun.getServerTime().getTime();
            long lastTime = SharedPreferencesHelper.getLong("detainDialogLastShowTime", 0);
            long dalayTime = 20 * 60 * 1000;//二十分钟
            if (currentTime - lastTime > dalayTime) {//距离上一次弹窗出现超过间隔时间
                backwardInfoShow = backwardInfo;
                signModel.setSign(true);
                //记录当前弹窗显示的时间
                SharedPreferencesHelper.setLong("detainDialogLastShowTime", currentTime);
                addUmentEventWatch("Fcheckout_apper");
            }
        }

        BaseBusinessUtil.selectDialog(this,
                new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean left) {

                        if (PatchDispatcher.getPatch(3106, 1) != null) {
                            PatchDispatcher.getPatch(3106, 1).dispatch(1, new Object[]{new Byte(left ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }

                        // A false result closes the page; true keeps it open.
                        if (!left) {
                            if (signModel.isSign()) {
                                addUmentEventWatch("Fcheckout_leave");
                            }
                            finish();
                        } else {
                            if (signModel.isSign()) {
                                addUmentEventWatch("Fcheckout_jxyd");
                            }
                        }
                    }

                },
                "", backwardInfoShow, "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchDispatcher.getPatch(3089, 62) != null) {
            PatchDispatcher.getPatch(3089, 62).dispatch(62, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Returning from passenger selection takes the chosen passengers, runs the presenter call
        // again and refreshes the discount rows.
        if (requestCode == FlightNavigator.REQUEST_CODE_SELECT_PASSENGER && resultCode == RESULT_OK) {

            passengerView.setPassengerAfterLogin(data);
            // 刷新用户信息
            passengerPresenter.addPassenger(getDepartDate());
            // 刷新优惠信息
            refreshFavorViews();
        }
        // Each branch matches a request code used on this page: phone pick, invoice input, login,
        // login before adding passengers, login before coupons, coupon choice, passenger edit and
        // alternative flights.
        if (requestCode == (R.id.flyContact & 0xffff)
                && resultCode == RESULT_OK) {
            PhonePickUtil.retrievePhone(this, data, phonePickCallback);

        }
        //行程单
        if ((requestCode == FlightNavigator.REQUEST_CODE_DELIVERY_INPUT
                || requestCode == FlightNavigator.REQUEST_CODE_INVOICE_INPUT)
                && resultCode == RESULT_OK) {
            invoiceHelper.handleActivityResult(data, requestCode);
        }

        if (requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE
                && resultCode == RESULT_OK) {
            passengerView.updatePhoneAfterLogin();
            startFavCheck();
            addUmentEventWatch("sign_in_tianxieye");
        }

        //添加乘机人时登录后返回
        if (requestCode == (R.id.layout_flight_input_passenger_view & 0xffff)
                && resultCode == RESULT_OK) {

            passengerView.updatePhoneAfterLogin();
            //跳选择乘机人页面
            FlightNavigator.openSelectPassenger(context,
                    passengerView.getSelectPassengerList(),
                    seatInventory,
                    getDepartDate(),
                    (ArrayList) cabinDetailList.getSupportIdentities(),
                    passengerAgeLimit,
                    childTicketAllowed,
                    babyTicketAllowed,
                    childOnlyAllowed,
                    cabinDetailList.isNeedContactDetail());

            startFavCheck();
            addUmentEventWatch("sign_in_tianxieye");
            // After login the recommendation is dropped, so the coupon row shows the user's own
            // state.
            couponRecommend = null;
            refreshFavorViews();
        }

        //选择优惠券时登录后返回
        if (requestCode == (R.id.lay_favor_coupon & 0xffff)
                && resultCode == RESULT_OK) {
            passengerView.updatePhoneAfterLogin();
            openCouponChooser();

            startFavCheck();
            addUmentEventWatch("sign_in_tianxieye");
        }

        //使用优惠券
        if (requestCode == BaseActivityHelper.CHOOSE_COUPON) {
            if (resultCode == RESULT_OK) {
                selectedCoupon = (CouponModelV2) data.getSerializableExtra("selectedCoupon");
                refreshTotalPrice();
            }
            couponRecommend = null;
            refreshFavorViews();
        }
        //编辑乘机人后返回时，刷新乘机人列表
        if (requestCode == FlightNavigator.REQUEST_CODE_PASSENGER_EDIT && resultCode == RESULT_OK) {
            reloadPassengers(true);
        }
        //备选航班
        if (requestCode == (R.id.lay_alternative_flight_click & 0xffff)
                && resultCode == RESULT_OK) {
            // The alternatives are applied before the total is refreshed, because calcBasePrice
            // recomputes alternativeMaxPrice from them.
            applyAlternativeFlights(data);
            refreshTotalPrice();
        }
    }

    /**
     * 根据备选航班所选结果进行展示
     */
    private void applyAlternativeFlights(Intent data) {

        // Stores the returned alternatives and shows them as "time flightNumber" in the expandable
        // view, then rebuilds the grab notice, whose deadline may move to the latest alternative.
        // An empty result hides the view.
        if (PatchDispatcher.getPatch(3089, 63) != null) {
            PatchDispatcher.getPatch(3089, 63).dispatch(63, new Object[]{data}, this);
            return;
        }

        alternativeFlights = (List<String>) data.getSerializableExtra("alternativeflights");
        if (PubFun.isEmpty(alternativeFlights)) {
            AppViewUtil.setVisibility(this, R.id.ashd_show_alternative_flight, View.GONE);
        } else {
            AppViewUtil.setVisibility(this, R.id.ashd_show_alternative_flight, View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (String flightInfo : alternativeFlights) {
                if (flightInfo.split("\\|").length > 1) {
                    String time = DateUtil.formatDate(flightInfo.split("\\|")[0], "yyyy-MM-dd HH:mm:ss", "");
                    sb.append(time).append(" ").append(flightInfo.split("\\|")[1]);
                }
                if (!flightInfo.equals(alternativeFlights.get(alternativeFlights.size() - 1))) {
                    sb.append("");
                }
            }

            //用展开控件来显示航班信息
            AutoSpreadHideView ashdShowAlternativeFlight =
                    (AutoSpreadHideView) AppViewUtil.findViewById(this, R.id.ashd_show_alternative_flight);
            ashdShowAlternativeFlight.setData(sb.toString(), 3, true);
        }
        setGrabNotify(buildGrabNotifyText());
    }

    private void openCouponChooser() {

        if (PatchDispatcher.getPatch(3089, 64) != null) {
            PatchDispatcher.getPatch(3089, 64).dispatch(64, new Object[0], this);
            return;
        }

        // The chooser receives the current total as "Price" and a flag showing whether any
        // additional product is selected.
        couponParams.clear();
        KeyValueModel model1 = new KeyValueModel();
        model1.setKey("Price");
        model1.setValue(PubFun.subZeroAndDot(totalPrice));
        couponParams.add(model1);
        KeyValueModel model2 = new KeyValueModel();
        model2.setKey("IsBuyPackage");
        model2.setValue(additionalProducts != null && !additionalProducts.isEmpty() ? "" : "");
        couponParams.add(model2);

        BaseActivityHelper.ShowChooseCouponActivity(this, selectedCoupon, couponParams, 200);

        // When a recommendation was showing, the same two update tags as on submit are posted.
        if (couponRecommend != null) {
            EventBus.getDefault().post(0, "UPDATE_FLIGHT_DETAIL_COUPON");
            EventBus.getDefault().post(0, "UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME");
        }
    }

    /**
     * EventBus subscriber for this tag. When switching is allowed, it remembers the error type and
     * leaves opening the cabin list to onResume; otherwise it reloads the flight list.
     */
    @Subcriber(tag = "FLIGHT_ORDER_INPUT_CHANGE_CABIN_WITH_CHILD_BABY")
    private void onCabinChangeWithChildBaby(int errorType) {

        if (PatchDispatcher.getPatch(3089, 65) != null) {
            PatchDispatcher.getPatch(3089, 65).dispatch(65, new Object[]{new Integer(errorType)}, this);
            return;
        }

        if (canShowMoreCabin()) {
            pendingCabinChange = true;
            ticketErrorType = errorType;
        } else {
            refreshFlightList(0);
        }
    }

    @Override
    public void onResume() {

        if (PatchDispatcher.getPatch(3089, 66) != null) {
            PatchDispatcher.getPatch(3089, 66).dispatch(66, new Object[0], this);
            return;
        }

        super.onResume();

        // The timeout check runs before anything else, so an expired page neither opens the cabin
        // list nor accepts input.
        if (checkTimeout()) {
            return;
        }

        // The cabin list opens 200 ms after resume. The flag is cleared at once, so it opens only
        // one time.
        if (pendingCabinChange) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (PatchDispatcher.getPatch(3108, 1) != null) {
                        PatchDispatcher.getPatch(3108, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    toggleCabinList();
                }
            }, 200);
            pendingCabinChange = false;
        }
    }

    private boolean checkTimeout() {

        if (PatchDispatcher.getPatch(3089, 67) != null) {
            return (boolean) PatchDispatcher.getPatch(3089, 67).dispatch(67, new Object[0], this);
        }

        // Returns true when the page must not go on. While the expired dialog is up it returns
        // false to avoid stacking. A departure date before today resets to home. More than 600000
        // ms (10 minutes) since initPage shows the round-trip dialog, or for one-way re-queries
        // the current cabin without user intent; that re-query's success runs initPage, which
        // restarts the timer.
        if (timeoutDialogShowing) {
            return false;
        }

        if (ActivityTimeTracker.getInstance().isDateBeforeToday(queryModel.getDepartDate())) {
            resetToHomePage("查询日期已过期，请重新查询");
            return true;
        } else if (ActivityTimeTracker.getInstance().isActivityTimeout(this, 600000)) {
            if (queryModel.isRoundTrip()) {
                showTimeoutDialog(this.getResources().getString(R.string.flight_turn_to_flight_list));
            } else {
                queryCabinWithLoading(queryModel.getFromCabin(),
                        "停留时间太长，航班价格可能有变，为您重新查询",
                        false);
            }
            return true;
        }

        return false;
    }

    public void resetToHomePage(String msg) {

        if (PatchDispatcher.getPatch(3089, 68) != null) {
            PatchDispatcher.getPatch(3089, 68).dispatch(68, new Object[]{msg}, this);
            return;
        }

        BaseBusinessUtil.showWaringDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchDispatcher.getPatch(3109, 1) != null) {
                    PatchDispatcher.getPatch(3109, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The bus call opens the flight home page.
                Bus.callData(context, "mainbushost/showFlightHome");
            }
        });
    }


    /**
     * Asks the server about stock for the current tokens, product and vendor, using the smallest
     * allowed passenger count. Code 1 updates the seat count. Codes 2 and 3 mean sold out: the
     * retry dialog opens, the insurance prompt is closed and polling stops. Every other code
     * simply polls again.
     */
    private void checkFavStock(final int retryTime) {

        if (PatchDispatcher.getPatch(3089, 69) != null) {
            PatchDispatcher.getPatch(3089, 69).dispatch(69, new Object[]{new Integer(retryTime)}, this);
            return;
        }

        FavCheckModel checkModel = new FavCheckModel();
        checkModel.setFavToken(cabinDetailList.getFavToken());
        checkModel.setPataToken(cabinDetailList.getPataToken());
        checkModel.setPassengerNum(minPassengerNum);
        checkModel.setMemcacheKey(cabinDetailList.getMainProductCode());
        checkModel.setVendorName(getVendorName2());
        checkModel.setQunarBookingInfo(getQunarBookingInfo2());
        FlightApiManager.getInstance().checkFavorite(checkModel, new ZTCallbackBase() {

            @Override
            public void onSuccess(Object object) {
                handleFavCheckResponse((ApiReturnValue) object);
            }

            public void handleFavCheckResponse(ApiReturnValue<List<VerifyCheckFlight>> apiReturnValue) {

                if (PatchDispatcher.getPatch(3110, 1) != null) {
                    PatchDispatcher.getPatch(3110, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                int code = apiReturnValue.getCode();
                String message = apiReturnValue.getMessage();
                switch (code) {
                    case 0:
                        scheduleFavCheck(retryTime);
                        break;
                    case 1: {
                        List<VerifyCheckFlight> flights = apiReturnValue.getReturnValue();
                        updateSeatCount(flights);
                        scheduleFavCheck(retryTime);
                        break;
                    }
                    case 2:
                    case 3:
                        UmengShareUtil.addUmentEventWatch(FlightOrderInputActivity.this.getContext(), "Fchecout_soldout");
                        showRetryDialog(message);
                        if (insuranceViewV2 != null) {
                            insuranceViewV2.dismissOrderInsuDetainDialog();
                        }
                        break;
                    default:
                        scheduleFavCheck(retryTime);
                        break;
                }
            }

        });
    }

    private void scheduleFavCheck(final int retryTime) {

        if (PatchDispatcher.getPatch(3089, 70) != null) {
            PatchDispatcher.getPatch(3089, 70).dispatch(70, new Object[]{new Integer(retryTime)}, this);
            return;
        }

        int delayTime = ZTConfig.getInt("flight_fav_check_retry_delay_time", 3000);
        // Polling continues while retryTime is above 1. With the default of 3, the stock is
        // checked three times in all, each check spaced by the configured delay, 3000 ms by
        // default.
        if (retryTime > 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (PatchDispatcher.getPatch(3111, 1) != null) {
                        PatchDispatcher.getPatch(3111, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    checkFavStock(retryTime - 1);
                }
            }, delayTime);
        }
    }

    private void updateSeatCount(List<VerifyCheckFlight> flights) {

        if (PatchDispatcher.getPatch(3089, 71) != null) {
            PatchDispatcher.getPatch(3089, 71).dispatch(71, new Object[]{flights}, this);
            return;
        }

        // 999 means unlimited. A single flight sets the count unless it is 999. With several, the
        // count is the smallest value when none is 999; otherwise the smaller of the current count
        // and that smallest value. Example: 999 and 4 with current 9 give 4. Because the value is
        // replaced, the count can also rise.
        if (flights != null && flights.size() != 0) {
            if (flights.size() == 1) {
                if (flights.get(0).getSeatCount() != 999) {
                    seatInventory = flights.get(0).getSeatCount();
                }
            } else {
                // 999 表示座位数不限
                boolean allLimited = true;
                int limitedCount = 999;
                for (VerifyCheckFlight flightModel : flights) {
                    if (flightModel.getSeatCount() == 999) {
                        allLimited = false;
                    }
                    limitedCount = limitedCount > flightModel.getSeatCount() ? flightModel.getSeatCount() : limitedCount;
                }
                if (allLimited) {
                    seatInventory = limitedCount;
                } else {
                    seatInventory = seatInventory > limitedCount ? limitedCount : seatInventory;
                }
            }
        }
    }

    /**
     * EventBus subscriber for this tag and the common exit to the flight list. A query with
     * several segments is reset to its first segment, and the station names are swapped. Segments,
     * from-cabin and round cabin are cleared, route index 0 and the cache usage are set, the old
     * result and detail pages are closed, and the list opens while this page finishes.
     */
    @Override
    @Subcriber(tag = "RE_QUERY_FLIGHT_LIST")
    public void refreshFlightList(int cacheUsage) {

        if (PatchDispatcher.getPatch(3089, 72) != null) {
            PatchDispatcher.getPatch(3089, 72).dispatch(72, new Object[]{new Integer(cacheUsage)}, this);
            return;
        }

        if (queryModel.getFlightSegments() != null && queryModel.getFlightSegments().size() > 1) {
            QueryFlightSegmentModel segmentModel = (QueryFlightSegmentModel) queryModel.getFlightSegments().get(0);
            queryModel.setArriveCityCode(segmentModel.getArriveCityCode());
            queryModel.setDepartCityCode(segmentModel.getDepartCityCode());
            queryModel.setDepartDate(segmentModel.getDepartDate());
            String tempCity = queryModel.getFromStation();
            queryModel.setFromStation(queryModel.getToStation());
            queryModel.setToStation(tempCity);
        }
        queryModel.setFlightSegments(null);
        queryModel.setFrom(null);
        queryModel.setRound(null);
        queryModel.setCacheUsage(cacheUsage);
        queryModel.setRouteIndex(0);

        AppManager.getAppManager().finishActivity(FlightQueryResultActivityV2.class);
        AppManager.getAppManager().finishActivity(FlightDetailActivity.class);

        FlightNavigator.openQueryResult(context, queryModel, null);
        finish();
    }

    private void showTimeoutDialog(String message) {

        if (PatchDispatcher.getPatch(3089, 73) != null) {
            PatchDispatcher.getPatch(3089, 73).dispatch(73, new Object[]{message}, this);
            return;
        }

        // The timeout dialog is the expired dialog with cache usage 0.
        showExpiredDialog(message, 0);
    }

    private void showExpiredDialog(String message, final int cacheUsage) {

        if (PatchDispatcher.getPatch(3089, 74) != null) {
            PatchDispatcher.getPatch(3089, 74).dispatch(74, new Object[]{message, new Integer(cacheUsage)}, this);
            return;
        }

        // The flag is set until the button is tapped. A transfer search returns to the transfer
        // detail; any other search reloads the list with the given cache usage.
        timeoutDialogShowing = true;
        BaseBusinessUtil.showWaringDialog(this, "",
                message,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (PatchDispatcher.getPatch(3112, 1) != null) {
                            PatchDispatcher.getPatch(3112, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }

                        timeoutDialogShowing = false;
                        if (queryModel.isFromTransfer()) {
                            Bus.callData(context, "mainbushost/showTransferDetail", "", null);
                        } else {
                            refreshFlightList(cacheUsage);
                        }
                    }
                });
    }

    private String getDepartDate() {

        if (PatchDispatcher.getPatch(3089, 75) != null) {
            return (String) PatchDispatcher.getPatch(3089, 75).dispatch(75, new Object[0], this);
        }

        // Date of the first route, as "yyyy-MM-dd". When several segments have route 0, the last
        // one wins; with none, the result is empty.
        String departDate = "";
        for (CabinDetailModel cabinDetail : cabinDetailList.getCabinDetailList()) {
            departDate = cabinDetail.getRouteIndex() == 0 ?
                    DateUtil.formatDate(cabinDetail.getFlightOverview().getDepartTime(), "yyyy-MM-dd") : departDate;
        }
        return departDate;
    }

    private String getDepartTimeText() {

        if (PatchDispatcher.getPatch(3089, 76) != null) {
            return (String) PatchDispatcher.getPatch(3089, 76).dispatch(76, new Object[0], this);
        }

        // Full departure time of the first route, chosen the same way as getDepartDate.
        String departTime = "";
        for (CabinDetailModel cabinDetail : cabinDetailList.getCabinDetailList()) {
            departTime = cabinDetail.getRouteIndex() == 0 ? cabinDetail.getFlightOverview().getDepartTime() : departTime;
        }
        return departTime;
    }

    private String getContactName() {

        if (PatchDispatcher.getPatch(3089, 77) != null) {
            return (String) PatchDispatcher.getPatch(3089, 77).dispatch(77, new Object[0], this);
        }

        // The contact name typed in the form is used when the bundle asks for contact details.
        // Otherwise the first passenger's Chinese name is used, or the English name when there is
        // no Chinese name. The English-name preference is not checked here.
        String contactName = "";
        if (cabinDetailList.isNeedContactDetail()
                && StringUtil.strIsNotEmpty(AppViewUtil.getText(this, R.id.etFlyContactName))) {
            contactName = AppViewUtil.getText(this, R.id.etFlyContactName).toString();
        } else if (passengerView.getSelectPassengerList() != null && passengerView.getSelectPassengerList().size() > 0) {
            PassengerModel ztPassengerInfo = passengerView.getSelectPassengerList().get(0);

            if (StringUtil.strIsEmpty(ztPassengerInfo.getPassengerName())) {
                contactName = ztPassengerInfo.getEnglishName();
            } else {
                contactName = ztPassengerInfo.getPassengerName();
            }
        }
        return contactName;
    }

    private String getMealText2() {

        if (PatchDispatcher.getPatch(3089, 78) != null) {
            return (String) PatchDispatcher.getPatch(3089, 78).dispatch(78, new Object[0], this);
        }

        // For exactly two segments, matching meal texts show once. Differing texts show a fixed
        // message naming the first or second leg, chosen by the first segment's text. Any other
        // count shows the first segment's text.
        if (cabinDetailList.getCabinDetailList().size() == 2) {
            return TextUtils.equals(cabinDetailList.getCabinDetailList().get(0).getMealText(), cabinDetailList.getCabinDetailList().get(1).getMealText())
                    ? cabinDetailList.getCabinDetailList().get(0).getMealText()
                    : "".equals(cabinDetailList.getCabinDetailList().get(0).getMealText()) ? "第一程有餐饮" : "第二程有餐饮";
        } else {
            return cabinDetailList.getCabinDetailList().get(0).getMealText();
        }
    }

    private void trackBookingBasic() {

        if (PatchDispatcher.getPatch(3089, 106) != null) {
            PatchDispatcher.getPatch(3089, 106).dispatch(106, new Object[0], this);
            return;
        }

        // Tracking errors are caught and printed, so a tracking failure cannot interrupt onCreate.
        try {
            HashMap<String, Object> params = new HashMap<>();

            params.put("FlightClass", "");
            if (cabinDetailList.getAdditionalProducts() != null && cabinDetailList.getAdditionalProducts().size() > 0) {
                Object[] XMoreProduct = new Object[cabinDetailList.getAdditionalProducts().size()];
                for (int i = 0; i < cabinDetailList.getAdditionalProducts().size(); i++) {
                    AdditionalProductModel subModel = (AdditionalProductModel) cabinDetailList.getAdditionalProducts().get(i);
                    HashMap<String, Object> product = new HashMap<>();
                    product.put("", subModel.getProductCode());
                    product.put("Title", subModel.getProductName());
                    product.put("Price", String.valueOf(subModel.getPrice()));
                    product.put("Default", subModel.isSelected() ? "1" : "0"); //"0":非默认，   "1":默认
                    XMoreProduct[i] = product;
                }
                params.put("XMoreProduct", XMoreProduct);

            }

            Object[] Sequence = new Object[cabinDetailList.getCabinDetailList().size()];
            for (int i = 0; i < cabinDetailList.getCabinDetailList().size(); i++) {
                CabinDetailModel subModel = cabinDetailList.getCabinDetailList().get(i);
                FlightModel flight = subModel.getFlightOverview();

                // Trip way and cabin class are written inside the loop, so the last segment's
                // values are kept.
                params.put("FlightWay", queryModel.getIsRoundTrip() ? "" : "");
                if (subModel.getCabinOverview() != null)
                    params.put("Class", subModel.getCabinOverview().isEconomy() ? "" : "");
                HashMap<String, Object> from = new HashMap<>();
                from.put("CityCode", flight.getDepartCityCode());
                from.put("CityID", "");
                from.put("CityName", flight.getDepartCityName());
                from.put("AirPortCode", "");

                HashMap<String, Object> to = new HashMap<>();
                to.put("CityCode", flight.getArriveCityCode());
                to.put("CityID", "");
                to.put("CityName", flight.getArriveCityName());
                to.put("AirPortCode", "");

                HashMap<String, Object> flightInfo = new HashMap<>();
                flightInfo.put("From", from);
                flightInfo.put("", to);

                flightInfo.put("StartTime", flight.getDepartTime());
                flightInfo.put("EndTime", "");

                flightInfo.put("Flightno", flight.getFlightNumber());
                HashMap<String, Object> pass = new HashMap<>();
                // Stop type 0 is tagged direct, 1 stop and 2 transit. Stops and transits add the
                // first sub-segment's airport and stop time when available.
                if (flight.getStopType() == 0) {
                    pass.put("ProductTags", "Direct");

                } else {
                    if (1 == flight.getStopType()) {//经停
                        pass.put("ProductTags", "Stop");
                        if (flight.getSubsegments() != null && flight.getSubsegments().get(0) != null) {
                            pass.put("", ((FlightPassCity) flight.getSubsegments().get(0)).getArriveAirportName());
                            pass.put("TransitTime", ((FlightPassCity) flight.getSubsegments().get(0)).getStopTime());
                        }
                    } else if (2 == flight.getStopType()) {//中转
                        pass.put("ProductTags", "Transit");
                        if (!PubFun.isEmpty(flight.getSubsegments()) && flight.getSubsegments().get(0) != null) {
                            pass.put("", ((FlightPassCity) flight.getSubsegments().get(0)).getArriveAirportName());
                            pass.put("TransitTime", ((FlightPassCity) flight.getSubsegments().get(0)).getStopTime());
                        }
                    }
                }
                flightInfo.put("FlightType", pass);

                Sequence[i] = flightInfo;
            }
            params.put("Sequence", Sequence);

            params.put("fromPage", queryModel != null ? queryModel.getFromPage() : "");
            params.put("TriggerType", "Load");
            params.put("Uid", UserUtil.getUserInfo().getUserId());
            params.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            logTrace("O_FLT_Booking_Basic", params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected String zxGeneratePageId() {

        if (PatchDispatcher.getPatch(3089, 108) != null) {
            return (String) PatchDispatcher.getPatch(3089, 108).dispatch(108, new Object[0], this);
        }

        // The page id reported to the base class for tracking.
        return "";
    }

    @Override
    protected String tyGeneratePageId() {

        if (PatchDispatcher.getPatch(3089, 109) != null) {
            return (String) PatchDispatcher.getPatch(3089, 109).dispatch(109, new Object[0], this);
        }

        return "";
    }

}
