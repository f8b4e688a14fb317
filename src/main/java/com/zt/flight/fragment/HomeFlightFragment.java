/*
 * Drives the flight search home screen, with a domestic tab and an international tab that share
 * one city picker, one pair of date fields and one search button. The departure and arrival
 * stations, the two calendars and the round-trip flag are fields that tab switches, pickers,
 * history taps and activity results all rewrite. They are saved to SharedPreferences so later
 * restores read them back. Searching validates those fields and builds either a domestic query or
 * a segment-based global query. onPageFirstDisplay starts the banner, notice, monitor and
 * recommendation loads. The presenter reports back through the View2 callbacks, and event-bus
 * subscribers refresh the monitor strip.
 */
package com.zt.flight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.advert.AdvertBannerPresenter;
import com.zt.base.advert.AdvertBannerView;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.CommonApiImpl;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.model.flight.PriceRadarRecommendFlight;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.InterceptRecyclerView;
import com.zt.base.uc.NoticeConfigView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.TrainCitySelectTitleView;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.flight.R;
import com.zt.flight.activity.FlightNativeActivity;
import com.zt.flight.adapter.FlightMonitorListAdapter;
import com.zt.flight.adapter.RadarRecommendAdapter;
import com.zt.flight.adapter.callback.FlightOrderItem;
import com.zt.flight.adapter.callback.MonitorRecommendListener;
import com.zt.flight.adapter.callback.ObjectCallback;
import com.zt.flight.helper.FlightCouponHelper;
import com.zt.flight.helper.FlightHelper;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightMonitorManager;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightVipDialogHelper;
import com.zt.flight.model.FlightInfomationResponse;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorListRecommend;
import com.zt.flight.mvp.contract.FlightInformationContract;
import com.zt.flight.mvp.presenter.FlightHomePresenter;
import com.zt.flight.uc.FlightAnnouncementView;
import com.zt.flight.uc.FlightRecommendHintView;
import com.zt.flight.uc.FlightSearchHistoryView;
import com.zt.flight.uc.FlightSpecialTicketView;
import com.zt.flight.uc.decoration.SpaceItemDecoration;
import com.zt.flight.view.SeatClassDialog;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import global.zt.flight.uc.PassengerCountDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subcriber;

/**
 * Serves as its own click listener for the search form and as the presenter's view. The tab at
 * position 0 is domestic and the tab at position 1 is international, and that position decides
 * which preference keys, default cities and passenger widgets apply.
 */
public class HomeFlightFragment extends BaseFragment implements View.OnClickListener, FlightInformationContract.View2 {

    public static final String TAG = "Home-Flight-Fragment";
    /**
     * Preference key for the chosen cabin class index. The index is read when the views are built
     * and written only after an international search.
     */
    private static final String SEAT_CLASS_KEY = "seatClass";
    /**
     * Scroll container that is told about the banner's inner pager so the two do not fight over
     * swipes, and that is scrolled to the special-ticket section when the recommend hint is
     * tapped.
     */
    private UIScrollViewInCludeViewPage scrollView;
    /**
     * Created on the first non-empty monitor refresh and reused after that, so the exposure event
     * is logged once per fragment instance.
     */
    private FlightMonitorListAdapter monitorAdapter;
    /**
     * Created by the first radar response. Later responses are only appended to it.
     */
    private RadarRecommendAdapter radarAdapter;
    private View rootView;
    private AdvertBannerView advertBannerView;
    private FlightSpecialTicketView specialTicketView;
    private TabLayout tabLayout;
    private TrainCitySelectTitleView citySelectView;
    private LinearLayout singleDateLayout;
    private LinearLayout returnDateLayout;
    private LinearLayout returnDateShowLayout;
    private IcoView childCheck;
    private IcoView babyCheck;
    private TextView singleDateText;
    private TextView returnDateText;
    private LinearLayout functionsLayout;
    private FlightAnnouncementView announcementView;
    private FlightSearchHistoryView searchHistoryView;
    /**
     * One-shot source tag set through the event bus. It goes into the next domestic query and is
     * then cleared to an empty string.
     */
    private String fromPage;
    /**
     * True only after a return date has been picked, and false again after the return date is
     * deleted. It selects between a one-way and a round-trip query.
     */
    private boolean roundTrip;
    private FlightAirportModel departStation;
    private FlightAirportModel arriveStation;
    /**
     * Departure day, truncated to the date in server time. initDates replaces it with the saved or
     * default value.
     */
    private Calendar departCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    /**
     * Return day. initDates and every departure change keep it at least two days after the
     * departure where the maximum date allows.
     */
    private Calendar returnCalendar = Calendar.getInstance();
    /**
     * Last bookable day. initDates recomputes it as today plus the configured period minus one.
     */
    private Calendar maxCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    /**
     * Presenter built with this fragment as its view, so its results come back through
     * onFlightInformation, showPriceRadarRecommend and the monitor navigation callbacks.
     */
    private FlightInformationContract.Presenter presenter = new FlightHomePresenter(this);
    /**
     * Index into SeatClassDialog.seatClassNames, also sent as the cabin grade of international
     * searches.
     */
    private int seatClassIndex = 0;
    /**
     * Set on the first call to showRecommendHint, so the animated hint appears once per fragment
     * instance.
     */
    private boolean hintShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a handler for this method's id pair, the arguments are
        // passed to it (booleans boxed as Byte 1 or 0) and the body below is skipped. The methods
        // below open with the same guard, each with its own id pair.
        if (PatchDispatcher.getPatch(3535, 1) != null) {
            PatchDispatcher.getPatch(3535, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        SYLog.info(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3535, 2) != null) {
            return (View) PatchDispatcher.getPatch(3535, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // Order matters here. Views are looked up before listeners are attached to them, the dates
        // are initialised before restoreCities builds a lowest-price query from departCalendar,
        // and the function bar must exist before setGuideHint can find its tagged item.
        rootView = inflater.inflate(R.layout.fragment_home_flight, null);
        initViews(rootView);
        initListeners();
        initDates();
        restoreCities();

        initFunctionBar();
        // Inside FlightNativeActivity the first-display loads start at once. In any other host
        // they are left to BaseFragment to trigger.
        if (activity instanceof FlightNativeActivity) {
            onPageFirstDisplay();
        }
        SYLog.info(TAG, "onCreateView");

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(3535, 3) != null) {
            PatchDispatcher.getPatch(3535, 3).dispatch(3, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment is both visible and resumed. On the domestic tab the cities
        // are restored again so a route handed over from elsewhere (the "hasClicked" flag) is
        // picked up, and the banner carousel is restarted. Any other case pauses the banner.
        if (isVisibleToUser && isResumed()) {
            addUmentEventWatch("Flight_home");
            if (tabLayout.getSelectedTabPosition() == 0) {
                restoreCities();
            }
            if (advertBannerView != null) {
                advertBannerView.restart();
            }

            showCouponTip();
            showCouponUpgrade();
        } else if (advertBannerView != null) {
            advertBannerView.pause();
        }
        SYLog.info(TAG, "setUserVisibleHint : " + isVisibleToUser);
    }

    private void showCouponTip() {
        if (PatchDispatcher.getPatch(3535, 4) != null) {
            PatchDispatcher.getPatch(3535, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Passes 200 while the domestic tab is selected and 500 otherwise, then lets the coupon
        // helper refresh the badge on the tab layout.
        CouponViewHelper.showTabCouponTip(activity, rootView.findViewById(R.id.titleFlightCoupon), tabLayout.getSelectedTabPosition() == 0 ? 200 : 500);
        FlightCouponHelper.getInstance().updateCouponTab(activity, tabLayout);
    }

    @Override
    protected void onPageFirstDisplay() {
        if (PatchDispatcher.getPatch(3535, 5) != null) {
            PatchDispatcher.getPatch(3535, 5).dispatch(5, new Object[0], this);
            return;
        }

        // Starts every first-display load. The monitor order query is given no callback and its
        // results arrive later through the monitor event subscribers. The information and radar
        // loads answer through onFlightInformation and showPriceRadarRecommend.
        initRecommendRoute();
        FlightMonitorManager.getInstance().queryOrders((ZTCallbackBase) null);
        initBanner();
        loadPublicNotice();
        presenter.loadInformation();
        presenter.loadPriceRadarRecommend();
        showRecommendHint();
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3535, 6) != null) {
            PatchDispatcher.getPatch(3535, 6).dispatch(6, new Object[0], this);
            return;
        }

        super.onResume();
        // Redraws both date labels because the calendars may have been replaced by activity
        // results or restores while the fragment was in the background.
        setDateText(singleDateText, departCalendar);
        setDateText(returnDateText, returnCalendar);
        SYLog.info(TAG, "onResume");

        // The guide hint shows the child and infant wording whenever either box is ticked.
        if (childCheck != null && babyCheck != null) {
            setGuideHint(childCheck.isSelect() || babyCheck.isSelect());
        }
    }

    @Override
    public void initExtraBundle(Bundle extra) {
        if (PatchDispatcher.getPatch(3535, 7) != null) {
            PatchDispatcher.getPatch(3535, 7).dispatch(7, new Object[]{extra}, this);
            return;
        }

    }

    private void initViews(View view) {
        if (PatchDispatcher.getPatch(3535, 8) != null) {
            PatchDispatcher.getPatch(3535, 8).dispatch(8, new Object[]{view}, this);
            return;
        }

        tabLayout = (TabLayout) view.findViewById(R.id.layTab);
        // Two tabs are added in a fixed order, domestic then international, and the rest of the
        // class relies on positions 0 and 1 meaning exactly that.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(false)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(true)));

        advertBannerView = (AdvertBannerView) view.findViewById(R.id.flightAdvertBannerView);
        ViewGroup.LayoutParams layoutParams = advertBannerView.getLayoutParams();
        // The banner height is 27% of the screen width minus a 15 dp margin on each side. For
        // example, a 1080 px screen at density 3 gives (1080 − 2 × 45) × 0.27 = 267.3, which is
        // truncated to 267 px.
        int width = (int) ((AppUtil.getScreenSize(getActivity()).widthPixels - AppUtil.dip2px(getContext(), 15.0) * 2) * 0.27);
        layoutParams.height = width;
        advertBannerView.setLayoutParams(layoutParams);

        citySelectView = (TrainCitySelectTitleView) view.findViewById(R.id.layCitySelect);
        citySelectView.setCityDescVisiable(View.GONE);
        citySelectView.changeExchangeBtn(R.drawable.icon_city_change);
        singleDateLayout = (LinearLayout) view.findViewById(R.id.laySingleDate);
        returnDateLayout = (LinearLayout) view.findViewById(R.id.layReturnDate);
        returnDateShowLayout = (LinearLayout) view.findViewById(R.id.layReturnDateShow);
        singleDateText = (TextView) view.findViewById(R.id.txtSingleFromDate);
        returnDateText = (TextView) view.findViewById(R.id.txtReturnFromDate);
        searchHistoryView = (FlightSearchHistoryView) AppViewUtil.findViewById(view, R.id.independence_history_view);
        functionsLayout = (LinearLayout) view.findViewById(R.id.lyFunctions);
        announcementView = (FlightAnnouncementView) view.findViewById(R.id.flight_home_information);
        childCheck = (IcoView) view.findViewById(R.id.ico_check_child);
        babyCheck = (IcoView) view.findViewById(R.id.ico_check_baby);
        // The booking instruction for children and infants is shown whenever either passenger box
        // starts selected. It is looked up through the activity rather than the inflated view.
        if (babyCheck.isSelect() || childCheck.isSelect()) {
            AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.GONE);
        }
        specialTicketView = (FlightSpecialTicketView) view.findViewById(R.id.flight_home_special_ticket_view);
        // Restores the cabin class index, defaulting to 0, and shows its name. The stored value
        // must stay within the bounds of seatClassNames.
        seatClassIndex = SharedPreferencesHelper.getInt(SEAT_CLASS_KEY, 0);
        AppViewUtil.setText(view, R.id.tv_seat_class, SeatClassDialog.seatClassNames[seatClassIndex]);

        AppViewUtil.setClickListener(view, R.id.btnSearch, this);
        AppViewUtil.setClickListener(view, R.id.global_layout_change_passenger, this);
        AppViewUtil.setClickListener(view, R.id.layout_home_flight_take_child, this);
        AppViewUtil.setClickListener(view, R.id.layout_home_flight_take_baby, this);
        AppViewUtil.setClickListener(view, R.id.seat_class, this);
        AppViewUtil.setClickListener(view, R.id.baby_fly_ticket_book_instruction, this);

        singleDateLayout.setOnClickListener(this);
        returnDateLayout.setOnClickListener(this);
        returnDateShowLayout.setOnClickListener(this);
        scrollView = (UIScrollViewInCludeViewPage) view.findViewById(R.id.uiScrollViewInCludeViewPage);
        AppViewUtil.setClickListener(view, R.id.lay_del_return_date, this);
        AppViewUtil.setClickListener(view, R.id.titleFlightCoupon, this);
        SkinChangeUtil.changeSearchBtn(view.findViewById(R.id.btnSearch));
    }

    public View getTabView(boolean isGoblal) {
        if (PatchDispatcher.getPatch(3535, 9) != null) {
            return (View) PatchDispatcher.getPatch(3535, 9).dispatch(9, new Object[]{new Byte(isGoblal ? (byte) 1 : (byte) 0)}, this);
        }

        // Builds a custom tab label. false gives the domestic label and true gives the
        // international / Hong Kong–Macau–Taiwan label.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_flight_tab_item, null);
        if (!isGoblal)
            AppViewUtil.setText(view, R.id.tab_item_txt, "国内");
        else
            AppViewUtil.setText(view, R.id.tab_item_txt, "国际/港澳台");

        return view;
    }

    private void initListeners() {
        if (PatchDispatcher.getPatch(3535, 10) != null) {
            PatchDispatcher.getPatch(3535, 10).dispatch(10, new Object[0], this);
            return;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(3536, 1) != null) {
                    PatchDispatcher.getPatch(3536, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }

                // Switching tabs reloads the cities saved for that tab, so each tab keeps its own
                // last route. The instruction for children and infants applies only to the
                // domestic tab and is hidden on the other one.
                if (tab.getPosition() == 0) {
                    restoreCities();
                    updateBabyHint();
                } else {
                    addUmentEventWatch("intl_tab_click");
                    FlightCouponHelper.getInstance().showGlobalFlightCoupon();
                    restoreGlobalCities();
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.GONE);
                }

                showCouponTip();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(3536, 2) != null) {
                    PatchDispatcher.getPatch(3536, 2).dispatch(2, new Object[]{tab}, this);
                    return;
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(3536, 3) != null) {
                    PatchDispatcher.getPatch(3536, 3).dispatch(3, new Object[]{tab}, this);
                    return;
                }

            }
        });
        citySelectView.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3544, 1) != null) {
                    PatchDispatcher.getPatch(3544, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // The boolean tells the picker whether the departure field (true) or the arrival
                // field (false) was tapped. The chosen pair returns under
                // REQUEST_CODE_STATION_SELECT.
                FlightNavigator.openStationSelect(HomeFlightFragment.this, departStation, arriveStation, true);
            }
        });
        citySelectView.setArriverListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3545, 1) != null) {
                    PatchDispatcher.getPatch(3545, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                FlightNavigator.openStationSelect(HomeFlightFragment.this, departStation, arriveStation, false);
            }
        });
        specialTicketView.setSpecialCityClickListener(new FlightSpecialTicketView.SpecialCityClickListener() {
            @Override
            public void onCityClick(FlightAirportModel station) {
                if (PatchDispatcher.getPatch(3546, 1) != null) {
                    PatchDispatcher.getPatch(3546, 1).dispatch(1, new Object[]{station}, this);
                    return;
                }

                // Opens a single-city picker whose result comes back as
                // REQUEST_CODE_SINGLE_STATION_SELECT and refreshes the special-ticket view.
                FlightNavigator.openSingleStationSelect(HomeFlightFragment.this, station);
            }
        });
        citySelectView.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(3547, 1) != null) {
                    PatchDispatcher.getPatch(3547, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(3547, 2) != null) {
                    PatchDispatcher.getPatch(3547, 2).dispatch(2, new Object[]{animation}, this);
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(3547, 3) != null) {
                    PatchDispatcher.getPatch(3547, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }

                // When the exchange animation ends, the fields are swapped without redrawing the
                // title, because applyCities is called with updateCity false. The redraw is posted
                // with delay 0 so it runs after this animation callback has returned.
                swapCities();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(3548, 1) != null) {
                            PatchDispatcher.getPatch(3548, 1).dispatch(1, new Object[0], this);
                            return;
                        }

                        citySelectView.resetView(departStation.getShowName(), arriveStation.getShowName());
                    }
                }, 0);
            }
        });
        // Must run after the depart, arrive and animation listeners are set, since buildListener
        // wires them into the title view.
        citySelectView.buildListener();
        childCheck.setOnSelectListener(new IcoView.OnSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                if (PatchDispatcher.getPatch(3549, 1) != null) {
                    PatchDispatcher.getPatch(3549, 1).dispatch(1, new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // The instruction and the guide wording stay on while at least one of the child
                // and infant boxes is selected. This listener and the infant one below mirror each
                // other.
                if (isSelect) {
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.VISIBLE);
                    setGuideHint(true);
                } else if (babyCheck.isSelect()) {
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.VISIBLE);
                    setGuideHint(true);
                } else {
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.GONE);
                    setGuideHint(false);
                }
            }
        });

        babyCheck.setOnSelectListener(new IcoView.OnSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                if (PatchDispatcher.getPatch(3550, 1) != null) {
                    PatchDispatcher.getPatch(3550, 1).dispatch(1, new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (isSelect) {
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.VISIBLE);
                    setGuideHint(true);
                } else if (childCheck.isSelect()) {
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.VISIBLE);
                    setGuideHint(true);
                } else {
                    AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.GONE);
                    setGuideHint(false);
                }
            }
        });
        searchHistoryView.setHistoryListener(new FlightSearchHistoryView.HistoryListener() {
            @Override
            public void onHistoryClick(String fromCity, String toCity) {
                if (PatchDispatcher.getPatch(3551, 1) != null) {
                    PatchDispatcher.getPatch(3551, 1).dispatch(1, new Object[]{fromCity, toCity}, this);
                    return;
                }

                addUmentEventWatch("Fhome_query_history");
                // Both history names are resolved through the local flight city table. Saving
                // first and then selecting the tab by trip type matters, because the tab switch
                // restores the cities it just saved.
                departStation = TrainDBUtil.getInstance().getFlightCityByName(fromCity);
                arriveStation = TrainDBUtil.getInstance().getFlightCityByName(toCity);
                saveCities();
                updateCities(departStation, arriveStation);
                selectTabByType();
            }

            @Override
            public void onHistoryClear() {
                if (PatchDispatcher.getPatch(3551, 2) != null) {
                    PatchDispatcher.getPatch(3551, 2).dispatch(2, new Object[0], this);
                    return;
                }

                addUmentEventWatch("Fhome_history_clear");
            }
        });
        // Hands the banner's inner ViewPager to the scroll view so horizontal swipes on the banner
        // are not taken as vertical scrolls.
        scrollView.setChild_viewpager(advertBannerView.getChildViewPager());
    }

    private void setGuideHint(boolean hasBaby) {
        if (PatchDispatcher.getPatch(3535, 11) != null) {
            PatchDispatcher.getPatch(3535, 11).dispatch(11, new Object[]{new Byte(hasBaby ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Returns quietly until the function bar holds an item tagged "view_tag_CJZL" that has a
        // txtHint child, so it is harmless to call before initFunctionBar.
        if (functionsLayout == null) {
            return;
        }
        View v = functionsLayout.findViewWithTag("view_tag_CJZL");
        if (v == null) {
            return;
        }

        TextView txtHint = (TextView) v.findViewById(R.id.txtHint);
        if (txtHint == null) {
            return;
        }
        // The flag defaults to true and is set to false only by the "飞行指南" function action. While
        // it is true the hint reads the child/infant wording when hasBaby is set and the newcomer
        // wording otherwise. Once it is false the hint is hidden for good.
        boolean isFirstGuide = SharedPreferencesHelper.getBoolean("SP_AIRPORT_GUIDE_HINT", true);
        if (isFirstGuide && hasBaby) {
            txtHint.setVisibility(View.VISIBLE);
            txtHint.setText("儿童婴儿");
        } else if (isFirstGuide) {
            txtHint.setVisibility(View.VISIBLE);
            txtHint.setText("新手");
        } else {
            txtHint.setVisibility(View.GONE);
        }
    }

    private void updateBabyHint() {
        if (PatchDispatcher.getPatch(3535, 12) != null) {
            PatchDispatcher.getPatch(3535, 12).dispatch(12, new Object[0], this);
            return;
        }

        // Same visibility rule as the passenger box listeners, used when returning to the domestic
        // tab.
        if (babyCheck == null || childCheck == null) {
            return;
        }

        if (childCheck.isSelect() || babyCheck.isSelect()) {
            AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(getActivity(), R.id.baby_fly_ticket_book_instruction, View.GONE);
        }
    }

    private FlightLowestPriceQuery buildLowestPriceQuery(boolean isReturn) {
        if (PatchDispatcher.getPatch(3535, 13) != null) {
            return (FlightLowestPriceQuery) PatchDispatcher.getPatch(3535, 13).dispatch(13, new Object[]{new Byte(isReturn ? (byte) 1 : (byte) 0)}, this);
        }

        FlightLowestPriceQuery query = new FlightLowestPriceQuery();

        // With isReturn the cities are reversed and returnCalendar is used, so the picker prices
        // the inbound leg. isDomestic is set to 1 when either city is global and to 0 otherwise,
        // and the segment is always 0.
        query.setDepartCityCode(isReturn ? arriveStation.getCityCode() : departStation.getCityCode());
        query.setArriveCityCode(isReturn ? departStation.getCityCode() : arriveStation.getCityCode());
        query.setIsDomestic(isGlobalTrip() ? 1 : 0);
        query.setSegmentNo(0);
        query.setDepartDate(isReturn ? DateUtil.formatDate(returnCalendar, "yyyy-MM-dd") : DateUtil.formatDate(departCalendar, "yyyy-MM-dd"));

        return query;
    }

    private void swapCities() {
        if (PatchDispatcher.getPatch(3535, 14) != null) {
            PatchDispatcher.getPatch(3535, 14).dispatch(14, new Object[0], this);
            return;
        }

        // Swaps only the model fields. The title text is redrawn by the animation callback, which
        // is why applyCities is told not to reset the view.
        FlightAirportModel temp = departStation;
        departStation = arriveStation;
        arriveStation = temp;
        applyCities(departStation, arriveStation, false);
    }

    private void startDomesticSearch() {
        if (PatchDispatcher.getPatch(3535, 15) != null) {
            PatchDispatcher.getPatch(3535, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Copies the current form into a domestic query: both cities with their airport names,
        // station types and codes, the child and infant flags, and the departure date in
        // yyyy-MM-dd format.
        FlightQueryModel model = new FlightQueryModel();
        model.setFromPage(fromPage);
        model.setHasChild(childCheck.isSelect());
        model.setHasBaby(babyCheck.isSelect());
        model.setFromStation(departStation.getCityName());
        model.setToStation(arriveStation.getCityName());
        model.setFromAirportName(departStation.getAirportName());
        model.setToAirportName(arriveStation.getAirportName());
        model.setFromStationType(departStation.getStationType());
        model.setToStationType(arriveStation.getStationType());
        model.setDepartCityCode(departStation.getCityCode());
        model.setArriveCityCode(arriveStation.getCityCode());
        model.setDepartDate(DateUtil.formatDate(departCalendar, "yyyy-MM-dd"));

        // A one-way query carries a null next departure date. Only round trips send the return
        // day.
        if (roundTrip) {
            model.setRoundTrip(true);
            model.setNextDepartDate(DateUtil.formatDate(returnCalendar, "yyyy-MM-dd"));
        } else {
            model.setRoundTrip(false);
            model.setNextDepartDate(null);
        }
        trackSearch(model);
        // REQUEST_CODE_QUERY_RESULT brings the chosen dates back into onActivityResult.
        FlightNavigator.openQueryResultForResult(getActivity(), model, null, FlightNavigator.REQUEST_CODE_QUERY_RESULT);

        // fromPage is consumed by one search, so a later search from the home screen is not tagged
        // with the same source.
        fromPage = "";
    }

    private void startGlobalSearch() {
        if (PatchDispatcher.getPatch(3535, 16) != null) {
            PatchDispatcher.getPatch(3535, 16).dispatch(16, new Object[0], this);
            return;
        }

        GlobalFlightQuery model = new GlobalFlightQuery();
        // Cabin grade is the seat class index itself. Adult and child counts are parsed from the
        // passenger count labels that the passenger dialog writes.
        model.setCabinGrade(seatClassIndex);
        model.setAdultCount(getAdultCount());
        model.setChildCount(getChildCount());

        List<GlobalQuerySegment> list = new ArrayList<>();
        list.add(buildSegment(1));
        // Segment 1 is always the outbound leg. A round trip adds segment 2 with the cities
        // reversed and sets trip type 1, while one-way uses trip type 0.
        if (roundTrip) {
            model.setTripType(1);
            list.add(buildSegment(2));
        } else {
            model.setTripType(0);
        }
        model.setTripSegmentNo(1);
        model.setSegmentList(list);

        FlightNavigator.openGlobalFlightListForResult(activity, model, FlightNavigator.REQUEST_CODE_QUERY_RESULT);
        // The cabin class is persisted only here, so a class picked without an international
        // search is not remembered.
        SharedPreferencesHelper.setInt(SEAT_CLASS_KEY, seatClassIndex);

        if (getChildCount() > 0) {
            addUmentEventWatch("flight_searchwithchild_in");
        }
    }

    private GlobalQuerySegment buildSegment(int segmentNo) {
        if (PatchDispatcher.getPatch(3535, 17) != null) {
            return (GlobalQuerySegment) PatchDispatcher.getPatch(3535, 17).dispatch(17, new Object[]{segmentNo}, this);
        }

        GlobalQuerySegment segment = new GlobalQuerySegment();
        // Segments get clones of the stations so that later changes to the fields do not alter a
        // query already handed off. A segment number other than 1 or 2 yields a segment with only
        // its number set.
        if (segmentNo == 1) {
            segment.setDepartCity(departStation.clone());
            segment.setArriveCity(arriveStation.clone());
            segment.setDepartDate(DateUtil.formatDate(departCalendar, "yyyy-MM-dd"));
        } else if (segmentNo == 2) {
            segment.setDepartCity(arriveStation.clone());
            segment.setArriveCity(departStation.clone());
            segment.setDepartDate(DateUtil.formatDate(returnCalendar, "yyyy-MM-dd"));
        }
        segment.setSegmentNo(segmentNo);

        return segment;
    }

    /**
     * Event-bus subscriber that records where the next domestic search was started from.
     */
    @Subcriber(tag = "SET_FLIGHT_FROM_PAGE")
    private void setFromPage(String fromPage) {
        if (PatchDispatcher.getPatch(3535, 18) != null) {
            PatchDispatcher.getPatch(3535, 18).dispatch(18, new Object[]{fromPage}, this);
            return;
        }

        this.fromPage = fromPage;
    }

    private void restoreCities() {
        if (PatchDispatcher.getPatch(3535, 19) != null) {
            PatchDispatcher.getPatch(3535, 19).dispatch(19, new Object[0], this);
            return;
        }

        // Resolution order. If the "hasClicked" flag is set and "lastSearchStation" splits into
        // exactly two names that resolve to cities with names, that route wins. In that case the
        // domestic tab is selected, the dates are re-read (which also honours "selectTime"), and
        // the flag is cleared.
        String[] stations = readLastStation();
        boolean hasClicked = SharedPreferencesHelper.getBoolean("hasClicked", false);
        if (stations != null && stations.length == 2) {
            departStation = TrainDBUtil.getInstance().getFlightCityByName(stations[0]);
            arriveStation = TrainDBUtil.getInstance().getFlightCityByName(stations[1]);
        }
        if (hasClicked && departStation != null && arriveStation != null && !TextUtils.isEmpty(departStation.getCityName()) && !TextUtils.isEmpty(arriveStation.getCityName())) {
            tabLayout.setScrollPosition(0, 0, true);
            initDates();
            SharedPreferencesHelper.setBoolean("hasClicked", false);
            addUmentEventWatch("Fhome_transferdata");
        } else {
            departStation = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightStationDepart");
            arriveStation = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightStationArrive");
            if (departStation == null || arriveStation == null) {
                departStation = TrainDBUtil.getInstance().getFlightCityByName("上海");
                arriveStation = TrainDBUtil.getInstance().getFlightCityByName("北京");
            }
        }
        updateCities(departStation, arriveStation);
    }

    private String[] readLastStation() {
        if (PatchDispatcher.getPatch(3535, 20) != null) {
            return (String[]) PatchDispatcher.getPatch(3535, 20).dispatch(20, new Object[0], this);
        }

        // Splits a stored "From-To" string on '-'. An empty value gives null, and a name
        // containing '-' gives more than two parts, which restoreCities then ignores.
        String lastSearchStation = SharedPreferencesHelper.getString("lastSearchStation", "");
        String[] fromCityCode = null;
        if (!TextUtils.isEmpty(lastSearchStation)) {
            fromCityCode = lastSearchStation.split("-");
        }
        return fromCityCode;
    }

    private long getSelectTime() {
        if (PatchDispatcher.getPatch(3535, 21) != null) {
            return (Long) PatchDispatcher.getPatch(3535, 21).dispatch(21, new Object[0], this);
        }

        // Day handed over together with the "hasClicked" route. A value of 0 means none is set.
        return ((Long) SharedPreferencesHelper.getLong("selectTime", 0)).longValue();
    }

    private void restoreGlobalCities() {
        if (PatchDispatcher.getPatch(3535, 22) != null) {
            PatchDispatcher.getPatch(3535, 22).dispatch(22, new Object[0], this);
            return;
        }

        // International counterpart of restoreCities, with separate keys and a Shanghai→Bangkok
        // default when either city is missing.
        departStation = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightGlobalDepart");
        arriveStation = (FlightAirportModel) SharedPreferencesHelper.getObject("lastSearchFlightGlobalArrive");
        if (departStation == null || arriveStation == null) {
            departStation = TrainDBUtil.getInstance().getFlightCityByName("上海");
            arriveStation = TrainDBUtil.getInstance().getFlightCityByName("曼谷");
        }
        updateCities(departStation, arriveStation);
    }

    private void initDates() {
        if (PatchDispatcher.getPatch(3535, 23) != null) {
            PatchDispatcher.getPatch(3535, 23).dispatch(23, new Object[0], this);
            return;
        }

        // The last bookable day is today plus flight_period − 1 days. With the default of 90,
        // today is day 0 and the maximum is day 89.
        maxCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        maxCalendar.add(Calendar.DAY_OF_MONTH, ZTConfig.getInt("flight_period", 90) - 1);
        long departTime = SharedPreferencesHelper.getLong("flightSelectTime", 0);
        long returnTime = SharedPreferencesHelper.getLong("flightReturnSelectTime", 0);
        departCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        // A saved departure day is kept only if it is not before today. Otherwise the departure
        // becomes tomorrow.
        if (departTime >= departCalendar.getTimeInMillis()) {
            departCalendar.setTimeInMillis(departTime);
        } else {
            departCalendar.add(Calendar.DATE, 1);
        }

        // A day handed over with the "hasClicked" route overrides the saved departure.
        if (0L != getSelectTime() && SharedPreferencesHelper.getBoolean("hasClicked", false)) {
            departCalendar.setTimeInMillis(getSelectTime());
        }

        // The saved return is kept only if it is strictly after the departure. Otherwise it
        // becomes departure + 2 days, capped at the maximum. For example, with the departure on
        // day 1 and a saved return on day 1, the return becomes day 3. With the departure on day
        // 89, the return would be day 91 but is capped at day 89.
        if (returnTime > departCalendar.getTimeInMillis()) {
            returnCalendar.setTimeInMillis(returnTime);
        } else {
            returnCalendar.setTimeInMillis(departCalendar.getTimeInMillis());
            returnCalendar.add(Calendar.DATE, 2);
        }

        if (returnCalendar.getTimeInMillis() > maxCalendar.getTimeInMillis()) {
            returnCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
        setDateText(singleDateText, departCalendar);
        setDateText(returnDateText, returnCalendar);
    }

    private void updateCities(FlightAirportModel fromCityName, FlightAirportModel toCityName) {
        if (PatchDispatcher.getPatch(3535, 24) != null) {
            PatchDispatcher.getPatch(3535, 24).dispatch(24, new Object[]{fromCityName, toCityName}, this);
            return;
        }

        // Used for every city change that also needs the title redrawn. swapCities calls
        // applyCities directly instead.
        applyCities(fromCityName, toCityName, true);
    }

    private void applyCities(FlightAirportModel fromCityName, FlightAirportModel toCityName, boolean updateCity) {
        if (PatchDispatcher.getPatch(3535, 25) != null) {
            PatchDispatcher.getPatch(3535, 25).dispatch(25, new Object[]{fromCityName, toCityName, new Byte(updateCity ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // After any city change the pair is saved under the keys for its trip type, the passenger
        // widgets follow the selected tab, and a new outbound lowest-price subscription is sent
        // for the current departure day.
        if (updateCity) {
            citySelectView.resetView(fromCityName.getShowName(), toCityName.getShowName());
        }
        saveCities();
        updatePassengerVisibility();
        presenter.subscribeLowestPrice(buildLowestPriceQuery(false));
    }

    private void updatePassengerVisibility() {
        if (PatchDispatcher.getPatch(3535, 26) != null) {
            PatchDispatcher.getPatch(3535, 26).dispatch(26, new Object[0], this);
            return;
        }

        // Visibility follows the selected tab, not the cities: the domestic tab shows the child
        // and infant boxes, and the international tab shows the adult and child counts.
        AppViewUtil.setVisibility(rootView, R.id.global_layout_passenger_info, tabLayout.getSelectedTabPosition() == 0 ? View.GONE : View.VISIBLE);
        AppViewUtil.setVisibility(rootView, R.id.layout_home_flight_take_child_baby, tabLayout.getSelectedTabPosition() == 0 ? View.VISIBLE : View.GONE);
    }

    private boolean isGlobalTrip() {
        if (PatchDispatcher.getPatch(3535, 27) != null) {
            return (Boolean) PatchDispatcher.getPatch(3535, 27).dispatch(27, new Object[0], this);
        }

        // A trip counts as international when either end is a global city. This choice decides the
        // search path, the saved keys and the tab selected after a city change.
        return departStation.isGlobalCity() || arriveStation.isGlobalCity();
    }

    private int getAdultCount() {
        if (PatchDispatcher.getPatch(3535, 28) != null) {
            return (Integer) PatchDispatcher.getPatch(3535, 28).dispatch(28, new Object[0], this);
        }

        // The count is read back from the label the passenger dialog writes, so the label must
        // always hold an integer.
        return Integer.valueOf(AppViewUtil.getText(rootView, R.id.global_txt_adult_count).toString());
    }

    private int getChildCount() {
        if (PatchDispatcher.getPatch(3535, 29) != null) {
            return (Integer) PatchDispatcher.getPatch(3535, 29).dispatch(29, new Object[0], this);
        }

        return Integer.valueOf(AppViewUtil.getText(rootView, R.id.global_txt_child_count).toString());
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(3535, 30) != null) {
            PatchDispatcher.getPatch(3535, 30).dispatch(30, new Object[]{view}, this);
            return;
        }

        int i = view.getId();
        // Search is guarded against fast double taps and validation. The route is added to search
        // history after the search has been launched, whichever path was taken.
        if (i == R.id.btnSearch) {
            if (PubFun.isFastDoubleClick()) return;

            if (!validateSearch()) return;

            if (isGlobalTrip()) {
                startGlobalSearch();
                addUmentEventWatch("Flight_global_query");
            } else {
                startDomesticSearch();
                addUmentEventWatch("Flight_query");
            }

            searchHistoryView.saveSearchHistory(departStation, arriveStation);
        } else if (i == R.id.laySingleDate) {
            // Date picker request codes are the layout ids masked to their low 16 bits, because
            // fragment request codes may use only the lower 16 bits. onActivityResult compares
            // against the same masked values.
            openDatePicker(false, R.id.laySingleDate & 0x0000ffff);
        } else if (i == R.id.layReturnDate || i == R.id.layReturnDateShow) {
            // Both the empty return slot and the displayed return date open the return picker
            // under one request code.
            openDatePicker(true, R.id.layReturnDate & 0x0000ffff);
        } else if (i == R.id.ibtnLeftBack) {
            getActivity().finish();
        } else if (i == R.id.global_layout_change_passenger) {
            int adultCount = getAdultCount();
            int childCount = getChildCount();
            // The dialog opens with the current counts and writes the adult and child counts back
            // to the labels. The infant count it reports is not used.
            new PassengerCountDialog(activity, adultCount, childCount, new PassengerCountDialog.OnPassengerCountListener() {
                @Override
                public void onCountChange(int adultCount, int childCount, int babyCount) {
                    if (PatchDispatcher.getPatch(3552, 1) != null) {
                        PatchDispatcher.getPatch(3552, 1).dispatch(1, new Object[]{adultCount, childCount, babyCount}, this);
                        return;
                    }

                    AppViewUtil.setText(rootView, R.id.global_txt_adult_count, String.valueOf(adultCount));
                    AppViewUtil.setText(rootView, R.id.global_txt_child_count, String.valueOf(childCount));
                }
            }).show();
        } else if (i == R.id.lay_del_return_date) {
            // Deleting the return date turns the form back into a one-way trip. returnCalendar
            // keeps its value for later defaults.
            returnDateShowLayout.setVisibility(View.GONE);
            returnDateLayout.setVisibility(View.VISIBLE);
            roundTrip = false;
        } else if (i == R.id.layout_home_flight_take_child) {
            // Toggling a passenger box also recolours its text, and an event is logged only when
            // the box becomes selected.
            childCheck.setSelect(!childCheck.isSelect());

            childCheck.setTextColor(childCheck.isSelect() ? AppViewUtil.getColorById(context, R.color.ty_green_zx_blue) : context.getResources().getColor(R.color.base_query_line));

            if (childCheck.isSelect()) {
                addUmentEventWatch("Fhome_kid");
            }

        } else if (i == R.id.layout_home_flight_take_baby) {
            babyCheck.setSelect(!babyCheck.isSelect());

            babyCheck.setTextColor(babyCheck.isSelect() ? AppViewUtil.getColorById(context, R.color.ty_green_zx_blue) : context.getResources().getColor(R.color.base_query_line));

            if (babyCheck.isSelect()) {
                addUmentEventWatch("Fhome_infant");
            }
        } else if (i == R.id.seat_class) {
            // The chosen position becomes seatClassIndex and its name is shown. It is persisted
            // only by the next international search.
            SeatClassDialog seatClassDialog = new SeatClassDialog(context, new SeatClassDialog.OnSeatClassSelectListener() {
                @Override
                public void onSeatClassSelect(int position) {
                    if (PatchDispatcher.getPatch(3537, 1) != null) {
                        PatchDispatcher.getPatch(3537, 1).dispatch(1, new Object[]{position}, this);
                        return;
                    }

                    seatClassIndex = position;
                    AppViewUtil.setText(rootView, R.id.tv_seat_class, SeatClassDialog.seatClassNames[seatClassIndex]);
                }
            });
            addUmentEventWatch("Fhome_chooseclass");
            seatClassDialog.show();
        } else if (i == R.id.baby_fly_ticket_book_instruction) {
            // The guide page address comes from the flight_config "flightKidsGuideUrl" entry, and
            // a built-in page is used when that entry is empty.
            String url = ZTConfig.getString("flight_config", "flightKidsGuideUrl", "");
            if (!TextUtils.isEmpty(url))
                FlightNavigator.openWebPage(context, "儿童婴儿预订说明", url);
            else
                FlightNavigator.openWebPage(context, "儿童婴儿预订说明", "https://pages.flight.example/document/babyguide.html");

            addUmentEventWatch("flt_home_etye_click");

        } else if (i == R.id.titleFlightCoupon) {
            addUmentEventWatch("shouye_huangtiao");
        }
    }

    private boolean validateSearch() {
        if (PatchDispatcher.getPatch(3535, 31) != null) {
            return (Boolean) PatchDispatcher.getPatch(3535, 31).dispatch(31, new Object[0], this);
        }

        // The return day is compared even for one-way trips. Departure changes keep it at least
        // equal to the departure, so in practice this rejects only a stale return day.
        if (returnCalendar.getTimeInMillis() < departCalendar.getTimeInMillis()) {
            showWaringMessage("返程日期必须大于出发日期！");
            return false;
        }

        // Each city needs a non-empty city code, and the two codes must differ.
        if (StringUtil.strIsEmpty(departStation.getCityCode())
                || StringUtil.strIsEmpty(arriveStation.getCityCode())) {
            showWaringMessage("出发到达城市信息有误，请重新选择");
            return false;
        }
        if (TextUtils.equals(departStation.getCityCode(), arriveStation.getCityCode())) {
            showWaringMessage("出发到达城市不能相同");
            return false;
        } else if (departStation.isGlobalCity() || arriveStation.isGlobalCity()) {
            return true;
        } else if (roundTrip) {
            if (departStation.getStationType() == 4 && arriveStation.getStationType() == 4) {
                FlightHelper2.showLoadingToast(context, "您选择的城市无机场，建议您预订火车或选择邻近机场", 5000);
                return false;
            }
        }

        return true;
    }

    private void openDatePicker(boolean isReturn, int requestCode) {
        if (PatchDispatcher.getPatch(3535, 32) != null) {
            PatchDispatcher.getPatch(3535, 32).dispatch(32, new Object[]{new Byte(isReturn ? (byte) 1 : (byte) 0), requestCode}, this);
            return;
        }

        if (!isReturn) {
            // The departure picker opens on the current departure day with outbound lowest prices.
            FlightNavigator.openFragmentLowestPriceDatePickWithoutTip
                    (this, DateUtil.formatDate(departCalendar, "yyyy-MM-dd"), null, buildLowestPriceQuery(false), requestCode);
        } else {
            // Before the return picker opens, a return day earlier than the departure is pushed to
            // departure + 2 days, capped at the maximum, and persisted so the picker starts on a
            // valid day.
            if (departCalendar.getTimeInMillis() > returnCalendar.getTimeInMillis()) {
                returnCalendar.setTimeInMillis(departCalendar.getTimeInMillis());
                returnCalendar.add(Calendar.DATE, 2);

                if (returnCalendar.getTimeInMillis() > maxCalendar.getTimeInMillis()) {
                    returnCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
                }
                SharedPreferencesHelper.setLong("flightReturnSelectTime", returnCalendar.getTimeInMillis());
            }
            // International pickers show a header saying prices are one-way with tax. The
            // departure day is passed as the pick tip, and the query is for the reversed leg.
            String headTip = isGlobalTrip() ? "价格为单程含税价格" : "";
            String pickTip = DateUtil.formatDate(departCalendar, "yyyy-MM-dd");

            FlightNavigator.openFragmentLowestPriceDatePick(this, DateUtil.formatDate(returnCalendar, "yyyy-MM-dd"), pickTip, buildLowestPriceQuery(true), headTip, requestCode);
        }
    }

    private void setDateText(TextView view, Calendar cal) {
        if (PatchDispatcher.getPatch(3535, 33) != null) {
            PatchDispatcher.getPatch(3535, 33).dispatch(33, new Object[]{view, cal}, this);
            return;
        }


        // Calendar.MONTH is zero-based, hence the + 1. For example, MONTH 0 and day 5 render as
        // 1月5日. A null view is skipped, so calls before the views exist do nothing.
        if (view != null)
            view.setText(cal.get(Calendar.MONTH) + 1 + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(3535, 34) != null) {
            PatchDispatcher.getPatch(3535, 34).dispatch(34, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled picker leaves the fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FlightNavigator.REQUEST_CODE_STATION_SELECT) {
                // The picker returns both stations. After the title is updated and the pair is
                // saved, the tab is switched to match the trip type.
                departStation = (FlightAirportModel) data.getSerializableExtra("fromStation");
                arriveStation = (FlightAirportModel) data.getSerializableExtra("toStation");
                updateCities(departStation, arriveStation);
                selectTabByType();
            } else if (requestCode == (R.id.laySingleDate & 0x0000ffff)) {
                // A new departure is saved under "flightSelectTime". If it reaches or passes the
                // return day, the return becomes departure + 2 days, capped at the maximum. With a
                // departure on the maximum day, both end up on the same day.
                departCalendar = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                SharedPreferencesHelper.setLong("flightSelectTime", departCalendar.getTimeInMillis());
                setDateText(singleDateText, departCalendar);
                if (departCalendar.getTimeInMillis() >= returnCalendar.getTimeInMillis()) {
                    returnCalendar.setTimeInMillis(departCalendar.getTimeInMillis());
                    returnCalendar.add(Calendar.DATE, 2);

                    if (returnCalendar.getTimeInMillis() > maxCalendar.getTimeInMillis()) {
                        returnCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
                    }
                    setDateText(returnDateText, returnCalendar);
                    SharedPreferencesHelper.setLong("flightReturnSelectTime", returnCalendar.getTimeInMillis());
                }
            } else if (requestCode == (R.id.layReturnDate & 0x0000ffff)) {
                // Picking a return day turns the form into a round trip and swaps the empty return
                // slot for the displayed date.
                returnCalendar = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                SharedPreferencesHelper.setLong("flightReturnSelectTime", returnCalendar.getTimeInMillis());
                roundTrip = true;
                returnDateLayout.setVisibility(View.GONE);
                returnDateShowLayout.setVisibility(View.VISIBLE);
                setDateText(returnDateText, returnCalendar);
            } else if (requestCode == FlightNavigator.REQUEST_CODE_QUERY_RESULT) {
                // Result of the search page. The departure comes from the intent
                // and the return date from the "TMP_RETURN_DATE" preference.
                if (activity == null) return;

                // A return day in "TMP_RETURN_DATE" also switches the form to a round trip, and
                // the preference is cleared after use so a later result does not apply it again.
                Date departDate = (Date) data.getSerializableExtra("currentDate");
                Date returnDate = (Date) SharedPreferencesHelper.getObject("TMP_RETURN_DATE");

                if (departDate != null) {
                    departCalendar = DateUtil.DateToCal(departDate, "yyyy-MM-dd");
                    SharedPreferencesHelper.setLong("flightSelectTime", departCalendar.getTimeInMillis());
                    setDateText(singleDateText, departCalendar);
                }

                if (returnDate != null) {
                    returnCalendar = DateUtil.DateToCal(returnDate, "yyyy-MM-dd");
                    SharedPreferencesHelper.setLong("flightReturnSelectTime", returnCalendar.getTimeInMillis());
                    roundTrip = true;
                    returnDateLayout.setVisibility(View.GONE);
                    returnDateShowLayout.setVisibility(View.VISIBLE);
                    setDateText(returnDateText, returnCalendar);
                    SharedPreferencesHelper.setObject("TMP_RETURN_DATE", null);
                }

                // The same departure + 2 rule as the departure picker keeps the return after the
                // departure, whichever of the two dates changed.
                if (departCalendar.getTimeInMillis() >= returnCalendar.getTimeInMillis()) {
                    returnCalendar.setTimeInMillis(departCalendar.getTimeInMillis());
                    returnCalendar.add(Calendar.DATE, 2);

                    if (returnCalendar.getTimeInMillis() > maxCalendar.getTimeInMillis()) {
                        returnCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
                    }
                    setDateText(returnDateText, returnCalendar);
                    SharedPreferencesHelper.setLong("flightReturnSelectTime", returnCalendar.getTimeInMillis());
                }

            } else if (requestCode == FlightNavigator.REQUEST_CODE_SINGLE_STATION_SELECT) {
                // 机票特价
                FlightAirportModel fromStation = (FlightAirportModel) data.getSerializableExtra("fromStation");
                // Refreshes the special-ticket section for the picked city.
                specialTicketView.updateSpecialFlightTicketData(fromStation);
            } else if (requestCode == FlightNavigator.REQUEST_CODE_VIP_LOGIN) {
                // This is the login request sent by the VIP function item. After logging in, the
                // user goes straight to the VIP page.
                openVipRightsPage();
            }
        }
    }

    private void selectTabByType() {
        if (PatchDispatcher.getPatch(3535, 35) != null) {
            PatchDispatcher.getPatch(3535, 35).dispatch(35, new Object[0], this);
            return;
        }

        // Selecting a tab fires onTabSelected, which restores the cities saved for that tab.
        // Callers therefore save the new pair first. If the tab is already selected, only the
        // reselect callback runs and no restore happens.
        if (isGlobalTrip()) {
            tabLayout.getTabAt(1).select();
            return;
        }

        tabLayout.getTabAt(0).select();
    }

    private void saveCities() {
        if (PatchDispatcher.getPatch(3535, 36) != null) {
            PatchDispatcher.getPatch(3535, 36).dispatch(36, new Object[0], this);
            return;
        }

        // Domestic and international routes use separate keys, so each tab restores its own last
        // route. For example, a Shanghai→Bangkok pair is written only to the global keys.
        if (isGlobalTrip()) {
            SharedPreferencesHelper.setObject("lastSearchFlightGlobalDepart", departStation);
            SharedPreferencesHelper.setObject("lastSearchFlightGlobalArrive", arriveStation);
        } else {
            SharedPreferencesHelper.setObject("lastSearchFlightStationDepart", departStation);
            SharedPreferencesHelper.setObject("lastSearchFlightStationArrive", arriveStation);
        }
    }

    private void initFunctionBar() {
        if (PatchDispatcher.getPatch(3535, 37) != null) {
            PatchDispatcher.getPatch(3535, 37).dispatch(37, new Object[0], this);
            return;
        }

        // Fills the function bar from the "flight_common_function" configuration. Taps arrive at
        // functionListener as action strings.
        FlightHelper.addCommonFunctions(functionsLayout, "flight_common_function", functionListener);
    }

    private void initRecommendRoute() {
        if (PatchDispatcher.getPatch(3535, 38) != null) {
            PatchDispatcher.getPatch(3535, 38).dispatch(38, new Object[0], this);
            return;
        }

        // Needs an attached host because the recommendation list uses the child fragment manager.
        // It is seeded with the current departure city.
        if (specialTicketView == null || getHost() == null) {
            return;
        }
        specialTicketView.initRecommendRoute(getChildFragmentManager(), departStation);
    }

    private void initBanner() {
        if (PatchDispatcher.getPatch(3535, 39) != null) {
            PatchDispatcher.getPatch(3535, 39).dispatch(39, new Object[0], this);
            return;
        }

        // The banner presenter is created before the null check, but ads are requested only when
        // the banner view exists.
        AdvertBannerPresenter bannerPresenter = new AdvertBannerPresenter(activity, advertBannerView, Config.FLIGHT_BANNER_PAGEID);
        if (advertBannerView != null) {
            advertBannerView.setPresenter(bannerPresenter, activity, advertListener);
            bannerPresenter.getAd();
        }
    }

    AdvertBannerView.AdvertBannerListener advertListener = new AdvertBannerView.AdvertBannerListener() {
        @Override
        public void onBannerClick(AdInMobiModel model) {
            if (PatchDispatcher.getPatch(3538, 1) != null) {
                PatchDispatcher.getPatch(3538, 1).dispatch(1, new Object[]{model}, this);
                return;
            }

            // Both click kinds only log an event tagged with the ad title.
            addUmentEventWatch("flight_old_banner_click", model.getTitle());
        }

        @Override
        public void onAnalogClick(AdInMobiModel model) {
            if (PatchDispatcher.getPatch(3538, 2) != null) {
                PatchDispatcher.getPatch(3538, 2).dispatch(2, new Object[]{model}, this);
                return;
            }

            addUmentEventWatch("FLIGHT_BANNER_ANALOG_CLICK", model.getTitle());
        }
    };

    private void loadPublicNotice() {
        if (PatchDispatcher.getPatch(3535, 40) != null) {
            PatchDispatcher.getPatch(3535, 40).dispatch(40, new Object[0], this);
            return;
        }

        // Skipped entirely without a network. The notice channel name depends on which app variant
        // is running.
        if (!AppUtil.isNetworkAvailable(activity)) {
            return;
        }
        CommonApiImpl commonApi = new CommonApiImpl();
        commonApi.getPublicNotice(AppUtil.isZXApp() ? "zxflight" : "tyflight", new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object returnValue) {
                handlePublicNotice((ApiReturnValue<PublicNoticeModel>) returnValue);
            }

            private void handlePublicNotice(ApiReturnValue<PublicNoticeModel> apiReturnValue) {
                if (PatchDispatcher.getPatch(3539, 1) != null) {
                    PatchDispatcher.getPatch(3539, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                // Failed or empty responses are ignored, as are responses that arrive after the
                // fragment has lost its activity.
                if (apiReturnValue == null || !apiReturnValue.isOk()) {
                    return;
                }
                PublicNoticeModel model = apiReturnValue.getReturnValue();
                if (model != null && getActivity() != null) {
                    NoticeConfigView historyView = (NoticeConfigView) AppViewUtil.findViewById(rootView, R.id.flight_home_notice_view);
                    historyView.bindNotice(model, "HOME_flight_gonggao");
                }
            }
        });
    }

    private void openVipRightsPage() {
        if (PatchDispatcher.getPatch(3535, 41) != null) {
            PatchDispatcher.getPatch(3535, 41).dispatch(41, new Object[0], this);
            return;
        }

        String url = "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=VipRightPage&type=flight";
        // Opens the member VIP rights page through CRNUtil with a flight type parameter. It is
        // reached directly or after the VIP login returns.
        CRNUtil.openCRNPage(getContext(), url);
    }

    /**
     * Event-bus subscriber. Any value rebuilds the monitor strip from the orders already cached by
     * FlightMonitorManager.
     */
    @Subcriber(tag = "flight_monitor_date_query")
    private void onMonitorDateQuery(int value) {
        if (PatchDispatcher.getPatch(3535, 42) != null) {
            PatchDispatcher.getPatch(3535, 42).dispatch(42, new Object[]{value}, this);
            return;
        }

        refreshMonitorList();
    }

    @Subcriber(tag = "flight_monitor_date_change")
    private void onMonitorDateChange(int state) {
        if (PatchDispatcher.getPatch(3535, 43) != null) {
            PatchDispatcher.getPatch(3535, 43).dispatch(43, new Object[]{state}, this);
            return;
        }

        // State 0 clears the cached orders before refreshing, which hides the strip. State 1 only
        // refreshes, and state 2 asks the manager to query again. Any other value does nothing.
        if (state == 0) {
            FlightMonitorManager.getInstance().clearOrders();
            refreshMonitorList();
        } else if (state == 1) {
            refreshMonitorList();
        } else if (state == 2) {
            FlightMonitorManager.getInstance().queryOrders((ZTCallbackBase) null);
        }
    }

    private void refreshMonitorList() {
        if (PatchDispatcher.getPatch(3535, 44) != null) {
            PatchDispatcher.getPatch(3535, 44).dispatch(44, new Object[0], this);
            return;
        }

        if (activity == null) {
            return;
        }
        // A non-empty list shows the horizontal monitor strip and an empty one hides it. The
        // recycler intercepts touches against ViewPager so horizontal drags stay in the list, and
        // on each refresh the adapter is reattached and given the new orders.
        List<FlightMonitorListBean.Order> orders = FlightMonitorManager.getInstance().getRecentOrders();
        if (!PubFun.isEmpty(orders)) {
            AppViewUtil.setVisibility(rootView, R.id.flight_monitor_exposed_view_layout, View.VISIBLE);
            InterceptRecyclerView monitorRecyclerView = (InterceptRecyclerView) AppViewUtil.findViewById(rootView, R.id.flight_monitor_exposed_recycler_view);
            monitorRecyclerView.setInterceptTouch(true);
            monitorRecyclerView.setInterceptClass(ViewPager.class);
            monitorRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
            if (monitorAdapter == null) {
                monitorAdapter = new FlightMonitorListAdapter(activity, monitorListener);
                addUmentEventWatch("home_jk_show");
            }
            monitorRecyclerView.setAdapter(monitorAdapter);
            monitorAdapter.setOrders(orders);

            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            monitorRecyclerView.setLayoutManager(manager);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.flight_monitor_exposed_view_layout, View.GONE);
        }
    }

    MonitorRecommendListener monitorListener = new MonitorRecommendListener() {
        @Override
        public void onOrderItemClick(FlightOrderItem orderItem) {
            if (PatchDispatcher.getPatch(3541, 1) != null) {
                PatchDispatcher.getPatch(3541, 1).dispatch(1, new Object[]{orderItem}, this);
                return;
            }

            // Items that wrap a monitor order open that order with source "Fhome". Any other item
            // opens the full monitor screen on the main bus host.
            Object object = orderItem.getPrimitiveObj();
            if (object instanceof FlightMonitorListBean.Order) {
                FlightMonitorManager.getInstance().openOrder("Fhome", (FlightMonitorListBean.Order) object, getActivity());
                addUmentEventWatch("home_jk_click");
            } else {
                Bus.callData(activity, "mainbushost/showFlightHomeMonitor");
                addUmentEventWatch("home_jk_more");
            }
        }

        @Override
        public void onOrderItemLongClick(FlightOrderItem orderItem) {
            if (PatchDispatcher.getPatch(3541, 2) != null) {
                PatchDispatcher.getPatch(3541, 2).dispatch(2, new Object[]{orderItem}, this);
                return;
            }

        }

        @Override
        public void onRecommendClick(FlightMonitorListRecommend item) {
            if (PatchDispatcher.getPatch(3541, 3) != null) {
                PatchDispatcher.getPatch(3541, 3).dispatch(3, new Object[]{item}, this);
                return;
            }

        }

        @Override
        public void onRefresh() {
            if (PatchDispatcher.getPatch(3541, 4) != null) {
                PatchDispatcher.getPatch(3541, 4).dispatch(4, new Object[0], this);
                return;
            }

        }

        @Override
        public void onHide() {
            if (PatchDispatcher.getPatch(3541, 5) != null) {
                PatchDispatcher.getPatch(3541, 5).dispatch(5, new Object[0], this);
                return;
            }

        }

        @Override
        public void onLoadMore() {
            if (PatchDispatcher.getPatch(3541, 6) != null) {
                PatchDispatcher.getPatch(3541, 6).dispatch(6, new Object[0], this);
                return;
            }

        }

        @Override
        public void onRetry() {
            if (PatchDispatcher.getPatch(3541, 7) != null) {
                PatchDispatcher.getPatch(3541, 7).dispatch(7, new Object[0], this);
                return;
            }

        }
    };

    @Override
    public void toMonitorInputView(FlightMonitor monitor) {
        if (PatchDispatcher.getPatch(3535, 45) != null) {
            PatchDispatcher.getPatch(3535, 45).dispatch(45, new Object[]{monitor}, this);
            return;
        }

        FlightNavigator.openMonitorInputWithoutPage(activity, monitor);
    }

    @Override
    public void toMonitorListView() {
        if (PatchDispatcher.getPatch(3535, 46) != null) {
            PatchDispatcher.getPatch(3535, 46).dispatch(46, new Object[0], this);
            return;
        }

        // In the two app variants checked here, the monitor list opens on the main bus host.
        // Otherwise the navigator decides between its list screen and the bus route.
        if (AppUtil.isZX() || AppUtil.isTY()) {
            Bus.callData(activity, "mainbushost/showFlightHomeMonitor");
        } else {
            FlightNavigator.openMonitorListOrBus(activity, false);
        }
    }

    ObjectCallback radarListener = new ObjectCallback() {
        @Override
        public void onResult(Object object) {
            if (PatchDispatcher.getPatch(3542, 1) != null) {
                PatchDispatcher.getPatch(3542, 1).dispatch(1, new Object[]{object}, this);
                return;
            }

            // A domestic radar flight opens a one-way domestic result list. Any other flight is
            // turned into a one-segment, one-adult international query whose cities are resolved
            // by name from the local table.
            PriceRadarRecommendResponse response = (PriceRadarRecommendResponse) object;
            PriceRadarRecommendFlight flight = response.getFlightInfo();
            if (response.isDomestic()) {
                FlightQueryModel model = new FlightQueryModel();
                model.setArriveCityCode(flight.getArriveCityCode());
                model.setFromPage("radarRecommend");
                model.setDepartCityCode(flight.getDepartCityCode());
                model.setFromStation(flight.getDepartCityName());
                model.setToStation(flight.getArriveCityName());
                model.setDepartDate(flight.getDepartDate());
                model.setNextDepartDate("");
                model.setRoundTrip(false);
                FlightNavigator.openQueryResult(getActivity(), model, null);
            } else {
                List<GlobalQuerySegment> segments = new ArrayList<>();
                GlobalQuerySegment segment = new GlobalQuerySegment();

                FlightAirportModel fromCity = TrainDBUtil.getInstance().getFlightCityByName(flight.getDepartCityName());
                FlightAirportModel toCity = TrainDBUtil.getInstance().getFlightCityByName(flight.getArriveCityName());

                segment.setDepartCity(fromCity);
                segment.setArriveCity(toCity);
                segment.setDepartDate(flight.getDepartDate());
                segment.setSegmentNo(1);
                segments.add(segment);

                GlobalFlightQuery model = new GlobalFlightQuery();
                model.setFromPage("radarRecommend");
                model.setTripType(0);
                model.setTripSegmentNo(1);
                model.setAdultCount(1);
                model.setSegmentList(segments);
                FlightNavigator.openGlobalFlightList(getActivity(), model);
            }

            addUmentEventWatch("flt_home_bj_click");
        }
    };

    @Override
    public void showPriceRadarRecommend(PriceRadarRecommendResponse response) {
        if (PatchDispatcher.getPatch(3535, 47) != null) {
            PatchDispatcher.getPatch(3535, 47).dispatch(47, new Object[]{response}, this);
            return;
        }

        // The recommendation strip is set up only once, together with the title from the first
        // response. Every response, including the first, is appended to the adapter and logs an
        // exposure event.
        if (response == null || activity == null) {
            return;
        }

        if (radarAdapter == null) {
            radarAdapter = new RadarRecommendAdapter(activity, radarListener);
            AppViewUtil.setVisibility(rootView, R.id.flight_radar_recommend_view_layout, View.VISIBLE);
            AppViewUtil.setText(rootView, R.id.flight_radar_recommend_title_text, response.getTitle());

            InterceptRecyclerView radarRecyclerView = (InterceptRecyclerView) AppViewUtil.findViewById(rootView, R.id.flight_radar_recommend_recycler_view);
            radarRecyclerView.setInterceptTouch(true);
            radarRecyclerView.setInterceptClass(ViewPager.class);
            radarRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
            radarRecyclerView.setAdapter(radarAdapter);

            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            radarRecyclerView.setLayoutManager(manager);
        }
        radarAdapter.addRecommend(response);
        addUmentEventWatch("flt_home_bj_show");
    }

    @Override
    public void onFlightInformation(FlightInfomationResponse response) {
        if (PatchDispatcher.getPatch(3535, 48) != null) {
            PatchDispatcher.getPatch(3535, 48).dispatch(48, new Object[]{response}, this);
            return;
        }

        if (announcementView != null) {
            // A null response hides the announcement view. Otherwise it is bound to the view.
            if (response == null) {
                announcementView.setVisibility(View.GONE);
            } else {
                announcementView.setData(response);
            }
        }
    }

    private void showRecommendHint() {
        if (PatchDispatcher.getPatch(3535, 49) != null) {
            PatchDispatcher.getPatch(3535, 49).dispatch(49, new Object[0], this);
            return;
        }

        if (hintShown || rootView == null) {
            return;
        }
        hintShown = true;

        // The hint slides in after 2000. Tapping it hides it and scrolls the page to the top of
        // the special-ticket section.
        final FlightRecommendHintView hintView = (FlightRecommendHintView) AppViewUtil.findViewById(rootView, R.id.flight_recommend_hint_view);
        hintView.showHintDelayWithAnim(2000);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3543, 1) != null) {
                    PatchDispatcher.getPatch(3543, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                hintView.hideHintWithAnim();
                scrollView.smoothScrollTo(0, specialTicketView.getTop());
                addUmentEventWatch("flt_home_guide");
            }
        });
    }

    private void showCouponUpgrade() {
        if (PatchDispatcher.getPatch(3535, 50) != null) {
            PatchDispatcher.getPatch(3535, 50).dispatch(50, new Object[0], this);
            return;
        }

        // When the coupon helper can show its coupon package, the VIP dialogs are skipped, so at
        // most one of the two competes for the user.
        if (FlightCouponHelper.getInstance().canShowCouponPackage()) {
            return;
        }
        FlightVipDialogHelper.getInstance().showVipDialogs(activity, "shouye_Coupon_Upgrade", "Member_Popup");
    }

    FlightHelper.ActionCallback functionListener = new FlightHelper.ActionCallback() {
        @Override
        public void onAction(String action, String tag) {
            if (PatchDispatcher.getPatch(3540, 1) != null) {
                PatchDispatcher.getPatch(3540, 1).dispatch(1, new Object[]{action, tag}, this);
                return;
            }

            // Action strings come from the function bar configuration. "flightMonitor" asks the
            // presenter for a lowest-price lookup on the current route and day, which then leads
            // to one of the monitor navigation callbacks.
            if ("flightMonitor".equals(action)) {
                presenter.queryLowestPrice(departStation, arriveStation, departCalendar);
            } else if ("flightTicket".equals(action)) {
                // The fare-ticket page is always built for Shanghai, whatever route is on the
                // form.
                FlightAirportModel shanghai = TrainDBUtil.getInstance().getFlightCityByName("上海");
                BaseActivityHelper.ShowBrowseActivity(getContext(), "特价机票", FlightHelper2.buildFareTicketUrl(shanghai));
                addUmentEventWatch("flt_home_lowprice_icon");
            } else if ("flightVip".equals(action)) {
                // A logged-out user goes to login, and onActivityResult then opens the
                // VIP page.
                if (LoginManager.isLoginOut()) {
                    BaseActivityHelper.switchToLoginTyActivity(getContext(), FlightNavigator.REQUEST_CODE_VIP_LOGIN);
                } else {
                    openVipRightsPage();
                }
            } else if ("飞行指南".equals(action)) {
                // Tapping the guide action clears the first-time flag for good, so setGuideHint
                // hides the hint from now on.
                SharedPreferencesHelper.setBoolean("SP_AIRPORT_GUIDE_HINT", false);
                setGuideHint(false);

                addUmentEventWatch("Home_cjzn_click");
            }
        }
    };

    private void trackSearch(FlightQueryModel model) {
        if (PatchDispatcher.getPatch(3535, 51) != null) {
            PatchDispatcher.getPatch(3535, 51).dispatch(51, new Object[]{model}, this);
            return;
        }

        // Builds a nested trace for one domestic search: trip way "D" for round trips and "S" for
        // one-way, a single sequence from the departure city to the arrival city with the
        // departure day, plus the user id and the stored device token. Any exception is printed
        // and swallowed so the search navigation that follows still runs.
        if (model == null) {
            return;
        }

        try {
            Map<String, Object> traceMap = new HashMap<>();
            traceMap.put("FlightClass", "N");
            traceMap.put("FlightWay", model.getIsRoundTrip() ? "D" : "S");
            traceMap.put("Class", "Y");

            Map<String, Object> fromMap = new HashMap<>();
            fromMap.put("CityCode", model.getDepartCityCode());
            fromMap.put("CityID", "");
            fromMap.put("CityName", model.getFromStation());
            fromMap.put("AirPortCode", "");

            Map<String, Object> toMap = new HashMap<>();
            toMap.put("CityCode", model.getArriveCityCode());
            toMap.put("CityID", "");
            toMap.put("CityName", model.getToStation());
            toMap.put("AirPortCode", "");

            Map<String, Object> sequenceMap = new HashMap<>();
            sequenceMap.put("From", fromMap);
            sequenceMap.put("To", toMap);
            sequenceMap.put("StartTime", model.getDepartDate());
            sequenceMap.put("EndTime", "");
            traceMap.put("Sequence", new Object[]{sequenceMap});

            traceMap.put("TriggerType", "Action");
            traceMap.put("Uid", UserUtil.getUserInfo().getUserId());
            traceMap.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));

            logTrace("O_FLT_HomePage_Basic", traceMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3535, 52) != null) {
            return (String) PatchDispatcher.getPatch(3535, 52).dispatch(52, new Object[0], this);
        }

        return "10320660139";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3535, 53) != null) {
            return (String) PatchDispatcher.getPatch(3535, 53).dispatch(53, new Object[0], this);
        }

        return "10320660154";
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(3535, 54) != null) {
            PatchDispatcher.getPatch(3535, 54).dispatch(54, new Object[0], this);
            return;
        }

        super.onDestroy();
        SYLog.info(TAG, "onDestroy");
    }
}
