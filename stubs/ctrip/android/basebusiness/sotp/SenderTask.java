// Stand-in for the SOTP framework's SenderTask: a chain of requests run one after another, stopping at the first failure; each request's callback runs on the main thread.
package ctrip.android.basebusiness.sotp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

public class SenderTask {
    private final boolean parallel;
    private final String token;
    private final SenderCallBack callBack;
    private final BusinessRequestEntity[] requestEntityArr;
    private final BusinessResponseEntity[] responseEntityArr;

    public SenderTask(boolean parallel, String token, SenderCallBack callBack, BusinessRequestEntity... requestEntities) {
        this.parallel = parallel;
        this.token = token;
        this.callBack = callBack;
        this.requestEntityArr = requestEntities == null ? new BusinessRequestEntity[0] : requestEntities;
        this.responseEntityArr = new BusinessResponseEntity[requestEntityArr.length];
    }

    public String getToken() {
        return token;
    }

    public BusinessRequestEntity[] getRequestEntityArr() {
        return requestEntityArr;
    }

    public BusinessResponseEntity[] getResponseEntityArr() {
        return responseEntityArr;
    }

    /**
     * Runs each request through the configured business hook; a failed response (or a callback that
     * answers false on success) ends the chain. The outcome is handed back as a ResponseModel.
     */
    private static boolean onMainThread(Callable<Boolean> call) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return call.call();
            }
            FutureTask<Boolean> task = new FutureTask<Boolean>(call);
            new Handler(Looper.getMainLooper()).post(task);
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    ResponseModel run() {
        ResponseModel model = new ResponseModel();
        model.setToken(token);
        ISOTPBusiness business = SOTPConfig.instance().getSOTPBusiness();
        for (int i = 0; i < requestEntityArr.length; i++) {
            BusinessResponseEntity response = null;
            if (business != null) {
                requestEntityArr[i].setToken(token);
                response = business.excuteData(requestEntityArr[i]);
            }
            if (response == null) {
                response = BusinessResponseEntity.getInstance();
                response.setResponseState("1");
                response.setErrorCode(90004);
                response.setErrorInfo("no SOTP business configured");
            }
            responseEntityArr[i] = response;
            final boolean success = "0".equals(response.getResponseState());
            final int index = i;
            boolean ok = success;
            if (callBack != null) {
                // the callbacks update screens: they run on the main thread, as the framework hands them over
                ok = onMainThread(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        if (success) {
                            return callBack.senderSuccess(SenderTask.this, index);
                        }
                        callBack.senderFail(SenderTask.this, index);
                        return false;
                    }
                });
            }
            if (!ok) {
                model.setErrorCode(response.getErrorCode());
                model.setErrorInfo(response.getErrorInfo());
                model.setResponseState("1");
                return model;
            }
        }
        model.setResponseState("0");
        return model;
    }
}
