/*
 * A fragment that shows the signed-in user's bus ticket orders, lets the user filter them by tab,
 * and links out to other order types from a title dropdown. The list is filled by onLoadData,
 * which the refresh view calls back. A successful load replaces orderDetailModels, and filterByTab
 * then copies either all of it or a filtered subset into the adapter, using the tab index held in
 * selectedTab. Login state decides whether the no-login overlay is shown or a refresh is started,
 * and it is checked on activity creation, on visibility changes, after the login screen returns,
 * and on the CHECK_LOGIN event. Every method first asks PatchDispatcher for a patch under a class
 * id and method index; when one exists, the call is handed to it and the rest of the body is
 * skipped.
 */
package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusOrderListActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.adapter.BusOrderAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.helper2.ChatUrlBuilder;
import com.weltarex.bus.helper2.OrderListCache;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.update.UrlConfig;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.OrderTypeModel;
import com.weltarex.bus.widget.OrderTypePopupWindow;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

import static com.weltarex.bus.model.OrderTypeModel.OrderType.AIR_BUS;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.BUS;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.BUS_LIANCHENG;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.CAR;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.FLIGHT;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.HOTEL;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.NONE;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.SECENE;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.SHIP;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.TRAIN;
import static com.weltarex.bus.model.OrderTypeModel.OrderType.TRAIN_LIANCHENG;

/**
 * 汽车票订单列表
 */
public class BusOrderListFragment extends BaseBusFragment implements IOnLoadDataListener {
    /**
     * Taken from getActivity() in onCreateView. It serves as the context for resources, dialogs,
     * popups and the pages opened from this list.
     */
    private FragmentActivity hostActivity;
    /**
     * Set only when the host is a BusOrderListActivity. Otherwise it stays null, so the back
     * button finishes nothing and onActivityCreated does not start the first refresh.
     */
    public BusOrderListActivity activity;
    /**
     * Cached across onCreateView calls, so the views and listeners are built once and reused when
     * the fragment's view is recreated.
     */
    private View rootView;

    private TabLayout tabLayout;
    /**
     * Makes sure the main color is applied to the title bar's right text only on the first
     * onActivityCreated.
     */
    private boolean titleColorApplied = false;
    /**
     * Holds the current tab: 0 is all, 1 is to-travel, 2 is to-pay, 3 is pending. handleOrderList
     * reads it after each load so that the same filter is applied again to fresh data.
     */
    private AtomicInteger selectedTab = new AtomicInteger(0);// 0 全部  1 待出行 2 待支付 3 待处理

    private BusOrderAdapter orderListAdapter;
    public UIListRefreshView listOrder;
    /**
     * Holds the latest list from a successful response. It stays null until the first OK response,
     * and an OK response with no orders turns it into an empty list.
     */
    public ArrayList<BusOrderDetailModel> orderDetailModels;// 全部的可用数据
    /**
     * A reusable buffer for tabs 1 to 3. It is cleared and refilled on every filterByTab call and
     * then handed to the adapter.
     */
    public ArrayList<BusOrderDetailModel> filterOrderDetailModels = new ArrayList<>();// 1 待出行 2 待支付 3 待处理

    private UITitleBarView titleBar;
    /**
     * Read from the "showTitle" argument, default true. When false, initOrderList hides the whole
     * title view.
     */
    private boolean showTitle = true;
    /**
     * Read from the "mMainColor" argument. Zero means no color was given, and the default text
     * colors stay.
     */
    private int mainColor = 0;
    private ViewGroup noLoginLayout;
    private Button loginButton;

    /**
     * Built once by initOrderTypes. The dropdown's click handler indexes it by the clicked
     * position, so the order of entries is the order of the rows.
     */
    private List<OrderTypeModel> orderTypeModels = new ArrayList<>();
    private TextView titleText;

    /**
     * The arguments bundle may carry "mMainColor", "showTitle" and "showBack", which onCreateView
     * and initTitleBar read.
     */
    public static BusOrderListFragment newInstance(Bundle bundle) {
        // When a patch is registered for this class id and method index, it builds the fragment
        // instead and the default path below is skipped; every method in this class opens with the
        // same check.
        if (PatchDispatcher.getPatch(596, 1) != null)
            return (BusOrderListFragment) PatchDispatcher.getPatch(596, 1).dispatch(1, new Object[]{bundle}, null);

        BusOrderListFragment fragment = new BusOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchDispatcher.getPatch(596, 2) != null) {
            PatchDispatcher.getPatch(596, 2).dispatch(2, new Object[]{activity}, this);
            return;
        }

        super.onAttach(activity);
        // A host of any other type still works, but the activity field stays null.
        if (activity instanceof BusOrderListActivity) {
            this.activity = (BusOrderListActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(596, 3) != null)
            return (View) PatchDispatcher.getPatch(596, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);

        // Must run before the init calls below, because initOrderTypes and initOrderList read
        // resources and dimensions from hostActivity.
        hostActivity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle leaves mainColor at 0, which later code treats as "no color".
            mainColor = bundle.getInt("mMainColor", 0);
        }

        // Order matters here. initTitleBar sets showTitle, which initOrderList reads.
        // initOrderList creates orderListAdapter and orderApi, which the tab listener and the
        // refresh callbacks use.
        if (rootView == null) {
            // Inflated without a parent, so the returned view is not attached; the container adds
            // it.
            rootView = inflater.inflate(R.layout.fragment_bus_order_list, null);
            initTitleBar(inflater, rootView);
            initOrderTypes();
            initOrderList(rootView);
            initTabLayout(rootView);
        } else {
            // On reuse, the cached view may still belong to the previous container. A view cannot
            // have two parents, so it is detached first, or adding it would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(596, 4) != null) {
            PatchDispatcher.getPatch(596, 4).dispatch(4, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // With no user model, the overlay is shown and the adapter is emptied instead of loading.
        if (LoginManager.safeGetUserModel() == null) {
            showNoLogin();
        } else {
            if (noLoginLayout != null) {
                noLoginLayout.setVisibility(View.GONE);
            }
            // refreshing is set before the refresh starts, so a refreshIfLoggedIn call from
            // setUserVisibleHint does not start a second one.
            if (activity instanceof BusOrderListActivity && listOrder != null) {
                refreshing = true;
                listOrder.startRefresh();
            }
        }

        // Enables the @Subcriber methods below (update, check-login, stop-refresh, review tips).
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Applied at most once per fragment instance, even if onActivityCreated runs again.
        if (!titleColorApplied && mainColor != 0) {
            titleColorApplied = true;
            titleBar.setRightTextColor(UiUtil.toHexColorFull(mainColor));
        }
    }

    private void initTitleBar(LayoutInflater inflater, View rootView) {
        if (PatchDispatcher.getPatch(596, 5) != null) {
            PatchDispatcher.getPatch(596, 5).dispatch(5, new Object[]{inflater, rootView}, this);
            return;
        }

        if (getArguments() != null) {
            // Defaults to true when the key is absent.
            showTitle = getArguments().getBoolean("showTitle", true);
        }

        // Creates the title bar with a title and an "online consultation" right button. initTitle
        // is provided by the base fragment.
        titleBar = initTitle(rootView, "汽车票", "在线咨询");

        // 未要求显示返回时隐藏返回按钮
        if (AppUtil.isBusApp()) {
            // In the bus app, the back button stays only when the arguments explicitly set
            // "showBack" to true. A missing bundle or a missing key hides it.
            Bundle bundle = getArguments();
            if (bundle == null || !bundle.getBoolean("showBack")) {
                titleBar.hidenLeftButton();
            }
        }
        // Turns the title text into a dropdown toggle over orderTypeModels. The models are read
        // when the title is clicked, not here.
        initTitleDropdown(rootView);
        titleBar.setButtonClickListener(new IButtonClickListener() {

            @Override
            public void right(View view) {
                if (PatchDispatcher.getPatch(597, 1) != null) {
                    PatchDispatcher.getPatch(597, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                super.right(view);
                // Records an analytics event, then opens the online consultation page.
                addUmentEventWatch("bus_busorderlist_refresh");
                openOnlineService();
            }

            @Override
            public boolean left(View view) {
                if (PatchDispatcher.getPatch(597, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(597, 2).dispatch(2, new Object[]{view}, this);
                }

                // Returns true whether or not a BusOrderListActivity was there to finish.
                if (activity != null) {
                    activity.finishActivity();
                }
                return true;
            }
        });
    }

    private void initTabLayout(View rootView) {
        if (PatchDispatcher.getPatch(596, 6) != null) {
            PatchDispatcher.getPatch(596, 6).dispatch(6, new Object[]{rootView}, this);
            return;
        }

        tabLayout = (TabLayout) rootView.findViewById(R.id.orderlist_tab);
        // Posted to the view's message queue so the indicator width is set after the tabs have
        // been measured and laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(599, 1) != null) {
                    PatchDispatcher.getPatch(599, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Insets the tab indicator by 10 on the left and right sides.
                new TabLayoutWidthUtil().setIndicator(tabLayout, 10, 10);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(600, 1) != null) {
                    PatchDispatcher.getPatch(600, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }

                // The tab position is used directly as the filter index 0 to 3. It is passed as a
                // non-refresh change.
                filterByTab(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(600, 2) != null) {
                    PatchDispatcher.getPatch(600, 2).dispatch(2, new Object[]{tab}, this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(600, 3) != null) {
                    PatchDispatcher.getPatch(600, 3).dispatch(3, new Object[]{tab}, this);
                }
            }
        });
    }

    private boolean isViewAttached() {
        if (PatchDispatcher.getPatch(596, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(596, 7).dispatch(7, new Object[0], this);
        }

        // Guards against updating the adapter after the fragment has been detached, for example
        // when a tab changes late.
        return isAdded() && getActivity() != null;
    }

    private void filterByTab(int selected, boolean isRefresh) {
        if (PatchDispatcher.getPatch(596, 8) != null) {
            PatchDispatcher.getPatch(596, 8).dispatch(8, new Object[]{selected, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // When detached, even selectedTab is left unchanged, so the previous tab is the one
        // applied after the next load.
        if (!isViewAttached()) {
            return;
        }

        selectedTab.set(selected);
        // Before the first successful load there is nothing to filter, and the adapter is left as
        // it is.
        if (orderDetailModels != null) {
            if (selected == 0) {
                // Tab 0 shows the full list. The adapter is cleared first so that appendItems does
                // not stack a new copy on top of the old rows.
                orderListAdapter.clear();
                orderListAdapter.appendItems(orderDetailModels, isRefresh, itemListener);
            } else if (selected == 1 || selected == 2 || selected == 3) {
                //1 待出行 2 待支付 3 待处理
                filterOrderDetailModels.clear();
                // Tab 1 keeps orders in the "已成交" (completed) state whose departure has not yet
                // passed.
                if (selected == 1) {
                    Date time = new Date();
                    // Departure and now share the zero-padded "yyyy-MM-dd HH:mm" layout, so
                    // comparing the strings follows time order. For example, "09:30" sorts before
                    // "10:00" because '0' < '1'. This holds only if the model's date and time use
                    // that same layout.
                    String timeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
                    for (BusOrderDetailModel orderDetailModel : orderDetailModels) {
                        String ticketTime = orderDetailModel.getTicketDate() + " " + orderDetailModel.getTicketFromTime();
                        if ("已成交".equals(orderDetailModel.getOrderState()) && ticketTime.compareTo(timeNow) > 0) {
                            filterOrderDetailModels.add(orderDetailModel);
                        }
                    }
                } else if (selected == 2) {
                    filterOrderDetailModels.clear();
                    for (BusOrderDetailModel orderDetailModel : orderDetailModels) {
                        // Tab 2 keeps only orders in the "待支付" (awaiting payment) state.
                        if ("待支付".equals(orderDetailModel.getOrderState())) {
                            filterOrderDetailModels.add(orderDetailModel);
                        }
                    }
                } else {
                    filterOrderDetailModels.clear();
                    for (BusOrderDetailModel orderDetailModel : orderDetailModels) {
                        // Tab 3 keeps orders that are either buying a ticket or waiting to buy
                        // one.
                        if ("购票中".equals(orderDetailModel.getOrderState()) || "等待购票".equals(orderDetailModel.getOrderState())) {
                            filterOrderDetailModels.add(orderDetailModel);
                        }
                    }
                }
                orderListAdapter.clear();
                orderListAdapter.appendItems(filterOrderDetailModels, isRefresh, itemListener);
            }
            // Runs for every tab. An index outside 0 to 3 matches no branch, so only this notify
            // happens and the rows stay as they were.
            orderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开在线咨询
     */
    private void openOnlineService() {
        if (PatchDispatcher.getPatch(596, 9) != null) {
            PatchDispatcher.getPatch(596, 9).dispatch(9, new Object[0], this);
            return;
        }

        // The chat address comes from ChatUrlBuilder. The context field used to open it is
        // provided by the base fragment.
        String url = ChatUrlBuilder.getInstance().getDefaultChatUrl();
        WebDataModel webDataModel = new WebDataModel("在线咨询", url);
        BusIntentHelper.openWebPageModel(context, webDataModel);
    }

    private void initOrderTypes() {
        if (PatchDispatcher.getPatch(596, 10) != null) {
            PatchDispatcher.getPatch(596, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Each entry has a type, a label, gray and orange text colors and an icon. Only the bus
        // entry starts selected and has a selected icon, since this screen is its list.
        Resources resources = hostActivity.getResources();
        OrderTypeModel bus = new OrderTypeModel();
        bus.setType(BUS);
        bus.setName("汽车票");
        bus.setSelected(true);
        bus.setNormalColor(resources.getColor(R.color.gray_9));
        bus.setSelColor(resources.getColor(R.color.orange));
        bus.setSelImg(R.drawable.bus_order_type_bus_sel);
        orderTypeModels.add(bus);

        OrderTypeModel train = new OrderTypeModel();
        train.setType(OrderTypeModel.OrderType.TRAIN);
        train.setName("火车票");
        train.setNormalColor(resources.getColor(R.color.gray_9));
        train.setSelColor(resources.getColor(R.color.orange));
        train.setNormalImg(R.drawable.bus_order_type_train);
        // Outside the bus app the train entry is left out, so every later entry moves up one
        // position in the dropdown.
        if (AppUtil.isBusApp()) {
            orderTypeModels.add(train);
        }

        OrderTypeModel secene = new OrderTypeModel();
        secene.setType(SECENE);
        secene.setName("景区直达");
        secene.setNormalColor(resources.getColor(R.color.gray_9));
        secene.setSelColor(resources.getColor(R.color.orange));
        secene.setNormalImg(R.drawable.bus_order_type_jingqu);
        orderTypeModels.add(secene);


        OrderTypeModel airbus = new OrderTypeModel();
        airbus.setType(AIR_BUS);
        airbus.setName("机场巴士");
        airbus.setNormalColor(resources.getColor(R.color.gray_9));
        airbus.setSelColor(resources.getColor(R.color.orange));
        airbus.setNormalImg(R.drawable.bus_order_type_flight);
        orderTypeModels.add(airbus);

        OrderTypeModel ship = new OrderTypeModel();
        ship.setType(SHIP);
        ship.setName("船票");
        ship.setNormalColor(resources.getColor(R.color.gray_9));
        ship.setSelColor(resources.getColor(R.color.orange));
        ship.setNormalImg(R.drawable.bus_order_type_ship);
        orderTypeModels.add(ship);

        OrderTypeModel trainshop = new OrderTypeModel();
        trainshop.setType(TRAIN_LIANCHENG);
        trainshop.setName("中转火车票");
        trainshop.setNormalColor(resources.getColor(R.color.gray_9));
        trainshop.setSelColor(resources.getColor(R.color.orange));
        trainshop.setNormalImg(R.drawable.bus_order_type_train);
        orderTypeModels.add(trainshop);

        OrderTypeModel busshop = new OrderTypeModel();
        busshop.setType(BUS_LIANCHENG);
        busshop.setName("中转汽车票");
        busshop.setNormalColor(resources.getColor(R.color.gray_9));
        busshop.setSelColor(resources.getColor(R.color.orange));
        busshop.setNormalImg(R.drawable.bus_order_type_normal);
        orderTypeModels.add(busshop);

        OrderTypeModel plane = new OrderTypeModel();
        plane.setType(FLIGHT);
        plane.setName("飞机票");
        plane.setNormalColor(resources.getColor(R.color.gray_9));
        plane.setSelColor(resources.getColor(R.color.orange));
        plane.setNormalImg(R.drawable.bus_order_type_air);
        orderTypeModels.add(plane);

        OrderTypeModel hotel = new OrderTypeModel();
        hotel.setType(HOTEL);
        hotel.setName("酒店");
        hotel.setNormalColor(resources.getColor(R.color.gray_9));
        hotel.setSelColor(resources.getColor(R.color.orange));
        hotel.setNormalImg(R.drawable.bus_order_type_hotel);
        orderTypeModels.add(hotel);


        OrderTypeModel car = new OrderTypeModel();
        car.setType(CAR);
        car.setName("用车");
        car.setNormalColor(resources.getColor(R.color.gray_9));
        car.setSelColor(resources.getColor(R.color.orange));
        car.setNormalImg(R.drawable.bus_order_type_car);
        orderTypeModels.add(car);

        OrderTypeModel emptyItem1 = new OrderTypeModel();
        // The two NONE entries at the end fill out the dropdown. They reuse the car label and
        // icon, and the click handler ignores them because of their type.
        emptyItem1.setType(NONE);
        emptyItem1.setName("用车");
        emptyItem1.setNormalColor(resources.getColor(R.color.gray_9));
        emptyItem1.setSelColor(resources.getColor(R.color.orange));
        emptyItem1.setNormalImg(R.drawable.bus_home_tab_car);
        orderTypeModels.add(emptyItem1);

        OrderTypeModel emptyItem2 = new OrderTypeModel();
        emptyItem2.setType(NONE);
        emptyItem2.setName("用车");
        emptyItem2.setNormalColor(resources.getColor(R.color.gray_9));
        emptyItem2.setSelColor(resources.getColor(R.color.orange));
        emptyItem2.setNormalImg(R.drawable.bus_home_tab_car);
        orderTypeModels.add(emptyItem2);


    }

    private void initTitleDropdown(View rootView) {
        if (PatchDispatcher.getPatch(596, 11) != null) {
            PatchDispatcher.getPatch(596, 11).dispatch(11, new Object[]{rootView}, this);
            return;
        }

        titleText = (TextView) rootView.findViewById(R.id.tvTitleName);
        // Both arrows are loaded once and shared by the click and dismiss handlers below.
        final Drawable down = hostActivity.getResources().getDrawable(R.drawable.bus_order_type_arrow_down);
        final Drawable up = hostActivity.getResources().getDrawable(R.drawable.bus_order_type_arrow_up);

        // setCompoundDrawables uses the drawable's own bounds. Without setBounds they stay empty
        // and the arrow would not show.
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());

        titleText.setCompoundDrawables(null, null, down, null);
        // The tag records which arrow is showing, "down" or "up", and each click flips it.
        titleText.setTag("down");
        final int padding = PubFun.dip2px(hostActivity, 6);
        titleText.setCompoundDrawablePadding(padding);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(601, 1) != null) {
                    PatchDispatcher.getPatch(601, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if ("down".equals(titleText.getTag())) {
                    titleText.setTag("up");
                    titleText.setCompoundDrawables(null, null, up, null);
                    titleText.setCompoundDrawablePadding(padding);
                } else {
                    titleText.setTag("down");
                    titleText.setCompoundDrawables(null, null, down, null);
                    titleText.setCompoundDrawablePadding(padding);
                }

                // A new popup is created on each click and stored in orderTypePopup, so that
                // onItemClick can dismiss the one currently open.
                orderTypePopup = new OrderTypePopupWindow(hostActivity, orderTypeModels, new AdapterView.OnItemClickListener() {

                    private void openTypeWeb(String title, OrderTypeModel.OrderType type) {
                        if (PatchDispatcher.getPatch(602, 1) != null) {
                            PatchDispatcher.getPatch(602, 1).dispatch(1, new Object[]{title, type}, this);
                            return;
                        }

                        // Stays empty for any type not matched below. The click handler only sends
                        // SECENE, AIR_BUS, BUS_LIANCHENG, TRAIN_LIANCHENG and CAR here, and each
                        // of those is matched.
                        String url = "";
                        // Scenic direct routes and transfer bus tickets share the same order list
                        // page and tracking key.
                        if (OrderTypeModel.OrderType.SECENE.equals(type) || OrderTypeModel.OrderType.BUS_LIANCHENG.equals(type)) {
                            url = UrlConfig.buildUrl("http://m.ctrip.com/webapp/myctrip/orders/busorderlist?goback=close&utmSource=", "key_jingqu");
                        } else if (OrderTypeModel.OrderType.AIR_BUS.equals(type)) {
                            //机场巴士
                            url = UrlConfig.buildUrl("http://m.ctrip.com/webapp/myctrip/orders/airportbusorderlist?goback=close&utmSource=", "key_bashi");
                        } else if (OrderTypeModel.OrderType.SHIP.equals(type)) {
                            //船票
                            url = UrlConfig.buildUrl("http://m.ctrip.com/webapp/myctrip/orders/shiporderlist?goback=close&autoawaken=close&popup=close&utmSource=", "key_ship");
                        } else if (OrderTypeModel.OrderType.TRAIN_LIANCHENG.equals(type)) {
                            // 中转火车票
                            url = "http://m.ctrip.com/webapp/myctrip/orders/trainorderlist?goback=close&utmSource=weltarex_bus";
                        } else if (OrderTypeModel.OrderType.CAR.equals(type)) {
                            // 用车
                            url = UrlConfig.buildUrl("https://m.ctrip.com/webapp/myctrip/orders/carunionorderlist?allianceid=YOUR_ALLIANCE_IDsid=YOUR_SID", "key_bashi");
                        }
                        // Opens the chosen order list in the in-app web page, with the name
                        // followed by "订单" (orders) as its title.
                        WebDataModel busJingQuJiaoYi = new WebDataModel(title, url);
                        BusIntentHelper.openWebPageModel(context, busJingQuJiaoYi);
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        if (PatchDispatcher.getPatch(602, 2) != null) {
                            PatchDispatcher.getPatch(602, 2).dispatch(2, new Object[]{parent, view, position, id}, this);
                            return;
                        }

                        // The position indexes orderTypeModels, the same list the popup was built
                        // with, so a row maps to its model only while that list is unchanged.
                        OrderTypeModel orderType = orderTypeModels.get(position);
                        orderTypePopup.dismiss();
                        // NONE fillers do nothing, and neither does BUS, the list already on
                        // screen.
                        if (orderType != null && !OrderTypeModel.OrderType.NONE.equals(orderType.getType())) {
                            // Ship, train, flight and hotel orders are opened by calling
                            // Bus.callData with a host path. All other types go to a web page.
                            if (orderType.getType().equals(SHIP)) {
                                Bus.callData(context, "shipbushost/showShipOrderList");
                            } else if (orderType.getType().equals(TRAIN)) {
                                Bus.callData(context, "trainbushost/showTrainOrderList");
                            } else if (orderType.getType().equals(FLIGHT)) {
                                Bus.callData(context, "flightbushost/showFlightOrderList");
                            } else if (orderType.getType().equals(HOTEL)) {
                                Bus.callData(context, "hotelbushost/showHotelOrderList");
                            } else if (!orderType.getType().equals(BUS)) {
                                openTypeWeb(orderType.getName() + "订单", orderType.getType());
                            }
                        }
                    }
                }, new OrderTypePopupWindow.OnPopupDismissListener() {
                    @Override
                    public void onPopupDismissed() {
                        if (PatchDispatcher.getPatch(603, 1) != null) {
                            PatchDispatcher.getPatch(603, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        // Whenever the popup closes, the arrow goes back to down and the tag is
                        // reset, so the next click starts again from "down".
                        titleText.setTag("down");
                        titleText.setCompoundDrawables(null, null, down, null);
                    }
                });

                // The popup is anchored to the host activity's titleView, not to the title text.
                orderTypePopup.showAt(hostActivity.findViewById(R.id.titleView));
            }
        });
    }

    OrderTypePopupWindow orderTypePopup = null;

    /**
     * 初始化订单列表
     */
    private void initOrderList(View rootView) {
        if (PatchDispatcher.getPatch(596, 12) != null) {
            PatchDispatcher.getPatch(596, 12).dispatch(12, new Object[]{rootView}, this);
            return;
        }

        // The no-login overlay and its button start hidden or shown by layout. showNoLogin and
        // checkLoginAndRefresh toggle them later.
        noLoginLayout = (ViewGroup) rootView.findViewById(R.id.layNoLogin);
        loginButton = (Button) rootView.findViewById(R.id.btnLoginTY);
        // For any client type other than TY, the button takes the main color (when one was given)
        // and a different label.
        boolean isAia = Config.clientType != Config.ClientType.TY;
        if (isAia) {
            if (mainColor != 0) {
                loginButton.setTextColor(mainColor);
            }
            loginButton.setText("登录我的账号");
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(604, 1) != null) {
                    PatchDispatcher.getPatch(604, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The request code is matched in onActivityResult, which re-checks the login
                // and refreshes after the user returns.
                BaseActivityHelper.switchToLoginTyActivity(null, BusOrderListFragment.this, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
            }
        });

        // Must exist before any refresh, because onLoadData and deleteOrder both call it.
        orderApi = new OrderApi();
        listOrder = (UIListRefreshView) rootView.findViewById(R.id.listOrder);
        listOrder.setEmptyMessage("\n暂无内容");
        listOrder.setEmptyDrawableId(R.drawable.bus_order_empty_drawable);
        // This fragment supplies the data through onLoadData. Paging is off, so each load asks for
        // the whole list.
        listOrder.setOnLoadDataListener(this);
        listOrder.setEnableLoadMore(false);
        listOrder.getRefreshListView().setHeader_hint_loading("正在刷新");

        orderListAdapter = new BusOrderAdapter(hostActivity);
        // The adapter is wrapped so that rows slide in from the bottom. setAbsListView tells the
        // wrapper which list it animates.
        com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(orderListAdapter);
        animationAdapter.setAbsListView(listOrder.getRefreshListView());

        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (PatchDispatcher.getPatch(605, 1) != null) {
                    PatchDispatcher.getPatch(605, 1).dispatch(1, new Object[]{parent, view, position, id}, this);
                    return;
                }

                // Reads from the adapter, which holds the filtered rows, so the tapped row maps to
                // what is on screen, not to orderDetailModels.
                BusOrderDetailModel orderDetailModel = orderListAdapter.getItem(position);
                if (orderDetailModel != null) {
                    // bookType 为 4 的订单单独处理
                    if ("4".equals(orderDetailModel.getBookType())) {
                        // Orders with other book types open the order detail page through CRNUtil,
                        // with the order number in the query.
                        BusIntentHelper.openZlOrderDetail(hostActivity, orderListAdapter.getItem(position).getOrderNumber(), false, false);
                    } else {
                        CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderListAdapter.getItem(position).getOrderNumber(), null);
                    }
                }

            }
        });

        listOrder.setAdapter(animationAdapter);

        // The title area is fixed at 75dp. The cast requires the title view's parent in the layout
        // to be a LinearLayout.
        FrameLayout titleView = (FrameLayout) rootView.findViewById(R.id.titleView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        params.height = PubFun.dip2px(hostActivity, 75);
        titleView.setLayoutParams(params);

        if (!showTitle) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 外部接收刷新请求
     */
    @Subcriber(tag = "UPDATE_BUS_ORDER_LIST")
    private void onUpdateOrderList(boolean isRefresh) {
        if (PatchDispatcher.getPatch(596, 13) != null) {
            PatchDispatcher.getPatch(596, 13).dispatch(13, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Starts the refresh directly on the inner list view and does not touch the refreshing
        // flag.
        if (listOrder != null)
            listOrder.getRefreshListView().startRefresh();
    }

    private void showNoLogin() {
        if (PatchDispatcher.getPatch(596, 14) != null) {
            PatchDispatcher.getPatch(596, 14).dispatch(14, new Object[0], this);
            return;
        }

        // Shows the overlay and empties the adapter. orderDetailModels is kept.
        if (noLoginLayout != null) {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
        if (orderListAdapter != null) {
            orderListAdapter.clear();
            orderListAdapter.notifyDataSetChanged();
        }
        // Clearing the flag lets refreshIfLoggedIn start a new refresh after the user logs in
        // again.
        refreshing = false;
    }

    /**
     * 检查登录，如果登录，刷新订单数据
     */
    private boolean checkLoginAndRefresh() {
        if (PatchDispatcher.getPatch(596, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(596, 15).dispatch(15, new Object[0], this);
        }

        // Returns false when logged out. Otherwise it returns true even if the list view is not
        // built yet and no refresh was started.
        if (LoginManager.safeGetUserModel() == null) {// 未登录
            showNoLogin();
            return false;
        } else {
            if (noLoginLayout != null) {
                noLoginLayout.setVisibility(View.GONE);
            }
            if (listOrder != null) {
                refreshing = true;
                listOrder.startRefresh();
            }
        }
        return true;
    }

    /**
     * Handles the CHECK_LOGIN event. The Boolean payload is not read; any post re-checks login and
     * reloads when a user is present.
     */
    @Subcriber(tag = "CHECK_LOGIN")
    private void onCheckLogin(Boolean donothing) {
        if (PatchDispatcher.getPatch(596, 16) != null) {
            PatchDispatcher.getPatch(596, 16).dispatch(16, new Object[]{donothing}, this);
            return;
        }

        checkLoginAndRefresh();
    }

    /**
     * Shared by the list load and the delete request. It is created in initOrderList.
     */
    private OrderApi orderApi;

    /**
     * Called by UIListRefreshView when a refresh starts. The result arrives later in post().
     */
    @Override
    public void onLoadData(final boolean isRefresh) {
        if (PatchDispatcher.getPatch(596, 17) != null) {
            PatchDispatcher.getPatch(596, 17).dispatch(17, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        orderApi.fetchOrderDetails(new BaseApiImpl.IPostListener() {

            @Override
            public void post(Object apiReturnValue) {
                // The response is cast without a check to a list of order models.
                handleOrderList((ApiReturnValue<ArrayList<BusOrderDetailModel>>) apiReturnValue);

            }

            public void handleOrderList(ApiReturnValue<ArrayList<BusOrderDetailModel>> returnValue) {
                if (PatchDispatcher.getPatch(606, 1) != null) {
                    PatchDispatcher.getPatch(606, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }

                // On a failed or null response, orderDetailModels and the rows stay as they were,
                // and only the spinner is stopped.
                if (returnValue != null && returnValue.isOk()) {
                    orderDetailModels = new ArrayList<>();
                    if (returnValue.getReturnValue() != null
                            && returnValue.getReturnValue().size() > 0) {
                        // Clearing only on refresh is redundant with filterByTab, which clears the
                        // adapter itself for tabs 0 to 3.
                        if (isRefresh) {
                            orderListAdapter.clear();
                        }
                        orderDetailModels = returnValue.getReturnValue();
                        // 缓存订单
                        OrderListCache.getInstance().saveOrders(orderDetailModels);
                    }
                    // Applies the current tab to the new data, so switching tabs and reloading
                    // keep the same filter.
                    filterByTab(selectedTab.get(), isRefresh);
                }
                // Runs in every outcome. It passes the current list, which is still null if no
                // load has ever succeeded.
                listOrder.stopRefresh(orderDetailModels);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(596, 18) != null) {
            PatchDispatcher.getPatch(596, 18).dispatch(18, new Object[0], this);
            return;
        }

        super.onDestroy();
        // Pairs with the register in onActivityCreated, so no events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order whose return trip is being searched. It is set in onBack and cleared when the
     * search fails, and a DATE_PICK result needs it to be non-null.
     */
    private BusOrderDetailModel selectedOrder = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(596, 19) != null) {
            PatchDispatcher.getPatch(596, 19).dispatch(19, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. A DATE_PICK result with no stored order is ignored too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE) {
                checkLoginAndRefresh();
            } else if (requestCode == BaseActivityHelper.DATE_PICK && selectedOrder != null) {
                // The picked date comes back as a Date in the "currentDate" extra and is turned
                // into a Calendar for the return search.
                Calendar currentDate = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                // The cities are swapped from the stored order: the old destination becomes the
                // origin, which makes this a return trip.
                BusIntentHelper.openBusSelectReturn(hostActivity, 0, 0,
                        selectedOrder.getToCityName(), selectedOrder.getFromCityName(), currentDate, true);
            }
        }
    }

    /**
     * 结束刷新
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int busFragmentStatus) {
        if (PatchDispatcher.getPatch(596, 20) != null) {
            PatchDispatcher.getPatch(596, 20).dispatch(20, new Object[]{busFragmentStatus}, this);
            return;
        }

        // Only status -1 stops the spinner, with no new data. Every other status is ignored.
        if (busFragmentStatus == -1) {
            if (listOrder != null)
                listOrder.stopRefresh(null);
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderNumber) {
        if (PatchDispatcher.getPatch(596, 21) != null) {
            PatchDispatcher.getPatch(596, 21).dispatch(21, new Object[]{orderNumber}, this);
            return;
        }

        // The loading dialog stays up until the callback runs, and it is dismissed whether the
        // delete worked or not.
        BaseBusinessUtil.showLoadingDialog(hostActivity, "正在删除订单...");
        orderApi.fetchOrderStringById(orderNumber, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object apiReturnValue) {
                handleDeleteResult((ApiReturnValue<String>) apiReturnValue);
            }

            public void handleDeleteResult(ApiReturnValue<String> returnValue) {
                if (PatchDispatcher.getPatch(609, 1) != null) {
                    PatchDispatcher.getPatch(609, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(hostActivity);
                if (returnValue != null && returnValue.isOk()) {
                    showToast("操作成功");
                    // After a successful delete the list is reloaded from the server instead of
                    // removing the row locally.
                    listOrder.startRefresh();
                } else {
                    showToast("删除订单失败");
                }
            }
        });
    }

    // ----------------------------- 订单评价 ---------------------------------------------------------

    /**
     * 刷新列表
     */
    private void refreshAdapter() {
        if (PatchDispatcher.getPatch(596, 22) != null) {
            PatchDispatcher.getPatch(596, 22).dispatch(22, new Object[0], this);
            return;
        }

        // Does nothing when there are no orders. It reloads the adapter from the full list, not
        // from the filtered list of the current tab.
        if (orderListAdapter != null && !PubFun.isEmpty(orderDetailModels)) {
            orderListAdapter.clear();
            orderListAdapter.appendItems(orderDetailModels, true, itemListener);
        }
    }

    /**
     * 标志该订单为已点评
     */
    @Subcriber(tag = "SET_UN_REVIEW_ORDER_TIPS")
    private void markOrderUnreviewed(String orderNumber) {
        if (PatchDispatcher.getPatch(596, 23) != null) {
            PatchDispatcher.getPatch(596, 23).dispatch(23, new Object[]{orderNumber}, this);
            return;
        }

        // Handles the SET_UN_REVIEW_ORDER_TIPS event and returns early when there are no orders or
        // no order number.
        if (PubFun.isEmpty(orderDetailModels) || StringUtil.strIsEmpty(orderNumber)) {
            return;
        }
        for (BusOrderDetailModel model : orderDetailModels) {
            // Only the first order with that number is changed, to a review flag of 0, and the
            // loop then stops.
            if (orderNumber.equals(model.getOrderNumber())) {
                model.setCanReview(0);
                break;
            }
        }
        refreshAdapter();
    }

    /**
     * Passed to the adapter with each appendItems call. It handles a row's return-trip, delete and
     * punch-card actions.
     */
    private BusOrderAdapter.OrderActionListener itemListener = new BusOrderAdapter.OrderActionListener() {
        @Override
        public void onBack(BusOrderDetailModel orderDetailModel) {
            if (PatchDispatcher.getPatch(607, 1) != null) {
                PatchDispatcher.getPatch(607, 1).dispatch(1, new Object[]{orderDetailModel}, this);
                return;
            }

            // A failure in the analytics call is swallowed, so the return-trip search still runs.
            try {
                addUmentEventWatch("home_detail_backtracking");
            } catch (Exception e) {
            }
            // Stored before the search so that a later DATE_PICK result in onActivityResult knows
            // which order to reverse.
            selectedOrder = orderDetailModel;
            searchReturnTrip(orderDetailModel);
        }

        @Override
        public void onDelete(final BusOrderDetailModel orderDetailModel) {
            if (PatchDispatcher.getPatch(607, 2) != null) {
                PatchDispatcher.getPatch(607, 2).dispatch(2, new Object[]{orderDetailModel}, this);
                return;
            }

            BaseBusinessUtil.selectDialog(hostActivity,
                    new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isConfirm) {

                            if (PatchDispatcher.getPatch(608, 1) != null) {
                                PatchDispatcher.getPatch(608, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }

                            // deleteOrder runs when the callback reports isConfirm as false. How
                            // the two buttons map to that flag is decided inside selectDialog.
                            if (!isConfirm) {
                                deleteOrder(orderDetailModel.getOrderNumber());
                            }
                        }
                    }, "删除订单", "确认删除吗？删除后不可恢复", "删除", "取消");
        }

        @Override
        public void onPunchCard(BusOrderDetailModel orderDetailModel) {
            if (PatchDispatcher.getPatch(607, 3) != null) {
                PatchDispatcher.getPatch(607, 3).dispatch(3, new Object[]{orderDetailModel}, this);
                return;
            }

            // Opens the punch-card page for this order through CRNUtil.
            CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MileClock&orderNumber=" + orderDetailModel.getOrderNumber(), null);
        }
    };

    /**
     * 查询返程票
     */
    private void searchReturnTrip(final BusOrderDetailModel orderDetailModel) {
        if (PatchDispatcher.getPatch(596, 24) != null) {
            PatchDispatcher.getPatch(596, 24).dispatch(24, new Object[]{orderDetailModel}, this);
            return;
        }

        // The dialog is dismissed only when the callback runs.
        BaseBusinessUtil.showLoadingDialog(hostActivity, "正在查询可预订的返程票...");
        OrderApi api = new OrderApi();
        // The request passes the cities in reverse order (destination, then origin), which asks
        // about the trip back.
        api.updateOrderState(orderDetailModel.getToCityName(), orderDetailModel.getFromCityName(),
                new BaseApiImpl.IPostListener() {

                    @Override
                    public void post(Object apiReturnValue) {
                        handleReturnTripResult((ApiReturnValue<String>) apiReturnValue);
                    }

                    public void handleReturnTripResult(ApiReturnValue<String> returnValue) {
                        if (PatchDispatcher.getPatch(598, 1) != null) {
                            PatchDispatcher.getPatch(598, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }

                        BaseBusinessUtil.dissmissDialog(hostActivity);
                        if (returnValue != null) {
                            if (returnValue.isOk()) {
                                // 汽车票
                                try {
                                    // The search keeps the original ticket date, uses empty text
                                    // for the third argument, and carries a fixed source tag.
                                    JSONObject jsonObject = BusQueryBuilder.buildBusQuery(orderDetailModel.getToCityName(), orderDetailModel.getFromCityName(),
                                            "", orderDetailModel.getTicketDate(), 0, 0, "12308_bus_home_buy_return");
                                    // The JSON query is URL-encoded as UTF-8 because it travels
                                    // inside the page's query string.
                                    CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(jsonObject.toString(), "UTF-8"), null);
                                } catch (Exception e) {
                                    // If building or encoding the query throws, the date picker
                                    // opens instead, starting one day after the ticket date.
                                    Calendar currentDate = DateUtil.strToCalendar(orderDetailModel.getTicketDate());
                                    // Calendar rolls the month over, so day 31 plus one becomes
                                    // the first day of the next month.
                                    currentDate.add(Calendar.DATE, 1);
                                    BaseActivityHelper.SwitchDatePickActivity(hostActivity,
                                            DateUtil.formatDate(currentDate, "yyyy-MM-dd"),
                                            1);
                                }
                            } else {
                                // The stored order is dropped when no return trip can be bought,
                                // so a later result for DATE_PICK is ignored.
                                selectedOrder = null;
                                Toast.makeText(hostActivity, "没有提供可购买返程的票", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null response also drops the stored order, but shows no message.
                            selectedOrder = null;
                        }
                    }
                });
    }

    /**
     * Set when a refresh is started and cleared only in showNoLogin. Once a refresh has started
     * while logged in, becoming visible again does not reload until showNoLogin has run.
     */
    private boolean refreshing = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(596, 25) != null) {
            PatchDispatcher.getPatch(596, 25).dispatch(25, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible logs an event and reloads only when logged in and no refresh is marked.
        if (isVisibleToUser) {
            addUmentEventWatch("order_tab");
            refreshIfLoggedIn();
        }
        // Checked whether the fragment is becoming visible or hidden, so a logged-out user always
        // gets the overlay and an empty list.
        if (LoginManager.safeGetUserModel() == null) {// 未登录
            showNoLogin();
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(596, 26) != null) {
            PatchDispatcher.getPatch(596, 26).dispatch(26, new Object[0], this);
            return;
        }

        super.onResume();
    }

    private void refreshIfLoggedIn() {
        if (PatchDispatcher.getPatch(596, 27) != null) {
            PatchDispatcher.getPatch(596, 27).dispatch(27, new Object[0], this);
            return;
        }

        // Both conditions must hold, and the flag is set even when the list view is not built yet.
        if (LoginManager.safeGetUserModel() != null && !refreshing) {
            refreshing = true;
            if (listOrder != null) {
                listOrder.startRefresh();
            }
        }
    }
}
