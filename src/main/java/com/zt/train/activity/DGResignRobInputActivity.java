package com.zt.train.activity;

import android.os.Bundle;

/**
 * The grab input for resigning an agent (DG) order: the grab input page with the agent input,
 * whatever type was asked for.
 */
public class DGResignRobInputActivity extends MonitorInputActivityV3 {

    @Override
    protected String resolveType(Bundle extras) {
        return TYPE_CLOUD_ROB;
    }
}
