/*
 * Bridges Java and a JavaScript runtime by turning calls into script strings and routing messages
 * that come back from JS. Outgoing calls register an optional Java callback under a fresh numeric
 * id, embed that id in a _callJSMethod invocation and queue the script through evalScript and
 * _eval. Incoming send messages either dispatch a JS-to-Java method through JSBridgeInvoker, or
 * look up the stored callback by id and run it on the main thread. The callback map and its
 * time-ordered id list are shared state guarded by this object's monitor, and stale entries are
 * swept whenever a callback message arrives.
 */
package com.ixvefen.jsc;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zt.base.config.ZTConfig;
import com.zt.base.utils.SYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("UseSparseArrays")
public class JSContextBase implements JSContextInterface {
    protected long _ctx = 0;
    /**
     * How long, in milliseconds, a registered callback is kept before the sweep may drop it; the
     * default 15 * 60 * 1000 is 900000 ms, or 15 minutes.
     */
    private long keepCallbackTime = ZTConfig.getLong("keepCallbackTime", 15 * 60 * 1000l);
    /**
     * Next callback id; it starts at 1 so that 0 stays free to mean "no callback".
     */
    protected long mCbId = 1;
    protected HashMap<Long, JSCallback> mCallbacks = new HashMap<Long, JSCallback>();
    /**
     * Newest-first list of time and id pairs: addCallback inserts at index 0, so the tail holds
     * the oldest registrations.
     */
    protected List<CallbackId> mCallbackIds = new ArrayList<>();
    protected Handler selfHandler;

    static class CallbackId {
        long cbId;
        long time;

        public CallbackId(long currentTimeMillis, long id) {
            time = currentTimeMillis;
            cbId = id;
        }
    }

    /**
     * Each _ method posts a message to selfHandler with its own what code and payload, so the real
     * work runs later, in posting order, on that handler's thread.
     */
    protected void _loadLibrary() {
        selfHandler.sendMessage(Message.obtain());
    }

    protected void _create() {
        Message msg = Message.obtain();
        msg.what = 1;
        selfHandler.sendMessage(msg);
    }

    protected void _eval(String script, String fileName) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = new String[]{script, fileName};
        selfHandler.sendMessage(msg);
    }

    protected void _load(int engine, byte[] script, String fileName) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = new Object[]{engine, script, fileName};
        selfHandler.sendMessage(msg);
    }

    protected void _dispose() {
        Message msg = Message.obtain();
        msg.what = 3;
        selfHandler.sendMessage(msg);
    }

    /**
     * Returns 0 without registering anything when cb is null. Otherwise the id increment, map
     * insert and list insert happen under one lock, so the map and the list stay in step.
     */
    private long addCallback(JSCallback cb) {
        long cbId = 0;
        if (null != cb) {
            synchronized (this) {
                cbId = mCbId++;
                mCallbacks.put(cbId, cb);
                mCallbackIds.add(0, new CallbackId(System.currentTimeMillis(), cbId));
            }
        }
        return cbId;
    }

    private JSCallback getCallback(long cbId) {
        JSCallback mJSCallback = null;
        synchronized (this) {
            mJSCallback = mCallbacks.get(cbId);
        }
        return mJSCallback;
    }

    private JSCallback removeCallback(long cbId) {
        synchronized (this) {
            return mCallbacks.remove(cbId);
        }
    }

    /**
     * Walks from the oldest entry and drops each one whose age exceeds keepCallbackTime. It stops
     * at the first entry still in time, because every entry nearer the front is newer.
     */
    private void removeCallback() {
        synchronized (this) {
            long nowTime = System.currentTimeMillis();
            for (int i = mCallbackIds.size() - 1; i >= 0; i--) {
                CallbackId mCallbackId = mCallbackIds.get(i);
                if ((mCallbackId.time + keepCallbackTime) < nowTime) {
                    mCallbacks.remove(mCallbackId.cbId);
                    mCallbackIds.remove(i);
                } else {
                    return;
                }
            }
        }
    }

    public void breakCallback(long cbId) {
        callJSMethod("breakCallback", cbId, null);
        removeCallback(cbId);
    }

    /**
     * With method "load", data 5 and a callback that gets id 3, the queued script is
     * _callJSMethod.apply(null, ["load",5,3]); a null callback sends id 0. The id is returned so
     * the caller can later pass it to breakCallback.
     */
    public long callJSMethod(String method, Object data, JSCallback callback) {
        long cbId = addCallback(callback);
        JSONArray jsonArr = new JSONArray();
        jsonArr.put(method);
        jsonArr.put(data);
        jsonArr.put(cbId);
        StringBuilder sb = new StringBuilder();
        sb.append("_callJSMethod").append(".apply").append('(').append("null, ").append(jsonArr.toString());
        sb.append(");");
        evalScript(sb.toString());
        return cbId;
    }

    /**
     * An id of 0 means JS asked for no reply, so nothing is sent. For id 7 with args "ok" and 1,
     * the script is _callJSCallback(7,["ok",1]);.
     */
    public void callBackToJs(Long cbId, Object... args) {
        if (cbId != 0) {
            JSONArray jsonArr = new JSONArray();
            for (Object arg : args) {
                jsonArr.put(arg);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("_callJSCallback").append('(').append(cbId).append(',').append(jsonArr.toString()).append(");");
            evalScript(sb.toString());
        }
    }

    public void send(String type, String json) {
        try {
            JSONArray data = new JSONArray(json);
            if (type.equals("method")) { // js调java
                // Method messages are [action, data, callbackId, ruleTag]; missing slots fall back
                // to the opt defaults of empty string, null and 0.
                String action = data.optString(0);
                Object mObject = data.opt(1);
                long cbId = data.optLong(2);
                String ruleTag = data.optString(3);
                JSBridgeInvoker.getJSInvoke().invoke(ruleTag, action, mObject, cbId);
            } else if (type.equals("callback")) { // js回调
                // Callback messages are [callbackId, argsArray]; a malformed array throws
                // JSONException, which is only logged.
                JSONArray params = data.getJSONArray(1);
                long mCbId = data.getLong(0);
                final JSCallback mCallback = getCallback(mCbId);
                // The lookup runs before the expiry sweep, so a callback found here still runs
                // even if this sweep removes it.
                removeCallback();
                if (null != mCallback) {
                    // A boolean true as the third argument marks the last reply, so the entry is
                    // dropped. Otherwise it stays for further replies until it expires.
                    if (params.length() >= 3 && params.optBoolean(2, false)) {
                        removeCallback(mCbId);
                    }
                    final Object[] array_data = new Object[params.length()];
                    for (int i = 0, l = params.length(); i < l; i++) {
                        array_data[i] = params.opt(i);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.invoke(array_data);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            SYLog.error(e);
        }
    }

    private static Handler sMainHandler;

    /**
     * Creates the main-looper handler lazily under a class-level lock, then posts the runnable to
     * the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        synchronized (JSContext.class) {
            if (null == sMainHandler)
                sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    public void free() {
        _dispose();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (_ctx != 0) {
            _dispose();
        }
    }

    public String evalScript(String script) {
        return evalScript(script, null);
    }

    /**
     * Evaluation is only queued through _eval, so no result is available and null is returned.
     */
    @Override
    public String evalScript(String script, String fileName) {
        _eval(script, fileName);
        return null;
    }

    public String loadJs(int engine, byte[] script, String fileName) {
        _load(engine, script, fileName);
        return null;
    }
}
