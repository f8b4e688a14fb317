/*
 * Routes actions sent to the mainbushost bus host to train-module navigation and fragment
 * factories. doDataJob matches getBiz's result case-insensitively against fixed names, unpacks the
 * loosely typed args, often with defaults, and calls one static helper; only the three fragment
 * actions return a value, the rest return null. Most navigation helpers branch on AppUtil: when
 * isBusKeYunApp or isBusApp holds they forward to busbushost/showHome with a tab index, otherwise
 * they open a main tab through TrainPageNavigator. Every method except the constructor first asks
 * PatchDispatcher for ID 4772 and its own number and, if an object is registered, dispatches to it
 * instead.
 */
package com.zt.main.bus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.AppUtil;
import com.zt.main.fragment.HomeMonitorFragment;
import com.zt.train.fragment.OrderCenterFragment;
import com.zt.train.fragment.QueryTransferFragmentForBus;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.bus.Bus;

public class MainBusObject extends BaseBusObject {

    public MainBusObject() {
        // Host name handed to BaseBusObject; the chain in doDataJob compares the action that
        // getBiz extracts from businessName.
        super("mainbushost");
    }

    @Override
    public Object doDataJob(Context context, String businessName, Object... args) {
        if (PatchDispatcher.getPatch(4772, 1) != null) {
            return PatchDispatcher.getPatch(4772, 1).dispatch(1, new Object[]{context, businessName, args}, this);
        }
        // The constant is the receiver of equalsIgnoreCase, so a null biz matches nothing and
        // falls through to return null, as does any unknown action.
        String biz = getBiz(businessName);
        if ("showHome".equalsIgnoreCase(biz)) {
            int index = 0;
            // The tab index defaults to 0 when the argument is missing or not an Integer; passing
            // the String "2" still opens index 0.
            if (isValidArgs(1, args) && (args[0] instanceof Integer)) {
                index = (int) args[0];
            }
            SwitchHomeActivity(context, index);
        } else if ("showModuleHome".equalsIgnoreCase(biz)) {
            String serviceKey = "";
            int index = 0;
            // Both values are read only when isValidArgs accepts two; each keeps its default if
            // its own type doesn't match, so (1, null) gives index 1 and an empty key.
            if (isValidArgs(2, args)) {
                if (args[0] instanceof Integer) {
                    index = (int) args[0];
                }
                if (args[1] instanceof String) {
                    serviceKey = (String) args[1];
                }
            }
            SwitchHomeActivity(context, index, serviceKey);
        } else if ("showTrainHome".equalsIgnoreCase(biz)) {
            SwitchTrainHomeActivity(context);
        } else if ("showTrainHomeWithParams".equalsIgnoreCase(biz)) {
            // Without a String argument nothing is opened and null is returned.
            if (isValidArgs(1, args) && (args[0] instanceof String)) {
                String serviceKey = (String) args[0];
                SwitchTrainHomeActivityWithParams(context, serviceKey);
            }
        } else if ("showFlightHome".equalsIgnoreCase(biz)) {
            SwitchFlightHomeActivity(context);
        } else if ("showHotelHome".equalsIgnoreCase(biz)) {
            SwitchHotelHomeActivity(context);
        } else if ("showZCBusHome".equalsIgnoreCase(biz)) {
            String serviceJson = null;
            if (isValidArgs(1, args)) {
                // The cast is unchecked, so the caller must pass a String or null; when the
                // arguments are rejected, serviceJson stays null.
                serviceJson = (String) args[0];
            }
            SwitchZCBusHomeActivity(context, serviceJson);
        } else if ("showTrainHomeMonitor".equalsIgnoreCase(biz)) {
            SwitchTrainHomeMonitorActivity(context);
        } else if ("showFlightHomeMonitor".equalsIgnoreCase(biz)) {
            SwitchFlightHomeMonitorActivity(context);
        } else if ("showOrderCenter".equalsIgnoreCase(biz)) {
            SwitchOrderCenterActivity(context);
        } else if ("showPersonalCenter".equalsIgnoreCase(biz)) {
            SwitchPersonalCenterActivity(context);
        } else if ("getHomeMonitorFragment".equalsIgnoreCase(biz)) {
            boolean flag = false;
            // Only a Boolean true adds the back flag; anything else builds the fragment without
            // arguments.
            if (isValidArgs(1, args) && (args[0] instanceof Boolean)) {
                flag = (boolean) args[0];
            }
            return getHomeMonitorFragment(context, flag);
        } else if ("getHomeOrderFragment".equalsIgnoreCase(biz)) {
            return getHomeOrderFragment(context);
        } else if ("showMonitor".equalsIgnoreCase(biz)) {//参数个数3
            long time = 0;
            int serverType = 0;
            int timetable = 0;
            // Each value keeps 0 unless its own slot holds the exact boxed type; an int literal in
            // slot 0 autoboxes to Integer, not Long, so time stays 0.
            if (isValidArgs(3, args)) {
                if (args[0] instanceof Long) {
                    time = (long) args[0];
                }
                if (args[1] instanceof Integer) {
                    serverType = (int) args[1];
                }
                if (args[2] instanceof Integer) {
                    timetable = (int) args[2];
                }
            }
            switchToMonitorActivity(context, time, serverType, timetable);
        } else if ("showQueryResultSummary".equalsIgnoreCase(biz)) {
            if (isValidArgs(2, args)) {
                // The casts are unchecked: args must be a TrainQuery and a KeywordQuery in that
                // order, or a ClassCastException is thrown.
                SwitchQueryResultSummaryActivity(context, (TrainQuery) args[0], (KeywordQuery) args[1]);
            }
        } else if ("getQueryTransferFragment".equalsIgnoreCase(biz)) {
            return getQueryTransferFragmentForBus(context);
        } else if ("getQueryTransferFragment_data".equalsIgnoreCase(biz)) {
            // Pushes a String payload into a QueryTransferFragmentForBus, such as one returned by
            // the getQueryTransferFragment action; only the fragment slot is type-checked.
            if (isValidArgs(2, args) && (args[0] instanceof QueryTransferFragmentForBus))
                ((QueryTransferFragmentForBus) args[0]).update_data((String) args[1]);

        } else if ("showTransferDetail".equalsIgnoreCase(biz)) {
            if (isValidArgs(2, args)) {
                switchTransferDetailActivity(context, (String) args[0], (TransferModel) args[1]);
            }
        } else if ("TrafficStationSelect".equalsIgnoreCase(biz)) {

            // Expects (Fragment, KeywordQuery, Boolean, Integer); the unboxing casts throw if slot
            // 2 or 3 holds null or another type.
            if (isValidArgs(4, args))
                SwitchStationSelect((android.support.v4.app.Fragment) args[0], (KeywordQuery) args[1], (boolean) args[2], (int) args[3]);
        } else if ("AccountSetting".equalsIgnoreCase(biz)) {

            // args[0] must be an Activity, since the cast throws for a plain Context.
            if (isValidArgs(1, args))
                SwitchAccount((Activity) args[0]);
        }
        return null;
    }

    /**
     * 火车 & 汽车 & 机票
     * 跳转到主页
     */
    public static void SwitchHomeActivity(Context context, int index) {
        if (PatchDispatcher.getPatch(4772, 2) != null) {
            PatchDispatcher.getPatch(4772, 2).dispatch(2, new Object[]{context, new Integer(index)}, null);
            return;
        }
        // Only isBusKeYunApp is tested here, unlike the three-argument overload, which also
        // redirects isBusApp; the bus route always gets index 0 whatever index was asked for.
        if (AppUtil.isBusKeYunApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            TrainPageNavigator.openMainTabAt(context, index);
        }
    }

    /**
     * 火车 & 汽车 & 机票
     * 跳转到主页
     */
    public static void SwitchHomeActivity(Context context, int index, String serviceKey) {
        if (PatchDispatcher.getPatch(4772, 3) != null) {
            PatchDispatcher.getPatch(4772, 3).dispatch(3, new Object[]{context, new Integer(index), serviceKey}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            // serviceKey is used only in this branch, where it tags the tab to open.
            TrainPageNavigator.openMainTabWithTag(context, index, serviceKey);
        }
    }

    /**
     * 火车 & 汽车 & 机票
     * 跳转到主页
     */
    public static void SwitchTrainHomeActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 4) != null) {
            PatchDispatcher.getPatch(4772, 4).dispatch(4, new Object[]{context}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            // Opens main tab 0 tagged home_train; the flight, hotel and car helpers differ only in
            // the tag, while the two monitor helpers use index 1.
            TrainPageNavigator.openMainTabWithTag(context, 0, "home_train");
        }
    }

    public static void SwitchTrainHomeActivityWithParams(Context context, String params) {
        if (PatchDispatcher.getPatch(4772, 5) != null) {
            PatchDispatcher.getPatch(4772, 5).dispatch(5, new Object[]{context, params}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            // params reaches only the non-bus branch; the bus route ignores it.
            TrainPageNavigator.openMainTabWithParams(context, 0, "home_train", params);
        }
    }

    /**
     * 火车 & 汽车 & 机票
     * 跳转到首页
     */
    public static void SwitchFlightHomeActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 6) != null) {
            PatchDispatcher.getPatch(4772, 6).dispatch(6, new Object[]{context}, null);
            return;
        }

        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            // On the bus route, flight and flight monitor requests map to index 3 and hotel to 2,
            // while every other redirect uses 0.
            Bus.callData(context, "busbushost/showHome", 3);
        } else {
            TrainPageNavigator.openMainTabWithTag(context, 0, "home_flight");
        }
    }

    public static void SwitchHotelHomeActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 7) != null) {
            PatchDispatcher.getPatch(4772, 7).dispatch(7, new Object[]{context}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 2);
        } else {
            TrainPageNavigator.openMainTabWithTag(context, 0, "home_hotel");
        }
    }

    public static void SwitchZCBusHomeActivity(Context context, String params) {
        if (PatchDispatcher.getPatch(4772, 8) != null) {
            PatchDispatcher.getPatch(4772, 8).dispatch(8, new Object[]{context, params}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            // params is forwarded unchanged and may be null when doDataJob received no argument.
            TrainPageNavigator.openMainTabWithParams(context, 0, "home_car", params);
        }

    }

    /**
     * 首页- 火车票监控
     */
    public static void SwitchTrainHomeMonitorActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 9) != null) {
            PatchDispatcher.getPatch(4772, 9).dispatch(9, new Object[]{context}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            TrainPageNavigator.openMainTabWithTag(context, 1, "home_monitor_train");
        }
    }


    /**
     * 首页- 机票监控
     */
    public static void SwitchFlightHomeMonitorActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 10) != null) {
            PatchDispatcher.getPatch(4772, 10).dispatch(10, new Object[]{context}, null);
            return;
        }

        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 3);
        } else {
            TrainPageNavigator.openMainTabWithTag(context, 1, "home_monitor_flight");
        }
    }

    /**
     * 火车 & 汽车 & 机票
     * 切换到订单中心
     */
    public static void SwitchOrderCenterActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 11) != null) {
            PatchDispatcher.getPatch(4772, 11).dispatch(11, new Object[]{context}, null);
            return;
        }
        // Only the KeYun build goes to the bus order list; a build where only isBusApp holds falls
        // through to main tab 2.
        if (AppUtil.isBusKeYunApp()) {
            Bus.callData(context, "busbushost/showBusOrderList");
        } else {
            TrainPageNavigator.openMainTabAt(context, 2);
        }
    }

    /**
     * 跳转到个人中心
     */
    public static void SwitchPersonalCenterActivity(Context context) {
        if (PatchDispatcher.getPatch(4772, 12) != null) {
            PatchDispatcher.getPatch(4772, 12).dispatch(12, new Object[]{context}, null);
            return;
        }
        if (AppUtil.isBusKeYunApp() || AppUtil.isBusApp()) {
            Bus.callData(context, "busbushost/showHome", 0);
        } else {
            // Reuses SwitchHomeActivity with index 3, which runs its own patch check and KeYun
            // test again; since this branch already excluded the KeYun build, it normally ends in
            // openMainTabAt(context, 3).
            SwitchHomeActivity(context, 3);
        }
    }

    /**
     * 获取订单列表
     */
    public static Fragment getHomeOrderFragment(Context context) {
        if (PatchDispatcher.getPatch(4772, 14) != null) {
            return (Fragment) PatchDispatcher.getPatch(4772, 14).dispatch(14, new Object[]{context}, null);
        }
        // A new fragment on each call, not yet attached to any container.
        return new OrderCenterFragment();
    }

    /**
     * 获取首页监控fragment
     */
    public static Fragment getHomeMonitorFragment(Context context, boolean showBack) {
        if (PatchDispatcher.getPatch(4772, 13) != null) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, the same form
            // SwitchStationSelect uses.
            return (Fragment) PatchDispatcher.getPatch(4772, 13).dispatch(13, new Object[]{context, new Byte(showBack ? (byte) 1 : (byte) 0)}, null);
        }
        Fragment fragment = new HomeMonitorFragment();

        // Arguments are set only for true, so the fragment sees no bundle at all when showBack is
        // false.
        if (showBack) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showBack", true);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 跳转到监控页面
     */
    public static void switchToMonitorActivity(Context context, long monitorType, int srcType, int activityType) {
        if (PatchDispatcher.getPatch(4772, 15) != null) {
            PatchDispatcher.getPatch(4772, 15).dispatch(15, new Object[]{context, new Long(monitorType), new Integer(srcType), new Integer(activityType)}, null);
            return;
        }
        // context must be an Activity or the cast throws; doDataJob passes its caller's context
        // straight through. Its labels map as time to monitorType, serverType to srcType and
        // timetable to activityType.
        TrainPageNavigator.openMonitorWithDelay((Activity) context, monitorType, srcType, activityType);
    }


    public static void SwitchQueryResultSummaryActivity(Context context, TrainQuery trainQuery, KeywordQuery keywordQuery) {
        if (PatchDispatcher.getPatch(4772, 16) != null) {
            PatchDispatcher.getPatch(4772, 16).dispatch(16, new Object[]{context, trainQuery, keywordQuery}, null);
            return;
        }
        // This and the helpers below pass straight to TrainPageNavigator without the AppUtil build
        // checks used by the home helpers.
        TrainPageNavigator.openQueryResultSummary(context, trainQuery, keywordQuery);
    }


    public static Fragment getQueryTransferFragmentForBus(Context context) {
        if (PatchDispatcher.getPatch(4772, 17) != null) {
            return (Fragment) PatchDispatcher.getPatch(4772, 17).dispatch(17, new Object[]{context}, null);
        }
        // Returns a new, unattached fragment on each call; the getQueryTransferFragment_data
        // action later feeds it data through update_data.
        return new QueryTransferFragmentForBus();
    }

    public static void switchTransferDetailActivity(Context ctx, String arrStation, TransferModel itemData) {
        if (PatchDispatcher.getPatch(4772, 18) != null) {
            PatchDispatcher.getPatch(4772, 18).dispatch(18, new Object[]{ctx, arrStation, itemData}, null);
            return;
        }
        TrainPageNavigator.openTransferDetail(ctx, arrStation, itemData);
    }

    public static void SwitchStationSelect(android.support.v4.app.Fragment fragment, KeywordQuery keywordQuery, boolean isStart, int request) {
        if (PatchDispatcher.getPatch(4772, 19) != null) {
            PatchDispatcher.getPatch(4772, 19).dispatch(19, new Object[]{fragment, keywordQuery, new Byte(isStart ? (byte) 1 : (byte) 0), new Integer(request)}, null);
            return;
        }
        // isStart and request are passed through unchanged after the Byte boxing used only in the
        // dispatch branch.
        TrainPageNavigator.openTrafficStationSelect(fragment, keywordQuery, isStart, request);
    }

    public static void SwitchAccount(Activity ctx) {
        if (PatchDispatcher.getPatch(4772, 20) != null) {
            PatchDispatcher.getPatch(4772, 20).dispatch(20, new Object[]{ctx}, null);
            return;
        }
        // Requires an Activity, matching the type check implied by the cast in doDataJob.
        TrainPageNavigator.openAccountSetting(ctx);
    }

}
