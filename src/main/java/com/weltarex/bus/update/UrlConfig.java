/*
 * Holds fixed web page addresses and finishes some of them by appending a channel code chosen from
 * the running app and the target page. buildUrl asks getAppKey which app is running, looks up the
 * code for that app key joined with a page key, appends it, and returns an empty string unless the
 * result starts with the expected mobile host. Both methods defer to a PatchDispatcher patch under
 * class id 892 when one exists.
 */
package com.weltarex.bus.update;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.SYLog;

import java.util.HashMap;
import java.util.Map;

public class UrlConfig {
    public final static String urlShip = "http://m.ctrip.com/webapp/ship?goback=close&autoawaken=close&popup=close&utmSource=";// 船票-------------
    public final static String urlShipOrders = "http://m.ctrip.com/webapp/myctrip/orders/shiporderlist?goback=close&autoawaken=close&popup=close&utmSource=";// 船票全部订单列表



    public final static String urlCharter = "http://m.ctrip.com/webapp/yueche?goback=close&utmSource=";

    public final static String urlBusOrders = "http://m.ctrip.com/webapp/myctrip/orders/busorderlist?goback=close&utmSource=";// 汽车票----------
    public final static String urlAirportBus = "http://m.ctrip.com/webapp/airportbus?goback=close&utmSource=";// 机场巴士---

    public final static String urlAirportBusOrders = "http://m.ctrip.com/webapp/myctrip/orders/airportbusorderlist?goback=close&utmSource=";// 机场巴士--订单

    public final static String urlTrainOrders = "http://m.ctrip.com/webapp/myctrip/orders/trainorderlist?goback=close&utmSource=weltarex_bus";// 火车票订单
    public final static String urlCarRental = "http://m.ctrip.com/webapp/carch/rtn/index?allianceid=ALLIANCE_ID&sid=SID";// 租车-----------
    public final static String urlCarOrders = "https://m.ctrip.com/webapp/myctrip/orders/carunionorderlist?" + "allianceid=ALLIANCE_ID" + "&sid=" + "SID";// 租车订单

    public final static String urlCarIsd = "http://m.ctrip.com/webapp/cars/isd/isd?" + "s=car&secondarypage=1" + "&Allianceid=ALLIANCE_ID" + "&sid=";
    public final static String urlCarDay = "http://m.ctrip.com/webapp/carch/day/index?" + "s=car&biztype=32" + "&Allianceid=ALLIANCE_ID" + "&sid=";

    /**
     * keyBus, keyTyjp and keyZxzs name the running app; keyJingqu, keyShip and keyBashi name the
     * target page, and only those three appear as page parts of appCodes keys.
     */
    public final static String keyBus = "key_bus";// 汽车票
    public final static String keyTyjp = "key_tyjp";
    public final static String keyZxzs = "key_zxzs";
    public final static String keyJingqu = "key_jingqu";// 景区
    public final static String keyShip = "key_ship";// 船票

    public final static String keyBashi = "key_bashi";

    /**
     * Keyed by app key followed directly by page key; for example, key_bus plus key_ship gives
     * key_buskey_ship, which maps to qcdl-app.
     */
    private static Map<String, String> appCodes = new HashMap<String, String>();
    static {
        appCodes.put(keyBus + keyJingqu, "tieyoubusAPP");
        appCodes.put(keyBus + keyShip, "qcdl-app");
        appCodes.put(keyBus + keyBashi, "duliAPP");

        appCodes.put(keyTyjp + keyJingqu, "tieyoutrainAPP");
        appCodes.put(keyTyjp + keyShip, "weltarex-app");
        appCodes.put(keyTyjp + keyBashi, "weltarexAPP");

        appCodes.put(keyZxzs + keyJingqu, "ixveFen");
        appCodes.put(keyZxzs + keyShip, "zhixing-app");
        appCodes.put(keyZxzs + keyBashi, "ixveFen");
    }

    public static String getAppKey(){
        if (PatchDispatcher.getPatch(892, 1) != null) {
            return (String) PatchDispatcher.getPatch(892, 1).dispatch(1, new Object[0], null);
        } else {
            // Checks isBusApp, then isTYApp, then isZXApp, and gives an empty string when none
            // matches.
            return AppUtil.isBusApp()?keyBus:AppUtil.isTYApp()?keyTyjp:AppUtil.isZXApp()?keyZxzs:"";
        }
    }

    public static String buildUrl(String originStr, String lastKey) {
        if (PatchDispatcher.getPatch(892, 2) != null) {
            return (String) PatchDispatcher.getPatch(892, 2).dispatch(2, new Object[]{originStr, lastKey}, null);
        } else {
            // A missing combination, including one with an empty app key, makes get return null,
            // which string concatenation appends as the text null.
            String url = originStr + appCodes.get(getAppKey() + lastKey);
            SYLog.error("url = " + url);
            // 检测http是否通过
            if (!url.startsWith("http://m.ctrip.com") && !url.startsWith("https://m.ctrip.com")) {
                return "";
            }
            return url;
        }
    }

}
