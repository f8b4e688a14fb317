// Stand-in for the APM SDK's UI watch: counts the error pages shown per page instance instead of reporting them.
package com.ctrip.apm.uiwatch;

import java.util.HashMap;

public class Watch {
    private static final Watch INSTANCE = new Watch();
    private final HashMap<Integer, Integer> crnErrors = new HashMap<>();
    private final HashMap<Integer, Integer> h5Errors = new HashMap<>();

    public static Watch getInstance() {
        return INSTANCE;
    }

    public synchronized void crnErrorCallback(int pageHash) {
        Integer count = crnErrors.get(pageHash);
        crnErrors.put(pageHash, count == null ? 1 : count + 1);
    }

    public synchronized void h5ErrorCallback(int pageHash) {
        Integer count = h5Errors.get(pageHash);
        h5Errors.put(pageHash, count == null ? 1 : count + 1);
    }
}
