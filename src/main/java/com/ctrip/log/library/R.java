package com.ctrip.log.library;

public final class R {
    public static final class drawable {
        public static final int bg_box=0x7f0200a1;
    }
    public static final class layout {
        public static final int activity_logcontroller=0x7f03008b;
        public static final int item=0x7f030240;
    }
    public static final class id {
        public static final int addtag=0x7f0f0587;
        public static final int checkbox=0x7f0f016a;
        public static final int content=0x7f0f045e;
        public static final int tag=0x7f0f0586;
        public static final int text=0x7f0f00ec;
        public static final int unchecked_all=0x7f0f0588;
    }
}
