/*
 * Base for the HTTP API classes. It holds endpoint URLs, a string parameter map and a one-shot
 * JSON extension object, and offers GET, form POST and JSON POST helpers. Each helper stamps
 * reqtime and partner into the map, sends it to url and parses the reply as a JSONObject.
 * Subclasses fill params, and optionally params_extra, then call a helper; the map is never
 * cleared here, so entries persist across calls on one instance. The JSON POST also attaches a
 * login/device head and raises code -96 as an auth failure.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.config.Config;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.HttpClientUtil;
import com.zt.base.utils.PubFun;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.AppConfig;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAPI {
    public String baseUrl = "http://www.train-portal.example/"; //远程服务器地址
    protected String url = "https://gateway.bus-portal.example/index.php?"; //获取火车票基础数据接口
    protected String baseurl = "https://gateway.bus-portal.example/index.php?param=/api/home&method=";
    protected String payUrl = "http://payment.train-portal.example/"; //支付地址

    protected String postJsonUrl = "https://gateway.bus-portal.example/index.php?param=/api/home&v=1.0&method=";//提交json string请求接口
    //保存链的获取接口
    protected String restApi = "http://m.travel-portal.example/restapi/buscommon/index.php?";

    /**
     * These are response key names; codeKey and msgKey are read by postJsonWithHead for the -96
     * check.
     */
    protected final String returnKey = "return";
    protected final String codeKey = "code";
    protected final String msgKey = "message";
    protected final String msg_info = "msg_info";
    protected final String query_type = "query_type";
    protected final String data = "data";

    /**
     * Field initializers, params among them, run before this body, so subclass constructors can
     * already use params. In UAT only url, baseurl and postJsonUrl are replaced; baseUrl, payUrl
     * and restApi keep their defaults.
     */
    public BaseAPI() {
        if (Env.isUAT()) {
            url = "http://gateway.bus-portal.uat.example/index.php?"; //获取火车票基础数据接口
            baseurl = "http://gateway.bus-portal.uat.example/index.php?param=/api/home&method=";
            postJsonUrl = "http://gateway.bus-portal.uat.example/index.php?param=/api/home&v=1.0&method=";
        }
        params_extra = new JSONObject();
    }

    /**
     * 参数
     */
    protected HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Extra JSON entries for the next postJsonWithHead body. Each entry is removed from this
     * object as it is merged, so it is sent at most once.
     */
    protected JSONObject params_extra;

    /**
     * 获取数据
     *
     * @return
     * @throws AppException
     */
    protected JSONObject getFunction() throws AppException {
        if (PatchDispatcher.getPatch(1422, 1) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1422, 1).dispatch(1, new Object[0], this);
        }
        initParams();
        // All three helpers send to url, not to baseUrl or postJsonUrl.
        String res = HttpClientUtil.get(url, params, "UTF-8");

        // A null reply becomes "", which new JSONObject rejects with JSONException. So both a
        // missing reply and a non-JSON reply surface as AppException.json.
        if (res == null)
            res = "";
        JSONObject data;
        try {
            data = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return data;
    }

    private void initParams() {
        if (PatchDispatcher.getPatch(1422, 2) != null) {
            PatchDispatcher.getPatch(1422, 2).dispatch(2, new Object[0], this);
            return;
        }
        params.put("param", "/api/home");
        initPartner();
        // Server time in milliseconds is cut to whole seconds; for example, 12,345 ms gives
        // reqtime "12".
        long reqTime = PubFun.getServerTime().getTime() / 1000;
        String reqTimeStr = String.valueOf(reqTime);
        params.put("reqtime", reqTimeStr);
    }

    /**
     * 提交url
     *
     * @return 返回的json数据
     * @throws AppException
     */
    protected JSONObject postFunction() throws AppException {
        if (PatchDispatcher.getPatch(1422, 3) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1422, 3).dispatch(3, new Object[0], this);
        }
        // Unlike getFunction, this does not set param to /api/home. It sends whatever param the
        // map already holds, including one left by an earlier getFunction call on the same
        // instance.
        long reqTime = PubFun.getServerTime().getTime() / 1000;
        String reqTimeStr = String.valueOf(reqTime);
        params.put("reqtime", reqTimeStr);
        initPartner();

        String res = HttpClientUtil.post(url, params, "UTF-8");

        if (res == null)
            res = "";

        JSONObject data;
        try {
            data = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return data;
    }

    /**
     * 初始化合作方
     */
    private void initPartner() {
        // Order matters: the bus-app check wins over ZX, then ZS, and everything else gets
        // weltarex_train. Each call overwrites the previous partner.
        if (PatchDispatcher.getPatch(1422, 4) != null) {
            PatchDispatcher.getPatch(1422, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (AppUtil.isBusApp()) {
            params.put("partner", "weltarex_bus"); //合作方
        } else if (AppUtil.isZXApp()) {
            params.put("partner", "zhixing"); //合作方
        } else if (Config.clientType == Config.ClientType.ZS) {
            params.put("partner", "zhushou"); //合作方
        } else {
            params.put("partner", "weltarex_train"); //合作方
        }

    }

    /**
     * 设置参数params的其它扩展
     *
     * @param params
     */
    protected synchronized void setParams_extra(JSONObject params) {
        // This replaces the pending extension rather than merging into it. It is synchronized on
        // the same object as postJsonWithHead, so a replacement cannot land mid-merge.
        if (PatchDispatcher.getPatch(1422, 5) != null) {
            PatchDispatcher.getPatch(1422, 5).dispatch(5, new Object[]{params}, this);
            return;
        }
        this.params_extra = params;
    }

    /**
     * 将参数转换为json数据并post
     *
     * @return
     * @throws AppException
     */
    protected synchronized JSONObject postJsonWithHead() throws AppException {
        if (PatchDispatcher.getPatch(1422, 6) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1422, 6).dispatch(6, new Object[0], this);
        }
        long reqTime = PubFun.getServerTime().getTime() / 1000;
        String reqTimeStr = String.valueOf(reqTime);
        params.put("reqtime", reqTimeStr);

        initPartner();

        // The body is built fresh on each call from the current params, so earlier bodies don't
        // carry over, but the params map itself is kept.
        JSONObject jsonParams = new JSONObject();
        for (String key : params.keySet()) {
            String value = params.get(key);
            try {
                jsonParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
                throw AppException.json(e);
            }
        }

        JSONObject head = initHeadParams();

        try {
            // A failure adding head is only printed, and the request goes on without it.
            jsonParams.put("head", head);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //其他扩展参数，合并后从扩展中移除
        if (params_extra != null && params_extra.length() > 0) {
            try {
                Iterator<String> keys = params_extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonParams.put(key, params_extra.get(key));
                    keys.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtil.d("request:" + url);
        String res = HttpClientUtil.postJson(url, jsonParams, "UTF-8");
        LogUtil.d("result:" + "\n" + res);
        if (res == null)
            res = "";

        JSONObject data;
        try {
            data = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }

        //对返回值进行判断
        if (data.optInt(codeKey) == -96) {
            throw AppException.authFail(data.optString(msgKey));
        }
        return data;
    }

    /**
     * 构造头部数据
     *
     * @return
     */
    private JSONObject initHeadParams() {
        if (PatchDispatcher.getPatch(1422, 7) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1422, 7).dispatch(7, new Object[0], this);
        }
        JSONObject head = new JSONObject();
        try {
            head.put("syscode", AppConfig.sysCode);
            head.put("lang", AppConfig.languageCode);
            // Without a logged-in user, auth is an empty string; ctok is always empty.
            head.put("auth", LoginManager.safeGetUserModel() == null ? "" : LoginManager.safeGetUserModel().authentication);
            head.put("cid", ClientID.getClientID());
            head.put("ctok", "");
            head.put("cver", AppConfig.appVersion);
            head.put("sid", AppConfig.sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return head;
    }

    /**
     * 服务器返回的提示消息解析
     *
     * @param msg @example MobileSendSmsSuccess
     * @return state
     */

    protected int MsgConvertToCode(String msg) {
        if (PatchDispatcher.getPatch(1422, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(1422, 8).dispatch(8, new Object[]{msg}, this);
        }
        // Returns 1 when the message ends with "success" in any letter case. For example,
        // MobileSendSmsSuccess lowercases to mobilesendsmssuccess and gives 1. Null, empty or any
        // other ending gives 0.
        int result = 1;//1表示消息以success结尾
        if (msg == null || msg == "" ||
                msg.toLowerCase().endsWith("success") == false) {
            result = 0;
        }
        return result;
    }
}
