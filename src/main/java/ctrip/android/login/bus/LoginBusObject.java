/*
 * Routes string-keyed login operations from the bus to the login senders, managers and utilities.
 * doDataJob compares the operation pattern against each known key in turn, most of them
 * case-insensitively and the last three with exact case, and returns the matching call's result.
 * It returns null for unmatched keys and for operations that only act. Arguments arrive untyped
 * and are cast by position, so callers must pass the expected types in the expected order.
 * doAsyncDataJob handles only the member login jump, building a login model from optional trailing
 * arguments, and the URL jobs do nothing.
 */
package ctrip.android.login.bus;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.BusObject;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.BusinessLogin;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.sender.UnbinderQunaerSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.android.login.util.RealNameUtil;
import ctrip.business.BusinessRequestEntity;

/**
 * Bus endpoint registered under a host name, which is passed straight to the base class.
 */
public class LoginBusObject extends BusObject {
    public LoginBusObject(String hostName) {
        super(hostName);
    }

    @Override
    public void doAsyncURLJob(Context context, String uriPattern, AsyncCallResultListener callResultListener) {
    }

    @Override
    public Object doDataJob(Context context, String operationPattern, Object... arguments) {
        // o is the first argument, or null when there are none; only the two execCommand branches
        // read it, while the other branches index arguments directly and need enough entries.
        Object o = (arguments == null || arguments.length <= 0) ? null : arguments[0];
        Object args;
        if ("login/ExecCommand".equalsIgnoreCase(operationPattern)) {//通用登录
            // The first argument is cast to BusinessRequestEntity and forwarded, and the command's
            // result is returned unchanged.
            args = BusinessLogin.getInstance().execCommand((BusinessRequestEntity) o);
        } else if ("login/chagnePasswordResponse".equalsIgnoreCase(operationPattern)) {
            // Relays a change-password outcome as an event: arguments[0] must be a Boolean, which
            // is unboxed into the event's success flag before posting.
            LoginEvents.ChangePasswordEvent changePasswordEvent = new LoginEvents.ChangePasswordEvent();
            changePasswordEvent.success = (boolean) arguments[0];
            CtripEventBus.post(changePasswordEvent);
            args = null;
        } else if ("login/doUserLoginbWithUri".equalsIgnoreCase(operationPattern)) {
            CtripLoginModel.LoginModelBuilder modelBuilder = new CtripLoginModel.LoginModelBuilder(2, "");
            modelBuilder = new CtripLoginModel.LoginModelBuilder(1, "");
            // The builder is marked to run an extra task and carries the Uri from arguments[1];
            // arguments[0] must be the base activity that starts the login.
            modelBuilder.setBWithExtraTask(true).setUri((Uri) arguments[1]);
            CtripLoginManager.goLogin(modelBuilder.creat(), (CtripBaseActivity) arguments[0]);
            args = null;
        } else if ("login/sendLogin".equalsIgnoreCase(operationPattern)) {//登录
            // arguments[0] and arguments[1] are passed as the first two strings, followed by an
            // empty third value, the normal widget type and false; the sender's result is
            // returned.
            args = LoginSender.getInstance().sendLogin((String) arguments[0], (String) arguments[1], "", LoginWidgetTypeEnum.NormalType, false);
        } else if ("login/sendNonMemberLogin".equalsIgnoreCase(operationPattern)) {
            args = LoginSender.getInstance().sendNotMemberLogin();
        } else if ("login/logOutByLoginCheck".equalsIgnoreCase(operationPattern)) {
            LoginUtil.logOutByLoginCheck();
            args = null;
        } else if ("login/logOut".equalsIgnoreCase(operationPattern)) {
            LoginUtil.logOut();
            args = null;
        } else if ("login/handleLoginSuccessResponse".equalsIgnoreCase(operationPattern)) {
            // Applies a login-success response for the given view model with fixed true flags and
            // the normal widget type; nothing is returned.
            LoginSender.getInstance().handleLoginSuccessResponse((LoginUserInfoViewModel) arguments[0], true, LoginWidgetTypeEnum.NormalType, true);
            args = null;
        } else if ("login/restoreLoginStatus".equalsIgnoreCase(operationPattern)) {
            // The boolean result is turned into the string "T" or "F", so callers compare strings
            // rather than cast to Boolean.
            args = LoginSender.getInstance().restoreLoginStatus((Handler) arguments[0]) ? "T" : "F";
        } else if ("login/isLoginTicketValid".equalsIgnoreCase(operationPattern)) {
            args = LoginUtil.getInstance().isLoginTicketValid();
        } else if ("login/sendCheckLoginStatusByTicket".equalsIgnoreCase(operationPattern)) {
            args = LoginSender.getInstance().sendCheckLoginStatusByTicket((LoginUserInfoViewModel) arguments[0], (Handler) arguments[1]);
        } else if ("login/sendGetUserInfoNew".equalsIgnoreCase(operationPattern)) {
            args = LoginSender.getInstance().sendGetUserInfoNew((Handler) arguments[0]);
        } else if ("login/safeGetUserModel".equalsIgnoreCase(operationPattern)) {
            // The state queries from here on return the manager's values unchanged, boxed where
            // they are primitive.
            args = LoginManager.safeGetUserModel();
        } else if ("login/sendFastRegist".equalsIgnoreCase(operationPattern)) {
            args = LoginSender.getInstance().sendFastRegist((String) arguments[0]);
        } else if ("login/isLoginOut".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.isLoginOut();
        } else if ("login/isMemberLogin".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.isMemberLogin();
        } else if ("login/isNonMemberLogin".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.isNonMemberLogin();
        } else if ("login/getUserModel".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.getUserModel();
        } else if ("login/getCachedUserModel".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.getCachedUserModel();
        } else if ("login/getLoginTicket".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.getLoginTicket();
        } else if ("login/updateLoginTicket".equalsIgnoreCase(operationPattern)) {
            LoginManager.updateLoginTicket((String) arguments[0]);
            args = null;
        } else if ("login/updateLoginStatus".equalsIgnoreCase(operationPattern)) {
            // arguments[0] must be an Integer, which is unboxed for the status update.
            LoginManager.updateLoginStatus((Integer) arguments[0]);
            args = null;
        } else if ("login/updateUserModel".equalsIgnoreCase(operationPattern)) {
            LoginManager.updateUserModel((LoginUserInfoViewModel) arguments[0]);
            args = null;
        } else if ("login/updateLoginSession".equalsIgnoreCase(operationPattern)) {
            // Stores a session value with arguments[0] as the key and arguments[1] as the value,
            // the same key that getLoginSessionForKey later reads.
            LoginManager.updateLoginSession((String) arguments[0], (String) arguments[1]);
            args = null;
        } else if ("login/getLoginSessionForKey".equalsIgnoreCase(operationPattern)) {
            args = LoginManager.getLoginSessionForKey((String) arguments[0]);
        } else if ("login/forceloginSuccess".equalsIgnoreCase(operationPattern)) {
            // A forced success posts two events in order: first the finish-login-activity event
            // with success set, then a login event built from true, 1 and an empty string.
            LoginEvents.FinishLoginActivityEvent finishLoginActivityEvent = new LoginEvents.FinishLoginActivityEvent();
            finishLoginActivityEvent.success = true;
            CtripEventBus.post(finishLoginActivityEvent);
            CtripEventBus.post(new LoginEvents.CtripLoginEvent(true, 1, ""));
            args = null;
        } else if ("login/qunarUnBindWithUId".equalsIgnoreCase(operationPattern)) {
            // Unbinding runs only when the context is the base activity and arguments[1] is the
            // unbind callback, and otherwise nothing is sent. Null is returned in both cases, so
            // the outcome arrives only through the callback.
            if (context != null && context instanceof CtripBaseActivity && arguments[1] instanceof CtripLoginManager.QunaerUnBindCallback) {
                UnbinderQunaerSender.qunaerUnBindWithUID((String) arguments[0], (CtripLoginManager.QunaerUnBindCallback) arguments[1]);
            }
            args = null;
        } else if ("login/qunarUnBindWithOpenId".equalsIgnoreCase(operationPattern)) {
            // Same guard as the UID unbind, with arguments[0] taken as the open id.
            if (context != null && context instanceof CtripBaseActivity && arguments[1] instanceof CtripLoginManager.QunaerUnBindCallback) {
                UnbinderQunaerSender.qunaerUnBindWithOpenId((String) arguments[0], (CtripLoginManager.QunaerUnBindCallback) arguments[1]);
            }
            args = null;
        } else if ("login/otherPushSubscribe".equalsIgnoreCase(operationPattern)) {
            // Uses the same generic command path as login/ExecCommand, with the first argument as
            // the request entity.
            args = BusinessLogin.getInstance().execCommand((BusinessRequestEntity) o);
        } else if ("login/checkRealName".equals(operationPattern)) {
            // The real-name check needs the base activity as context and arguments[0] as its
            // callback; its result comes back through the callback, not through the return value.
            if (context != null && context instanceof CtripBaseActivity && arguments[0] instanceof CtripLoginManager.CheckRealNameCallBack) {
                RealNameUtil.checkRealName(context, (CtripLoginManager.CheckRealNameCallBack) arguments[0]);
            }
            args = null;
        } else if ("login/getCachedUserID".equals(operationPattern)) {
            args = User.getCachedUserID();
        } else if ("login/getUserAuth".equals(operationPattern)) {
            args = User.getUserAuth();
        } else {
            // Unknown patterns return null, as action-only operations do, so callers cannot tell
            // the two apart by the result.
            args = null;
        }
        return args;
    }

    @Override
    public Object doURLJob(Context context, String uriPattern) {
        // URL jobs are not handled here and always return null.
        return null;
    }

    @Override
    public void doAsyncDataJob(Context context, String operationPattern, AsyncCallResultListener callResultListener, Object... arguments) {
        if ("login/jumpToMemberLoginWithBlock".equalsIgnoreCase(operationPattern)) {
            // The first argument must be present; a null activity skips the login jump.
            Activity curActivity = (Activity) arguments[0];
            if (curActivity != null) {
                int length = arguments != null ? arguments.length : 0;
                // Optional arguments fall back to defaults when they are missing, null or of
                // another type: arguments[1] (used as the force-login flag) defaults to false,
                // arguments[2] (the login type) to 1, and arguments[3] (look order by mobile) to
                // false. For example, [activity, true] has length 2 and gives a forced login, type
                // 1 and false.
                boolean boolgotoOrder = length >= 2 && arguments[1] != null && arguments[1] instanceof Boolean ? (boolean) arguments[1] : false;
                int enLoginType = length >= 3 && arguments[2] != null && arguments[2] instanceof Integer ? (int) arguments[2] : 1;
                boolean bLookOrderByMobile = length >= 4 && arguments[3] != null && arguments[3] instanceof Boolean ? (boolean) arguments[3] : false;
                CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(enLoginType);
                builder.setBLookOrderByMobile(bLookOrderByMobile);
                builder.setBForceLogin(boolgotoOrder);
                CtripLoginManager.goLogin(builder.creat(), curActivity);
            }
        }
    }
}
