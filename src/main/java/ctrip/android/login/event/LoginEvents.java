/*
 * Plain value objects that carry the outcome of login-related operations (password change, member
 * task lookup, bind lookups, login, closing the login screen) from the code that produces them to
 * the code that reacts. Every class exposes a public success flag; some add an error message, a
 * server response or extra context. GetMemberTaskEvent reuses the success/errMsg pair from
 * LoginBaseEvent and gets its optional context through setters after construction.
 */
package ctrip.android.login.event;

import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.network.serverapi.GetBindInfoApi;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.network.serverapi.UnbindQunaerApi;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.CtripBusinessBean;

public class LoginEvents {

    public static class ChangePasswordEvent {
        public boolean success;
    }

    /**
     * The constructor fixes the result, error text, response and scene; widget type, business bean
     * and user model stay null until a setter is called, so readers must handle their absence.
     */
    public static class GetMemberTaskEvent extends LoginBaseEvent {
        public GetMemberTaskByIdApi.GetMemberTaskByIdResponse response;
        private SceneType sceneType;
        private LoginWidgetTypeEnum logWidgetType;
        /**
         * Public and write-only through the setter below; there is no getter, so readers access
         * the field directly.
         */
        public CtripBusinessBean ctripBusinessBean;
        private LoginUserInfoViewModel loginUserInfoViewModel;

        public GetMemberTaskEvent(boolean success, String errMsg, GetMemberTaskByIdApi.GetMemberTaskByIdResponse response, SceneType sceneType) {
            super(success, errMsg);
            this.response = response;
            this.sceneType = sceneType;
        }

        public void setCtripBusinessBean(CtripBusinessBean ctripBusinessBean) {
            this.ctripBusinessBean = ctripBusinessBean;
        }

        public LoginUserInfoViewModel getLoginUserInfoViewModel() {
            return loginUserInfoViewModel;
        }

        public void setLoginUserInfoViewModel(LoginUserInfoViewModel loginUserInfoViewModel) {
            this.loginUserInfoViewModel = loginUserInfoViewModel;
        }

        public LoginWidgetTypeEnum getLogWidgetType() {
            return logWidgetType;
        }

        public void setLogWidgetType(LoginWidgetTypeEnum logWidgetType) {
            this.logWidgetType = logWidgetType;
        }

        public SceneType getSceneType() {
            return sceneType;
        }
    }


    /**
     * Shared success plus errMsg pair; both fields are public and mutable, and errMsg may be null
     * when the producer passes none.
     */
    public static class LoginBaseEvent {
        public boolean success;
        public String errMsg;

        public LoginBaseEvent(boolean success, String errMsg) {
            this.success = success;
            this.errMsg = errMsg;
        }
    }

    public static class FinishLoginActivityEvent {
        public boolean success;
    }


    public static class GetQunarBindInfoEvent {
        public boolean success;
        public GetBindInfoApi.GetQunarBindResponse response;

        public GetQunarBindInfoEvent(boolean success, GetBindInfoApi.GetQunarBindResponse response) {
            this.success = success;
            this.response = response;
        }

        /**
         * Leaves success false and response null, so an event built this way reads as a failed
         * lookup until its fields are assigned.
         */
        public GetQunarBindInfoEvent() {
        }
    }

    public static class ThirdBindEvent {
        public boolean success;
        public UnbindQunaerApi.QunaerBindResponse response;

        public ThirdBindEvent(boolean success, UnbindQunaerApi.QunaerBindResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Carries the same success and errMsg fields as LoginBaseEvent without extending it, so code
     * handling LoginBaseEvent does not receive it.
     */
    public static class CtripLoginEvent {
        public boolean success;
        public String errMsg;
        public int loginType;

        /**
         * The argument order is success, loginType, errMsg, unlike LoginBaseEvent's (success,
         * errMsg), so positional callers must not swap the int and String.
         */
        public CtripLoginEvent(boolean success, int loginType, String errMsg) {
            super();
            this.success = success;
            this.errMsg = errMsg;
            this.loginType = loginType;
        }
    }
}
