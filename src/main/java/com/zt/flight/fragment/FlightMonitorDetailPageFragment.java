/*
 * Shows one date's flights for a flight monitor and drives booking from them through a
 * CabinListContract presenter. newInstance packs the monitor and date into arguments; onCreateView
 * reads them, builds a RecyclerView with FlightMonitorDetailAdapter, then asks the presenter to
 * query cabins for the date and load content. The presenter reports back through the View2
 * methods: state views, showContentView with flights and a coupon set, and success or failure of
 * the cabin list and cabin detail queries. Either success may first show a price change dialog
 * before opening flight detail, querying cabin detail or opening order input.
 */
package com.zt.flight.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.adapter.FlightMonitorDetailAdapter;
import com.zt.flight.adapter.callback.IndexCallback;
import com.zt.flight.helper.FlightDetailHelper;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.PriceChangeHelper;
import com.zt.flight.mvp.contract.CabinListContract;
import com.zt.flight.uc.FlightPriceChangeDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FlightMonitorDetailPageFragment extends BaseFragment implements View.OnClickListener, CabinListContract
        .View2 {
    private View contentView;
    private FlightMonitorDetailAdapter adapter;
    /**
     * Set only through setPresenter, which must run before onCreateView because onCreateView calls
     * the presenter right away.
     */
    private CabinListContract.Presenter presenter;
    private FlightMonitor monitor;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private String currentDate;
    /**
     * Coupon set from the last showContentView, passed on when opening flight detail and order
     * input; null until then.
     */
    private FlightUserCouponCombination couponCombination;
    /**
     * Mirrors the list last given to the adapter so click positions index the same flights; empty
     * until showContentView replaces it.
     */
    private List<FlightModel> flightList = new ArrayList<>();

    public static FlightMonitorDetailPageFragment newInstance(FlightMonitor monitor, String currentDate) {
        if (PatchDispatcher.getPatch(3463, 1) != null) {
            return (FlightMonitorDetailPageFragment) PatchDispatcher.getPatch(3463, 1).dispatch(1,
                    new Object[]{monitor, currentDate}, null);
        }
        // The date is stored with putString and read back in initArguments through
        // getSerializable, which works because String is Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("monitor", monitor);
        bundle.putString("currentDate", currentDate);
        FlightMonitorDetailPageFragment fragment = new FlightMonitorDetailPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3463, 2) != null) {
            return (View) PatchDispatcher.getPatch(3463, 2).dispatch(2,
                    new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflated against the container without attaching, so the root gets the container's
        // layout params.
        contentView = inflater.inflate(R.layout.fragment_flight_monitor_detail_item, container, false);
        initArguments();
        initViews();
        // On the first creation flightList is empty and couponCombination null; if the view is
        // built again after showContentView, the last shown list and coupons are handed back.
        presenter.queryCabinByCode(currentDate);
        presenter.loadFlightContent(flightList, couponCombination);
        return contentView;
    }

    private void initArguments() {
        if (PatchDispatcher.getPatch(3463, 3) != null) {
            PatchDispatcher.getPatch(3463, 3).dispatch(3, new Object[]{}, this);
            return;
        }
        monitor = (FlightMonitor) getArguments().getSerializable("monitor");
        currentDate = (String) getArguments().getSerializable("currentDate");
        SYLog.info("FlightMonitorDetailPageFragment initDate" + currentDate);
        // monitor must be non-null here, or this log line throws.
        SYLog.info("FlightMonitorDetailPageFragment monitor" + monitor.getDepartureDate());
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(3463, 4) != null) {
            PatchDispatcher.getPatch(3463, 4).dispatch(4, new Object[]{}, this);
            return;
        }
        AppViewUtil.setClickListener(contentView, R.id.flight_monitor_detail_item_more_text, this);

        stateLayout = (StateLayout) AppViewUtil.findViewById(contentView, R.id.flight_monitor_detail_item_state_layout);
        recyclerView = (RecyclerView) AppViewUtil.findViewById(contentView, R.id.flight_monitor_detail_item_recycler_view);
        // itemClickListener is a field initializer, so it already exists when the adapter is
        // built.
        adapter = new FlightMonitorDetailAdapter(activity, monitor, itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Error view clicks reach onClick, which reloads only when the clicked view's id is
        // state_error.
        stateLayout.getErrorView().setOnClickListener(this);
    }


    @Override
    public void setPresenter(CabinListContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(3463, 5) != null) {
            PatchDispatcher.getPatch(3463, 5).dispatch(5, new Object[]{presenter}, this);
            return;
        }
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (PatchDispatcher.getPatch(3463, 6) != null) {
            PatchDispatcher.getPatch(3463, 6).dispatch(6, new Object[]{msg}, this);
            return;
        }
        showProgressDialog(msg);
    }

    @Override
    public void showErrorView() {
        if (PatchDispatcher.getPatch(3463, 7) != null) {
            PatchDispatcher.getPatch(3463, 7).dispatch(7, new Object[0], this);
            return;
        }
        // stateLayout is assigned in initViews, so these state calls are valid only after
        // onCreateView.
        stateLayout.showErrorView();
    }

    @Override
    public void showEmptyView() {
        if (PatchDispatcher.getPatch(3463, 8) != null) {
            PatchDispatcher.getPatch(3463, 8).dispatch(8, new Object[0], this);
            return;
        }
        stateLayout.showEmptyView();
    }

    @Override
    public void showLoadingView() {
        if (PatchDispatcher.getPatch(3463, 9) != null) {
            PatchDispatcher.getPatch(3463, 9).dispatch(9, new Object[0], this);
            return;
        }
        stateLayout.showLoadingView();
    }

    @Override
    public void showContentView(List<FlightModel> flightList, FlightUserCouponCombination couponCombination) {
        if (PatchDispatcher.getPatch(3463, 10) != null) {
            PatchDispatcher.getPatch(3463, 10).dispatch(10, new Object[]{flightList, couponCombination}, this);
            return;
        }
        // The list and coupons are cached as well as handed to the adapter, so later item clicks
        // and view rebuilds use the same data.
        stateLayout.showContentView();
        adapter.setCouponCombination(couponCombination);
        adapter.setItems(flightList);
        this.couponCombination = couponCombination;
        this.flightList = flightList;
        // Posts true on the default EventBus under this tag after each content load, for
        // subscribers elsewhere.
        EventBus.getDefault().post(true, "FLIGHT_MONITOR_DETAIL_SHOW_RECOMMEND");

    }

    @Override
    public void toFlightListActivity(FlightQueryModel queryModel) {
        if (PatchDispatcher.getPatch(3463, 11) != null) {
            PatchDispatcher.getPatch(3463, 11).dispatch(11, new Object[]{queryModel}, this);
            return;
        }
        // Records the tracking event before leaving for the full search results.
        addUmentEventWatch("flt_jk_xy_more");
        FlightNavigator.openQueryResult(activity, queryModel, null);
    }

    @Override
    public void onQueryCabinListSuccess(FlightQueryModel flightQueryModel, FlightDetailModel selectedItem) {
        if (PatchDispatcher.getPatch(3463, 12) != null) {
            PatchDispatcher.getPatch(3463, 12).dispatch(12, new Object[]{flightQueryModel, selectedItem}, this);
            return;
        }
        // The price change dialog appears only for a significant change and a non-grab vendor,
        // with isGrabVendor given null as in openCabinDetail; cancel calls presenter.selectCabin
        // with the same argument used on the other cancel and error paths, and ensure continues to
        // openCabinDetail.
        if (PriceChangeHelper.isPriceChangeSignificant(selectedItem.getPriceChangeTipInfo()) && !
                FlightDetailHelper.isGrabVendor((FlightRadarVendorInfo) null)) {
            dissmissDialog();
            PriceChangeHelper.showPriceChangeDialog(activity, selectedItem.getPriceChangeTipInfo(), new
                    FlightPriceChangeDialog.PriceChangeListener() {
                @Override
                public void onCancel() {
                    if (PatchDispatcher.getPatch(3464, 1) != null) {
                        PatchDispatcher.getPatch(3464, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    presenter.selectCabin(2);
                }

                @Override
                public void onEnsure() {
                    if (PatchDispatcher.getPatch(3464, 2) != null) {
                        PatchDispatcher.getPatch(3464, 2).dispatch(2, new Object[0], this);
                        return;
                    }
                    openCabinDetail(flightQueryModel, selectedItem);
                }
            });
        } else {
            openCabinDetail(flightQueryModel, selectedItem);
        }
    }

    private void openCabinDetail(FlightQueryModel flightQueryModel, FlightDetailModel selectedItem) {
        if (PatchDispatcher.getPatch(3463, 13) != null) {
            PatchDispatcher.getPatch(3463, 13).dispatch(13, new Object[]{flightQueryModel, selectedItem}, this);
            return;
        }
        // For a grab vendor nothing is dismissed here and the presenter is asked for cabin detail,
        // while onQueryCabinDetailSuccess and onQueryCabinDetailFailed each dismiss first;
        // otherwise the dialog is dismissed and flight detail opens with the cached coupons.
        if (FlightDetailHelper.isGrabVendor((FlightRadarVendorInfo) null)) {
            presenter.queryCabinDetail(flightQueryModel, selectedItem);
        } else {
            dissmissDialog();
            FlightNavigator.openFlightDetail(activity, flightQueryModel, selectedItem, couponCombination, null);
        }
    }

    @Override
    public void onQueryCabinListFailed(String message) {
        if (PatchDispatcher.getPatch(3463, 14) != null) {
            PatchDispatcher.getPatch(3463, 14).dispatch(14, new Object[]{message}, this);
            return;
        }
        dissmissDialog();
        showToast(message);
    }

    @Override
    public void onQueryCabinDetailSuccess(final FlightQueryModel flightQueryModel, final CabinDetailListModel model,
                                          FlightDetailModel selectedItem) {
        if (PatchDispatcher.getPatch(3463, 15) != null) {
            PatchDispatcher.getPatch(3463, 15).dispatch(15, new Object[]{flightQueryModel, model, selectedItem}, this);
            return;
        }
        dissmissDialog();
        // Without a significant price change order input opens at once; with one the user decides:
        // ensure opens the same order input, cancel calls selectCabin as on the other cancel
        // paths.
        if (!PriceChangeHelper.isPriceChangeSignificant(model.getPriceChangeTipInfo())) {
            FlightNavigator.openOrderInputWithGrab(activity, flightQueryModel, model, selectedItem,
                    couponCombination, null, null);
        } else {
            PriceChangeHelper.showPriceChangeDialog(activity, model.getPriceChangeTipInfo(), new FlightPriceChangeDialog.PriceChangeListener() {
                @Override
                public void onCancel() {
                    if (PatchDispatcher.getPatch(3465, 1) != null) {
                        PatchDispatcher.getPatch(3465, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    presenter.selectCabin(2);
                }

                @Override
                public void onEnsure() {
                    if (PatchDispatcher.getPatch(3465, 2) != null) {
                        PatchDispatcher.getPatch(3465, 2).dispatch(2, new Object[0], this);
                        return;
                    }
                    FlightNavigator.openOrderInputWithGrab(activity, flightQueryModel, model, selectedItem,
                            couponCombination, null, null);
                }
            });
        }
    }

    @Override
    public void onQueryCabinDetailFailed(String errMsg) {
        if (PatchDispatcher.getPatch(3463, 16) != null) {
            PatchDispatcher.getPatch(3463, 16).dispatch(16, new Object[]{errMsg}, this);
            return;
        }
        dissmissDialog();
        // Confirming the warning also calls selectCabin with the same argument as the price dialog
        // cancel paths.
        BaseBusinessUtil.showWaringDialog(activity,
                "温馨提示",
                errMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3466, 1) != null) {
                            PatchDispatcher.getPatch(3466, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        presenter.selectCabin(2);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3463, 17) != null) {
            PatchDispatcher.getPatch(3463, 17).dispatch(17, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // The "more" text opens the full flight list (retryLoad calls toFlightListActivity); the
        // error view reloads the cabin list.
        if (id == R.id.flight_monitor_detail_item_more_text) {
            presenter.retryLoad();
        } else if (id == R.id.state_error) {
            presenter.loadCabinList();
        }
    }


    /**
     * position indexes flightList, so it relies on showContentView having stored the same list the
     * adapter shows.
     */
    IndexCallback itemClickListener = new IndexCallback() {
        @Override
        public void onIndexChanged(int position) {
            if (PatchDispatcher.getPatch(3467, 1) != null) {
                PatchDispatcher.getPatch(3467, 1).dispatch(1, new Object[]{position}, this);
                return;
            }
            FlightModel model = flightList.get(position);
            if (model != null) {
                // A transfer flight skips cabin selection: it is set as the from-flight on the
                // presenter's query model and flight detail opens directly with a detail model
                // built from it; any other flight goes to presenter.selectFlight.
                if (model.isTransferFlight()) {
                    FlightQueryModel flightQueryModel = presenter.getFlightQuery();
                    flightQueryModel.setFromFlight(model);
                    FlightNavigator.openFlightDetail(getActivity(), flightQueryModel,
                            FlightDetailHelper.toDetailModel(model), couponCombination, null);
                } else {
                    presenter.selectFlight(model);
                }

                // Tracked in both branches, but only for a non-null item.
                addUmentEventWatch("flt_jk_xy_flight");
            }
        }
    };

}
