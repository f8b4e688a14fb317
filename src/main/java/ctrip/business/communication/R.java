package ctrip.business.communication;

/**
 * Communication组件资源ID
 */
public final class R {

	public static final class style {
	    /**
	     * Style for the root of a toast view.
	     */
	    public static final int ToastCompat = 2131362212;

	    /**
	     * Style for toast's animation
	     */
	    public static final int ToastCompat_Animation = 2131362213;
	}
	public static final class string {
		public static final int communication_name = 2131230945;
	}

	public static final class layout {
        public static final int foundation_base_ui = 2130903504;
    }

    public static final class anim {
        /**
         * Toast淡入淡出动画
         */
        public static final int toast_enter = 2130968669;
        public static final int toast_exit = 2130968670;
    }
}
