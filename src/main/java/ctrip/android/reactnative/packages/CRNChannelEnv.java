/*
 * Exposes the host's channel and source IDs to JavaScript as module constants, read from
 * CRNConfig's context config when the bridge asks for them; with no config or no channel info the
 * module has no constants at all.
 */
package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.reactnative.CRNConfig;

/**
 * The JS "Channel" module: the app's install channel, from the host's ChannelInfo.
 */
public class CRNChannelEnv extends ReactContextBaseJavaModule {

    public static class ChannelInfo {
        /**
         * Empty-string defaults mean a host that fills in only one field still sends a string for
         * the other.
         */
        public String channelID = "";
        public String sourceID = "";
    }

    public CRNChannelEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Channel";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        ChannelInfo info = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getChannelInfo() : null;
        if (info != null) {
            map.put("channelID", info.channelID);
            map.put("sourceID", info.sourceID);
        }
        return map;
    }
}
