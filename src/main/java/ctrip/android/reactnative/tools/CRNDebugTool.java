package ctrip.android.reactnative.tools;

/**
 * The debug switch for CRN logs; off until a debug page turns it on.
 */
public class CRNDebugTool {
    private static volatile boolean crnLogOpen;

    public static boolean isCRNLogOpen() {
        return crnLogOpen;
    }

    public static void setCRNLogOpen(boolean open) {
        crnLogOpen = open;
    }
}
