/*
 * Holds the most recent Baidu location fix for the whole app in a lazily created singleton. start
 * replaces any running LocationUtil with a new one that reports to handler. The handler callback
 * reads the BDLocation from the message bundle under "loc" and stores it, and getLocation returns
 * that stored value, which is null before the first message. stop halts the current LocationUtil
 * but keeps the last fix. Each method defers to a PatchDispatcher patch under group 572, or 573
 * for the callback, when one exists.
 */
package com.weltarex.bus.helper2;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.SYLog;

public class LocationHelper {

    private static volatile LocationHelper instance;
    protected LocationUtil locationUtil;

    private BDLocation location;

    public static LocationHelper getInstance() {
        if (PatchDispatcher.getPatch(572, 1) != null) {
            return (LocationHelper) PatchDispatcher.getPatch(572, 1).dispatch(1, new Object[0], null);
        }

        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new LocationUtil, first stopping the one stored before it.
     */
    public void start() {
        if (PatchDispatcher.getPatch(572, 2) != null) {
            PatchDispatcher.getPatch(572, 2).dispatch(2, new Object[0], this);
            return;
        }

        // The old instance is stopped and unregistered first so that it no longer posts to the
        // shared handler once it has been replaced.
        if (locationUtil != null) {
            locationUtil.stop();
            locationUtil.unRegisterLocationListener();
        }
        locationUtil = new LocationUtil(BaseApplication.getContext());
        locationUtil.setLocHander(handler);
        locationUtil.start();
    }

    public void stop() {
        if (PatchDispatcher.getPatch(572, 3) != null) {
            PatchDispatcher.getPatch(572, 3).dispatch(3, new Object[0], this);
            return;
        }

        if (locationUtil != null) {
            locationUtil.stop();
            locationUtil.unRegisterLocationListener();
        }
    }

    /**
     * Created when the singleton is constructed, so it is bound to the Looper of the thread that
     * first calls getInstance, and that thread must have one. Returning false from the callback
     * lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(573, 1) != null) {
                return (Boolean) PatchDispatcher.getPatch(573, 1).dispatch(1, new Object[]{msg}, this);
            }

            try {
                // If the bundle has no "loc" entry, location becomes null and the log call throws.
                // The catch swallows that, so getLocation then returns null until the next valid
                // fix.
                location = msg.getData().getParcelable("loc");
                SYLog.error("Location_Update latitude = " + location.getLatitude() + ",longitude = " + location.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    public BDLocation getLocation() {
        if (PatchDispatcher.getPatch(572, 4) != null) {
            return (BDLocation) PatchDispatcher.getPatch(572, 4).dispatch(4, new Object[0], this);
        }

        return location;
    }

}
