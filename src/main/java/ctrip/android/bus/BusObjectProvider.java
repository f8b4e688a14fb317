/*
 * Contract for registering BusObject instances and looking them up by name, either directly or
 * through a callback.
 */
package ctrip.android.bus;

import android.content.Context;

public interface BusObjectProvider {

    boolean register(BusObject busObject);

    BusObject findBusObject(String bizName);

    void asyncFindBusObject(Context context, String busObjectName, BusManager.AsyncBusObjectCallback asyncBusObjectCallback);
}
