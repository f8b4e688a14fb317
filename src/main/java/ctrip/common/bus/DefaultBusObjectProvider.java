/*
 * Resolves bus objects by host name for the bus framework, using one process-wide registry of live
 * objects and a fixed table of hosts that can be created on demand. register stores an object
 * under its lowercased host. findBusObject returns a registered object, or for a configured host
 * builds one by reflection and passes it through Bus.register before returning it.
 * asyncFindBusObject reuses that same lookup.
 */
package ctrip.common.bus;

import android.content.Context;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.bus.BusObjectProvider;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认Bus寻址
 */
public class DefaultBusObjectProvider implements BusObjectProvider {
    /**
     * Shared by every provider instance and keyed by the lowercased host.
     */
    private static final Map<String, BusObject> busObjects = new HashMap<>();
    /**
     * Maps a host to its implementation class name; only these hosts can be built on demand.
     */
    private static final Map<String, BusConfig> busConfigs = new HashMap<>();

    static {
        busConfigs.put("reactnative", new BusConfig("reactnative", "ctrip.android.reactnative.bus.CRNBusObject"));
        busConfigs.put("login", new BusConfig("login", "ctrip.android.login.bus.LoginBusObject"));
    }

    @Override
    public boolean register(BusObject busObject) {
        if (busObject == null) {
            LogUtil.d("Bus", "register BusObject error:" + busObject);
            return false;
        }
        String key = busObject.getHost().toLowerCase();
        // A second object for the same host still replaces the first at the put below, but
        // troogleBundleCreated runs only on the first registration of that host.
        if (busObjects.containsKey(key)) {
            LogUtil.d("Bus", key + " :已注册，不可重复注册");
        } else {
            busObject.troogleBundleCreated();
            LogUtil.d("Bus", "troogleBundleCreated on register:" + busObject.getHost() + ", pid:" + android.os.Process.myPid());
        }
        busObjects.put(key, busObject);
        return true;
    }

    @Override
    public BusObject findBusObject(String host) {
        BusObject busObject = null;
        // Keys are stored lowercased, so a host is found here only when it is passed in that form.
        if (busObjects.containsKey(host)) {
            busObject = busObjects.get(host);
        } else {
            BusConfig config = busConfigs.get(host);
            if (config == null) {
                return null;
            }
            try {
                Class clazz = Class.forName(config.className);
                // The class needs a public constructor taking the host string; any reflection
                // failure goes to the catch and the method returns null.
                busObject = (BusObject) clazz.getConstructor(String.class).newInstance(host);
                boolean result = Bus.register(busObject);
                if (result) {
                    return busObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when Bus.register returned false or an exception was thrown.
            busObject = null;
        }
        return busObject;
    }

    @Override
    public void asyncFindBusObject(Context context, String host, BusManager.AsyncBusObjectCallback busObjectCallback) {
        // The callback runs on the calling thread before this method returns.
        busObjectCallback.onFindBusObject(findBusObject(host));
    }


    public static class BusConfig {

        public String name;
        public String className;

        public BusConfig(String name, String className) {
            this.name = name;
            this.className = className;
        }
    }

}
