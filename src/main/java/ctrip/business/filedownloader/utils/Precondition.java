/*
 * Static guards that throw unchecked exceptions: NullPointerException for a null value,
 * IllegalArgumentException for a false condition, and IllegalStateException when called on the
 * main thread.
 */
package ctrip.business.filedownloader.utils;

import android.os.Looper;

/**
 * Argument and thread checks of the downloader.
 */
public final class Precondition {

    private Precondition() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void assertNotMainThread() {
        // On a thread without a looper, myLooper returns null, which never equals the main looper,
        // so plain worker threads pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not run on the main thread");
        }
    }
}
