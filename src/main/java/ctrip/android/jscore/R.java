package ctrip.android.jscore;

public final class R {
    public static final class style {
        public static final int ToastCompat=2131362212;
        public static final int ToastCompat_Animation =2131362213;
    }

    public static final class layout {
        public static final int foundation_base_ui =2130903504;
    }

    public static final class anim {
        public static final int toast_enter=2130968669;
        public static final int toast_exit=2130968670;
    }
}
