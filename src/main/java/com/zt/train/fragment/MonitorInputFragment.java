package com.zt.train.fragment;

import com.zt.train.activity.MonitorInputActivityV2;
import com.zt.train6.model.Monitor;

/**
 * The 12306-account (ZL) grab input on MonitorInputActivityV2. Its monitor can be handed to the
 * cloud-rob input and taken back from it when the user switches between the two.
 */
public class MonitorInputFragment extends MergeT6PassengerRobInputFragment
        implements MonitorInputActivityV2.PassengerSelectListener, MonitorInputActivityV2.BackPressListener {

    /** The monitor as set up here, to seed the cloud-rob input. */
    public Monitor getMonitorToCloudRobData() {
        return getMonitor();
    }

    /** Takes over the monitor set up on the cloud-rob input. */
    public void refershData(Monitor monitor) {
        if (monitor != null) {
            setMonitor(monitor);
        }
    }
}
