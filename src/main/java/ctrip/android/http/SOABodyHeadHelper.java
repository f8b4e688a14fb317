/*
 * Builds the SOA request head as a fastjson object taken from the configured params policy, adding
 * an extension array when extra entries are given. buildRequestHead reuses it and converts the
 * result to org.json.
 */
package ctrip.android.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SOABodyHeadHelper {
    public static JSONObject buildRequestHeadForFastjson(Map<String, Object> extension) {
        JSONObject soaHead = HttpConfig.getHttpConfig().httpParamsPolicy.getSOAHead();
        if(soaHead == null) {
            soaHead = new JSONObject();
        }

        // Each map entry becomes one name/value item, e.g. {k: v} gives extension [{name: k,
        // value: v}]; a null or empty map leaves no extension key.
        if(extension != null && extension.keySet().size() > 0) {
            JSONArray array = new JSONArray();
            Iterator iterator = extension.keySet().iterator();
            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                JSONObject item = new JSONObject();
                item.put("name", key);
                item.put("value", extension.get(key));
                array.add(item);
            }
            soaHead.put("extension", array);
        }
        return soaHead;
    }

    public static org.json.JSONObject buildRequestHead(HashMap<String, Object> extension) {
        JSONObject object = buildRequestHeadForFastjson(extension);
        if(object != null)
            try {
                // Converts by serializing to a string and reparsing; on a parse error an empty
                // org.json object is returned.
                return new org.json.JSONObject(object.toJSONString());
            } catch(Exception e) {
                e.printStackTrace();
                LogUtil.e("CtripHTTPClient", "error when get org json object", e);
            }
        return new org.json.JSONObject();
    }
}
