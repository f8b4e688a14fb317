/*
 * Part of the stand-in server (see StandInServer, BaseModule): changing the signed-in user's
 * phone number. The risk check (captcha risk_inspect_app) answers "no risk" with a token; the
 * sendMobileCode rule, given that token, "sends" a code to the new number (target/standin/sms.txt);
 * checkPhoneCode.json takes the code back for a one-time bind token; bindMobilePhone.json moves
 * the account to the new number.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

final class BaseBindPhone {
    private static final Map<String, Boolean> RISK_TOKENS = new ConcurrentHashMap<>();
    /** Code sent, by phone. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Bind token → {user, phone}. */
    private static final Map<String, Object[]> BINDS = new ConcurrentHashMap<>();

    static Object handle(StandInServer.Request request) throws Exception {
        switch (request.action()) {
            case "risk_inspect_app":
                return riskInspect();
            case "checkPhoneCode.json":
                return checkPhoneCode(request);
            case "bindMobilePhone.json":
                return bindMobilePhone(request);
            default:
                return null;
        }
    }

    /** CheckLoginManager.RiskInspectRequest: no risk seen, here is a token. */
    private static Object riskInspect() {
        String token = UUID.randomUUID().toString().replace("-", "");
        RISK_TOKENS.put(token, true);
        JSONObject result = new JSONObject(true);
        result.put("rid", "R" + token.substring(0, 8));
        result.put("token", token);
        JSONObject risk = new JSONObject(true);
        risk.put("risk_level", "0");
        risk.put("process_type", "None");
        result.put("risk_info", risk);
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("result", result.toJSONString());
        return answer;
    }

    /** The sendMobileCode rule {mobile, token, rid, version, type}: a code to the number, given a risk token. */
    static Object sendMobileCode(JSONObject params) throws Exception {
        JSONObject answer = new JSONObject(true);
        String mobile = params.getString("mobile");
        if (params.getString("token") == null || RISK_TOKENS.remove(params.getString("token")) == null) {
            answer.put("resultCode", 0);
            answer.put("resultMessage", "验证失败，请重试");
            return answer;
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            answer.put("resultCode", 0);
            answer.put("resultMessage", "请输入正确的手机号码");
            return answer;
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        CODES.put(mobile, code);
        BaseModule.sms(mobile, code);
        answer.put("resultCode", 1);
        answer.put("resultMessage", "验证码已发送");
        return answer;
    }

    private static JSONObject user(StandInServer.Request request) {
        JSONObject head = request.json.getJSONObject("AccountHead");
        JSONObject extension = head == null ? null : head.getJSONObject("extension");
        return extension == null ? null : Users.byTicket(extension.getString("token"));
    }

    private static Object envelope(JSONObject result) {
        JSONObject answer = new JSONObject(true);
        answer.put("returnCode", 0);
        answer.put("message", "");
        answer.put("result", result.toJSONString());
        return answer;
    }

    private static JSONObject result(int code, String message) {
        JSONObject result = new JSONObject(true);
        result.put("returnCode", code);
        result.put("message", message);
        return result;
    }

    /** checkPhoneCode.json: the code sent to Data.mobilePhone, once, gives a bind token. */
    private static Object checkPhoneCode(StandInServer.Request request) {
        JSONObject user = user(request);
        if (user == null) {
            return envelope(result(401, "登录已失效，请重新登录"));
        }
        JSONObject data = request.json.getJSONObject("Data");
        String phone = data == null ? null : data.getString("mobilePhone");
        String code = data == null ? null : data.getString("code");
        if (phone == null || CODES.get(phone) == null) {
            return envelope(result(203, "code不存在或已失效"));
        }
        if (code == null || !CODES.remove(phone, code)) {
            return envelope(result(202, "code验证失败"));
        }
        if (Users.byPhone(phone) != null && Users.byPhone(phone) != user) {
            return envelope(result(301, "该手机号已被其他账号绑定"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        BINDS.put(token, new Object[]{user, phone});
        JSONObject result = result(0, "");
        result.put("token", token);
        return envelope(result);
    }

    /** bindMobilePhone.json: Data.code is the bind token; the account moves to the new number. */
    private static Object bindMobilePhone(StandInServer.Request request) {
        JSONObject user = user(request);
        JSONObject data = request.json.getJSONObject("Data");
        Object[] bind = data == null || data.getString("code") == null ? null : BINDS.remove(data.getString("code"));
        if (user == null || bind == null || bind[0] != user) {
            return envelope(result(203, "绑定失败，请重新获取验证码"));
        }
        Users.changePhone(user, (String) bind[1]);
        return envelope(result(0, "绑定成功"));
    }
}
