/*
 * Shows a list of alternative bus plans that a host passes in through update_data, and opens a
 * forced bus search for the plan the user taps. The host calls set_extra to store the search
 * conditions that a tap passes on. update_data may arrive before the view exists. In that case the
 * list is kept in planList and a Handler retries after 300 ms, with refreshCount capping the
 * retries. The lifecycle callbacks call loadIfNeed, which runs startFragment once the fragment is
 * visible and has a view. As in the base class, each method first yields to a PatchDispatcher
 * patch, under group 655, or 656 and 657 for the two anonymous listeners.
 */
package com.weltarex.bus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.adapter.CityFilterAdapter;
import com.weltarex.bus.adapter.TransferPlanAAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class BusSelectNearByFragment extends BaseBusFragment implements View.OnClickListener, IOnLoadDataListener{

    public static final String TAG = "bus_select_nearby";
    private View rootView;
    private UIListRefreshView listRefreshView;
    private TransferPlanAAdapter planAdapter;
    private TextView emptyView;
    /**
     * Text that emptyView shows when update_data gets no plans.
     */
    private final String emptyTip = "没有符合条件的数据，请更换查询日期";
    
    // 搜索条件，保存用于页面跳转
    private int fromCityId, toCityId;
    private String travelDate;
    private Calendar selectedDate;
    private boolean showSoldOut, showDirectOnly, showOvernight;
    
    protected ArrayList<String> filterFromCityList = new ArrayList<>();
    protected ArrayList<String> filterToCityList = new ArrayList<>();

    protected CityFilterAdapter filterFromCityAdapter;
    protected CityFilterAdapter filterToCityAdapter;

    private HashSet<String> selectedFromCities = new HashSet<>();
    private HashSet<String> selectedToCities = new HashSet<>();

    private ArrayList<UpperLowerCityModel> upperLowerCities = new ArrayList<>();

    private BusListApi planSearchHelper = new BusListApi();

    /**
     * Cleared by loadIfNeed and set again in onCreate, so startFragment runs at most once per
     * creation.
     */
    private boolean needLoad = true;
    
    /**
     * The Message.what value used for the delayed retry of update_data.
     */
    private final int refreshMsgWhat = 1;
    private Handler handler;
    /**
     * Holds the last non-empty list that arrived while the fragment was not ready; the handler
     * retries with this list.
     */
    private ArrayList<NoResultRecommend.PlanA> planList = new ArrayList<>();
    /**
     * Counts handler retries since the last update_data that reached a ready fragment, which
     * resets it to 0.
     */
    private AtomicInteger refreshCount = new AtomicInteger();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(655, 1) != null) {
            PatchDispatcher.getPatch(655, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            needLoad = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(655, 2) != null) {
            return (View) PatchDispatcher.getPatch(655, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            // Inflating with a null parent means the layout root's own layout params are not
            // resolved against the container.
            rootView = inflater.inflate(R.layout.fragment_bus_select_nearby, null);
            initViews(rootView);
            // The handler is also created lazily in update_data, whichever runs first; initHandler
            // keeps the first one.
            initHandler();
            return rootView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(655, 3) != null) {
            PatchDispatcher.getPatch(655, 3).dispatch(3, new Object[]{savedInstanceState}, this);
        } else {
            super.onActivityCreated(savedInstanceState);
            // Both this callback and setUserVisibleHint try to load, because either can come last;
            // loadIfNeed acts only once visibility and the view are both in place.
            loadIfNeed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(655, 4) != null) {
            // The patch's argument array carries the boolean boxed as a Byte of 1 or 0.
            PatchDispatcher.getPatch(655, 4).dispatch(4, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            loadIfNeed();
        }
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        if (PatchDispatcher.getPatch(655, 5) != null) {
            PatchDispatcher.getPatch(655, 5).dispatch(5, new Object[0], this);
        } else {
            if (handler == null) {
                // A Handler built with only a callback binds to the Looper of the thread calling
                // initHandler.
                handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        if (PatchDispatcher.getPatch(656, 1) != null) {
                            return ((Boolean) PatchDispatcher.getPatch(656, 1).dispatch(1, new Object[]{msg}, this)).booleanValue();
                        }
                        boolean handled = false;
                        if (msg != null) {
                            if (msg.what == refreshMsgWhat) {
                                // Trace: a not-ready update_data queues message 1. It makes the
                                // count 1 and retries, which queues message 2. That one makes the
                                // count 2 and retries, queuing message 3, which makes it 3 and
                                // stops. So at most two retries follow, unless a ready update
                                // resets the count or another not-ready call queues more.
                                if (refreshCount.addAndGet(1) < 3) {
                                    update_data(planList);
                                }
                            }
                        }
                        // Returning false lets the Handler's own handleMessage run as well.
                        return handled;
                    }
                });
            }
        }
    }

    /**
     * 返回片段是否已准备好
     */
    private boolean isFragmentReady() {
        if (PatchDispatcher.getPatch(655, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(655, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        // Being added with an attached activity and a created view is checked. Until then
        // update_data defers its work.
        if (isAdded() && getActivity() != null && getView() != null) {
            return true;
        }
        return false;
    }

    /**
     * 设置页面使用的EXTRA
     *
     * @param fromCityNameId 出发地
     * @param toCityNameId 目的地
     * @param fromDate 初始化的出发时间
     */
    public void set_extra(int fromCityNameId, int toCityNameId, String fromDate, Calendar selectDate, boolean showSoldOut, boolean showDirectOnly, boolean showOvernight) {
        if (PatchDispatcher.getPatch(655, 7) != null) {
            PatchDispatcher.getPatch(655, 7).dispatch(7, new Object[]{new Integer(fromCityNameId), new Integer(toCityNameId), fromDate, selectDate, new Byte(showSoldOut ? (byte) 1 : (byte) 0), new Byte(showDirectOnly ? (byte) 1 : (byte) 0), new Byte(showOvernight ? (byte) 1 : (byte) 0)}, this);
        } else {
            // The arguments are stored for the page jump on a plan tap.
            fromCityId = fromCityNameId;
            toCityId = toCityNameId;
            travelDate = fromDate;
            selectedDate = selectDate;
            this.showSoldOut = showSoldOut;
            this.showDirectOnly = showDirectOnly;
            this.showOvernight = showOvernight;
        }
    }

    /**
     * 多次调用，以最后一次为准 - 可能会闪
     * @param planArrayList
     */
    public void update_data(ArrayList<NoResultRecommend.PlanA> planArrayList) {
        if (PatchDispatcher.getPatch(655, 8) != null) {
            PatchDispatcher.getPatch(655, 8).dispatch(8, new Object[]{planArrayList}, this);
        } else {
            if (isFragmentReady()) {
                // A successful update clears the retry count, so a later not-ready call gets its
                // own retries.
                refreshCount.set(0);
                if (planArrayList != null && planArrayList.size() != 0) {
                    emptyView.setVisibility(View.GONE);

                    // The adapter is created on the first non-empty list and reused afterwards
                    // through setPlans.
                    if (planAdapter == null) {
                        planAdapter = new TransferPlanAAdapter(getActivity(), planArrayList);
                        listRefreshView.setAdapter(planAdapter);
                    } else {
                        planAdapter.setPlans(planArrayList);
                    }
                } else {
                    // An empty or null list shows the tip and empties the adapter's previous plans.
                    emptyView.setVisibility(View.VISIBLE);
                    if (planAdapter != null) {
                        planAdapter.setPlans(new ArrayList<NoResultRecommend.PlanA>());
                    }
                }
            } else {
                // While not ready, a list that PubFun.isEmpty reports as empty is not stored, so
                // an earlier pending list is still used when the retry runs.
                if (!PubFun.isEmpty(planArrayList)) {
                    this.planList = planArrayList;
                    
                    initHandler();
                    if (handler != null) {
                        // Each not-ready call queues another message, so several calls in a row
                        // each trigger a retry, and all of them use the latest stored list.
                        handler.sendEmptyMessageDelayed(refreshMsgWhat, 300);
                    }
                }
            }
        }
    }

    private void initViews(View rootView) {
        if (PatchDispatcher.getPatch(655, 9) != null) {
            PatchDispatcher.getPatch(655, 9).dispatch(9, new Object[]{rootView}, this);
        } else {
            emptyView = (TextView) rootView.findViewById(R.id.empty_view);
            emptyView.setText(emptyTip);

            listRefreshView = ((UIListRefreshView) rootView
                    .findViewById(R.id.listSelect_nearby));
            // The fragment is the load listener, but refresh and load-more are switched off
            // further down.
            listRefreshView.setOnLoadDataListener(this);
            listRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(657, 1) != null) {
                        PatchDispatcher.getPatch(657, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    } else {
                        NoResultRecommend.PlanA planA = planAdapter.getPlan(position);
                        // The call gets both stored city ids, toCityId first and then fromCityId,
                        // plus the tapped plan's own from, to and date, which
                        // DateUtil.strToCalendar turns into a Calendar. travelDate and the three
                        // flags come from set_extra.
                        BusIntentHelper.openBusSelectForced(getActivity(),
                                toCityId, fromCityId, planA.from, planA.to, travelDate, DateUtil.strToCalendar(planA.date),
                                showSoldOut, showDirectOnly, showOvernight);
                    }
                }
            });

            // With refresh and load-more off, the list changes only through update_data.
            listRefreshView.setEnableRefresh(false);
            listRefreshView.setEnableLoadMore(false);
            listRefreshView.getRefreshListView().setDividerHeight(AppUtil.dip2px(getActivity(), 10.0));

            View faqView =  LayoutInflater.from(getActivity()).inflate(R.layout.layout_bus_empty_view_tip,null);
            // The ListView shows faqView while its adapter has no items, in addition to the
            // fragment's own emptyView text.
            listRefreshView.getRefreshListView().setEmptyView(faqView);
        }
    }

    protected void loadIfNeed()
    {
        if (PatchDispatcher.getPatch(655, 10) != null) {
            PatchDispatcher.getPatch(655, 10).dispatch(10, new Object[0], this);
        } else if (needLoad && getUserVisibleHint() && getView() != null) {
            // The flag is cleared before startFragment, so a call made from inside it cannot start
            // it a second time.
            needLoad = false;
            startFragment();
        }
    }

    public void startFragment() {
        if (PatchDispatcher.getPatch(655, 11) != null) {
            PatchDispatcher.getPatch(655, 11).dispatch(11, new Object[0], this);
        } else if (getUserVisibleHint()) {
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(655, 13) != null) {
            PatchDispatcher.getPatch(655, 13).dispatch(13, new Object[]{v}, this);
        } else {
            switch (v.getId()) {
            }
        }
    }

    /**
     * Each of the three page-id methods returns its own fixed string unless a patch supplies one.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(655, 14) != null) {
            return (String) PatchDispatcher.getPatch(655, 14).dispatch(14, new Object[0], this);
        }
        return "10320675265";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(655, 15) != null) {
            return (String) PatchDispatcher.getPatch(655, 15).dispatch(15, new Object[0], this);
        }
        return "10320675260";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(655, 16) != null) {
            return (String) PatchDispatcher.getPatch(655, 16).dispatch(16, new Object[0], this);
        }
        return "10320675255";
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        if (PatchDispatcher.getPatch(655, 12) != null) {
            PatchDispatcher.getPatch(655, 12).dispatch(12, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
        }
    }
}
