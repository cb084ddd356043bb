package com.game.base.lib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_right_in = 2130771968;
        public static final int dialog_right_out = 2130771969;
        public static final int lmsdk_area_slide_in_bottom = 2130771970;
        public static final int lmsdk_area_slide_out_bottom = 2130771971;

        private anim() {
        }
    }

    public static final class attr {
        public static final int border_color = 2130837506;
        public static final int border_width = 2130837507;
        public static final int coordinatorLayoutStyle = 2130837512;
        public static final int font = 2130837514;
        public static final int fontProviderAuthority = 2130837515;
        public static final int fontProviderCerts = 2130837516;
        public static final int fontProviderFetchStrategy = 2130837517;
        public static final int fontProviderFetchTimeout = 2130837518;
        public static final int fontProviderPackage = 2130837519;
        public static final int fontProviderQuery = 2130837520;
        public static final int fontStyle = 2130837521;
        public static final int fontWeight = 2130837522;
        public static final int icl_divideWidth = 2130837523;
        public static final int icl_focusBackground = 2130837524;
        public static final int icl_height = 2130837525;
        public static final int icl_number = 2130837526;
        public static final int icl_showMode = 2130837527;
        public static final int icl_textColor = 2130837528;
        public static final int icl_textSize = 2130837529;
        public static final int icl_unFocusBackground = 2130837530;
        public static final int icl_width = 2130837531;
        public static final int keylines = 2130837532;
        public static final int layout_anchor = 2130837533;
        public static final int layout_anchorGravity = 2130837534;
        public static final int layout_behavior = 2130837535;
        public static final int layout_dodgeInsetEdges = 2130837577;
        public static final int layout_insetEdge = 2130837586;
        public static final int layout_keyline = 2130837587;
        public static final int leftIcon = 2130837589;
        public static final int leftTextColor = 2130837590;
        public static final int rightIcon = 2130837591;
        public static final int rightTextColor = 2130837592;
        public static final int statusBarBackground = 2130837593;
        public static final int text = 2130837594;
        public static final int textColor = 2130837595;
        public static final int textSize = 2130837596;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int lm_area_pickerview_bg_topbar = 2130968579;
        public static final int lm_area_pickerview_timebtn_nor = 2130968580;
        public static final int lm_area_pickerview_timebtn_pre = 2130968581;
        public static final int lm_area_pickerview_topbar_title = 2130968582;
        public static final int lm_area_pickerview_wheelview_textcolor_center = 2130968583;
        public static final int lm_area_pickerview_wheelview_textcolor_divider = 2130968584;
        public static final int lm_area_pickerview_wheelview_textcolor_out = 2130968585;
        public static final int lm_bg_color = 2130968586;
        public static final int lm_crimson = 2130968587;
        public static final int lm_deeporange = 2130968588;
        public static final int lm_easyorange = 2130968589;
        public static final int lm_gift_state_off = 2130968590;
        public static final int lm_gonelue_nav = 2130968591;
        public static final int lm_gonelue_nav_pressed = 2130968592;
        public static final int lm_line = 2130968593;
        public static final int lm_transparent = 2130968594;
        public static final int lm_white = 2130968595;
        public static final int notification_action_color_filter = 2130968596;
        public static final int notification_icon_bg_color = 2130968597;
        public static final int notification_material_background_media_default_color = 2130968598;
        public static final int permissionBgColorBlack = 2130968599;
        public static final int permissionBgColorBlue = 2130968600;
        public static final int permissionBgColorGray = 2130968601;
        public static final int permissionBgColorGreenLight = 2130968602;
        public static final int permissionColorGreen = 2130968603;
        public static final int permissionColorWhite = 2130968604;
        public static final int primary_text_default_material_dark = 2130968605;
        public static final int ripple_material_light = 2130968606;
        public static final int secondary_text_default_material_dark = 2130968607;
        public static final int secondary_text_default_material_light = 2130968608;
        public static final int slideview_transparent = 2130968609;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int lm_area_pickerview_topbar_btn_textsize = 2131034117;
        public static final int lm_area_pickerview_topbar_height = 2131034118;
        public static final int lm_area_pickerview_topbar_paddingleft = 2131034119;
        public static final int lm_area_pickerview_topbar_paddingright = 2131034120;
        public static final int lm_area_pickerview_topbar_title_textsize = 2131034121;
        public static final int lm_editview_bg_height = 2131034122;
        public static final int lm_gift_button_height = 2131034123;
        public static final int lm_login_register_frame_height = 2131034124;
        public static final int lm_login_register_text_btn_size = 2131034125;
        public static final int lm_login_register_text_fetch_code = 2131034126;
        public static final int lm_login_register_text_header_size = 2131034127;
        public static final int lm_login_register_text_hint_size = 2131034128;
        public static final int lm_login_register_text_jump_size = 2131034129;
        public static final int lm_login_register_text_label_size = 2131034130;
        public static final int lm_progress_bar_stroke_width = 2131034131;
        public static final int notification_action_icon_size = 2131034132;
        public static final int notification_action_text_size = 2131034133;
        public static final int notification_big_circle_margin = 2131034134;
        public static final int notification_content_margin_start = 2131034135;
        public static final int notification_large_icon_height = 2131034136;
        public static final int notification_large_icon_width = 2131034137;
        public static final int notification_main_column_padding_top = 2131034138;
        public static final int notification_media_narrow_margin = 2131034139;
        public static final int notification_right_icon_size = 2131034140;
        public static final int notification_right_side_padding_top = 2131034141;
        public static final int notification_small_icon_background_padding = 2131034142;
        public static final int notification_small_icon_size_as_large = 2131034143;
        public static final int notification_subtext_size = 2131034144;
        public static final int notification_top_pad = 2131034145;
        public static final int notification_top_pad_large_text = 2131034146;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dx_splash = 2131099648;
        public static final int dx_splash_land = 2131099649;
        public static final int fusion_lmsdk_anno_close = 2131099650;
        public static final int fusion_lmsdk_blue_btn_normal = 2131099651;
        public static final int fusion_lmsdk_blue_btn_press = 2131099652;
        public static final int fusion_lmsdk_btn_color_blue = 2131099653;
        public static final int fusion_lmsdk_btn_color_org = 2131099654;
        public static final int fusion_lmsdk_commonsdk_dialog_bg = 2131099655;
        public static final int fusion_lmsdk_commonsdk_dialog_close = 2131099656;
        public static final int fusion_lmsdk_commonsdk_dialog_tip = 2131099657;
        public static final int fusion_lmsdk_commonsdk_qq_icon = 2131099658;
        public static final int fusion_lmsdk_commonsdk_qq_picon = 2131099659;
        public static final int fusion_lmsdk_commonsdk_wechat_icon = 2131099660;
        public static final int fusion_lmsdk_gray_frame_login = 2131099661;
        public static final int fusion_lmsdk_org_btn_normal = 2131099662;
        public static final int fusion_lmsdk_org_btn_press = 2131099663;
        public static final int fusion_lmsdk_progress_bg = 2131099664;
        public static final int fusion_lmsdk_shape_alpha_white_corner = 2131099665;
        public static final int jalvalia_sdk_bg_auth_btn = 2131099667;
        public static final int jalvalia_sdk_bg_auth_txt = 2131099668;
        public static final int jalvalia_sdk_dialog_permision_bg = 2131099669;
        public static final int jalvalia_sdk_divider_h_20 = 2131099670;
        public static final int jalvalia_sdk_notice_banner = 2131099671;
        public static final int jalvalia_sdk_notice_close = 2131099672;
        public static final int lmsdk_accept_checkbox = 2131099673;
        public static final int lmsdk_account = 2131099674;
        public static final int lmsdk_agree_btn = 2131099675;
        public static final int lmsdk_agree_btn_off = 2131099676;
        public static final int lmsdk_agree_btn_on = 2131099677;
        public static final int lmsdk_base_btn_selector = 2131099678;
        public static final int lmsdk_blue_btn_normal = 2131099679;
        public static final int lmsdk_blue_btn_press = 2131099680;
        public static final int lmsdk_btn_color = 2131099681;
        public static final int lmsdk_btn_color_blue = 2131099682;
        public static final int lmsdk_btn_color_org = 2131099683;
        public static final int lmsdk_btn_normal = 2131099684;
        public static final int lmsdk_btn_press = 2131099685;
        public static final int lmsdk_cat = 2131099686;
        public static final int lmsdk_dialog_black_transparent_bg = 2131099687;
        public static final int lmsdk_dialog_close = 2131099688;
        public static final int lmsdk_dialog_white_bg = 2131099689;
        public static final int lmsdk_dot_red = 2131099690;
        public static final int lmsdk_dot_red_trans = 2131099691;
        public static final int lmsdk_eye_close = 2131099692;
        public static final int lmsdk_eye_open = 2131099693;
        public static final int lmsdk_fast = 2131099694;
        public static final int lmsdk_float_view_icon_default = 2131099695;
        public static final int lmsdk_float_view_icon_default_half = 2131099696;
        public static final int lmsdk_float_view_icon_hide_left = 2131099697;
        public static final int lmsdk_float_view_icon_hide_right = 2131099698;
        public static final int lmsdk_float_view_icon_touch = 2131099699;
        public static final int lmsdk_gift_dialog_bg = 2131099700;
        public static final int lmsdk_gift_game_detail_button = 2131099701;
        public static final int lmsdk_gift_game_detail_button_pressed = 2131099702;
        public static final int lmsdk_gray_frame_login = 2131099703;
        public static final int lmsdk_gray_frame_select = 2131099704;
        public static final int lmsdk_header_close = 2131099705;
        public static final int lmsdk_help_selector = 2131099706;
        public static final int lmsdk_home_account_off = 2131099707;
        public static final int lmsdk_home_account_on = 2131099708;
        public static final int lmsdk_home_gifts_off = 2131099709;
        public static final int lmsdk_home_gifts_on = 2131099710;
        public static final int lmsdk_home_gonglue_off = 2131099711;
        public static final int lmsdk_home_gonglue_on = 2131099712;
        public static final int lmsdk_home_hots_off = 2131099713;
        public static final int lmsdk_home_hots_on = 2131099714;
        public static final int lmsdk_hot_time = 2131099715;
        public static final int lmsdk_icon_back = 2131099716;
        public static final int lmsdk_loading0 = 2131099717;
        public static final int lmsdk_loading1 = 2131099718;
        public static final int lmsdk_loading2 = 2131099719;
        public static final int lmsdk_loading3 = 2131099720;
        public static final int lmsdk_loading4 = 2131099721;
        public static final int lmsdk_loading5 = 2131099722;
        public static final int lmsdk_loading6 = 2131099723;
        public static final int lmsdk_loading7 = 2131099724;
        public static final int lmsdk_loading_view_background = 2131099725;
        public static final int lmsdk_loading_white = 2131099726;
        public static final int lmsdk_login_account = 2131099727;
        public static final int lmsdk_login_password = 2131099728;
        public static final int lmsdk_login_password_click = 2131099729;
        public static final int lmsdk_login_register_accept_agreement_false = 2131099730;
        public static final int lmsdk_login_register_accept_agreement_true = 2131099731;
        public static final int lmsdk_login_register_arrow_down = 2131099732;
        public static final int lmsdk_login_register_arrow_up = 2131099733;
        public static final int lmsdk_login_register_cursor = 2131099734;
        public static final int lmsdk_login_register_gradient_btn = 2131099735;
        public static final int lmsdk_login_register_gray = 2131099736;
        public static final int lmsdk_login_register_gray_btn_click = 2131099737;
        public static final int lmsdk_login_register_org_line = 2131099738;
        public static final int lmsdk_login_register_phone = 2131099739;
        public static final int lmsdk_login_register_phone_click = 2131099740;
        public static final int lmsdk_login_register_purple = 2131099741;
        public static final int lmsdk_login_register_return = 2131099742;
        public static final int lmsdk_login_register_username_clear = 2131099743;
        public static final int lmsdk_login_register_white = 2131099744;
        public static final int lmsdk_login_select_bg = 2131099745;
        public static final int lmsdk_login_select_clear = 2131099746;
        public static final int lmsdk_login_select_item_bg_click = 2131099747;
        public static final int lmsdk_login_select_line = 2131099748;
        public static final int lmsdk_logo = 2131099749;
        public static final int lmsdk_org_btn_normal = 2131099750;
        public static final int lmsdk_org_btn_press = 2131099751;
        public static final int lmsdk_org_gray_shape = 2131099752;
        public static final int lmsdk_phone = 2131099753;
        public static final int lmsdk_phone_login_click = 2131099754;
        public static final int lmsdk_phone_register_input_selector = 2131099755;
        public static final int lmsdk_phone_selector = 2131099756;
        public static final int lmsdk_protocol = 2131099757;
        public static final int lmsdk_search = 2131099758;
        public static final int lmsdk_select_list_item_selector = 2131099759;
        public static final int lmsdk_text_color_2_selector = 2131099760;
        public static final int lmsdk_text_color_3_selector = 2131099761;
        public static final int lmsdk_text_color_4_selector = 2131099762;
        public static final int lmsdk_text_color_5_selector = 2131099763;
        public static final int lmsdk_text_color_6_selector = 2131099764;
        public static final int lmsdk_text_color_7_selector = 2131099765;
        public static final int lmsdk_text_color_selector = 2131099766;
        public static final int notification_action_background = 2131099767;
        public static final int notification_bg = 2131099768;
        public static final int notification_bg_low = 2131099769;
        public static final int notification_bg_low_normal = 2131099770;
        public static final int notification_bg_low_pressed = 2131099771;
        public static final int notification_bg_normal = 2131099772;
        public static final int notification_bg_normal_pressed = 2131099773;
        public static final int notification_icon_background = 2131099774;
        public static final int notification_template_icon_bg = 2131099775;
        public static final int notification_template_icon_low_bg = 2131099776;
        public static final int notification_tile_bg = 2131099777;
        public static final int notify_panel_notification_icon_bg = 2131099778;
        public static final int shape_bg_white = 2131099779;
        public static final int shape_btn_blue = 2131099780;
        public static final int shape_btn_border_white = 2131099781;
        public static final int shape_btn_full_white = 2131099782;
        public static final int shape_btn_green_light = 2131099783;
        public static final int shape_btn_next = 2131099784;
        public static final int spacer_30 = 2131099785;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Fusion_common_sv_content = 2131165184;
        public static final int action0 = 2131165185;
        public static final int action_container = 2131165186;
        public static final int action_divider = 2131165187;
        public static final int action_image = 2131165188;
        public static final int action_text = 2131165189;
        public static final int actions = 2131165190;
        public static final int async = 2131165192;
        public static final int blocking = 2131165194;
        public static final int bottom = 2131165195;
        public static final int btn_action = 2131165196;
        public static final int cancel_action = 2131165197;
        public static final int chronometer = 2131165202;
        public static final int confi = 2131165205;
        public static final int dialog_loading_view = 2131165206;
        public static final int drawer_layout = 2131165209;
        public static final int end = 2131165210;
        public static final int end_padder = 2131165211;
        public static final int forever = 2131165215;
        public static final int fusion_anno_item_layout = 2131165216;
        public static final int fusion_anno_webView = 2131165217;
        public static final int fusion_commonsdk_dialog_re = 2131165218;
        public static final int fusion_commonsdk_line = 2131165219;
        public static final int fusion_commonsdk_re_button = 2131165220;
        public static final int fusion_commonsdk_tv_cancel = 2131165221;
        public static final int fusion_commonsdk_tv_comfi = 2131165222;
        public static final int fusion_commonsdk_tv_content = 2131165223;
        public static final int fusion_commonsdk_tv_title = 2131165224;
        public static final int fusion_img_btn_close = 2131165225;
        public static final int fusion_lm_webview = 2131165226;
        public static final int fusion_lmsdk_anno_close = 2131165227;
        public static final int icon = 2131165230;
        public static final int icon_group = 2131165231;
        public static final int img = 2131165232;
        public static final int img_logo = 2131165233;
        public static final int info = 2131165234;
        public static final int italic = 2131165236;
        public static final int iv_close = 2131165237;
        public static final int left = 2131165238;
        public static final int line = 2131165239;
        public static final int line1 = 2131165240;
        public static final int line3 = 2131165241;
        public static final int ll = 2131165242;
        public static final int llPolicy = 2131165243;
        public static final int llPolicyUpdate = 2131165244;
        public static final int llRoot = 2131165245;
        public static final int ll_action = 2131165246;
        public static final int lm_account_webview = 2131165247;
        public static final int lm_bg_iv = 2131165248;
        public static final int lm_game_webview = 2131165249;
        public static final int lm_slide_webview = 2131165250;
        public static final int lm_webview = 2131165251;
        public static final int jalvalia_sdk_anno_close = 2131165252;
        public static final int jalvalia_sdk_anno_item_layout = 2131165253;
        public static final int jalvalia_sdk_anno_title_tv = 2131165254;
        public static final int jalvalia_sdk_anno_webView = 2131165255;
        public static final int lmsdk_dialog_close = 2131165256;
        public static final int lmsdk_webview_container = 2131165257;
        public static final int loadingView = 2131165258;
        public static final int media_actions = 2131165259;
        public static final int menu_frame = 2131165260;
        public static final int mongolian = 2131165261;
        public static final int none = 2131165262;
        public static final int normal = 2131165263;
        public static final int notification_background = 2131165264;
        public static final int notification_main_column = 2131165265;
        public static final int notification_main_column_container = 2131165266;
        public static final int password = 2131165269;
        public static final int pb_attention_btn_kefu = 2131165270;
        public static final int pb_attention_btn_public = 2131165271;
        public static final int pb_attention_text = 2131165272;
        public static final int pb_attention_text_kefu = 2131165273;
        public static final int pb_attention_text_public = 2131165274;
        public static final int pb_bind_phone_add_code = 2131165275;
        public static final int pb_bind_phone_add_commit = 2131165276;
        public static final int pb_bind_phone_add_name = 2131165277;
        public static final int pb_bind_phone_close = 2131165278;
        public static final int pb_bind_phone_get_code = 2131165279;
        public static final int pb_close = 2131165280;
        public static final int pb_connectqq = 2131165281;
        public static final int pb_copy_qq = 2131165282;
        public static final int pb_dialog_action = 2131165283;
        public static final int pb_dialog_action_line = 2131165284;
        public static final int pb_dialog_cancel = 2131165285;
        public static final int pb_dialog_content = 2131165286;
        public static final int pb_dialog_content1 = 2131165287;
        public static final int pb_dialog_content2 = 2131165288;
        public static final int pb_dialog_title = 2131165289;
        public static final int pb_fast_register_ll = 2131165290;
        public static final int pb_fl_container = 2131165291;
        public static final int pb_flaot_log_close_iv = 2131165292;
        public static final int pb_float_log_save_tv = 2131165293;
        public static final int pb_float_log_tv = 2131165294;
        public static final int pb_float_view_item_dot = 2131165295;
        public static final int pb_float_view_item_img = 2131165296;
        public static final int pb_float_view_item_layout = 2131165297;
        public static final int pb_float_view_item_title = 2131165298;
        public static final int pb_ll_email = 2131165299;
        public static final int pb_loading_img = 2131165300;
        public static final int pb_loading_message = 2131165301;
        public static final int pb_log_config_tv = 2131165302;
        public static final int pb_log_title_rl = 2131165303;
        public static final int pb_login_acceptAgreement = 2131165304;
        public static final int pb_login_account_fast_register = 2131165305;
        public static final int pb_login_account_forget_password = 2131165306;
        public static final int pb_login_account_help = 2131165307;
        public static final int pb_login_account_login = 2131165308;
        public static final int pb_login_account_name = 2131165309;
        public static final int pb_login_account_password = 2131165310;
        public static final int pb_login_account_register = 2131165311;
        public static final int pb_login_account_select = 2131165312;
        public static final int pb_login_account_username = 2131165313;
        public static final int pb_login_account_username_layout = 2131165314;
        public static final int pb_login_agreement = 2131165315;
        public static final int pb_login_phone_account_login = 2131165316;
        public static final int pb_login_phone_code = 2131165317;
        public static final int pb_login_phone_game_login = 2131165318;
        public static final int pb_login_phone_get_code = 2131165319;
        public static final int pb_login_phone_help = 2131165320;
        public static final int pb_login_phone_number = 2131165321;
        public static final int pb_login_phone_phone_register = 2131165322;
        public static final int pb_login_select_account_clear = 2131165323;
        public static final int pb_login_select_account_username = 2131165324;
        public static final int pb_login_select_list_view = 2131165325;
        public static final int pb_notice_ad_close = 2131165326;
        public static final int pb_notice_ad_img = 2131165327;
        public static final int pb_pass_eye = 2131165328;
        public static final int pb_real_name_add_commit = 2131165329;
        public static final int pb_real_name_add_id_number = 2131165330;
        public static final int pb_real_name_add_name = 2131165331;
        public static final int pb_real_name_close = 2131165332;
        public static final int pb_register_acceptAgreement = 2131165333;
        public static final int pb_register_account_clear = 2131165334;
        public static final int pb_register_account_login = 2131165335;
        public static final int pb_register_account_password = 2131165336;
        public static final int pb_register_account_register = 2131165337;
        public static final int pb_register_account_username = 2131165338;
        public static final int pb_register_phone_agreement = 2131165339;
        public static final int pb_register_phone_code = 2131165340;
        public static final int pb_register_phone_get_code = 2131165341;
        public static final int pb_register_phone_help = 2131165342;
        public static final int pb_register_phone_number = 2131165343;
        public static final int pb_register_phone_register = 2131165344;
        public static final int pb_register_real_account_name_username = 2131165345;
        public static final int pb_register_real_name = 2131165346;
        public static final int pb_register_real_name_account_login = 2131165347;
        public static final int pb_register_real_name_account_password = 2131165348;
        public static final int pb_register_real_name_account_phone_register = 2131165349;
        public static final int pb_register_real_name_account_register = 2131165350;
        public static final int pb_register_real_name_agreement = 2131165351;
        public static final int pb_register_real_name_help = 2131165352;
        public static final int pb_register_real_name_id_number = 2131165353;
        public static final int pb_register_real_name_phone_code = 2131165354;
        public static final int pb_register_real_name_phone_get_code = 2131165355;
        public static final int pb_register_real_name_phone_login = 2131165356;
        public static final int pb_register_real_name_phone_number = 2131165357;
        public static final int pb_register_real_name_phone_register = 2131165358;
        public static final int pb_search_content_et = 2131165359;
        public static final int pb_search_enter_iv = 2131165360;
        public static final int pb_webview_back = 2131165361;
        public static final int pb_webview_container = 2131165362;
        public static final int pb_webview_title = 2131165363;
        public static final int progressBar1 = 2131165365;
        public static final int right = 2131165366;
        public static final int right_icon = 2131165367;
        public static final int right_side = 2131165368;
        public static final int rl_confrim = 2131165369;
        public static final int rl_container = 2131165370;
        public static final int root = 2131165371;
        public static final int start = 2131165375;
        public static final int status_bar_latest_event_content = 2131165376;
        public static final int tag_transition_group = 2131165377;
        public static final int text = 2131165378;
        public static final int text2 = 2131165379;
        public static final int time = 2131165380;
        public static final int tipTextView = 2131165381;
        public static final int title = 2131165382;
        public static final int top = 2131165383;
        public static final int tvDesc = 2131165384;
        public static final int tvProtol = 2131165385;
        public static final int tvProtolUpdate = 2131165386;
        public static final int tvTitle = 2131165387;
        public static final int tv_action = 2131165388;
        public static final int tv_cancel = 2131165389;
        public static final int tv_content = 2131165390;
        public static final int tv_des = 2131165391;
        public static final int tv_left = 2131165392;
        public static final int tv_lm_top_tips = 2131165393;
        public static final int tv_msg = 2131165394;
        public static final int tv_ok = 2131165395;
        public static final int tv_pb_jump_login_phone = 2131165396;
        public static final int tv_pb_login__phone_login = 2131165397;
        public static final int tv_pb_login_conjunction = 2131165398;
        public static final int tv_pb_login_phone_register = 2131165399;
        public static final int tv_pb_login_privacy_policy = 2131165400;
        public static final int tv_pb_register_jump_login_phone = 2131165401;
        public static final int tv_right = 2131165402;
        public static final int tv_title = 2131165403;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        private integer() {
        }
    }

    public static final class layout {
        public static final int fusion_lmsdk_anno = 2131296256;
        public static final int fusion_lmsdk_commonsdk_cut = 2131296257;
        public static final int fusion_lmsdk_commonsdk_ndialog = 2131296258;
        public static final int fusion_lmsdk_commonsdk_pdialog = 2131296259;
        public static final int fusion_lmsdk_commonsdk_wdialog = 2131296260;
        public static final int lm_web_fullscreen = 2131296261;
        public static final int lm_webgame_layout = 2131296262;
        public static final int jalvalia_sdk_anno = 2131296263;
        public static final int jalvalia_sdk_auth_permission = 2131296264;
        public static final int jalvalia_sdk_auth_preview = 2131296265;
        public static final int jalvalia_sdk_auth_tips = 2131296266;
        public static final int jalvalia_sdk_permission_preview_land = 2131296267;
        public static final int jalvalia_sdk_permission_preview_port = 2131296268;
        public static final int jalvalia_sdk_permission_top_bar = 2131296269;
        public static final int jalvalia_sdk_permission_top_tips = 2131296270;
        public static final int lmsdk_account_web = 2131296271;
        public static final int lmsdk_activity_account_login = 2131296272;
        public static final int lmsdk_attention_awards = 2131296273;
        public static final int lmsdk_base_dialog = 2131296274;
        public static final int lmsdk_bind_phone_add = 2131296275;
        public static final int lmsdk_charge_cut = 2131296276;
        public static final int lmsdk_dialog_h5 = 2131296277;
        public static final int lmsdk_dialog_help = 2131296278;
        public static final int lmsdk_dialog_loading = 2131296279;
        public static final int lmsdk_dialog_tips = 2131296280;
        public static final int lmsdk_fast_register_account = 2131296281;
        public static final int lmsdk_float_view = 2131296282;
        public static final int lmsdk_float_view_item = 2131296283;
        public static final int lmsdk_game_webview = 2131296284;
        public static final int lmsdk_loading = 2131296285;
        public static final int lmsdk_login = 2131296286;
        public static final int lmsdk_login_account = 2131296287;
        public static final int lmsdk_login_auth_view_content = 2131296288;
        public static final int lmsdk_login_auto = 2131296289;
        public static final int lmsdk_login_phone = 2131296290;
        public static final int lmsdk_login_select = 2131296291;
        public static final int lmsdk_login_select_item = 2131296292;
        public static final int lmsdk_notice_ad = 2131296293;
        public static final int lmsdk_real_name_add = 2131296294;
        public static final int lmsdk_register_account = 2131296295;
        public static final int lmsdk_register_phone = 2131296296;
        public static final int lmsdk_register_real_name_account = 2131296297;
        public static final int lmsdk_register_real_name_phone = 2131296298;
        public static final int lmsdk_side_v2 = 2131296299;
        public static final int lmsdk_tips = 2131296300;
        public static final int lmsdk_webview_page = 2131296301;
        public static final int notification_action = 2131296302;
        public static final int notification_action_tombstone = 2131296303;
        public static final int notification_media_action = 2131296304;
        public static final int notification_media_cancel_action = 2131296305;
        public static final int notification_template_big_media = 2131296306;
        public static final int notification_template_big_media_custom = 2131296307;
        public static final int notification_template_big_media_narrow = 2131296308;
        public static final int notification_template_big_media_narrow_custom = 2131296309;
        public static final int notification_template_custom_big = 2131296310;
        public static final int notification_template_icon_group = 2131296311;
        public static final int notification_template_lines_media = 2131296312;
        public static final int notification_template_media = 2131296313;
        public static final int notification_template_media_custom = 2131296314;
        public static final int notification_template_part_chronometer = 2131296315;
        public static final int notification_template_part_time = 2131296316;

        private layout() {
        }
    }

    public static final class raw {
        public static final int lmsdk_sound = 2131361792;

        private raw() {
        }
    }

    public static final class string {
        public static final int identifier_hiad_str_2 = 2131427329;
        public static final int identifier_hiad_str_3 = 2131427330;
        public static final int pb_app_name = 2131427331;
        public static final int pb_forget_password = 2131427332;
        public static final int pb_hello_world = 2131427333;
        public static final int pb_init_waiting = 2131427334;
        public static final int pb_protocal = 2131427335;
        public static final int permission_btn_next = 2131427336;
        public static final int permission_camera = 2131427337;
        public static final int permission_cancel = 2131427338;
        public static final int permission_denied = 2131427339;
        public static final int permission_denied_with_naac = 2131427340;
        public static final int permission_dialog_msg = 2131427341;
        public static final int permission_dialog_title = 2131427342;
        public static final int permission_ensure = 2131427343;
        public static final int permission_go_to_setting = 2131427344;
        public static final int permission_location = 2131427345;
        public static final int permission_reject = 2131427346;
        public static final int permission_storage = 2131427347;
        public static final int permission_title = 2131427348;
        public static final int status_bar_notification_info_overflow = 2131427349;
        public static final int tips_user_info_policy = 2131427350;
        public static final int tips_user_info_title = 2131427351;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionSheetDialogRight = 2131492864;
        public static final int DialogRight = 2131492865;
        public static final int TextAppearance_Compat_Notification = 2131492867;
        public static final int TextAppearance_Compat_Notification_Info = 2131492868;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492870;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492871;
        public static final int TextAppearance_Compat_Notification_Media = 2131492872;
        public static final int TextAppearance_Compat_Notification_Time = 2131492873;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492874;
        public static final int TextAppearance_Compat_Notification_Title = 2131492875;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492876;
        public static final int Widget_Compat_NotificationActionContainer = 2131492877;
        public static final int Widget_Compat_NotificationActionText = 2131492878;
        public static final int Widget_Support_CoordinatorLayout = 2131492879;
        public static final int dialog_top_enter_anim = 2131492880;
        public static final int lmDialog = 2131492881;
        public static final int lmDialogStyle = 2131492882;
        public static final int lmRadiostyle = 2131492883;
        public static final int lm_gift_dialog = 2131492884;
        public static final int lm_updata_dialog = 2131492885;
        public static final int jalvalia_customDialog = 2131492886;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int InputCodeLayout_android_gravity = 0;
        public static final int InputCodeLayout_icl_divideWidth = 1;
        public static final int InputCodeLayout_icl_focusBackground = 2;
        public static final int InputCodeLayout_icl_height = 3;
        public static final int InputCodeLayout_icl_number = 4;
        public static final int InputCodeLayout_icl_showMode = 5;
        public static final int InputCodeLayout_icl_textColor = 6;
        public static final int InputCodeLayout_icl_textSize = 7;
        public static final int InputCodeLayout_icl_unFocusBackground = 8;
        public static final int InputCodeLayout_icl_width = 9;
        public static final int MenuItemView_leftIcon = 0;
        public static final int MenuItemView_leftTextColor = 1;
        public static final int MenuItemView_rightIcon = 2;
        public static final int MenuItemView_rightTextColor = 3;
        public static final int MenuItemView_text = 4;
        public static final int MenuItemView_textSize = 5;
        public static final int RowText_text = 0;
        public static final int RowText_textColor = 1;
        public static final int RowText_textSize = 2;
        public static final int[] CircleImageView = {2130837506, 2130837507};
        public static final int[] CoordinatorLayout = {2130837532, 2130837593};
        public static final int[] CoordinatorLayout_Layout = {android.R.attr.layout_gravity, 2130837533, 2130837534, 2130837535, 2130837577, 2130837586, 2130837587};
        public static final int[] FontFamily = {2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 2130837520};
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, 2130837514, 2130837521, 2130837522};
        public static final int[] InputCodeLayout = {android.R.attr.gravity, 2130837523, 2130837524, 2130837525, 2130837526, 2130837527, 2130837528, 2130837529, 2130837530, 2130837531};
        public static final int[] MenuItemView = {2130837589, 2130837590, 2130837591, 2130837592, 2130837594, 2130837596};
        public static final int[] RowText = {2130837594, 2130837595, 2130837596};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131623936;

        private xml() {
        }
    }
}
