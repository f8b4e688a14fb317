/*
 * Counts activities between their start and stop callbacks and tells listeners when that count
 * leaves zero (foreground) or returns to zero (background). init must run once with the
 * Application before get returns anything but null; later init calls return the same instance and
 * do not register again. Listeners are kept in a copy-on-write list, so one can be added while an
 * event is being delivered. The handler posts to the main looper.
 */
package ctrip.android.serverpush;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app goes to the background (no activity started) and back to the foreground.
 */
public class ApplicationState implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ApplicationState instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Number of activities started and not yet stopped. For example: A starts (0 to 1,
     * foreground), B starts (1 to 2, no event), A stops (2 to 1), B stops (1 to 0, background).
     */
    private int startedCount;

    public static synchronized ApplicationState init(Application application) {
        if (instance == null) {
            instance = new ApplicationState();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ApplicationState get() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that lifts the count from 0
        // fires onBecameForeground.
        if (startedCount++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero when a stop arrives without a
        // matching start, such as for an activity started before init registered these callbacks.
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
