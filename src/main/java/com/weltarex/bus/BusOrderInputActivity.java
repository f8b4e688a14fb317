/*
 * Collects what is needed to book one bus ticket order and submits it: passengers, ticket taker,
 * contact phone, insurance, service, sale packages, delivery, free child tickets, invoice and
 * coupon. onCreate builds the view maps and wires listeners, then initFromIntent reads the
 * BusModel extra and fills every section. Each later change (passenger edits, switches, activity
 * results) updates shared fields and then calls updatePriceDetail to recompute totals. Booking
 * runs validateInput, buildSubmitOrder, a login check, a remaining-ticket check through OrderApi,
 * and finally submitOrder. Most methods first ask PatchDispatcher for a handler keyed by two
 * numbers; when one exists they forward the call and skip their own body.
 */
package com.weltarex.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.CouponApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.adapter.PassengerAdapter;
import com.weltarex.bus.adapter.PassengerPickerAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.helper2.ChatUrlBuilder;
import com.weltarex.bus.itemviews.BusOrderHelper;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusInvoiceModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.BusSelPackage;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.weltarex.bus.model.BusTag;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.CompanyModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.weltarex.bus.model.NewCarModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.ProductPackageModel;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.Configuration;
import com.zt.base.uc.ContentPopupView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.login.manager.LoginManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * Screen state lives in fields, so helper methods read passengers, selected options and coupon
 * values directly. The four String-keyed view maps are filled once in initViews and read by the
 * keys registered there, so a mistyped key yields null and the next call on it throws.
 */
public class BusOrderInputActivity extends BaseBusOrderActivity {

    /**
     * Request code passed to PermissionsDispatcher in pickContact and compared in
     * permissionListener before the contact picker may open.
     */
    protected static final int REQUEST_CODE_BASE_PERMISSIONS = 1;
    /**
     * Both permissions are requested together. onPermissionsGranted starts the picker only when
     * the granted list has as many entries as this array, so adding an entry here raises the
     * number that must be granted.
     */
    protected static final String[] BASE_PERMISSIONS = {
            "android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE",};

    private TextView rightButtonView; //帮助

    private UIScrollViewNestListView passengerListView;
    private UIScrollViewNestGridView takeTicketGrid;

    private ImageView priceArrowView;

    private IcoView selectIcon;

    private SwitchButton deliverSwitch;
    private SwitchButton freeInsureSwitch;

    private UIBottomPopupView priceDetailPopup;
    private ContentPopupView returnContentPopup;
    private View payPopupView;
    private SimpleDialogShow loadingDialog;

    /**
     * Chosen ticket taker, kept as an adult-ticket passenger by the grid click and
     * updatePickerView checks. When delivery is off, buildSubmitOrder sends its name and ID as the
     * order contact.
     */
    private PassengerModel pickerPassenger;
    private PassengerAdapter passengerAdapter;
    private PassengerPickerAdapter takeAdapter;

    private Calendar travelDate;
    private BusModel busModel;
    private ServiceModel selectedService;
    private boolean isReturnTicket = false;
    private boolean isFromTrainList = false;
    private boolean isFromBusUnion = false;
    /**
     * Passengers chosen for the order. The list is replaced wholesale by the passenger picker
     * result or the last booking, and it is the source of the adult and child counts used in
     * pricing and validation.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList();
    /**
     * Adult-ticket subset of passengers that feeds the taker grid; refreshPassengerList rebuilds
     * it only when passengers is non-empty.
     */
    private List<PassengerModel> adultPassengers = new ArrayList<>();
    /**
     * Passport types this bus accepts, split from the BusModel string in initFromIntent and passed
     * to the pickers and to the order validator.
     */
    private ArrayList<String> supportPassengerTypes;

    /**
     * Delivery fee added to the total. It takes the first express company's price while the
     * delivery switch is on and is reset to zero when the switch is off.
     */
    private Double companyPrice = Double.valueOf(0.0D);
    /**
     * Ticket-only amount from the last updatePriceDetail (adults at unit price plus children at
     * half price). buildSubmitOrder compares the coupon value against it.
     */
    private double ticketPrice;
    /**
     * Amount before the coupon, including service, insurance, delivery and sale packages. It is
     * sent to the coupon page, and a returned coupon reaching it is discarded.
     */
    private double totalPayable;

    private String deliveryName = "";
    private String deliveryPhone = "";
    private String deliveryAddress = "";
    private AreaModel deliveryArea;
    private ProductPackageModel productPackage;
    /**
     * Index into the bus's product package list; -1 means no combination package, so pricing uses
     * the plain full price.
     */
    private int packageType = -1;
    private ArrayList<ServiceModel> serviceList;
    private ServiceModel selectedInsure;
    private ArrayList<ServiceModel> insureList;
    private String phoneNumber;
    /**
     * Set before sending the user to login from the add-passenger button. onActivityResult then
     * reopens the passenger picker after a successful login, and clears the flag on cancel.
     */
    private boolean pendingAddPassengerLogin = false;
    /**
     * Same as above, but the action resumed after login is the taker picker opened from the grid's
     * add slot.
     */
    private boolean pendingBookLogin = false;
    private BusSubmitOrderModel submitOrderModel;
    private String couponName;
    // 优惠券抵扣金额
    private double couponPrice;
    /**
     * Code of the applied coupon. The value "-1" marks an explicit choice of no coupon and is sent
     * to the server as an empty code.
     */
    private String couponCode = "";
    private CouponApi couponApi = new CouponApi();

    private NoticeModel notice; //预订须知
    private NewCarModel newCar;
    private LinearLayout useCouponLayout;
    /**
     * Coupons loaded for the logged-in user; validCoupon scans them for the best deduction.
     */
    private ArrayList<BusCouponModel> coupons;

    private LinearLayout couponTipLayout;
    private TextView couponDescView;
    private TextView couponTipView;

    private LinearLayout orderDetailBottom;
    private TextView orderNumber;
    private View invoiceLayout;
    private TextView invoiceTextView;
    private ImageView sloganView;
    private BusInvoiceModel invoice;
    /**
     * Set to 1 by the invoice page result; only then is the invoice model attached to the
     * submitted order.
     */
    private int invoiceFlag = 0;
    private LinearLayout salePackageLayout;
    /**
     * Free child tickets entered on the take-child page. buildSubmitOrder appends them after the
     * regular passengers in the identity list.
     */
    private ArrayList<PassengerModel> childMessageList = new ArrayList<PassengerModel>();
    /**
     * Number of free children chosen; updateAdultCount forces it to zero when no adult remains.
     */
    private int childTicketCount;
    private RelativeLayout deliveryAddLayout;

    /**
     * Scratch list that buildSubmitOrder rebuilds on every call: passengers followed by free
     * children.
     */
    private ArrayList<PassengerModel> allPassengers = new ArrayList<>();
    /**
     * Selected sale packages keyed by coupon id. The TreeMap keeps ids sorted, so the id list sent
     * with the order is in key order, and a package with an existing id replaces the earlier one.
     */
    private TreeMap<String,BusSelPackage> selectedPackages = new TreeMap<>();
    private boolean isFromSearchEntrance;
    private boolean isFromBusListEntrance;

    /**
     * Only 11-character input reaches the pattern check; any other length returns false at once,
     * so a 10-digit number is rejected without matching.
     */
    public static boolean validateMoblie(String mobile) {
        if (PatchDispatcher.getPatch(141, 47) != null) {
            return (Boolean) PatchDispatcher.getPatch(141, 47).dispatch(47, new Object[]{mobile}, null);
        }

        switch (mobile.length()) {
            case 11:
                return matchPhone("", mobile);
        }
        return false;
    }

    /**
     * Compiles the pattern on every call and requires the whole input to match, not just a part of
     * it.
     */
    private static boolean matchPhone(String regex, String input) {
        if (PatchDispatcher.getPatch(141, 48) != null) {
            return ((Boolean) PatchDispatcher.getPatch(141, 48).dispatch(48, new Object[]{regex, input}, null)).booleanValue();
        }
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * Shows the clear button beside the phone field only while the field has focus and holds text;
     * the first two callbacks only forward to a patch handler.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchDispatcher.getPatch(146, 1) != null) {
                PatchDispatcher.getPatch(146, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (PatchDispatcher.getPatch(146, 2) != null) {
                PatchDispatcher.getPatch(146, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchDispatcher.getPatch(146, 3) != null) {
                PatchDispatcher.getPatch(146, 3).dispatch(3, new Object[]{editable}, this);
                return;
            }

            // Hide first so that emptying the field, or a change while it lacks focus, leaves the
            // button hidden; the next check shows it again only when both conditions hold.
            pickerViews.get("etPhoneNumber_clear").setVisibility(View.GONE);
            if (getPhoneEditText().isFocused() && !editable.toString().equals("")) {
                pickerViews.get("etPhoneNumber_clear").setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Views grouped by screen area and looked up by string key; filled by initInfoViews,
     * initPickerViews, initPriceViews and initLayoutViews.
     */
    private Map<String, View> infoViews = new HashMap<>();
    private Map<String, View> pickerViews = new HashMap<>();
    private Map<String, View> priceViews = new HashMap<>();
    private Map<String, View> layoutViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {
        if (PatchDispatcher.getPatch(141, 1) != null) {
            PatchDispatcher.getPatch(141, 1).dispatch(1, new Object[]{bundle}, this);
            return;
        }

        // Order matters here. Views and maps must exist before listeners attach, and
        // initFromIntent writes into those views, so it runs last.
        super.onCreate(bundle);
        setContentView(R.layout.activity_bus_order_input);
        addUmentEventWatch("page_booking");
        initTitleBar();
        initViews();
        initListeners();
        initFromIntent();

        // Passing false expands the taker grid at start; setTakeTicketVisible collapses the grid
        // only for true.
        setTakeTicketVisible(false);
        trackInputEvent("bus_input_arrive");
    }

    /**
     * Builds an analytics map from busModel fields and sends it under the given event name; with
     * no busModel an empty map is sent under that name.
     */
    private void trackInputEvent(String event) {
        if (PatchDispatcher.getPatch(141, 2) != null) {
            PatchDispatcher.getPatch(141, 2).dispatch(2, new Object[]{event}, this);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        if (busModel != null) {

            // lineType 为 2 时带上来源标识
            if (busModel.getLineType() == 2) {
                String jingque_from = "from_12308";
                if (AppUtil.isTYApp()) jingque_from = "from_weltarex";
                else if (AppUtil.isZXApp()) jingque_from = "from_zhixing";
                map.put("jingqu_src", jingque_from);
            }

            map.put("from_city", busModel.ubt_from_city);
            map.put("from_station", busModel.ubt_from_station);
            map.put("choose_from_station", busModel.ubt_choose_from_station);
            map.put("to_city", busModel.ubt_to_city);
            map.put("to_station", busModel.ubt_to_station);
            map.put("choose_to_station", busModel.ubt_choose_to_station);
            map.put("date", busModel.ubt_date);
            map.put("time", busModel.ubt_time);
            map.put("supportCards", busModel.getSupportPassengerTypes());
            // A frontOrderFlag of 1 or 2 reports isDirect "0"; any other value reports "1".
            if (busModel.getFrontOrderFlag() == 1 || busModel.getFrontOrderFlag() == 2) {
                map.put("isDirect", "0");
            } else {
                map.put("isDirect", "1");
            }
            map.put("bookingWebsite", busModel.getBooking_website());

            map.put("lastTicketTime", "");

            map.put("maxTicketCount", busModel.getOrderTicketCount());
            // Each support flag is reported as 1 when the BusModel field is 0 and as 0 otherwise;
            // for example, getTicketReturn() of 0 gives isSupportRefund 1.
            map.put("isSupportChildTicket", (busModel.getTicketChild() == 0 ? 1 : 0));
            map.put("isSupportFreeChildTicket", (busModel.getTicketTakeChild() == 0 ? 1 : 0));
            map.put("isSupportRefund", (busModel.getTicketReturn() == 0 ? 1 : 0));

            ArrayList<ServiceModel> servicePackage = busModel.getServicePackage();
            // Only the first service package's amount is reported.
            if (servicePackage != null && servicePackage.size() > 0) {
                map.put("servicePrice", servicePackage.get(0).getAmount());
            }

            map.put("takeTicketWay", busModel.checkTicketRule);
            map.put("", busModel.getIsPresale());

            if (busModel.tagList != null && busModel.tagList.size() > 0) {
                for (BusTag busTag : busModel.tagList) {
                    if (busTag.name.contains("") && "1".equals(busTag.type)) {
                        map.put("refundRule", "支持在线退票");
                    }
                }
            }

            map.put("beforeGround", "");
            map.put("changeTicketRule", "");
            map.put("isNeedRealName", "");
            List<BusSelPackage> busSelPackages = busModel.getSalePackage();
            map.put("hasDefaultX", "0");
            // hasDefaultX becomes "1" when any sale package exists. xProduct joins their coupon
            // ids with "|" and trims the trailing separator, so ids A and B give "A|B".
            if (busSelPackages != null && busSelPackages.size() > 0) {
                map.put("hasDefaultX", "1");
                StringBuilder choosePackages = new StringBuilder();
                for (BusSelPackage busSelPackage : busSelPackages) {
                    choosePackages.append(busSelPackage.getCouponId()).append("|");
                }
                if (choosePackages.length() > 0) {
                    choosePackages.deleteCharAt(choosePackages.length() - 1);
                }
                map.put("xProduct", choosePackages.toString());
            }
            map.put("busType", busModel.getBusType());
        }
        addUmentEventWatch(event, map);
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(141, 3) != null) {
            PatchDispatcher.getPatch(141, 3).dispatch(3, new Object[0], this);
            return;
        }

        super.onResume();
        addUmentEventWatch("bus_input_visit");
    }

    /**
     * The coupon row starts disabled and is enabled later by fetchCoupons or resetCoupon. The
     * loading dialog created here is also used for the dimmed background in showNewCarInfo.
     */
    private void initListeners() {
        if (PatchDispatcher.getPatch(141, 4) != null) {
            PatchDispatcher.getPatch(141, 4).dispatch(4, new Object[0], this);
            return;
        }

        useCouponLayout.setClickable(false);
        useCouponLayout.setEnabled(false);
        loadingDialog = new SimpleDialogShow();
        useCouponLayout.setOnClickListener(this);

        passengerAdapter = new PassengerAdapter(this);
        // Deletion uses the adapter position as the passengers index, so the adapter must show the
        // list in the same order. The refresh order is: sections first, then price, then the taker
        // grid.
        passengerAdapter.setDeleteListener(new PassengerAdapter.PassengerDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (PatchDispatcher.getPatch(142, 1) != null) {
                    PatchDispatcher.getPatch(142, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                    return;
                }

                passengers.remove(position);
                refreshPassengers();
                updatePriceDetail();
                refreshPassengerList();
                addUmentEventWatch("bus_book_deletepassenger");
            }
        });

        takeTicketGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(154, 1) != null) {
                    PatchDispatcher.getPatch(154, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }

                // The slot one past the last adult is the add entry. It opens login (remembering
                // to resume) or the taker picker. Any other slot must hold an adult-ticket
                // passenger to become the taker.
                if (position == adultPassengers.size()) {
                    if (LoginManager.getUserModel() == null) {
                        pendingBookLogin = true;
                        BaseActivityHelper.switchToLoginTyActivity(context, getPhoneEditText().getText().toString());
                    } else {
                        openSelectPassenger();
                    }
                } else {
                    PassengerModel passengerModel = (PassengerModel) parent.getItemAtPosition(position);
                    if (passengerModel != null && !passengerModel.getPassengerType().equals("成人票")) {
                        showToastMessage("只能选成人乘客为取票人");
                        return;
                    }
                    pickerPassenger = (PassengerModel) parent.getItemAtPosition(position);
                    takeAdapter.setSelectedPassenger(pickerPassenger);
                    updatePickerView();
                }

                // Every click ends by collapsing the grid, since true hides it.
                setTakeTicketVisible(true);
            }
        });
        passengerListView.setAdapter(passengerAdapter);

        invoiceLayout.setOnClickListener(this);
        deliveryAddLayout.setOnClickListener(this);
    }

    /**
     * Shows the bus type dialog plus a dimmed background dialog only when the BusModel carries
     * new-car data; the icClose branch of onClick dismisses the dimmed dialog.
     */
    private void showNewCarInfo() {
        if (PatchDispatcher.getPatch(141, 5) != null) {
            PatchDispatcher.getPatch(141, 5).dispatch(5, new Object[0], this);
            return;
        }

        if (newCar != null) {
            BusOrderHelper.BusTypeDialog.showBusTypeInfo(newCar, null, this);
            loadingDialog.showBgAlphaDialog(this, null);
        }
    }

    /**
     * Opens the picker in taker mode with the current taker preselected and the bus's ticket
     * limit. The result returns as the pickerModel extra in onActivityResult.
     */
    private void openSelectPassenger() {
        if (PatchDispatcher.getPatch(141, 6) != null) {
            PatchDispatcher.getPatch(141, 6).dispatch(6, new Object[0], this);
            return;
        }

        ArrayList<PassengerModel> selectedPassengers = new ArrayList<>();
        if (pickerPassenger != null) {
            selectedPassengers.add(pickerPassenger);
        }
        BusIntentHelper.openSelectPassenger(context, selectedPassengers, true, busModel.getOrderTicketCount(), supportPassengerTypes);
    }

    /**
     * Fills name and ID only for an adult-ticket taker and clears both otherwise. The toggle label
     * turns main color when a name is shown and gray when it is blank.
     */
    private void updatePickerView() {
        if (PatchDispatcher.getPatch(141, 7) != null) {
            PatchDispatcher.getPatch(141, 7).dispatch(7, new Object[0], this);
            return;
        }

        if (pickerPassenger != null && "成人票".equals(pickerPassenger.getPassengerType())) {
            ((TextView) pickerViews.get("txtPickerName")).setText(pickerPassenger.getPassengerName());
            if (TextUtils.isEmpty(((TextView) pickerViews.get("txtPickerName")).getText().toString().trim())) {
                ((TextView) pickerViews.get("txtShowTakeTicker")).setTextColor(getResources().getColor(R.color.gray_c));
            } else {
                ((TextView) pickerViews.get("txtShowTakeTicker")).setTextColor(AppViewUtil.getColorById(this, R.color.main_color));
            }

            ((TextView) pickerViews.get("txtPickerID")).setText(pickerPassenger.getPassportCode());
        } else {
            ((TextView) pickerViews.get("txtPickerName")).setText("");
            ((TextView) pickerViews.get("txtPickerID")).setText("");
        }

    }

    /**
     * Replaces the switch colour configuration only when AppUtil.isBusKeYunApp() is true;
     * otherwise the switch keeps its default look.
     */
    private void setupSwitchStyle(SwitchButton switchButton) {
        if (PatchDispatcher.getPatch(141, 8) != null) {
            PatchDispatcher.getPatch(141, 8).dispatch(8, new Object[]{switchButton}, this);
            return;
        }

        if (switchButton != null && (AppUtil.isBusKeYunApp())) {
            Configuration configuration = Configuration.getDefault(getApplicationContext().getResources().getDisplayMetrics().density);
            configuration.setOnColor(Color.parseColor(""));
            switchButton.setConfiguration(configuration);
        }
    }

    /**
     * Rebuilds the package rows from scratch. Clearing selectedPackages and removing old views
     * first lets this run again after login without duplicate rows or stale selections. Packages
     * flagged as needing login are skipped while logged out, so they are neither shown nor
     * selected.
     */
    private void initSalePackages() {
        if (PatchDispatcher.getPatch(141, 9) != null) {
            PatchDispatcher.getPatch(141, 9).dispatch(9, new Object[0], this);
            return;
        }

        List<BusSelPackage> selPackages = busModel.getSalePackage();
        if (PubFun.isEmpty(selPackages)) {
            salePackageLayout.setVisibility(View.GONE);
        } else {
            selectedPackages.clear();
            salePackageLayout.removeAllViews();
            salePackageLayout.setVisibility(View.VISIBLE);
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < selPackages.size(); i++) {
                BusSelPackage busSelPackage = selPackages.get(i);
                View convertView = mLayoutInflater.inflate(R.layout.layout_bus_sale_package, null);
                TextView tvSalePackageName = (TextView) convertView.findViewById(R.id.tvSalePackageName);
                TextView tvSalePackageDesc = (TextView) convertView.findViewById(R.id.tvSalePackageDesc);
                SwitchButton sb = (SwitchButton) convertView.findViewById(R.id.sbSalePackage);
                setupSwitchStyle(sb);
                // The package is stored as the tag of both the switch and the row, so the check
                // listener and the row click in onClick can recover it.
                sb.setTag(busSelPackage);
                sb.setOnCheckedChangeListener(salePackageCheckListener);
                convertView.setOnClickListener(this);
                convertView.setTag(busSelPackage);
                tvSalePackageName.setText(busSelPackage.getName());
                tvSalePackageDesc.setText(busSelPackage.getOrderDetailPageTitle());
                if (busSelPackage.getIsNeedLogin() == 1) {
                    if (LoginManager.getUserModel() != null) {
                        setSalePackageChecked(sb, busSelPackage);
                        salePackageLayout.addView(convertView);
                    }
                } else {
                    setSalePackageChecked(sb, busSelPackage);
                    salePackageLayout.addView(convertView);
                }
            }
        }
    }

    /**
     * A package whose open flag is 1 starts checked and enters selectedPackages directly. Others
     * start unchecked and are not removed from the map here.
     */
    private void setSalePackageChecked(SwitchButton switchButton, BusSelPackage busSelPackage) {
        if (PatchDispatcher.getPatch(141, 10) != null) {
            PatchDispatcher.getPatch(141, 10).dispatch(10, new Object[]{switchButton, busSelPackage}, this);
            return;
        }

        if (busSelPackage.getOpen() == 1) {
            switchButton.setChecked(true);
            selectedPackages.put(busSelPackage.getCouponId(), busSelPackage);
        } else {
            switchButton.setChecked(false);
        }
    }

    /**
     * Keeps selectedPackages in step with each switch and recomputes prices, because package
     * amounts are part of the total.
     */
    private CompoundButton.OnCheckedChangeListener salePackageCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (PatchDispatcher.getPatch(155, 1) != null) {
                PatchDispatcher.getPatch(155, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            BusSelPackage busSelPackage = (BusSelPackage) buttonView.getTag();
            String couponId = busSelPackage.getCouponId();
            if (isChecked) {
                selectedPackages.put(couponId, busSelPackage);
            } else {
                selectedPackages.remove(couponId);
            }
            updatePriceDetail();
            addUmentEventWatch("");
        }
    };

    /**
     * Pushes the list to the adapter, then refreshes each passenger-dependent section; each of
     * those sections hides itself when passengers is empty.
     */
    private void refreshPassengers() {
        if (PatchDispatcher.getPatch(141, 11) != null) {
            PatchDispatcher.getPatch(141, 11).dispatch(11, new Object[0], this);
            return;
        }

        passengerAdapter.add(passengers);
        if (passengers.size() > 0) {
            layoutViews.get("listPassengerLine").setVisibility(View.VISIBLE);
        } else {
            layoutViews.get("listPassengerLine").setVisibility(View.GONE);
        }

        updateInsureView();
        updateServiceView();
        updateDeliveryView();
        updateTakeChildView();
        updateAdultCount();
        updateTotalPassengerView();
    }

    /**
     * The adult count comes back from the helper map as an Object and is parsed through its string
     * form. With no adult, the free-child count drops to 0, so deleting the last adult discards
     * any chosen free children. With an adult, the label shows a positive count and turns gray for
     * zero.
     */
    private void updateAdultCount() {
        if (PatchDispatcher.getPatch(141, 12) != null) {
            PatchDispatcher.getPatch(141, 12).dispatch(12, new Object[0], this);
            return;
        }

        int adultCount = Integer.parseInt("" + String.valueOf(BusOrderHelper.PassengerCounter.countPassengers(passengers).get("adultCount")));
        if (adultCount <= 0) {
            childTicketCount = 0;
            orderNumber.setText("");
            orderNumber.setTextColor(getResources().getColor(R.color.gray_a));
        } else {
            orderNumber.setTextColor(getResources().getColor(R.color.gray_3));
            if (childTicketCount >= adultCount) {
                orderNumber.setText(childTicketCount + "");
            } else if (childTicketCount <= 0) {
                orderNumber.setText("");
                orderNumber.setTextColor(getResources().getColor(R.color.gray_a));
            } else {
                orderNumber.setText(childTicketCount + "");
            }
        }
    }

    /**
     * travelDate keeps a value that is already set and only falls back to the intent extra.
     * Without a BusModel the activity finishes and everything below is skipped, since nearly every
     * later step reads busModel.
     */
    private void initFromIntent() {
        if (PatchDispatcher.getPatch(141, 13) != null) {
            PatchDispatcher.getPatch(141, 13).dispatch(13, new Object[0], this);
            return;
        }

        Intent extra = getIntent();
        travelDate = travelDate == null ? (Calendar) extra.getSerializableExtra("fromCalendar") : travelDate;
        busModel = (BusModel) extra.getSerializableExtra("BusModel");
        if (busModel == null) {
            finish();
            return;
        }
        isFromSearchEntrance = extra.getBooleanExtra("isFromSearchEntrance", false);
        isFromBusListEntrance = extra.getBooleanExtra("isFromBusListEntrance", false);

        // Ensures an invoice model exists before updatePriceDetail writes fees into it.
        if (invoice == null) {
            invoice = new BusInvoiceModel();
        }
        notice = busModel.getNotices();
        BusOrderHelper.NoticeBinder.bindNotice((RelativeLayout) findViewById(R.id.rlayNotice), notice,
                new BusOrderHelper.NoticeBinder.NoticeClickCallback() {
                    @Override
                    public void onNoticeClick(String title, String url) {
                        if (PatchDispatcher.getPatch(156, 1) != null) {
                            PatchDispatcher.getPatch(156, 1).dispatch(1, new Object[]{title, url}, this);
                            return;
                        }

                        // Notice links starting with "http" open in the web page; any other
                        // non-empty value goes to the public notice screen.
                        if (TextUtils.isEmpty(url)) return;
                        if (url.startsWith("http")) {
                            WebDataModel dataModel = new WebDataModel(title, url);
                            BusIntentHelper.openWebPageModel(context, dataModel);
                        } else {
                            BaseActivityHelper.ShowPublicNoticeActivity(context, title, url);
                        }
                    }
                });
        newCar = busModel.getNewCar();
        isReturnTicket = extra.getBooleanExtra("isReturnTicket", false);
        isFromTrainList = extra.getBooleanExtra("isFromTrainList", false);
        isFromBusUnion = extra.getBooleanExtra("isFromBusUnion", false);
        // Stays -1 when the caller sends no package index.
        packageType = extra.getIntExtra("packageType", -1);

        serviceList = busModel.getServicePackage();
        insureList = busModel.getServicePackageItem();

        // Insurance and service rows are refreshed before any passengers load, so at this point
        // they stay hidden.
        updateInsureView();
        updateServiceView();

        if (packageType > -1) {
            layoutViews.get("layPackage").setVisibility(View.VISIBLE);
            ((TextView) priceViews.get("txtPricetitle")).setText("");
            // packageType indexes the product package list; productPackage stays null when that
            // list is missing or empty.
            if (busModel.getProductPackage() != null && busModel.getProductPackage().size() > 0) {
                productPackage = (ProductPackageModel) busModel.getProductPackage().get(packageType);
                ((TextView) layoutViews.get("txtPackageTitle")).setText(productPackage.getTitle());
                ((TextView) layoutViews.get("txtPackageInfo")).setText(productPackage.getSubtitle());
            }
        } else {
            ((TextView) priceViews.get("txtPricetitle")).setText("");
            layoutViews.get("layPackage").setVisibility(View.GONE);
        }

        String supportCards = busModel.getSupportPassengerTypes();
        supportPassengerTypes = new ArrayList<String>();
        // String.split takes a regex, so the pipe is escaped; "A|B" gives the two types A and B.
        String[] types = supportCards.split("\\|");
        for (String type : types) {
            supportPassengerTypes.add(type);
        }

        // Presale buses show the booking hint in a dialog, and a negative answer closes the page.
        if (busModel.getIsPresale() == 1) {
            String depositPriceDesc = busModel.getBookHint();
            BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isPositive) {

                    if (PatchDispatcher.getPatch(157, 1) != null) {
                        PatchDispatcher.getPatch(157, 1).dispatch(1, new Object[]{new Byte(isPositive ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }

                    if (!isPositive) {
                        finish();
                    }
                }
            }, "", depositPriceDesc, "", "");
        }

        updateTakeChildView();
        initSalePackages();
        bindExtra();
        hideAlternative();
        updateDeliveryView();
        updateTotalPassengerView();

        // Stores the departure city's area list for the delivery address page, but only when it
        // serializes to non-empty JSON.
        String areaJson = JsonTools.getJsonArrayString(busModel.getFromCityArea());
        if (!TextUtils.isEmpty(areaJson)) {
            SharedPreferencesHelper.setString("BUS_DELIVERY_CITY", areaJson);
        }

        // Header and ticket info come from busModel first. loadLastBook then refills passengers,
        // phone and taker. Pricing, the taker grid, car info, coupons and the coupon note follow,
        // so each sees the restored passengers.
        BusOrderHelper.TicketInfoFiller.fillOrderHeader(infoViews, travelDate, packageType, busModel, productPackage);
        initTicketInfo();
        //获取上个成功订单联系人和乘客，自动填充
        loadLastBook();
        initOrderExtras();
        updatePriceDetail();
        refreshPassengerList();
        showNewCarInfo();
        loadCouponsIfLogin();
        showCouponNote();

        performance_statistics();
    }

    private void hideAlternative() {
        if (PatchDispatcher.getPatch(141, 14) != null) {
            PatchDispatcher.getPatch(141, 14).dispatch(14, new Object[0], this);
            return;
        }

        layoutViews.get("rlayAlternative").setVisibility(View.GONE);
    }

    private void bindExtra() {
        if (PatchDispatcher.getPatch(141, 15) != null) {
            PatchDispatcher.getPatch(141, 15).dispatch(15, new Object[0], this);
            return;
        }
    }

    /**
     * With no insurance options, the free-insurance row shows and its switch is checked. Otherwise
     * the first option becomes the default, and an amount of zero or less also shows the free row.
     * The empty-passenger check runs last and hides all three rows either way.
     */
    private void updateInsureView() {
        if (PatchDispatcher.getPatch(141, 16) != null) {
            PatchDispatcher.getPatch(141, 16).dispatch(16, new Object[0], this);
            return;
        }

        if (PubFun.isEmpty(insureList)) {
            layoutViews.get("line_below_insure").setVisibility(View.GONE);
            layoutViews.get("layFreeInSure").setVisibility(View.VISIBLE);
            layoutViews.get("layInsure").setVisibility(View.GONE);
            freeInsureSwitch.setChecked(true);
        } else {
            if (selectedInsure == null) {
                selectedInsure = insureList.get(0);
            }
            layoutViews.get("line_below_insure").setVisibility(View.VISIBLE);
            if (selectedInsure.getAmount() <= 0) {
                layoutViews.get("layFreeInSure").setVisibility(View.VISIBLE);
                freeInsureSwitch.setChecked(true);
            } else {
                layoutViews.get("layFreeInSure").setVisibility(View.GONE);
                freeInsureSwitch.setChecked(false);
            }
            layoutViews.get("layInsure").setVisibility(View.VISIBLE);
        }
        if (PubFun.isEmpty(passengers)) {
            layoutViews.get("line_below_insure").setVisibility(View.GONE);
            layoutViews.get("layFreeInSure").setVisibility(View.GONE);
            layoutViews.get("layInsure").setVisibility(View.GONE);
        }
    }

    /**
     * Defaults to the first service; a zero amount shows the service title in place of a price.
     * The row is hidden when there are no services or no passengers.
     */
    private void updateServiceView() {
        if (PatchDispatcher.getPatch(141, 17) != null) {
            PatchDispatcher.getPatch(141, 17).dispatch(17, new Object[0], this);
            return;
        }

        if (PubFun.isEmpty(serviceList)) {
            layoutViews.get("lyService").setVisibility(View.GONE);
        } else {
            if (selectedService == null) {
                selectedService = serviceList.get(0);
            }
            ((TextView) priceViews.get("txtServiceName")).setText(selectedService.getName());
            if (selectedService.getAmount() == 0) {
                ((TextView) priceViews.get("txtServicePrice")).setText(selectedService.getTitle());
            } else {
                ((TextView) priceViews.get("txtServicePrice")).setText(String.format("", selectedService.getAmount()));
            }
            layoutViews.get("lyService").setVisibility(View.VISIBLE);
        }
        if (PubFun.isEmpty(passengers)) {
            layoutViews.get("lyService").setVisibility(View.GONE);
        }

    }

    /**
     * The delivery row appears only when the dispatch mark is 1. It then reloads the saved
     * receiver name, phone and address from SharedPreferences, overwriting the current field
     * values.
     */
    private void updateDeliveryView() {
        if (PatchDispatcher.getPatch(141, 18) != null) {
            PatchDispatcher.getPatch(141, 18).dispatch(18, new Object[0], this);
            return;
        }

        if (busModel.getSetDispatchMark() != 1) {
            layoutViews.get("layDelivery").setVisibility(View.GONE);
        } else {
            layoutViews.get("layDelivery").setVisibility(View.VISIBLE);
            deliveryName = SharedPreferencesHelper.getString("delivery_receiver_name_bus", "");
            deliveryPhone = SharedPreferencesHelper.getString("delivery_receiver_phoneNumber_bus", "");
            deliveryAddress = SharedPreferencesHelper.getString("delivery_receiver_detaile_bus", "");
        }

        if (PubFun.isEmpty(passengers)) {
            layoutViews.get("layDelivery").setVisibility(View.GONE);
        }
    }

    /**
     * Shows the passenger total row only when at least one passenger is chosen.
     */
    private void updateTotalPassengerView() {
        if (PatchDispatcher.getPatch(141, 19) != null) {
            PatchDispatcher.getPatch(141, 19).dispatch(19, new Object[0], this);
            return;
        }

        if (PubFun.isEmpty(passengers)) {
            layoutViews.get("layTotalTakePerson").setVisibility(View.GONE);
        } else {
            layoutViews.get("layTotalTakePerson").setVisibility(View.VISIBLE);
        }
    }

    /**
     * The free-child row shows only when the bus's take-child flag is 1, its take-child limit is
     * above zero, and passengers exist.
     */
    private void updateTakeChildView() {
        if (PatchDispatcher.getPatch(141, 20) != null) {
            PatchDispatcher.getPatch(141, 20).dispatch(20, new Object[0], this);
            return;
        }

        orderDetailBottom.setOnClickListener(this);
        if (1 != busModel.getTicketTakeChild() || busModel.getTakeChildNum() <= 0) {
            orderDetailBottom.setVisibility(View.GONE);
        } else {
            orderDetailBottom.setVisibility(View.VISIBLE);
        }
        if (PubFun.isEmpty(passengers)) {
            orderDetailBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 计算订单总价并刷新价格区域
     */
    private synchronized void updatePriceDetail() {

        if (PatchDispatcher.getPatch(141, 21) != null) {
            PatchDispatcher.getPatch(141, 21).dispatch(21, new Object[0], this);
            return;
        }

        // Both counts come from BusOrderHelper.PassengerCounter and drive every per-head amount
        // below.
        int adultCount = Integer.parseInt("" + String.valueOf(BusOrderHelper.PassengerCounter.countPassengers(passengers).get("adultCount")));
        int childCount = Integer.parseInt("" + String.valueOf(BusOrderHelper.PassengerCounter.countPassengers(passengers).get("childCount")));

        // A service with supportChild 0 is charged per adult only; otherwise per adult and child.
        // For amount 3 with 2 adults and 1 child, that gives 6 or 9.
        int servicePrice = 0;
        if (!PubFun.isEmpty(serviceList) && selectedService != null) {
            if (selectedService.supportChild == 0) {
                servicePrice = selectedService.getAmount() * adultCount;
            } else {
                servicePrice = (adultCount + childCount) * selectedService.getAmount();
            }
        }

        int insurePrice = 0;
        String insureTitle = "";

        if (!PubFun.isEmpty(insureList)) {
            ((TextView) priceViews.get("txtInsureName")).setText(selectedInsure.getName());
            // Zero-amount insurance shows its title. A paid option is charged per adult, or per
            // adult and child when supportChild is 1. The invoice fee written here is replaced
            // further down, because the companyFee step sets the fee on every path.
            if (selectedInsure.getAmount() == 0) {
                ((TextView) priceViews.get("txtInsurePrice")).setText(selectedInsure.getTitle());
                invoice.setInvoiceFee(0);
            } else {

                int currentService = 0;
                if (selectedService != null) {
                    currentService = selectedService.getAmount();
                }
                invoice.setInvoiceFee((selectedInsure.getAmount() * passengers.size()) + (currentService * passengers.size()));
                if (selectedInsure.supportChild == 1) {
                    insurePrice = selectedInsure.getAmount() * (adultCount + childCount);
                } else {
                    insurePrice = selectedInsure.getAmount() * adultCount;
                }
                ((TextView) priceViews.get("txtInsurePrice")).setText(String.format("", selectedInsure.getAmount()));
                if (!TextUtils.isEmpty(selectedInsure.getServiceDesc())) {
                    String[] insureInfo = selectedInsure.getServiceDesc().split("");
                    if (insureInfo.length > 0) insureTitle = insureInfo[insureInfo.length - 1];
                }
            }
            ((TextView) priceViews.get("txtInsureInfo")).setText(insureTitle);
        }
        // When the first company's price string is empty, companyPrice keeps its previous value.
        if (deliverSwitch.isChecked()) {
            ArrayList<CompanyModel> exCompanies = busModel.getExCompany();
            if (exCompanies != null && exCompanies.size() > 0) {
                String price = exCompanies.get(0).getPrice();
                if (!TextUtils.isEmpty(price)) {
                    companyPrice = Double.parseDouble(price);
                }
            }
        } else {
            companyPrice = 0d;
        }

        double unitPrice;
        if (packageType > -1) { //组合产品
            unitPrice = productPackage.getPackagePrice();
        } else {
            unitPrice = Double.parseDouble(busModel.getFullPrice());
        }

        // Each selected package is charged per adult, or per adult and child when its supportChild
        // is 1; amounts add up across packages.
        int salePackagePrice = 0;
        if (selectedPackages.size() > 0) {
            for (Map.Entry<String, BusSelPackage> entry : selectedPackages.entrySet()) {
                BusSelPackage selPackage = entry.getValue();
                if (selPackage.supportChild == 1)
                    salePackagePrice += (selPackage.getAmount() * (adultCount + childCount));
                else salePackagePrice += (selPackage.getAmount() * adultCount);
            }
        }

        double childPrice = 0;

        if (!StringUtil.strIsEmpty(busModel.getHalfPrice())) childPrice = Double.parseDouble(busModel.getHalfPrice());
        // Worked example: 2 adults at 50, 1 child at 25, service 3 per adult, insurance 5 per
        // person including children, delivery off, no packages. ticketPrice is 125 and
        // totalPayable is 125 + 6 + 15 = 146.
        ticketPrice = adultCount * unitPrice + childCount * childPrice;
        totalPayable = ticketPrice + servicePrice + insurePrice + companyPrice + salePackagePrice;

        // companyFee is whatever exceeds the tickets: 146 − 125 = 21 in the example, so the
        // invoice row shows with fee 21. With no extras the fee is 0 and the row hides.
        double companyFee = totalPayable - unitPrice * adultCount - childPrice * childCount;
        if (companyFee > 0) {
            invoice.setInvoiceFee(companyFee);
            invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            invoice.setInvoiceFee(0);
            invoiceLayout.setVisibility(View.GONE);
        }

        // The displayed total subtracts the coupon and floors at 0, so a 10 coupon shows 136.
        // totalPayable itself stays without the coupon.
        double price = totalPayable - couponPrice;
        if (price < 0)
            price = 0;
        ((TextView) priceViews.get("txtTotal")).setText(PubFun.subZeroAndDot(price));

        // With nothing to pay, the price breakdown cannot be opened and its arrow hides.
        if (totalPayable == 0) {
            priceViews.get("lyPriceDetail").setClickable(false);
            priceArrowView.setVisibility(View.GONE);
        } else {
            priceViews.get("lyPriceDetail").setClickable(true);
            priceArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the applied coupon, shows the message (or a default when null) and enables the coupon
     * row for a manual choice. The displayed total changes only on the next updatePriceDetail.
     */
    private void resetCoupon(String message) {
        if (PatchDispatcher.getPatch(141, 22) != null) {
            PatchDispatcher.getPatch(141, 22).dispatch(22, new Object[]{message}, this);
            return;
        }

        couponPrice = 0;
        couponCode = "";
        if (message == null) {
            message = "无满足条件优惠券";
        }
        couponDescView.setText(message);
        useCouponLayout.setClickable(true);
        useCouponLayout.setEnabled(true);
    }


    private void initTicketInfo() {
        if (PatchDispatcher.getPatch(141, 23) != null) {
            PatchDispatcher.getPatch(141, 23).dispatch(23, new Object[0], this);
            return;
        }

        TextView txtTicketCount = (TextView) findViewById(R.id.txtTicketCount);
        // The ticket count text set here is overwritten right after by either branch of the
        // child-ticket check.
        txtTicketCount.setText(String.format("(一张订单可代购%s张票)", busModel.getOrderTicketCount()));

        if (busModel.getTicketChild() == 1) {
            txtTicketCount.setText("");
        } else {
            txtTicketCount.setText("");
        }

        if (busModel.getShift_type() != 1) { //临时班次
            findViewById(R.id.layout_temporary_title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_temporary_title).setVisibility(View.VISIBLE);
            findViewById(R.id.icon_temporary).setOnClickListener(this);
        }

        // The tips builder fills the refund popup with the price detail and shows the reminder
        // only when the tips text is non-empty.
        final TextView reminderView = (TextView) findViewById(R.id.txtReminder);
        BusOrderHelper.OrderTipsBuilder.buildOrderTips(busModel, new BusOrderHelper.OrderTipsBuilder.OrderTipsCallback() {
            @Override
            public void onTipsReady(String tips, String notice, String priceDetail) {
                if (PatchDispatcher.getPatch(158, 1) != null) {
                    PatchDispatcher.getPatch(158, 1).dispatch(1, new Object[]{tips, notice, priceDetail}, this);
                    return;
                }

                returnContentPopup.setContent("", priceDetail);
                showTip(tips, reminderView);
            }

            private void showTip(String tip, TextView textView) {
                if (PatchDispatcher.getPatch(158, 2) != null) {
                    PatchDispatcher.getPatch(158, 2).dispatch(2, new Object[]{tip, textView}, this);
                    return;
                }

                if (StringUtil.strIsEmpty(tip)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(tip);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Any exception thrown while loading the last booking is swallowed, so the page still opens
     * with empty inputs.
     */
    private void loadLastBook() {
        if (PatchDispatcher.getPatch(141, 24) != null) {
            PatchDispatcher.getPatch(141, 24).dispatch(24, new Object[0], this);
            return;
        }

        try {
            BusOrderHelper.LastBookStore.loadLastBook(busModel, new BusOrderHelper.LastBookStore.LastBookCallback() {
                @Override
                public void onLastBookLoaded(ArrayList<PassengerModel> passengerList, String contactPhone, PassengerModel pickerModel) {
                    if (PatchDispatcher.getPatch(159, 1) != null) {
                        PatchDispatcher.getPatch(159, 1).dispatch(1, new Object[]{passengerList, contactPhone, pickerModel}, this);
                        return;
                    }

                    // The phone is always overwritten, but passengers only when the stored list is
                    // non-empty. A stored taker whose passport type this bus does not accept is
                    // dropped, and refreshLastPassenger then picks an adult from the passengers.
                    getPhoneEditText().setText(contactPhone);
                    if (!PubFun.isEmpty(passengerList)) {
                        passengers = passengerList;
                    }
                    pickerPassenger = pickerModel;
                    if (pickerPassenger != null && !supportPassengerTypes.contains(pickerPassenger.getPassportType()))
                        pickerPassenger = null;
                    refreshPassengers();
                    refreshLastPassenger();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Coupons load only for logged-in users on line types other than 2; onActivityResult calls
     * this again after login.
     */
    private void loadCouponsIfLogin() {
        if (PatchDispatcher.getPatch(141, 25) != null) {
            PatchDispatcher.getPatch(141, 25).dispatch(25, new Object[0], this);
            return;
        }

        if (LoginManager.getUserModel() != null && busModel != null && busModel.getLineType() != 2) {
            fetchCoupons();
        }
    }

    private void showCouponNote() {
        if (PatchDispatcher.getPatch(141, 26) != null) {
            PatchDispatcher.getPatch(141, 26).dispatch(26, new Object[0], this);
            return;
        }

        // The note holds two parts joined by "_". "A_B" puts A and B in red inside the tip text,
        // while fewer than two parts hide the tip.
        if (StringUtil.strIsNotEmpty(busModel.getCouponNote())) {
            couponTipLayout.setVisibility(View.VISIBLE);
            String[] couponNote = busModel.getCouponNote().split("_");
            if (couponNote != null && couponNote.length >= 2) {
                String htmlText = "在APP中“我的”进行打卡或在行程中使用车到哪儿功能均可<font color='#FF0000'>" + couponNote[0] + "</font>和<font color='#FF0000'>" + couponNote[1] + "</font>一张，汽车票管家助力免费回家！更有可能获得现金豪礼！";
                couponTipView.setText(Html.fromHtml(htmlText));
            } else {
                couponTipLayout.setVisibility(View.GONE);
                couponTipView.setText("");
            }
        } else {
            couponTipLayout.setVisibility(View.GONE);
            couponTipView.setText("");
        }
    }

    /**
     * Used when no coupons exist or loading fails; greys out the row and blocks clicks.
     */
    private void disableCoupon() {
        if (PatchDispatcher.getPatch(141, 27) != null) {
            PatchDispatcher.getPatch(141, 27).dispatch(27, new Object[0], this);
            return;
        }

        useCouponLayout.setClickable(false);
        useCouponLayout.setEnabled(false);
        couponDescView.setTextColor(getResources().getColor(R.color.gray_a));
        couponDescView.setText("无可用优惠券");
    }

    /**
     * Estimates the order value as the unit price times the passenger count of the last booking,
     * or times 1 when none is stored; 2 saved passengers at 40 give 80. Among the type-0
     * deductions of all coupons it keeps the largest one strictly below that value. Returns code 0
     * with no coupons, 1 when none qualifies, and 2 plus the coupon otherwise, and writes the
     * chosen amount into couponPrice.
     */
    public Map<String, Object> validCoupon() {
        if (PatchDispatcher.getPatch(141, 28) != null) {
            return (Map) PatchDispatcher.getPatch(141, 28).dispatch(28, new Object[0], this);
        }

        ArrayList<PassengerModel> lastBooks = BusOrderHelper.LastBookStore.getLastPassengers();
        int nobook = 1;
        if (lastBooks != null && lastBooks.size() > 0) {
            nobook = lastBooks.size();

        }
        double unitPrice;
        if (packageType > -1) { //组合产品
            unitPrice = productPackage.getPackagePrice();
        } else {
            unitPrice = Double.parseDouble(busModel.getFullPrice());
        }
        double totalUnitPrice = nobook * unitPrice;

        ArrayList<BusCouponModel> list = coupons;
        Map<String, Object> result = new HashMap();

        if (PubFun.isEmpty(list)) {
            result.put("code", 0);
        } else {
            double currentDeduction = 0;
            boolean hasStrategy = false;
            for (BusCouponModel coupon : list) {
                List<DeductionStrategy> strategies = coupon.getDeductionStrategy();
                if (!PubFun.isEmpty(strategies)) {
                    for (DeductionStrategy strategy : strategies) {
                        int deduType = strategy.getDeductionType();
                        BigDecimal deduAmount = strategy.getDeductionAmount();
                        if (deduType == 0) {//必须是0才处理
                            //抵扣金额大于当前最大值且小于票价总额时替换
                            if (deduAmount.doubleValue() > currentDeduction
                                    && deduAmount.doubleValue() < totalUnitPrice) {
                                // Example against a value of 80, with deductions 10, 90 and 30 in
                                // order: 10 is kept, 90 is rejected for not being below 80, and 30
                                // replaces 10, so couponPrice ends at 30.
                                currentDeduction = deduAmount.doubleValue();
                                couponPrice = currentDeduction;
                                result.put("coupon", coupon);
                                result.put("code", 2);
                                hasStrategy = true;
                            }
                        }
                    }
                }
            }

            if (!hasStrategy) {
                result.put("code", 1);
            }
        }

        return result;
    }


    private void applyCoupon() {
        if (PatchDispatcher.getPatch(141, 29) != null) {
            PatchDispatcher.getPatch(141, 29).dispatch(29, new Object[0], this);
            return;
        }

        Map<String, Object> result = validCoupon();
        // The code is read back through its string form because the map stores Objects.
        int code = Integer.parseInt("" + result.get("code"));
        // 0 没有优惠券，1 不满足，2满足
        if (code == 0) {
            disableCoupon();
        } else if (code == 1) {
            resetCoupon(null);
        } else if (code == 2) {
            // For code 2 the coupon code and display name are taken from the chosen coupon, so
            // buildSubmitOrder sends that code.
            if (couponPrice > 0) {
                couponCode = ((BusCouponModel) result.get("coupon")).getCouponCode();
                couponDescView.setText(((BusCouponModel) result.get("coupon")).getDisplayName());
            } else {
                // 没有降价的
                resetCoupon(null);
            }
        }
    }


    /**
     * Loads coupons with argument "1". A non-empty list enables the row, applies the best coupon
     * and recomputes the total so the deduction shows. Empty, null or failed results disable the
     * row.
     */
    private void fetchCoupons() {
        if (PatchDispatcher.getPatch(141, 30) != null) {
            PatchDispatcher.getPatch(141, 30).dispatch(30, new Object[0], this);
            return;
        }

        couponApi.loadCoupons("1", new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onCouponsLoaded((ApiReturnValue<ArrayList<BusCouponModel>>) result);
            }

            public void onCouponsLoaded(ApiReturnValue<ArrayList<BusCouponModel>> result) {
                if (PatchDispatcher.getPatch(160, 1) != null) {
                    PatchDispatcher.getPatch(160, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                if (result != null && result.isOk()) {
                    if (PubFun.isEmpty(result.getReturnValue())) {
                        disableCoupon();
                    } else {
                        useCouponLayout.setClickable(true);
                        useCouponLayout.setEnabled(true);
                        coupons = result.getReturnValue();
                        if (PubFun.isEmpty(coupons)) {
                            disableCoupon();
                        } else {
                            applyCoupon();
                            updatePriceDetail();
                        }
                    }
                } else {
                    disableCoupon();
                }
            }

        });
    }

    /**
     * BusOrderHelper.LastBookStore chooses the taker from the current one and the passenger list;
     * the taker fields are then redrawn.
     */
    private void refreshLastPassenger() {
        if (PatchDispatcher.getPatch(141, 31) != null) {
            PatchDispatcher.getPatch(141, 31).dispatch(31, new Object[0], this);
            return;
        }

        pickerPassenger = BusOrderHelper.LastBookStore.pickAdultPassenger(pickerPassenger, passengers);
        updatePickerView();
    }

    /**
     * The title bar's left button goes through confirmExit and reports the click as handled.
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(141, 32) != null) {
            PatchDispatcher.getPatch(141, 32).dispatch(32, new Object[0], this);
            return;
        }

        UITitleBarView uiTitleBarView = initTitle("");
        uiTitleBarView.setRightMargin(10);
        uiTitleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View view) {
                if (PatchDispatcher.getPatch(161, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(161, 1).dispatch(1, new Object[]{view}, this);
                }

                confirmExit();
                return true;
            }

        });

    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(141, 33) != null) {
            PatchDispatcher.getPatch(141, 33).dispatch(33, new Object[]{view}, this);
            return;
        }

        // The base class handles the click first, then the click is dispatched by view id. Several
        // branches require login; of these, only add-passenger remembers to resume afterwards.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.layAddPassenger) {
            addUmentEventWatch("bus_book_addpassenger");
            if (LoginManager.getUserModel() == null) {
                pendingAddPassengerLogin = true;
                BaseActivityHelper.switchToLoginTyActivity(context, getPhoneEditText().getText().toString());
            } else {
                BusIntentHelper.openSelectPassengerWithChild(context, passengers, false, this.busModel.getOrderTicketCount(), supportPassengerTypes, this.busModel.getTicketChild());
            }
        } else if (id == R.id.layRefund) {
            addUmentEventWatch("note_booking");
            returnContentPopup.show();
        } else if (id == R.id.layInsure) {
            addUmentEventWatch("insurance");
            // 上报保险点击
            Map<String, Object> map = buildStatisticsParams();
            if (map != null) {
                ubt_businesss_statistics("bus_insurance", map);
            }
            BusIntentHelper.openInsure(this, insureList, selectedInsure);
        } else if (id == R.id.btnBook) {
            // Rapid double taps are ignored. saveLastPassengers runs right after attemptBook
            // starts, whether or not validation passed, since booking goes on asynchronously.
            if (!(PubFun.isFastDoubleClick())) {
                addUmentEventWatch("book");
                attemptBook();
                saveLastPassengers();

            }
        } else if (id == R.id.lyPriceDetail) {
            if (priceDetailPopup.isShow()) {
                priceDetailPopup.hiden();
            } else {
                showPriceDetail();
                priceDetailPopup.show();
            }
        } else if (id == R.id.lyShowTakeTicker) {
            addUmentEventWatch("take_ticket");
            // While the grid is shown, passing true hides it, and vice versa.
            boolean isMyAdd = takeTicketGrid.isShown();
            setTakeTicketVisible(isMyAdd);
            selectIcon.setSelect(!isMyAdd);
        } else if (id == R.id.etPhoneNumber_clear) {
            getPhoneEditText().setText("");
        } else if (id == R.id.contact) {
            addUmentEventWatch("bus_book_contacts");
            pickContact();
        } else if (id == R.id.rl_ticket_add) {
            BusIntentHelper.openDeliveryTicket(this, deliveryName, deliveryPhone, deliveryArea, this.busModel.getDistributionTip());

        } else if (id == R.id.layPackage) {
            if (productPackage != null && !TextUtils.isEmpty(productPackage.getUrl())) {
                addUmentEventWatch("bus_book_packagedetail");
                WebDataModel dataModel = new WebDataModel(productPackage.getSubtitle(), productPackage.getUrl());
                BusIntentHelper.openWebPageModel(context, dataModel);
            }

        } else if (id == R.id.icClose) {
            loadingDialog.dimissDialog();
        } else if (id == R.id.layUseCoupon) {
            addUmentEventWatch("coupon");
            // The coupon page needs login and receives the current code and the total before
            // coupon to check coupons against.
            if (LoginManager.getUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity(context, getPhoneEditText().getText().toString());
            } else {
                BusIntentHelper.openCouponWithPrice(this, couponCode, totalPayable);
            }
        } else if (id == R.id.layTicketTakeChild) {
            // Free children need at least one passenger, and among them at least one adult.
            if (PubFun.isEmpty(passengers)) {
                showToastMessage("未添加乘客，不能添加免票儿童");
            } else {
                int adultCount = Integer.parseInt("" + String.valueOf(BusOrderHelper.PassengerCounter.countPassengers(passengers).get("adultCount")));
                if (adultCount <= 0) {
                    showToastMessage("未添加成人乘客，不能添加免票儿童");
                } else {
                    BusIntentHelper.openTicketTakeChild(this, this.busModel.getTakeChildNum(), adultCount, childTicketCount, childMessageList);
                }
            }
        } else if (id == R.id.layInvoice) {
            BusIntentHelper.openInvoice(this, invoiceFlag, invoice);
        } else if (id == R.id.ivBusNewBack) {
            confirmExit();
        } else if (id == R.id.layInputFromStation) {
            addUmentEventWatch("map_booking");
            ArrayList<BusModel> busModels = new ArrayList<>();
            busModels.add(this.busModel);
            // The map opens only when both station coordinates are present.
            if (StringUtil.emptyOrNull(this.busModel.getCoordinateX()) || StringUtil.emptyOrNull(this.busModel.getCoordinateY())) {
                showToastMessage("");
            } else {
                BusIntentHelper.openMapWithNavigation(this, busModels, true);
            }
        } else if (id == R.id.laySalePackageItem) {
            BusSelPackage selPackage = (BusSelPackage)view.getTag();
            String url = selPackage.getServiceDescUrl();
            String title = selPackage.getName();
            WebDataModel dataModel = new WebDataModel(title, url);
            BusIntentHelper.openWebPageModel(context, dataModel);
        } else if (id == R.id.icon_temporary) {
            BaseBusinessUtil.showInfosDialog(BusOrderInputActivity.this, getString(R.string.bus_temporary_info));
        }
    }

    /**
     * Despite the parameter name, true collapses the taker grid and false expands it. When
     * collapsed, the label is gray if no taker name is shown and main color otherwise.
     */
    private void setTakeTicketVisible(boolean isShow) {
        if (PatchDispatcher.getPatch(141, 34) != null) {
            PatchDispatcher.getPatch(141, 34).dispatch(34, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (isShow) {
            takeTicketGrid.setVisibility(View.GONE);
            ((TextView) pickerViews.get("txtShowTakeTicker")).setText("");
            if (TextUtils.isEmpty(((TextView) pickerViews.get("txtPickerName")).getText().toString().trim())) {
                ((TextView) pickerViews.get("txtShowTakeTicker")).setTextColor(getResources().getColor(R.color.gray_c));
            } else {
                ((TextView) pickerViews.get("txtShowTakeTicker")).setTextColor(AppViewUtil.getColorById(this, R.color.main_color));
            }
        } else {
            takeTicketGrid.setVisibility(View.VISIBLE);
            ((TextView) pickerViews.get("txtShowTakeTicker")).setText("");
            ((TextView) pickerViews.get("txtShowTakeTicker")).setTextColor(getResources().getColor(R.color.gray_c));
        }
        selectIcon.setSelect(!isShow);
    }

    /**
     * Passes the same inputs updatePriceDetail uses to PriceBinder, so the popup breakdown matches
     * the displayed total.
     */
    private void showPriceDetail() {
        if (PatchDispatcher.getPatch(141, 35) != null) {
            PatchDispatcher.getPatch(141, 35).dispatch(35, new Object[0], this);
            return;
        }

        int adultCount = Integer.parseInt("" + String.valueOf(BusOrderHelper.PassengerCounter.countPassengers(passengers).get("adultCount")));
        int childCount = Integer.parseInt("" + String.valueOf(BusOrderHelper.PassengerCounter.countPassengers(passengers).get("childCount")));

        BusOrderHelper.PriceBinder.bindPriceDetails(payPopupView, busModel, selectedService, selectedInsure,
                productPackage, packageType, adultCount, childCount,
                deliverSwitch.isChecked(), companyPrice, couponPrice, selectedPackages, context, "normal");
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        if (PatchDispatcher.getPatch(141, 36) != null) {
            PatchDispatcher.getPatch(141, 36).dispatch(36, new Object[]{new Integer(reqCode), new Integer(resCode), data}, this);
            return;
        }

        super.onActivityResult(reqCode, resCode, data);
        // Non-OK results are ignored, except that a cancelled login clears both pending flags so a
        // later login does not resume an old action.
        if (resCode != RESULT_OK) {
            if (reqCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE) {
                pendingAddPassengerLogin = false;
                pendingBookLogin = false;
            }
            return;
        }

        if (reqCode == BusIntentHelper.REQUEST_SELECT_PASSENGER) {
            // A pickerModel extra means the picker ran in taker mode, so only the taker changes.
            // Otherwise the passenger list is replaced and the price recomputed.
            PassengerModel selectPassenger = (PassengerModel) data.getSerializableExtra("pickerModel");
            if (selectPassenger != null) {
                pickerPassenger = selectPassenger;
            } else {
                passengers = (ArrayList<PassengerModel>) data.getSerializableExtra("selectedPassengers");
                refreshPassengers();
                updatePriceDetail();
            }
            refreshPassengerList();
        } else if (reqCode == BusIntentHelper.REQUEST_SELECT_INSURE) {
            selectedInsure = (ServiceModel) data.getSerializableExtra("Select_insurance");
            refreshInsureState();
            updatePriceDetail();
        } else if (reqCode == 4114) {
            readContactPhone(data);
        } else if (reqCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE) {
            // After login, sale packages are rebuilt (login-only ones now appear) and coupons
            // load. Pending actions then resume, filling an empty phone field with the account's
            // bound mobile.
            initSalePackages();
            loadCouponsIfLogin();
            if (pendingAddPassengerLogin) {
                pendingAddPassengerLogin = false;
                if (StringUtil.strIsEmpty(getPhoneEditText().getText().toString())) {
                    if (LoginManager.getUserModel() != null) {
                        String bindMobile = LoginManager.safeGetUserModel().bindedMobilePhone;
                        getPhoneEditText().setText(bindMobile);
                    }
                }
                BusIntentHelper.openSelectPassengerWithChild(context, passengers, false, busModel.getOrderTicketCount(), supportPassengerTypes, busModel.getTicketChild());
            }
            if (pendingBookLogin) {
                pendingBookLogin = false;
                if (StringUtil.strIsEmpty(getPhoneEditText().getText().toString())) {
                    if (LoginManager.getUserModel() != null) {
                        String bindMobile = LoginManager.safeGetUserModel().bindedMobilePhone;
                        getPhoneEditText().setText(bindMobile);
                    }
                }
                openSelectPassenger();
            }
        } else if (reqCode == BusIntentHelper.REQUEST_DELIVERY_TICKET) {
            // Delivery results only update the stored receiver fields and the name label; the
            // price is not recomputed here.
            deliveryArea = (AreaModel) data.getSerializableExtra("areaModel");
            deliveryName = data.getStringExtra("name");
            ((TextView) layoutViews.get("txtTakeName")).setText(deliveryName);
            deliveryPhone = data.getStringExtra("phoneNumber");
            deliveryAddress = data.getStringExtra("detailaddr");
        } else if (reqCode == BusIntentHelper.REQUEST_COUPON) {
            couponCode = data.getStringExtra("couponCode");
            couponName = data.getStringExtra("couponName");
            couponPrice = data.getDoubleExtra("couponPrice", 0);
            //如果选中“不使用优惠券”,传给Order -1 ，更新UI
            if ("-1".equals(couponCode)) {
                couponDescView.setText("不使用优惠券");
            } else {
                // A coupon worth at least the total is dropped; 200 against a 150 total sets
                // couponPrice back to 0 and clears the code.
                if (couponPrice >= totalPayable) {
                    couponDescView.setText("");
                    couponPrice = 0;
                    couponCode = "";
                } else {
                    couponDescView.setText(couponName);
                }
            }
            updatePriceDetail();
        } else if (reqCode == BusIntentHelper.REQUEST_TICKET_TAKE_CHILD) {
            childTicketCount = data.getIntExtra("num", 0);
            childMessageList.clear();
            // The list is cleared and then replaced with the returned one; updateAdultCount
            // refreshes the label afterwards.
            childMessageList = (ArrayList<PassengerModel>) data.getSerializableExtra("childMessage");
            updateAdultCount();
        } else if (reqCode == BusIntentHelper.REQUEST_INVOICE) {
            // invoiceFlag and the model are stored for buildSubmitOrder, which attaches the model
            // only when the flag is 1.
            invoiceFlag = data.getIntExtra("invoiceFlag", 0);
            invoice = (BusInvoiceModel) data.getSerializableExtra("invoiceModel");
        }
    }


    private void refreshInsureState() {
        if (PatchDispatcher.getPatch(141, 37) != null) {
            PatchDispatcher.getPatch(141, 37).dispatch(37, new Object[0], this);
            return;
        }

        // Toggles rows for the new insurance choice. updatePriceDetail runs next in
        // onActivityResult and sets the invoice row visibility again from companyFee.
        if (selectedInsure.getAmount() <= 0) {
            invoiceLayout.setVisibility(View.GONE);
            layoutViews.get("layFreeInSure").setVisibility(View.VISIBLE);
            layoutViews.get("line_below_insure").setVisibility(View.GONE);
            freeInsureSwitch.setChecked(true);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
            layoutViews.get("line_below_insure").setVisibility(View.VISIBLE);
            layoutViews.get("layFreeInSure").setVisibility(View.GONE);
        }
    }

    private void refreshPassengerList() {
        if (PatchDispatcher.getPatch(141, 38) != null) {
            PatchDispatcher.getPatch(141, 38).dispatch(38, new Object[0], this);
            return;
        }

        // The taker is first chosen from the passengers. The grid adapter is created only once;
        // later calls default the taker to the first adult when none is set, then push the new
        // adult list.
        refreshLastPassenger();
        if (!PubFun.isEmpty(passengers)) {
            adultPassengers = new ArrayList<>();
            for (PassengerModel passenger : passengers) {
                if ("成人票".equals(passenger.getPassengerType()))
                    adultPassengers.add(passenger);
            }
        }
        if (takeAdapter == null) {
            takeAdapter = new PassengerPickerAdapter(adultPassengers, pickerPassenger, this);
            takeTicketGrid.setAdapter(takeAdapter);
        } else {
            if (!PubFun.isEmpty(adultPassengers)) {
                if (pickerPassenger == null && adultPassengers.size() > 0) {
                    pickerPassenger = adultPassengers.get(0);
                }
            }
            takeAdapter.setSelectedPassenger(pickerPassenger);
            takeAdapter.setPassengers(adultPassengers);
            updatePickerView();
        }
    }

    private Map<String, Object> buildStatisticsParams() {
        if (PatchDispatcher.getPatch(141, 39) != null) {
            return (Map) PatchDispatcher.getPatch(141, 39).dispatch(39, new Object[0], this);
        }

        // Returns null without a busModel, and callers then skip reporting.
        return busModel != null ? generate_business_statistics(busModel.getFromCityName(),
                busModel.getFromStationName(), busModel.getToCityName(), busModel.getToStationName()) : null;
    }

    private void attemptBook() {
        if (PatchDispatcher.getPatch(141, 40) != null) {
            PatchDispatcher.getPatch(141, 40).dispatch(40, new Object[0], this);
            return;
        }

        // Validation and order building both run before the login check. When logged out, the user
        // goes to login without any resume flag; otherwise the loading dialog opens and the
        // remaining-ticket check starts.
        if (validateInput() && buildSubmitOrder()) {
            Map<String, Object> map = buildStatisticsParams();
            if (map != null) {
                ubt_businesss_statistics("bus_book", map);
            }
            if (LoginManager.getUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity(context, phoneNumber);
                return;
            } else {
                showBusLoadingDialog();
                checkCanBook();
            }
        }
    }

    protected void checkCanBook() {
        if (PatchDispatcher.getPatch(141, 41) != null) {
            PatchDispatcher.getPatch(141, 41).dispatch(41, new Object[0], this);
            return;
        }

        // Queries remaining tickets for this bus and date. addOrder runs only when the count is at
        // least passengers.size(); free children in childMessageList are not part of that
        // comparison. With 3 passengers and 2 left, the server's note is shown instead.
        new OrderApi().fetchCheckBook(busModel.getFromCityName(),
                busModel.getToCityName(), busModel.getFromStationName(), busModel.getToStationName(),
                busModel.getBusNumber(), busModel.getHashkey(),
                DateUtil.formatDate(travelDate), busModel.getFromTime(), busModel.getSymbol(), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object result) {
                        onCheckBookResult((ApiReturnValue<CheckBookModel>) result);
                    }

                    public void onCheckBookResult(ApiReturnValue<CheckBookModel> result) {
                        if (PatchDispatcher.getPatch(143, 1) != null) {
                            PatchDispatcher.getPatch(143, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }

                        if (result != null && result.isOk()) {
                            CheckBookModel model = result.getReturnValue();
                            if (model.getYupiaoCnt() >= passengers.size()) {
                                addOrder();
                            } else {
                                dismissBusLoadingDialog();
                                String message = model.getYupiaoNote();
                                BaseBusinessUtil.showWaringDialog(BusOrderInputActivity.this, message);
                            }
                        } else {
                            // A failed or null response shows a warning whose button closes the
                            // page.
                            dismissBusLoadingDialog();
                            String message = (result == null || TextUtils.isEmpty(result.getMessage())) ? "开了个小差，请重新进入页面吧"
                                    : result.getMessage();
                            BaseBusinessUtil.showWaringDialog(BusOrderInputActivity.this, message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (PatchDispatcher.getPatch(144, 1) != null) {
                                        PatchDispatcher.getPatch(144, 1).dispatch(1, new Object[]{v}, this);
                                        return;
                                    }

                                    finish();
                                }

                            });
                        }
                    }
                });
    }

    protected void addOrder() {
        if (PatchDispatcher.getPatch(141, 42) != null) {
            PatchDispatcher.getPatch(141, 42).dispatch(42, new Object[0], this);
            return;
        }

        // Submits submitOrderModel, so buildSubmitOrder must have run first.
        trackInputEvent("bus_input_add_order");
        new OrderApi().submitOrder(submitOrderModel, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onOrderSubmitted((ApiReturnValue<BusOrderModel>) result);
            }

            public void onOrderSubmitted(ApiReturnValue<BusOrderModel> result) {
                if (PatchDispatcher.getPatch(145, 1) != null) {
                    PatchDispatcher.getPatch(145, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                // The loading dialog closes first on every result. On success an EventBus event
                // asks order lists to refresh, with the event name depending on
                // AppUtil.isBusApp(). Passengers, taker and phone are saved for next time, the
                // order detail opens, and this page finishes.
                dismissBusLoadingDialog();
                if (result != null && result.isOk()) {
                    try {
                        if (!AppUtil.isBusApp())
                            EventBus.getDefault().post(true, "REFRESH_MAIN_ORDER_STATUS");
                        else
                            EventBus.getDefault().post(true, "UPDATE_BUS_ORDER_LIST");
                    } catch (Exception e) {
                    }
                    BusOrderHelper.LastBookStore.savePassengers(passengers, pickerPassenger, getPhoneEditText().getText().toString());
                    BusOrderModel model = result.getReturnValue();
                    BusIntentHelper.openOrderDetailWithDate(BusOrderInputActivity.this, travelDate, isFromBusUnion, true, true, model.getOrderNumber());
                    finish();
                } else {
                    String message = (result != null && !TextUtils.isEmpty(result.getMessage())) ? result.getMessage() : "下单失败了，请重新试试吧";
                    BaseBusinessUtil.showWaringDialog(BusOrderInputActivity.this, message);
                }
            }
        });
    }

    private boolean validateInput() {
        if (PatchDispatcher.getPatch(141, 43) != null) {
            return (Boolean) PatchDispatcher.getPatch(141, 43).dispatch(43, new Object[0], this);
        }

        // All checks happen in OrderValidator, which returns a map with an error "msg" and a
        // "phone" value. Any non-empty msg is toasted and blocks booking; phoneNumber keeps the
        // phone for the login screen.
        Map map = BusOrderHelper.OrderValidator.validateOrder(busModel, passengers, pickerPassenger, deliveryArea, supportPassengerTypes,
                this.deliveryPhone, this.deliveryName, this.deliveryAddress, this.getPhoneEditText().getText().toString(), deliverSwitch.isChecked(),
                childTicketCount);

        String errorMsg = (String) map.get("msg");
        phoneNumber = (String) map.get("phone") + "";


        if (!StringUtil.strIsEmpty(errorMsg)) {
            showToastMessage(errorMsg);
            return false;
        }
        return true;

    }

    private boolean buildSubmitOrder() {
        if (PatchDispatcher.getPatch(141, 44) != null) {
            return (Boolean) PatchDispatcher.getPatch(141, 44).dispatch(44, new Object[0], this);
        }

        // With delivery on, the contact is the first passenger and the phone is the delivery
        // phone; otherwise they are the taker and the phone field. Returns false only from the
        // coupon check near the end.
        submitOrderModel = new BusSubmitOrderModel();
        submitOrderModel.setBusNumber(this.busModel.getBusNumber());
        if (deliverSwitch.isChecked()) {
            // The area names must contain at least three comma-separated parts for province, city
            // and area, such as "P,C,A".
            String[] areaNames = deliveryArea.getNames().split(",");
            String dispatchTicketInfo = "receiver=" + deliveryName + "&receiver_mobile=" + deliveryPhone
                    + "&receiver_province=" + areaNames[0] + "&receiver_city=" + areaNames[1]
                    + "&receiver_area=" + areaNames[2] + "&receiver_address=" + deliveryAddress
                    + "&express_company=顺丰快递";
            submitOrderModel.setDispatchTicketInfo(dispatchTicketInfo);
            submitOrderModel.setContactMobile(deliveryPhone);
            submitOrderModel.setContactName(passengers.get(0).getPassengerName());
            submitOrderModel.setContactPaperNum(passengers.get(0).getPassportCode());
            submitOrderModel.setContactPaperType(passengers.get(0).getPassportType());
            addUmentEventWatch("bus_book_dispatch");
        } else {
            submitOrderModel.setContactMobile(getPhoneEditText().getText().toString().trim());
            submitOrderModel.setContactName(pickerPassenger.getPassengerName());
            submitOrderModel.setContactPaperNum(pickerPassenger.getPassportCode());
            submitOrderModel.setContactPaperType(pickerPassenger.getPassportType());
        }
        if (packageType > -1) {
            submitOrderModel.setProductPackageId("" + packageType);
        } else {
            submitOrderModel.setProductPackageId("");
        }
        submitOrderModel.setFromCityName(this.busModel.getFromCityName());
        submitOrderModel.setFromStationName(this.busModel.getFromStationName());

        submitOrderModel.setHashkey(this.busModel.getHashkey());

        // Clearing first keeps repeated booking attempts from stacking passengers.
        allPassengers.clear();

        for (int i = 0; i < passengers.size(); i++) {
            allPassengers.add(passengers.get(i));
        }

        for (int i = 0; i < childMessageList.size(); i++) {
            allPassengers.add(childMessageList.get(i));
        }

        // Each identity entry joins name, passport type, passport code, birth and member code with
        // ";", with regular passengers first and free children after.
        String[] identityInfos = new String[allPassengers.size()];
        for (int i = 0; i < allPassengers.size(); i++) {
            PassengerModel model = allPassengers.get(i);

            String passengerBirth = !TextUtils.isEmpty(model.getPassportType()) && model.getPassportType().equals("") ? PubFun.GetBirthByCardID(model.getPassportCode()) : model.getPassengerBirth();
            String memberCode = "";
            if ("".equals(model.getPassengerType())) {
                memberCode = "";
            }
            if ("".equals(model.getPassengerType())) {
                memberCode = "";
            }

            identityInfos[i] = model.getPassengerName()
                    + ";" + model.getPassportType()
                    + ";" + model.getPassportCode()
                    + ";" + passengerBirth
                    + ";" + memberCode;

        }

        submitOrderModel.setIdentityInfo(identityInfos);
        submitOrderModel.setIdentityInfoCount(allPassengers.size());
        submitOrderModel.setTicketType("1");
        submitOrderModel.setTicketDate(DateUtil.formatDate(travelDate));
        submitOrderModel.setTicketTime(this.busModel.getFromTime());
        submitOrderModel.setToCityName(this.busModel.getToCityName());

        String toStationName = this.busModel.getToStationName();
        if (toStationName == null || toStationName.isEmpty()) {
            toStationName = this.busModel.getToStationName();
        }
        submitOrderModel.setToStationName(toStationName);
        String utmSource = AppUtil.getUMChannel(context);
        // The source string is the channel, plus "|return_detail" for return tickets, plus "|" and
        // the stored utmSource preference when present, e.g. "ch|return_detail|src".
        if (isReturnTicket) {
            utmSource = utmSource + "|return_detail";
        }
        String sourceName = SharedPreferencesHelper.getString("utmSource", null);

        if (sourceName != null) {
            utmSource = utmSource + "|" + sourceName;
        }

        if (isFromTrainList) {
            submitOrderModel.setSourceId("fromTrainList");
        } else {
            submitOrderModel.setSourceId("");
        }

        submitOrderModel.setUtmSource(utmSource);
        submitOrderModel.setClientInfo(AppUtil.getMediaClientDesc(BaseApplication.getContext()));
        submitOrderModel.setBusType(this.busModel.getBusType());
        submitOrderModel.setToTime(this.busModel.getToTime());
        submitOrderModel.setToDays(this.busModel.getToDays());


        if (selectedInsure != null) {
            submitOrderModel.setSelectServicePackage(selectedInsure.getServiceID());
        }
        // Both switches are sent as 1 when checked and 0 otherwise.
        if (freeInsureSwitch.isChecked()) {
            submitOrderModel.setAcceptFreeInsurance(1);
        } else {
            submitOrderModel.setAcceptFreeInsurance(0);
        }
        if (((SwitchButton) layoutViews.get("sbtnAlternative")).isChecked()) {
            submitOrderModel.setAcceptFromDateFloating(1);
        } else {
            submitOrderModel.setAcceptFromDateFloating(0);
        }


        submitOrderModel.setCouponCode(couponCode.equals("-1") ? "" : couponCode);

        // This branch decides the final code. "-1" sends an empty code; any other code is rejected
        // when couponPrice is at least ticketPrice, so a 30 coupon on a 30 ticket stops the order.
        if (couponCode.equals("-1")) {
            submitOrderModel.setCouponCode("");
        } else {
            submitOrderModel.setCouponCode(couponCode);
            if (couponPrice >= ticketPrice) {
                showToastMessage("当前优惠券不可用，超出票价金额了");
                return false;
            }
        }

        if (invoiceFlag == 1) {
            submitOrderModel.setInvoiceInfo(invoice);
        }
        submitOrderModel.setTakeChildCnt(childTicketCount);
        String couponIds = "";
        // Package ids are joined with "," in TreeMap key order, and the trailing comma is dropped,
        // giving "a,b".
        if (selectedPackages.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, BusSelPackage> entry : selectedPackages.entrySet()) {
                buffer.append(entry.getKey()).append(",");
            }
            couponIds = buffer.substring(0, buffer.length() - 1);
        }
        submitOrderModel.setCouponId(couponIds);
        submitOrderModel.setSymbol(this.busModel.getSymbol());

        return true;
    }

    private void confirmExit() {

        if (PatchDispatcher.getPatch(141, 45) != null) {
            PatchDispatcher.getPatch(141, 45).dispatch(45, new Object[0], this);
            return;
        }

        // Asks before leaving only when something was entered (a passenger, a taker or phone
        // text); otherwise finishes at once.
        addUmentEventWatch("bus_book_back");
        if ((passengers != null && passengers.size() > 0) || pickerPassenger != null || StringUtil.strIsNotEmpty(getPhoneEditText().getText().toString())) {

            BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isPositive) {

                    if (PatchDispatcher.getPatch(147, 1) != null) {
                        PatchDispatcher.getPatch(147, 1).dispatch(1, new Object[]{new Byte(isPositive ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }

                    if (isPositive) finish();
                }

            }, "", "您的订单尚未填写完成，是否确定要离开当前页面？", "", "");

        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(141, 46) != null) {
            return (Boolean) PatchDispatcher.getPatch(141, 46).dispatch(46, new Object[]{new Integer(keyCode), event}, this);
        }

        // Back closes the price popup, then the refund popup, and only then asks to exit. It
        // always returns true, so default back handling never runs.
        if (priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        } else if (returnContentPopup.isShow()) {
            returnContentPopup.hiden();
        } else {
            confirmExit();
        }
        return true;
    }

    private void readContactPhone(Intent data) {
        if (PatchDispatcher.getPatch(141, 49) != null) {
            PatchDispatcher.getPatch(141, 49).dispatch(49, new Object[]{data}, this);
            return;
        }

        BusOrderHelper.ContactReader.readContact(this, data, new BusOrderHelper.ContactReader.ContactCallback() {
            @Override
            public void onContactPicked(String title, List<HashMap<String, String>> phoneNumbers) {
                if (PatchDispatcher.getPatch(148, 1) != null) {
                    PatchDispatcher.getPatch(148, 1).dispatch(1, new Object[]{title, phoneNumbers}, this);
                    return;
                }

                // A single number is normalized and must pass validateMoblie. Several numbers open
                // a single-choice dialog that stays open until a valid mobile is picked.
                if (PubFun.isEmpty(phoneNumbers)) {
                    showToastMessage("您选择的号码为空 ");
                } else if (phoneNumbers.size() == 1) {
                    String phone = PubFun.convertPhoneNumber(phoneNumbers.get(0).get("phoneNumber"));
                    if (StringUtil.strIsEmpty(phone) || !validateMoblie(phone)) {
                        showToastMessage("您选择的联系人中没有手机号码 ");
                    } else {
                        getPhoneEditText().setText(phone);
                    }
                } else {
                    final String[] numbers = new String[phoneNumbers.size()];
                    for (int i = 0; i < phoneNumbers.size(); i++) {
                        numbers[i] = phoneNumbers.get(i).get("phoneNumber");
                    }

                    new AlertDialog.Builder(BusOrderInputActivity.this)
                            .setTitle(title)
                            .setSingleChoiceItems(numbers, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchDispatcher.getPatch(149, 1) != null) {
                                        PatchDispatcher.getPatch(149, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }

                                    String phone = PubFun.convertPhoneNumber(numbers[which]);
                                    if (!validateMoblie(phone)) {
                                        showToastMessage("您选择的号码不是手机号 ");
                                    } else {
                                        getPhoneEditText().setText(phone);
                                        dialog.dismiss();
                                    }
                                }

                            }).show();
                }
            }

        });
    }

    private void initDeliveryInfo() {
        if (PatchDispatcher.getPatch(141, 50) != null) {
            PatchDispatcher.getPatch(141, 50).dispatch(50, new Object[0], this);
            return;
        }

        // Reloads the saved area. When one is stored, only the receiver name label is set.
        // Otherwise an empty name and phone default to the taker's name and the phone field, and
        // the delivery address page opens.
        String areaModel = SharedPreferencesHelper.getString("bus_area_model", "");
        deliveryArea = JsonTools.getBean(areaModel, AreaModel.class);
        if (!StringUtil.strIsEmpty(areaModel)) {
            ((TextView) layoutViews.get("txtTakeName")).setText(deliveryName);
        } else {
            if (TextUtils.isEmpty(deliveryName)) {
                deliveryName = ((TextView) pickerViews.get("txtPickerName")).getText().toString();
            }

            if (TextUtils.isEmpty(deliveryPhone)) {
                deliveryPhone = getPhoneEditText().getText().toString();
            }
            BusIntentHelper.openDeliveryTicket(this, deliveryName, deliveryPhone, deliveryArea, this.busModel.getDistributionTip());
        }
    }


    private void initViews() {
        if (PatchDispatcher.getPatch(141, 51) != null) {
            PatchDispatcher.getPatch(141, 51).dispatch(51, new Object[0], this);
            return;
        }

        // The add-passenger background must be a GradientDrawable for the stroke cast to work.
        GradientDrawable sd = (GradientDrawable) ((LinearLayout) findViewById(R.id.layAddPassenger)).getBackground();
        sd.setStroke(2, mMainColor);
        rightButtonView = (TextView) findViewById(R.id.tvBusNewRight);
        rightButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(151, 1) != null) {
                    PatchDispatcher.getPatch(151, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The help link requires login first.
                if (!isLogin()) {
                    switchToLogin();
                } else {
                    openHelpPage();
                }
            }

        });
        passengerListView = (UIScrollViewNestListView) findViewById(R.id.listPassenger);
        selectIcon = (IcoView) findViewById(R.id.icShowTakeTicker);

        priceArrowView = (ImageView) findViewById(R.id.ibtnTotalUp);
        takeTicketGrid = (UIScrollViewNestGridView) findViewById(R.id.gridTakeTicker);
        priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);
        returnContentPopup = (ContentPopupView) findViewById(R.id.return_content_pop);
        deliverSwitch = (SwitchButton) findViewById(R.id.sbtnDeliverTickets);
        setupSwitchStyle(deliverSwitch);
        freeInsureSwitch = (SwitchButton) findViewById(R.id.sbtnFreeInSure);
        setupSwitchStyle(freeInsureSwitch);
        deliverSwitch.setOnCheckedChangeListener(deliveryCheckListener);
        deliveryAddLayout = (RelativeLayout) findViewById(R.id.rl_ticket_add);
        couponDescView = (TextView) findViewById(R.id.txtUseCouponDesc);
        couponTipView = (TextView) findViewById(R.id.txtUseCouponTip);
        useCouponLayout = (LinearLayout) findViewById(R.id.layUseCoupon);
        couponTipLayout = (LinearLayout) findViewById(R.id.layUseCouponTip);
        orderDetailBottom = (LinearLayout) findViewById(R.id.layTicketTakeChild);
        orderNumber = (TextView) findViewById(R.id.txtTicketTakeChildDesc);
        invoiceLayout = findViewById(R.id.layInvoice);
        invoiceTextView = (TextView) findViewById(R.id.invoice_tv);
        invoiceTextView.setTextColor(mMainColor);
        invoiceTextView.setText("");
        sloganView = (ImageView) findViewById(R.id.iv_input_official_slogan);
        if (AppUtil.isZXApp()) {
            sloganView.setImageDrawable(getResources().getDrawable(R.drawable.zx_official_slogan));
        } else if (AppUtil.isBusKeYunApp()) {
            sloganView.setImageDrawable(getResources().getDrawable(R.drawable.ky_slogan_service_input));
        }
        salePackageLayout = (LinearLayout) findViewById(R.id.laySalePackage);

        // The price popup's content is inflated once here and filled by showPriceDetail; the arrow
        // image follows the popup's open state.
        payPopupView = getLayoutInflater().inflate(R.layout.layout_order_input_price_detail, null);
        priceDetailPopup.setContentView(payPopupView);
        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {

            @Override
            public void showState(boolean isShow) {
                if (PatchDispatcher.getPatch(152, 1) != null) {
                    PatchDispatcher.getPatch(152, 1).dispatch(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (isShow) {
                    priceArrowView.setImageResource(R.drawable.bus_order_price_arrow_up);
                } else {
                    priceArrowView.setImageResource(R.drawable.bus_order_price_arrow_down);
                }
                addUmentEventWatch("bus_book_detail");
            }
        });

        initLayoutViews();
        initPriceViews();
        initInfoViews();
        initPickerViews();

        // The watcher is attached after the maps are filled, since getPhoneEditText and the
        // watcher both read pickerViews.
        getPhoneEditText().addTextChangedListener(phoneTextWatcher);
    }

    private void openHelpPage(){

        if (PatchDispatcher.getPatch(141, 52) != null) {
            PatchDispatcher.getPatch(141, 52).dispatch(52, new Object[0], this);
            return;
        }

        // Uses a chat URL built from the line type when busModel exists and a default chat URL
        // otherwise.
        String chatUrl = "";
        if (busModel != null) {
            chatUrl = ChatUrlBuilder.getInstance().buildChatUrl(busModel.getLineType());
        } else {
            chatUrl = ChatUrlBuilder.getInstance().getChatUrl();
        }
        WebDataModel webDataModel = new WebDataModel("", chatUrl);
        BusIntentHelper.openWebPageModel(context, webDataModel);
    }

    private CompoundButton.OnCheckedChangeListener deliveryCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (PatchDispatcher.getPatch(150, 1) != null) {
                PatchDispatcher.getPatch(150, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // Turning delivery on loads delivery info (possibly opening the address page), hides
            // the taker and phone rows and collapses the grid; off restores those rows. The price
            // is recomputed either way, because companyPrice depends on this switch.
            if (isChecked) {
                addUmentEventWatch("bus_book_deliveryon");
                initDeliveryInfo();
                layoutViews.get("layTakePerson").setVisibility(View.GONE);
                layoutViews.get("layPhoneNumber").setVisibility(View.GONE);
                setTakeTicketVisible(true);
                selectIcon.setSelect(true);
                deliveryAddLayout.setVisibility(View.VISIBLE);
            } else {
                addUmentEventWatch("bus_book_deliveryoff");
                layoutViews.get("layTakePerson").setVisibility(View.VISIBLE);
                layoutViews.get("layPhoneNumber").setVisibility(View.VISIBLE);
                deliveryAddLayout.setVisibility(View.GONE);
            }
            updatePriceDetail();
        }

    };

    private void initPickerViews() {
        if (PatchDispatcher.getPatch(141, 53) != null) {
            PatchDispatcher.getPatch(141, 53).dispatch(53, new Object[0], this);
            return;
        }

        // etPhoneNumber is stored here, and getPhoneEditText casts this entry to EditText.
        pickerViews.put("txtPickerName", (TextView) findViewById(R.id.txtPickerName));
        pickerViews.put("txtPickerID", (TextView) findViewById(R.id.txtPickerID));
        pickerViews.put("txtShowTakeTicker", (TextView) findViewById(R.id.txtShowTakeTicker));
        pickerViews.put("etPhoneNumber", (TextView) findViewById(R.id.etPhoneNumber));
        pickerViews.put("contact", (IcoView) findViewById(R.id.contact));
        pickerViews.get("contact").setOnClickListener(this);
        pickerViews.put("etPhoneNumber_clear", (ImageButton) findViewById(R.id.etPhoneNumber_clear));
        pickerViews.get("etPhoneNumber_clear").setOnClickListener(this);
        pickerViews.put("layAddPassenger", (LinearLayout) findViewById(R.id.layAddPassenger));
        pickerViews.get("layAddPassenger").setOnClickListener(this);
    }


    private void initInfoViews() {
        if (PatchDispatcher.getPatch(141, 54) != null) {
            PatchDispatcher.getPatch(141, 54).dispatch(54, new Object[0], this);
            return;
        }

        infoViews.put("txtDate", (TextView) findViewById(R.id.txtDate));
        infoViews.put("txtFromTime", (TextView) findViewById(R.id.txtFromTime));
        infoViews.put("txtFromCity", (TextView) findViewById(R.id.txtFromCity));
        infoViews.put("txtToCity", (TextView) findViewById(R.id.txtToCity));
        infoViews.put("txtToStation", (TextView) findViewById(R.id.txtToStation));
        infoViews.put("tvTimeCost", (TextView) findViewById(R.id.tvTimeCost));
        infoViews.put("txtType", (TextView) findViewById(R.id.txtType));
        infoViews.put("txtBusType", (TextView) findViewById(R.id.txtBusType));
        infoViews.put("txtTicketPrice", (TextView) findViewById(R.id.txtTicketPrice));
        infoViews.put("layRefund", (RelativeLayout) findViewById(R.id.layRefund));
        infoViews.put("txtToTimeNew", (TextView) findViewById(R.id.txtToTimeNew));
        infoViews.put("txtFromTimeNew", (TextView) findViewById(R.id.txtFromTimeNew));
        infoViews.put("ivLiuShui", (ImageView) findViewById(R.id.ivLiuShui));
        infoViews.put("tvBusNewTitle", (TextView) findViewById(R.id.tvBusNewTitle));
        infoViews.put("txtFromStation", (TextView) findViewById(R.id.txtFromStation));
        infoViews.put("adultSelectLayout", findViewById(R.id.adultSelectLayout));
        infoViews.put("alternativeLayout", findViewById(R.id.alternativeLayout));
        infoViews.put("canChangedLayout", findViewById(R.id.canChangedLayout));
        infoViews.put("refound_info", findViewById(R.id.refound_info));
        infoViews.put("adultSelect", (ImageView) findViewById(R.id.adultSelect));
        infoViews.put("adultSelectTv", findViewById(R.id.adultSelectTv));
        infoViews.put("alternativeSelect", (ImageView) findViewById(R.id.alternativeSelect));
        infoViews.put("alternativeSelectTv", findViewById(R.id.alternativeSelectTv));
        infoViews.put("canChangedSelect", (ImageView) findViewById(R.id.canChangedSelect));
        infoViews.put("canChangedSelectTv", findViewById(R.id.canChangedSelectTv));

        infoViews.get("layRefund").setOnClickListener(this);
    }

    private void initPriceViews() {
        if (PatchDispatcher.getPatch(141, 55) != null) {
            PatchDispatcher.getPatch(141, 55).dispatch(55, new Object[0], this);
            return;
        }

        priceViews.put("txtInsureName", (TextView) findViewById(R.id.txtInsureName));
        priceViews.put("txtInsurePrice", (TextView) findViewById(R.id.txtInsurePrice));
        priceViews.put("txtInsureInfo", (TextView) findViewById(R.id.txtInsureInfo));
        priceViews.put("txtPricetitle", (TextView) findViewById(R.id.txtPrice));
        priceViews.put("txtServiceName", (TextView) findViewById(R.id.txtServiceName));
        priceViews.put("txtServicePrice", (TextView) findViewById(R.id.txtServicePrice));
        priceViews.put("txtTotal", (TextView) findViewById(R.id.txtTotal));
        priceViews.put("lyPriceDetail", (LinearLayout) findViewById(R.id.lyPriceDetail));

        priceViews.get("lyPriceDetail").setOnClickListener(this);
    }

    private void initLayoutViews() {
        if (PatchDispatcher.getPatch(141, 56) != null) {
            PatchDispatcher.getPatch(141, 56).dispatch(56, new Object[0], this);
            return;
        }

        layoutViews.put("listPassengerLine", findViewById(R.id.listPassengerLine));
        layoutViews.put("line_below_insure", findViewById(R.id.line_below_insure));
        layoutViews.put("txtPackageTitle", (TextView) findViewById(R.id.txtPackageTitle));
        layoutViews.put("txtPackageInfo", (TextView) findViewById(R.id.txtPackageInfo));
        layoutViews.put("layTakePerson", (LinearLayout) findViewById(R.id.layTakePerson));
        layoutViews.put("layTotalTakePerson", (LinearLayout) findViewById(R.id.layTotalTakePerson));
        layoutViews.put("layPhoneNumber", (LinearLayout) findViewById(R.id.layPhoneNumber));
        layoutViews.put("layDelivery", (LinearLayout) findViewById(R.id.layDelivery));
        layoutViews.put("layPackage", (LinearLayout) findViewById(R.id.layPackage));
        layoutViews.put("layFreeInSure", (LinearLayout) findViewById(R.id.layFreeInSure));
        layoutViews.put("txtTakeName", (TextView) findViewById(R.id.txtTakeName));
        layoutViews.get("layPackage").setOnClickListener(this);
        layoutViews.put("lyShowTakeTicker", (LinearLayout) findViewById(R.id.lyShowTakeTicker));
        layoutViews.get("lyShowTakeTicker").setOnClickListener(this);
        layoutViews.put("lyService", (LinearLayout) findViewById(R.id.lyService));
        layoutViews.put("layInsure", (LinearLayout) findViewById(R.id.layInsure));
        layoutViews.get("layInsure").setOnClickListener(this);
        layoutViews.put("txtAlternativeInfo", (TextView) findViewById(R.id.txtAlternativeInfo));
        setupSwitchStyle((SwitchButton) findViewById(R.id.sbtnAlternative));
        layoutViews.put("sbtnAlternative", (SwitchButton) findViewById(R.id.sbtnAlternative));
        layoutViews.put("btnBook", (Button) findViewById(R.id.btnBook));
        layoutViews.put("ivBusNewBack", (ImageView) findViewById(R.id.ivBusNewBack));

        layoutViews.get("btnBook").setVisibility(View.VISIBLE);
        layoutViews.get("btnBook").setOnClickListener(this);
        layoutViews.get("ivBusNewBack").setOnClickListener(this);
        layoutViews.put("rlayAlternative", (RelativeLayout) findViewById(R.id.rlayAlternative));
    }

    private EditText getPhoneEditText() {
        if (PatchDispatcher.getPatch(141, 57) != null) {
            return (EditText) PatchDispatcher.getPatch(141, 57).dispatch(57, new Object[0], this);
        }

        // Returns null until initPickerViews has run.
        return (EditText) pickerViews.get("etPhoneNumber");
    }

    private void saveLastPassengers() {
        if (PatchDispatcher.getPatch(141, 58) != null) {
            PatchDispatcher.getPatch(141, 58).dispatch(58, new Object[0], this);
            return;
        }

        // Stores the first passenger that passes the type check and the taker, each under its own
        // preference key; nothing is removed when one is absent.
        if (!PubFun.isEmpty(passengers)) {
            for (int i = 0; i < passengers.size(); i++) {
                PassengerModel model = passengers.get(i);
                if (model.getPassengerType().equals("")) {
                    SharedPreferencesHelper.setObject("bus_order_input_passenger", model);
                    break;
                }
            }
        }
        if (pickerPassenger != null) {
            SharedPreferencesHelper.setObject("bus_order_input_picker", pickerPassenger);
        }
    }


    private void initOrderExtras() {
        if (PatchDispatcher.getPatch(141, 59) != null) {
            PatchDispatcher.getPatch(141, 59).dispatch(59, new Object[0], this);
            return;
        }
    }

    private void pickContact() {
        if (PatchDispatcher.getPatch(141, 60) != null) {
            PatchDispatcher.getPatch(141, 60).dispatch(60, new Object[0], this);
            return;
        }

        // The permission result arrives in permissionListener, which opens the picker once both
        // permissions are granted.
        PermissionsDispatcher.checkPermissions(this, REQUEST_CODE_BASE_PERMISSIONS, permissionListener, BASE_PERMISSIONS);
    }

    private void startContactPicker() {
        if (PatchDispatcher.getPatch(141, 61) != null) {
            PatchDispatcher.getPatch(141, 61).dispatch(61, new Object[0], this);
            return;
        }

        // Any exception while launching the picker, such as no app handling the pick intent, shows
        // a toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 4114);
        } catch (Exception e) {
            showToastMessage("通讯录获取失败了");
        }

    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
            if (PatchDispatcher.getPatch(153, 1) != null) {
                PatchDispatcher.getPatch(153, 1).dispatch(1, new Object[]{new Integer(requestCode), grantResults, permissions}, this);
                return;
            }

            if (requestCode == REQUEST_CODE_BASE_PERMISSIONS) {
                // The picker opens only when the granted list has as many entries as
                // BASE_PERMISSIONS, that is, both permissions.
                if (permissions != null && permissions.length == BASE_PERMISSIONS.length) {
                    startContactPicker();
                }
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
            if (PatchDispatcher.getPatch(153, 2) != null) {
                PatchDispatcher.getPatch(153, 2).dispatch(2, new Object[]{new Integer(requestCode), grantResults, permissions}, this);
                return;
            }

            // Denied and rationale callbacks ask again for the same permissions; permission errors
            // are ignored.
            PermissionsDispatcher.requestPermissions(BusOrderInputActivity.this, requestCode, permissions);
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean isNeedShowRequest, String... permissions) {
            if (PatchDispatcher.getPatch(153, 3) != null) {
                PatchDispatcher.getPatch(153, 3).dispatch(3, new Object[]{new Integer(requestCode), new Byte(isNeedShowRequest ? (byte) 1 : (byte) 0), permissions}, this);
                return;
            }

            if (permissions == null || permissions.length <= 0) {
                return;
            }
            PermissionsDispatcher.requestPermissions(BusOrderInputActivity.this, requestCode, permissions);
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String error, String... permissions) {
            if (PatchDispatcher.getPatch(153, 4) != null) {
                PatchDispatcher.getPatch(153, 4).dispatch(4, new Object[]{new Integer(requestCode), grantResults, error, permissions}, this);
                return;
            }

        }
    };

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(141, 62) != null) {
            return (String) PatchDispatcher.getPatch(141, 62).dispatch(62, new Object[0], this);
        }

        return isFromSearchEntrance && isFromBusListEntrance ? "" : "";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(141, 63) != null) {
            return (String) PatchDispatcher.getPatch(141, 63).dispatch(63, new Object[0], this);
        }

        return isFromSearchEntrance && isFromBusListEntrance ? "" : "";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(141, 64) != null) {
            return (String) PatchDispatcher.getPatch(141, 64).dispatch(64, new Object[0], this);
        }

        return isFromSearchEntrance && isFromBusListEntrance ? "" : "";
    }
}
