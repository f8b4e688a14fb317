/*
 * Single-method callback that delivers an untyped result object.
 */
package com.zt.flight.adapter.callback;

public interface ObjectCallback {

    void onResult(final Object object);
}
