/*
 * Thin wrappers that turn an object into JSON text and JSON text into a given class, both through
 * fastjson's JSON.
 */
package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
