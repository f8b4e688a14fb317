// Stand-in for the login SDK's LoginTypeEnum: the kind of credential a mobile-token login uses.
package ctrip.android.login.enums;

public enum LoginTypeEnum {
    MobileAuthToken,
    DynamicPassword
}
