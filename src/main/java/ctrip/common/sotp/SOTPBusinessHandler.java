/*
 * Dispatches SOTP business requests and holds two shared static tables. sendRequest checks the
 * token's cancel state and sends JSON-encoded requests straight through Executors. Other requests
 * are routed by the two-digit prefix of the service code after mapServiceCode rewrites it. It then
 * checks cancellation again and marks the token finished. sendRequestSafely wraps this and turns
 * exceptions into error responses, while a separate uuid-keyed map lets one caller store a
 * ResponseModel with putResponse and another take it once with popResponse.
 */
package ctrip.common.sotp;

import android.content.Context;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.bus.Bus;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ServerExceptionDefine;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.comm.Executors;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

public class SOTPBusinessHandler {
    /**
     * Only the synchronized putResponse and popResponse touch this map; an entry stays until it is
     * popped.
     */
    private static HashMap<String, ResponseModel> pendingResponses = new HashMap<>();
    /**
     * Filled lazily on the first mapServiceCode call, under that method's class lock.
     */
    public static HashMap<String, String> serviceCodeMap = new HashMap<>();

    public enum BusinessTypeEnum {
        BusinessType_None,
        BusinessType_Common,
        BusinessType_Hotel,
        BusinessType_Flight,
        BusinessType_Payment,
        BusinessType_Train,
        BusinessType_Destination,
        BusinessType_Schedule
    }

    /**
     * Returns the prefixed code for a known service code and the input unchanged otherwise. For
     * example "95000000" becomes "80_95000000", while "95123456", which is not in the table, stays
     * "95123456". Callers then read the first two characters of the result.
     */
    public static synchronized String mapServiceCode(String originServiceCode) {
        if (serviceCodeMap.isEmpty()) {
            serviceCodeMap.put("90200401", "31_90200401");
            serviceCodeMap.put("30100101", "25_30100101");
            serviceCodeMap.put("95000000", "80_95000000");
            serviceCodeMap.put("95000501", "80_95000501");
            serviceCodeMap.put("95002001", "80_95002001");
            serviceCodeMap.put("95004301", "80_95004301");
            serviceCodeMap.put("95100304", "80_95100304");
            serviceCodeMap.put("95100307", "80_95100307");
            serviceCodeMap.put("90100001", "80_90100001");
            serviceCodeMap.put("95007701", "80_95007701");
            serviceCodeMap.put("30200101", "81_30200101");
            serviceCodeMap.put("95001201", "16_95001201");
            serviceCodeMap.put("95001301", "16_95001301");
            serviceCodeMap.put("95001401", "16_95001401");
            serviceCodeMap.put("95001701", "16_95001701");
            serviceCodeMap.put("95002101", "16_95002101");
            serviceCodeMap.put("95007101", "55_95007101");
            serviceCodeMap.put("95007301", "55_95007301");
            serviceCodeMap.put("95007401", "55_95007401");
            serviceCodeMap.put("95007404", "55_95007404");
            serviceCodeMap.put("95007405", "55_95007405");
            serviceCodeMap.put("95003201", "55_95003201");
            serviceCodeMap.put("95003301", "55_95003301");
            serviceCodeMap.put("95004501", "56_95004501");
            serviceCodeMap.put("95004601", "56_95004601");
            serviceCodeMap.put("90000201", "56_90000201");
            serviceCodeMap.put("90000301", "56_90000301");
            serviceCodeMap.put("90000401", "56_90000401");
            serviceCodeMap.put("90000501", "56_90000501");
            serviceCodeMap.put("90000601", "56_90000601");
            serviceCodeMap.put("90000701", "56_90000701");
            serviceCodeMap.put("90000801", "56_90000801");
        }
        String val = serviceCodeMap.get(originServiceCode);
        if (val == null) {
            return originServiceCode;
        }
        return val;
    }

    /**
     * Calls Executors.refreshClientIDIfNeed before Executors.doService on every request; clazz is
     * handed to doService unchanged.
     */
    public static BusinessResponseEntity sendRequestAs(BusinessRequestEntity requestEntity, Class<?> clazz) {
        Executors.refreshClientIDIfNeed();
        return Executors.doService(requestEntity, clazz);
    }

    public static BusinessResponseEntity sendRequest(BusinessRequestEntity requestEntity) {
        BusinessResponseEntity responseEntity;
        String serviceCode = requestEntity.getRequestBean().getRealServiceCode();
        // A token that is already cancelled aborts with a CtripException of code 1, which
        // sendRequestSafely turns into response state "2".
        boolean canceled = ThreadStateManager.isThreadStateCancel(requestEntity.getToken());
        if (canceled) {
            throw new CtripException(1, "Thread of token:" + requestEntity.getToken() + " has canceled");
        }
        boolean needUseClass = false;
        CommEncodingType encodingType = requestEntity.getCommEncodingType();
        // PBJson, SotpJson and Json encodings skip the service-code routing and go to Executors
        // with CtripBusinessBean as the response class.
        if (encodingType == CommEncodingType.PBJson || encodingType == CommEncodingType.SotpJson || encodingType == CommEncodingType.Json) {
            needUseClass = true;
        }
        if (needUseClass) {
            responseEntity = sendRequestAs(requestEntity, CtripBusinessBean.class);
        } else {
            // For example, "95000000" maps to "80_95000000" and goes to common/ExecCommand. An
            // unmapped "95123456" keeps prefix 95 and goes to login/ExecCommand. "90200401" maps
            // to "31_90200401" and falls to the default error 91002. A code shorter than two
            // characters, or one with a non-digit prefix, throws from substring or parseInt.
            String shortServiceCode = mapServiceCode(serviceCode);
            // the first two digits of the mapped code select the handling module
            switch (Integer.parseInt(shortServiceCode.substring(0, 2))) {
                case 80:
                    responseEntity = (BusinessResponseEntity) Bus.callData((Context) null, "common/ExecCommand", requestEntity);
                    break;
                case 95:
                    responseEntity = (BusinessResponseEntity) Bus.callData((Context) null, "login/ExecCommand", requestEntity);
                    break;
                default:
                    // Unroutable prefixes get a local failure response with state "1" and error
                    // 91002, and no command is dispatched.
                    responseEntity = BusinessResponseEntity.getInstance();
                    responseEntity.setResponseState("1");
                    responseEntity.setErrorCode(91002);
                    responseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(91002));
                    break;
            }
        }
        String token = requestEntity.getToken();
        // Cancellation is checked again after dispatch, so a request cancelled while in flight
        // still throws and its response is dropped.
        boolean canceledAfterDispatch = ThreadStateManager.isThreadStateCancel(token);
        if (canceledAfterDispatch) {
            throw new CtripException(1, "Thread of token:" + token + " has canceled");
        }
        ThreadStateManager.setThreadState(token, ThreadStateEnum.finish);
        // Outside the production environment, the request bean and response are passed to
        // ObjectSerializer.serialize after each call.
        if (!Env.isProductEnv()) {
            ObjectSerializer.serialize(requestEntity.getRequestBean(), responseEntity);
        }
        return responseEntity;
    }

    /**
     * Maps the rewritten code's prefix to a business type: 80, 90 and 95 give BusinessType_Common,
     * and every other prefix gives BusinessType_None. For example, "30100101" maps to
     * "25_30100101" and yields None, while an unmapped "90123456" yields Common. Parsing errors
     * propagate to the caller.
     */
    public static BusinessTypeEnum getBusinessType(String serviceCode) {
        BusinessTypeEnum businessType = BusinessTypeEnum.BusinessType_None;
        switch (Integer.parseInt(mapServiceCode(serviceCode).substring(0, 2))) {
            case 80:
                return BusinessTypeEnum.BusinessType_Common;
            case 90:
                return BusinessTypeEnum.BusinessType_Common;
            case 95:
                return BusinessTypeEnum.BusinessType_Common;
            default:
                return businessType;
        }
    }

    /**
     * Catches every Exception from sendRequest. A CtripException of code 1 removes the token's
     * thread state and returns state "2". Any other CtripException or Exception returns state "1"
     * with error 90004.
     */
    public static BusinessResponseEntity sendRequestSafely(BusinessRequestEntity requestEntity) {
        BusinessResponseEntity responseEntity = null;
        try {
            responseEntity = sendRequest(requestEntity);
        } catch (CtripException ctripException) {
            LogUtil.d("CtripException", ctripException);
            responseEntity = BusinessResponseEntity.getInstance();
            if (ctripException.getExceptionCode() == 1) {
                // The cancelled token's state is removed here, since sendRequest threw before it
                // could set the state to finish.
                ThreadStateManager.removeThreadState(requestEntity.getToken());
                responseEntity.setResponseState("2");
            } else {
                responseEntity.setResponseState("1");
                responseEntity.setErrorCode(90004);
                responseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(90004));
            }
        } catch (Exception exception) {
            LogUtil.d("Exception", exception);
            responseEntity = BusinessResponseEntity.getInstance();
            responseEntity.setResponseState("1");
            responseEntity.setErrorCode(90004);
            responseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(90004));
        }
        return responseEntity;
    }

    /**
     * Removes and returns the stored model, so each uuid is delivered at most once; an unknown
     * uuid returns null.
     */
    public static synchronized ResponseModel popResponse(String uuid) {
        ResponseModel model = pendingResponses.get(uuid);
        pendingResponses.remove(uuid);
        return model;
    }

    public static synchronized void putResponse(String uuid, ResponseModel responseModel) {
        pendingResponses.put(uuid, responseModel);
    }
}
