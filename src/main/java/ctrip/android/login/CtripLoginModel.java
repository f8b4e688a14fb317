/*
 * Describes one login request. LoginModelBuilder collects the login type, result tag, username, an
 * optional URI and several flags, and creat wraps it in a CtripLoginModel whose getters read
 * straight from the builder. Because the builder is Serializable, goLogin can place it in an
 * Intent Bundle.
 */
package ctrip.android.login;

import android.net.Uri;

import java.io.Serializable;

public class CtripLoginModel {
    public LoginModelBuilder builder;

    /**
     * 校验登录参数
     *
     * @param loginModelBuilder
     */
    public CtripLoginModel(LoginModelBuilder loginModelBuilder) {
        builder = loginModelBuilder;
        // Failing here means the getters, which use builder without checks, never see null.
        if (builder == null) {
            throw new RuntimeException("LoginModelBuilder can't be null");
        }
    }


    public int getLoginType() { return builder.loginType; }
    public String getUsername() {
        return builder.username;
    }
    public String getTag() { return builder.tag; }
    public boolean isShowMemberOrNot() {return builder.showMemberOrNot;}
    public boolean isBFromFlightList() {return builder.bFromFlightList;}
    public boolean isBWithExtraTask() {return builder.bWithExtraTask;}
    public boolean isBForceLogin() {return builder.bForceLogin;}
    public boolean isBLookOrderByMobile() { return builder.isLookOrderByMobile;}
    public Uri getUri() {
        // The URI is held as a String and parsed again on every call; a builder without a URI
        // gives null.
        return builder.uri == null ? null : Uri.parse(builder.uri);
    }


    public static class LoginModelBuilder implements Serializable {
        /**
         * A fixed serialVersionUID keeps the stream identity of serialized builders stable across
         * edits to the class.
         */
        private static final long serialVersionUID = -8838071011406616655L;

        public LoginModelBuilder(int loginMode, String resultTag) {
            this.loginType = loginMode;
            this.tag = resultTag;
        }

        /**
         * Sets the tag to "LOGIN"; e.g. new LoginModelBuilder(CtripLoginManager.MEMBERLOGIN) gives
         * loginType 1 and tag "LOGIN".
         */
        public LoginModelBuilder(int loginType) {
            this(loginType, "LOGIN");
        }

        // 如果未传值，取默认值""
        public String tag = "";
        // 必须传值，如果未传值 默认为LOGINOUT
        public int loginType = CtripLoginManager.LOGINOUT;
        // 可选填字段 默认为""
        public String username = "";
        // 可选字段，
        public String uri;
        public boolean showMemberOrNot = false;
        public boolean bFromFlightList = false;
        public boolean bWithExtraTask = false;
        public boolean bForceLogin = false;
        public boolean isLookOrderByMobile = false;

        public LoginModelBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public LoginModelBuilder setShowMemberOrNot(boolean showMemberOrNot) {
            this.showMemberOrNot = showMemberOrNot;
            return this;
        }

        public LoginModelBuilder setBFromFlightList(boolean bFromFlightList) {
            this.bFromFlightList = bFromFlightList;
            return this;
        }

        public LoginModelBuilder setBWithExtraTask(boolean bWithExtraTask) {
            this.bWithExtraTask = bWithExtraTask;
            return this;
        }

        public LoginModelBuilder setUri(Uri uri) {
            // uri must be non-null, since toString is called on it; storing the string form keeps
            // the builder Serializable.
            this.uri = uri.toString();
            return this;
        }

        public LoginModelBuilder setBForceLogin(boolean bForceLogin) {
            this.bForceLogin = bForceLogin;
            return this;
        }

        public LoginModelBuilder setBLookOrderByMobile(boolean bLookOrderByMobile) {
            this.isLookOrderByMobile = bLookOrderByMobile;
            return this;
        }

        public CtripLoginModel creat() {
            // Each call makes a new model around this same builder instance.
            return new CtripLoginModel(this);
        }
    }
}
