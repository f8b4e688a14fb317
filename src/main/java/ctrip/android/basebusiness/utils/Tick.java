package ctrip.android.basebusiness.utils;

import java.util.ArrayDeque;

import ctrip.foundation.util.LogUtil;

/**
 * Nested timing of code sections for the debug log: each end() closes the latest start() and logs
 * how long it took.
 */
public class Tick {
    private static final ThreadLocal<ArrayDeque<Object[]>> sections = new ThreadLocal<ArrayDeque<Object[]>>() {
        @Override
        protected ArrayDeque<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void start(String name) {
        sections.get().push(new Object[]{name, System.currentTimeMillis()});
    }

    public static void end() {
        Object[] section = sections.get().poll();
        if (section != null) {
            LogUtil.d("Tick", section[0] + " took " + (System.currentTimeMillis() - (Long) section[1]) + "ms");
        }
    }
}
