/*
 * Handles the flight legs of a transfer trip by calling flight module routes through Bus.callData.
 * A click on an item leads to one of three actions: loading its order detail, setting its seat
 * status, or querying its flight details. Booking needs a logged-in user. When there is none, the
 * item and cabin are stored, and bookTransferFlight runs again after a successful login result.
 * Choosing a replacement flight goes through the results screen. Its returned flight and query are
 * passed to the TransferDataSource, which must be set through setDataSource before
 * showTransferResults or a flight result is handled.
 */
package com.zt.train.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.IBaseView;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 前往换乘或交通信息
 */
public class TrafficTransferPresenter extends BasePresenter {

    public TrafficTransferPresenter(IBaseView baseView) {
        super(baseView);
    }

    /**
     * 换乘信息更新接口
     */
    TransferDataSource dataSource;
    /**
     * 登录成功之后，预订换乘
     */
    private TrafficModel traffic;
    /**
     * Kept together with traffic only while login is pending, so that the booking can resume with
     * the same cabin.
     */
    private CabinSimpleModel cabin;
    public static final int ORDER_REQUEST_CODE = 0x1009;
    public static final int FLIGHT_REQUEST_CODE = 0x1005;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When getPatch returns a handler for this id, that handler runs instead of the body
        // below. Every method here follows this pattern.
        if (PatchDispatcher.getPatch(6211, 1) != null) {
            PatchDispatcher.getPatch(6211, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(6211, 2) != null) {
            PatchDispatcher.getPatch(6211, 2).dispatch(2, new Object[]{}, this);
            return;
        }
        super.onDestroy();
    }

    /**
     * 设置换乘实现类
     */
    public void setDataSource(TransferDataSource dataSource) {
        if (PatchDispatcher.getPatch(6211, 3) != null) {
            PatchDispatcher.getPatch(6211, 3).dispatch(3, new Object[]{dataSource}, this);
            return;
        }
        this.dataSource = dataSource;
    }

    /**
     * 处理交通项点击
     */
    public void handleTransferClick(TrafficModel traffic) {
        if (PatchDispatcher.getPatch(6211, 4) != null) {
            PatchDispatcher.getPatch(6211, 4).dispatch(4, new Object[]{traffic}, this);
            return;
        }
        // 订单不为空时，直接查看订单
        String orderNo = traffic.getOrderNo();
        // The order detail is loaded only for a non-empty order number whose detail model is still
        // null. Once the detail exists, the click falls to the branches below.
        if (!StringUtil.strIsEmpty(orderNo) && traffic.getFlightOrderDetailModel() == null) {
            loadOrderDetail(traffic, orderNo, mView);
        } else if (traffic.isOrderEnable()) { // 更新缴款状态
            // Seat status 1 is set here and 0 after a flight is replaced in onActivityResult; the
            // view is refreshed each time.
            traffic.setSeatStatus(1);
            mView.notifyDataSetChanged();
        } else {
            queryFlightDetails(traffic, mView);
        }
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail(TrafficModel traffic, String orderNo, IBaseView baseView) {
        if (PatchDispatcher.getPatch(6211, 5) != null) {
            PatchDispatcher.getPatch(6211, 5).dispatch(5, new Object[]{traffic, orderNo, baseView}, this);
            return;
        }
        Bus.callData(getContext(), "flightbushost/loadOrderDetail", traffic, orderNo, baseView);
    }

    /**
     * 查询航班详情
     */
    public void queryFlightDetails(TrafficModel traffic, IBaseView baseView) {
        if (PatchDispatcher.getPatch(6211, 6) != null) {
            PatchDispatcher.getPatch(6211, 6).dispatch(6, new Object[]{traffic, baseView}, this);
            return;
        }
        Bus.callData(getContext(), "flightbushost/queryFlightDetails", traffic, baseView);
    }

    /**
     * Always a one-element list holding the segment from buildSegment.
     */
    private List<QueryFlightSegmentModel> buildSegments(TrafficModel traffic, CabinSimpleModel cabin) {
        if (PatchDispatcher.getPatch(6211, 7) != null) {
            return (List<QueryFlightSegmentModel>) PatchDispatcher.getPatch(6211, 7).dispatch(7, new Object[]{traffic, cabin}, this);
        }
        List<QueryFlightSegmentModel> segments = new ArrayList<>();
        segments.add(buildSegment(traffic, cabin));
        return segments;
    }

    private QueryFlightSegmentModel buildSegment(TrafficModel traffic, CabinSimpleModel cabin) {
        if (PatchDispatcher.getPatch(6211, 8) != null) {
            return (QueryFlightSegmentModel) PatchDispatcher.getPatch(6211, 8).dispatch(8, new Object[]{traffic, cabin}, this);
        }
        // The cabin fields are written onto the segment object returned by getFlightSegment. With
        // a null cabin, that segment is returned unchanged.
        QueryFlightSegmentModel seg = traffic.getFlightSegment();
        if (cabin != null) {
            seg.setProductCode(cabin.getProductCode());
            seg.setProductType(cabin.getProductType());
            seg.setCabinCode(cabin.getCabinCode());
            seg.setPrice(cabin.getPrice());
            seg.setVendorName(cabin.getVendorName());
            seg.setQunarBookingInfo(cabin.getQunarBookingInfo());
        }
        return seg;
    }

    /**
     * 预订换乘
     */
    public void bookTransferFlight(TrafficModel traffic, CabinSimpleModel cabin) {
        if (PatchDispatcher.getPatch(6211, 9) != null) {
            PatchDispatcher.getPatch(6211, 9).dispatch(9, new Object[]{traffic, cabin}, this);
            return;
        }
        // Recorded on every call, including the repeat call made after a successful login.
        addUmentEventWatch("ZZD_jp_0415");
        if (LoginManager.safeGetUserModel() == null) {
            this.cabin = cabin;
            this.traffic = traffic;
            BaseActivityHelper.switchToLoginTyActivity(getActivity(), false, ORDER_REQUEST_CODE);
        } else {
            // The query model gets its flight segments before it is handed to the order input
            // route.
            FlightQueryModel queryModel = traffic.getQueryModel();
            queryModel.setFlightSegments(buildSegments(traffic, cabin));

            showOrderInput(queryModel, mView);
        }
    }

    private void showOrderInput(FlightQueryModel queryModel, IBaseView baseView) {
        if (PatchDispatcher.getPatch(6211, 10) != null) {
            PatchDispatcher.getPatch(6211, 10).dispatch(10, new Object[]{queryModel, baseView}, this);
            return;
        }
        Bus.callData(getContext(), "flightbushost/showOrderInput", queryModel, baseView);
    }

    /**
     * 显示换乘航班列表
     */
    public void showTransferResults(TrafficModel traffic, int position) {
        if (PatchDispatcher.getPatch(6211, 11) != null) {
            PatchDispatcher.getPatch(6211, 11).dispatch(11, new Object[]{traffic, position}, this);
            return;
        }
        FlightQueryModel queryModel = traffic.getQueryModel();
        // The query is switched to one-way with no next departure date before the results screen
        // opens.
        queryModel.setRoundTrip(false);
        queryModel.setNextDepartDate(null);
        // Both times come from the data source for the given position. FLIGHT_REQUEST_CODE routes
        // the chosen flight back to onActivityResult.
        Bus.callData(getContext(), "flightbushost/showFlightQueryResultForTransfer", queryModel, FLIGHT_REQUEST_CODE, dataSource.getPreArriveTime(position), dataSource.getNextDepartureTime(position));
    }

    /**
     * 显示订单详情
     */
    public void showOrderDetail(TrafficModel traffic) {
        if (PatchDispatcher.getPatch(6211, 12) != null) {
            PatchDispatcher.getPatch(6211, 12).dispatch(12, new Object[]{traffic}, this);
            return;
        }
        // Opens the order detail by order number, passing true and "transferDetail" as the route's
        // further arguments.
        Bus.callData(getContext(), "flightbushost/showFlightOrderDetail", traffic.getOrderNo(), true, "transferDetail");
    }

    /**
     * 处理登录和航班选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(6211, 13) != null) {
            PatchDispatcher.getPatch(6211, 13).dispatch(13, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ORDER_REQUEST_CODE) {
            // Resumes booking only if both traffic and cabin were stored by a logged-out
            // bookTransferFlight call.
            if (resultCode == Activity.RESULT_OK && traffic != null && cabin != null) {
                bookTransferFlight(traffic, cabin);
            }
        } else if (requestCode == FLIGHT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                FlightModel flight = (FlightModel) data.getSerializableExtra("flight");
                FlightQueryModel query = (FlightQueryModel) data.getSerializableExtra("query");
                if (flight != null && query != null) {
                    // The query's index tells the data source which leg to replace. The returned
                    // item, when non-null, has its seat status reset and the view refreshed before
                    // its flight details are queried.
                    TrafficModel traffic = dataSource.updateFlight(flight, query.getIndex());
                    if (traffic != null) {
                        traffic.setSeatStatus(0);
                        mView.notifyDataSetChanged();
                    }
                    queryFlightDetails(traffic, mView);
                }
            }
        }
    }

}
