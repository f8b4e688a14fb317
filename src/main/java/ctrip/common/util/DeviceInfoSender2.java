/*
 * Collects a new map on each call by asking DeviceInfoUtil for each value. The Bluetooth state is
 * stored as 1 or 0, while the root and emulator checks stay booleans.
 */
package ctrip.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra device facts sent with the device profile.
 */
public class DeviceInfoSender2 {

    public static Map<String, Object> getDeviceInfoMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isRoot", DeviceInfoUtil.isRooted());
        map.put("isEmulator", DeviceInfoUtil.isEmulator());
        map.put("romVersion", DeviceInfoUtil.getRomVersion());
        map.put("serialNum", DeviceInfoUtil.getSerialNumber());
        map.put("imsi", DeviceInfoUtil.getImsi());
        map.put("bluetoothFlag", DeviceInfoUtil.isBluetoothOn() ? 1 : 0);
        map.put("buildInfo", DeviceInfoUtil.getBuildInfo());
        return map;
    }
}
