// Stand-in for the maker's native script library (JSNativeBase): its decryption lives in a native library that is not available here, so decrypt always fails with an exception.
package ctrip.android.train.jsc;

public class JSNativeBase {

    private static JSNativeBase instance;

    public static synchronized JSNativeBase getInstance() {
        if (instance == null) {
            instance = new JSNativeBase();
        }
        return instance;
    }

    public String decrypt(String data, String key) {
        throw new IllegalStateException("native decryption library not available");
    }
}
