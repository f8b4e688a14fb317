package ctrip.android.serverpush;

import java.util.Map;

/**
 * Where the push client writes its logs; set by the app.
 */
public interface ServerPushLogger {

    void logCat(String tag, String msg);

    void logTrace(String code, Map infos);

    void logMonitor(String key, Double value, Map<String, String> tags);
}
