package com.draletra.utilidades;

public final class R {
    public static final class attr {
        public static final int minTextSize=0x7f0100ae;
        public static final int autoScaleTextViewStyle=0x7f010000;
        public static final int height_photo_profile=0x7f01006d;
        public static final int width_photo_profile=0x7f01006e;
        public static final int background_photo_profile=0x7f01006f;
        public static final int height_button_profile=0x7f010070;
        public static final int width_button_profile=0x7f010071;
        public static final int background_button_profile=0x7f010072;
        public static final int rounded_image=0x7f010073;
        public static final int corner_radius=0x7f01007a;
        public static final int border_width=0x7f01007b;
        public static final int border_color=0x7f01007c;
        public static final int round_background=0x7f01007d;
        public static final int is_oval=0x7f01007e;
        public static final int adjustText=0x7f0100af;
        public static final int customFont=0x7f0100b0;
    }
    public static final class anim {
        public static final int slide_in_left=0x7f05000f;
        public static final int slide_in_right=0x7f050010;
        public static final int slide_out_left=0x7f050011;
        public static final int slide_out_right=0x7f050012;
    }
    public static final class color {
        public static final int orange=0x7f0c0047;
        public static final int orange_light=0x7f0c0048;
        public static final int blue_dark=0x7f0c000d;
        public static final int blue_light=0x7f0c000e;
        public static final int blue=0x7f0c000c;
        public static final int blue_transparent=0x7f0c0010;
        public static final int blue_normal=0x7f0c000f;
        public static final int gray_dark=0x7f0c002f;
        public static final int gray_dark_trasparent=0x7f0c0030;
        public static final int gray_light=0x7f0c0031;
        public static final int gray_light_plus=0x7f0c0032;
        public static final int black_transparent=0x7f0c000b;
        public static final int black=0x7f0c000a;
        public static final int white=0x7f0c0063;
        public static final int green=0x7f0c0033;
        public static final int violet=0x7f0c0062;
        public static final int pink=0x7f0c0049;
        public static final int red=0x7f0c0052;
        public static final int green_mustard=0x7f0c0034;
        public static final int green_mustard_dark=0x7f0c0035;
        public static final int transparent_black_dark=0x7f0c005e;
        public static final int green_mustard_dialog=0x7f0c0036;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080001;
        public static final int activity_vertical_margin=0x7f080002;
    }
    public static final class drawable {
        public static final int btn_radio_off=0x7f02004f;
        public static final int btn_radio_on=0x7f020050;
        public static final int btn_radio_on_focused=0x7f020051;
        public static final int camera_qr=0x7f020059;
        public static final int ic_launcher=0x7f02005d;
        public static final int photo_profile_default=0x7f02007c;
        public static final int rb_custom_dialog=0x7f02007d;
        public static final int tab_bg=0x7f020083;
        public static final int tab_bg_selected=0x7f020084;
        public static final int tab_bg_selector=0x7f020085;
        public static final int tab_bg_unselected=0x7f020086;
    }
    public static final class id {
        public static final int action_settings=0x7f0d00e9;
        public static final int iv_photo_button_profile_component=0x7f0d00e5;
        public static final int iv_photo_profile_component=0x7f0d00e3;
        public static final int iv_photo_profile_component_no_round=0x7f0d00e4;
        public static final int line_last_photo_contact_dialog=0x7f0d00e1;
        public static final int realtabcontent=0x7f0d00e6;
        public static final int tab_icon=0x7f0d00e8;
        public static final int tabsLayout=0x7f0d00e7;
        public static final int tv_gallery_photo_contact_dialog=0x7f0d00e0;
        public static final int tv_remove_photo_contact_dialog=0x7f0d00e2;
        public static final int tv_take_photo_contact_dialog=0x7f0d00df;
        public static final int tv_title_photo_contact_dialog=0x7f0d00de;
    }
    public static final class layout {
        public static final int photo_contact_dialog=0x7f040031;
        public static final int picture_profile_layout=0x7f040032;
        public static final int tab_host_base=0x7f040037;
        public static final int tabs_icon=0x7f040038;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
        public static final int tab_host_base=0x7f0e0001;
    }
    public static final class string {
        public static final int action_settings=0x7f060046;
        public static final int hello_world=0x7f060057;
        public static final int title_activity_main=0x7f060060;
        public static final int photo_contact_title=0x7f06005c;
        public static final int photo_contact_remove=0x7f06005a;
        public static final int photo_contact_gallery=0x7f060059;
        public static final int photo_contact_take=0x7f06005b;
        public static final int loading=0x7f060058;
        public static final int sending=0x7f06005d;
        public static final int font_bold=0x7f060050;
        public static final int font_semi_bold=0x7f060056;
        public static final int font_italic=0x7f060054;
        public static final int font_regular=0x7f060055;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090083;
        public static final int AppTheme=0x7f090084;
        public static final int CustomDialogTheme=0x7f0900b8;
    }
    public static final class styleable {
        public static final int[] PictureProfileComponent = {
            0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
            0x7f010071, 0x7f010072, 0x7f010073
        };
        public static final int PictureProfileComponent_background_button_profile = 5;
        public static final int PictureProfileComponent_background_photo_profile = 2;
        public static final int PictureProfileComponent_height_button_profile = 3;
        public static final int PictureProfileComponent_height_photo_profile = 0;
        public static final int PictureProfileComponent_rounded_image = 6;
        public static final int PictureProfileComponent_width_button_profile = 4;
        public static final int PictureProfileComponent_width_photo_profile = 1;
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f01007a, 0x7f01007b, 0x7f01007c,
            0x7f01007d, 0x7f01007e
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_is_oval = 5;
        public static final int RoundedImageView_round_background = 4;
        public static final int[] TextViewPlus = {
            0x7f0100ae, 0x7f0100af, 0x7f0100b0
        };
        public static final int TextViewPlus_adjustText = 1;
        public static final int TextViewPlus_customFont = 2;
        public static final int TextViewPlus_minTextSize = 0;
    }
}
