// Stand-in for the login SDK's third-party account source; getName is the platform name sent to the server.
package ctrip.android.login.enums;

public enum ThirdPary_SourceType {
    WeChat("wechat_union"),
    QQ("qq"),
    Sina("sina");

    private final String name;

    ThirdPary_SourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
