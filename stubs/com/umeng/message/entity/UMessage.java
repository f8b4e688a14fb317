// Stand-in for the Umeng push SDK's UMessage: one push message (title, text, custom payload, extra key/values), read from the JSON the push channel delivers: {"msg_id", "body": {"title", "text", "custom", "after_open"}, "extra": {...}}.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    /** Custom payload of a "go_custom" message. */
    public String custom;
    /** What a click does: "go_custom" (the app's dealWithCustomAction) or "go_app" (open the app). */
    public String after_open;
    public Map<String, String> extra = new HashMap<String, String>();
    private JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            custom = body.optString("custom");
            after_open = body.optString("after_open");
        }
        JSONObject ext = json.optJSONObject("extra");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ext.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
