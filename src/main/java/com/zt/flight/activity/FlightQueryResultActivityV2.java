/*
 * Shows flight search results: it reads a FlightQueryModel, either from scriptData JSON or from
 * intent extras together with an optional outbound FlightModel and RebookCondition, then sets up
 * the title bar, a date strip, a price-trend chart and a hosted FlightListFragment_B wired to list
 * and cabin presenters. Picking a date in the strip, the chart or the calendar screen (request
 * 4100) goes through onSelectDay, which writes the date into the shared flightQuery and makes the
 * fragment reload. Event-bus subscribers receive the right-button label, ticket tips, rebook
 * remark and current lowest price posted from elsewhere. When fromFlight is set and
 * FlightHelper2.isFeatureEnabled() is true, the getters swap cities and use the next depart date,
 * so the page queries the return leg. finish() hands the strip's current date back to the caller.
 */
package com.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightSearchHistoryModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UITopPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.FlightHistoryAdapter;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.fragment.FlightListFragment_B;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.RebookCondition;
import com.zt.flight.mvp.presenter.CabinPresenter;
import com.zt.flight.mvp.presenter.FlightListPresenter;
import com.zt.flight.uc.datelayout.FlightDateAdapter;
import com.zt.flight.uc.datelayout.FlightDateScrollLayout;
import com.zt.flight.uc.datetrend.FlightPriceTrendChart;
import com.zt.flight.uc.datetrend.PriceTrendAdapter;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 功能：机票查询列表页
 */
@Route(path = "/flight/flightList")
public class FlightQueryResultActivityV2 extends ZTMVPBaseActivity{

    /**
     * Filled only from the intent extra "rebookCondition"; when the query comes from scriptData it
     * stays null, so isRebook ends up false.
     */
    private RebookCondition rebookCondition;
    /**
     * Set in parseIntent from rebookCondition being non-null. When true, the title bar gets a
     * customer-service view, the history popup is never set up and the date widgets get false as
     * their second updateDatePrice argument.
     */
    private boolean isRebook =false;


    /**
     * Local history read from TrainDBUtil in refreshHistoryEntry and set to null by
     * clearSearchHistory; the history popup shows it first and falls back to it for clicks while
     * the server list is empty.
     */
    private ArrayList<FlightSearchHistoryModel> searchHistoryList;                                          //缓存搜索历史

    /**
     * Bound only in initViews on non-rebook pages; on rebook pages it stays null.
     */
    private UITopPopupView historyPopup;
    private IcoView historyArrow;
    private ImageView rightIcon;
    private TextView rightButton;
    // 往返日期、最低价各一行、
    private FlightDateScrollLayout dateScrollLayout;
    /**
     * Kept in step with dateScrollLayout: a click on either one moves the other to the same day.
     */
    private FlightPriceTrendChart priceTrendChart;
    // 去程航班
    private FlightModel fromFlight;
    // 查询条件
    private FlightQueryModel flightQuery;

    /**
     * Either restored by the fragment manager or created in addListFragment; onSelectDay pushes
     * each new date into it and triggers a reload.
     */
    private FlightListFragment_B listFragment;

    /**
     * Last label received on FLIGHT_LIST_RIGHT_TITLE, kept so refreshTitle(false) can put it back
     * after the history popup closes.
     */
    private String rightTitle;
    /**
     * Inflated on demand by showTicketTips when the tips event arrives.
     */
    private ViewStub ticketTipsStub;
    /**
     * Null until the stub has been inflated; onKeyBack uses it to decide between hiding the tips
     * and closing the page.
     */
    private View ticketTipsView;

    /**
     * True between onResume and onPause; onCurrentPriceUpdate only pushes prices into the date
     * widgets while it is set.
     */
    private boolean resumed;


    /**
     * Handle returned by FlightApiManager.getSearchHistory, with 0 meaning no request yet;
     * showHistoryPopup breaks the previous callback before making a new one, so an older response
     * cannot write into a newer popup's adapter.
     */
    protected long getSearchFlightHistoryCallBack = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method opens with this check: when PatchDispatcher returns an entry for this class
        // id and method index, the arguments go to it and the body below is skipped, or its return
        // value is used instead.
        if (PatchDispatcher.getPatch(3140, 1) != null) {
            PatchDispatcher.getPatch(3140, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_query_result_v2);

        // Must run first, because every later step reads flightQuery, fromFlight and isRebook.
        parseIntent(getIntent());
        // Without a query nothing can be shown, so the error is reported and the page closes
        // before views are bound; finish() then sees a null dateScrollLayout and sets no result.
        if (flightQuery == null) {
            FlightHelper2.reportFlightError("FlightQueryResultActivityV2.flightQuery null");
            finish();
            return;
        }
        // Order matters: initViews binds rightIcon, rightButton and the date widgets that
        // refreshTitle and initDatePickers use, and the list fragment is added only after the
        // pickers are set up.
        initViews();
        refreshTitle(false);
        initDatePickers();
        initFragments();
        logListTrace();
        registerEventCenter();
        addUmentEventWatch("Flight_list");
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3140, 19) != null) {
            PatchDispatcher.getPatch(3140, 19).dispatch(19, new Object[0], this);
            return;
        }
        super.onResume();
        // Lets onCurrentPriceUpdate ignore price events while the page is not in the foreground.
        resumed = true;

    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(3140, 20) != null) {
            PatchDispatcher.getPatch(3140, 20).dispatch(20, new Object[0], this);
            return;
        }
        super.onPause();
        resumed = false;
    }

    private void parseIntent(Intent intent) {
        if (PatchDispatcher.getPatch(3140, 2) != null) {
            PatchDispatcher.getPatch(3140, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }
        // scriptData takes priority; when it is non-empty the query is parsed from its JSON and
        // tagged with the public from-page, while fromFlight and rebookCondition are not read at
        // all.
        if (StringUtil.strIsNotEmpty(scriptData)) {
            flightQuery = JsonTools.getBean(scriptData.toString(), FlightQueryModel.class);
            FlightHelper2.setPublicFromPage(flightQuery);
        } else {
            flightQuery = (FlightQueryModel) intent.getSerializableExtra("flightQueryModel");
            fromFlight = (FlightModel) intent.getSerializableExtra("fromFlightModel");
            rebookCondition = (RebookCondition) intent.getSerializableExtra("rebookCondition");
        }
        // Computed after both branches, so the scriptData path always gives a non-rebook page.
        isRebook = (rebookCondition != null);

    }


    /**
     * Called once from onCreate with false and again by the history popup listener each time the
     * popup opens or closes.
     */
    private void refreshTitle(boolean showHistory) {
        if (PatchDispatcher.getPatch(3140, 3) != null) {
            PatchDispatcher.getPatch(3140, 3).dispatch(3, new Object[]{new Byte(showHistory ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);

        // While the history popup is open, the title is replaced with fixed text; otherwise it is
        // built from getFromCityName and getArriveCityName, which already swap cities for the
        // return leg.
        if (showHistory) {
            AppViewUtil.setText(this, R.id.txt_flight_title, "");
        } else {
            if (flightQuery.getIsRoundTrip()) {
                AppViewUtil.setText(this, R.id.txt_flight_title, (fromFlight != null ? "" : "") + getFromCityName() + "" + getArriveCityName());
            } else {
                AppViewUtil.setText(this, R.id.txt_flight_title, getFromCityName() + "" + getArriveCityName());
            }
        }

        // The popup listener that calls refreshTitle again is only set on non-rebook pages, so in
        // rebook mode this branch runs once and the custom right view is added to rela_group a
        // single time.
        if (isRebook){
            RelativeLayout rela_group = (RelativeLayout) findViewById(R.id.rela_group);
            View rightView =  View.inflate(context, R.layout.flight_title_custom_right_view, null);

            View customer_service = rightView.findViewById(R.id.customer_service);
            customer_service.setVisibility(View.VISIBLE);
            customer_service.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(3141, 1) != null) {
                        PatchDispatcher.getPatch(3141, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    // Opens the counsel page for the rebooked order's number, with "2" passed as
                    // the second argument.
                    FlightNavigator.openWebPage(context, "", FlightHelper2.getOrderDetailCounselUrl(rebookCondition.getOrderNumber(), "2"));
                    addUmentEventWatch("flight_e_online_help");
                }
            });
            rela_group.addView(rightView);

            AppViewUtil.setVisibility(this,R.id.ll_right_button,View.GONE);
        }else {
            AppViewUtil.setVisibility(this, R.id.ll_right_button, View.VISIBLE);
            // With history shown, the icon is hidden and the label grows to 15sp; otherwise
            // rightTitle comes back at 12sp with the icon visible.
            if (showHistory) {
                AppViewUtil.setText(this, R.id.btn_flight_title_right, "");
                rightIcon.setVisibility(View.GONE);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
            } else {
                AppViewUtil.setText(this, R.id.btn_flight_title_right, TextUtils.isEmpty(rightTitle) ? "" : rightTitle);
                rightIcon.setVisibility(View.VISIBLE);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
            }
            // Clicks on the right button go to onClick, which picks an action from the label text.
            AppViewUtil.setClickListener(this, R.id.ll_right_button, this);
        }
    }

    @Subcriber(tag = "FLIGHT_LIST_RIGHT_TITLE")
    private void onRightTitleChanged(String title) {
        if (PatchDispatcher.getPatch(3140, 4) != null) {
            PatchDispatcher.getPatch(3140, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.rightTitle = title;
        AppViewUtil.setText(this, R.id.btn_flight_title_right, title);
        switch (title) {
            case "清除全部":
                rightIcon.setVisibility(View.GONE);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                break;
            case "我的监控":
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.drawable.ic_flight_my_monitor);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
                break;
            case "低价监控":
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.drawable.ic_flight_add_monitor);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
                break;
        }


    }

    /**
     * Binds views and sets up the history popup and the collapsing app bar; refreshTitle depends
     * on rightIcon and rightButton being bound here.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(3140, 5) != null) {
            PatchDispatcher.getPatch(3140, 5).dispatch(5, new Object[0], this);
            return;
        }
        dateScrollLayout = (FlightDateScrollLayout) findViewById(R.id.flight_date_price_scroll_layout);
        priceTrendChart = (FlightPriceTrendChart) findViewById(R.id.flight_date_price_trend_layout);
        rightIcon = (ImageView) findViewById(R.id.iv_title_right_icon);
        rightButton = (TextView) findViewById(R.id.btn_flight_title_right);
        ticketTipsStub = (ViewStub) findViewById(R.id.flight_ticket_result_tips);

        // 有单程航班信息
        if (fromFlight != null) {
            AppViewUtil.setVisibility(this, R.id.layFromFlightInfo, View.VISIBLE);


            // Shows the outbound leg's date, departure and arrival times and flight number, so the
            // user sees which leg they already picked.
            AppViewUtil.setText(this, R.id.txtFromFlightInfo, DateUtil.formatDate(fromFlight.getDepartTime(), "yyyy-MM-dd") + "  "
                    + DateUtil.formatDate(fromFlight.getDepartTime(), "yyyy-MM-dd HH:mm:ss", "") + " - " + DateUtil.formatDate(fromFlight.getArriveTime(), "yyyy-MM-dd HH:mm:ss", "") + "  "
                    + fromFlight.getFlightNumber());

        }

        // History is only offered on non-rebook pages; this keeps historyArrow and historyPopup
        // null on rebook pages.
        if (!isRebook) {
            historyArrow = (IcoView) findViewById(R.id.iv_flight_history_arrow);
            historyPopup = (UITopPopupView) findViewById(R.id.pop_search_history);
            historyPopup.setPopupVisiableListener(new UITopPopupView.IPopupBottomVisiableListener() {

                @Override
                public void showState(boolean show) {
                    if (PatchDispatcher.getPatch(3143, 1) != null) {
                        PatchDispatcher.getPatch(3143, 1).dispatch(1, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // Keeps the arrow's selected state and the title in step with whether the
                    // popup is showing.
                    historyArrow.setSelect(show);
                    refreshTitle(show);
                }
            });
            refreshHistoryEntry();
        }

        AppBarLayout appBarLayout = (AppBarLayout) AppViewUtil.findViewById(this, R.id.flight_list_appbar_layout);
        final Toolbar toolbar = (Toolbar) AppViewUtil.findViewById(this, R.id.flight_list_tool_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchDispatcher.getPatch(3144, 1) != null) {
                    PatchDispatcher.getPatch(3144, 1).dispatch(1, new Object[]{appBarLayout, new Integer(verticalOffset)}, this);
                    return;
                }
                // Alpha is |offset| / totalScrollRange, so the toolbar fades in as the bar
                // collapses: an offset of -150 with a range of 300 gives 0.5, and -300 gives 1.
                toolbar.setAlpha(Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange());
                // Fully expanded: the toolbar is hidden and listeners are told the trend view is
                // open; any other offset shows the toolbar and posts false.
                if (verticalOffset == 0) { // 完全打开
                    AppViewUtil.setVisibility(FlightQueryResultActivityV2.this, R.id.flight_list_tool_bar, View.GONE);
                    addUmentEventWatch("flight_list_trend_spread");
                    //展开状态
                    EventBus.getDefault().post(true, "NOTIFY_TREND_OPEN_COMPLETE");
                } else {
                    //非展开状态下设置toolBar显示
                    AppViewUtil.setVisibility(FlightQueryResultActivityV2.this, R.id.flight_list_tool_bar, View.VISIBLE);
                    EventBus.getDefault().post(false, "NOTIFY_TREND_OPEN_COMPLETE");
                }
            }
        });


        // The app bar starts collapsed.
        appBarLayout.setExpanded(false);


        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
    }

    @Subcriber(tag = "KET_SHOW_FLIGHT_TICKET_TIPS")
    private void showTicketTips(int flag) {
        if (PatchDispatcher.getPatch(3140, 6) != null) {
            PatchDispatcher.getPatch(3140, 6).dispatch(6, new Object[]{new Integer(flag)}, this);
            return;
        }
        // The stub is only inflated when this event arrives; the inflated view's click is handled
        // in onClick under v_ticket_tips.
        if (ticketTipsStub != null) {
            ticketTipsStub.inflate();
            ticketTipsView = findViewById(R.id.v_ticket_tips);
            ticketTipsView.setOnClickListener(this);
        }
    }

    private void initFragments() {
        if (PatchDispatcher.getPatch(3140, 7) != null) {
            PatchDispatcher.getPatch(3140, 7).dispatch(7, new Object[0], this);
            return;
        }
        addListFragment();
    }

    private void addListFragment() {
        if (PatchDispatcher.getPatch(3140, 8) != null) {
            PatchDispatcher.getPatch(3140, 8).dispatch(8, new Object[0], this);
            return;
        }
        // After recreation the fragment manager may already hold the fragment in R.id.content;
        // reusing it avoids adding a second copy.
        listFragment = (FlightListFragment_B) getSupportFragmentManager().findFragmentById(R.id.content);
        if (listFragment == null) {
            // A new fragment gets the activity's own intent extras as its arguments.
            listFragment = FlightListFragment_B.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content, listFragment).commit();
        }

        // Presenters are created and attached on every call, including when the fragment was
        // restored.
        FlightListPresenter flightListPresenter = new FlightListPresenter(listFragment);
        listFragment.setListPresenter(flightListPresenter);

        CabinPresenter cabinPresenter = new CabinPresenter(listFragment);
        listFragment.setCabinPresenter(cabinPresenter);

    }

    private void refreshHistoryEntry() {
        if (PatchDispatcher.getPatch(3140, 9) != null) {
            PatchDispatcher.getPatch(3140, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The arrow doubles as the gate for opening the popup: onClick only opens it while the
        // arrow is visible, so an empty or null local list means the popup cannot be opened.
        searchHistoryList = TrainDBUtil.getInstance().getSearchHisList2();
        if (searchHistoryList == null || searchHistoryList.size() < 1) {
            historyArrow.setVisibility(View.GONE);
        } else {
            historyArrow.setVisibility(View.VISIBLE);
        }

        // The layExchange click is rebound on each refresh; onClick toggles the history popup from
        // it.
        AppViewUtil.setClickListener(this, R.id.layExchange, this);
    }

    @Override
    public void onClick(final View v) {
        if (PatchDispatcher.getPatch(3140, 10) != null) {
            PatchDispatcher.getPatch(3140, 10).dispatch(10, new Object[]{v}, this);
            return;
        }
        // Routes clicks by view id: back, right title button, history toggle and ticket tips.
        int id = v.getId();
        if (id == R.id.flayBackLayout) {
            finish();
            addUmentEventWatch("flight_list_back");

        } else if (id == R.id.ll_right_button) {
            // The action depends on the label currently shown: one set of labels asks the fragment
            // to add a grab recommendation, another clears the search history.
            String title = AppViewUtil.getText(this, R.id.btn_flight_title_right).toString();
            if ("".equals(title) || "".equals(title)) {
                addUmentEventWatch("");
                if (listFragment != null) {
                    listFragment.addGrabRecommend();
                }
            } else if ("".equals(title)) {
                addUmentEventWatch("flt_history_delete");
                clearSearchHistory();
            }
        } else if (id == R.id.layExchange) {

            // Toggles the popup: a shown popup is closed, and a hidden one opens only while
            // history exists and the tap is not a fast double click.
            if (historyPopup.isShow()) {
                historyPopup.hiden();
            } else {
                if (historyArrow.getVisibility() == View.VISIBLE && !PubFun.isFastDoubleClick()) {
                    addUmentEventWatch("flt_history_click");

                    showHistoryPopup();
                }
            }

        } else if (id == R.id.v_ticket_tips) {
            // Turns the tips off persistently through FlightHelper2, then hides the stub.
            FlightHelper2.disableTicketTips();
            ticketTipsStub.setVisibility(View.GONE);
        }

    }

    private void clearSearchHistory() {
        if (PatchDispatcher.getPatch(3140, 11) != null) {
            PatchDispatcher.getPatch(3140, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Clears history of type 2 in the database and drops the cached list, then closes the
        // popup and hides the arrow, so the popup cannot reopen until refreshHistoryEntry finds
        // entries again.
        TrainDBUtil.getInstance().clearSearchHis(2);
        searchHistoryList = null;
        if (historyPopup.isShow()) {
            historyPopup.hiden();
        }
        historyArrow.setVisibility(View.GONE);
    }

    /**
     * 展示历史搜索
     */
    private void showHistoryPopup() {
        if (PatchDispatcher.getPatch(3140, 12) != null) {
            PatchDispatcher.getPatch(3140, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Cancels the previous history request so its callback cannot update an adapter from an
        // earlier popup.
        if (getSearchFlightHistoryCallBack != 0) {
            FlightApiManager.getInstance().breakCallback(getSearchFlightHistoryCallBack);
        }
        // Holds the server's history for this popup; it starts empty and is filled only by the
        // callback.
        final List<FlightSearchHistoryModel> historyList = new ArrayList<>();

        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_flight_history_list, null);
        final FlightHistoryAdapter historyAdapter = new FlightHistoryAdapter(context);
        ListView lvHistory = (ListView) contentView.findViewById(R.id.lv_flight_history);

        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(3145, 1) != null) {
                    PatchDispatcher.getPatch(3145, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                FlightSearchHistoryModel model = null;
                // Clicks index the server list once it has entries and the local list before that,
                // since the adapter first shows the local list and switches to the server list
                // later.
                if (historyList.size() != 0) {
                    model = historyList.get(position);
                } else {
                    model = searchHistoryList.get(position);
                }

                if (model != null) {
                    addUmentEventWatch("flt_history_list_click");
                    // Opens a new result page for the chosen history entry and closes this one;
                    // finish() still returns the current date.
                    FlightNavigator.openQueryResult(FlightQueryResultActivityV2.this, buildQueryFromHistory(model), null);
                    finish();
                }
            }
        });

        // The local list is shown at once, before the server answers.
        historyAdapter.setItems(searchHistoryList);
        historyPopup.setContentView(contentView);
        historyPopup.show();

        // 查询会员的历史
        getSearchFlightHistoryCallBack = FlightApiManager.getInstance().getSearchHistory(searchHistoryList, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object response) {
                onHistoryLoaded((ApiReturnValue) response);
            }

            public void onHistoryLoaded(ApiReturnValue<List<FlightSearchHistoryModel>> v) {
                if (PatchDispatcher.getPatch(3146, 1) != null) {
                    PatchDispatcher.getPatch(3146, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                int returnCode = v.getCode();
                // A non-empty return value replaces historyList's contents, but the adapter
                // switches to it only when the return code is 1.
                if (!PubFun.isEmpty(v.getReturnValue())) {
                    historyList.clear();
                    historyList.addAll(v.getReturnValue());
                }
                switch (returnCode) {
                    case 1:
                        historyAdapter.setItems(historyList);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Builds a fresh query from a history entry, copying the dates, city codes and city names.
     */
    private FlightQueryModel buildQueryFromHistory(FlightSearchHistoryModel history) {
        if (PatchDispatcher.getPatch(3140, 13) != null) {
            return (FlightQueryModel) PatchDispatcher.getPatch(3140, 13).dispatch(13, new Object[]{history}, this);
        }
        FlightQueryModel query = new FlightQueryModel();
        query.setDepartDate(history.getDepartDate());
        query.setNextDepartDate(history.getReturnDate());
        query.setArriveCityCode(history.getArriveCityCode());
        query.setDepartCityCode(history.getDepartCityCode());
        query.setFromStation(history.getDepartCityName());
        query.setToStation(history.getArriveCityName());
        // A history entry counts as a round trip exactly when it has a non-empty return date.
        query.setRoundTrip(StringUtil.strIsNotEmpty(history.getReturnDate()));
        // Tags where the search came from: a current fromPage of "home" gives "home_flt_history",
        // and an empty one gives "flt_history".
        query.setFromPage(flightQuery.getFromPage() + (StringUtil.strIsNotEmpty(flightQuery.getFromPage()) ? "_flt_history" : "flt_history"));

        return query;
    }

    /**
     * 选择切换到某一日
     */
    public void onSelectDay(Calendar selectedDay) {
        if (PatchDispatcher.getPatch(3140, 14) != null) {
            PatchDispatcher.getPatch(3140, 14).dispatch(14, new Object[]{selectedDay}, this);
            return;
        }

        // The picked day is formatted as yyyy-MM-dd, the same format that getDepartDateString
        // values are parsed with.
        String pickDate = DateUtil.DateToStr(selectedDay.getTime(), "yyyy-MM-dd");
        // Uses the same condition as the getters: on the return leg the day goes into the next
        // depart date, otherwise into the depart date.
        if (FlightHelper2.isFeatureEnabled() && fromFlight != null) {
            flightQuery.setNextDepartDate(pickDate);
        } else {
            flightQuery.setDepartDate(pickDate);
        }

        if (listFragment != null) {
            // The fragment is told the new date before it reloads, so the reload uses it.
            listFragment.setDateChanged(pickDate);
            listFragment.onLoadData();
        }
    }





    @Subcriber(tag = "FLIGHT_LIST_REBOOK_REMARK")
    private void showRebookRemark(int listSize) {
        if (PatchDispatcher.getPatch(3140, 15) != null) {
            PatchDispatcher.getPatch(3140, 15).dispatch(15, new Object[]{new Integer(listSize)}, this);
            return;
        }
        // In rebook mode the remark line shows configured text, with built-in defaults when the
        // config has none, and the info icon opens a dialog built from the configured title and
        // content.
        if (isRebook) {
            AppViewUtil.setVisibility(this, R.id.layoutRebookRemark, View.VISIBLE);
            final String desc = ZTConfig.getString("flight_config", "flight_rebook_remark_desc", "以下是航空公司提供的可改签航班及价格");
            final String title = ZTConfig.getString("flight_config", "flight_rebook_remark_title", "可改航班及改签费用说明");
            final String content = ZTConfig.getString("flight_config", "flight_rebook_remark_content", "");
            AppViewUtil.setText(this, R.id.txtRebookRemark, desc);
            AppViewUtil.setClickListener(this, R.id.icoRebookRemark, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3147, 1) != null) {
                        PatchDispatcher.getPatch(3147, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    FlightHelper2.showMessageDialog(FlightQueryResultActivityV2.this, title, content, 250);

                }
            });

        } else {
            // On non-rebook pages the remark text view is hidden.
            AppViewUtil.setVisibility(this, R.id.txtRebookRemark, View.GONE);
        }
    }


    private void initDatePickers() {
        if (PatchDispatcher.getPatch(3140, 16) != null) {
            PatchDispatcher.getPatch(3140, 16).dispatch(16, new Object[0], this);
            return;
        }
        // The last pickable day is the server date plus period − 1 days: with the default period
        // of 180, that is 179 days ahead, giving 180 days counting the start.
        Calendar endDay = DateUtil.DateToCal(PubFun.getServerTime(), "");
        int period = ZTConfig.getInt("flight_period", 180);
        endDay.add(Calendar.DAY_OF_MONTH, period - 1);
        dateScrollLayout.setEndDate(endDay);
        // The initial selection comes from getDepartDateString, so on the return leg it is the
        // next depart date.
        dateScrollLayout.setDate(DateUtil.strToCalendar(getDepartDateString(), "yyyy-MM-dd"));
        // Both widgets get the same lowest-price query and pass !isRebook as the second argument.
        dateScrollLayout.updateDatePrice(getLowestPriceQuery(), !isRebook);
        dateScrollLayout.setOnItemClickListener(new FlightDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Calendar calendar) {
                if (PatchDispatcher.getPatch(3148, 1) != null) {
                    PatchDispatcher.getPatch(3148, 1).dispatch(1, new Object[]{(Calendar) calendar}, this);
                    return;
                }
                // A click on the strip updates the query and reloads, then moves the strip and the
                // chart to the clicked day.
                onSelectDay(calendar);
                dateScrollLayout.onCurrentCalendarChanged(calendar);
                priceTrendChart.setDate(calendar);
            }
        });
        dateScrollLayout.setOnCalendarClickListener(new FlightDateScrollLayout.OnCalendarClickListener() {
            @Override
            public void onCalendarClick() {
                if (PatchDispatcher.getPatch(3149, 1) != null) {
                    PatchDispatcher.getPatch(3149, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Opens the calendar screen with request code 4100, handled in onActivityResult;
                // rebook pages pass no lowest-price query.
                FlightNavigator.openLowestPriceDatePick(FlightQueryResultActivityV2.this, getDepartDateString(),
                        isRebook ? null : getLowestPriceQuery(),
                        4100);
            }
        });

        priceTrendChart.setEndDate(endDay);
        priceTrendChart.setDate(DateUtil.strToCalendar(getDepartDateString(), "yyyy-MM-dd"));
        priceTrendChart.updateDatePrice(getLowestPriceQuery(), !isRebook);
        priceTrendChart.setOnItemClickListener(new PriceTrendAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(Calendar calendar) {
                if (PatchDispatcher.getPatch(3150, 1) != null) {
                    PatchDispatcher.getPatch(3150, 1).dispatch(1, new Object[]{(Calendar) calendar}, this);
                    return;
                }
                // A click on the chart hides its promo view, updates the query and moves both
                // widgets, mirroring the strip's handler.
                priceTrendChart.hidePrimoteVIew();
                onSelectDay(calendar);
                dateScrollLayout.setDate(calendar);
                priceTrendChart.onCurrentCalendarChanged(calendar);
                addUmentEventWatch("flight_list_trend_click");
            }
        });
    }

    private String getDepartDateString() {
        if (PatchDispatcher.getPatch(3140, 17) != null) {
            return (String) PatchDispatcher.getPatch(3140, 17).dispatch(17, new Object[0], this);
        }
        // Return-leg mode reads the next depart date, otherwise the depart date, matching where
        // onSelectDay writes.
        return (FlightHelper2.isFeatureEnabled() && fromFlight != null) ?
                flightQuery.getNextDepartDate() : flightQuery.getDepartDate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(3140, 18) != null) {
            PatchDispatcher.getPatch(3140, 18).dispatch(18, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the calendar screen (request 4100): the picked
        // "currentDate" is reduced to a yyyy-MM-dd day, applied to the query, and both widgets are
        // moved to it.
        if (resultCode == RESULT_OK && requestCode == 4100) {
            Calendar time = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
            onSelectDay(time);
            dateScrollLayout.setDate(time);
            priceTrendChart.setDate(time);

        }
    }


    /**
     * 监听国内单程小飞机，实时更新dateScrollLayout, priceTrendChart
     * 最低价
     */
    @Subcriber(tag = "FLIGHT_QUERY_UPDATE_CURRENT_PRICE")
    private void onCurrentPriceUpdate(int currentPrice) {
        if (PatchDispatcher.getPatch(3140, 21) != null) {
            PatchDispatcher.getPatch(3140, 21).dispatch(21, new Object[]{new Integer(currentPrice)}, this);
            return;
        }
        // Prices are only pushed for one-way queries on a live, resumed page, so instances in the
        // background or being destroyed ignore the event.
        if (!flightQuery.getIsRoundTrip() && !isDestroyed() && resumed) {
            dateScrollLayout.updateCurrentLowPrice(currentPrice);
            priceTrendChart.updateCurrentLowPrice(currentPrice);
        }
        // Non-rebook pages also re-read local history on each price event, so the arrow reflects
        // entries added since the page opened.
        if (!isRebook) {
            refreshHistoryEntry();
        }
    }

    private FlightLowestPriceQuery getLowestPriceQuery() {
        if (PatchDispatcher.getPatch(3140, 22) != null) {
            return (FlightLowestPriceQuery) PatchDispatcher.getPatch(3140, 22).dispatch(22, new Object[0], this);
        }
        // Uses the swapped city codes, so on the return leg prices are asked for the reversed
        // route.
        return new FlightLowestPriceQuery(getDepartCityCode(), getArriveCityCode());
    }

    /**
     * On the return leg the names are swapped: a query from A to B gives B as the from city and A
     * as the arrive city.
     */
    private String getFromCityName() {
        if (PatchDispatcher.getPatch(3140, 23) != null) {
            return (String) PatchDispatcher.getPatch(3140, 23).dispatch(23, new Object[0], this);
        }
        return (FlightHelper2.isFeatureEnabled() && fromFlight != null) ?
                flightQuery.getToStation() : flightQuery.getFromStation();
    }

    private String getArriveCityName() {
        if (PatchDispatcher.getPatch(3140, 24) != null) {
            return (String) PatchDispatcher.getPatch(3140, 24).dispatch(24, new Object[0], this);
        }
        return (FlightHelper2.isFeatureEnabled() && fromFlight != null) ?
                flightQuery.getFromStation() : flightQuery.getToStation();
    }

    /**
     * Swapped the same way as the names: on the return leg the departure code is the query's
     * arrival code.
     */
    private String getDepartCityCode() {
        if (PatchDispatcher.getPatch(3140, 25) != null) {
            return (String) PatchDispatcher.getPatch(3140, 25).dispatch(25, new Object[0], this);
        }
        return (FlightHelper2.isFeatureEnabled() && fromFlight != null) ?
                flightQuery.getArriveCityCode() : flightQuery.getDepartCityCode();
    }

    private String getArriveCityCode() {
        if (PatchDispatcher.getPatch(3140, 26) != null) {
            return (String) PatchDispatcher.getPatch(3140, 26).dispatch(26, new Object[0], this);
        }
        return (FlightHelper2.isFeatureEnabled() && fromFlight != null) ?
                flightQuery.getDepartCityCode() : flightQuery.getArriveCityCode();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(3140, 27) != null) {
            return (Boolean) PatchDispatcher.getPatch(3140, 27).dispatch(27, new Object[]{new Integer(keyCode), event}, this);
        }
        // The first back press dismisses visible tips and disables them; only a later press closes
        // the page. The key is always consumed.
        if (ticketTipsView != null && ticketTipsView.getVisibility() == View.VISIBLE) {
            FlightHelper2.disableTicketTips();
            ticketTipsView.setVisibility(View.GONE);
        } else {
            finish();
        }

        return true;
    }

    /**
     * 回传当前选中的日期
     */
    @Override
    public void finish() {
        if (PatchDispatcher.getPatch(3140, 28) != null) {
            PatchDispatcher.getPatch(3140, 28).dispatch(28, new Object[0], this);
            return;
        }
        Intent i = new Intent();
        // Only when the strip has a current date: with an outbound flight the date is stored under
        // TMP_RETURN_DATE and the intent gets no extra; otherwise it travels as "currentDate".
        // RESULT_OK is set in both cases.
        if (dateScrollLayout != null && dateScrollLayout.getCurrentDateTime() != null) {
            Date returnTime = dateScrollLayout.getCurrentDateTime();
            if (fromFlight != null) {
                SharedPreferencesHelper.setObject("TMP_RETURN_DATE", returnTime);
            } else {
                i.putExtra("currentDate", returnTime);
            }
            setResult(RESULT_OK, i);
        }
        super.finish();
    }

    private void registerEventCenter(){
        if (PatchDispatcher.getPatch(3140, 29) != null) {
            PatchDispatcher.getPatch(3140, 29).dispatch(29, new Object[0], this);
            return;
        }
        CtripEventCenter.getInstance().register("kZTFlightBackAndRefreshListNotification", "kZTFlightBackAndRefreshListNotification", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String s, JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3142, 1) != null) {
                    PatchDispatcher.getPatch(3142, 1).dispatch(1, new Object[]{s, jsonObject}, this);
                    return;
                }
                // For trip type 2 this page closes itself on the notification; in every case
                // AppManager.finishActivityAfter is then called with this class.
                if(flightQuery != null && flightQuery.getTripType() == 2)
                {
                    //关闭国内往返列表
                    finish();
                }
                AppManager.getAppManager().finishActivityAfter(FlightQueryResultActivityV2.class);
            }
        });
    }
    /**
     * 上传机票查询列表埋点
     */
    private void logListTrace() {
        if (PatchDispatcher.getPatch(3140, 30) != null) {
            PatchDispatcher.getPatch(3140, 30).dispatch(30, new Object[0], this);
            return;
        }
        // Builds the load-trace payload for O_FLT_List_Basic; any exception, such as a depart date
        // that cannot be parsed, is caught and printed, so tracing cannot break onCreate.
        try {
            if (flightQuery != null) {
                HashMap<String, Object> baseInfo = new HashMap<>();
                baseInfo.put("FlightClass", "");
                baseInfo.put("FlightWay", flightQuery.getIsRoundTrip() ? "" : "");
                baseInfo.put("Class", "");
                baseInfo.put("IsFailed", "");

                Calendar selectedDay = DateUtil.strToCalendar(flightQuery.getDepartDate(), "yyyy-MM-dd");
                Calendar before = Calendar.getInstance();
                Calendar next = Calendar.getInstance();
                before.setTimeInMillis(selectedDay.getTimeInMillis());
                before.add(Calendar.DATE,-1);
                next.add(Calendar.DATE, 1);

                HashMap<String, Object> fromMap = new HashMap<>();
                fromMap.put("CityCode", flightQuery.getDepartCityCode());
                fromMap.put("CityID", "");
                fromMap.put("CityName", flightQuery.getFromStation());
                fromMap.put("AirPortCode", "");
                HashMap<String, Object> toMap = new HashMap<>();
                toMap.put("CityCode", flightQuery.getArriveCityCode());
                toMap.put("CityID", "");
                toMap.put("CityName", flightQuery.getToStation());
                toMap.put("AirPortCode", "");
                HashMap<String, Object> sequenceMap = new HashMap<>();
                sequenceMap.put("From", fromMap);
                sequenceMap.put("", toMap);
                sequenceMap.put("StartTime", flightQuery.getDepartDate());
                sequenceMap.put("EndTime", "");

                // SegmentNo and Sequence are 2 for a round trip and 1 otherwise.
                if (flightQuery.getIsRoundTrip()) {
                    sequenceMap.put("SegmentNo", 2);
                    sequenceMap.put("Sequence", 2);
                } else {
                    sequenceMap.put("SegmentNo", 1);
                    sequenceMap.put("Sequence", 1);
                }

                baseInfo.put("Sequence", new Object[]{sequenceMap});
                baseInfo.put("TriggerType", "Load");
                // The user id and device token are added so the trace can be tied to the user and
                // device.
                baseInfo.put("Uid", UserUtil.getUserInfo().getUserId());
                baseInfo.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));

                logTrace("O_FLT_List_Basic", baseInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page id returned here is chosen by isRebook, which is set in parseIntent.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3140, 31) != null) {
            return (String) PatchDispatcher.getPatch(3140, 31).dispatch(31, new Object[0], this);
        }
        return isRebook ? "" : "";
    }

    /**
     * Chosen by isRebook in the same way as zxGeneratePageId.
     */
    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3140, 32) != null) {
            return (String) PatchDispatcher.getPatch(3140, 32).dispatch(32, new Object[0], this);
        }
        return isRebook ? "" : "";
    }
}
