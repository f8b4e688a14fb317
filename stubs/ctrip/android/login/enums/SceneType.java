// Stand-in for the login SDK's SceneType: the scene a member task is asked for, with the code sent to the server.
package ctrip.android.login.enums;

public enum SceneType {
    NORMAL_LOGIN("NORMAL_LOGIN"),
    THIRD_PART("THIRD_PART");

    private final String code;

    SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
