package com.fenvator.hgzs.android;

public final class R {

    private R() {}

    public static final class color {
        public static final int bg_chapter_navigator = 0x7f050021;
        public static final int bg_default = 0x7f050022;
        public static final int bg_mall_navigator = 0x7f050023;
        public static final int bg_navigation_bar_default = 0x7f050024;
        public static final int bg_navigation_bar_main = 0x7f050025;
        public static final int bg_navigation_bar_splash = 0x7f050026;
        public static final int bg_reader_blue = 0x7f050027;
        public static final int bg_reader_gray = 0x7f050028;
        public static final int bg_reader_green = 0x7f050029;
        public static final int bg_reader_purple = 0x7f05002a;
        public static final int bg_reader_yellow = 0x7f05002b;
        public static final int bg_status_bar_category = 0x7f05002c;
        public static final int bg_status_bar_default = 0x7f05002d;
        public static final int bg_status_bar_mall = 0x7f05002e;
        public static final int bg_status_bar_mine = 0x7f05002f;
        public static final int bg_status_bar_night = 0x7f050030;
        public static final int bg_status_bar_shelf = 0x7f050031;
        public static final int bg_status_bar_splash = 0x7f050032;
        public static final int bg_status_bar_web = 0x7f050033;
        public static final int bg_tab = 0x7f050034;
        public static final int bg_theme = 0x7f050035;
        public static final int black = 0x7f050036;
        public static final int black24 = 0x7f050037;
        public static final int black_33 = 0x7f050038;
        public static final int black_39 = 0x7f050039;
        public static final int color40black = 0x7f050042;
        public static final int color80White = 0x7f050043;
        public static final int colorBgWarning = 0x7f050044;
        public static final int colorBtnMainLand = 0x7f050045;
        public static final int colorButtonBule = 0x7f050046;
        public static final int colorLittleWhite = 0x7f050047;
        public static final int colorMainDemo = 0x7f050048;
        public static final int colorMainLine = 0x7f050049;
        public static final int colorNewworkText = 0x7f05004a;
        public static final int colorTextGray = 0x7f05004b;
        public static final int colorTextHighLight = 0x7f05004c;
        public static final int color_other = 0x7f05004d;
        public static final int fg_chapter_navigator_unselect = 0x7f050054;
        public static final int fg_default = 0x7f050055;
        public static final int fg_mall_navigator_selected = 0x7f050056;
        public static final int fg_mall_navigator_unselect = 0x7f050057;
        public static final int fg_theme = 0x7f050058;
        public static final int gray = 0x7f05005b;
        public static final int gray_999 = 0x7f05005c;
        public static final int gray_e9 = 0x7f05005d;
        public static final int gray_shallow = 0x7f05005e;
        public static final int gray_underline = 0x7f05005f;
        public static final int primary = 0x7f050070;
        public static final int tag_bg = 0x7f050085;
        public static final int tag_text = 0x7f050086;
        public static final int tx_gray_black = 0x7f050089;
        public static final int white = 0x7f05008a;

        private color() {}
    }

    public static final class dimen {
        public static final int dp_00 = 0x7f06005b;
        public static final int dp_0_5 = 0x7f06005a;
        public static final int dp_01 = 0x7f06005c;
        public static final int dp_02 = 0x7f06005d;
        public static final int dp_04 = 0x7f06005e;
        public static final int dp_06 = 0x7f06005f;
        public static final int dp_08 = 0x7f060060;
        public static final int dp_10 = 0x7f060061;
        public static final int dp_100 = 0x7f060062;
        public static final int dp_110 = 0x7f060063;
        public static final int dp_12 = 0x7f060064;
        public static final int dp_14 = 0x7f060065;
        public static final int dp_16 = 0x7f060066;
        public static final int dp_18 = 0x7f060067;
        public static final int dp_20 = 0x7f060068;
        public static final int dp_22 = 0x7f060069;
        public static final int dp_24 = 0x7f06006a;
        public static final int dp_26 = 0x7f06006b;
        public static final int dp_28 = 0x7f06006c;
        public static final int dp_30 = 0x7f06006d;
        public static final int dp_32 = 0x7f06006e;
        public static final int dp_34 = 0x7f06006f;
        public static final int dp_36 = 0x7f060070;
        public static final int dp_38 = 0x7f060071;
        public static final int dp_40 = 0x7f060072;
        public static final int dp_42 = 0x7f060073;
        public static final int dp_46 = 0x7f060074;
        public static final int dp_50 = 0x7f060075;
        public static final int dp_52 = 0x7f060076;
        public static final int dp_54 = 0x7f060077;
        public static final int dp_56 = 0x7f060078;
        public static final int dp_58 = 0x7f060079;
        public static final int dp_60 = 0x7f06007a;
        public static final int dp_78 = 0x7f06007b;
        public static final int dp_80 = 0x7f06007c;
        public static final int dp_92 = 0x7f06007d;
        public static final int safe_area_inset_bottom = 0x7f06009a;
        public static final int sp_01 = 0x7f06009b;
        public static final int sp_10 = 0x7f06009c;
        public static final int sp_12 = 0x7f06009d;
        public static final int sp_14 = 0x7f06009e;
        public static final int sp_16 = 0x7f06009f;
        public static final int sp_18 = 0x7f0600a0;
        public static final int sp_20 = 0x7f0600a1;
        public static final int sp_22 = 0x7f0600a2;
        public static final int sp_24 = 0x7f0600a3;
        public static final int sp_26 = 0x7f0600a4;
        public static final int sp_28 = 0x7f0600a5;
        public static final int sp_30 = 0x7f0600a6;
        public static final int sp_32 = 0x7f0600a7;
        public static final int sp_34 = 0x7f0600a8;
        public static final int sp_36 = 0x7f0600a9;

        private dimen() {}
    }

    public static final class drawable {
        public static final int icon_bonus_selected = 0x7f07006b;
        public static final int icon_bonus_unselect = 0x7f07006c;
        public static final int icon_book_card_00 = 0x7f07006d;
        public static final int icon_book_card_01 = 0x7f07006e;
        public static final int icon_book_card_02 = 0x7f07006f;
        public static final int icon_book_card_03 = 0x7f070070;
        public static final int icon_book_default = 0x7f070071;
        public static final int icon_bright_high = 0x7f070072;
        public static final int icon_bright_low = 0x7f070073;
        public static final int icon_button_confirm = 0x7f070074;
        public static final int icon_category_selected = 0x7f070075;
        public static final int icon_category_unselect = 0x7f070076;
        public static final int icon_chapter_pay = 0x7f070077;
        public static final int icon_chapter_unpay = 0x7f070078;
        public static final int icon_close = 0x7f070079;
        public static final int icon_close_gray = 0x7f07007a;
        public static final int icon_jiguang_bg_day = 0x7f07007b;
        public static final int icon_jiguang_bg_night = 0x7f07007c;
        public static final int icon_launcher = 0x7f07007d;
        public static final int icon_launcher_foreground = 0x7f07007e;
        public static final int icon_launcher_round = 0x7f07007f;
        public static final int icon_login_captcha = 0x7f070080;
        public static final int icon_login_mobile = 0x7f070081;
        public static final int icon_mall_selected = 0x7f070082;
        public static final int icon_mall_unselect = 0x7f070083;
        public static final int icon_menu = 0x7f070084;
        public static final int icon_mine_selected = 0x7f070085;
        public static final int icon_mine_unselect = 0x7f070086;
        public static final int icon_radio_button_selected = 0x7f070087;
        public static final int icon_radio_button_unselect = 0x7f070088;
        public static final int icon_reader_settings_chapter = 0x7f070089;
        public static final int icon_reader_settings_night = 0x7f07008a;
        public static final int icon_reader_settings_turn_page = 0x7f07008b;
        public static final int icon_return = 0x7f07008c;
        public static final int icon_scrollbar = 0x7f07008d;
        public static final int icon_search = 0x7f07008e;
        public static final int icon_shelf_selected = 0x7f07008f;
        public static final int icon_shelf_unselect = 0x7f070090;
        public static final int icon_underline_theme = 0x7f070091;
        public static final int img_splash = 0x7f070092;
        public static final int layer_default = 0x7f070094;
        public static final int layer_processbar_horizontal = 0x7f070095;
        public static final int rounded_top_left_right_background = 0x7f0700a2;
        public static final int selector_dialog_captcha = 0x7f0700a3;
        public static final int selector_radio_button = 0x7f0700a4;
        public static final int shape_button_confirm = 0x7f0700a5;
        public static final int shape_button_rejected = 0x7f0700a6;
        public static final int shape_button_white_radius = 0x7f0700a7;
        public static final int shape_chapter_catalog = 0x7f0700a8;
        public static final int shape_chapter_next = 0x7f0700a9;
        public static final int shape_chapter_previous = 0x7f0700aa;
        public static final int shape_dialog_captcha = 0x7f0700ab;
        public static final int shape_disable_circle = 0x7f0700ac;
        public static final int shape_disable_square = 0x7f0700ad;
        public static final int shape_login_captcha = 0x7f0700ae;
        public static final int shape_money = 0x7f0700af;
        public static final int shape_search = 0x7f0700b0;
        public static final int shape_settings_chapter_next = 0x7f0700b1;
        public static final int shape_settings_chapter_previous = 0x7f0700b2;
        public static final int shape_settings_line_space = 0x7f0700b3;
        public static final int shape_settings_reader_blue = 0x7f0700b4;
        public static final int shape_settings_reader_gray = 0x7f0700b5;
        public static final int shape_settings_reader_green = 0x7f0700b6;
        public static final int shape_settings_reader_purple = 0x7f0700b7;
        public static final int shape_settings_reader_yellow = 0x7f0700b8;
        public static final int shape_settings_text_size = 0x7f0700b9;
        public static final int tab_bonus = 0x7f0700ba;
        public static final int tab_category = 0x7f0700bb;
        public static final int tab_mall = 0x7f0700bc;
        public static final int tab_mine = 0x7f0700bd;
        public static final int tab_shelf = 0x7f0700be;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_reader = 0x7f08003a;
        public static final int ad_close_button = 0x7f08003b;
        public static final int ai_close_button = 0x7f08003d;
        public static final int bonus = 0x7f080045;
        public static final int btn_agreed_no = 0x7f080047;
        public static final int btn_agreed_yes = 0x7f080048;
        public static final int btn_ai_read = 0x7f080049;
        public static final int btn_chapter_catalog = 0x7f08004a;
        public static final int btn_chapter_next = 0x7f08004b;
        public static final int btn_chapter_previous = 0x7f08004c;
        public static final int btn_charge_confirm = 0x7f08004d;
        public static final int btn_confirm = 0x7f08004e;
        public static final int btn_dialog_refresh = 0x7f08004f;
        public static final int btn_login_captcha = 0x7f080050;
        public static final int btn_login_confirm = 0x7f080051;
        public static final int btn_rejected = 0x7f080052;
        public static final int btn_search = 0x7f080053;
        public static final int category = 0x7f080055;
        public static final int et_dialog_captcha = 0x7f08006c;
        public static final int et_login_captcha = 0x7f08006d;
        public static final int et_login_mobile = 0x7f08006e;
        public static final int iv_ai_book_cover = 0x7f080087;
        public static final int iv_book_icon = 0x7f080088;
        public static final int iv_chapter_catalog = 0x7f080089;
        public static final int iv_chapter_pay = 0x7f08008a;
        public static final int iv_dialog_captcha = 0x7f08008b;
        public static final int iv_logo = 0x7f08008c;
        public static final int iv_night = 0x7f08008d;
        public static final int ll_chapter = 0x7f080093;
        public static final int ll_core = 0x7f080094;
        public static final int ll_tab_bar = 0x7f080095;
        public static final int ll_tab_content = 0x7f080096;
        public static final int lv_ai_tag_list = 0x7f080097;
        public static final int mall = 0x7f080098;
        public static final int menu_feedback = 0x7f080099;
        public static final int mine = 0x7f08009c;
        public static final int pb_progress = 0x7f0800a9;
        public static final int rb_is_sel = 0x7f0800ae;
        public static final int rl_ai_book = 0x7f0800b2;
        public static final int rv_bag = 0x7f0800b3;
        public static final int rv_bag_book_list = 0x7f0800b4;
        public static final int rv_dialog_chapter_list = 0x7f0800b5;
        public static final int rv_dialog_chapter_navigator = 0x7f0800b6;
        public static final int rv_money_list = 0x7f0800b7;
        public static final int rv_navigator = 0x7f0800b8;
        public static final int rv_pay_type_list = 0x7f0800b9;
        public static final int sb_bright = 0x7f0800ba;
        public static final int shelf = 0x7f0800ca;
        public static final int sv_scroll = 0x7f0800db;
        public static final int toolbar = 0x7f0800f2;
        public static final int tv_ai_book_desc = 0x7f0800f5;
        public static final int tv_ai_book_hot = 0x7f0800f6;
        public static final int tv_ai_book_name = 0x7f0800f7;
        public static final int tv_ai_book_tag = 0x7f0800f8;
        public static final int tv_ai_title = 0x7f0800f9;
        public static final int tv_bag_more = 0x7f0800fa;
        public static final int tv_bag_name = 0x7f0800fb;
        public static final int tv_book_name = 0x7f0800fc;
        public static final int tv_book_summary = 0x7f0800fd;
        public static final int tv_book_tags = 0x7f0800fe;
        public static final int tv_chapter_name = 0x7f0800ff;
        public static final int tv_chapter_next = 0x7f080100;
        public static final int tv_chapter_previous = 0x7f080101;
        public static final int tv_close = 0x7f080102;
        public static final int tv_coin = 0x7f080103;
        public static final int tv_content = 0x7f080104;
        public static final int tv_current_money = 0x7f080105;
        public static final int tv_dialog_ad = 0x7f080106;
        public static final int tv_dialog_book_name = 0x7f080107;
        public static final int tv_give = 0x7f080108;
        public static final int tv_icon_desc = 0x7f080109;
        public static final int tv_more_charge = 0x7f08010a;
        public static final int tv_name = 0x7f08010b;
        public static final int tv_navigator = 0x7f08010c;
        public static final int tv_need_coin = 0x7f08010d;
        public static final int tv_package_remark = 0x7f08010e;
        public static final int tv_package_size = 0x7f08010f;
        public static final int tv_package_update_time = 0x7f080110;
        public static final int tv_privacy_policy = 0x7f080111;
        public static final int tv_reader_blue = 0x7f080112;
        public static final int tv_reader_content = 0x7f080113;
        public static final int tv_reader_gray = 0x7f080114;
        public static final int tv_reader_green = 0x7f080115;
        public static final int tv_reader_line_space_big = 0x7f080116;
        public static final int tv_reader_line_space_middle = 0x7f080117;
        public static final int tv_reader_line_space_small = 0x7f080118;
        public static final int tv_reader_purple = 0x7f080119;
        public static final int tv_reader_size_add = 0x7f08011a;
        public static final int tv_reader_size_desc = 0x7f08011b;
        public static final int tv_reader_size_reduce = 0x7f08011c;
        public static final int tv_reader_title = 0x7f08011d;
        public static final int tv_reader_yellow = 0x7f08011e;
        public static final int tv_title = 0x7f08011f;
        public static final int tv_underline = 0x7f080120;
        public static final int tv_user_agreement = 0x7f080121;
        public static final int tv_user_coin = 0x7f080122;
        public static final int tv_voucher = 0x7f080123;
        public static final int wv_webview = 0x7f08012f;

        private id() {}
    }

    public static final class layout {
        public static final int activity_login = 0x7f0b001c;
        public static final int activity_main = 0x7f0b001d;
        public static final int activity_reader = 0x7f0b001e;
        public static final int activity_splash = 0x7f0b001f;
        public static final int activity_web = 0x7f0b0020;
        public static final int dialog_ad = 0x7f0b0022;
        public static final int dialog_agreed_to_use = 0x7f0b0023;
        public static final int dialog_ai = 0x7f0b0024;
        public static final int dialog_captcha = 0x7f0b0025;
        public static final int dialog_chapter = 0x7f0b0026;
        public static final int dialog_charge = 0x7f0b0027;
        public static final int dialog_settings = 0x7f0b0028;
        public static final int dialog_upgrade = 0x7f0b0029;
        public static final int fragment_bonus = 0x7f0b002a;
        public static final int fragment_category = 0x7f0b002b;
        public static final int fragment_mall = 0x7f0b002c;
        public static final int fragment_mine = 0x7f0b002d;
        public static final int fragment_shelf = 0x7f0b002e;
        public static final int item_bag_complex = 0x7f0b002f;
        public static final int item_book_horizontal = 0x7f0b0030;
        public static final int item_book_pop = 0x7f0b0031;
        public static final int item_book_vertical = 0x7f0b0032;
        public static final int item_chapter = 0x7f0b0033;
        public static final int item_chapter_navigator = 0x7f0b0034;
        public static final int item_mall_navigator = 0x7f0b0035;
        public static final int item_money = 0x7f0b0036;
        public static final int item_pay_type = 0x7f0b0037;
        public static final int view_line = 0x7f0b0042;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_reader = 0x7f0c0002;

        private menu() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0d001c;
        public static final int splash_desc = 0x7f0d001e;
        public static final int splash_title = 0x7f0d001f;

        private string() {}
    }

    public static final class style {
        public static final int ActivityDialogStyle = 0x7f0e0000;
        public static final int ButtonNormal = 0x7f0e00a2;
        public static final int DialogFullScreen = 0x7f0e00a3;
        public static final int ProgressHorizontal = 0x7f0e00ae;
        public static final int Theme_AppNative = 0x7f0e010e;
        public static final int toolbarStyle = 0x7f0e0164;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f100000;
        public static final int data_extraction_rules = 0x7f100001;
        public static final int file_paths = 0x7f100002;

        private xml() {}
    }

}
