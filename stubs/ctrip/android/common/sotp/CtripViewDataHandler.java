// Stand-in for the SOTP framework's CtripViewDataHandler: receives the finished request's ResponseModel and tells the listeners success (state "0") or failure.
package ctrip.android.common.sotp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class CtripViewDataHandler extends Handler {

    private final String token;
    private List<BaseServerInterface> serverInterfaceList = new ArrayList<BaseServerInterface>();
    private boolean mIsGoback;

    public CtripViewDataHandler(String token) {
        super(Looper.getMainLooper());
        this.token = token;
    }

    public void setServerInterfaceList(List<BaseServerInterface> list) {
        this.serverInterfaceList = list == null ? new ArrayList<BaseServerInterface>() : list;
    }

    public void setmIsGoback(boolean isGoback) {
        this.mIsGoback = isGoback;
    }

    @Override
    public void handleMessage(Message msg) {
        ResponseModel model = msg.obj instanceof ResponseModel ? (ResponseModel) msg.obj : new ResponseModel();
        boolean success = "0".equals(model.getResponseState());
        for (BaseServerInterface serverInterface : new ArrayList<BaseServerInterface>(serverInterfaceList)) {
            if (serverInterface == null) {
                continue;
            }
            if (success) {
                serverInterface.bussinessSuccess(token, model, mIsGoback);
            } else {
                serverInterface.bussinessFail(token, model, mIsGoback);
            }
        }
    }
}
