/*
 * Sends a one-field bean through Executors.doService to a local ServerSocket that reads and writes
 * the wire frame by hand. It checks the decoded response for an echo, a server error and a
 * hang-up. setUp points the test configuration at the local host and port. serve() starts a daemon
 * thread that accepts a set number of connections and counts each one in accepted, so the retry
 * case can check how many attempts arrived.
 */
package ctrip.business.comm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    public static class Echo extends CtripBusinessBean {
        /**
         * This single dynamic field at index 0 is the whole request body the server echoes back.
         */
        @SerializeField(index = 0, type = SerializeType.Dynamic)
        public String text;
    }

    private static final int REQUEST_HEAD = 182; // fixed-width version 5 head
    private ServerSocket server;
    private final AtomicInteger accepted = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getTestIP", "127.0.0.1");
        answers.put("getTestPort", server.getLocalPort());
        // The answers map getTestIP and getTestPort to the local server, so the executor connects
        // here; tearDown undoes it.
        TestConfigSource.install(answers);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        TestConfigSource.restore();
    }

    private static String pad(String s, int width) {
        // Left-justifies and pads with spaces, e.g. pad("7", 10) is "7" followed by nine spaces.
        return String.format("%-" + width + "s", s);
    }

    /**
     * Serves the given number of connections: hangs up when code is null, else answers with that
     * response code: 0 echoes the request body, 1 carries the server's error text.
     */
    private void serve(final int connections, final String code) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < connections; i++) {
                try (Socket s = server.accept()) {
                    accepted.incrementAndGet();
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    // Each frame starts with an 8-byte ASCII length, space-padded, that gives the
                    // size of the rest of the frame.
                    byte[] length = new byte[8];
                    in.readFully(length);
                    byte[] frame = new byte[Integer.parseInt(new String(length, "ASCII").trim())];
                    in.readFully(frame);
                    // With no code the socket is closed by try-with-resources right after the
                    // request is read, so the client gets no reply.
                    if (code == null) continue;
                    ByteArrayOutputStream plain = new ByteArrayOutputStream();
                    // The first 6 bytes of the frame are skipped; the remainder is gzip data
                    // holding the request.
                    GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(frame, 6, frame.length - 6));
                    for (int b; (b = gz.read()) != -1; ) plain.write(b);
                    byte[] request = plain.toByteArray();
                    // Bytes 90 to 97 of the unzipped request hold the 8-character service code,
                    // which is copied into the response head.
                    String service = new String(request, 90, 8, "ASCII");
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    GZIPOutputStream out = new GZIPOutputStream(zipped);
                    // The response head is 2+2+20+8+20+20+1 = 73 characters; its second field
                    // carries the response code.
                    out.write((pad("0", 2) + pad(code, 2) + pad("", 20) + service + pad("1", 20) + pad("", 20) + "1").getBytes("ASCII"));
                    // Code "0" echoes the request body that follows the fixed head. Otherwise an
                    // error body is sent whose 4-wide field gives 4, the GBK byte length of the
                    // two-character text.
                    out.write(code.equals("0") ? Arrays.copyOfRange(request, REQUEST_HEAD, request.length)
                            : (pad("7", 10) + pad("0", 4) + pad("4", 4) + "无票").getBytes("GBK"));
                    out.close();
                    // The length counts the zipped body plus the 6 bytes of the 4- and 2-wide
                    // fields after it, matching how requests are read above.
                    s.getOutputStream().write((pad("" + (zipped.size() + 6), 8) + pad("1", 4) + pad("5", 2)).getBytes("ASCII"));
                    s.getOutputStream().write(zipped.toByteArray());
                } catch (Exception ignored) {
                }
            }
        });
        // A daemon thread still blocked in accept cannot keep the JVM running after the test ends.
        t.setDaemon(true);
        t.start();
    }

    private static BusinessResponseEntity send(String text) {
        Echo bean = new Echo();
        bean.setRealServiceCode("95123401");
        bean.text = text;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(bean);
        entity.setShortConn(true);
        return Executors.doService(entity, Echo.class);
    }

    @Test
    public void requestGoesOverSocketAndAnswerIsDecoded() {
        serve(1, "0");
        BusinessResponseEntity response = send("你好 socket");
        assertEquals("0", response.getResponseState());
        assertEquals("你好 socket", ((Echo) response.getResponseBean()).text);
    }

    @Test
    public void serverErrorReachesCallerWithItsText() {
        serve(1, "1");
        BusinessResponseEntity response = send("x");
        assertEquals("1", response.getResponseState());
        // A response code of 1 surfaces as errorCode 10001, with the error text taken from the
        // body.
        assertEquals(10001, response.getErrorCode());
        assertEquals("无票", response.getErrorInfo());
    }

    @Test
    public void hangUpIsRetriedOnceThenReportedAsNetworkFailure() {
        // Both connections are hung up, and accepted reaching 2 shows exactly one retry after the
        // first failure.
        serve(2, null);
        BusinessResponseEntity response = send("x");
        assertEquals("1", response.getResponseState());
        assertEquals(90002, response.getErrorCode());
        assertEquals(TaskFailEnum.RECEIVE_LENGTH_FAIL, response.getFailType());
        assertEquals(2, accepted.get());
    }
}
