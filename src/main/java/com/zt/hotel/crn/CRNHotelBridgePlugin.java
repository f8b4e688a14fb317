/*
 * Reports the name of this bridge plugin as "HotelBridge", unless PatchDispatcher supplies a
 * handler for key 4477/1, in which case that handler's result is returned.
 */
package com.zt.hotel.crn;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.plugin.BaseBridgePlugin;

public class CRNHotelBridgePlugin extends BaseBridgePlugin {

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(4477, 1) != null) {
            return (String) PatchDispatcher.getPatch(4477, 1).dispatch(1, new Object[0], this);
        }
        return "HotelBridge";
    }

}
