package ctrip.android.http;

import android.os.HandlerThread;

/**
 * The thread whose looper runs the HTTP client's timeout handlers.
 */
public class CtripHTTPThread extends HandlerThread {

    public CtripHTTPThread(String name) {
        super(name);
    }
}
