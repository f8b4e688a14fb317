/*
 * Static helpers: the database directory used below API 16, and lenient conversions of loosely
 * typed values to String and int.
 */
package ctrip.android.basebusiness.db;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * 数据库工具类
 *
 */
public class DBToolsUtil {

    /**
     * Computed once when the class loads, from FoundationContextHolder.context, with mode 0
     * (private).
     */
    public static final String DB_PATH = FoundationContextHolder.context.getDir("databases", 0).getAbsolutePath();

    /**
     * 对象转为String
     * 
     * @param o 需要转string的参数
     * @return 转换出来的string
     */
    public static String objectToString(Object o) {
        // null gives an empty string; anything else goes through String.valueOf.
        String s = "";
        try {

            if (o == null) {
                s = "";
            } else {
                if (o != null) {
                    s = String.valueOf(o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 对象转为int
     * 
     * @param o 需要转int的参数
     * @return 转换出的int
     */
    public static int objectToInt(Object o) {
        // Only String arguments are parsed: the string 42 gives 42, while an Integer 42 fails the
        // cast and gives 0, as an unparsable string does.
        int s = 0;
        try {

            if (o != null) {
                if (!StringUtil.emptyOrNull((String) o)) {
                    s = Integer.valueOf((String) o);
                }
            } else {
                s = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
