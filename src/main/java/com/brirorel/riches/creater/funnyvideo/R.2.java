package com.brirorel.riches.creater.funnyvideo;

public final class R {
    public static final class anim {
        public static final int anim_alpha_dis = 0x7f040000;
        public static final int anim_alpha_show = 0x7f040001;
        public static final int anim_bottom_in = 0x7f040002;
        public static final int anim_bottom_out = 0x7f040003;
        public static final int anim_right_in = 0x7f040004;
        public static final int anim_sacle_alpha = 0x7f040005;
        public static final int anim_sacle_show = 0x7f040006;
        public static final int anim_sacle_y_dis = 0x7f040007;
        public static final int anim_sacle_y_show = 0x7f040008;
        public static final int anim_scale_modelshow = 0x7f040009;
    }

    public static final class array {
        public static final int bloodkind = 0x7f060004;
        public static final int items = 0x7f060000;
        public static final int levs = 0x7f060002;
        public static final int platforms = 0x7f060003;
        public static final int sexes = 0x7f060001;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bg_color = 0x7f070000;
        public static final int blackstyle = 0x7f070022;
        public static final int blue = 0x7f070033;
        public static final int blue2 = 0x7f070034;
        public static final int blue3 = 0x7f070035;
        public static final int contents_text = 0x7f070001;
        public static final int darkgray = 0x7f07002e;
        public static final int darkgray2 = 0x7f07002f;
        public static final int divider = 0x7f070023;
        public static final int editcolor1 = 0x7f07002a;
        public static final int encode_view = 0x7f070002;
        public static final int gray = 0x7f070037;
        public static final int grayblack = 0x7f070036;
        public static final int graybottom = 0x7f070039;
        public static final int graylight = 0x7f070038;
        public static final int greenstyle = 0x7f070029;
        public static final int grgray = 0x7f07001b;
        public static final int header = 0x7f07001a;
        public static final int help_button_view = 0x7f070003;
        public static final int help_view = 0x7f070004;
        public static final int linear_b = 0x7f070016;
        public static final int oriange = 0x7f07002b;
        public static final int oriangebutton = 0x7f07002d;
        public static final int oriangelight = 0x7f07002c;
        public static final int pink = 0x7f070032;
        public static final int possible_result_points = 0x7f070005;
        public static final int purple = 0x7f070030;
        public static final int purple2 = 0x7f070031;
        public static final int red = 0x7f070021;
        public static final int result_image_border = 0x7f070006;
        public static final int result_minor_text = 0x7f070007;
        public static final int result_points = 0x7f070008;
        public static final int result_text = 0x7f070009;
        public static final int result_view = 0x7f07000a;
        public static final int sbc_header_text = 0x7f07000b;
        public static final int sbc_header_view = 0x7f07000c;
        public static final int sbc_layout_view = 0x7f07000e;
        public static final int sbc_list_item = 0x7f07000d;
        public static final int sbc_page_number_text = 0x7f07000f;
        public static final int sbc_snippet_text = 0x7f070010;
        public static final int share_text = 0x7f070011;
        public static final int share_view = 0x7f070012;
        public static final int status_text = 0x7f070014;
        public static final int status_view = 0x7f070013;
        public static final int transparent = 0x7f070015;
        public static final int viewfinder_frame = 0x7f070017;
        public static final int viewfinder_laser = 0x7f070018;
        public static final int viewfinder_mask = 0x7f070019;
        public static final int whitestyle = 0x7f07001c;
        public static final int whitestyle2 = 0x7f07001d;
        public static final int whitestyle3 = 0x7f07001e;
        public static final int whitestyle4 = 0x7f07001f;
        public static final int whitestyle5 = 0x7f070020;
        public static final int yellowblackstyle = 0x7f070027;
        public static final int yellowgraystyle = 0x7f070026;
        public static final int yellowgraytranstyle = 0x7f070028;
        public static final int yellowstyle = 0x7f070024;
        public static final int yellowstyle2 = 0x7f070025;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int list_padding = 0x7f080007;
        public static final int minheight_button = 0x7f08000b;
        public static final int minheight_head = 0x7f080009;
        public static final int minheight_trangray = 0x7f08000a;
        public static final int minwidth1 = 0x7f080003;
        public static final int minwidth2 = 0x7f080004;
        public static final int minwidth3 = 0x7f080005;
        public static final int minwidth4 = 0x7f080006;
        public static final int shadow_width = 0x7f080008;
        public static final int slidingmenu_offset = 0x7f080002;
        public static final int tsize01 = 0x7f08000c;
        public static final int tsize02 = 0x7f08000d;
        public static final int tsize03 = 0x7f08000e;
        public static final int tsize04 = 0x7f08000f;
    }
}
