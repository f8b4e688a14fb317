// Stand-in for the maker's APK channel reader: channel info (e.g. channelId, version) written as a JSON object in the APK's zip comment; null when the APK carries none.
package ctrip.android.apkchannelreader;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipFile;

public class CtripChannelReader {

    public static Map<String, String> getChannelInfoMap(Context context) {
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getPackageCodePath());
            String comment = apk.getComment();
            if (comment == null || comment.trim().length() == 0) {
                return null;
            }
            JSONObject json = new JSONObject(comment.trim());
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
