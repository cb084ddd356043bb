package cn.lm.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_right_in = 2130771980;
        public static final int dialog_right_out = 2130771981;
        public static final int lmsdk_area_slide_in_bottom = 2130771982;
        public static final int lmsdk_area_slide_out_bottom = 2130771983;

        private anim() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130837543;
        public static final int border_color = 2130837559;
        public static final int border_width = 2130837560;
        public static final int coordinatorLayoutStyle = 2130837600;
        public static final int font = 2130837619;
        public static final int fontProviderAuthority = 2130837621;
        public static final int fontProviderCerts = 2130837622;
        public static final int fontProviderFetchStrategy = 2130837623;
        public static final int fontProviderFetchTimeout = 2130837624;
        public static final int fontProviderPackage = 2130837625;
        public static final int fontProviderQuery = 2130837626;
        public static final int fontStyle = 2130837627;
        public static final int fontWeight = 2130837628;
        public static final int icl_divideWidth = 2130837635;
        public static final int icl_focusBackground = 2130837636;
        public static final int icl_height = 2130837637;
        public static final int icl_number = 2130837638;
        public static final int icl_showMode = 2130837639;
        public static final int icl_textColor = 2130837640;
        public static final int icl_textSize = 2130837641;
        public static final int icl_unFocusBackground = 2130837642;
        public static final int icl_width = 2130837643;
        public static final int keylines = 2130837653;
        public static final int layout_anchor = 2130837655;
        public static final int layout_anchorGravity = 2130837656;
        public static final int layout_behavior = 2130837657;
        public static final int layout_dodgeInsetEdges = 2130837658;
        public static final int layout_insetEdge = 2130837659;
        public static final int layout_keyline = 2130837660;
        public static final int leftIcon = 2130837661;
        public static final int leftTextColor = 2130837662;
        public static final int rightIcon = 2130837703;
        public static final int rightTextColor = 2130837704;
        public static final int statusBarBackground = 2130837722;
        public static final int text = 2130837734;
        public static final int textColor = 2130837744;
        public static final int textSize = 2130837747;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int lm_area_pickerview_bg_topbar = 2130968626;
        public static final int lm_area_pickerview_timebtn_nor = 2130968627;
        public static final int lm_area_pickerview_timebtn_pre = 2130968628;
        public static final int lm_area_pickerview_topbar_title = 2130968629;
        public static final int lm_area_pickerview_wheelview_textcolor_center = 2130968630;
        public static final int lm_area_pickerview_wheelview_textcolor_divider = 2130968631;
        public static final int lm_area_pickerview_wheelview_textcolor_out = 2130968632;
        public static final int lm_bg_color = 2130968633;
        public static final int lm_crimson = 2130968634;
        public static final int lm_deeporange = 2130968635;
        public static final int lm_easyorange = 2130968636;
        public static final int lm_gift_state_off = 2130968637;
        public static final int lm_gonelue_nav = 2130968638;
        public static final int lm_gonelue_nav_pressed = 2130968639;
        public static final int lm_line = 2130968640;
        public static final int lm_transparent = 2130968641;
        public static final int lm_white = 2130968642;
        public static final int notification_action_color_filter = 2130968655;
        public static final int notification_icon_bg_color = 2130968656;
        public static final int notification_material_background_media_default_color = 2130968657;
        public static final int permissionBgColorBlack = 2130968658;
        public static final int permissionBgColorBlue = 2130968659;
        public static final int permissionBgColorGray = 2130968660;
        public static final int permissionBgColorGreenLight = 2130968661;
        public static final int permissionColorGreen = 2130968662;
        public static final int permissionColorWhite = 2130968663;
        public static final int primary_text_default_material_dark = 2130968668;
        public static final int ripple_material_light = 2130968673;
        public static final int secondary_text_default_material_dark = 2130968674;
        public static final int secondary_text_default_material_light = 2130968675;
        public static final int slideview_transparent = 2130968678;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034187;
        public static final int compat_button_inset_vertical_material = 2131034188;
        public static final int compat_button_padding_horizontal_material = 2131034189;
        public static final int compat_button_padding_vertical_material = 2131034190;
        public static final int compat_control_corner_material = 2131034191;
        public static final int lm_area_pickerview_topbar_btn_textsize = 2131034201;
        public static final int lm_area_pickerview_topbar_height = 2131034202;
        public static final int lm_area_pickerview_topbar_paddingleft = 2131034203;
        public static final int lm_area_pickerview_topbar_paddingright = 2131034204;
        public static final int lm_area_pickerview_topbar_title_textsize = 2131034205;
        public static final int lm_editview_bg_height = 2131034206;
        public static final int lm_gift_button_height = 2131034207;
        public static final int lm_login_register_frame_height = 2131034208;
        public static final int lm_login_register_text_btn_size = 2131034209;
        public static final int lm_login_register_text_fetch_code = 2131034210;
        public static final int lm_login_register_text_header_size = 2131034211;
        public static final int lm_login_register_text_hint_size = 2131034212;
        public static final int lm_login_register_text_jump_size = 2131034213;
        public static final int lm_login_register_text_label_size = 2131034214;
        public static final int lm_progress_bar_stroke_width = 2131034215;
        public static final int notification_action_icon_size = 2131034216;
        public static final int notification_action_text_size = 2131034217;
        public static final int notification_big_circle_margin = 2131034218;
        public static final int notification_content_margin_start = 2131034219;
        public static final int notification_large_icon_height = 2131034220;
        public static final int notification_large_icon_width = 2131034221;
        public static final int notification_main_column_padding_top = 2131034222;
        public static final int notification_media_narrow_margin = 2131034223;
        public static final int notification_right_icon_size = 2131034224;
        public static final int notification_right_side_padding_top = 2131034225;
        public static final int notification_small_icon_background_padding = 2131034226;
        public static final int notification_small_icon_size_as_large = 2131034227;
        public static final int notification_subtext_size = 2131034228;
        public static final int notification_top_pad = 2131034229;
        public static final int notification_top_pad_large_text = 2131034230;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int fusion_lmsdk_anno_close = 2131099732;
        public static final int fusion_lmsdk_blue_btn_normal = 2131099733;
        public static final int fusion_lmsdk_blue_btn_press = 2131099734;
        public static final int fusion_lmsdk_btn_color_blue = 2131099735;
        public static final int fusion_lmsdk_btn_color_org = 2131099736;
        public static final int fusion_lmsdk_commonsdk_dialog_bg = 2131099737;
        public static final int fusion_lmsdk_commonsdk_dialog_close = 2131099738;
        public static final int fusion_lmsdk_commonsdk_dialog_tip = 2131099739;
        public static final int fusion_lmsdk_commonsdk_qq_icon = 2131099740;
        public static final int fusion_lmsdk_commonsdk_qq_picon = 2131099741;
        public static final int fusion_lmsdk_commonsdk_wechat_icon = 2131099742;
        public static final int fusion_lmsdk_gray_frame_login = 2131099743;
        public static final int fusion_lmsdk_org_btn_normal = 2131099744;
        public static final int fusion_lmsdk_org_btn_press = 2131099745;
        public static final int fusion_lmsdk_progress_bg = 2131099746;
        public static final int fusion_lmsdk_shape_alpha_white_corner = 2131099747;
        public static final int jalvalia_sdk_bg_auth_btn = 2131099749;
        public static final int jalvalia_sdk_bg_auth_txt = 2131099750;
        public static final int jalvalia_sdk_dialog_permision_bg = 2131099751;
        public static final int jalvalia_sdk_divider_h_20 = 2131099752;
        public static final int jalvalia_sdk_notice_banner = 2131099753;
        public static final int jalvalia_sdk_notice_close = 2131099754;
        public static final int lmsdk_accept_checkbox = 2131099755;
        public static final int lmsdk_account = 2131099756;
        public static final int lmsdk_agree_btn = 2131099757;
        public static final int lmsdk_agree_btn_off = 2131099758;
        public static final int lmsdk_agree_btn_on = 2131099759;
        public static final int lmsdk_base_btn_selector = 2131099760;
        public static final int lmsdk_blue_btn_normal = 2131099761;
        public static final int lmsdk_blue_btn_press = 2131099762;
        public static final int lmsdk_btn_color = 2131099763;
        public static final int lmsdk_btn_color_blue = 2131099764;
        public static final int lmsdk_btn_color_org = 2131099765;
        public static final int lmsdk_btn_normal = 2131099766;
        public static final int lmsdk_btn_press = 2131099767;
        public static final int lmsdk_cat = 2131099768;
        public static final int lmsdk_dialog_black_transparent_bg = 2131099769;
        public static final int lmsdk_dialog_close = 2131099770;
        public static final int lmsdk_dialog_white_bg = 2131099771;
        public static final int lmsdk_dot_red = 2131099772;
        public static final int lmsdk_dot_red_trans = 2131099773;
        public static final int lmsdk_eye_close = 2131099774;
        public static final int lmsdk_eye_open = 2131099775;
        public static final int lmsdk_fast = 2131099776;
        public static final int lmsdk_float_view_icon_default = 2131099777;
        public static final int lmsdk_float_view_icon_default_half = 2131099778;
        public static final int lmsdk_float_view_icon_hide_left = 2131099779;
        public static final int lmsdk_float_view_icon_hide_right = 2131099780;
        public static final int lmsdk_float_view_icon_touch = 2131099781;
        public static final int lmsdk_gift_dialog_bg = 2131099782;
        public static final int lmsdk_gift_game_detail_button = 2131099783;
        public static final int lmsdk_gift_game_detail_button_pressed = 2131099784;
        public static final int lmsdk_gray_frame_login = 2131099785;
        public static final int lmsdk_gray_frame_select = 2131099786;
        public static final int lmsdk_header_close = 2131099787;
        public static final int lmsdk_help_selector = 2131099788;
        public static final int lmsdk_home_account_off = 2131099789;
        public static final int lmsdk_home_account_on = 2131099790;
        public static final int lmsdk_home_gifts_off = 2131099791;
        public static final int lmsdk_home_gifts_on = 2131099792;
        public static final int lmsdk_home_gonglue_off = 2131099793;
        public static final int lmsdk_home_gonglue_on = 2131099794;
        public static final int lmsdk_home_hots_off = 2131099795;
        public static final int lmsdk_home_hots_on = 2131099796;
        public static final int lmsdk_hot_time = 2131099797;
        public static final int lmsdk_icon_back = 2131099798;
        public static final int lmsdk_loading0 = 2131099799;
        public static final int lmsdk_loading1 = 2131099800;
        public static final int lmsdk_loading2 = 2131099801;
        public static final int lmsdk_loading3 = 2131099802;
        public static final int lmsdk_loading4 = 2131099803;
        public static final int lmsdk_loading5 = 2131099804;
        public static final int lmsdk_loading6 = 2131099805;
        public static final int lmsdk_loading7 = 2131099806;
        public static final int lmsdk_loading_view_background = 2131099807;
        public static final int lmsdk_loading_white = 2131099808;
        public static final int lmsdk_login_account = 2131099809;
        public static final int lmsdk_login_password = 2131099810;
        public static final int lmsdk_login_password_click = 2131099811;
        public static final int lmsdk_login_register_accept_agreement_false = 2131099812;
        public static final int lmsdk_login_register_accept_agreement_true = 2131099813;
        public static final int lmsdk_login_register_arrow_down = 2131099814;
        public static final int lmsdk_login_register_arrow_up = 2131099815;
        public static final int lmsdk_login_register_cursor = 2131099816;
        public static final int lmsdk_login_register_gradient_btn = 2131099817;
        public static final int lmsdk_login_register_gray = 2131099818;
        public static final int lmsdk_login_register_gray_btn_click = 2131099819;
        public static final int lmsdk_login_register_org_line = 2131099820;
        public static final int lmsdk_login_register_phone = 2131099821;
        public static final int lmsdk_login_register_phone_click = 2131099822;
        public static final int lmsdk_login_register_purple = 2131099823;
        public static final int lmsdk_login_register_return = 2131099824;
        public static final int lmsdk_login_register_username_clear = 2131099825;
        public static final int lmsdk_login_register_white = 2131099826;
        public static final int lmsdk_login_select_bg = 2131099827;
        public static final int lmsdk_login_select_clear = 2131099828;
        public static final int lmsdk_login_select_item_bg_click = 2131099829;
        public static final int lmsdk_login_select_line = 2131099830;
        public static final int lmsdk_logo = 2131099831;
        public static final int lmsdk_org_btn_normal = 2131099832;
        public static final int lmsdk_org_btn_press = 2131099833;
        public static final int lmsdk_org_gray_shape = 2131099834;
        public static final int lmsdk_phone = 2131099835;
        public static final int lmsdk_phone_login_click = 2131099836;
        public static final int lmsdk_phone_register_input_selector = 2131099837;
        public static final int lmsdk_phone_selector = 2131099838;
        public static final int lmsdk_protocol = 2131099839;
        public static final int lmsdk_search = 2131099840;
        public static final int lmsdk_select_list_item_selector = 2131099841;
        public static final int lmsdk_text_color_2_selector = 2131099842;
        public static final int lmsdk_text_color_3_selector = 2131099843;
        public static final int lmsdk_text_color_4_selector = 2131099844;
        public static final int lmsdk_text_color_5_selector = 2131099845;
        public static final int lmsdk_text_color_6_selector = 2131099846;
        public static final int lmsdk_text_color_7_selector = 2131099847;
        public static final int lmsdk_text_color_selector = 2131099848;
        public static final int notification_action_background = 2131099849;
        public static final int notification_bg = 2131099850;
        public static final int notification_bg_low = 2131099851;
        public static final int notification_bg_low_normal = 2131099852;
        public static final int notification_bg_low_pressed = 2131099853;
        public static final int notification_bg_normal = 2131099854;
        public static final int notification_bg_normal_pressed = 2131099855;
        public static final int notification_icon_background = 2131099856;
        public static final int notification_template_icon_bg = 2131099857;
        public static final int notification_template_icon_low_bg = 2131099858;
        public static final int notification_tile_bg = 2131099859;
        public static final int notify_panel_notification_icon_bg = 2131099860;
        public static final int shape_bg_white = 2131099861;
        public static final int shape_btn_blue = 2131099862;
        public static final int shape_btn_border_white = 2131099863;
        public static final int shape_btn_full_white = 2131099864;
        public static final int shape_btn_green_light = 2131099865;
        public static final int shape_btn_next = 2131099866;
        public static final int spacer_30 = 2131099867;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Fusion_common_sv_content = 2131165187;
        public static final int action0 = 2131165191;
        public static final int action_container = 2131165199;
        public static final int action_divider = 2131165201;
        public static final int action_image = 2131165202;
        public static final int action_text = 2131165208;
        public static final int actions = 2131165209;
        public static final int async = 2131165215;
        public static final int blocking = 2131165217;
        public static final int bottom = 2131165218;
        public static final int btn_action = 2131165222;
        public static final int cancel_action = 2131165227;
        public static final int chronometer = 2131165232;
        public static final int confi = 2131165236;
        public static final int dialog_loading_view = 2131165242;
        public static final int drawer_layout = 2131165244;
        public static final int end = 2131165246;
        public static final int end_padder = 2131165247;
        public static final int forever = 2131165256;
        public static final int fusion_anno_item_layout = 2131165257;
        public static final int fusion_anno_webView = 2131165258;
        public static final int fusion_commonsdk_dialog_re = 2131165259;
        public static final int fusion_commonsdk_line = 2131165260;
        public static final int fusion_commonsdk_re_button = 2131165261;
        public static final int fusion_commonsdk_tv_cancel = 2131165262;
        public static final int fusion_commonsdk_tv_comfi = 2131165263;
        public static final int fusion_commonsdk_tv_content = 2131165264;
        public static final int fusion_commonsdk_tv_title = 2131165265;
        public static final int fusion_img_btn_close = 2131165266;
        public static final int fusion_lm_webview = 2131165267;
        public static final int fusion_lmsdk_anno_close = 2131165268;
        public static final int icon = 2131165271;
        public static final int icon_group = 2131165272;
        public static final int img = 2131165275;
        public static final int img_logo = 2131165276;
        public static final int info = 2131165277;
        public static final int italic = 2131165278;
        public static final int iv_close = 2131165279;
        public static final int left = 2131165280;
        public static final int line = 2131165281;
        public static final int line1 = 2131165282;
        public static final int line3 = 2131165283;
        public static final int ll = 2131165286;
        public static final int llPolicy = 2131165287;
        public static final int llPolicyUpdate = 2131165288;
        public static final int llRoot = 2131165289;
        public static final int ll_action = 2131165290;
        public static final int lm_account_webview = 2131165291;
        public static final int lm_slide_webview = 2131165292;
        public static final int jalvalia_sdk_anno_close = 2131165293;
        public static final int jalvalia_sdk_anno_item_layout = 2131165294;
        public static final int jalvalia_sdk_anno_title_tv = 2131165295;
        public static final int jalvalia_sdk_anno_webView = 2131165296;
        public static final int lmsdk_dialog_close = 2131165297;
        public static final int lmsdk_webview_container = 2131165298;
        public static final int loadingView = 2131165299;
        public static final int media_actions = 2131165302;
        public static final int menu_frame = 2131165303;
        public static final int mongolian = 2131165306;
        public static final int none = 2131165309;
        public static final int normal = 2131165310;
        public static final int notification_background = 2131165311;
        public static final int notification_main_column = 2131165312;
        public static final int notification_main_column_container = 2131165313;
        public static final int password = 2131165315;
        public static final int pb_attention_btn_kefu = 2131165316;
        public static final int pb_attention_btn_public = 2131165317;
        public static final int pb_attention_text = 2131165318;
        public static final int pb_attention_text_kefu = 2131165319;
        public static final int pb_attention_text_public = 2131165320;
        public static final int pb_bind_phone_add_code = 2131165321;
        public static final int pb_bind_phone_add_commit = 2131165322;
        public static final int pb_bind_phone_add_name = 2131165323;
        public static final int pb_bind_phone_close = 2131165324;
        public static final int pb_bind_phone_get_code = 2131165325;
        public static final int pb_close = 2131165326;
        public static final int pb_connectqq = 2131165327;
        public static final int pb_copy_qq = 2131165328;
        public static final int pb_dialog_action = 2131165329;
        public static final int pb_dialog_action_line = 2131165330;
        public static final int pb_dialog_cancel = 2131165331;
        public static final int pb_dialog_content = 2131165332;
        public static final int pb_dialog_content1 = 2131165333;
        public static final int pb_dialog_content2 = 2131165334;
        public static final int pb_dialog_title = 2131165335;
        public static final int pb_fast_register_ll = 2131165336;
        public static final int pb_fl_container = 2131165337;
        public static final int pb_flaot_log_close_iv = 2131165338;
        public static final int pb_float_log_save_tv = 2131165339;
        public static final int pb_float_log_tv = 2131165340;
        public static final int pb_float_view_item_dot = 2131165341;
        public static final int pb_float_view_item_img = 2131165342;
        public static final int pb_float_view_item_layout = 2131165343;
        public static final int pb_float_view_item_title = 2131165344;
        public static final int pb_ll_email = 2131165345;
        public static final int pb_loading_img = 2131165346;
        public static final int pb_loading_message = 2131165347;
        public static final int pb_log_config_tv = 2131165348;
        public static final int pb_log_title_rl = 2131165349;
        public static final int pb_login_acceptAgreement = 2131165350;
        public static final int pb_login_account_fast_register = 2131165351;
        public static final int pb_login_account_forget_password = 2131165352;
        public static final int pb_login_account_help = 2131165353;
        public static final int pb_login_account_login = 2131165354;
        public static final int pb_login_account_name = 2131165355;
        public static final int pb_login_account_password = 2131165356;
        public static final int pb_login_account_register = 2131165357;
        public static final int pb_login_account_select = 2131165358;
        public static final int pb_login_account_username = 2131165359;
        public static final int pb_login_account_username_layout = 2131165360;
        public static final int pb_login_agreement = 2131165361;
        public static final int pb_login_phone_account_login = 2131165362;
        public static final int pb_login_phone_code = 2131165363;
        public static final int pb_login_phone_game_login = 2131165364;
        public static final int pb_login_phone_get_code = 2131165365;
        public static final int pb_login_phone_help = 2131165366;
        public static final int pb_login_phone_number = 2131165367;
        public static final int pb_login_phone_phone_register = 2131165368;
        public static final int pb_login_select_account_clear = 2131165369;
        public static final int pb_login_select_account_username = 2131165370;
        public static final int pb_login_select_list_view = 2131165371;
        public static final int pb_notice_ad_close = 2131165372;
        public static final int pb_notice_ad_img = 2131165373;
        public static final int pb_pass_eye = 2131165374;
        public static final int pb_real_name_add_commit = 2131165375;
        public static final int pb_real_name_add_id_number = 2131165376;
        public static final int pb_real_name_add_name = 2131165377;
        public static final int pb_real_name_close = 2131165378;
        public static final int pb_register_acceptAgreement = 2131165379;
        public static final int pb_register_account_clear = 2131165380;
        public static final int pb_register_account_login = 2131165381;
        public static final int pb_register_account_password = 2131165382;
        public static final int pb_register_account_register = 2131165383;
        public static final int pb_register_account_username = 2131165384;
        public static final int pb_register_phone_agreement = 2131165385;
        public static final int pb_register_phone_code = 2131165386;
        public static final int pb_register_phone_get_code = 2131165387;
        public static final int pb_register_phone_help = 2131165388;
        public static final int pb_register_phone_number = 2131165389;
        public static final int pb_register_phone_register = 2131165390;
        public static final int pb_register_real_account_name_username = 2131165391;
        public static final int pb_register_real_name = 2131165392;
        public static final int pb_register_real_name_account_login = 2131165393;
        public static final int pb_register_real_name_account_password = 2131165394;
        public static final int pb_register_real_name_account_phone_register = 2131165395;
        public static final int pb_register_real_name_account_register = 2131165396;
        public static final int pb_register_real_name_agreement = 2131165397;
        public static final int pb_register_real_name_help = 2131165398;
        public static final int pb_register_real_name_id_number = 2131165399;
        public static final int pb_register_real_name_phone_code = 2131165400;
        public static final int pb_register_real_name_phone_get_code = 2131165401;
        public static final int pb_register_real_name_phone_login = 2131165402;
        public static final int pb_register_real_name_phone_number = 2131165403;
        public static final int pb_register_real_name_phone_register = 2131165404;
        public static final int pb_search_content_et = 2131165405;
        public static final int pb_search_enter_iv = 2131165406;
        public static final int pb_webview_back = 2131165407;
        public static final int pb_webview_container = 2131165408;
        public static final int pb_webview_title = 2131165409;
        public static final int progressBar1 = 2131165410;
        public static final int right = 2131165414;
        public static final int right_icon = 2131165415;
        public static final int right_side = 2131165416;
        public static final int rl_confrim = 2131165417;
        public static final int rl_container = 2131165418;
        public static final int root = 2131165419;
        public static final int start = 2131165444;
        public static final int status_bar_latest_event_content = 2131165445;
        public static final int tag_transition_group = 2131165453;
        public static final int text = 2131165454;
        public static final int text2 = 2131165455;
        public static final int time = 2131165458;
        public static final int tipTextView = 2131165459;
        public static final int title = 2131165460;
        public static final int top = 2131165463;
        public static final int tvDesc = 2131165465;
        public static final int tvProtol = 2131165466;
        public static final int tvProtolUpdate = 2131165467;
        public static final int tvTitle = 2131165468;
        public static final int tv_action = 2131165469;
        public static final int tv_cancel = 2131165470;
        public static final int tv_content = 2131165471;
        public static final int tv_des = 2131165472;
        public static final int tv_left = 2131165473;
        public static final int tv_lm_top_tips = 2131165474;
        public static final int tv_msg = 2131165475;
        public static final int tv_ok = 2131165476;
        public static final int tv_pb_jump_login_phone = 2131165477;
        public static final int tv_pb_login__phone_login = 2131165478;
        public static final int tv_pb_login_conjunction = 2131165479;
        public static final int tv_pb_login_phone_register = 2131165480;
        public static final int tv_pb_login_privacy_policy = 2131165481;
        public static final int tv_pb_register_jump_login_phone = 2131165482;
        public static final int tv_right = 2131165484;
        public static final int tv_title = 2131165486;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230724;

        private integer() {
        }
    }

    public static final class layout {
        public static final int fusion_lmsdk_anno = 2131296284;
        public static final int fusion_lmsdk_commonsdk_cut = 2131296285;
        public static final int fusion_lmsdk_commonsdk_ndialog = 2131296286;
        public static final int fusion_lmsdk_commonsdk_pdialog = 2131296287;
        public static final int fusion_lmsdk_commonsdk_wdialog = 2131296288;
        public static final int jalvalia_sdk_anno = 2131296289;
        public static final int jalvalia_sdk_auth_permission = 2131296290;
        public static final int jalvalia_sdk_auth_preview = 2131296291;
        public static final int jalvalia_sdk_auth_tips = 2131296292;
        public static final int jalvalia_sdk_permission_preview_land = 2131296293;
        public static final int jalvalia_sdk_permission_preview_port = 2131296294;
        public static final int jalvalia_sdk_permission_top_bar = 2131296295;
        public static final int jalvalia_sdk_permission_top_tips = 2131296296;
        public static final int lmsdk_account_web = 2131296297;
        public static final int lmsdk_activity_account_login = 2131296298;
        public static final int lmsdk_attention_awards = 2131296299;
        public static final int lmsdk_base_dialog = 2131296300;
        public static final int lmsdk_bind_phone_add = 2131296301;
        public static final int lmsdk_charge_cut = 2131296302;
        public static final int lmsdk_dialog_help = 2131296303;
        public static final int lmsdk_dialog_loading = 2131296304;
        public static final int lmsdk_dialog_tips = 2131296305;
        public static final int lmsdk_fast_register_account = 2131296306;
        public static final int lmsdk_float_view = 2131296307;
        public static final int lmsdk_float_view_item = 2131296308;
        public static final int lmsdk_game_webview = 2131296309;
        public static final int lmsdk_loading = 2131296310;
        public static final int lmsdk_login = 2131296311;
        public static final int lmsdk_login_account = 2131296312;
        public static final int lmsdk_login_auth_view_content = 2131296313;
        public static final int lmsdk_login_auto = 2131296314;
        public static final int lmsdk_login_phone = 2131296315;
        public static final int lmsdk_login_select = 2131296316;
        public static final int lmsdk_login_select_item = 2131296317;
        public static final int lmsdk_notice_ad = 2131296318;
        public static final int lmsdk_real_name_add = 2131296319;
        public static final int lmsdk_register_account = 2131296320;
        public static final int lmsdk_register_phone = 2131296321;
        public static final int lmsdk_register_real_name_account = 2131296322;
        public static final int lmsdk_register_real_name_phone = 2131296323;
        public static final int lmsdk_side_v2 = 2131296324;
        public static final int lmsdk_tips = 2131296325;
        public static final int lmsdk_webview_page = 2131296326;
        public static final int notification_action = 2131296327;
        public static final int notification_action_tombstone = 2131296328;
        public static final int notification_media_action = 2131296329;
        public static final int notification_media_cancel_action = 2131296330;
        public static final int notification_template_big_media = 2131296331;
        public static final int notification_template_big_media_custom = 2131296332;
        public static final int notification_template_big_media_narrow = 2131296333;
        public static final int notification_template_big_media_narrow_custom = 2131296334;
        public static final int notification_template_custom_big = 2131296335;
        public static final int notification_template_icon_group = 2131296336;
        public static final int notification_template_lines_media = 2131296337;
        public static final int notification_template_media = 2131296338;
        public static final int notification_template_media_custom = 2131296339;
        public static final int notification_template_part_chronometer = 2131296340;
        public static final int notification_template_part_time = 2131296341;

        private layout() {
        }
    }

    public static final class raw {
        public static final int lmsdk_sound = 2131427328;

        private raw() {
        }
    }

    public static final class string {
        public static final int identifier_hiad_str_2 = 2131492894;
        public static final int identifier_hiad_str_3 = 2131492895;
        public static final int pb_app_name = 2131492896;
        public static final int pb_forget_password = 2131492897;
        public static final int pb_hello_world = 2131492898;
        public static final int pb_init_waiting = 2131492899;
        public static final int pb_protocal = 2131492900;
        public static final int permission_btn_next = 2131492901;
        public static final int permission_camera = 2131492902;
        public static final int permission_cancel = 2131492903;
        public static final int permission_denied = 2131492904;
        public static final int permission_denied_with_naac = 2131492905;
        public static final int permission_dialog_msg = 2131492906;
        public static final int permission_dialog_title = 2131492907;
        public static final int permission_ensure = 2131492908;
        public static final int permission_go_to_setting = 2131492909;
        public static final int permission_location = 2131492910;
        public static final int permission_reject = 2131492911;
        public static final int permission_storage = 2131492912;
        public static final int permission_title = 2131492913;
        public static final int status_bar_notification_info_overflow = 2131492915;
        public static final int tips_user_info_policy = 2131492916;
        public static final int tips_user_info_title = 2131492917;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionSheetDialogRight = 2131558400;
        public static final int DialogRight = 2131558560;
        public static final int TextAppearance_Compat_Notification = 2131558633;
        public static final int TextAppearance_Compat_Notification_Info = 2131558634;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558635;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558636;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558637;
        public static final int TextAppearance_Compat_Notification_Media = 2131558638;
        public static final int TextAppearance_Compat_Notification_Time = 2131558639;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558640;
        public static final int TextAppearance_Compat_Notification_Title = 2131558641;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558642;
        public static final int Widget_Compat_NotificationActionContainer = 2131558746;
        public static final int Widget_Compat_NotificationActionText = 2131558747;
        public static final int Widget_Support_CoordinatorLayout = 2131558748;
        public static final int dialog_top_enter_anim = 2131558749;
        public static final int lmDialog = 2131558750;
        public static final int lmDialogStyle = 2131558751;
        public static final int lmRadiostyle = 2131558752;
        public static final int lm_gift_dialog = 2131558753;
        public static final int lm_updata_dialog = 2131558754;
        public static final int jalvalia_customDialog = 2131558755;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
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
        public static final int[] CircleImageView = {2130837559, 2130837560};
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130837543};
        public static final int[] CoordinatorLayout = {2130837653, 2130837722};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130837655, 2130837656, 2130837657, 2130837658, 2130837659, 2130837660};
        public static final int[] FontFamily = {2130837621, 2130837622, 2130837623, 2130837624, 2130837625, 2130837626};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130837619, 2130837627, 2130837628};
        public static final int[] InputCodeLayout = {16842927, 2130837635, 2130837636, 2130837637, 2130837638, 2130837639, 2130837640, 2130837641, 2130837642, 2130837643};
        public static final int[] MenuItemView = {2130837661, 2130837662, 2130837703, 2130837704, 2130837734, 2130837747};
        public static final int[] RowText = {2130837734, 2130837744, 2130837747};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131689472;

        private xml() {
        }
    }
}
