// Stand-in for the login SDK's LoginWidgetTypeEnum: which login form sent a login.
package ctrip.android.login.enums;

public enum LoginWidgetTypeEnum {
    NormalType,
    OverseasLogin
}
