/*
 * Java front for a native script engine. The static block loads four native libraries in turn and
 * sets isJsSoLoaded only if every load succeeds. The native methods create, evaluate in and
 * release a context identified by a long handle. fireContextSend sends a pair of strings to
 * whatever callback JSCExcuteManager last stored.
 */
package ctrip.android.jscore;

import android.util.Log;

import ctrip.foundation.util.LogUtil;

public class JSCoreWrapper {
    public native long createTrainJSC();
    public native void releaseJSC(long context);

    public native String evalScript(long context, String script);

    public static boolean isJsSoLoaded=false;

    private static boolean isHold=false;

    static {
        // Loads run in this order. The first UnsatisfiedLinkError skips the remaining loads and
        // leaves isJsSoLoaded false.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("icu_common");
            System.loadLibrary("jsc");
            System.loadLibrary("ctripjsc");
            isJsSoLoaded = true;
        } catch (java.lang.UnsatisfiedLinkError lle) {
            Log.e("JSCoreWrapper", lle.getMessage());
        } catch (Exception ex) {
            if (isHold)
                fireContextSend("","");
            Log.e("JSCoreWrapper", ex.getMessage());
        }
    }


    /**
     * A zero handle is treated as failure and nothing is evaluated. Otherwise the context is
     * released after the result is logged.
     */
    public void testJSC(){
        long context=createTrainJSC();
        if(context!=0){
            String gotResult = evalScript(context, "function factorial() { __ContextSend(\"arg1\",\"arg2\");\n return \"Train Test\"; }\n"
                    + "factorial();");
            Log.e("ReactNative", "" + gotResult);
            releaseJSC(context);
        }
    }

    /**
     * Wraps both arguments in a two-element array for the varargs callBack. The log line is
     * written even when no callback is stored.
     */
    private static void fireContextSend(String arg1, String arg2) {
        InjectFunctionCallBack injectFunctionCallBack=JSCExcuteManager.getInstance().getInjectFunctionCallBack();
        if(injectFunctionCallBack!=null)
            injectFunctionCallBack.callBack(new String[]{arg1,arg2});
        LogUtil.e("JSCoreWrapper", "arg1:" + arg1 + ";arg2:" + arg2);
    }

}
