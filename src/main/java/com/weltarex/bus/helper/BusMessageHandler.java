/*
 * Declares an Android Handler subclass that adds nothing to Handler.
 */
package com.weltarex.bus.helper;

import android.os.Handler;

public class BusMessageHandler extends Handler {
}
