/*
 * Lazily created singleton that passes script-engine work to a single JSCoreWrapper. A caller gets
 * a context handle from createTrainJSC, runs scripts against it with excuteScriptForTrain, and
 * frees it with releaseTrainJSC. Each run stores its callback in a shared field, and JSCoreWrapper
 * reads that field through getInjectFunctionCallBack.
 */
package ctrip.android.jscore;

import android.util.Log;

public class JSCExcuteManager {

    private static JSCExcuteManager instance = null;
    private JSCoreWrapper jsCoreWrapper = new JSCoreWrapper();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static JSCExcuteManager getInstance() {
        if (instance == null) {
            instance = new JSCExcuteManager();
        }
        return instance;
    }

    private JSCExcuteManager() {

    }

    public long createTrainJSC() {
        return jsCoreWrapper.createTrainJSC();
    }
    public void releaseTrainJSC(long context){
        jsCoreWrapper.releaseJSC(context);
    }

    /**
     * Synchronized on the singleton, so storing the callback and evaluating the script are not
     * interleaved with another call to this method. The evaluation result is discarded. If the
     * native libraries failed to load, nothing runs and the previous callback stays stored.
     */
    public synchronized void excuteScriptForTrain(long context,final String script, InjectFunctionCallBack<String> injectFunctionCallBack) {
        if (JSCoreWrapper.isJsSoLoaded) {
            m_injectFunctionCallBack = injectFunctionCallBack;
            jsCoreWrapper.evalScript(context, script);
        } else {
            Log.e("JSCExcuteManager", "JSC SO Lib not loaded");
        }
    }

    private InjectFunctionCallBack<String> m_injectFunctionCallBack;

    public InjectFunctionCallBack getInjectFunctionCallBack() {
        return m_injectFunctionCallBack;
    }

}
