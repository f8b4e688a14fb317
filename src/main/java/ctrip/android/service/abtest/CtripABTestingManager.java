/*
 * Keeps a process-wide cache of A/B experiment results keyed by experiment code, fed by a
 * throttled network request and by values saved in shared preferences. sendGetABTestModels posts a
 * request; on success the response is parsed on a worker thread, merged into abTestMap, saved,
 * handed to registered callbacks, and a finish broadcast is sent on both success and failure.
 * Lookups ask the filter set in init first, then the pinned "keep" map, then the fetched map.
 * Codes that miss are gathered into a supplement set that the next request carries. getInstance
 * must run first, since it creates the shared maps and sets the instance methods use.
 */
package ctrip.android.service.abtest;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripABTestingManager {
    private static final String TAG = "CtripABTestingManager";
    /*
     * 走network数据的abtest，当前请求时间间隔300秒
     */
    private static final long intervalTime = 300L;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CtripABTestingManager abTestingManager = null;
    private static ABTestFilter abTestFilter;
    public static final String ABTEST_REQ_FINISH = "ABTEST_REQ_FINISH";
    //请求超时时间
    private static final int mTimeOut = 30000;
    private static final String STORAGEKEY_DATA = "abCachedMap";
    private static final String STORAGEKEY_SUB = "abCachedSub";
    private static final String STORAGEKEY_TIME = "abCachedUpdateTime";
    private static final String STORAGEKEY_KEEP = "keepAbtestDate";
    private static ConcurrentHashMap<String, CtripABTestResultModel> abTestMap;
    private static ConcurrentHashMap<String, CtripABTestResultModel> keepAbTestMap;
    /**
     * Codes whose result has already been traced, so each code is logged at most once per process.
     */
    private static Set ubtCached = null; //用于查询过的abtest code的缓存
    private static boolean isSended = false;
    /**
     * Codes looked up without a result; saved under STORAGEKEY_SUB so the next request can ask the
     * server for them.
     */
    private static Set supplementSet = null;
    private static String lastReqTimeStamp = "";
    /**
     * Set only after a successful parse of the stored map, so parseResponse knows whether storage
     * still needs loading.
     */
    private static boolean hasRestored = false;

    private List<OnABResultCallback> onABResultCallbacks = new CopyOnWriteArrayList<>();

    public static CtripABTestingManager getInstance() {
        if (abTestingManager == null) {
            synchronized (CtripABTestingManager.class) {
                if (abTestingManager == null) {
                    // These statics are reset only when the single instance is first built, not on
                    // later calls.
                    isSended = false;
                    supplementSet = Collections.synchronizedSet(new HashSet());
                    ubtCached = Collections.synchronizedSet(new HashSet());
                    abTestMap = new ConcurrentHashMap<>();
                    keepAbTestMap = new ConcurrentHashMap<>();
                    hasRestored = false;
                    abTestingManager = new CtripABTestingManager();
                }
            }
        }
        return abTestingManager;
    }

    public void init(final ABTestFilter filter) {
        abTestFilter = filter;
        // keepAbTestMap must already exist here, so init is only valid after getInstance.
        restoreKeepAbTestData();
    }

    /**
     * 请求服务器配置的所有abtest
     */
    public void sendGetABTestModels() {
        if (!isValidClientID()) {
            return;
        }
        //检测时间间隔
        if (!isValidTimeInterval()) {
            return;
        }
        // Blocks a second request while one is in flight; sendABTestFinishMsg clears the flag on
        // both outcomes.
        if (isSended) {
            return;
        }
        isSended = true;
        GetABTestRequest abTestReq = new GetABTestRequest();
        SOAHTTPHelperV2.getInstance().sendRequest(abTestReq, GetABTestResponse.class, new SOAHTTPHelperV2.HttpCallback<GetABTestResponse>() {

            @Override
            public void onFailed(BaseHTTPRequest requst, Exception e) {
                sendABTestFinishMsg();
            }

            @Override
            public void onSuccess(final GetABTestResponse response) {
                // Parsing and persisting run off the HTTP callback thread.
                TaskController
                        .get()
                        .executeRunnableOnThread(new Runnable() {

                            @Override
                            public void run() {
                                LogUtil.d("sendGetABTestModels + respStr = " + response.result);
                                // Stamped only on success, so a failed request starts no
                                // 300-second window and can be retried at once.
                                lastReqTimeStamp = DateUtil.getCurrentTime();
                                parseResponse(response);
                                sendABTestFinishMsg();
                            }

                        });

            }
        });
    }

    /**
     * 解析接口返回结果，处理数据并分发到接口回调
     *
     * @param response
     */
    private void parseResponse(GetABTestResponse response) {
        try {
            // Loads the stored map first so this response is merged on top of earlier results
            // rather than replacing them; the request carries the stored lastUpdateTime, and the
            // trace below counts the response as an increment.
            if (!hasRestored || abTestMap == null || abTestMap.isEmpty()) {
                getCachedABTestExpArray();
            }
            // Lowercases every "True"/"False" so fastjson sees JSON booleans; the swap also
            // applies inside string values.
            String rep = StringUtil.replaceStr(StringUtil.replaceStr(response.result, "True", "true"), "False", "false");
            List<CtripABTestResultModel> abtestResultList = JSON.parseArray(rep, CtripABTestResultModel.class);
            if (abtestResultList != null && abtestResultList.size() > 0) {
                for (int i = 0; i < abtestResultList.size(); i++) {
                    CtripABTestResultModel model = abtestResultList.get(i);
                    if (!TextUtils.isEmpty(model.expCode))
                        abTestMap.put(model.expCode, model);
                }
                // Clears the stored supplement list once results arrive, so the next
                // GetABTestRequest finds an empty string and leaves supplementList null.
                saveExpResultForApp(STORAGEKEY_SUB, "");
            }

            // Callbacks receive a snapshot of the whole merged map, not just this response; they
            // stay registered for later fetches.
            ArrayList<CtripABTestResultModel> mergedResultList = new ArrayList<>(abTestMap.values());
            Iterator<OnABResultCallback> iterator = onABResultCallbacks.iterator();
            while (iterator.hasNext()) {
                OnABResultCallback callback = iterator.next();
                // Each callback is guarded on its own so one throwing does not stop the rest.
                try {
                    callback.onResult(mergedResultList);
                    LogUtil.d(TAG, "ABTestCallBack " + "callback.onResult(abtestResultList)");
                } catch (Exception ex) {
                    LogUtil.e(TAG, "ABTestCallBack error:" + ex);
                }
            }
            // Saved as a JSON object keyed by expCode, the shape getCachedABTestExpArray parses
            // back.
            saveExpResultForApp(STORAGEKEY_DATA, JSON.toJSONString(abTestMap));
            // Read back by the next GetABTestRequest as its lastUpdateTime.
            saveExpResultForApp(STORAGEKEY_TIME, response.lastUpdateTime);

            Map<String, String> decpMap = new HashMap<>();

            int totalNum = abtestResultList != null ? abtestResultList.size() : 0;
            int total = abTestMap != null ? abTestMap.size() : 0;
            decpMap.put("increaseCnt", "" + totalNum);
            decpMap.put("totalCnt", "" + total);
            LogUtil.logRealtimeTrace("o_abtest_req_success", decpMap);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "ABTest onFinish error:" + e);
        }
    }

    /**
     * 将最新的ABTest结果保存到sharedPref中
     *
     * @param key
     * @param value
     */
    private void saveExpResultForApp(String key, String value) {
        // Removes before writing, so the key holds only the new value.
        SharedPreferenceUtil.remove(key);
        SharedPreferenceUtil.putString(key, value);
    }

    /**
     * 从本地读取单独存储的KeepAbTest相关值
     */
    private void restoreKeepAbTestData() {
        String keepStr = SharedPreferenceUtil.getString(STORAGEKEY_KEEP, "");
        if (!StringUtil.isEmpty(keepStr)) {
            try {
                // A parse failure is only printed; the keep map then stays as it was.
                HashMap keepAbTestDict = JSON.parseObject(keepStr, new TypeReference<HashMap<String, CtripABTestResultModel>>() {
                });
                keepAbTestMap.putAll(keepAbTestDict);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The only member that creates its map on demand when getInstance has not run.
     */
    public static ConcurrentHashMap<String, CtripABTestResultModel> getKeepAbTestMap() {
        if (keepAbTestMap == null) {
            keepAbTestMap = new ConcurrentHashMap<>();
        }
        return keepAbTestMap;
    }

    /**
     * 从本地读取之前存儲在sharedPref中
     */
    public ArrayList<CtripABTestResultModel> getCachedABTestExpArray() {
        ArrayList<CtripABTestResultModel> abtestResultList = null;

        // A non-empty in-memory map is returned as a copy without touching storage.
        abtestResultList = new ArrayList<>(abTestMap.values());
        if (abtestResultList == null || abtestResultList.size() <= 0) {
            String exValue = SharedPreferenceUtil.getString(STORAGEKEY_DATA, "");
            if (!StringUtil.emptyOrNull(exValue)) {
                long total = 0;
                try {
                    HashMap map = JSON.parseObject(exValue, new TypeReference<HashMap<String, CtripABTestResultModel>>() {
                    });
                    abTestMap.putAll(map);
                    total = abTestMap.size();
                    hasRestored = true;
                    // The finally block still runs before this return, logging "success" with the
                    // restored count.
                    return new ArrayList<>(abTestMap.values());
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // On a parse failure hasRestored stays false and total stays 0, so the trace
                    // reads fail with totalCnt 0.
                    String result = "fail";
                    if (hasRestored) {
                        result = "success";
                    }
                    String event = "o_abtest_restore_" + result;
                    Map<String, String> params = new HashMap<>();
                    params.put("totalCnt", "" + total);
                    LogUtil.logRealtimeTrace(event, params);
                }
            } else {
                LogUtil.logRealtimeTrace("o_abtest_nostorage", null);
            }
            // 没有可用的缓存数据
            abtestResultList = null;
        }
        // Null when neither memory nor storage has data, including after a parse failure; callers
        // such as addABTestResultCallback treat null as "nothing yet".
        return abtestResultList;
    }


    /**
     * 通过expCode获取abtest结果model
     *
     * @param expCode
     * @return
     */
    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, Object> params) {
        // abTestFilter is used without a null check, so init must run before any lookup; a
        // non-null filter result wins over all cached data.
        CtripABTestResultModel abTestModel = abTestFilter.extABTestfilter(expCode, params);
        if (abTestModel != null) {
            return abTestModel;
        }
        //检查expCode合法性
        if (!isValidClientID() || StringUtil.emptyOrNull(expCode)) {
            return abTestModel;
        }
        // Called only for its side effect of loading storage when the map is empty; its return
        // value is ignored.
        getCachedABTestExpArray();
        // A pinned keep entry overrides the server-fetched result for the same code.
        if (keepAbTestMap.containsKey(expCode)) {
            abTestModel = keepAbTestMap.get(expCode);
        } else {
            abTestModel = abTestMap.get(expCode);
        }
        // A miss is recorded once; the whole set is rewritten as a JSON array that
        // GetABTestRequest later sends as supplementList.
        if (abTestModel == null && !supplementSet.contains(expCode)) {
            supplementSet.add(expCode);
            saveExpResultForApp(STORAGEKEY_SUB, JSON.toJSONString(supplementSet));
        } else if (abTestModel != null && !TextUtils.isEmpty(abTestModel.expCode)) {
            if (!ubtCached.contains(abTestModel.expCode)) {
                ubtCached.add(abTestModel.expCode);
                Map decpMap = new HashMap<String, Object>();
                if (params != null) {
                    // Caller params go in first, so the fixed keys set after them overwrite any
                    // caller key with the same name.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        decpMap.put(entry.getKey(), entry.getValue());
                    }
                }
                decpMap.put("ExpCode", abTestModel.expCode);
                decpMap.put("ExpResult", abTestModel.expResult);
                decpMap.put("AppId", AppInfoConfig.getAppId());
                decpMap.put("SystemCode", AppInfoConfig.getSystemCode());
                decpMap.put("ClientVersion", AppInfoConfig.getAppInnerVersionCode());
                decpMap.put("SourceID", AppInfoConfig.getSourceId());
                decpMap.put("UserID", AppInfoConfig.getUserId());
                decpMap.put("ClientCode", AppInfoConfig.getClientId());

                LogUtil.logTrace("o_abtest_expresult", decpMap);
            }
        }
        return abTestModel;
    }


    /**
     * Same as getCachedABTestExpArray, so it can return null.
     */
    public ArrayList<CtripABTestResultModel> getAbtestResultList() {
        return getCachedABTestExpArray();
    }

    /**
     * 内部变量设置器
     *
     * @param listd
     */
    public void setAbtestResultList(ArrayList<CtripABTestResultModel> listd) {
        // Merges into the existing map without clearing it, skips empty codes and does not
        // persist; a later parseResponse saves the merged map.
        if (listd != null && listd.size() > 0) {
            for (int i = 0; i < listd.size(); i++) {
                CtripABTestResultModel model = listd.get(i);
                if (!TextUtils.isEmpty(model.expCode))
                    abTestMap.put(model.expCode, model);
            }

        }
    }

    /**
     * The whole keep map is rewritten to storage after every single add.
     */
    public void addKeepAbTestItem(CtripABTestResultModel model) {
        if (StringUtil.isEmpty(model.expCode)) {
            return;
        }
        keepAbTestMap.put(model.expCode, model);
        saveExpResultForApp(STORAGEKEY_KEEP, JSON.toJSONString(keepAbTestMap));
    }

    /**
     * Null or empty input does nothing; otherwise storage is written once for the whole batch.
     */
    public void addKeepAbTestItems(List<CtripABTestResultModel> models) {
        if (models == null) {
            return;
        }
        if (models.isEmpty()) {
            return;
        }
        for (CtripABTestResultModel model : models) {
            keepAbTestMap.put(model.expCode, model);
        }
        saveExpResultForApp(STORAGEKEY_KEEP, JSON.toJSONString(keepAbTestMap));
    }

    /**
     * Storage is rewritten only when the code was actually present.
     */
    public void removeKeepAbTestItem(CtripABTestResultModel model) {
        if (StringUtil.isEmpty(model.expCode)) {
            return;
        }
        if (keepAbTestMap.containsKey(model.expCode)) {
            keepAbTestMap.remove(model.expCode);
            saveExpResultForApp(STORAGEKEY_KEEP, JSON.toJSONString(keepAbTestMap));
        }
    }

    /**
     * With cached data the callback runs at once on the caller's thread and is not registered;
     * with none it is kept and runs after each successful fetch until removed.
     */
    public void addABTestResultCallback(OnABResultCallback callback) {
        ArrayList<CtripABTestResultModel> resultModels = getCachedABTestExpArray();
        if (resultModels == null || resultModels.isEmpty()) {
            onABResultCallbacks.add(callback);
        } else {
            callback.onResult(resultModels);
        }
    }

    public void removeABTestResultCallback(OnABResultCallback callback) {
        onABResultCallbacks.remove(callback);
    }

    /**
     * Requests and lookups are refused until a real client ID exists; an empty ID or the fixed
     * default counts as uninitialized.
     */
    private boolean isValidClientID() {
        String clientID = AppInfoConfig.getClientId();
        if (StringUtil.emptyOrNull(clientID)) {
            //未初始化不发送
            return false;
        }

        if (clientID.equals("00000000000000000000")) {
            //初始化默认值不发送
            return false;
        }
        return true;
    }

    private void sendABTestFinishMsg() {
        // Reset before the broadcast so a receiver reacting to it can start a new request.
        isSended = false;
        Intent abIntent = new Intent(ABTEST_REQ_FINISH);
        Application app = FoundationContextHolder.getApplication();
        // With no application the broadcast is skipped, but the flag is already cleared.
        if (app != null) {
            app.sendBroadcast(abIntent);
        }
    }

    /**
     * Allows a request when none has succeeded yet or when the stored stamp is at least
     * intervalTime (300) away.
     */
    private static boolean isValidTimeInterval() {
        if (StringUtil.emptyOrNull(lastReqTimeStamp)) {
            //未操作请求不予限制
            return true;
        }

        // The difference is divided by 1000 and taken as absolute; a raw difference of 120000
        // gives 120, under 300, so false, while 300000 gives 300 and passes.
        long timeElaps = Math.abs(DateUtil.compareDateStringByLevel(DateUtil.getCurrentTime(), lastReqTimeStamp, 5) / 1000L);
        if (timeElaps < intervalTime) {
            return false;
        }

        return true;
    }

    public static class GetABTestRequest extends BaseHTTPRequest {
        public String expCodes = null;
        public String clientID = null;
        public String appId = null;
        public String lastUpdateTime = null;

        /**
         * 本地查询未命中的ABTest的code集合
         */
        public JSONArray supplementList = null;

        /**
         * Reads the stored lastUpdateTime and supplement list at construction, so the request
         * reflects storage at the time sendGetABTestModels runs.
         */
        public GetABTestRequest() {
            setTimeout(mTimeOut);
            expCodes = "";
            appId = AppInfoConfig.getAppId();
            lastUpdateTime = SharedPreferenceUtil.getString(STORAGEKEY_TIME, "");
            String subStr = SharedPreferenceUtil.getString(STORAGEKEY_SUB, "");
            if (!TextUtils.isEmpty(subStr)) {
                supplementList = JSON.parseArray(subStr);
            }
            try {
                // Any failure reading "cid" from the request head is logged and leaves clientID
                // null.
                clientID = head.getString("cid");
            } catch (Exception ex) {
                LogUtil.e("error when get clientId", ex);
            }
            LogUtil.e("current clientId:" + clientID);
        }

        @Override
        public String getPath() {
            // Path appended by SOAHTTPHelperV2 for this request.
            return "10290/getABTestData.json";
        }
    }

    public static class GetABTestResponse extends BaseHTTPResponse {
        /**
         * A JSON array string of result models, parsed by parseResponse after its boolean rewrite.
         */
        public String result;
        public String lastUpdateTime;
    }


    /**
     * expCode is the key in both maps; entries with an empty code are skipped when results are
     * merged.
     */
    public static class CtripABTestResultModel {
        public String expCode = "";
        public String beginTime = "";
        public String endTime = "";
        public String expVersion = "";
        public String expDefaultVersion = "";
        public boolean state = false;
        public JSONObject attrs = null;
        public String expResult = "";

    }

    /**
     * Receives the full merged list, either right away from cache or after a successful fetch.
     */
    public interface OnABResultCallback {
        void onResult(ArrayList<CtripABTestResultModel> abtestResultList);
    }

}
