/*
 * Single callback that reports which flight group the user selected from a list.
 */
package global.zt.flight.callback;

import global.zt.flight.model.GlobalFlightGroup;

public interface GlobalFlightGroupListener {
    void onGroupSelected(GlobalFlightGroup group);
}
