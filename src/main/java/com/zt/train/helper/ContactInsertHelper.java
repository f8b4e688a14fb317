/*
 * Decides whether to add phone numbers from remote config to the device contacts, and adds them
 * after asking for the write-contacts permission. promptInsertContacts is the entry point. If the
 * permission is already granted, or the one-time tip has already been shown, it goes straight to
 * insertContactsFromConfig. Otherwise it shows a warning dialog once and inserts when the user
 * clicks. insertContactsFromConfig compares the configured numbers with a locally stored record
 * and asks for the permission only when some number is missing there. Two shared-preference flags
 * keep state across launches, and every method first hands off to a hotfix patch when one is
 * registered.
 */
package com.zt.train.helper;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ContactMan;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.ContentProviderHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.permission.SimplePermissionCallback;
import com.zt.base.utils.permission.ZTPermission;

import ctrip.common.MainApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ContactInsertHelper {

    /**
     * Preference key for the one-time permission tip. It is read with a default of true, so the
     * tip stays due until disableRobTip stores false.
     */
    private static final String keyRobNeedShowTip = "rob_need_show_tip";
    /**
     * Key of the pending new-monitor-insert flag, which defaults to false. MonitorTipPrefs keeps
     * its own flag under a different key, so the two flags are independent.
     */
    private static final String keyNewMonitorInsert = "key_new_monitor_insert";

    private static boolean isRobTipNeeded() {
        // When a patch is registered for this method, its result is returned instead of the stored
        // flag.
        if (PatchDispatcher.getPatch(6079, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6079, 1).dispatch(1, new Object[0], null)).booleanValue();
        }
        return ZTSharePrefs.getInstance().getBoolean(keyRobNeedShowTip, true);
    }

    private static void disableRobTip() {
        if (PatchDispatcher.getPatch(6079, 2) != null) {
            PatchDispatcher.getPatch(6079, 2).dispatch(2, new Object[0], null);
        } else {
            ZTSharePrefs.getInstance().commitData(keyRobNeedShowTip, false);
        }
    }

    public static void markNewMonitorInsert() {
        if (PatchDispatcher.getPatch(6079, 3) != null) {
            PatchDispatcher.getPatch(6079, 3).dispatch(3, new Object[0], null);
        } else {
            ZTSharePrefs.getInstance().commitData(keyNewMonitorInsert, true);
        }
    }

    public static boolean isNewMonitorInsert() {
        if (PatchDispatcher.getPatch(6079, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6079, 4).dispatch(4, new Object[0], null)).booleanValue();
        }
        return ZTSharePrefs.getInstance().getBoolean(keyNewMonitorInsert, false);
    }

    public static void clearNewMonitorInsert() {
        if (PatchDispatcher.getPatch(6079, 5) != null) {
            PatchDispatcher.getPatch(6079, 5).dispatch(5, new Object[0], null);
        } else {
            ZTSharePrefs.getInstance().commitData(keyNewMonitorInsert, false);
        }
    }

    public static void promptInsertContacts(final FragmentActivity activity) {
        if (PatchDispatcher.getPatch(6079, 6) != null) {
            PatchDispatcher.getPatch(6079, 6).dispatch(6, new Object[]{activity}, null);
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. With write access already granted, no dialog is
        // needed and the insert goes ahead.
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == 0) {
            insertContactsFromConfig(activity);
        } else if (isRobTipNeeded()) {
            // The flag is cleared before the dialog appears, so the dialog is shown at most once
            // even if the user dismisses it without clicking.
            disableRobTip();
            // The message text comes from MonitorTipPrefs: the saved tip phone formatted into a
            // config template.
            String phone = MonitorTipPrefs.getFirstTimeTip();
            UmengEventUtil.addUmentEventWatch(MainApplication.getCurrentActivity(), "insert_phone", "show");
            // The dialog is attached to the current foreground activity rather than the argument;
            // only the click handler uses the passed activity.
            BaseBusinessUtil.showWaringDialog(MainApplication.getCurrentActivity(),"总是错过抢票通知电话？", phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(6080, 1) != null) {
                        PatchDispatcher.getPatch(6080, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The click leads on to the permission request made inside
                    // insertContactsFromConfig.
                    ContactInsertHelper.insertContactsFromConfig(activity);
                }
            });
        } else {
            // The tip was already shown once, so the permission is requested directly with no
            // dialog.
            insertContactsFromConfig(activity);
        }
    }

    public static void insertContactsFromConfig(final FragmentActivity activity) {
        if (PatchDispatcher.getPatch(6079, 7) != null) {
            PatchDispatcher.getPatch(6079, 7).dispatch(7, new Object[]{activity}, null);
            return;
        }
        // Only the ZX and TY client types take part; for any other client type this method does
        // nothing.
        if (ZTConfig.clientType == Config.ClientType.ZX || ZTConfig.clientType == Config.ClientType.TY) {
            JSONObject jsonObject = ZTConfig.getJSONObject("insertPhoneNumber");
            // The config object must exist and have insert set to true. A missing key makes
            // optBoolean return false, which skips the insert.
            if (jsonObject != null && jsonObject.optBoolean("insert")) {
                // Text of a locally stored record. An empty result makes containsAllNumbers report
                // every number as missing.
                String content = AppFileUtil.readFile(ZTConfig.MEMORY_FILE_PATH + File.separator + "pp.x");
                // phoneNumbers holds a JSON list of contact entries. A null parse result skips the
                // whole insert.
                final ArrayList<ContactMan> contactMen = (ArrayList) JsonTools.getBeanList(jsonObject.optString("phoneNumbers"), ContactMan.class);
                if (contactMen != null) {
                    StringBuilder sb = new StringBuilder();
                    Iterator it = contactMen.iterator();
                    while (it.hasNext()) {
                        // Each entry's numbers are joined with a trailing comma, e.g. entries A
                        // and B give "A,B,". String.split later drops the trailing empty piece.
                        sb.append(((ContactMan) it.next()).getNumbers()).append(",");
                    }
                    final String numbers = sb.toString();
                    // The permission is requested only when the record lacks at least one
                    // configured number, so once all are recorded nothing more is asked.
                    if (containsAllNumbers(numbers, content)) {
                        ZTPermission.get(activity).requestPermission("android.permission.WRITE_CONTACTS", new SimplePermissionCallback() {

                            @Override
                            public void onPermissionGranted(String[] grantedPermissions) {
                                if (PatchDispatcher.getPatch(6081, 1) != null) {
                                    PatchDispatcher.getPatch(6081, 1).dispatch(1, new Object[]{grantedPermissions}, this);
                                } else {
                                    UmengEventUtil.addUmentEventWatch(activity, "insert_phone", "onPermissionGranted");
                                    // Both the parsed entries and the joined number string are
                                    // passed on.
                                    ContentProviderHelper.insertContactMen(activity, contactMen, numbers);
                                }
                            }

                            @Override
                            public void onPermissionsDenied(String[] deniedPermissions) {
                                if (PatchDispatcher.getPatch(6081, 2) != null) {
                                    PatchDispatcher.getPatch(6081, 2).dispatch(2, new Object[]{deniedPermissions}, this);
                                } else {
                                    // The superclass handling runs first. The refusal is then
                                    // logged and stored under
                                    // request_permission_of_contact_refused.
                                    super.onPermissionsDenied((String[]) deniedPermissions);
                                    UmengEventUtil.addUmentEventWatch(activity, "insert_phone", "onPermissionsDenied");
                                    ZTSharePrefs.getInstance().putBoolean("request_permission_of_contact_refused", true);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    // 记录为空或缺少任一号码时返回 true, 表示需要写入通讯录
    private static boolean containsAllNumbers(String numbers, String content) {
        if (PatchDispatcher.getPatch(6079, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6079, 8).dispatch(8, new Object[]{numbers, content}, null)).booleanValue();
        } else if (TextUtils.isEmpty(content)) {
            return true;
        } else {
            // Each comma-separated piece is checked as a substring of the record. For numbers
            // "A,B," and a record holding only A, piece B fails and true is returned.
            for (String contains : numbers.split(",")) {
                if (!content.contains(contains)) {
                    return true;
                }
            }
            return false;
        }
    }
}
