// Stand-in for the login SDK's BindMobilePhoneCallBack: told once binding a mobile phone has finished.
package ctrip.android.login.network.callback;

import ctrip.android.login.network.serverapi.BindMobilePhoneApi;

public interface BindMobilePhoneCallBack {
    void callBack(boolean isOk, BindMobilePhoneApi.BindMobilePhoneResponse response);
}
