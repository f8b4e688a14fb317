package com.zt.train6.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseRuleMethod;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ABConfigType;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.MergeTravelRecommendResponse;
import com.zt.base.model.Passenger;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.grab.RepeatGrabOrderData;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderDetailRecommendInfo;
import com.zt.base.model.train.repair.RepairTicketData;
import com.zt.base.model.train.repair.RepairTicketFromPage;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.candidate.model.GrabCandidateTrainListResponse;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train.model.HomeTravelOrderInfoResponse;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;
import com.zt.train.model.TrainOrderFestivalMarketingResponse;
import com.zt.train6.model.Monitor;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Train API backed by JavaScript rule methods. It wraps remote calls for travel
// recommendations, repeat-grab checks, order details, invoices, face verification
// and candidate orders, and delivers results to callbacks.
public class JsTrainApi extends com.ixvefen.jsc.BaseRuleMethod implements TrainRuleApi {
    @Override
    public long getHomeTravelOrderInfo(String businessType, String orderType, ZTCallback<HomeTravelOrderInfoResponse> callback) {
        if (PatchDispatcher.getPatch(6631, 157) != null) {
            // A registered patch for this id pair replaces the whole method body. Its result is
            // unboxed from Long, so the patch must return a non-null Long or the unboxing throws.
            return (Long) PatchDispatcher.getPatch(6631, 157).dispatch(157, new Object[]{businessType, orderType, callback}, this);
        }
        return callJsMethod("getHomeTravelOrderInfo", packMulParms("businessType", businessType, "orderType", orderType), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<HomeTravelOrderInfoResponse>(callback) {
            @Override
            public void onSuccess(Object result) {
                // Each response callback has its own patch id. A patch registered there takes over
                // parsing and delivery, and the cb is then left to the patch.
                if (PatchDispatcher.getPatch(6685, 1) != null) {
                    PatchDispatcher.getPatch(6685, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // This casts the result straight to JSONObject, unlike the other methods, which
                // parse result.toString(). Any other result type throws ClassCastException here.
                HomeTravelOrderInfoResponse value = JsonUtil.toObject((JSONObject) result, HomeTravelOrderInfoResponse.class);
                cb.onSuccess(value);
            }
        });
    }

    @Override
    public long getRepairTicketRecommend(TrainQuery trainQuery, String trainNo, RepairTicketFromPage fromPage, ZTCallback<RepairTicketData> callback) {
        if (PatchDispatcher.getPatch(6631, 158) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 158).dispatch(158, new Object[]{trainQuery, trainNo, fromPage, callback}, this);
        }
        // This delegates with a null ABConfigType, so no A/B key or value is sent.
        return getRepairTicketRecommendWithAbConfig(trainQuery, trainNo, fromPage, null, callback);
    }

    @Override
    public long getRepairTicketRecommendWithAbConfig(TrainQuery trainQuery, String trainNo, RepairTicketFromPage fromPage, ABConfigType config, ZTCallback<RepairTicketData> callback) {
        if (PatchDispatcher.getPatch(6631, 159) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 159).dispatch(159, new Object[]{trainQuery, trainNo, fromPage, config, callback}, this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trainNo", trainNo);
            jsonObject.put("departStation", trainQuery.getFrom().getName());
            jsonObject.put("arriveStation", trainQuery.getTo().getName());
            jsonObject.put("departTime", trainQuery.getDate());
            jsonObject.put("fromPage", fromPage.getPageName());
            JSONObject temp = new JSONObject();
            // The "abConfig" key is only added when config is non-null. The overload without a
            // config therefore sends no "abConfig" key at all.
            if (config != null) {
                temp.put("abKey", config.getAbKey());
                temp.put("abValue", config.getAbValue());
                jsonObject.put("abConfig", temp);
            }
        } catch (JSONException e) {
            SYLog.error(e);
        }

        return callJsMethod("getRepairTicketRecommend", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<RepairTicketData>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6686, 1) != null) {
                    PatchDispatcher.getPatch(6686, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The result is parsed from its string form into RepairTicketData and delivered to
                // the callback.
                RepairTicketData value = JsonUtil.toObject(result.toString(), RepairTicketData.class);
                cb.onSuccess(value);
            }
        });
    }

    @Override
    public long checkRepeatGrabOrder(Monitor data, ZTCallback<RepeatGrabOrderData> callback) {
        if (PatchDispatcher.getPatch(6631, 160) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 160).dispatch(160, new Object[]{data, callback}, this);
        }
        TrainQuery trainQuery = data.getTq();
        // Each list is flattened into one comma-separated string. For example, train codes G1 and
        // G3 become "G1,G3". A null passenger list throws NullPointerException in the loop below.
        String departDate = ArrayUtil.join(data.getDepartDates(), ",").toString();
        String trainNums = ArrayUtil.join(data.getTrainCodes(), ",").toString();
        String seats = ArrayUtil.join(data.getSeatNames(), ",").toString();
        // The passenger list is built with fastjson types, while the other requests use org.json
        // objects.
        com.alibaba.fastjson.JSONArray passengerList = new com.alibaba.fastjson.JSONArray();
        for (Passenger p : data.getPassengers()) {
            com.alibaba.fastjson.JSONObject passengerObj = new com.alibaba.fastjson.JSONObject();
            passengerObj.put("passengerName", p.getName());
            passengerObj.put("passengerType", p.getType_name());
            passengerObj.put("identityType", p.getId_type_name());
            passengerObj.put("identityNo", p.getId_no());
            passengerList.add(passengerObj);
        }
        return callJsMethod("checkRepeatGrabOrder", packMulParms("departStationName", trainQuery.getFrom().getName(),
                "arrivalStationName", trainQuery.getTo().getName(), "departDates", departDate, "trainNums",
                trainNums, "seats", seats, "passengerList", passengerList), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<RepeatGrabOrderData>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6687, 1) != null) {
                    PatchDispatcher.getPatch(6687, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The parsed repeat-grab data is delivered without a null check, so the callback
                // may receive null.
                RepeatGrabOrderData value = JsonUtil.toObject(result.toString(), RepeatGrabOrderData.class);
                cb.onSuccess(value);
            }
        });
    }

    @Override
    public long mergeRepeatRobOrder(String orderNumber, HashSet<String> trainNo, HashSet<String> seatNames, ZTCallbackBase<BriefOrderPay> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 161) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 161).dispatch(161, new Object[]{orderNumber, trainNo, seatNames, callbackBase}, this);
        }
        com.alibaba.fastjson.JSONObject trainInfo = new com.alibaba.fastjson.JSONObject();
        // HashSet iteration order is unspecified, so the joined string has no fixed order. For
        // example, {"G1","G3"} may be sent as "G1,G3" or as "G3,G1".
        trainInfo.put("trainNo", ArrayUtil.join(trainNo, ","));
        trainInfo.put("seatName", ArrayUtil.join(seatNames, ","));
        return callJsMethod("mergeRepeatRobOrder", packMulParms("orderNumber", orderNumber,
                "trainInfo", trainInfo), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<BriefOrderPay>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6689, 1) != null) {
                    PatchDispatcher.getPatch(6689, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The merge result is parsed into a BriefOrderPay and delivered to the callback.
                BriefOrderPay repeatOrderResultData = JsonUtil.toObject(result.toString(), BriefOrderPay.class);
                cb.onSuccess(repeatOrderResultData);
            }
        });
    }

    @Override
    public long trainOrderFestivalMarketing(String orderNumber, String electricNum, ZTCallbackBase<TrainOrderFestivalMarketingResponse> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 162) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 162).dispatch(162, new Object[]{orderNumber, electricNum, callbackBase}, this);
        }
        // Both values are passed through as given. No joining or formatting is applied.
        return callJsMethod("trainOrderFestivalMarketing", packMulParms("orderNumber", orderNumber, "electricNum", electricNum), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<TrainOrderFestivalMarketingResponse>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6690, 1) != null) {
                    PatchDispatcher.getPatch(6690, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                TrainOrderFestivalMarketingResponse trainFestivalMarketingApi = JsonUtil.toObject(result.toString(), TrainOrderFestivalMarketingResponse.class);
                cb.onSuccess(trainFestivalMarketingApi);
            }
        });
    }

    @Override
    public long getDGOrderDetail(String orderNumber, ZTCallbackBase<ApiReturnValue<DGOrderDetailModel>> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 163) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 163).dispatch(163, new Object[]{orderNumber, callbackBase}, this);
        }
        String key = "orderDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            // The insurance check states are attached only when the store returns a non-null
            // array. Otherwise the "insuranceCheckTypes" key is absent.
            JSONArray checkedStates = InsuranceCheckedStateStore.loadCheckedStates(false);
            if (checkedStates != null)
                jsonObject.put("insuranceCheckTypes", checkedStates);
            // This uses the same "GetOrderDetailV1" action value and the same body as
            // getDGOrderDetailV3. Only the JS method name differs.
            jsonObject.put("action", "GetOrderDetailV1");
            jsonObject.put("orderNumber", orderNumber);
            jsonObject.put("partnerName", ZTConfig.PARTNER);
            jsonObject.put("source", Config.clientType.name());
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return callJsMethod("getDGOrderDetail", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<ApiReturnValue<DGOrderDetailModel>>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6691, 1) != null) {
                    PatchDispatcher.getPatch(6691, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The base success handling runs before the result is parsed under the
                // "orderDetail" key.
                super.onSuccess(result);
                ApiReturnValue<DGOrderDetailModel> apiReturnValue = parseApiReturnValue(result, key, DGOrderDetailModel.class);
                cb.onSuccess(apiReturnValue);
            }
        });

    }

    @Override
    public long getRecomInfoInTrainDetail(String orderNum, ZTCallback<OrderDetailRecommendInfo> callback) {
        if (PatchDispatcher.getPatch(6631, 165) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 165).dispatch(165, new Object[]{orderNum, callback}, this);
        }
        return callJsMethod("getRecomInfoInTrainDetail", packMulParms("orderNum", orderNum), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<OrderDetailRecommendInfo>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6693, 1) != null) {
                    PatchDispatcher.getPatch(6693, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The recommendation info is parsed from the string form of the result and
                // delivered without a null check.
                OrderDetailRecommendInfo orderDetailRecommendInfo = JsonUtil.toObject(result.toString(), OrderDetailRecommendInfo.class);
                cb.onSuccess(orderDetailRecommendInfo);
            }
        });
    }

    @Override
    public long getDGOrderDetailV3(String orderNumber, ZTCallbackBase<ApiReturnValue<DGOrderDetailModelV3>> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 164) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 164).dispatch(164, new Object[]{orderNumber, callbackBase}, this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray checkedStates = InsuranceCheckedStateStore.loadCheckedStates(false);
            if (checkedStates != null)
                jsonObject.put("insuranceCheckTypes", checkedStates);
            // This request body matches getDGOrderDetail field for field. Only the JS method name
            // and the response model differ.
            jsonObject.put("action", "GetOrderDetailV1");
            jsonObject.put("orderNumber", orderNumber);
            jsonObject.put("partnerName", ZTConfig.PARTNER);
            jsonObject.put("source", Config.clientType.name());
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return callJsMethod("getDGOrderDetailV3", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<ApiReturnValue<DGOrderDetailModelV3>>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6692, 1) != null) {
                    PatchDispatcher.getPatch(6692, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                super.onSuccess(result);
                // The "orderDetail" literal here must stay the same as the key used in
                // getDGOrderDetail, or the two versions will read different fields.
                ApiReturnValue<DGOrderDetailModelV3> apiReturnValue = parseApiReturnValue(result, "orderDetail", DGOrderDetailModelV3.class);
                cb.onSuccess(apiReturnValue);
            }
        });
    }

    @Override
    public long getXProductBookingInfo(String fromPage, Train currentTrain, String orderType, ZTCallback<XProductBookInfoData> callback) {
        if (PatchDispatcher.getPatch(6631, 166) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 166).dispatch(166, new Object[]{fromPage, currentTrain, orderType, callback}, this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", "ixvefen");
            jsonObject.put("fromPage", fromPage);
            jsonObject.put("departStation", currentTrain.getFrom_name());
            jsonObject.put("arriveStation", currentTrain.getTo_name());
            // Times are read as "yyyy-MM-dd HH:mm" and sent as "yyyyMMddHHmmss". Seconds are
            // always "00" because the input carries none.
            jsonObject.put("departDateTime", DateUtil.formatDate(DateUtil.strToCalendar(currentTrain.getDeparture_at(), "yyyy-MM-dd HH:mm"), "yyyyMMddHHmmss"));
            // The arrival string is built by joining the arrival date and the arrival time with
            // one space, so it matches the same "yyyy-MM-dd HH:mm" pattern.
            jsonObject.put("arriveDateTime", DateUtil.formatDate(DateUtil.strToCalendar(currentTrain.getArrival_date() + " " + currentTrain.getArrival_time(), "yyyy-MM-dd HH:mm"), "yyyyMMddHHmmss"));
            jsonObject.put("trainNumber", currentTrain.getCode());
            jsonObject.put("orderType", orderType);
            // vendorID is always sent as the fixed value 888.
            jsonObject.put("vendorID", 888);
            JSONArray seatArray = new JSONArray();
            // A null seat list throws NullPointerException, which the JSONException handler does
            // not catch.
            for (Seat s : currentTrain.getSeats()) {
                JSONObject seatJson = new JSONObject();
                seatJson.put("seatName", s.getName());
                seatJson.put("seatPrice", s.getPrice());
                seatArray.put(seatJson);
            }
            jsonObject.put("seatList", seatArray);
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return callJsMethod("getXProductBookingInfo", jsonObject, new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<XProductBookInfoData>(callback) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6694, 1) != null) {
                    PatchDispatcher.getPatch(6694, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                super.onSuccess(result);
                XProductBookInfoData data = JsonUtil.toObject(result.toString(), XProductBookInfoData.class);
                // A null parse result is still delivered to cb, so callers must handle null data.
                if (data != null) {
                    cb.onSuccess(data);
                } else {
                    cb.onSuccess(null);
                }
            }
        });
    }

    @Override
    public long getMergeTravelRecommendForTz(TrainQuery trainQuery, Train train, String noticketTrains, double grapOrderProb, ZTCallback<MergeTravelRecommendResponse> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 167) != null) {
            // The double is boxed here because the patch arguments are passed as an Object array.
            return (Long) PatchDispatcher.getPatch(6631, 167).dispatch(167, new Object[]{trainQuery, train, noticketTrains, new Double(grapOrderProb), callbackBase}, this);
        }
        // The A/B config list comes from getAbConfigList() at call time, not from the caller.
        return callJsMethod("getMergeTravelRecommendForTz", packMulParms("trainQuery", trainQuery, "noTicketSeats", noticketTrains,
                "grabSuccessRate", grapOrderProb, "train", train, "abConfig", getAbConfigList())
                , new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<MergeTravelRecommendResponse>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6695, 1) != null) {
                    PatchDispatcher.getPatch(6695, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // If the result is not a JSONObject, cb is never called. Callers waiting on this
                // callback get nothing in that case.
                if (result instanceof JSONObject) {
                    MergeTravelRecommendResponse mergeTravelRecommendResponse = JsonUtil.toObject(result.toString(), MergeTravelRecommendResponse.class);
                    cb.onSuccess(mergeTravelRecommendResponse);
                }
            }
        });
    }

    @Override
    public long openInvoiceOnLine(String orderNumber, InvoiceInfoModel infoModel, ZTCallback<Void> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 168) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 168).dispatch(168, new Object[]{orderNumber, infoModel, callbackBase}, this);
        }
        return callJsMethod("openInvoiceOnLine", packMulParms("orderNumber", orderNumber,
                "invoiceInfo", JsonUtil.toJsonObject(infoModel)), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Void>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6696, 1) != null) {
                    PatchDispatcher.getPatch(6696, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The result content is ignored. Success is signalled with a null Void.
                cb.onSuccess(null);
            }
        });
    }

    @Override
    public long getPolicyFlightRecommendForDetail(String orderNumber, String grabNumber, ZTCallback<PolicyFlightRecommendForTrainDetail> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 169) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 169).dispatch(169, new Object[]{orderNumber, grabNumber, callbackBase}, this);
        }
        // The parameters are crossed on purpose: orderNumber goes out under "eNumber", and
        // grabNumber goes out under "orderNumber".
        return callJsMethod("getPolicyFlightRecommendForDetail", packMulParms("eNumber", orderNumber,
                "orderNumber", grabNumber), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<PolicyFlightRecommendForTrainDetail>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6697, 1) != null) {
                    PatchDispatcher.getPatch(6697, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The parsed flight recommendation goes to the callback as is, and it may be null.
                PolicyFlightRecommendForTrainDetail policyFlightRecommendForDetail = JsonUtil.toObject(result.toString(), PolicyFlightRecommendForTrainDetail.class);
                cb.onSuccess(policyFlightRecommendForDetail);
            }
        });
    }

    @Override
    public long getCandidateOrderDetailInfo(String orderNumber, ZTCallback<GrabCandidateTrainListResponse> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 170) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 170).dispatch(170, new Object[]{orderNumber, callbackBase}, this);
        }
        return callJsMethod("getCandidateOrderDetailInfo", packMulParms("orderNumber", orderNumber)
                , new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<GrabCandidateTrainListResponse>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6698, 1) != null) {
                    PatchDispatcher.getPatch(6698, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The candidate order detail is parsed from the result string and delivered
                // without a null check.
                GrabCandidateTrainListResponse detail = JsonUtil.toObject(result.toString(), GrabCandidateTrainListResponse.class);
                cb.onSuccess(detail);
            }
        });
    }

    @Override
    public long checkLoginAndFaceDetection(ZTCallbackBase<Object> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 171) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 171).dispatch(171, new Object[]{callbackBase}, this);
        }
        // The call is made with an empty JSONObject, and the result is passed through unparsed.
        return callJsMethod("checkLoginAndFaceDetection", new JSONObject(), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Object>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6700, 1) != null) {
                    PatchDispatcher.getPatch(6700, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 获取用户刷脸验证状态
     */
    @Override
    public long getUserFaceVerifyStatus(ZTCallbackBase<Integer> callbackBase) {

        if (PatchDispatcher.getPatch(6631, 172) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 172).dispatch(172, new Object[]{callbackBase}, this);
        }
        // The status defaults to -1 whenever it cannot be read. That covers a result that is not a
        // JSONObject, a JSONObject without a "status" key, and the error path below.
        return callJsMethod("getUserFaceVerifyStatus ", new JSONObject(), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Integer>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6701, 1) != null) {
                    PatchDispatcher.getPatch(6701, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                if (result instanceof JSONObject) {
                    int status = ((JSONObject) result).optInt("status", -1);
                    cb.onSuccess(status);
                    return;
                }
                cb.onSuccess(-1);
            }

            @Override
            public void onError(JSONObject error) {
                if (PatchDispatcher.getPatch(6701, 2) != null) {
                    PatchDispatcher.getPatch(6701, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // The error path still ends in onSuccess with -1, after the base error handling
                // has run. Callers therefore always get a number and must treat -1 as an unknown
                // status.
                super.onError(error);
                cb.onSuccess(-1);
            }
        });
    }

    /**
     * 占座订单支持自助开启候补
     */
    @Override
    public long grabOrderOpenCandidate(String orderNumber, ZTCallbackBase<Object> callbackBase) {
        if (PatchDispatcher.getPatch(6631, 173) != null) {
            return (Long) PatchDispatcher.getPatch(6631, 173).dispatch(173, new Object[]{orderNumber, callbackBase}, this);
        }
        // Only the order number is sent to open the candidate order.
        return callJsMethod("grabOrderOpenCandidate", packMulParms("orderNumber", orderNumber), new com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack<Object>(callbackBase) {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(6702, 1) != null) {
                    PatchDispatcher.getPatch(6702, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The raw result is forwarded without any model conversion.
                cb.onSuccess(result);
            }
        });
    }
}
