package com.zt.train.activity;

/**
 * Picks the trains for a cloud (agent) grab: the same train selection as SelectTrainActivity.
 */
public class DGCloudRobSelectStationActivity extends SelectTrainActivity {
}
