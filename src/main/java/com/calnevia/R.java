package com.calnevia;

public final class R {
    public static final class style {
        public static final int Theme_Titanium=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class layout {
        public static final int titanium_tabgroup=0x7f030000;
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bg_cca2b0a480=0x7f020002;
        public static final int clear_e91b875270=0x7f020003;
        public static final int gray50_a2f4aa296b=0x7f020004;
        public static final int icons_add_f9355efd94=0x7f020005;
        public static final int icons_check_ee9d9a804c=0x7f020006;
        public static final int icons_edit_23b9b0aee8=0x7f020007;
        public static final int icons_send_8d8568909c=0x7f020008;
        public static final int icons_subtract_d67f5a0bf3=0x7f020009;
    }
    public static final class attr {
    }
}
