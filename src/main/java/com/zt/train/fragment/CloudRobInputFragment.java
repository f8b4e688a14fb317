package com.zt.train.fragment;

import com.zt.train.activity.MonitorInputActivityV2;
import com.zt.train6.model.Monitor;

/**
 * The cloud-rob (DG, agent) grab input on MonitorInputActivityV2. Its monitor can be handed to the
 * 12306-account input and taken back from it when the user switches between the two.
 */
public class CloudRobInputFragment extends MergeDGPassengerRobInputFragment
        implements MonitorInputActivityV2.PassengerSelectListener, MonitorInputActivityV2.BackPressListener {

    /** The monitor as set up here, to seed the 12306-account input. */
    public Monitor getCloudRobToMonitorData() {
        return getMonitor();
    }

    /** Takes over the monitor set up on the 12306-account input. */
    public void refershData(Monitor monitor) {
        if (monitor != null) {
            setMonitor(monitor);
        }
    }
}
