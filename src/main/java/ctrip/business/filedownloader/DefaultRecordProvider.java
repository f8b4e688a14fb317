/*
 * Stores one JSON string per download in the private preferences file "file_downloader_records",
 * keyed by the snapshot's key. saveCall encodes a snapshot, the lookups decode it, and a value
 * that fails to decode is logged and treated as absent. All four methods are synchronized on the
 * provider instance.
 */
package ctrip.business.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

/**
 * Keeps each download's snapshot as JSON in a preferences file, under the download's key.
 */
final class DefaultRecordProvider implements DownloadRecordProvider {

    private static final String TAG = "DefaultRecordProvider";

    private final SharedPreferences preferences;

    DefaultRecordProvider(Context context) {
        preferences = context.getSharedPreferences("file_downloader_records", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized CallSnapshot getCallByKey(String key) {
        return decode(preferences.getString(key, null));
    }

    @Override
    public synchronized List<CallSnapshot> getCallByType(String type) {
        List<CallSnapshot> result = new ArrayList<CallSnapshot>();
        // Decodes every stored entry to filter by type, so the cost grows with the number of saved
        // downloads; entries that decode to null are skipped.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            CallSnapshot snapshot = decode(String.valueOf(entry.getValue()));
            if (snapshot != null && Utils.equals(type, snapshot.getType())) {
                result.add(snapshot);
            }
        }
        return result;
    }

    @Override
    public synchronized void saveCall(CallSnapshot snapshot) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", snapshot.getKey());
            json.put("type", snapshot.getType());
            json.put("url", snapshot.getUrl());
            json.put("tag", snapshot.getTag());
            json.put("filePath", snapshot.getFilePath());
            json.put("remoteSize", snapshot.getRemoteSize());
            json.put("starts", Utils.encodeJsonFromLongArray(snapshot.getRangeStarts()));
            json.put("ends", Utils.encodeJsonFromLongArray(snapshot.getRangeEnds()));
            json.put("locals", Utils.encodeJsonFromLongArray(snapshot.getRangeLocals()));
            // apply() writes to disk in the background, but the new value can be read from this
            // preferences object at once.
            preferences.edit().putString(snapshot.getKey(), json.toString()).apply();
        } catch (Exception e) {
            // A failure is only logged, so the caller cannot tell that the record was not saved.
            LogUtil.e(TAG, "save record failed", e);
        }
    }

    @Override
    public synchronized void removeCall(String key) {
        preferences.edit().remove(key).apply();
    }

    private static CallSnapshot decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            // A null tag is not stored by org.json, so tag is read with optString. A missing key,
            // type, url, range array, filePath or remoteSize throws, and the record is discarded
            // as null.
            return new CallSnapshot(json.getString("key"), json.getString("type"), json.getString("url"),
                    Utils.decodeLongArrayFromJson(json.getString("starts")),
                    Utils.decodeLongArrayFromJson(json.getString("ends")),
                    Utils.decodeLongArrayFromJson(json.getString("locals")),
                    json.getString("filePath"), json.getLong("remoteSize"), json.optString("tag", null));
        } catch (Exception e) {
            LogUtil.e(TAG, "bad record", e);
            return null;
        }
    }
}
