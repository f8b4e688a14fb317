/*
 * Turns a tapped flight into one of three outcomes, reported to a CabinDetailContract.View2: the
 * flight detail page, a flight list for the next leg, or a cabin detail screen. selectFlight
 * copies the flight's pricing onto the shared query model and requests flight detail. A
 * significant price change may need the user's confirmation before routeToDetail picks a branch.
 * queryCabinDetail and queryCabinList both end in loadCabinDetail, and dispatchCabinDetail checks
 * for a price change again before success reaches the view. Cancel and failure paths call
 * backToFlightList, which resets the caller's query model in place, so later steps and callers see
 * those changes.
 */
package com.zt.flight.mvp.presenter;

import android.view.View;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightGrabInfo;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarSpecialPriceInfo;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.helper.FlightVendorHelper;
import com.zt.flight.helper.PriceChangeHelper;
import com.zt.flight.mvp.contract.CabinDetailContract;
import com.zt.flight.uc.FlightPriceChangeDialog;

import java.util.ArrayList;
import java.util.List;

public class CabinPresenter implements CabinDetailContract.Presenter {

    /**
     * Receives every progress, dialog and navigation callback. It is set once in the constructor
     * and used from the async callbacks.
     */
    private CabinDetailContract.View2 view;

    public CabinPresenter(CabinDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void selectFlight(final FlightQueryModel queryModel, FlightModel flight, final FlightRadarVendorInfo info) {
        // These values are written onto the caller's model before the request, because later steps
        // read them back. adjustCabinPrice uses the list price, and routeToDetail uses the
        // higher-class flag.
        queryModel.setListPrice(flight.getAdultPrice());
        queryModel.setQueryHigherClass(flight.isQueryHigherClass());
        queryModel.setVendorCode(flight.getVendorCode());
        queryModel.setCashbackPriceInfo(flight.getCashbackPriceInfo());
        queryModel.setMemberPriceInfoV2(flight.getMemberPriceInfoV2());
        // The flight's special price is copied only for vendor type 2. loadCabinDetail later sends
        // it instead of its empty default.
        if (info != null && info.getVendorType() == 2 && flight.getSpecialPriceInfo() != null) {
            info.setSpecialPriceInfo(flight.getSpecialPriceInfo());
        }
        // The progress dialog is given the request object that the API manager returns, together
        // with the loading text.
        view.showProgressDialog("加载中...", FlightApiManager.getInstance().getFlightDetailByFlight(flight, queryModel, FlightSegmentUtil.buildSegmentList(queryModel, flight, null), new ZTCallbackBase<ApiReturnValue<FlightDetailModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<FlightDetailModel> flightDetailModelApiReturnValue) {
                handleFlightDetail(flightDetailModelApiReturnValue);
            }

            public void handleFlightDetail(ApiReturnValue<FlightDetailModel> flightDetailModelApiReturnValue) {
                final FlightDetailModel flightDetail = flightDetailModelApiReturnValue.getReturnValue();
                // When the payload is null, nothing further runs.
                if (flightDetail != null) {
                    // Grab vendors skip the price-change confirmation, even when the change is
                    // significant.
                    if (PriceChangeHelper.isPriceChangeSignificant(flightDetail.getPriceChangeTipInfo()) && !FlightVendorHelper.isZTGrabVendor(info)) {
                        confirmPriceChange(queryModel, flightDetail, info);
                    } else {
                        routeToDetail(queryModel, flightDetail, info, queryModel.isQueryHigherClass());
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                view.onQueryCabinListError(error);
            }
        }));
    }

    /**
     * 价格变动提示弹窗
     */
    private void confirmPriceChange(final FlightQueryModel queryModel, final FlightDetailModel flightDetail, final FlightRadarVendorInfo info) {
        // The progress dialog is closed first, so the confirmation dialog is the only one showing.
        view.dismissDialog();
        view.showPriceChangeDialog(flightDetail.getPriceChangeTipInfo(), new FlightPriceChangeDialog.PriceChangeListener() {
            @Override
            public void onCancel() {
                backToFlightList(queryModel, 2);
            }

            @Override
            public void onEnsure() {
                routeToDetail(queryModel, flightDetail, info, queryModel.isQueryHigherClass());
            }
        });
    }

    /**
     * 有抢舱时拉抢舱的舱位详情，否则按比价信息拉舱位详情或进航班详情页
     */
    private void routeToDetail(FlightQueryModel queryModel, FlightDetailModel flightDetail, FlightRadarVendorInfo info, boolean isHigherCabin) {
        // Checks run in order. A grab cabin in the detail wins, then a grab vendor, and otherwise
        // the flight detail page opens. In the grab-cabin branch, vendor info is dropped (passed
        // as null) and only the grab type is carried forward.
        if (hasGrabCabin(flightDetail)) {
            FlightGrabInfo grabInfo = new FlightGrabInfo();
            grabInfo.setGrabType(flightDetail.getGrabCabin().getGrabType());
            queryCabinDetail(queryModel, flightDetail.getGrabCabin(), flightDetail, null, grabInfo);
        } else if (FlightVendorHelper.isZTGrabVendor(info)) {
            CabinSimpleModel clickCabin = findCabin(flightDetail, info, isHigherCabin);
            if (clickCabin != null) {
                // The cabin is cloned so that overwriting its price does not change the cabin held
                // in flightDetail.
                clickCabin = clickCabin.deepClone();
                adjustCabinPrice(queryModel, clickCabin, info);
            }
            // clickCabin may still be null here. queryCabinDetail handles that by returning early.
            queryCabinDetail(queryModel, clickCabin, flightDetail, info, null);
        } else {
            view.dismissDialog();
            view.toFlightDetailPage(queryModel, flightDetail, info);
        }
    }

    private void adjustCabinPrice(FlightQueryModel queryModel, CabinSimpleModel clickCabin, FlightRadarVendorInfo info) {
        // vendorType turns null info or type 0 into 2, so a missing vendor also gets the list
        // price. For example, info of type 0 becomes 2, and the cabin price becomes queryModel's
        // list price.
        if (vendorType(info) == 2) {
            //如果选中的是特价，把列表价传给舱位
            clickCabin.setPrice(queryModel.getListPrice());
        }
    }

    private boolean hasGrabCabin(FlightDetailModel flightDetail) {
        // Returns true at the first cabin whose grab type is nonzero. An empty list gives false.
        for (CabinSimpleModel cabinSimple : flightDetail.getCabinList()) {
            if (cabinSimple.getGrabType() != 0) {
                return true;
            }
        }
        return false;
    }

    //获取比价点击的舱位
    public CabinSimpleModel findCabin(FlightDetailModel model, FlightRadarVendorInfo info, boolean isHigherCabin) {
        // A higher-class query ignores the vendor and takes the cheapest higher-class cabin.
        // Otherwise the match uses vendor type and price, which default to 2 and 0 when info is
        // null.
        return isHigherCabin ? model.getHigherClassLowestPriceCabin() : model.getCabinByVendorInfo(vendorType(info), vendorPrice(info));
    }

    @Override
    public void queryCabinDetail(final FlightQueryModel queryModel, final CabinSimpleModel clickCabin, final FlightDetailModel flightDetail, final FlightRadarVendorInfo info, final FlightGrabInfo grabInfo) {
        // A zero price counts as no cabin. Only vendor code "G" (case-insensitive) warns the user
        // and returns to the list; every other case just returns.
        if (clickCabin == null || clickCabin.getPrice() == 0) {
            if (info != null && "G".equalsIgnoreCase(info.getVendorCode())) { //提示需要重新查询
                view.dismissDialog();
                view.showWaringDialog("该价格已被抢订，重新查询", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backToFlightList(queryModel, 2);
                    }
                });
            }
            return;
        }
        // Trip type 1 goes on to pick the next leg from a list. Any other trip type fetches cabin
        // detail directly.
        if (1 == queryModel.getTripType()) {
            //跳转列表页
            openFlightList(queryModel, flightDetail.getFlightOverview(), clickCabin);
        } else {
            //拉舱位详情
            fetchCabinDetail(queryModel, flightDetail.getFlightOverview(), clickCabin, flightDetail, info, grabInfo);
        }
    }

    //跳转列表页
    private void openFlightList(FlightQueryModel queryModel, FlightModel model, CabinSimpleModel clickCabin) {
        // The clone keeps the caller's model unchanged for going back. The route index moves one
        // step, for example from 0 to 1.
        FlightQueryModel nextQueryModel = queryModel.deepClone();
        nextQueryModel.setRouteIndex(queryModel.getRouteIndex() + 1);
        // While the feature flag is off, cities, stations and airport names are swapped and the
        // next depart date is used, so the next list shows the reversed route.
        if (!FlightVendorHelper.isFeatureEnabled()){ //出发与到达互换
            nextQueryModel.setArriveCityCode(queryModel.getDepartCityCode());
            nextQueryModel.setDepartCityCode(queryModel.getArriveCityCode());
            nextQueryModel.setFromStation(queryModel.getToStation());
            nextQueryModel.setToStation(queryModel.getFromStation());
            nextQueryModel.setFromAirportName(queryModel.getToAirportName());
            nextQueryModel.setToAirportName(queryModel.getFromAirportName());
            nextQueryModel.setDepartDate(queryModel.getNextDepartDate());
        }
        // The segment is built from the original query plus the chosen flight and cabin. It is
        // appended to the clone's segments, and a list of capacity 2 is created when none exists.
        QueryFlightSegmentModel flightSegmentModel = FlightSegmentUtil.buildSegment(queryModel, model, clickCabin);
        List<QueryFlightSegmentModel> list = nextQueryModel.getFlightSegments();
        if (nextQueryModel.getFlightSegments() == null) {
            list = new ArrayList<>(2);
            nextQueryModel.setFlightSegments(list);
        }
        list.add(flightSegmentModel);
        view.toFlightListActivity(nextQueryModel, model);
    }

    private void fetchCabinDetail(FlightQueryModel queryModel, FlightModel flight, CabinSimpleModel cabin, FlightDetailModel flightDetail, FlightRadarVendorInfo info, FlightGrabInfo grabInfo) {
        // The cabin's cashback and member price replace the flight-level values that selectFlight
        // copied earlier.
        FlightQueryModel nextQueryModel = queryModel.deepClone();
        List<QueryFlightSegmentModel> segs = FlightSegmentUtil.buildSegmentList(queryModel, flight, cabin);
        nextQueryModel.setFlightSegments(segs);
        nextQueryModel.setFromCabin(cabin);
        nextQueryModel.setCashbackPriceInfo(cabin.getCashbackPriceInfo());
        nextQueryModel.setMemberPriceInfoV2(cabin.getMemberPriceInfoV2());
        // Stop type 2 asks the API for the detailed query. A null overview flight sends no request
        // at all.
        if (flight != null) {
            boolean isNeedQueryDetail = 2 == flight.getStopType();
            loadCabinDetail(nextQueryModel, isNeedQueryDetail, flightDetail, info, grabInfo);
        }
    }

    //拉舱位详情
    @Override
    public void queryCabinList(final FlightQueryModel queryModel) {
        // Segments are rebuilt for a round trip on the caller's model. With no detail, vendor or
        // grab info, loadCabinDetail clears the extension.
        final List<QueryFlightSegmentModel> segmentModels = FlightSegmentUtil.buildRoundTripSegments(queryModel);
        queryModel.setFlightSegments(segmentModels);
        loadCabinDetail(queryModel, false, null, null, null);
    }

    /**
     * 拉取舱位详情页
     */
    private void loadCabinDetail(final FlightQueryModel queryModel, boolean isNeedQueryDetail, final FlightDetailModel flightDetail, final FlightRadarVendorInfo info, final FlightGrabInfo grabInfo) {
        // Without a vendor special price, the request gets type 0, price 0.0 and an empty token.
        FlightRadarSpecialPriceInfo specialPriceInfo = new FlightRadarSpecialPriceInfo();

        if (info != null && info.getSpecialPriceInfo() != null) {
            specialPriceInfo = info.getSpecialPriceInfo();
        } else {
            specialPriceInfo.setType(0);
            specialPriceInfo.setPrice(0.0);
            specialPriceInfo.setToken("");
        }
        // For a grab vendor, the lowest price is the overview's adult price, or 0.0 when the
        // detail or overview is missing. Other vendors reset the extension to null, so a value
        // from an earlier call on this reused model is not sent.
        if (info != null && info.isZTGrabVendor()) {//去拉分抢舱
            queryModel.setExtension(new KeyValueModel("flashGrab", "1"));
            double lowestPrice = flightDetail != null && flightDetail.getFlightOverview() != null ? flightDetail.getFlightOverview().getAdultPrice() : 0.0;
            queryModel.setExtension(new KeyValueModel("lowestPrice", String.valueOf(lowestPrice)));
        } else {
            queryModel.setExtension(null);
        }

        view.showProgressDialog("加载中...", FlightApiManager.getInstance().getCabinDetail(isNeedQueryDetail, queryModel.getFlightSegments(), queryModel.getExtension(), specialPriceInfo, queryModel.getCashbackPriceInfo(), queryModel.getAppendProducts(), queryModel.getMemberPriceInfoV2(), new ZTCallbackBase<ApiReturnValue<CabinDetailListModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<CabinDetailListModel> cabinDetailListModelApiReturnValue) {
                handleCabinDetail(cabinDetailListModelApiReturnValue);
            }

            public void handleCabinDetail(ApiReturnValue<CabinDetailListModel> cabinDetailListModelApiReturnValue) {
                // The progress dialog is closed before either branch, so the warning or next
                // screen is not covered.
                view.dismissDialog();
                int flag = cabinDetailListModelApiReturnValue.getCode();
                String msg = cabinDetailListModelApiReturnValue.getMessage();
                final CabinDetailListModel cabinDetailListModel = cabinDetailListModelApiReturnValue.getReturnValue();
                // Success needs both code 1 and a payload. Anything else shows the server message,
                // or a sold-out text when it is empty, and confirming returns to the list.
                if (flag == 1 && cabinDetailListModel != null) {
                    dispatchCabinDetail(queryModel, flightDetail, cabinDetailListModel, info, grabInfo);
                } else {
                    if (StringUtil.strIsEmpty(msg)) {
                        msg = "舱位已售完，请重新查询";
                    }
                    view.showWaringDialog(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backToFlightList(queryModel, 2);
                        }
                    });
                }
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                // A generic toast is shown only when the error carries no message of its own.
                if (StringUtil.strIsEmpty(error.getMessage())) {
                    view.showToastMessage("查询失败，请稍后重试");
                }
            }
        }));
    }

    /**
     * 调度是否有变价，然后跳舱位详情
     */
    private void dispatchCabinDetail(final FlightQueryModel queryModel, final FlightDetailModel model, final CabinDetailListModel cabinDetailListModel, final FlightRadarVendorInfo info, final FlightGrabInfo grabInfo) {
        // An insignificant change goes straight to the view. Otherwise the user either confirms
        // and continues, or cancels and returns to the list.
        if (!PriceChangeHelper.isPriceChangeSignificant(cabinDetailListModel.getPriceChangeTipInfo())) {
            view.onQueryCabinDetailSuccess(queryModel, cabinDetailListModel, model, info, grabInfo);
        } else {
            view.showPriceChangeDialog(cabinDetailListModel.getPriceChangeTipInfo(), new FlightPriceChangeDialog.PriceChangeListener() {
                @Override
                public void onCancel() {
                    backToFlightList(queryModel, 2);
                }

                @Override
                public void onEnsure() {
                    view.onQueryCabinDetailSuccess(queryModel, cabinDetailListModel, model, info, grabInfo);
                }
            });
        }
    }

    private void backToFlightList(FlightQueryModel queryModel, int type) {
        // With more than one segment and the feature flag off, the first segment's cities and date
        // are restored and the stations swapped back, undoing the reversal done in openFlightList.
        if (queryModel.getFlightSegments() != null && queryModel.getFlightSegments().size() > 1 && !FlightVendorHelper.isFeatureEnabled()) {
            QueryFlightSegmentModel segment = queryModel.getFlightSegments().get(0);
            queryModel.setArriveCityCode(segment.getArriveCityCode());
            queryModel.setDepartCityCode(segment.getDepartCityCode());
            queryModel.setDepartDate(segment.getDepartDate());
            String tmp = queryModel.getFromStation();
            queryModel.setFromStation(queryModel.getToStation());
            queryModel.setToStation(tmp);
        }
        // The leg state is cleared and the route index reset to 0, so the list starts again from
        // the first leg. The type is stored as cache usage; every call here passes 2.
        queryModel.setFrom(null);
        queryModel.setRound(null);
        queryModel.setFlightSegments(null);
        queryModel.setCacheUsage(type);
        queryModel.setRouteIndex(0);
        view.resetToFlightList(queryModel);
    }

    private int vendorType(FlightRadarVendorInfo model) {
        // Null info or type 0 gives 2. Any other type passes through, so type 3 stays 3.
        return model != null && model.getVendorType() != 0 ? model.getVendorType() : 2;
    }

    private double vendorPrice(FlightRadarVendorInfo model) {
        return model == null ? 0 : model.getPrice();
    }

}
