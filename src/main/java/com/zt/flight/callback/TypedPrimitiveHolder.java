/*
 * Exposes an int type alongside an untyped object value.
 */
package com.zt.flight.callback;

public interface TypedPrimitiveHolder {
    int getType();

    Object getPrimitiveObj();
}
