/*
 * Part of the stand-in server (see StandInServer): the train part's calls, computed from
 * stubs/standin/data/train.json and what users created while it runs. It stands in for the
 * station sync (soa2/10103 GetTrainStationV3) and for the train rules of the rules script
 * (station search, train search, train detail and stops, 12306 sign-in and passengers, orders), for
 * the payment result the order detail passes on (soa2/10957 PayResultNotifyV1), the agent
 * order's cancel and refund (soa2/10957 OrderCancelV1, RefundTicketV1), and
 * for the device id (soa2/12538 createclientid.json), after which the app asks for its mobile config
 * (answered by BusModule with train.json's "config", the train forms' lists).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class TrainModule implements StandInServer.Module {
    static final JSONObject DATA = StandInServer.Data.load("train");

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        if (!request.path.contains("/restapi/soa2/")) {
            return null;
        }
        switch (request.action()) {
            case "GetTrainStationV3":
                return trainStations(request.json.getString("LastUpdateTime"));
            case "MultipleValidateContact":
                return TrainAgentOrders.validateContacts(request.json);
            case "PayResultNotifyV1": {
                // the order detail passes on the payment's answer; the order is paid on "success"
                JSONObject answer = ok();
                boolean paid = TrainRules.payResult(request.json.getString("orderNumber"), request.json.getString("result"))
                        || TrainAgentOrders.payResult(request.json.getString("orderNumber"), request.json.getString("result"));
                answer.put("resultCode", paid ? 1 : 0);
                answer.put("resultMessage", paid ? "支付成功" : "订单未支付");
                return answer;
            }
            case "OrderCancelV1":
                return TrainAgentOrders.cancel(request);
            case "RefundTicketV1":
                return TrainAgentOrders.refund(request);
            case "createclientid.json":
                // the mobile config is asked for once the device has its client id
                return clientId();
            default:
                return null;
        }
    }

    @Override
    public Object rule(String name, JSONObject params, StandInServer.Request request) throws Exception {
        JSONObject p = params == null ? new JSONObject() : params;
        Object afterSales = TrainAfterSales.rule(name, p, request);
        if (afterSales != null) {
            return afterSales;
        }
        Object agent = TrainAgentOrders.rule(name, p, request);
        return agent != null ? agent : TrainRules.rule(name, p);
    }

    /** The stations changed since the time the app last synced ("" or null: all of them). */
    static JSONObject trainStations(String lastUpdateTime) {
        long updatedAt = DATA.getLongValue("stationsUpdatedAt");
        JSONArray rows = new JSONArray();
        boolean synced = false;
        if (lastUpdateTime != null && !lastUpdateTime.isEmpty()) {
            // the app keeps the time it was given, as local "yyyy-MM-dd HH:mm:ss"
            long seen = LocalDateTime.parse(lastUpdateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            synced = seen >= updatedAt / 1000;
        }
        if (!synced) {
            for (Object o : DATA.getJSONArray("stations")) {
                JSONObject s = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("StationID", s.getString("id"));
                row.put("StationName", s.getString("name"));
                row.put("PinYin", s.getString("pinyin"));
                row.put("PinYinHead", s.getString("pinyinHead"));
                row.put("FirstLetter", s.getString("pinyin").substring(0, 1).toUpperCase());
                row.put("CityName", s.getString("city"));
                row.put("Longitude", s.getDouble("lng"));
                row.put("Latitude", s.getDouble("lat"));
                row.put("TeleCode", s.getString("code"));
                rows.add(row);
            }
        }
        JSONObject answer = ok();
        answer.put("TrainStationsInfo", rows);
        answer.put("LastUpdateTime", "/Date(" + updatedAt + "+0800)/");
        return answer;
    }

    static JSONObject clientId() {
        JSONObject answer = new JSONObject();
        answer.put("clientId", String.valueOf(System.nanoTime() % 100000000000000000L));
        return answer;
    }

    static JSONObject ok() {
        JSONObject status = new JSONObject();
        status.put("Ack", "Success");
        status.put("Timestamp", "/Date(" + System.currentTimeMillis() + "+0800)/");
        JSONObject answer = new JSONObject(true);
        answer.put("ResponseStatus", status);
        return answer;
    }
}
