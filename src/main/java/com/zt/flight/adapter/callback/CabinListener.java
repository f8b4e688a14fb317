/*
 * Callbacks for a chosen cabin, a refund request on a cabin, and dismissal.
 */
package com.zt.flight.adapter.callback;

import com.zt.base.model.flight.CabinSimpleModel;

public interface CabinListener {

    void onCabinSelected(final CabinSimpleModel cabin);
    void onCabinRefund(final CabinSimpleModel cabin);
    void onDismiss();
}
