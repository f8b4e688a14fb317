/*
 * Part of the stand-in server (see StandInServer): stands in for the app's SOTP socket servers
 * (ctrip.business.comm), which the app reaches through its test-environment address
 * (AppConfig.uatIp / AppConfig.fatPort, read by NetworkConfigSource.getTestIP/getTestPort; a run
 * points them at standin.address and standin.sotp.port). It speaks the framework's own frame
 * (ProcoltolHandle, version 5): an 8-digit length, a 4-digit handle type (1 = gzip), a 2-digit
 * version, then gzip of a fixed 182-byte ASCII head and the body; the answer carries a 73-byte head
 * and a body in the fixed-width serializer format (ctrip.business.handle), or an error body.
 * Only the services that the base part's jobs send are answered (BaseSotp), an error otherwise.
 */
package standin.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BaseSotpServer {
    private static final int REQUEST_HEAD = 182;

    /** One request as the framework sent it. */
    public static final class Call {
        public final String serviceCode;
        /** The login ticket of the head (CommConfig's getLoginTikcet). */
        public final String ticket;
        /** The head's encoding code: 0 Normal (GBK), 1 UTF8, 2 Json, ... (CommEncodingType ordinal - 1). */
        public final int encoding;
        public final Reader body;
        public final byte[] rawBody;

        Call(byte[] plain) {
            String head = new String(plain, 0, REQUEST_HEAD, StandardCharsets.US_ASCII);
            encoding = Integer.parseInt(head.substring(0, 2).trim());
            serviceCode = head.substring(90, 98).trim();
            ticket = head.substring(118, 182).trim();
            rawBody = java.util.Arrays.copyOfRange(plain, REQUEST_HEAD, plain.length);
            body = new Reader(rawBody, charset());
        }

        public String charset() {
            return encoding == 1 || encoding == 2 ? "UTF-8" : "GBK";
        }

        public String jsonBody() {
            return new String(rawBody, StandardCharsets.UTF_8);
        }
    }

    /** Thrown by a service to answer with the framework's error body (responseCode 1). */
    public static final class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Reads the serializer's fixed-width fields (SerializeReader's counterpart). */
    public static final class Reader {
        private final byte[] data;
        private final String charset;
        private int at;

        Reader(byte[] data, String charset) {
            this.data = data;
            this.charset = charset;
        }

        public String fixed(int width) {
            try {
                String s = new String(data, at, width, charset).trim();
                at += width;
                return s;
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        public int integer(int width) {
            String s = fixed(width);
            return s.isEmpty() ? 0 : Integer.parseInt(s);
        }

        /** A Dynamic string: 4-digit byte count, then the bytes. */
        public String dynamic() {
            return fixed(integer(4));
        }
    }

    /** Writes the serializer's fixed-width fields (SerializeWriter's counterpart). */
    public static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final String charset;

        Writer(String charset) {
            this.charset = charset;
        }

        public Writer fixed(String value, int width) {
            byte[] bytes = bytes(value == null ? "" : value);
            byte[] field = new byte[width];
            java.util.Arrays.fill(field, (byte) ' ');
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, width));
            out.write(field, 0, width);
            return this;
        }

        public Writer integer(int value, int width) {
            return fixed(String.valueOf(value), width);
        }

        public Writer bool(boolean value) {
            return fixed(value ? "1" : "0", 1);
        }

        public Writer dynamic(String value) {
            byte[] bytes = bytes(value == null ? "" : value);
            integer(bytes.length, 4);
            out.write(bytes, 0, bytes.length);
            return this;
        }

        public Writer raw(byte[] bytes) {
            out.write(bytes, 0, bytes.length);
            return this;
        }

        private byte[] bytes(String value) {
            try {
                return value.getBytes(charset);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }

    /** A service: fills the answer's body from the call, or throws Refusal. */
    public interface Service {
        void answer(Call call, Writer out) throws Exception;
    }

    private static boolean started;

    /** Listens on standin.address, port standin.sotp.port (8080). */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")),
                Integer.getInteger("standin.sotp.port", 8080)), 50);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "standin-sotp");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "standin-sotp-accept");
        accept.setDaemon(true);
        accept.start();
        started = true;
    }

    /** Answers frames on one connection until the client closes it (keep-alive connections send several). */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] length = new byte[8];
                try {
                    in.readFully(length);
                } catch (EOFException e) {
                    return;
                }
                byte[] frame = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII).trim())];
                in.readFully(frame);
                out.write(answer(frame));
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static byte[] answer(byte[] frame) throws Exception {
        int handleType = Integer.parseInt(new String(frame, 0, 4, StandardCharsets.US_ASCII).trim());
        if (handleType != 1) {
            throw new IllegalStateException("SOTP handle type " + handleType + " is not served");
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(frame, 6, frame.length - 6))) {
            gz.transferTo(plain);
        }
        Call call = new Call(plain.toByteArray());
        Writer body = new Writer(call.charset());
        String code = "0";
        try {
            Service service = BaseSotp.service(call.serviceCode);
            if (service == null) {
                throw new Refusal(91002, "no such service: " + call.serviceCode);
            }
            service.answer(call, body);
        } catch (Refusal e) {
            code = "1";
            body = new Writer(call.charset());
            body.integer(e.code, 10).dynamic("").dynamic(e.getMessage());
        }
        String head = pad(String.valueOf(call.encoding), 2) + pad(code, 2) + pad("", 20) + pad(call.serviceCode, 8)
                + pad(String.valueOf(System.currentTimeMillis()), 20) + pad("", 20) + "1";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(head.getBytes(StandardCharsets.US_ASCII));
            gz.write(body.toBytes());
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        answer.write((pad(String.valueOf(zipped.size() + 6), 8) + pad("1", 4) + pad("5", 2)).getBytes(StandardCharsets.US_ASCII));
        zipped.writeTo(answer);
        return answer.toByteArray();
    }

    private static String pad(String s, int width) {
        return String.format("%-" + width + "s", s);
    }
}
