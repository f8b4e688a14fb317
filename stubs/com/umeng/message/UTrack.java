// Stand-in for the Umeng push SDK's UTrack: holds the callback type of alias operations.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
