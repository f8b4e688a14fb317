/*
 * Part of the stand-in server (see StandInServer): the base part's calls, computed from
 * stubs/standin/data/base.json and what users created while it runs: sign-in by SMS code (the code
 * is "sent" by appending "<phone> <code>" to target/standin/sms.txt, where a test reads it as a
 * phone would), account binding, common passengers, coupons, log out.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public final class BaseModule implements StandInServer.Module {
    /** The codes sent and not yet used, by phone. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        if (request.path.startsWith("/restapi/infosec/captcha/")) {
            return BaseBindPhone.handle(request);
        }
        if (!request.path.startsWith("/restapi/soa2/") && !request.path.startsWith("/gateway/api/soa2/")) {
            return null;
        }
        switch (request.action()) {
            case "SendLoginCode":
                return sendLoginCode(request);
            case "LoginValidate.json":
                return loginValidate(request);
            case "AccountBindV1":
                return accountBind(request);
            case "getMemberTaskByUID.json":
                return memberTask(request);
            case "checkPhoneCode.json":
            case "bindMobilePhone.json":
                return BaseBindPhone.handle(request);
            case "ExchangeCouponV1":
                return BaseCoupons.exchange(request);
            case "GetAppConfig.json":
                return mobileConfigs(request);
            case "logoutbyticket.json":
                Users.signOut(request.param("ticket"));
                return Map.of("result", true);
            default:
                return BasePassengers.handle(request);
        }
    }

    @Override
    public Object rule(String name, JSONObject params, StandInServer.Request request) throws Exception {
        if ("coupon_getCouponList".equals(name)) {
            return BaseCoupons.list(params, request);
        }
        if ("coupon_getUserAvailableCoupons".equals(name)) {
            return BaseCoupons.available(params, request);
        }
        if ("coupon_getCouponTips".equals(name)) {
            return BaseCoupons.tips(params, request);
        }
        if ("sendMobileCode".equals(name)) {
            return BaseBindPhone.sendMobileCode(params);
        }
        if ("bind_all_account".equals(name)) {
            return boundAccounts(Users.byTicket(request.headers.get("auth")));
        }
        if ("getWechatBindStatus".equals(name)) {
            return wechatBindStatus(Users.byTicket(request.headers.get("auth")));
        }
        if ("updateConfigNotify".equals(name)) {
            return configInForce();
        }
        if ("queryCreditPay".equals(name)) {
            return creditPays();
        }
        if ("queryCreditPayStatus".equals(name)) {
            // a pay type opens for password-free pay through its pay SDK, whose stand-in signs nothing: not opened
            JSONObject answer = result(1, "");
            answer.put("isOpened", false);
            return answer;
        }
        if ("orderPayAll".equals(name)) {
            if (BasePaySwitch.paid(params.getString("orderNumber"))) {
                return Map.of("payResult", "success");
            }
            // the rules script pays through the pay SDKs, whose stand-ins answer unpaid: -999, the "not paid" answer
            throw new StandInServer.Failure(-999, "支付未完成");
        }
        return null;
    }

    /** The user whose ticket the call's head carries as auth, or null. */
    static JSONObject user(StandInServer.Request request) {
        JSONObject head = request.json.getJSONObject("head");
        return head == null ? null : Users.byTicket(head.getString("auth"));
    }

    /** The ResponseStatus every CtripBaseAPI reply carries (Timestamp syncs the app's server clock). */
    static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        JSONObject status = new JSONObject(true);
        status.put("Ack", "Success");
        status.put("Timestamp", "/Date(" + System.currentTimeMillis() + "+0800)/");
        answer.put("ResponseStatus", status);
        return answer;
    }

    static JSONObject result(int code, String message) {
        JSONObject answer = ok();
        answer.put("resultCode", code);
        answer.put("resultMessage", message);
        return answer;
    }

    /** UserAPI.sendLoginCode: a new 6-digit code for the number, sent by "SMS" (type 1 = by voice call). */
    private static Object sendLoginCode(StandInServer.Request request) throws Exception {
        String phone = request.param("userMobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result(0, "请输入正确的手机号码");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        CODES.put(phone, code);
        sms(phone, code);
        return result(1, "验证码已发送");
    }

    /** "Sends" an SMS: appends "<phone> <code>" to target/standin/sms.txt (beside the trust store). */
    static synchronized void sms(String phone, String code) throws Exception {
        File sms = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "sms.txt");
        try (FileOutputStream out = new FileOutputStream(sms, true)) {
            out.write((phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** FastLoginApi.CTLoginValidateRequest: the code sent to the number is accepted once; a new number gets an account. */
    private static Object loginValidate(StandInServer.Request request) {
        String phone = request.param("loginName");
        String code = request.param("authenticateCode");
        JSONObject answer = new JSONObject(true);
        if (code == null || !code.equals(CODES.get(phone)) || !CODES.remove(phone, code)) {
            answer.put("returnCode", 202);
            answer.put("message", "验证码错误");
            return answer;
        }
        JSONObject user = Users.byPhone(phone);
        if (user == null) {
            user = Users.register(phone);
        }
        answer.put("returnCode", 0);
        answer.put("message", "");
        answer.put("uid", user.getString("userId"));
        answer.put("ticket", Users.signIn(user));
        return answer;
    }

    /** UserAPI.AccountBind: binds the signed-in account to the partner's (the number travels AES-encrypted). */
    private static Object accountBind(StandInServer.Request request) {
        JSONObject user = user(request);
        if (user == null) {
            return result(-96, "登录已失效，请重新登录");
        }
        user.put("bound", true);
        return result(1, "绑定成功");
    }

    /** Rule bind_all_account (after each sign-in and phone change): the accounts bound to the signed-in user. */
    private static Object boundAccounts(JSONObject user) throws StandInServer.Failure {
        if (user == null) {
            throw new StandInServer.Failure(-96, "登录已失效，请重新登录");
        }
        JSONArray accounts = new JSONArray();
        accounts.add(account("mobile", user.getString("phone")));
        if (user.getBooleanValue("bound")) {
            accounts.add(account("partner", user.getString("phone")));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("userId", user.getString("userId"));
        answer.put("accounts", accounts);
        return answer;
    }

    private static JSONObject account(String type, String name) {
        JSONObject account = new JSONObject(true);
        account.put("type", type);
        account.put("account", name);
        return account;
    }

    /**
     * Rule getWechatBindStatus (settings' 微信提醒 row, the 微信提醒 page): whether the signed-in account follows the
     * official account for notices (status 1; an account here follows it only when base.json says so) and whether the
     * app offers it (bindSwitch, base.json's wechatBindSwitch).
     */
    private static Object wechatBindStatus(JSONObject user) throws StandInServer.Failure {
        if (user == null) {
            throw new StandInServer.Failure(-96, "登录已失效，请重新登录");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", user.getBooleanValue("wechatBound") ? 1 : 0);
        answer.put("bindSwitch", StandInServer.Data.load("base").getIntValue("wechatBindSwitch"));
        return answer;
    }

    /** Rule updateConfigNotify (after the config sync stored new entries): the config now in force, its entry count and latest change. */
    private static Object configInForce() {
        String latest = "";
        JSONArray configs = BusModule.DATA.getJSONArray("appConfigs");
        for (Object o : configs) {
            String time = ((JSONObject) o).getString("updateTime");
            latest = time.compareTo(latest) > 0 ? time : latest;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("configCount", configs.size());
        answer.put("lastUpdateTime", latest);
        return answer;
    }

    /**
     * Rule queryCreditPay (settings' 信用支付 and its page): the password-free pay of each of the app's pay types (config
     * busPayTypeV1); none is open (opening signs through the pay SDK, whose stand-in signs nothing).
     */
    private static Object creditPays() {
        JSONArray infos = new JSONArray();
        for (Object o : BusModule.DATA.getJSONArray("appConfigs")) {
            if ("busPayTypeV1".equals(((JSONObject) o).getString("configCode"))) {
                for (Object t : JSONArray.parseArray(((JSONObject) o).getString("configValue"))) {
                    JSONObject info = new JSONObject(true);
                    info.put("payType", ((JSONObject) t).getString("payTypeCode"));
                    info.put("payTitle", ((JSONObject) t).getString("payType"));
                    info.put("payDescribe", ((JSONObject) t).getString("payTypeDesc"));
                    infos.add(info);
                }
            }
        }
        JSONObject answer = result(1, "");
        answer.put("creditPayInfos", infos);
        return answer;
    }

    /**
     * The mobile-config centre (soa2 12378 GetAppConfig.json): the bus part's categories (previous_config) and
     * base.json's commonConfig as the category common_config (我的's WeChat notice, personal_center_wx_notify);
     * train.json's config also as the category train_config (the 订单 tab's orderService), with the grab speed pack
     * (cloudMonitor, see TrainGrabSpeedUp).
     */
    private static Object mobileConfigs(StandInServer.Request request) throws Exception {
        JSONObject answer = (JSONObject) new BusModule().handle(request);
        JSONObject common = new JSONObject(true);
        common.put("configCategory", "common_config");
        common.put("configContent", StandInServer.Data.load("base").getJSONObject("commonConfig").toJSONString());
        List<Object> categories = new ArrayList<>((List<?>) answer.get("configList"));
        categories.add(common);
        JSONObject train = new JSONObject(true);
        train.put("configCategory", "train_config");
        JSONObject trainConfig = (JSONObject) TrainModule.DATA.getJSONObject("config").clone();
        trainConfig.put("cloudMonitor", TrainGrabSpeedUp.cloudMonitor());
        train.put("configContent", trainConfig.toJSONString());
        categories.add(train);
        answer.put("configList", categories);
        return answer;
    }

    /** GetMemberTaskByIdApi: what the member still has to do after signing in (nothing here). */
    private static Object memberTask(StandInServer.Request request) {
        JSONObject answer = new JSONObject(true);
        if (user(request) == null) {
            answer.put("returnCode", 1);
            answer.put("message", "登录已失效，请重新登录");
            return answer;
        }
        answer.put("returnCode", 0);
        answer.put("message", "");
        answer.put("taskType", "");
        answer.put("subTaskType", "");
        return answer;
    }

    static JSONArray list(JSONObject owner, String key) {
        JSONArray list = owner.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            owner.put(key, list);
        }
        return list;
    }
}
