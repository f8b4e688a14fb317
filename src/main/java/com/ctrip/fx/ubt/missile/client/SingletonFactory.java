/*
 * Creates one instance per class on first request with the no-argument constructor and caches it
 * in a map shared by all callers, so later calls return the same object.
 */
package com.ctrip.fx.ubt.missile.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SingletonFactory {

    private static final Map<Class<?>, Object> singletonMap =
            Collections.synchronizedMap(new HashMap<Class<?>, Object>());

    @SuppressWarnings("unchecked")
    public static <T> T getInjectLogic(Class<T> logClazz) {
        Object logInstance = singletonMap.get(logClazz);
        if (logInstance == null) {
            // Locking on the synchronized map itself also blocks the map's own calls, and the
            // second lookup stops two threads that both saw null from each creating an instance.
            synchronized (singletonMap) {
                logInstance = singletonMap.get(logClazz);
                if (logInstance == null) {
                    // If construction throws, nothing is stored and null is returned, so the next
                    // call tries again.
                    try {
                        logInstance = logClazz.newInstance();
                        singletonMap.put(logClazz, logInstance);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return (T) logInstance;
    }

}
