/*
 * Loads cabin data for screens backed by a CabinDetailView, which is cast from mView.
 * queryCabinCombination requests combinations using the round-trip query that FlightSegmentUtil
 * prepares. queryCabinDetail and queryCabinDetailRoundTrip rebuild segments on the caller's model,
 * then share requestCabinDetail. That method shows the result or a warning. isRefresh decides both
 * the success toast and which view method handles a dismissed warning.
 */
package com.zt.flight.mvp.presenter;

import android.view.View;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.CabinCombination;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.mvp.presenter.monitor.CabinDetailView;

import java.util.List;

public class CabinQueryPresenter extends BasePresenter {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public CabinQueryPresenter(CabinDetailView cabinDetailView) {
        super(cabinDetailView);
    }

    /**
     * 拉取舱位组合页
     */
    public void queryCabinCombination(FlightQueryModel queryModel, boolean isRefresh) {
        FlightQueryModel queryModelCopy = FlightSegmentUtil.prepareRoundTripQuery(queryModel);
        // The request is sent with the prepared model from FlightSegmentUtil, not with queryModel
        // itself.
        showProgressDialog("正在获取舱位", FlightApiManager.getInstance().queryFlights(queryModelCopy, new ZTCallbackBase<FlightListResponse>() {
            @Override
            public void onSuccess(FlightListResponse flightListResponse) {
                dissmissDialog();
                List<CabinCombination> cabinCombinations = flightListResponse.getCabinCombinations();
                // A null or empty list shows the same "no more prices" toast as a request error.
                if (!PubFun.isEmpty(cabinCombinations)) {
                    ((CabinDetailView) mView).onQueryCabinCombinationSuccess(cabinCombinations, isRefresh);
                } else {
                    showToastMessage("没有更多价格了");
                }
            }

            @Override
            public void onError(TZError error) {
                showToastMessage("没有更多价格了");
            }
        }));
    }

    /**
     * 拉取舱位列表页，中转航班需要拉详情
     */
    public void queryCabinDetail(final FlightQueryModel queryModel, String msg, final boolean isRefresh) {
        // Segments are cleared before buildSegmentList reads queryModel, so the new list is built
        // from the from-flight and from-cabin rather than the previous segments.
        queryModel.setFlightSegments(null);

        List<QueryFlightSegmentModel> segments = FlightSegmentUtil.buildSegmentList(queryModel, queryModel.getFromFlight(), queryModel.getFromCabin());
        queryModel.setFlightSegments(segments);

        FlightModel flight = queryModel.getFromFlight();
        if (flight != null) {
            // Stop type 2 asks for the detailed query. Without a from-flight, no request is sent.
            boolean isNeedQueryDetail = 2 == flight.getStopType();
            requestCabinDetail(queryModel, isNeedQueryDetail, msg, isRefresh);
        }
    }

    /**
     * 拉取舱位列表页
     */
    public void queryCabinDetailRoundTrip(final FlightQueryModel queryModel, String msg, final boolean isRefresh) {
        List<QueryFlightSegmentModel> segments = FlightSegmentUtil.buildRoundTripSegments(queryModel);
        queryModel.setFlightSegments(segments);
        requestCabinDetail(queryModel, false, msg, isRefresh);
    }

    private void requestCabinDetail(final FlightQueryModel queryModel, boolean isNeedQueryDetail, String msg, final boolean isRefresh) {
        // The special price argument is null here, unlike in CabinPresenter, which always sends
        // one.
        showProgressDialog(msg, FlightApiManager.getInstance().getCabinDetail(isNeedQueryDetail,queryModel.getFlightSegments(),queryModel.getExtension(),null ,queryModel.getCashbackPriceInfo(), queryModel.getAppendProducts(), queryModel.getMemberPriceInfoV2(), new ZTCallbackBase<ApiReturnValue<CabinDetailListModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<CabinDetailListModel> cabinDetailListModelApiReturnValue) {
                handleCabinDetail(cabinDetailListModelApiReturnValue);
            }

            public void handleCabinDetail(ApiReturnValue<CabinDetailListModel> cabinDetailListModelApiReturnValue) {
                dissmissDialog();
                // The warning dialog needs the activity, so handling stops after closing progress
                // when there is none.
                if (getActivity() == null) {
                    return;
                }
                int flag = cabinDetailListModelApiReturnValue.getCode();
                String msg = cabinDetailListModelApiReturnValue.getMessage();
                final CabinDetailListModel cabinDetailListModel = cabinDetailListModelApiReturnValue.getReturnValue();
                // Success needs both code 1 and a payload. Otherwise the server message is shown,
                // falling back to a sold-out text.
                if (flag == 1 && cabinDetailListModel != null) {
                    if (isRefresh) {
                        mView.showToastMessage("已重新获取舱位信息");
                    }
                    ((CabinDetailView) mView).onQueryCabinDetailSuccess(queryModel, cabinDetailListModel);
                } else {
                    if (StringUtil.strIsEmpty(msg)) {
                        msg = "舱位已售完，请重新查询";
                    }
                    BaseBusinessUtil.showWaringDialog(getActivity(), "温馨提示", msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A refresh failure is reported through onChangeCabinDetailError. A
                            // first load asks the view to refresh the flight list with 2.
                            if (isRefresh) {
                                ((CabinDetailView) mView).onChangeCabinDetailError();
                            } else {
                                ((CabinDetailView) mView).refreshFlightList(2);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                // A generic toast appears only when the error has no message.
                if (StringUtil.strIsEmpty(error.getMessage())) {
                    showToastMessage("查询失败，请稍后重试");
                }
            }
        }));
    }
}
