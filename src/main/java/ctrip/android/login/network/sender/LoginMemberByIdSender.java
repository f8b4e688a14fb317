/*
 * Fetches the member task for a user and scene and always announces the result as a
 * GetMemberTaskEvent on CtripEventBus. Success and failure both go through postEvent. postEvent
 * attaches the widget type and user view model to the event and updates the stored user model
 * before posting.
 */
package ctrip.android.login.network.sender;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.sotp.Sender;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.provider.LoginUserInfoViewModel;

public class LoginMemberByIdSender extends Sender {

    public static void getLoginMemberByIdTask(SceneType sceneType, LoginUserInfoViewModel loginUserInfoViewModel, LoginWidgetTypeEnum loginWidgetTypeEnum) {
        String memberId = loginUserInfoViewModel != null ? loginUserInfoViewModel.userID : "";
        // sceneType must be non-null because getCode() is called on it; a null
        // loginUserInfoViewModel is accepted and yields an empty uid.
        GetMemberTaskByIdApi.GetMemberTaskByIdRequest getMemberTaskByUIDRequest = new GetMemberTaskByIdApi.GetMemberTaskByIdRequest(loginUserInfoViewModel, sceneType.getCode());
        SOAHTTPHelperV2.getInstance().sendRequest(getMemberTaskByUIDRequest, GetMemberTaskByIdApi.GetMemberTaskByIdResponse.class,
                new SOAHTTPHelperV2.HttpCallback<GetMemberTaskByIdApi.GetMemberTaskByIdResponse>() {
                    @Override
                    public void onSuccess(GetMemberTaskByIdApi.GetMemberTaskByIdResponse response) {
                        // Success needs both a non-null response and returnCode 0; otherwise the
                        // event still carries whatever response arrived.
                        boolean succ = response != null && response.returnCode == 0;
                        postEvent(succ, response);
                    }
                    @Override
                    public void onFailed(BaseHTTPRequest requst, Exception e) {
                        postEvent(false, null);
                    }
                    // Both outcomes end here. The user model is updated even on failure, and the
                    // event message is always an empty string.
                    private void postEvent(boolean succ, GetMemberTaskByIdApi.GetMemberTaskByIdResponse response) {
                        LoginEvents.GetMemberTaskEvent getMemberTaskEvent = new LoginEvents.GetMemberTaskEvent(succ, "", response, sceneType);
                        getMemberTaskEvent.setLogWidgetType(loginWidgetTypeEnum);
                        getMemberTaskEvent.setLoginUserInfoViewModel(loginUserInfoViewModel);
                        CtripLoginManager.updateUserModel(loginUserInfoViewModel);

                        CtripEventBus.post(getMemberTaskEvent);
                    }
                });
    }


}
