/*
 * Runs FileDownloaderManager against a small HTTP server on a free loopback port. The server
 * answers from a fixed 100000-byte payload. The tests cover a full download, a download with no
 * length given, failure on a 404, and a resume after a cut answer. setUp starts a daemon thread
 * that passes each accepted connection to serve(). download() starts a task and pumps the main
 * looper until a listener callback sets a result. The test thread and the server thread share
 * three things: ranges records each Range header, cutAt makes one ranged answer stop early, and
 * shown holds the last progress reported.
 */
package ctrip.foundation.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.business.comm.TestConfigSource;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderManagerTest {

    /**
     * Filled in setUp from Random(1), so every run serves the same bytes, and the file on disk can
     * be compared with them directly.
     */
    private final byte[] payload = new byte[100000];
    /**
     * A copy-on-write list, because the server thread adds to it while the test thread reads it.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    /**
     * Written by the test thread and reset to -1 by the server thread after one ranged answer. An
     * answer without a Range header is never cut.
     */
    private volatile int cutAt = -1; // the next ranged answer stops after this many bytes
    private volatile int shown; // the last progress the listener was given
    private ServerSocket server;
    private String base;
    private File dir;
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestConfigSource.install();
        context = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(context);
        dir = Files.createTempDirectory("dl").toFile();
        new Random(1).nextBytes(payload);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The loop ends once tearDown closes the socket: accept then throws, the exception is
        // ignored, and isClosed stops the loop.
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (IOException ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        base = "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Answers one request and closes the connection, so a cut answer ends the body early. */
    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        // A request line such as "GET /app.apk HTTP/1.1" splits into the path at index 1. The
        // header loop then reads until the blank line that ends the headers.
        String path = in.readLine().split(" ")[1], range = null;
        for (String h; !(h = in.readLine()).isEmpty(); ) {
            // The header name is matched in any case, and substring(6) drops "range:" to keep only
            // the value.
            if (h.toLowerCase().startsWith("range:")) range = h.substring(6).trim();
        }
        OutputStream out = socket.getOutputStream();
        if (path.equals("/stream.apk")) { // no length named: the body ends when the connection closes
            out.write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes());
            out.write(payload);
            return;
        }
        // Any path except the two known ones gets a 404 before the range handling. Such requests
        // are therefore never added to ranges.
        if (!path.equals("/app.apk")) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            return;
        }
        // Without a Range header the whole payload goes out, bytes 0 to 99999.
        int from = 0, to = payload.length - 1;
        if (range != null) {
            ranges.add(range);
            // "bytes=60000-99999" gives from 60000 and to 99999. The end is capped at the last
            // payload byte.
            String[] se = range.substring("bytes=".length()).split("-");
            from = Integer.parseInt(se[0]);
            to = Math.min(Integer.parseInt(se[1]), to);
        }
        // Content-Length always declares the full range, even when the body is cut. The cut body
        // therefore closes short of its declared length.
        out.write(("HTTP/1.1 " + (range == null ? "200 OK" : "206 Partial Content") + "\r\nContent-Length: "
                + (to - from + 1) + "\r\nConnection: close\r\n\r\n").getBytes());
        // With cutAt 60000 and a range starting at 0, only bytes 0 to 59999 are written, while
        // 100000 are declared.
        out.write(payload, from, range != null && cutAt > 0 ? cutAt : to - from + 1);
        // Resetting here means only one answer is cut, so the next attempt is served in full.
        if (range != null) cutAt = -1;
    }

    @After
    public void tearDown() throws IOException {
        TestConfigSource.restore();
        server.close();
    }

    /** Starts a download as the app does and pumps the main looper until it ends: the file path, or "fail". */
    private String download(String url) throws InterruptedException {
        // A one-element array lets the anonymous listener store its result where this method can
        // read it.
        final String[] result = new String[1];
        FileDownloaderManager.getInstance().download(context, "task.xml", dir.getPath(), url, "1",
                new DownloadProgressListener() {
                    public void onDownloadSize(int current, int totalSize) {
                        // Stored for the unknown-length test, which expects the last value
                        // reported to equal the payload size.
                        shown = current;
                    }

                    public void onDownloadFinish(String filePath) {
                        result[0] = filePath;
                    }

                    public void onDownLoadFail() {
                        result[0] = "fail";
                    }

                    public void onSetUbtData(String key, Map<String, String> data) {
                    }
                });
        // idle() runs the tasks queued on the Robolectric main looper, so work the manager posts
        // there can run. After 15 seconds without a callback, the method returns null.
        for (long end = System.currentTimeMillis() + 15000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result[0];
    }

    @Test
    public void downloadsFileFromServer() throws Exception {
        String path = download(base + "/app.apk");
        // The file is named after the URL's last path segment and placed in the temporary
        // directory.
        assertEquals(new File(dir, "app.apk").getPath(), path);
        assertArrayEquals(payload, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void downloadOfUnknownLengthShowsItsProgress() throws Exception {
        String path = download(base + "/stream.apk");
        assertArrayEquals(payload, Files.readAllBytes(new File(path).toPath()));
        // Even with no Content-Length, the progress reported must reach the full 100000 bytes.
        assertEquals(payload.length, shown);
    }

    @Test
    public void brokenDownloadFailsThenResumesWhereItStopped() throws Exception {
        assertEquals("fail", download(base + "/missing.apk"));

        cutAt = 60000;
        // The first ranged answer stops after 60000 of the 100000 declared bytes, so this attempt
        // must end in onDownLoadFail.
        assertEquals("fail", download(base + "/app.apk"));
        String path = download(base + "/app.apk");
        // Index 0 is the cut attempt's request, since the 404 was never recorded. Index 1 is the
        // retry, which must ask only for the bytes after the 60000 already on disk.
        assertEquals("bytes=60000-99999", ranges.get(1));
        assertArrayEquals(payload, Files.readAllBytes(new File(path).toPath()));
    }
}
