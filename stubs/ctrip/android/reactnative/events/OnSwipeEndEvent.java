// Stand-in for the CRN SDK's OnSwipeEndEvent: the "onSwipeEnd" event a view sends to JS.
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnSwipeEndEvent extends Event<OnSwipeEndEvent> {

    public OnSwipeEndEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "onSwipeEnd";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
