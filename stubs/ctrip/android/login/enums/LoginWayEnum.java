// Stand-in for the login SDK's LoginWayEnum: the way the user chose to log in, sent with the request.
package ctrip.android.login.enums;

public enum LoginWayEnum {
    Normal,
    ThirdParty
}
