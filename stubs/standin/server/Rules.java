/*
 * Part of the stand-in server (see StandInServer): answers the rule calls of the stand-in rules
 * script (stubs/standin/rules/indexbundle.js). The script posts a rule's params as JSON to
 * PATH + name; the answer is {"result": ...} or, for a rule no module serves or one that fails,
 * {"error": {"code", "message"}}, which the script hands back to the app as the rule's error
 * (BaseJSCallBack.onError reads code, message and data). The signed-in user's ticket comes in the
 * header "auth" (empty when no one is signed in): request.headers.get("auth").
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

public final class Rules {
    public static final String PATH = "/rules/";

    static Object call(StandInServer.Request request) throws Exception {
        String name = request.path.substring(PATH.length());
        JSONObject answer = new JSONObject();
        try {
            for (StandInServer.Module module : StandInServer.MODULES) {
                Object result = module.rule(name, request.json, request);
                if (result != null) {
                    answer.put("result", result);
                    return answer;
                }
            }
            answer.put("error", error(404, "no such rule: " + name));
        } catch (StandInServer.Failure e) {
            answer.put("error", error(e.status, e.getMessage()));
        }
        return answer;
    }

    private static JSONObject error(int code, String message) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
