package com.android.volley;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static final int auth_failed = 2131689516;
        public static final int generic_error = 2131689651;
        public static final int generic_server_down = 2131689652;
        public static final int generic_server_timeout = 2131689653;
        public static final int no_internet = 2131689667;
        public static final int no_network_connection = 2131689668;
        public static final int parsing_failed = 2131689671;
    }

    public static final class dimen {
        private dimen() {}
        public static final int photo_crop_stroke_width = 2131099983;
        public static final int photo_crop_width = 2131099984;
        public static final int photo_preview_size = 2131099985;
    }

    public static final class color {
        private color() {}
        public static final int photo_crop_dim_color = 2131034313;
        public static final int photo_crop_highlight_color = 2131034314;
        public static final int solid_black = 2131034331;
    }
}
