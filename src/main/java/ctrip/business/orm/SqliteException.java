package ctrip.business.orm;

import ctrip.foundation.util.LogUtil;

/**
 * An exception for all sqlite operations
 */
public class SqliteException extends Exception {

    /**
     * Class TAG
     */
    private static final String TAG = "SqliteException";

    /**
     * Serial version id
     */
    private static final long serialVersionUID = -3510932147765370352L;

    /**
     * Constructs the sqlite exception for the given message
     *
     * @param message The message describing the error, which will be wrapped by the sqlite
     *                exception
     */
    public SqliteException(final String message) {
        super(message);
    }

    /**
     * Constructs the sqlite exception for the given throwable
     *
     * @param throwable The throwable describing the error, which will be wrapped by the sqlite
     *                  exception
     */
    public SqliteException(final Throwable throwable) {
        try {
            // Construction always completes: an initCause failure is only logged. No message is
            // passed to super, so getMessage() returns null and the detail is available only
            // through getCause().
            initCause(throwable);
        } catch (Throwable e) {
            LogUtil.e(TAG, "the initCause error[" + e + "]");
            LogUtil.e(TAG, "the throwable error[" + throwable + "]");
        }
    }
}
