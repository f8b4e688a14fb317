/*
 * Forwards international flight requests from one shared instance to named script methods through
 * the inherited callJsMethod, each call carrying a JSONObject of parameters and a BaseJSCallBack
 * built around the caller's ZTCallbackBase. Parameters come from one of three sources: a query or
 * request bean serialized with JsonUtil.toJsonObject, key/value pairs from packMulParms, or a
 * JSONObject filled field by field. On success, each callback turns the returned object into a
 * typed model, either by parsing its string form with JsonTools or, for the cabin, booking and
 * order calls, by unpacking resultCode, resultMessage and data into an ApiReturnValue. Each method
 * returns the long produced by callJsMethod.
 */
package global.zt.flight.jsbridge;

import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.NearbyAirportQuery;
import com.zt.flight.model.NearbyAirportResponse;

import global.zt.flight.model.FlightPolicy;
import global.zt.flight.model.GlobalBookingCheckRequest;
import global.zt.flight.model.GlobalBookingCheckResponse;
import global.zt.flight.model.GlobalCabinDetailResponse;
import global.zt.flight.model.GlobalCreateOrderRequest;
import global.zt.flight.model.GlobalFlightDetailResponse;
import global.zt.flight.model.GlobalFlightGroup;
import global.zt.flight.model.GlobalFlightListResponse;
import global.zt.flight.model.GlobalFlightOrderDetail;
import global.zt.flight.model.GlobalPenaltyResponse;
import global.zt.flight.model.GlobalRecommendItem;
import global.zt.flight.model.SpecialFlightTicketReq;
import global.zt.flight.model.SpecialFlightTicketRes;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalFlightJsApi extends BaseRuleMethod {
    /**
     * Shared instance, null until the first getInstance call creates it; later calls return the
     * same object.
     */
    static GlobalFlightJsApi instance;

    public static GlobalFlightJsApi getInstance() {
        if (instance == null) {
            instance = new GlobalFlightJsApi();
        }
        return instance;
    }

    /**
     * Private, so code outside the class can only obtain an instance through getInstance.
     */
    private GlobalFlightJsApi() {
    }

    /**
     * 查询国际机票列表
     */
    public long searchFlightList(GlobalFlightQuery query, final ZTCallbackBase<GlobalFlightListResponse> callBackBase) {
        // The whole query bean is serialized as the parameter object; no field is picked out here.
        return callJsMethod("global_flightListSearch", JsonUtil.toJsonObject(query), new BaseRuleMethod.BaseJSCallBack<GlobalFlightListResponse>(callBackBase) {
            @Override
            public void onSuccess(Object obj) {
                GlobalFlightListResponse response = JsonTools.getBean(obj.toString(), GlobalFlightListResponse.class);
                // A null bean from JsonTools is reported through onError with a null payload,
                // unlike the detail and price-trend calls, which pass null on to onSuccess.
                if (response == null) {
                    cb.onError(null);
                } else {
                    cb.onSuccess(response);
                }
            }
        });
    }


    /**
     * 获取国际机票大人新详情页
     */
    public long searchFlightDetail(GlobalFlightQuery query, final ZTCallbackBase<GlobalFlightDetailResponse> callBackBase) {
        return callJsMethod("global_flightDetailSearch", JsonUtil.toJsonObject(query), new BaseRuleMethod.BaseJSCallBack<GlobalFlightDetailResponse>(callBackBase) {
            @Override
            public void onSuccess(Object obj) {
                GlobalFlightDetailResponse response = JsonTools.getBean(obj.toString(), GlobalFlightDetailResponse.class);
                // The parsed bean is passed on unchecked, so a null can reach the caller's
                // onSuccess.
                cb.onSuccess(response);
            }
        });
    }


    /**
     * 国际机票 改版按钮请求数据
     */
    public long getSwitchDetailParams(GlobalFlightQuery query, GlobalFlightGroup group, FlightUserCouponInfo couponInfo,
                                      final ZTCallbackBase<Object> callBackBase) {
        // packMulParms takes alternating names and values; the three beans are sent under the keys
        // query, flightGroup and userCouponInfo.
        return callJsMethod("global_getSwitchGlobalDetailRNParams", packMulParms("query", query, "flightGroup", group, "userCouponInfo", couponInfo)
                , new BaseRuleMethod.BaseJSCallBack<Object>(callBackBase) {
                    @Override
                    public void onSuccess(Object obj) {
                        // The raw result is forwarded without parsing, which is why the callback
                        // is typed Object.
                        cb.onSuccess(obj);
                    }

                    @Override
                    public void onError(JSONObject obj) {
                        // A failure becomes a success with a null value, so callers of this method
                        // must treat null as the error case; their onError is not reached from
                        // here.
                        cb.onSuccess(null);
                    }
                });
    }

    /**
     * 国际机票获取月度低价
     *
     * @param query
     * @param lowPrice
     * @param callBackBase
     * @return
     */
    public long queryPriceTrend(GlobalFlightQuery query, int lowPrice, final ZTCallbackBase<FlightPriceTrendResponse> callBackBase) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", 1);
            // Cities and date are read from the current segment. If the segment or a city is null,
            // this throws, and the catch below drops the exception, leaving only the keys added
            // before the failure, e.g. just version.
            jsonObject.put("departureCityCode", query.getCurrentSegment().getDepartCity().getCityCode());
            jsonObject.put("arrivalCityCode", query.getCurrentSegment().getArriveCity().getCityCode());
            jsonObject.put("departureDate", query.getCurrentSegment().getDepartDate());
            // lowPrice is sent unchanged under the key lowestPrice.
            jsonObject.put("lowestPrice", lowPrice);
        } catch (Exception e) {
        }
        // Runs even when building the parameters failed, so the script side can receive a partial
        // request.
        return callJsMethod("global_flightPriceTrend", jsonObject, new BaseRuleMethod.BaseJSCallBack<FlightPriceTrendResponse>(callBackBase) {

            @Override
            public void onSuccess(Object obj) {
                FlightPriceTrendResponse response = JsonTools.getBean(obj.toString(), FlightPriceTrendResponse.class);
                cb.onSuccess(response);
            }
        });
    }


    /**
     * 国际机票获取大人明珠舱
     *
     * @param query
     * @param callBackBase
     */
    public long searchCabinDetail(GlobalFlightQuery query, final ZTCallbackBase<ApiReturnValue<GlobalCabinDetailResponse>> callBackBase) {
        return callJsMethod("global_cabinDetailSearch", JsonUtil.toJsonObject(query), new BaseRuleMethod.BaseJSCallBack<ApiReturnValue<GlobalCabinDetailResponse>>(callBackBase) {

            @Override
            public void onSuccess(Object obj) {
                // Assumes the success payload is a JSONObject; any other type makes this cast
                // throw ClassCastException.
                JSONObject jsonObj = (JSONObject) obj;
                ApiReturnValue<GlobalCabinDetailResponse> response = new ApiReturnValue<>();
                // optInt and optString do not throw on missing keys; a missing resultCode becomes
                // 0.
                response.setCode(jsonObj.optInt("resultCode"));
                response.setMessage(jsonObj.optString("resultMessage"));
                JSONObject result = jsonObj.optJSONObject("data");
                // When data is absent or not an object, the return value stays unset, while the
                // code and message are still delivered.
                if (result != null)
                    response.setReturnValue(JsonTools.getBean(result.toString(), GlobalCabinDetailResponse.class));
                cb.onSuccess(response);
            }
        });
    }


    /**
     * 国际机票查询退改政策
     *
     * @param query
     * @param policy
     * @param callBackBase
     */
    public long queryPenalty(GlobalFlightQuery query, FlightPolicy policy, String qteTokenNumber, final ZTCallbackBase<GlobalPenaltyResponse> callBackBase) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The policy supplies the penalty key and channel, the token is passed in separately,
            // and the three passenger counts come from the query.
            jsonObject.put("penaltyKey", policy.getPenaltiesKey());
            jsonObject.put("bookingChannel", policy.getChannel());
            jsonObject.put("qteTokenNumber", qteTokenNumber);
            jsonObject.put("adultPassengerCount", query.getAdultCount());
            jsonObject.put("childPassengerCount", query.getChildCount());
            jsonObject.put("babyPassengerCount", query.getBabyCount());
        } catch (JSONException e) {
            // A JSONException here is printed and swallowed, and the request still goes out with
            // whatever keys were set.
            e.printStackTrace();
        }
        return callJsMethod("global_flightPenalty", jsonObject, new BaseRuleMethod.BaseJSCallBack<GlobalPenaltyResponse>(callBackBase) {
            @Override
            public void onSuccess(Object obj) {
                GlobalPenaltyResponse response = JsonTools.getBean(obj.toString(), GlobalPenaltyResponse.class);
                cb.onSuccess(response);
            }
        });
    }


    /**
     * 国际机票预定请求
     *
     * @param request
     * @param callBackBase
     */
    public long checkBooking(GlobalBookingCheckRequest request, final ZTCallbackBase<ApiReturnValue<GlobalBookingCheckResponse>> callBackBase) {
        return callJsMethod("global_bookingCheck", JsonUtil.toJsonObject(request), new BaseRuleMethod.BaseJSCallBack<ApiReturnValue<GlobalBookingCheckResponse>>(callBackBase) {
            @Override
            public void onSuccess(Object obj) {
                // Same envelope unpacking as searchCabinDetail: code and message are always set,
                // and data is parsed only when it is a JSON object.
                JSONObject jsonObj = (JSONObject) obj;
                ApiReturnValue<GlobalBookingCheckResponse> response = new ApiReturnValue<>();
                response.setCode(jsonObj.optInt("resultCode"));
                response.setMessage(jsonObj.optString("resultMessage"));
                JSONObject result = jsonObj.optJSONObject("data");
                if (result != null)
                    response.setReturnValue(JsonTools.getBean(result.toString(), GlobalBookingCheckResponse.class));
                cb.onSuccess(response);
            }
        });
    }


    /**
     * 国际机票创建订单
     *
     * @param request
     * @param callBackBase
     */
    public long createOrder(GlobalCreateOrderRequest request, final ZTCallbackBase<ApiReturnValue<SubResult>> callBackBase) {
        return callJsMethod("global_createOrder", JsonUtil.toJsonObject(request), new BaseRuleMethod.BaseJSCallBack<ApiReturnValue<SubResult>>(callBackBase) {
            @Override
            public void onSuccess(Object obj) {
                // Same envelope unpacking again, with data parsed as a SubResult.
                JSONObject jsonObj = (JSONObject) obj;
                ApiReturnValue<SubResult> response = new ApiReturnValue<>();
                response.setCode(jsonObj.optInt("resultCode"));
                response.setMessage(jsonObj.optString("resultMessage"));
                JSONObject result = jsonObj.optJSONObject("data");
                if (result != null)
                    response.setReturnValue(JsonTools.getBean(result.toString(), SubResult.class));
                cb.onSuccess(response);
            }
        });
    }


    /**
     * 获取订单详情
     *
     * @param orderNumber
     * @param callBackBase
     */
    public long getOrder(String orderNumber, final ZTCallbackBase<GlobalFlightOrderDetail> callBackBase) {
        JSONObject jsonObject = new JSONObject();
        try {
            // orderNumber is the only parameter; if it is null, put removes the key and the
            // request goes out empty.
            jsonObject.put("orderNumber", orderNumber);
        } catch (JSONException e) {
        }
        return callJsMethod("global_getOrder", jsonObject, new BaseRuleMethod.BaseJSCallBack<GlobalFlightOrderDetail>(callBackBase) {
            @Override
            public void onSuccess(Object obj) {
                GlobalFlightOrderDetail response = JsonTools.getBean(obj.toString(), GlobalFlightOrderDetail.class);
                cb.onSuccess(response);
            }
        });
    }

    public long searchLowPriceRecommend(String departCityCode, ZTCallbackBase<List<GlobalRecommendItem>> callbackBase) {
        // Sends a single departCityCode parameter built by packMulParms.
        return callJsMethod("global_intlLowPriceSearch",
                packMulParms("departCityCode", departCityCode),
                new BaseRuleMethod.BaseJSCallBack<List<GlobalRecommendItem>>(callbackBase) {
                    @Override
                    public void onSuccess(Object obj) {
                        // The result's string form is parsed as a list of GlobalRecommendItem, so
                        // an array is expected here.
                        List<GlobalRecommendItem> list = JsonTools.getBeanList(obj.toString(), GlobalRecommendItem.class);
                        cb.onSuccess(list);
                    }
                });
    }


    /**
     * 查询机票附近的机场
     */
    public long searchNearbyAirports(NearbyAirportQuery query, ZTCallbackBase<NearbyAirportResponse> callbackBase) {
        return callJsMethod("flight_global_nearbyAirportRecommend", JsonUtil.toJsonObject(query),
                new BaseRuleMethod.BaseJSCallBack<NearbyAirportResponse>(callbackBase) {
                    @Override
                    public void onSuccess(Object obj) {
                        NearbyAirportResponse response = JsonTools.getBean(obj.toString(), NearbyAirportResponse.class);
                        // A null parse result produces no callback at all.
                        if (response != null) {
                            cb.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(JSONObject obj) {
                    }
                });
    }


    public long getSpecialTicket(SpecialFlightTicketReq req, ZTCallbackBase<SpecialFlightTicketRes> callbackBase) {
        // Serializes the request bean and parses the reply as SpecialFlightTicketRes, passing it
        // on even when null.
        return callJsMethod("flight_special_ticket", JsonUtil.toJsonObject(req),
                new BaseRuleMethod.BaseJSCallBack<SpecialFlightTicketRes>(callbackBase) {

            @Override
            public void onSuccess(Object object) {
                SpecialFlightTicketRes response = JsonTools.getBean(object.toString(), SpecialFlightTicketRes.class);
                cb.onSuccess(response);
            }
        });
    }
}
