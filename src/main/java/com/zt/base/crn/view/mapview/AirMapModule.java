package com.zt.base.crn.view.mapview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module "AirMapModule" that the CRN map component looks up beside its views.
 */
public class AirMapModule extends ReactContextBaseJavaModule {

    public AirMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AirMapModule";
    }
}
