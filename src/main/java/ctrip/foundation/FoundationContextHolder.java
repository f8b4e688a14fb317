/*
 * Static holder shared across the framework. setContext always replaces the context, while
 * setApplication fills the context only when it is still null.
 */
package ctrip.foundation;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the framework; set once when the application starts.
 */
public class FoundationContextHolder {

    public static Context context;

    private static Application application;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setApplication(Application app) {
        application = app;
        if (context == null) {
            context = app;
        }
    }

    public static Application getApplication() {
        // Without setApplication, the Application is taken from the context's application context
        // the first time it is asked for, and then kept.
        if (application == null && context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        return application;
    }
}
