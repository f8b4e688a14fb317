/*
 * A finish action that, when run, asks the Bus router to open the flight home monitor page from
 * the given context. It has no fields, so writeToParcel writes nothing and CREATOR returns a fresh
 * instance, which keeps the parcel round trip trivial.
 */
package com.zt.base.interfaces.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zt.base.interfaces.OnActivityFinish;

import ctrip.android.bus.Bus;

public class ConcreteAction implements OnActivityFinish {


    @Override
    public void onActivityFinishAction(Context context) {
        /*跳转到监控页面*/
        Bus.callData(context, "mainbushost/showFlightHomeMonitor");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ConcreteAction> CREATOR = new Parcelable.Creator<ConcreteAction>() {
        public ConcreteAction createFromParcel(Parcel in) {
            return new ConcreteAction();
        }

        public ConcreteAction[] newArray(int size) {
            return new ConcreteAction[size];
        }
    };

}
