package ctrip.android.bus;

import android.content.Context;

/**
 * A module's entry point on the bus: it answers the calls whose bizName starts with its host.
 */
public abstract class BusObject {

    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... data);
    }

    private final String host;
    private boolean bundleCreated;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /**
     * Calls onBundleCreate the first time only.
     */
    public synchronized void troogleBundleCreated() {
        if (!bundleCreated) {
            bundleCreated = true;
            onBundleCreate();
        }
    }

    /**
     * Called once, when the object is registered on the bus.
     */
    public void onBundleCreate() {
    }

    public abstract Object doDataJob(Context context, String bizName, Object... param);

    public abstract void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... param);

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener);
}
