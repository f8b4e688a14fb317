package ctrip.android.login;

/**
 * Told once an automatic login has finished; see CtripLoginManager.sendAutoLoginChangeMessage.
 */
public interface AutoLoginChangeListener {
    void autoLoginFinish(boolean isSuccess);
}
