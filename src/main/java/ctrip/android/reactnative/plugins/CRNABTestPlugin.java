/*
 * Exposes an "ABTesting" plugin to React Native whose one method looks up an experiment result by
 * its code. The request params are mapped onto ABTestParams and passed to CtripABTestingManager.
 * The fields of the returned model are copied into a map and sent back through
 * CRNPluginManager.gotoCallback together with a success map. If the lookup returns null, a failure
 * map carrying "no model" is sent instead.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.crn.utils.ReactNativeJson;

import java.util.Map;

public class CRNABTestPlugin implements CRNPlugin {
    /**
     * Target shape for ReactNativeJson.convertToPOJO: expCode selects the experiment, and
     * statisticsMeta is forwarded unchanged to getABTestResultModelByExpCode.
     */
    public static class ABTestParams {
        public String expCode;
        public Map<String,Object> statisticsMeta;

    }

    @Override
    public String getPluginName() {
        return "ABTesting";
    }

    @CRNPluginMethod("getABTestingInfo")
    public void getABTestingInfo(final Activity activity, String funcName, ReadableMap params, final Callback callback) {
        ABTestParams abTestParams = ReactNativeJson.convertToPOJO(params, ABTestParams.class);
        CtripABTestingManager.CtripABTestResultModel model = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(abTestParams.expCode,abTestParams.statisticsMeta);
        // A null model is the only failure path, and that failure reply carries no result map.
        if (model != null){
            WritableNativeMap map = new WritableNativeMap();
            map.putString("ExpCode",model.expCode);
            map.putString("BeginTime",model.beginTime);
            map.putString("EndTime",model.endTime);
            map.putString("ExpVersion",model.expVersion);
            map.putString("ExpDefaultVersion",model.expDefaultVersion);
            map.putBoolean("State",model.state);
            // attrs goes through ReactNativeJson.convertJsonToMap, so the script side receives a
            // nested map under Attrs rather than flat strings.
            map.putMap("Attrs",ReactNativeJson.convertJsonToMap(model.attrs));
            map.putString("ExpResult", model.expResult);

            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getABTestingInfo"), map);
        }else {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap("getABTestingInfo", "no model"));
        }

    }

}
