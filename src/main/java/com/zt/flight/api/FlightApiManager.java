/*
 * Connects the flight features to named script functions run through callJsMethod. Each public
 * method packs its arguments into a JSONObject, either by serialising a whole model or by naming
 * keys, and passes it with a function name and a BaseJSCallBack. The callback's onSuccess turns
 * the script's reply into model objects for the caller's ZTCallbackBase, as a bean parsed from the
 * whole reply or as an ApiReturnValue built from resultCode, resultMessage and a nested data
 * object. The only shared state is the lazily created instance, plus the LowestPriceCache that
 * queryLowestPrice reads before a request and fills after a reply. Every method and every callback
 * first checks PatchDispatcher, and runs its own body only when no dispatcher is registered for
 * it.
 */
package com.zt.flight.api;

import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.Passenger;
import com.zt.base.model.PayInfoModel;
import com.zt.base.model.coupon.UserCouponReceiveInfoModel;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightAppendProduct;
import com.zt.base.model.flight.FlightCashBackPriceInfo;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightFuzzySearchResult;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarQuery;
import com.zt.base.model.flight.FlightRadarResult;
import com.zt.base.model.flight.FlightRadarSpecialPriceInfo;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightRecommendRoute;
import com.zt.base.model.flight.FlightSearchHistoryModel;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.model.flight.VipMemberPriceInfoV2;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.flight.helper.FlightVendorHelper;
import com.zt.flight.helper.LowestPriceCache;
import com.zt.flight.model.AirPickUpRecommendRequest;
import com.zt.flight.model.FavCheckModel;
import com.zt.flight.model.FlightBargainShareResponse;
import com.zt.flight.model.FlightCheckVipCouponResponse;
import com.zt.flight.model.FlightCouponAd;
import com.zt.flight.model.FlightCreditPayInfo;
import com.zt.flight.model.FlightGrabCheckRequest;
import com.zt.flight.model.FlightGrabCheckResponse;
import com.zt.flight.model.FlightGrabOrderDetailModel;
import com.zt.flight.model.FlightGrabPriceHistory;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightHotelRecommend;
import com.zt.flight.model.FlightInfomationResponse;
import com.zt.flight.model.FlightIssueCouponResponse;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightMemberShipShareInfo;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorListResponse;
import com.zt.flight.model.FlightNearbyCityResponse;
import com.zt.flight.model.FlightNearbyRecommendationRequest;
import com.zt.flight.model.FlightNearbyRecommendationResponse;
import com.zt.flight.model.FlightNoExpressOrderResponse;
import com.zt.flight.model.FlightOrderListModel;
import com.zt.flight.model.FlightPickUpInfo;
import com.zt.flight.model.FlightPigModel;
import com.zt.flight.model.FlightPriceTrendQuery;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.FlightPrivilege;
import com.zt.flight.model.FlightPromotionResponse;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.FlightReturnSegment;
import com.zt.flight.model.FlightScene;
import com.zt.flight.model.FlightSuggestionQuery;
import com.zt.flight.model.FlightSuggestionResponse;
import com.zt.flight.model.FuzzySearchRequest;
import com.zt.flight.model.NearbyAirportQuery;
import com.zt.flight.model.NearbyAirportResponse;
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

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no field besides the shared instance. Each request's arguments live only in the JSONObject
 * built for it and in the anonymous callback that captures cb. callJsMethod and packMulParms are
 * inherited from BaseRuleMethod, and every request goes through them. Most methods return whatever
 * callJsMethod returns. The exceptions are queryLowestPrice, queryFlights and
 * getFlightDetailByFlight, which return 0 on the paths where no script call is made.
 */
public class FlightApiManager extends BaseRuleMethod implements FlightApi {

    /**
     * Package-visible and not final. getInstance sets it on first use and returns it afterwards,
     * so any code in this package that assigns it changes what every later getInstance caller
     * receives.
     */
    static FlightApiManager instance;

    /**
     * Creates the object on the first call, when the field is still null, and returns that same
     * object on every later call that is not redirected by the dispatcher.
     */
    public static FlightApiManager getInstance() {
        // Every method below starts with this guard. When getPatch returns a non-null dispatcher
        // for the method's index, the call goes to dispatch and the body that follows is
        // skipped entirely. The index passed to getPatch and dispatch must stay the same
        // within one method and unique across this class.
        if (PatchDispatcher.getPatch(3365, 1) != null)
            return (FlightApiManager) PatchDispatcher.getPatch(3365, 1).dispatch(1, new Object[0], null);
        return instance == null ? instance = new FlightApiManager() : instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private FlightApiManager() {
    }

    /**
     * Returns 0 at once for a null model, and cb is never called in that case. Otherwise the whole
     * model is serialised with JsonUtil.toJsonObject and sent to flight_getFlightList. Only
     * onSuccess is overridden, so failures are handled by BaseJSCallBack's own onError, which
     * receives cb through the constructor.
     */
    @Override
    public long queryFlights(FlightQueryModel model, final ZTCallbackBase<FlightListResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 2) != null)
            return (Long) PatchDispatcher.getPatch(3365, 2).dispatch(2, new Object[]{model, cb}, this);
        if (model == null) return 0;
        return callJsMethod("flight_getFlightList", JsonUtil.toJsonObject(model), new BaseJSCallBack<FlightListResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                // Each anonymous callback has its own PatchDispatcher class id (3366 here), with
                // index 1 for onSuccess and 2 for onError. These ids are kept apart from the 3365
                // ids that the outer methods use. A new callback needs a new class id, and a new
                // override inside it needs the next index.
                if (PatchDispatcher.getPatch(3366, 1) != null) {
                    PatchDispatcher.getPatch(3366, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Parses the whole reply text as one FlightListResponse without checking any
                // resultCode. Whatever shape reaches onSuccess is therefore handed to cb.onSuccess
                // as a bean.
                FlightListResponse response = JsonTools.getBean(result.toString(), FlightListResponse.class);
                cb.onSuccess(response);
            }
        });
    }

    /**
     * Unlike queryFlights, this method has no null check, so a null model goes to
     * JsonUtil.toJsonObject as it is. The reply is read as a JSON array of FlightPigModel for
     * flight_doFlightPigSearch.
     */
    public long getFlightPigList(FlightQueryModel model, final ZTCallbackBase<List<FlightPigModel>> cb) {
        if (PatchDispatcher.getPatch(3365, 3) != null)
            return (Long) PatchDispatcher.getPatch(3365, 3).dispatch(3, new Object[]{model, cb}, this);
        return callJsMethod("flight_doFlightPigSearch", JsonUtil.toJsonObject(model), new BaseJSCallBack<List<FlightPigModel>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3377, 1) != null) {
                    PatchDispatcher.getPatch(3377, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                List<FlightPigModel> data = JsonTools.getBeanList(result.toString(), FlightPigModel.class);
                cb.onSuccess(data);
            }

            // onError is overridden with nothing but the guard and does not call super. On
            // failure, neither cb.onError nor the base class's error handling runs, so the caller
            // receives no callback at all.
            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3377, 2) != null) {
                    PatchDispatcher.getPatch(3377, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Chooses between a local answer and a script request. flightModel must not be null, because
     * isTransferFlight is called on it before any other step. queryModel and detailFlightSegments
     * are used only on the non-transfer path.
     */
    public long getFlightDetailByFlight(FlightModel flightModel, FlightQueryModel queryModel, List<QueryFlightSegmentModel> detailFlightSegments, ZTCallbackBase<ApiReturnValue<FlightDetailModel>> cb) {
        if (PatchDispatcher.getPatch(3365, 4) != null)
            return (Long) PatchDispatcher.getPatch(3365, 4).dispatch(4, new Object[]{flightModel, queryModel, detailFlightSegments, cb}, this);
        // For a transfer flight, the detail is assembled from data already on flightModel: the
        // model itself becomes the overview, and its cabin list becomes the cabin list.
        // cb.onSuccess therefore runs synchronously inside this call, before it returns 0.
        if (flightModel.isTransferFlight()) {
            FlightDetailModel detailModel = new FlightDetailModel();
            detailModel.setFlightOverview(flightModel);
            detailModel.setCabinList(flightModel.getCabinList());
            ApiReturnValue<FlightDetailModel> value = new ApiReturnValue<>();
            // Code 1 is the same value that getCashbackShare treats as success, so callers that
            // test the code handle this local answer like a successful script reply.
            value.setCode(1);
            value.setReturnValue(detailModel);
            cb.onSuccess(value);
        } else {
            // Returns the value of getFlightDetail directly, so the final return 0 is reached only
            // on the transfer path.
            return getFlightDetail(queryModel, detailFlightSegments, cb);
        }
        return 0;
    }

    /**
     * Builds a request from chosen fields of model plus the given segments and calls
     * flight_getFlightDetail. model must be non-null, because its getters run without a guard.
     * Unlike getCabinDetail and submitOrder, a reply with no data object goes to cb.onError
     * instead of cb.onSuccess.
     */
    public long getFlightDetail(FlightQueryModel model, List<QueryFlightSegmentModel> flightSegments, ZTCallbackBase<ApiReturnValue<FlightDetailModel>> cb) {
        if (PatchDispatcher.getPatch(3365, 5) != null)
            return (Long) PatchDispatcher.getPatch(3365, 5).dispatch(5, new Object[]{model, flightSegments, cb}, this);
        FlightRadarVendorInfo destination = null;
        if (FlightVendorHelper.isZTGrabVendor(destination)) {
        }
        // packMulParms takes alternating key and value arguments. tripType is derived:
        // getIsRoundTrip() true sends 2 and false sends 1. policyVersion is always the constant 5.
        // The list price travels under the key lowestPrice.
        JSONObject param = packMulParms("source", model.getSource(),
                "policyVersion", 5,
                "tripType", model.getIsRoundTrip() ? 2 : 1,
                "hasChild", model.isHasChild(),
                "hasBaby", model.isHasBaby(),
                "queryGrabPrice", model.isQueryGrabPrice(),
                "lowestPrice", model.getListPrice(),
                "vendorCode", model.getVendorCode(),
                "flightSegments", flightSegments,
                "queryHigherClass", model.isQueryHigherClass(),
                "cashbackPriceInfo", model.getCashbackPriceInfo(),
                "memberPriceInfoV2", model.getMemberPriceInfoV2()
        );
        return callJsMethod("flight_getFlightDetail", param, new BaseJSCallBack<ApiReturnValue<FlightDetailModel>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3388, 1) != null) {
                    PatchDispatcher.getPatch(3388, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The cast assumes the reply is a JSONObject, and any other type throws
                // ClassCastException here. optInt gives 0 when resultCode is absent, and optString
                // gives an empty string when resultMessage is absent.
                JSONObject json = (JSONObject) result;
                ApiReturnValue<FlightDetailModel> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    FlightDetailModel data = JsonTools.getBean(jsonObject.toString(), FlightDetailModel.class);
                    value.setReturnValue(data);
                    cb.onSuccess(value);
                } else {
                    // When data is missing, the caller gets a TZError with code -1, and the
                    // resultCode and resultMessage read above are discarded with the unused
                    // ApiReturnValue.
                    cb.onError(new TZError(-1, ""));
                }
            }
        });
    }

    /**
     * Sends the segments and every pricing extra to flight_getCabinDetail with policyVersion 5 and
     * version 3. isTransfer travels under the key isQueryTranfer, exactly as spelt there. Null
     * lists and null price infos, other than specialPriceInfo, are passed to packMulParms
     * unchanged.
     */
    public long getCabinDetail(boolean isTransfer, List<QueryFlightSegmentModel> flightSegments, List<KeyValueModel> extension,
                               FlightRadarSpecialPriceInfo specialPriceInfo, FlightCashBackPriceInfo cashBackPriceInfo, List<FlightAppendProduct> appendProducts,
                               VipMemberPriceInfoV2 vipMemberPriceInfoV2, ZTCallbackBase<ApiReturnValue<CabinDetailListModel>> cb) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes into the
        // dispatch array. Other primitives in this class are boxed the same way into Integer, Long
        // or Double. The array keeps the parameter order of the signature, and a dispatcher reads
        // the arguments by that position.
        if (PatchDispatcher.getPatch(3365, 6) != null)
            return (Long) PatchDispatcher.getPatch(3365, 6).dispatch(6, new Object[]{new Byte(isTransfer ? (byte) 1 : (byte) 0), flightSegments, extension, specialPriceInfo, cashBackPriceInfo, appendProducts, vipMemberPriceInfoV2, cb}, this);
        // A null specialPriceInfo is replaced by a new object with type 0, price 0 and an empty
        // token, so the request always carries a specialPriceInfo entry. Only the local parameter
        // is reassigned, and the caller's variable still holds null.
        if (specialPriceInfo == null) {
            specialPriceInfo = new FlightRadarSpecialPriceInfo();
            specialPriceInfo.setType(0);
            specialPriceInfo.setPrice(0);
            specialPriceInfo.setToken("");
        }

        JSONObject jsonObject = packMulParms("memberPriceInfoV2", vipMemberPriceInfoV2,
                "appendProducts", appendProducts,
                "policyVersion", 5,
                "isQueryTranfer", isTransfer,
                "flightSegments", flightSegments,
                "extension", extension,
                "specialPriceInfo", specialPriceInfo,
                "cashbackPriceInfo", cashBackPriceInfo,
                "version", 3
        );
        // The reply handling matches submitOrder: the code and message are always set, and the
        // return value is filled only from a data object.
        return callJsMethod("flight_getCabinDetail", jsonObject, new BaseJSCallBack<ApiReturnValue<CabinDetailListModel>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3399, 1) != null) {
                    PatchDispatcher.getPatch(3399, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<CabinDetailListModel> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    CabinDetailListModel data = JsonTools.getBean(jsonObject.toString(), CabinDetailListModel.class);
                    value.setReturnValue(data);
                }
                // cb.onSuccess runs even when data was absent and the return value is still null,
                // so callers must check getReturnValue and the code before use.
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Tries the cache first and the script second. A null query skips both, returns 0 and never
     * calls cb.
     */
    @Override
    public long queryLowestPrice(final FlightLowestPriceQuery query, final ZTCallbackBase<List<LowestPriceInfo>> cb) {
        if (PatchDispatcher.getPatch(3365, 7) != null)
            return (Long) PatchDispatcher.getPatch(3365, 7).dispatch(7, new Object[]{query, cb}, this);
        if (query != null) {
            // When the cache holds a non-empty list for this query, cb.onSuccess runs
            // synchronously inside this call and 0 is returned without any request. A null or
            // empty list, as judged by PubFun.isEmpty, counts as a miss.
            List<LowestPriceInfo> lowestInfos = LowestPriceCache.loadLowestPrices(query);
            if (!PubFun.isEmpty(lowestInfos)) {
                cb.onSuccess(lowestInfos);
            } else {
                // On a miss, the value of callJsMethod is returned at once, and the callback below
                // fills the cache when the reply arrives.
                return callJsMethod("flight_getFlightLowestPrice", JsonUtil.toJsonObject(query), new BaseJSCallBack<List<LowestPriceInfo>>(cb) {
                    @Override
                    public void onSuccess(Object result) {
                        if (PatchDispatcher.getPatch(3410, 1) != null) {
                            PatchDispatcher.getPatch(3410, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }
                        // Stores the raw reply before parsing it, so that a later call with this
                        // query can be answered by loadLowestPrices. Whether it is answered
                        // depends on how LowestPriceCache keys its entries.
                        LowestPriceCache.saveLowestPrices(query, result);
                        List<LowestPriceInfo> datas = JsonTools.getBeanList(result.toString(), LowestPriceInfo.class);
                        cb.onSuccess(datas);
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {
                        if (PatchDispatcher.getPatch(3410, 2) != null) {
                            PatchDispatcher.getPatch(3410, 2).dispatch(2, new Object[]{jsonObject}, this);
                            return;
                        }
                        // Any failure becomes a TZError with code -1 and an empty message, and the
                        // details in jsonObject are dropped.
                        cb.onError(new TZError(-1, ""));
                    }
                });
            }
        }
        return 0;
    }

    /**
     * Sends page as pageIndex, type as sortType and the hasGrabOrder flag to flight_getOrderList.
     * The reply is read as a JSON array of FlightOrderListModel.
     */
    @Override
    public long getOrderList(boolean hasGrabOrder, int type, int page, final ZTCallbackBase<List<FlightOrderListModel>> cb) {
        if (PatchDispatcher.getPatch(3365, 8) != null)
            return (Long) PatchDispatcher.getPatch(3365, 8).dispatch(8, new Object[]{new Byte(hasGrabOrder ? (byte) 1 : (byte) 0), new Integer(type), new Integer(page), cb}, this);
        JSONObject param = new JSONObject();
        // JSONObject.put with an int or boolean value throws only for a null key, which these
        // literal keys never are. If put did throw, the stack trace would be printed and the
        // request would still be sent without the keys after the failing one. For example, a
        // failure on sortType would also leave out hasGrabOrder.
        try {
            param.put("pageIndex", page);
            param.put("sortType", type);
            param.put("hasGrabOrder", hasGrabOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getOrderList", param, new BaseJSCallBack<List<FlightOrderListModel>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3420, 1) != null) {
                    PatchDispatcher.getPatch(3420, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Logs the whole reply text through SYLog before parsing it. The same happens in
                // removeFavorite, queryRefund and getPassengers.
                SYLog.info(result.toString());
                List<FlightOrderListModel> values = JsonTools.getBeanList(result.toString(), FlightOrderListModel.class);
                cb.onSuccess(values);
            }

        });
    }

    /**
     * Sends orderNumber together with flightChangeVersion, fixed at 1, to flight_orderDetail. The
     * whole reply is parsed as one FlightOrderDetailModel, with no resultCode check.
     */
    @Override
    public long getOrderDetail(String orderNumber, final ZTCallbackBase<FlightOrderDetailModel> cb) {
        if (PatchDispatcher.getPatch(3365, 9) != null)
            return (Long) PatchDispatcher.getPatch(3365, 9).dispatch(9, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();

        // The catch block is empty, so a failed put would send a partial object and leave no trace
        // in the log.
        try {
            param.put("orderNumber", orderNumber);
            param.put("flightChangeVersion", 1);
        } catch (JSONException e) {
        }
        return callJsMethod("flight_orderDetail", param, new BaseJSCallBack<FlightOrderDetailModel>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3421, 1) != null) {
                    PatchDispatcher.getPatch(3421, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightOrderDetailModel data = JsonTools.getBean(result.toString(), FlightOrderDetailModel.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Calls flight_deleteOrder with the given orderNumber. The reply is logged, then handed to cb
     * unparsed as the raw object.
     */
    @Override
    public long removeFavorite(String orderNumber, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 10) != null)
            return (Long) PatchDispatcher.getPatch(3365, 10).dispatch(10, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_deleteOrder", param, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3422, 1) != null) {
                    PatchDispatcher.getPatch(3422, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                SYLog.info(result.toString());
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Serialises the whole SubmitFlightOrderModel as the request body for flight_createOrder.
     */
    @Override
    public long submitOrder(SubmitFlightOrderModel detailSubmit, final ZTCallbackBase<ApiReturnValue<SubResult>> cb) {
        if (PatchDispatcher.getPatch(3365, 11) != null)
            return (Long) PatchDispatcher.getPatch(3365, 11).dispatch(11, new Object[]{detailSubmit, cb}, this);
        JSONObject body = JsonUtil.toJsonObject(detailSubmit);
        return callJsMethod("flight_createOrder", body, new BaseJSCallBack<ApiReturnValue<SubResult>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3423, 1) != null) {
                    PatchDispatcher.getPatch(3423, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Unpacks the reply into an ApiReturnValue. The return value is a SubResult when a
                // data object is present and null otherwise, and cb.onSuccess runs in both cases.
                // A created order is therefore recognised by the code and the non-null SubResult,
                // not by which callback fired.
                JSONObject json = (JSONObject) result;
                ApiReturnValue<SubResult> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    SubResult data = JsonTools.getBean(jsonObject.toString(), SubResult.class);
                    value.setReturnValue(data);
                }
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Sends the whole FlightMonitor to flight_createOrModifyGrabOrder, and handles the reply
     * exactly as submitOrder does. Callers get the same ApiReturnValue<SubResult> shape, which may
     * carry a null return value.
     */
    public long createOrModifyGrabOrder(FlightMonitor monitor, final ZTCallbackBase<ApiReturnValue<SubResult>> cb) {
        if (PatchDispatcher.getPatch(3365, 12) != null)
            return (Long) PatchDispatcher.getPatch(3365, 12).dispatch(12, new Object[]{monitor, cb}, this);
        JSONObject body = JsonUtil.toJsonObject(monitor);
        return callJsMethod("flight_createOrModifyGrabOrder", body, new BaseJSCallBack<ApiReturnValue<SubResult>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3367, 1) != null) {
                    PatchDispatcher.getPatch(3367, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<SubResult> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    SubResult data = JsonTools.getBean(jsonObject.toString(), SubResult.class);
                    value.setReturnValue(data);
                }
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Serialises the FlightMonitor for flight_getGrabPriceRecommend.
     */
    public long getGrabPriceRecommend(FlightMonitor monitor, final ZTCallbackBase<ApiReturnValue<JSONObject>> cb) {
        if (PatchDispatcher.getPatch(3365, 13) != null)
            return (Long) PatchDispatcher.getPatch(3365, 13).dispatch(13, new Object[]{monitor, cb}, this);
        JSONObject body = JsonUtil.toJsonObject(monitor);
        return callJsMethod("flight_getGrabPriceRecommend", body, new BaseJSCallBack<ApiReturnValue<JSONObject>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3368, 1) != null) {
                    PatchDispatcher.getPatch(3368, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<JSONObject> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                // Keeps data as a raw JSONObject instead of mapping it to a model, so callers read
                // its keys themselves. data is null when the reply has no data object, and
                // onSuccess is called either way.
                value.setReturnValue(jsonObject);
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Sends a return request to flight_returnTicket. Several parameters go under other names:
     * premiumPhone becomes contactPhone, returnReasonId becomes reasonId, and the invoice and
     * delivery models become invoiceInfo and deliveryInfo.
     */
    @Override
    public long submitInvoiceOrder(String orderNumber, int orderType, String premiumPhone, List<FlightReturnSegment> returnSegments,
                                   String returnReasonId, long flightChangeOrderId, SubInvoiceModel _subInvoiceModel, SubDeliveryModel _subDeliveryModel,
                                   final ZTCallbackBase<ApiReturnValue<Object>> cb) {
        if (PatchDispatcher.getPatch(3365, 14) != null)
            return (Long) PatchDispatcher.getPatch(3365, 14).dispatch(14, new Object[]{orderNumber, new Integer(orderType), premiumPhone, returnSegments, returnReasonId, new Long(flightChangeOrderId), _subInvoiceModel, _subDeliveryModel, cb}, this);
        JSONObject jsonObject;
        // flightChangeOrderId is sent only when it is positive. A value of 12 adds
        // flightChangeOrderId: 12, while 0 or any negative value leaves the key out entirely
        // instead of sending 0.
        if (flightChangeOrderId > 0) {
            jsonObject = packMulParms("orderNumber", orderNumber, "orderType", orderType, "reasonId", returnReasonId, "returnSegments", returnSegments,
                    "contactPhone", premiumPhone, "flightChangeOrderId", flightChangeOrderId, "invoiceInfo", _subInvoiceModel, "deliveryInfo", _subDeliveryModel);
        } else {
            jsonObject = packMulParms("orderNumber", orderNumber, "orderType", orderType, "reasonId", returnReasonId, "returnSegments", returnSegments,
                    "contactPhone", premiumPhone, "invoiceInfo", _subInvoiceModel, "deliveryInfo", _subDeliveryModel);
        }

        return callJsMethod("flight_returnTicket", jsonObject, new BaseJSCallBack<ApiReturnValue<Object>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3369, 1) != null) {
                    PatchDispatcher.getPatch(3369, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Only the code and message are read from the reply. No data object is parsed, so
                // the return value stays null and callers judge the result by the code.
                ApiReturnValue<Object> value = new ApiReturnValue<>();
                JSONObject json = (JSONObject) result;
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Sends flightChangeOrderId alone to flight_confirmFlightChange and passes the raw reply to cb
     * unparsed.
     */
    @Override
    public long cancelRequest(long flightChangeOrderId, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 15) != null)
            return (Long) PatchDispatcher.getPatch(3365, 15).dispatch(15, new Object[]{new Long(flightChangeOrderId), cb}, this);
        // The catch block is empty. For a long value, put throws only on a null key, which this
        // literal key never is.
        JSONObject param = new JSONObject();
        try {
            param.put("flightChangeOrderId", flightChangeOrderId);
        } catch (JSONException e) {
        }
        return callJsMethod("flight_confirmFlightChange", param, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3370, 1) != null) {
                    PatchDispatcher.getPatch(3370, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Copies six fields of checkModel into the request for flight_favCheck. checkModel must be
     * non-null, because every getter is called on it without a guard.
     */
    @Override
    public long checkFavorite(FavCheckModel checkModel, final ZTCallbackBase<ApiReturnValue<List<VerifyCheckFlight>>> cb) {
        if (PatchDispatcher.getPatch(3365, 16) != null)
            return (Long) PatchDispatcher.getPatch(3365, 16).dispatch(16, new Object[]{checkModel, cb}, this);
        JSONObject jsonObject = packMulParms("favToken", checkModel.getFavToken(), "pataToken", checkModel.getPataToken(),
                "passengerNum", checkModel.getPassengerNum(), "memcacheKey", checkModel.getMemcacheKey(),
                "vendorName", checkModel.getVendorName(), "qunarBookingInfo", checkModel.getQunarBookingInfo());
        return callJsMethod("flight_favCheck", jsonObject, new BaseJSCallBack<ApiReturnValue<List<VerifyCheckFlight>>>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3371, 1) != null) {
                    PatchDispatcher.getPatch(3371, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<List<VerifyCheckFlight>> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                // Both data and its verifyCheckFlight array must be present for a list to be set.
                // If either is missing, the return value stays null, but cb.onSuccess still runs
                // with the code and message.
                if (jsonObject != null && jsonObject.optJSONArray("verifyCheckFlight") != null) {
                    List<VerifyCheckFlight> data = JsonTools.getBeanList(jsonObject.optJSONArray("verifyCheckFlight").toString(), VerifyCheckFlight.class);
                    value.setReturnValue(data);
                }
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Serialises the whole VerifyBookModel for flight_bookVerify. The reply is unpacked like
     * submitOrder's, with a null return value when data is absent and cb.onSuccess called in every
     * case.
     */
    @Override
    public long verifyBooking(VerifyBookModel model, final ZTCallbackBase<ApiReturnValue<VerifyBookResponseModel>> cb) {
        if (PatchDispatcher.getPatch(3365, 17) != null)
            return (Long) PatchDispatcher.getPatch(3365, 17).dispatch(17, new Object[]{model, cb}, this);
        JSONObject jsonObject = JsonUtil.toJsonObject(model);
        return callJsMethod("flight_bookVerify", jsonObject, new BaseJSCallBack<ApiReturnValue<VerifyBookResponseModel>>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3372, 1) != null) {
                    PatchDispatcher.getPatch(3372, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<VerifyBookResponseModel> value = new ApiReturnValue<>();
                value.setCode(json.optInt("resultCode"));
                value.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    VerifyBookResponseModel data = JsonTools.getBean(jsonObject.toString(), VerifyBookResponseModel.class);
                    value.setReturnValue(data);
                }
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Sends orderNumber to flight_flightRefundCondition, logs the reply and parses all of it as
     * one FlightRefundModel.
     */
    @Override
    public long queryRefund(String orderNumber, int version, final ZTCallbackBase<FlightRefundModel> cb) {
        if (PatchDispatcher.getPatch(3365, 18) != null)
            return (Long) PatchDispatcher.getPatch(3365, 18).dispatch(18, new Object[]{orderNumber, new Integer(version), cb}, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_flightRefundCondition", jsonObject, new BaseJSCallBack<FlightRefundModel>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3373, 1) != null) {
                    PatchDispatcher.getPatch(3373, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                SYLog.info(result.toString());
                FlightRefundModel data = JsonTools.getBean(result.toString(), FlightRefundModel.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Calls flight_cancelOrder with the order number, and passes the raw reply to cb.
     */
    @Override
    public long updateOrder(String orderNumber, String cancelType, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 19) != null)
            return (Long) PatchDispatcher.getPatch(3365, 19).dispatch(19, new Object[]{orderNumber, cancelType, cb}, this);
        // cancelType travels under the key reason.
        JSONObject body = packMulParms("orderNumber", orderNumber, "reason", cancelType);
        return callJsMethod("flight_cancelOrder", body, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3374, 1) != null) {
                    PatchDispatcher.getPatch(3374, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });

    }

    /**
     * Asks flight_getOrderPayInfo for payment details and parses the whole reply as one
     * PayInfoModel.
     */
    @Override
    public long getPayInfo(String orderNumber, String orderName, final ZTCallbackBase<PayInfoModel> cb) {
        if (PatchDispatcher.getPatch(3365, 20) != null)
            return (Long) PatchDispatcher.getPatch(3365, 20).dispatch(20, new Object[]{orderNumber, orderName, cb}, this);
        // orderName travels under the key payType.
        JSONObject jsonObject = packMulParms("orderNumber", orderNumber, "payType", orderName);
        return callJsMethod("flight_getOrderPayInfo", jsonObject, new BaseJSCallBack<PayInfoModel>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3375, 1) != null) {
                    PatchDispatcher.getPatch(3375, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                PayInfoModel data = JsonTools.getBean(result.toString(), PayInfoModel.class);
                cb.onSuccess(data);
            }
        });

    }

    /**
     * Asks flight_flightRebookCondition for rebooking conditions of an order and parses the whole
     * reply as one RebookModel.
     */
    @Override
    public long queryRebook(String orderNumber, int version, final ZTCallbackBase<RebookModel> cb) {
        if (PatchDispatcher.getPatch(3365, 21) != null)
            return (Long) PatchDispatcher.getPatch(3365, 21).dispatch(21, new Object[]{orderNumber, new Integer(version), cb}, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNumber", orderNumber);
            // The version argument travels under the key operateType.
            jsonObject.put("operateType", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_flightRebookCondition", jsonObject, new BaseJSCallBack<RebookModel>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3376, 1) != null) {
                    PatchDispatcher.getPatch(3376, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                RebookModel data = JsonTools.getBean(result.toString(), RebookModel.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Serialises the whole query for flight_queryFlightRebookingConfig and parses the whole reply
     * as one RebookConfigResult, with no resultCode check.
     */
    @Override
    public long queryRebookConfig(RebookConfigQuery query, final ZTCallbackBase<RebookConfigResult> cb) {
        if (PatchDispatcher.getPatch(3365, 22) != null)
            return (Long) PatchDispatcher.getPatch(3365, 22).dispatch(22, new Object[]{query, cb}, this);
        return callJsMethod("flight_queryFlightRebookingConfig", JsonUtil.toJsonObject(query), new BaseJSCallBack<RebookConfigResult>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3378, 1) != null) {
                    PatchDispatcher.getPatch(3378, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                RebookConfigResult data = JsonTools.getBean(result.toString(), RebookConfigResult.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Serialises the whole query for flight_flightBookingCheck and parses the whole reply as one
     * RebookCheckResult, with no resultCode check.
     */
    @Override
    public long checkRebook(RebookCheckQueryModel query, final ZTCallbackBase<RebookCheckResult> cb) {
        if (PatchDispatcher.getPatch(3365, 23) != null)
            return (Long) PatchDispatcher.getPatch(3365, 23).dispatch(23, new Object[]{query, cb}, this);
        return callJsMethod("flight_flightBookingCheck", JsonUtil.toJsonObject(query), new BaseJSCallBack<RebookCheckResult>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3379, 1) != null) {
                    PatchDispatcher.getPatch(3379, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                RebookCheckResult data = JsonTools.getBean(result.toString(), RebookCheckResult.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Serialises the whole RebookSubModel for flight_rebook and wraps the reply in an
     * ApiReturnValue, following the same pattern as submitOrder.
     */
    @Override
    public long submitRebook(RebookSubModel model, final ZTCallbackBase<ApiReturnValue<RebookSubResult>> cb) {
        if (PatchDispatcher.getPatch(3365, 24) != null)
            return (Long) PatchDispatcher.getPatch(3365, 24).dispatch(24, new Object[]{model, cb}, this);
        return callJsMethod("flight_rebook", JsonUtil.toJsonObject(model), new BaseJSCallBack<ApiReturnValue<RebookSubResult>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3380, 1) != null) {
                    PatchDispatcher.getPatch(3380, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<RebookSubResult> data = new ApiReturnValue<>();
                data.setCode(json.optInt("resultCode"));
                data.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                // The RebookSubResult is set only when data is present. Otherwise the return value
                // stays null, while the code and message still reach cb.onSuccess.
                if (jsonObject != null) {
                    data.setReturnValue(JsonTools.getBean(jsonObject.toString(), RebookSubResult.class));
                }
                cb.onSuccess(data);
            }
        });
    }

    /**
     * Sends phoneNumber to flight_getCouponAd and parses the whole reply as one FlightCouponAd.
     */
    @Override
    public long getCouponAd(String phoneNumber, final ZTCallbackBase<FlightCouponAd> cb) {
        if (PatchDispatcher.getPatch(3365, 25) != null)
            return (Long) PatchDispatcher.getPatch(3365, 25).dispatch(25, new Object[]{phoneNumber, cb}, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getCouponAd", jsonObject, new BaseJSCallBack<FlightCouponAd>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3381, 1) != null) {
                    PatchDispatcher.getPatch(3381, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightCouponAd data = JsonTools.getBean(result.toString(), FlightCouponAd.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Serialises the whole ResendDeliveryModel for flight_appendInvoice.
     */
    @Override
    public long resendDelivery(ResendDeliveryModel model, final ZTCallbackBase<SubResult> cb) {
        if (PatchDispatcher.getPatch(3365, 26) != null)
            return (Long) PatchDispatcher.getPatch(3365, 26).dispatch(26, new Object[]{model, cb}, this);
        return callJsMethod("flight_appendInvoice", JsonUtil.toJsonObject(model), new BaseJSCallBack<SubResult>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3382, 1) != null) {
                    PatchDispatcher.getPatch(3382, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Parses the whole reply directly as a SubResult. Unlike submitOrder, there is no
                // ApiReturnValue wrapper, so no separate code or message reaches the caller.
                SubResult data = JsonTools.getBean(result.toString(), SubResult.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Sends orderNumber to flight_getChatScence, a name spelt exactly as written, and parses the
     * whole reply as one FlightScene.
     */
    public long getChatScene(String orderNumber, final ZTCallbackBase<FlightScene> cb) {
        if (PatchDispatcher.getPatch(3365, 27) != null)
            return (Long) PatchDispatcher.getPatch(3365, 27).dispatch(27, new Object[]{orderNumber, cb}, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A wrong spelling in this function name, or in any other, would make callJsMethod target
        // a different script function.
        return callJsMethod("flight_getChatScence", jsonObject, new BaseJSCallBack<FlightScene>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3383, 1) != null) {
                    PatchDispatcher.getPatch(3383, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightScene data = JsonTools.getBean(result.toString(), FlightScene.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Calls getUserCouponReceiveInfo, one of the script names without the flight_ prefix, passing
     * only orderNumber.
     */
    public long getUserCouponInfo(String orderNumber, final ZTCallbackBase<UserCouponReceiveInfoModel> cb) {
        if (PatchDispatcher.getPatch(3365, 28) != null)
            return (Long) PatchDispatcher.getPatch(3365, 28).dispatch(28, new Object[]{orderNumber, cb}, this);
        return callJsMethod("getUserCouponReceiveInfo", packMulParms("orderNumber", orderNumber), new BaseJSCallBack<UserCouponReceiveInfoModel>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3384, 1) != null) {
                    PatchDispatcher.getPatch(3384, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Parses with JsonUtil.toObject instead of the JsonTools.getBean used almost
                // everywhere else, so the field mapping follows JsonUtil's rules for this one
                // model.
                UserCouponReceiveInfoModel result2 = JsonUtil.toObject(result.toString(), UserCouponReceiveInfoModel.class);
                cb.onSuccess(result2);
            }
        });
    }

    /**
     * Calls orderPayByForm, which has no flight_ prefix.
     */
    @Override
    public long bindContact(String formData, String PayWay, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 29) != null)
            return (Long) PatchDispatcher.getPatch(3365, 29).dispatch(29, new Object[]{formData, PayWay, cb}, this);
        // formData is sent as form and PayWay as payWay. The raw reply goes to cb unparsed.
        return callJsMethod("orderPayByForm", packMulParms("form", formData, "payWay", PayWay), new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3385, 1) != null) {
                    PatchDispatcher.getPatch(3385, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Sends an empty JSONObject to the passengers script function, so the request carries no
     * arguments.
     */
    @Override
    public long getPassengers(final ZTCallbackBase<List<Passenger>> cb) {
        if (PatchDispatcher.getPatch(3365, 30) != null)
            return (Long) PatchDispatcher.getPatch(3365, 30).dispatch(30, new Object[]{cb}, this);
        return callJsMethod("passengers", new JSONObject(), new BaseJSCallBack<List<Passenger>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3386, 1) != null) {
                    PatchDispatcher.getPatch(3386, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                SYLog.info(result.toString());
                // The reply must be a JSONArray, because it is cast directly. A JSONObject reply
                // would throw ClassCastException here before cb is reached.
                List<Passenger> data = JsonUtil.toList((JSONArray) result, Passenger.class);
                cb.onSuccess(data);
            }

        });
    }

    /**
     * Serialises the whole FlightRadarQuery for flight_priceRadar and parses the whole reply as
     * one FlightRadarResult.
     */
    @Override
    public long queryFlightRadar(FlightRadarQuery query, final ZTCallbackBase<FlightRadarResult> cb) {
        if (PatchDispatcher.getPatch(3365, 31) != null)
            return (Long) PatchDispatcher.getPatch(3365, 31).dispatch(31, new Object[]{query, cb}, this);

        return callJsMethod("flight_priceRadar", JsonUtil.toJsonObject(query), new BaseJSCallBack<FlightRadarResult>(cb) {

            @Override
            public void onSuccess(Object jsonObject) {
                if (PatchDispatcher.getPatch(3387, 1) != null) {
                    PatchDispatcher.getPatch(3387, 1).dispatch(1, new Object[]{jsonObject}, this);
                    return;
                }
                FlightRadarResult data = JsonTools.getBean(jsonObject.toString(), FlightRadarResult.class);
                cb.onSuccess(data);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3387, 2) != null) {
                    PatchDispatcher.getPatch(3387, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
                // Every failure reaches cb as a TZError with code -1 and an empty message,
                // whatever jsonObject contained.
                cb.onError(new TZError(-1, ""));
            }
        });
    }

    /**
     * Sends the departure city and date to flight_recommendRoute and parses the reply as one
     * FlightRecommendRoute.
     */
    @Override
    public long getRecommendRoute(String departCityCode, String date, final ZTCallbackBase<FlightRecommendRoute> cb) {
        if (PatchDispatcher.getPatch(3365, 32) != null)
            return (Long) PatchDispatcher.getPatch(3365, 32).dispatch(32, new Object[]{departCityCode, date, cb}, this);
        // The date parameter travels under the key departDate.
        return callJsMethod("flight_recommendRoute", packMulParms("departCityCode", departCityCode, "departDate", date), new BaseJSCallBack<FlightRecommendRoute>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3389, 1) != null) {
                    PatchDispatcher.getPatch(3389, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightRecommendRoute value = JsonTools.getBean(result.toString(), FlightRecommendRoute.class);
                cb.onSuccess(value);
            }
        });
    }

    /**
     * The only method here whose callback is typed as ZTCallback instead of ZTCallbackBase. It is
     * still passed to the same BaseJSCallBack constructor, and the whole reply is parsed as a
     * FlightFuzzySearchResult.
     */
    public long fuzzySearch(FuzzySearchRequest request, final ZTCallback<FlightFuzzySearchResult> cb) {
        if (PatchDispatcher.getPatch(3365, 33) != null)
            return (Long) PatchDispatcher.getPatch(3365, 33).dispatch(33, new Object[]{request, cb}, this);
        return callJsMethod("flight_fuzzySearch", JsonUtil.toJsonObject(request), new BaseJSCallBack<FlightFuzzySearchResult>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3390, 1) != null) {
                    PatchDispatcher.getPatch(3390, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightFuzzySearchResult bean = JsonTools.getBean(result.toString(), FlightFuzzySearchResult.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Asks flight_issueCoupon to issue a coupon package, and parses the whole reply as one
     * FlightIssueCouponResponse.
     */
    public long issueCoupon(int packageId, String orderNumber, final ZTCallbackBase<FlightIssueCouponResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 34) != null)
            return (Long) PatchDispatcher.getPatch(3365, 34).dispatch(34, new Object[]{new Integer(packageId), orderNumber, cb}, this);
        // orderNumber is placed in a nested ext object, while packageId stays at the top level.
        // For packageId 7 the request has the shape {packageId: 7, ext: {orderNumber: ...}}.
        JSONObject ext = new JSONObject();
        try {
            ext.put("orderNumber", orderNumber);
        } catch (JSONException e) {
        }
        // The catch above is empty, so a failed put would still send the request, with ext as an
        // empty object.
        return callJsMethod("flight_issueCoupon", packMulParms("packageId", packageId, "ext", ext), new BaseJSCallBack<FlightIssueCouponResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3391, 1) != null) {
                    PatchDispatcher.getPatch(3391, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightIssueCouponResponse bean = JsonTools.getBean(result.toString(), FlightIssueCouponResponse.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Serialises the whole NearbyAirportQuery for flight_nearbyAirportRecommend and parses the
     * reply as one NearbyAirportResponse.
     */
    public long getNearbyAirports(NearbyAirportQuery query, final ZTCallbackBase<NearbyAirportResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 35) != null)
            return (Long) PatchDispatcher.getPatch(3365, 35).dispatch(35, new Object[]{query, cb}, this);
        return callJsMethod("flight_nearbyAirportRecommend", JsonUtil.toJsonObject(query), new BaseJSCallBack<NearbyAirportResponse>(cb) {

            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3392, 1) != null) {
                    PatchDispatcher.getPatch(3392, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                NearbyAirportResponse data = JsonTools.getBean(result.toString(), NearbyAirportResponse.class);
                cb.onSuccess(data);
            }

            // Overridden with only the guard, so a failed request produces no callback, and the
            // base class's error handling does not run either.
            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3392, 2) != null) {
                    PatchDispatcher.getPatch(3392, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Sends the same NearbyAirportQuery type as getNearbyAirports, but to
     * flight_getFlightPromotion, and parses the reply as one FlightPromotionResponse.
     */
    public long getFlightPromotion(NearbyAirportQuery query, final ZTCallbackBase<FlightPromotionResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 36) != null)
            return (Long) PatchDispatcher.getPatch(3365, 36).dispatch(36, new Object[]{query, cb}, this);
        return callJsMethod("flight_getFlightPromotion", JsonUtil.toJsonObject(query), new BaseJSCallBack<FlightPromotionResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3393, 1) != null) {
                    PatchDispatcher.getPatch(3393, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightPromotionResponse data = JsonTools.getBean(result.toString(), FlightPromotionResponse.class);
                cb.onSuccess(data);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3393, 2) != null) {
                    PatchDispatcher.getPatch(3393, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
                // Unlike getNearbyAirports, failures here reach cb as a TZError with code -1.
                cb.onError(new TZError(-1, ""));
            }
        });
    }

    /**
     * Serialises the whole FlightPriceTrendQuery for flight_flightPriceTrend and parses the reply
     * as one FlightPriceTrendResponse.
     */
    public long getPriceTrend(FlightPriceTrendQuery query, final ZTCallbackBase<FlightPriceTrendResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 37) != null)
            return (Long) PatchDispatcher.getPatch(3365, 37).dispatch(37, new Object[]{query, cb}, this);
        return callJsMethod("flight_flightPriceTrend", JsonUtil.toJsonObject(query), new BaseJSCallBack<FlightPriceTrendResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3394, 1) != null) {
                    PatchDispatcher.getPatch(3394, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightPriceTrendResponse data = JsonTools.getBean(result.toString(), FlightPriceTrendResponse.class);
                cb.onSuccess(data);
            }

            // Overridden with only the guard, so a failed request produces no callback, and the
            // base class's error handling does not run.
            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3394, 2) != null) {
                    PatchDispatcher.getPatch(3394, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Serialises the whole FlightSuggestionQuery for flight_getFlightSuggestion and parses the
     * reply as one FlightSuggestionResponse. As in getPriceTrend, its onError override ends at the
     * guard, so failures give no callback.
     */
    public long getSuggestion(FlightSuggestionQuery query, final ZTCallbackBase<FlightSuggestionResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 38) != null)
            return (Long) PatchDispatcher.getPatch(3365, 38).dispatch(38, new Object[]{query, cb}, this);
        return callJsMethod("flight_getFlightSuggestion", JsonUtil.toJsonObject(query), new BaseJSCallBack<FlightSuggestionResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3395, 1) != null) {
                    PatchDispatcher.getPatch(3395, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightSuggestionResponse data = JsonTools.getBean(result.toString(), FlightSuggestionResponse.class);
                cb.onSuccess(data);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3395, 2) != null) {
                    PatchDispatcher.getPatch(3395, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Sends an empty request to flight_getGrabOrderList and parses the reply as one
     * FlightMonitorListResponse.
     */
    public long getGrabOrderList(final ZTCallbackBase<FlightMonitorListResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 39) != null)
            return (Long) PatchDispatcher.getPatch(3365, 39).dispatch(39, new Object[]{cb}, this);
        return callJsMethod("flight_getGrabOrderList", new JSONObject(), new BaseJSCallBack<FlightMonitorListResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3396, 1) != null) {
                    PatchDispatcher.getPatch(3396, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightMonitorListResponse bean = JsonTools.getBean(result.toString(), FlightMonitorListResponse.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Sends an empty request to the separate flight_getGrabOrderListV2 function, whose reply is
     * parsed into a different model, FlightMonitorListBean. The two list methods are not
     * interchangeable, because each model matches the shape of its own function's reply.
     */
    public long getGrabOrderListV2(final ZTCallbackBase<FlightMonitorListBean> cb) {
        if (PatchDispatcher.getPatch(3365, 40) != null)
            return (Long) PatchDispatcher.getPatch(3365, 40).dispatch(40, new Object[]{cb}, this);
        return callJsMethod("flight_getGrabOrderListV2", new JSONObject(), new BaseJSCallBack<FlightMonitorListBean>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3397, 1) != null) {
                    PatchDispatcher.getPatch(3397, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightMonitorListBean bean = JsonTools.getBean(result.toString(), FlightMonitorListBean.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Sends orderNumber to flight_deleteGrabOrder and passes the raw reply to cb unparsed.
     */
    public long deleteGrabOrder(String orderNumber, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 41) != null)
            return (Long) PatchDispatcher.getPatch(3365, 41).dispatch(41, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_deleteGrabOrder", param, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3398, 1) != null) {
                    PatchDispatcher.getPatch(3398, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Serialises the whole FlightMonitor for flight_checkGrabOrderData and passes the raw reply to
     * cb unparsed, so callers interpret its JSON themselves.
     */
    public long checkGrabOrderData(FlightMonitor detailSubmit, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 42) != null)
            return (Long) PatchDispatcher.getPatch(3365, 42).dispatch(42, new Object[]{detailSubmit, cb}, this);
        JSONObject body = JsonUtil.toJsonObject(detailSubmit);
        return callJsMethod("flight_checkGrabOrderData", body, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3400, 1) != null) {
                    PatchDispatcher.getPatch(3400, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Sends an empty request to flight_getCreditPayInfo and parses the reply as one
     * FlightCreditPayInfo.
     */
    public long getCreditPayInfo(ZTCallbackBase<FlightCreditPayInfo> cb) {
        if (PatchDispatcher.getPatch(3365, 43) != null)
            return (Long) PatchDispatcher.getPatch(3365, 43).dispatch(43, new Object[]{cb}, this);
        return callJsMethod("flight_getCreditPayInfo", new JSONObject(), new BaseJSCallBack<FlightCreditPayInfo>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3401, 1) != null) {
                    PatchDispatcher.getPatch(3401, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightCreditPayInfo bean = JsonTools.getBean(result.toString(), FlightCreditPayInfo.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Serialises the request for getAirPickUpRecommend and builds an ApiReturnValue from the
     * reply. Failures reach cb as a TZError with code -1.
     */
    public long getPickUpRecommend(AirPickUpRecommendRequest request, ZTCallbackBase<ApiReturnValue<FlightPickUpInfo>> cb) {
        if (PatchDispatcher.getPatch(3365, 44) != null)
            return (Long) PatchDispatcher.getPatch(3365, 44).dispatch(44, new Object[]{request, cb}, this);
        return callJsMethod("getAirPickUpRecommend", JsonUtil.toJsonObject(request), new BaseJSCallBack<ApiReturnValue<FlightPickUpInfo>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3402, 1) != null) {
                    PatchDispatcher.getPatch(3402, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Unlike the other ApiReturnValue replies in this class, the payload is read from
                // the top-level keys pickUpInfo and title, not from a data object.
                JSONObject json = (JSONObject) result;
                ApiReturnValue<FlightPickUpInfo> data = new ApiReturnValue<>();
                data.setCode(json.optInt("resultCode"));
                data.setMessage(json.optString("resultMessage"));

                JSONObject title = json.optJSONObject("title");
                JSONObject pickUpInfo = json.optJSONObject("pickUpInfo");
                // Starts from an empty FlightPickUpInfo, so that when pickUpInfo is absent a title
                // can still be attached and the caller gets an object instead of null.
                FlightPickUpInfo flightPickUpInfo = new FlightPickUpInfo();
                if (null != pickUpInfo) {
                    flightPickUpInfo = JsonTools.getBean(pickUpInfo.toString(), FlightPickUpInfo.class);
                }

                // title has the same shape and is parsed as a second FlightPickUpInfo, then stored
                // on the first through setFlightPickUpInfo. pickUpInfo must be parsed before this
                // step, because assigning it afterwards would replace the object that holds the
                // title.
                if (null != title) {
                    flightPickUpInfo.setFlightPickUpInfo(JsonTools.getBean(title.toString(), FlightPickUpInfo.class));
                }

                data.setReturnValue(flightPickUpInfo);
                cb.onSuccess(data);

            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3402, 2) != null) {
                    PatchDispatcher.getPatch(3402, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
                cb.onError(new TZError(-1, ""));
            }
        });
    }

    /**
     * Calls hotel_getTyWaitTravelRecommend, a script function outside the flight_ set, with the
     * arrival station and check-in values. The reply is parsed as one FlightHotelRecommend.
     */
    public long getHotelTravelRecommend(String arriveStation, String checkIn, ZTCallbackBase<FlightHotelRecommend> cb) {
        if (PatchDispatcher.getPatch(3365, 45) != null)
            return (Long) PatchDispatcher.getPatch(3365, 45).dispatch(45, new Object[]{arriveStation, checkIn, cb}, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arriveStation", arriveStation);
            jsonObject.put("checkIn", checkIn);
            // clientVersion is the fixed constant 5 on every request.
            jsonObject.put("clientVersion", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("hotel_getTyWaitTravelRecommend", jsonObject, new BaseJSCallBack<FlightHotelRecommend>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3403, 1) != null) {
                    PatchDispatcher.getPatch(3403, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightHotelRecommend value = JsonTools.getBean(result.toString(), FlightHotelRecommend.class);
                cb.onSuccess(value);
            }
        });
    }

    /**
     * Sends orderNumber to flight_grabOrderDetail and parses the whole reply as one
     * FlightGrabOrderDetailModel.
     */
    public long getGrabOrderDetail(String orderNumber, final ZTCallbackBase<FlightGrabOrderDetailModel> cb) {
        if (PatchDispatcher.getPatch(3365, 46) != null)
            return (Long) PatchDispatcher.getPatch(3365, 46).dispatch(46, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_grabOrderDetail", param, new BaseJSCallBack<FlightGrabOrderDetailModel>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3404, 1) != null) {
                    PatchDispatcher.getPatch(3404, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightGrabOrderDetailModel bean = JsonTools.getBean(result.toString(), FlightGrabOrderDetailModel.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Sends orderNumber to flight_cancelGrabOrder and passes the raw reply to cb unparsed.
     */
    public long cancelGrabOrder(String orderNumber, final ZTCallbackBase<Object> cb) {
        if (PatchDispatcher.getPatch(3365, 47) != null)
            return (Long) PatchDispatcher.getPatch(3365, 47).dispatch(47, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_cancelGrabOrder", param, new BaseJSCallBack<Object>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3405, 1) != null) {
                    PatchDispatcher.getPatch(3405, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Asks flight_getInsuranceProducts for products priced against ticketPrice, and returns them
     * as an ApiReturnValue holding a list.
     */
    public long getInsuranceProducts(double ticketPrice, ZTCallbackBase<ApiReturnValue<List<AdditionalProductModel>>> cb) {
        if (PatchDispatcher.getPatch(3365, 48) != null)
            return (Long) PatchDispatcher.getPatch(3365, 48).dispatch(48, new Object[]{new Double(ticketPrice), cb}, this);
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a double throws JSONException for NaN or infinite values. In that
        // case the stack trace is printed and the request goes out empty, without ticketPrice.
        try {
            jsonObject.put("ticketPrice", ticketPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getInsuranceProducts", jsonObject, new BaseJSCallBack<ApiReturnValue<List<AdditionalProductModel>>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3406, 1) != null) {
                    PatchDispatcher.getPatch(3406, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<List<AdditionalProductModel>> data = new ApiReturnValue<>();
                data.setCode(json.optInt("resultCode"));
                data.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                // Defaults to an empty list, so the return value is never null here. A missing
                // data object and a missing insurances array both give an empty list, while the
                // code and message are still set.
                List<AdditionalProductModel> list = new ArrayList<>();
                if (jsonObject != null) {
                    JSONArray array = jsonObject.optJSONArray("insurances");
                    if (array != null) {
                        list = JsonTools.getBeanList(array.toString(), AdditionalProductModel.class);
                    }
                }
                data.setReturnValue(list);
                cb.onSuccess(data);
            }
        });
    }

    /**
     * Converts the given history entries to a JSONArray with JsonUtil.toJsonArray, sends them as
     * segmentRequests to flight_getSearchFlightHistory, and receives the entries back as a list
     * inside an ApiReturnValue.
     */
    public long getSearchHistory(List<FlightSearchHistoryModel> segmentRequests, ZTCallbackBase<ApiReturnValue<List<FlightSearchHistoryModel>>> cb) {
        if (PatchDispatcher.getPatch(3365, 49) != null)
            return (Long) PatchDispatcher.getPatch(3365, 49).dispatch(49, new Object[]{segmentRequests, cb}, this);
        JSONObject jsonObject = new JSONObject();
        try {
            // Any JSONException is caught and printed, and the request is then sent without
            // segmentRequests.
            jsonObject.put("segmentRequests", JsonUtil.toJsonArray(segmentRequests));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getSearchFlightHistory", jsonObject, new BaseJSCallBack<ApiReturnValue<List<FlightSearchHistoryModel>>>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3407, 1) != null) {
                    PatchDispatcher.getPatch(3407, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject json = (JSONObject) result;
                ApiReturnValue<List<FlightSearchHistoryModel>> data = new ApiReturnValue<>();
                data.setCode(json.optInt("resultCode"));
                data.setMessage(json.optString("resultMessage"));
                JSONObject jsonObject = json.optJSONObject("data");
                // As in getInsuranceProducts, the list starts empty, so a reply without data, or
                // without data.historyFlightInfos, gives an empty list instead of null.
                List<FlightSearchHistoryModel> list = new ArrayList<>();
                if (jsonObject != null) {
                    JSONArray array = jsonObject.optJSONArray("historyFlightInfos");
                    if (array != null) {
                        list = JsonTools.getBeanList(array.toString(), FlightSearchHistoryModel.class);
                    }
                }
                data.setReturnValue(list);
                cb.onSuccess(data);
            }

            // Overridden with only the guard, so a failed request produces no callback, and the
            // base class's error handling does not run.
            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3407, 2) != null) {
                    PatchDispatcher.getPatch(3407, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Sends an empty request to flight_getGrabQA and parses the reply as one FlightGrabQA.
     */
    public long getGrabQA(ZTCallbackBase<FlightGrabQA> cb) {
        if (PatchDispatcher.getPatch(3365, 50) != null)
            return (Long) PatchDispatcher.getPatch(3365, 50).dispatch(50, new Object[]{cb}, this);
        return callJsMethod("flight_getGrabQA", new JSONObject(), new BaseJSCallBack<FlightGrabQA>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3408, 1) != null) {
                    PatchDispatcher.getPatch(3408, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightGrabQA bean = JsonTools.getBean(result.toString(), FlightGrabQA.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Sends a request to flight_getFlightPrivilege with version fixed at 1, and parses the whole
     * reply as one FlightPrivilege.
     */
    public long getFlightPrivilege(ZTCallbackBase<FlightPrivilege> cb) {
        if (PatchDispatcher.getPatch(3365, 51) != null)
            return (Long) PatchDispatcher.getPatch(3365, 51).dispatch(51, new Object[]{cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("version", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getFlightPrivilege", param, new BaseJSCallBack<FlightPrivilege>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3409, 1) != null) {
                    PatchDispatcher.getPatch(3409, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightPrivilege bean = JsonTools.getBean(result.toString(), FlightPrivilege.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Sends orderNumber to flight_getGrabOrderPriceHistory and parses the whole reply as one
     * FlightGrabPriceHistory.
     */
    public long getGrabPriceHistory(String orderNumber, ZTCallbackBase<FlightGrabPriceHistory> cb) {
        if (PatchDispatcher.getPatch(3365, 52) != null)
            return (Long) PatchDispatcher.getPatch(3365, 52).dispatch(52, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getGrabOrderPriceHistory", param, new BaseJSCallBack<FlightGrabPriceHistory>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3411, 1) != null) {
                    PatchDispatcher.getPatch(3411, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightGrabPriceHistory bean = JsonTools.getBean(result.toString(), FlightGrabPriceHistory.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Sends orderNumber to flight_getMembershipShareInfo and parses the whole reply as one
     * FlightMemberShipShareInfo.
     */
    public long getMembershipShareInfo(String orderNumber, ZTCallbackBase<FlightMemberShipShareInfo> cb) {
        if (PatchDispatcher.getPatch(3365, 53) != null)
            return (Long) PatchDispatcher.getPatch(3365, 53).dispatch(53, new Object[]{orderNumber, cb}, this);
        JSONObject param = new JSONObject();
        try {
            param.put("orderNumber", orderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callJsMethod("flight_getMembershipShareInfo", param, new BaseJSCallBack<FlightMemberShipShareInfo>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3412, 1) != null) {
                    PatchDispatcher.getPatch(3412, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightMemberShipShareInfo bean = JsonTools.getBean(result.toString(), FlightMemberShipShareInfo.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Serialises the whole FlightGrabCheckRequest for flight_grabOrderCheck and parses the reply
     * as one FlightGrabCheckResponse.
     */
    public long checkGrabOrder(FlightGrabCheckRequest request, ZTCallbackBase<FlightGrabCheckResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 54) != null)
            return (Long) PatchDispatcher.getPatch(3365, 54).dispatch(54, new Object[]{request, cb}, this);
        return callJsMethod("flight_grabOrderCheck", JsonUtil.toJsonObject(request), new BaseJSCallBack<FlightGrabCheckResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3413, 1) != null) {
                    PatchDispatcher.getPatch(3413, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightGrabCheckResponse bean = JsonTools.getBean(result.toString(), FlightGrabCheckResponse.class);
                cb.onSuccess(bean);
            }
        });
    }

    /**
     * Asks flight_getNoExpressOrders about the given order, and parses the reply as one
     * FlightNoExpressOrderResponse. Its onError override ends at the guard, so failures give no
     * callback.
     */
    public long getNoExpressOrders(String orderNumber, String arriveTime, ZTCallbackBase<FlightNoExpressOrderResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 55) != null)
            return (Long) PatchDispatcher.getPatch(3365, 55).dispatch(55, new Object[]{orderNumber, arriveTime, cb}, this);
        // The arriveTime argument travels under the key departDateTime.
        return callJsMethod("flight_getNoExpressOrders", packMulParms("orderNumber", orderNumber, "departDateTime", arriveTime), new BaseJSCallBack<FlightNoExpressOrderResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3414, 1) != null) {
                    PatchDispatcher.getPatch(3414, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightNoExpressOrderResponse bean = JsonTools.getBean(result.toString(), FlightNoExpressOrderResponse.class);
                cb.onSuccess(bean);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3414, 2) != null) {
                    PatchDispatcher.getPatch(3414, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Serialises the whole request for flight_getNearbyRecommendation and parses the reply as one
     * FlightNearbyRecommendationResponse. Failures reach cb as a TZError with code -1.
     */
    public long getNearbyRecommendation(FlightNearbyRecommendationRequest request, ZTCallbackBase<FlightNearbyRecommendationResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 56) != null)
            return (Long) PatchDispatcher.getPatch(3365, 56).dispatch(56, new Object[]{request, cb}, this);
        return callJsMethod("flight_getNearbyRecommendation", JsonUtil.toJsonObject(request), new BaseJSCallBack<FlightNearbyRecommendationResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3415, 1) != null) {
                    PatchDispatcher.getPatch(3415, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightNearbyRecommendationResponse bean = JsonTools.getBean(result.toString(), FlightNearbyRecommendationResponse.class);
                cb.onSuccess(bean);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3415, 2) != null) {
                    PatchDispatcher.getPatch(3415, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
                cb.onError(new TZError(-1, ""));
            }
        });
    }

    /**
     * Asks flight_getNearbyCityInfos for cities near a point, and parses the reply as one
     * FlightNearbyCityResponse. Its onError override ends at the guard, so failures give no
     * callback.
     */
    public long getNearbyCities(int mode, String cityCode, double latitude, double longitude, ZTCallbackBase<FlightNearbyCityResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 57) != null)
            return (Long) PatchDispatcher.getPatch(3365, 57).dispatch(57, new Object[]{new Integer(mode), cityCode, new Double(latitude), new Double(longitude), cb}, this);
        // cityCode travels under the key location, next to mode and the latitude and longitude
        // values.
        return callJsMethod("flight_getNearbyCityInfos", packMulParms("mode", mode, "location", cityCode,
                "latitude", latitude, "longitude", longitude), new BaseJSCallBack<FlightNearbyCityResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3416, 1) != null) {
                    PatchDispatcher.getPatch(3416, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightNearbyCityResponse bean = JsonTools.getBean(result.toString(), FlightNearbyCityResponse.class);
                cb.onSuccess(bean);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3416, 2) != null) {
                    PatchDispatcher.getPatch(3416, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Sends orderNumber to flight_getFlightCashbackShare. Its onError override ends at the guard,
     * so failures give no callback.
     */
    public long getCashbackShare(String orderNumber, ZTCallbackBase<FlightBargainShareResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 58) != null)
            return (Long) PatchDispatcher.getPatch(3365, 58).dispatch(58, new Object[]{orderNumber, cb}, this);
        return callJsMethod("flight_getFlightCashbackShare", packMulParms("orderNumber", orderNumber), new BaseJSCallBack<FlightBargainShareResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3417, 1) != null) {
                    PatchDispatcher.getPatch(3417, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                JSONObject jsonObject = (JSONObject) result;
                // Only a resultCode of 1 reaches cb, and the whole reply, not a data child, is
                // then parsed as a FlightBargainShareResponse. For any other code, including 0
                // from a missing resultCode, neither cb.onSuccess nor cb.onError is called.
                if (jsonObject.optInt("resultCode") == 1) {
                    FlightBargainShareResponse value = JsonTools.getBean(result.toString(), FlightBargainShareResponse.class);
                    cb.onSuccess(value);
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3417, 2) != null) {
                    PatchDispatcher.getPatch(3417, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Sends an empty request to flight_getFlightInformation and parses the reply as one
     * FlightInfomationResponse. Its onError override ends at the guard, so failures give no
     * callback.
     */
    public long getFlightInformation(ZTCallbackBase<FlightInfomationResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 59) != null)
            return (Long) PatchDispatcher.getPatch(3365, 59).dispatch(59, new Object[]{cb}, this);
        return callJsMethod("flight_getFlightInformation", new JSONObject(), new BaseJSCallBack<FlightInfomationResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3418, 1) != null) {
                    PatchDispatcher.getPatch(3418, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                FlightInfomationResponse value = JsonTools.getBean(result.toString(), FlightInfomationResponse.class);
                cb.onSuccess(value);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3418, 2) != null) {
                    PatchDispatcher.getPatch(3418, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
            }
        });
    }

    /**
     * Sends an empty request to flight_chkFliCouVipRiUg and parses the reply as one
     * FlightCheckVipCouponResponse.
     */
    public long checkVipCoupon(ZTCallbackBase<FlightCheckVipCouponResponse> cb) {
        if (PatchDispatcher.getPatch(3365, 60) != null)
            return (Long) PatchDispatcher.getPatch(3365, 60).dispatch(60, new Object[]{cb}, this);
        return callJsMethod("flight_chkFliCouVipRiUg", new JSONObject(), new BaseJSCallBack<FlightCheckVipCouponResponse>(cb) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(3419, 1) != null) {
                    PatchDispatcher.getPatch(3419, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The only callback in this class that calls super.onSuccess. The base class's own
                // success handling runs on the raw result before this override parses it and calls
                // cb.
                super.onSuccess(result);
                FlightCheckVipCouponResponse bean = JsonTools.getBean(result.toString(), FlightCheckVipCouponResponse.class);
                cb.onSuccess(bean);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                if (PatchDispatcher.getPatch(3419, 2) != null) {
                    PatchDispatcher.getPatch(3419, 2).dispatch(2, new Object[]{jsonObject}, this);
                    return;
                }
                // Failures reach cb as a TZError with code 0, where the other error paths in this
                // class use -1. Callers that test for -1 do not treat this error the same way.
                cb.onError(new TZError(0, ""));
            }
        });
    }
}
