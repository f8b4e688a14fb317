/*
 * Part of the stand-in server (see StandInServer, BusModule): the servers that drive a booking
 * website's steps for a bus it sells (bus.json's buses with "booking_website" and "frontOrderFlag"
 * 1 or 2, the sites and their seeded accounts in "bookingWebsites"). czl/action answers the steps
 * of a main step (login, registerSendVerifyCode, register, modifyUserPswSendVerifyCode,
 * modifyUserPsw); czl/route runs one step and names the next ("done" ends). The website's
 * accounts are kept here: a right password signs in, a wrong one is refused; a code "sent" to a
 * phone goes where the sign-in stand-in writes its codes (BaseModule.sms), as does a new account's
 * first password; 找回密码 sets a new password. The account a step verified is the app user's
 * signed-in account on that site, which an order of such a bus needs (kept with bookType "4").
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

final class BusWebsite {
    /** site name → (phone → password), from the data and what users registered or reset. */
    private static final Map<String, Map<String, String>> ACCOUNTS = new ConcurrentHashMap<>();
    /** "site|phone" → the last code sent, accepted once. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** "site|app user" → the site's account the user signed in to. */
    private static final Map<String, String> SIGNED_IN = new ConcurrentHashMap<>();

    private BusWebsite() {
    }

    private static JSONObject site(String name) {
        for (Object o : BusModule.DATA.getJSONArray("bookingWebsites")) {
            if (((JSONObject) o).getString("name").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static Map<String, String> accounts(String site) {
        return ACCOUNTS.computeIfAbsent(site, s -> {
            Map<String, String> accounts = new ConcurrentHashMap<>();
            for (Object o : site(s).getJSONArray("accounts")) {
                accounts.put(((JSONObject) o).getString("username"), ((JSONObject) o).getString("password"));
            }
            return accounts;
        });
    }

    /** czl/action and czl/route (front.forwardV2 of the bus hosts). */
    static JSONObject handle(StandInServer.Request request) throws Exception {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        String name = request.param("website");
        JSONObject site = name == null ? null : site(name);
        if (site == null) {
            return BusModule.fail("暂不支持该售票网站");
        }
        JSONArray steps = site.getJSONObject("steps").getJSONArray(String.valueOf(request.param("mainStep")));
        if (steps == null) {
            return BusModule.fail("该网站暂不支持此操作");
        }
        if ("czl/action".equals(request.param("action"))) {
            return answer(steps);
        }
        String step = String.valueOf(request.param("subStep"));
        int at = steps.indexOf(step);
        if (at < 0) {
            return BusModule.fail("该网站暂不支持此操作");
        }
        JSONObject account = request.param("accountInfo") == null ? null : JSONObject.parseObject(request.param("accountInfo"));
        String phone = account == null ? null : account.getString("username");
        String key = name + "|" + user.getString("userId");
        JSONObject result = new JSONObject();
        result.put("resultType", 0);
        result.put("nextAction", at + 1 < steps.size() ? steps.getString(at + 1) : "done");
        Map<String, String> accounts = accounts(name);
        switch (step) {
            case "login":
                if (phone == null || !accounts.containsKey(phone)) {
                    return BusModule.fail("该手机号尚未在" + name + "注册");
                }
                if (!accounts.get(phone).equals(account.getString("password"))) {
                    return BusModule.fail("密码错误，请重新输入");
                }
                SIGNED_IN.put(key, phone);
                break;
            case "sendCode":
                boolean registering = String.valueOf(request.param("mainStep")).startsWith("register");
                if (registering && accounts.containsKey(phone)) {
                    JSONObject known = BusModule.fail("该手机号已注册，请直接登录");
                    known.put("code", 601);
                    return known;
                }
                if (!registering && !accounts.containsKey(phone)) {
                    return BusModule.fail("该手机号尚未在" + name + "注册");
                }
                String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
                CODES.put(name + "|" + phone, code);
                BaseModule.sms(phone, code);
                break;
            case "register":
            case "setPassword":
                String sent = phone == null ? null : CODES.get(name + "|" + phone);
                if (sent == null || !sent.equals(account.getString("verifyCode"))) {
                    return BusModule.fail("验证码错误");
                }
                CODES.remove(name + "|" + phone);
                if ("register".equals(step)) {
                    if (accounts.containsKey(phone)) {
                        return BusModule.fail("该手机号已注册，请直接登录");
                    }
                    // the new account's first password, "sent" as the code was
                    String password = String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
                    accounts.put(phone, password);
                    BaseModule.sms(phone, password);
                } else {
                    String password = account.getString("newpassword");
                    if (password == null || password.length() < 8) {
                        return BusModule.fail("密码长度至少八位");
                    }
                    accounts.put(phone, password);
                }
                SIGNED_IN.put(key, phone);
                break;
            case "account":
                String signedIn = SIGNED_IN.get(key);
                if (signedIn == null) {
                    return BusModule.fail("请先登录" + name);
                }
                JSONObject info = new JSONObject();
                info.put("username", signedIn);
                info.put("password", accounts.get(signedIn));
                info.put("website", name);
                result.put("requiredParam", "accountInfo");
                result.put("accountInfo", info);
                break;
            default:
                return BusModule.fail("该网站暂不支持此操作");
        }
        return answer(result);
    }

    private static JSONObject answer(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("message", "成功");
        answer.put("result", result);
        return answer;
    }

    /** product.getBusDetail: a bus a website sells carries its site and how its order is made. */
    static JSONObject withWebsite(JSONObject detail, StandInServer.Request request) {
        JSONObject bus = BusLines.bus(request.param("busNumber"));
        JSONObject value = detail.getJSONObject("return");
        if (bus != null && value != null && bus.containsKey("booking_website")) {
            value.put("booking_website", bus.getString("booking_website"));
            value.put("frontOrderFlag", bus.getIntValue("frontOrderFlag"));
        }
        return detail;
    }

    /** order.addOrder of a bus a website sells: the user must be signed in to that site. */
    static JSONObject refuseOrder(JSONObject bus, JSONObject user) {
        if (bus == null || !bus.containsKey("booking_website")) {
            return null;
        }
        String site = bus.getString("booking_website");
        return SIGNED_IN.containsKey(site + "|" + user.getString("userId")) ? null : BusModule.fail("请先登录" + site);
    }

    /** The kept order of that bus: made through its website (bookType "4", with the site's account), else an order of the app's own (1). */
    static void keep(JSONObject order, JSONObject bus, JSONObject user) {
        String site = bus.getString("booking_website");
        order.put("bookType", site == null ? "1" : "4");
        if (site != null) {
            order.put("booking_website", site);
            order.put("websiteAccount", SIGNED_IN.get(site + "|" + user.getString("userId")));
        }
    }
}
