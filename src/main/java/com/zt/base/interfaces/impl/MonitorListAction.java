/*
 * A stateless finish action. It first posts the value 500 under the tag monitor_data_changed on
 * the default EventBus, so subscribers see the event before the monitor page is routed to. It then
 * routes through Bus to that page, passing 500, FLAG_ACTIVITY_CLEAR_TOP and 0. Its parcel form is
 * empty.
 */
package com.zt.base.interfaces.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zt.base.interfaces.OnActivityFinish;

import ctrip.android.bus.Bus;

import org.simple.eventbus.EventBus;

public class MonitorListAction implements OnActivityFinish {

    @Override
    public void onActivityFinishAction(Context context) {
        EventBus.getDefault().post(500, "monitor_data_changed");
        // FLAG_ACTIVITY_CLEAR_TOP is the standard Intent flag: if the target activity is already
        // on the back stack, the activities above it are finished instead of a new copy being
        // stacked.
        Bus.callData(context, "mainbushost/showMonitor", 500, Intent.FLAG_ACTIVITY_CLEAR_TOP, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<MonitorListAction> CREATOR = new Parcelable.Creator<MonitorListAction>() {
        public MonitorListAction createFromParcel(Parcel in) {
            return new MonitorListAction();
        }

        public MonitorListAction[] newArray(int size) {
            return new MonitorListAction[size];
        }
    };

}
