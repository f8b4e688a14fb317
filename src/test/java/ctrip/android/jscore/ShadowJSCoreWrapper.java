// Stand-in for the device's part behind JSCoreWrapper: the native JavaScriptCore libraries that
// the app's package ships for Android (gnustl_shared, icu_common, jsc, ctripjsc), which a JVM lacks.
// Here the served engine Rhino (org.mozilla:rhino, pure Java) does their work: createTrainJSC makes
// a script context of its own (a global scope with the standard objects), evalScript evaluates a
// script in it and returns the result as a string, releaseJSC frees it. Each context has the
// injected function __ContextSend(arg1, arg2), which hands both strings to
// JSCoreWrapper.fireContextSend, and so to JSCExcuteManager's InjectFunctionCallBack, as the
// native one does. Scripts run on the thread that evaluates them (JSContext: the main looper),
// each call entering and leaving Rhino's Context on that thread.
package ctrip.android.jscore;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(JSCoreWrapper.class)
public class ShadowJSCoreWrapper {

    private static final Map<Long, ScriptableObject> CONTEXTS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST = new AtomicLong();

    @Implementation
    protected long createTrainJSC() {
        Context cx = enter();
        try {
            ScriptableObject scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "__ContextSend", new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    ReflectionHelpers.callStaticMethod(JSCoreWrapper.class, "fireContextSend",
                            ClassParameter.from(String.class, argument(args, 0)),
                            ClassParameter.from(String.class, argument(args, 1)));
                    return Undefined.instance;
                }
            });
            long context = LAST.incrementAndGet();
            CONTEXTS.put(context, scope);
            return context;
        } finally {
            Context.exit();
        }
    }

    @Implementation
    protected String evalScript(long context, String script) {
        ScriptableObject scope = CONTEXTS.get(context);
        if (scope == null || script == null) {
            return null;
        }
        Context cx = enter();
        try {
            return Context.toString(cx.evaluateString(scope, script, "script", 1, null));
        } catch (RhinoException e) {
            Log.e("JSCoreWrapper", e.getMessage() + "\n" + e.getScriptStackTrace());
            return e.getMessage();
        } finally {
            Context.exit();
        }
    }

    @Implementation
    protected void releaseJSC(long context) {
        CONTEXTS.remove(context);
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    private static String argument(Object[] args, int i) {
        return i < args.length ? Context.toString(args[i]) : "undefined";
    }
}
