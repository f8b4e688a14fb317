/*
 * Keeps a small persistent record of per-order tags in shared preferences, stored as one JSON list
 * under a fixed key. The query methods load the whole list and look the order number up. saveTag
 * loads the list, drops entries whose departure date has passed, updates or appends the order's
 * entry and writes the full list back. Nothing is held in memory between calls, so each call reads
 * preferences afresh.
 */
package com.zt.train.helper;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.model.CloudRobTag;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CloudRobTagHelper {
    private static final String cacheKey = "cloud_rob_tag_helper";

    /**
     * True when no stored entry matches the order number, which includes an empty order number or
     * an empty list.
     */
    public static boolean isUntagged(String orderNumber) {
        if (PatchDispatcher.getPatch(6073, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(6073, 1).dispatch(1, new Object[]{orderNumber}, null);
        }
        List<CloudRobTag> list = loadTags();
        return findTag(list, orderNumber) == null;
    }

    /**
     * Only an existing entry whose flag is exactly 1 counts; a missing entry or any other flag
     * gives false.
     */
    public static boolean isFlagged(String orderNumber) {
        if (PatchDispatcher.getPatch(6073, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(6073, 2).dispatch(2, new Object[]{orderNumber}, null);
        }
        List<CloudRobTag> list = loadTags();
        CloudRobTag tag = findTag(list, orderNumber);
        return tag != null && tag.getFlag() == 1;
    }

    /**
     * Load, prune, modify and commit happen in this order, so expired entries are discarded only
     * when something is saved. An empty order number never matches, so each such call appends
     * another entry.
     */
    public static void saveTag(String orderNumber, String departDate, int flag) {
        if (PatchDispatcher.getPatch(6073, 3) != null) {
            PatchDispatcher.getPatch(6073, 3).dispatch(3, new Object[]{orderNumber, departDate, new Integer(flag)}, null);
            return;
        }
        List<CloudRobTag> list = loadTags();
        removeExpired(list);
        CloudRobTag tag = findTag(list, orderNumber);
        if (tag != null) {
            tag.setDepartDate(departDate);
            tag.setFlag(flag);
        } else {
            tag = new CloudRobTag();
            tag.setOrderNumber(orderNumber);
            tag.setDepartDate(departDate);
            tag.setFlag(flag);
            list.add(tag);
        }
        ZTSharePrefs.getInstance().commitData(cacheKey, list);
    }

    private static void removeExpired(List<CloudRobTag> list) {
        if (PatchDispatcher.getPatch(6073, 4) != null) {
            PatchDispatcher.getPatch(6073, 4).dispatch(4, new Object[]{list}, null);
            return;
        }
        // Dates are parsed as yyyy-MM-dd, and an entry whose date cannot be parsed yields null and
        // is kept.
        if (!PubFun.isEmpty(list)) {
            // 删除已标记的过期的
            Calendar nowCal = DateUtil.getCurrentCalendar();
            Iterator<CloudRobTag> iterator = list.iterator();
            while (iterator.hasNext()) {
                String departDate = iterator.next().getDepartDate(); // yyyy-MM-dd
                Calendar departCal = DateUtil.strToCalendar(departDate, "yyyy-MM-dd");
                if (departCal != null && departCal.before(nowCal)) {
                    iterator.remove();
                }
            }
        }
    }

    private static List<CloudRobTag> loadTags() {
        if (PatchDispatcher.getPatch(6073, 5) != null) {
            return (List<CloudRobTag>) PatchDispatcher.getPatch(6073, 5).dispatch(5, new Object[]{}, null);
        }
        String str = ZTSharePrefs.getInstance().getString(cacheKey);
        return JsonUtil.toList(str, CloudRobTag.class);
    }

    /**
     * Linear scan that returns the first entry whose order number equals the argument exactly,
     * with case counted.
     */
    private static CloudRobTag findTag(List<CloudRobTag> list, String orderNumber) {
        if (PatchDispatcher.getPatch(6073, 6) != null) {
            return (CloudRobTag) PatchDispatcher.getPatch(6073, 6).dispatch(6, new Object[]{list, orderNumber}, null);
        }
        if (PubFun.isEmpty(list) || TextUtils.isEmpty(orderNumber)) {
            return null;
        }
        Iterator<CloudRobTag> iterator = list.iterator();
        while (iterator.hasNext()) {
            CloudRobTag tag = iterator.next();
            if (orderNumber.equals(tag.getOrderNumber())) {
                return tag;
            }
        }
        return null;
    }
}
