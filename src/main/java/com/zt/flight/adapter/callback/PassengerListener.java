/*
 * Two callbacks: one with no arguments, and one that reports a selected passenger model.
 */
package com.zt.flight.adapter.callback;

import com.zt.base.model.PassengerModel;

public interface PassengerListener {
    void onClear();
    void onPassengerSelected(final PassengerModel passenger);
}
