/*
 * Records gyroscope readings while registered, keeping at most one sample per update interval as
 * an {x, y, z} JSON object appended to one shared array. registerSensor starts listening on the
 * default gyroscope and resets the array, onSensorChanged fills it, getSensorDataArray hands out
 * that same array, and unRegisterSensor stops the events. Every method except the constructor
 * first asks PatchDispatcher for a patch under 2751 and a method index, and when one exists its
 * dispatch runs in place of the body.
 */
package com.zt.base.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hotfix.patchdispatcher.PatchDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

public class GyroscopeSensorUtil implements SensorEventListener {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 传感器管理器
     */
    private SensorManager mSensorManager = null;

    /**
     * 陀螺仪数据
     */
    private JSONArray sensorDataArray = new JSONArray();

    /**
     * Starts at 0, so the first event after construction always passes the interval check and is
     * recorded.
     */
    private long lastUpdateTime;
    /**
     * Minimum gap in milliseconds between recorded samples; events arriving sooner are dropped,
     * and a value of 0 or less records every event.
     */
    private long updateIntervalTime = 1000;

    public GyroscopeSensorUtil(Context context) {
        this.mContext = context;
        // Get an instance of the SensorManager
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchDispatcher.getPatch(2751, 1) != null) {
            PatchDispatcher.getPatch(2751, 1).dispatch(1, new Object[]{event}, this);
            return;
        }
        long currTime = System.currentTimeMillis();
        // Worked case with the default 1000: last sample at 5000, an event at 5600 is dropped, an
        // event at 6000 is recorded and becomes the new lastUpdateTime.
        if (currTime - lastUpdateTime >= updateIntervalTime) {
            lastUpdateTime = currTime;
            float[] values = event.values;
            if (values != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Android reports the gyroscope's rotation rate around the x, y and z axes in
                    // values[0..2]; a shorter array or a NaN value that JSONObject rejects ends in
                    // the catch below, and the sample is lost.
                    jsonObject.put("x", values[0]);
                    jsonObject.put("y", values[1]);
                    jsonObject.put("z", values[2]);
                    // The array grows for as long as the listener stays registered and is only
                    // replaced by registerSensor.
                    sensorDataArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        if (PatchDispatcher.getPatch(2751, 2) != null) {
            PatchDispatcher.getPatch(2751, 2).dispatch(2, new Object[]{sensor, new Integer(i)}, this);
        }
    }

    public void registerSensor() {
        if (PatchDispatcher.getPatch(2751, 3) != null) {
            PatchDispatcher.getPatch(2751, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (mSensorManager != null) {
            Sensor gyroscopeSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyroscopeSensor != null) {
                // SENSOR_DELAY_NORMAL delivers events about every 200 ms, so the interval check in
                // onSensorChanged, not this rate, sets how many samples are kept.
                mSensorManager.registerListener(this, gyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            // Replaced even when the device has no gyroscope, so such a device yields an empty
            // array; anyone holding the previous array keeps the old samples.
            sensorDataArray = new JSONArray();
        }
    }

    public void unRegisterSensor() {
        if (PatchDispatcher.getPatch(2751, 4) != null) {
            PatchDispatcher.getPatch(2751, 4).dispatch(4, new Object[0], this);
        } else if (mSensorManager != null) {
            // Removes this listener from every sensor it was registered for; the collected array
            // is kept, so it can still be read after stopping.
            mSensorManager.unregisterListener(this);
        }
    }

    public JSONArray getSensorDataArray() {
        // Returns the live array rather than a copy, so it keeps growing while the listener is
        // registered.
        return PatchDispatcher.getPatch(2751, 5) != null ? (JSONArray) PatchDispatcher.getPatch(2751, 5).dispatch(5, new Object[0], this) : sensorDataArray;
    }

    public void setUpdateIntervalTime(long updateIntervalTime) {
        if (PatchDispatcher.getPatch(2751, 6) != null) {
            PatchDispatcher.getPatch(2751, 6).dispatch(6, new Object[]{new Long(updateIntervalTime)}, this);
        } else {
            // Takes effect on the next event, measured from the last recorded sample rather than
            // from this call.
            this.updateIntervalTime = updateIntervalTime;
        }
    }
}
