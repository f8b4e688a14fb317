// Stand-in for the login SDK's LoginEntranceEnum: where a login was started, sent with the request.
package ctrip.android.login.enums;

public enum LoginEntranceEnum {
    Default,
    Order
}
