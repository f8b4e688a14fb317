/*
 * Tells whether a route parameter string parses as an int, a long, a double or a case-insensitive
 * boolean. URIUtil.openNativePage uses this to pick the typed extra before parsing, so the parse
 * does not throw. Each check first defers to a PatchDispatcher patch when one is present.
 */
package com.zt.base.utils.uri;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 路由参数类型判断的内部辅助类
 */
public class TypeUtil {

    // 判断是否为整形的数据，避免参数解析后执行异常
    static boolean isIntType(String obj) {
        if (PatchDispatcher.getPatch(2832, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2832, 1).dispatch(1, new Object[]{obj}, null);
        }

        try {
            // Null also fails here, because Integer.parseInt throws NumberFormatException for it.
            Integer.parseInt(obj);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 判断是否为长整形的数据，避免参数解析后执行异常
    static boolean isLongType(String obj) {
        if (PatchDispatcher.getPatch(2832, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2832, 2).dispatch(2, new Object[]{obj}, null);
        }

        try {
            // Example: "3000000000" overflows int but passes here, so the caller stores it as a
            // long.
            Long.parseLong(obj);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 判断是否为Double类型的数据，避免参数解析后执行异常
    static boolean isDoubleType(String obj) {
        if (PatchDispatcher.getPatch(2832, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2832, 3).dispatch(3, new Object[]{obj}, null);
        }

        try {
            // Forms such as "1e3", "NaN" and "Infinity" are accepted as well.
            Double.parseDouble(obj);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 判断是否为布尔类型的数据，避免参数解析后执行异常
    static boolean isBooleanType(String obj) {
        if (PatchDispatcher.getPatch(2832, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(2832, 4).dispatch(4, new Object[]{obj}, null);
        }

        // Only "true" or "false" in any letter case match. "1" never reaches this check in the
        // caller, because the int check runs first.
        return obj != null && (obj.equalsIgnoreCase("true") || obj.equalsIgnoreCase("false"));

    }

}
