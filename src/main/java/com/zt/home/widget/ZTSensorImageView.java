package com.zt.home.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zt.base.utils.PubFun;

/**
 * Header background image that moves a little sideways with the phone's tilt while its gravity sensor
 * is registered (the home header registers it while the header is at the top).
 */
public class ZTSensorImageView extends ImageView implements SensorEventListener {

    /**
     * Largest sideways shift, in dp, at a full tilt of one standard gravity to a side.
     */
    private static final int MAX_SHIFT_DP = 10;

    private final SensorManager sensorManager;
    private final int maxShift;
    private boolean registered;

    public ZTSensorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        maxShift = PubFun.dip2px(context, MAX_SHIFT_DP);
    }

    public void registerGravitySensor() {
        if (registered || sensorManager == null) {
            return;
        }
        Sensor gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity != null) {
            registered = sensorManager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegisterGravitySensor() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
        setTranslationX(0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the gravity along the screen's x axis: positive when tilted to the left.
        float x = Math.max(-1f, Math.min(1f, event.values[0] / SensorManager.GRAVITY_EARTH));
        setTranslationX(x * maxShift);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDetachedFromWindow() {
        unRegisterGravitySensor();
        super.onDetachedFromWindow();
    }
}
