package com.weltarex.android.ship;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltarex.bus.MainActivity;

/**
 * Home of the ship app, reached through the "/shipman/main" route that ShipManLaunchActivity and
 * BusBusObject.SwitchHomeActivity open, with the "position" and "utmSource" extras. It is the bus
 * home with its three tabs (query, orders, personal centre): for the SHIP_GJ client type the
 * first tab is labelled as ship tickets and the query fragment opens on its ship tab.
 */
@Route(path = "/shipman/main")
public class BusMainActivity extends MainActivity {
}
