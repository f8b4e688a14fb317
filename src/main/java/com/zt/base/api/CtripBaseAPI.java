/*
 * Base for the request classes: each instance holds a host, a service URL and a params map that
 * subclasses fill before calling one of the post methods. All post overloads end in
 * postJsonFunction(isSign, isHead, charCheck). That method turns the action param into the URL
 * suffix, optionally adds signing fields and a sign, and copies params into a JSON body,
 * optionally with a client head. It then posts, parses the reply and, when status checking is on,
 * raises auth failures and syncs the app's server clock. baseUrl and params are instance state
 * that each send changes.
 */
package com.zt.base.api;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.HttpClientUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.AppConfig;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CtripBaseAPI {
    /**
     * Sent as the clientId field of signed requests.
     */
    final protected String user = "android";
    final protected String format = "json";
    final protected String returnKey = "return";
    final protected String codeKey = "code";
    final protected String msgKey = "message";
    /**
     * Completed in the constructor by appending a second part; the full value is prefixed to the
     * params digest in makeSign.
     */
    protected String privateKey = "PRIVATE_KEY_PART_1";
    /**
     * Host root chosen in the constructor; subclasses build other service URLs from it.
     */
    protected String ctripHost ;
    /**
     * Service URL; the action name is appended to it when a request is sent.
     */
    public String baseUrl;
    /**
     * Request fields a subclass fills before posting; during a send the action entry is removed
     * and signing fields may be added.
     */
    protected HashMap<String, Object> params;

    /**
     * Host choice runs in order: a stored debug flag, defaulting to ZTConfig.isDebug, picks plain
     * HTTP over HTTPS. Then a FAT or UAT environment replaces both host and URL. Finally the
     * TRAIN_USE_BAOLEI setting rebuilds baseUrl from whichever host is then chosen.
     */
    public CtripBaseAPI() {
        ctripHost = ZTSharePrefs.getInstance().getBoolean("debug_ignore_https", ZTConfig.isDebug) ? "http://m.travelhost.example" : "https://sec-m.travelhost.example";
        baseUrl = ctripHost + "/restapi/soa2/10957/json/";
        params = new HashMap<>();
        // Appending here completes the key before any request can be signed.
        privateKey = privateKey + "PRIVATE_KEY_PART_2";
        if (Env.isFAT()) {
            baseUrl = "http://gateway.fws.qa.internal.example/restapi/soa2/10957/json/";
            ctripHost = "http://gateway.fws.qa.internal.example";
        } else if (Env.isUAT()) {
            baseUrl = "http://gateway.uat.qa.internal.example/restapi/soa2/10957/json/";
            ctripHost = "http://gateway.uat.qa.internal.example";
        }
        if (ZTConfig.getBoolean(ZTConstant.TRAIN_USE_BAOLEI, false)) {
            baseUrl = ctripHost + "/restapi/soa2/10957/json/";
        }
    }

    /**
     * Unsigned post without a head but with status checking: it resolves to
     * postJsonFunction(false, false, 1) through the overloads below.
     */
    protected JSONObject postJsonFunction() throws AppException {
        // Like each method below, a registered patch for this method number replaces the body and
        // its result is returned.
        if (PatchDispatcher.getPatch(1427, 1) != null) {
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 1).dispatch(1, new Object[0], this);
        }
        return postJsonFunction(false);
    }


    protected JSONObject postJsonFunction(boolean isSign) throws AppException {
        if (PatchDispatcher.getPatch(1427, 2) != null) {
            // Booleans are handed to a patch as bytes 1 or 0.
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 2).dispatch(2, new Object[]{new Byte(isSign ? (byte) 1 : (byte) 0)}, this);
        }
        return postJsonWithHead(isSign, false);
    }

    /**
     * Signed post with the client head and status checking, the form the coupon calls use.
     */
    protected JSONObject postJsonWithHead() throws AppException {
        if (PatchDispatcher.getPatch(1427, 3) != null) {
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 3).dispatch(3, new Object[0], this);
        }
        return postJsonWithHead(true, true);
    }

    /**
     * 可自定义状态检测
     *
     * @param checkStatus 0：不检测返回状态 其他：检测返回状态
     * @return JSONObject
     * @throws AppException AppException
     */
    protected JSONObject postJsonWithHead(int checkStatus) throws AppException {
        if (PatchDispatcher.getPatch(1427, 4) != null) {
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 4).dispatch(4, new Object[]{new Integer(checkStatus)}, this);
        }
        return postJsonFunction(true, true, checkStatus);
    }

    protected JSONObject postJsonWithHead(boolean isSign, boolean isHead) throws AppException {
        if (PatchDispatcher.getPatch(1427, 5) != null) {
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 5).dispatch(5, new Object[]{new Byte(isSign ? (byte) 1 : (byte) 0), new Byte(isHead ? (byte) 1 : (byte) 0)}, this);
        }
        return postJsonFunction(isSign, isHead, 1);
    }

    /**
     * sendPostRequest
     *
     * @param isSign    是否签名
     * @param isHead    是否打包头部
     * @param charCheck 0：不检测返回状态 其他：检测返回状态
     * @return JSONObject
     * @throws AppException AppException
     */
    protected JSONObject postJsonFunction(boolean isSign, boolean isHead, int charCheck)
            throws AppException {
        if (PatchDispatcher.getPatch(1427, 6) != null) {
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 6).dispatch(6, new Object[]{new Byte(isSign ? (byte) 1 : (byte) 0), new Byte(isHead ? (byte) 1 : (byte) 0), new Integer(charCheck)}, this);
        }

        // The action param must be set before sending; it becomes the URL suffix and is removed so
        // it is not sent in the body.
        String api = (String) params.get("action");
        baseUrl = baseUrl + api;
        params.remove("action");
        // Signing runs after action is removed, so action is not covered by the sign, and before
        // the body is built, so the signing fields are sent.
        if (isSign) {
            initSignParams();
        }
        JSONObject requestJson = new JSONObject();
        Iterator iterator = params.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object object = params.get(key);
            // A value org.json rejects stops the request with a JSON AppException.
            try {
                requestJson.put(key, object);
            } catch (JSONException e) {
                e.printStackTrace();
                throw AppException.json(e);
            }
        }

        // A failure to attach the head is only logged; the request still goes out.
        if (isHead) {
            JSONObject head = initHeadParams();
            try {
                requestJson.put("head", head);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null reply becomes an empty string, which fails parsing just below and is raised as a
        // JSON AppException.
        String result = HttpClientUtil.postJson(baseUrl, requestJson, "UTF-8");
        if (null == result) {
            result = "";
        }
        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        // With charCheck 0 the parsed reply is returned without any status handling.
        if (charCheck != 0) {
            JSONObject resopnseJSon = json.optJSONObject("ResponseStatus");
            boolean ProEnv = Env.isProEnv();
            // Auth failures are raised only in production: an Ack of Failure whose first error has
            // code MobileRequestFilterException, or a top-level resultCode of -96 with the reply's
            // message.
            if (ProEnv) {
                if (null != resopnseJSon
                        && StringUtil.strIsNotEmpty(resopnseJSon.opt("Ack")) &&
                        resopnseJSon.opt("Ack").equals("Failure")) {
                    JSONArray arrOfErrors = resopnseJSon.optJSONArray("Errors");
                    if (null != arrOfErrors && !arrOfErrors.isNull(0)) {
                        JSONObject tempJson = arrOfErrors.optJSONObject(0);
                        if (null != tempJson) {
                            String strCode = tempJson.optString("ErrorCode");
                            if (StringUtil.strIsNotEmpty(strCode) && strCode.equalsIgnoreCase("MobileRequestFilterException")) {
                                throw AppException.authFail("登录已失效，请重新登录");
                            }
                        }
                    }
                }
                if (json.optInt("resultCode") == -96) {
                    throw AppException.authFail(json.optString("resultMessage"));
                }
            }
            // Server time sync: after slashes are removed, the text from index 5 up to the last 9
            // characters is read as seconds. For example, Date(1700000000123+0800) gives
            // 1700000000, which is multiplied by 1000 to get milliseconds. A value starting with a
            // minus sign keeps the device's current time instead.
            if (null != resopnseJSon) {
                try {
                    String tmpTime = resopnseJSon.optString("Timestamp").replace("/", "");
                    if (StringUtil.strIsNotEmpty(tmpTime)) {
                        tmpTime = tmpTime.replace("/", "");
                        if (tmpTime.length() > 9) {
                            String subDateStr = tmpTime.substring(5, tmpTime.length() - 9);
                            Date currentDate = new Date();
                            if (!subDateStr.startsWith("-")) {
                                currentDate = new Date(Long
                                        .parseLong(subDateStr) * 1000);

                            }
                            subDateStr = DateUtil.DateToStr(currentDate);
                            if (StringUtil.strIsNotEmpty(subDateStr)) {
                                // 与服务器时间同步
                                PubFun.syncServerTime(subDateStr);
                            }
                        }
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

        }

        return json;
    }

    /**
     * 给接口头部附带参数
     */
    private JSONObject initHeadParams() {
        if (PatchDispatcher.getPatch(1427, 7) != null) {
            return (org.json.JSONObject) PatchDispatcher.getPatch(1427, 7).dispatch(7, new Object[0], this);
        }

        JSONObject head = new JSONObject();
        try {
            head.put("syscode", AppConfig.sysCode);
            head.put("lang", AppConfig.languageCode);
            // 授权
            head.put("auth",
                    LoginManager.safeGetUserModel() != null ? LoginManager.safeGetUserModel().authentication : "");

            head.put("cid", ClientID.getClientID());
            head.put("ctok", "");

            head.put("cver", AppConfig.appVersion);
            head.put("sid", AppConfig.sessionId);
            head.put("vid", UBTMobileAgent.getInstance().getVid());
            JSONArray extensionArr = new JSONArray();
            JSONObject extension = new JSONObject();
            extension.put("name", "deviceToken");
            extension.put("value", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "vid");
            extension.put("value", UBTMobileAgent.getInstance().getVid());
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "platform");
            extension.put("value", "android");
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "clientInfo");
            extension.put("value", AppUtil.getMediaClientDesc(BaseApplication
                    .getContext()));
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "appVersion");
            extension.put("value", AppUtil.getVersionName(BaseApplication
                    .getContext()));
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "deviceId");
            extension.put("value", ClientID.getClientID());
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "channel");
            extension.put("value", AppUtil.getUMChannel(BaseApplication.getContext()));
            extensionArr.put(extension);

            extension = new JSONObject();
            extension.put("name", "partner");
            extension.put("value", ZTConfig.PARTNER);
            extensionArr.put(extension);

            if (null != ZTConfig.location) {
                // 纬度
                JSONObject latitudeJson = new JSONObject();
                latitudeJson.put("name", "latitude");
                latitudeJson.put("value", ZTConfig.location.getLatitude());
                extensionArr.put(latitudeJson);
                // 经度
                JSONObject longititudeJson = new JSONObject();
                longititudeJson.put("name", "longitude");
                longititudeJson.put("value", ZTConfig.location.getLongitude());
                extensionArr.put(longititudeJson);
            }
            head.put("extension", extensionArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return head;
    }

    /**
     * Builds the signature from all current params. Keys are sorted in natural order, extendInfo
     * is skipped ignoring case, and each remaining pair is written as key=value joined by &.
     * Values StringUtil treats as empty are written as empty text. The MD5 of that string is
     * prefixed with privateKey and hashed again to give sign. Example: {b=2, a=1, extendInfo=x}
     * gives the source a=1&b=2.
     */
    protected void makeSign() {
        if (PatchDispatcher.getPatch(1427, 8) != null) {
            PatchDispatcher.getPatch(1427, 8).dispatch(8, new Object[0], this);
            return;
        }

        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);

        String sep = "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] instanceof String && "extendInfo".equalsIgnoreCase((String) keys[i])) {
                // extendInfo 不参与签名
            } else {
                Object tmpValue = StringUtil.strIsEmpty(params.get(keys[i]))
                        ? "" : params.get(keys[i]);
                sb = sb.append(sep + keys[i] + "=" + tmpValue);
                sep = "&";
            }
        }
        String signSource = Md5Util.md5(sb.toString());
        signSource = String.format("%s%s", privateKey, signSource);
        signSource = Md5Util.md5(signSource);
        params.put("sign", signSource);
    }

    /**
     * Adds the fixed signing fields and then signs, so it must run after all business params are
     * in place. reqTime is the synced server time in whole seconds, e.g. 1700000000123 ms gives
     * 1700000000.
     */
    protected void initSignParams() {
        if (PatchDispatcher.getPatch(1427, 9) != null) {
            PatchDispatcher.getPatch(1427, 9).dispatch(9, new Object[0], this);
            return;
        }
        String serverTime = String.valueOf(PubFun.getServerTime().getTime() / 1000);
        params.put("clientId", user);
        params.put("reqTime", serverTime);
        params.put("clientInfo", AppUtil.getMediaClientDesc(BaseApplication.getContext()));
        params.put("appVersion", AppUtil.getVersionName(BaseApplication.getContext()));
        String temp = ZTConfig.getDeviceUUID();
        // Falls back to the UUID from AppUtil when ZTConfig has no stored device id.
        if (StringUtil.strIsEmpty(temp)) {
            temp = AppUtil.getUUID(BaseApplication.getContext());
        }
        params.put("deviceId", temp);
        params.put("token", "");
        makeSign();
    }

}
