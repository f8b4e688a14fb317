// Stand-in for the device's part behind JSCoreWrapper: the native JavaScriptCore libraries that
// the app's package ships for Android, which a JVM lacks. No engine here, so no context is made.
package ctrip.android.jscore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JSCoreWrapper.class)
public class ShadowJSCoreWrapper {

    @Implementation
    protected long createTrainJSC() {
        return 0;
    }

    @Implementation
    protected void releaseJSC(long context) {
    }
}
