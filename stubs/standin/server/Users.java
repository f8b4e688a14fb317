/*
 * Part of the stand-in server (see StandInServer): the accounts that every part's calls check.
 * Accounts come from base.json's "users" and from sign-ups while it runs; a sign-in gives a new
 * ticket, which the app then sends as its auth and which byTicket finds again.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Users {
    private static final Map<String, JSONObject> BY_PHONE = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> BY_TICKET = new ConcurrentHashMap<>();

    static {
        JSONArray users = StandInServer.Data.load("base").getJSONArray("users");
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                JSONObject user = users.getJSONObject(i);
                BY_PHONE.put(user.getString("phone"), user);
            }
        }
    }

    public static JSONObject byPhone(String phone) {
        return phone == null ? null : BY_PHONE.get(phone);
    }

    /** The signed-in user whose ticket this is, or null. */
    public static JSONObject byTicket(String ticket) {
        return ticket == null ? null : BY_TICKET.get(ticket);
    }

    /** A new account for a phone number that has none. */
    public static synchronized JSONObject register(String phone) {
        JSONObject user = BY_PHONE.get(phone);
        if (user == null) {
            user = new JSONObject();
            user.put("userId", "U" + (100000 + BY_PHONE.size() + 1));
            user.put("phone", phone);
            user.put("userName", phone);
            BY_PHONE.put(phone, user);
        }
        return user;
    }

    /** Signs the user in: a new ticket that names them. */
    public static String signIn(JSONObject user) {
        String ticket = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        BY_TICKET.put(ticket, user);
        return ticket;
    }

    /** The account moves to a new phone number. */
    public static synchronized void changePhone(JSONObject user, String phone) {
        BY_PHONE.remove(user.getString("phone"), user);
        user.put("phone", phone);
        BY_PHONE.put(phone, user);
    }

    /** Signs out: the ticket names nobody any more. */
    public static void signOut(String ticket) {
        if (ticket != null) {
            BY_TICKET.remove(ticket);
        }
    }
}
