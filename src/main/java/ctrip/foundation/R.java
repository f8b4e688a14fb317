package ctrip.foundation;

public final class R {
    public static final class anim {
        public static final int toast_enter = 2130968669;
        public static final int toast_exit = 2130968670;
    }

    public static final class drawable {
        public static final int bg_box = 2130837665;
    }

    public static final class id {
        public static final int addtag = 2131690887;
        public static final int checkbox = 2131689834;
        public static final int content = 2131690590;
        public static final int tag = 2131690886;
        public static final int text = 2131689708;
        public static final int unchecked_all = 2131690888;
    }

    public static final class layout {
        public static final int activity_logcontroller = 2130903179;
        public static final int foundation_base_ui = 2130903504;
        public static final int item = 2130903616;
    }

    public static final class style {
        public static final int ToastCompat = 2131362212;
        public static final int ToastCompat_Animation = 2131362213;
    }
}
