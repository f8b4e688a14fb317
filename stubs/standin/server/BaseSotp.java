/*
 * Part of the stand-in server (see StandInServer, BaseSotpServer): the SOTP services of the base
 * part's jobs, each reading the request fields that the app's bean sends and writing the response
 * bean's fields in the order of their SerializeField indexes.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

final class BaseSotp {

    static BaseSotpServer.Service service(String code) {
        switch (code) {
            case "95009701":
                return BaseSotp::userSummary;
            case "95003001":
                return BaseSotp::memberLogin;
            default:
                return null;
        }
    }

    /** UserSummaryInfoRequest{authToken} → UserSummaryInfoResponse{result, resultMessage, userModel}. */
    private static void userSummary(BaseSotpServer.Call call, BaseSotpServer.Writer out) {
        String ticket = call.body.dynamic();
        JSONObject user = Users.byTicket(ticket);
        if (user == null) {
            out.integer(1, 4).dynamic("登录已失效，请重新登录").fixed("0", 4);
            return;
        }
        out.integer(0, 4).dynamic("").fixed("1", 4);
        userModel(out, user, ticket);
    }

    /**
     * OtherUserLoginRequest{userName, password, checkCode, loginWidgetType} → OtherUserLoginResponse
     * {result, resultMessage, userModel, extend, passwordPolicyModel}: the account of that phone
     * number (or user name) with that password is signed in.
     */
    private static void memberLogin(BaseSotpServer.Call call, BaseSotpServer.Writer out) {
        String name = call.body.dynamic();
        String password = call.body.dynamic();
        JSONObject user = Users.byPhone(name);
        if (user == null || user.getString("password") == null || !user.getString("password").equals(password)) {
            out.integer(1, 4).dynamic("用户名或密码错误").fixed("0", 4).integer(0, 4).dynamic("");
            return;
        }
        out.integer(0, 4).dynamic("").fixed("1", 4);
        userModel(out, user, Users.signIn(user));
        out.integer(1, 4).dynamic("hasRealName").dynamic("True").dynamic("");
    }

    /** UserSummaryInfoModel's (and OtherUserInformationModel's) fields (index 0..15). */
    static void userModel(BaseSotpServer.Writer out, JSONObject user, String ticket) {
        String phone = user.getString("phone");
        out.dynamic(user.getString("address"))
                .dynamic(ticket)
                .dynamic(phone)
                .dynamic(user.getString("birthday"))
                .dynamic(user.getString("email"))
                .integer(user.getIntValue("experience"), 10)
                .dynamic(user.getString("gender"))
                .dynamic(phone)
                .dynamic("")
                .bool(false)
                .dynamic("")
                .dynamic(user.getString("userName"))
                .integer(user.getIntValue("vipGrade"), 10)
                .dynamic(user.getString("userId"))
                .dynamic("")
                .dynamic(user.getString("nickname"));
    }
}
