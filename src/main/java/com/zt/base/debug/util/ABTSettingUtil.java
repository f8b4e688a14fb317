/*
 * Builds the lists of A/B test experiment entries (key, value, description) that a debug screen
 * can show, grouped by business line: train, flight, hotel, bus and car. Each method first asks
 * PatchDispatcher for a replacement under group 1813 and its own index; if one exists, its result
 * is returned instead of the built list. Otherwise the entries depend on AppUtil.isZXApp(), which
 * picks between two sets of experiment keys. allAbtInfo joins the five per-line lists, so each of
 * their patch checks still applies.
 */
package com.zt.base.debug.util;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.debug.DebugAbtValue;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ABTSettingUtil {
    /**
     * Without a patch, returns 14 entries in both app variants, each with the fixed value "A" or
     * "B".
     */
    public static List<DebugAbtValue> trainAbtInfo() {
        // The same getPatch pair appears at the top of every method here; a non-null patch takes
        // the whole call, and its dispatch result is cast to a List unchecked.
        if (PatchDispatcher.getPatch(1813, 1) != null) {
            return (List) PatchDispatcher.getPatch(1813, 1).dispatch(1, new Object[0], (Object) null);
        }
        // A new list on every call, so a caller may add to or sort the result without changing
        // what later calls return.
        List<DebugAbtValue> arrayList = new ArrayList();
        // Both branches add the same descriptions in the same order; only the keys differ, by the
        // variant segment and in one case by the date prefix.
        if (AppUtil.isZXApp()) {
            arrayList.add(new DebugAbtValue("171204_zxtra_sypx", "A", "首页酒店专车排序"));
            arrayList.add(new DebugAbtValue("180612_zxtra_zxlx", "B", "拉新返现"));
            arrayList.add(new DebugAbtValue("180710_zxtra_dsya", "A", "大首页"));
            arrayList.add(new DebugAbtValue("180917_zxtra_zxbp", "A", "上车补票"));
            arrayList.add(new DebugAbtValue("180815_zxtra_zlzz", "A", "直连合并中转"));
            arrayList.add(new DebugAbtValue("180815_zxtra_share", "B", "抢票再次分享"));
            arrayList.add(new DebugAbtValue("180815_zxtra_cflj", "A", "抢票重复订单拦截"));
            arrayList.add(new DebugAbtValue("180815_zxtra_xsjg", "A", "成功率页露出价格"));
            arrayList.add(new DebugAbtValue("181019_zxtra_rwzd", "A", "抢票任务诊断"));
            arrayList.add(new DebugAbtValue("181128_zxtra_mdsy", "A", "成功率页加速包策略"));
            arrayList.add(new DebugAbtValue("181112_zxtra_gptc", "A", "购票套餐策略"));
            arrayList.add(new DebugAbtValue("181219_zxtra_gptcn", "A", "购票套餐策略-新"));
            arrayList.add(new DebugAbtValue("181113_zxtra_syjc", "A", "首页机酒交叉实验"));
            arrayList.add(new DebugAbtValue("181208_zxtra_qpxq", "A", "抢票详情页加速包策略实验"));
        } else {
            arrayList.add(new DebugAbtValue("171204_tytra_sypx", "A", "首页酒店专车排序"));
            arrayList.add(new DebugAbtValue("180612_tytra_tylx", "B", "拉新返现"));
            arrayList.add(new DebugAbtValue("180718_tytra_dsya", "A", "大首页"));
            arrayList.add(new DebugAbtValue("180917_tytra_tybp", "A", "上车补票"));
            arrayList.add(new DebugAbtValue("180815_tytra_zlzz", "A", "直连合并中转"));
            arrayList.add(new DebugAbtValue("180815_tytra_share", "B", "抢票再次分享"));
            arrayList.add(new DebugAbtValue("180815_tytra_cflj", "A", "抢票重复订单拦截"));
            arrayList.add(new DebugAbtValue("180815_tytra_xsjg", "A", "成功率页露出价格"));
            arrayList.add(new DebugAbtValue("181019_tytra_rwzd", "A", "抢票任务诊断"));
            arrayList.add(new DebugAbtValue("181128_tytra_mdsy", "A", "成功率页加速包策略"));
            arrayList.add(new DebugAbtValue("181112_tytra_gptc", "A", "购票套餐策略"));
            arrayList.add(new DebugAbtValue("181219_tytra_gptcn", "A", "购票套餐策略-新"));
            arrayList.add(new DebugAbtValue("181113_tytra_syjc", "A", "首页机酒交叉实验"));
            arrayList.add(new DebugAbtValue("181208_tytra_qpxq", "A", "抢票详情页加速包策略实验"));
        }
        return arrayList;
    }

    /**
     * Unlike the other lines, the value of each entry is read from ZTABHelper at call time rather
     * than fixed, so it shows the current assigned version.
     */
    public static List<DebugAbtValue> flightAbtInfo() {
        if (PatchDispatcher.getPatch(1813, 2) != null) {
            return (List) PatchDispatcher.getPatch(1813, 2).dispatch(2, new Object[0], (Object) null);
        }
        List<DebugAbtValue> arrayList = new ArrayList();
        // The isZXApp branch adds 7 entries and returns early; the other path adds 6, lacking the
        // list price-comparison experiment.
        if (AppUtil.isZXApp()) {
            arrayList.add(new DebugAbtValue("171012_zxflt_jpjq", ZTABHelper.getFlightMonitorInputVersion(), "机票监控有无抢票"));
            arrayList.add(new DebugAbtValue("180316_zxflt_zxjk", ZTABHelper.getFlightMonitorAutoOrderVersion(), "自动下单"));
            arrayList.add(new DebugAbtValue("180627_zxflt_bijia", ZTABHelper.getFlightListRadarVersion(), "机票列表比价降低费力度"));
            arrayList.add(new DebugAbtValue("180703_zxflt_rnbx", ZTABHelper.getFlightInvoiceInputRNVersion(), "机票发票填写rn"));
            arrayList.add(new DebugAbtValue("181121_zxflt_hfwrn", ZTABHelper.getFlightOrderRNVersion(), "机票后服务rn"));
            arrayList.add(new DebugAbtValue("181121_zxflt_qprn", ZTABHelper.getFlightMonitorRNVersion(), "机票抢票rn"));
            arrayList.add(new DebugAbtValue("181121_zxflt_intl4", ZTABHelper.getGlobalFlightRNVersion(), "国际X页填写页rn"));
            return arrayList;
        }
        arrayList.add(new DebugAbtValue("171020_tyflt_jpqp", ZTABHelper.getFlightMonitorInputVersion(), "机票监控有无抢票"));
        arrayList.add(new DebugAbtValue("180316_tyflt_tyjk", ZTABHelper.getFlightMonitorAutoOrderVersion(), "自动下单"));
        arrayList.add(new DebugAbtValue("180703_tyflt_rnbx", ZTABHelper.getFlightInvoiceInputRNVersion(), "机票发票填写rn"));
        arrayList.add(new DebugAbtValue("181121_tyflt_tyhfw", ZTABHelper.getFlightOrderRNVersion(), "机票后服务rn"));
        arrayList.add(new DebugAbtValue("181121_tyflt_tyqp", ZTABHelper.getFlightMonitorRNVersion(), "机票抢票rn"));
        arrayList.add(new DebugAbtValue("181121_tyflt_int3", ZTABHelper.getGlobalFlightRNVersion(), "国际X页填写页rn"));
        return arrayList;
    }

    /**
     * Without a patch, the list is empty in both app variants, so hotel adds nothing to
     * allAbtInfo.
     */
    public static List<DebugAbtValue> hotelAbtInfo() {
        if (PatchDispatcher.getPatch(1813, 3) != null) {
            return (List) PatchDispatcher.getPatch(1813, 3).dispatch(3, new Object[0], (Object) null);
        }
        List<DebugAbtValue> arrayList = new ArrayList();
        if (AppUtil.isZXApp()) {
        }
        return arrayList;
    }

    /**
     * Both branches add the same single key, so the variant makes no difference here.
     */
    public static List<DebugAbtValue> busAbtInfo() {
        if (PatchDispatcher.getPatch(1813, 4) != null) {
            return (List) PatchDispatcher.getPatch(1813, 4).dispatch(4, new Object[0], (Object) null);
        }
        List<DebugAbtValue> arrayList = new ArrayList();
        if (AppUtil.isZXApp()) {
            arrayList.add(new DebugAbtValue("180509_dlbus_lbygb", "A", "汽车票abt相关配置"));
        } else {
            arrayList.add(new DebugAbtValue("180509_dlbus_lbygb", "A", "汽车票abt相关配置"));
        }
        return arrayList;
    }

    /**
     * One entry either way; the key differs only by the extra letter in the second variant.
     */
    public static List<DebugAbtValue> carAbtInfo() {
        if (PatchDispatcher.getPatch(1813, 5) != null) {
            return (List) PatchDispatcher.getPatch(1813, 5).dispatch(5, new Object[0], (Object) null);
        }
        List<DebugAbtValue> arrayList = new ArrayList();
        if (AppUtil.isZXApp()) {
            arrayList.add(new DebugAbtValue("180911_tra_zcsy", "A", "专车首页"));
        } else {
            arrayList.add(new DebugAbtValue("180911_tra_tzcsy", "A", "专车首页"));
        }
        return arrayList;
    }

    /**
     * Joins the lists in the order train, flight, hotel, bus, car; without patches that is 14 + 7
     * + 0 + 1 + 1 = 23 entries when isZXApp() is true, and 14 + 6 + 0 + 1 + 1 = 22 otherwise.
     */
    public static List<DebugAbtValue> allAbtInfo() {
        if (PatchDispatcher.getPatch(1813, 6) != null) {
            return (List) PatchDispatcher.getPatch(1813, 6).dispatch(6, new Object[0], (Object) null);
        }
        List<DebugAbtValue> arrayList = new ArrayList();
        arrayList.addAll(trainAbtInfo());
        arrayList.addAll(flightAbtInfo());
        arrayList.addAll(hotelAbtInfo());
        arrayList.addAll(busAbtInfo());
        arrayList.addAll(carAbtInfo());
        return arrayList;
    }
}
