/*
 * Stand-in for the app's own servers, which can't be reached from here: one small HTTP and HTTPS
 * server on this machine. The app's hosts (stubs/standin/hosts.txt) are pointed at 127.0.0.1 by
 * the JVM's jdk.net.hosts.file setting, and its certificate is trusted through javax.net.ssl.trustStore
 * (both written by build/prepare.sh and set in pom.xml). Each part's calls are answered by its
 * module, computed from the data files in stubs/standin/data and what users created while it runs;
 * the web pages the app opens on those hosts are files of stubs/standin/data/pages, served as HTML.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One part's calls: answers a request it serves, null for one it doesn't. */
    public interface Module {
        Object handle(Request request) throws Exception;

        /** A rule call of the rules script ({name, params}); null if the module serves no such rule. */
        default Object rule(String name, JSONObject params, Request request) throws Exception {
            return null;
        }
    }

    /** Thrown by a module to answer with an HTTP error status. */
    public static final class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final List<Module> MODULES = Arrays.asList(new BaseModule(), new ShipModule(), new BusModule(),
            new TrainModule(), new FlightModule(), new HotelModule(), new ShellModule(), new TrainGrabModule());

    private static boolean started;

    /** Starts the server once per JVM on standin.address: http on standin.http.port (80), https on standin.https.port (443). */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // answers are plain JSON: an object met twice (one train shared by an order's tickets) is written out
        // again, not as {"$ref":...}; the app's own fastjson lives in the test sandbox's class loader, apart
        JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.DisableCircularReferenceDetect.getMask();
        InetAddress local = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("standin.http.port", 80)), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, Integer.getInteger("standin.https.port", 443)), 0);
        SSLContext ssl = sslContext();
        // the JDK's TLS tables are set up now, before a test's Android sandbox puts Conscrypt first among the providers
        ssl.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        BaseSotpServer.start();
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) {
        int status = 200;
        String body;
        String type = "application/json;charset=utf-8";
        try {
            Request request = new Request(exchange);
            File page = Data.page(request.host, request.path);
            Object answer = page == null ? dispatch(request) : null;
            if (page != null) {
                body = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if (answer == null) {
                status = 404;
                body = "{\"code\":404,\"message\":\"no such call: " + request.path + "\"}";
            } else {
                body = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
            }
        } catch (Failure e) {
            status = e.status;
            body = JSON.toJSONString(Map.of("code", e.status, "message", String.valueOf(e.getMessage())));
        } catch (Throwable e) {
            e.printStackTrace();
            status = 500;
            body = JSON.toJSONString(Map.of("code", 500, "message", String.valueOf(e)));
        }
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    static Object dispatch(Request request) throws Exception {
        if (request.path.startsWith(Rules.PATH)) {
            return Rules.call(request);
        }
        for (Module module : MODULES) {
            Object answer = module.handle(request);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    /** One call as it arrived: host, path, query and form parameters, JSON body. */
    public static final class Request {
        public final String host;
        public final String path;
        public final String method;
        public final boolean https;
        public final Map<String, String> headers = new HashMap<>();
        /** Query and form parameters together. */
        public final Map<String, String> params = new HashMap<>();
        public final String body;
        /** The body as it came, byte for byte (an uploaded file). */
        public final byte[] raw;
        /** The body as a JSON object, or an empty object when it is not one. */
        public final JSONObject json;

        Request(HttpExchange exchange) throws Exception {
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            path = exchange.getRequestURI().getPath();
            method = exchange.getRequestMethod();
            https = exchange instanceof com.sun.net.httpserver.HttpsExchange;
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            raw = out.toByteArray();
            body = out.toString(StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("x-www-form-urlencoded")) {
                parse(body);
            }
            JSONObject parsed = null;
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    parsed = JSON.parseObject(trimmed);
                } catch (RuntimeException ignored) {
                    // not JSON after all
                }
            }
            json = parsed == null ? new JSONObject() : parsed;
        }

        private void parse(String query) throws Exception {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The last path segment, e.g. the action of ".../json/GetTrainStationV3". */
        public String action() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /** A parameter from the query/form, else from the JSON body. */
        public String param(String name) {
            String value = params.get(name);
            return value != null ? value : json.getString(name);
        }
    }

    /** The data files beside the server: stubs/standin/data/NAME.json (folder set by standin.data). */
    public static final class Data {
        private static final Map<String, JSONObject> CACHE = new ConcurrentHashMap<>();

        public static JSONObject load(String name) {
            return CACHE.computeIfAbsent(name, n -> {
                File file = new File(System.getProperty("standin.data", "stubs/standin/data"), n + ".json");
                try {
                    return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException("data file " + file, e);
                }
            });
        }

        /** A web page of the app's sites, stubs/standin/data/pages/HOST/PATH, or null when there is none. */
        static File page(String host, String path) {
            File file = new File(new File(System.getProperty("standin.data", "stubs/standin/data"), "pages/" + host), path);
            return file.isFile() ? file : null;
        }
    }
}
