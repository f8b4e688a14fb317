/*
 * Handles clicks on custom hotel push notifications. onDealWithCustomAction tests the message type
 * in a fixed order: hotel list, then order detail, then hotel home. It opens the matching screen
 * and returns true. When no type matches, or a home message arrives in the bus app, it returns
 * false. The three type checks are thin wrappers around hitMessageType, each with a fixed type
 * name.
 */
package com.zt.hotel.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.entity.UMessage;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTUmengNotificationClickHandler;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.activity.HotelQueryResultActivity;

import org.json.JSONObject;

public class PushClickHandler implements ZTUmengNotificationClickHandler.OnDealWithCustomAction {
    @Override
    public boolean onDealWithCustomAction(Context context, UMessage message) {
        // When a hotfix patch is registered, its boolean result is returned in place of the checks
        // below.
        if (PatchDispatcher.getPatch(4587, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(4587, 1).dispatch(1, new Object[]{context, message}, this);
        }
        if (isHotelListMessage(message)) {
            // The script data is forwarded as text in the "script_data" extra.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            String script = ZTUmengNotificationClickHandler.getQueryScriptDate(message);

            Intent intent = new Intent(context, HotelQueryResultActivity.class);
            intent.putExtra("script_data", script);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if (isOrderDetailMessage(message)) {
            try {
                String scriptStr = ZTUmengNotificationClickHandler.getQueryScriptDate(message);
                // The script is parsed twice: org.json reads orderNumber, and a fastjson copy of
                // the whole script receives it as orderId before the order-detail page opens.
                JSONObject script = new JSONObject(scriptStr);
                com.alibaba.fastjson.JSONObject crnParams = JSON.parseObject(scriptStr);
                crnParams.put("orderId", script.optString("orderNumber"));
                CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=HotelOrderDetail", crnParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parse failures are printed and swallowed, yet the "JDP_push" event is still recorded
            // and true is still returned.
            UmengEventUtil.addUmentEventWatch(context, "JDP_push");

            return true;
        } else if (isHomeMessage(message) && !AppUtil.isBusApp()) {
            // The A/B flag chooses between the two home routes; both select tab position 0 and the
            // "home_hotel" child tab.
            String route = ZTABHelper.isNewHome() ? "/app/newHome" : "/app/main";
            ARouter.getInstance().build(route)
                    .withInt("main_tab_select_position", 0)
                    .withString("main_tab_child_select_tag", "home_hotel")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
            return true;
        }
        return false;
    }

    private static boolean isHomeMessage(UMessage message) {
        if (PatchDispatcher.getPatch(4587, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4587, 2).dispatch(2, new Object[]{message}, null);
        }
        // Matching is by the fixed type name "hotelHome"; the two checks below use "hotelList" and
        // "hotelOrderDetail" the same way.
        return ZTUmengNotificationClickHandler.hitMessageType(message, "hotelHome");
    }

    private static boolean isHotelListMessage(UMessage message) {
        if (PatchDispatcher.getPatch(4587, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(4587, 3).dispatch(3, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "hotelList");
    }

    private static boolean isOrderDetailMessage(UMessage message) {
        if (PatchDispatcher.getPatch(4587, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(4587, 4).dispatch(4, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "hotelOrderDetail");
    }
}
