// Stand-in for the login SDK's JsonUtil: object to JSON text and back, with fastjson.
package ctrip.android.login.base.util.json;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
