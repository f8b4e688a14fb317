/*
 * Runs CtripHTTPClientV2.asyncGet against a local HttpServer and checks which callback method each
 * outcome reaches. The server echoes the request's query string. It answers 200 only on /ok and
 * 429 everywhere else. The callback puts either the body text or the failure's exception into a
 * one-slot queue, which get() waits on.
 */
package ctrip.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtripHTTPClientV2Test {

    private HttpServer server;
    private String base;
    /**
     * Capacity one: each get() takes the single result out before the next request, and a second
     * add into a full queue would throw.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
    private final CtripHTTPCallbackV2 callback = new CtripHTTPCallbackV2() {
        public void onFailure(CtripHttpFailure failure) {
            results.add(failure.getException());
        }

        public void onResponse(CtripHttpResponse response) throws java.io.IOException {
            results.add(response.getResponseString());
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("got " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
            // Only the /ok path gets 200; any other path gets 429, which drives the failure test.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 429, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object get(String url) throws InterruptedException {
        // The map {q: 1} goes out as the query string, so the server answers "got q=1".
        CtripHTTPClientV2.getInstance().asyncGet(url, Collections.<String, Object>singletonMap("q", 1), callback, 10000);
        // poll returns null after ten seconds, so a callback that never fires fails the assertion
        // instead of hanging the test.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void getDeliversBodyWithParamsSent() throws Exception {
        assertEquals("got q=1", get(base + "/ok"));
    }

    @Test
    public void errorStatusAndRefusedConnectionReachOnFailure() throws Exception {
        final String[] antiBot = new String[1];
        // The fourth argument receives a code string; storing it lets the test check that the 429
        // status reaches it.
        HttpConfig.init(null, null, null, code -> antiBot[0] = code, false, false);
        Object failure = get(base + "/busy");
        // The failure's exception is an SOAIOExceptionV2 that still carries the HTTP response and
        // its status.
        assertEquals(429, ((SOAIOExceptionV2) failure).getResponse().code());
        assertEquals("429", antiBot[0]);

        // Binding and then closing a socket yields a local port with no listener, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        assertTrue(get("http://127.0.0.1:" + port + "/ok") instanceof java.io.IOException);
    }
}
