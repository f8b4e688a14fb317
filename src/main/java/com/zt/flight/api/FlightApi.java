/*
 * Declares the flight module's asynchronous service calls: searching flights and prices, checking
 * favorites, verifying and submitting orders, rebooking, refunds, invoices, order queries, payment
 * info, passengers and route suggestions. Each method takes its request data and a ZTCallbackBase
 * typed with that call's result, and returns a long. That long has the same type as the taskId
 * accepted by cancelRequest. The interface extends RuleInteface.
 */
package com.zt.flight.api;

import com.zt.base.business.RuleInteface;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.Passenger;
import com.zt.base.model.PayInfoModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarQuery;
import com.zt.base.model.flight.FlightRadarResult;
import com.zt.base.model.flight.FlightRecommendRoute;
import com.zt.base.model.flight.SubResult;
import com.zt.flight.model.FavCheckModel;
import com.zt.flight.model.FlightCouponAd;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightOrderListModel;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.FlightReturnSegment;
import com.zt.flight.model.RebookCheckQueryModel;
import com.zt.flight.model.RebookCheckResult;
import com.zt.flight.model.RebookConfigQuery;
import com.zt.flight.model.RebookConfigResult;
import com.zt.flight.model.RebookModel;
import com.zt.flight.model.RebookSubModel;
import com.zt.flight.model.RebookSubResult;
import com.zt.flight.model.ResendDeliveryModel;
import com.zt.flight.model.SubDeliveryModel;
import com.zt.flight.model.SubInvoiceModel;
import com.zt.flight.model.SubmitFlightOrderModel;
import com.zt.flight.model.VerifyBookModel;
import com.zt.flight.model.VerifyBookResponseModel;
import com.zt.flight.model.VerifyCheckFlight;

import java.util.List;

public interface FlightApi extends RuleInteface {

    long queryFlights(FlightQueryModel flightQueryModel, ZTCallbackBase<FlightListResponse> callBack);

    long queryFlightRadar(FlightRadarQuery query,ZTCallbackBase<FlightRadarResult> callBack);


    long queryLowestPrice(FlightLowestPriceQuery lowestPriceMode,ZTCallbackBase<List<LowestPriceInfo>> callBack);

    long checkFavorite(FavCheckModel favCheckModel,ZTCallbackBase<ApiReturnValue<List<VerifyCheckFlight>>> callBack);


    /**
     * The result comes wrapped in ApiReturnValue, unlike queryFlights, whose callback gets the
     * response model directly.
     */
    long verifyBooking(VerifyBookModel model, ZTCallbackBase<ApiReturnValue<VerifyBookResponseModel>> callBack);

    long submitOrder(SubmitFlightOrderModel model, ZTCallbackBase<ApiReturnValue<SubResult>> callBack);

    /**
     * submitRebook, queryRebookConfig and checkRebook each use their own query and result models.
     * Only submitRebook wraps its result in ApiReturnValue.
     */
    long submitRebook(RebookSubModel model, ZTCallbackBase<ApiReturnValue<RebookSubResult>> callBack);


    long queryRebookConfig(RebookConfigQuery query,ZTCallbackBase<RebookConfigResult> callBack);

    long checkRebook(RebookCheckQueryModel model,ZTCallbackBase<RebookCheckResult> callBack);

    long queryRefund(String oid, int oType, ZTCallbackBase<FlightRefundModel> callBack);

    /**
     * The invoice request carries the return segments, the order id, a time value, the invoice
     * details and a delivery model. The callback gets an untyped ApiReturnValue of Object.
     */
    long submitInvoiceOrder(String uid, int accountType,
                            String devToken, List<FlightReturnSegment> segments,
                            String orderID, long time, SubInvoiceModel subInvoiceModel, SubDeliveryModel gift,
                            ZTCallbackBase<ApiReturnValue<Object>> callBack);

    long getOrderDetail(String orderId, ZTCallbackBase<FlightOrderDetailModel> callBack);

    /**
     * The update data is passed as a single String, and the callback is typed only as Object.
     */
    long updateOrder(String orderId, String data, ZTCallbackBase<Object> callback);

    long getOrderList(boolean hasPay, int dataScene, int point, ZTCallbackBase<List<FlightOrderListModel>> callBack);

    long queryRebook(String uid, int accountType, ZTCallbackBase<RebookModel> callBack);

    long removeFavorite(String uid, ZTCallbackBase<Object> callBack);

    long getPayInfo(String orderId, String order, ZTCallbackBase<PayInfoModel> callBack);

    long getCouponAd(String orderId, ZTCallbackBase<FlightCouponAd> callBack);

    long bindContact(String mobile, String validCode, ZTCallbackBase<Object> callback);

    long resendDelivery(ResendDeliveryModel instance, ZTCallbackBase<SubResult> callback);

    long getPassengers(ZTCallbackBase<List<Passenger>> callback);

    long getRecommendRoute(String departDate, String arriveCity, ZTCallbackBase<FlightRecommendRoute> callback);

    /**
     * The taskId parameter has the same long type as the values the other methods return.
     */
    long cancelRequest(long taskId, ZTCallbackBase<Object> callback);
}
