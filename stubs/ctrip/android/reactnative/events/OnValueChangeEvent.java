// Stand-in for the CRN SDK's OnValueChangeEvent: the "onValueChange" event a view sends to JS.
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnValueChangeEvent extends Event<OnValueChangeEvent> {
    public final int value;

    public OnValueChangeEvent(int viewId, int value) {
        super(viewId);
        this.value = value;
    }

    @Override
    public String getEventName() {
        return "onValueChange";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putInt("value", value);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
