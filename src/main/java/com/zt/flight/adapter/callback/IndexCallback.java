/*
 * Single callback that reports a changed integer index.
 */
package com.zt.flight.adapter.callback;

public interface IndexCallback {

    void onIndexChanged(int index);
}
