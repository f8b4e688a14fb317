package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.FlightXTravelRecommend;
import com.zt.base.model.MergeTravelRecommendResponse;
import com.zt.base.model.Passenger;
import com.zt.base.model.RecommendModel;
import com.zt.base.model.RouteRecommend;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.Station;
import com.zt.base.model.User;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.train.BookItemModel;
import com.zt.base.model.train.SimpleItemModel;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.model.train6.GrabTipsInfo;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.ImageUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.ZTHorizontalLabelView;
import com.zt.train.R;
import com.zt.train.adapter.TrainBookAdapter;
import com.zt.train.adapter.SeatAdapter;
import com.zt.train.adapter.transfer.TransferLineHolder;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.TrainActivityMarketing;
import com.zt.train.uc.RepairTicketSolutionView;
import com.zt.train.uc.UIStopStationsView;
import com.zt.train.uc.NightTicketDialog;
import com.zt.train.widget.book.BookPageHintView;
import com.zt.train.widget.book.GrabTipsInfoView;
import com.zt.train.widget.book.CandidateHintDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.BookTypeX;
import com.zt.train6.model.Monitor;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 列车详情页面(含推荐扩展)
 */
public class TrainBookActivity extends ZTBaseActivity {

    private static final String TAG = "TrainBookActivity";

    /**
     * Train shown on the page. Each successful queryTrain or loadTrainDetail callback replaces it
     * with the returned object, so code that runs after those callbacks sees the newer train, not
     * the one from the intent.
     */
    private Train train;
    /**
     * Search conditions passed in by the caller. It is mutated in place: queryTrain writes the
     * travel date into it, onActivityResult may set the student flag, and queryServicePackage
     * overwrites its order type and query type before opening the next page.
     */
    private TrainQuery query;
    /**
     * Set only when the caller passes an order. createMonitor treats a non-null order together
     * with non-null tickets as a resign monitor, and the resign price and rob checks read flags
     * from it.
     */
    private Order order;
    /**
     * Tickets of the existing order. bookResign compares their prices with the target seat, and
     * fillPassengers, hasPassengerTypeThree and hasCanjunPassenger read passenger data from them.
     * Null when the intent carries none.
     */
    private ArrayList<Ticket> tickets;
    /**
     * Passed unchanged to submitRobOrder and to the Monitor in the resign case.
     */
    private boolean changeStation;
    /**
     * Copied into query and into the seat adapter in initIntent and initListeners, so both see the
     * same value.
     */
    private boolean supportResignRob;
    /**
     * fromBuPiao stops refreshRecommend from querying recommendations. student picks the title
     * text and the marketing type, and it can only be switched on later by the date picker result.
     */
    private boolean fromBuPiao, student;
    /**
     * Intent remark. updateRemarkView shows it only when the train has no night tips.
     */
    private String remark ;
    private UITitleBarView titleBarView;
    /**
     * Last seat the user chose. It outlives a single call because the login round trips in
     * onBook_B and bookOrMonitor, onBookEvent, bookByAction and checkStudentTicket all read it
     * later.
     */
    private Seat seat;
    private JsTrainApi ruleManager;
    /**
     * Working query type. onPsBook overwrites it with 1, 2 or 5 for the delivery flow, and it is
     * set back to originalQueryType after the personal order page opens or when login is
     * cancelled.
     */
    private int queryType = 0;
    private boolean isResign = false;//是否为改签
    /**
     * Book items of the last unbookable seat, taken from the seat adapter. Cleared on each
     * successful queryTrain.
     */
    private ArrayList<SimpleItemModel> bookItems = new ArrayList<>();
    private ArrayList<StopStation> stopStations;
    private UIStopStationsView stopStationsView;
    private TextView fromStationView;
    private TextView fromTimeView;
    private TextView toStationView;
    private TextView toTimeView;
    private TextView departureRemindView;
    private TextView remarkView;
    private BookPageHintView hintView;
    private GrabTipsInfoView grabTipsView;
    private UIListRefreshView listRefreshView;
    private UIBottomPopupView bottomPopupView;
    private SimpleDialogShow dialog;
    private TrainBookAdapter seatAdapter;
    private SeatAdapter personalTailorAdapter;//私人定制
    private TrainBookAdapter.SeatBookListener seatClickListener;
    private View headView;
    private DateSwitchView dateSwitchView;
    private Calendar travelDate;
    /**
     * Passed to the date picker. It stays 0 for query types 0 and 8 and becomes 3 for any other
     * query type in initViews.
     */
    private int dateOffset = 0;
    private LinearLayout footerLayout;
    private LinearLayout marketLayout;
    private LinearLayout robLayout;
    /**
     * Query type as received in the intent, kept so that changes made by onPsBook can be undone.
     */
    private int originalQueryType;
    private RecommendModel recommendModel;

    private View guideView;
    private LinearLayout recommendLayout;
    private CandidateHintDialog candidateDialog;

    /**
     * Result of the last getXProductBookingInfo call. It is forwarded to the order input pages by
     * book_B and bookByType even when the adapter was not given it.
     */
    private XProductBookInfoData bookInfoData;
    /**
     * Tied-sale A/B value read in queryBookInfo. It picks the page type for the book-info request
     * and is forwarded to the order input pages.
     */
    private String abTestVersion;
    /**
     * Select type reported by the last seat tap, forwarded to the order input pages. It stays -1
     * until the first tap.
     */
    private int seatSelectType = -1;

    /**
     * initIntent must run before checkData, because checkData only inspects the fields initIntent
     * fills. initViews must run before initListeners, because the listeners and the seat adapter
     * use listRefreshView, dateSwitchView and footerLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns an object for this method, the call and its arguments are
        // handed to it and the body below is skipped. Every method and callback in this class
        // opens with the same guard, and boolean arguments are passed to it boxed as a Byte of 1
        // or 0.
        if (PatchDispatcher.getPatch(5386, 1) != null) {
            PatchDispatcher.getPatch(5386, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        addUmentEventWatch("TD");
        setContentView(R.layout.activity_train_book);
        initIntent();
        // The page cannot render without both a train and a query, so when either is missing the
        // user is told to refresh and the activity closes before any view is touched.
        if(checkData()){
            initTitle4();
            initViews();
            initListeners();
            initPersonalTailor();
            // Runs after initViews, because showMarketing writes into marketLayout, which lives in
            // the inflated header.
            queryMarketing();
        }else{
            showToastMessage("请刷新后重试");
            finish();
        }
    }

    /**
     * Reads every extra the page depends on. Missing serializable extras leave train, query, order
     * or tickets null, and missing booleans default to false.
     */
    private void initIntent() {
        if (PatchDispatcher.getPatch(5386, 2) != null) {
            PatchDispatcher.getPatch(5386, 2).dispatch(2, new Object[0], this);
            return;
        }

        Intent intent=getIntent();
        train = (Train)intent.getSerializableExtra("train");
        query = (TrainQuery)intent.getSerializableExtra("trainQuery");
        order = (Order)intent.getSerializableExtra("order");
        tickets = (ArrayList<Ticket>)intent.getSerializableExtra("tickets");
        changeStation = intent.getBooleanExtra("change_station", false);
        supportResignRob = intent.getBooleanExtra("isSupportResignRob", false);
        // The rob-support flag travels on the query, so later JsTrainApi calls that receive query
        // see it too.
        if(query != null){
            query.setIsSupportResignRob(supportResignRob);
        }
        fromBuPiao = intent.getBooleanExtra("isFromBuPiao", false);
        remark = intent.getStringExtra("remark");
        // queryType and originalQueryType start equal here. Only onPsBook and queryServicePackage
        // move them apart later.
        if(query != null){
            isResign = query.isResign();
            queryType = query.getQueryType();
            originalQueryType = queryType;
            student = query.isStudent();
        }
        // travelDate drives the date switcher and every later queryTrain call. It stays null only
        // when train is null, and checkData rejects that case.
        if(train != null){
            travelDate = DateUtil.strToCalendar(train.getDeparture_date());
        }
        // JsTrainApi is used as a singleton. Calls to setJsContext on it store values (query,
        // train, seat) that later rule calls can read.
        ruleManager = JsTrainApi.getInstance();

    }

    /**
     * True only when both train and query were found in the intent.
     */
    private boolean checkData() {
        if (PatchDispatcher.getPatch(5386, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 3).dispatch(3, new Object[0], this);
        }

        boolean res = false;
        if(train != null && query != null){
            res = true;
        }
        return res;
    }

    /**
     * Also called again from onActivityResult after the date picker, so that a newly chosen
     * student ticket changes the title.
     */
    private void initTitle4() {
        if (PatchDispatcher.getPatch(5386, 4) != null) {
            PatchDispatcher.getPatch(5386, 4).dispatch(4, new Object[0], this);
            return;
        }

        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        AppViewUtil.setVisibility(this, R.id.layExchange, View.GONE);
        AppViewUtil.setVisibility(this, R.id.flay_view_right_title, View.GONE);
        AppViewUtil.setVisibility(this, R.id.lay_center_title, View.VISIBLE);
        if(student){
            AppViewUtil.setText(this, R.id.txtCenterTitle, "车次详情(学生票)");
        }else{
            AppViewUtil.setText(this, R.id.txtCenterTitle, "车次详情");
        }

    }

    /**
     * Finds the page views, inflates the list header and sets the date range the switcher allows.
     * The header views must be found before updateTrainInfo, which writes into remarkView,
     * hintView and grabTipsView.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5386, 5) != null) {
            PatchDispatcher.getPatch(5386, 5).dispatch(5, new Object[0], this);
            return;
        }

        fromStationView = (TextView)findViewById(R.id.tv_from_station);
        fromTimeView = (TextView)findViewById(R.id.tv_from_time);
        toStationView = (TextView)findViewById(R.id.tv_to_station);
        toTimeView = (TextView)findViewById(R.id.tv_to_time);
        departureRemindView = (TextView)findViewById(R.id.txtDepartureTimeRemind);
        guideView = findViewById(R.id.guideView);
        dateSwitchView = (DateSwitchView)findViewById(R.id.dateSwitchView);
        listRefreshView = (UIListRefreshView)findViewById(R.id.refreshListView);
        stopStationsView = (UIStopStationsView)findViewById(R.id.stopStationsView);
        bottomPopupView = (UIBottomPopupView)findViewById(R.id.popPersonalTailor);
        dialog = new SimpleDialogShow();
        // The header is inflated without a parent and then attached to the list as its head view,
        // so the station info scrolls with the seats.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_train_book_headview, null);
        marketLayout = (LinearLayout)headView.findViewById(R.id.market_ll);
        remarkView = (TextView)headView.findViewById(R.id.txt_remark);
        hintView = (BookPageHintView) headView.findViewById(R.id.book_page_hint_view);
        grabTipsView = (GrabTipsInfoView) headView.findViewById(R.id.grab_tips_view);
        listRefreshView.addHeadView(headView, true);
        updateTrainInfo();

        dateSwitchView.setShowStyle(DateSwitchView.TRAIN_BOOK_STYLE);

        // Footer container for recommendation cards and the delivery entry. clearRecommendViews
        // empties it before each new query.
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setPadding(0, 0, 0, AppUtil.dip2px(context, 10));

        // Both calendars start from the server time as separate objects. Only toCal is moved
        // forward below, so the range always starts today.
        Calendar fromCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        Calendar toCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");

        // 可查询天数来自配置
        String trainPeriod = BaseBusinessUtil.getTrainPeriod();
        // The config value is a comma-separated list of at least four integers. For example, with
        // "30,29,20,15" a query type of 0 takes the larger of 29 and 20, so 29; query type 8 takes
        // 30; any other type takes 15.
        int toPeriod = 0;
        // Fields 1 and 2 are parsed on every path, so a config value with fewer fields or a
        // non-number there throws during onCreate.
        int normalPeriod = Integer.parseInt(trainPeriod.split(",")[1]);
        int studentPeriod = Integer.parseInt(trainPeriod.split(",")[2]);
        if (query.getQueryType() == 0) {
            toPeriod = normalPeriod > studentPeriod ? normalPeriod : studentPeriod;
        } else if (query.getQueryType() == 8) {
            toPeriod = Integer.parseInt(trainPeriod.split(",")[0]);
        } else {
            toPeriod = Integer.parseInt(trainPeriod.split(",")[3]);
            // Non-normal query types also give the date picker an offset of 3 through onSetDate.
            dateOffset = 3;
        }

        AppViewUtil.setText(this, R.id.txtTrainNo, train.getCode());
        // toPeriod counts today, hence the minus one. For example, a period of 29 moves toCal
        // forward 28 days, giving 29 selectable days.
        toCal.add(Calendar.DAY_OF_MONTH, toPeriod - 1);
        dateSwitchView.setData(fromCal, toCal, travelDate);
    }

    /**
     * Writes the current train into the header. Outage trains show a placeholder string instead of
     * times and hide the arrival date, using INVISIBLE so the layout keeps its space.
     */
    private void updateTrainInfo() {
        if (PatchDispatcher.getPatch(5386, 6) != null) {
            PatchDispatcher.getPatch(5386, 6).dispatch(6, new Object[0], this);
            return;
        }

        boolean isOutage = train.isOutage();
        fromStationView.setText(train.getFrom_name());
        fromTimeView.setText(isOutage?getString(R.string.invalid_date):train.getDeparture_time());
        toStationView.setText(train.getTo_name());
        toTimeView.setText(isOutage?getString(R.string.invalid_date):train.getArrival_time());
        AppViewUtil.setText(this, R.id.tv_from_date, this.formatDateWithWeek(train.getDeparture_date()));
        if(isOutage){
            AppViewUtil.setVisibility(this, R.id.tv_to_date, View.INVISIBLE);
        }else{
            AppViewUtil.setVisibility(this, R.id.tv_to_date, View.VISIBLE);
            AppViewUtil.setText(this, R.id.tv_to_date, this.formatDateWithWeek(train.getArrival_date()));
        }

        // The remark area depends on the train's tips, so it is rebuilt each time the train
        // changes.
        updateRemarkView();

        // The departure reminder is hidden with INVISIBLE, not GONE, when the train has no
        // reminder text.
        if(TextUtils.isEmpty(train.getDeparture_time_remind())){
            departureRemindView.setVisibility(View.INVISIBLE);
        }else{
            departureRemindView.setVisibility(View.VISIBLE);
            departureRemindView.setText(train.getDeparture_time_remind());
        }
    }

    /**
     * Joins the two DateUtil renderings of the same date string with a single space.
     */
    @NonNull
    private String formatDateWithWeek(String strDate) {
        if (PatchDispatcher.getPatch(5386, 7) != null) {
            return (String) PatchDispatcher.getPatch(5386, 7).dispatch(7, new Object[]{strDate}, this);
        }

        String dayWeek = DateUtil.getChangeCalendarEx(strDate )
                + " " + DateUtil.getDayDes(strDate);
        return dayWeek;
    }

    /**
     * Picks one remark in priority order: night tips, the intent remark, the student remark (when
     * online sale is not stopped and the query is for students), the rate text (unless grab tips
     * exist), the resign message (when some seat is sold out), otherwise none. For example, a
     * student query with no night tips and no intent remark gets the student string even if rate
     * text exists.
     */
    private void updateRemarkView() {
        if (PatchDispatcher.getPatch(5386, 8) != null) {
            PatchDispatcher.getPatch(5386, 8).dispatch(8, new Object[0], this);
            return;
        }

        GrabTipsInfo grabTipsInfo = train.getGrabTipsInfo();
        String text = "";
        if(!TextUtils.isEmpty(train.getNightTips())){
            text = train.getNightTips();
        }else if (!TextUtils.isEmpty(remark)){
            text = remark;
        }else if(!train.isStopSaleOnline() && query.isStudent()){
            text = getResources().getString(R.string.train_book_student_remark);
        }else if (!TextUtils.isEmpty(train.getRateRecommendText())){
            // With grab tips present the rate text is dropped, so the grab tips view below takes
            // the slot instead.
            if (grabTipsInfo != null) {
                text = null;
            } else {
                text = train.getRateRecommendText();
            }
        }else if (isResign && hasSoldOutSeat()){
            // The resign message comes from config, and the literal is only used when the key is
            // absent.
            text = ZTConfig.getString("train_config","resign_grab_x_page_remind_txt",
                    "无票座席可尝试改签抢票，抢票成功自动将原车票改签。");
        }else {
            text = null;
        }
        // A visible candidate hint clears the chosen text, so the remark view is hidden and grab
        // tips can show in its place.
        if (isCandidateHintVisible()) {
            addUmentEventWatch("TD_houbu_attention_show");
            hintView.setVisibility(View.VISIBLE);
            hintView.setHintInfo(train.getCandidateInfo());
            text = null;
        } else {
            hintView.setVisibility(View.GONE);
        }

        // Remark text and grab tips are mutually exclusive: grab tips appear only when no remark
        // text survived.
        if(TextUtils.isEmpty(text)){
            remarkView.setVisibility(View.GONE);
            if (grabTipsInfo != null) {
                grabTipsView.setVisibility(View.VISIBLE);
                grabTipsView.setGrabTipsInfo(grabTipsInfo);
            } else {
                grabTipsView.setVisibility(View.GONE);
            }
        }else{
            grabTipsView.setVisibility(View.GONE);
            remarkView.setVisibility(View.VISIBLE);
            // The text is rendered as HTML, so config strings and server tips may carry markup.
            remarkView.setText(Html.fromHtml(text));
        }

    }

    /**
     * True only for a train with no night tips that is neither stopped online nor in outage, on a
     * non-student query, with candidate info whose content is not empty.
     */
    private boolean isCandidateHintVisible() {
        if (PatchDispatcher.getPatch(5386, 9) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 9).dispatch(9, new Object[0], this);
        }

        return ((train != null && TextUtils.isEmpty(train.getNightTips())
                    && !train.isStopSaleOnline() && !train.isOutage() && !query.isStudent())
                && train.getCandidateInfo() != null
                && !TextUtils.isEmpty(train.getCandidateInfo().getContent()));
    }

    /**
     * True when any seat has an amount of exactly 0. A null seat list or a null train gives false.
     */
    private boolean hasSoldOutSeat() {
        if (PatchDispatcher.getPatch(5386, 10) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 10).dispatch(10, new Object[0], this);
        }

        if(train != null){
            List<Seat> seats = train.getSeats();
            if(seats == null){
                return false;
            }else{
                for (int i = 0; i < seats.size(); i++) {
                    if(seats.get(i).getAmount() == 0){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when a seat with ztcode "3" or "4" has a positive amount. Other codes are ignored, and
     * a null train or empty seat list gives false. addDeliveryEntry uses it to decide whether to
     * show the entry.
     */
    private boolean hasAvailableSeat(Train t) {
        if (PatchDispatcher.getPatch(5386, 11) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 11).dispatch(11, new Object[]{t}, this);
        }

        if(t == null || PubFun.isEmpty(t.getSeats())){
            return false;
        }
        for (Seat seat : t.getSeats()) {
            if((TextUtils.equals("3", seat.getZtcode())
                    || TextUtils.equals("4", seat.getZtcode())) && seat.getAmount() > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Re-queries the train for travelDate. isRefresh is true for a pull-to-refresh, which has its
     * own animation, so the progress dialog is shown only for other loads.
     */
    private void queryTrain(boolean isRefresh) {
        if (PatchDispatcher.getPatch(5386, 12) != null) {
            PatchDispatcher.getPatch(5386, 12).dispatch(12, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Old recommendations are removed up front so that they never show next to seats for a
        // different date.
        clearRecommendViews();
        if(!isRefresh){
            showProgressDialog("正在获取车次信息");
        }
        // The query carries the date as yyyy-MM-dd and is stored into the JS context before the
        // rule call reads it.
        String date = DateUtil.formatDate(travelDate, "yyyy-MM-dd");
        query.setDate(date);
        ruleManager.setJsContext("query", query);
        // A one-element array so the anonymous callback can change it. It is created per call, so
        // if one call's callback fires more than once, only the first success refreshes
        // recommendations.
        final boolean[] firstLoad = {true};
        ruleManager.queryTrain(query, new ZTCallbackBase<Train>() {
            @Override
            public void onSuccess(Train t) {
                if (PatchDispatcher.getPatch(5387, 1) != null) {
                    PatchDispatcher.getPatch(5387, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }

                // Dismissed on every success, covering the progress dialog shown for non-refresh
                // loads.
                dissmissDialog();
                train = t;
                updateTrainInfo();
                seatAdapter.setTrain(train);
                //刷新时停止刷新动画
                if(isRefresh){
                    // The refresh animation is stopped only for refreshes, passing the new seats
                    // so the list is not shown as empty.
                    listRefreshView.stopRefreshNoEmptyView(t.getSeats());
                }

                // Book items from the previous train no longer apply to the new seats.
                bookItems.clear();
                //将灵袋配置添加到adapter中
                queryLingDaiConfig(t);

                // The rule context gets the new train before queryBookInfo and the later seat
                // rules run.
                ruleManager.setJsContext("train", train);
                queryBookInfo();
                showCandidateHint();
                //查询单车次只刷新一次推荐
                if(firstLoad[0]){
                    refreshRecommend(t);
                    firstLoad[0] = false;
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5387, 2) != null) {
                    PatchDispatcher.getPatch(5387, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // super.onError runs first. The reminder is hidden because the header may now
                // describe a train that failed to load.
                super.onError(error);
                departureRemindView.setVisibility(View.INVISIBLE);
                if (!isRefresh) {
                    dissmissDialog();
                }
                // On error code -99 the adapter is given an empty Train, so old seats are not left
                // on screen.
                if (error != null && error.getCode() == -99) {
                    seatAdapter.setTrain(new Train());
                }
                // Stopping with an empty list ends the refresh in both the refresh and non-refresh
                // cases.
                listRefreshView.stopRefreshNoEmptyView(new ArrayList<Seat>());
            }

        });
    }

    /**
     * Asks the rule method "lingdaiInfoV1" for seat JSON for train t and hands it to the seat
     * adapter. A null result leaves the adapter's earlier JSON in place.
     */
    protected void queryLingDaiConfig(Train t) {
        if (PatchDispatcher.getPatch(5386, 13) != null) {
            PatchDispatcher.getPatch(5386, 13).dispatch(13, new Object[]{t}, this);
            return;
        }

        ruleManager.callRuleMethod("lingdaiInfoV1", t, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                if (PatchDispatcher.getPatch(5399, 1) != null) {
                    PatchDispatcher.getPatch(5399, 1).dispatch(1, new Object[]{json}, this);
                    return;
                }

                if (json != null) {
                    seatAdapter.setSeatJson(json);
                }
            }
        });
    }

    /**
     * Wires clicks, list loading and date switching, and builds the seat adapter. It ends by
     * loading the lingdai config and the train detail, which are the first data loads of the page,
     * so it must run after initViews.
     */
    private void initListeners() {
        if (PatchDispatcher.getPatch(5386, 14) != null) {
            PatchDispatcher.getPatch(5386, 14).dispatch(14, new Object[0], this);
            return;
        }

        AppViewUtil.setClickListener(this, R.id.tv_train_schedule, this);
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
        this.guideView.setOnClickListener(this);
        // Pull-to-refresh and load requests from the list both lead to queryTrain with the list's
        // flag.
        this.listRefreshView.setOnLoadDataListener(new IOnLoadDataListener() {
            @Override
            public void onLoadData(boolean isRefresh) {
                if (PatchDispatcher.getPatch(5408, 1) != null) {
                    PatchDispatcher.getPatch(5408, 1).dispatch(1, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                queryTrain(isRefresh);
            }
        });
        // The previous and next buttons both replace travelDate with the calendar the switcher
        // supplies and run a full, non-refresh query.
        this.dateSwitchView.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {
            @Override
            public void onPreviousDateClickListener(Calendar calendar) {
                if (PatchDispatcher.getPatch(5409, 1) != null) {
                    PatchDispatcher.getPatch(5409, 1).dispatch(1, new Object[]{calendar}, this);
                    return;
                }

                addUmentEventWatch("TD_pre");
                travelDate = calendar;
                queryTrain(false);
            }

            @Override
            public void onNextDateClickListener(Calendar calendar) {
                if (PatchDispatcher.getPatch(5409, 2) != null) {
                    PatchDispatcher.getPatch(5409, 2).dispatch(2, new Object[]{calendar}, this);
                    return;
                }

                addUmentEventWatch("TD_next");
                travelDate = calendar;
                queryTrain(false);
            }
        });
        this.dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
            @Override
            public void onPopUpChooseDateClick() {
                if (PatchDispatcher.getPatch(5410, 1) != null) {
                    PatchDispatcher.getPatch(5410, 1).dispatch(1, new Object[0], this);
                    return;
                }

                addUmentEventWatch("TD_timeswtich");
                // Opens the date picker. Its answer comes back in onActivityResult under request
                // code 4115.
                onSetDate(dateOffset);
            }
        });
        // Each seat tap reports its select type, which is stored for the order pages, and then
        // goes to the B flow or the A flow depending on isBook_B.
        seatClickListener = new TrainBookAdapter.SeatBookListener() {
            @Override
            public void onSeatBook(Seat seat, int position , int selectType) {
                if (PatchDispatcher.getPatch(5411, 1) != null) {
                    PatchDispatcher.getPatch(5411, 1).dispatch(1, new Object[]{seat, new Integer(position), new Integer(selectType)}, this);
                    return;
                }

                // Select types 0 and 1 report their own event tags, and any other value reports
                // the generic one.
                switch (selectType){
                    case 0:
                        addUmentEventWatch("TD_booking_normal_train");
                        break;
                    case 1:
                        addUmentEventWatch("TD_booking_menu_train");
                        break;
                    default:
                        addUmentEventWatch("TD_booking_train");
                        break;
                }
                seatSelectType = selectType;
                if (isBook_B()) {
                    onBook_B(seat);
                } else {
                    onBook_A(seat, position);
                }
            }
        };

        //当前是改签页面且改签是DG，关闭抢票按钮走DG流程
        int mQueryType = queryType;
        // The original type is kept only when both QueryResultActivity.supportRob(query) and
        // isSupportResignRob(order) hold. Otherwise only the adapter receives 8, and the field
        // queryType is unchanged.
        if (isResign && query != null && TextUtils.equals("DG", query.getOrderType())) {
            if (!(QueryResultActivity.supportRob(query) && isSupportResignRob(order))) {
                mQueryType = 8;
            }
        }
        // The adapter is created here, not in initViews, because it needs seatClickListener. Every
        // later seatAdapter call depends on this line having run.
        seatAdapter = new TrainBookAdapter(context, train, seatClickListener, isResign, mQueryType, supportResignRob);
        listRefreshView.setAdapter(seatAdapter);
        // footerLayout becomes a list footer, so whatever showRecommend and addDeliveryEntry put
        // into it scrolls below the seats.
        listRefreshView.getRefreshListView().addFooterView(footerLayout, null, true);
        queryLingDaiConfig(train);
        // The first detail load starts here, once the adapter exists to receive the result.
        loadTrainDetail();

    }

    /**
     * True when the target seat costs more than the most expensive existing ticket. For example,
     * tickets at 100 and 120 with a target seat at 130 give true, and a target at 120 gives false.
     * Empty tickets or a null seat give false.
     */
    static boolean isResignNeedMorePrice(List<Ticket> tickets, Seat targetSeat){
        if (PatchDispatcher.getPatch(5386, 15) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 15).dispatch(15, new Object[]{tickets, targetSeat}, null);
        }

        if (PubFun.isEmpty(tickets) || targetSeat == null) {
            return false;
        }
        double ticketPrice = 0.0;
        for (Ticket ticket : tickets) {
            ticketPrice = Math.max(ticketPrice, ticket.getPrice());
        }
        return targetSeat.getPrice() > ticketPrice;
    }

    /**
     * True only when the order's data reports reScheduleHighPriceFlag as 1. A null order gives
     * false.
     */
    static boolean isSupportResignHighPrice(Order order) {
        if (PatchDispatcher.getPatch(5386, 16) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 16).dispatch(16, new Object[]{order}, null);
        }

        boolean isSupport = false;
        if (order != null) {
            isSupport = order.getData().optInt("reScheduleHighPriceFlag") == 1;
        }
        return isSupport;
    }

    /**
     * True only when the order's data reports reScheduleGrabFlag as 1. A null order gives false.
     */
    static boolean isSupportResignRob(Order order) {
        if (PatchDispatcher.getPatch(5386, 17) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 17).dispatch(17, new Object[]{order}, null);
        }

        boolean isSupport = false;
        if (order != null) {
            isSupport = order.getData().optInt("reScheduleGrabFlag") == 1;
        }
        return isSupport;
    }


    /**
     * Reads the boolean config key "train_book_ab_b", which defaults to true when absent.
     */
    boolean isBook_B() {
        if (PatchDispatcher.getPatch(5386, 18) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 18).dispatch(18, new Object[0], this);
        }

        return ZTConfig.getBoolean("train_book_ab_b", true).booleanValue();
    }

    /**
     * 原有逻辑
     */
    void onBook_A(final Seat seat, int position) {
        // A bookable seat goes straight to an order (bookByOrder) or a resign (bookResign). An
        // unbookable seat goes to monitoring, and outside resign it first needs the adapter's book
        // items for the seat's ztcode.
        if (PatchDispatcher.getPatch(5386, 19) != null) {
            PatchDispatcher.getPatch(5386, 19).dispatch(19, new Object[]{seat, new Integer(position)}, this);
            return;
        }

        // The seat is stored in the rule context and in the field before branching, because
        // bookResign and checkStudentTicket read this.seat, not a parameter.
        ruleManager.setJsContext("seat", seat);
        this.seat = seat;
        // 可定票
        if(seat.isBookable()){
            if(isResign){
                bookResign();
            }else{
                bookByOrder(seat);
            }
        }else{
            if(isResign){
                bookOrMonitor(seat, true);
            }else{
                if(train.isForwardable()){
                    // A forwardable train only reports an extra event tag here. The flow then
                    // continues the same way as for any other unbookable seat.
                    addUmentEventWatch("TD_yuyue");
                }

                // No book item for this ztcode means the adapter has stale data, so the user is
                // asked to refresh and nothing is booked.
                BookItemModel model = seatAdapter.getBookItem(seat.getZtcode());
                if (model == null) {
                    showToastMessage("请刷新后再试。");
                    return;
                }
                bookItems = model.getBookItems();
                onMonitor(seat, bookItems);
            }
        }
    }

    /**
     * The seat is stored first so that, after the login started below with request code
     * LOGIN_TY_REQUEST_CODE, onActivityResult can call this method again with the same seat.
     */
    void onBook_B(final Seat seat) {
        if (PatchDispatcher.getPatch(5386, 20) != null) {
            PatchDispatcher.getPatch(5386, 20).dispatch(20, new Object[]{seat}, this);
            return;
        }

        this.seat = seat;
        // An unbookable seat needs the adapter's book items before either branch. When the model
        // is missing, the method returns even in the resign case.
        if(seat != null && !seat.isBookable()){
            BookItemModel model = seatAdapter.getBookItem(seat.getZtcode());
            if (model == null) {
                showToastMessage("请刷新后再试。");
                return;
            }
            bookItems = model.getBookItems();
            if(isResign){
                bookOrMonitor(seat, true);
            }else {
                onMonitor(seat, bookItems);
            }
        }else{
            // Booking needs a logged-in user. Only this path asks for login with
            // LOGIN_TY_REQUEST_CODE; the unbookable-seat path above does not check login here.
            if (LoginManager.safeGetUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity(this, null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
            } else {
                // Reached with a bookable seat or with a null seat. A bookable seat outside resign
                // asks the server for its book type through fetchBookType.
                if (seat != null && seat.isBookable()) {
                    if (isResign) {
                        bookResign();
                    } else {
                        fetchBookType(seat);
                    }
                } else {
                    // Only a null seat gets here, so monitoring is started without a seat type.
                    bookOrMonitor(seat, isResign);
                }
            }
        }
    }

    /**
     * Opens the order input page for book type 1, passing the stored book-info data and A/B value.
     * An unbookable seat does nothing.
     */
    void book_B(Seat seat, BookTypeX bookTypeX) {
        if (PatchDispatcher.getPatch(5386, 21) != null) {
            PatchDispatcher.getPatch(5386, 21).dispatch(21, new Object[]{seat, bookTypeX}, this);
            return;
        }

        if (seat.isBookable()) {
            if (isResign) {
                bookResign();
            } else {
                TrainPageNavigator.openTBOrderInputWithXProduct(this, query, train, seat, bookTypeX, false, null, bookInfoData, seatSelectType, abTestVersion);
            }
        }
    }

    /**
     * 监控
     */
    void onMonitor(Seat seat, ArrayList<SimpleItemModel> bookItems) {
        // onMonitor's own bookItems parameter is not read in this body. The method only applies
        // the student-ticket check and then starts monitoring.
        if (PatchDispatcher.getPatch(5386, 22) != null) {
            PatchDispatcher.getPatch(5386, 22).dispatch(22, new Object[]{seat, bookItems}, this);
            return;
        }

        // checkStudentTicket runs only when hasPassengerTypeThree is true, and
        // hasPassengerTypeThree is only true for a resign. When the check shows a warning,
        // monitoring stops.
        if(hasPassengerTypeThree() && checkStudentTicket()){
            return;
        }
        bookOrMonitor(seat, isResign);
    }

    /**
     * Asks JsTrainApi for the seat's book type. A non-null answer is routed through dispatchBook,
     * and a null one ends the flow with no message.
     */
    void fetchBookType(final Seat seat) {
        if (PatchDispatcher.getPatch(5386, 23) != null) {
            PatchDispatcher.getPatch(5386, 23).dispatch(23, new Object[]{seat}, this);
            return;
        }

        long callbackId = JsTrainApi.getInstance().getOrderTypeX(train, query, seat, new ZTCallbackBase<BookTypeX>() {
            @Override
            public void onSuccess(BookTypeX bookType) {
                if (PatchDispatcher.getPatch(5412, 1) != null) {
                    PatchDispatcher.getPatch(5412, 1).dispatch(1, new Object[]{bookType}, this);
                    return;
                }

                if (bookType != null) {
                    dispatchBook(seat, bookType);
                }
            }
        });
        // The id returned for the pending request goes into callbackIds, a list inherited from the
        // base activity.
        callbackIds.add(callbackId);
    }
    /**
     *   对bookType分发，获取的什么类型，跳转到那个页面
     */
    void dispatchBook( final Seat seat, final BookTypeX bookType) {
        // Routes by book type: 1 books at once, 2 is the night-ticket case, 3 opens the order page
        // with order type "ZL", 4 opens it with "DG", after an optional prompt. Any other type
        // does nothing.
        if (PatchDispatcher.getPatch(5386, 24) != null) {
            PatchDispatcher.getPatch(5386, 24).dispatch(24, new Object[]{seat, bookType}, this);
            return;
        }

        int bookTypeValue = bookType.getType();
        if (1 == bookTypeValue) {
            //立即预定
            book_B(seat, bookType);
        } else if (2 == bookTypeValue) {
            //夜间票处理
            if(isResign){
                // During a resign the night-ticket dialog is skipped and monitoring starts
                // directly.
                bookOrMonitor(seat, true);
            }else{
                showNightTicketDialog(seat);
            }
        }else if (3 == bookTypeValue) {
            //直接抢票
            bookByType(seat, bookType, "ZL");
        } else if (4 == bookTypeValue) {
            if (!TextUtils.isEmpty(bookType.getxPageMessage())) {//有提示文案时先弹窗让用户选择
                BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean flag) {
                        if (PatchDispatcher.getPatch(5413, 1) != null) {
                            PatchDispatcher.getPatch(5413, 1).dispatch(1, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }

                        // true starts monitor input, and false books with order type "DG". Each
                        // choice reports its own event tag.
                        if (flag) {
                            UmengEventUtil.addUmentEventWatch(TrainBookActivity.this, "TD_night_qiangpiao");
                            startMonitorInput(seat);
                        } else {
                            UmengEventUtil.addUmentEventWatch(TrainBookActivity.this, "TD_night_yuding");
                            bookByType(seat, bookType, "DG");
                        }
                    }
                }, "温馨提示", bookType.getxPageMessage(),"继续购票","预约抢票");
            } else {
                bookByType(seat, bookType, "DG");
            }
        }

    }
    /**
     *   并且传递orderType到下一个页面*/
    private void bookByType(Seat seat, BookTypeX bookType, String orderTye) {
        // Opens the order input page with the given order type plus the stored book info, select
        // type and A/B value.
        if (PatchDispatcher.getPatch(5386, 25) != null) {
            PatchDispatcher.getPatch(5386, 25).dispatch(25, new Object[]{seat, bookType, orderTye}, this);
            return;
        }

        TrainPageNavigator.openTBOrderInputWithTypeXProduct(this, query, train, seat, bookType, orderTye,  bookInfoData, seatSelectType, abTestVersion);
    }
    /**
     *   打开抢票提交预约
     */
    private void startMonitorInput(Seat seat) {
        // Builds a non-resign Monitor for the seat and opens monitor input in "MONITOR" mode.
        if (PatchDispatcher.getPatch(5386, 26) != null) {
            PatchDispatcher.getPatch(5386, 26).dispatch(26, new Object[]{seat}, this);
            return;
        }

        Monitor monitor = createMonitor(seat, false);
        TrainPageNavigator.openMonitorInputWithType(this, monitor,false, "MONITOR");
    }

    /**
     * The dialog's send choice leads to the delivery flow (onPsBook), and its monitor choice leads
     * to bookOrMonitor with the page's resign flag.
     */
    void showNightTicketDialog(final Seat seat){
        if (PatchDispatcher.getPatch(5386, 27) != null) {
            PatchDispatcher.getPatch(5386, 27).dispatch(27, new Object[]{seat}, this);
            return;
        }

        new NightTicketDialog(this, new NightTicketDialog.NightTicketListener() {
            @Override
            public void onSend() {
                if (PatchDispatcher.getPatch(5414, 1) != null) {
                    PatchDispatcher.getPatch(5414, 1).dispatch(1, new Object[0], this);
                    return;
                }

                onPsBook(seat);
            }

            @Override
            public void onMonitor() {
                if (PatchDispatcher.getPatch(5414, 2) != null) {
                    PatchDispatcher.getPatch(5414, 2).dispatch(2, new Object[0], this);
                    return;
                }

                bookOrMonitor(seat, isResign);
            }
        }).show();
    }

    /**
     * Loads the full train detail for the current query. On success it replaces train and
     * refreshes every view that depends on it, in the same way as the success path of queryTrain.
     */
    private void loadTrainDetail(){
        if (PatchDispatcher.getPatch(5386, 28) != null) {
            PatchDispatcher.getPatch(5386, 28).dispatch(28, new Object[0], this);
            return;
        }

        ruleManager.queryTrainDetail(query, train, new ZTCallbackBase<Train>() {
            @Override
            public void onSuccess(Train t) {
                if (PatchDispatcher.getPatch(5388, 1) != null) {
                    PatchDispatcher.getPatch(5388, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }

                super.onSuccess(t);
                // train must be replaced before refreshRecommend and queryBookInfo, since both
                // read the new seats.
                train = t;
                refreshRecommend(train);
                queryBookInfo();
                updateTrainInfo();
                seatAdapter.setTrain(train);
                ruleManager.setJsContext("train", train);
                showCandidateHint();
            }
        });
    }

    /**
     * Shows the candidate dialog only when the config switch "candidate_switch" is on and either
     * the always-show pref is set or the dialog has not been shown before.
     */
    private void showCandidateHint(){
        if (PatchDispatcher.getPatch(5386, 29) != null) {
            PatchDispatcher.getPatch(5386, 29).dispatch(29, new Object[0], this);
            return;
        }

        boolean alwaysShow = ZTSharePrefs.getInstance().getBoolean("is_always_show_candidate", false);
        boolean haventShown = ZTSharePrefs.getInstance().getBoolean("haven_show_candidate_hint", false);
        //计算目前是否有可抢的坐席
        if ((alwaysShow || !haventShown)) {
            // The switch defaults to false, so the dialog stays off when the key is absent.
            if (ZTConfig.getBoolean("train_config","candidate_switch",false)) {
                boolean hasSeat = false;
                // For trains on sale, at least one of the three named seat classes must be
                // robable. Trains not on sale skip the seat check.
                if (train.isSale()) {
                    List<Seat> seats = train.getSeats();
                    if (!PubFun.isEmpty(seats)) {
                        for (Seat seat : seats) {
                            //只针对一等座、二等座、硬座，弹出候补抢票框
                            if (("一等座".equals(seat.getName()) || "硬座".equals(seat.getName()) || "二等座".equals(seat.getName()))
                                    && seat.isRobable()) {
                                hasSeat = true;
                            }
                        }
                    }
                    // No qualifying seat means the method returns without showing the dialog and
                    // without touching the shown flag.
                    if (!hasSeat) return;
                }
                // Title and content come from config, with string resources used when the keys are
                // absent.
                String title = ZTConfig.getString("train_config","candidate_hint_title",getString(R.string.default_candidate_hint_title));
                String content = ZTConfig.getString("train_config","candidate_hint_content",getString(R.string.default_candidate_hint_content));
                // An empty content string suppresses the dialog. A dialog already on screen is not
                // stacked twice.
                if(!TextUtils.isEmpty(content) && (candidateDialog == null || !candidateDialog.isShowing())){
                    // The shown flag is written before showing, so later calls skip the dialog
                    // unless the always-show pref is set.
                    ZTSharePrefs.getInstance().commitData("haven_show_candidate_hint", true);
                    candidateDialog = new CandidateHintDialog(this);
                    candidateDialog.setCancelable(false);
                    candidateDialog.setTitleAndContent(title, content);
                    candidateDialog.show();
                    addUmentEventWatch("TD_houbu_tankuang_show");
                }

            }
        }
    }

    /**
     * Chooses the query type for the delivery flow from the seat code, name and amount. For
     * example, code "O" with 25 left gives 5 and with 20 left gives 1, because the test is
     * strictly greater than 20.
     */
    protected void onPsBook(Seat seat) {
        if (PatchDispatcher.getPatch(5386, 30) != null) {
            PatchDispatcher.getPatch(5386, 30).dispatch(30, new Object[]{seat}, this);
            return;
        }

        if ("O".equals(seat.getCode()) || "M".equals(seat.getCode()) || "9".equals(seat.getCode())) {
            if(seat.getAmount() > 20){
                queryType = 5;
            }else{
                queryType = 1;
            }
        }
        else if (seat.getName().contains("卧") && seat.getAmount() > 20) {
            // Any other seat whose name contains 卧 and which has more than 20 left gets 2.
            queryType = 2;
        }
        else {
            queryType = 1;
        }
        // Every value set above is neither 0 nor 8, so requestTrainTicketDetail always uses order
        // type "P" from here.
        requestTrainTicketDetail(seat);
    }

    /**
     * Resigns the existing order onto this.seat. DG orders go to the DG resign page, and other
     * orders first submit a rob order and then open the resign input page.
     */
    private void bookResign(){
        if (PatchDispatcher.getPatch(5386, 31) != null) {
            PatchDispatcher.getPatch(5386, 31).dispatch(31, new Object[0], this);
            return;
        }

        // Returns early when a passenger of ticket type "3" meets a failed student check, since
        // the warning has already been shown.
        if(hasPassengerTypeThree() && checkStudentTicket()){
            return;
        }

        if (TextUtils.equals("DG", query.getOrderType())) {
            // DG resign is allowed when the order supports high-price resign or when the new seat
            // is not more expensive. Otherwise a warning dialog explains that low-to-high price
            // resign is not supported.
            if (isSupportResignHighPrice(order) || !isResignNeedMorePrice(tickets, seat)) {
                TrainPageNavigator.openDGResignInput(this, query, order, train, seat, tickets);
            } else {
                showToastMessage("");
                BaseBusinessUtil.showWaringDialog(this, "温馨提示", "暂不支持低价改高价，请选择其他座席");
            }
        } else {
            // The value returned by submitRobOrder is passed to showProgressDialog together with
            // the message. Both callbacks dismiss that dialog.
            showProgressDialog("正在加载中...",ruleManager.submitRobOrder(query, train, order, tickets, changeStation, seat, new ZTCallbackBase<OrderRequestResult>() {
                @Override
                public void onSuccess(OrderRequestResult result) {
                    if (PatchDispatcher.getPatch(5389, 1) != null) {
                        PatchDispatcher.getPatch(5389, 1).dispatch(1, new Object[]{result}, this);
                        return;
                    }

                    super.onSuccess(result);
                    dissmissDialog();
                    // A null result only dismisses the dialog and does not move to the next page.
                    if(result != null){
                        TrainPageNavigator.openResignOrderInput(
                                TrainBookActivity.this, train, query, seat,
                                (ArrayList<Passenger>)result.getPassengers(), result.isShow_captcha(), result.getSeat_items());
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5389, 2) != null) {
                        PatchDispatcher.getPatch(5389, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }

                    super.onError(error);
                    dissmissDialog();
                }
            }));
        }
    }
    /**
     * 检查学生票
     */
    private boolean checkStudentTicket() {
        // Returns true, after showing a warning, when the student ticket cannot be used: first
        // when travelDate is outside the student window, then when this.seat has no student
        // discount. Returns false when neither applies.
        if (PatchDispatcher.getPatch(5386, 32) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 32).dispatch(32, new Object[0], this);
        }

        boolean isDiscountForStudent = true;
        if(travelDate != null && !DateUtil.isDateEnableForStudentTicket(travelDate)){
            BaseBusinessUtil.showWaringDialog(this, "选择日期不在优惠时间内", getString(R.string.tips_disable_date_for_student_ticket_please_reset));
        }else if(seat != null && !seat.isDiscountForStudent()){
            BaseBusinessUtil.showWaringDialog(this, "选择座席不支持改签", getString(R.string.tips_disable_seat_for_student_ticket_please_reset));
        }else{
            isDiscountForStudent = false;
        }

        return isDiscountForStudent;
    }

    /**
     * Submits an order for the seat and then opens the order input page with a passenger list,
     * captcha flag and seat items from the result.
     */
    private void bookByOrder(final Seat seat) {
        if (PatchDispatcher.getPatch(5386, 33) != null) {
            PatchDispatcher.getPatch(5386, 33).dispatch(33, new Object[]{seat}, this);
            return;
        }

        showProgressDialog("正在加载中",ruleManager.submitOrder(query, train, seat, new ZTCallbackBase<OrderRequestResult>() {
            @Override
            public void onSuccess(final OrderRequestResult ticket) {
                if (PatchDispatcher.getPatch(5390, 1) != null) {
                    PatchDispatcher.getPatch(5390, 1).dispatch(1, new Object[]{ticket}, this);
                    return;
                }

                // Returned passengers are saved on a background thread under the user's login, and
                // only when both the passenger list and the user exist.
                User user = UserUtil.getUserInfo().getT6User();
                if (ticket.getPassengers() != null && user != null) {
                    ExecutorTool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchDispatcher.getPatch(5391, 1) != null) {
                                PatchDispatcher.getPatch(5391, 1).dispatch(1, new Object[0], this);
                                return;
                            }

                            TrainDBUtil.getInstance().saveT6Passenger(ticket.getPassengers(),user.getLogin());
                        }
                    });
                }
                // Passengers come from the query when it has any, otherwise from the JSON stored
                // under "zl_last_book_passengers". When neither exists, an empty list is passed
                // on.
                ArrayList<Passenger> list = new ArrayList<>();
                if( query.getPassengers() != null && !query.getPassengers().isEmpty()){
                    list = (ArrayList<Passenger>) query.getPassengers();
                }else{
                    String json = ZTSharePrefs.getInstance().getString("zl_last_book_passengers");
                    if (StringUtil.strIsNotEmpty(json)) {
                        list = (ArrayList<Passenger>) JsonTools.getBeanList(json, Passenger.class);
                    }
                }
                dissmissDialog();
                TrainPageNavigator.openOrderInput(
                        TrainBookActivity.this, train, query, seat,
                        list, ticket.isShow_captcha(),ticket.getSeat_items());
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5390, 2) != null) {
                    PatchDispatcher.getPatch(5390, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                dissmissDialog();
            }
        }));
    }

    /**
     * 请示服务
     */
    protected void requestTrainTicketDetail(Seat seat) {
        // Order type is "E" for query types 0 and 8 and "P" for any other. A null seat makes no
        // request.
        if (PatchDispatcher.getPatch(5386, 34) != null) {
            PatchDispatcher.getPatch(5386, 34).dispatch(34, new Object[]{seat}, this);
            return;
        }

        String orderType = "E";
        if (queryType != 0 && queryType != 8) {
            orderType = "P";
        }
        if (seat != null) {
            queryServicePackage(seat, orderType, queryType);
        }

    }

    /**
     * Writes both values into query first, so the service package request and the pages it opens
     * see them.
     */
    private void queryServicePackage(final Seat seat, final String orderType, final int queryType) {
        if (PatchDispatcher.getPatch(5386, 35) != null) {
            PatchDispatcher.getPatch(5386, 35).dispatch(35, new Object[]{seat, orderType, new Integer(queryType)}, this);
            return;
        }

        query.setOrderType(orderType);
        query.setQueryType(queryType);
        // Without a logged-in user the login page opens and the package request is not sent.
        if (LoginManager.safeGetUserModel() == null) {
            BaseActivityHelper.switchToLoginTyActivity(context);
        } else {
            showProgressDialog("正在加载中...",ruleManager.queryServicePackage(query, train, seat, "", new ZTCallbackBase<ServicePackageModel>() {
                @Override
                public void onSuccess(ServicePackageModel res) {
                    if (PatchDispatcher.getPatch(5392, 1) != null) {
                        PatchDispatcher.getPatch(5392, 1).dispatch(1, new Object[]{res}, this);
                        return;
                    }

                    dissmissDialog();
                    if (res != null) {
                        // A bookable package opens a page chosen by order type. A non-bookable one
                        // shows the server's result message, and a null result only dismisses the
                        // dialog.
                        if (res.isIsBookable()) {
                            if ("E".equals(orderType)) {
                                TrainPageNavigator.openDGOrderInput(context, query, train, seat, res);
                            } else if ("P".equals(orderType)) {
                                // The personal order page gets a clone of query, so resetting
                                // queryType right after does not change what that page received.
                                TrainQuery query1 = query.clone();
                                TrainPageNavigator.openDGPersonalOrderInput(context, query1, train, seat, res);
                                //把query的查询类型重置为原来的值
                                TrainBookActivity.this.queryType = originalQueryType;
                                query.setQueryType(TrainBookActivity.this.queryType);
                            } else if ("JL".equals(orderType)){
                                // The first "JL" booking shows the guide once, and the pref flag
                                // makes later bookings open the order page directly.
                                boolean isFrist = SharedPreferencesHelper.getBoolean("isJLGuideFrist", true);
                                if (isFrist) {//第一次进入
                                    SharedPreferencesHelper.setBoolean("isJLGuideFrist", false);
                                    TrainPageNavigator.openJianLouGuide(TrainBookActivity.this, query, train, seat, res,0);
                                } else {
                                    TrainPageNavigator.openDGOrderInput(TrainBookActivity.this, query, train, seat, res);
                                }
                            }
                        } else {
                            BaseBusinessUtil.showWaringDialog(TrainBookActivity.this, res.getResultMessage());
                        }

                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5392, 2) != null) {
                        PatchDispatcher.getPatch(5392, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }

                    super.onError(error);
                    dissmissDialog();
                }
            }));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5386, 36) != null) {
            PatchDispatcher.getPatch(5386, 36).dispatch(36, new Object[]{v}, this);
            return;
        }

        // The base class handles the click first. The branches below only add page-specific
        // actions.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.guideView) {
            guideView.setVisibility(View.GONE);
        } else if (id == R.id.btnRob) {
            // The rob button starts monitoring with no seat. The list parsed from the
            // "robticket_infos2" config is passed as onMonitor's second argument.
            onMonitor(null, (ArrayList<SimpleItemModel>)JsonTools.getBeanList(ZTConfig.getString("robticket_infos2"), SimpleItemModel.class));
            addUmentEventWatch("TD_button_qiangpiao");
        } else if (id == R.id.tv_train_schedule) {
            addUmentEventWatch("TD_train_schedule");
            // Type 0 shows the stops in the overlay view rather than opening the repair list.
            queryStopStations(0);
        } else if (id == R.id.flayBackLayout) {
            finish();
        }
    }

    /**
     * Builds the bottom popup listing seats for ticket delivery. A tap stores the seat, runs the
     * delivery flow through onPsBook and closes the popup.
     */
    private void initPersonalTailor() {
        if (PatchDispatcher.getPatch(5386, 37) != null) {
            PatchDispatcher.getPatch(5386, 37).dispatch(37, new Object[0], this);
            return;
        }

        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_pop_personal_tailor, null);
        UIScrollViewNestListView listView = (UIScrollViewNestListView)view.findViewById(R.id.lvSeat);
        personalTailorAdapter = new SeatAdapter(this);
        listView.setAdapter(personalTailorAdapter);
        personalTailorAdapter.setOnSeatClickListener(new SeatAdapter.OnSeatClickListener(){
            @Override
            public void onSeatClick(Seat seat, int position) {
                if (PatchDispatcher.getPatch(5393, 1) != null) {
                    PatchDispatcher.getPatch(5393, 1).dispatch(1, new Object[]{seat, new Integer(position)}, this);
                    return;
                }

                TrainBookActivity.this.seat = seat;
                TrainBookActivity.this.onPsBook(seat);
                bottomPopupView.hiden();
            }
        });
        bottomPopupView.setContentView(view);
    }

    /**
     * Lists seats with more than 20 left that are not "无座", for codes starting with G, D, C, K, T
     * or Z. Seats whose name contains 卧 qualify for any code. For example, a K train with 30 seats
     * of a 卧 class and 30 of "无座" lists only the first.
     */
    private void showDeliveryTicket() {
        if (PatchDispatcher.getPatch(5386, 38) != null) {
            PatchDispatcher.getPatch(5386, 38).dispatch(38, new Object[0], this);
            return;
        }

        ArrayList<Seat> seatList = new ArrayList<>();
        String code = train.getCode();
        //按车次类型和各座席余票是否大于20张筛选可配送的座席
        if (train.isPsBookable()) {
            // A null seat list leaves seatList empty, which leads to the unsupported toast below.
            if (train.getSeats() != null) {
                for (Seat seat : train.getSeats()){
                    String name = seat.getName();
                    if (seat.getAmount() > 20 && (code.startsWith("G") || code.startsWith("D") || code.startsWith("C")) && !name.equals("无座") && !name.contains("卧")) {
                        seatList.add(seat);
                    } else if (seat.getAmount() > 20 && (code.startsWith("K") || code.startsWith("T") || code.startsWith("Z")) && !name.equals("无座") && !name.contains("卧")){
                        seatList.add(seat);
                    } else if(seat.getAmount() > 20 && name.contains("卧")){
                        seatList.add(seat);
                    }
                }
            }
            if (seatList.size() > 0) {
                personalTailorAdapter.setSeats(seatList, code);
                bottomPopupView.show();
            } else {
                showToastMessage("该车次不支持送票上门");
            }

        }else{
            // Trains that cannot be delivered get a dialog instead of the popup.
            BaseBusinessUtil.showWaringDialog(this, "该车次距离发车时间过近或还未开售，暂不支持送票上门");
        }
    }

    /**
     * type 2 turns the stops into a repair-ticket list, and other types show them in the overlay.
     * The result list is cast to ArrayList.
     */
    private void queryStopStations(final int type) {
        if (PatchDispatcher.getPatch(5386, 39) != null) {
            PatchDispatcher.getPatch(5386, 39).dispatch(39, new Object[]{new Integer(type)}, this);
            return;
        }

        BaseBusinessUtil.showLoadingDialog(this, "获取经停站中...");
        ruleManager.queryStopStations(train, new ZTCallbackBase<List<StopStation>>() {
            @Override
            public void onSuccess(List<StopStation> stops) {
                if (PatchDispatcher.getPatch(5394, 1) != null) {
                    PatchDispatcher.getPatch(5394, 1).dispatch(1, new Object[]{stops}, this);
                    return;
                }

                super.onSuccess(stops);
                dissmissDialog();
                stopStations = (ArrayList<StopStation>)stops;
                if(type == 2){
                    for (StopStation stop: stopStations
                         ) {
                        // For the repair list each stop needs its station telcode, looked up by
                        // name in the local database.
                        stop.setCode(TrainDBUtil.getInstance().getStationTelcode(stop.getName()));
                    }
                    TrainPageNavigator.openRepairTicketList(
                            TrainBookActivity.this, query, train, stopStations );
                }else{
                    stopStationsView.setVisibility(View.VISIBLE);
                    stopStationsView.setData(TrainBookActivity.this, stopStations, query);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5394, 2) != null) {
                    PatchDispatcher.getPatch(5394, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                dissmissDialog();
            }

        });
    }

    /**
     * 打开日历
     * @param offset
     */
    protected void onSetDate(int offset) {
        if (PatchDispatcher.getPatch(5386, 40) != null) {
            PatchDispatcher.getPatch(5386, 40).dispatch(40, new Object[]{new Integer(offset)}, this);
            return;
        }

        // The date picker starts at travelDate and receives the offset. Its result comes back
        // under request code 4115.
        BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(travelDate,"yyyy-MM-dd"),offset);
    }

    /**
     * Handles the date picker result, the login started by onBook_B and the login started by
     * bookOrMonitor. The login branches run even when the first switch matched nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5386, 41) != null) {
            PatchDispatcher.getPatch(5386, 41).dispatch(41, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // Request code 4115 carries the chosen date and an optional student flag back from
                // the date picker.
                case 4115:// 设置日期
                    Date cDate = (Date)data.getSerializableExtra("currentDate");
                    boolean student2 = data.getBooleanExtra("isStudent", false);
                    // The student flag can only be switched on here. A false result leaves an
                    // earlier true in place.
                    if(student2){
                        query.setStudent(student2);
                        student = student2;
                    }
                    initTitle4();
                    // The switcher is told about the new date before the query, so both show the
                    // same day.
                    travelDate = DateUtil.DateToCal(cDate, "yyyy-MM-dd");
                    dateSwitchView.onCurrentCalendarChanged(travelDate);
                    queryTrain(false);
                    break;
                default:
                    break;
            }
        }

        // Request code LOGIN_TY_REQUEST_CODE is the login started by onBook_B. On success the
        // booking resumes with the stored seat. On cancel the query type changed by onPsBook is
        // restored.
        if (requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (isBook_B()) {
                    onBook_B(seat);
                } else {
                    // Outside the B flow, login resumes the service package request with the order
                    // type queryServicePackage stored on query earlier and the current queryType.
                    if (seat != null && query != null) {
                        queryServicePackage(seat, query.getOrderType(), queryType);
                    }
                }
            } else {
                queryType = originalQueryType;
            }
        } else if (requestCode == 4096) {
            // 4096 is the request code bookOrMonitor uses for login. Success retries it with the
            // seat stored before login.
            if (resultCode == Activity.RESULT_OK) {
                bookOrMonitor(seat, isResign);
            }
        }

    }

    /**
     * Builds a dialog body with one row per item. Each row's tap runs the item's callback key
     * through bookByAction and closes the dialog. The last layout built is also kept in robLayout.
     */
    private LinearLayout createRobItemsLayout(final Seat seat, ArrayList<SimpleItemModel> items) {
        if (PatchDispatcher.getPatch(5386, 42) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(5386, 42).dispatch(42, new Object[]{seat, items}, this);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        robLayout = (LinearLayout)inflater.inflate(
                R.layout.dialog_bg_four_corner_linearlayout, null);

        for (int i = 0; i < items.size(); i++) {
            final SimpleItemModel item = items.get(i);
            View view = inflater.inflate(R.layout.dialog_item_rob_ticket, null);
            LinearLayout lay = (LinearLayout)view.findViewById(R.id.lay);
            RemoteImageView ivLogo = (RemoteImageView)view.findViewById(R.id.ivLogo);
            TextView txtDesc = (TextView)view.findViewById(R.id.txtDesc);
            // A "blue" background value picks the blue drawable for the description, and any other
            // value, including empty, picks orange.
            if (!TextUtils.isEmpty(item.getButton_background())
                    && "blue".equals(item.getButton_background())) {
                PubFun.setViewBackground(txtDesc, getResources()
                        .getDrawable(R.drawable.bg_ty_green_zx_blue_four_oval));
            } else {
                txtDesc.setBackgroundResource(R.drawable.bg_orange_four_oval);
            }

            View line = (View)view.findViewById(R.id.line);

            ivLogo.setImage(item.getImage());
            txtDesc.setText(item.getDescribe());
            // The first row gets the rounded top, the last gets the rounded bottom and the rest
            // get no rounding. With one item the i == 0 branch wins, so that row gets the top
            // style and keeps its divider.
            if(i == 0){
                PubFun.setViewBackground(lay, getResources().getDrawable(R.drawable.btn_white_top_four_oval));
                line.setVisibility(View.VISIBLE);
            }else if(i == items.size() - 1){
                PubFun.setViewBackground(lay, getResources().getDrawable(R.drawable.btn_white_gray_bottom_oval));
                line.setVisibility(View.GONE);
            }else{
                PubFun.setViewBackground(lay, getResources().getDrawable(R.drawable.btn_white_gray_no_oval));
                line.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5395, 1) != null) {
                        PatchDispatcher.getPatch(5395, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    String key = item.getButton_callback();
                    bookByAction(key, seat);
                    dialog.dimissDialog();

                }
            });

            robLayout.addView(view);
        }

        return robLayout;
    }

    /**
     * 通过不同的Action请求不同接口
     * @param key
     * @param seat
     */
    protected void bookByAction(String key, Seat seat) {
        // Maps a row key to a flow. Unknown keys do nothing.
        if (PatchDispatcher.getPatch(5386, 43) != null) {
            PatchDispatcher.getPatch(5386, 43).dispatch(43, new Object[]{key, seat}, this);
            return;
        }

        if ("key_monintor".equals(key)) {
            addUmentEventWatch("TD_qiangpiao");
            addUmentEventWatch("xpage_jk");
            // This path always starts a non-resign monitor, whatever the page's resign state.
            bookOrMonitor(seat, false);
        } else if ("key_servicemonintor".equals(key)) {
            // The stored seat takes precedence over the row's seat when one exists.
            if (this.seat == null) {
                TrainPageNavigator.openDGCloudRobInput(this, query, train, seat, false);
            } else {
                TrainPageNavigator.openDGCloudRobInput(this, query, train, this.seat, false);
            }
            addUmentEventWatch("xpage_yqp");
        } else if ("key_cloud_rob".equals(key)) {
            // Cloud rob needs at least one seat on the train and opens its page without a specific
            // seat.
            if (train != null && train.getSeats() != null && train.getSeats().size() > 0) {
                TrainPageNavigator.openDGCloudRobInput(this, query, train, null, false);
            } else{
                showToastMessage("该车次不支持抢票");
            }
        } else if (key.equals("key_zl")) {
            addUmentEventWatch("TD_12306booking_tie");
            bookByOrder(seat);
        }
    }

    /**
     * Builds a Monitor for this train. It holds the seat type (when a seat is given), the sale
     * time as a seckill time (when the train is forwardable and has one), a stop-buy time, the
     * query and the passengers from tickets.
     */
    private Monitor createMonitor(Seat seat, boolean isResign){
        if (PatchDispatcher.getPatch(5386, 44) != null) {
            return (Monitor) PatchDispatcher.getPatch(5386, 44).dispatch(44, new Object[]{seat, new Byte(isResign ? (byte) 1 : (byte) 0)}, this);
        }

        Monitor monitor = new Monitor();
        if (seat != null) {
            HashSet<String> seatTypes = new HashSet<>();
            seatTypes.add(seat.getZtcode());
            monitor.setSeatTypes(seatTypes);
        }


        if (train != null && train.isForwardable() && !TextUtils.isEmpty(train.getSale_at())) {
            List<String> seckillTimes = new ArrayList<>();
            seckillTimes.add(train.getSale_at());
            monitor.setSeckillTimes(seckillTimes);
        }

        // This flag can be overridden below: an order with tickets always yields a resign monitor.
        monitor.setResign(isResign);
        HashSet<String> trainCodes = new HashSet<>();
        trainCodes.add(train.getCode());
        monitor.setTrainCodes(trainCodes);

        ArrayList<Train> trains = new ArrayList<>();
        trains.add(train);
        monitor.setSelectTrainModels(trains);

        // Any exception while formatting the time is ignored, and the monitor then has no stop-buy
        // time.
        try {
            if(isResign){
                if(tickets != null && !tickets.isEmpty()
                        && tickets.get(0).getTrain() != null){
                    String ticketTravelTime = tickets.get(0).getTrain().getDeparture_at();
                    // For a resign, the stop-buy time is the earlier of the original ticket's
                    // departure and this train's departure, compared as strings in the same
                    // fixed-width format. With no ticket train the time stays unset.
                    if(ticketTravelTime.compareTo(train.getDeparture_at()) < 0){
                        monitor.setStopBuyTime(DateUtil.formatDate(ticketTravelTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
                    }else{
                        monitor.setStopBuyTime(DateUtil.formatDate(train.getDeparture_at(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }else{
                monitor.setStopBuyTime(DateUtil.formatDate(train.getDeparture_at(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
            }
        } catch (Exception e) {

        }

        // Resign monitors get a clone of query with type 8 and the resign flag set, so the page's
        // own query is not altered. Other monitors share the page's query object.
        if(order != null && tickets != null){
            monitor.setOrder(order);
            monitor.setTickets(tickets);
            TrainQuery query2 = query.clone();
            query2.setQueryType(8);
            query2.setResign(true);
            monitor.setTq(query2);
            monitor.setResign(true);
            monitor.setChangeStations(changeStation);
        }else{
            monitor.setTq(query);
        }

        fillPassengers(monitor);
        return monitor;
    }

    /**
     * Takes one passenger from each ticket. With no tickets the monitor gets an empty list, not
     * null.
     */
    private void fillPassengers(Monitor monitor){
        if (PatchDispatcher.getPatch(5386, 45) != null) {
            PatchDispatcher.getPatch(5386, 45).dispatch(45, new Object[]{monitor}, this);
            return;
        }

        List<Passenger> passengers = new ArrayList<>();
        if(!PubFun.isEmpty(tickets)){
            for (Ticket ticket : tickets) {
                passengers.add(ticket.getPassenger());
            }
        }
        monitor.setPassengers(passengers);
    }

    /**
     * Opens monitor input after the student check and the ticket type "4" check pass. Outside
     * resign a logged-in user is required. Without one, the seat is stored and login starts with
     * request code 4096, which onActivityResult resumes.
     */
    private void bookOrMonitor(final Seat seat, final boolean isResign){
        if (PatchDispatcher.getPatch(5386, 46) != null) {
            PatchDispatcher.getPatch(5386, 46).dispatch(46, new Object[]{seat, new Byte(isResign ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Either check shows its own warning dialog, so the method just returns.
        if ((hasPassengerTypeThree() && checkStudentTicket()) || checkCanjunBlocked()) {
            return;
        }

        // 如果是非改签并且没有登录，就进登录页
        if (!isResign && LoginManager.safeGetUserModel() == null) {
            if (LoginManager.safeGetUserModel() == null) {
                this.seat = seat;
                BaseActivityHelper.switchToLoginTyActivity(this, null, 4096);
            }
            return;
        }

        Monitor monitor = createMonitor(seat, isResign);
        // When online sale is stopped, the monitor's train codes and seat names are replaced by
        // empty sets before the input page opens.
        if (train.isStopSaleOnline()) {
            monitor.setTrainCodes(new HashSet<String>());
            monitor.setSeatNames(new HashSet<String>());
        }
        TrainPageNavigator.openMonitorInput(this, monitor);
    }

    /**
     * Returns true, after showing a warning, when any ticket passenger has ticket type "4". The
     * message comes from config, with the string resource used when the key is absent.
     */
    private boolean checkCanjunBlocked() {
        if (PatchDispatcher.getPatch(5386, 47) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 47).dispatch(47, new Object[0], this);
        }

        if (hasCanjunPassenger()) {
            String title = "抱歉";
            String message = ZTConfig.getString("tips_disable_canjun_for_resign_rob",
                    getString(R.string.tips_disable_canjun_for_resign_rob));
            BaseBusinessUtil.showWaringDialog(this, title, message);
            return true;
        }
        return false;
    }

    /**
     * 是否有票种为"4"(残军)的乘客
     */
    private boolean hasCanjunPassenger() {
        if (PatchDispatcher.getPatch(5386, 48) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 48).dispatch(48, new Object[0], this);
        }

        // No tickets means no such passenger. A ticket with a null passenger is skipped, not
        // treated as a match.
        if (PubFun.isEmpty(tickets)) {
            return false;
        } else {
            for (Ticket ticket : this.tickets) {
                boolean isCanjun = ticket.getPassenger() != null
                        && "4".equals(ticket.getPassenger().getTicket_type());
                if (isCanjun) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Back closes the first visible overlay in this order: stop stations, guide, bottom popup.
     * Only when none is showing does back go to the base class.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5386, 49) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 49).dispatch(49, new Object[]{new Integer(keyCode), event}, this);
        }

        if(stopStationsView.isShown()) {
            stopStationsView.setVisibility(View.GONE);
        }else if(guideView != null && guideView.isShown()) {
            this.guideView.setVisibility(View.GONE);
        }else if(bottomPopupView != null && bottomPopupView.isShow()){
            bottomPopupView.hiden();
        }else{
            return super.onKeyBack(keyCode, event);
        }

        // Consumed: returning true keeps the activity open after an overlay was closed.
        return true;
    }

    /**
     * When an event tagged "T6_TRAIN_BOOK" is delivered, ordering is retried with the last chosen
     * seat. Without a stored seat the event is ignored.
     */
    @Subcriber(tag = "T6_TRAIN_BOOK")
    private void onBookEvent(int type) {
        if (PatchDispatcher.getPatch(5386, 50) != null) {
            PatchDispatcher.getPatch(5386, 50).dispatch(50, new Object[]{new Integer(type)}, this);
            return;
        }

        if(seat != null){
            bookByOrder(seat);
        }
    }
    /**
     *   刷新车次*/
    @Subcriber(tag = "REFRESH_TRAIN")
    private void onRefreshEvent(int type) {
        if (PatchDispatcher.getPatch(5386, 51) != null) {
            PatchDispatcher.getPatch(5386, 51).dispatch(51, new Object[]{new Integer(type)}, this);
            return;
        }

        // Starts the list's own refresh animation. The null check covers the case where
        // listRefreshView has not been assigned yet.
        if(listRefreshView != null){
            listRefreshView.getRefreshListView().startRefresh();
        }
    }
    /**
     *   推荐*/
    private void clearRecommendViews() {
        if (PatchDispatcher.getPatch(5386, 52) != null) {
            PatchDispatcher.getPatch(5386, 52).dispatch(52, new Object[0], this);
            return;
        }

        // Empties the footer, which removes both the recommendation cards and the delivery entry,
        // then redraws the list.
        footerLayout.removeAllViews();
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * 改签或从补票进入时不查询其他推荐
     */
    private void refreshRecommend(Train train) {
        if (PatchDispatcher.getPatch(5386, 53) != null) {
            PatchDispatcher.getPatch(5386, 53).dispatch(53, new Object[]{train}, this);
            return;
        }

        // The footer is always cleared, but new recommendations are only requested when the page
        // was opened neither from BuPiao nor for a resign.
        clearRecommendViews();
        if (!fromBuPiao && !isResign) {
            queryRecommend(train);
        }
        seatAdapter.notifyDataSetChanged();
    }

    private void queryRecommend(Train train) {
        if (PatchDispatcher.getPatch(5386, 54) != null) {
            PatchDispatcher.getPatch(5386, 54).dispatch(54, new Object[]{train}, this);
            return;
        }

        // Sends the sold-out seat names and the main seat rate along with the query. Only success
        // changes the views; errors just go to the base handler.
        JsTrainApi.getInstance()
                .getMergeTravelRecommendForTz(query, train, buildSoldOutSeatNames(train), train.getMainSeatRate(),
                        new ZTCallbackBase<MergeTravelRecommendResponse>() {

                            @Override
                            public void onError(TZError error) {
                                if (PatchDispatcher.getPatch(5396, 1) != null) {
                                    PatchDispatcher.getPatch(5396, 1).dispatch(1, new Object[]{error}, this);
                                    return;
                                }

                                super.onError(error);
                            }

                            @Override
                            public void onSuccess(MergeTravelRecommendResponse response) {
                                if (PatchDispatcher.getPatch(5396, 2) != null) {
                                    PatchDispatcher.getPatch(5396, 2).dispatch(2, new Object[]{response}, this);
                                    return;
                                }

                                super.onSuccess(response);
                                showRecommend(response);
                            }
                        });
    }

    private void queryBookInfo() {
        if (PatchDispatcher.getPatch(5386, 55) != null) {
            PatchDispatcher.getPatch(5386, 55).dispatch(55, new Object[0], this);
            return;
        }

        // A resign keeps whatever book info the adapter already had and makes no request.
        if(isResign){
            return;
        }else{
            // Clears the adapter's book info first, so a train change never shows data for the
            // previous train.
            seatAdapter.setBookInfo((XProductBookInfoData) null);
            if(train != null){
                abTestVersion = ZTABHelper.getTiedSaleVersion().getAbValue();
                String pageType = null;
                // A/B value "B" asks for "xPage" data, and "C", "D" and "G" ask for "bookingPage"
                // data. Any other value sends no request, which leaves bookInfoData at its last
                // value.
                if ("B".equals(abTestVersion)) {
                    pageType = "xPage";
                } else if ("C".equals(abTestVersion) || "D".equals(abTestVersion) || "G".equals(abTestVersion)) {
                    pageType = "bookingPage";
                }
                if (!TextUtils.isEmpty(pageType)) {
                    ruleManager.getXProductBookingInfo(pageType, train, null, new ZTCallbackBase<XProductBookInfoData>() {

                        @Override
                        public void onSuccess(XProductBookInfoData b) {
                            if (PatchDispatcher.getPatch(5397, 1) != null) {
                                PatchDispatcher.getPatch(5397, 1).dispatch(1, new Object[]{b}, this);
                                return;
                            }

                            super.onSuccess(b);
                            bookInfoData = b;
                            // bookInfoData is stored for every version, but only version "B" shows
                            // it in the seat adapter.
                            if (seatAdapter != null && "B".equals(abTestVersion)){
                                seatAdapter.setBookInfo(bookInfoData);
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Names of seats with an amount of exactly 0, each followed by a comma. For example, seats A
     * (0), B (5) and C (0) give "A,C,".
     */
    private String buildSoldOutSeatNames(Train train) {
        if (PatchDispatcher.getPatch(5386, 56) != null) {
            return (String) PatchDispatcher.getPatch(5386, 56).dispatch(56, new Object[]{train}, this);
        }

        StringBuilder builder = new StringBuilder();
        for (Seat seat : train.getSeats()) {
            if (seat.getAmount() == 0) {
                builder.append(seat.getName()).append(",");
            }
        }
        return builder.toString();
    }

    private void queryMarketing(){
        if (PatchDispatcher.getPatch(5386, 57) != null) {
            PatchDispatcher.getPatch(5386, 57).dispatch(57, new Object[0], this);
            return;
        }

        // Marketing type: 1 for students, 2 for a high-speed query, else 0. The student check
        // comes first, so a student high-speed query gets 1.
        int type = 0;
        if (student) {
            type = 1;
        } else if (query != null && query.isGaotie()) {
            type = 2;
        }
        // Hidden until a result arrives, so a failed request leaves the banner hidden.
        marketLayout.setVisibility(View.GONE);//初始化默认隐藏
        ruleManager.fetchTrainActivityMarketing(type, buildNoTicketSeatNames(), new ZTCallbackBase<TrainActivityMarketing>(){

            @Override
            public void onSuccess(TrainActivityMarketing marketing) {
                if (PatchDispatcher.getPatch(5398, 1) != null) {
                    PatchDispatcher.getPatch(5398, 1).dispatch(1, new Object[]{marketing}, this);
                    return;
                }

                super.onSuccess(marketing);
                showMarketing(marketing);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5398, 2) != null) {
                    PatchDispatcher.getPatch(5398, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });
    }

    /**
     * A non-null result shows the banner, with the icon and the HTML content each hidden when
     * empty. A null result hides the whole banner.
     */
    private void showMarketing(TrainActivityMarketing marketing) {
        if (PatchDispatcher.getPatch(5386, 58) != null) {
            PatchDispatcher.getPatch(5386, 58).dispatch(58, new Object[]{marketing}, this);
            return;
        }

        if (marketing != null) {
            marketLayout.setVisibility(View.VISIBLE);
            addUmentEventWatch("TD_student_mfqwa");//打点

            RemoteImageView iconView = (RemoteImageView) marketLayout.findViewById(R.id.market_icon);
            if (!TextUtils.isEmpty(marketing.getIcon())) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImage(marketing.getIcon());
            } else {
                iconView.setVisibility(View.GONE);
            }

            TextView contentView = (TextView) marketLayout.findViewById(R.id.market_content);
            if (!TextUtils.isEmpty(marketing.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(Html.fromHtml(marketing.getContent()));
            } else {
                contentView.setVisibility(View.GONE);
            }

        } else {
            marketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Names of seats with an amount of 0 or less, joined by commas with no trailing comma. For
     * example, seats A (0), B (5) and C (-1) give "A,C". A null train gives an empty string.
     */
    private String buildNoTicketSeatNames() {
        if (PatchDispatcher.getPatch(5386, 59) != null) {
            return (String) PatchDispatcher.getPatch(5386, 59).dispatch(59, new Object[0], this);
        }

        StringBuilder soldOutSeatNames = new StringBuilder();
        if (train != null) {
            List<Seat> seats = train.getSeats();
            for (int i = 0; i < seats.size(); i++) {
                Seat seat = seats.get(i);
                if (seat.getAmount() > 0) {
                    continue;
                }
                if (soldOutSeatNames.toString().isEmpty()) {
                    soldOutSeatNames.append(seat.getName());
                } else {
                    soldOutSeatNames.append("," + seat.getName());
                }
            }
        }
        return soldOutSeatNames.toString();
    }

    /**
     * Builds one recommendation card, picking repair, then transfer, then flight, whichever is
     * present first, followed by all route recommends, then the delivery entry. With all four
     * parts empty it returns before adding anything, so the delivery entry is not added either.
     */
    private void showRecommend(MergeTravelRecommendResponse response) {
        if (PatchDispatcher.getPatch(5386, 60) != null) {
            PatchDispatcher.getPatch(5386, 60).dispatch(60, new Object[]{response}, this);
            return;
        }

        if (response.getRepairTicketTravel() == null
                && response.getTransferRouteTravel() == null
                && response.getFlightTravel() == null
                && PubFun.isEmpty(response.getRouteRecommends())) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against footerLayout only for layout params (attach is false). It is attached
        // further down, after its children are added.
        recommendLayout = (LinearLayout) inflater.inflate(R.layout.recommen_linear_layout, footerLayout, false);

        if (response.getRepairTicketTravel() != null) {
            addRepairRecommend(inflater, response.getRepairTicketTravel());
        } else if (response.getTransferRouteTravel() != null) {
            addTransferRecommend(inflater, response.getTransferRouteTravel(), response.getMoreFlag() == 1);
        } else if (response.getFlightTravel() != null) {
            addFlightRecommend(inflater, response.getFlightTravel());
        }

        addRouteRecommends(response.getRouteRecommends());

        // recommendLayout is added before addDeliveryEntry, so the footer already has a child
        // there and the delivery entry always gets the 5dp top margin.
        footerLayout.addView(recommendLayout);
        addDeliveryEntry();
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the flight card from the recommendation. A tap opens flight results for the same
     * cities and date. The show event is reported when the card is built.
     */
    private void addFlightRecommend(LayoutInflater inflater, final FlightXTravelRecommend recommend) {
        if (PatchDispatcher.getPatch(5386, 61) != null) {
            PatchDispatcher.getPatch(5386, 61).dispatch(61, new Object[]{inflater, recommend}, this);
            return;
        }

        View flightRecommendLayout = inflater.inflate(R.layout.layout_train_book_flight_recommend, recommendLayout, false);
        // The label gets a light blue background with all four corners rounded by 4dp.
        float dip4 = AppViewUtil.getDipDimenById(flightRecommendLayout.getContext(), 4);
        AppViewUtil.setBackgroundDrawable(flightRecommendLayout, R.id.tv_recommend_label, "#E6EFFB", dip4, dip4, dip4, dip4);
        AppViewUtil.setText(flightRecommendLayout, R.id.tv_recommend_title, recommend.getTitle());
        AppViewUtil.setText(flightRecommendLayout, R.id.tv_recommend_subtitle, recommend.getSubTitle());
        AppViewUtil.displayImage(flightRecommendLayout, R.id.iv_recommend_icon, recommend.getIcon());
        AppViewUtil.setText(flightRecommendLayout, R.id.tv_recommend_from_to,
                String.format("%s—%s", recommend.getDepartureName(), recommend.getArrivalName()));
        AppViewUtil.setHtmlText(flightRecommendLayout, R.id.tv_recommend_time, recommend.getUseTime());
        AppViewUtil.setHtmlText(flightRecommendLayout, R.id.tv_recommend_price, recommend.getPrice());

        ZTHorizontalLabelView labelView = (ZTHorizontalLabelView) flightRecommendLayout.findViewById(R.id.view_labels);
        labelView.bindInfo(recommend.getTags());
        recommendLayout.addView(flightRecommendLayout);

        flightRecommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5400, 1) != null) {
                    PatchDispatcher.getPatch(5400, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                FlightQueryModel model = new FlightQueryModel();
                model.setFromStation(recommend.getDepartureName());
                model.setToStation(recommend.getArrivalName());
                model.setDepartCityCode(recommend.getDepartureCode());
                model.setArriveCityCode(recommend.getArrivalCode());
                model.setDepartDate(recommend.getDepartureDate());
                model.setFromPage("DJT_jp_traxq");
                // The flight page is reached through Bus.callData with a route string rather than
                // an intent, so this module does not reference the flight classes.
                Bus.callData(context, "flightbushost/showFlightQueryResultFromTraffic", model);
                addUmentEventWatch("TD_baodijipiao_click");
            }
        });
        addUmentEventWatch("TD_baodijipiao_show");
    }

    /**
     * Shows one transfer line in a card. The "more" link is shown only when showMore is true,
     * which showRecommend sets for a moreFlag of 1.
     */
    private void addTransferRecommend(LayoutInflater inflater, final TransferModel transferModel, boolean showMore) {
        if (PatchDispatcher.getPatch(5386, 62) != null) {
            PatchDispatcher.getPatch(5386, 62).dispatch(62, new Object[]{inflater, transferModel, new Byte(showMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        View transferRecommendLayout = inflater.inflate(R.layout.layout_train_book_transfer_recommend, recommendLayout, false);
        if (showMore) {
            AppViewUtil.setVisibility(transferRecommendLayout, R.id.ll_more, View.VISIBLE);
            AppViewUtil.setClickListener(transferRecommendLayout, R.id.ll_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5401, 1) != null) {
                        PatchDispatcher.getPatch(5401, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // The transfer results page gets a clone of query with source "ZZ_TD", so the
                    // page's own query keeps its source.
                    TrainQuery trainQuery = query.clone();
                    trainQuery.setSource("ZZ_TD");
                    TrainPageNavigator.openTransferQueryResult(TrainBookActivity.this, trainQuery);
                }
            });
        } else {
            AppViewUtil.setVisibility(transferRecommendLayout, R.id.ll_more, View.GONE);
        }

        ViewGroup viewGroup = (ViewGroup) transferRecommendLayout.findViewById(R.id.lay_transfer_container);
        // The holder inflates its row against recommendLayout, and the row is then added to the
        // card's own container.
        TransferLineHolder transferLineHolder = new TransferLineHolder(this, recommendLayout, R.layout.list_item_transfer);
        transferLineHolder.updateData(0, transferModel);
        transferLineHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5402, 1) != null) {
                    PatchDispatcher.getPatch(5402, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The source is written onto the shared transfer model before the detail page
                // opens.
                transferModel.setSource("ZZ_TD");
                TrainPageNavigator.openTransferDetail(TrainBookActivity.this, null, transferModel);
            }
        });
        viewGroup.addView(transferLineHolder.getItemView());
        recommendLayout.addView(transferRecommendLayout);
    }

    /**
     * Shows one repair-ticket solution with its price and seat info. A tap queries the recommended
     * train through jumpToRepairTrain, and "more" opens the full repair list.
     */
    private void addRepairRecommend(LayoutInflater inflater, final RepairTicketSolution solution) {
        if (PatchDispatcher.getPatch(5386, 63) != null) {
            PatchDispatcher.getPatch(5386, 63).dispatch(63, new Object[]{inflater, solution}, this);
            return;
        }

        View repairRecommendLayout = inflater.inflate(R.layout.layout_train_book_repair_recommend, recommendLayout, false);

        RepairTicketSolutionView solutionView = (RepairTicketSolutionView) repairRecommendLayout.findViewById(R.id.repair_ticket_solution_view);
        solutionView.setRepairSolution(solution);

        AppViewUtil.setText(repairRecommendLayout, R.id.tv_train_price, PubFun.subZeroAndDot(solution.getRecommendPrice()));
        AppViewUtil.setText(repairRecommendLayout, R.id.tv_seat_info, solution.getSeatInfo());
        AppViewUtil.setVisibility(repairRecommendLayout, R.id.tv_train_num, View.INVISIBLE);
        AppViewUtil.setVisibility(repairRecommendLayout, R.id.tv_all_spend_time, View.GONE);

        // The title counts extra stations. For example, fromDiff 2 and toDiff 1 give "多买3站";
        // fromDiff 2 and toDiff -1 give "多买2站 上车补票"; fromDiff 0 and toDiff 3 give "多买3站"; no
        // positive diff gives "上车补票".
        int toDiff = solution.getToStationDiff();
        int fromDiff = solution.getFromStationDiff();
        String title = "";
        if(fromDiff > 0){
            if(toDiff >= 0){
                title = String.format(Locale.CHINESE, "多买%d站", toDiff + fromDiff);
            }else{
                title = (String.format(Locale.CHINESE, "多买%d站", fromDiff) + " 上车补票");
            }
        }else if(toDiff > 0){
            title = String.format(Locale.CHINESE, "多买%d站", toDiff);
        }else{
            title = "上车补票";
        }
        AppViewUtil.setText(repairRecommendLayout, R.id.tv_recommend_title, title);

        AppViewUtil.setClickListener(repairRecommendLayout, R.id.layout_repair_ticket_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5403, 1) != null) {
                    PatchDispatcher.getPatch(5403, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                addUmentEventWatch("TD_BPD");
                jumpToRepairTrain(solution);
            }
        });

        AppViewUtil.setClickListener(repairRecommendLayout, R.id.ll_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5404, 1) != null) {
                    PatchDispatcher.getPatch(5404, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                addUmentEventWatch("TD_shangchebu_more_click");
                TrainPageNavigator.openRepairTicketListV1(TrainBookActivity.this, query, train, null);
            }
        });

        addUmentEventWatch("TD_BPD_show");
        recommendLayout.addView(repairRecommendLayout);
    }


    /**
     * Adds the ticket delivery entry to the footer only when hasAvailableSeat finds a seat. A tap
     * opens the delivery popup through showDeliveryTicket.
     */
    private void addDeliveryEntry() {
        if (PatchDispatcher.getPatch(5386, 64) != null) {
            PatchDispatcher.getPatch(5386, 64).dispatch(64, new Object[0], this);
            return;
        }

        if (!hasAvailableSeat(train)) {
            return;
        }
        View deliveryEntryContainer = LayoutInflater.from(this).inflate(R.layout.layout_ticket_delivery, footerLayout, false);
        deliveryEntryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5405, 1) != null) {
                    PatchDispatcher.getPatch(5405, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                addUmentEventWatch("TD_peisongpiao");
                showDeliveryTicket();
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deliveryEntryContainer.getLayoutParams();
        // The top margin is 10dp when the footer is empty and 5dp otherwise, keeping the spacing
        // between stacked footer items.
        layoutParams.setMargins(0, AppUtil.dip2px(this, footerLayout.getChildCount() == 0 ? 10 : 5), 0, 0);
        deliveryEntryContainer.setLayoutParams(layoutParams);
        footerLayout.addView(deliveryEntryContainer);
    }
    /**
     *   辅助推荐*/
    private void addRouteRecommends(List<RouteRecommend> routeRecommends) {
        if (PatchDispatcher.getPatch(5386, 65) != null) {
            PatchDispatcher.getPatch(5386, 65).dispatch(65, new Object[]{routeRecommends}, this);
            return;
        }

        // Only the last item is flagged, so only it hides its divider in the VIP layout. A null
        // list adds nothing and skips the redraw.
        if (routeRecommends != null) {
            for (int index = 0; index < routeRecommends.size(); index++) {
                addRouteRecommend(routeRecommends.get(index), index == routeRecommends.size() - 1);
            }
            seatAdapter.notifyDataSetChanged();
        }
    }

    private void addRouteRecommend(final RouteRecommend recommend, final boolean isLast){
        if (PatchDispatcher.getPatch(5386, 66) != null) {
            PatchDispatcher.getPatch(5386, 66).dispatch(66, new Object[]{recommend, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        View routeView = null;
        // Membership version B uses the VIP layout, and other versions use the standard bottom
        // layout filled by bindRouteView.
        if(ZTConfig.isMembershipVersionB()){
            routeView = createVipRecommendView(recommend, isLast);
        } else {
            routeView = LayoutInflater.from(this).inflate(R.layout.traffic_query_recommend_bottom, recommendLayout, false);
            bindRouteView(recommend, routeView);
        }

        routeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5406, 1) != null) {
                    PatchDispatcher.getPatch(5406, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The tap sends the recommendation as JSON under "routeRecommend" to the rule
                // method "clickXPageRecommendAction", and that rule decides what happens next. A
                // JSON error only prints the stack trace.
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("routeRecommend", JsonUtil.toJsonObject(recommend));
                    JsTrainApi.getInstance().callRuleMethod("clickXPageRecommendAction", object, new ZTCallbackBase<Object>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        recommendLayout.addView(routeView);
    }

    /**
     * Builds the VIP card. Icon, title and description are set only when present, and the card
     * relies on the layout defaults when they are absent. The divider is hidden for the last card.
     */
    private View createVipRecommendView(RouteRecommend model, boolean isLast){
        if (PatchDispatcher.getPatch(5386, 67) != null) {
            return (View) PatchDispatcher.getPatch(5386, 67).dispatch(67, new Object[]{model, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_recommend, recommendLayout, false);
        if(StringUtil.strIsNotEmpty(model.getIcon())){
            RemoteImageView iconView = (RemoteImageView) view.findViewById(R.id.reco_icon_iv);
            iconView.setImage(model.getIcon());
        }

        if(StringUtil.strIsNotEmpty(model.getTitle())){
            TextView titleView = (TextView) view.findViewById(R.id.reco_title_tv);
            titleView.setText(Html.fromHtml(model.getTitle()));
        }

        //vip标签
        RemoteImageView vipIconView = (RemoteImageView) view.findViewById(R.id.vip_icon);
        // Visibility set here is overwritten further down by the VIP price check, so in the end
        // the icon shows only when a VIP price exists.
        if(StringUtil.strIsNotEmpty(model.getVipPriceTag())){
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.setImage(model.getVipPriceTag());
        }else{
            vipIconView.setVisibility(View.GONE);
        }

        //标签
        TextView tagView = (TextView) view.findViewById(R.id.tag_tv);
        // With a tag the normal price is left at its layout default. Without one, the normal price
        // shows when present.
        if (StringUtil.strIsNotEmpty(model.getTag())) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(model.getTag());
        } else {
            tagView.setVisibility(View.GONE);
            //普通价格
            TextView priceView = (TextView) view.findViewById(R.id.normal_vip_price_tv);
            if (StringUtil.strIsNotEmpty(model.getPrice())) {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(Html.fromHtml(model.getPrice()));
                // Without a VIP price the normal price is the main figure, in the select color at
                // size 19. With one, it is grey at size 12.
                if (StringUtil.strIsEmpty(model.getVipPrice())) {
                    priceView.setTextColor(AppViewUtil.getColorById(this, com.zt.base.R.color.select_bg_color));
                    AppViewUtil.setTextSize(view, com.zt.base.R.id.normal_vip_price_tv, 19);
                }
                else {
                    priceView.setTextColor(AppViewUtil.getColorById(this, com.zt.base.R.color.gray_9));
                    AppViewUtil.setTextSize(view, com.zt.base.R.id.normal_vip_price_tv, 12);
                }
            } else {
                priceView.setVisibility(View.GONE);
            }
        }

        if(StringUtil.strIsNotEmpty(model.getDesc())){
            TextView descView = (TextView) view.findViewById(R.id.reco_desc_tv);
            descView.setText(Html.fromHtml(model.getDesc()));
        }

        //vip价格
        TextView vipPriceView = (TextView) view.findViewById(R.id.price_tv);
        if (StringUtil.strIsNotEmpty(model.getVipPrice())) {
            vipPriceView.setVisibility(View.VISIBLE);
            vipPriceView.setText(Html.fromHtml(model.getVipPrice()));
            vipIconView.setVisibility(View.VISIBLE);
        } else {
            vipPriceView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);
        }

        View line = view.findViewById(R.id.line);
        if (isLast) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Each optional field (price, tag, title, description) is shown only when non-empty. Title and
     * description are rendered as HTML.
     */
    private void bindRouteView(RouteRecommend routeRecommend, View routeView) {
        if (PatchDispatcher.getPatch(5386, 68) != null) {
            PatchDispatcher.getPatch(5386, 68).dispatch(68, new Object[]{routeRecommend, routeView}, this);
            return;
        }

        ((RemoteImageView)routeView.findViewById(com.zt.base.R.id.route_image)).setImage(routeRecommend.getIcon());

        if (!TextUtils.isEmpty(routeRecommend.getPrice())) {
            AppViewUtil.setVisibility(routeView, R.id.route_price, View.VISIBLE);
            AppViewUtil.setText(routeView, R.id.route_price, routeRecommend.getPrice());
        } else {
            AppViewUtil.setVisibility(routeView, R.id.route_price, View.GONE);
        }

        if (!TextUtils.isEmpty(routeRecommend.getTag())) {
            AppViewUtil.setVisibility(routeView, R.id.route_tag, View.VISIBLE);
            AppViewUtil.setText(routeView, R.id.route_tag, routeRecommend.getTag());
        } else {
            AppViewUtil.setVisibility(routeView, R.id.route_tag, View.GONE);
        }
        if (!TextUtils.isEmpty(routeRecommend.getTitle())) {
            AppViewUtil.setVisibility(routeView, R.id.route_name, View.VISIBLE);
            AppViewUtil.setText(routeView, R.id.route_name, Html.fromHtml(routeRecommend.getTitle()));
        } else {
            AppViewUtil.setVisibility(routeView, R.id.route_name, View.GONE);
        }

        if (!TextUtils.isEmpty(routeRecommend.getDesc())) {
            AppViewUtil.setVisibility(routeView, R.id.route_desc, View.VISIBLE);
            AppViewUtil.setText(routeView, R.id.route_desc, Html.fromHtml(routeRecommend.getDesc()));
        } else {
            AppViewUtil.setVisibility(routeView, R.id.route_desc, View.GONE);
        }
    }

    /**
     * Shows the guide overlay once, only for client type ZX, and clears the pref flag so it never
     * shows again. The flag defaults to true.
     */
    private void showGuideIfFirst() {
        if (PatchDispatcher.getPatch(5386, 69) != null) {
            PatchDispatcher.getPatch(5386, 69).dispatch(69, new Object[0], this);
            return;
        }

        boolean isFirstGuide = ZTSharePrefs.getInstance()
                .getBoolean("is_first_train_book_guide", true);
        if (isFirstGuide && ZTConfig.clientType == Config.ClientType.ZX) {
            ImageUtil.setBackground(this, guideView, R.drawable.bg_train_book_guide);
            guideView.setVisibility(View.VISIBLE);
            ZTSharePrefs.getInstance().putBoolean("is_first_train_book_guide", false);
        }
    }

    /**
     * True only during a resign when any ticket's passenger has ticket type "3". Outside resign,
     * or with null tickets, it is false.
     */
    private boolean hasPassengerTypeThree(){
        if (PatchDispatcher.getPatch(5386, 70) != null) {
            return (boolean) PatchDispatcher.getPatch(5386, 70).dispatch(70, new Object[0], this);
        }

        if(!isResign){
            return false;
        }else{
            if(tickets != null){
                for (Ticket ticket : tickets) {
                    if("3".equals(ticket.getPassenger().getTicket_type())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks up the recommended stations in the local database and queries that train on a clone of
     * query. On success a new book page opens with source "OffsetTicket_TD" and the solution's
     * remark tips.
     */
    private void jumpToRepairTrain(RepairTicketSolution solution){
        if (PatchDispatcher.getPatch(5386, 71) != null) {
            PatchDispatcher.getPatch(5386, 71).dispatch(71, new Object[]{solution}, this);
            return;
        }

        String fromStation = solution.getRecommendFromStation();
        String arriveStation = solution.getRecommendToStation();
        Station from = TrainDBUtil.getInstance().getTrainStation(fromStation);
        Station to = TrainDBUtil.getInstance().getTrainStation(arriveStation);
        // A clone is used so that the new stations and train number never reach this page's query.
        TrainQuery trainQuery = query.clone();
        trainQuery.setFrom(from);
        trainQuery.setTo(to);
        trainQuery.setTrainNo(solution.getTrainNo());
        showProgressDialog("正在查询车次信息", JsTrainApi.getInstance().findTrainByQuery(trainQuery, true, new ZTCallbackBase<Train>() {
            @Override
            public void onSuccess(Train trains) {
                if (PatchDispatcher.getPatch(5407, 1) != null) {
                    PatchDispatcher.getPatch(5407, 1).dispatch(1, new Object[]{trains}, this);
                    return;
                }

                dissmissDialog();
                TrainPageNavigator.openTrainBookFromSource(
                        TrainBookActivity.this, trains, trainQuery, "OffsetTicket_TD", solution.getRemarkTips());
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5407, 2) != null) {
                    PatchDispatcher.getPatch(5407, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                dissmissDialog();
                super.onError(error);
            }
        }));
    }

    /**
     * Returns a fixed page id. tyGeneratePageId below returns a different fixed id for its
     * variant.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5386, 72) != null) {
            return (String) PatchDispatcher.getPatch(5386, 72).dispatch(72, new Object[0], this);
        }

        return "10320660187";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5386, 73) != null) {
            return (String) PatchDispatcher.getPatch(5386, 73).dispatch(73, new Object[0], this);
        }

        return "10320660210";
    }
}
