package com.lanvelor.fnsdk.test.tool.web;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int CustomWindowTitleBackground = 2131296258;
        public static final int anim_popup_dir = 2131296259;
        public static final int hwpush_NoActionBar = 2131296261;
        public static final int titleBar = 2131296260;
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int cloudpush_app_name = 2131230744;
        public static final int crop__cancel = 2131230721;
        public static final int crop__done = 2131230722;
        public static final int crop__pick_error = 2131230723;
        public static final int crop__saving = 2131230724;
        public static final int crop__wait = 2131230725;
        public static final int fn_plugin_tool_list = 2131230747;
        public static final int fnsdk_demo_app_name = 2131230726;
        public static final int fnsdk_tkey = 2131230727;
        public static final int fnsdk_tlog_enable = 2131230728;
        public static final int fnsdk_ttag = 2131230729;
        public static final int hwpush_cancel = 2131230741;
        public static final int hwpush_collect = 2131230733;
        public static final int hwpush_collect_tip = 2131230739;
        public static final int hwpush_collect_tip_known = 2131230740;
        public static final int hwpush_delete = 2131230737;
        public static final int hwpush_deltitle = 2131230734;
        public static final int hwpush_forward = 2131230731;
        public static final int hwpush_goback = 2131230730;
        public static final int hwpush_loading_title = 2131230746;
        public static final int hwpush_msg_collect = 2131230735;
        public static final int hwpush_msg_favorites = 2131230736;
        public static final int hwpush_no_collection = 2131230743;
        public static final int hwpush_refresh = 2131230732;
        public static final int hwpush_richmedia = 2131230745;
        public static final int hwpush_selectall = 2131230738;
        public static final int hwpush_unselectall = 2131230742;
    }

    public static final class raw {
        public static final int beep = 2131034112;
    }

    public static final class plurals {
        public static final int hwpush_delete_tip = 2131361792;
    }

    public static final class layout {
        public static final int activity_crop = 2130903040;
        public static final int activity_crop_title = 2130903041;
        public static final int activity_qrcode_capture = 2130903042;
        public static final int activity_qrcode_main = 2130903043;
        public static final int activity_qrcode_title = 2130903044;
        public static final int fnsdk_demo_pay = 2130903050;
        public static final int fnsdk_demo_test_djpay = 2130903051;
        public static final int fnsdk_webview_dialog_landscape = 2130903052;
        public static final int fnsdk_webview_dialog_portrait = 2130903053;
        public static final int fnsdk_webview_helper_include = 2130903054;
        public static final int yl_image_grid_item = 2130903045;
        public static final int yl_image_list_dir = 2130903046;
        public static final int yl_image_list_dir_item = 2130903047;
        public static final int yl_image_main = 2130903048;
        public static final int yl_image_title_bar = 2130903049;
    }

    public static final class id {
        public static final int auto_focus = 2131165184;
        public static final int btn_cancel = 2131165198;
        public static final int btn_done = 2131165199;
        public static final int btn_yyb_free_pwd_login = 2131165250;
        public static final int btn_yyb_login_with_qq = 2131165247;
        public static final int btn_yyb_login_with_weixin = 2131165248;
        public static final int btn_yyb_query_myInfo = 2131165249;
        public static final int btn_yyb_show_notice = 2131165246;
        public static final int button1 = 2131165203;
        public static final int button_back = 2131165206;
        public static final int checkbox_screen_orientation = 2131165310;
        public static final int checkbox_use_newupdate = 2131165235;
        public static final int crop_image = 2131165196;
        public static final int decode = 2131165185;
        public static final int decode_failed = 2131165186;
        public static final int decode_succeeded = 2131165187;
        public static final int done_cancel_bar = 2131165197;
        public static final int encode_failed = 2131165188;
        public static final int encode_succeeded = 2131165189;
        public static final int fn_btn_360_antiaddiction = 2131165240;
        public static final int fn_btn_360_realname = 2131165239;
        public static final int fn_btn_360_share = 2131165241;
        public static final int fn_btn_bbs = 2131165227;
        public static final int fn_btn_bdgame_queryLoginUserAuthenticateState = 2131165264;
        public static final int fn_btn_changwan_nearbyUser = 2131165263;
        public static final int fn_btn_djcheck = 2131165282;
        public static final int fn_btn_djcheckloop = 2131165283;
        public static final int fn_btn_djconfig = 2131165279;
        public static final int fn_btn_djconfirm = 2131165285;
        public static final int fn_btn_djgetorder = 2131165286;
        public static final int fn_btn_djpay = 2131165280;
        public static final int fn_btn_djsetlistener = 2131165278;
        public static final int fn_btn_exit = 2131165233;
        public static final int fn_btn_game_center = 2131165226;
        public static final int fn_btn_gfan_loginGuest = 2131165252;
        public static final int fn_btn_gfan_modifyUser = 2131165251;
        public static final int fn_btn_hide_float = 2131165229;
        public static final int fn_btn_log_test = 2131165232;
        public static final int fn_btn_login = 2131165221;
        public static final int fn_btn_login_tencent = 2131165305;
        public static final int fn_btn_login_wechat = 2131165303;
        public static final int fn_btn_login_weibo = 2131165307;
        public static final int fn_btn_logout = 2131165230;
        public static final int fn_btn_logout_tencent = 2131165306;
        public static final int fn_btn_logout_wechat = 2131165304;
        public static final int fn_btn_logout_weibo = 2131165308;
        public static final int fn_btn_momo_feed = 2131165262;
        public static final int fn_btn_momo_feedshare = 2131165257;
        public static final int fn_btn_momo_friend_list = 2131165253;
        public static final int fn_btn_momo_friendshare = 2131165258;
        public static final int fn_btn_momo_hide_user_center_logo = 2131165260;
        public static final int fn_btn_momo_share = 2131165256;
        public static final int fn_btn_momo_show_user_center = 2131165261;
        public static final int fn_btn_momo_show_user_center_logo = 2131165259;
        public static final int fn_btn_momo_userInfo_other = 2131165255;
        public static final int fn_btn_momo_userInfo_personal = 2131165254;
        public static final int fn_btn_pay = 2131165222;
        public static final int fn_btn_play = 2131165322;
        public static final int fn_btn_rec = 2131165323;
        public static final int fn_btn_share = 2131165236;
        public static final int fn_btn_share_image_path = 2131165301;
        public static final int fn_btn_share_image_path_with_text = 2131165302;
        public static final int fn_btn_share_image_url = 2131165300;
        public static final int fn_btn_share_link = 2131165299;
        public static final int fn_btn_share_text = 2131165298;
        public static final int fn_btn_show_float = 2131165228;
        public static final int fn_btn_show_popPage = 2131165309;
        public static final int fn_btn_switch = 2131165231;
        public static final int fn_btn_tengxun_wxlogin = 2131165243;
        public static final int fn_btn_test_djpay = 2131165237;
        public static final int fn_btn_uc_show_vip = 2131165242;
        public static final int fn_btn_update = 2131165234;
        public static final int fn_btn_user_center = 2131165225;
        public static final int fn_btn_yyb_share = 2131165244;
        public static final int fn_btn_yyb_share_with_photo = 2131165245;
        public static final int fn_cb_openPayconfig = 2131165223;
        public static final int fn_edit_coinName = 2131165271;
        public static final int fn_edit_ext = 2131165267;
        public static final int fn_edit_money = 2131165265;
        public static final int fn_edit_productCount = 2131165273;
        public static final int fn_edit_productDesc = 2131165270;
        public static final int fn_edit_productId = 2131165268;
        public static final int fn_edit_productName = 2131165269;
        public static final int fn_edit_rate = 2131165272;
        public static final int fn_edit_roleId = 2131165275;
        public static final int fn_edit_roleLevel = 2131165276;
        public static final int fn_edit_roleName = 2131165274;
        public static final int fn_edit_serverId = 2131165266;
        public static final int fn_edt_pay = 2131165320;
        public static final int fn_edt_product_id = 2131165321;
        public static final int fn_et_check_time = 2131165284;
        public static final int fn_et_order = 2131165288;
        public static final int fn_et_pay_price = 2131165281;
        public static final int fn_et_status = 2131165287;
        public static final int fn_payView = 2131165224;
        public static final int fn_share_btn_image_path = 2131165295;
        public static final int fn_share_btn_thumb_path = 2131165297;
        public static final int fn_share_edt_desc = 2131165291;
        public static final int fn_share_edt_image_path = 2131165294;
        public static final int fn_share_edt_image_url = 2131165293;
        public static final int fn_share_edt_link = 2131165292;
        public static final int fn_share_edt_thumb_path = 2131165296;
        public static final int fn_share_edt_title = 2131165290;
        public static final int fn_sp_order_selector = 2131165289;
        public static final int fn_tv_msg = 2131165277;
        public static final int fn_tv_msg_bottom = 2131165238;
        public static final int fn_webview_btn_back = 2131165316;
        public static final int fn_webview_btn_close = 2131165319;
        public static final int fn_webview_btn_forward = 2131165317;
        public static final int fn_webview_btn_refresh = 2131165318;
        public static final int fnsdk_progressbar = 2131165314;
        public static final int fnsdk_webview = 2131165313;
        public static final int fnsdk_webview_frame = 2131165311;
        public static final int fnsdk_webview_helper = 2131165312;
        public static final int id_bottom_ly = 2131165215;
        public static final int id_choose_dir = 2131165216;
        public static final int id_dir_item_count = 2131165213;
        public static final int id_dir_item_image = 2131165211;
        public static final int id_dir_item_name = 2131165212;
        public static final int id_gridView = 2131165214;
        public static final int id_item_image = 2131165208;
        public static final int id_item_select = 2131165209;
        public static final int id_list_dir = 2131165210;
        public static final int id_total_count = 2131165217;
        public static final int include1 = 2131165202;
        public static final int launch_product_query = 2131165190;
        public static final int preview_view = 2131165200;
        public static final int qrcode_bitmap = 2131165205;
        public static final int quit = 2131165191;
        public static final int restart_preview = 2131165192;
        public static final int result = 2131165204;
        public static final int return_scan_result = 2131165193;
        public static final int search_book_contents_failed = 2131165194;
        public static final int search_book_contents_succeeded = 2131165195;
        public static final int textview_title = 2131165207;
        public static final int title_btn_back = 2131165218;
        public static final int title_btn_ok = 2131165220;
        public static final int title_text = 2131165219;
        public static final int video_fullView = 2131165315;
        public static final int viewfinder_view = 2131165201;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int clear = 2130837505;
        public static final int clear_button_selector = 2130837506;
        public static final int crop__texture = 2130837507;
        public static final int crop__tile = 2130837508;
        public static final int dir_choose = 2130837509;
        public static final int fnsdk_demo_app_icon = 2130837516;
        public static final int fnsdk_loading_circle = 2130837517;
        public static final int fnsdk_loading_text = 2130837518;
        public static final int fnsdk_webview_btn_back = 2130837519;
        public static final int fnsdk_webview_btn_back_red = 2130837520;
        public static final int fnsdk_webview_btn_back_selector = 2130837521;
        public static final int fnsdk_webview_btn_back_white = 2130837522;
        public static final int fnsdk_webview_btn_close_red = 2130837523;
        public static final int fnsdk_webview_btn_close_selector = 2130837524;
        public static final int fnsdk_webview_btn_close_white = 2130837525;
        public static final int fnsdk_webview_btn_forward = 2130837526;
        public static final int fnsdk_webview_btn_forward_red = 2130837527;
        public static final int fnsdk_webview_btn_forward_selector = 2130837528;
        public static final int fnsdk_webview_btn_forward_white = 2130837529;
        public static final int fnsdk_webview_btn_refresh = 2130837530;
        public static final int fnsdk_webview_btn_refresh_red = 2130837531;
        public static final int fnsdk_webview_btn_refresh_selector = 2130837532;
        public static final int fnsdk_webview_btn_refresh_white = 2130837533;
        public static final int fnsdk_webview_progressbar = 2130837534;
        public static final int ic_launcher = 2130837510;
        public static final int pic_dir = 2130837511;
        public static final int picture_unselected = 2130837512;
        public static final int pictures_no = 2130837513;
        public static final int pictures_selected = 2130837514;
        public static final int qrcode_scan_line = 2130837515;
        public static final int retry_btn_default = 2130837535;
        public static final int retry_btn_press = 2130837536;
        public static final int retry_btn_selector = 2130837537;
        public static final int weibosdk_common_shadow_top = 2130837538;
        public static final int weibosdk_empty_failed = 2130837539;
    }

    public static final class color {
        public static final int hwpush_bgcolor = 2131099659;
        public static final int hwpush_black = 2131099652;
        public static final int hwpush_black_color = 2131099662;
        public static final int hwpush_bt_txt_disable = 2131099657;
        public static final int hwpush_bt_txt_nor = 2131099656;
        public static final int hwpush_bt_txt_touch = 2131099658;
        public static final int hwpush_select_color = 2131099661;
        public static final int hwpush_text_color_history_url = 2131099655;
        public static final int hwpush_text_color_snapshot_title = 2131099654;
        public static final int hwpush_url_line_color = 2131099653;
        public static final int hwpush_warn_color = 2131099660;
        public static final int hwpush_white = 2131099651;
        public static final int possible_result_points = 2131099648;
        public static final int result_view = 2131099649;
        public static final int viewfinder_mask = 2131099650;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int slide_in = 2130968576;
        public static final int slide_out = 2130968577;
    }
}
