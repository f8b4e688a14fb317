package ctrip.android.bus;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Finds the bus objects through the provider the app sets with init.
 */
public class BusManager {

    public interface AsyncBusObjectCallback {
        void onFindBusObject(BusObject busObject);
    }

    private static BusObjectProvider provider;

    public static void init(BusObjectProvider busObjectProvider) {
        provider = busObjectProvider;
    }

    public static boolean register(BusObject busObject) {
        return provider != null && provider.register(busObject);
    }

    public static BusObject findBusObject(String host) {
        return provider == null || host == null ? null : provider.findBusObject(host);
    }

    /**
     * The callback gets null when no provider is set.
     */
    public static void asyncFindBusObject(Context context, String host, AsyncBusObjectCallback callback) {
        if (provider == null || host == null) {
            callback.onFindBusObject(null);
            return;
        }
        provider.asyncFindBusObject(context, host, callback);
    }

    /**
     * The host of a bizName is its first segment, lower case: "login/getUserInfo" gives "login".
     */
    public static String parseBizNameHost(String bizName) {
        if (bizName == null) {
            return null;
        }
        int index = bizName.indexOf('/');
        return (index < 0 ? bizName : bizName.substring(0, index)).toLowerCase(Locale.US);
    }

    /**
     * The host of a URL, lower case: "app://train/detail" gives "train".
     */
    public static String parseUrlHost(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.US);
    }
}
