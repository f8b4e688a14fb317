package ctrip.android.pushserver;

public final class R {
    public static final class string {
        public static final int serverpush_lib_name = 2131231314;
    }
}
