/*
 * Static helpers over Android SharedPreferences: each method opens the private preferences file
 * named by prefName and reads or writes keys in it. Readers return a fixed or caller-given value
 * for missing keys. Writers use one editor per call and finish with apply(), which updates memory
 * at once and writes to disk in the background without reporting failure.
 */
package com.ctrip.log.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

class PrefsUtil {

    public static void putInt(Context ctx, String prefName, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public static void putBoolean(Context ctx, String prefName, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putStringSet(Context ctx, String prefName, String key, Set<String> value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * All keys get the same value in one editor and are applied together; a null or empty array
     * still calls apply with no changes.
     */
    public static void putBooleans(Context ctx, String prefName, String[] keys, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                editor.putBoolean(key, value);
            }
        }
        editor.apply();
    }

    public static void putString(Context ctx, String prefName, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0, which looks the same as a stored 0; getIntOrDefault lets the
     * caller pick the fallback.
     */
    public static int getInt2(Context ctx, String prefName, String key) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int getIntOrDefault(Context ctx, String SHARE_FILE, String key, int value) {
        return ctx.getSharedPreferences(SHARE_FILE, Context.MODE_PRIVATE).getInt(key, value);
    }

    public static boolean getBoolean2(Context ctx, String prefName, String key) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(Context ctx, String prefName, String key, boolean defaultVale) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, defaultVale);
    }

    /**
     * Returns the default OR-ed with every key's stored flag, missing keys counting as false; e.g.
     * default false with key a stored true and key b missing gives true, while default true gives
     * true whatever is stored.
     */
    public static boolean anyBoolean(Context ctx, String prefName, String[] keys, boolean defaultVale) {
        SharedPreferences sp = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                // Because || short-circuits, keys after the first true result are not read.
                defaultVale = defaultVale || sp.getBoolean(key, false);
            }
        }
        return defaultVale;
    }

    /**
     * A missing key reads as null.
     */
    public static String getString2(Context ctx, String prefName, String key) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getStringOrDefault(Context ctx, String prefName, String key, String defaultVale) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defaultVale);
    }

    /**
     * A missing key yields a new empty HashSet rather than null, so LogCacheManager.load can loop
     * over the result directly.
     */
    public static Set<String> getStringSet2(Context ctx, String prefName, String key) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getStringSet(key, new HashSet<String>());
    }

    public static void removeKey(Context context, String prefName, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes every key in the named file, not just one.
     */
    public static void clear(Context ctx, String prefName) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
