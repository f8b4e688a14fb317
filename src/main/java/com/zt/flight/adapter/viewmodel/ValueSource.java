/*
 * Read-only contract for an int type code paired with a value of type T.
 */
package com.zt.flight.adapter.viewmodel;

public interface ValueSource<T> {
    int getType();

    T getValue();
}
