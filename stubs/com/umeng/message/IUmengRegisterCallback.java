// Stand-in for the Umeng push SDK's IUmengRegisterCallback: result of registering the device for push.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    /**
     * Registration failed; by default only logged.
     */
    default void onFailure(String code, String message) {
        android.util.Log.w("IUmengRegisterCallback", "register failed: " + code + " " + message);
    }
}
