/*
 * Logs a user in with a phone number and code in two network steps and reports the outcome through
 * one FastLoginCallBack. The first step posts a CTLoginValidateRequest over HTTP. When that
 * returns code 0, its ticket becomes the authToken of a UserSummaryInfoRequest. That request is
 * queued as a SenderTask on the shared ThreadPool. A returned user model is converted and handed
 * to LoginSender before the callback hears of success. Every failure path reports false with a
 * null or rejected response.
 */
package ctrip.android.login.network.sender;

import ctrip.android.basebusiness.sotp.Sender;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.businessBean.UserSummaryInfoModel;
import ctrip.android.login.businessBean.UserSummaryInfoRequest;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.network.callback.FastLoginCallBack;
import ctrip.android.login.network.serverapi.FastLoginApi;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

public class FastLoginSender extends Sender {

    /**
     * loginCallBack may be null; each report is guarded, so the login and user-summary steps still
     * run without a listener.
     */
    public static void sendFastLogin(String callingNumber, String password, FastLoginCallBack loginCallBack){
        FastLoginApi.CTLoginValidateRequest request=new FastLoginApi.CTLoginValidateRequest(callingNumber, password);
        SOAHTTPHelperV2.getInstance().sendRequest(request, FastLoginApi.CTLoginValidateResponse.class, new SOAHTTPHelperV2.HttpCallback<FastLoginApi.CTLoginValidateResponse>() {
            @Override
            public void onSuccess(FastLoginApi.CTLoginValidateResponse response) {
                // CTLoginValidateResponse starts returnCode at -1, so a reply without that field
                // also lands here, and the caller receives the rejected response.
                if (response.returnCode!=0){
                    if (loginCallBack!=null){
                        loginCallBack.loginFinish(false,response);
                    }
                }else {
                    // The token from this sender result is used both to build the SenderTask and
                    // to queue it, so both calls refer to the same sender result.
                    SenderResultModel sotpclient_sendCRNSOTPWithReqArray= Sender.createSenderResult("CRNSOTPClient.sendCRNSOTPWithReqArray");
                    BusinessRequestEntity requestEntity=BusinessRequestEntity.getInstance();
                    UserSummaryInfoRequest userSummaryInfoRequest=new UserSummaryInfoRequest();
                    // The validate ticket is the only credential passed on; the user-summary
                    // request carries no phone number or code.
                    userSummaryInfoRequest.authToken=response.ticket;
                    requestEntity.setRequestBean(userSummaryInfoRequest);
                    requestEntity.setShortConn(true);
                    SenderCallBack senderCallBack=new SenderCallBack() {
                        @Override
                        public boolean senderSuccess(SenderTask senderTask, int requestIndex) {
                            BusinessResponseEntity businessResponseEntity = senderTask.getResponseEntityArr()[requestIndex];

                            // loginFinish(true, null) is reached only when the response bean is a
                            // UserSummaryInfoResponse.
                            if (businessResponseEntity.getResponseBean() instanceof UserSummaryInfoResponse) {
                                UserSummaryInfoResponse userSummaryInfoResponse = (UserSummaryInfoResponse) businessResponseEntity.getResponseBean();
                                UserSummaryInfoModel model = userSummaryInfoResponse.userModel;
                                // A null userModel skips storing the user, yet the next block
                                // still reports success.
                                if (model != null) {
                                    LoginUserInfoViewModel viewModel = LoginSender.transUserInfoModelToViewModel(model);
                                    // The user is handed to LoginSender before the callback fires,
                                    // so the listener runs after the login state has been handled.
                                    LoginSender.getInstance().handleLoginSuccessResponse(viewModel, true, LoginWidgetTypeEnum.NormalType,true);
                                }
                                if(loginCallBack!=null){
                                    loginCallBack.loginFinish(true, null);

                                }
                            }
                            return true;
                        }
                        @Override
                        public boolean senderFail(SenderTask senderTask, int requestIndex) {
                            // A failure in this second step reports false with a null response,
                            // unlike the first-step rejection, which passes the response along.
                            if(loginCallBack!=null){
                                loginCallBack.loginFinish(false, null);

                            }
                            return false;
                        }
                    };
                    SenderTask senderTask=new SenderTask(false,sotpclient_sendCRNSOTPWithReqArray.getToken(),senderCallBack,requestEntity);
                    ThreadPool.getInstance().executeSenderTask(sotpclient_sendCRNSOTPWithReqArray.getToken(),senderTask,true);
                }
            }

            @Override
            public void onFailed(BaseHTTPRequest requst, Exception e) {
                // Transport failures also pass null, so callers cannot tell a network error from a
                // second-step failure by the argument alone.
                if (loginCallBack!=null){
                    loginCallBack.loginFinish(false,null);
                }
            }
        });
    }
}
