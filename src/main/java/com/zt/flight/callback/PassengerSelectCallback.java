/*
 * Callback told when a passenger is selected or the selection cleared.
 */
package com.zt.flight.callback;

import com.zt.base.model.PassengerModel;

public interface PassengerSelectCallback {
    void onPassengerSelected(PassengerModel passenger);

    void onClear();
}
