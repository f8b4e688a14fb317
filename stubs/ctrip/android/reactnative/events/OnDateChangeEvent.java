// Stand-in for the CRN SDK's OnDateChangeEvent: the "onDateChange" event a view sends to JS.
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnDateChangeEvent extends Event<OnDateChangeEvent> {
    public final long time;

    public OnDateChangeEvent(int viewId, long time) {
        super(viewId);
        this.time = time;
    }

    @Override
    public String getEventName() {
        return "onDateChange";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putDouble("time", time);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
