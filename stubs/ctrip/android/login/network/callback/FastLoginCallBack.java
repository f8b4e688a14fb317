// Stand-in for the login SDK's FastLoginCallBack: told once a quick (SMS code) login has finished.
package ctrip.android.login.network.callback;

import ctrip.android.login.network.serverapi.FastLoginApi;

public interface FastLoginCallBack {
    void loginFinish(boolean isSuccess, FastLoginApi.CTLoginValidateResponse response);
}
