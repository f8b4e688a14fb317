/*
 * Bridges SOTP service requests from React Native JavaScript to the native sender and reports each
 * outcome through a Promise. `send` builds a request entity from the JS map, fills in default
 * flags and records its sequence ID with the request token. It then queues the request on the
 * sender thread pool, and the callbacks settle the promise. `cancel` uses that same sequence-ID
 * map to find the token and mark it cancelled. Entries are removed when a request finishes or is
 * cancelled, so only requests still in flight can be cancelled.
 */
package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import ctrip.android.basebusiness.sotp.Sender;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.util.CommEncodingType;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理RN发来的sotp请求功能
 */
public class CRNSOTPClient extends ReactContextBaseJavaModule {

    /**
     * Filled by `send`, drained by `cancel` and by both sender callbacks; every access shown locks
     * on the module instance, because the callbacks may run on a different thread from the bridge
     * methods.
     */
    private Map<String, String> requestHistory = new HashMap<>();// 前一个String是SequenceID，后一个String是token

    public CRNSOTPClient(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SOTP";
    }

    @ReactMethod
    public void cancel(String sequenceId, Promise promise) {
        // A blank ID is swapped for a placeholder so the reply still carries a `sequenceId`;
        // `send` never stores blank IDs, so this always ends in the "not exist" branch.
        if (StringUtil.isBlank(sequenceId)) {
            sequenceId = "error_empty_sequenceId";
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sequenceId", sequenceId);
        boolean found;
        String token = null;
        // The lookup and the removal happen under one lock, so a finishing request's callback
        // cannot remove the entry between the check and the remove.
        synchronized (this) {
            found = requestHistory.containsKey(sequenceId);
            if (found) {
                token = requestHistory.remove(sequenceId);
            }
        }
        if (found) {
            // Only the token's thread state changes here; the promise of the original `send` is
            // not settled by this method.
            ThreadStateManager.setThreadState(token, ThreadStateEnum.cancel);
            writableMap.putString("result", "success");
        } else {
            writableMap.putString("result", "sequenceId not exist");
            writableMap.putString("errorCode", "-1");
        }
        // The promise always resolves; a missing ID is reported through `errorCode` "-1" in the
        // map, not by rejecting.
        promise.resolve(writableMap);
    }

    @ReactMethod
    public void send(ReadableMap readableMap, final Promise promise) {
        final BusinessRequestEntity crtReq = ReactNativeJson.convertToPOJO(readableMap, BusinessRequestEntity.class);
        // Each flag takes the JS value only when its key is present; otherwise `isUTF8Encoded` and
        // `isJsonFormat` default to true and the rest default to false.
        if (readableMap.hasKey("isShortConn")) {
            crtReq.setShortConn(readableMap.getBoolean("isShortConn"));
        } else {
            crtReq.setShortConn(false);
        }
        if(readableMap.hasKey("isUTF8Encoded")) {
            crtReq.setUTF8Encoded(readableMap.getBoolean("isUTF8Encoded"));
        } else {
            crtReq.setUTF8Encoded(true);
        }
        if(readableMap.hasKey("isProtocolBuffer")) {
            crtReq.setProtocolBuffer(readableMap.getBoolean("isProtocolBuffer"));
        } else {
            crtReq.setProtocolBuffer(false);
        }
        if(readableMap.hasKey("isMarketTrack")) {
            crtReq.setMarketTrack(readableMap.getBoolean("isMarketTrack"));
        } else {
            crtReq.setMarketTrack(false);
        }
        if(readableMap.hasKey("isSupportExtention")) {
            crtReq.setSupportExtention(readableMap.getBoolean("isSupportExtention"));
        } else {
            crtReq.setSupportExtention(false);
        }
        if(readableMap.hasKey("isJsonFormat")) {
            crtReq.setJsonFormat(readableMap.getBoolean("isJsonFormat"));
        } else {
            crtReq.setJsonFormat(true);
        }
        // When the entity reports JSON-format encoding, the communication encoding type is
        // switched to Json.
        if (crtReq.isJsonFormatEncode()) {
            crtReq.setCommEncodingType(CommEncodingType.Json);
        }
        String sequenceID = null;
        // Only a non-blank `sequenceID` is registered, so requests sent without one can never be
        // cancelled through `cancel`.
        if (readableMap.hasKey("sequenceID")) {
            sequenceID = readableMap.getString("sequenceID");
            if (!StringUtil.isBlank(sequenceID)) {
                synchronized (this) {
                    requestHistory.put(sequenceID, crtReq.getToken());
                }
            }
        }

        final boolean isResponseDataBySequenceID = readableMap.hasKey("isResponseDataBySequenceID") ?
                readableMap.getBoolean("isResponseDataBySequenceID") : false;
        // The start time is taken before dispatch, so `timeInterval` measures milliseconds
        // including queueing, narrowed to int.
        final long startTs = System.currentTimeMillis();
        final String finalSequenceID = sequenceID;
        sendCRNSOTPWithReqArray(new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                // The entry is dropped before the response is built, so a `cancel` arriving
                // afterwards gets "sequenceId not exist".
                if (finalSequenceID != null && !StringUtil.isBlank(finalSequenceID)) {
                    synchronized (CRNSOTPClient.this) {
                        requestHistory.remove(finalSequenceID);
                    }
                }
                CtripBusinessBean busModel = task.getResponseEntityArr()[index].getResponseBean();
                String serviceCode = busModel.getRealServiceCode();
                String response = busModel.getJsonBody();
                try {
                    JSONObject responseEntity = new JSONObject();
                    responseEntity.put("servicecode", serviceCode);
                    responseEntity.put("isResponseDataBySequenceID", isResponseDataBySequenceID);
                    responseEntity.put("timeInterval", (int) (System.currentTimeMillis() - startTs));
                    responseEntity.put("sequenceId", finalSequenceID);
                    // In this mode JS receives only the sequence ID as `body`, and the raw JSON is
                    // stored as a global variable under that ID on the current fragment's React
                    // instance manager. If no fragment is found, nothing is stored but the promise
                    // still resolves.
                    if (isResponseDataBySequenceID) {
                        // save data to react-native core
                        responseEntity.put("body", finalSequenceID);
                        CRNBaseFragment crnBaseFragment = CRNBaseFragment.getCRNBaseFragment(CRNConfig.getContextConfig().getCurrentActivity());
                        if (crnBaseFragment != null) {
                            crnBaseFragment.getReactInstanceManager().setCRNGlobalVariable(finalSequenceID, response);
                        }
                    } else {
                        // return data to javascript
                        responseEntity.put("body", response);
                    }
                    promise.resolve(ReactNativeJson.convertJsonToMap(responseEntity));
                } catch (JSONException e) {
                    // Only a failure while building the reply object leads here; the response body
                    // itself is not parsed.
                    promise.reject("-1", "JSON parse error!");
                }
                return false;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                // Blank IDs were never stored, so removing one here does nothing.
                if (finalSequenceID != null) {
                    synchronized (CRNSOTPClient.this) {
                        requestHistory.remove(finalSequenceID);
                    }
                }
                BusinessResponseEntity busModel = task.getResponseEntityArr()[index];
                int errCode = busModel.getErrorCode();
                String errMsg = busModel.getErrorInfo();
                // The numeric error code becomes the promise code as text, for example 404 becomes
                // "404", with the error info as the message.
                promise.reject(errCode + "", errMsg);
                return false;
            }
        }, crtReq);
    }

    /**
     * Returns before any response arrives; the result model only supplies the token that names the
     * task on the thread pool, and `send` ignores the return value.
     */
    private SenderResultModel sendCRNSOTPWithReqArray(
            final SenderCallBack senderCallBack,
            BusinessRequestEntity... crnRequestEntity) {
        SenderResultModel resultModel = Sender.createSenderResult("CRNSOTPClient.sendCRNSOTPWithReqArray");
        SenderCallBack orderDetailBottom = new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                if (senderCallBack != null) {
                    senderCallBack.senderSuccess(task, index);
                }
                // The wrapper returns true after success and false after failure, whatever the
                // inner callback returns.
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                if (senderCallBack != null) {
                    senderCallBack.senderFail(task, index);
                }
                return false;
            }
        };
        // The whole varargs array goes into one task, and the callbacks receive each entity's
        // index into `getResponseEntityArr()`; `send` passes a single entity, so that index is 0.
        SenderTask task = new SenderTask(false, resultModel.getToken(), orderDetailBottom, crnRequestEntity);
        ThreadPool.getInstance().executeSenderTask(resultModel.getToken(), task, true);
        return resultModel;
    }
}
