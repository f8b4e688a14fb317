/*
 * Drives the on-screen order form for an "E" order type train booking, either a single train or a
 * two-leg transfer. The form covers passengers, contact phone, an optional service package, a
 * coupon, seat choices and a card-binding protocol, and it submits the order. Arguments read in
 * onCreate set the train, seat(s), query and optional transferModel. The shared passengers list
 * drives every refresh method and the price total. Submission runs validateInput, then
 * buildValidateContact, an optional identity check, then createDgOrderV3, and
 * handleCreateOrderResult routes to order detail or an error path. Most methods first ask
 * PatchDispatcher for a patch under their own id pair; when one exists the call is handed to it
 * and the rest of the body is skipped.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.ABConfigType;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ServiceItemModel;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.TrainAppendProduct;
import com.zt.base.model.User;
import com.zt.base.model.ValidateContactModel;
import com.zt.base.model.ValidateModel;
import com.zt.base.model.ValidatePassengerModel;
import com.zt.base.model.ValidateResponseModel;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.book.XProductInfo;
import com.zt.base.model.train.book.XProductSeatBookModel;
import com.zt.base.model.train6.ChooseModel;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PhonePickUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TextViewSpanUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.activity.TBOrderInputActivity;
import com.zt.train.adapter.PassengerAdapter2;
import com.zt.train.api2.OrderApi;
import com.zt.train.comparator.PassengerTypeComparator;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.DeliveryTicketModel;
import com.zt.train.model.OrderTicketModel;
import com.zt.train.model.SubmitAppendProductModel;
import com.zt.train.model.SubmitPassengerModel;
import com.zt.train.model.SubmitWeltarexOrderModel;
import com.zt.train.model.SubmitWeltarexOrderModelV1;
import com.zt.train.uc.TrainConfirmOrderDialog;
import com.zt.train.uc.UIStopStationsView;
import com.zt.train.uc.ZTTrainMultiplePassOrderInputHead;
import com.zt.train.widget.FlatSeatChoiceLayout;
import com.zt.train.widget.book.InputPageBookView;
import com.zt.train.widget.book.OrderInputPriceItemView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.BookTypeX;

import ctrip.android.login.manager.LoginManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 帮带购预定界面
 */
public class TBOrderInputDGFragment extends BaseFragment
        implements View.OnClickListener,
        TBOrderInputActivity.BackPressable,
        TBOrderInputActivity.PassengerSelectListener {

    /**
     * Single source of truth for the selected passengers; the adapter, the price total, the tips,
     * the seat layouts and the submit models all read it. Entry points keep it at 5 or fewer, and
     * buildSubmitModelV1 and initBaseOrderModel re-sort it in place.
     */
    private final ArrayList<PassengerModel> passengers = new ArrayList<>();
    /**
     * Delete handler for a passenger row. It shrinks the shared list and then reruns every refresh
     * that depends on passenger count or type, so the page never shows stale totals or layouts.
     */
    private final PassengerAdapter2.PassengerDeleteListener onPassengerRemove = new PassengerAdapter2.PassengerDeleteListener() {
        @Override
        public void onItemDelete(int position) {
            if (PatchDispatcher.getPatch(5996, 1) != null) {
                PatchDispatcher.getPatch(5996, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                return;
            }
            PassengerModel model = passengers.get(position);
            // Removing an adult loops remove(model) until it returns false. Every entry equal to
            // that model is dropped, and the adapter is notified once per removal. Other types
            // drop only the row at the given position.
            if ("成人票".equals(model.getPassengerType())) {
                while (passengers.remove(model)) {
                    passengerAdapter.notifyDataSetChanged();
                }
            } else {
                if (passengers.remove(position) != null) {
                    passengerAdapter.notifyDataSetChanged();
                }
            }
            // These refreshes must all run after the list changes. Visibility, coupon row, price,
            // tips, invoice entry, protocol and the seat-layout counts each read passengers.size()
            // or the passenger types.
            refreshPassengerVisibility();
            refreshCoupon();
            refreshBookView();
            refreshTips();
            refreshInvoiceEntry();
            refreshProtocolLayout();
            refreshSeatLayouts();
        }
    };
    /**
     * Receives the number picked from contacts after the 4114 request started in onClick and
     * writes it into the phone field.
     */
    private final PhonePickUtil.PickCallback phonePickCallback = new PhonePickUtil.PickCallback() {
        @Override
        public void onPicked(String phone) {
            if (PatchDispatcher.getPatch(5997, 1) != null) {
                PatchDispatcher.getPatch(5997, 1).dispatch(1, new Object[]{phone}, this);
                return;
            }
            AppViewUtil.setText(rootView, R.id.etPhoneNumber, phone);
        }
    };
    /**
     * When the bound button becomes checked, the fragment switches to the delivery flow for the
     * current seat through onPsBook. Unchecking does nothing.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (PatchDispatcher.getPatch(5998, 1) != null) {
                PatchDispatcher.getPatch(5998, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (isChecked) {
                onPsBook(seat);
            }
        }
    };
    /**
     * Both values are read from ZTConfig once, when the fragment is constructed. showCardProtocol
     * decides whether the protocol row, the checkbox and the bind-card flags are used.
     * cardProtocolName is the default label when the config has no key_card_protocol_name.
     */
    final boolean showCardProtocol = ZTConfig.showCreateCardProtocol();
    final String cardProtocolName = ZTConfig.getString("key_card_protocol_name", "《火车票购票服务协议》");
    UIBottomPopupView priceDetailPopup;
    View rootView;
    View protocolLayout;
    private Train train;
    private BookTypeX bookTypeX;
    private ServicePackageModel servicePackage;
    private ServiceItemModel serviceItem;
    /**
     * Extra products priced per passenger (booking type "P") or once per order (type "O") by
     * calculateTotalPrice, fillPriceDetail and computeInvoicePrice.
     */
    private HashSet<TrainAppendProduct> appendProducts = new HashSet<>();
    private PassengerAdapter2 passengerAdapter;
    private UIStopStationsView stopStationsView;
    private FlatSeatChoiceLayout seatLayout;
    private FlatSeatChoiceLayout seat2Layout;
    private JsTrainApi stopStationApi;
    private ArrayList<StopStation> stopStations;
    private CouponModelV2 coupon;
    private InputPageBookView bookView;
    private Seat seat;
    /**
     * Per-leg seats for a transfer. The code indexes entries 0 and 1 to pair with transferModel
     * lines, so a transfer needs exactly two entries. readArguments replaces this initial empty
     * list with the argument value.
     */
    private ArrayList<Seat> seats = new ArrayList<>(2);
    private boolean isStudent;
    private TrainQuery trainQuery;
    private boolean isT6User;
    private int orangeColor;
    private TrainConfirmOrderDialog confirmDialog;
    private TransferModel transferModel;
    private boolean defaultInsurance;
    private SubmitWeltarexOrderModelV1 submitModelV1;
    private ValidateContactModel validateContactModel;
    private IcoView protocolCheckbox;
    private boolean studentDateEnabled;
    private String xProductBookAB;
    private XProductSeatBookModel xProductSeatBookModel;
    /**
     * Which x-product option is chosen. It starts at -1 or the xProductBookType argument, and
     * onBookTypeClick overwrites it before submitting. getXProductInfo and createDgOrderV3 use it
     * to pick the book info.
     */
    private int bookType = -1;
    private InvoiceInfoModel invoiceInfo;
    /**
     * Cleared and refilled by handleValidateResult with the passengers whose identity check came
     * back as not passed.
     */
    private ArrayList<PassengerModel> invalidPassengers = new ArrayList<>();

    /**
     * Arguments must be read here, before onCreateView. isTransfer(), trainQuery and seat are all
     * used while the views are built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5986, 1) != null) {
            PatchDispatcher.getPatch(5986, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        initFromContext(getContext());
        readArguments(getArguments());
        if (isTransfer()) {
            addUmentEventWatch("DGOW_ZZ");
        } else {
            addUmentEventWatch("HBdg_orderedit");
        }
    }

    /**
     * View setup order matters. loadPassengers fills the list before initListAndButtons hands it
     * to the adapter. initProtocolLayout must set protocolLayout before refreshProtocolLayout can
     * show or hide it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5986, 2) != null) {
            return (View) PatchDispatcher.getPatch(5986, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // rootView is stored in the field right away because loadPassengers and the refresh
        // methods locate views through the field, not the local.
        View rootView = inflater.inflate(R.layout.fragment_tb_order_input_dg, container, false);
        this.rootView = rootView;
        initTitleBar(rootView);
        addCategoryLayout(rootView);
        loadPassengers();
        initListAndButtons(rootView);
        initHeadView(rootView);
        refreshTips();
        refreshAppendVisibility();
        refreshPassengerVisibility();
        refreshInvoiceEntry();
        refreshBookView();
        initProtocolLayout(rootView);
        refreshProtocolLayout();
        return rootView;
    }

    private void initHeadView(View rootView) {
        if (PatchDispatcher.getPatch(5986, 3) != null) {
            PatchDispatcher.getPatch(5986, 3).dispatch(3, new Object[]{rootView}, this);
            return;
        }
        ZTTrainMultiplePassOrderInputHead headView = (ZTTrainMultiplePassOrderInputHead) rootView.findViewById(R.id.view_order_input_head);
        headView.bindHeadView(rootView, getArguments());
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5986, 4) != null) {
            PatchDispatcher.getPatch(5986, 4).dispatch(4, new Object[0], this);
            return;
        }
        super.onResume();
        actionZTLogPage("10320669258", "10320669288");
    }

    /**
     * The service package is fetched only when passengers were preloaded; otherwise
     * onPassengerSelected fetches it later. Seat-choice options are requested every time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5986, 5) != null) {
            PatchDispatcher.getPatch(5986, 5).dispatch(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (!passengers.isEmpty()) {
            fetchServicePackageIfNeeded();
        }
        loadChooseSeats();
    }

    /**
     * Expects non-null "train" (single) or "transferModel" (transfer) plus a non-null "cq"
     * TrainQuery, since setOrderType is called on it unconditionally. x-product seat info is
     * looked up for order type "E" and the seat name only when both the data and the seat are
     * present.
     */
    private void readArguments(Bundle arguments) {
        if (PatchDispatcher.getPatch(5986, 6) != null) {
            PatchDispatcher.getPatch(5986, 6).dispatch(6, new Object[]{arguments}, this);
            return;
        }
        train = (Train) arguments.getSerializable("train");
        trainQuery = (TrainQuery) arguments.getSerializable("cq");
        seat = (Seat) arguments.getSerializable("seat");
        bookTypeX = (BookTypeX) arguments.getSerializable("bookTypeX");
        seats = (ArrayList<Seat>) arguments.getSerializable("seats");
        transferModel = (TransferModel) arguments.getSerializable("transferModel");
        xProductBookAB = arguments.getString("xProductBookAB");
        XProductBookInfoData xProductBookInfoData = (XProductBookInfoData) arguments.getSerializable("xProductData");
        if (xProductBookInfoData != null && seat != null) {
            xProductSeatBookModel = xProductBookInfoData.getXProductSeatBookModel("E", seat.getName());
        }
        bookType = arguments.getInt("xProductBookType", -1);
        trainQuery.setOrderType("E");
        // For a transfer the query is marked type 1 and gets the two legs' average price,
        // truncated to int. For example, 100 and 81 give 181 / 2.0 = 90.5, stored as 90. A
        // transfer therefore needs at least two lines.
        if (isTransfer()) {
            trainQuery.setType(1);
            trainQuery.setTicketprice((int) ((transferModel.getLines().get(0).getPrice() + transferModel.getLines().get(1).getPrice()) / 2.0));
        }
        stopStationApi = JsTrainApi.getInstance();
        // Student fares are allowed only when every leg's seat allows them, so both seats are
        // checked. studentDateEnabled uses the first departure date for a transfer and the train's
        // departure date otherwise.
        if (isTransfer()) {
            if (PubFun.isEmpty(seats)) {
                isStudent = false;
            } else {
                isStudent = seats.get(0).isDiscountForStudent() && seats.get(1).isDiscountForStudent();
            }
            studentDateEnabled = DateUtil.isDateEnableForStudentTicket(transferModel.getFirstFromDate());
        } else {
            isStudent = seat != null && seat.isDiscountForStudent();
            studentDateEnabled = DateUtil.isDateEnableForStudentTicket(train.getDeparture_date());

        }
    }

    /**
     * Builds the title bar and adds "(学生票)" to the center title when the query is a student query.
     * A null train always gets the plain title.
     */
    private void initTitleBar(View rootView) {
        if (PatchDispatcher.getPatch(5986, 7) != null) {
            PatchDispatcher.getPatch(5986, 7).dispatch(7, new Object[]{rootView}, this);
            return;
        }
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        AppViewUtil.setVisibility(rootView, R.id.layExchange, View.GONE);
        AppViewUtil.setVisibility(rootView, R.id.flay_view_right_title, View.VISIBLE);
        AppViewUtil.setVisibility(rootView, R.id.lay_center_title, View.VISIBLE);
        AppViewUtil.setText(rootView, R.id.view_right_title, "预订说明");
        AppViewUtil.setClickListener(rootView, R.id.flay_view_right_title, this);
        AppViewUtil.setClickListener(rootView, R.id.flayBackLayout, this);
        if (train != null) {
            String centerTitle = "车票预订";
            if (trainQuery != null && trainQuery.isStudent()) {
                centerTitle += "(学生票)";
            }
            AppViewUtil.setText(rootView, R.id.txtCenterTitle, centerTitle);
        } else {
            AppViewUtil.setText(rootView, R.id.txtCenterTitle, "车票预订");
        }
    }

    private void initFromContext(Context context) {
        if (PatchDispatcher.getPatch(5986, 8) != null) {
            PatchDispatcher.getPatch(5986, 8).dispatch(8, new Object[]{context}, this);
            return;
        }
        // isT6User is true when the user info has a T6 user. It later chooses the category layout
        // and whether the insurance price is tinted with orangeColor.
        isT6User = UserUtil.getUserInfo().getT6User() != null;
        Resources resources = context.getResources();
        orangeColor = ResourcesCompat.getColor(resources, R.color.orange, null);
    }

    private void addCategoryLayout(View rootView) {
        if (PatchDispatcher.getPatch(5986, 9) != null) {
            PatchDispatcher.getPatch(5986, 9).dispatch(9, new Object[]{rootView}, this);
            return;
        }
        // Inflates one of two merge layouts into input_category_layout, chosen by isT6User.
        // refreshPassengerVisibility later shows or hides the container.
        ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.input_category_layout);
        int layRes = isT6User ? R.layout.merge_dg_input_category_1 : R.layout.merge_dg_input_category_2;
        LayoutInflater.from(getContext()).inflate(layRes, layout);
    }

    private void initListAndButtons(View rootview) {
        if (PatchDispatcher.getPatch(5986, 10) != null) {
            PatchDispatcher.getPatch(5986, 10).dispatch(10, new Object[]{rootview}, this);
            return;
        }
        stopStationsView = (UIStopStationsView) rootview.findViewById(R.id.stopStationsView);
        ListView passengerList = (ListView) rootview.findViewById(R.id.listPassenger);
        bookView = (InputPageBookView) rootview.findViewById(R.id.view_input_page_book);
        // The adapter gets the delete listener and the current passengers. Because loadPassengers
        // ran earlier in onCreateView, preloaded passengers appear at once.
        passengerAdapter = new PassengerAdapter2(getActivity());
        passengerAdapter.setDeleteListener(onPassengerRemove);
        passengerAdapter.add(passengers);
        passengerList.setAdapter(passengerAdapter);
        AppViewUtil.setClickListener(rootview, R.id.tv_train_schedule, this);
        AppViewUtil.setClickListener(rootview, R.id.layAddPassenger, this);
        AppViewUtil.setClickListener(rootview, R.id.txtAddPassenger, this);
        AppViewUtil.setTextBold(rootview, R.id.txtAddPassenger);
        AppViewUtil.setClickListener(rootview, R.id.txtAddChild, this);
        AppViewUtil.setTextBold(rootview, R.id.txtAddChild);
        AppViewUtil.setTextBold(rootview, R.id.txtAddPassenger_empty);
        AppViewUtil.setClickListener(rootview, R.id.dg_insurance_layout, this);
        AppViewUtil.setClickListener(rootview, R.id.layChit, this);
        AppViewUtil.setClickListener(rootview, R.id.contact, this);
        AppViewUtil.setClickListener(rootview, R.id.lay_pei_song_switch, this);
        AppViewUtil.setClickListener(rootview, R.id.lay_get_elec_invoice, this);

        bookView.setBookViewOperateListener(new InputPageBookView.BookViewOperateListener() {
            @Override
            public void onDetailClick() {
                if (PatchDispatcher.getPatch(5987, 1) != null) {
                    PatchDispatcher.getPatch(5987, 1).dispatch(1, new Object[0], this);
                    return;
                }
                togglePriceDetail();
            }

            @Override
            public void onBookTypeClick(int type) {
                if (PatchDispatcher.getPatch(5987, 2) != null) {
                    PatchDispatcher.getPatch(5987, 2).dispatch(2, new Object[]{new Integer(type)}, this);
                    return;
                }
                // Fast double taps are dropped here. Otherwise the chosen type becomes bookType
                // before trySubmit, so the submitted x-product info matches the button pressed.
                if (PubFun.isFastDoubleClick()) {
                    return;
                }
                if (type == 1) {
                    addUmentEventWatch("DGOW_submit_menu");
                } else if (type == 0) {
                    addUmentEventWatch("DGOW_submit_normal");
                }
                bookType = type;
                trySubmit();
            }

            @Override
            public void onBookButtonClick() {
                if (PatchDispatcher.getPatch(5987, 3) != null) {
                    PatchDispatcher.getPatch(5987, 3).dispatch(3, new Object[0], this);
                    return;
                }
                trySubmit();
                addUmentEventWatch("DGOW_submit_pay");
            }
        });
        priceDetailPopup = (UIBottomPopupView) rootview.findViewById(R.id.price_detail_pop);
        // Keeps the book view's expand arrow in step with the price popup's shown or hidden state.
        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            @Override
            public void showState(boolean isShow) {
                if (PatchDispatcher.getPatch(5999, 1) != null) {
                    PatchDispatcher.getPatch(5999, 1).dispatch(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                bookView.toggleExpandView(isShow);
            }
        });
        seatLayout = (FlatSeatChoiceLayout) rootview.findViewById(R.id.flat_seat_choice_layout);
        seat2Layout = (FlatSeatChoiceLayout) rootview.findViewById(R.id.flat_seat_2_choice_layout);
        // For a transfer the two seat layouts are labelled as leg 1 and leg 2. Otherwise
        // seat2Layout stays unlabelled and updateSeatLayout keeps it hidden, because it never gets
        // a choose item.
        if (isTransfer()) {
            seatLayout.setChooseSeatTitle("第1程");
            seat2Layout.setChooseSeatTitle("第2程");
        }

    }

    @NonNull
    private String formatDateTitle(String date) {
        if (PatchDispatcher.getPatch(5986, 11) != null) {
            return (String) PatchDispatcher.getPatch(5986, 11).dispatch(11, new Object[]{date}, this);
        }
        return DateUtil.getChangeCalendarEx(date) + " " + DateUtil.getDayDes(date);
    }

    /**
     * Back handling. An open price popup is closed first and the page stays. If passengers or a
     * phone number were entered, the user must confirm before the activity finishes. An empty form
     * finishes at once.
     */
    private void confirmExit() {
        if (PatchDispatcher.getPatch(5986, 12) != null) {
            PatchDispatcher.getPatch(5986, 12).dispatch(12, new Object[0], this);
            return;
        }
        if (priceDetailPopup != null && priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
            return;
        }
        String tempPhone = AppViewUtil.getText(rootView, R.id.etPhoneNumber).toString();
        if (passengers.size() > 0 || StringUtil.strIsNotEmpty(tempPhone)) {
            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {

                @Override
                public void onSelect(boolean isOK) {
                    if (PatchDispatcher.getPatch(6000, 1) != null) {
                        PatchDispatcher.getPatch(6000, 1).dispatch(1, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (isOK) {
                        getActivity().finish();
                    }
                }
            }, "温馨提示", "订单尚未完成，确定要退出吗", "取消", "确定");
        } else {
            getActivity().finish();
        }
    }

    /**
     * Shows the insurance row only when a service item is chosen. The price reads as "¥<price>/份"
     * when positive, with trailing zeros removed by subZeroAndDot, and is blank when the price is
     * 0 or less.
     */
    void refreshInsurance() {
        if (PatchDispatcher.getPatch(5986, 13) != null) {
            PatchDispatcher.getPatch(5986, 13).dispatch(13, new Object[0], this);
            return;
        }
        if (serviceItem != null) {
            AppViewUtil.setVisibility(rootView, R.id.dg_insurance_layout, View.VISIBLE);
            AppViewUtil.setText(rootView, R.id.txt_insurance_name, serviceItem.getPackageTitle());
            if (serviceItem.getPackagePrice() > 0) {
                TextView infoView = AppViewUtil.setText(rootView, R.id.txt_insurance_info,
                        String.format("¥%s/份", PubFun.subZeroAndDot(serviceItem.getPackagePrice())));
                if (infoView != null && isT6User) {
                    infoView.setTextColor(orangeColor);
                }
            } else {
                AppViewUtil.setText(rootView, R.id.txt_insurance_info, "");
            }
        } else {
            AppViewUtil.setVisibility(rootView, R.id.dg_insurance_layout, View.GONE);

        }
    }


    void refreshCoupon() {
        if (PatchDispatcher.getPatch(5986, 14) != null) {
            PatchDispatcher.getPatch(5986, 14).dispatch(14, new Object[0], this);
            return;
        }
        if (servicePackage != null) {
            servicePackage.setIsUseCoupon(false);
        }
        if (!passengers.isEmpty() && servicePackage != null && servicePackage.isIsUseCoupon()) {
            AppViewUtil.setVisibility(rootView, R.id.layChit, View.VISIBLE);
            String couponInfo;
            if (isCouponApplicable()) {
                couponInfo = coupon.getCouponName() + " " + coupon.getCouponPrice() + " 元";
            } else {
                couponInfo = "选择代金券";
            }
            AppViewUtil.setText(rootView, R.id.txt_coupon_info, couponInfo);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.layChit, View.GONE);
        }
    }

    /**
     * A seat matches when its ztcode is a substring of "34AF". A single-character code such as "A"
     * matches, and so does a longer substring such as "4A". The first match returns true.
     */
    private boolean containsSleeperSeats(ArrayList<Seat> seats) {
        if (PatchDispatcher.getPatch(5986, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 15).dispatch(15, new Object[]{seats}, this);
        }
        for (Seat seat : seats) {
            if ("34AF".contains(seat.getZtcode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only acts with at least one passenger. The content is rebuilt by fillPriceDetail on every
     * opening, so it reflects the latest passengers, coupon and products.
     */
    private void togglePriceDetail() {
        if (PatchDispatcher.getPatch(5986, 16) != null) {
            PatchDispatcher.getPatch(5986, 16).dispatch(16, new Object[0], this);
            return;
        }
        if (passengers.size() > 0) {
            if (priceDetailPopup.isShow()) {
                priceDetailPopup.hiden();
            } else {
                fillPriceDetail();
                priceDetailPopup.show();
            }
        }
    }

    /**
     * Picks one tip. Tips from bookTypeX win, then tips from the service package. Then comes a
     * rule chain whose order differs by mode: transfer checks children before sleeper codes, while
     * single checks student before child. With no match the tip stays empty and the view is
     * hidden.
     */
    void refreshTips() {
        if (PatchDispatcher.getPatch(5986, 17) != null) {
            PatchDispatcher.getPatch(5986, 17).dispatch(17, new Object[0], this);
            return;
        }

        // 优先使用针对车次的优先级的文案 bookType tips-> 针对包含所有车次的文案 serviceModel tips->seat tips
        String tip = "";
        if (bookTypeX != null && !TextUtils.isEmpty(bookTypeX.getTips())) {
            tip = bookTypeX.getTips();
        } else if (servicePackage != null && !TextUtils.isEmpty(servicePackage.getTips())) {
            tip = servicePackage.getTips();
        } else if (isTransfer()) {
            if (!PubFun.isEmpty(seats)) {
                if (hasStudentPassenger() && hasChildPassenger()) {
                    tip = studentAndChildTip();
                } else if (hasChildPassenger()) {
                    tip = childTicketTip();
                } else if (containsSleeperSeats(seats) && hasStudentPassenger()) {
                    tip = "卧铺铺位随机出票，学生票显示上铺成人价格，提交订单后，请按显示金额支付，根据实际出票情况在1-3个工作日退回差价";
                } else if (containsSleeperSeats(seats)) {
                    tip = "卧铺铺位随机出票，显示上铺票价，提交订单后，请按显示金额支付，根据实际出票情况在1-3个工作日退回差价";
                } else if (hasStudentPassenger()) {
                    tip = studentTicketTip();
                }
            }
        } else if (seat != null && !TextUtils.isEmpty(seat.getZtcode())) {
            if (hasStudentPassenger() && hasChildPassenger()) {
                tip = studentAndChildTip();
            } else if ("34AF".contains(seat.getZtcode()) && hasStudentPassenger()) {
                tip = "卧铺铺位随机出票，学生票显示上铺成人价格，提交订单后，请按显示金额支付，根据实际出票情况在1-3个工作日退回差价";
            } else if (hasStudentPassenger()) {
                tip = studentTicketTip();
            } else if (hasChildPassenger()) {
                tip = childTicketTip();
            } else if ("34AF".contains(seat.getZtcode())) {
                tip = "卧铺铺位随机出票，显示上铺票价，提交订单后，请按显示金额支付，根据实际出票情况在1-3个工作日退回差价";
            }
        }
        // The tip may hold HTML links, as in childTicketTip, so it is built into a link span and
        // given LinkMovementMethod so taps on links work.
        TextView tipView = AppViewUtil.setText(rootView, R.id.txt_tips,
                TextViewSpanUtil.buildTextLinkOpenByWebView(context, tip, null));
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= 23) {
            tipView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        // The whole tip view is clickable only when a child passenger exists; onClick then opens
        // the child-ticket notes.
        tipView.setOnClickListener(hasChildPassenger() ? this : null);
        refreshProtocol();
    }

    /**
     * The protocol line is shown only with at least one passenger and a non-empty
     * app_login_protocol URL from config. The URL is formatted into a string resource and turned
     * into a link span.
     */
    private void refreshProtocol() {
        if (PatchDispatcher.getPatch(5986, 18) != null) {
            PatchDispatcher.getPatch(5986, 18).dispatch(18, new Object[0], this);
            return;
        }
        TextView protocolTv = (TextView) rootView.findViewById(R.id.tv_train_protocol);
        String protocolUrl = ZTConfig.getString("app_login_protocol");
        if (TextUtils.isEmpty(protocolUrl) || PubFun.isEmpty(passengers)) {
            AppViewUtil.setVisibility(rootView, R.id.tv_train_protocol, View.GONE);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.tv_train_protocol, View.VISIBLE);
            String protocolText = getString(R.string.train_ticket_protocol_link, getString(R.string.book_submit), protocolUrl);
            AppViewUtil.setText(rootView, R.id.tv_train_protocol,
                    TextViewSpanUtil.buildTextLinkOpenByWebView(context, protocolText, "火车票信息服务协议"));
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Tip strings hold raw anchor tags; refreshTips turns them into tappable links through
     * TextViewSpanUtil.
     */
    private String childTicketTip() {
        if (PatchDispatcher.getPatch(5986, 19) != null) {
            return (String) PatchDispatcher.getPatch(5986, 19).dispatch(19, new Object[0], this);
        }
        return "儿童票暂时需按成人票价格付款，系统根据实际价格出票后1-3个工作日退还差价"
                + "<a href=\"https://pages.provider.example/document/etp.html?type=etp\">" +
                "《儿童票预订须知》</a>";

    }

    private String studentTicketTip() {
        if (PatchDispatcher.getPatch(5986, 20) != null) {
            return (String) PatchDispatcher.getPatch(5986, 20).dispatch(20, new Object[0], this);
        }
        return "学生票暂时需按成人票价格付款，系统根据实际价格出票后1-3个工作日退还差价"
                + "<a href=\"http://help.partner.example/help/student_ticket_rule.html\">" +
                "《学生票预订须知》</a>";
    }

    private String studentAndChildTip() {
        if (PatchDispatcher.getPatch(5986, 21) != null) {
            return (String) PatchDispatcher.getPatch(5986, 21).dispatch(21, new Object[0], this);
        }
        return "学生票、儿童票暂时需按成人票价格付款，系统根据实际价格出票后1-3个工作日退还差价"
                + "<a href=\"http://help.partner.example/help/student_ticket_rule.html\">" +
                "《学生票预订须知》</a>" + "、" + "<a href=\"https://pages.provider.example/document/etp.html?type=etp\">" +
                "《儿童票预订须知》</a>";
    }

    private boolean hasStudentPassenger() {
        if (PatchDispatcher.getPatch(5986, 22) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 22).dispatch(22, new Object[0], this);
        }
        return hasPassengerType("学生票");
    }

    private boolean hasChildPassenger() {
        if (PatchDispatcher.getPatch(5986, 23) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 23).dispatch(23, new Object[0], this);
        }
        return hasPassengerType("儿童票");
    }

    /**
     * Compares each passenger's type string exactly with TextUtils.equals and stops at the first
     * match. An empty list gives false.
     */
    private boolean hasPassengerType(String type) {
        if (PatchDispatcher.getPatch(5986, 24) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 24).dispatch(24, new Object[]{type}, this);
        }
        boolean result = false;
        if (passengers != null) {
            for (PassengerModel passengerModel : passengers) {
                if (TextUtils.equals(type, passengerModel.getPassengerType())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Requests seat-choice options for each leg. A transfer needs exactly two lines and two seats,
     * or nothing is requested. Each callback captures its own final layout so leg 1 and leg 2
     * results cannot cross. Errors leave the layouts as they were.
     */
    private void loadChooseSeats() {
        if (PatchDispatcher.getPatch(5986, 25) != null) {
            PatchDispatcher.getPatch(5986, 25).dispatch(25, new Object[0], this);
            return;
        }
        if (isTransfer()) {
            if (PubFun.isEmpty(transferModel.getLines()) || transferModel.getLines().size() != 2 || seats.size() != 2) {
                return;
            }
            for (int i = 0; i < transferModel.getLines().size(); i++) {
                Train seatTrain = transferModel.getLines().get(i).getTrainSeats();
                Seat seat = seats.get(i);
                final FlatSeatChoiceLayout layout = i == 0 ? seatLayout : seat2Layout;
                JsTrainApi.getInstance().getOptionalSeatsOrBeds(seatTrain, seat, new ZTCallbackBase<ChooseModel>() {
                    @Override
                    public void onSuccess(ChooseModel chooseModel) {
                        handleChooseModel(chooseModel);
                    }

                    public void handleChooseModel(ChooseModel chooseModel) {
                        if (PatchDispatcher.getPatch(6001, 1) != null) {
                            PatchDispatcher.getPatch(6001, 1).dispatch(1, new Object[]{chooseModel}, this);
                            return;
                        }
                        applyChooseModel(chooseModel, layout);
                    }

                    @Override
                    public void onError(TZError tzError) {
                        if (PatchDispatcher.getPatch(6001, 2) != null) {
                            PatchDispatcher.getPatch(6001, 2).dispatch(2, new Object[]{tzError}, this);
                        }
                    }
                });
            }
        } else {
            JsTrainApi.getInstance().getOptionalSeatsOrBeds(train, seat, new ZTCallbackBase<ChooseModel>() {
                @Override
                public void onSuccess(ChooseModel chooseModel) {
                    handleChooseModel(chooseModel);
                }

                public void handleChooseModel(ChooseModel chooseModel) {
                    if (PatchDispatcher.getPatch(6002, 1) != null) {
                        PatchDispatcher.getPatch(6002, 1).dispatch(1, new Object[]{chooseModel}, this);
                        return;
                    }
                    applyChooseModel(chooseModel, seatLayout);
                }

                @Override
                public void onError(TZError tzError) {
                    if (PatchDispatcher.getPatch(6002, 2) != null) {
                        PatchDispatcher.getPatch(6002, 2).dispatch(2, new Object[]{tzError}, this);
                    }
                }
            });
        }
    }

    /**
     * A null or invalid model leaves the layout's choose item unset. updateSeatLayout still runs,
     * so the layout ends up hidden in that case.
     */
    private void applyChooseModel(ChooseModel seatLayoutModel, FlatSeatChoiceLayout layout) {
        if (PatchDispatcher.getPatch(5986, 26) != null) {
            PatchDispatcher.getPatch(5986, 26).dispatch(26, new Object[]{seatLayoutModel, layout}, this);
            return;
        }
        if (seatLayoutModel != null && seatLayoutModel.isValid()) {
            layout.setChooseItem(seatLayoutModel);
        }
        updateSeatLayout(layout);
    }

    /**
     * The layout is told how many seats to pick (one per passenger). It is visible only with
     * passengers and a choose item.
     */
    private void updateSeatLayout(FlatSeatChoiceLayout layout) {
        if (PatchDispatcher.getPatch(5986, 27) != null) {
            PatchDispatcher.getPatch(5986, 27).dispatch(27, new Object[]{layout}, this);
            return;
        }
        layout.setSeatSize(passengers.size());
        if (passengers.size() > 0 && layout.getChooseItem() != null) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * A coupon counts only when its type equals getCouponType(), which returns 100. Any other type
     * is ignored by the total.
     */
    boolean isCouponApplicable() {
        if (PatchDispatcher.getPatch(5986, 28) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 28).dispatch(28, new Object[0], this);
        }
        return coupon != null && coupon.getCouponType() == getCouponType();
    }

    void refreshBookView() {
        if (PatchDispatcher.getPatch(5986, 29) != null) {
            PatchDispatcher.getPatch(5986, 29).dispatch(29, new Object[0], this);
            return;
        }
        bookView.setBookInfo(xProductBookAB, calculateTotalPrice(), xProductSeatBookModel, passengers.size(), hasChildPassenger());
    }

    /**
     * Sums ticket, insurance, append products and an applicable x-product, then subtracts an
     * applicable coupon and clamps at 0. For example, 2 passengers, seat 100, insurance 20 and
     * coupon 10 give 200 + 40 - 10 = 230. In a transfer the seat prices of both legs are added and
     * insurance is doubled.
     */
    double calculateTotalPrice() {
        if (PatchDispatcher.getPatch(5986, 30) != null) {
            return (Double) PatchDispatcher.getPatch(5986, 30).dispatch(30, new Object[0], this);
        }
        int peopleCount = passengers.size();
        double discount = 0;
        // The coupon price is tested with strIsNotEmpty before it is used as the discount; with no
        // applicable coupon the discount stays 0.
        if (isCouponApplicable() && StringUtil.strIsNotEmpty(coupon.getCouponPrice())) {
            // 判断是否能够使用优惠券
            discount = coupon.getCouponPrice();
        }
        double insurancePrice = 0;
        if (serviceItem != null) {
            insurancePrice = serviceItem.getPackagePrice() * peopleCount;
            if (isTransfer()) {
                insurancePrice *= 2;
            }
        }

        double appendProductPrice = 0;
        // Booking type "P" is charged per passenger and "O" once per order; any other booking type
        // adds nothing.
        if (this.appendProducts != null && this.appendProducts.size() > 0) {
            for (TrainAppendProduct item : this.appendProducts) {
                if (item.getBookingType().equals("P")) {
                    appendProductPrice += item.getAppendPrice() * peopleCount;
                    if (isTransfer()) {
                        appendProductPrice += item.getAppendPrice() * 2;
                    }
                } else if (item.getBookingType().equals("O")) {
                    appendProductPrice += item.getAppendPrice();
                }
            }
        }

        double ticketPrice;
        if (isTransfer()) {
            ticketPrice = 0;
            for (Seat seat : seats) {
                ticketPrice += seat.getPrice();
            }
        } else {
            ticketPrice = seat.getPrice();
        }
        XProductInfo xProductInfo = getXProductInfo();
        double xProductPrice = 0;
        // The x-product adds unit price × passenger count only if isXProductValid allows it, so an
        // insurance-type x-product drops out once a child passenger is present.
        if (xProductInfo != null) {
            if (isXProductValid(xProductInfo)) {
                xProductPrice = xProductInfo.getxProductPriceUnit() * peopleCount;
            }
        }
        double amount = xProductPrice + (insurancePrice + ticketPrice * peopleCount + appendProductPrice);
        return Math.max(amount - discount, 0);
    }

    /**
     * 有儿童乘客时，保险类附加产品不计入
     */
    private boolean isXProductValid(@Nullable XProductInfo xProductInfo) {
        if (PatchDispatcher.getPatch(5986, 31) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 31).dispatch(31, new Object[]{xProductInfo}, this);
        }
        return xProductInfo != null && !(xProductInfo.isInsuranceProduct() && hasChildPassenger());
    }

    /**
     * Switches between the empty "add passenger" state and the edit state. The category and phone
     * sections appear only when passengers exist.
     */
    private void refreshPassengerVisibility() {

        if (PatchDispatcher.getPatch(5986, 32) != null) {
            PatchDispatcher.getPatch(5986, 32).dispatch(32, new Object[0], this);
            return;
        }
        if (!passengers.isEmpty()) {
            AppViewUtil.setVisibility(rootView, R.id.layAddPassenger, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.linePassenger, View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.layEditPassenger, View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.input_category_layout, View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.dg_phone_layout, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.layAddPassenger, View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.layEditPassenger, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.linePassenger, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.input_category_layout, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.dg_phone_layout, View.GONE);
        }
    }

    /**
     * With passengers, the phone section is shown and the delivery switch and append-product rows
     * are hidden. With no passengers nothing changes here.
     */
    private void refreshAppendVisibility() {
        if (PatchDispatcher.getPatch(5986, 33) != null) {
            PatchDispatcher.getPatch(5986, 33).dispatch(33, new Object[0], this);
            return;
        }
        if (!passengers.isEmpty()) {
            AppViewUtil.setVisibility(rootView, R.id.dg_phone_layout, View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.lay_pei_song_switch, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.layAppendProduct, View.GONE);
        }
    }

    /**
     * Rebuilds the popup content as one row per price part, in this order: ticket (one per leg for
     * a transfer), insurance, coupon, append products, x-product. The popup is cleared first, so
     * with no passengers it ends up empty.
     */
    private void fillPriceDetail() {
        if (PatchDispatcher.getPatch(5986, 34) != null) {
            PatchDispatcher.getPatch(5986, 34).dispatch(34, new Object[0], this);
            return;
        }
        int peopleCount = passengers.size();
        priceDetailPopup.removeAllViews();
        if (peopleCount == 0)
            return;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        List<KeyValueModel> detailList = new ArrayList<>();
        if (isTransfer()) {
            for (int i = 0; i < seats.size(); i++) {
                Seat seat = seats.get(i);
                String key = "第" + (i + 1) + "程车票";
                String value =
                        String.format("¥%s x %s", PubFun.subZeroAndDot(Double.valueOf(seat.getPrice()).doubleValue()), String.valueOf(peopleCount));
                KeyValueModel keyValueModel = new KeyValueModel(key, value);
                detailList.add(keyValueModel);
            }
        } else {
            String key = "车票";
            String value =
                    String.format("¥%s x %s", PubFun.subZeroAndDot(Double.valueOf(seat.getPrice())
                            .doubleValue()), String.valueOf(peopleCount));
            KeyValueModel keyValueModel = new KeyValueModel(key, value);
            detailList.add(keyValueModel);
        }
        if (serviceItem != null && serviceItem.getPackagePrice() > 0) {
            // Insurance and per-passenger append products show double the head count in a
            // transfer. For example, 2 passengers on two legs show "x 4".
            int targetPeopleCount = isTransfer() ? peopleCount * 2 : peopleCount;
            String key = serviceItem.getPackageTitle();
            String value = String.format("¥%s x %s", PubFun.subZeroAndDot(serviceItem.getPackagePrice()), String.valueOf(targetPeopleCount));
            KeyValueModel keyValueModel = new KeyValueModel(key, value);
            detailList.add(keyValueModel);
        }
        if (coupon != null) {
            String key = "优惠券";
            String value = String.format("-%s * 1 = -%s", PubFun.subZeroAndDot(coupon.getCouponPrice()),
                    PubFun.subZeroAndDot(coupon.getCouponPrice()));
            KeyValueModel keyValueModel = new KeyValueModel(key, value);
            detailList.add(keyValueModel);
        }
        if (this.appendProducts != null && this.appendProducts.size() > 0) {
            int targetPeopleCount = isTransfer() ? peopleCount * 2 : peopleCount;
            for (TrainAppendProduct item : this.appendProducts) {
                String value = "";
                if (item.getBookingType().equals("P")) {
                    value = String.format("¥%s x %s", PubFun.subZeroAndDot(item.getAppendPrice()), targetPeopleCount);
                } else if (item.getBookingType().equals("O")) {
                    value = String.format("¥%s x 1", PubFun.subZeroAndDot(item.getAppendPrice()));
                }
                KeyValueModel keyValueModel = new KeyValueModel(item.getAppendTitle(), value);
                detailList.add(keyValueModel);
            }
        }
        XProductInfo xProductInfo = getXProductInfo();
        // The x-product row needs a valid product and a non-zero unit price, so a free x-product
        // is not listed.
        if (isXProductValid(xProductInfo) && xProductInfo.getxProductPriceUnit() != 0) {
            String key = xProductInfo.getxProductName();
            String value = String.format("¥%s x %s", PubFun.subZeroAndDot(xProductInfo.getxProductPriceUnit()), peopleCount);
            KeyValueModel keyValueModel = new KeyValueModel(key, value);
            detailList.add(keyValueModel);
        }
        for (KeyValueModel item : detailList) {
            OrderInputPriceItemView itemView = new OrderInputPriceItemView(getContext());
            itemView.setData(item.getKey(), item.getValue());
            linearLayout.addView(itemView);
        }
        priceDetailPopup.setContentView(linearLayout);
    }

    @Nullable
    private XProductInfo getXProductInfo() {
        if (PatchDispatcher.getPatch(5986, 35) != null) {
            return (XProductInfo) PatchDispatcher.getPatch(5986, 35).dispatch(35, new Object[0], this);
        }
        // Returns null without x-product seat data; otherwise the book info for the current
        // bookType.
        return xProductSeatBookModel == null ? null : xProductSeatBookModel.getBookInfoByType(bookType);
    }

    /**
     * A fetch is skipped when xProductBookAB is a substring of "BCDG" (for example "B"), or when
     * both package and item are already set. A null or empty xProductBookAB never skips on the
     * first test.
     */
    boolean needFetchServicePackage() {
        if (PatchDispatcher.getPatch(5986, 36) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 36).dispatch(36, new Object[0], this);
        }
        return (TextUtils.isEmpty(xProductBookAB) || !"BCDG".contains(xProductBookAB)) && (servicePackage == null || serviceItem == null);
    }

    void fetchServicePackageIfNeeded() {
        if (PatchDispatcher.getPatch(5986, 37) != null) {
            PatchDispatcher.getPatch(5986, 37).dispatch(37, new Object[0], this);
            return;
        }
        if (needFetchServicePackage()) {
            fetchServicePackage();
        }
    }

    /**
     * Shows a progress dialog tied to the request. A bookable result becomes servicePackage, has
     * its first product selected, and refreshes every dependent section. A non-bookable result
     * shows the server message, and its button finishes the activity.
     */
    private void fetchServicePackage() {
        if (PatchDispatcher.getPatch(5986, 38) != null) {
            PatchDispatcher.getPatch(5986, 38).dispatch(38, new Object[0], this);
            return;
        }
        showProgressDialog("正在加载中...", JsTrainApi.getInstance().queryServicePackageOpt(trainQuery, train, seat, "",
                defaultInsurance, new ZTCallbackBase<ServicePackageModel>() {
                    @Override
                    public void onSuccess(ServicePackageModel servicePackageModel) {
                        handleServicePackage(servicePackageModel);
                    }

                    public void handleServicePackage(ServicePackageModel servicePackageModel) {
                        if (PatchDispatcher.getPatch(6003, 1) != null) {
                            PatchDispatcher.getPatch(6003, 1).dispatch(1, new Object[]{servicePackageModel}, this);
                            return;
                        }
                        dissmissDialog();
                        if (servicePackageModel.isIsBookable()) {
                            servicePackage = servicePackageModel;
                            selectDefaultInsurance();
                            refreshAppendVisibility();
                            refreshInsurance();
                            refreshCoupon();
                            refreshBookView();
                            refreshInvoiceEntry();
                            refreshTips();
                        } else {
                            if (getActivity() != null) {
                                BaseBusinessUtil.showWaringDialog(getActivity(), "温馨提示",
                                        servicePackageModel.getResultMessage(), "知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (PatchDispatcher.getPatch(6004, 1) != null) {
                                                    PatchDispatcher.getPatch(6004, 1).dispatch(1, new Object[]{v}, this);
                                                    return;
                                                }
                                                getActivity().finish();
                                            }
                                        }, false);
                            }
                        }
                    }

                    @Override
                    public void onError(TZError tzError) {
                        if (PatchDispatcher.getPatch(6003, 2) != null) {
                            PatchDispatcher.getPatch(6003, 2).dispatch(2, new Object[]{tzError}, this);
                            return;
                        }
                        super.onError(tzError);
                        dissmissDialog();
                    }
                }));
    }

    /**
     * Marks the first product in the package list as selected and makes it serviceItem. The list
     * must have at least one entry.
     */
    void selectDefaultInsurance() {
        if (PatchDispatcher.getPatch(5986, 39) != null) {
            PatchDispatcher.getPatch(5986, 39).dispatch(39, new Object[0], this);
            return;
        }
        ((ServiceItemModel) servicePackage.getTrainPackageProductList().get(0)).setSelected(true);
        serviceItem = (ServiceItemModel) servicePackage.getTrainPackageProductList().get(0);
    }

    public SubmitWeltarexOrderModelV1 initMultipleOrderModelV1() {
        if (PatchDispatcher.getPatch(5986, 40) != null) {
            return (SubmitWeltarexOrderModelV1) PatchDispatcher.getPatch(5986, 40).dispatch(40, new Object[0], this);
        }
        SubmitWeltarexOrderModelV1 model = buildSubmitModelV1();
        model.setOrderType("E");
        return model;
    }

    /**
     * Fills the model that createDgOrderV3 posts. The offset flag is 1 when the query source
     * equals "OffsetTicket" ignoring case. The phone comes from the field, and the package id is
     * empty when no service item is chosen.
     */
    private SubmitWeltarexOrderModelV1 buildSubmitModelV1() {
        if (PatchDispatcher.getPatch(5986, 41) != null) {
            return (SubmitWeltarexOrderModelV1) PatchDispatcher.getPatch(5986, 41).dispatch(41, new Object[0], this);
        }
        SubmitWeltarexOrderModelV1 model = new SubmitWeltarexOrderModelV1();
        model.setIsOffsetTicket("OffsetTicket".equalsIgnoreCase(trainQuery.getSource()) ? 1 : 0);
        model.setUserMobile(AppViewUtil.getText(rootView, R.id.etPhoneNumber).toString());
        SubmitAppendProductModel appendProductModel = new SubmitAppendProductModel();
        if (serviceItem == null) {
            appendProductModel.setPackageId("");
        } else {
            appendProductModel.setPackageId(String.valueOf(serviceItem.getPackageID()));
        }
        model.setAppendProduct(appendProductModel);
        DeliveryTicketModel deliveryTicketModel = new DeliveryTicketModel();
        deliveryTicketModel.setAddress("");
        deliveryTicketModel.setAreaId("");
        deliveryTicketModel.setRemark("");
        model.setDeliveryInfo(deliveryTicketModel);
        ArrayList<SubmitPassengerModel> passengerModels = new ArrayList<>();
        // Sorting happens in place on the shared list, so the fragment's passenger order changes
        // too, and the submitted order follows PassengerTypeComparator.
        Collections.sort(passengers, new PassengerTypeComparator());
        for (PassengerModel item : passengers) {
            SubmitPassengerModel model1 = new SubmitPassengerModel();
            model1.setPassengerName(item.getPassengerName());
            model1.setPassengerType(item.getPassengerType());
            model1.setIdentityType(item.getPassportType());
            model1.setIdentityNo(item.getPassportCode());
            model1.setBirthDay(item.getPassengerBirth());
            passengerModels.add(model1);
        }


        model.setPassengerList(passengerModels);

        model.setInvoiceInfo(invoiceInfo);
        // mediaClientDesc gets "|source|dataSource" from the transfer model, or "|source" from the
        // query, when that source is non-empty.
        if (isTransfer()) {
            model.setOrderTicketList(buildTransferOrderTickets(transferModel.getLines()));
            String mediaClientDesc = AppUtil.getMediaClientDesc(context);
            if (StringUtil.strIsNotEmpty(transferModel.getSource())) {
                mediaClientDesc = mediaClientDesc + "|" + transferModel.getSource() + "|"
                        + transferModel.getDataSource();
            }
            model.setMediaClientDesc(mediaClientDesc);
        } else {
            model.setOrderTicketList(buildSingleOrderTickets());
            String mediaClientDesc = AppUtil.getMediaClientDesc(context);
            if (StringUtil.strIsNotEmpty(trainQuery.getSource())) {
                mediaClientDesc += "|" + trainQuery.getSource();
            }
            model.setMediaClientDesc(mediaClientDesc);
        }
        return model;
    }

    /**
     * Always returns one ticket. With a train, it carries route sequence 1, the seats picked in
     * seatLayout joined by commas, and the fast-pass flag as 1 or 0.
     */
    private List<OrderTicketModel> buildSingleOrderTickets() {
        if (PatchDispatcher.getPatch(5986, 42) != null) {
            return (List<OrderTicketModel>) PatchDispatcher.getPatch(5986, 42).dispatch(42, new Object[0], this);
        }
        List<OrderTicketModel> result = new ArrayList<>();
        OrderTicketModel ticketModel = new OrderTicketModel();
        if (train != null) {
            ticketModel.setDepartDateTime(train.getDeparture_at());
            ticketModel.setArriveDateTime(train.getArrival_date() + " " + train.getArrival_time());
            ticketModel.setDepartStationName(train.getFrom_name());
            ticketModel.setArriveStationName(train.getTo_name());
            ticketModel.setTrainNum(train.getCode());
            if (seat != null) {
                ticketModel.setSeatName(seat.getName());
            }
            ticketModel.setSelectedSeats(ArrayUtil.join(seatLayout.getSelectedSeatName(), ",").toString());
            ticketModel.setRouteSequence(1);
            ticketModel.setFastPassFlag(train.isFastpass() ? 1 : 0);
            ticketModel.setPrice(String.valueOf(seat.getPrice()));
        }
        result.add(ticketModel);
        return result;
    }

    /**
     * One ticket per line. Line i is paired with seats.get(i), and its picked seats come from
     * seatLayout for i == 0 and seat2Layout for every later index.
     */
    private List<OrderTicketModel> buildTransferOrderTickets(List<TrafficModel> lines) {
        if (PatchDispatcher.getPatch(5986, 43) != null) {
            return (List<OrderTicketModel>) PatchDispatcher.getPatch(5986, 43).dispatch(43, new Object[]{lines}, this);
        }
        List<OrderTicketModel> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            TrafficModel trafficModel = lines.get(i);
            OrderTicketModel ticketModel = new OrderTicketModel();
            ticketModel.setDepartDateTime(trafficModel.getDepartureTime());
            ticketModel.setArriveDateTime(trafficModel.getArrivalTime());
            ticketModel.setDepartStationName(trafficModel.getDepartureName());
            ticketModel.setArriveStationName(trafficModel.getArrivalName());
            ticketModel.setTrainNum(trafficModel.getNumber());
            ticketModel.setSeatName(seats.get(i).getName());
            if (i == 0) {
                ticketModel.setSelectedSeats(ArrayUtil.join(seatLayout.getSelectedSeatName(), ",").toString());
            } else {
                ticketModel.setSelectedSeats(ArrayUtil.join(seat2Layout.getSelectedSeatName(), ",").toString());

            }
            ticketModel.setRouteSequence(i + 1);
            ticketModel.setFastPassFlag(trafficModel.getTrainSeats().isFastpass() ? 1 : 0);
            ticketModel.setPrice(String.valueOf(seats.get(i).getPrice()));
            result.add(ticketModel);
        }
        return result;
    }

    public SubmitWeltarexOrderModel initOrderModel() {
        if (PatchDispatcher.getPatch(5986, 44) != null) {
            return (SubmitWeltarexOrderModel) PatchDispatcher.getPatch(5986, 44).dispatch(44, new Object[0], this);
        }
        SubmitWeltarexOrderModel model = initBaseOrderModel();
        model.setOrderType("E");
        model.setUserAreaId("");
        model.setUserAddress("");
        model.setRemark("");
        model.setPrivateCustomization("");
        return model;
    }

    /**
     * Builds the other submit model, used by createOrder, for a single train only. It reads train
     * and seat directly, so both must be non-null.
     */
    public SubmitWeltarexOrderModel initBaseOrderModel() {
        if (PatchDispatcher.getPatch(5986, 45) != null) {
            return (SubmitWeltarexOrderModel) PatchDispatcher.getPatch(5986, 45).dispatch(45, new Object[0], this);
        }
        String tempPhone = AppViewUtil.getText(rootView, R.id.etPhoneNumber).toString();
        Collections.sort(passengers, new PassengerTypeComparator());
        String passengerInfo = "";
        // Each passenger becomes "name,passportType,code,type,birth,flag" and entries are joined
        // by "|". The flag is "1" when a service item is chosen, else "0". For example, two
        // passengers give "A,身份证,1,成人票,b,1|B,...,1".
        for (int i = 0; i < passengers.size(); i++) {
            String passengerStr = "";
            PassengerModel passengerInfoModel = passengers.get(i);
            if (i > 0) {
                passengerStr = "|";
            }
            if (serviceItem == null) {
                passengerInfo = passengerInfo + passengerStr + passengerInfoModel.getPassengerName() + ","
                        + passengerInfoModel.getPassportType() + ","
                        + passengerInfoModel.getPassportCode() + ","
                        + passengerInfoModel.getPassengerType() + ","
                        + passengerInfoModel.getPassengerBirth() + "," + "0";
            } else {
                passengerInfo = passengerInfo + passengerStr + passengerInfoModel.getPassengerName() + ","
                        + passengerInfoModel.getPassportType() + ","
                        + passengerInfoModel.getPassportCode() + ","
                        + passengerInfoModel.getPassengerType() + ","
                        + passengerInfoModel.getPassengerBirth() + "," + "1";
            }
        }
        String couponNo = coupon == null ? "" : coupon.getCouponCode();
        String channel = AppUtil.getUMChannel(context);
        String mediaClientDesc = AppUtil.getMediaClientDesc(context);

        SubmitWeltarexOrderModel orderModel = new SubmitWeltarexOrderModel();
        orderModel.setTrainNumber(train.getCode());
        orderModel.setFromDate(DateUtil.formatDate(train.getDeparture_date(), "yyyy-MM-dd", "yyyyMMdd"));
        orderModel.setFromTime(train.getDeparture_time());
        orderModel.setFromName(train.getFrom_name());
        orderModel.setToName(train.getTo_name());
        orderModel.setSeatName(seat.getName());
        orderModel.setTicketNum("" + passengers.size());
        orderModel.setUserIdentity(passengerInfo);
        orderModel.setUserMobile(tempPhone);
        orderModel.setOrderChannel(channel);
        orderModel.setIsOffsetTicket("OffsetTicket".equalsIgnoreCase(trainQuery.getSource()) ? 1 : 0);

        orderModel.setTicketPrice(String.valueOf(seat.getPrice()));
        orderModel.setClientIp(PubFun.getLocalIpAddress());
        orderModel.setPartnerName(ZTConfig.PARTNER);

        String[] trainPeriod = null;
        if (!StringUtil.strIsEmpty(BaseBusinessUtil.getTrainPeriod())) {
            trainPeriod = BaseBusinessUtil.getTrainPeriod().split(",");
        }

        // Without a train period the pre-sale day is "59". Otherwise it is the first
        // comma-separated value minus 1, so "60,..." gives "59". That value must parse as an int.
        orderModel.setPreSaleDay(trainPeriod == null ? "59" : "" + (Integer.parseInt(trainPeriod[0]) - 1));
        orderModel.setPreSaleTime(train.getSale_at());
        orderModel.setInventory(String.valueOf(seat.getAmount()));
        orderModel.setUseTime(String.valueOf(train.getLishi_value()));
        orderModel.setAcceptSeat("");

        orderModel.setCouponNo(couponNo);
        if (StringUtil.strIsNotEmpty(trainQuery.getSource())) {
            mediaClientDesc += "|" + trainQuery.getSource();
        }
        orderModel.setMediaClientDesc(mediaClientDesc);
        orderModel.setPackageId("");
        SubmitAppendProductModel appendProductModel = new SubmitAppendProductModel();
        if (serviceItem == null || serviceItem.equals("")) {
            appendProductModel.setPackageId("");
        } else {
            appendProductModel.setPackageId(String.valueOf(serviceItem.getPackageID()));
        }
        orderModel.setAppendProduct(appendProductModel);
        // The ids of all append products are collected in set iteration order and attached to the
        // append-product model.
        if (appendProducts != null && !appendProducts.isEmpty()) {
            List<String> idList = new ArrayList<>();
            Iterator<TrainAppendProduct> it = appendProducts.iterator();
            while (it.hasNext()) {
                TrainAppendProduct item = it.next();
                idList.add(String.valueOf(item.getAppendID()));
            }
            orderModel.getAppendProduct().setProductId(idList);
        }

        User user = UserUtil.getUserInfo().getT6User();
        if (user != null) {
            orderModel.setUserName12306(user.getLogin());
            orderModel.setUserPass12306(user.getPassword());
        }
        orderModel.setRemark("");
        orderModel.setEmail("");
        orderModel.setFastPassFlag(train.isFastpass() ? 1 : 0);
        orderModel.setInvoiceInfo(invoiceInfo);
        // The accept flag needs the checkbox to exist and be selected. The bind flag only mirrors
        // whether the protocol is configured to show.
        orderModel.setAcceptBindCardFlag(protocolCheckbox != null && protocolCheckbox.isSelect() ? 1 : 0);
        orderModel.setBindCardFlag(showCardProtocol ? 1 : 0);
        ArrayList<SubmitPassengerModel> passengerModels = new ArrayList<>();
        for (PassengerModel item : passengers) {
            SubmitPassengerModel model1 = new SubmitPassengerModel();
            model1.setPassengerName(item.getPassengerName());
            model1.setPassengerType(item.getPassengerType());
            model1.setIdentityType(item.getPassportType());
            model1.setIdentityNo(item.getPassportCode());
            model1.setBirthDay(item.getPassengerBirth());
            passengerModels.add(model1);
        }
        orderModel.setPassengerList(passengerModels);
        orderModel.setSelectedSeats(ArrayUtil.join(seatLayout.getSelectedSeatName(), ",").toString());
        return orderModel;
    }

    /**
     * Returns false after showing one toast for the first failed group of checks: count, seats,
     * phone, per-passenger fields, remaining tickets and child-only, then coupon versus price. The
     * checks are ordered so cheap count checks come before the loops.
     */
    private boolean validateInput() {
        if (PatchDispatcher.getPatch(5986, 46) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 46).dispatch(46, new Object[0], this);
        }
        if (passengers == null || passengers.size() == 0) {
            ToastView.showToast("请选择乘客", getActivity());
            return false;
        }
        if (passengers.size() > 5) {
            ToastView.showToast("最多只能选择5位乘客", getActivity());
            return false;
        }
        // An empty seat pick is allowed, meaning no preference. A non-empty pick must have one
        // seat per passenger. For example, 3 passengers with 2 picked seats fail. The same rule
        // applies to the second leg's layout.
        int seatName = seatLayout.getSelectedSeatName().size();
        if (seatName != 0 && passengers.size() != seatName) {
            ToastView.showToast("还有乘客没选择座席", getActivity());
            return false;
        }
        int seatName2 = seat2Layout.getSelectedSeatName().size();
        if (passengers.size() != seatName2 && (seatName2 != 0)) {
            ToastView.showToast("还有乘客没选择第二程的座席", getActivity());
            return false;
        }
        String tempPhone = AppViewUtil.getText(rootView, R.id.etPhoneNumber).toString();
        if (StringUtil.strIsEmpty(tempPhone)) {
            ToastView.showToast("请输入联系手机号", getActivity());
            return false;
        }
        if (!RegularUtil.isMobileNo(tempPhone)) {
            ToastView.showToast("手机号格式输入不正确", getActivity());
            return false;
        }
        String tips = "";
        IDCard idCard = new IDCard();
        // All passenger problems are gathered into one multi-line toast rather than stopping at
        // the first. Document checks run by passport type, and other types get only the empty
        // check.
        for (PassengerModel item : passengers) {
            if (StringUtil.strIsEmpty(item.getPassengerName())) {
                tips += "乘客1请输入乘客姓名" + "\n";
            }
            if (StringUtil.strIsEmpty(item.getPassengerType())) {
                tips += "乘客" + item.getPassengerName() + ",请选择乘客类型" + "\n";
            }
            // Names are checked as the passenger editor checks them, e.g. a passport name may hold
            // a comma.
            if (!PubFun.checkUserNameByType(item.getPassengerName(), UserUtil.convertZLPassportType(String.valueOf(item.getPassportType())))) {
                tips += "乘客" + item.getPassengerName() + ",姓名输入不合法\n";
            }
            if (StringUtil.strIsEmpty(item.getPassportType())) {
                tips += "乘客" + item.getPassengerName() + ",请提供证件类型" + "\n";
            }
            if (StringUtil.strIsEmpty(item.getPassportType()) || StringUtil.strIsEmpty(item.getPassportCode())) {
                tips += "乘客" + item.getPassengerName() + ",请提供证件号码" + "\n";
            } else if (item.getPassportType().equals("身份证") && !idCard.Verify(item.getPassportCode())) {
                tips += "乘客" + item.getPassengerName() + ",请填写正确的身份证号码！" + "\n";
            } else if (item.getPassportType().equals("护照") && !PubFun.checkpassport(item.getPassportCode())) {
                tips += "乘客" + item.getPassengerName() + ",请填写正确的护照号码！" + "\n";
            } else if (item.getPassportType().equals("台湾通行证") && !PubFun.checkTWCard(item.getPassportCode())) {
                tips += "乘客" + item.getPassengerName() + ",请填写正确的台湾通行证号码！" + "\n";
            } else if (item.getPassportType().equals("港澳通行证") && !PubFun.checkHMCard(item.getPassportCode())) {
                tips += "乘客" + item.getPassengerName() + ",请填写正确的港澳通行证号码！" + "\n";
            }
            if (StringUtil.strIsEmpty(item.getPassengerBirth())) {
                tips += "乘客" + item.getPassengerName() + ",请填写出生年月！" + "\n";
            }
        }
        if (StringUtil.strIsNotEmpty(tips)) {
            ToastView.showToast(tips, getActivity());
            return false;
        }
        // Unless the order type is "JL", each leg's remaining amount must cover the passenger
        // count. For example, 3 passengers against amount 2 report that leg. The child-alone check
        // runs once the amount check passes and always runs for "JL".
        int size = passengers.size();
        if (size > 0) {
            // 校验余票是否足
            if (!"JL".equals(trainQuery.getOrderType())) {
                if (isTransfer()) {
                    for (int i = 0; i < seats.size(); i++) {
                        Seat seat = seats.get(i);
                        if (size > seat.getAmount()) {
                            tips = "第" + (i + 1) + "程的余票不足，请更换其他座席或车次";
                            break;
                        }
                        tips = checkChildNotAlone();
                        if (!TextUtils.isEmpty(tips)) {
                            break;
                        }
                    }
                } else {
                    if (size > seat.getAmount()) {
                        tips = "余票不足，请更换其他座席或车次";
                    } else {
                        tips = checkChildNotAlone();
                    }
                }
            } else {
                // JL 不校验余票
                tips = checkChildNotAlone();
            }

        }

        if (StringUtil.strIsNotEmpty(tips)) {
            ToastView.showToast(tips, getActivity());
            return false;
        }
        // A coupon is rejected when the clamped total is 0, which happens whenever the coupon is
        // worth at least the full price.
        if (calculateTotalPrice() <= 0.0 && coupon != null) {
            tips = "亲，票价大于代金券时才能使用哦";
        }
        if (StringUtil.strIsNotEmpty(tips)) {
            ToastView.showToast(tips, getActivity());
            return false;
        }
        return true;
    }

    /**
     * Fails when children make up every passenger. For example, 2 children of 2 fail, while 2 of 3
     * pass.
     */
    private String checkChildNotAlone() {
        if (PatchDispatcher.getPatch(5986, 47) != null) {
            return (String) PatchDispatcher.getPatch(5986, 47).dispatch(47, new Object[0], this);
        }
        int childCount = 0;
        for (PassengerModel model : passengers) {
            if ("儿童票".equals(model.getPassengerType())) {
                childCount++;
            }
        }
        if (childCount >= passengers.size()) {
            return "儿童不能单独出行，请添加同行成人";
        }
        return "";
    }

    private void trySubmit() {
        if (PatchDispatcher.getPatch(5986, 48) != null) {
            PatchDispatcher.getPatch(5986, 48).dispatch(48, new Object[0], this);
            return;
        }
        if (validateInput()) {
            saveAndSubmit();
        }
    }

    /**
     * Records "DG" as the last book type. The AB record is also written when there is no
     * bookTypeX, or when it is in work with a type other than 4, but only if the query source is
     * not "zl_to_dg".
     */
    private void saveAndSubmit() {
        if (PatchDispatcher.getPatch(5986, 49) != null) {
            PatchDispatcher.getPatch(5986, 49).dispatch(49, new Object[0], this);
            return;
        }
        ZTSharePrefs.getInstance().putString("last_book_type", "DG");
        if (bookTypeX == null || (bookTypeX != null && bookTypeX.isInWork() && bookTypeX.getType() != 4)) {
            if (!isZlToDg()) {
                ZTSharePrefs.getInstance().putString("ab_last_book_type", "DG");
            }
        }
        submitOrderFlow(false);
    }

    private boolean isZlToDg() {
        if (PatchDispatcher.getPatch(5986, 50) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 50).dispatch(50, new Object[0], this);
        }
        return "zl_to_dg".equalsIgnoreCase(trainQuery.getSource());
    }

    /**
     * The contact list must be built before the branch below reads it. If every passenger is a
     * child or has already passed, the list is empty and the order is created at once; otherwise
     * identity is checked first. The confirm dialog shows a submitting state in both paths.
     */
    private void submitOrderFlow(boolean ztTrainIns) {
        if (PatchDispatcher.getPatch(5986, 51) != null) {
            PatchDispatcher.getPatch(5986, 51).dispatch(51, new Object[]{new Byte(ztTrainIns ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        buildValidateContact();
        submitModelV1 = initMultipleOrderModelV1();
        if (isTransfer()) {
            confirmDialog = new TrainConfirmOrderDialog(getActivity(), transferModel, passengers);
        } else {
            confirmDialog = new TrainConfirmOrderDialog(getActivity(), train, passengers);
        }
        confirmDialog.showSubmitting();
        if (validateContactModel.getValidateContactRequestTypes() == null || validateContactModel.getValidateContactRequestTypes().isEmpty()) {
            createDgOrderV3(submitModelV1);
        } else {
            validateContact2();
        }

    }

    private void logPassengers() {
        if (PatchDispatcher.getPatch(5986, 52) != null) {
            PatchDispatcher.getPatch(5986, 52).dispatch(52, new Object[0], this);
            return;
        }
        if (PubFun.isEmpty(passengers)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("names", joinPassengerNames(passengers));
        UmengEventUtil.logTrace("zt_oi_dg_passengers", map);
    }

    /**
     * Produces entries like "name<type|passportType> ", each ending in a space, for the trace
     * event.
     */
    private String joinPassengerNames(ArrayList<PassengerModel> passengers) {
        if (PatchDispatcher.getPatch(5986, 53) != null) {
            return (String) PatchDispatcher.getPatch(5986, 53).dispatch(53, new Object[]{passengers}, this);
        }
        StringBuilder builder = new StringBuilder();
        for (PassengerModel passenger : passengers) {
            builder.append(passenger.getPassengerName()).append("<").append(passenger.getPassengerType()).append("|")
                    .append(passenger.getPassportType()).append("> ");
        }
        return builder.toString();
    }

    /**
     * Posts {submitOrder, trains} to the "createDGOrderV3" rule. The x-product key-value pairs for
     * bookType are written into submitOrder.appendProduct, and only non-transfer orders get the
     * abConfig array. A JSONException is only printed, and the request is still sent with whatever
     * was added.
     */
    private void createDgOrderV3(SubmitWeltarexOrderModelV1 submitWeltarexOrderModelV1) {
        if (PatchDispatcher.getPatch(5986, 54) != null) {
            PatchDispatcher.getPatch(5986, 54).dispatch(54, new Object[]{submitWeltarexOrderModelV1}, this);
            return;
        }
        JSONObject param = new JSONObject();
        try {
            JSONObject submitOrder = JsonUtil.toJsonObject(submitWeltarexOrderModelV1);
            if (xProductSeatBookModel != null) {
                List<KeyValueModel> list = xProductSeatBookModel.getDGBookInfoList(bookType);
                JSONObject jsonObject = submitOrder.optJSONObject("appendProduct");
                if (jsonObject != null && !PubFun.isEmpty(list)) {
                    for (KeyValueModel keyValueModel : list) {
                        jsonObject.put(keyValueModel.getKey(), keyValueModel.getValue());
                    }
                }
            }
            if (!isTransfer()) {
                JSONArray abArray = new JSONArray();
                ABConfigType tiedSaleVersion = ZTABHelper.getTiedSaleVersion();
                abArray.put(JsonUtil.packToJsonObject("abKey", tiedSaleVersion.getAbKey(),
                        "abValue", tiedSaleVersion.getAbValue()));
                submitOrder.put("abConfig", abArray);
            }
            param.put("submitOrder", submitOrder);
            param.put("trains", JsonUtil.toJsonArray(getTrains()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsTrainApi.getInstance().callRuleMethod("createDGOrderV3", param, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                handleRuleResult(jsonObject);
            }

            public void handleRuleResult(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(6005, 1) != null) {
                    PatchDispatcher.getPatch(6005, 1).dispatch(1, new Object[]{jsonObject}, this);
                    return;
                }
                super.onSuccess(jsonObject);
                handleCreateOrderResult(jsonObject);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(6005, 2) != null) {
                    PatchDispatcher.getPatch(6005, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                super.onError(tzError);
                confirmDialog.onSubmitFailed();
            }
        });
    }

    /**
     * One train for a single booking; for a transfer, each line's train in line order.
     */
    private List<Train> getTrains() {
        if (PatchDispatcher.getPatch(5986, 55) != null) {
            return (List<Train>) PatchDispatcher.getPatch(5986, 55).dispatch(55, new Object[0], this);
        }
        List<Train> trains = new ArrayList<>(2);
        if (isTransfer()) {
            for (TrafficModel trafficModel : transferModel.getLines()) {
                trains.add(trafficModel.getTrainSeats());
            }
        } else {
            trains.add(train);
        }
        return trains;
    }


    /**
     * Children are left out, and so are passengers that TrainDBUtil reports as already passed.
     * Others go in with passport type "1" for 身份证 and "2" for any other document.
     */
    private void buildValidateContact() {
        if (PatchDispatcher.getPatch(5986, 56) != null) {
            PatchDispatcher.getPatch(5986, 56).dispatch(56, new Object[0], this);
            return;
        }
        validateContactModel = new ValidateContactModel();
        ArrayList<ValidatePassengerModel> modelArrayList = new ArrayList<>();
        for (PassengerModel item : passengers) {
            if ("儿童票".equals(item.getPassengerType())) {
                continue;
            }
            if (isPassedPassenger(item)) {
                continue;
            }
            ValidatePassengerModel validatePassengerModel = new ValidatePassengerModel();
            validatePassengerModel.setBothday(item.getPassengerBirth());
            validatePassengerModel.setCountry("");
            validatePassengerModel.setName(item.getPassengerName());
            validatePassengerModel.setPassportNo(item.getPassportCode());
            if ("身份证".equals(item.getPassportType())) {
                validatePassengerModel.setPassportType("1");
            } else {
                validatePassengerModel.setPassportType("2");
            }
            modelArrayList.add(validatePassengerModel);
        }
        validateContactModel.setValidateContactRequestTypes(modelArrayList);
    }

    /**
     * A failed API return only resets the confirm dialog; a successful one hands the response to
     * handleValidateResult.
     */
    private void validateContact2() {
        if (PatchDispatcher.getPatch(5986, 57) != null) {
            PatchDispatcher.getPatch(5986, 57).dispatch(57, new Object[0], this);
            return;
        }
        UserApiImpl api = new UserApiImpl();
        BaseApiImpl.IPostListener<ApiReturnValue<ValidateResponseModel>> listener =
                new BaseApiImpl.IPostListener<ApiReturnValue<ValidateResponseModel>>() {
                    @Override
                    public void post(ApiReturnValue<ValidateResponseModel> apiReturnValue) {
                        handleContactResult(apiReturnValue);
                    }

                    public void handleContactResult(ApiReturnValue<ValidateResponseModel> apiReturnValue) {
                        if (PatchDispatcher.getPatch(6006, 1) != null) {
                            PatchDispatcher.getPatch(6006, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        if (apiReturnValue.isOk()) {
                            ValidateResponseModel returnValue = apiReturnValue.getReturnValue();
                            handleValidateResult(returnValue);
                        } else {
                            confirmDialog.onSubmitFailed();
                        }
                    }
                };
        api.validateContact(validateContactModel, listener);
    }

    /**
     * Passengers with retCode 1 are stored as passed so later submits can skip them. Each isPass
     * "false" adds the name to the message and puts the first passenger matching both name and
     * passport number into invalidPassengers. If no name was added, the saved submitModelV1 is
     * sent.
     */
    private void handleValidateResult(ValidateResponseModel returnValue) {
        if (PatchDispatcher.getPatch(5986, 58) != null) {
            PatchDispatcher.getPatch(5986, 58).dispatch(58, new Object[]{returnValue}, this);
            return;
        }
        ArrayList<ValidateModel> validateModels = returnValue.getValidateContactResponseTypes();
        String nameStr = "";
        String split = "";
        invalidPassengers.clear();
        label:
        for (ValidateModel validateModel : validateModels) {
            if (validateModel.getRetCode() == 1) {
                recordPassedPassenger(validateModel);
            }
            {
                // 身份核验不通过
                if (validateModel.getIsPass().equals("false")) {
                    nameStr += split + validateModel.getName();
                    split = ",";
                    for (PassengerModel passengerModel : passengers) {
                        if (passengerModel.getPassengerName().equals(validateModel.getName())&&
                                passengerModel.getPassportCode().equals(validateModel.getPassportNo())) {
                            invalidPassengers.add(passengerModel);
                            // continue label moves to the next validation result as soon as a
                            // match is found, so one result marks at most one passenger.
                            continue label;
                        }
                    }
                }
            }
        }
        if (StringUtil.strIsEmpty(nameStr)) {
            createDgOrderV3(submitModelV1);
        } else {
            confirmDialog.onSubmitFailed();
            String msg = "";
            // When ps_ticket_switch is on (the default), the dialog offers a delivery option that
            // opens the DG order input with the same query, train, seat and package. Otherwise
            // only a warning is shown.
            if (ZTConfig.getBoolean("ps_ticket_switch", true)) {
                msg = String.format("乘客%s身份核验未通过，不能网络购票，请核对信息。若核对后仍无法通过，您可以:\n1、持有效证件去线下火车站核验购票\n2、选择送票上门，无需身份核验", nameStr);
                addUmentEventWatch("DGPS_shenfenheyan_fail");
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {

                    @Override
                    public void onSelect(boolean isOK) {
                        if (PatchDispatcher.getPatch(6007, 1) != null) {
                            PatchDispatcher.getPatch(6007, 1).dispatch(1, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isOK) {
                            TrainPageNavigator.openDGOrderInput(context,
                                    trainQuery, train, seat, servicePackage);
                            addUmentEventWatch("DGPS_shenfenheyan_fail_peisong");
                        }
                    }
                }, "温馨提示", msg, "核对信息", "送票上门");
            } else {
                msg = String.format("乘客%s身份核验未通过,请检查姓名和证件是否一致,若仍无法通过,请持有效身份证件到车站售票窗口核验", nameStr);
                BaseBusinessUtil.showWaringDialog(getActivity(), msg);
            }

        }
    }

    /**
     * Sends the older "creat_order" rule with {submitOrder, train}. bindBankCard is called first,
     * and it returns without a request unless the protocol is shown, checked and there are
     * passengers.
     */
    private void createOrder(SubmitWeltarexOrderModel orderModel) {
        if (PatchDispatcher.getPatch(5986, 59) != null) {
            PatchDispatcher.getPatch(5986, 59).dispatch(59, new Object[]{orderModel}, this);
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("submitOrder", JsonUtil.toJsonObject(orderModel));
            param.put("train", JsonUtil.toJsonObject(train));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindBankCard(orderModel);
        JsTrainApi.getInstance().callRuleMethod("creat_order", param, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                handleRuleResult(jsonObject);
            }

            public void handleRuleResult(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(5988, 1) != null) {
                    PatchDispatcher.getPatch(5988, 1).dispatch(1, new Object[]{jsonObject}, this);
                    return;
                }
                super.onSuccess(jsonObject);
                handleCreateOrderResult(jsonObject);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(5988, 2) != null) {
                    PatchDispatcher.getPatch(5988, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                super.onError(tzError);
                confirmDialog.onSubmitFailed();
            }
        });
    }

    /**
     * A positive code means success. The passengers and phone are saved and the order id is read;
     * if the query came from a transfer, the order is bound to it. A preHold flag of 1 keeps the
     * user in the confirm dialog, and any other value opens the order detail at once. Non-positive
     * codes reset the dialog and take the branch for their code.
     */
    private void handleCreateOrderResult(JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(5986, 60) != null) {
            PatchDispatcher.getPatch(5986, 60).dispatch(60, new Object[]{jsonObject}, this);
            return;
        }
        int retCode = jsonObject.optInt("code");
        final String msg = jsonObject.optString("message");
        JSONObject returnValue = jsonObject.optJSONObject("returnValue");
        if (retCode > 0) {
            saveBookInfos();
            final String orderId = returnValue.optString("orderNumber");
            int preHoldFlag = returnValue.optInt("isPreHoldSeat");
            if (trainQuery.isFromTransfer()) {
                TransferDataSource.bindTrainOrderInLastTransfer(orderId, trainQuery.getIndex());
            }
            if (preHoldFlag == 1) {
                confirmDialog.showPreHoldSeat(orderId, new TrainConfirmOrderDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (PatchDispatcher.getPatch(5989, 1) != null) {
                            PatchDispatcher.getPatch(5989, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        jumpToOrderResult(orderId);
                    }
                });
                // Either path out of the pre-hold dialog ends in showOrderResult. A confirm passes
                // result 0 through jumpToOrderResult, and the listener passes the dialog's own
                // result.
                confirmDialog.setOrderConfirmListener(new TrainConfirmOrderDialog.OrderConfirmListener() {
                    @Override
                    public void onResult(int result) {
                        if (PatchDispatcher.getPatch(5990, 1) != null) {
                            PatchDispatcher.getPatch(5990, 1).dispatch(1, new Object[]{new Integer(result)}, this);
                            return;
                        }
                        showOrderResult(orderId, result);

                    }
                });
            } else {
                jumpToOrderResult(orderId);
            }
            addUmentEventWatch("DGOW_daigoutijiao_success");
            EventBus.getDefault().post(2, "monitor_data_changed");
        } else {
            confirmDialog.onSubmitFailed();
            // -96 shows the message and opens login with the entered phone. -99 offers to view or
            // cancel the order named by riskOrderNumber. -91 and -92 open optionUrl when it is
            // non-empty. Any other code shows the message in a warning dialog.
            if (retCode == -96) {
                ToastView.showToast(msg, context);
                BaseActivityHelper.switchToLoginTyActivity(context,
                        AppViewUtil.getText(rootView, R.id.etPhoneNumber).toString());
            } else if (retCode == -99) {
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {

                    @Override
                    public void onSelect(boolean isOK) {
                        if (PatchDispatcher.getPatch(5991, 1) != null) {
                            PatchDispatcher.getPatch(5991, 1).dispatch(1, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        String orderId = returnValue.optString("riskOrderNumber");
                        if (isOK) {
                            TrainPageNavigator.openTicketOrderDetailWithTransfer(context,
                                    false, orderId, 100001001, trainQuery.isFromTransfer());
                        } else {
                            cancelOrder(orderId);
                        }
                    }
                }, "温馨提示", msg, "取消订单", "查看订单");
            } else if (retCode == -91) {
                String url = returnValue.optString("optionUrl");
                if (!TextUtils.isEmpty(url)) {
                    TrainPageNavigator.openWebPage(context, "手机核验", url);
                }
            } else if (retCode == -92) {
                String url = returnValue.optString("optionUrl");
                if (!TextUtils.isEmpty(url)) {
                    TrainPageNavigator.openWebPage(context, "身份核验未通过", url);
                }
            } else {
                BaseBusinessUtil.showWaringDialog(getActivity(), msg);
            }
        }
    }

    private void jumpToOrderResult(String orderId) {
        if (PatchDispatcher.getPatch(5986, 61) != null) {
            PatchDispatcher.getPatch(5986, 61).dispatch(61, new Object[]{orderId}, this);
            return;
        }
        showOrderResult(orderId, 0);
    }

    /**
     * Opens the order detail with the given result and finishes the activity, so Back does not
     * return to a submitted form.
     */
    private void showOrderResult(final String orderId, int result) {
        if (PatchDispatcher.getPatch(5986, 62) != null) {
            PatchDispatcher.getPatch(5986, 62).dispatch(62, new Object[]{orderId, new Integer(result)}, this);
            return;
        }
        addUmentEventWatch("zhanzuo_tanchuang_more");
        TrainPageNavigator.openTicketOrderDetailWithPreHold(context, true, orderId, 100001001,
                trainQuery.isFromTransfer(), result);
        getActivity().finish();
    }

    /**
     * Shows a loading dialog and sends the order id through orderApi.queryOrderExtra. On success
     * the order is unbound from its transfer and the order list is told to update. The returned
     * message is shown as a toast either way.
     */
    private void cancelOrder(final String orderId) {
        if (PatchDispatcher.getPatch(5986, 63) != null) {
            PatchDispatcher.getPatch(5986, 63).dispatch(63, new Object[]{orderId}, this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(getActivity(), "正在取消订单");
        OrderApi orderApi = new OrderApi();
        BaseApiImpl.IPostListener<ApiReturnValue<String>> listener = new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> apiReturnValue) {
                handleCancelResult(apiReturnValue);
            }

            public void handleCancelResult(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(5992, 1) != null) {
                    PatchDispatcher.getPatch(5992, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                dissmissDialog();
                if (apiReturnValue.isOk()) {
                    TransferDataSource.unBindOrder(orderId);
                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                }
                ToastView.showToast(apiReturnValue.getMessage(), getActivity());
            }
        };
        orderApi.queryOrderExtra(orderId, listener);

    }

    private void recordPassedPassenger(ValidateModel validateModel) {
        if (PatchDispatcher.getPatch(5986, 64) != null) {
            PatchDispatcher.getPatch(5986, 64).dispatch(64, new Object[]{validateModel}, this);
            return;
        }
        // The key is the name and passport number joined with no separator; for example "A" and
        // "123" store "A123".
        String identityKey = validateModel.getName() + validateModel.getPassportNo();
        TrainDBUtil.getInstance().addPassedPassenger(identityKey);
    }

    private boolean isPassedPassenger(PassengerModel passengerModel) {
        if (PatchDispatcher.getPatch(5986, 65) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 65).dispatch(65, new Object[]{passengerModel}, this);
        }
        return TrainDBUtil.getInstance().isPassed(passengerModel);
    }

    /**
     * 保存本次预订的乘客和联系电话
     */
    protected void saveBookInfos() {
        if (PatchDispatcher.getPatch(5986, 66) != null) {
            PatchDispatcher.getPatch(5986, 66).dispatch(66, new Object[0], this);
            return;
        }
        String passengerString = JsonTools.getJsonString(passengers);
        String contact = AppViewUtil.getText(rootView, R.id.etPhoneNumber).toString();
        SharedPreferencesHelper.setString("lastBookPassenger", passengerString);
        SharedPreferencesHelper.setString("lastBookPhone", contact);
    }

    /**
     * Passengers come from the query when it has any. Otherwise they come from the last saved
     * booking, with students adjusted and the list trimmed from the end to 5; for example 7 saved
     * entries drop indexes 6 and 5. A missing saved phone falls back to the logged-in user's bound
     * phone, but only if it is a valid mobile number.
     */
    private void loadPassengers() {
        if (PatchDispatcher.getPatch(5986, 67) != null) {
            PatchDispatcher.getPatch(5986, 67).dispatch(67, new Object[0], this);
            return;
        }
        passengers.clear();
        if (trainQuery.getPassengers() != null && !trainQuery.getPassengers().isEmpty()) {
            for (Passenger passenger : trainQuery.getPassengers()) {
                PassengerModel model = passenger.convert2TyPassenger();
                passengers.add(model);
            }
        } else {
            String passengerString = SharedPreferencesHelper.getString("lastBookPassenger", "");
            List<PassengerModel> list = JsonTools.getBeanList(passengerString, PassengerModel.class);
            adjustStudentPassengers(list);
            if (list != null) {
                passengers.addAll(list);
            }
            int count = passengers.size();
            if (count > 5) {
                // DG 最多输入5个乘客
                for (int i = count - 1; i >= 5; i--) {
                    passengers.remove(i);
                }
            }
        }
        refreshTips();
        String phone = SharedPreferencesHelper.getString("lastBookPhone", "");
        if (StringUtil.strIsEmpty(phone) && LoginManager.safeGetUserModel() != null) {
            phone = LoginManager.safeGetUserModel().bindedMobilePhone;
            if (!RegularUtil.isMobileNo(phone)) {
                phone = "";
            }
        }
        AppViewUtil.setText(rootView, R.id.etPhoneNumber, phone);
    }

    /**
     * 切换为送票上门（配送）预订
     */
    protected void onPsBook(Seat seat) {
        if (PatchDispatcher.getPatch(5986, 68) != null) {
            PatchDispatcher.getPatch(5986, 68).dispatch(68, new Object[]{seat}, this);
            return;
        }
        int queryType = 1;
        if (("O".equals(seat.getCode()) || "M".equals(seat.getCode()) || "9".equals(seat.getCode()))
                && seat.getAmount() > 20) {
            queryType = 5;
        } else {
            if (seat.getName().contains("卧") && seat.getAmount() > 50) {
                queryType = 2;
            }
        }
        final TrainQuery query = trainQuery.clone();
        query.setOrderType("P");
        query.setQueryType(queryType);
        showProgressDialog("正在加载中...", JsTrainApi.getInstance().queryServicePackage(query, train,
                this.seat, "", new ZTCallbackBase<ServicePackageModel>() {
                    @Override
                    public void onSuccess(ServicePackageModel servicePackageModel) {
                        handleServicePackage(servicePackageModel);
                    }

                    public void handleServicePackage(ServicePackageModel servicePackageModel) {
                        if (PatchDispatcher.getPatch(5993, 1) != null) {
                            PatchDispatcher.getPatch(5993, 1).dispatch(1, new Object[]{servicePackageModel}, this);
                            return;
                        }
                        dissmissDialog();
                        // If the package is bookable, the passengers and phone are saved, the next
                        // page opens and this page finishes. If it is not, the server message is
                        // shown and its button finishes the page. A null result or a detached
                        // fragment does nothing.
                        if (servicePackageModel != null && getActivity() != null) {
                            if (servicePackageModel.isIsBookable()) {
                                saveBookInfos();
                                TrainPageNavigator.openDGPersonalOrderInput(context, query,
                                        train, TBOrderInputDGFragment.this.seat, servicePackageModel);
                                // 跳转物流之后需要关闭购买页
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                BaseBusinessUtil.showWaringDialog(getActivity(), "温馨提示",
                                        servicePackageModel.getResultMessage(), "知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (PatchDispatcher.getPatch(5994, 1) != null) {
                                                    PatchDispatcher.getPatch(5994, 1).dispatch(1, new Object[]{v}, this);
                                                    return;
                                                }
                                                getActivity().finish();
                                            }
                                        }, false);
                            }
                        }
                    }

                    @Override
                    public void onError(TZError tzError) {
                        if (PatchDispatcher.getPatch(5993, 2) != null) {
                            PatchDispatcher.getPatch(5993, 2).dispatch(2, new Object[]{tzError}, this);
                            return;
                        }
                        super.onError(tzError);
                        dissmissDialog();
                    }
                }));

    }

    /**
     * Returns 1 only for a T6 user whose member status is 0 booking an exchangeable train; every
     * other case gives 0.
     */
    private int getExchangeFlag() {
        if (PatchDispatcher.getPatch(5986, 69) != null) {
            return (Integer) PatchDispatcher.getPatch(5986, 69).dispatch(69, new Object[0], this);
        }
        if (UserUtil.getUserInfo().getT6User() != null
                && train != null && UserUtil.getUserInfo().getT6User().getMember_status() == 0
                && train.isExchangeAble()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5986, 70) != null) {
            PatchDispatcher.getPatch(5986, 70).dispatch(70, new Object[]{v}, this);
            return;
        }
        // Dispatches by view id. Views bound with this listener in the init methods and in
        // refreshTips land here, and ids with no branch are ignored.
        int id = v.getId();
        if (id == R.id.layAddPassenger
                || id == R.id.txtAddPassenger) {
            ZTSharePrefs.getInstance().putBoolean("ab_first_edit_passenger", false);
            TrainPageNavigator.openBookPassengerList(getActivity(),
                    UserUtil.convertZTPassenger(passengers), bookTypeX, studentDateEnabled, isStudent, getExchangeFlag());
            addUmentEventWatch("DGOW_add_passenger");
        } else if (id == R.id.txtAddChild) {
            // A child can be added only after at least one passenger exists, because the child
            // copies an adult's details in addChildPassenger.
            if (passengers.size() > 0) {
                addChildPassenger();
                addUmentEventWatch("DGOW_add_passenger");
            } else {
                ToastView.showToast("请先增加成人票,儿童不能单独出行", getActivity());
            }
            addUmentEventWatch("DGOW_add_child");
        } else if (id == R.id.dg_insurance_layout) {
            if (servicePackage != null)
                TrainPageNavigator.openInsureSelectFromFragmentWithPage(this, servicePackage, null, false, "dg");
        } else if (id == R.id.layChit) {
            BaseActivityHelper.ShowChooseCouponActivity(this, coupon, getCouponType());
            addUmentEventWatch("DGOW_daijinquan");
        } else if (id == R.id.contact) {
            PhonePickUtil.startPickPhone(this, 4114);
        } else if (id == R.id.lay_pei_song_switch) {
            onPsBook(seat);
        } else if (id == R.id.lay_get_elec_invoice) {
            openInvoiceSelect();
        } else if (id == R.id.flayBackLayout) {
            confirmExit();
        } else if (id == R.id.flay_view_right_title) {
            TrainPageNavigator.openWebPage(context, "预订须知", String.format("http://help.partner.example/help/info_gpsm.html?type=%s", "dg"));
        } else if (id == R.id.tv_train_schedule) {
            addUmentEventWatch("TD_train_schedule");
            loadStopStations(0);
        } else if (id == R.id.protocol_agree_check) {
            if (protocolCheckbox != null) {
                protocolCheckbox.setSelect(!protocolCheckbox.isSelect());
                if (!protocolCheckbox.isSelect()) {
                    addUmentEventWatch("KK_DG_cancel");
                }
            }
        } else if (id == R.id.protocol_agree_name) {
            if (!TextUtils.isEmpty(ZTConfig.getString("key_card_protocol_url"))) {
                BaseActivityHelper.ShowBrowseActivity(getActivity(), cardProtocolName,
                        ZTConfig.getString("key_card_protocol_url"));
            }
        } else if (id == R.id.txt_tips) {
            if (hasChildPassenger()){
                // 儿童票存在的情况下，才跳儿童票说明
                BaseActivityHelper.ShowBrowseActivity(getContext(), "儿童票说明", "https://pages.provider.example/document/etp.html?type=etp");
            }
        }

    }

    /**
     * The child is a clone of the adapter's adult passenger with type 儿童票 and ticket type "2". The
     * clone's index is looked up before its type changes, and the child goes right after it; if no
     * entry equals the clone, indexOf gives -1 and the child goes first.
     */
    private void addChildPassenger() {
        if (PatchDispatcher.getPatch(5986, 71) != null) {
            PatchDispatcher.getPatch(5986, 71).dispatch(71, new Object[0], this);
            return;
        }
        if (passengers.size() < 5) {
            PassengerModel adultPassenger = passengerAdapter.getAdultPassenger();
            if (adultPassenger == null) {
                ToastView.showToast("请先选择一位成人乘客", getActivity());
                return;
            }
            PassengerModel child = adultPassenger.clone();
            int index = passengers.indexOf(child);
            child.setPassengerType("儿童票");
            child.setTicketType("2");
            passengers.add(index + 1, child);
            passengerAdapter.add(passengers);
            refreshBookView();
            refreshProtocolLayout();
            refreshSeatLayouts();
            refreshTips();
        } else {
            ToastView.showToast("最多只能增加5位乘客", getActivity());
        }
    }

    /**
     * Both layouts are refreshed, so the second leg's count stays in step even though it shows
     * only for a transfer.
     */
    private void refreshSeatLayouts() {
        if (PatchDispatcher.getPatch(5986, 72) != null) {
            PatchDispatcher.getPatch(5986, 72).dispatch(72, new Object[0], this);
            return;
        }
        updateSeatLayout(seatLayout);
        updateSeatLayout(seat2Layout);
    }


    /**
     * Type 2 gives each station its telecode from TrainDBUtil and opens the ticket list; any other
     * type shows the stops inline. onClick always passes 0. Results arriving after the fragment
     * detaches are stored but not shown.
     */
    private void loadStopStations(final int type) {
        if (PatchDispatcher.getPatch(5986, 73) != null) {
            PatchDispatcher.getPatch(5986, 73).dispatch(73, new Object[]{new Integer(type)}, this);
            return;
        }
        showProgressDialog("获取经停站中...");
        stopStationApi.queryStopStations(train, new ZTCallbackBase<List<StopStation>>() {

            @Override
            public void onSuccess(List<StopStation> stopStations) {
                handleStopStations(stopStations);
            }

            public void handleStopStations(List<StopStation> stopStations) {
                if (PatchDispatcher.getPatch(5995, 1) != null) {
                    PatchDispatcher.getPatch(5995, 1).dispatch(1, new Object[]{stopStations}, this);
                    return;
                }
                super.onSuccess(stopStations);
                TBOrderInputDGFragment.this.dissmissDialog();
                TBOrderInputDGFragment.this.stopStations = (ArrayList<StopStation>) stopStations;
                if (getActivity() != null) {
                    if (type == 2) {
                        for (StopStation station : TBOrderInputDGFragment.this.stopStations) {
                            String teleCode = TrainDBUtil.getInstance().getStationTelcode(station.getName());
                            station.setCode(teleCode);
                        }
                        TrainPageNavigator.openRepairTicketList(getActivity(), trainQuery, train, stopStations);
                    } else {
                        stopStationsView.setVisibility(View.VISIBLE);
                        stopStationsView.setData(getActivity(), TBOrderInputDGFragment.this.stopStations, trainQuery);
                    }
                }

            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(5995, 2) != null) {
                    PatchDispatcher.getPatch(5995, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                super.onError(tzError);
                dissmissDialog();
            }

        });
    }

    /**
     * Only RESULT_OK results are handled, by request code. 4101 carries insurance and package
     * extras, 4114 is the phone pick, 4099 adds one passenger, 4104 sets the coupon and 4130
     * stores the invoice choice. Each refreshes the sections its data feeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchDispatcher.getPatch(5986, 74) != null) {
            PatchDispatcher.getPatch(5986, 74).dispatch(74, new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4101) {

                Serializable extra = intent.getSerializableExtra("Select_insurance");
                if (extra != null) {
                    serviceItem = (ServiceItemModel) extra;
                }
                extra = intent.getSerializableExtra("ServiceModel");
                if (extra != null) {
                    servicePackage = (ServicePackageModel) extra;
                }
                refreshInsurance();
                refreshBookView();
                refreshInvoiceEntry();
            } else if (requestCode == 4114) {

                PhonePickUtil.retrievePhone(getActivity(), intent, phonePickCallback);

            } else if (requestCode == 4099) {

                if (intent != null && intent.getSerializableExtra("passengerModel") != null) {
                    PassengerModel passengerModel = (PassengerModel) intent.getSerializableExtra("passengerModel");
                    if (passengerModel != null) {
                        if (passengers.size() < 5) {
                            // A child returned here takes the document type, number and identity
                            // name of the first passenger in the list.
                            if ("儿童票".equals(passengerModel.getPassengerType())) {
                                PassengerModel adultPassenger = passengers.get(0);
                                passengerModel.setPassportType(adultPassenger.getPassportType());
                                passengerModel.setPassportCode(adultPassenger.getPassportCode());
                                passengerModel.setIdentity_name(adultPassenger.getPassengerName());
                            }
                            passengers.add(passengerModel);
                            passengerAdapter.add(passengers);
                            refreshBookView();
                            refreshProtocolLayout();
                            refreshSeatLayouts();
                            refreshTips();
                        } else {
                            ToastView.showToast("最多只能增加5位乘客", getActivity());
                        }
                    }
                }
            } else if (requestCode == 4104) {
                coupon = (CouponModelV2) intent.getSerializableExtra("selectedCoupon");
                refreshCoupon();
                refreshBookView();
            } else if (requestCode == 4130) {
                boolean showInvoice = intent.getBooleanExtra("needInvoice", false);
                showInvoiceState(showInvoice);
                invoiceInfo = (InvoiceInfoModel) intent.getSerializableExtra("invoiceInfoModel");
            }
        }
    }

    private void showInvoiceState(boolean flag) {
        if (PatchDispatcher.getPatch(5986, 75) != null) {
            PatchDispatcher.getPatch(5986, 75).dispatch(75, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (flag) {
            AppViewUtil.setText(rootView, R.id.txt_need_invoice, "电子发票");
        } else {
            AppViewUtil.setText(rootView, R.id.txt_need_invoice, "不需要");
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(5986, 76) != null) {
            PatchDispatcher.getPatch(5986, 76).dispatch(76, new Object[0], this);
            return;
        }
        confirmExit();
    }

    /**
     * Rebuilds the list from the picker result, which may hold PassengerModel or Passenger items;
     * items of other classes are skipped. After the visual refreshes it either fetches the
     * package, whose callback refreshes the rest, or refreshes insurance, coupon, price and
     * invoice right away.
     */
    @Override
    public void onPassengerSelected(List<?> list, boolean hasBirth) {
        if (PatchDispatcher.getPatch(5986, 77) != null) {
            PatchDispatcher.getPatch(5986, 77).dispatch(77, new Object[]{list, new Byte(hasBirth ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        passengers.clear();
        if (!PubFun.isEmpty(list)) {
            for (Object item : list) {
                if (item instanceof PassengerModel) {
                    passengers.add((PassengerModel) item);
                } else if (item instanceof Passenger) {
                    PassengerModel model = ((Passenger) item).convert2TyPassenger();
                    passengers.add(model);
                }
            }
        }
        refreshTips();
        passengerAdapter.add(passengers);
        refreshPassengerVisibility();
        refreshProtocolLayout();
        refreshSeatLayouts();
        if (needFetchServicePackage()) {
            fetchServicePackage();
        } else {
            refreshInsurance();
            refreshCoupon();
            refreshBookView();
            refreshInvoiceEntry();
        }
        logPassengers();
    }

    private PassengerModel convertToPassengerModel(Passenger passenger) {
        if (PatchDispatcher.getPatch(5986, 78) != null) {
            return (PassengerModel) PatchDispatcher.getPatch(5986, 78).dispatch(78, new Object[]{passenger}, this);
        }
        PassengerModel model = new PassengerModel();
        return model;
    }


    /**
     * Coupon type expected by this page; isCouponApplicable and the coupon picker both use it.
     */
    private int getCouponType() {
        if (PatchDispatcher.getPatch(5986, 79) != null) {
            return (Integer) PatchDispatcher.getPatch(5986, 79).dispatch(79, new Object[0], this);
        }
        return 100;
    }

    /**
     * EventBus subscriber that replaces the query source. The source feeds the offset flag, the
     * "zl_to_dg" check and mediaClientDesc on the next submit.
     */
    @Subcriber(tag = "SET_ORDER_CHANNEL")
    private void setOrderChannel(String source) {
        if (PatchDispatcher.getPatch(5986, 80) != null) {
            PatchDispatcher.getPatch(5986, 80).dispatch(80, new Object[]{source}, this);
            return;
        }
        if (trainQuery != null) {
            trainQuery.setSource(source);
        }
    }

    /**
     * True when a paid service item is chosen, when append products exist, or when
     * show_invoice_input is on and passengers exist.
     */
    private boolean needInvoiceEntry() {
        if (PatchDispatcher.getPatch(5986, 81) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 81).dispatch(81, new Object[0], this);
        }
        return serviceItem != null && serviceItem.getPackagePrice() > 0
                || !(PubFun.isEmpty(appendProducts))
                || (ZTConfig.getBoolean("show_invoice_input", false) && !PubFun.isEmpty(passengers));
    }

    private void refreshInvoiceEntry() {
        if (PatchDispatcher.getPatch(5986, 82) != null) {
            PatchDispatcher.getPatch(5986, 82).dispatch(82, new Object[0], this);
            return;
        }
        // 两种情况下发票入口都隐藏
        if (needInvoiceEntry()) {
            AppViewUtil.setVisibility(rootView, R.id.lay_get_elec_invoice, View.GONE);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.lay_get_elec_invoice, View.GONE);
        }
    }

    private void openInvoiceSelect() {
        if (PatchDispatcher.getPatch(5986, 83) != null) {
            PatchDispatcher.getPatch(5986, 83).dispatch(83, new Object[0], this);
            return;
        }
        // The invoice amount is written into the existing or new invoiceInfo before the invoice
        // page opens, so that page starts from the current total.
        double invoicePrice = computeInvoicePrice();
        if (invoiceInfo == null) {
            invoiceInfo = new InvoiceInfoModel();
        }
        invoiceInfo.setInvoicePrice(invoicePrice);
        TrainPageNavigator.openInvoiceInputFromFragment(this, invoiceInfo);
    }

    /**
     * Covers only the service-item and append-product parts, not tickets. It gives 0 when no
     * service item is chosen, even if append products exist.
     */
    private double computeInvoicePrice() {
        if (PatchDispatcher.getPatch(5986, 84) != null) {
            return (Double) PatchDispatcher.getPatch(5986, 84).dispatch(84, new Object[0], this);
        }
        double price = 0;
        if (serviceItem != null) {
            int peopleCount = passengers.size();
            double insurancePrice = serviceItem.getPackagePrice() * peopleCount;
            double appendProductPrice = 0;
            if (appendProducts != null && appendProducts.size() > 0) {
                for (TrainAppendProduct item : appendProducts) {
                    if (item.getBookingType().equals("P")) {
                        appendProductPrice += item.getAppendPrice() * peopleCount;
                    } else if (item.getBookingType().equals("O")) {
                        appendProductPrice += item.getAppendPrice();
                    }
                }
            }
            price = insurancePrice + appendProductPrice;
            price = price < 0 ? 0 : price;
        }
        return price;
    }

    /**
     * When the protocol is configured, its row, name link and checkbox get click handling and the
     * checkbox starts selected. protocolLayout is kept in either case for refreshProtocolLayout.
     */
    private void initProtocolLayout(View rootView) {
        if (PatchDispatcher.getPatch(5986, 85) != null) {
            PatchDispatcher.getPatch(5986, 85).dispatch(85, new Object[]{rootView}, this);
            return;
        }
        if (showCardProtocol) {
            protocolLayout = AppViewUtil.setVisibility(rootView, R.id.zl_input_protocol_layout, View.VISIBLE);
            AppViewUtil.setText(rootView, R.id.protocol_agree_name, cardProtocolName).setOnClickListener(this);
            IcoView view = (IcoView) rootView.findViewById(R.id.protocol_agree_check);
            view.setOnClickListener(this);
            view.setSelect(true);
            protocolCheckbox = view;
        } else {
            protocolLayout = AppViewUtil.setVisibility(rootView, R.id.zl_input_protocol_layout, View.GONE);
        }
    }

    private void refreshProtocolLayout() {
        if (PatchDispatcher.getPatch(5986, 86) != null) {
            PatchDispatcher.getPatch(5986, 86).dispatch(86, new Object[0], this);
            return;
        }
        // protocolLayout is null before initProtocolLayout, so early refresh calls do nothing.
        if (protocolLayout != null) {
            if (!showCardProtocol || PubFun.isEmpty(passengers)) {
                protocolLayout.setVisibility(View.GONE);
            } else {
                protocolLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindBankCard(SubmitWeltarexOrderModel orderModel) {
        if (PatchDispatcher.getPatch(5986, 87) != null) {
            PatchDispatcher.getPatch(5986, 87).dispatch(87, new Object[]{orderModel}, this);
            return;
        }
        if (!showCardProtocol || protocolCheckbox == null || !protocolCheckbox.isSelect() ||
                PubFun.isEmpty(passengers)) {
            return;
        }
        JsTrainApi.getInstance().callRuleMethod("bindBankCard", orderModel, null);
    }

    /**
     * Turns saved student passengers into adults when the seat does not allow student fares or the
     * date does not. Because isStudent is the same for every passenger, at most one of the two
     * toasts can appear.
     */
    private void adjustStudentPassengers(List<PassengerModel> passengers) {
        if (PatchDispatcher.getPatch(5986, 88) != null) {
            PatchDispatcher.getPatch(5986, 88).dispatch(88, new Object[]{passengers}, this);
            return;
        }
        boolean showStudentNotForSeatTip = false;
        boolean showStudentNotForDateTip = false;
        if (PubFun.isEmpty(passengers)) {
            return;
        }
        for (PassengerModel model : passengers) {
            String type = model.getPassengerType();
            if ("学生票".equals(type)) {
                if (!isStudent) {
                    model.setPassengerType("成人票");
                    showStudentNotForSeatTip = true;
                } else if (!studentDateEnabled) {
                    model.setPassengerType("成人票");
                    showStudentNotForDateTip = true;
                }
            }
        }
        if (showStudentNotForSeatTip) {
            showToast(R.string.seat_not_for_student_ticket_change_to_adult);
        }
        if (showStudentNotForDateTip) {
            showToast(R.string.date_not_for_student_ticket_change_to_adult);
        }
    }

    public void setDefaultInsurance(boolean defaultInsurance) {
        if (PatchDispatcher.getPatch(5986, 89) != null) {
            PatchDispatcher.getPatch(5986, 89).dispatch(89, new Object[]{new Byte(defaultInsurance ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.defaultInsurance = defaultInsurance;
    }

    /**
     * A non-null transferModel is the only test for two-leg mode, and it switches pricing,
     * tickets, tips and seat layouts.
     */
    private boolean isTransfer() {
        if (PatchDispatcher.getPatch(5986, 90) != null) {
            return (Boolean) PatchDispatcher.getPatch(5986, 90).dispatch(90, new Object[0], this);
        }
        return transferModel != null;
    }

    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int change) {
        if (PatchDispatcher.getPatch(5986, 91) != null) {
            PatchDispatcher.getPatch(5986, 91).dispatch(91, new Object[]{new Integer(change)}, this);
            return;
        }
        // Only change -1 dismisses the confirm dialog, and only if one was created by a submit.
        if (change == -1 && confirmDialog != null) {
            confirmDialog.dismiss();
        }

    }

    @Subcriber(tag = "passegner_clear_on_account_change")
    protected void clearPassengerOnAccountChange(int type) {
        if (PatchDispatcher.getPatch(5986, 92) != null) {
            PatchDispatcher.getPatch(5986, 92).dispatch(92, new Object[]{new Integer(type)}, this);
            return;
        }
        if (type == 1) {
            clearPassengers();
        }
    }

    /**
     * Empties the list on account change (type 1) and reruns the count-dependent refreshes.
     * Insurance, coupon and invoice rows keep their current state.
     */
    void clearPassengers() {
        if (PatchDispatcher.getPatch(5986, 93) != null) {
            PatchDispatcher.getPatch(5986, 93).dispatch(93, new Object[0], this);
            return;
        }
        passengers.clear();
        passengerAdapter.notifyDataSetChanged();
        refreshBookView();
        refreshProtocolLayout();
        refreshSeatLayouts();
        refreshTips();
    }
}
