/*
 * Before each test, starts a JDK HttpServer that records the last request's path and body and
 * replies with whatever the reply field holds; api() then points a CommonAPI at it. The test
 * thread sets reply before a call and reads request afterwards, which the server thread writes.
 * tearDown stops the server and resyncs the app's server clock to local time, because the notice
 * test moves it.
 */
package com.zt.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** API calls as the app makes them, against a server this test starts on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CommonAPITest {

    private HttpServer server;
    private String reply;
    private String request;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; api() reads the real one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Path and body are joined by one space, so the tests split at the first space to
            // separate them.
            request = exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Without this, the timestamp parsed in noticeIsReadAndServerTimeSynced would stay as the
        // app's server time for later tests.
        PubFun.syncServerTime(DateUtil.DateToStr(new Date()));
    }

    private CommonAPI api() {
        CommonAPI api = new CommonAPI();
        // Sends every request from this api to the local server instead of the configured host.
        api.ctripHost = "http://127.0.0.1:" + server.getAddress().getPort();
        return api;
    }

    /** The notice is read into an ApiReturnValue, and the reply's timestamp sets the server clock. */
    @Test
    public void noticeIsReadAndServerTimeSynced() throws Exception {
        reply = "{\"ResponseStatus\":{\"Ack\":\"Success\",\"Timestamp\":\"/Date(1589000000000+0800)/\"},"
                + "\"NoticeInfo\":{\"Title\":\"停运通知\",\"Channel\":\"train\"}}";
        ApiReturnValue<PublicNoticeModel> ret = api().getPublicNotice("train");
        assertTrue(ret.isOk());
        assertEquals("停运通知", ret.getReturnValue().getTitle());
        // The request body is JSON, read back to check the fields the call sent.
        JSONObject sent = new JSONObject(request.substring(request.indexOf(' ') + 1));
        assertEquals("/restapi/soa2/10103/json/GetNoticeInfo", request.substring(0, request.indexOf(' ')));
        assertEquals("train", sent.getString("Channel"));
        assertFalse(sent.has("action"));
        // Compared to the minute: 1589000000000 / 60000 gives 26483333, so any sub-minute
        // difference from parsing the timestamp still passes.
        assertEquals(1589000000000L / 60000, PubFun.getServerTime().getTime() / 60000);
    }

    /** A failed Ack, or an Ack with no notice, gives code -1 and the fallback message; unreadable replies throw. */
    @Test
    public void failuresAreReported() throws Exception {
        reply = "{\"ResponseStatus\":{\"Ack\":\"Failure\"}}";
        ApiReturnValue<PublicNoticeModel> ret = api().getPublicNotice("train");
        assertEquals(-1, ret.getCode());
        assertEquals("网络错误", ret.getMessage());
        reply = "{\"ResponseStatus\":{\"Ack\":\"Success\"}}";
        // A Success Ack with no NoticeInfo is treated as a failure too.
        assertEquals(-1, api().getPublicNotice("train").getCode());
        reply = "<html>";
        try {
            api().getPublicNotice("train");
            // Reached only if the non-JSON reply did not throw AppException.
            fail();
        } catch (AppException expected) {
        }
    }
}
