/*
 * Part of the stand-in server (see TrainGrabModule): the 12306 account's password and passengers. The account is the one the train part's rules signed in
 * (TrainRules' "account", an entry of train.json's "accounts" kept in memory); a change
 * made here (a new password, a passenger added or edited) is what the train rules then check and list.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TrainGrabAccount {
    private TrainGrabAccount() {
    }

    /** The signed-in 12306 account, or a refusal as the app's not-signed-in branch reads it. */
    static JSONObject signedIn() {
        JSONObject account = TrainRules.account;
        if (account == null) {
            throw new StandInServer.Failure(401, "请先登录12306账号");
        }
        return account;
    }

    /** Whether a 12306 account is signed in. */
    static boolean isSignedIn() {
        try {
            signedIn();
            return true;
        } catch (StandInServer.Failure e) {
            return false;
        }
    }

    static synchronized String changePassword(String oldPassword, String newPassword) {
        JSONObject account = signedIn();
        if (oldPassword == null || !oldPassword.equals(account.getString("password"))) {
            throw new StandInServer.Failure(400, "原密码输入错误");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new StandInServer.Failure(400, "新密码不能少于6位");
        }
        account.put("password", newPassword);
        return "密码修改成功";
    }

    private static JSONObject find(JSONArray passengers, String idNo) {
        for (Object o : passengers) {
            JSONObject p = (JSONObject) o;
            if (p.getString("id_no").equals(idNo)) {
                return p;
            }
        }
        return null;
    }

    /** passengerDetail (a Passenger): the account's passenger with that ID number. */
    static JSONObject passenger(JSONObject asked) {
        JSONObject p = find(signedIn().getJSONArray("passengers"), asked.getString("id_no"));
        if (p == null) {
            throw new StandInServer.Failure(404, "乘客不存在");
        }
        return p;
    }

    /** saveOrUpdatePassenger {oldPassenger, newPassenger}: edits the passenger with the old ID number, or adds one. */
    static synchronized JSONObject savePassenger(JSONObject old, JSONObject edited) {
        JSONArray passengers = signedIn().getJSONArray("passengers");
        String name = edited.getString("name");
        String idNo = edited.getString("id_no");
        if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            throw new StandInServer.Failure(400, "请填写正确的姓名和身份证号");
        }
        JSONObject p = old == null || old.getString("id_no") == null ? null : find(passengers, old.getString("id_no"));
        JSONObject same = find(passengers, idNo);
        if (same != null && same != p) {
            throw new StandInServer.Failure(400, "该乘客已存在");
        }
        if (p == null) {
            p = new JSONObject(true);
            p.put("id_type", "1");
            p.put("type", "1");
            passengers.add(p);
        }
        p.put("name", name.trim());
        p.put("id_no", idNo);
        p.put("mobile", edited.getString("mobile"));
        return p;
    }

    /** deleteCommonPassenger (a Passenger): removes the account's passenger with that ID number. */
    static synchronized String deletePassenger(String idNo) {
        JSONArray passengers = signedIn().getJSONArray("passengers");
        JSONObject p = idNo == null ? null : find(passengers, idNo);
        if (p == null) {
            throw new StandInServer.Failure(404, "乘客不存在");
        }
        passengers.remove(p);
        return "删除成功";
    }
}
