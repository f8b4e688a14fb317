package com.zt.train.crn;

import com.zt.base.crn.plugin.BaseBridgePlugin;

/**
 * The train module's bridge for the CRN pages, registered under the name "TrainBridge".
 */
public class CRNTrainBridgePlugin extends BaseBridgePlugin {

    @Override
    public String getPluginName() {
        return "TrainBridge";
    }
}
