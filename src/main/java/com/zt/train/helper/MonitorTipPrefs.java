/*
 * Stores in shared preferences the state of a monitor phone-number tip, and also keeps a static
 * Monitor field separate from MonitorHolder's. saveTipPhone and enableTip write only while the tip
 * switch reads as on, where an unset switch counts as on. dismissTip turns the switch off.
 * shouldShowTip is true only when the switch was stored as true and a phone is saved.
 * getFirstTimeTip formats the saved phone into a config template and supplies the dialog text used
 * by ContactInsertHelper. Each method first hands off to a registered hotfix patch.
 */
package com.zt.train.helper;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.train6.model.Monitor;

@Deprecated
public class MonitorTipPrefs {

    /**
     * Tip switch. The two readers use different defaults: shouldShowTip treats an unset value as
     * false, while isTipEnabled treats it as true.
     */
    private static final String keyNeedShowTip = "monitor_need_show_tip_v1";
    private static final String keyShowTipPhone = "monitor_show_tip_phone";
    /**
     * Public, unlike the other keys; this class only ever writes true under it.
     */
    public static final String keyNewMonitorStart = "new_monitor_start";
    /**
     * Names a config string used as the format template for the first-time tip; it is not a
     * preference key.
     */
    private static final String keyFirstTimeTip = "monitor_first_time_tip";
    /**
     * Separate from ContactInsertHelper's key_new_monitor_insert, so setting one flag does not set
     * the other.
     */
    private static final String keyNewMonitorInsert = "new_monitor_insert";

    /**
     * Independent of MonitorHolder's static Monitor; setting one does not set the other.
     */
    private static Monitor monitor;

    public static void setMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(6077, 1) != null) {
            PatchDispatcher.getPatch(6077, 1).dispatch(1, new Object[]{monitor}, null);
            return;
        }
        MonitorTipPrefs.monitor = monitor;
    }

    public static Monitor getMonitor() {
        if (PatchDispatcher.getPatch(6077, 2) != null) {
            return (Monitor) PatchDispatcher.getPatch(6077, 2).dispatch(2, new Object[0], null);
        }
        return monitor;
    }

    /***
     * 是否需要提醒: 提醒开关已打开且已保存要提示的电话时为true
     */
    public static boolean shouldShowTip() {
        if (PatchDispatcher.getPatch(6077, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6077, 3).dispatch(3, new Object[0], null)).booleanValue();
        }
        boolean b = ZTSharePrefs.getInstance().getBoolean(keyNeedShowTip, false);
        String phone = ZTSharePrefs.getInstance().getString(keyShowTipPhone);
        // An unset switch counts as off here. So on a fresh install this returns false even after
        // saveTipPhone has stored a phone.
        if (b && !TextUtils.isEmpty(phone))
            return true;
        return false;
    }

    private static boolean isTipEnabled() {
        if (PatchDispatcher.getPatch(6077, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6077, 4).dispatch(4, new Object[0], null)).booleanValue();
        } else {
            // An unset switch counts as enabled, so writes are allowed until dismissTip stores
            // false.
            return ZTSharePrefs.getInstance().getBoolean(keyNeedShowTip, true);
        }
    }

    public static void enableTip() {
        if (PatchDispatcher.getPatch(6077, 5) != null) {
            PatchDispatcher.getPatch(6077, 5).dispatch(5, new Object[0], null);
            return;
        }
        // Stores true only when the switch is not already off. After dismissTip, this does
        // nothing, so enableTip cannot undo a dismissal.
        if (isTipEnabled())
            ZTSharePrefs.getInstance().commitData(keyNeedShowTip, true);
    }

    public static void markNewMonitorStarted() {
        if (PatchDispatcher.getPatch(6077, 6) != null) {
            PatchDispatcher.getPatch(6077, 6).dispatch(6, new Object[0], null);
            return;
        }
        ZTSharePrefs.getInstance().commitData(keyNewMonitorStart, true);
    }

    /***
     * 保存要提示的电话
     */
    public static void saveTipPhone(String phone) {
        if (PatchDispatcher.getPatch(6077, 7) != null) {
            PatchDispatcher.getPatch(6077, 7).dispatch(7, new Object[]{phone}, null);
            return;
        }
        // Once the tip is dismissed, new phones are not saved and the previously saved one stays.
        if (isTipEnabled())
            ZTSharePrefs.getInstance().commitData(keyShowTipPhone, phone);
    }

    public static String getFirstTimeTip() {
        if (PatchDispatcher.getPatch(6077, 8) != null) {
            return (String) PatchDispatcher.getPatch(6077, 8).dispatch(8, new Object[0], null);
        }
        String phone = ZTSharePrefs.getInstance().getString(keyShowTipPhone);
        // The saved phone is the only format argument; a template without a placeholder ignores
        // it.
        return String.format(ZTConfig.getString(keyFirstTimeTip), phone);
    }

    public static void dismissTip() {
        if (PatchDispatcher.getPatch(6077, 9) != null) {
            PatchDispatcher.getPatch(6077, 9).dispatch(9, new Object[0], null);
            return;
        }
        // Storing false also blocks enableTip and saveTipPhone, since both check isTipEnabled.
        ZTSharePrefs.getInstance().commitData(keyNeedShowTip, false);
    }

    public static void markNewMonitorInsert() {
        if (PatchDispatcher.getPatch(6077, 10) != null) {
            PatchDispatcher.getPatch(6077, 10).dispatch(10, new Object[0], null);
            return;
        }
        ZTSharePrefs.getInstance().commitData(keyNewMonitorInsert, true);
    }

    public static void clearNewMonitorInsert() {
        if (PatchDispatcher.getPatch(6077, 11) != null) {
            PatchDispatcher.getPatch(6077, 11).dispatch(11, new Object[0], null);
            return;
        }
        ZTSharePrefs.getInstance().commitData(keyNewMonitorInsert, false);
    }

    public static boolean isNewMonitorInsert() {
        if (PatchDispatcher.getPatch(6077, 12) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6077, 12).dispatch(12, new Object[0], null)).booleanValue();
        }
        return ZTSharePrefs.getInstance().getBoolean(keyNewMonitorInsert, false);
    }
}
