/*
 * Holds the SDK configuration as strings in a map shared across threads. initContextAndConfigURL
 * copies every saved preference into it and marks the context ready. startLoadConfig then fetches
 * JSON on a new thread and merges each top-level value. Both updateConfig overloads write to
 * memory and, once a context exists, to the "ubt_config" preferences, so the next launch starts
 * from the last values. Readers parse numbers leniently and fall back to defaults.
 */
package com.ctrip.ubt.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's configuration: values saved on the device (session counters and the last server
 * config) and values loaded from the config server. Keys: PRIORITY_&lt;type&gt;, TTL_&lt;type&gt;,
 * DISABLED ("1" stops collecting), ACTION_TRACK ("0" stops tap tracking), TCP_TO_HTTP ("1" sends
 * realtime data over HTTP), plus the thresholds read by the agent.
 */
public class DispatcherContext {
    private static final String LOG_TAG = "UBTMobileAgent-DispatcherContext";
    private static final String SP_NAME = "ubt_config";
    /**
     * Messages live seven days unless the config says otherwise.
     */
    private static final long DEFAULT_TTL = 7L * 24 * 60 * 60 * 1000;
    private static final int DEFAULT_PRIORITY = 5;
    private static final DispatcherContext INSTANCE = new DispatcherContext();

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every writer skips nulls before
     * putting.
     */
    private final Map<String, String> config = new ConcurrentHashMap<String, String>();
    private volatile Context context;
    private volatile String configURL;
    private volatile boolean initComplete;

    public static DispatcherContext getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the saved config; after this the context counts as initialized.
     */
    public void initContextAndConfigURL(Context context, String configURL) {
        this.context = context.getApplicationContext();
        this.configURL = configURL;
        // Every saved value becomes a string through String.valueOf, whatever its stored type; a
        // stored int 1 turns into "1".
        Map<String, ?> saved = getPreferences().getAll();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            if (entry.getValue() != null) {
                config.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Set last, so contextInitHasComplete turns true only after the saved values are in the
        // map.
        initComplete = true;
    }

    public Context getContext() {
        return context;
    }

    public boolean contextInitHasComplete() {
        return initComplete;
    }

    /**
     * Fetches the config from the server on a background thread; every top-level value of the
     * JSON reply is stored and saved. A failed fetch keeps the saved config.
     */
    public void startLoadConfig() {
        final String url = configURL;
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A non-200 reply leaves the config untouched, and the finally block still
                    // disconnects.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // Collects the whole body before decoding it as UTF-8, so multi-byte
                    // characters split across buffer reads stay intact.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    // A null result leaves the config as it is; a parse failure lands in the catch
                    // block and is logged.
                    JSONObject reply = JSON.parseObject(out.toString("UTF-8"));
                    if (reply != null) {
                        Map<String, String> values = new HashMap<String, String>();
                        // Nested objects and arrays are stored as their JSON text via
                        // String.valueOf.
                        for (Map.Entry<String, Object> entry : reply.entrySet()) {
                            if (entry.getValue() != null) {
                                values.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                        updateConfig(values);
                    }
                } catch (Throwable e) {
                    LogCatUtil.e(LOG_TAG, "load config failed: " + e.getMessage(), e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "ubt-config-loader").start();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void updateConfig(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        config.put(key, value);
        if (context != null) {
            // apply saves in the background, so the in-memory value is current at once and the
            // file catches up later.
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public void updateConfig(Map<String, String> values) {
        if (values == null) {
            return;
        }
        // Without a context, values still go into memory but are not saved; one editor batches
        // every put into a single apply.
        SharedPreferences.Editor editor = context == null ? null : getPreferences().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                config.put(entry.getKey(), entry.getValue());
                if (editor != null) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * The value as a whole number, or defaultValue when absent or not a number.
     */
    public long getConfigInt(String key, long defaultValue) {
        return getConfigLong(key, defaultValue);
    }

    public long getConfigLong(String key, long defaultValue) {
        String value = config.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Parsing as a double accepts "3", "3.9" (cut to 3) and "1e3" (1000); text such as
            // "abc" yields the default.
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public short getPriorByType(String type, short defaultPriority) {
        // The cast keeps the low 16 bits, so only values within the short range come back
        // unchanged.
        return (short) getConfigLong("PRIORITY_" + type, defaultPriority);
    }

    public short getPriorByType(String type) {
        return getPriorByType(type, (short) DEFAULT_PRIORITY);
    }

    public long getTTLByType(String type) {
        return getConfigLong("TTL_" + type, DEFAULT_TTL);
    }

    public boolean addEventDisabled() {
        // Only the exact string "1" disables collection; an absent key means collection stays on.
        return "1".equals(config.get("DISABLED"));
    }

    public boolean switchActionTrack() {
        // Tap tracking stays on unless the value is exactly "0", including when the key is absent.
        return !"0".equals(config.get("ACTION_TRACK"));
    }

    public boolean switchTcpToHttp() {
        return "1".equals(config.get("TCP_TO_HTTP"));
    }

    /**
     * Draws the random number of this launch, sent along to tell launches apart.
     */
    public void genUBTRandom() {
        // Also saved to preferences, replacing the previous launch's value.
        updateConfig("UBT_RANDOM", String.valueOf(new Random().nextLong()));
    }
}
