package com.zt.train.crn;

import com.zt.base.crn.plugin.BaseBridgePlugin;

/**
 * The ticket-grab (rob) bridge for the CRN pages, registered under the name "RobTicketBridge".
 */
public class CRNRobTicketBridgePlugin extends BaseBridgePlugin {

    @Override
    public String getPluginName() {
        return "RobTicketBridge";
    }
}
