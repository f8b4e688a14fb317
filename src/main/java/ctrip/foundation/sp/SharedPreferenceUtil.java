/*
 * Reads and writes string and boolean settings in one private preferences file named by NAME.
 * Methods without a context go through the context in FoundationContextHolder, and the others use
 * the caller's context; both reach the same file. Writes use apply, so they return at once and are
 * saved in the background.
 */
package ctrip.foundation.sp;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * Key-value settings of the framework, in one preferences file.
 */
public class SharedPreferenceUtil {

    private static final String NAME = "ctrip_foundation_sp";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Dereferences the held context, so these methods throw a NullPointerException until
     * FoundationContextHolder.context is set.
     */
    private static SharedPreferences preferences() {
        return preferences(FoundationContextHolder.context);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once, so a getString right after sees the new
        // value.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * The context overloads work even before the holder's context is set.
     */
    public static String get(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
