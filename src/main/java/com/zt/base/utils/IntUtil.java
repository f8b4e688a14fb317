package com.zt.base.utils;

/**
 * 整数解析
 */
public class IntUtil {

    /**
     * 解析整数，空串或格式错误时返回 defaultValue
     */
    public static int Parse(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
