package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.reactnative.CRNConfig;

/**
 * The JS "Application" module: the device info the host gives CRN, which a host module may
 * extend with its own values.
 */
public class CRNApplicationEnv extends ReactContextBaseJavaModule {

    public CRNApplicationEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Application";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getDeviceInfo() != null) {
            map.putAll(CRNConfig.getContextConfig().getDeviceInfo());
        }
        return map;
    }
}
