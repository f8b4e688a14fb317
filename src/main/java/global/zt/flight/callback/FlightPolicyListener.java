/*
 * Callbacks through which cabin policy rows report booking, refund, ensure-ticket and
 * cabin-selection taps.
 */
package global.zt.flight.callback;

import global.zt.flight.model.FlightPolicy;

public interface FlightPolicyListener {
    void onBookClick(FlightPolicy policy);

    void onCabinSelected();

    void onRefundClick(FlightPolicy policy);

    void onEnsureTicketClick();

}
