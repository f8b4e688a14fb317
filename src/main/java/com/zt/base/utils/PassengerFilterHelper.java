/*
 * Removes passengers whose isCtripPassenger is true from the given list in place and returns that
 * same list, deferring to a hot-fix patch when one is registered.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;

import java.util.List;

public final class PassengerFilterHelper {
    public static List<Passenger> filterT6Passengers(List<Passenger> list) {
        // 存在热修复补丁时交由补丁执行
        if (PatchDispatcher.getPatch(2771, 1) != null) {
            return (List<Passenger>) PatchDispatcher.getPatch(2771, 1).dispatch(1, new Object[]{list}, null);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCtripPassenger()) {
                list.remove(i);
                // Steps back so the element shifted into index i is checked too; e.g. flagged
                // entries at 0 and 1 are both removed.
                i--;
            }
        }
        return list;
    }
}
