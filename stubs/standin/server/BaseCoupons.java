/*
 * Part of the stand-in server (see StandInServer, BaseModule): the signed-in user's coupons.
 * Exchange codes and the coupons they give come from base.json "coupons"; a user's wallet starts
 * with base.json "wallets" and grows with each code exchanged (CouponAPI ExchangeCouponV1); the
 * coupon list rule (coupon_getCouponList) pages through it, newest first; an order form's coupon page
 * (coupon_getUserAvailableCoupons) offers those of its order's type; the coupon tips (coupon_getCouponTips) tell
 * of the unused ones each part's orders can take.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class BaseCoupons {
    private static final int PAGE_SIZE = 8;
    private static final Map<String, JSONArray> WALLETS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(5000);

    /** CouponAPI.exchangeCoupon: the code's coupon goes into the user's wallet, once per user. */
    static Object exchange(StandInServer.Request request) {
        JSONObject user = BaseModule.user(request);
        if (user == null) {
            return BaseModule.result(-96, "登录已失效，请重新登录");
        }
        String number = request.param("number");
        JSONObject kind = number == null ? null
                : StandInServer.Data.load("base").getJSONObject("coupons").getJSONObject(number.trim().toUpperCase());
        if (kind == null) {
            return BaseModule.result(0, "兑换码无效");
        }
        JSONArray wallet = of(user);
        synchronized (wallet) {
            for (int i = 0; i < wallet.size(); i++) {
                if (number.trim().equalsIgnoreCase(wallet.getJSONObject(i).getString("couponCode"))) {
                    return BaseModule.result(0, "您已兑换过该优惠券");
                }
            }
            wallet.add(0, coupon(number.trim().toUpperCase(), kind));
        }
        return BaseModule.result(1, "兑换成功，" + kind.getString("couponName") + "已放入您的账户");
    }

    /** The coupon_getCouponList rule: {totalCount, couponList} of the page asked for (pageIndex from 1). */
    static Object list(JSONObject params, StandInServer.Request request) {
        JSONObject user = Users.byTicket(request.headers.get("auth"));
        if (user == null) {
            throw new StandInServer.Failure(401, "登录已失效，请重新登录");
        }
        JSONArray wallet = of(user);
        int page = Math.max(1, params.getIntValue("pageIndex"));
        int type = params.getIntValue("couponType");
        JSONArray matching = new JSONArray();
        synchronized (wallet) {
            for (int i = 0; i < wallet.size(); i++) {
                if (type == 0 || wallet.getJSONObject(i).getIntValue("couponType") == type) {
                    matching.add(wallet.getJSONObject(i));
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("totalCount", matching.size());
        int from = Math.min((page - 1) * PAGE_SIZE, matching.size());
        answer.put("couponList", new JSONArray(matching.subList(from, Math.min(from + PAGE_SIZE, matching.size()))));
        return answer;
    }

    /**
     * The coupon_getUserAvailableCoupons rule (an order form's coupon page): the user's coupons of the order's type
     * (couponType) and those for any order (type 0); one whose minimum the order's price (eventBody "Price") falls
     * short of is listed unusable (state 1), its remark saying why.
     */
    static Object available(JSONObject params, StandInServer.Request request) {
        JSONObject user = Users.byTicket(request.headers.get("auth"));
        if (user == null) {
            throw new StandInServer.Failure(401, "登录已失效，请重新登录");
        }
        double price = 0;
        for (Object o : params.getJSONArray("eventBody") == null ? new JSONArray() : params.getJSONArray("eventBody")) {
            if ("Price".equals(((JSONObject) o).getString("key"))) {
                price = ((JSONObject) o).getDoubleValue("value");
            }
        }
        JSONArray usable = new JSONArray();
        JSONArray wallet = of(user);
        synchronized (wallet) {
            for (int i = 0; i < wallet.size(); i++) {
                JSONObject coupon = wallet.getJSONObject(i);
                int type = coupon.getIntValue("couponType");
                if (type == 0 || type == params.getIntValue("couponType")) {
                    JSONObject offered = (JSONObject) coupon.clone();
                    boolean short_ = price < coupon.getDoubleValue("minPrice");
                    offered.put("couponState", short_ ? 1 : 0);
                    offered.put("remark", short_ ? "订单满" + coupon.getIntValue("minPrice") + "元可用" : coupon.getString("remark"));
                    usable.add(offered);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("totalCount", usable.size());
        answer.put("couponList", usable);
        answer.put("acquireCouponList", new JSONArray());
        return answer;
    }

    /**
     * The coupon_getCouponTips rule (CouponManager): for the part asked (couponType; 0 asks for every part that
     * base.json's coupons are of), a tip whose banner tells the signed-in user of the unused coupons its orders can
     * take (the part's and those for any order, as coupon_getUserAvailableCoupons offers them) and opens the coupon
     * list (the app's address of 我的钱包); no tip for a part without such coupons, none at all signed out.
     */
    static Object tips(JSONObject params, StandInServer.Request request) {
        JSONObject user = Users.byTicket(request.headers.get("auth"));
        int asked = params.getIntValue("couponType");
        Set<Integer> parts = new TreeSet<>();
        for (Object kind : StandInServer.Data.load("base").getJSONObject("coupons").values()) {
            int type = ((JSONObject) kind).getIntValue("couponType");
            if (type != 0 && asked == 0) {
                parts.add(type);
            }
        }
        if (asked != 0) {
            parts.add(asked);
        }
        JSONArray tips = new JSONArray();
        JSONArray wallet = user == null ? new JSONArray() : of(user);
        for (int part : parts) {
            int count = 0;
            double most = 0;
            synchronized (wallet) {
                for (int i = 0; i < wallet.size(); i++) {
                    JSONObject coupon = wallet.getJSONObject(i);
                    int type = coupon.getIntValue("couponType");
                    if (coupon.getIntValue("couponState") == 0 && (type == 0 || type == part)) {
                        count++;
                        most = Math.max(most, coupon.getDoubleValue("couponPrice"));
                    }
                }
            }
            if (count > 0) {
                JSONObject banner = new JSONObject(true);
                banner.put("content", "您有" + count + "张优惠券待使用，最高减" + Math.round(most) + "元");
                banner.put("action", "url");
                banner.put("jumpUrl", "class://com.zt.base.activity.CouponListActivity");
                JSONObject tip = new JSONObject(true);
                tip.put("couponType", part);
                tip.put("banner", banner);
                tips.add(tip);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("tipList", tips);
        return answer;
    }

    /** The amount the user's coupon of this code takes off an order of this price and type; 0 when the user holds none that applies. */
    static double deduction(String userId, String code, double price, int orderType) {
        JSONArray wallet = code == null || !WALLETS.containsKey(userId) ? new JSONArray() : WALLETS.get(userId);
        synchronized (wallet) {
            for (int i = 0; i < wallet.size(); i++) {
                JSONObject coupon = wallet.getJSONObject(i);
                int type = coupon.getIntValue("couponType");
                if (code.equals(coupon.getString("couponCode")) && (type == 0 || type == orderType) && price >= coupon.getDoubleValue("minPrice")) {
                    return coupon.getDoubleValue("couponPrice");
                }
            }
        }
        return 0;
    }

    private static JSONArray of(JSONObject user) {
        return WALLETS.computeIfAbsent(user.getString("userId"), id -> {
            JSONArray wallet = new JSONArray();
            JSONObject data = StandInServer.Data.load("base");
            JSONArray codes = data.getJSONObject("wallets").getJSONArray(id);
            if (codes != null) {
                for (int i = 0; i < codes.size(); i++) {
                    wallet.add(coupon(codes.getString(i), data.getJSONObject("coupons").getJSONObject(codes.getString(i))));
                }
            }
            return wallet;
        });
    }

    /** A coupon as CouponModelV2 reads it, valid from today for the kind's days. */
    private static JSONObject coupon(String code, JSONObject kind) {
        JSONObject c = new JSONObject(true);
        c.put("couponId", NEXT_ID.incrementAndGet());
        c.put("couponCode", code);
        c.put("couponName", kind.getString("couponName"));
        c.put("couponDisplayName", kind.getString("couponName"));
        c.put("couponPrice", kind.getDoubleValue("price"));
        c.put("couponType", kind.getIntValue("couponType"));
        c.put("couponDetail", kind.getString("desc"));
        c.put("couponStartDate", LocalDate.now().toString());
        c.put("couponEndDate", LocalDate.now().plusDays(kind.getIntValue("days")).toString());
        c.put("couponState", 0);
        c.put("deductionStrategyTypeID", 1);
        c.put("remark", kind.getString("remark"));
        c.put("minPrice", kind.getDoubleValue("minPrice"));
        return c;
    }
}
