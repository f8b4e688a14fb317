/*
 * Part of the stand-in server (see StandInServer, ShellModule): the file upload servers (image, voice, video) that
 * CtripFileUploader talks to in the test environment: gettoken gives a one-use token (the whole body is the token),
 * upload takes the file's bytes for a valid token and answers where it is kept ({"url", "file_name"}). Files are
 * kept in memory while the server runs.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ShellUploads {
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    /** Kept files: url -> {channel, public, size, md5, ticket}. */
    static final Map<String, JSONObject> FILES = new ConcurrentHashMap<>();

    static Object handle(StandInServer.Request request) throws Exception {
        String kind = kind(request.host);
        if (kind == null || !request.path.startsWith("/" + kind + "/v1/api/")) {
            return null;
        }
        String action = request.action();
        if ("gettoken".equals(action)) {
            if (request.param("clientid") == null) {
                throw new StandInServer.Failure(400, "clientid missing");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.add(token);
            return token;
        }
        if ("upload".equals(action) && "POST".equals(request.method)) {
            String token = request.param("token");
            if (token == null || !TOKENS.remove(token)) {
                throw new StandInServer.Failure(401, "invalid token");
            }
            byte[] content = request.raw;
            if (content.length == 0) {
                throw new StandInServer.Failure(400, "empty file");
            }
            String channel = request.param("channel") == null ? "" : request.param("channel");
            String name = token.substring(0, 16) + extension(content);
            String url = "http://" + request.host + "/" + kind + "/" + channel + "/" + name;
            JSONObject file = new JSONObject();
            file.put("channel", channel);
            file.put("public", "1".equals(request.param("public")));
            file.put("size", content.length);
            file.put("md5", md5(content));
            file.put("ticket", request.param("ticket"));
            FILES.put(url, file);
            JSONObject answer = new JSONObject();
            answer.put("url", url);
            answer.put("file_name", name);
            return answer;
        }
        return null;
    }

    private static String kind(String host) {
        for (String kind : new String[]{"image", "voice", "video"}) {
            if (host.startsWith(kind + ".")) {
                return kind;
            }
        }
        return null;
    }

    /** The file's kind from its first bytes: JPEG, PNG, GIF, else none. */
    private static String extension(byte[] content) {
        if (content.length > 3 && (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (content.length > 4 && (content[0] & 0xff) == 0x89 && content[1] == 'P' && content[2] == 'N' && content[3] == 'G') {
            return ".png";
        }
        return content.length > 3 && content[0] == 'G' && content[1] == 'I' && content[2] == 'F' ? ".gif" : "";
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
