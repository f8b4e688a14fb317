package ctrip.android.view.slideviewlib.util;

/**
 * The slider library's name for the foundation ThreadUtils (main-thread and background runs).
 */
public class ThreadUtils extends ctrip.foundation.util.threadUtils.ThreadUtils {
}
