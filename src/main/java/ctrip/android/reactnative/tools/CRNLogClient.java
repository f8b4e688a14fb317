/*
 * Streams app log records as JSON text over an OkHttp WebSocket to a debug log server whose
 * address comes from the "ws-debug-server" preference. The static log methods check
 * LogUtil.xlgEnabled() and then reach one shared instance. Its logWithLevel builds each record and
 * sends it while the socket is marked available; otherwise it queues the record and starts a
 * connection. The WebSocketListener callbacks drive the shared flags isAvaiable and isConnecting:
 * onOpen installs the socket and flushes the queue, and failures retry a bounded number of times.
 * Each connection state change is announced as an app-local broadcast.
 */
package ctrip.android.reactnative.tools;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.SettingRemoteLogFragment;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;

public class CRNLogClient {

    private static final String kWSLogServerDidConnected = "kWSLogServerDidConnected";
    private static final String kWSLogServerDidClosed = "kWSLogServerDidClosed";

    /**
     * Action of the broadcast from notifyLogClientStatus; receivers read the "status" extra, one
     * of the three values below, and the "msg" extra.
     */
    private static final String WS_SOCKET_STATUS_BROADCAST = "ctrip.android.view.Ctrip_WSSOCKET_STATUS";
    private static final String WS_SOCKET_STATUS_SUCCESS = "success";
    private static final String WS_SOCKET_STATUS_FAILED = "fail";
    private static final String WS_SOCKET_STATUS_CLOSE = "close";
    public static final MediaType TEXT = MediaType.parse("application/vnd.okhttp.websocket+text; charset=utf-8");
    public static final MediaType BINARY = MediaType.parse("application/vnd.okhttp.websocket+binary");

    /**
     * Checked in onFailure: with the counter at 0, 1 and 2 a failure reconnects and increments it,
     * and at 3 the next failure only resets it to 0, so one failed attempt is followed by at most
     * three retries.
     */
    private final int RECONNECT_MAX_TIMES_WHEN_FAILED = 3;//连接失败时,允许重连的最大次数
    private int reConnectTimesWhenFailed = 0; // 连接失败时，重连的次数


    /**
     * Created lazily by instance() and never replaced afterwards.
     */
    private static CRNLogClient g_client = null;

    /**
     * Serialized records waiting for a connection, appended by logWithLevel and drained from the
     * head by sendCacheLogsIfNeed, both under the instance lock; it grows for as long as no
     * connection opens.
     */
    private ArrayList<String> cachedMsg = new ArrayList<>();
    /**
     * Used while "ws-debug-server" is unset: a log server on this device.
     */
    public static final String DEFAULT_WS_SERVER = "ws://127.0.0.1:5389";
    /**
     * Re-read from preferences by every getWSBuilder call and also used to derive the origin
     * header.
     */
    private String mUrl = "";
    /**
     * Chooses between sending and queuing in logWithLevel; set only in onOpen and cleared by every
     * reconnect attempt, close or failure.
     */
    private boolean isAvaiable = false;
    /**
     * Stops reConnectWsClientIfNeed from starting a second attempt while one is pending; cleared
     * on open, close, failure or a request-building error.
     */
    private boolean isConnecting = false;

    private WebSocket wsClient = null;

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized CRNLogClient instance() {
        if (g_client == null) {
            g_client = new CRNLogClient();
        }
        return g_client;
    }

    private CRNLogClient() {

    }

    /**
     * Reports false whenever xlg logging is off, whatever the connection state.
     */
    public static boolean isLogServerAvaiable() {
        if (!LogUtil.xlgEnabled())
            return false;
        CRNLogClient client = CRNLogClient.instance();
        return client.isAvaiable;
    }

    /**
     * Each level string used by log, logError and logWarning starts with "RN", so logWithLevel
     * gates these on CRNDebugTool.isCRNLogOpen().
     */
    public static void log(Object message) {
        if (!LogUtil.xlgEnabled()) {
            return;
        }
        CRNLogClient client = CRNLogClient.instance();
        client.logWithLevel("RNConsole-Info", message,false);
    }

    public static void logError(Object message) {
        if (!LogUtil.xlgEnabled()) {
            return;
        }
        CRNLogClient client = CRNLogClient.instance();
        client.logWithLevel("RNConsole-Error", message,false);
    }

    public static void logWarning(Object message) {
        if (!LogUtil.xlgEnabled()) {
            return;
        }
        CRNLogClient client = CRNLogClient.instance();
        client.logWithLevel("RNConsole-Warning", message,false);
    }

    /**
     * A level not starting with "RN", including null or empty, makes logWithLevel consult
     * SettingRemoteLogFragment.isLogOpen() instead.
     */
    public static void wsUBTLog(String level, Object message) {
        if (!LogUtil.xlgEnabled()) {
            return;
        }
        CRNLogClient client = CRNLogClient.instance();
        client.logWithLevel(level, message,false);
    }

    /**
     * Clearing isConnecting first lets a new attempt start even while an earlier one has not
     * reported back.
     */
    public void restart(){
        isConnecting = false;
        reConnectWsClientIfNeed();
    }

    /**
     * Each head entry is handed to send() and removed only afterwards, so records are scheduled in
     * the order they were queued.
     */
    private void sendCacheLogsIfNeed() {
        if (cachedMsg == null || cachedMsg.size() == 0)
            return;
        synchronized (this) {
            while (cachedMsg.size() > 0) {
                String logMsg = cachedMsg.get(0);
                send(logMsg);
                cachedMsg.remove(0);
            }
        }
    }

    private void notifyLogClientStatus(String status) {
        notifyLogClientStatus(status, "");
    }

    /**
     * Sent through LocalBroadcastManager on the application context, so only receivers inside this
     * app get it; the one-argument overload passes an empty msg.
     */
    private void notifyLogClientStatus(String status, String msg) {
        Intent localIntent = new Intent();
        localIntent.setAction(WS_SOCKET_STATUS_BROADCAST);
        localIntent.putExtra("status", status);
        localIntent.putExtra("msg", msg);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CRNConfig.getContextConfig().getApplication());
        broadcastManager.sendBroadcast(localIntent);
    }

    private Request.Builder getWSBuilder(){
        mUrl = SharedPreferenceUtil.get(CRNConfig.getContextConfig().getApplication(), "ws-debug-server", DEFAULT_WS_SERVER);
        Request.Builder builder = (new Request.Builder()).tag(1001).url(mUrl);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("user-agent", "Android-Log-Client");
        if (headerMap != null) {

            if(!headerMap.containsKey("origin")) {
                builder.addHeader("origin", setDefaultOrigin(this.mUrl));
            }
            Iterator<String> iterator = headerMap.keySet().iterator();

            String name;
            while(iterator.hasNext()) {
                name = iterator.next();
                builder.addHeader(name, headerMap.get(name));
            }
        }else {
            builder.addHeader("origin", setDefaultOrigin(this.mUrl));
        }
        return builder;
    }

    /**
     * Marking the client unavailable first makes concurrent logWithLevel calls queue rather than
     * send while the socket is replaced.
     */
    private void reConnectWsClientIfNeed() {
        isAvaiable = false;
        if (isConnecting)
            return;
        isConnecting = true;
        resetWsClientIfNeed();
        Request.Builder builder;
        try {
            // A RuntimeException from building the request ends this attempt and clears
            // isConnecting, so a later log call can try again.
            builder = getWSBuilder();
        } catch (RuntimeException e) {
            e.printStackTrace();
            isConnecting = false;
            return;
        }

        // A fresh client per attempt; a read timeout of zero means no read timeout, so an idle log
        // socket stays open.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(0L, TimeUnit.MINUTES).
                        build();
        try {
            client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // wsClient must be set before the queue is flushed because send() writes through
                // that field; the closing log call then goes straight out since isAvaiable is
                // already true.
                resetWsClientIfNeed();
                reConnectTimesWhenFailed = 0;
                wsClient = webSocket;
                isAvaiable = true;
                sendCacheLogsIfNeed();
                isConnecting = false;
                notifyLogClientStatus(WS_SOCKET_STATUS_SUCCESS);
                log("已连接至log Server");
            }

            @Override
            public void onMessage(final WebSocket webSocket, final String text) {
                LogUtil.f("CRNLogClient received Message:", text);
            }

            @Override
            public void onMessage(final WebSocket webSocket, final ByteString bytes) {
                LogUtil.f("CRNLogClient received Message:", bytes.hex());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // Ignores closes of sockets no longer current, such as one closed by
                // resetWsClientIfNeed, which would otherwise mark a newer connection unavailable.
                if (webSocket != wsClient) return;
                isAvaiable = false;
                isConnecting = false;
                resetWsClientIfNeed();
                notifyLogClientStatus(WS_SOCKET_STATUS_CLOSE);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // isConnecting is cleared before the retry, otherwise reConnectWsClientIfNeed
                // would return at once.
                isConnecting = false;
                t.printStackTrace();
                resetWsClientIfNeed();
                if (reConnectTimesWhenFailed < RECONNECT_MAX_TIMES_WHEN_FAILED){
                    reConnectWsClientIfNeed();
                    ++reConnectTimesWhenFailed;
                }else {
                    reConnectTimesWhenFailed = 0;
                }
                notifyLogClientStatus(WS_SOCKET_STATUS_FAILED, t.getMessage());
            }
        });
        }catch (Throwable e){
            e.printStackTrace();
        }

        // Stops this client's dispatcher executor from accepting new work; the socket already
        // started keeps running.
        client.dispatcher().executorService().shutdown();
    }

    /**
     * Closes with normal-closure code 1000 and clears the field even if close throws, so onClosed
     * for this socket is ignored.
     */
    private void resetWsClientIfNeed() {
        if (wsClient != null) {
            try {
                wsClient.close(1000, "auto_close");
            } catch (Exception e) {
               e.printStackTrace();
            }
            wsClient = null;
        }
    }

    /**
     * wsClient is read when the background task runs; any exception there, including a null
     * socket, becomes a "fail" broadcast.
     */
    private void send(final String message) {

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    wsClient.send(message);
                } catch (Throwable e) {
                    notifyLogClientStatus(WS_SOCKET_STATUS_FAILED);
                }
            }
        });
    }


    /**
     * Decodes the Base64 text to bytes before sending; a null socket throws on the background
     * thread instead of broadcasting.
     */
    private void sendBinary(final String base64String) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final WebSocket webSocket = wsClient;
                if (webSocket == null) {
                    throw new RuntimeException("Cannot send a binary message. wsclient is null ");
                }
                try {
                    webSocket.send(ByteString.decodeBase64(base64String));
                } catch (Throwable e) {
                    notifyLogClientStatus(WS_SOCKET_STATUS_FAILED);
                }
            }
        });
    }

    /**
     * A new formatter per call keeps threads from sharing one SimpleDateFormat; the stamp holds
     * month, day and time to milliseconds, with no year.
     */
    private static String logTime() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");//设置日期格式

        Date date = new Date();
        return df.format(date);
    }

    private static String deviceName() {
        return Build.BRAND + "_" + DeviceUtil.getDeviceModel();
    }

    private static String buildID() {
        return ctrip.android.basebusiness.env.Package.getPackageBuildID();
    }

    private static String deviceID() {
        return DeviceUtil.getAndroidID();
    }

    /**
     * Picks the on/off switch by level prefix, builds the record under the instance lock, then
     * sends it or queues it and starts a connection; every shown caller passes needPersistence as
     * false.
     */
    private void logWithLevel(String level, Object message,boolean needPersistence) {
        boolean isLogOpen;
        if (isRNLog(level)) {
            isLogOpen = CRNDebugTool.isCRNLogOpen();
        } else {
            isLogOpen = SettingRemoteLogFragment.isLogOpen();
        }
        if(!isLogOpen){
            return;
        }
        synchronized (this) {
            JSONObject logJson = new JSONObject();

            // org.json values are turned into their JSON text so the fastjson record stores a
            // string; other types are stored as given.
            if (message != null && (message instanceof org.json.JSONObject || message instanceof JSONArray)) {
                message = message.toString();
            }

            try {
                logJson.put("time", logTime());
                logJson.put("buildID", buildID());
                logJson.put("deviceName", deviceName());
                logJson.put("deviceID", deviceID());
                logJson.put("msg", message);
                logJson.put("level", level);
                if(needPersistence){
                    logJson.put("persistence", "_**|**_");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String toSend = logJson.toString();
            if (isAvaiable) {
                this.send(toSend);
            } else {
                cachedMsg.add(toSend);
                reConnectWsClientIfNeed();
            }
        }
    }

    private static String setDefaultOrigin(String url) {
        try {
            URI uri = new URI(url);
            String originScheme = "";
            if(uri.getScheme().equals("wss")) {
                originScheme = originScheme + "https";
            } else if(uri.getScheme().equals("ws")) {
                originScheme = originScheme + "http";
            }

            return uri.getPort() != -1?String.format("%s://%s:%s", new Object[]{originScheme, uri.getHost(), Integer.valueOf(uri.getPort())}):String.format("%s://%s/", new Object[]{originScheme, uri.getHost()});
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Unable to set " + url + " as default origin header.");
        }
    }

    /**
     * Null or empty levels count as not RN logs.
     */
    private boolean isRNLog(String level) {
        return !StringUtil.isEmpty(level) && level.startsWith("RN");
    }
}
