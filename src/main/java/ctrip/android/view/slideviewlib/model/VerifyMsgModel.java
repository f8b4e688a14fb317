/*
 * Collects the parts of a captcha verify message and turns them into JSON. It also converts tapped
 * rectangles into normalized centre points for the value field. The timezone is set at
 * construction; callers fill the other fields before calling toJSONObject.
 */
package ctrip.android.view.slideviewlib.model;

import android.graphics.Rect;

import ctrip.android.view.slideviewlib.KeyConstants;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class VerifyMsgModel {

    public String slidingTime;
    public String slidingTrack;
    public String value;
    public String timezone;
    public String inputTime;

    public VerifyMsgModel() {
        // offset in minutes, sign inverted
        int minute = TimeZone.getDefault().getRawOffset() / (1000 * 60);
        timezone = "" + (-minute);
    }

    public JSONObject toJSONObject() {
        // LinkedHashMap keeps insertion order, so the JSON lists fields in the order below; null
        // or empty optional fields are left out, while timezone is always present.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!StringUtil.emptyOrNull(slidingTime)) {
            map.put(KeyConstants.VERIFYMSG_SLIDING_TIME, slidingTime);
        }
        if (!StringUtil.emptyOrNull(slidingTrack)) {
            map.put(KeyConstants.VERIFYMSG_SLIDING_TRACK, slidingTrack);
        }
        if (!StringUtil.emptyOrNull(value)) {
            map.put(KeyConstants.VERIFYMSG_VALUE, value);
        }
        map.put(KeyConstants.VERIFYMSG_TIMEZONE, timezone);
        if (!StringUtil.emptyOrNull(inputTime)) {
            map.put(KeyConstants.VERIFYMSG_INPUT_TIME, inputTime);
        }
        return new JSONObject(map);
    }

    public String getValueStr(ArrayList<Rect> rectArrayList, float width, float height) {
        String[] valuesStrArr = null;
        // For a null or empty list the array stays null, and Arrays.toString returns "null".
        if (rectArrayList != null && rectArrayList.size() > 0) {
            valuesStrArr = new String[rectArrayList.size() * 2];
            int j = 0;
            for (int i = 0; i < rectArrayList.size(); i++) {
                Rect rect = rectArrayList.get(i);
                if (width > 0) {
                    // Centre x divided by width, with the half-size found by integer division:
                    // left 10 and width 20 in a 200-wide view gives (10 + 20 / 2) / 200 = 0.1.
                    // Each rect adds an x and a y string, giving output such as "[0.1, 0.2]".
                    valuesStrArr[j++] = "" + (rect.left + rect.width() / 2) / width;
                    valuesStrArr[j++] = "" + (rect.top + rect.height() / 2) / height;
                } else {
                    valuesStrArr[j++] = "" + (rect.left + rect.width() / 2) * width;
                    valuesStrArr[j++] = "" + (rect.top + rect.height() / 2) * height;
                }
            }
        }
        return Arrays.toString(valuesStrArr);
    }
}
