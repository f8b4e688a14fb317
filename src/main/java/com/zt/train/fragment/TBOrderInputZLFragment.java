/*
 * Drives an order-input screen that books either one train seat or a two-leg transfer. It reads
 * the train, query, seat, transfer and preset-passenger data from the fragment arguments, lists
 * passengers in a swipe-to-delete adapter and fetches seat-choice and captcha settings through
 * JsTrainApi. It then shows a price summary and submits the order behind a confirmation dialog.
 * Every source of passenger changes (row deletion, the selection page, child cloning and the
 * account-change event) mutates selectedPassengers and then runs the same refresh chain for seats,
 * protocol, tips and price. Nearly every method first asks PatchDispatcher for a patch under a
 * numeric key; when one is returned, the call is handed to it and the method's own body is
 * skipped.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.BaseApplication;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.dialog.CommonDialogFactory;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.User;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.book.XProductInfo;
import com.zt.base.model.train.book.XProductSeatBookModel;
import com.zt.base.model.train6.ChooseModel;
import com.zt.base.model.train6.LcTrain;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TextViewSpanUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.dama.ZTSignTouchView;
import com.zt.train.R;
import com.zt.train.activity.TBOrderInputActivity;
import com.zt.train.activity.TrainBookActivity;
import com.zt.train.helper.StudentTicketDialogHelper;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.uc.TrainConfirmOrderDialog;
import com.zt.train.uc.ZTTrainMultiplePassOrderInputHead;
import com.zt.train.widget.FlatSeatChoiceLayout;
import com.zt.train.widget.PassengerListAdapter;
import com.zt.train.widget.PassengerListLayout;
import com.zt.train.widget.book.InputPageBookView;
import com.zt.train.widget.book.OrderInputPriceItemView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.BookTypeX;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Listens for clicks on its own title, passenger-list and protocol views, and implements the two
 * TBOrderInputActivity callbacks, onBackPressed and onPassengerSelected, further down.
 */
public class TBOrderInputZLFragment extends BaseFragment implements
        View.OnClickListener, TBOrderInputActivity.BackPressable,
        TBOrderInputActivity.PassengerSelectListener {
    /**
     * Android recreates fragments through a public no-argument constructor, so no state is passed
     * here; everything is read from getArguments() in onCreate.
     */
    public TBOrderInputZLFragment() {

    }

    /**
     * The one list of passengers being booked. initPassengerView hands it to the adapter, and the
     * fragment mutates it in place and then calls notifyDataChanged. The field is final, so code
     * must clear and refill it rather than reassign it.
     */
    protected final ArrayList<Passenger> selectedPassengers = new ArrayList<>(5);
    /**
     * Ticket-type choices loaded from config key "tickTypes". onPassengerItemClick uses their
     * labels as the dialog list and maps the chosen index back to a Note whose code becomes the
     * passenger's ticket type.
     */
    @SuppressWarnings("unchecked")
    final NoteList ticketTypeNotes = ZTConfig.getNoteList("tickTypes");
    protected Train train;
    protected TrainQuery cq;
    protected Seat seat;
    //是否需要输入验证码
    protected boolean showcaptcha = false;
    protected PassengerListAdapter mPassengerAdapter;
    protected FlatSeatChoiceLayout mFlatSeatChoiceLayout, mFlatSeatChoiceLayout2;
    protected ZTSignTouchView mSignView;
    protected View mSignViewWrapper;
    protected PassengerListLayout mPassengerLayout;
    /**
     * Optional booking state passed in the arguments. When it already carries a request result,
     * initView applies that result and requestOrderIfNeeded skips the network call.
     */
    private BookTypeX bookTypeX;
    protected ChooseModel chooseItem;
    private InputPageBookView bookView;
    private XProductSeatBookModel xProductBookModel;
    private UIBottomPopupView priceDetailPopup;
    /**
     * Stays -1 until the book view reports a type click. getXProductInfo and buildOrderSource read
     * it, so it must be set before onSubmitClick runs.
     */
    private int xProductBookType = -1;
    private String xProductBookAbType = null;
    private TrainConfirmOrderDialog confirmOrderDialog;
    /**
     * Replaced in initParams by the "seats" argument, which may be null. For a transfer, index 0
     * is the first leg and index 1 the second leg.
     */
    private ArrayList<Seat> transferSeats = new ArrayList<>(2);
    private TransferModel transferModel;
    /**
     * Set to true only when a transferModel argument is present. It switches pricing, seat naming,
     * request calls and the confirmation dialog between single-train and transfer behaviour.
     */
    private boolean isTransfer = false;
    private LcTrain lcTrain;
    protected View rootView;
    /**
     * Computed once in initStudentTicketFlags. They decide whether a passenger may keep ticket
     * type "3" and are forwarded to the passenger-list page and the student ticket dialog helper.
     */
    private boolean studentDateEnabled;
    private boolean studentSeatEnabled;
    private ChooseModel chooseItem2;
    /**
     * Updated only by onPassengerSelected. It is passed to confirmOrderWithPoints and it picks
     * between exchange types 1 and 2 in getExchangeType.
     */
    private boolean insuranceSelected;
    private View phoneNumberLayout;
    private TextView phoneNumberText;
    /**
     * A String.format pattern whose %s receives ZTConfig.getT6OrderMaxPassengerCount() when
     * addChildPassenger refuses to add beyond the limit.
     */
    private final String maxPassengerTip = "最多只能添加%s位乘客";
    View protocolLayout;
    final boolean showCardProtocol = ZTConfig.showCreateCardProtocol();  //是否展示绑卡协议
    final String cardProtocolName = ZTConfig.getString("key_card_protocol_name", "《火车票购票服务协议》");  //卡片协议名称

    /**
     * Renders each selected passenger as a swipeable row that has a ticket-type button and a
     * delete action. Deleting a row edits the shared list directly and then triggers the
     * fragment's refresh chain.
     */
    protected class PassengerBookAdapter extends PassengerListAdapter {
        private int swipeWidth;
        public PassengerBookAdapter(Context context, List<Passenger> passengers,
                                    int resource) {
            super(context, passengers, resource);
            // The open width of the swipe area. onUpdate divides by it to turn the row's
            // horizontal offset into an icon rotation.
            swipeWidth = context.getResources().getDimensionPixelSize(R.dimen.width_90);
        }

        @Override
        public View createView(ViewGroup parent, final int position) {
            if (PatchDispatcher.getPatch(6022, 1) != null) {
                return (View) PatchDispatcher.getPatch(6022, 1).dispatch(1, new Object[]{parent, new Integer(position)}, this);
            }

            // Each call inflates a fresh row. The passenger is stored as the row's tag and is
            // captured by the listeners below, so every listener acts on this row's passenger.
            View contentView = inflater.inflate(viewType, parent, false);
            final Passenger passenger = getItem(position);
            String name = passenger.getName();
            String ticketTypeName = passenger.getTicket_type_name();
            String passengerId = passenger.getId_no();
            contentView.setTag(passenger);
            final SwipeLayout swipeLayout = (SwipeLayout) AppViewUtil.findViewById(contentView, R.id.passenger_book_swipe);
            final View delView = AppViewUtil.findViewById(contentView, R.id.passenger_book_del);
            final View delIcon = AppViewUtil.findViewById(contentView, R.id.passenger_book_del_icon);

            AppViewUtil.setText(contentView, R.id.item_passenger_name, name);
            AppViewUtil.setText(contentView, R.id.item_passenger_type,
                    ticketTypeName);
            String cardTypeName = passenger.getId_type_name();
            // When the passenger carries no card-type name, the name is looked up by its id-type
            // code in the "cardTypes" note list from config.
            if (StringUtil.strIsEmpty(cardTypeName)) {
                cardTypeName = ZTConfig.getNoteList("cardTypes").getByCode(passenger.getId_type()).getName();
            }
            // Rows cloned for a child hide the card type and show a
            // take-ticket-with-this-person's-document line in place of an id number. Other rows
            // show the card type only when a name was found.
            if (StringUtil.strIsNotEmpty(cardTypeName) && !passenger.isCloneForChild()) {
                AppViewUtil.setVisibility(contentView, R.id.txtPassportType, View.VISIBLE);
                AppViewUtil.setText(contentView, R.id.txtPassportType, cardTypeName);
            } else {
                AppViewUtil.setVisibility(contentView, R.id.txtPassportType, View.GONE);
            }
            if (passenger.isCloneForChild()) {
                AppViewUtil.setText(contentView, R.id.item_passenger_id, String.format("使用%s的证件取票", passenger.getName()));
            } else {
                AppViewUtil.setText(contentView, R.id.item_passenger_id,
                        passengerId);
            }

            // A transfer row shows the first leg's seat name; a single-train row shows the booked
            // seat's name.
            AppViewUtil.setText(contentView, R.id.item_passenger_ticket_type,
                    (isTransfer) ? (transferSeats.get(0).getName()) : seat
                            .getName());

            AppViewUtil.setClickListener(contentView, R.id.item_passenger_more,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(6023, 1) != null) {
                                PatchDispatcher.getPatch(6023, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }

                            // Opens the ticket-type chooser for this row's passenger.
                            onPassengerItemClick(passenger);
                        }
                    });

            delIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(6024, 1) != null) {
                        PatchDispatcher.getPatch(6024, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // The delete icon toggles the swipe: an open row closes and a closed row opens
                    // to reveal the delete view.
                    if (delView.isShown()) {
                        swipeLayout.close();
                    } else {
                        swipeLayout.open();
                    }
                }
            });
            swipeLayout.addSwipeListener(new AppViewUtil.BaseSwipeListener() {

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset,
                                     int topOffset) {
                    if (PatchDispatcher.getPatch(6025, 1) != null) {
                        PatchDispatcher.getPatch(6025, 1).dispatch(1, new Object[]{layout, new Integer(leftOffset), new Integer(topOffset)}, this);
                        return;
                    }

                    // The arithmetic is integer. With swipeWidth 270 and leftOffset -135, the icon
                    // turns 135*90/270 = 45 degrees; a full swipe of -270 turns it 90 degrees.
                    delIcon.setRotation(-leftOffset * 90 / swipeWidth);
                }
            });
            delView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(6026, 1) != null) {
                        PatchDispatcher.getPatch(6026, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // For ticket type "1", remove(Object) is repeated until it returns false, so
                    // every element equal to this passenger leaves the list and the adapter is
                    // notified after each removal. Any other type removes only the row at this
                    // position.
                    if ("1".equals(passenger.getTicket_type())) {
                        while (passengers.remove(passenger)) {
                            notifyDataChanged();
                        }
                    } else {
                        if (passengers.remove(position) != null) {
                            notifyDataChanged();
                        }
                    }
                    // Seat counts, protocol and tips visibility, and the price all depend on the
                    // passenger count, so each must be recomputed after a deletion.
                    refreshSeats();
                    refreshProtocolVisibility();
                    refreshTips();
                    hidePhoneNumberLayout();
                    refreshPriceSummary();
                }
            });

            return contentView;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6008, 1) != null) {
            PatchDispatcher.getPatch(6008, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initView and the refresh methods read the train,
        // seat, transfer and passenger fields that it fills. The analytics event chosen below
        // relies on isTransfer and transferModel set here.
        initParams(getArguments());
        if (isTransfer) {
            if (transferModel.isT6Transfer())
                addUmentEventWatch("ZLOW_ZZ");
            else if (transferModel.isZLTrainTransfer()) {
                addUmentEventWatch("DGOW_ZZ_ZL_DS");
            } else {
                addUmentEventWatch("OW_EMPTY");
            }
        } else {
            addUmentEventWatch("HBzl_orderedit");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6008, 2) != null) {
            return (View) PatchDispatcher.getPatch(6008, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // The order matters here. initView binds the seat layouts, sign view, phone layout and
        // book view first. initPassengerView creates the adapter that refreshTips and
        // hasChildPassenger query. bindCardProtocol sets protocolLayout before
        // refreshProtocolVisibility reads it.
        rootView = inflater.inflate(R.layout.fragment_tb_order_input_zl, container, false);
        initView(rootView);
        bindTitle(rootView);
        initPassengerView(rootView);
        bindOrderHead(rootView);
        bindCardProtocol(rootView);
        refreshProtocolVisibility();
        refreshTips();
        hidePhoneNumberLayout();
        refreshPriceSummary();
        return rootView;
    }

    private void bindOrderHead(View view) {
        if (PatchDispatcher.getPatch(6008, 3) != null) {
            PatchDispatcher.getPatch(6008, 3).dispatch(3, new Object[]{view}, this);
            return;
        }

        // Reads the rootView field assigned in onCreateView, then hands the header the same
        // argument bundle this fragment parsed.
        ZTTrainMultiplePassOrderInputHead mHead = (ZTTrainMultiplePassOrderInputHead) rootView.findViewById(R.id.view_order_input_head);
        mHead.bindHeadView(view, getArguments());
    }

    public View getRootView() {
        if (PatchDispatcher.getPatch(6008, 4) != null) {
            return (View) PatchDispatcher.getPatch(6008, 4).dispatch(4, new Object[0], this);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(6008, 5) != null) {
            PatchDispatcher.getPatch(6008, 5).dispatch(5, new Object[0], this);
            return;
        }

        super.onResume();
        actionZTLogPage("10320669257", "10320669287");
    }

    protected void initParams(Bundle extras) {
        if (PatchDispatcher.getPatch(6008, 6) != null) {
            PatchDispatcher.getPatch(6008, 6).dispatch(6, new Object[]{extras}, this);
            return;
        }

        // These casts assume the arguments hold these exact types. A missing "cq" or "seat" leaves
        // the field null, and code such as refreshPriceSummary and getPassengersForBook reads
        // those fields without a check.
        train = (Train) extras.getSerializable("train");
        cq = (TrainQuery) extras.getSerializable("cq");
        seat = (Seat) extras.getSerializable("seat");
        bookTypeX = (BookTypeX) extras.getSerializable("bookTypeX");
        xProductBookAbType = extras.getString("xProductBookAB");
        xProductBookType = extras.getInt("xProductBookType", -1);
        // The seat-specific product model is looked up only when both the product data and the
        // seat are present, using the fixed key "DZL" and the seat name. Otherwise
        // xProductBookModel stays null and no product price is added.
        XProductBookInfoData xProductBookInfoData = (XProductBookInfoData) extras.getSerializable("xProductData");
        if (xProductBookInfoData != null) {
            if (seat != null) {
                String seatName = seat.getName();
                xProductBookModel = xProductBookInfoData.getXProductSeatBookModel("DZL", seatName);
            }
        }
        // isTransfer becomes true only here, together with lcTrain, so everything that branches on
        // transfer depends on this argument.
        transferModel = (TransferModel) extras.getSerializable("transferModel");
        if (transferModel != null) {
            lcTrain = transferModel.getLcTrain();
            isTransfer = true;
        }
        transferSeats = (ArrayList<Seat>) extras.getSerializable("seats");
        // Called after isTransfer, lcTrain, train, seat and transferSeats are all set, because the
        // student flags are derived from them.
        initStudentTicketFlags();
        @SuppressWarnings("unchecked")
        ArrayList<Passenger> arrayList = (ArrayList<Passenger>) extras
                .getSerializable("passengers");
        if (arrayList != null) {
            selectedPassengers.addAll(arrayList);
        }
        // Passengers passed in the arguments are used as they are. Only the fallback list (the
        // query's passengers or the last saved list) goes through adjustStudentTicketTypes before
        // being added.
        if (selectedPassengers.isEmpty()) {
            final List<Passenger> predefinedPassengers = getPassengersForBook();
            adjustStudentTicketTypes(predefinedPassengers);
            if (!PubFun.isEmpty(predefinedPassengers)) {
                selectedPassengers.addAll(predefinedPassengers);
            }
        }
    }

    private void initStudentTicketFlags() {
        if (PatchDispatcher.getPatch(6008, 7) != null) {
            PatchDispatcher.getPatch(6008, 7).dispatch(7, new Object[0], this);
            return;
        }

        // A transfer checks the transfer train's departure date and requires both legs to offer
        // the student discount. A single booking checks its own train date and seat. A missing
        // train or seat makes the matching flag false.
        if (isTransfer) {
            studentDateEnabled = lcTrain != null && DateUtil.isDateEnableForStudentTicket(lcTrain.getDeparture_date());
            studentSeatEnabled = !PubFun.isEmpty(transferSeats) && transferSeats.get(0).isDiscountForStudent()
                    && transferSeats.get(1).isDiscountForStudent();
        } else {
            studentDateEnabled = train != null && DateUtil.isDateEnableForStudentTicket(train.getDeparture_date());
            studentSeatEnabled = seat != null && seat.isDiscountForStudent();
        }
    }

    private void adjustStudentTicketTypes(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(6008, 8) != null) {
            PatchDispatcher.getPatch(6008, 8).dispatch(8, new Object[]{passengers}, this);
            return;
        }

        // A null or empty list is a no-op.
        if (PubFun.isEmpty(passengers)) {
            return;
        }
        boolean seatInvalid = false;
        boolean dateInvalid = false;
        // Each passenger of ticket type "3" is downgraded to "1". Because both flags are fields
        // and so the same for every passenger, all of them take the same branch, and at most one
        // of the two toasts below can appear.
        for (Passenger passenger : passengers) {
            if ("3".equals(passenger.getTicket_type())) {
                if (!studentSeatEnabled) {
                    passenger.setTicket_type("1");
                    seatInvalid = true;
                } else if (!studentDateEnabled) {
                    passenger.setTicket_type("1");
                    dateInvalid = true;
                }
            }
        }
        if (seatInvalid) {
            showToast(R.string.seat_not_for_student_ticket_change_to_adult);
        }
        if (dateInvalid) {
            showToast(R.string.date_not_for_student_ticket_change_to_adult);
        }
    }

    List<Passenger> getPassengersForBook() {
        if (PatchDispatcher.getPatch(6008, 9) != null) {
            return (List<Passenger>) PatchDispatcher.getPatch(6008, 9).dispatch(9, new Object[0], this);
        }

        // The query's own passengers take priority. Otherwise the list saved as JSON under
        // "zl_last_book_passengers" by onSubmitClick is parsed. Otherwise null is returned, which
        // the caller treats as empty.
        if (!PubFun.isEmpty(cq.getPassengers())) {
            return cq.getPassengers();
        }
        String lastInfoStr = ZTSharePrefs.getInstance().getString("zl_last_book_passengers");
        if (StringUtil.strIsNotEmpty(lastInfoStr)) {
            return JsonTools.getBeanList(lastInfoStr, Passenger.class);
        }
        return null;
    }

    protected void bindTitle(View view) {
        if (PatchDispatcher.getPatch(6008, 10) != null) {
            PatchDispatcher.getPatch(6008, 10).dispatch(10, new Object[]{view}, this);
            return;
        }

        // Hides the exchange control, shows the right-hand button and centre title, and routes
        // both the right button and the back area to this fragment's onClick.
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        AppViewUtil.setVisibility(view, R.id.layExchange, View.GONE);
        AppViewUtil.setVisibility(view, R.id.flay_view_right_title, View.VISIBLE);
        AppViewUtil.setVisibility(view, R.id.lay_center_title, View.VISIBLE);
        AppViewUtil.setText(view, R.id.view_right_title, "预订说明");
        AppViewUtil.setClickListener(view, R.id.flay_view_right_title, this);
        AppViewUtil.setClickListener(view, R.id.flayBackLayout, this);
        // The student suffix is added only when both a train and a student query are present; any
        // other case shows the plain title.
        if (train != null) {
            String title = "车票预订";
            if (cq != null && cq.isStudent()) {
                title += "(学生票)";
            }
            AppViewUtil.setText(view, R.id.txtCenterTitle, title);
        } else {
            AppViewUtil.setText(view, R.id.txtCenterTitle, "车票预订");
        }

    }

    protected void initView(View view) {
        if (PatchDispatcher.getPatch(6008, 11) != null) {
            PatchDispatcher.getPatch(6008, 11).dispatch(11, new Object[]{view}, this);
            return;
        }

        mFlatSeatChoiceLayout = (FlatSeatChoiceLayout) view
                .findViewById(R.id.flat_seat_choice_layout);
        mFlatSeatChoiceLayout2 = (FlatSeatChoiceLayout) view
                .findViewById(R.id.flat_seat_2_choice_layout);
        priceDetailPopup = (UIBottomPopupView) view.findViewById(R.id.price_detail_pop);
        setTransferSeatTitles();
        mSignView = (ZTSignTouchView) AppViewUtil.findViewById(view,
                R.id.zl_book_sign);
        mSignViewWrapper = AppViewUtil.findViewById(view, R.id.zl_book_sign_wrapper);
        phoneNumberLayout = view.findViewById(R.id.layout_phone_number);
        phoneNumberText = (TextView) view.findViewById(R.id.tv_phone_number);

        // At this point showcaptcha still holds its field default, so the sign view usually starts
        // hidden. applyOrderRequestResult at the end of this method can still reveal it when a
        // prefetched result asks for a captcha.
        mSignView.setMethod("order");
        if (showcaptcha) {
            mSignViewWrapper.setVisibility(View.VISIBLE);
            mSignView.setVisibility(View.VISIBLE);
            mSignView.refresh();
        } else {
            mSignViewWrapper.setVisibility(View.GONE);
            mSignView.setVisibility(View.GONE);
        }

        bookView = (InputPageBookView) view.findViewById(R.id.view_input_page_book);
        // Book view events funnel into onSubmitClick. The detail event instead toggles the price
        // popup.
        bookView.setBookViewOperateListener(new InputPageBookView.BookViewOperateListener() {
            @Override
            public void onDetailClick() {
                if (PatchDispatcher.getPatch(6009, 1) != null) {
                    PatchDispatcher.getPatch(6009, 1).dispatch(1, new Object[0], this);
                    return;
                }

                showPriceDetail();
            }

            @Override
            public void onBookTypeClick(int type) {
                if (PatchDispatcher.getPatch(6009, 2) != null) {
                    PatchDispatcher.getPatch(6009, 2).dispatch(2, new Object[]{new Integer(type)}, this);
                    return;
                }

                // The chosen type is stored before submitting so that buildOrderSource and
                // getXProductInfo use it for this order. Types 1 and 0 also log distinct analytics
                // events.
                xProductBookType = type;
                onSubmitClick();
                if (type == 1) {
                    addUmentEventWatch("ZLOW_submit_menu");
                } else if (type == 0) {
                    addUmentEventWatch("ZLOW_submit_normal");
                }
            }

            @Override
            public void onBookButtonClick() {
                if (PatchDispatcher.getPatch(6009, 3) != null) {
                    PatchDispatcher.getPatch(6009, 3).dispatch(3, new Object[0], this);
                    return;
                }

                onSubmitClick();
                addUmentEventWatch("ZLOW_submit_pay");
            }

        });

        // A result already carried by bookTypeX is applied at once. This fills the seat-choice
        // layouts and captcha without a new request.
        if ((bookTypeX != null) && (bookTypeX.getRequestOrderResult() != null)) {
            applyOrderRequestResult(bookTypeX.getRequestOrderResult());
        }

    }

    private void showPriceDetail() {
        if (PatchDispatcher.getPatch(6008, 12) != null) {
            PatchDispatcher.getPatch(6008, 12).dispatch(12, new Object[0], this);
            return;
        }

        // Acts as a toggle: a visible popup is hidden, otherwise it is rebuilt. With no passengers
        // the old content is removed and nothing is shown.
        if (priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        } else {
            int count = selectedPassengers.size();
            priceDetailPopup.removeAllViews();
            if (count != 0) {
                LinearLayout contentView = new LinearLayout(context);
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                contentView.setOrientation(LinearLayout.VERTICAL);
                List<KeyValueModel> models = new ArrayList<>();
                if (isTransfer) {
                    // Each transfer leg gets its own line of unit price times passenger count,
                    // labelled with the leg number starting at 1.
                    for (int i = 0; i < transferSeats.size(); i++) {
                        Seat seat = transferSeats.get(i);
                        String key = "第" + (i + 1) + "程车票";
                        String value = String.format("¥%s x %s", PubFun.subZeroAndDot(Double.valueOf(seat.getPrice())), String.valueOf(count));
                        models.add(new KeyValueModel(key, value));
                    }
                } else {
                    String value = String.format("¥%s x %s", PubFun.subZeroAndDot(Double.valueOf(seat.getPrice())), String.valueOf(count));
                    models.add(new KeyValueModel("车票", value));
                }

                XProductInfo product = getXProductInfo();
                boolean hasChild = hasChildPassenger();
                // The product line follows the same rule as refreshPriceSummary, so the popup and
                // the total agree. The labelled block is exited early when the product's unit
                // price is exactly 0.0, which leaves a free product off the list.
                if (shouldIncludeProduct(product, hasChild)) {
                    period:
                    {
                        if (product.getxProductPriceUnit() == 0.0d)
                            break period;
                        String key = product.getxProductName();
                        String value = String.format("¥%s x %s", PubFun.subZeroAndDot(product.getxProductPriceUnit()), count);
                        models.add(new KeyValueModel(key, value));
                    }
                }
                for (KeyValueModel model : models) {
                    OrderInputPriceItemView itemView = new OrderInputPriceItemView(getContext());
                    itemView.setData(model.getKey(), model.getValue());
                    contentView.addView(itemView);
                }
                priceDetailPopup.setContentView(contentView);
                priceDetailPopup.show();
            }
        }
    }

    private void setTransferSeatTitles() {
        if (PatchDispatcher.getPatch(6008, 13) != null) {
            PatchDispatcher.getPatch(6008, 13).dispatch(13, new Object[0], this);
            return;
        }

        // The titles are set only for a transfer; a single booking keeps the layouts' own titles.
        if (isTransfer) {
            mFlatSeatChoiceLayout.setChooseSeatTitle("第1程");
            mFlatSeatChoiceLayout2.setChooseSeatTitle("第2程");
        }
    }

    protected void initPassengerView(View view) {
        if (PatchDispatcher.getPatch(6008, 14) != null) {
            PatchDispatcher.getPatch(6008, 14).dispatch(14, new Object[]{view}, this);
            return;
        }

        mPassengerLayout = (PassengerListLayout) AppViewUtil.findViewById(view,
                R.id.zl_book_passenger_layout);
        // The left, right and empty-state buttons all go to onClick. There, left and empty open
        // passenger selection and right adds a child copy.
        mPassengerLayout.setLeftTextClickListener(this);
        mPassengerLayout.setRightTextClickListener(this);
        mPassengerLayout.setEmptyClickListener(this);
        mPassengerAdapter = new PassengerBookAdapter(getActivity(),
                selectedPassengers, R.layout.item_passenger_book);
        mPassengerLayout.setAdapter(mPassengerAdapter);

    }

    protected void setChooseItemVisibility() {
        if (PatchDispatcher.getPatch(6008, 15) != null) {
            PatchDispatcher.getPatch(6008, 15).dispatch(15, new Object[0], this);
            return;
        }

        // A choice model is applied only when present and valid. Visibility is then decided from
        // the layout's current choose item and the passenger count.
        if (chooseItem != null && chooseItem.isValid()) {
            mFlatSeatChoiceLayout.setChooseItem(chooseItem);
        }
        if (chooseItem2 != null && chooseItem2.isValid()) {
            mFlatSeatChoiceLayout2.setChooseItem(chooseItem2);
        }
        refreshSeatChoiceLayouts();
    }

    private void refreshSeatChoiceLayouts() {
        if (PatchDispatcher.getPatch(6008, 16) != null) {
            PatchDispatcher.getPatch(6008, 16).dispatch(16, new Object[0], this);
            return;
        }

        // Both layouts are sized to the passenger count. Each one is shown only when there is at
        // least one passenger and it has a choose item, so with zero passengers both are hidden.
        mFlatSeatChoiceLayout.setSeatSize(selectedPassengers.size());
        mFlatSeatChoiceLayout2.setSeatSize(selectedPassengers.size());
        if (selectedPassengers.size() > 0 && mFlatSeatChoiceLayout.getChooseItem() != null)
            mFlatSeatChoiceLayout.setVisibility(View.VISIBLE);
        else
            mFlatSeatChoiceLayout.setVisibility(View.GONE);

        if (selectedPassengers.size() > 0 && mFlatSeatChoiceLayout2.getChooseItem() != null)
            mFlatSeatChoiceLayout2.setVisibility(View.VISIBLE);
        else
            mFlatSeatChoiceLayout2.setVisibility(View.GONE);
    }

    private void refreshTips() {
        if (PatchDispatcher.getPatch(6008, 17) != null) {
            PatchDispatcher.getPatch(6008, 17).dispatch(17, new Object[0], this);
            return;
        }

        boolean hasStudent = false;
        // A non-null secondary passenger from the adapter sets hasStudent. It takes part in tip
        // selection only together with a seat ztcode.
        if (mPassengerAdapter != null && mPassengerAdapter.getSecondaryPassenger() != null) {
            hasStudent = true;
        }
        boolean hasChild = hasChildPassenger();

        String tips = "";
        // contains is a substring test, so codes such as "3", "4", "A", "F", "34" or "AF" all
        // match. The first matching branch wins: the matching code with a student passenger, the
        // matching code alone, a student passenger, then a child passenger. With no seat or an
        // empty ztcode the tips stay empty.
        if (seat != null && !TextUtils.isEmpty(seat.getZtcode())) {
            if ("34AF".contains(seat.getZtcode()) && hasStudent) {
                tips = "卧铺铺位随机出票，显示上铺票价，学生票暂显示预估价格，实际以占座成功后票价为准<a href=\"http://tickets.example/help/student_ticket_rule.html\">《学生票预订须知》</a>";
            } else if ("34AF".contains(seat.getZtcode())) {
                tips = ZTConfig.getString("book_sleep_seat_tip", "卧铺铺位随机出票，显示上铺票价，实际以占座成功后票价为准");
            } else if (hasStudent) {
                tips = ZTConfig.getString("book_common_seat_tip", "学生票暂显示预估价格，实际以占座成功后票价为准<a href=\"http://tickets.example/help/student_ticket_rule.html\">《学生票预订须知》</a>");
            } else if (hasChild) {
                //订儿童票
                tips = "儿童票暂时需按成人票价格付款，系统根据实际价格出票后1-3个工作日退还差价<a href=\"https://docs.example/document/etp.html?type=etp\">《儿童票预订须知》</a>";
            }
        }

        // Tips stay hidden when none were chosen or no passenger is selected. Otherwise links in
        // the HTML-like text are built to open in a web view and made clickable with
        // LinkMovementMethod.
        if (TextUtils.isEmpty(tips) || PubFun.isEmpty(selectedPassengers)) {
            AppViewUtil.setVisibility(rootView, R.id.zl_book_tips, View.GONE);
        } else {
            TextView tvTips = AppViewUtil.setText(rootView, R.id.zl_book_tips, TextViewSpanUtil.buildTextLinkOpenByWebView(context, tips, null));

            // setBreakStrategy exists only from API 23, so older devices keep the default line
            // breaking.
            if (Build.VERSION.SDK_INT >= 23) {
                tvTips.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            }
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            tvTips.setVisibility(View.VISIBLE);
        }

        // Refreshed on every tips refresh, since its visibility also depends on whether passengers
        // are selected.
        refreshProtocolText();
    }

    //火车票服务协议
    private void refreshProtocolText() {
        if (PatchDispatcher.getPatch(6008, 18) != null) {
            PatchDispatcher.getPatch(6008, 18).dispatch(18, new Object[0], this);
            return;
        }

        TextView protocolTv = rootView.findViewById(R.id.tv_train_protocol);
        String serviceUrl = ZTConfig.getString("app_login_protocol");
        getContext().getString(R.string.date_not_for_student_ticket_change_to_adult);
        // The protocol line needs both a configured "app_login_protocol" link and at least one
        // passenger. Its text is the train_ticket_protocol_link string filled with the
        // submit-button label and that link.
        if (TextUtils.isEmpty(serviceUrl) || PubFun.isEmpty(selectedPassengers)) {
            AppViewUtil.setVisibility(rootView, R.id.tv_train_protocol, View.GONE);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.tv_train_protocol, View.VISIBLE);
            String tips = this.getString(
                    R.string.train_ticket_protocol_link,
                    this.getString(R.string.book_submit),
                    serviceUrl);
            AppViewUtil.setText(rootView, R.id.tv_train_protocol, TextViewSpanUtil.buildTextLinkOpenByWebView(context, tips, "火车票信息服务协议"));
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private boolean hasChildPassenger() {
        boolean hasChild = false;
        if (PatchDispatcher.getPatch(6008, 19) != null) {
            return (boolean) PatchDispatcher.getPatch(6008, 19).dispatch(19, new Object[0], this);
        }

        // Before the adapter exists this returns false. After that it is true exactly when the
        // adapter returns a non-null tertiary passenger.
        if (mPassengerAdapter != null) {
            Passenger child = mPassengerAdapter.getTertiaryPassenger();
            if (child != null) {
                hasChild = true;
            }
        }
        return hasChild;
    }


    private void hidePhoneNumberLayout() {
        if (PatchDispatcher.getPatch(6008, 20) != null) {
            PatchDispatcher.getPatch(6008, 20).dispatch(20, new Object[0], this);
            return;
        }

        // Only ever hides the layout. It is called after each change to the passenger list.
        phoneNumberLayout.setVisibility(View.GONE);
    }

    private CharSequence buildChildTicketHint() {
        if (PatchDispatcher.getPatch(6008, 21) != null) {
            return (CharSequence) PatchDispatcher.getPatch(6008, 21).dispatch(21, new Object[0], this);
        }

        SpannableString spannableString = new SpannableString("儿童票暂收成人价格，差价1-3个工作日原路退回《儿童票购票规则》");
        // The colour span covers the trailing 9-character rule title. In this 32-character string
        // the span runs from 32 - 9 = 23 to 32, and the start shifts with the text if either
        // string changes.
        spannableString.setSpan(new ForegroundColorSpan(AppViewUtil.getColorById(context, R.color.main_color)), spannableString.length() - "《儿童票购票规则》".length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Receives EventBus posts tagged "passegner_clear_on_account_change", spelled exactly as
     * posters must use it. Only the value 1 clears passengers; other values are ignored.
     */
    @Subcriber(tag = "passegner_clear_on_account_change")
    protected void clearPassengerOnAccountChange(int clear) {
        if (PatchDispatcher.getPatch(6008, 22) != null) {
            PatchDispatcher.getPatch(6008, 22).dispatch(22, new Object[]{new Integer(clear)}, this);
            return;
        }

        if (clear == 1) {
            resetPassengers();
        }
    }

    void resetPassengers() {
        if (PatchDispatcher.getPatch(6008, 23) != null) {
            PatchDispatcher.getPatch(6008, 23).dispatch(23, new Object[0], this);
            return;
        }

        // Clears the list first, then may refetch seat settings. The refetch happens only when a
        // T6 user is present and either there is no bookTypeX or it is in work with a type other
        // than 4.
        selectedPassengers.clear();
        mPassengerAdapter.notifyDataChanged();
        if (UserUtil.getUserInfo().getT6User() != null
                && (bookTypeX == null || (bookTypeX.isInWork() && bookTypeX.getType() != 4))) {
            if (!isTransfer)
                requestOrder();
            else
                requestOrderForT6Transfer();
        }
        refreshSeats();
        refreshProtocolVisibility();
        refreshTips();
        refreshPriceSummary();
    }

    private void applyOrderRequestResult(OrderRequestResult result) {
        if (PatchDispatcher.getPatch(6008, 24) != null) {
            PatchDispatcher.getPatch(6008, 24).dispatch(24, new Object[]{result}, this);
            return;
        }

        // Passengers returned by the request are saved off the main thread under the current
        // user's login. Nothing is saved without both a passenger list and a user.
        final User user = UserUtil.getUserInfo().getT6User();
        if (result.getPassengers() != null && user != null) {
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(6014, 1) != null) {
                        PatchDispatcher.getPatch(6014, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    TrainDBUtil.getInstance().saveT6Passenger(result.getPassengers(), user.getLogin());
                }
            });
        }
        showcaptcha = result.isShow_captcha();
        chooseItem = result.getSeat_items();
        chooseItem2 = result.getSeat_items2();
        // A captcha requirement reveals and refreshes the sign view. The new seat choice items are
        // then pushed to the layouts through setChooseItemVisibility.
        if (showcaptcha) {
            mSignViewWrapper.setVisibility(View.VISIBLE);
            mSignView.setVisibility(View.VISIBLE);
            mSignView.refresh();
        }
        setChooseItemVisibility();
    }

    protected void requestOrder() {
        if (PatchDispatcher.getPatch(6008, 25) != null) {
            PatchDispatcher.getPatch(6008, 25).dispatch(25, new Object[0], this);
            return;
        }

        // A transfer submits the transfer train with both seats; otherwise the single train and
        // seat are submitted. Both successes end in applyOrderRequestResult.
        if (isTransfer)
            JsTrainApi.getInstance().submitLcOrder(cq, lcTrain, transferSeats,
                    new ZTCallbackBase<OrderRequestResult>() {
                        @Override
                        public void onSuccess(OrderRequestResult result) {
                            onRequestResult(result);
                        }

                        public void onRequestResult(OrderRequestResult result) {
                            if (PatchDispatcher.getPatch(6015, 1) != null) {
                                PatchDispatcher.getPatch(6015, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }

                            applyOrderRequestResult(result);
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(6015, 2) != null) {
                                PatchDispatcher.getPatch(6015, 2).dispatch(2, new Object[]{error}, this);
                                return;
                            }

                            // On failure the base callback handles the error and any progress
                            // dialog is dismissed. The seat-choice layouts keep their previous
                            // state.
                            super.onError(error);
                            dissmissDialog();
                        }
                    });
        else
            JsTrainApi.getInstance().submitOrder(cq, train, seat,
                    new ZTCallbackBase<OrderRequestResult>() {
                        @Override
                        public void onSuccess(OrderRequestResult result) {
                            onRequestResult(result);
                        }

                        public void onRequestResult(OrderRequestResult result) {
                            if (PatchDispatcher.getPatch(6016, 1) != null) {
                                PatchDispatcher.getPatch(6016, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }

                            applyOrderRequestResult(result);
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(6016, 2) != null) {
                                PatchDispatcher.getPatch(6016, 2).dispatch(2, new Object[]{error}, this);
                                return;
                            }

                            super.onError(error);
                            dissmissDialog();
                        }
                    });
    }

    protected void requestOrderForT6Transfer() {
        if (PatchDispatcher.getPatch(6008, 26) != null) {
            PatchDispatcher.getPatch(6008, 26).dispatch(26, new Object[0], this);
            return;
        }

        // Always uses the transfer request, whatever the value of isTransfer. resetPassengers
        // calls it only in the transfer case.
        JsTrainApi.getInstance().submitLcOrder(cq, lcTrain, transferSeats,
                new ZTCallbackBase<OrderRequestResult>() {
                    @Override
                    public void onSuccess(OrderRequestResult result) {
                        onRequestResult(result);
                    }

                    public void onRequestResult(OrderRequestResult result) {
                        if (PatchDispatcher.getPatch(6017, 1) != null) {
                            PatchDispatcher.getPatch(6017, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }

                        applyOrderRequestResult(result);
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(6017, 2) != null) {
                            PatchDispatcher.getPatch(6017, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        super.onError(error);
                        dissmissDialog();
                    }
                });
    }

    private void requestOrderIfNeeded() {
        if (PatchDispatcher.getPatch(6008, 27) != null) {
            PatchDispatcher.getPatch(6008, 27).dispatch(27, new Object[0], this);
            return;
        }

        // Skips the request when bookTypeX already carries a result, so passengers chosen on a
        // prefetched booking do not trigger another fetch.
        if ((bookTypeX == null)
                || (bookTypeX.getRequestOrderResult() == null)) {
            requestOrder();
        }
    }

    private void addChildPassenger() {
        if (PatchDispatcher.getPatch(6008, 28) != null) {
            PatchDispatcher.getPatch(6008, 28).dispatch(28, new Object[0], this);
            return;
        }

        // The configured maximum counts every row, child copies included. For example, with a
        // limit of 5 and 5 rows, a toast reports the limit and nothing is added.
        if (selectedPassengers.size() >= ZTConfig.getT6OrderMaxPassengerCount()) {
            ToastView.showToast(String.format(maxPassengerTip, ZTConfig.getT6OrderMaxPassengerCount()), getActivity());
            return;
        }

        // Clones the adapter's default passenger and marks the clone as ticket type "2" with the
        // child flag. The clone is inserted just after the first list element equal to it; if none
        // is equal, indexOf gives -1 and the child goes to index 0.
        final Passenger childPassenger = mPassengerAdapter.getDefaultPassenger().clone();
        final int defaultIdx = selectedPassengers.indexOf(childPassenger);
        childPassenger.setTicket_type("2");
        childPassenger.setCloneForChild(true);
        selectedPassengers.add(defaultIdx + 1, childPassenger);

        mPassengerAdapter.notifyDataChanged();
        refreshSeats();
        refreshTips();
        refreshPriceSummary();
    }


    //将用户选择的座位类型，应用到乘客对象上，传给下游
    private void applySeatTypes() {
        if (PatchDispatcher.getPatch(6008, 29) != null) {
            PatchDispatcher.getPatch(6008, 29).dispatch(29, new Object[0], this);
            return;
        }

        for (Passenger passenger : selectedPassengers) {
            if (isTransfer) {
                // For a transfer, both leg codes are written only when at least two seats exist.
                // The single-train path writes the booked seat's code to every passenger.
                if (!PubFun.isEmpty(transferSeats) && transferSeats.size() >= 2) {
                    passenger.setSeat_type(transferSeats.get(0).getCode());
                    passenger.setSeat_type2(transferSeats.get(1).getCode());
                }
            } else {
                passenger.setSeat_type(seat.getCode());
            }
        }
    }

    protected void submitOrder(String sign, List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(6008, 30) != null) {
            PatchDispatcher.getPatch(6008, 30).dispatch(30, new Object[]{sign, passengers}, this);
            return;
        }

        // The bank-card binding and its JS context flags are sent before the order call, so the
        // order side sees the current protocol choice.
        bindBankCard(passengers);
        setJsBindCardContext();

        // A null query or empty source becomes "", and buildOrderSource then appends the product
        // booking part.
        String source = cq == null || TextUtils.isEmpty(cq.getSource())
                ? "" : cq.getSource();
        source = buildOrderSource(source);
        if (isTransfer) {
            confirmOrderDialog = new TrainConfirmOrderDialog(getActivity(), transferModel, passengers);
        } else {
            confirmOrderDialog = new TrainConfirmOrderDialog(getActivity(), train, passengers);
        }

        confirmOrderDialog.setOrderConfirmListener(new TrainConfirmOrderDialog.OrderConfirmListener() {
            @Override
            public void onLineClick(int type) {
                if (PatchDispatcher.getPatch(6018, 1) != null) {
                    PatchDispatcher.getPatch(6018, 1).dispatch(1, new Object[]{new Integer(type)}, this);
                    return;
                }

                UmengEventUtil.addUmentEventWatch(getActivity(),"ZLOW_line_click");
                TrainPageNavigator.openTicketOrderDetailFromOrder((Activity) getActivity(), (Order) null);
            }
        });

        // The returned callback id is bound to the dialog's dismiss listener in
        // bindDismissCallback. Closing the dialog therefore breaks the pending order callback.
        long callbackID = JsTrainApi.getInstance().confirmOrderWithPoints(sign, passengers, source,
                cq.getDataSource(), insuranceSelected, mFlatSeatChoiceLayout.getSelectedSeatName(),
                mFlatSeatChoiceLayout2.getSelectedSeatName(), new ZTCallbackBase<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        onOrderResult(order);
                    }

                    public void onOrderResult(Order order) {
                        if (PatchDispatcher.getPatch(6019, 1) != null) {
                            PatchDispatcher.getPatch(6019, 1).dispatch(1, new Object[]{order}, this);
                            return;
                        }

                        // Success requires both a non-null order and an attached activity. The
                        // order is stored in the JS context under "order" before navigating, and
                        // any other outcome marks the dialog as failed.
                        if (order != null && getActivity() != null) {
                            onOrderSubmitSuccess();
                            JsTrainApi.getInstance().setJsContext("order", order);
                            navigateToOrder(order);
                        } else {
                            onOrderSubmitFailure();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(6019, 2) != null) {
                            PatchDispatcher.getPatch(6019, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        onOrderSubmitFailure();
                        // A failed submit refreshes the captcha when one is in use, so a retry
                        // sends a new sign. Code 991300 shows the continue-booking dialog and code
                        // 991311 the grab dialog; all other errors go to the base handler.
                        if (showcaptcha) {
                            mSignView.refresh();
                        }
                        if (error.getCode() == 991300) {
                            showWarmTipDialog(error, passengers);
                        } else if (error.getCode() == 991311) { // 当预约异常时,弹窗推荐抢票
                            showSeatGrabFailDialog(error);
                        } else
                            super.onError(error);
                    }
                });

        // Attaches the dismiss listener and then shows the dialog, so the listener is in place
        // before the user can close it.
        bindDismissCallback(callbackID, confirmOrderDialog);

        if (insuranceSelected) {
            addUmentEventWatch("12306hy_tj");
        }

    }

    @NonNull
    private String buildOrderSource(String source) {
        if (PatchDispatcher.getPatch(6008, 31) != null) {
            return (String) PatchDispatcher.getPatch(6008, 31).dispatch(31, new Object[]{source}, this);
        }

        // Product info is appended only when the AB type is empty or is a substring of "BCDG".
        // With source "abc" and no product model the result is "abc|nb&|qb&|sb&"; with an empty
        // source it is "nb&|qb&|sb&"; AB type "A" returns the source unchanged.
        if (TextUtils.isEmpty(xProductBookAbType) || "BCDG".contains(xProductBookAbType)) {
            if (!TextUtils.isEmpty(source)) {
                source += "|";
            }
            if (xProductBookModel == null) {
                source += "nb&|qb&|sb&";
            } else {
                source = source + xProductBookModel.getZLBookInfoStr(xProductBookType);
            }
        }
        return source;
    }

    private void onOrderSubmitSuccess() {
        if (PatchDispatcher.getPatch(6008, 32) != null) {
            PatchDispatcher.getPatch(6008, 32).dispatch(32, new Object[0], this);
            return;
        }

        // Both outcome helpers only forward to the confirmation dialog when it exists, so
        // callbacks that arrive after it was cleared are ignored.
        if (confirmOrderDialog != null) {
            confirmOrderDialog.onOrderSuccess();
        }
    }

    private void onOrderSubmitFailure() {
        if (PatchDispatcher.getPatch(6008, 33) != null) {
            PatchDispatcher.getPatch(6008, 33).dispatch(33, new Object[0], this);
            return;
        }

        if (confirmOrderDialog != null) {
            confirmOrderDialog.onOrderFailed();
        }
    }

    //订单提交成功后跳转至详情页
    private void navigateToOrder(Order order) {
        if (PatchDispatcher.getPatch(6008, 34) != null) {
            PatchDispatcher.getPatch(6008, 34).dispatch(34, new Object[]{order}, this);
            return;
        }

        // An order made from a transfer is first bound to the stored transfer at the query's index
        // and opened with page type 29572; other orders open the plain order detail.
        if (cq.isFromTransfer()) {
            TransferDataSource.bindTrainOrderInLastTransfer(order, cq.getIndex());
            TrainPageNavigator.openTicketOrderDetailFromOrderWithType(getActivity(), order, 29572);
        } else {
            TrainPageNavigator.openTicketOrderDetailFromOrder(getActivity(), order);
        }
    }

    /**
     * 显示抢票弹窗
     */
    private void showSeatGrabFailDialog(TZError error) {
        if (PatchDispatcher.getPatch(6008, 35) != null) {
            PatchDispatcher.getPatch(6008, 35).dispatch(35, new Object[]{error}, this);
            return;
        }

        BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isConfirm) {
                if (PatchDispatcher.getPatch(6020, 1) != null) {
                    PatchDispatcher.getPatch(6020, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (isConfirm) {
                    //提交抢票监控
                    addUmentEventWatch("ZL_null_qp");
                    openMonitorPage();
                } else {
                    // Declining closes the activities after the booking page and posts 1 with tag
                    // "REFRESH_TRAIN" so that page reloads its trains.
                    AppManager.getAppManager().finishActivityAfter(TrainBookActivity.class);
                    EventBus.getDefault().post(1, "REFRESH_TRAIN");//刷新列车页
                }
            }
        }, "抢位失败", error.getMessage(), "刷新余票", "去抢票");
    }

    private void openMonitorPage() {
        if (PatchDispatcher.getPatch(6008, 36) != null) {
            PatchDispatcher.getPatch(6008, 36).dispatch(36, new Object[0], this);
            return;
        }

        // Builds a monitor from the current train, seat and passengers and opens the monitor input
        // page with type "MONITOR".
        Monitor monitor = buildMonitor();
        TrainPageNavigator.openMonitorInputWithType(getActivity(), monitor, false, "MONITOR");
    }

    private Monitor buildMonitor() {
        if (PatchDispatcher.getPatch(6008, 37) != null) {
            return (Monitor) PatchDispatcher.getPatch(6008, 37).dispatch(37, new Object[0], this);
        }

        Monitor monitor = new Monitor();
        // The seat filter is set only when a seat exists; the train, train code and stop time are
        // always filled from train.
        if (seat != null) {
            HashSet<String> set = new HashSet<>();
            set.add(seat.getCode());
            monitor.setSeatTypes(set);
        }

        // 秒抢
        if (train != null && train.isForwardable() && !TextUtils.isEmpty(train.getSale_at())) {
            List<String> seckillTimes = new ArrayList<>();
            seckillTimes.add(train.getSale_at());
            monitor.setSeckillTimes(seckillTimes);
        }

        HashSet<String> train_codes = new HashSet<>();
        train_codes.add(train.getCode());
        monitor.setTrainCodes(train_codes);
        ArrayList<Train> selectTrainModels = new ArrayList<>();
        selectTrainModels.add(train);
        monitor.setSelectTrainModels(selectTrainModels);
        // The departure time is reformatted from minute precision to a seconds pattern, for
        // example "HH:mm" becomes "HH:mm:ss" with zero seconds.
        monitor.setStopBuyTime(DateUtil.formatDate(train.getDeparture_at(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
        // Writes the selected passengers into the shared query object, so the query is changed for
        // every later user of cq, not only for the monitor.
        cq.setPassengers(selectedPassengers);
        monitor.setTq(cq);
        monitor.setPassengers(selectedPassengers);
        monitor.setResign(cq != null && cq.isResign());
        return monitor;
    }

    //提示弹窗，确认后转换乘客并发送ZL_TO_DG事件
    private void showWarmTipDialog(TZError error, final List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(6008, 38) != null) {
            PatchDispatcher.getPatch(6008, 38).dispatch(38, new Object[]{error, passengers}, this);
            return;
        }

        BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isConfirm) {
                if (PatchDispatcher.getPatch(6021, 1) != null) {
                    PatchDispatcher.getPatch(6021, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (isConfirm) {
                    // On confirm, each passenger is converted with convert2TyPassenger and the
                    // whole list is posted with tag "ZL_TO_DG". Closing the dialog does nothing.
                    List<Object> mBookPassengers = new ArrayList<>();
                    for (Passenger passenger : passengers) {
                        mBookPassengers.add(passenger.convert2TyPassenger());
                    }
                    EventBus.getDefault().post(mBookPassengers, "ZL_TO_DG");
                }
            }
        }, "温馨提示", error.getMessage(), "关闭", "继续购票");
    }

    /**
     * 点击提交订单
     */
    private void onSubmitClick() {
        if (PatchDispatcher.getPatch(6008, 39) != null) {
            PatchDispatcher.getPatch(6008, 39).dispatch(39, new Object[0], this);
            return;
        }

        // Seat codes are copied onto the passengers before validation, so the submitted objects
        // carry the current seat choice.
        applySeatTypes();
        // Each seat layout passes when nobody chose a seat or when the chosen count equals the
        // passenger count. For example, 3 passengers with 2 chosen seats is rejected, while 0 or 3
        // chosen is allowed. An empty passenger list is checked only after both layouts pass.
        if ((selectedPassengers.size() != mFlatSeatChoiceLayout.getSelectedSeatName().size()) && mFlatSeatChoiceLayout.getSelectedSeatName().size() != 0) {
            ToastView.showToast("还有乘客没选择座席", getActivity());
        } else if ((selectedPassengers.size() != mFlatSeatChoiceLayout2.getSelectedSeatName().size()) && mFlatSeatChoiceLayout2.getSelectedSeatName().size() != 0) {
            ToastView.showToast("还有乘客没选择第二程的座席", getActivity());
        } else if (PubFun.isEmpty(selectedPassengers)) {
            ToastView.showToast("请先选择乘客", getActivity());
        } else {
            // After submitting, "ZL" is saved as the last booking type and the passenger list is
            // saved under "zl_last_book_passengers", the key getPassengersForBook reads on the
            // next visit.
            submitOrder(mSignView.getSign(), selectedPassengers);
            ZTSharePrefs.getInstance().putString("last_book_type","ZL");
            ZTSharePrefs.getInstance().putString("ab_last_book_type","ZL");
            ZTSharePrefs.getInstance().commitData("zl_last_book_passengers",selectedPassengers);
        }
    }

    private void logPassengerTrace() {
        if (PatchDispatcher.getPatch(6008, 40) != null) {
            PatchDispatcher.getPatch(6008, 40).dispatch(40, new Object[0], this);
            return;
        }

        // Nothing is logged for an empty list; otherwise the text form is sent under the trace key
        // "zt_oi_zl_passengers".
        if (!PubFun.isEmpty(selectedPassengers)) {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("passengerInfo", passengersToText(selectedPassengers));
            UmengEventUtil.logTrace("zt_oi_zl_passengers", eventMap);
        }
    }

    private String passengersToText(ArrayList<Passenger> selectedPassengers) {
        if (PatchDispatcher.getPatch(6008, 41) != null) {
            return (String) PatchDispatcher.getPatch(6008, 41).dispatch(41, new Object[]{selectedPassengers}, this);
        }

        // Each passenger becomes name<ticket type name|id type> followed by a space. Two
        // passengers give "Name1<TypeA|1> Name2<TypeB|2> ", with a trailing space.
        StringBuilder builder = new StringBuilder();
        for (Passenger passenger : selectedPassengers) {
            builder.append(passenger.getName()).append("<")
                    .append(passenger.getTicket_type_name()).append("|")
                    .append(passenger.getId_type()).append("> ");
        }
        return builder.toString();
    }

    void onAddPassengerClick() {
        if (PatchDispatcher.getPatch(6008, 42) != null) {
            PatchDispatcher.getPatch(6008, 42).dispatch(42, new Object[0], this);
            return;
        }

        // When the first-edit guide applies, the login page is opened for a result;
        // onActivityResult then continues to passenger editing or selection.
        if (shouldShowFirstEditGuide()) {
            TrainPageNavigator.openLoginFromFragmentWithBook(this, true);
            addUmentEventWatch("HBAP_12306");
            return;
        }

        goToPassengerEdit();
    }

    private void goToPassengerEdit() {
        if (PatchDispatcher.getPatch(6008, 43) != null) {
            PatchDispatcher.getPatch(6008, 43).dispatch(43, new Object[0], this);
            return;
        }

        // Passes the current list, booking type, student flags and exchange type, so the list page
        // applies the same rules as this screen.
        TrainPageNavigator.openBookPassengerList(getActivity(), selectedPassengers, bookTypeX, studentDateEnabled, studentSeatEnabled, getExchangeType());

    }

    private boolean shouldShowFirstEditGuide() {
        if (PatchDispatcher.getPatch(6008, 44) != null) {
            return (boolean) PatchDispatcher.getPatch(6008, 44).dispatch(44, new Object[0], this);
        }

        // The first-edit flag is read and then cleared at once, so a stored true yields true at
        // most once. When the configured last booking type is "ZL" the result is false; otherwise
        // it needs both no T6 user and the flag still set.
        boolean isFirst = ZTSharePrefs.getInstance().getBoolean("ab_first_edit_passenger", true);
        ZTSharePrefs.getInstance().putBoolean("ab_first_edit_passenger", false);
        User user = UserUtil.getUserInfo().getT6User();
        String lastBookType = ZTConfig.getString("ab_last_book_type","");

        return "ZL".equals(lastBookType) ? false : user == null && isFirst;
    }

    private int getExchangeType() {
        if (PatchDispatcher.getPatch(6008, 45) != null) {
            return (int) PatchDispatcher.getPatch(6008, 45).dispatch(45, new Object[0], this);
        }

        int exchangeType = 0;
        // Returns 0 for a missing or non-exchangeable train, 1 when it is exchangeable without
        // insurance, and 2 when it is exchangeable with insurance selected.
        if (train != null && train.isExchangeAble()) {
            exchangeType = insuranceSelected ? 2 : 1;
        }
        return exchangeType;
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6008, 46) != null) {
            PatchDispatcher.getPatch(6008, 46).dispatch(46, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        if (id == R.id.list_linear_layout_left_button) {
            addUmentEventWatch("ZLOW_add_passenger");
            // The left button clears the first-edit flag before calling onAddPassengerClick. The
            // empty-state button below does not clear it, so only that path can still lead to the
            // login guide.
            ZTSharePrefs.getInstance().putBoolean("ab_first_edit_passenger", false);
            onAddPassengerClick();

        } else if (id == R.id.list_linear_layout_right_button) {
            addUmentEventWatch("ZLOW_add_passenger");
            addChildPassenger();
        } else if (id == R.id.list_linear_layout_empty_button) {
            addUmentEventWatch("ZLOW_add_passenger");
            onAddPassengerClick();
        } else if (id == R.id.protocol_agree_check) {
            // 协议 是否接受
            if (protocolCheck != null) {
                protocolCheck.setSelect(!protocolCheck.isSelect());
                if (!protocolCheck.isSelect()) {
                    addUmentEventWatch("KK_ZL_cancel");
                }
            }
        } else if (id == R.id.protocol_agree_name) {
            String url = ZTConfig.getString("key_card_protocol_url");
            if (!TextUtils.isEmpty(url)) {
                BaseActivityHelper.ShowBrowseActivity(getActivity(), cardProtocolName, ZTConfig.getString("key_card_protocol_url"));
            }
        } else if (id == R.id.flayBackLayout) {
            handleExit();
        } else if (id == R.id.flay_view_right_title) {
            addUmentEventWatch("zl_ordernote");
            TrainPageNavigator.openWebPage(context, "预订须知", "http://tickets.example/help/info_gpsm.html?type=zl");
        } else if (id == R.id.zl_book_tips) { //儿童票文案
            // Tapping the tips opens the child ticket page only while a child passenger is in the
            // list; otherwise the tap does nothing.
            if (hasChildPassenger()) {
                BaseActivityHelper.ShowBrowseActivity(getContext(), "儿童票说明", "https://docs.example/document/etp.html?type=etp");
            }
        }
    }

    private void bindDismissCallback(final long callbackID, TrainConfirmOrderDialog confirmOrderDialog) {
        if (PatchDispatcher.getPatch(6008, 47) != null) {
            PatchDispatcher.getPatch(6008, 47).dispatch(47, new Object[]{new Long(callbackID), confirmOrderDialog}, this);
            return;
        }

        confirmOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchDispatcher.getPatch(6010, 1) != null) {
                    PatchDispatcher.getPatch(6010, 1).dispatch(1, new Object[]{dialog}, this);
                    return;
                }

                // When the confirmation dialog closes for any reason, the pending order callback
                // with this id is broken, so a late result does not reach the fragment.
                BaseApplication.getApp().getRuleServer().breakCallback(callbackID);
            }
        });
        confirmOrderDialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(6008, 48) != null) {
            PatchDispatcher.getPatch(6008, 48).dispatch(48, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        // Only request code 4118 is handled here. RESULT_OK goes on to passenger editing; any
        // other result opens the passenger select page with no preset passengers. The super call
        // runs in every case.
        if (requestCode == 4118) {
            if (resultCode == Activity.RESULT_OK) {
                //登录成功后
                addUmentEventWatch("HBAP_12306_login");
                goToPassengerEdit();
            } else {
                //登录不成功，则打开选择乘客页面
                addUmentEventWatch("HBAP_12306_close");
                TrainPageNavigator.openBookPassengerSelect((Context) getActivity(), (ArrayList<PassengerModel>) null, cq.getOrderType());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onPassengerItemClick(final Passenger passenger) {
        if (PatchDispatcher.getPatch(6008, 49) != null) {
            PatchDispatcher.getPatch(6008, 49).dispatch(49, new Object[]{passenger}, this);
            return;
        }

        final String[] noteStrings = ticketTypeNotes.getLabels();
        Note selectedNote = ticketTypeNotes.getByCode(passenger
                .getTicket_type());

        List<Note> notes = new ArrayList<Note>(4);
        notes.add(selectedNote);

        // The selection array marks the passenger's current ticket type, and setListLimit(1) keeps
        // the dialog to a single choice.
        boolean[] isSelected = ticketTypeNotes.getSelectArray(notes);

        CommonDialogFactory.OnDialogClickListener listener = new CommonDialogFactory.OnDialogClickListener() {

            @Override
            public void onClick(Bundle params, DialogInterface dialog,
                                int whichButton) {
                if (PatchDispatcher.getPatch(6011, 1) != null) {
                    PatchDispatcher.getPatch(6011, 1).dispatch(1, new Object[]{params, dialog, new Integer(whichButton)}, this);
                    return;
                }

                dialog.dismiss();

                // whichButton is used as an index into the ticket-type notes, matching the order
                // of the labels shown in the dialog.
                Note noteSelected = ticketTypeNotes.get(whichButton);

                if (isStudentTypeBlocked(noteSelected)) {
                    handleStudentTicketChoice(passenger);
                } else {
                    passenger.setTicket_type(noteSelected.getCode());
                    refreshTips();
                    mPassengerAdapter.notifyDataChanged();
                }

            }

            private boolean isStudentTypeBlocked(Note note) {
                if (PatchDispatcher.getPatch(6011, 2) != null) {
                    return (boolean) PatchDispatcher.getPatch(6011, 2).dispatch(2, new Object[]{note}, this);
                }

                // Only a switch into type "3" from another type is blocked and sent through the
                // student helper; a passenger who is already "3" may pick "3" again freely.
                return ("3".equals(note.getCode())) && !"3".equals(passenger.getTicket_type());
            }
        };
        new CommonDialogFactory(
                getActivity()).setTitle("选择购票类型")
                .setContentType(3)
                .setListLimit(1).setContentData(noteStrings)
                .setListSelected(isSelected)
                .setListener(listener)
                .create().show();
    }

    private void handleStudentTicketChoice(final Passenger passenger) {
        if (PatchDispatcher.getPatch(6008, 50) != null) {
            PatchDispatcher.getPatch(6008, 50).dispatch(50, new Object[]{passenger}, this);
            return;
        }

        // The helper decides what to show from the two student flags. The primary answer keeps the
        // current type, the secondary answer closes the activity, and the tertiary answer applies
        // type "3" and refreshes tips and rows.
        StudentTicketDialogHelper.dispatchStudentTicketChoice(activity, studentDateEnabled, studentSeatEnabled, passenger.getTicket_type_name(), new StudentTicketDialogHelper.StudentTicketCallback() {
            @Override
            public void onPrimary() {
                if (PatchDispatcher.getPatch(6012, 1) != null) {
                    PatchDispatcher.getPatch(6012, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Nothing to do
            }

            @Override
            public void onSecondary() {
                if (PatchDispatcher.getPatch(6012, 2) != null) {
                    PatchDispatcher.getPatch(6012, 2).dispatch(2, new Object[0], this);
                    return;
                }

                activity.finish();
            }

            @Override
            public void onTertiary() {
                if (PatchDispatcher.getPatch(6012, 3) != null) {
                    PatchDispatcher.getPatch(6012, 3).dispatch(3, new Object[0], this);
                    return;
                }

                passenger.setTicket_type("3");
                refreshTips();
                mPassengerAdapter.notifyDataChanged();
            }
        });
    }

    private void refreshSeats() {
        if (PatchDispatcher.getPatch(6008, 51) != null) {
            PatchDispatcher.getPatch(6008, 51).dispatch(51, new Object[0], this);
            return;
        }

        // Only forwards to refreshSeatChoiceLayouts.
        refreshSeatChoiceLayouts();
    }

    private void refreshPriceSummary() {
        if (PatchDispatcher.getPatch(6008, 52) != null) {
            PatchDispatcher.getPatch(6008, 52).dispatch(52, new Object[0], this);
            return;
        }

        int count = selectedPassengers.size();
        double price = 0.0d;
        // The ticket unit is the sum of both leg prices for a transfer, or the booked seat's price
        // otherwise. It is then multiplied by the passenger count.
        if (isTransfer) {
            for (Seat seat : transferSeats) {
                price += seat.getPrice();
            }
        } else {
            price = this.seat.getPrice();
        }
        XProductInfo product = getXProductInfo();
        boolean hasChild = hasChildPassenger();
        price *= count;

        // The product price per person is added on top. For example, legs of 100 and 50, 2
        // passengers and a product of 5 give 150*2 + 5*2 = 310. With a single seat of 80, 3
        // passengers and no product, the total is 240.
        if (shouldIncludeProduct(product, hasChild)) {
            price = price + product.getxProductPriceUnit() * count;
        }

        bookView.setBookInfo(xProductBookAbType, price, xProductBookModel, count, hasChild);
    }

    private boolean shouldIncludeProduct(XProductInfo product, boolean hasChild) {
        if (PatchDispatcher.getPatch(6008, 53) != null) {
            return (boolean) PatchDispatcher.getPatch(6008, 53).dispatch(53, new Object[]{product, new Byte(hasChild ? (byte) 1 : (byte) 0)}, this);
        }

        // A product counts only when it exists, and an insurance product is dropped whenever a
        // child passenger is present.
        return product != null && !(product.isInsuranceProduct() && hasChild);
    }

    private void handleExit() {
        if (PatchDispatcher.getPatch(6008, 54) != null) {
            PatchDispatcher.getPatch(6008, 54).dispatch(54, new Object[0], this);
            return;
        }

        // With passengers selected, the activity closes only when the dialog reports true for the
        // left choice. With an empty list the activity closes at once.
        if (selectedPassengers.size() > 0) {
            BaseBusinessUtil.selectDialog(getActivity(),
                    new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean left) {
                            if (PatchDispatcher.getPatch(6013, 1) != null) {
                                PatchDispatcher.getPatch(6013, 1).dispatch(1, new Object[]{new Byte(left ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }

                            if (left)
                                getActivity().finish();
                        }
                    }, "温馨提示", "订单尚未完成，确定要退出吗", "取消", "确定");
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(6008, 55) != null) {
            PatchDispatcher.getPatch(6008, 55).dispatch(55, new Object[0], this);
            return;
        }

        handleExit();
    }

    @Override
    public void onPassengerSelected(List<?> passengers, boolean insuranceSelected) {
        if (PatchDispatcher.getPatch(6008, 56) != null) {
            PatchDispatcher.getPatch(6008, 56).dispatch(56, new Object[]{passengers, new Byte(insuranceSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.insuranceSelected = insuranceSelected;
        // The list is rebuilt from the result, keeping only Passenger instances and skipping other
        // objects. A null or empty result leaves it empty.
        selectedPassengers.clear();
        if (!PubFun.isEmpty(passengers)) {
            for (Object obj : passengers) {
                if (obj instanceof Passenger) {
                    selectedPassengers.add((Passenger) obj);
                }
            }
        }
        mPassengerAdapter.notifyDataChanged();
        refreshSeats();
        // The seat request is made only when bookTypeX holds no prefetched result. The remaining
        // steps refresh views, price and the analytics trace for the new list.
        requestOrderIfNeeded();
        refreshProtocolVisibility();
        refreshTips();
        hidePhoneNumberLayout();
        refreshPriceSummary();
        logPassengerTrace();

    }

    //绘制卡片协议 并处理协议逻辑
    private IcoView protocolCheck;

    private void bindCardProtocol(View rootView) {
        if (PatchDispatcher.getPatch(6008, 57) != null) {
            PatchDispatcher.getPatch(6008, 57).dispatch(57, new Object[]{rootView}, this);
            return;
        }

        // When the protocol is shown, its check starts selected, so binding is accepted by
        // default. In both branches protocolLayout is set, which refreshProtocolVisibility relies
        // on.
        if (showCardProtocol) {
            protocolLayout = AppViewUtil.setVisibility(rootView, R.id.zl_input_protocol_layout, View.VISIBLE);
            TextView protocolName = AppViewUtil.setText(rootView, R.id.protocol_agree_name, cardProtocolName);
            protocolName.setOnClickListener(this);

            IcoView protocolCheck = rootView.findViewById(R.id.protocol_agree_check);
            protocolCheck.setOnClickListener(this);
            protocolCheck.setSelect(true);

            this.protocolCheck = protocolCheck;
        } else {
            protocolLayout = AppViewUtil.setVisibility(rootView, R.id.zl_input_protocol_layout, View.GONE);
        }

    }

    //控制卡片协议是否展示
    private void refreshProtocolVisibility() {
        if (PatchDispatcher.getPatch(6008, 58) != null) {
            PatchDispatcher.getPatch(6008, 58).dispatch(58, new Object[0], this);
            return;
        }

        // Does nothing before bindCardProtocol has run. After that the layout is visible only when
        // the protocol is enabled and at least one passenger is selected.
        if (protocolLayout != null) {
            if (!showCardProtocol || PubFun.isEmpty(selectedPassengers))
                protocolLayout.setVisibility(View.GONE);
            else {
                protocolLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
      通过JS绑卡
        passengers: 选择的乘客列表
        type: 业务类型 "ZL"
    */
    protected void bindBankCard(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(6008, 59) != null) {
            PatchDispatcher.getPatch(6008, 59).dispatch(59, new Object[]{passengers}, this);
            return;
        }

        // Returns without calling the rule method when the protocol is not accepted or the
        // selected list is empty. Otherwise the passed passengers are sent as JSON with type "ZL".
        if (!isCardProtocolAccepted() || PubFun.isEmpty(selectedPassengers))
            return;

        JSONObject args = new JSONObject();
        JSONArray array = JsonUtil.toJsonArray(passengers);
        try {
            args.put("passengers", array);
            args.put("type", "ZL");
        } catch (JSONException ignore) {
        }
        JsTrainApi.getInstance().callRuleMethod("bindBankCard", args, null);
    }

    private boolean isCardProtocolAccepted() {
        if (PatchDispatcher.getPatch(6008, 60) != null) {
            return (boolean) PatchDispatcher.getPatch(6008, 60).dispatch(60, new Object[0], this);
        }

        // Accepted means the protocol is enabled, its check view was bound and it is currently
        // selected; any missing piece counts as not accepted.
        return showCardProtocol && protocolCheck != null && protocolCheck.isSelect();
    }

    private void setJsBindCardContext() {
        if (PatchDispatcher.getPatch(6008, 61) != null) {
            PatchDispatcher.getPatch(6008, 61).dispatch(61, new Object[0], this);
            return;
        }

        JSONObject jsData = new JSONObject();
        try {
            // Publishes two 0/1 flags to the JS context under "bindCard": whether the protocol is
            // shown, and whether it was accepted.
            jsData.putOpt("bindCardFlag", showCardProtocol ? 1 : 0);
            jsData.putOpt("acceptBindCardFlag", !isCardProtocolAccepted() ? 0 : 1);
            JsTrainApi.getInstance().setJsContext("bindCard", jsData);
        } catch (JSONException ignore) {

        }

    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(6008, 62) != null) {
            PatchDispatcher.getPatch(6008, 62).dispatch(62, new Object[0], this);
            return;
        }

        super.onDestroy();
        // Dismisses any open confirmation dialog when the fragment is destroyed. The dismiss
        // listener then breaks the pending order callback.
        dismissConfirmOrderDialog(1);
    }


    /**
     * Also receives EventBus posts tagged "dismiss_confirm_order_dialog". Its int parameter is
     * ignored; only the dismissal matters.
     */
    @Subcriber(tag = "dismiss_confirm_order_dialog")
    public void dismissConfirmOrderDialog(int useless) {
        if (PatchDispatcher.getPatch(6008, 63) != null) {
            PatchDispatcher.getPatch(6008, 63).dispatch(63, new Object[]{new Integer(useless)}, this);
            return;
        }

        if (confirmOrderDialog != null) {
            confirmOrderDialog.dismiss();
        }
    }

    @Nullable
    private XProductInfo getXProductInfo() {
        if (PatchDispatcher.getPatch(6008, 64) != null) {
            return (XProductInfo) PatchDispatcher.getPatch(6008, 64).dispatch(64, new Object[0], this);
        }

        // Returns null when no product model was found in initParams; otherwise it returns the
        // model's info for the current xProductBookType, which is -1 until a book type is clicked.
        return (xProductBookModel == null) ? null : xProductBookModel.getBookInfoByType(xProductBookType);
    }
}
