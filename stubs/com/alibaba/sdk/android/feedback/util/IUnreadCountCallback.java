// Stand-in for the Alibaba feedback SDK's IUnreadCountCallback: result of asking for the unread feedback replies.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {

    void onSuccess(int count);

    void onError(int code, String msg);
}
