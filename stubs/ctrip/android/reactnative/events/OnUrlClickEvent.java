// Stand-in for the CRN SDK's OnUrlClickEvent: the "onUrlClick" event a view sends to JS.
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnUrlClickEvent extends Event<OnUrlClickEvent> {
    public final String url;

    public OnUrlClickEvent(int viewId, String url) {
        super(viewId);
        this.url = url;
    }

    @Override
    public String getEventName() {
        return "onUrlClick";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putString("url", url);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }
}
