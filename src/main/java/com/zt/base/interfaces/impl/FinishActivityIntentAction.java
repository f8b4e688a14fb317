/*
 * A finish action that carries one Intent and starts it from the given context when run; a null
 * intent makes the run do nothing. The intent is the only state that goes through a Parcel, so an
 * action rebuilt from a parcel starts the same Intent.
 */
package com.zt.base.interfaces.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zt.base.interfaces.OnActivityFinish;

public class FinishActivityIntentAction implements OnActivityFinish {

    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onActivityFinishAction(Context context) {
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the intent as one nested Parcelable; the private Parcel constructor reads back
     * exactly that value, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
    }

    public static final Parcelable.Creator<FinishActivityIntentAction> CREATOR = new Parcelable.Creator<FinishActivityIntentAction>() {
        public FinishActivityIntentAction createFromParcel(Parcel in) {
            return new FinishActivityIntentAction(in);
        }

        public FinishActivityIntentAction[] newArray(int size) {
            return new FinishActivityIntentAction[size];
        }
    };

    private FinishActivityIntentAction(Parcel in) {
        // Intent's class loader is passed so the nested Intent can be rebuilt when the action is
        // unparcelled.
        this.intent = in.readParcelable(Intent.class.getClassLoader());
    }

    public FinishActivityIntentAction(Intent intent) {
        this.setIntent(intent);
    }

}
