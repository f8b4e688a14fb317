/*
 * Shows a refreshable list of transfer routes for one departure/arrival/date query, plus filter
 * and sort controls that reshape that query. The query starts as a TrainQuery read from scriptData
 * or the arguments and is copied into the shared TransferQueryModel. loadIfNeed waits until the
 * fragment is visible and has a view, then starts the list refresh. onLoadData is this fragment's
 * load listener; it folds the two dialogs' settings into the model, sends the query and fills
 * TransferAdapter from the response. Buttons, sort toggles, dialog confirms, date changes and
 * station swaps each edit queryModel and restart the refresh. Every method first asks
 * PatchDispatcher for a patch under its own id pair; if one exists, the call goes to it and the
 * body is skipped.
 */
package com.zt.train.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.OnTrafficQueryChanged;
import com.zt.base.dialog.IDialogCloseListener;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.model.tranfer.TransferResponseModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.OnMyScrollListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.activity.TransferStationActivity;
import com.zt.train.adapter.TransferAdapter;
import com.zt.train.dialog.TransferCitiesDialog;
import com.zt.train.dialog.TransferFilterDialog;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.TransferQueryModel;
import com.zt.train6.api.TransferRuleMethod;

import java.util.List;

/**
 * Acts as click listener for the filter and sort buttons, receives date and station changes
 * through OnTrafficQueryChanged, is close listener for both dialogs and is the list's load
 * listener, so all input paths end in this one instance.
 */
public class QueryTransferFragmentForBus extends BaseFragment implements View.OnClickListener, OnTrafficQueryChanged, IDialogCloseListener, IOnLoadDataListener {

    public static final String TAG = "traffic-query_transfer";
    private UIListRefreshView refreshListView;
    private TransferAdapter lineAdapter;

    /**
     * Last successful response; its city list seeds the transfer-city dialog the first time that
     * dialog is opened.
     */
    private TransferResponseModel transferResponse;

    private View diyView;
    private View bottomLayout;
    private View filterPoint;
    private Button btnTransferCity;
    private Button btnSameStation;
    private Button btnFilter;
    private LinearLayout sortGroup;
    private TextView startTimeRadio;
    private TextView priceRadio;
    private View contentView;

    private Animation bottomOutAnim;
    private Animation bottomInAnim;


    /**
     * Both dialogs are created lazily on first click and then reused, so their selections survive
     * between openings; applyFilterSettings reads only the ones that are non-null.
     */
    private TransferCitiesDialog cityDialog;
    private TransferFilterDialog filterDialog;

    /**
     * Sort keys sent as queryModel's sort type; the sort toggle in onClick only ever sets
     * sortPriceAsc, sortUseTimeAsc or null.
     */
    private static final String sortStartTimeDesc = "StartTimeDesc";
    private static final String sortStartTimeAsc = "StartTimeAsc";
    private static final String sortPriceDesc = "PriceDesc";
    private static final String sortPriceAsc = "PriceAsc";
    private static final String sortUseTimeDesc = "UseTimeDesc";
    private static final String sortUseTimeAsc = "UseTimeAsc";

    /**
     * Id of the most recent queryTransferList call; each new load overwrites it, and onDetach
     * passes it to breakCallback.
     */
    private long requestId;
    //查询条件
    private TransferQueryModel queryModel = new TransferQueryModel();

    /**
     * Like every method here, a registered patch for this id pair takes the call and the normal
     * body does not run.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5910, 1) != null) {
            PatchDispatcher.getPatch(5910, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // Arms the one-shot load gate so that the first loadIfNeed call that finds the fragment
        // visible with a view starts a query.
        needLoad = true;
        SYLog.info(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5910, 2) != null) {
            return (View) PatchDispatcher.getPatch(5910, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the host container decides the final layout parameters.
        contentView = inflater.inflate(R.layout.fragment_query_transfer_for_bus, null);
        // When the query cannot be parsed, the bare layout is returned with no views bound;
        // refreshListView and bottomLayout stay null, which startFragment and the success callback
        // check for.
        if (!parseQueryArgs()) {
            return contentView;
        } else {
            initViews();
            initListeners();
            SYLog.info(TAG, "onCreateView");
            return contentView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated, setUserVisibleHint and the query-change callbacks all call
        // loadIfNeed; whichever finds every condition met first does the load.
        if (PatchDispatcher.getPatch(5910, 3) != null) {
            PatchDispatcher.getPatch(5910, 3).dispatch(3, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        loadIfNeed();
        SYLog.info(TAG, "onActivityCreated");

    }

    /**
     * Factory that attaches the given bundle as arguments; parseQueryArgs later reads the
     * "trainQuery" entry from it.
     */
    public static QueryTransferFragmentForBus newInstance(Bundle assginBundle) {
        if (PatchDispatcher.getPatch(5910, 4) != null) {
            // The patch gets null as its target because no instance exists yet in this static
            // method.
            return (QueryTransferFragmentForBus) PatchDispatcher.getPatch(5910, 4).dispatch(4, new Object[]{assginBundle}, null);
        } else {
            QueryTransferFragmentForBus transferFragment = new QueryTransferFragmentForBus();
            transferFragment.setArguments(assginBundle);
            return transferFragment;
        }

    }

    private void initViews() {
        if (PatchDispatcher.getPatch(5910, 5) != null) {
            PatchDispatcher.getPatch(5910, 5).dispatch(5, new Object[0], this);
            return;
        }

        refreshListView = (UIListRefreshView) contentView.findViewById(R.id.contentListView);
        // A blank footer at least 56dp tall adds empty space after the last list item.
        View line = new View(context);
        line.setMinimumHeight(PubFun.dip2px(context, 56));
        refreshListView.getRefreshListView().addFooterView(line);
        refreshListView.getRefreshListView().setClipToPadding(false);
        refreshListView.setEmptyMessage("\n抱歉，没有帮您找到符合条件的方案~");
        lineAdapter = new TransferAdapter(activity);
        refreshListView.setAdapter(lineAdapter);
        // Registers this fragment as load listener, which is how a refresh on the list reaches
        // onLoadData.
        refreshListView.setOnLoadDataListener(this);

        /**设置列表内边套间距**/
        refreshListView.getRefreshListView().setClipToPadding(false);
        // Removing the divider drawable and then setting a 6dp height leaves a 6dp empty gap
        // between route cards.
        refreshListView.getRefreshListView().setDivider(null);
        refreshListView.getRefreshListView().setDividerHeight(AppUtil.dip2px(context, 6));

        filterPoint = contentView.findViewById(R.id.filterPoint);
        btnFilter = (Button) contentView.findViewById(R.id.btnFilter);
        sortGroup = (LinearLayout) contentView.findViewById(R.id.sortGroup);
        priceRadio = (TextView) contentView.findViewById(R.id.priceRadio);
        startTimeRadio = (TextView) contentView.findViewById(R.id.startTimeRadio);
        btnSameStation = (Button) contentView.findViewById(R.id.btnSameStation);
        btnTransferCity = (Button) contentView.findViewById(R.id.btnTransferCity);
        bottomLayout = contentView.findViewById(R.id.bottomLayout);
        // The bottom bar stays hidden until the first successful response makes it visible.
        bottomLayout.setVisibility(View.GONE);
        bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_out);
        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_in);
    }

    private void initListeners() {
        if (PatchDispatcher.getPatch(5910, 6) != null) {
            PatchDispatcher.getPatch(5910, 6).dispatch(6, new Object[0], this);
            return;
        }

        btnFilter.setOnClickListener(this);
        sortGroup.setOnClickListener(this);
        btnSameStation.setOnClickListener(this);
        btnTransferCity.setOnClickListener(this);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(5911, 1) != null) {
                    PatchDispatcher.getPatch(5911, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }

                // The adapter item at the clicked position is cast to TransferModel; a null item
                // skips navigation but still records the click event below.
                TransferModel transferDetail = (TransferModel) lineAdapter.getItem(position);
                if (transferDetail != null) {
                    // Every leg of the chosen route is tagged with source "bus_list" before the
                    // detail page opens.
                    List<TrafficModel> list = transferDetail.getLines();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSource("bus_list");
                    }
                    // A separate event is recorded only when the route's tag text matches the
                    // recommended label, compared without case.
                    if ("最优推荐".equalsIgnoreCase(transferDetail.getTransferLineTag())) {
                        addUmentEventWatch("DJT_zuiyou");
                    }
                    TrainPageNavigator.openTransferDetail(getActivity(), null, transferDetail);
                }
                // Recorded for every item click, whether or not a route was found.
                addUmentEventWatch("DJT_ZZ_ZZD");
            }

        });
        refreshListView.getRefreshListView().setOnMyScrollListener(new OnMyScrollListener() {
            @Override
            public void onScrollUp() {
                if (PatchDispatcher.getPatch(5912, 1) != null) {
                    PatchDispatcher.getPatch(5912, 1).dispatch(1, new Object[0], this);
                    return;
                }

                if (!bottomLayout.isShown() && lineAdapter.getCount() > 0) {
                }
            }

            @Override
            public void onScrollDown() {
                if (PatchDispatcher.getPatch(5912, 2) != null) {
                    PatchDispatcher.getPatch(5912, 2).dispatch(2, new Object[0], this);
                    return;
                }

                if (bottomLayout.isShown()) {
                }
            }
        });
    }

    private TrainQuery trainQuery = null;

    /**
     * 解析外部传递的查询条件
     */
    private boolean parseQueryArgs() {
        if (PatchDispatcher.getPatch(5910, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(5910, 7).dispatch(7, new Object[0], this);
        } else {

            // Returns true only when a query with both endpoints was found; onCreateView binds
            // views only in that case.
            Bundle boundle = getArguments();
            // Non-empty scriptData wins: its "tq" object is parsed as JSON into a TrainQuery, and
            // the bundle is not consulted.
            if (scriptData != null && scriptData.length() > 0) {

                trainQuery = JsonTools.getBean((scriptData.optJSONObject("tq") == null ? "" : scriptData.optJSONObject("tq").toString()), TrainQuery.class);
            } else {
                // Without arguments, the host activity's intent extras are used as the source of
                // "trainQuery".
                if (boundle == null) {
                    boundle = getActivity().getIntent().getExtras();
                }
                trainQuery = (TrainQuery) boundle.getSerializable("trainQuery");
            }
            // A missing query or a missing from or to station makes parsing fail and leaves
            // queryModel untouched.
            if (trainQuery == null || trainQuery.getFrom() == null || trainQuery.getTo() == null)
                return false;
            // Only the station names, codes and date are copied; all filter and sort fields keep
            // their defaults until the dialogs or buttons change them.
            queryModel.setDepartureStation(trainQuery.getFrom().getName());
            queryModel.setDepartureCode(trainQuery.getFrom().getCode());
            queryModel.setArrivalStation(trainQuery.getTo().getName());
            queryModel.setArrivalCode(trainQuery.getTo().getCode());
            queryModel.setDepartureDate(trainQuery.getDate());
            return true;
        }

    }

    private View createDiyView() {
        if (PatchDispatcher.getPatch(5910, 8) != null) {
            return (View) PatchDispatcher.getPatch(5910, 8).dispatch(8, new Object[0], this);
        } else {
            diyView = activity.getLayoutInflater().inflate(R.layout.layout_transfer_diy, null);
            diyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5913, 1) != null) {
                        PatchDispatcher.getPatch(5913, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    Intent intent = new Intent(getActivity(), TransferStationActivity.class);

                    TrainQuery t = trainQuery.clone();

                    t.setDate(queryModel.getDepartureDate());

                    intent.putExtra("trainQuery", t);
                    startActivity(intent);

                    addUmentEventWatch("DJT_ZZ_zixuan");
                }
            });

            return diyView;
        }

    }

    private View createSummaryFilterView() {
        if (PatchDispatcher.getPatch(5910, 9) != null) {
            return (View) PatchDispatcher.getPatch(5910, 9).dispatch(9, new Object[0], this);
        } else {
            diyView = activity.getLayoutInflater().inflate(R.layout.layout_query_result_summary_filter, null);

            filterPoint = diyView.findViewById(R.id.filterPoint);
            btnFilter = (Button) diyView.findViewById(R.id.btnFilter);
            sortGroup = (LinearLayout) diyView.findViewById(R.id.sortGroup);
            priceRadio = (TextView) diyView.findViewById(R.id.priceRadio);
            startTimeRadio = (TextView) diyView.findViewById(R.id.startTimeRadio);
            btnSameStation = (Button) diyView.findViewById(R.id.btnSameStation);
            btnTransferCity = (Button) diyView.findViewById(R.id.btnTransferCity);

            btnFilter.setOnClickListener(this);
            sortGroup.setOnClickListener(this);
            btnSameStation.setOnClickListener(this);
            btnTransferCity.setOnClickListener(this);

            return diyView;
        }
    }

    /**
     * 查询无缝中转交通方案
     */
    @Override
    public void onLoadData(boolean isRefresh) {
        if (PatchDispatcher.getPatch(5910, 10) != null) {
            PatchDispatcher.getPatch(5910, 10).dispatch(10, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Filters are merged into queryModel before each request, so a refresh from any source
        // sends the dialogs' current choices.
        applyFilterSettings();

        // Only the latest id is kept; the id of an earlier request that is still pending is
        // overwritten here.
        requestId = TransferRuleMethod.getInstance().queryTransferList(queryModel, new ZTCallbackBase<ApiReturnValue<TransferResponseModel>>() {

            @Override
            public void onSuccess(ApiReturnValue<TransferResponseModel> t) {
                onTransferLoaded(t);
            }

            public void onTransferLoaded(ApiReturnValue<TransferResponseModel> t) {
                if (PatchDispatcher.getPatch(5914, 1) != null) {
                    PatchDispatcher.getPatch(5914, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }

                // bottomLayout is bound only when the view was set up, so a response that reaches
                // a fragment whose query failed to parse is ignored.
                if(bottomLayout != null) {
                    super.onSuccess(t);
                    // The response is kept for the city dialog; the list shown is always replaced
                    // wholesale, never appended.
                    transferResponse = t.getReturnValue();
                    bottomLayout.setVisibility(View.VISIBLE);

                    lineAdapter.setTransfers(transferResponse.getTransferLines());
                    // An empty or missing route list triggers its own event before the list is
                    // refreshed.
                    if (queryModel != null && (transferResponse.getTransferLines() == null || transferResponse.getTransferLines().isEmpty())) {
                        addUmentEventWatch("DJT_ZZ_null_0415");
                    }
                    lineAdapter.notifyDataSetChanged();
                    // Hands the new routes to the list view so it can end its refresh state; with
                    // no routes the empty message set in initViews applies.
                    refreshListView.stopRefresh(transferResponse.getTransferLines());
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5914, 2) != null) {
                    PatchDispatcher.getPatch(5914, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // On error, if still attached, the adapter is cleared and the refresh ended with
                // null, so stale routes from an earlier query are not left on screen.
                if(getActivity() != null) {
                    super.onError(error);

                    lineAdapter.setTransfers(null);
                    lineAdapter.notifyDataSetChanged();
                    refreshListView.stopRefresh(null);
                }
            }
        });
    }

    //根据筛选条件修改查询条件
    private void applyFilterSettings() {
        if (PatchDispatcher.getPatch(5910, 11) != null) {
            PatchDispatcher.getPatch(5910, 11).dispatch(11, new Object[0], this);
            return;
        }

        // Rebuilds the transfer-station filter from scratch on every load.
        StringBuilder sb = new StringBuilder("");
        if (cityDialog != null) {
            // An empty selection clears the filter with null; if the city dialog was never opened,
            // the model's station filter is left as it was.
            if (cityDialog.getSelectedNames().size() > 0) {
                for (String cityName : cityDialog.getSelectedNames()) {
                    sb.append("," + cityName);
                }
                // Each name is written with a leading comma and the first character is dropped, so
                // ["A", "B"] gives ",A,B" and then "A,B".
                queryModel.setTransferStation(sb.substring(1));
            } else {
                queryModel.setTransferStation(null);
            }
        }

        if (filterDialog != null) {
            if (filterDialog.isHasTicket()) {
                addUmentEventWatch("ZZfilter_zhikanyoupiao");
            }
            // Train is checked first, so a selection holding both Train and Plane records only the
            // train event.
            if (filterDialog.getTrafficTypes().contains("Train")) {
                addUmentEventWatch("ZZfilter_gaoji_huoche");
            } else if (filterDialog.getTrafficTypes().contains("Plane")) {
                addUmentEventWatch("ZZfilter_gaoji_feiji");
            }
            // Dialog values are compared with queryModel before they are copied in below, so these
            // events fire only for values that differ from the last applied query.
            if (!filterDialog.getDepartStartTime().equals(queryModel.getDepartureStartTime()) || !filterDialog.getDepartEndTime().equals(queryModel.getDepartureEndTime())) {
                addUmentEventWatch("ZZfilter_gaoji_chufa");
            }
            if (!filterDialog.getArrivalEndTime().equals(queryModel.getArrivalEndTime()) || !filterDialog.getArrivalStartTime().equals(queryModel.getArrivalStartTime())) {
                addUmentEventWatch("ZZfilter_gaoji_daoda");
            }
            if (filterDialog.getWaitingEndMinutes() != queryModel.getMaxTransferMinutes() || filterDialog.getWaitingStartMinutes() != queryModel.getMinTransferMinutes()) {
                addUmentEventWatch("ZZfilter_gaoji_tingliu");
            }
            // Copies every filter field on each load, whether or not the dialog was confirmed.
            queryModel.setHasTicket(filterDialog.isHasTicket());
            queryModel.setTransferType(filterDialog.getTrafficTypes());
            queryModel.setDepartureStartTime(filterDialog.getDepartStartTime());
            queryModel.setDepartureEndTime(filterDialog.getDepartEndTime());
            queryModel.setArrivalStartTime(filterDialog.getArrivalStartTime());
            queryModel.setArrivalEndTime(filterDialog.getArrivalEndTime());
            // A waiting range covering 0 up to Integer.MAX_VALUE is stored as exactly 0 and
            // Integer.MAX_VALUE; for example start -5 with end MAX becomes 0..MAX, while start 30
            // with end 120 is copied as given.
            if (filterDialog.getWaitingEndMinutes() >= Integer.MAX_VALUE && filterDialog.getWaitingStartMinutes() <= 0) {
                queryModel.setMinTransferMinutes(0);
                queryModel.setMaxTransferMinutes(Integer.MAX_VALUE);
            } else {
                queryModel.setMinTransferMinutes(filterDialog.getWaitingStartMinutes());
                queryModel.setMaxTransferMinutes(filterDialog.getWaitingEndMinutes());
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5910, 12) != null) {
            PatchDispatcher.getPatch(5910, 12).dispatch(12, new Object[]{v}, this);
            return;
        }

        // Dispatches on view id; ids not listed here are ignored.
        int vid = v.getId();
        if (vid == R.id.btnSameStation) {
            // Toggles the same-station button and mirrors its new state into the query, then
            // reloads at once.
            btnSameStation.setSelected(!btnSameStation.isSelected());
            queryModel.setTransferInSameStation(btnSameStation.isSelected());
            refreshListView.startRefresh();
            addUmentEventWatch("ZZfilter_tongzhan");
        } else if (vid == R.id.btnTransferCity) {
            // The dialog is built from the cities of the response held at first click; later
            // responses do not change its list, and a click before any successful response has no
            // response to read.
            if (cityDialog == null) {
                cityDialog = new TransferCitiesDialog(getActivity(), transferResponse.getCities());
                cityDialog.setCloseListener(this);
            }
            cityDialog.show();
            addUmentEventWatch("ZZfilter_ZZchengshi");
        } else if (vid == R.id.btnFilter) {
            // Opening a dialog does not reload; a reload happens only when the dialog reports
            // confirm through onDialogConfirm.
            if (filterDialog == null) {
                filterDialog = new TransferFilterDialog(getActivity());
                filterDialog.setCloseListener(this);
            }
            filterDialog.show();
            addUmentEventWatch("ZZfilter_gaoji");

        } else if (vid == R.id.sortGroup) {
            // The sort group cycles through three states: none to duration ascending
            // (startTimeRadio marked, UseTimeAsc), then to price ascending (PriceAsc), then back
            // to none (null sort type).
            if (startTimeRadio.isSelected()) {

                addUmentEventWatch("ZZfilter_jiage");

                startTimeRadio.setSelected(false);
                priceRadio.setSelected(true);
                queryModel.setSortType(sortPriceAsc);
            } else if (priceRadio.isSelected()) {
                priceRadio.setSelected(false);
                queryModel.setSortType(null);
            } else {
                startTimeRadio.setSelected(true);
                queryModel.setSortType(sortUseTimeAsc);
                addUmentEventWatch("ZZfilter_haoshi");
            }
            // Every sort click reloads, including the step back to no sort.
            refreshListView.startRefresh();
        }
    }

    @Override
    public void onTrafficQueryChanged(String value) {
        if (PatchDispatcher.getPatch(5910, 13) != null) {
            PatchDispatcher.getPatch(5910, 13).dispatch(13, new Object[]{value}, this);
            return;
        }

        // Empty dates are ignored; a valid one is stored and the reload goes through loadIfNeed,
        // so it waits until the fragment is visible.
        if (StringUtil.strIsNotEmpty(value) && queryModel != null) {
            queryModel.setDepartureDate(value);
            needLoad = true;
            loadIfNeed();
        }

    }

    @Override
    public void onStationExchanged() {
        if (PatchDispatcher.getPatch(5910, 14) != null) {
            PatchDispatcher.getPatch(5910, 14).dispatch(14, new Object[0], this);
            return;
        }

        // Swapping the endpoints inside the model marks the query stale and reloads under the same
        // visibility rules as a date change.
        if (queryModel != null) {
            queryModel.onExchanged();
            needLoad = true;
            loadIfNeed();
        }

    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        if (PatchDispatcher.getPatch(5910, 15) != null) {
            PatchDispatcher.getPatch(5910, 15).dispatch(15, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Visibility can change before the view exists; loadIfNeed's getView check defers the load
        // to onActivityCreated in that case.
        super.setUserVisibleHint(visible);
        loadIfNeed();
        SYLog.info(TAG, "setUserVisibleHint : " + visible);
    }

    /**
     * True while the current query has not yet been loaded; set by onCreate, date changes and
     * station swaps, and cleared by loadIfNeed.
     */
    private boolean needLoad = true;

    protected void loadIfNeed() {
        if (PatchDispatcher.getPatch(5910, 16) != null) {
            PatchDispatcher.getPatch(5910, 16).dispatch(16, new Object[0], this);
            return;
        }

        // All three conditions must hold: a pending load, a visible fragment and an inflated view.
        if (!needLoad) return;
        if (!getUserVisibleHint()) return;
        if (getView() == null) return;
        // Cleared before starting, so a later visibility change or lifecycle callback does not run
        // the same query again.
        needLoad = false;
        startFragment();
    }

    public void startFragment() {
        if (PatchDispatcher.getPatch(5910, 17) != null) {
            PatchDispatcher.getPatch(5910, 17).dispatch(17, new Object[0], this);
            return;
        }

        // Checks visibility again and skips silently when views were never bound because parsing
        // failed.
        if (!getUserVisibleHint()) return;
        if (refreshListView != null) {
            refreshListView.startRefresh();
        }
    }

    @Override
    public void onDialogCancel(Dialog dialog) {
        if (PatchDispatcher.getPatch(5910, 18) != null) {
            PatchDispatcher.getPatch(5910, 18).dispatch(18, new Object[]{dialog}, this);
            return;
        }

    }

    @Override
    public void onDialogConfirm(Dialog dialog) {
        if (PatchDispatcher.getPatch(5910, 19) != null) {
            PatchDispatcher.getPatch(5910, 19).dispatch(19, new Object[]{dialog}, this);
            return;
        }

        // Both dialogs report confirm here; the dot shows while the filter dialog reports an
        // applied filter, and INVISIBLE keeps its layout space when hidden.
        if (filterDialog != null && filterDialog.isFilterApplied()) {
            filterPoint.setVisibility(View.VISIBLE);
        } else {
            filterPoint.setVisibility(View.INVISIBLE);
        }
        // The refresh leads to onLoadData, which reads the confirmed selections from both dialogs
        // through applyFilterSettings.
        if (refreshListView != null)
            refreshListView.startRefresh();
    }

    public void update_data(String date) {
        if (PatchDispatcher.getPatch(5910, 20) != null) {
            PatchDispatcher.getPatch(5910, 20).dispatch(20, new Object[]{date}, this);
            return;
        }

        // Unlike onTrafficQueryChanged, this calls onLoadData directly, bypassing the visibility
        // check, the load flag and any empty-date check.
        queryModel.setDepartureDate(date);
        onLoadData(true);
    }

    /**
     * Each page id method returns its fixed string literal unless a patch returns a different one.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5910, 21) != null) {
            return (String) PatchDispatcher.getPatch(5910, 21).dispatch(21, new Object[0], this);
        } else {
            return "10320675266";
        }
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5910, 22) != null) {
            return (String) PatchDispatcher.getPatch(5910, 22).dispatch(22, new Object[0], this);
        } else {
            return "10320675261";
        }
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(5910, 23) != null) {
            return (String) PatchDispatcher.getPatch(5910, 23).dispatch(23, new Object[0], this);
        } else {
            return "10320675256";
        }
    }

    @Override
    public void onDetach() {
        if (PatchDispatcher.getPatch(5910, 24) != null) {
            PatchDispatcher.getPatch(5910, 24).dispatch(24, new Object[0], this);
            return;
        }

        // The id of the most recent query is passed to breakCallback after the fragment detaches;
        // ids of earlier overlapping requests were already overwritten.
        super.onDetach();
        BaseService.getInstance().breakCallback(requestId);
    }
}
