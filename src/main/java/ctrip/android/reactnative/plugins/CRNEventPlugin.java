/*
 * Bridges React Native to CtripEventCenter under the plugin name "Event". addEventListener
 * registers a callback for an event name on behalf of the activity, and removeEventListener
 * unregisters by activity and name. sendEvent posts a JSON payload under a name. When a registered
 * event fires, its payload becomes a map tagged with the listener's eventName and sequenceId, and
 * it is delivered with EVENT_NAME as the first callback argument.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.crn.utils.ReactNativeJson;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNEventPlugin implements CRNPlugin {
    /**
     * The first callback argument on every event delivered through addEventListener.
     */
    private static final String EVENT_NAME = "crn_inner_event";

    @Override public String getPluginName() {
        return "Event";
    }

    @CRNPluginMethod(value = "addEventListener")
    public void addEventListener(final Activity activity, String funcName, ReadableMap params,
            final Callback callback) {
        JSONObject jsonObject = ReactNativeJson.convertMapToJson(params);
        if (jsonObject != null) {
            String eventName = null;
            String sequenceId = null;
            // A missing key or a non-string value is only printed. The name or id then stays null,
            // and registration still goes ahead with that null.
            try {
                eventName = (String) jsonObject.get("eventName");
                sequenceId = (String) jsonObject.get("sequenceId");
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
            // Final copies are needed because the anonymous callback captures them; each delivery
            // echoes the caller's ids back.
            final String tempName = eventName;
            final String tempID = sequenceId;
            CtripEventCenter.getInstance()
                    .register(activity, eventName, new CtripEventCenter.OnInvokeResponseCallback() {
                        @Override
                        public void invokeResponseCallback(String tagName, JSONObject obj) {
                            WritableNativeMap map;
                            // A null payload still yields an empty map, so the listener hears the
                            // event. Nothing is delivered when conversion returns null or no
                            // callback was given.
                            if (obj == null) {
                                map = new WritableNativeMap();
                            } else {
                                map = ReactNativeJson.convertJsonToMap(obj);
                            }
                            if (map != null && callback != null) {
                                map.putString("eventName", tempName);
                                map.putString("sequenceId", tempID);
                                callback.invoke(EVENT_NAME, map);
                            }
                        }
                    });
        }
    }

    @CRNPluginMethod(value = "removeEventListener")
    public void removeEventListener(Activity activity, String funcName, ReadableMap params,
            final Callback callback) {
        JSONObject jsonObject = ReactNativeJson.convertMapToJson(params);
        if (jsonObject != null) {
            String eventName = null;
            try {
                eventName = (String) jsonObject.get("eventName");
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
            CtripEventCenter.getInstance().unregister(activity, eventName);
        }
    }

    @CRNPluginMethod(value = "sendEvent")
    public void sendEvent(Activity activity, String funcName, ReadableMap params,
            final Callback callback) {
        JSONObject jsonObject = ReactNativeJson.convertMapToJson(params);
        if (jsonObject != null) {
            String eventName = null;
            JSONObject obj = null;
            try {
                eventName = (String) jsonObject.get("eventName");
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }

            // eventInfo is read in its own try, so a bad or absent value does not lose the event
            // name. It must be a nested JSON object; otherwise obj stays null and the event is
            // sent without a payload.
            try {
                obj = (JSONObject) jsonObject.get("eventInfo");
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
            CtripEventCenter.getInstance().sendMessage(eventName, obj);
        }
    }
}
