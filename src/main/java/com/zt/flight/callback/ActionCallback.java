/*
 * Callback with one no-argument method that implementers run when an action happens.
 */
package com.zt.flight.callback;

public interface ActionCallback {
    void onAction();
}
