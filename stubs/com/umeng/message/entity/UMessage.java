// Stand-in for the Umeng push SDK's UMessage: one push message (title, text, custom payload, extra key/values).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    /** Custom payload of a "go_custom" message. */
    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();
}
