/*
 * Resolves A/B experiment versions that switch app features on or off. Results come back as short
 * version letters, as booleans, or as ABConfigType objects that hold an experiment code and its
 * version. Every method first asks PatchDispatcher for a patch keyed by 1870 and its own index (1
 * to 39); when one exists, that patch's dispatch result is returned and nothing below it runs.
 * Otherwise most getters pick one of two experiment codes by AppUtil.isZXApp() and call the
 * three-argument getABTestVersion. That method tries a local override list in ZTSharePrefs, then
 * the AB testing manager, then a fallback. With reporting on, addUmengEvent logs each experiment
 * at most once per client.
 */
package com.zt.base.helper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseApplication;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;

import java.util.HashMap;
import java.util.Map;

public class ZTABHelper {
    /**
     * Asks the AB testing manager for the result of experiment expCode and returns its expVersion.
     * It returns "" when no result model comes back or its state flag is false, and callers treat
     * "" as no assignment.
     */
    private static String getABVersion(String expCode) {
        if (PatchDispatcher.getPatch(1870, 1) != null) {
            return (String) PatchDispatcher.getPatch(1870, 1).dispatch(1, new Object[]{expCode}, null);
        }

        String expVersion = "";

        HashMap<String, Object> mapValues = new HashMap<>();
        CtripABTestingManager.CtripABTestResultModel abTestResultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, mapValues);
        if (abTestResultModel != null && abTestResultModel.state) {
            expVersion = abTestResultModel.expVersion;
        }

        return expVersion;
    }

    /**
     * True only when the manager's version for code equals version exactly, case included. An
     * unassigned experiment yields "", so isOnVersion(code, "") is true for it. Local overrides in
     * "abt_test" are not consulted here, and nothing is reported.
     */
    public static boolean isOnVersion(String code, String version) {
        if (PatchDispatcher.getPatch(1870, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 2).dispatch(2, new Object[]{code, version}, null);
        }
        return getABVersion(code).equals(version);
    }

    /**
     * In this one-argument form abCode is the experiment id and the fallback is "", with reporting
     * off. An unassigned experiment with no override therefore returns "" rather than a letter.
     */
    public static String getABTestVersion(String abCode) {
        if (PatchDispatcher.getPatch(1870, 3) != null) {
            return (String) PatchDispatcher.getPatch(1870, 3).dispatch(3, new Object[]{abCode}, null);
        }
        return getABTestVersion(abCode, false);
    }


    /**
     * report：默认不上报，有针对性的特殊需要自行设置
     */
    public static String getABTestVersion(String abCode, boolean report) {
        // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false. The
        // delegation passes an empty fallback, so the result is "" when neither an override nor
        // the manager gives a version.
        if (PatchDispatcher.getPatch(1870, 4) != null) {
            return (String) PatchDispatcher.getPatch(1870, 4).dispatch(4, new Object[]{abCode, new Byte(report ? (byte) 1 : 0)}, null);
        }
        return getABTestVersion(abCode, "", report);
    }


    /**
     * id is the experiment code, while abCode is only the fallback version returned when nothing
     * else resolves. The order is: local override first, then the manager, then the fallback. Only
     * the manager path can report.
     */
    public static String getABTestVersion(String id, String abCode, boolean report) {
        if (PatchDispatcher.getPatch(1870, 5) != null) {
            return (String) PatchDispatcher.getPatch(1870, 5).dispatch(5, new Object[]{id, abCode, new Byte(report ? (byte) 1 : 0)}, null);
        }
        try {
            // "abt_test" holds a flat comma list of alternating experiment codes and versions. For
            // example, "expA,b,expB,c" becomes {expA: "B", expB: "C"}. A match for id returns at
            // once and skips both the manager lookup and reporting.
            String strAbtTest = ZTSharePrefs.getInstance().getString("abt_test");
            if (StringUtil.strIsNotEmpty(strAbtTest)) {
                String[] strArr = strAbtTest.split(",");
                // A list with no comma is ignored. With an odd token count, the last strArr[i + 1]
                // read throws ArrayIndexOutOfBoundsException and the catch below takes it. No
                // override then applies, and lookup moves on to the manager.
                if (strArr.length >= 2) {
                    Map<String, String> maptest = new HashMap<>();
                    for (int i = 0; i < strArr.length; i += 2) {
                        // Only versions are upper-cased; codes keep their case, so id must match a
                        // stored code exactly. A code listed twice keeps its later version.
                        maptest.put(strArr[i], strArr[i + 1].toUpperCase());
                    }
                    // An id that is not in the map gives "", which fails the non-empty check and
                    // falls through to the manager.
                    String value = maptest.get(id) != null ? String.valueOf(maptest.get(id)) : "";
                    if (StringUtil.strIsNotEmpty(value)) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or splitting the override list is printed and otherwise
            // ignored, so resolution continues with the manager.
            e.printStackTrace();
        }
        // Reached only when no override applies. With report true, the manager's version is sent
        // as the event value, or "noResult" when that version is empty.
        String strValue = getABVersion(id);
        if (report)
            addUmengEvent(id, StringUtil.strIsNotEmpty(strValue) ? strValue : "noResult");
        // Example: the manager returns "" and the fallback is "A", so the method returns "A", yet
        // the reported value is "noResult", not the fallback.
        return StringUtil.strIsNotEmpty(strValue) ? strValue : abCode;
    }


    /**
     * Fixed at "B" unless a patch supplies a value; no experiment lookup or reporting happens.
     */
    public static String getFlightListRadarVersion() {
        if (PatchDispatcher.getPatch(1870, 6) != null) {
            return (String) PatchDispatcher.getPatch(1870, 6).dispatch(6, new Object[0], null);
        }
        return "B";
    }

    /**
     * Sets the pattern most getters below share: the ZX app and the other app use separate
     * experiment codes, the fallback is "A", and reporting is on.
     */
    public static String getFlightInvoiceInputRNVersion() {
        if (PatchDispatcher.getPatch(1870, 7) != null) {
            return (String) PatchDispatcher.getPatch(1870, 7).dispatch(7, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("180703_zxflt_rnbx", "A", true);
        }
        return getABTestVersion("180703_tyflt_rnbx", "A", true);
    }


    /**
     * Same pattern: the ZX or other app code, fallback "A", reported on the first manager lookup.
     */
    public static String getFlightMonitorInputVersion() {
        if (PatchDispatcher.getPatch(1870, 8) != null) {
            return (String) PatchDispatcher.getPatch(1870, 8).dispatch(8, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("171012_zxflt_jpjq", "A", true);
        }
        return getABTestVersion("171020_tyflt_jpqp", "A", true);
    }

    /**
     * The ZX and non-ZX experiments resolve independently, so each app can be assigned a different
     * letter.
     */
    public static String getFlightOrderRNVersion() {
        if (PatchDispatcher.getPatch(1870, 9) != null) {
            return (String) PatchDispatcher.getPatch(1870, 9).dispatch(9, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("181121_zxflt_hfwrn", "A", true);
        }
        return getABTestVersion("181121_tyflt_tyhfw", "A", true);

    }


    /**
     * Same two-code pattern with fallback "A".
     */
    public static String getFlightMonitorRNVersion() {
        if (PatchDispatcher.getPatch(1870, 10) != null) {
            return (String) PatchDispatcher.getPatch(1870, 10).dispatch(10, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("181121_zxflt_qprn", "A", true);
        }
        return getABTestVersion("181121_tyflt_tyqp", "A", true);
    }


    /**
     * Same two-code pattern with fallback "A".
     */
    public static String getGlobalFlightRNVersion() {
        if (PatchDispatcher.getPatch(1870, 11) != null) {
            return (String) PatchDispatcher.getPatch(1870, 11).dispatch(11, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("181121_zxflt_intl4", "A", true);
        }
        return getABTestVersion("181121_tyflt_int3", "A", true);
    }

    /**
     * Pairs the resolved version with its experiment code in an ABConfigType. Any patch must
     * return an ABConfigType, because its result is cast to one.
     */
    public static ABConfigType getSpeedpackStrategyInSuccessPage() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 12) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 12).dispatch(12, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("181128_zxtra_mdsy", "A", true);
            mABConfigType = new ABConfigType("181128_zxtra_mdsy", tmp);
        } else {
            String tmp = getABTestVersion("181128_tytra_mdsy", "A", true);
            mABConfigType = new ABConfigType("181128_tytra_mdsy", tmp);
        }
        return mABConfigType;
    }

    /**
     * 抢单成功页接单提速策略
     */
    public static boolean isSpeedpackStrategy() {
        if (PatchDispatcher.getPatch(1870, 13) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 13).dispatch(13, new Object[0], null);
        }
        // Each getSpeedpackStrategyInSuccessPage() call repeats the whole lookup, so up to three
        // lookups run; the repeat check in addUmengEvent stops later calls from sending the event
        // again. The equals checks are case-sensitive, unlike the equalsIgnoreCase checks
        // elsewhere. Only B, C or D give true, so the fallback "A" gives false.
        if (getSpeedpackStrategyInSuccessPage().getAbValue().equals("B") || getSpeedpackStrategyInSuccessPage().getAbValue().equals("C") || getSpeedpackStrategyInSuccessPage().getAbValue().equals("D")) {
            return true;
        }
        return false;
    }

    /**
     * Fixed "A" unless patched.
     */
    public static String getGdqVersion() {
        if (PatchDispatcher.getPatch(1870, 14) != null) {
            return (String) PatchDispatcher.getPatch(1870, 14).dispatch(14, new Object[0], null);
        }
        return "A";
    }

    /**
     * Fixed "B" unless patched.
     */
    public static String getTransferVersion() {
        if (PatchDispatcher.getPatch(1870, 15) != null) {
            return (String) PatchDispatcher.getPatch(1870, 15).dispatch(15, new Object[0], null);
        }
        return "B";
    }

    /**
     * 合并的抢单开关
     */
    public static String getMergeRobVersion() {
        // Fixed "B" unless patched, which makes isMergeRobB true in that case.
        if (PatchDispatcher.getPatch(1870, 16) != null) {
            return (String) PatchDispatcher.getPatch(1870, 16).dispatch(16, new Object[0], null);
        }
        return "B";
    }

    /**
     * 返回合并的抢单开关是否开启，ab为B时，该开关开启
     */
    public static boolean isMergeRobB() {
        // Compares ignoring case. With the fixed "B" from getMergeRobVersion, this is true unless
        // one of the two methods is patched.
        if (PatchDispatcher.getPatch(1870, 17) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 17).dispatch(17, new Object[0], null);
        }
        return "B".equalsIgnoreCase(getMergeRobVersion());
    }

    /**
     * umeng 统计ab，每个ab，每个用户只统计一次
     *
     * @param eventId
     */
    public static void addUmengEvent(String eventId, String strValue) {
        // When a patch exists it handles the whole call, and nothing is written to
        // "ab_code_client".
        if (PatchDispatcher.getPatch(1870, 18) != null) {
            PatchDispatcher.getPatch(1870, 18).dispatch(18, new Object[]{eventId, strValue}, null);
            return;
        }
        // "ab_code_client" holds every reported key joined by commas. The first write gives a
        // leading comma, e.g. ",c1_expA", and a second adds ",c1_expB".
        final String strAbCode = ZTSharePrefs.getInstance().getString("ab_code_client");

        // The key combines the client ID and the event id, so the same experiment is reported
        // again under a different client ID.
        String code = ClientID.getClientID() + "_" + eventId;
        // contains tests for a substring of the whole joined string, so a key that appears inside
        // a longer stored key counts as already sent.
        if (strAbCode.contains(code)) {
            return;
        }
        // The key is recorded before the event is sent, marking this client and experiment as done
        // for later calls.
        ZTSharePrefs.getInstance().putString("ab_code_client", strAbCode + "," + code);
        // An empty value sends the bare event without attributes. getABTestVersion never passes an
        // empty value, because "noResult" replaces it.
        if (StringUtil.strIsNotEmpty(strValue)) {
            Map<String, String> maps = new HashMap<>();
            maps.put("value", strValue);
            MobclickAgent.onEvent(BaseApplication.getContext(), eventId, maps);
        } else {
            MobclickAgent.onEvent(BaseApplication.getContext(), eventId);
        }

    }

    /**
     * 首页tab与推荐
     */
    public static String getHomeTabVersion() {
        // Same two-code pattern with fallback "A" and reporting on.
        if (PatchDispatcher.getPatch(1870, 19) != null) {
            return (String) PatchDispatcher.getPatch(1870, 19).dispatch(19, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("171204_zxtra_sypx", "A", true);
        }
        return getABTestVersion("171204_tytra_sypx", "A", true);
    }

    public static String getFlightMonitorAutoOrderVersion() {
        // Same two-code pattern with fallback "A" and reporting on.
        if (PatchDispatcher.getPatch(1870, 20) != null) {
            return (String) PatchDispatcher.getPatch(1870, 20).dispatch(20, new Object[0], null);
        }
        if (AppUtil.isZXApp()) {
            return getABTestVersion("180316_zxflt_zxjk", "A", true);
        }
        return getABTestVersion("180316_tyflt_tyjk", "A", true);
    }

    public static String getPackageCertificationVersion() {
        // Fixed "A" unless patched.
        if (PatchDispatcher.getPatch(1870, 21) != null) {
            return (String) PatchDispatcher.getPatch(1870, 21).dispatch(21, new Object[0], null);
        }
        return "A";
    }

    //没上传资料时的实名模块

    public static String getNoPackageCertificationVersion() {
        // Fixed "A" unless patched.
        if (PatchDispatcher.getPatch(1870, 22) != null) {
            return (String) PatchDispatcher.getPatch(1870, 22).dispatch(22, new Object[0], null);
        }
        return "A";
    }

    /**
     * x版本控制
     */
    public static String getXVersion() {
        // Fixed "A" unless patched.
        if (PatchDispatcher.getPatch(1870, 23) != null) {
            return (String) PatchDispatcher.getPatch(1870, 23).dispatch(23, new Object[0], null);
        }
        return "A";
    }

    public static String getMergeRobPayVersion() {
        // Fixed "B" unless patched.
        if (PatchDispatcher.getPatch(1870, 24) != null) {
            return (String) PatchDispatcher.getPatch(1870, 24).dispatch(24, new Object[0], null);
        }
        return "B";
    }

    /**
     * Returns an ABConfigType for the ZX or other app's experiment, with fallback "A" and
     * reporting on.
     */
    public static ABConfigType getRepairTicketVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 25) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 25).dispatch(25, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180917_zxtra_zxbp", "A", true);
            mABConfigType = new ABConfigType("180917_zxtra_zxbp", tmp);
        } else {
            String tmp = getABTestVersion("180917_tytra_tybp", "A", true);
            mABConfigType = new ABConfigType("180917_tytra_tybp", tmp);
        }
        return mABConfigType;
    }

    /**
     * Same ABConfigType pattern with fallback "A".
     */
    public static ABConfigType getCreditPayVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 26) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 26).dispatch(26, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180910_zxtra_xyf1", "A", true);
            mABConfigType = new ABConfigType("180910_zxtra_xyf1", tmp);
        } else {
            String tmp = getABTestVersion("180910_tytra_xyf1", "A", true);
            mABConfigType = new ABConfigType("180910_tytra_xyf1", tmp);
        }
        return mABConfigType;
    }

    /**
     * Same ABConfigType pattern with fallback "A".
     */
    public static ABConfigType getSuccessRatePriceDetailVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 27) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 27).dispatch(27, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180815_zxtra_xsjg", "A", true);
            mABConfigType = new ABConfigType("180815_zxtra_xsjg", tmp);
        } else {
            String tmp = getABTestVersion("180815_tytra_xsjg", "A", true);
            mABConfigType = new ABConfigType("180815_tytra_xsjg", tmp);
        }
        return mABConfigType;
    }

    /**
     * True when the home config's value is "B" in any case; the fallback "A" makes it false.
     */
    public static boolean isNewHome() {
        if (PatchDispatcher.getPatch(1870, 28) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 28).dispatch(28, new Object[0], null);
        }
        return "B".equalsIgnoreCase(getZTHomeVersion().getAbValue());
    }

    /**
     * Private, and reached only through isNewHome; the ZX and other app codes differ in more than
     * the app marker.
     */
    private static ABConfigType getZTHomeVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 29) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 29).dispatch(29, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180710_zxtra_dsya", "A", true);
            mABConfigType = new ABConfigType("180710_zxtra_dsya", tmp);
        } else {
            String tmp = getABTestVersion("180718_tytra_dsya", "A", true);
            mABConfigType = new ABConfigType("180718_tytra_dsya", tmp);
        }
        return mABConfigType;
    }

    /**
     * Unlike most experiments here, the fallback is "B", so a client with no assignment and no
     * override gets "B".
     */
    public static ABConfigType getGrabSpeedShareVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 30) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 30).dispatch(30, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180815_zxtra_share", "B", true);
            mABConfigType = new ABConfigType("180815_zxtra_share", tmp);
        } else {
            String tmp = getABTestVersion("180815_tytra_share", "B", true);
            mABConfigType = new ABConfigType("180815_tytra_share", tmp);
        }
        return mABConfigType;
    }

    /**
     * Private, and reached only through isT6Transfer.
     */
    private static ABConfigType getZLMergeTransferVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 31) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 31).dispatch(31, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180815_zxtra_zlzz", "A", true);
            mABConfigType = new ABConfigType("180815_zxtra_zlzz", tmp);
        } else {
            String tmp = getABTestVersion("180815_tytra_zlzz", "A", true);
            mABConfigType = new ABConfigType("180815_tytra_zlzz", tmp);
        }
        return mABConfigType;
    }

    /**
     * True only when the transfer config's value is "B", ignoring case; the fallback "A" gives
     * false.
     */
    public static boolean isT6Transfer() {
        if (PatchDispatcher.getPatch(1870, 32) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 32).dispatch(32, new Object[0], null);
        }
        return "B".equalsIgnoreCase(getZLMergeTransferVersion().getAbValue());
    }

    /**
     * Private, and reached only through isRepeatGrabVersion.
     */
    private static ABConfigType getRepeatGrabOrderVersion() {
        ABConfigType mABConfigType;
        if (PatchDispatcher.getPatch(1870, 33) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 33).dispatch(33, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180815_zxtra_cflj", "A", true);
            mABConfigType = new ABConfigType("180815_zxtra_cflj", tmp);
        } else {
            String tmp = getABTestVersion("180815_tytra_cflj", "A", true);
            mABConfigType = new ABConfigType("180815_tytra_cflj", tmp);
        }
        return mABConfigType;
    }

    /**
     * True only when the repeat-grab config's value is "B", ignoring case.
     */
    public static boolean isRepeatGrabVersion() {
        if (PatchDispatcher.getPatch(1870, 34) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 34).dispatch(34, new Object[0], null);
        }
        return "B".equalsIgnoreCase(getRepeatGrabOrderVersion().getAbValue());
    }

    public static ABConfigType getCarHome() {
        ABConfigType mABConfigType;
        // Same ABConfigType pattern; here the two experiment codes differ by one letter instead of
        // an app marker.
        if (PatchDispatcher.getPatch(1870, 35) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 35).dispatch(35, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("180911_tra_zcsy", "A", true);
            mABConfigType = new ABConfigType("180911_tra_zcsy", tmp);
        } else {
            String tmp = getABTestVersion("180911_tra_tzcsy", "A", true);
            mABConfigType = new ABConfigType("180911_tra_tzcsy", tmp);
        }
        return mABConfigType;
    }

    /**
     * 首页攻略推荐 样式
     */
    public static ABConfigType getHomeTravelRecommendStyle() {
        ABConfigType mABConfigType;
        // Read by isNewHomeTravelRecommendStyle; also public for callers that need the code and
        // version pair.
        if (PatchDispatcher.getPatch(1870, 36) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 36).dispatch(36, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("181113_zxtra_syjc", "A", true);
            mABConfigType = new ABConfigType("181113_zxtra_syjc", tmp);
        } else {
            String tmp = getABTestVersion("181113_tytra_syjc", "A", true);
            mABConfigType = new ABConfigType("181113_tytra_syjc", tmp);
        }
        return mABConfigType;
    }

    /**
     * 搭售产品
     */
    public static ABConfigType getTiedSaleVersion() {
        ABConfigType mABConfigType;
        // Same ABConfigType pattern with fallback "A" and reporting on.
        if (PatchDispatcher.getPatch(1870, 37) != null) {
            mABConfigType = (ABConfigType) PatchDispatcher.getPatch(1870, 37).dispatch(37, new Object[0], null);
        } else if (AppUtil.isZXApp()) {
            String tmp = getABTestVersion("181219_zxtra_gptcn", "A", true);
            mABConfigType = new ABConfigType("181219_zxtra_gptcn", tmp);
        } else {
            String tmp = getABTestVersion("181219_tytra_gptcn", "A", true);
            mABConfigType = new ABConfigType("181219_tytra_gptcn", tmp);
        }
        return mABConfigType;
    }

    public static boolean isNewHomeTravelRecommendStyle() {
        if (PatchDispatcher.getPatch(1870, 38) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 38).dispatch(38, new Object[0], null);
        }
        // True only for "B", ignoring case; the fallback "A" gives false.
        return "B".equalsIgnoreCase(getHomeTravelRecommendStyle().getAbValue());
    }

    public static boolean isNewRobDetailSpeed() {
        if (PatchDispatcher.getPatch(1870, 39) != null) {
            return (boolean) PatchDispatcher.getPatch(1870, 39).dispatch(39, new Object[0], null);
        }
        // Resolves and compares directly, without building an ABConfigType. The fallback "A" means
        // false unless an override or the manager assigns B.
        if (AppUtil.isZXApp()) {
            return "B".equalsIgnoreCase(getABTestVersion("181208_zxtra_qpxq", "A", true));
        }
        return "B".equalsIgnoreCase(getABTestVersion("181208_tytra_qpxq", "A", true));
    }
}
