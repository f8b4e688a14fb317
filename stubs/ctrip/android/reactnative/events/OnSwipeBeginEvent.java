// Stand-in for the CRN SDK's OnSwipeBeginEvent: the "onSwipeBegin" event a view sends to JS.
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnSwipeBeginEvent extends Event<OnSwipeBeginEvent> {

    public OnSwipeBeginEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "onSwipeBegin";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
