package ctrip.android.view.slideviewlib;

/**
 * The names of the verify_msg fields, and the AES parameters (hex salt and IV, passphrase) that
 * the slider requests are encrypted with; the risk service must use the same ones.
 */
public class KeyConstants {
    public static final String VERIFYMSG_SLIDING_TIME = "sliding_time";
    public static final String VERIFYMSG_SLIDING_TRACK = "sliding_track";
    public static final String VERIFYMSG_VALUE = "value";
    public static final String VERIFYMSG_TIMEZONE = "timezone";
    public static final String VERIFYMSG_INPUT_TIME = "input_time";

    public static final String AES_SALT = "3f1c9a2e7b5d4c80";
    public static final String AES_IV = "6a0e4f2b9c1d7e3a5b8c0d2e4f6a8b0c";
    public static final String AES_KEY = "slideviewlib-captcha";
}
