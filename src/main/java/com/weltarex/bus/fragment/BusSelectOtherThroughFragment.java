/*
 * Shows a list of alternative transfer plans for a bus query and opens the matching train, flight,
 * ship or web screen when one is tapped. Plans arrive through update_data, which fills a
 * TransferPlanBAdapter once the fragment is attached and has a view, and otherwise parks the list
 * and retries through a Handler. Item taps and the recommend card's click both pull parameters out
 * of a plan's URL and pass them to Bus.callData with a route string. Most methods first ask
 * PatchDispatcher for a patch under their own number pair; when one exists, they pass it their
 * arguments and skip their own body. Lifecycle callbacks funnel into loadIfNeed, which goes on
 * only when the fragment is visible and its view exists.
 */
package com.weltarex.bus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.TransferPlanBAdapter;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 中转车票查询
 */

public class BusSelectOtherThroughFragment extends BaseBusFragment implements  View.OnClickListener, IOnLoadDataListener {
    /**
     * Public key string; it is not read anywhere inside this class.
     */
    public static final String TAG = "bus_select_other_through";
    private View rootView ;
    private TextView titleView ;
    private TextView priceView ;
    private TextView subtitleView ;
    private ImageView iconView ;
    /**
     * Last model received by requestRecommend's callback; onClick reads it and does nothing while
     * it is still null.
     */
    private GetRecommendModel recommendModel;
    private RecommendApi requester = new RecommendApi();

    /**
     * Text put into emptyView by initViews; update_data shows it whenever it receives a null or
     * empty list while active.
     */
    private final String emptyTip = "没有符合条件的数据，请更换查询日期";
    private TextView emptyView ;
    private UIListRefreshView listView ;
    private TransferPlanBAdapter adapter ;

    /**
     * Created lazily by initHandler on the first deferred update, so it binds to the Looper of the
     * thread that made that call.
     */
    private Handler handler ;
    private final int maxRetry = 1 ;
    /**
     * Holds the most recent non-empty list that arrived while the fragment was inactive, so the
     * handler can replay it later.
     */
    private ArrayList<NoResultRecommend.PlanB> planList = new ArrayList<>() ;
    /**
     * Counts replays of a deferred list; update_data resets it to zero once it actually reaches
     * the UI.
     */
    private AtomicInteger refreshCount= new AtomicInteger() ;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(658, 1) != null) {
            PatchDispatcher.getPatch(658, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(658, 2) != null) {
            // A patch here must return the root view itself, because its result is returned in
            // place of the inflated layout.
            return (View) PatchDispatcher.getPatch(658, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so nothing is attached here; the fragment framework attaches
        // the returned view.
        rootView = inflater.inflate(R.layout.fragment_bus_select_other_through, null);
        // Must run before any update_data call reaches the active branch, which uses emptyView and
        // listView without null checks.
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(658, 3) != null) {
            PatchDispatcher.getPatch(658, 3).dispatch(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Both this and setUserVisibleHint call loadIfNeed, because the visibility hint can arrive
        // before or after the view exists.
        loadIfNeed();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(658, 4) != null) {
            // The boolean is boxed as a Byte of 1 or 0 before being handed to the patch.
            PatchDispatcher.getPatch(658, 4).dispatch(4, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        loadIfNeed();
    }

    /**
     * 初始化
     */
    private void initHandler() {
        if (PatchDispatcher.getPatch(658, 5) != null) {
            PatchDispatcher.getPatch(658, 5).dispatch(5, new Object[0], this);
            return;
        }
        if (handler == null) {
            // Only message code 1 does anything: it replays planList into update_data.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (PatchDispatcher.getPatch(659, 1) != null) {
                        return ((Boolean) PatchDispatcher.getPatch(659, 1).dispatch(1, new Object[]{msg}, this)).booleanValue();
                    }
                    if (null == msg) {
                        return false;
                    }
                    switch (msg.what) {
                        case 1:
                            // Trace: the first deferral posts with count 0; replays raise it to 1
                            // and 2 and each re-posts while still inactive; the third replay makes
                            // it 3 and stops. That gives at most three replays, roughly 300 ms
                            // apart.
                            int refreshes = refreshCount.addAndGet(1);
                            if (refreshes < 3) {
                                update_data(planList);
                            }
                            return false;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    private boolean isActive() {
        if (PatchDispatcher.getPatch(658, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(658, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        // update_data needs an activity for the adapter and a created view, so this gates all UI
        // work.
        return isAdded() && getActivity() != null && getView() != null;
    }

    public void update_data(ArrayList<NoResultRecommend.PlanB> plans) {
        if (PatchDispatcher.getPatch(658, 7) != null) {
            PatchDispatcher.getPatch(658, 7).dispatch(7, new Object[]{plans}, this);
            return;
        }
        // While detached or without a view, the list is parked rather than bound; a null or empty
        // list is dropped here and never retried.
        if (!isActive()) {
            if (!PubFun.isEmpty(plans)) {
                this.planList = plans;
                initHandler();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 300L);
                }
            }
        } else {
            // Reaching the UI ends any pending retry sequence, so a later deferral starts counting
            // from zero again.
            refreshCount.set(0);
            if (plans == null || plans.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    // Clearing with a fresh empty list keeps the adapter in place, so the next
                    // non-empty update only needs setPlans.
                    adapter.setPlans(new ArrayList<NoResultRecommend.PlanB>());
                }
            } else {
                emptyView.setVisibility(View.GONE);
                if (adapter == null) {
                    // The first non-empty list creates and attaches the adapter and returns early;
                    // later lists go through setPlans on the same adapter.
                    adapter = new TransferPlanBAdapter(getActivity(), plans);
                    listView.setAdapter(adapter);
                    return;
                }
                adapter.setPlans(plans);
            }
        }
    }

    protected void loadIfNeed() {
        if (PatchDispatcher.getPatch(658, 8) != null) {
            PatchDispatcher.getPatch(658, 8).dispatch(8, new Object[0], this);
        } else if (getUserVisibleHint() && getView() != null) {
            startFragment();
        }
    }
    public void startFragment() {
        if (PatchDispatcher.getPatch(658, 9) != null) {
            PatchDispatcher.getPatch(658, 9).dispatch(9, new Object[0], this);
        } else if (getUserVisibleHint()) {
        }
    }
    private void initViews(View view) {
        if (PatchDispatcher.getPatch(658, 10) != null) {
            PatchDispatcher.getPatch(658, 10).dispatch(10, new Object[]{view}, this);
            return;
        }
        // These casts assume the fragment_bus_select_other_through layout holds a TextView and a
        // UIListRefreshView under these ids.
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        emptyView.setText(emptyTip);
        listView = (UIListRefreshView) view.findViewById(R.id.listSelect_through);

        listView.setOnLoadDataListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(660, 1) != null) {
                    PatchDispatcher.getPatch(660, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                // The tapped position is mapped through the adapter, so the row order is whatever
                // order update_data last supplied.
                NoResultRecommend.PlanB plan = adapter.getPlan(position);
                openPlan(plan);
            }
        });
        // Refresh and load-more are both turned off, so the list shows only what update_data
        // pushes in.
        listView.setEnableRefresh(false);
        listView.setEnableLoadMore(false);

        // Divider height is converted from 10 dp to pixels for the current screen density.
        listView.getRefreshListView().setDividerHeight(AppUtil.dip2px(getActivity(),10.0));

        View emptyTipView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bus_empty_view_tip, null);
        listView.getRefreshListView().setEmptyView(emptyTipView);
    }

    private boolean isTrainPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(658, 11) != null) {
            return ((Boolean) PatchDispatcher.getPatch(658, 11).dispatch(11, new Object[]{plan}, this)).booleanValue();
        }
        // True only when recommendType equals "train" ignoring case; a null type counts as false.
        return (plan.recommendType == null || !plan.recommendType.equalsIgnoreCase("train")) ? false : true;
    }

    private boolean isFlightPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(658, 12) != null) {
            return ((Boolean) PatchDispatcher.getPatch(658, 12).dispatch(12, new Object[]{plan}, this)).booleanValue();
        }
        // Unlike the train and ship checks, this one tests recommendTypeDesc, looking for the text
        // 飞机 anywhere in it.
        return (plan.recommendTypeDesc == null || !plan.recommendTypeDesc.contains("飞机")) ? false : true;
    }

    private boolean isShipPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(658, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(658, 13).dispatch(13, new Object[]{plan}, this)).booleanValue();
        }
        // A plan counts here only when recommendType equals "ship", ignoring case.
        return (plan.recommendType == null || !plan.recommendType.equalsIgnoreCase("ship")) ? false : true;
    }
    /**
     * 根据推荐类型打开对应的查询页面
     */
    private void openPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(658, 14) != null) {
            PatchDispatcher.getPatch(658, 14).dispatch(14, new Object[]{plan}, this);
            return;
        }
        // Train is checked before flight and ship, so a plan whose type is train always takes this
        // branch, whatever its description says. If the branch's URL is empty, nothing opens and
        // the later checks are not reached.
        if (isTrainPlan(plan)) {
            String url = plan.url;
            if (!TextUtils.isEmpty(url)) {
                // The URL is split on a literal ampersand, and the first piece whose text starts
                // with c3 is taken as the date parameter. Any piece beginning with those two
                // characters matches.
                String[] params = url.split(Pattern.quote("&"));
                String c3 = "";
                int i = 0;
                while (true) {
                    if (i >= params.length) {
                        break;
                    } else if (params[i].startsWith("c3")) {
                        c3 = params[i];
                        break;
                    } else {
                        i++;
                    }
                }
                if (StringUtil.strIsNotEmpty(c3)) {
                    String[] keyValue = c3.split(Pattern.quote("="));
                    // The piece must split into exactly two parts on '='; a missing value or an
                    // extra '=' ends the method without opening anything.
                    if (keyValue.length == 2) {
                        String dateText = keyValue[1];
                        // An eight-digit value in yyyyMMdd form is reformatted to yyyy-MM-dd, with
                        // hyphens inserted, before being passed to the train result route. A value
                        // that fails to parse only prints its stack trace.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        try {
                            Date date = sdf.parse(dateText);
                            String yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd").format(date);
                            Bus.callData(context, "trainbushost/showTrainQueryResult", plan.from, plan.to, yyyy_MM_dd, "fromBusList");
                            return;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        } else if (isFlightPlan(plan)) {
            String url = plan.url;
            if (!TextUtils.isEmpty(url)) {
                // Only the text after the last '?' is used. It is split on '&', and pieces 1, 2
                // and 3 are read as dcode, acode and ddate, with those prefixes stripped. For
                // example, a=x&dcode=A&acode=B&ddate=D yields A, B and D.
                String[] parts = url.split("\\?");
                String urlParam = parts[parts.length - 1];
                String[] params = urlParam.split("&");
                Bus.callData(context, "flightbushost/showFlightQueryResult", "", "", plan.from, plan.to,
                        params[1].replaceAll("dcode=", ""),
                        params[2].replaceAll("acode=", ""),
                        params[3].replaceAll("ddate=", ""));
            }
        } else if (isShipPlan(plan)) {
            String url = plan.url;
            if (StringUtil.strIsNotEmpty(url)) {
                // Same search-and-split pattern as the train branch, keyed on pieces starting with
                // shipDate; the value goes to the ship list route unchanged, without date
                // reformatting.
                String[] params = url.split(Pattern.quote("&"));
                String shipDateParam = "";
                int i = 0;
                while (true) {
                    if (i >= params.length) {
                        break;
                    } else if (params[i].startsWith("shipDate")) {
                        shipDateParam = params[i];
                        break;
                    } else {
                        i++;
                    }
                }
                if (StringUtil.strIsNotEmpty(shipDateParam)) {
                    String[] keyValue = shipDateParam.split(Pattern.quote("="));
                    if (keyValue.length == 2) {
                        Bus.callData(context, "shipbushost/showShipList", plan.from, plan.to, keyValue[1]);
                        return;
                    }
                    return;
                }
                return;
            }
        } else if (plan.url != null && !plan.url.equalsIgnoreCase("")) {
            Bus.callData(context, "trainbushost/openWebView", "", plan.url, 0);
        }
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        if (PatchDispatcher.getPatch(658, 15) != null) {
            // The refresh flag is boxed as a Byte of 1 or 0 for the patch; without a patch this
            // callback has no effect, since the list's refresh and load-more are disabled.
            PatchDispatcher.getPatch(658, 15).dispatch(15, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(658, 16) != null) {
            PatchDispatcher.getPatch(658, 16).dispatch(16, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        switch (id) {
            // Only the rlayTrain view is handled, and only after requestRecommend has stored a
            // model; every other id returns at once.
            case R.id.rlayTrain:
                if (recommendModel != null) {
                    // The key bus_recommend is passed to addUmentEventWatch before routing, for
                    // every recommend type, including one with no URL.
                    addUmentEventWatch("bus_recommend");
                    if (recommendModel.getRecommendType() != null && recommendModel.getRecommendType().equalsIgnoreCase("train")) {
                        String url = recommendModel.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // For train, pieces 0, 1 and 2 of the query string after the last '?'
                            // are read as departure station, arrival station and date, with the
                            // dStationName=, aStationName= and dDate= prefixes removed.
                            String[] parts = url.split("\\?");
                            String urlParam = parts[parts.length - 1];
                            String[] params = urlParam.split("&");
                            Bus.callData(context, "trainbushost/showTrainQueryResult",
                                    params[0].replaceAll("dStationName=", ""),
                                    params[1].replaceAll("aStationName=", ""),
                                    params[2].replaceAll("dDate=", ""), "fromBusList");
                        }
                        return;
                    } else if (recommendModel.getRecommendType() != null && recommendModel.getRecommendType().equalsIgnoreCase("air")) {
                        String url2 = recommendModel.getUrl();
                        if (!TextUtils.isEmpty(url2)) {
                            // For air, the layout matches the flight branch of openPlan: pieces 1
                            // to 3 carry dcode, acode and ddate, while from and to come from the
                            // model.
                            String[] parts2 = url2.split("\\?");
                            String urlParam2 = parts2[parts2.length - 1];
                            String[] params2 = urlParam2.split("&");
                            Bus.callData(context, "flightbushost/showFlightQueryResult", "", "", recommendModel.getFrom(), recommendModel.getTo(),
                                    params2[1].replaceAll("dcode=", ""),
                                    params2[2].replaceAll("acode=", ""),
                                    params2[3].replaceAll("ddate=", ""));
                        }
                        return;
                    } else if (recommendModel.getUrl() != null && !recommendModel.getUrl().equalsIgnoreCase("")) {
                        Bus.callData(context, "trainbushost/openWebView", "", recommendModel.getUrl(), 0);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private void requestRecommend(String from, final String to, String date, String station) {
        if (PatchDispatcher.getPatch(658, 17) != null) {
            PatchDispatcher.getPatch(658, 17).dispatch(17, new Object[]{from, to, date, station}, this);
        } else {
            // The API takes date, from, to and station in that order, which differs from this
            // method's own parameter order.
            requester.loadRecommend(date, from, to, station, new BaseApiImpl.IPostListener(){
                @Override
                public void post(Object apiReturnValue) {
                    // The callback's object is cast to ApiReturnValue of GetRecommendModel before
                    // binding.
                    bindRecommend((ApiReturnValue<GetRecommendModel>)apiReturnValue);
                }

                public void bindRecommend(ApiReturnValue<GetRecommendModel> cancelvalue) {
                    if (PatchDispatcher.getPatch(661, 1) != null) {
                        PatchDispatcher.getPatch(661, 1).dispatch(1, new Object[]{cancelvalue}, this);
                    } else if (cancelvalue != null && cancelvalue.getReturnValue() != null) {
                        GetRecommendModel model = cancelvalue.getReturnValue();
                        // Stored before the card text is set, so onClick routes with the same
                        // model the card shows.
                        recommendModel = model;
                        titleView.setText(model.getTitle());
                        priceView.setText(model.getPrice());
                        subtitleView.setText(model.getSubtitle());
                    }
                }
            });
        }
    }
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(658, 18) != null) {
            return (String) PatchDispatcher.getPatch(658, 18).dispatch(18, new Object[0], this);
        }
        // Fixed identifier handed back to the base class; a patch result, when present, takes its
        // place.
        return "10320675264";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(658, 19) != null) {
            return (String) PatchDispatcher.getPatch(658, 19).dispatch(19, new Object[0], this);
        }
        // Fixed identifier for this page under the ty scheme; a patch can replace it.
        return "10320675259";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(658, 20) != null) {
            return (String) PatchDispatcher.getPatch(658, 20).dispatch(20, new Object[0], this);
        }
        // Fixed bus page identifier for the base class; a patch can replace it.
        return "10320675252";
    }
}
