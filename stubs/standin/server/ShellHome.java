/*
 * Part of the stand-in server (see StandInServer, ShellModule): the rules that the train-app homes call at start.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

final class ShellHome {
    static Object rule(String name, JSONObject params, StandInServer.Request request) {
        return null;
    }
}
