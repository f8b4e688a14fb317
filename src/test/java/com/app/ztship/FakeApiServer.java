package com.app.ztship;

import com.hotfix.patchdispatcher.FixedClass;
import com.hotfix.patchdispatcher.PatchDispatcher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers HttpClientUtil.postJson (class 2754, method 10) and get(url, params, charset) (method 3) through the app's
 * patch hook with a canned body per API method: "method=" of the URL for postJson ("app.shipList"), the "method"
 * parameter for get ("product.getBusList"). No network; other HttpClientUtil calls get null.
 */
public class FakeApiServer extends FixedClass {
    public final Map<String, String> bodies = new HashMap<>();
    public final Map<String, JSONObject> requests = new HashMap<>();

    public static FakeApiServer install() {
        FakeApiServer server = new FakeApiServer();
        PatchDispatcher.fixedClassMap.put(2754, server);
        return server;
    }

    public static void uninstall() {
        PatchDispatcher.fixedClassMap.remove(2754);
    }

    @Override
    public synchronized Object dispatch(int methodIndex, Object[] args, Object target) {
        if (methodIndex == 3) {
            Map<String, String> params = (Map<String, String>) args[1];
            requests.put(params.get("method"), new JSONObject(params));
            return bodies.get(params.get("method"));
        }
        if (methodIndex != 10) {
            return null;
        }
        String method = ((String) args[0]).replaceAll(".*method=([^&]*).*", "$1");
        requests.put(method, (JSONObject) args[1]);
        return bodies.get(method);
    }
}
