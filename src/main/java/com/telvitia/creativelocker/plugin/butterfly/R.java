package com.telvitia.creativelocker.plugin.butterfly;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int butterfly=0x7f020000;
        public static final int butterfly_frame_1=0x7f020001;
        public static final int butterfly_frame_2=0x7f020002;
        public static final int butterfly_frame_3=0x7f020003;
        public static final int butterfly_frame_4=0x7f020004;
        public static final int fly_anim=0x7f020005;
    }
    public static final class id {
        public static final int root=0x7f040000;
    }
    public static final class layout {
        public static final int butteryfly=0x7f030000;
    }
}
