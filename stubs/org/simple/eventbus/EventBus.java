// Stand-in for AndroidEventBus's EventBus: delivers posted events on the main thread to registered @Subcriber methods whose tag matches and whose parameter accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus sDefault = new EventBus();

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<Class<?>, Class<?>>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(int.class, Integer.class);
    }

    private final Map<Object, List<Method>> subscribers = new HashMap<Object, List<Method>>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return sDefault;
    }

    /**
     * Collects the @Subcriber methods of the object's class and its superclasses.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Subcriber.class) != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        final List<Object[]> targets = new ArrayList<Object[]>();
        synchronized (subscribers) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    String methodTag = method.getAnnotation(Subcriber.class).tag();
                    Class<?> type = method.getParameterTypes()[0];
                    if (type.isPrimitive()) {
                        type = BOXES.get(type);
                    }
                    if (methodTag.equals(tag) && type.isInstance(event)) {
                        targets.add(new Object[]{entry.getKey(), method});
                    }
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Object[] target : targets) {
                    try {
                        ((Method) target[1]).invoke(target[0], event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Looper mainLooper = Looper.getMainLooper();
        // This stub runs every matching subscriber on the main thread, or at once when the poster
        // is already on it, unlike AndroidEventBus, whose @Subcriber carries a thread mode that
        // chooses where each method runs.
        if (mainLooper == null || Looper.myLooper() == mainLooper) {
            deliver.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(mainLooper);
            }
            mainHandler.post(deliver);
        }
    }
}
