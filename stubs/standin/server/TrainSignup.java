/*
 * Part of the stand-in server (see TrainGrabModule): 12306 registration. A new account joins train.json's "accounts" (kept in memory), so the
 * 12306 sign-in (TrainRules) then takes it; its first passenger is the person registered, a student with the school and the discounted stretch
 * chosen.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TrainSignup {
    private static final String[] STUDENT = {"school_province", "school_province_name", "school_code", "school_name", "school_id", "school_system",
        "school_enter_year", "school_preference_from", "school_preference_from_name", "school_preference_to", "school_preference_to_name"};

    private TrainSignup() {
    }

    private static JSONObject account(String login) {
        for (Object o : TrainModule.DATA.getJSONArray("accounts")) {
            if (((JSONObject) o).getString("login").equalsIgnoreCase(login)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** checkLoginName {name}: free unless an account has it. */
    static String checkName(String login) {
        if (login == null || account(login) != null) {
            throw new StandInServer.Failure(400, "该用户名已被注册");
        }
        return "该用户名可以使用";
    }

    /** signup (a User): the account with its password, and the person registered as its passenger; a student needs the school and the stretch. */
    static synchronized String signUp(JSONObject user) {
        String login = user.getString("login");
        checkName(login);
        String password = user.getString("password");
        if (password == null || !password.matches("(?=.*\\d)(?=.*[A-Za-z]).{6,}")) {
            throw new StandInServer.Failure(400, "密码不能少于6位,并同时包含数字和字母");
        }
        JSONObject passenger = new JSONObject(true);
        passenger.put("name", user.getString("name"));
        passenger.put("id_type", user.getString("id_type"));
        passenger.put("id_no", user.getString("id_no"));
        passenger.put("type", user.getString("type"));
        passenger.put("mobile", user.getString("mobile"));
        if ("3".equals(user.getString("type"))) {
            for (String field : STUDENT) {
                if (user.getString(field) == null && !field.equals("school_system") && !field.equals("school_enter_year")) {
                    throw new StandInServer.Failure(400, "请填写完整的学生信息");
                }
                passenger.put(field, user.getString(field));
            }
        }
        JSONObject account = new JSONObject(true);
        account.put("login", login);
        account.put("password", password);
        account.put("name", passenger.getString("name"));
        account.put("mobile", passenger.getString("mobile"));
        JSONArray passengers = new JSONArray();
        passengers.add(passenger);
        account.put("passengers", passengers);
        TrainModule.DATA.getJSONArray("accounts").add(account);
        return "注册成功，请登录";
    }
}
