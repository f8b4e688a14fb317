/*
 * Replaces the JS engine with a recorder of evaluated scripts and drives both directions of the
 * bridge. Calls from BaseService are read back from the recorded scripts and answered through
 * send("callback", ...), with the main looper idled so the delivery runs. Calls from JS enter
 * through send("method", ...) after a BridgeImpl is added, and their answers are awaited as
 * recorded _callJSCallback scripts. The recorder is set as the static JsFactory.jsContext before
 * each test and removed after it, and the HTTP test runs a local server to see what the stack
 * sends.
 */
package com.ixvefen.jsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.JsonUtil;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Java side of the rule engine bridge, with the JS engine replaced by a recorder of the scripts it is given. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    /**
     * evalScript and last are synchronized because answers may be evaluated on other threads while
     * the test thread polls the list.
     */
    static class ScriptRecorder extends JSContextBase {
        final List<String> scripts = new ArrayList<>();

        @Override
        public synchronized String evalScript(String script, String fileName) {
            scripts.add(script);
            return null;
        }

        synchronized String last(String prefix) {
            // Searches from the end, so the newest matching script wins when an id or method
            // repeats.
            for (int i = scripts.size() - 1; i >= 0; i--) {
                if (scripts.get(i).startsWith(prefix)) return scripts.get(i);
            }
            return null;
        }

        /** The JSON array argument of the last script starting with prefix. */
        JSONArray args(String prefix) throws Exception {
            String s = last(prefix);
            // Cuts from the first '[' to the last ')'; for example "_callJSMethod.apply(null,
            // [a,b])" gives "[a,b]". With no matching script, s is null and the call throws.
            return new JSONArray(s.substring(s.indexOf('['), s.lastIndexOf(')')));
        }
    }

    private ScriptRecorder js;
    /**
     * One-element arrays let the anonymous callbacks store what they receive. JUnit makes a new
     * instance for each test, so both start empty.
     */
    private final Object[] result = new Object[1];
    private final TZError[] error = new TZError[1];

    @Before
    public void setUp() {
        js = new ScriptRecorder();
        // The field is static, so the bridge code evaluates its scripts on this recorder.
        JsFactory.jsContext = js;
    }

    @After
    public void tearDown() {
        // Cleared so that the static field does not carry this recorder into later tests in the
        // same JVM.
        JsFactory.jsContext = null;
    }

    private <T> ZTCallbackBase<T> callback() {
        return new ZTCallbackBase<T>() {
            @Override
            public void onSuccess(T object) {
                result[0] = object;
            }

            @Override
            public void onError(TZError e) {
                error[0] = e;
            }
        };
    }

    private void answer(long cbId, String params) {
        // The array sent is [id, params], for example [5,[null,{"seats":3},true]]. The id picks
        // the pending callback, and params holds the error, the result and a third value.
        js.send("callback", "[" + cbId + "," + params + "]");
        // Idling runs whatever the delivery queued on the main looper, so onSuccess or onError has
        // run before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A rule call goes to JS as callWebAPI {name, params} and its callback delivers the result once. */
    @Test
    public void ruleCallRoundTrip() throws Exception {
        long cbId = BaseService.getInstance().callRuleMethod("train_query",
                JsonUtil.packToJsonObject("from", "BJP"), this.<JSONObject>callback());
        JSONArray call = js.args("_callJSMethod.apply(null, ");
        assertEquals("callWebAPI", call.getString(0));
        assertEquals("train_query", call.getJSONObject(1).getString("name"));
        assertEquals("BJP", call.getJSONObject(1).getJSONObject("params").getString("from"));
        // The id that callRuleMethod returns must be echoed by JS for the answer to reach this
        // callback.
        assertEquals(cbId, call.getLong(2));

        answer(cbId, "[null,{\"seats\":3},true]");
        assertEquals(3, ((JSONObject) result[0]).getInt("seats"));
        // Reset so that a second delivery on the same id would show here. It must not.
        result[0] = null;
        answer(cbId, "[null,{\"seats\":4},true]");
        assertNull(result[0]);
    }

    /** A JS error becomes a TZError; a failing success handler becomes a -1 error and a save_log call. */
    @Test
    public void errorsReachOnError() throws Exception {
        long cbId = BaseService.getInstance().callRuleMethod("train_query", null, this.<JSONObject>callback());
        // With only an error object in params, its code, message and data are copied into the
        // TZError.
        answer(cbId, "[{\"code\":3,\"message\":\"无票\",\"data\":\"d\"}]");
        assertEquals(3, error[0].getCode());
        assertEquals("无票", error[0].getMessage());
        assertEquals("d", error[0].getData());

        cbId = BaseService.getInstance().callRuleMethod("train_query", null, new ZTCallbackBase<String>() {
            @Override
            public void onSuccess(String s) {
                result[0] = s;
            }

            @Override
            public void onError(TZError e) {
                error[0] = e;
            }
        });
        // The result is a JSON object but onSuccess takes a String, so the handler fails on the
        // type, and the bridge reports that as the -1 error.
        answer(cbId, "[null,{\"not\":\"a string\"}]");
        assertEquals(-1, error[0].getCode());
        // The shorter prefix also matches the save_log script, which is the last call recorded
        // after the failure.
        assertEquals("save_log", js.args("_callJSMethod").getJSONObject(1).getString("name"));
    }

    /** The flight monitor order result is read into an ApiReturnValue with its data model. */
    @Test
    public void monitorOrderResultBecomesApiReturnValue() throws Exception {
        long cbId = BaseService.getInstance().createOrModifyFlightMonitorOrder(new FlightMonitor(),
                this.<ApiReturnValue<SubResult>>callback());
        // resultCode 1 reads as ok, resultMessage as the message, and data as the SubResult.
        answer(cbId, "[null,{\"resultCode\":1,\"resultMessage\":\"成功\",\"data\":{\"orderNumber\":\"F1\"}}]");
        ApiReturnValue<SubResult> value = (ApiReturnValue<SubResult>) result[0];
        assertTrue(value.isOk());
        assertEquals("成功", value.getMessage());
        assertEquals("F1", value.getReturnValue().getOrderNumber());
    }

    private void callJava(String method, Object data, long cbId) {
        JSBridgeInvoker.getJSInvoke().addBridge(new BridgeImpl(JSBridgeCRN.instance()));
        // The message is the method name, the payload, the callback id and an empty fourth string.
        // The answer is recorded as _callJSCallback(id, [...]).
        js.send("method", new JSONArray().put(method).put(data).put(cbId).put("").toString());
    }

    private JSONArray awaitCallback(long cbId) throws Exception {
        String prefix = "_callJSCallback(" + cbId + ",";
        // Polls every 50 ms for up to 200 rounds, about 10 s, because bridge methods may answer
        // after callJava returns.
        for (int i = 0; i < 200 && js.last(prefix) == null; i++) Thread.sleep(50);
        return js.args(prefix);
    }

    /** JS calls Java bridge methods by name (its hashing and ciphers here) and gets the answer on its callback id. */
    @Test
    public void jsCallsJavaBridge() throws Exception {
        callJava("md5", "abc", 7);
        // Slot 1 of the answer holds the result and slot 0 the error. The md5 result is the
        // lowercase hex digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", awaitCallback(7).getString(1));
        callJava("rc4", new JSONObject().put("value", "Plaintext").put("key", "Key"), 8);
        // The rc4 result is lowercased before the comparison, so either hex case passes.
        assertEquals("bbf316e8d940af0ad3", awaitCallback(8).getString(1).toLowerCase());
        JSONObject aes = new JSONObject().put("key", "1234567890abcdef").put("value", "abc");
        callJava("aesEncrypt", aes, 9);
        // 24 base64 characters ending in == make one 16-byte block, enough for the 3-byte input
        // with padding. The same text is expected on every run.
        assertEquals("aBs0exkHZWDJFDEbVf29yA==", awaitCallback(9).getString(1));
        // put replaces value on the same object, so the key stays and decrypting gets the cipher
        // text.
        callJava("aesDecrypt", aes.put("value", "aBs0exkHZWDJFDEbVf29yA=="), 10);
        assertEquals("abc", awaitCallback(10).getString(1));
        callJava("aesDecrypt", aes.put("value", "bad"), 13);
        // Input that can't be decrypted answers with an error object in slot 0 instead of a
        // result.
        assertEquals("aesDecryptError", awaitCallback(13).getJSONObject(0).getString("message"));
    }

    /** JS keeps strings in the app's preferences and sets timers that answer after their delay. */
    @Test
    public void jsStorageAndTimers() throws Exception {
        callJava("saveString", new JSONObject().put("name", "lastQuery").put("value", "BJP-SHH"), 20);
        // Only the read is awaited. It returns what the save stored under lastQuery.
        callJava("readString", "lastQuery", 21);
        assertEquals("BJP-SHH", awaitCallback(21).getString(1));

        callJava("setTimeout", new JSONObject().put("delay", 1000).put("id", 5), 22);
        // The timer runs on the main looper's clock, so after 999 ms of looper time nothing has
        // answered yet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(999));
        assertNull(js.last("_callJSCallback(22,"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
        // One more millisecond reaches the delay, and the callback's first value is the timer id
        // from the request.
        assertEquals(5, js.args("_callJSCallback(22,").getInt(0));
    }

    /** JS requests go out through OkHttpStack: GET with the form on the url, redirects followed, cookies kept, POST bodies sent,
     *  bodies decoded by their charset or passed as base64; a failed connection answers an error. */
    @Test
    public void jsRequestsGoThroughTheHttpStack() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back into base before any request
        // is made.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            synchronized (seen) {
                // Each request is logged as method, URI, the Cookie and X-T headers, and any body,
                // so the test can check what the stack sent.
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " cookie="
                        + exchange.getRequestHeaders().getFirst("Cookie") + " x=" + exchange.getRequestHeaders().getFirst("X-T") + (body.isEmpty() ? "" : " body=" + body));
            }
            byte[] out = ("{\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes("UTF-8");
            if (exchange.getRequestURI().getPath().equals("/gbk")) {
                // /gbk answers in GBK and names that charset in Content-Type, so the stack must
                // decode by charset.
                out = "北京".getBytes("GBK");
                exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=GBK");
            }
            if (exchange.getRequestURI().getPath().equals("/old")) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
                exchange.getResponseHeaders().add("Location", base + "/new");
                // A 302 with a cookie and no body: the stack must follow Location to /new and keep
                // sid for later requests.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            // The form goes on the GET url, so the first logged URI carries q percent-encoded as
            // UTF-8, three bytes per character.
            callJava("request", new JSONObject().put("url", base + "/old").put("form", new JSONObject().put("q", "北京"))
                    .put("headers", new JSONObject().put("X-T", "t")).put("timeout", 5000), 11);
            JSONArray got = awaitCallback(11);
            // Slot 0 is JSON null when there is no error, and the body is the redirect target's
            // answer.
            assertEquals(JSONObject.NULL, got.get(0));
            assertEquals(200, got.getJSONObject(1).getInt("status"));
            assertEquals("{\"path\":\"/new\"}", got.getJSONObject(1).getString("body"));

            callJava("request", new JSONObject().put("url", base + "/post").put("method", "post")
                    .put("form", "raw=1").put("timeout", 5000), 12);
            assertEquals(200, awaitCallback(12).getJSONObject(1).getInt("status"));
            callJava("request", new JSONObject().put("url", base + "/gbk").put("timeout", 5000), 14);
            assertEquals("北京", awaitCallback(14).getJSONObject(1).getString("body"));
            // With returnBase64 the raw GBK bytes come back encoded: four bytes, two per
            // character, give eight characters ending in ==.
            callJava("request", new JSONObject().put("url", base + "/gbk").put("returnBase64", true).put("timeout", 5000), 15);
            assertEquals("sbG+qQ==", awaitCallback(15).getJSONObject(1).getString("body"));
            synchronized (seen) {
                assertEquals("GET /old?q=%E5%8C%97%E4%BA%AC cookie=null x=t", seen.get(0));
                assertEquals("GET /new cookie=sid=42 x=t", seen.get(1));
                // The POST sends no headers of its own, yet the cookie from the earlier exchange
                // still goes out, and the string form is the raw body.
                assertEquals("POST /post cookie=sid=42 x=null body=raw=1", seen.get(2));
            }
        } finally {
            server.stop(0);
        }
        // After stop nothing listens on the port, so the request fails and answers the network
        // error message in slot 0.
        callJava("request", new JSONObject().put("url", base + "/old").put("timeout", 2000), 16);
        assertEquals("网络异常，请稍后重试", awaitCallback(16).getJSONObject(0).getString("message"));
    }
}
