/*
 * Runs the ship ticket booking form. It reads a ship detail and a chosen seat from the launching
 * intent, then shows or hides sections (children, alternatives, car transport, airline, dispatch,
 * email, service packages) according to flags on that detail. Passengers, the ticket fetcher and
 * the options come from sub-screens that report back through onActivityResult. Every change to
 * passengers, options or coupons runs refreshPriceTotal, which rebuilds the price breakdown and
 * keeps orderAmount and payAmount current. On booking, validateAndFillOrder checks the form step
 * by step and copies it into one shared OrderInputModel, which is posted with OrderAsyncApi; on
 * success the order detail screen opens and this page closes.
 */
package com.app.ztship.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.PassengerAdapter;
import com.app.ztship.adapter.UploadPassengerAdapter;
import com.app.ztship.api2.CouponAsyncApi;
import com.app.ztship.api2.OrderAsyncApi;
import com.app.ztship.api2.ShipAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.dialog.SeatFilterDialog.SeatFilterController;
import com.app.ztship.dialog.TimeFilterDialog.TimeFilterController;
import com.app.ztship.fragment.PickerDateDialog;
import com.app.ztship.fragment.PickerDateTimeDialog;
import com.app.ztship.fragment.PickerSingleDialog;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.OrderInputModel;
import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.model.apiAirLinesInfo.APIAirLine;
import com.app.ztship.model.apiAlternative.APIShipAlternative;
import com.app.ztship.model.apiAlternative.AlternativePeriod;
import com.app.ztship.model.apiCoupon.DeductionStrategy;
import com.app.ztship.model.apiCoupon.ShipCouponModel;
import com.app.ztship.model.apiCreateOrder.APICreateOrder;
import com.app.ztship.model.apiShipInfo.ShipCarInsure;
import com.app.ztship.model.apiShipInfo.ShipCarType;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipInfo.ShipPackItem;
import com.app.ztship.model.apiShipInfo.ShipPassenger;
import com.app.ztship.model.apiShipInfo.ShipRuleDesc;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.app.ztship.util.DialogUtil;
import com.app.ztship.util.ViewStyleUtil;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.ClearEditText;
import com.zt.base.uc.ContentPopupView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.simple.eventbus.Subcriber;

/**
 * Implements the seat filter, time filter, date-time picker and single picker callbacks itself, so
 * every dialog it opens reports its choice straight back into this activity's fields.
 */
public class ShipInputActivity extends BaseShipActivity implements View.OnClickListener
        , SeatFilterController.SeatFilterListener, TimeFilterController.TimeFilterListener
        , PickerDateTimeDialog.OnDateTimeSelectListener
        , PickerSingleDialog.OnSingleSelectListener {
    /**
     * Page identifiers handed back by the three page-id overrides at the end of the class; which
     * one is used is decided by the base class.
     */
    private static final String ZX_PAGE_ID = "10320672671";
    private static final String TY_PAGE_ID = "10320672678";
    private static final String BUS_PAGE_ID = "10320672685";
    /**
     * Intent extra keys read in onCreate; the launcher must put a serializable ShipDetail and
     * SeatDetailInfo under the first two keys or the page closes at once.
     */
    private final String shipDetailKey = "ship_detail_info";//邮轮详情
    private final String seatDetailKey = "seat_detail_info";//邮轮座位信息
    private final String returnFlagKey = "is_return_flag";//是否是返程
    /**
     * Source id passed to showSinglePicker and checked in pickerSingleDialogBtnOkListener, so that
     * only car type choices are handled by that callback.
     */
    private final int pickerSourceCarType = 1;

    private RelativeLayout addAdultLayout;
    private RelativeLayout addChildLayout;
    private TextView addChildText;
    private UIScrollViewNestListView passengerListView;
    private PassengerAdapter commonPassengerAdapter;
    private UploadPassengerAdapter foreignPassengerAdapter;
    private LinearLayout ticketPickerContainer;
    private LinearLayout ticketPickerLayout;
    private TextView phoneKeyText;
    private ImageView phonePickerIcon;
    private TextView phoneCodeText;
    private TextView pickerKeyTip;
    private EditText phoneEdit;
    /**
     * Domestic passenger chosen as ticket fetcher; kept by updateSelectedPassenger and read in
     * validateAndFillOrder to fill the fetcher name and document.
     */
    private PassengerModel selectedAdult;//选中的成人乘客
    private UploadPassengerModel selectedForeignAdult;//国际选中的成人乘客
    private String countryName;
    private LinearLayout emailContainer;
    private LinearLayout dispatchContainer;
    private LinearLayout dispatchContentContainer;
    private SwitchButton dispatchSwitch;
    private TextView dispatchValueText;
    private ClearEditText dispatchAddressEdit;
    private LinearLayout alternativeContainer;
    private TextView alternativeSeatText;
    private TextView alternativeTipText;
    private SeatFilterController seatFilterController;
    private TextView alternativeTotalTip;
    private LinearLayout alternativeTimeContainer;
    private TextView alternativeTimeText;
    private TextView alternativeTimeTip;
    private TimeFilterController timeFilterController;
    /**
     * Last alternative response from loadAlternatives; only its times list and description are
     * used for the UI.
     */
    private APIShipAlternative shipAlternative;
    /**
     * Set once in initViews; refreshPassengerVisibility reads it to decide whether the service
     * package row may appear once passengers exist.
     */
    private boolean servicePackageOpen;
    private LinearLayout insuranceContainer;
    private TextView insuranceValueText;
    private ShipPackItem selectedPackItem;
    private LinearLayout couponLayout;
    private EditText emailEdit;
    private LinearLayout bookAirDesContainer;
    private TextView bookAirDesText;
    private TextView knowText;

    //车险
    private LinearLayout carInfoRootContainer;
    private LinearLayout carInfoContentContainer;
    private RelativeLayout carTypeContainer;
    private TextView carTypeValueText;
    private TextView carPlateEdit;
    private ImageView carInsureQuestionIcon;
    private SwitchButton carSwitch;
    private LinearLayout carInsuranceContainer;
    private ContentPopupView carInsurancePopup;
    /**
     * Car insurance option currently chosen; refreshCarInsurance makes the first list entry the
     * default while this is null, and the order sends its serviceId.
     */
    private ShipCarInsure selectedCarInsure;
    /**
     * Filled from the picked car type string, split on the yen sign, so carType holds the name
     * part and carPrice the price text used in the total and the order.
     */
    private String carType;
    private String carPrice;

    //航空
    private LinearLayout airlineInfoContainer;
    private RelativeLayout airlineCompanyContainer;
    private TextView airlineCompanyText;
    private RelativeLayout airlineDateTimeContainer;
    private TextView airlineDateTimeText;
    /**
     * Airline chosen on the chooser screen; only its from_2_to_name text is shown, and the order
     * later reads that label back from the TextView.
     */
    private APIAirLine.AirInfo selectedAirInfo;
    /**
     * Flight date parts from the date-time picker, kept as strings; an empty airYear means no
     * flight time was picked yet.
     */
    private String airYear;
    private String airMonth;
    private String airDay;
    private String airHour;
    private String airMinute;

    private TextView carPriceText;
    private LinearLayout carInsurePriceLayout;
    private TextView carInsurePriceText;
    private LinearLayout couponPriceLayout;
    private TextView couponPriceText;
    private UIBottomPopupView priceDetailPopup;
    private Button bookButton;
    private ShipDetail shipDetail;
    private SeatDetailInfo seatDetail;
    /**
     * True when this booking includes a return leg; it shows the return time row, changes which
     * child price decides supportChild and which prices refreshPriceTotal uses, and turns off
     * alternatives.
     */
    private boolean isReturn;
    private TextView couponDescText;
    /**
     * Name and amount of the applied coupon; couponPrice above zero adds a deduction line and
     * lowers payAmount.
     */
    private String couponName;
    private double couponPrice;
    private LinearLayout priceTotalLayout;
    private TextView priceTotalText;
    private ImageView priceArrowIcon;
    /**
     * Sum of all fees before the coupon; also gates the coupon screen, which refuses to open while
     * it is zero or less.
     */
    private float orderAmount;
    /**
     * orderAmount minus the coupon deduction; shown as the total and checked to be non-negative
     * before submission.
     */
    private float payAmount;
    private View priceDetailView;
    private LinearLayout alternativePriceLayout;
    private TextView alternativePriceText;
    private LinearLayout adultPriceLayout;
    private TextView adultPriceText;
    private LinearLayout childPriceLayout;
    private TextView childPriceText;
    private LinearLayout servicePriceLayout;
    private TextView servicePriceText;
    private LinearLayout otherPriceLayout;
    private LinearLayout insurePriceLayout;
    private TextView insurePriceText;
    private LinearLayout deliveryPriceLayout;
    private TextView deliveryPriceText;
    private LinearLayout carPriceLayout;

    private TextView fromDateText;
    private TextView fromTimeText;
    private TextView fromStationText;
    private TextView timeCostText;
    private TextView shipNameText;
    private TextView toDateText;
    private TextView toTimeText;
    private TextView toStationText;
    private TextView seatLevelText;
    private RelativeLayout returnOrChangeLayout;
    private ContentPopupView returnOrChangePopup;
    private LinearLayout returnTimeContainer;
    private TextView returnDateTimeText;

    //返程信息
    private String returnDate;
    /**
     * Return leg date, time and prices, all delivered by the return date picker result;
     * refreshPriceTotal uses the discount or total prices depending on isDirectReturn.
     */
    private String returnTime;
    private String adultDiscountPrice;
    private String childDiscountPrice;
    private String adultTotalPrice;
    private String childTotalPrice;
    /**
     * Position of the foreign passenger opened for editing; savePassenger uses it to replace that
     * entry when the edit screen returns.
     */
    private int passengerIndex;
    /**
     * Remembers which add action started a login, so the login result can rerun onAddAdultClicked
     * or onAddChildClicked automatically.
     */
    private boolean loginForAdult = false;
    private boolean loginForChild = false;
    /**
     * True only when the relevant child price is non-empty and not the string "0"; it controls
     * whether adding a child is allowed.
     */
    private boolean supportChild = false;
    /**
     * Domestic passengers as returned by the selection screen; replaced as a whole on each
     * selection and split into adult and child lists.
     */
    private ArrayList<PassengerModel> passengersList = new ArrayList<PassengerModel>();//选中的国内乘客列表
    private ArrayList<UploadPassengerModel> foreignPassengersList = new ArrayList<UploadPassengerModel>();//选中的国际乘客列表
    /**
     * Document types accepted by this ship, rebuilt by collectPassengerIds right before the
     * domestic passenger selector opens.
     */
    private ArrayList<String> passengerIdTypes = new ArrayList<String>();
    /**
     * Chosen once in setPassengerAndContact: true when the ship lists foreign passenger forms,
     * which switches adapters, lists, fetcher source and pricing counts.
     */
    private AtomicBoolean isForeignPassengers = new AtomicBoolean(false);//是否为国际乘客
    /**
     * Derived lists refilled by splitSelectedPassengers and splitUploadPassengers; adult counts
     * drive alternative pricing and fetcher choice, and any child blocks the alternative time
     * dialog.
     */
    private ArrayList<PassengerModel> childPassengers = new ArrayList<PassengerModel>();
    private ArrayList<PassengerModel> adultPassengers = new ArrayList<PassengerModel>();
    private ArrayList<UploadPassengerModel> childForeignPassengers = new ArrayList<UploadPassengerModel>();
    private ArrayList<UploadPassengerModel> adultForeignPassengers = new ArrayList<UploadPassengerModel>();
    /**
     * Replaced by the country code chooser result; only while it equals "86" does validation
     * demand an 11 character phone number.
     */
    private String phoneCode = "86";//手机国际代码
    private AtomicBoolean isAirLine = new AtomicBoolean(false);
    /**
     * False when dispatch is forced, in which case switching dispatch off pops a dialog that turns
     * the switch back on.
     */
    private AtomicBoolean canCancelDispatch = new AtomicBoolean(true);
    private ArrayList<SeatDetailInfo> alternativeSeats = new ArrayList<SeatDetailInfo>();//备选座位数据
    private ArrayList<AlternativePeriod> alternativePeriods = new ArrayList<AlternativePeriod>();//备选时间数据
    /**
     * Alternative periods the user keeps; any entry here makes the order request alternatives and
     * replaces the ticket prices with the alternative price in the total.
     */
    private ArrayList<AlternativePeriod> selectedPeriods = new ArrayList<AlternativePeriod>();//已选备选时间数据
    /**
     * Set by the coupon response; refreshCouponSelection shows the coupon row only while it is
     * true.
     */
    private AtomicBoolean hasCoupons = new AtomicBoolean(false);
    private ArrayList<ShipCouponModel> coupons = new ArrayList<ShipCouponModel>();//可用优惠券集合
    /**
     * "-1" means no coupon is applied; validateAndFillOrder sends an empty code in that case.
     */
    private String couponCode = "-1";
    /**
     * One order model reused across booking attempts; validateAndFillOrder overwrites its fields
     * on each try and submitOrder posts it.
     */
    private OrderInputModel m_OrderInputData = new OrderInputModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_order_input);
        // Both extras are required; a missing one shows an input error toast and finishes before
        // any view setup.
        shipDetail = (ShipDetail) this.getIntent().getSerializableExtra(shipDetailKey);
        seatDetail = (SeatDetailInfo) this.getIntent().getSerializableExtra(seatDetailKey);
        isReturn = this.getIntent().getBooleanExtra(returnFlagKey, false);
        if (shipDetail == null || seatDetail == null) {
            showToastMessage("入参错误");
            finishPage();
            return;
        }
        // Order matters: initViews binds every view and the adapters that initData,
        // setPassengerAndContact and later callbacks use, and setPassengerAndContact picks the
        // adapter mode before any passenger can be added.
        initViews();
        initData();
        setPassengerInfo();
        setPassengerAndContact();
        // Coupon loading runs asynchronously; when it returns it may preselect the coupon with the
        // largest fixed deduction.
        getCouponData();
        addUmentEventWatch("zship_booking");
    }

    /**
     * Closes this form when an event with this tag is posted, so it does not stay in the back
     * stack behind the order detail screen.
     */
    @Subcriber(tag = "ship_order_detail_open")
    private void shippingOrderDetailOpenFinish(boolean opened) {
        finishPage();
    }

    /**
     * Binds all views and wires their listeners; also derives supportChild, the alternative seat
     * list, airline and dispatch state and the price detail popup from shipDetail and seatDetail.
     */
    private void initViews() {
        returnTimeContainer = (LinearLayout) findViewById(R.id.return_time_container);
        returnDateTimeText = (TextView) findViewById(R.id.return_date_time);
        // The return date and time row only exists for return bookings; openReturnTrip is reached
        // through it.
        if (isReturn) {
            returnTimeContainer.setVisibility(View.VISIBLE);
        } else {
            returnTimeContainer.setVisibility(View.GONE);
        }
        fromDateText = (TextView) findViewById(R.id.txtFromDate);
        fromTimeText = (TextView) findViewById(R.id.txtFromTimeNew);
        fromStationText = (TextView) findViewById(R.id.txtFromStation);
        timeCostText = (TextView) findViewById(R.id.tvTimeCost);
        shipNameText = (TextView) findViewById(R.id.tvShipNameTv);
        toDateText = (TextView) findViewById(R.id.txtToDate);
        toTimeText = (TextView) findViewById(R.id.txtToTime);
        toStationText = (TextView) findViewById(R.id.txtToStation);
        seatLevelText = (TextView) findViewById(R.id.seat_level_tv);
        returnOrChangeLayout = (RelativeLayout) findViewById(R.id.layReturnOrChange);
        returnOrChangePopup = (ContentPopupView) findViewById(R.id.return_or_change_pop);
        ticketPickerContainer = (LinearLayout) findViewById(R.id.picker_container);
        ticketPickerLayout = (LinearLayout) findViewById(R.id.linear_ticket_picker);
        phoneKeyText = (TextView) findViewById(R.id.phone_key);
        phonePickerIcon = (ImageView) findViewById(R.id.picker_phone_iv);
        phoneCodeText = (TextView) findViewById(R.id.phone_code_tv);
        pickerKeyTip = (TextView) findViewById(R.id.picker_key_tip);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        emailContainer = (LinearLayout) findViewById(R.id.email_container);
        // The email row is shown and later required only when shipDetail.is_email is "1".
        if (isEmailRequired()) {
            emailContainer.setVisibility(View.VISIBLE);
        } else {
            emailContainer.setVisibility(View.GONE);
        }
        emailEdit = (EditText) findViewById(R.id.email_edit);

        // Child tickets are offered only if the child price is present and not "0"; a return
        // booking reads wangfan.child_price, a one-way booking passenger_price.child.
        if (isReturn) {
            if (seatDetail.wangfan != null && StringUtil.strIsNotEmpty(seatDetail.wangfan.child_price) && !"0".equals(seatDetail.wangfan.child_price)) {
                supportChild = true;
            } else {
                supportChild = false;
            }
        } else {
            if (seatDetail.passenger_price != null && StringUtil.strIsNotEmpty(seatDetail.passenger_price.child) && !"0".equals(seatDetail.passenger_price.child)) {
                supportChild = true;
            } else {
                supportChild = false;
            }
        }
        addAdultLayout = (RelativeLayout) findViewById(R.id.add_common_pass);
        addChildLayout = (RelativeLayout) findViewById(R.id.add_children_pass);
        addChildText = (TextView) findViewById(R.id.add_child_tv);
        // The row stays clickable when children are unsupported; the click handler below then only
        // shows a toast.
        if (!supportChild) {
            addChildText.setTextColor(getResources().getColor(R.color.gray_6));
            addChildText.setText("添加儿童");
        }

        addChildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (supportChild) {
                    // Children cannot travel with alternatives, so if alternative periods are
                    // chosen the user must confirm; confirming clears the periods before opening
                    // the child selector, while cancelling keeps both unchanged.
                    if (selectedPeriods.size() > 0) {
                        BaseBusinessUtil.selectDialog(ShipInputActivity.this, new OnSelectDialogListener() {
                            @Override
                            public void onSelect(boolean confirm) {
                                if (confirm) {
                                    clearAlternativeTimes();
                                    onAddChildClicked();
                                }
                            }
                        }, "温馨提示", "儿童不支持备选，可改为添加成人票。继续添加儿童将清空备选。", "保留备选", "添加儿童");
                    } else {
                        onAddChildClicked();
                    }

                } else {
                    showToastMessage("该线路不支持儿童票");
                }
            }
        });


        passengerListView = (UIScrollViewNestListView) findViewById(R.id.passengerListView);
        commonPassengerAdapter = new PassengerAdapter(this);
        // Deleting a domestic passenger asks for confirmation, then rebuilds the adult and child
        // lists, the totals and the fetcher choice in that order.
        commonPassengerAdapter.setDeleteListener(new PassengerAdapter.DeleteListener() {
            @Override
            public void onDelete(final int index) {
                BaseBusinessUtil.selectDialog(ShipInputActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean confirm) {
                        if (confirm) {
                            // index is the adapter position, which matches passengersList because
                            // splitSelectedPassengers hands the same list to the adapter.
                            passengersList.remove(index);
                            splitSelectedPassengers();
                            refreshPriceTotal();
                            updateSelectedPassenger();
                        }
                    }
                }, "温馨提示", "确定要删除该乘客？", "点错了", "确定");

            }
        });
        foreignPassengerAdapter = new UploadPassengerAdapter(this);
        foreignPassengerAdapter.setDeleteListener(new UploadPassengerAdapter.DeleteListener() {
            @Override
            public void onDelete(final int index) {
                BaseBusinessUtil.selectDialog(ShipInputActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean confirm) {
                        if (confirm) {
                            // The foreign path removes by object, and removePassenger refreshes
                            // the lists, fetcher and totals.
                            UploadPassengerModel passenger =
                                    foreignPassengersList.get(index);
                            removePassenger(passenger);
                        }
                    }
                }, "温馨提示", "确定要删除该乘客？", "点错了", "确定");

            }
        });

        foreignPassengerAdapter.setItemClickListener(new UploadPassengerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Stored before opening the edit screen so the edited passenger returned later
                // replaces this slot; the size check guards against a stale index.
                passengerIndex = index;
                if (foreignPassengersList.size() > index) {
                    UploadPassengerModel passenger = foreignPassengersList
                            .get(index);
                    ShipActivityLauncher.openForeignPassengerEdit(ShipInputActivity.this, shipDetail.local_foreign_passenger, passenger);
                }
            }
        });

        insuranceContainer = (LinearLayout) findViewById(R.id.insurance_container);
        insuranceContainer.setOnClickListener(this);
        insuranceValueText = (TextView) findViewById(R.id.insurance_value_tv);
        // Service packages are open for every line with the domestic flag, or for international
        // lines with the international flag.
        servicePackageOpen = shipDetail.is_open_service_package || (shipDetail.is_international_line && shipDetail.is_open_international_service_package);
        //优惠券
        couponLayout = (LinearLayout) findViewById(R.id.layUseCoupon);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon selector needs an order amount to validate against, so it stays
                // closed until passengers make the total positive.
                if (orderAmount <= 0) {
                    showToastMessage("请先添加乘客");
                } else {
                    ShipActivityLauncher.openCouponSelect(ShipInputActivity.this, couponCode, orderAmount, shipDetail);
                }
            }
        });
        couponDescText = (TextView) findViewById(R.id.txtUseCouponDesc);
        //车险
        carInfoRootContainer = (LinearLayout) findViewById(R.id.car_info_root_container);
        carSwitch = (SwitchButton) findViewById(R.id.car_info_switch_btn);
        carInfoContentContainer = (LinearLayout) findViewById(R.id.car_info_content_container);
        // The car section appears only when car transport is supported and both the car type and
        // insurance lists exist.
        if (shipDetail.car_info != null && shipDetail.car_info.is_supported && shipDetail.car_info.car_types != null && shipDetail.car_info.car_insurance != null) {
            carInfoRootContainer.setVisibility(View.VISIBLE);

            RelativeLayout insuranceCon = (RelativeLayout) findViewById(R.id.car_insure_con);
            // An empty insurance list hides the insurance row, although the "not needed" option
            // below is still added to the list.
            if (shipDetail.car_info.car_insurance == null || shipDetail.car_info.car_insurance.size() == 0) {
                insuranceCon.setVisibility(View.GONE);
            } else {
                insuranceCon.setVisibility(View.VISIBLE);
            }

            // Appends a synthetic "不需要" (not needed) option with serviceId "-1" and amount "0";
            // refreshPriceTotal and the tag click handler recognise it by that title.
            ShipCarInsure noInsureTitle = new ShipCarInsure();
            noInsureTitle.serviceId = "-1";
            noInsureTitle.orderDetailPageTitle = "不需要";
            noInsureTitle.amount = "0";
            shipDetail.car_info.car_insurance.add(noInsureTitle);

            // Toggling car transport shows or hides the car inputs and reprices, because the car
            // and car insurance fees count only while the switch is on.
            carSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        carInfoContentContainer.setVisibility(View.VISIBLE);
                    } else {
                        carInfoContentContainer.setVisibility(View.GONE);
                    }
                    refreshPriceTotal();
                }
            });

            carTypeContainer = (RelativeLayout) findViewById(R.id.car_info_type_container);
            carTypeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds labels as name, yen sign, price, for example "Sedan¥120";
                    // pickerSingleDialogBtnOkListener splits the chosen label back into carType
                    // and carPrice.
                    ArrayList<String> cars = new ArrayList<String>();
                    for (ShipCarType car : shipDetail.car_info.car_types) {
                        cars.add(car.name + "¥" + car.car_price);
                    }
                    showSinglePicker(pickerSourceCarType, cars, carTypeValueText.getText().toString());
                }
            });
            carTypeValueText = (TextView) findViewById(R.id.car_info_type_value_tv);
            carPlateEdit = (EditText) findViewById(R.id.car_info_edit);
            carInsureQuestionIcon = (ImageView) findViewById(R.id.car_info_question_iv);
            carInsureQuestionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing while the car insurance popup is open; otherwise shows details
                    // of the selected option, or of the first one when none is chosen.
                    if (!isCarInsurancePopupShowing()) {
                        if (shipDetail.car_info.car_insurance == null)
                            return;
                        else if (selectedCarInsure != null) {
                            showCarInsureDetail(selectedCarInsure);
                        } else {
                            showCarInsureDetail(shipDetail.car_info.car_insurance.get(0));
                        }

                    }
                }
            });
            carInsuranceContainer = (LinearLayout) findViewById(R.id.car_info_insurance_container);
            // Draws the insurance tags right away so the first option is marked as the default
            // selection.
            refreshCarInsurance();
            carInsurancePopup = (ContentPopupView) findViewById(R.id.car_info_pop_view);
        } else {
            carInfoRootContainer.setVisibility(View.GONE);
        }
        bookAirDesContainer = (LinearLayout) findViewById(R.id.book_air_des_container);
        bookAirDesText = (TextView) findViewById(R.id.book_air_des);
        knowText = (TextView) findViewById(R.id.know_tv);
        if (StringUtil.strIsNotEmpty(shipDetail.book_air_des)) {
            bookAirDesContainer.setVisibility(View.VISIBLE);
            bookAirDesText.setText(shipDetail.book_air_des);
            knowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookAirDesContainer.setVisibility(View.GONE);
                }
            });
        } else {
            bookAirDesContainer.setVisibility(View.GONE);
        }

        //备选座位
        alternativeContainer = (LinearLayout) findViewById(R.id.alternative_container);
        // Alternatives are offered only for one-way bookings whose ship has is_alternative "1";
        // the seat controller and its click handler exist only in this case.
        if (StringUtil.strIsNotEmpty(shipDetail.is_alternative) && shipDetail.is_alternative.equals("1") && !isReturn) {
            alternativeContainer.setVisibility(View.VISIBLE);
            // Every other named seat on the ship is an alternative candidate; the seat already
            // booked and unnamed seats are left out.
            for (SeatDetailInfo item : shipDetail.seat_info) {
                if (StringUtil.strIsNotEmpty(item.seat_name) && !item.seat_name.equals(seatDetail.seat_name)) {
                    alternativeSeats.add(item);
                }
            }
            alternativeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seatFilterController.setSeats(alternativeSeats);
                    seatFilterController.showDialog();
                }
            });
            alternativeSeatText = (TextView) findViewById(R.id.alternative_seat_tv);
            alternativeTipText = (TextView) findViewById(R.id.alternative_tip_tv);
            seatFilterController = new SeatFilterController(this, this);
            seatFilterController.buildDialog();

        } else {
            alternativeContainer.setVisibility(View.GONE);

        }
        //航空
        airlineInfoContainer = (LinearLayout) findViewById(R.id.airline_info_container);
        // Airline mode is kept in an AtomicBoolean that validateAndFillOrder reads to demand a
        // company and flight time.
        if (StringUtil.strIsNotEmpty(shipDetail.is_air_line) && "1".equals(shipDetail.is_air_line)) {
            isAirLine.set(true);
            airlineInfoContainer.setVisibility(View.VISIBLE);
        } else {
            airlineInfoContainer.setVisibility(View.GONE);
            isAirLine.set(false);
        }
        airlineCompanyContainer = (RelativeLayout) findViewById(R.id.airline_company_container);
        airlineCompanyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShipActivityLauncher.openAirlineChooser(ShipInputActivity.this, shipDetail);
            }
        });
        airlineCompanyText = (TextView) findViewById(R.id.airline_company_value_tv);
        airlineDateTimeContainer = (RelativeLayout) findViewById(R.id.airline_datetime_container);
        airlineDateTimeText = (TextView) findViewById(R.id.airline_datetime_value_tv);
        airlineDateTimeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no year picked, all five parts are blanked so the picker gets no default
                // date and the label stays consistent.
                if (StringUtil.strIsEmpty(airYear)) {
                    airYear = "";
                    airMonth = "";
                    airDay = "";
                    airHour = "";
                    airMinute = "";
                }
                showDateTimePicker(airYear,
                        airMonth, airDay, airHour, airMinute, airlineDateTimeText);
            }
        });
        dispatchContainer = (LinearLayout) findViewById(R.id.dispatch_container);
        dispatchContentContainer = (LinearLayout) findViewById(R.id.dispatch_content_container);
        dispatchSwitch = (SwitchButton) findViewById(R.id.dispatch_switch_btn);
        dispatchValueText = (TextView) findViewById(R.id.dispatch_value_tv);
        dispatchAddressEdit = (ClearEditText) findViewById(R.id.dispatch_addr_edit);
        // Dispatch settings exist only when dispatch_info is present; a forced dispatch starts
        // switched on and cannot be turned off.
        if (shipDetail.dispatch_info != null) {
            dispatchContainer.setVisibility(View.VISIBLE);
            dispatchValueText.setText(shipDetail.dispatch_info.dispatchDes);
            if (shipDetail.dispatch_info.isForce) {
                canCancelDispatch.set(false);
                dispatchSwitch.setChecked(true);
                dispatchContentContainer.setVisibility(View.VISIBLE);
            } else {
                canCancelDispatch.set(true);
                dispatchSwitch.setChecked(false);
                dispatchContentContainer.setVisibility(View.GONE);
            }
        } else {
            dispatchContainer.setVisibility(View.GONE);
        }
        // The listener is attached after the initial setChecked calls, so those calls do not
        // trigger a reprice or the forced dispatch dialog.
        dispatchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    dispatchContentContainer.setVisibility(View.VISIBLE);
                } else {
                    dispatchContentContainer.setVisibility(View.GONE);
                    // For forced dispatch, the dialog's button checks the switch again, which
                    // reruns this listener with isChecked true and reopens the content.
                    if (!canCancelDispatch.get()) {
                        BaseBusinessUtil.showInfosDialog(ShipInputActivity.this, "该线路只支持快递取票", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dispatchSwitch.setChecked(true);
                            }
                        });
                    }
                }
                refreshPriceTotal();
            }
        });

        alternativeTotalTip = (TextView) findViewById(R.id.alternative_total_tip);
        alternativeTimeContainer = (LinearLayout) findViewById(R.id.alternative_time_container);
        alternativeTimeText = (TextView) findViewById(R.id.alternative_time_tv);
        alternativeTimeTip = (TextView) findViewById(R.id.alternative_time_tip_tv);
        alternativeTimeContainer.setVisibility(View.GONE);
        // Alternative times are loaded only for one-way bookings; the row stays hidden until the
        // response contains periods.
        if (!isReturn) {
            loadAlternatives();
            alternativeTimeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time dialog opens only when no child is on the order in either passenger
                    // mode, because children cannot use alternatives.
                    if (childPassengers.size() <= 0 && childForeignPassengers.size() <= 0) {
                        timeFilterController.updatePeriods(alternativePeriods, selectedPeriods);
                        timeFilterController.showDialog();
                    } else {
                        BaseBusinessUtil.showInfosDialog(ShipInputActivity.this, "儿童不支持备选");
                    }
                }
            });
        }

        //订单详情价格清单
        priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);

        priceTotalLayout = (LinearLayout) findViewById(R.id.lyPriceTotal);
        // Tapping the total toggles the price breakdown popup; its visibility listener swaps the
        // arrow icon.
        priceTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addUmentEventWatch("zship_booking_price_clicked");
                if (priceDetailPopup.isShow()) {
                    priceDetailPopup.hiden();
                } else {
                    priceDetailPopup.show();
                }
            }
        });
        // The breakdown rows live in a separately inflated view that becomes the popup content, so
        // they are looked up on priceDetailView rather than the activity.
        priceDetailView = getLayoutInflater().inflate(R.layout.layout_ship_input_bottom_price_detail, null);

        alternativePriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_alternative_price);
        alternativePriceText = (TextView) priceDetailView.findViewById(R.id.alternative_price_tv);
        adultPriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_adult_price);
        childPriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_child_price);
        childPriceText = (TextView) priceDetailView.findViewById(R.id.child_price_tv);
        servicePriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_service_price);
        otherPriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_other_price);
        insurePriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_insure_price);
        deliveryPriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_delivery_price);
        carPriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_car_price);
        carInsurePriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_car_insure_price);
        couponPriceLayout = (LinearLayout) priceDetailView.findViewById(R.id.ly_coupon_price);

        adultPriceText = (TextView) priceDetailView.findViewById(R.id.adult_price_tv);
        childPriceText = (TextView) priceDetailView.findViewById(R.id.child_price_tv);
        servicePriceText = (TextView) priceDetailView.findViewById(R.id.service_price_tv);
        insurePriceText = (TextView) priceDetailView.findViewById(R.id.insure_price_tv);
        deliveryPriceText = (TextView) priceDetailView.findViewById(R.id.delivery_price_tv);

        carPriceText = (TextView) priceDetailView.findViewById(R.id.car_price_tv);
        carInsurePriceText = (TextView) priceDetailView.findViewById(R.id.car_insure_price_tv);
        couponPriceText = (TextView) priceDetailView.findViewById(R.id.coupon_price_tv);

        priceArrowIcon = (ImageView) findViewById(R.id.ibtnTotalUp);
        priceTotalText = (TextView) findViewById(R.id.priceTotalTv);

        priceDetailPopup.setContentView(priceDetailView);
        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            @Override
            public void showState(boolean isShow) {
                if (isShow) {
                    priceArrowIcon.setImageResource(R.drawable.ship_order_price_arrow_up);
                } else {
                    priceArrowIcon.setImageResource(R.drawable.ship_order_price_arrow_down);
                }
            }
        });
        bookButton = (Button) findViewById(R.id.btnBook);
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();

            }
        });
    }

    /**
     * Receives the picked flight date and time, stores the parts for validation and writes them
     * into the target view as "year-month-day hour:minute", for example "2024-5-1 9:30".
     */
    @Override
    public void pickerDateDialogBtnOkListener(String year, String month, String day, String hour, String minute, View view) {
        airYear = year;
        airMonth = month;
        airDay = day;
        airHour = hour;
        airMinute = minute;
        ((TextView) view).setText(airYear + "-" + airMonth + "-" + airDay + " " + airHour + ":" + airMinute);
    }

    /**
     * Opens the future-only date-time picker aimed at the given view; earlier values become
     * defaults only when year, month and day are all non-empty.
     */
    private void showDateTimePicker(String year, String month, String day,
                                    String hour, String minute, View view) {
        PickerDateTimeDialog dialog = PickerDateTimeDialog.newInstance();
        dialog.setmContext(getApplicationContext());
        dialog.setListener(this);
        dialog.setIsFuture(true);
        dialog.setTargetView(view);
        if (StringUtil.strIsNotEmpty(year)
                && StringUtil.strIsNotEmpty(month)
                && StringUtil.strIsNotEmpty(day)) {
            dialog.setDefaultData(year, month, day, hour, minute);
        }
        DialogUtil.showFragment(getSupportFragmentManager(), dialog,
                PickerDateDialog.TAG);
    }

    /**
     * Routes the back icon, rules row, return time row and add adult row to onClick; it relies on
     * initViews having bound them.
     */
    private void initData() {
        findViewById(R.id.ivNewBack).setOnClickListener(this);
        returnOrChangeLayout.setOnClickListener(this);
        returnTimeContainer.setOnClickListener(this);
        addAdultLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds one tag per car insurance option; with nothing selected, the first option becomes
     * selected and checked, and checked options get the highlighted style.
     */
    private void refreshCarInsurance() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Clears old tags first because this runs again after every tag tap.
        carInsuranceContainer.removeAllViews();
        if (shipDetail.car_info.car_insurance == null) return;
        for (final ShipCarInsure item : shipDetail.car_info.car_insurance) {
            if (selectedCarInsure == null) {
                selectedCarInsure = item;
                item.isChecked = true;
            }
            Drawable drawable;
            int txtColor;
            if (item.isChecked) {
                if (AppUtil.isBusApp()) {
                    txtColor = AppViewUtil.getColorById(this, R.color.main_color);
                    drawable = getResources().getDrawable(R.drawable.bg_blue_rect_4_corner);
                } else {
                    txtColor = getResources().getColor(R.color.blue);
                    drawable = getResources().getDrawable(R.drawable.bg_blue_rect_4_corner);
                }
            } else {
                txtColor = getResources().getColor(R.color.gray_1);
                drawable = getResources().getDrawable(R.drawable.bg_grayf1_rect_4_corner);
            }
            View horizontalTagItem = inflater.inflate(
                    R.layout.horizontal_tag_car_insurance_item, null);
            TextView tagView = (TextView) horizontalTagItem.findViewById(R.id.tag_view_tv);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tagView.setBackground(drawable);
            } else {
                tagView.setBackgroundDrawable(drawable);
            }

            tagView.setTextColor(txtColor);
            tagView.setText(item.orderDetailPageTitle);
            LinearLayout tagParentView = (LinearLayout) horizontalTagItem
                    .findViewById(R.id.tag_view_tv_con);
            tagParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap unchecks every option, checks this one, hides the detail icon for the
                    // "not needed" option, then redraws the tags and the total.
                    for (ShipCarInsure carInsure : shipDetail.car_info.car_insurance) {
                        carInsure.isChecked = false;
                    }
                    item.isChecked = true;
                    if ("不需要".equals(item.orderDetailPageTitle)) {
                        carInsureQuestionIcon.setVisibility(View.INVISIBLE);
                    } else {
                        carInsureQuestionIcon.setVisibility(View.VISIBLE);
                    }
                    selectedCarInsure = item;
                    refreshCarInsurance();
                    refreshPriceTotal();
                }
            });
            carInsuranceContainer.addView(horizontalTagItem);
        }
    }

    /**
     * Only car type choices use this picker, so other sources are ignored.
     */
    @Override
    public void pickerSingleDialogBtnOkListener(int source, ArrayList<String> data, int selectPostion) {
        if (source == pickerSourceCarType) {
            carTypeValueText.setText(data.get(selectPostion));
            // Splits the label on the yen sign: "Sedan¥120" yields carType "Sedan" and carPrice
            // "120"; with no yen sign or more than one, both fields keep their earlier values.
            String[] items = carTypeValueText.getText().toString().trim().split("¥");
            if (items.length == 2) {
                carType = items[0];
                carPrice = items[1];
            }
            refreshPriceTotal();
        }
    }

    /**
     * Lists the names of seats whose num is 1, 2 or 3, joined with "、"; other seats are skipped,
     * and an empty result shows the hint text instead of the list.
     */
    @Override
    public void onSeatFilter(ArrayList<SeatDetailInfo> data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (SeatDetailInfo seat : data) {
                if (seat.num == 1) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(seat.seat_name);
                } else if (seat.num == 2) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(seat.seat_name);
                } else if (seat.num == 3) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(seat.seat_name);
                }
            }
        }
        if (StringUtil.strIsEmpty(sb.toString())) {
            alternativeTipText.setVisibility(View.VISIBLE);
            alternativeSeatText.setVisibility(View.GONE);
        } else {
            alternativeTipText.setVisibility(View.GONE);
            alternativeSeatText.setVisibility(View.VISIBLE);
            alternativeSeatText.setText(sb.toString());
        }

    }

    @Override
    public void onAlterTimeFilter(ArrayList<AlternativePeriod> data) {
        // Keeps the caller's list as the selection, then shows each period as "name(start-end)"
        // joined with "、", or the hint when none is left.
        selectedPeriods = data;
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (AlternativePeriod period : data) {
                if (StringUtil.strIsNotEmpty(sb.toString())) {
                    sb.append("、");
                }
                sb.append(period.name + "(" + period.start + "-" + period.end + ")");
            }
        }
        if (StringUtil.strIsEmpty(sb.toString())) {
            alternativeTimeTip.setVisibility(View.VISIBLE);
            alternativeTimeText.setVisibility(View.GONE);
        } else {
            alternativeTimeTip.setVisibility(View.GONE);
            alternativeTimeText.setVisibility(View.VISIBLE);
            alternativeTimeText.setText(sb.toString());
        }

    }

    /**
     * Shows a wheel picker with the current value preselected; source comes back in the OK
     * callback to tell the caller what was picked.
     */
    private void showSinglePicker(int source, ArrayList<String> data, String selelct) {
        PickerSingleDialog dialog = PickerSingleDialog.newInstance();
        dialog.setTitle("");
        dialog.setListener(this, source);
        dialog.setWheelListData(selelct, data);
        DialogUtil.showFragment(getSupportFragmentManager(), dialog,
                PickerSingleDialog.TAG);
    }

    private boolean isShipDetailMissing() {
        if (shipDetail == null) {
            return true;
        }
        return false;
    }

    /**
     * Fills the trip summary header; use_time is parsed as an integer number of minutes for the
     * duration text.
     */
    private void setPassengerInfo() {
        fromDateText.setText(DateUtil.formatDate(shipDetail.from_date, "MM月dd日"));
        fromTimeText.setText(shipDetail.from_time);
        fromStationText.setText(shipDetail.from_station_name);
        timeCostText.setText(DateUtil.getTimeDesCHByMins(Integer.valueOf(shipDetail.use_time)));
        shipNameText.setText(shipDetail.ship_name);
        toDateText.setText(DateUtil.formatDate(shipDetail.to_date, "MM月dd日") + " " + DateUtil.getWeek(shipDetail.to_date, 0));
        toTimeText.setText(shipDetail.to_time);
        toStationText.setText(shipDetail.to_station_name);
    }

    private void setPassengerAndContact() {
        seatLevelText.setText(seatDetail.seat_name);
        // An empty local_foreign_passenger list selects domestic mode with the common adapter; any
        // entry selects foreign mode with the upload adapter.
        if (shipDetail.local_foreign_passenger.size() == 0) {//不支持国际线
            isForeignPassengers.set(false);
            passengerListView.setAdapter(commonPassengerAdapter);
        } else {
            isForeignPassengers.set(true);
            passengerListView.setAdapter(foreignPassengerAdapter);
        }

        // Only lines that accept overseas numbers open the country code chooser; otherwise the
        // label is fixed to mainland mobile and phoneCode keeps its default.
        if (StringUtil.strIsNotEmpty(shipDetail.is_overseas_phone_number) && shipDetail.is_overseas_phone_number.equals("1")) {
            phonePickerIcon.setVisibility(View.VISIBLE);
            phoneKeyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ShipActivityLauncher.openCountryCodeChooser(ShipInputActivity.this);
                }
            });
            phoneCodeText.setVisibility(View.VISIBLE);
        } else {
            phoneKeyText.setText("大陆手机");
            phonePickerIcon.setVisibility(View.INVISIBLE);
            phoneCodeText.setVisibility(View.GONE);
        }

        // Copies the trip and seat display fields into the order model once; validateAndFillOrder
        // adds the user input on top of these.
        m_OrderInputData.ship_name = shipDetail.ship_name;
        m_OrderInputData.seat_name = seatDetail.seat_name;
        m_OrderInputData.from_date = shipDetail.from_date;
        m_OrderInputData.from_time = shipDetail.from_time;
        m_OrderInputData.from_city_name = shipDetail.from_city_name;
        m_OrderInputData.from_station_name = shipDetail.from_station_name;
        m_OrderInputData.use_time_fmt = shipDetail.use_time_fmt;
        m_OrderInputData.to_date = shipDetail.to_date;
        m_OrderInputData.to_time = shipDetail.to_time;
        m_OrderInputData.to_city_name = shipDetail.to_city_name;
        m_OrderInputData.to_station_name = shipDetail.to_station_name;
        m_OrderInputData.to_day = shipDetail.to_day;
        m_OrderInputData.vendor = shipDetail.vendor;
        m_OrderInputData.book_type = shipDetail.book_type;
        m_OrderInputData.ship_price = seatDetail.seat_price;
    }

    /**
     * Checks the form in order (return time, passengers, phone, email, car, airline, dispatch) and
     * fills m_OrderInputData as it goes; the first failure shows a message and returns false,
     * leaving later fields as they were from the last attempt.
     */
    private boolean validateAndFillOrder() {

        // Return bookings must have a date and time from the return picker, sent joined by a
        // space.
        if (isReturn) {
            if (StringUtil.strIsEmpty(returnDate) || StringUtil.strIsEmpty(returnTime)) {
                showToastMessage("请选择返程日期和时间");
                return false;
            } else {
                m_OrderInputData.is_return = true;
                m_OrderInputData.taopiao_back_date = returnDate + " " + returnTime;
            }
        } else {
            m_OrderInputData.is_return = false;
        }

        //乘客
        if (isForeignPassengers.get()) {
            // Foreign mode sends the passenger models directly and rejects an empty list or one
            // made only of children.
            if (foreignPassengersList.size() == 0) {
                showToastMessage("请先添加乘客");
                return false;
            } else {//判断是否只有儿童
                if (foreignPassengersList.size() == childForeignPassengers.size()) {
                    showToastMessage("儿童不能单独出行，请添加成人乘客");
                    return false;
                }
            }
            m_OrderInputData.passengers = foreignPassengersList;
        } else {
            if (passengersList.size() == 0) {
                showToastMessage("请先添加乘客");
                return false;
            } else {//判断是否只有儿童
                // Equal sizes mean every passenger was classed as a child, so no adult can travel
                // with them.
                if (passengersList.size() == childPassengers.size()) {
                    showToastMessage("儿童不能单独出行，请添加成人乘客");
                    return false;
                }
            }

            // Domestic passengers are converted into upload models: English name as first/last,
            // gender "M" to "男" and anything else to "女".
            ArrayList<UploadPassengerModel> passengers = new ArrayList<UploadPassengerModel>();
            for (PassengerModel passenger : passengersList) {
                UploadPassengerModel model = new UploadPassengerModel();
                model.cname = passenger.getPassengerName();
                String firstName = passenger.getPassengerENFirstName();
                String lastName = passenger.getPassengerENLastName();
                model.ename = firstName + "/" + lastName;
                model.birth = passenger.getPassengerBirth();
                model.gender = "M".equals(passenger.getGender()) ? "男" : "女";
                model.id_num = passenger.getPassportCode();
                model.id_type = passenger.getPassportType();
                // passenger_type stays unset when the source type is empty.
                if (StringUtil.strIsNotEmpty(passenger.getPassengerType())) {
                    if (isAdult(passenger)) {
                        model.passenger_type = "adult";
                    } else {
                        model.passenger_type = "child";
                    }
                }
                model.visa_date = passenger.getCardTimeLimit();
                model.country = passenger.getNationality();
                passengers.add(model);
            }
            m_OrderInputData.passengers = passengers;
        }

        //取票人
        String mobile = phoneEdit.getText().toString().trim();
        if (StringUtil.strIsEmpty(mobile)) {
            showToastMessage("请输入取票人电话");
            return false;
        } else {
            // The length check applies only to the "86" code; other country codes only need a
            // non-empty number.
            if ("86".equals(phoneCode) && mobile.length() != 11) {
                showToastMessage("中国大陆手机号必须是11位");
                return false;
            }
        }
        OrderInputModel.FetcherInput fetcher = new OrderInputModel.FetcherInput();
        // Email is checked and attached only when the line requires it.
        if (isEmailRequired()) {
            String email = emailEdit.getText().toString().trim();
            if (StringUtil.strIsEmpty(email)) {
                showToastMessage("请填写取票人邮箱");
                return false;
            }
            fetcher.contact_email = email;
        }
        // The earlier check guarantees at least one adult, and updateSelectedPassenger always
        // picks one when adults exist, so the fetcher fields come from a chosen adult.
        if (isForeignPassengers.get()) {
            fetcher.cname = selectedForeignAdult.cname;
            fetcher.ename = selectedForeignAdult.ename;
            fetcher.id_num = selectedForeignAdult.id_num;
            fetcher.id_type = selectedForeignAdult.id_type;
            fetcher.phone_num = mobile;
            fetcher.phone_num_code = phoneCode;
        } else {
            fetcher.cname = selectedAdult.getPassengerName();
            fetcher.ename = selectedAdult.getPassengerENFirstName() + "/" + selectedAdult.getPassengerENLastName();
            fetcher.id_num = selectedAdult.getPassportCode();
            fetcher.id_type = selectedAdult.getPassportType();
            fetcher.phone_num = mobile;
            // Domestic passengers submit the chosen country code, which stays 86 by default.
            fetcher.phone_num_code = phoneCode;
        }
        m_OrderInputData.fetcher = fetcher;

        OrderInputModel.CarInfoInput carInfo = new OrderInputModel.CarInfoInput();
        // With car transport on, a car type and plate are required; otherwise the order only sends
        // is_da_zai "0".
        if (carSwitch.isChecked()) {
            if (StringUtil.strIsEmpty(carTypeValueText.getText().toString().trim())) {
                showToastMessage("请选择车辆类型");
                return false;
            }
            if (StringUtil.strIsEmpty(carPlateEdit.getText().toString().trim())) {
                showToastMessage("请输入车牌");
                return false;
            }
            carInfo.is_da_zai = "1";
            carInfo.type = carType;
            carInfo.price = carPrice;
            String carPlate = carPlateEdit.getText().toString().trim();
            // The plate is non-empty here; its first character is sent as the province and the
            // rest as the number, for example "A12345" gives "A" and "12345".
            carInfo.plate_province = carPlate.substring(0, 1);
            carInfo.plate_number = carPlate.substring(1, carPlate.length());
            if (selectedCarInsure != null) {
                carInfo.insurance_type = selectedCarInsure.serviceId;
            }
        } else {
            carInfo.is_da_zai = "0";
        }
        m_OrderInputData.car_info = carInfo;

        if (isAirLine.get()) {
            String airLineName = airlineCompanyText.getText().toString().trim();
            if (StringUtil.strIsEmpty(airLineName)) {
                showToastMessage("请选择航空公司");
                return false;
            }
            // The company label is split on "-": exactly two parts send the first as the flight
            // number, any other count sends the whole label.
            String[] airLine = airLineName.split("-");
            String airLineNumvber = "";
            if (airLine.length == 2) {
                airLineNumvber = airLine[0];
            } else {
                airLineNumvber = airLineName;
            }

            // Built before the empty check, but it is only used after airYear is known to be set.
            String airLineDateTime = airYear + "-" + airMonth + "-" + airDay + " " + airHour + ":" + airMinute;
            if (StringUtil.strIsEmpty(airYear)) {
                showToastMessage("请选择航班时间");
                return false;
            }
            // Flight data is written onto every outgoing passenger; in foreign mode these are the
            // same objects held in foreignPassengersList.
            for (UploadPassengerModel uploadPassengerModel : m_OrderInputData.passengers) {
                uploadPassengerModel.flight_no = airLineNumvber;
                uploadPassengerModel.flight_date_time = airLineDateTime;
            }
        }

        // With dispatch on, the address is required and acceptance is flagged; otherwise only the
        // flag is sent as false.
        OrderInputModel.DispatchInfoInput dispatchInfo = new OrderInputModel.DispatchInfoInput();
        if (dispatchSwitch.isChecked()) {
            if (StringUtil.strIsEmpty(dispatchAddressEdit.getText().toString().trim())) {
                showToastMessage("请输入配送地址");
                return false;
            }
            dispatchInfo.address = dispatchAddressEdit.getText().toString().trim();
            dispatchInfo.checkAcceptDispatch = true;
        } else {
            dispatchInfo.checkAcceptDispatch = false;
        }
        m_OrderInputData.dispatch_info = dispatchInfo;

        // The alternative time list in the order is cleared and refilled so a previous attempt's
        // periods do not remain.
        if (selectedPeriods.size() > 0) {
            m_OrderInputData.is_need_alternative = true;
            m_OrderInputData.alternative.times.clear();
            m_OrderInputData.alternative.times.addAll(selectedPeriods);
        } else {
            m_OrderInputData.is_need_alternative = false;
        }

        if (selectedPackItem != null) {
            m_OrderInputData.insurance_type = selectedPackItem.serviceId;
        } else {
            m_OrderInputData.insurance_type = null;
        }

        // A coupon larger than the total blocks submission; "-1" is sent as an empty code meaning
        // no coupon.
        if (checkCouponNotExceed()) {
            if ("-1".equals(couponCode)) {
                m_OrderInputData.coupon_code = "";
            } else {
                m_OrderInputData.coupon_code = couponCode;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * True only when is_email is exactly "1".
     */
    private boolean isEmailRequired() {
        return StringUtil.strIsNotEmpty(shipDetail.is_email)
                && shipDetail.is_email.equals("1");
    }

    /**
     * Booking needs a logged-in user; without one it opens login without remembering a pending
     * action, unlike the add passenger buttons.
     */
    private void submitOrder() {
        if (needLogin()) {
            goToLogin();
        } else {
            if (validateAndFillOrder()) {
                showShipLoadingDialog();
                addUmentEventWatch("zship_booking_order_clicked");
                // Shows loading until the response arrives; a valid response opens the order
                // detail with its order number and closes this page, anything else shows the
                // message in a dialog.
                new OrderAsyncApi().createOrder(m_OrderInputData, new BaseApiImpl.IPostListener() {

                    @Override
                    public void post(Object result) {
                        onResult((ApiReturnValue) result);
                    }

                    public void onResult(ApiReturnValue<APICreateOrder> apiReturnValue) {
                        dismissShipLoadingDialog();
                        if (apiReturnValue != null && apiReturnValue.isOk()
                                && apiReturnValue.getReturnValue() != null) {
                            APICreateOrder response = apiReturnValue.getReturnValue();
                            ShipActivityLauncher.openOrderDetail(ShipInputActivity.this, response.OrderNumber, false);
                            finishPage();
                        } else {
                            BaseBusinessUtil.showInfosDialog(ShipInputActivity.this, apiReturnValue.getMessage());
                        }
                    }
                });

            }
        }

    }

    /**
     * Shows the option's name and insurance content in the rules popup; options missing either
     * text, like the synthetic "not needed" entry, show nothing.
     */
    private void showCarInsureDetail(ShipCarInsure carInsure) {
        if (carInsure != null && StringUtil.strIsNotEmpty(carInsure.name) && StringUtil.strIsNotEmpty(carInsure.insuranceContent)) {
            StringBuffer sb = new StringBuffer();
            sb.append(carInsure.insuranceContent);
            returnOrChangePopup.setContent(carInsure.name, sb.toString());
            returnOrChangePopup.show();
        }
    }

    /**
     * Hides the car insurance popup only if it exists and is visible; onKeyBack uses it.
     */
    private void hideCarInsurancePopup() {
        if (carInsurancePopup != null && carInsurancePopup.isShow()) {
            carInsurancePopup.hiden();
        }
    }

    private boolean isCarInsurancePopupShowing() {
        if (carInsurancePopup != null && carInsurancePopup.isShow()) {
            return true;
        }
        return false;
    }

    private void hideReturnPopup() {
        if (returnOrChangePopup != null && returnOrChangePopup.isShow()) {
            returnOrChangePopup.hiden();
        }
    }

    private boolean isReturnPopupShowing() {
        if (returnOrChangePopup != null && returnOrChangePopup.isShow()) {
            return true;
        }
        return false;
    }

    /**
     * Builds HTML-style text with a bold title and one line per description for each rule, then
     * shows it in the rules popup; nothing happens with no rules.
     */
    private void showRules() {
        if (isShipDetailMissing() || shipDetail.rule_desc == null) {
            return;
        }
        if (shipDetail.rule_desc.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < shipDetail.rule_desc.size(); i++) {
                ShipRuleDesc ruleDesc = shipDetail.rule_desc.get(i);
                if (ruleDesc.title != null && ruleDesc.desc != null) {
                    sb.append(String.format("<b>%s</b><br>", ruleDesc.title));
                    for (int j = 0; j < ruleDesc.desc.size(); j++) {
                        sb.append(String.format("%s<br>", ruleDesc.desc.get(j)));
                    }
                }
                // A blank line follows every rule, including rules skipped for a missing title or
                // description.
                sb.append("<br>");
            }
            returnOrChangePopup.setContent("取票、退票、改签说明", sb.toString());
            returnOrChangePopup.show();
        }
    }

    /**
     * Pushes the domestic list to the adapter, then rebuilds the adult and child lists; anything
     * not classed as adult counts as a child.
     */
    private void splitSelectedPassengers() {
        commonPassengerAdapter.add(passengersList);
        adultPassengers.clear();
        childPassengers.clear();
        for (PassengerModel passenger : passengersList) {
            if (isAdult(passenger)) {
                adultPassengers.add(passenger);
            } else {
                childPassengers.add(passenger);
            }
        }
    }

    /**
     * Foreign counterpart of splitSelectedPassengers; the adapter is updated by the callers
     * instead.
     */
    private void splitUploadPassengers() {
        adultForeignPassengers.clear();
        childForeignPassengers.clear();
        for (UploadPassengerModel passenger : foreignPassengersList) {
            if (isAdultUpload(passenger)) {
                adultForeignPassengers.add(passenger);
            } else {
                childForeignPassengers.add(passenger);
            }
        }
    }

    /**
     * A new passenger is appended; an edit removes the entry at passengerIndex and appends the
     * returned one, so the edited passenger moves to the end of the list.
     */
    private void savePassenger(UploadPassengerModel passenger, boolean edit) {
        if (edit) {
            // An index past the end drops the edit silently.
            if (foreignPassengersList.size() > passengerIndex) {
                foreignPassengersList.remove(passengerIndex);
                foreignPassengersList.add(passenger);
            }
        } else {
            foreignPassengersList.add(passenger);
        }
        foreignPassengerAdapter.add(foreignPassengersList);
        splitUploadPassengers();
        updateSelectedPassenger();
        refreshPriceTotal();
    }

    /**
     * Removal is by object, so the list's equality rules decide which entry goes; then the lists,
     * fetcher and total are refreshed.
     */
    private void removePassenger(UploadPassengerModel passenger) {
        foreignPassengersList.remove(passenger);
        foreignPassengerAdapter.add(foreignPassengersList);
        splitUploadPassengers();
        updateSelectedPassenger();
        refreshPriceTotal();
    }

    /**
     * Foreign passenger types count as adult if they contain "adult" or "成人票" (adult ticket); null
     * or empty types count as child.
     */
    private boolean isAdultUpload(UploadPassengerModel passenger) {
        return passenger != null && StringUtil.strIsNotEmpty(passenger.passenger_type)
                && (passenger.passenger_type.contains("adult") || passenger.passenger_type.contains("成人票"));
    }

    /**
     * Domestic types count as adult only if they contain "成人票"; null or empty types count as
     * child.
     */
    private boolean isAdult(PassengerModel passenger) {
        return passenger != null && StringUtil.strIsNotEmpty(passenger.getPassengerType())
                && passenger.getPassengerType().contains("成人票");
    }

    /**
     * Keeps the current fetcher when that person is still an adult passenger, matched by document
     * number; otherwise falls back to the first adult, or to null when none remain; it then
     * redraws the fetcher tags.
     */
    private void updateSelectedPassenger() {
        if (isForeignPassengers.get()) {
            if (adultForeignPassengers == null || adultForeignPassengers.size() == 0) {
                selectedForeignAdult = null;
            } else if (adultForeignPassengers.size() == 1
                    && isAdultUpload(adultForeignPassengers.get(0))) {
                selectedForeignAdult = adultForeignPassengers.get(0);
            } else {
                // A null selection takes the first adult; a match ends the loop; no match falls
                // back to the first adult.
                boolean adultSelected = false;
                for (UploadPassengerModel adult : adultForeignPassengers) {
                    if (selectedForeignAdult == null) {
                        selectedForeignAdult = adult;
                        adultSelected = true;
                        break;
                    }
                    if (adult.id_num.equals(selectedForeignAdult.id_num)) {
                        adultSelected = true;
                        break;
                    }
                }
                if (!adultSelected) {
                    selectedForeignAdult = adultForeignPassengers.get(0);
                }
            }
            refreshUploadTickets();
        } else {
            // Same rules as the foreign branch, matched by passport code; a single adult is taken
            // directly.
            if (adultPassengers == null || adultPassengers.size() == 0) {
                selectedAdult = null;
            } else if (adultPassengers.size() == 1) {
                selectedAdult = adultPassengers.get(0);
            } else {
                boolean adultSelected = false;
                for (PassengerModel adult : adultPassengers) {
                    if (selectedAdult == null) {
                        selectedAdult = adult;
                        adultSelected = true;
                        break;
                    }
                    if (adult.getPassportCode().equals(selectedAdult.getPassportCode())) {
                        adultSelected = true;
                        break;
                    }
                }
                if (!adultSelected) {
                    selectedAdult = adultPassengers.get(0);
                }
            }
            refreshAdultTickets();
        }
    }

    /**
     * Draws one tag per domestic adult, highlighting the selected fetcher; tapping a tag selects
     * that adult and redraws. It runs only after updateSelectedPassenger has set selectedAdult.
     */
    private void refreshAdultTickets() {
        ticketPickerLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        for (final PassengerModel passenger : adultPassengers) {
            int txtColor = 0;
            Drawable drawable;
            if (passenger.getPassportCode().equals(selectedAdult.getPassportCode())) {
                txtColor = AppViewUtil.getColorById(this, R.color.main_color);
                drawable = getResources().getDrawable(R.drawable.bg_blue_rect_4_corner);
            } else {
                txtColor = getResources().getColor(R.color.gray_1);
                drawable = getResources().getDrawable(R.drawable.bg_grayf1_rect_4_corner);
            }
            View horizontalTagItem = inflater.inflate(
                    R.layout.horizontal_tag_ticket_picker_item, null);
            TextView tagView = (TextView) horizontalTagItem
                    .findViewById(R.id.tag_view_tv);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tagView.setBackground(drawable);
            } else {
                tagView.setBackgroundDrawable(drawable);
            }

            tagView.setTextColor(txtColor);
            // The label is the Chinese name unless it is empty or the text "false", then the
            // English first/last name, then a placeholder.
            if (StringUtil.strIsNotEmpty(passenger.getPassengerName())
                    && !passenger.getPassengerName().equals("false")) {
                tagView.setText(passenger.getPassengerName());
            } else {
                if (StringUtil.strIsNotEmpty(passenger
                            .getPassengerENFirstName())
                        || StringUtil.strIsNotEmpty(passenger
                        .getPassengerENLastName())) {
                    tagView.setText(passenger.getPassengerENFirstName() + "/"
                            + passenger.getPassengerENLastName());
                } else {
                    tagView.setText("乘客姓名");
                }
            }
            LinearLayout tagParentView = (LinearLayout) horizontalTagItem
                    .findViewById(R.id.tag_view_tv_con);
            tagParentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedAdult = passenger;
                    refreshAdultTickets();
                }
            });
            ticketPickerLayout.addView(horizontalTagItem);
        }
        updateTicketHint();
    }

    /**
     * Foreign counterpart of refreshAdultTickets; the highlight colour depends on the app flavour.
     */
    private void refreshUploadTickets() {
        ticketPickerLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        for (final UploadPassengerModel passenger : adultForeignPassengers) {
            // Adults with neither a Chinese nor an English name get no tag.
            if (StringUtil.strIsEmpty(passenger.ename)
                    && StringUtil.strIsEmpty(passenger.cname)) {
                continue;
            }
            int txtColor = 0;
            Drawable drawable;
            if (passenger.id_num.equals(selectedForeignAdult.id_num)) {
                if (AppUtil.isBusApp()) {
                    txtColor = AppViewUtil.getColorById(this, R.color.main_color);
                    drawable = getResources().getDrawable(R.drawable.bg_orange_rect_4_corner);
                } else {
                    txtColor = getResources().getColor(R.color.blue);
                    drawable = getResources().getDrawable(R.drawable.bg_blue_rect_4_corner);
                }
            } else {
                txtColor = getResources().getColor(R.color.gray_1);
                drawable = getResources().getDrawable(R.drawable.bg_grayf1_rect_4_corner);
            }
            View horizontalTagItem = inflater.inflate(
                    R.layout.horizontal_tag_ticket_picker_item, null);
            TextView tagView = (TextView) horizontalTagItem
                    .findViewById(R.id.tag_view_tv);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tagView.setBackground(drawable);
            } else {
                tagView.setBackgroundDrawable(drawable);
            }
            tagView.setTextColor(txtColor);
            if (StringUtil.strIsNotEmpty(passenger.cname)
                    && !passenger.cname.equals("false")) {
                tagView.setText(passenger.cname);
            } else {
                tagView.setText(passenger.ename);
            }
            LinearLayout tagParentView = (LinearLayout) horizontalTagItem
                    .findViewById(R.id.tag_view_tv_con);
            tagParentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedForeignAdult = passenger;
                    refreshUploadTickets();
                }
            });
            ticketPickerLayout.addView(horizontalTagItem);
        }
        updateTicketHint();
    }

    /**
     * The "add a passenger" hint shows only while no fetcher tag exists.
     */
    private void updateTicketHint() {
        if (ticketPickerLayout.getChildCount() > 0) {
            pickerKeyTip.setVisibility(View.GONE);
        } else {
            pickerKeyTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the chosen package title; an empty title leaves the previous text.
     */
    private void updateInsuranceText() {
        if (selectedPackItem != null && StringUtil.strIsNotEmpty(selectedPackItem.orderDetailPageTitle)) {
            insuranceValueText.setText(selectedPackItem.orderDetailPageTitle);
        }
    }

    /**
     * Empties the selection and reuses onAlterTimeFilter so the text switches back to the hint.
     */
    private void clearAlternativeTimes() {
        selectedPeriods.clear();
        onAlterTimeFilter(selectedPeriods);
    }

    /**
     * Returns the highest parsed seat price among the chosen periods, zero when none; for example
     * "120" and "150.5" give 150.5.
     */
    private float maxAlternativePrice() {
        float price = 0;
        for (AlternativePeriod item : selectedPeriods) {
            price = ViewStyleUtil.parseFloatOrZero(item.seat_price) > price ?
                    ViewStyleUtil.parseFloatOrZero(item.seat_price) : price;
        }
        return price;
    }

    /**
     * Rebuilds every row of the price breakdown from the current state and sets orderAmount,
     * payAmount and the total text; all later sums use the adult and child counts from the active
     * passenger mode.
     */
    private void refreshPriceTotal() {
        refreshPassengerVisibility();
        // Passing false only updates the coupon row's visibility; it never changes the applied
        // coupon.
        refreshCouponSelection(false);
        float adultPrice = 0;
        float childPrice = 0;
        float alternativePrice = 0;
        float servicePrice = 0;
        float otherPrice = 0;
        float insurancePrice = 0;
        float deliveryPrice = 0;
        float carPriceTotal = 0;
        float carInsurancePrice = 0;
        float couponDeduction = 0;
        int adultCount = 0;
        int childCount = 0;
        if (isForeignPassengers.get()) {
            adultCount = adultForeignPassengers.size();
        } else {
            adultCount = adultPassengers.size();
        }
        if (isForeignPassengers.get()) {
            childCount = childForeignPassengers.size();
        } else {
            childCount = childPassengers.size();
        }
        adultPriceLayout.setVisibility(View.GONE);
        childPriceLayout.setVisibility(View.GONE);
        alternativePriceLayout.setVisibility(View.GONE);
        // With alternatives chosen, only adults are charged, at the highest period price; for
        // example 2 adults with periods at 120 and 150 give 300, and the normal adult and child
        // rows stay hidden.
        if (selectedPeriods.size() > 0) {
            alternativePriceLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            float seatPrice = maxAlternativePrice();
            alternativePrice = adultCount * seatPrice;
            sb.append(yenSymbol()).append(seatPrice).append(multiplySymbol()).append(adultCount).append(equalsSymbol()).append(yenSymbol()).append(alternativePrice);
            alternativePriceText.setText(sb.toString());
        } else {

            float adultPriceSingle = 0;
            float childPriceSingle = 0;
            // Return bookings take their prices from the return picker result, one-way bookings
            // from the seat detail.
            if (isReturnTrip()) {
                // A direct return uses the picker's totals as is; otherwise each price is the
                // picker's discount price plus the seat's preferential price, for example 80 plus
                // 20 gives 100 per adult.
                if (isDirectReturn()) {
                    adultPriceSingle = ViewStyleUtil.parseFloatOrZero(adultTotalPrice);
                    childPriceSingle = ViewStyleUtil.parseFloatOrZero(childTotalPrice);
                } else {
                    float adultPreferinceSingle = ViewStyleUtil.parseFloatOrZero(seatDetail.adult_preferential_price);
                    adultPriceSingle = ViewStyleUtil.parseFloatOrZero(adultDiscountPrice) + adultPreferinceSingle;
                    float childPreferinceSingle = ViewStyleUtil.parseFloatOrZero(seatDetail.child_preferential_price) + ViewStyleUtil.parseFloatOrZero(childDiscountPrice);
                    childPriceSingle = childPreferinceSingle;
                }
            } else {
                adultPriceSingle = ViewStyleUtil.parseFloatOrZero(seatDetail.seat_price);
                childPriceSingle = ViewStyleUtil.parseFloatOrZero(seatDetail.seat_child_price);
            }
            if (adultCount > 0) {
                adultPriceLayout.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                // For example 2 adults at 100 gives 200, shown as "¥ 100.0 * 2 = ¥ 200.0".
                adultPrice = adultCount * adultPriceSingle;
                sb.append(yenSymbol()).append(adultPriceSingle).append(multiplySymbol()).append(adultCount).append(equalsSymbol()).append(yenSymbol()).append(adultPrice);

                adultPriceText.setText(sb.toString());
            }

            if (childCount > 0) {
                childPriceLayout.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                childPrice = childCount * childPriceSingle;
                sb.append(yenSymbol()).append(childPriceSingle).append(multiplySymbol()).append(childCount).append(equalsSymbol()).append(yenSymbol()).append(childPrice);
                childPriceText.setText(sb.toString());

            }
        }

        if (selectedPackItem != null) {
            insurePriceLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            float insruanceSingle = ViewStyleUtil.parseFloatOrZero(selectedPackItem.amount);
            // The service package is charged per passenger, children included: 10 for 3 passengers
            // gives 30.
            insurancePrice = (adultCount + childCount) * insruanceSingle;
            sb.append(yenSymbol()).append(insruanceSingle).append(multiplySymbol()).append(adultCount + childCount).append(equalsSymbol()).append(yenSymbol()).append(insurancePrice);
            insurePriceText.setText(sb.toString());

        } else {
            insurePriceLayout.setVisibility(View.GONE);
        }
        // The service fee also applies per passenger when the ship sets isService.
        if (shipDetail.isService) {
            servicePriceLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            float servicePriceSingle = ViewStyleUtil.parseFloatOrZero(shipDetail.service_fee);
            servicePrice = (adultCount + childCount) * servicePriceSingle;
            sb.append(yenSymbol()).append(servicePriceSingle).append(multiplySymbol()).append(adultCount + childCount).append(equalsSymbol()).append(yenSymbol()).append(servicePrice);
            servicePriceText.setText(sb.toString());

        } else {
            servicePriceLayout.setVisibility(View.GONE);
        }

        // Each extra fee gets its own row, charged per passenger and added to otherPrice; the rows
        // are rebuilt each time.
        otherPriceLayout.removeAllViews();
        if (shipDetail.ui_other_fee == null || shipDetail.ui_other_fee.size() <= 0) {
            otherPriceLayout.setVisibility(View.GONE);
        } else {
            otherPriceLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < shipDetail.ui_other_fee.size(); i++) {
                ShipDetail.DetailKeyValue keyValue = shipDetail.ui_other_fee.get(i);
                View view = getLayoutInflater().inflate(R.layout.layout_ship_input_other_fee_item, null);
                TextView title = (TextView) view.findViewById(R.id.other_fee_key);
                TextView value = (TextView) view.findViewById(R.id.other_fee_tv);
                title.setText(keyValue.dynamic_key);
                StringBuilder sb = new StringBuilder();
                float feeTotal = (adultCount + childCount) * ViewStyleUtil.parseFloatOrZero(keyValue.dynamic_value);
                sb.append(yenSymbol()).append(ViewStyleUtil.parseFloatOrZero(keyValue.dynamic_value)).append(multiplySymbol()).append(adultCount + childCount).append(equalsSymbol()).append(yenSymbol()).append(feeTotal);
                if (isReturn) {

                }
                otherPrice = feeTotal + otherPrice;
                value.setText(sb.toString());
                otherPriceLayout.addView(view);
            }
        }
        carPriceLayout.setVisibility(View.GONE);
        carInsurePriceLayout.setVisibility(View.GONE);
        // Car fees count only while car transport is on: the car price once, plus the insurance
        // amount unless the "not needed" option is chosen.
        if (carSwitch.isChecked()) {
            carPriceLayout.setVisibility(View.VISIBLE);
            carPriceTotal = ViewStyleUtil.parseFloatOrZero(carPrice);
            StringBuilder sb = new StringBuilder();
            sb.append(yenSymbol()).append(carPriceTotal);
            carPriceText.setText(sb.toString());
            if (selectedCarInsure != null && StringUtil.strIsNotEmpty(selectedCarInsure.orderDetailPageTitle) && !"不需要".equals(selectedCarInsure.orderDetailPageTitle)) {
                carInsurePriceLayout.setVisibility(View.VISIBLE);
                carInsurancePrice = ViewStyleUtil.parseFloatOrZero(selectedCarInsure.amount);
                sb = new StringBuilder();
                sb.append(yenSymbol()).append(carInsurancePrice);
                carInsurePriceText.setText(sb.toString());
            }

        }

        // Delivery is charged once at the first courier company's price, only when dispatch is on
        // and couriers are listed.
        if (shipDetail.dispatch_info != null && shipDetail.dispatch_info.excompany != null && shipDetail.dispatch_info.excompany.size() > 0 && dispatchSwitch.isChecked()) {
            deliveryPriceLayout.setVisibility(View.VISIBLE);
            deliveryPrice = ViewStyleUtil.parseFloatOrZero(shipDetail.dispatch_info.excompany.get(0).price);
            StringBuilder sb = new StringBuilder();
            sb.append(yenSymbol()).append(deliveryPrice);
            deliveryPriceText.setText(sb.toString());
        } else {
            deliveryPriceLayout.setVisibility(View.GONE);
        }

        // The coupon row shows only for a positive coupon amount, which is deducted as a whole.
        couponPriceLayout.setVisibility(View.GONE);
        if (couponPrice > 0) {
            couponPriceLayout.setVisibility(View.VISIBLE);
            couponDeduction = (float) couponPrice;
            String displayMoney = PubFun.subZeroAndDot(couponDeduction);
            StringBuilder sb = new StringBuilder();
            sb.append(discountSymbol()).append(displayMoney);
            couponPriceText.setText(sb.toString());
        }
        //订单金额
        orderAmount = deliveryPrice + (carInsurancePrice + (carPriceTotal + (adultPrice + childPrice + insurancePrice + servicePrice))) + otherPrice + alternativePrice;
        //优惠券之后的价格
        payAmount = orderAmount - couponDeduction;
        // orderAmount sums delivery, car insurance, car, adult, child, insurance, service, extra
        // fees and alternative price; payAmount subtracts the coupon. For example
        // 200+50+30+15+6+120+30+15 = 466, and a 20 coupon shows "446.0".
        priceTotalText.setText(String.valueOf(payAmount));
    }

    /**
     * Fails with a dialog when the coupon made payAmount negative; a total of exactly zero passes.
     */
    private boolean checkCouponNotExceed() {
        boolean check = false;
        if (payAmount < 0) {
            BaseBusinessUtil.showInfosDialog(ShipInputActivity.this, "优惠券不能大于总金额");
        } else {
            check = true;
        }
        return check;
    }

    /**
     * Text pieces for the breakdown rows, with spaces on both sides of the yen sign and the
     * operators.
     */
    private String discountSymbol() {
        return " -\u00A5 ";
    }

    private String yenSymbol() {
        return " \u00A5 ";
    }

    private String multiplySymbol() {
        return " * ";
    }

    private String equalsSymbol() {
        return " = ";
    }

    /**
     * Gathers the accepted document types from shipDetail.passenger; a null list keeps the
     * previous values.
     */
    private void collectPassengerIds() {
        if (shipDetail.passenger != null) {
            passengerIdTypes.clear();
            for (ShipPassenger passenger : shipDetail.passenger) {
                passengerIdTypes.add(passenger.id_type);
            }
        }
    }

    private boolean isReturnTrip() {
        return isReturn;
    }

    private boolean isDirectReturn() {
        return shipDetail.is_direct_return;
    }

    /**
     * The picker's result arrives as REQUEST_CODE_RETURN_DATE and supplies the return time and
     * prices.
     */
    private void openReturnTrip() {
        ShipActivityLauncher.openReturnDatePicker(this, shipDetail, seatDetail);
    }

    /**
     * Adds adults: after login, foreign mode opens a blank adult form, domestic mode opens the
     * selector with the current list and the line's limits, type 0 meaning adult.
     */
    private void onAddAdultClicked() {
        // Without login, the flag makes the login result rerun this method.
        if (needLogin()) {
            loginForAdult = true;
            goToLogin();
        } else {
            loginForAdult = false;
            if (isForeignPassengers.get()) {
                ShipActivityLauncher.openForeignPassengerEdit(context, shipDetail.local_foreign_passenger, "adult");
            } else {
                collectPassengerIds();
                ShipActivityLauncher.openPassengerSelect(context, passengersList, false, shipDetail.max_passenger_count, passengerIdTypes, 0, shipDetail);
            }

        }
    }

    /**
     * Child counterpart of onAddAdultClicked: a child form in foreign mode, or the selector with
     * type 1.
     */
    private void onAddChildClicked() {
        if (needLogin()) {
            loginForChild = true;
            goToLogin();
        } else {
            loginForChild = false;
            if (isForeignPassengers.get()) {
                ShipActivityLauncher.openForeignPassengerEdit(context, shipDetail.local_foreign_passenger, "child");
            } else {
                collectPassengerIds();
                ShipActivityLauncher.openPassengerSelect(context, passengersList, false, shipDetail.max_passenger_count, passengerIdTypes, 1, shipDetail);
            }
        }
    }


    /**
     * The selected package returns as REQUEST_CODE_INSURANCE.
     */
    private void openServicePackage() {
        ShipActivityLauncher.openInsurance(this, shipDetail.service_package_item);
    }


    /**
     * Handles the shared listener for the back icon, rules row, return time row, add adult row and
     * service package row after the base class has seen the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.ivNewBack) {
            onBackPressedConfirm();
        } else if (id == R.id.layReturnOrChange) {
            addUmentEventWatch("zship_booking_rules_clicked");
            showRules();
        } else if (id == R.id.return_time_container) {
            openReturnTrip();
        } else if (id == R.id.add_common_pass) {
            onAddAdultClicked();
        } else if (id == R.id.insurance_container) {
            openServicePackage();
        }
    }

    /**
     * The fetcher picker and service package rows need passengers: both hide when both adapters
     * are empty, and the package row also needs servicePackageOpen.
     */
    private void refreshPassengerVisibility() {
        if (commonPassengerAdapter.getCount() <= 0 && foreignPassengerAdapter.getCount() <= 0) {
            ticketPickerContainer.setVisibility(View.GONE);
            insuranceContainer.setVisibility(View.GONE);
        } else {
            ticketPickerContainer.setVisibility(View.VISIBLE);
            if (servicePackageOpen) {
                insuranceContainer.setVisibility(View.VISIBLE);
            } else {
                insuranceContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the coupon row when coupons exist; with defaueSelectBest set, it also applies the
     * coupon with the largest fixed-amount deduction.
     */
    private void refreshCouponSelection(boolean defaueSelectBest) {
        if (hasCoupons.get()) {
            couponLayout.setVisibility(View.VISIBLE);
            if (defaueSelectBest && coupons != null && coupons.size() > 0) {
                double coupuonPrice = 0.0;
                ShipCouponModel currentSelectCoupon = null;
                BigDecimal preferCoupon = null;
                // For each coupon, the first strategy with DeductionType 0 is its amount; only
                // strictly larger amounts replace the best one, so ties keep the earlier coupon
                // and zero amounts are never chosen.
                for (ShipCouponModel coupon : coupons) {
                    ArrayList<DeductionStrategy> deductionStrategies = coupon.DeductionStrategy;
                    if (!PubFun.isEmpty(deductionStrategies)) {
                        BigDecimal referentialDeductionStrategy = null;
                        //查找按金额优惠的策略
                        for (DeductionStrategy eStrategy : deductionStrategies) {
                            if (eStrategy.DeductionType == 0) {
                                referentialDeductionStrategy = eStrategy.DeductionAmount;
                                break;
                            }
                        }

                        if (referentialDeductionStrategy != null) {
                            double tempCoupon = referentialDeductionStrategy.doubleValue();
                            if (tempCoupon > coupuonPrice) {
                                preferCoupon = referentialDeductionStrategy;
                                currentSelectCoupon = coupon;
                                coupuonPrice = tempCoupon;
                            }
                        }
                    }
                }

                // Sets code, name and amount together; no qualifying coupon leaves the earlier
                // choice in place.
                if (currentSelectCoupon != null && preferCoupon != null) {
                    couponCode = currentSelectCoupon.CouponCode;
                    couponName = currentSelectCoupon.DisplayName;
                    couponPrice = preferCoupon.doubleValue();
                    couponDescText.setText(couponName);
                }
            }
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Login status comes from LoginManager's user model; no model means login is needed.
     */
    private boolean needLogin() {
        if (LoginManager.safeGetUserModel() == null) {
            return true;
        }

        return false;
    }

    private void goToLogin() {
        BaseActivityHelper.switchToLoginTyActivity(this);
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks for coupons valid for this route and site; an empty or failed response hides the coupon
     * row, otherwise the best coupon is applied.
     */
    private void getCouponData() {
        //可用优惠券
        if (shipDetail != null) {
            new CouponAsyncApi().getCoupons(shipDetail.from_city_name, shipDetail.to_city_name, shipDetail.website, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object result) {
                    onResult((ApiReturnValue) result);
                }

                public void onResult(ApiReturnValue<ArrayList<ShipCouponModel>> returnValue) {
                    // Reset first so that a failed reload cannot leave the coupon row showing from
                    // an earlier result.
                    hasCoupons.set(false);
                    if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null) {
                        if (returnValue.getReturnValue().size() > 0) {
                            hasCoupons.set(true);
                            coupons = returnValue.getReturnValue();
                        }
                    }
                    refreshCouponSelection(true);
                }
            });
        }
    }

    /**
     * Requests alternative periods for this sailing and seat while showing loading; a non-empty
     * list shows the time row with the first period preselected and creates the time dialog.
     */
    private void loadAlternatives() {
        showShipLoadingDialog();
        new ShipAsyncApi().getShipAlternative(shipDetail.ship_name, shipDetail.from_city_name, shipDetail.from_station_name,
                shipDetail.from_date, shipDetail.from_time, shipDetail.vendor, shipDetail.to_city_name,
                shipDetail.to_station_name, seatDetail.seat_name, isReturn ? "1" : "0",
                shipDetail.is_appointment ? "1" : "0", new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object result) {
                        onResult((ApiReturnValue) result);
                    }

                    public void onResult(ApiReturnValue<APIShipAlternative> returnValue) {
                        dismissShipLoadingDialog();
                        if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null) {
                            shipAlternative = returnValue.getReturnValue();
                            if (shipAlternative.alternative_times != null
                                    && shipAlternative.alternative_times.size() != 0) {
                                alternativeTimeContainer.setVisibility(View.VISIBLE);
                                alternativePeriods = shipAlternative.alternative_times;
                                // The first period becomes the default choice; onAlterTimeFilter
                                // replaces selectedPeriods with a new list holding just that
                                // period and updates the text.
                                if (alternativePeriods.size() > 0) {
                                    selectedPeriods.clear();
                                    selectedPeriods.add(alternativePeriods.get(0));
                                    ArrayList<AlternativePeriod> defaultPeriods = new ArrayList<AlternativePeriod>();
                                    defaultPeriods.add(alternativePeriods.get(0));
                                    onAlterTimeFilter(defaultPeriods);
                                }
                                alternativeTotalTip.setVisibility(View.VISIBLE);
                                alternativeTotalTip.setText("备选：" + shipAlternative.alternative_des);
                                // The controller is created only here, which is why the time row
                                // stays hidden until periods arrive.
                                timeFilterController = new TimeFilterController(ShipInputActivity.this,
                                        ShipInputActivity.this);
                                timeFilterController.buildDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Handles each sub-screen's result; only RESULT_OK is processed, so a cancelled screen leaves
     * the form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Stores the return date, time and four prices from the picker, shows the date and
                // time and reprices.
                case ShipActivityLauncher.REQUEST_CODE_RETURN_DATE:
                    returnDate = data.getStringExtra("return_date");
                    returnTime = data.getStringExtra("return_time");
                    adultDiscountPrice = data.getStringExtra("adult_discount_price");
                    childDiscountPrice = data.getStringExtra("child_discount_price");
                    adultTotalPrice = data.getStringExtra("adult_total_price");
                    childTotalPrice = data.getStringExtra("child_total_price");
                    returnDateTimeText.setText(returnDate + " " + returnTime);
                    refreshPriceTotal();
                    break;

                // The selector returns the full domestic list, which replaces the old one before
                // splitting, fetcher choice and repricing.
                case ShipActivityLauncher.REQUEST_CODE_PASSENGER_SELECT:
                    passengersList = (ArrayList<PassengerModel>) data.getSerializableExtra("selectedPassengers");
                    splitSelectedPassengers();
                    updateSelectedPassenger();
                    refreshPriceTotal();
                    break;

                // A new passenger comes under "addPassenger"; otherwise the result is an edit
                // under "editPassenger", which replaces the entry at passengerIndex.
                case ShipActivityLauncher.REQUEST_CODE_FOREIGN_PASSENGER_EDIT:
                    UploadPassengerModel foreignPassenger = (UploadPassengerModel) data.getSerializableExtra("addPassenger");
                    boolean edit = false;
                    if (foreignPassenger == null) {
                        foreignPassenger = (UploadPassengerModel) data.getSerializableExtra("editPassenger");
                        edit = true;
                    }
                    savePassenger(foreignPassenger, edit);
                    break;

                // Marks the matching package as checked by serviceId and unchecks the others, then
                // updates the label and total; a null result leaves everything unchanged.
                case ShipActivityLauncher.REQUEST_CODE_INSURANCE:
                    selectedPackItem = (ShipPackItem) data.getSerializableExtra("service_package_item");
                    if (selectedPackItem != null) {
                        for (ShipPackItem packetItem : shipDetail.service_package_item) {
                            if (StringUtil.strIsNotEmpty(selectedPackItem.serviceId)
                                    && StringUtil.strIsNotEmpty(packetItem.serviceId)
                                    && packetItem.serviceId.equals(selectedPackItem.serviceId)) {
                                packetItem.isChecked = true;
                            } else {
                                packetItem.isChecked = false;
                            }
                        }
                        updateInsuranceText();
                        refreshPriceTotal();
                    }
                    break;

                // Reruns the add action that triggered login; a login started by booking sets
                // neither flag and does nothing here.
                case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                    if (loginForAdult) {
                        onAddAdultClicked();
                    } else if (loginForChild) {
                        onAddChildClicked();
                    }
                    break;

                // Expects "name+code", for example "China+86" giving name "China" and code "86";
                // any other shape is ignored.
                case ShipActivityLauncher.REQUEST_CODE_COUNTRY_CODE:
                    String[] items = data.getStringExtra("selected_country_code").split("\\+");
                    if (items.length == 2) {
                        countryName = items[0];
                        phoneCode = items[1];
                        phoneKeyText.setText(countryName);
                        phoneCodeText.setText(phoneCode);
                        phoneCodeText.setVisibility(View.VISIBLE);
                    }
                    break;
                // Shows the chosen route label; validateAndFillOrder reads the flight number from
                // this text.
                case ShipActivityLauncher.REQUEST_CODE_AIRLINE:
                    selectedAirInfo = (APIAirLine.AirInfo) data.getSerializableExtra("selected_air_line");
                    if (selectedAirInfo != null) {
                        airlineCompanyText.setText(selectedAirInfo.from_2_to_name);
                    }
                    break;
                // "-1" means no coupon was chosen and shows the no-coupon text; the new amount is
                // applied through refreshPriceTotal.
                case ShipActivityLauncher.REQUEST_CODE_COUPON:
                    couponCode = data.getStringExtra("couponCode");
                    couponName = data.getStringExtra("couponName");
                    couponPrice = data.getDoubleExtra("couponPrice", 0.0);
                    if ("-1".equals(couponCode)) {
                        couponDescText.setText("不使用优惠券");
                    } else {
                        couponDescText.setText(couponName);
                    }
                    refreshPriceTotal();
                    break;
            }
        }
    }

    /**
     * Closes the top popup first, in the order price breakdown, rules, car insurance; only with
     * none open does it ask to leave. Returning true consumes the key.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        } else if (isReturnPopupShowing()) {
            hideReturnPopup();
        } else if (isCarInsurancePopupShowing()) {
            hideCarInsurancePopup();
        } else {
            onBackPressedConfirm();
        }
        return true;
    }

    /**
     * Asks for confirmation before leaving when any passenger was added; an empty form closes
     * immediately.
     */
    private void onBackPressedConfirm() {
        if ((passengersList != null && passengersList.size() > 0)
                || (foreignPassengersList != null && foreignPassengersList.size() > 0)) {
            BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean confirm) {
                    if (confirm) {
                        finishPage();
                    }
                }
            }, "温馨提示", "您的订单尚未填写完成，是否确定要离开当前页面？", "取消", "确定");
        } else {
            finishPage();
        }
    }

    /**
     * Every exit path goes through here so the quit event is always logged before finishing.
     */
    private void finishPage() {
        addUmentEventWatch("zship_booking_quit");
        finish();
    }

    /**
     * Each override returns the matching page identifier constant defined above.
     */
    @Override
    protected String zxGeneratePageId() {
        return ZX_PAGE_ID;
    }

    @Override
    protected String tyGeneratePageId() {
        return TY_PAGE_ID;
    }

    @Override
    protected String generateBusPageId() {
        return BUS_PAGE_ID;
    }

}
