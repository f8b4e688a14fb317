/*
 * Carries four caller-filled strings and writes them, under keys with the same names, into a flat
 * JSON object; fields left unset go out as empty strings.
 */
package ctrip.android.view.slideviewlib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen size, select area height and language, sent (encrypted) as extend_param.
 */
public class ExtendParamModel {
    public String select_height = "";
    public String resolution_width = "";
    public String resolution_height = "";
    public String language = "";

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("select_height", select_height);
            object.put("resolution_width", resolution_width);
            object.put("resolution_height", resolution_height);
            object.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
