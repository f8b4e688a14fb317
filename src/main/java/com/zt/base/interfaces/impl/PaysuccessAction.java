/*
 * A finish action that uses its scene string to choose which of two payment-success tags gets the
 * value 1 on the default EventBus. Only the scene travels through a Parcel, so a rebuilt instance
 * posts the same event.
 */
package com.zt.base.interfaces.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.utils.StringUtil;

import org.simple.eventbus.EventBus;

public class PaysuccessAction implements OnActivityFinish {

    /**
     * The scene of this instance. It is written to the parcel, and CREATOR rebuilds from it.
     */
    private final String scene;

    public PaysuccessAction(String scene) {
        this.scene = scene;
    }

    @Override
    public void onActivityFinishAction(Context context) {
        // A scene that fails the StringUtil emptiness check, or matches neither name, posts
        // nothing; matching is exact and case-sensitive.
        if (StringUtil.strIsNotEmpty(scene)) {
            if (scene.equals("rob_diagnose")) {
                EventBus.getDefault().post(1, "pay_success_for_rob_diagnose");
            } else if (scene.equals("rob_detail_add_speedpack")) {
                EventBus.getDefault().post(1, "pay_success_for_rob_detail_add_speedpack");
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scene);
    }

    public static final Parcelable.Creator<PaysuccessAction> CREATOR = new Parcelable.Creator<PaysuccessAction>() {
        public PaysuccessAction createFromParcel(Parcel in) {
            return new PaysuccessAction(in.readString());
        }

        public PaysuccessAction[] newArray(int size) {
            return new PaysuccessAction[size];
        }
    };

}
