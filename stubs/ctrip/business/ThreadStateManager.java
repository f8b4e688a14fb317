// Stand-in for the maker's business SDK thread state table: the state of each request by its token, so a request can be cancelled.
package ctrip.business;

import java.util.concurrent.ConcurrentHashMap;

public class ThreadStateManager {

    private static final ConcurrentHashMap<String, ThreadStateEnum> states = new ConcurrentHashMap<String, ThreadStateEnum>();

    public static void setThreadState(String token, ThreadStateEnum state) {
        if (token != null && state != null) {
            states.put(token, state);
        }
    }

    public static boolean isThreadStateCancel(String token) {
        return token != null && states.get(token) == ThreadStateEnum.cancel;
    }

    public static void removeThreadState(String token) {
        if (token != null) {
            states.remove(token);
        }
    }
}
