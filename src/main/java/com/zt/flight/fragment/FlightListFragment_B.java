/*
 * Shows the flight search results for one query, either as a standalone list or as a summary page,
 * and carries a chosen flight on to booking, rebooking or back to a calling transfer flow. Loads
 * are started through the injected list presenter, and results come back through the contract
 * View2 callbacks, which fill the state layout, the filter dialog and the list adapter. The filter
 * dialog reports back through onFilter, which stores four flight groups and re-sorts them in
 * place. A tap sets pendingQuery first, then goes through onFlightSelected, bookFlight and
 * dispatchFlightSelection, or through the rebook branch. Both presenters must be set through their
 * setters before onLoadData does anything, and EventBus tags trigger reloads from outside.
 */
package com.zt.flight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zt.base.AppManager;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightGrabInfo;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightPriceChangeInfoModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightTimeComparator;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.activity.FlightQueryResultActivityV2;
import com.zt.flight.adapter.FlightListAdapter2;
import com.zt.flight.adapter.FlightNearbyAdapter;
import com.zt.flight.adapter.callback.ExtendedSelectionListener;
import com.zt.flight.adapter.callback.NearbyRecommendListener;
import com.zt.flight.cache.FlightKeyCache;
import com.zt.flight.comparator.AdultPriceComparator;
import com.zt.flight.helper.ActivityTimeTracker;
import com.zt.flight.helper.FlightCouponHelper;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.helper.FlightVipDialogHelper;
import com.zt.flight.helper.PriceChangeHelper;
import com.zt.flight.model.FlightGrabCheckResponse;
import com.zt.flight.model.FlightNearbyRecommendProduct;
import com.zt.flight.model.FlightNearbyRecommendRoundTrip;
import com.zt.flight.model.FlightNearbyRecommendTrainBus;
import com.zt.flight.model.FlightNearbyRecommendationResponse;
import com.zt.flight.model.FlightNearbyRoute;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.FlightPromotionResponse;
import com.zt.flight.model.FlightSuggestionResponse;
import com.zt.flight.model.NearbyAirportQuery;
import com.zt.flight.model.NearbyAirportResponse;
import com.zt.flight.model.RebookCondition;
import com.zt.flight.model.RebookConfigQuery;
import com.zt.flight.model.RebookConfigResult;
import com.zt.flight.mvp.contract.CabinDetailContract;
import com.zt.flight.mvp.contract.FlightListContract;
import com.zt.flight.uc.FlightFilterDialog;
import com.zt.flight.uc.FlightListFilterBottom_B;
import com.zt.flight.uc.FlightPriceChangeDialog;
import com.zt.flight.uc.GrabCheckOkDialog;
import com.zt.flight.view.dialog.FlightTipDialog;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Flight list fragment (B version).
 *
 * <p>Implements {@link FlightListContract.View2} and {@link CabinDetailContract.View2} directly.
 *
 * <p>Includes grab-monitoring support, nearby route recommendations, price trend charts,
 * flight suggestion banners, and filter / sorting logic.
 */
public class FlightListFragment_B extends BaseFragment
        implements CabinDetailContract.View2, FlightListContract.View2,
                   FlightFilterDialog.FilterController.FilterCallback {

    /**
     * Inflated in onCreateView; onLoadData returns early while this is still null, so no load can
     * start before the view exists.
     */
    private View rootView;
    /**
     * Hosts the loading, empty, error and content states; it is hidden only when the nearby
     * recommendation list takes over the screen.
     */
    private StateLayout stateLayout;
    /**
     * Holds the sort mode, the sort directions and the radar toggle that sorting and the adapters
     * read; it is hidden while loading and shown again after a successful load.
     */
    private FlightListFilterBottom_B bottomFilter;
    private RecyclerView listRecyclerView;
    /**
     * Its layout manager and adapter are attached only on the first nearby recommendation; every
     * state method hides it again.
     */
    private RecyclerView nearbyRecyclerView;

    /**
     * Injected through setListPresenter and null until then, which is why onLoadData and onDestroy
     * check it.
     */
    private FlightListContract.Presenter listPresenter;
    /**
     * Injected through setCabinPresenter; used for non-transfer selections and for the cabin query
     * on a return leg.
     */
    private CabinDetailContract.Presenter cabinPresenter;

    /**
     * Built in initViews with the round-trip flag; each non-empty response is fed to it in
     * applyListResponse.
     */
    private FlightFilterDialog.FilterController filterController;
    private FlightListAdapter2 flightAdapter;
    /**
     * Stays null until the first nearby recommendation arrives; showFlightPromotion uses that to
     * decide which adapter gets a promotion.
     */
    private FlightNearbyAdapter nearbyAdapter;

    /**
     * Non-null puts this list in return-leg mode: date changes go to the next depart date,
     * bookFlight sets the round flight, and the price-and-filter load is told fromFlight == null
     * is false.
     */
    private FlightModel fromFlight;
    /**
     * The live query; onLoadData replaces it with the prepared round-trip query, resetToFlightList
     * replaces it outright, and the date and station setters change it without reloading.
     */
    private FlightQueryModel queryModel;

    /**
     * A per-tap copy set by each listener before onFlightSelected or dispatchFlightSelection runs;
     * bookFlight and dispatchFlightSelection read and extend it, so every selection path must
     * assign it first.
     */
    private FlightQueryModel pendingQuery;
    /**
     * Taken from the last list response or nearby recommendation and passed to the detail and
     * order pages.
     */
    private FlightUserCouponCombination couponCombination;
    /**
     * Last successful response, null until showLoadDataSuccess; it supplies the low-price section
     * attached to pendingQuery.
     */
    private FlightListResponse listResponse;

    /**
     * Filled by onFilter and handed to the adapter as four groups in this fixed order; sorting
     * reorders these lists in place.
     */
    private ArrayList<FlightModel> primaryFlights = new ArrayList<>();
    private ArrayList<FlightModel> secondaryFlights = new ArrayList<>();
    private ArrayList<FlightModel> tertiaryFlights = new ArrayList<>();
    private ArrayList<FlightModel> quaternaryFlights = new ArrayList<>();
    /**
     * Read from the arguments, copied onto the query and passed to the rebook input page.
     */
    private ArrayList<RebookPassengerInfo> passengerList;
    /**
     * Its presence alone switches on rebook mode; only the first segment is read for the rebook
     * info and the config sequence.
     */
    private RebookCondition rebookCondition;
    private boolean isRebook;

    /** Whether to reload data on next onResume. */
    private boolean needsReload = true;

    /** Request code for Login in order to see nearby recommendation. */
    private int loginRequestCode = Integer.MAX_VALUE & 0xffff;
    /**
     * Optional bounds in the form "yyyy-MM-dd HH:mm" for the transfer time window; each one is
     * skipped when it is empty.
     */
    private String preTime;
    private String nextTime;
    /**
     * Callbacks from the main adapter; each index is resolved with getItem and cast to the row
     * type that callback expects: flight, nearby route or price trend.
     */
    private ExtendedSelectionListener itemListener = new ExtendedSelectionListener() {
        @Override
        public void onItemChecked(int index, boolean isChecked) {
            // Drops a second tap that arrives in quick succession so the same flight is not booked
            // twice.
            if (PubFun.isFastDoubleClick()) return;

            // checkQueryStillValid returns true when the date has passed or the page has timed
            // out, and it has then already shown a dialog or reloaded, so the tap is dropped.
            boolean stillValid = checkQueryStillValid(false);
            if (!stillValid) {
                // A deep clone keeps per-tap flags such as the grab-price flag out of queryModel,
                // which the next reload reuses.
                pendingQuery = queryModel.deepClone();
                pendingQuery.setQueryGrabPrice(isChecked);
                FlightModel selectedFlight = (FlightModel) flightAdapter.getItem(index);
                onFlightSelected(selectedFlight);
            }
        }

        @Override
        public void onSwap(int fromPosition, int toPosition) {

        }

        @Override
        public void onItemRemoved(int index) {
            if (PubFun.isFastDoubleClick()) return;

            pendingQuery = queryModel.deepClone();
            pendingQuery.setQueryGrabPrice(false);
            FlightModel flight = (FlightModel) flightAdapter.getItem(index);
            // The first grab cabin entry becomes the vendor; this path skips onFlightSelected, so
            // no limit-policy dialog, round-trip branch or rebook check runs.
            FlightRadarVendorInfo vendorInfo = flight.getGrabCabinList().get(0);

            dispatchFlightSelection(flight, vendorInfo);
        }

        @Override
        public void onMoveUp(int index) {
            // The row at this index is a nearby route; a fresh query gets only its cities and
            // date, tagged "linjin", and a new result page opens with no selected flight.
            FlightNearbyRoute ahead = (FlightNearbyRoute) flightAdapter.getItem(index);
            FlightQueryModel aheadQuery = new FlightQueryModel();

            aheadQuery.setDepartCityCode(ahead.getDepartureCityCode());
            aheadQuery.setFromStation(ahead.getDepartureCityName());
            aheadQuery.setArriveCityCode(ahead.getArrivalCityCode());
            aheadQuery.setToStation(ahead.getArrivalCityName());
            aheadQuery.setDepartDate(ahead.getDepartureDate());
            aheadQuery.setFromPage("linjin");

            FlightNavigator.openQueryResult(getContext(), aheadQuery, null);
            addUmentEventWatch("Flist_nearby");
        }

        @Override
        public void onMoveDown(int index) {
            // The row is a price-trend item; the presenter loads the trend, and showPriceTrendView
            // later adds it to the list.
            FlightPriceTrendResponse trendResponse = (FlightPriceTrendResponse) flightAdapter.getItem(index);
            listPresenter.loadPriceTrend(getContext(), trendResponse);
        }

        @Override
        public void onItemSelected(int index) {
            // Ignore multi tapping.
            if (PubFun.isFastDoubleClick()) return;
            // Create a new query with requesting flight info.
            pendingQuery = queryModel.deepClone();
            // Set to true here, while onItemRemoved uses false and onItemChecked copies the
            // checkbox state.
            pendingQuery.setQueryGrabPrice(true);

            Object item = flightAdapter.getItem(index);
            // Taps on rows that are not flights are ignored.
            if (item instanceof FlightModel) {
                FlightModel selectedFlight = (FlightModel) item;
                onFlightSelected(selectedFlight);
            }
        }

        @Override
        public void onPin(int index) {
            if (!PubFun.isFastDoubleClick()) {
                // addGrabRecommend routes to login first when no user is signed in.
                addGrabRecommend();
            }
        }

        @Override
        public void onUnpin(int index) {
            // Tells the presenter and removes the row locally, so the list updates without waiting
            // for a reload.
            listPresenter.closeGrabRecommend();
            flightAdapter.removeGrabRecommend();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments are parsed before the views because initViews reads queryModel for the filter
        // dialog's round-trip flag and for the adapter's query.
        rootView = inflater.inflate(R.layout.layout_flight_list_view_b, null);
        initArguments();
        initViews();

        return rootView;
    }

    /**
     * Arguments set here are read back in initArguments when onCreateView runs.
     */
    public static FlightListFragment_B newInstance(Bundle bundle) {
        FlightListFragment_B fragment = new FlightListFragment_B();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Extract query model from scriptData JSON or from fragment arguments.
     */
    private void initArguments() {
        // When the inherited scriptData holds a JSON query, every other argument is left unset, so
        // rebook, summary, return leg, nearby notice and the time window all keep their defaults.
        if (StringUtil.strIsNotEmpty(scriptData)) {
            queryModel = JsonTools.getBean(scriptData.toString(), FlightQueryModel.class);
        } else {
            Bundle bundle = getArguments();
            queryModel = (FlightQueryModel) bundle.getSerializable("flightQueryModel");
            fromFlight = (FlightModel) bundle.getSerializable("fromFlightModel");
            rebookCondition = (RebookCondition) bundle.getSerializable("rebookCondition");
            passengerList = (ArrayList<RebookPassengerInfo>) bundle.getSerializable("passengerList");
            isSummary = bundle.getBoolean("isSummary", false);
            nearbyNotice = bundle.getString("nearby_notice");
            preTime = bundle.getString("preTime");
            nextTime = bundle.getString("nextTime");
        }
        // Rebook mode is on exactly when a rebook condition was passed.
        isRebook = rebookCondition != null;
        queryModel.setPassengerList(passengerList);
        // Only the first segment's rebook info is attached; with no condition it is cleared to
        // null.
        queryModel.setRebookInfo(rebookCondition == null ? null : rebookCondition.getSegmentList().get(0).getRebookInfo());
        // Inverted on purpose: a query that came from a transfer flow does not itself ask for
        // transfer flights.
        queryModel.setQueryTranfer(!queryModel.isFromTransfer());
        // The query decides from the rebook flag whether to ask for grab prices.
        queryModel.queryGrabIfNeed(isRebook);
    }

    /**
     * Summary mode: onResume does nothing, resume events reload at once, the load source defaults
     * to 4, the full list is refreshed after nearby loading, and tracking keys use the "djt"
     * prefix.
     */
    private boolean isSummary;
    /**
     * When present, this text is shown as a notice row and the nearby airport load is skipped.
     */
    private String nearbyNotice;

    /**
     * Initialize all views and adapters.
     */
    private void initViews() {
        stateLayout = (StateLayout) AppViewUtil.findViewById(rootView, R.id.state_layout_flight_list);
        // Tapping the error view retries the whole load.
        stateLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
        // Setup filter dialog.
        filterController = new FlightFilterDialog.FilterController(context, queryModel.getIsRoundTrip(), this);
        // Builds the dialog once up front so the filter button only has to show it.
        filterController.buildDialog();
        // Setup bottom filter list.
        bottomFilter = (FlightListFilterBottom_B) AppViewUtil.findViewById(rootView, R.id.bottomLayout);
        bottomFilter.setOnBottomFilterClickListener(new FlightListFilterBottom_B.OnBottomFilterClickListener() {
            @Override
            public void onFilterClick() {
                if (filterController != null) {
                    filterController.showDialog();
                    // The width is fitted after the dialog is shown.
                    filterController.fitDialogWidth();
                    addUmentEventWatch("Fsort");
                }
            }

            @Override
            public void onArriveTimeClick() {
                // Re-sorts the current four groups by time in the direction set on the bottom bar.
                sortByTime();
                addUmentEventWatch("Fsort_arrivetime");
            }

            @Override
            public void onPriceClick() {
                sortByPrice();
                addUmentEventWatch("Fsort_price");
            }

            @Override
            public void onDetailToggle(boolean isChecked) {
                // Only switches the adapter's detail display; nothing is reloaded.
                flightAdapter.setShowDetail(isChecked);
            }
        });
        // Setup flight list.
        flightAdapter = new FlightListAdapter2(getContext(), itemListener);
        // The adapter gets the rebook flag, the query and the radar toggle before any data
        // arrives.
        flightAdapter.updateQuery(isRebook, queryModel, bottomFilter.isRadarControlOpen());
        listRecyclerView = (RecyclerView) AppViewUtil.findViewById(rootView, R.id.recycler_view_flight_list);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecyclerView.setAdapter(flightAdapter);
        // Setup flight nearby list.
        nearbyRecyclerView = (RecyclerView) AppViewUtil.findViewById(rootView, R.id.recycler_view_nearby_recommendation);
    }

    /**
     * Marks the query for reload on the next resume.
     */
    @Subcriber(tag = "UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME")
    private void onResumeQueryUpdated(int source) {
        // Only marks the page; the next onResume does the reload, and the cache-usage source
        // travels with the query.
        needsReload = true;
        queryModel.setCacheUsage(source);
        // A summary page reloads at once.
        if (isSummary) {
            // A summary page ignores onResume, so it must reload here or the update would be lost.
            onQueryUpdatedAtOnce(source);
        }
    }

    /**
     * Reloads the query at once.
     */
    @Subcriber(tag = "UPDATE_FLIGHT_QUERY_RESULT_AT_ONCE")
    private void onQueryUpdatedAtOnce(int source) {
        // The source is set before loading so the request carries the caller's cache choice.
        queryModel.setCacheUsage(source);
        onLoadData();
    }

    /**
     * Reloads the query when coupon tips change.
     */
    @Subcriber(tag = "event_coupon_tips")
    private void onCouponTipsEvent(int source) {
        // The event value is ignored and a cache-usage value of 0 is used.
        onQueryUpdatedAtOnce(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Summary pages reload only through the EventBus handlers.
        if (isSummary) return;

        // needsReload starts true, so the first resume always loads; later resumes only check date
        // and timeout.
        if (needsReload) {
            onLoadData();
        } else {
            // With reload set to true, a timeout reloads silently instead of showing a dialog.
            checkQueryStillValid(true);
        }
    }

    /**
     * Check whether query is still valid.
     *
     * @return TRUE if query is not valid, FALSE otherwise.
     */
    private boolean checkQueryStillValid(boolean reload) {
        // A depart date before today shows a dialog whose button returns to the flight home page;
        // it returns true, so callers stop.
        if (ActivityTimeTracker.getInstance().isDateBeforeToday(queryModel.getDepartDate())) {
            resetToHomePage("查询日期已过期，请重新查询");
            return true;
        }

        // 10 * 60 * 1000 = 600,000 ms, which is ten minutes since the last recordActivityTime call
        // made in onLoadData.
        long duration = 10 * 60 * 1000;
        if (ActivityTimeTracker.getInstance().isActivityTimeout(activity, duration)) {
            // Both branches return true, so a tap made after the timeout is dropped while the list
            // reloads now or after the dialog is confirmed.
            if (reload) {
                onLoadData();
            } else {
                BaseBusinessUtil.showWaringDialog(activity, "停留时间太长，航班可能有变，为您重新查询",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onLoadData();
                            }
                        });
            }
            return true;
        }

        return false;
    }

    /**
     * Only shows the dialog; navigation to the flight home route happens when its button is
     * tapped.
     */
    public void resetToHomePage(String message) {
        BaseBusinessUtil.showWaringDialog(activity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.callData(context, "mainbushost/showFlightHome");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Guarded because the presenter may never have been injected.
        if (listPresenter != null) {
            listPresenter.loadMoreFlights();
        }
        super.onDestroy();
    }

    /**
     * Changes only the query; the caller must call onLoadData to see new results.
     */
    public void setDateChanged(String newTime) {
        if (FlightHelper2.isFeatureEnabled() && this.fromFlight != null) {
            queryModel.setNextDepartDate(newTime);
        } else {
            queryModel.setDepartDate(newTime);
        }
    }

    /**
     * The parameter order is code, name, name, code; mixing them up swaps arrival name and code
     * silently. No reload is done.
     */
    public void setStationExchanged(String departCode, String departName, String arriveName, String arrivCode, String departStation, String arriveStation) {
        queryModel.setDepartCityCode(departCode);
        queryModel.setFromStation(departName);
        queryModel.setToStation(arriveName);
        queryModel.setArriveCityCode(arrivCode);
        queryModel.setDepartStationName(departStation);
        queryModel.setArriveStationName(arriveStation);
    }

    public void onLoadData() {
        // Recorded even on the early return, so the ten-minute timeout clock restarts on every
        // call.
        ActivityTimeTracker.getInstance().recordActivityTime(activity);
        // Does nothing until a presenter is injected and the view is inflated.
        if (listPresenter == null || rootView == null) return;

        // Update state to loading.
        showLoadingState();
        // Load data of flight promotion.
        listPresenter.loadFlightPromotion(queryModel);

        // Reset initial load flag.
        needsReload = false;
        // The filter bar stays hidden until showLoadDataSuccess shows it again.
        bottomFilter.setVisibility(View.GONE);
        // Search flight list.
        queryModel = FlightSegmentUtil.prepareRoundTripQuery(queryModel);
        // For example, a source of 3 is kept; a source of 0 becomes 4 on a summary page and stays
        // 0 otherwise.
        queryModel.setSource(queryModel.getSource() > 0 ? queryModel.getSource() :
                isSummary ? 4 : 0);
        // This is the list request made here, carrying the summary and rebook flags; the outcome
        // arrives through the showLoadData callbacks.
        listPresenter.loadFlightSuggestion(queryModel, isSummary, isRebook);
        queryModel.updateSearchHistoryData();
    }

    /**
     * Asks the user to log in first if needed.
     */
    public void addGrabRecommend() {
        if (LoginManager.safeGetUserModel() == null) {
            // The request code is Integer.MAX_VALUE & 0xffff = 65535, within the lower 16 bits a
            // fragment request code may use; onActivityResult matches it to create the grab order
            // after login.
            BaseActivityHelper.switchToLoginTyActivity(this, loginRequestCode);
        } else {
            listPresenter.createGrabOrder(context);
        }
    }

    /**
     * Called when a flight is selected.
     *
     * @param flightModel a flight model.
     */
    private void onFlightSelected(FlightModel flightModel) {
        // Check time alert.
        if (flightModel.getLimitPolicyInfo() != null) {
            // Flights with a limit policy need consent: the positive button books, the negative
            // one only closes the dialog. The main and nearby lists both come through here.
            final FlightTipDialog dialog = new FlightTipDialog(getContext());
            dialog.setTitle(flightModel.getLimitPolicyInfo().tipTextL)
                    .setMessage(flightModel.getLimitPolicyInfo().tipTextS)
                    .setPositiveButton("同意并预定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            bookFlight(flightModel);
                        }
                    }).setNegativeButton("暂时不订了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Tracked when the dialog is shown, whatever the user chooses.
            addUmentEventWatch("flist_timealert");
        } else {
            bookFlight(flightModel);
        }
    }

    /**
     * Called after checking various information.
     *
     * @param flightModel a flight model.
     */
    private void bookFlight(FlightModel flightModel) {
        // On a return leg the first two cabins become the outbound and return cabins, so the cabin
        // list needs two entries whenever it is not empty.
        if (fromFlight != null) { // Return leg of a round trip.
            pendingQuery.setRoundFlight(flightModel);
            if (flightModel.getCabinList() != null && !flightModel.getCabinList().isEmpty()) {
                pendingQuery.setFromCabin(flightModel.getCabinList().get(0));
                pendingQuery.setRoundCabin(flightModel.getCabinList().get(1));
            }
        } else { //  Normal query.
            pendingQuery.setFromFlight(flightModel);
        }
        // Prepare for next page.
        if (isRebook) {
            // Rebook skips the round-trip, higher-class and tag-tracking branches entirely.
            checkAlarmThenBook(flightModel);
        } else {
            // With the feature off, a round-trip selection does nothing further. With it on, a
            // return leg queries cabins with the low-price section attached, and an outbound leg
            // opens a new list for the return.
            if (pendingQuery.getIsRoundTrip()) {
                if (fromFlight != null) { // Return leg of a round trip.
                    if (FlightHelper2.isFeatureEnabled()) {
                        pendingQuery.setExtension(listResponse.getLowPriceSection(flightModel));
                        cabinPresenter.queryCabinList(pendingQuery);
                    }
                } else {
                    if (FlightHelper2.isFeatureEnabled()) {
                        toFlightListActivity(pendingQuery, flightModel); // go to next page
                    }
                }
            } else if (flightModel.isQueryHigherClass()) { // Jump to higher class.
                // A null vendor leads straight to the cabin selection with no preset vendor.
                dispatchFlightSelection(flightModel, null);
            } else { // Jump to order page.
                // A normal flight uses its own vendor price info as the chosen vendor.
                dispatchFlightSelection(flightModel, flightModel.getZTVendorPriceInfo());
            }

            // Flights with a tag are tracked separately.
            if (StringUtil.strIsNotEmpty(flightModel.getTag())) {
                addUmentEventWatch("fx_transsale");
            }
        }
    }

    /**
     * Dispatch correct action when a flight is selected.
     *
     * @param flightModel a flight model.
     * @param vendorInfo  a vendor info.
     */
    private void dispatchFlightSelection(final FlightModel flightModel, final FlightRadarVendorInfo vendorInfo) {
        // Transfer flow: hand the flight back to the caller.
        if (pendingQuery.isFromTransfer()) {
            // Transfer flows hand the flight back; on a time conflict the user must confirm first.
            if (isOutsideTimeWindow(flightModel)) {
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean value) {
                        if (value) {
                            returnSelectedFlight(flightModel);
                        }
                    }
                }, "温馨提示", "行程冲突，是否继续预定", "取消", "确定");
            } else {
                returnSelectedFlight(flightModel);
            }
        } else {  // Jump to order page.
            // Fill in missing city codes from the flight.
            if (pendingQuery != null && StringUtil.strIsEmpty(pendingQuery.getDepartCityCode())) {
                // Both codes are copied from the flight, but only when the depart code is empty.
                pendingQuery.setDepartCityCode(flightModel.getDepartCityCode());
                pendingQuery.setArriveCityCode(flightModel.getArriveCityCode());
            }
            // Store the selected flight in key cache.
            FlightKeyCache.recordFlight(flightModel);
            // Dispatch model depending of transfer type.
            if (flightModel.isTransferFlight()) {
                // If the fragment has lost its activity, the tap does nothing.
                if (activity != null) {
                    // Transfer flights skip the cabin presenter and open the detail page at once
                    // with the stored coupons.
                    FlightDetailModel detailModel = FlightHelper2.toDetailModel(flightModel);
                    FlightNavigator.openFlightDetail(activity, pendingQuery, detailModel, couponCombination, vendorInfo);
                }
            } else {
                // The low-price section is attached only once a list response exists.
                if (listResponse != null) {
                    pendingQuery.setExtension(listResponse.getLowPriceSection(flightModel));
                }
                // The presenter reports back through this fragment's CabinDetailContract.View2
                // methods, such as toFlightDetailPage or onQueryCabinDetailSuccess.
                cabinPresenter.selectFlight(pendingQuery, flightModel, vendorInfo);
            }
        }
    }

    /**
     * Go to the flight detail page.
     *
     * @param query       a flight query.
     * @param detailModel a flight detail model.
     * @param vendorInfo  a vendor info
     */
    @Override
    public void toFlightDetailPage(FlightQueryModel query, FlightDetailModel detailModel, FlightRadarVendorInfo vendorInfo) {
        // Adds the coupon combination stored from the last response.
        FlightNavigator.openFlightDetail(context, query, detailModel, couponCombination, vendorInfo);
    }

    /**
     * Return the selected flight to the caller.
     *
     * @param flightModel a flight model.
     */
    private void returnSelectedFlight(FlightModel flightModel) {
        // Set return intent and finish.
        Intent intent = new Intent();
        // The current queryModel is returned, not pendingQuery, along with the flight; the host
        // activity then finishes with RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putSerializable("flight", flightModel);
        bundle.putSerializable("query", queryModel);

        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Check whether target flight is out of the given time window.
     *
     * @param flightModel the flight model.
     * @return TRUE if outside, FALSE otherwise.
     */
    private boolean isOutsideTimeWindow(FlightModel flightModel) {
        // The flight has to depart after the previous time.
        if (StringUtil.strIsNotEmpty(preTime)) {
            // A minute difference of zero or less counts as a conflict, so a departure exactly at
            // preTime is outside the window.
            long diff = DateUtil.compareMins(preTime, flightModel.getDepartTime(), "yyyy-MM-dd HH:mm");
            if (diff <= 0) {
                return true;
            }
        }

        // The flight has to arrive before the next time.
        if (StringUtil.strIsNotEmpty(nextTime)) {
            // The same rule holds here: arriving exactly at nextTime gives a difference of 0 and
            // counts as outside.
            long diff = DateUtil.compareMins(flightModel.getArriveTime(),
                    nextTime, "yyyy-MM-dd HH:mm");
            if (diff <= 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check whether we need alarm when rebook.
     *
     * @param model a flight model.
     */
    private void checkAlarmThenBook(final FlightModel model) {
        // Show alarm dialog if there is one.
        if (model != null && StringUtil.strIsNotEmpty(model.getAlarmMessage())) {
            // Only a true selection goes on to the rebook config; otherwise the user stays on the
            // list.
            OnSelectDialogListener listener = new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean value) {
                    if (value) {
                        queryRebookConfig(model);
                    }
                }
            };
            BaseBusinessUtil.selectDialog(activity, listener, "温馨提示", model.getAlarmMessage(),
                    "选择其他航班,#666666", "继续改签,#666666");
        } else {
            queryRebookConfig(model);
        }
    }

    /**
     * Query the rebook config, then open the rebook input page.
     *
     * @param model flight model
     */
    private void queryRebookConfig(final FlightModel model) {
        // The config request carries the order id, the adult price, the subclass and the first
        // segment's number.
        RebookConfigQuery configQuery = new RebookConfigQuery();
        configQuery.setOrderId(rebookCondition.getOrderid());
        configQuery.setRebookingQueryfee(model.getAdultPrice());
        configQuery.setSubClass(model.getSubClassData());
        configQuery.setSequence(rebookCondition.getSegmentList().get(0).getSegmentNo());
        // The progress dialog wraps the request; on success it is dismissed, then the rebook input
        // page opens with the flight, the condition, the result and the passengers.
        showProgressDialog("正在查询改签", FlightApiManager.getInstance().queryRebookConfig(configQuery, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleRebookConfig((RebookConfigResult) value);
            }

            public void handleRebookConfig(RebookConfigResult configResult) {
                FlightListFragment_B.this.dissmissDialog();
                FlightNavigator.openRebookInput(FlightListFragment_B.this.context, model, rebookCondition,
                        configResult, passengerList);
            }
        }));
    }
    @Subcriber(tag = "NOTIFY_TREND_OPEN_COMPLETE")
    private void onTrendOpenComplete(boolean isOpen) {
        // Remembers whether the trend chart is open; the error, empty and loading states show the
        // filler view to match.
        stateFiller = isOpen;
    }

    private boolean stateFiller = false;
    /**
     * Update to Error state.
     */
    public void showErrorView() {
        // Every state method hides the nearby list and shows the state layout; only the content
        // state leaves the filler as it is.
        nearbyRecyclerView.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.findViewById(R.id.state_filler).setVisibility(stateFiller ? View.VISIBLE : View.GONE);
        stateLayout.showErrorView();
    }

    /**
     * Update to Empty state.
     */
    public void showEmptyView() {
        nearbyRecyclerView.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.findViewById(R.id.state_filler).setVisibility(stateFiller ? View.VISIBLE : View.GONE);
        stateLayout.showEmptyView();
    }

    /**
     * Update to Loading state.
     */
    private void showLoadingState() {
        nearbyRecyclerView.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.findViewById(R.id.state_filler).setVisibility(stateFiller ? View.VISIBLE : View.GONE);
        stateLayout.showLoadingView();
    }

    /**
     * Update to Content state.
     */
    private void showContentState() {
        nearbyRecyclerView.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.showContentView();
    }

    /**
     * Apply the flight filter info.
     */
    private void applyListResponse(FlightListResponse listResponse) {
        // An empty response returns before the filter controller is touched.
        if (listResponse.isFlightListEmpty()) {
            return;
        }

        // Airport names and airlines from the query seed the filter, then are cleared so they
        // apply only on the first load.
        filterController.setDataFull(listResponse,
                queryModel.getFromAirportName(), queryModel.getToAirportName(), queryModel.getAirlines());
        queryModel.setFromAirportName("");
        queryModel.setToAirportName("");
        queryModel.setAirlines("");
        // The filter is then applied to the new response.
        filterController.notifyFilter(listResponse);
    }

    /**
     * Call back when filtering is done.
     */
    @Override
    public void onFilter(ArrayList<FlightModel> flights0, ArrayList<FlightModel> flights1,
                         ArrayList<FlightModel> flights2, ArrayList<FlightModel> flights3) {
        // The lists are kept by reference, not copied, and the sort methods reorder them in place.
        primaryFlights = flights0;
        secondaryFlights = flights1;
        tertiaryFlights = flights2;
        quaternaryFlights = flights3;

        // The toast warns when every group is empty, but the empty groups are still sorted and
        // passed to the adapter.
        if (PubFun.isEmpty(primaryFlights) && PubFun.isEmpty(secondaryFlights)
                && PubFun.isEmpty(tertiaryFlights) && PubFun.isEmpty(quaternaryFlights)) {
            showToast("木有筛选结果，换个条件试试吧");
        }

        // Reapplies whichever sort mode the bottom bar currently shows.
        if (bottomFilter.isSortByTime()) {
            sortByTime();
        } else {
            sortByPrice();
        }

        // Marks the filter button when any filter is active.
        bottomFilter.showFilterSelected(filterController.hasActiveFilter());
    }

    /**
     * Sort flights by price.
     */
    private void sortByPrice() {
        // One comparator sorts each group on its own, so the order of the groups is kept and only
        // rows within a group move.
        AdultPriceComparator comparator = new AdultPriceComparator();
        comparator.setAscending(bottomFilter.isPriceSortUp());
        Collections.sort(primaryFlights, comparator);
        Collections.sort(secondaryFlights, comparator);
        Collections.sort(tertiaryFlights, comparator);
        Collections.sort(quaternaryFlights, comparator);

        // The adapter is refreshed with the four groups in their fixed order.
        flightAdapter.setFlightData(primaryFlights, secondaryFlights, tertiaryFlights, quaternaryFlights);
    }

    /**
     * Sort flights by time.
     */
    private void sortByTime() {
        FlightTimeComparator comparator = new FlightTimeComparator();
        comparator.setUp(bottomFilter.isTimeSortUp());
        Collections.sort(primaryFlights, comparator);
        Collections.sort(secondaryFlights, comparator);
        Collections.sort(tertiaryFlights, comparator);
        Collections.sort(quaternaryFlights, comparator);
        flightAdapter.setFlightData(primaryFlights, secondaryFlights, tertiaryFlights, quaternaryFlights);
    }

    @Override
    public void showLoadDataSuccess(FlightListResponse response) {
        // Content is shown before the rest, so the list is visible while the follow-up loads run.
        showContentState();
        listResponse = response;

        // Replaces any coupon combination taken from an earlier nearby recommendation.
        couponCombination = response.getUserCouponInfoV2();
        flightAdapter.setCouponCombination(couponCombination);

        bottomFilter.setVisibility(View.VISIBLE);

        applyListResponse(response);

        // With no notice, nearby airports are loaded and a summary page also refreshes its list; a
        // notice replaces both.
        if (StringUtil.strIsEmpty(nearbyNotice)) {
            NearbyAirportQuery airportQuery = buildNearbyQuery(queryModel, response);
            listPresenter.loadNearbyAirport(airportQuery, isRebook);
            if (isSummary) {
                listPresenter.refreshFlightList(queryModel, response);

            }
        } else {
            flightAdapter.addNearbyNotice(nearbyNotice);
        }

        if (!isSummary) {
            // Non-summary pages load the price-based list with the response's low price.
            listPresenter.loadFlightListByPrice(queryModel, response.getLowPrice(), isRebook);
        }

        // The last flag is true only outside return-leg mode.
        listPresenter.loadFlightListByPriceAndFilter(queryModel, response.getLowPrice(), isRebook, fromFlight == null);
        listRecyclerView.scrollToPosition(0);
        showCouponUpgradeIfNeeded();

        EventBus.getDefault().post(1, "FLIGHT_LIST_REBOOK_REMARK");
        // Posts the rebook-remark event and the current low price for other screens listening on
        // these tags.
        EventBus.getDefault().post(response.getLowPrice(), "FLIGHT_QUERY_UPDATE_CURRENT_PRICE");
    }

    @Override
    public void showLoadDataEmpty() {
        // Clears old rows so no stale flights remain under the empty view; tracking is skipped in
        // rebook mode.
        showEmptyView();
        flightAdapter.clear();
        if (!isRebook) {
            actionZTLogPage("10320660142", "10320660155");
            addUmentEventWatch(isSummary ? "djt_notj" : "flt_notj");
        }
    }

    @Override
    public void showLoadDataError() {
        // Same as the empty case, but with the error view, whose tap retries the load.
        showErrorView();
        flightAdapter.clear();
        if (!isRebook) {
            actionZTLogPage("10320660142", "10320660155");
            addUmentEventWatch(isSummary ? "djt_notj" : "flt_notj");
        }
    }

    /**
     * Build query for nearby airports.
     */
    private NearbyAirportQuery buildNearbyQuery(FlightQueryModel query, FlightListResponse listResponse) {
        NearbyAirportQuery airportQuery = new NearbyAirportQuery();
        airportQuery.setDepartureCityCode(query.getDepartCityCode());
        airportQuery.setArrivalCityCode(query.getArriveCityCode());
        airportQuery.setDepartureDate(query.getDepartDate());
        airportQuery.setRoundTrip(query.isRoundTrip());
        // A null response, as passed from showNearbyRecommendation, gives a lowest price of 0.0
        // and leaves the trans type unset.
        if (listResponse == null) {
            airportQuery.setLowestPrice(0.0);
        } else {
            airportQuery.setLowestPrice(listResponse.getLowPrice());
            // 2 when the response has no product groups, 1 otherwise.
            airportQuery.setTransType(PubFun.isEmpty(listResponse.getProductGroupList()) ? 2 : 1);
        }
        airportQuery.setTripType(0);
        return airportQuery;
    }

    @Override
    public void setListPresenter(FlightListContract.Presenter presenter) {
        listPresenter = presenter;
    }

    @Override
    public void showNearbyRoute(NearbyAirportResponse response) {
        flightAdapter.addNearbyAirport(response);
    }

    @Override
    public void showFlightPromotion(FlightPromotionResponse response) {
        // A null promotion appends flights unless the query came from "linjin". Otherwise the
        // promotion goes to the nearby adapter when it exists, or else to the flight adapter.
        if (response == null) {
            if (!queryModel.isFromLinJin()) {
                listPresenter.appendFlightList(queryModel, listResponse, isRebook);
            }
        } else if (nearbyAdapter != null) {
            nearbyAdapter.addPromotion(response);
        } else if (flightAdapter != null) {
            flightAdapter.addPromotion(response);
        }
    }

    @Override
    public void showPriceTrendView(FlightPriceTrendResponse response) {
        KeyValueModel trendInfo = new KeyValueModel();
        trendInfo.setKey("priceTrend");
        // Trend type 0 stores "1", any other type stores "2", under the key "priceTrend" on the
        // query's extension, before the row is added.
        trendInfo.setValue(response.getTrendType() == 0 ? "1" : "2");
        queryModel.setExtension(trendInfo);
        flightAdapter.addPriceTrend(response);
    }

    @Override
    public void showGrabCheckRecommend(FlightGrabCheckResponse response) {
        flightAdapter.addGrabRecommend(response);
    }

    @Override
    public void showTrafficSuggestion(FlightSuggestionResponse response) {
        flightAdapter.addSuggestion(response);
    }

    /**
     * Shows grab check confirmation dialog.
     */
    @Override
    public void showCreateGrabSuccessDialog(FlightGrabCheckResponse model) {
        // The dialog's button leads to the monitor list.
        GrabCheckOkDialog dialog = new GrabCheckOkDialog(context, model);
        dialog.setClickListener(new GrabCheckOkDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                openMonitorListView();
            }
        });
        dialog.show();
    }

    @Override
    public void removeGrabCheckRecommend() {
        flightAdapter.removeGrabRecommend();
    }

    @Override
    public void openMonitorListView() {
        FlightNavigator.openMonitorListOrBus(activity, false);
    }

    @Override
    public void setCabinPresenter(CabinDetailContract.Presenter presenter) {
        cabinPresenter = presenter;
    }

    @Override
    public void showWaringDialog(String message, View.OnClickListener onClickListener) {
        BaseBusinessUtil.showWaringDialog(activity, "温馨提示", message, onClickListener);
    }

    @Override
    public void dismissDialog() {
        BaseBusinessUtil.dissmissDialog(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Log in to query show nearby recommendations.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            // The grab order is created only after a successful login started by addGrabRecommend
            // with the matching request code.
            listPresenter.createGrabOrder(this.context);
        }
    }

    @Override
    public void showToastMessage(String message) {
        showToast(message);
    }

    @Override
    public void showPriceChangeDialog(FlightPriceChangeInfoModel priceChangeModel,
                               FlightPriceChangeDialog.PriceChangeListener listener) {
        PriceChangeHelper.showPriceChangeDialog(context, priceChangeModel, listener);
    }

    @Override
    public void onQueryCabinListError(TZError error) {
        showToast("获取航班信息失败，请重试");
    }

    /**
     * Navigate to the flight list page.
     */
    @Override
    public void toFlightListActivity(FlightQueryModel query, FlightModel selectedFlight) {
        if (activity != null) {
            FlightNavigator.openQueryResult(getActivity(), query, selectedFlight);
        }
    }

    /**
     * Reset to the flight list page.
     */
    @Override
    public void resetToFlightList(FlightQueryModel query) {
        // Replaced first, so a later reload uses the new query.
        this.queryModel = query;

        if (activity != null) {
            // Round trips close the result activity and open a new one from whatever activity is
            // now current; one-way trips reload in place. Tracking runs in every case.
            if (query.isRoundTrip()) {
                AppManager.getAppManager().finishActivity(FlightQueryResultActivityV2.class);
                if (AppManager.getAppManager().currentActivity() != null) {
                    FlightNavigator.openQueryResult(AppManager.getAppManager().currentActivity(), query, null);
                }
            } else {
                onLoadData();
            }
        }
        addUmentEventWatch("Flist_soldout");
    }

    /**
     * Navigate to the order input page after querying radar info.
     */
    @Override
    public void onQueryCabinDetailSuccess(FlightQueryModel query, CabinDetailListModel cabinListInfo, FlightDetailModel detailModel,
                                          FlightRadarVendorInfo vendorInfo, FlightGrabInfo grabInfo) {
        if (activity != null) {
            // The stored coupon combination goes with the grab info to the order input page.
            FlightNavigator.openOrderInputWithGrab(activity, query, cabinListInfo, detailModel, couponCombination, vendorInfo, grabInfo);
        }
    }

    /**
     * Show nearby recommendation.
     */
    @Override
    public void showNearbyRecommendation(FlightNearbyRecommendationResponse responseModel) {
        // The recommendation list replaces the state layout.
        stateLayout.setVisibility(View.GONE);
        nearbyRecyclerView.setVisibility(View.VISIBLE);

        // Initialize adapter
        if (nearbyAdapter == null) {
            // Created once and reused; later calls only refresh its query and data.
            nearbyAdapter = new FlightNearbyAdapter(context, nearbyListener);
            nearbyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            nearbyRecyclerView.setAdapter(nearbyAdapter);
        }

        // The radar toggle and the query are pushed each time, since either may have changed.
        nearbyAdapter.setQuery(bottomFilter.isRadarControlOpen(), queryModel);
        nearbyAdapter.setData(responseModel);
        // Overrides the coupon combination, so later bookings use the recommendation's coupons.
        couponCombination = responseModel.getUserCouponInfoV2();

        if (queryModel.isRoundTrip()) {
            addUmentEventWatch("flt_notj_rtnlinjin_expos ");
        } else {
            addUmentEventWatch(isSummary ? "djt_tj" : "flt_tj");
        }
        // A null response gives a lowest price of 0.0 in the nearby airport query.
        listPresenter.loadNearbyAirport(buildNearbyQuery(queryModel, null), isRebook);
    }

    /**
     * Receives from nearby adapter when a nearby recommendation route is clicked.
     */
    private NearbyRecommendListener nearbyListener = new NearbyRecommendListener() {
        // Callbacks from the nearby recommendation adapter; rows are resolved through
        // nearbyAdapter, not flightAdapter.
        @Override
        public void onProductClick(FlightNearbyRecommendProduct element) {
            // Differs from the long-click path only in the fromPage tag.
            FlightQueryModel query = new FlightQueryModel();
            query.setDepartCityCode(element.getDepartureCityCode());
            query.setFromStation(element.getDepartureCityName());
            query.setArriveCityCode(element.getArrivalCityCode());
            query.setToStation(element.getArrivalCityName());
            query.setDepartDate(element.getDepartureDate());
            query.setFromPage("nearby_recommendation_title");
            FlightNavigator.openQueryResult(getContext(), query, null);
            addUmentEventWatch(isSummary ? "djt_tj_more" : "flt_tj_more");
        }

        @Override
        public void onProductLongClick(FlightNearbyRecommendProduct product) {
            FlightQueryModel query = new FlightQueryModel();
            query.setDepartCityCode(product.getDepartureCityCode());
            query.setFromStation(product.getDepartureCityName());
            query.setArriveCityCode(product.getArrivalCityCode());
            query.setToStation(product.getArrivalCityName());
            query.setDepartDate(product.getDepartureDate());
            query.setFromPage("nearby_recommendation_tail");
            FlightNavigator.openQueryResult(getContext(), query, null);
            addUmentEventWatch(isSummary ? "djt_tj_more" : "flt_tj_more");
        }

        @Override
        public void onTrainBusClick(FlightNearbyRecommendTrainBus element) {
            // The train route takes departure, arrival, date and tag in that order.
            Bus.callData(context, "trainbushost/showTrainQueryResult", element.getDepartureCityName(),
                    element.getArrivalCityName(), element.getDepartureDate(), "flt_tj_train");
            addUmentEventWatch("flt_tj_train_click");
        }

        @Override
        public void onTrainBusLongClick(FlightNearbyRecommendTrainBus element) {
            // The bus route takes the tag before the date, unlike the train route.
            Bus.callData(context, "busbushost/showBusList", element.getDepartureCityName(),
                    element.getArrivalCityName(), "flt_tj_bus", element.getDepartureDate());
            addUmentEventWatch("flt_tj_bus_click");
        }

        @Override
        public void onRoundTripClick(FlightNearbyRecommendRoundTrip element) {
            // Builds a round-trip query with the return date and opens a new result page.
            FlightQueryModel query = new FlightQueryModel();
            query.setDepartCityCode(element.getDepartureCityCode());
            query.setFromStation(element.getDepartureCityName());
            query.setArriveCityCode(element.getArrivalCityCode());
            query.setToStation(element.getArrivalCityName());
            query.setDepartDate(element.getDepartureDate());
            query.setNextDepartDate(element.getReturnDate());
            query.setRoundTrip(true);
            query.setFromPage("rtnlinjin");
            FlightNavigator.openQueryResult(getContext(), query, null);
            addUmentEventWatch("flt_notj_rtnlinjin_click");
        }

        @Override
        public void onItemSelected(int position) {
            if (PubFun.isFastDoubleClick()) return;

            FlightModel flight = (FlightModel) nearbyAdapter.getItem(position);
            // The adapter builds the query for the recommended route, not a clone of queryModel.
            pendingQuery = nearbyAdapter.buildQuery(flight);
            pendingQuery.setQueryGrabPrice(true);
            // The suffix marks the source; for example, a fromPage of "x" on a summary page
            // becomes "x_djt_tj_nearby".
            pendingQuery.setFromPage(pendingQuery.getFromPage() + (isSummary ? "_djt_tj_nearby" : "_flt_tj_nearby"));
            onFlightSelected(flight);

            addUmentEventWatch(isSummary ? "djt_tj_nearby_click" : "flt_tj_nearby_click");
        }

        @Override
        public void onItemChecked(int index, boolean checked) {
            if (PubFun.isFastDoubleClick()) return;

            // As in the main list, a stale or timed-out page drops the tap.
            boolean stillValid = checkQueryStillValid(false);
            if (!stillValid) {
                FlightModel flight = (FlightModel) nearbyAdapter.getItem(index);
                pendingQuery = nearbyAdapter.buildQuery(flight);
                pendingQuery.setQueryGrabPrice(checked);
                pendingQuery.setFromPage(pendingQuery.getFromPage() + (isSummary ? "_djt_tj_nearby" : "_flt_tj_nearby"));
                onFlightSelected(flight);

                addUmentEventWatch(isSummary ? "djt_tj_nearby_click" : "flt_tj_nearby_click");
            }
        }

        @Override
        public void onItemRemoved(int position) {
            if (PubFun.isFastDoubleClick()) return;

            FlightModel flight = (FlightModel) nearbyAdapter.getItem(position);
            pendingQuery = nearbyAdapter.buildQuery(flight);
            pendingQuery.setQueryGrabPrice(false);
            pendingQuery.setFromPage(pendingQuery.getFromPage() + (isSummary ? "_djt_tj_nearby" : "_flt_tj_nearby"));
            // The first grab cabin is the vendor, and the path skips onFlightSelected just as the
            // main list does.
            FlightRadarVendorInfo radarVendor = flight.getGrabCabinList().get(0);
            dispatchFlightSelection(flight, radarVendor);
            addUmentEventWatch(isSummary ? "djt_tj_nearby_click" : "flt_tj_nearby_click");
        }
    };

    /**
     * Check whether it is necessary to upgrade coupon.
     */
    private void showCouponUpgradeIfNeeded() {
        // && binds tighter than ||, so the request is skipped for rebooks, when ticket tips apply,
        // or only on a summary page that can show the coupon package.
        if (isRebook || FlightHelper2.shouldShowTicketTips()
                || isSummary && FlightCouponHelper.getInstance().canShowCouponPackage()) {
            return;
        }

        // Request vip coupon check.
        FlightVipDialogHelper.getInstance().requestVipCoupon(activity, isSummary ? "DJT_Coupon_Upgrade" : "FLT_Coupon_Upgrade");
    }
}
