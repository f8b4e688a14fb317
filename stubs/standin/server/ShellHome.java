/*
 * Part of the stand-in server (see StandInServer, ShellModule): what the train-app homes ("/app/main", "/app/newHome")
 * ask for at start: the public notice of their channel (GetNoticeInfo), the global settings of the rule
 * getGlobalInfoForTZ, from shell.json's "notices" and "global" and the signed-in user, and the rule queryMonitorList.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class ShellHome {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static Object handle(StandInServer.Request request) {
        if (request.path.endsWith("/soa2/10103/json/GetNoticeInfo")) {
            return notice(request.param("Channel"));
        }
        if (request.path.endsWith("/soa2/10103/json/getadslist")) {
            return noAds();
        }
        return null;
    }

    static Object rule(String name, JSONObject params, StandInServer.Request request) {
        if ("getGlobalInfoForTZ".equals(name)) {
            JSONObject global = StandInServer.Data.load("shell").getJSONObject("global");
            String ticket = request.headers.get("auth");
            JSONObject user = ticket == null || ticket.isEmpty() ? null : Users.byTicket(ticket);
            JSONObject data = new JSONObject();
            data.put("newPayCode", global.getIntValue("newPayCode"));
            data.put("userVip", user == null ? 0 : user.getIntValue("vip"));
            JSONObject answer = new JSONObject();
            answer.put("resultCode", 1);
            answer.put("resultMessage", "");
            answer.put("data", data);
            return answer;
        }
        if ("queryMonitorList".equals(name)) {
            JSONObject answer = monitorList();
            JSONObject user = Users.byTicket(request.headers.get("auth"));
            if (user != null && params.getIntValue("type") == 1) {
                answer.put("tasks", TrainGrabLocal.tasks(user));
            }
            return answer;
        }
        return null;
    }

    /**
     * Rule queryMonitorList {type} (the train home at start, the grab tab): the grab tasks the server keeps for the phone
     * (type 1 the tasks, 2 their states) and its notices about them. The tasks (type 1, which replace the phone's list)
     * are the grabs the signed-in user started, each as its run finds it now (TrainGrabLocal); signed out, the answer has
     * no "tasks" (the phone keeps its own; an empty list would wipe them). No notices.
     */
    private static JSONObject monitorList() {
        JSONObject answer = new JSONObject();
        answer.put("notifys", new JSONArray());
        return answer;
    }

    /**
     * The third-party ad service (getadslist, AdAPI) is not rebuilt: this plain stand-in answers that it has no ads, so
     * the homes go on to the app's own operation ads.
     */
    private static JSONObject noAds() {
        JSONObject status = new JSONObject();
        status.put("Ack", "Success");
        JSONObject answer = new JSONObject();
        answer.put("ResponseStatus", status);
        answer.put("resultCode", 1);
        answer.put("adInfos", new JSONArray());
        return answer;
    }

    /** The channel's notice that is in force now; none (and Ack Success) when the channel has none in force. */
    private static JSONObject notice(String channel) {
        JSONObject answer = new JSONObject();
        JSONObject status = new JSONObject();
        status.put("Ack", "Success");
        status.put("Timestamp", "/Date(" + System.currentTimeMillis() + "+0800)/");
        answer.put("ResponseStatus", status);
        String now = LocalDateTime.now().format(TIME);
        JSONArray notices = StandInServer.Data.load("shell").getJSONArray("notices");
        for (int i = 0; i < notices.size(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            if (notice.getString("Channel").equals(channel) && notice.getString("NoticeInfoStartTime").compareTo(now) <= 0
                    && notice.getString("NoticeInfoEndTime").compareTo(now) >= 0) {
                answer.put("NoticeInfo", notice);
                break;
            }
        }
        return answer;
    }
}
