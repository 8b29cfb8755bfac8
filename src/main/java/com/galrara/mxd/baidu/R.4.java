package com.galrara.mxd.baidu;

public final class R 
{

    /**
     * ########################################################################
     * #                                                                      #
     * #  所有引用的Layout IDS                                                #
     * #                                                                      #
     * ########################################################################
     */
    public static final class layout
    {
    	public static final int com_selvevik_welcome = 0x7f090003;
    	public static final int main = 0x7f09000a;
    	public static final int channel = 0x7f090000;
    	public static final int dlg_agree = 0x7f090005;
    	public static final int custom_dialog = 0x7f090004;
    	public static final int character = 0x7f090001;
    	public static final int chatting = 0x7f090002;
    	public static final int help = 0x7f090006;
    	public static final int info = 0x7f090007;
    	public static final int keyboard = 0x7f090008;
    	public static final int lo = 0x7f090009;
    	public static final int notification_template_custom_big = 0x7f090013;
    	public static final int notification_action = 0x7f09000b;
    	public static final int notification_media_cancel_action = 0x7f09000e;
    	public static final int notification_template_big_media_narrow = 0x7f090011;
    	public static final int notification_template_big_media_narrow_custom = 0x7f090012;
    	public static final int notification_media_action = 0x7f09000d;
    	public static final int notification_template_big_media = 0x7f09000f;
    	public static final int notification_template_big_media_custom = 0x7f090010;
    	public static final int notification_template_lines_media = 0x7f090015;
    	public static final int notification_action_tombstone = 0x7f09000c;
    	public static final int notification_template_icon_group = 0x7f090014;
    	public static final int notification_template_media = 0x7f090016;
    	public static final int notification_template_media_custom = 0x7f090017;
    	public static final int notification_template_part_chronometer = 0x7f090018;
    	public static final int notification_template_part_time = 0x7f090019;
		public static final int permiss_bottom = 0x7f09001a;
		public static final int permiss_content = 0x7f09001b;
		public static final int permiss_toobar = 0x7f09001c;
		public static final int progressbar = 0x7f09001d;
		public static final int relogin = 0x7f09001e;
		public static final int tc_notice_layout = 0x7f09001f;
		public static final int galrara_pemiss_main = 0x7f090020;
		public static final int tsi_bulletin_layout = 0x7f090021;
		public static final int tsi_showdialog_layout = 0x7f090022;
		public static final int tsi_updialog_layout = 0x7f090023;
		public static final int videoview = 0x7f090024;
		public static final int webnoti = 0x7f090025;
		public static final int webview = 0x7f090026;
    	public static final int bdp_activity_error_dilog = 0x7f090027;
        public static final int bdp_adapter_account_email_item = 0x7f090028;
        public static final int bdp_adapter_account_history_list_item = 0x7f090029;
        public static final int bdp_adapter_pay_baidu_bean_detail = 0x7f09002a;
        public static final int bdp_adapter_pay_order_detail = 0x7f09002b;
        public static final int bdp_adapter_task_list_item_land = 0x7f09002c;
        public static final int bdp_adapter_task_list_item_port = 0x7f09002d;
        public static final int bdp_amazing_loading_view = 0x7f09002e;
        public static final int bdp_blank = 0x7f09002f;
        public static final int bdp_controller_account_login_91 = 0x7f090030;
        public static final int bdp_controller_account_login_baidu = 0x7f090031;
        public static final int bdp_controller_account_login_baidu_new = 0x7f090032;
        public static final int bdp_controller_account_login_dk = 0x7f090033;
        public static final int bdp_controller_account_login_dk_new = 0x7f090034;
        public static final int bdp_controller_account_login_select = 0x7f090035;
        public static final int bdp_controller_account_login_wanke = 0x7f090036;
        public static final int bdp_controller_account_login_wanke_download = 0x7f090037;
        public static final int bdp_controller_account_login_wanke_download_ft = 0x7f090038;
        public static final int bdp_controller_account_third_party_login = 0x7f090039;
        public static final int bdp_controller_voucher_list = 0x7f09003a;
        public static final int bdp_dialog_confirm = 0x7f09003b;
        public static final int bdp_dialog_hint = 0x7f09003c;
        public static final int bdp_dialog_loading = 0x7f09003d;
        public static final int bdp_dialog_notallow_pay = 0x7f09003e;
        public static final int bdp_dialog_pay_qr = 0x7f09003f;
        public static final int bdp_dialog_pay_result_notify = 0x7f090040;
        public static final int bdp_dialog_suggestion_username = 0x7f090041;
        public static final int bdp_dialog_sure = 0x7f090042;
        public static final int bdp_dialog_visitor_bind_fail = 0x7f090043;
        public static final int bdp_dialog_visitor_bind_guide = 0x7f090044;
        public static final int bdp_dialog_visitor_bind_success = 0x7f090045;
        public static final int bdp_float_container = 0x7f090046;
        public static final int bdp_paycenter_blank = 0x7f090047;
        public static final int bdp_paycenter_bottom = 0x7f090048;
        public static final int bdp_paycenter_common_progress = 0x7f090049;
        public static final int bdp_paycenter_custom_progress = 0x7f09004a;
        public static final int bdp_paycenter_item_game_amount = 0x7f09004b;
        public static final int bdp_paycenter_item_game_card = 0x7f09004c;
        public static final int bdp_paycenter_layout_accountinfo_fix = 0x7f09004d;
        public static final int bdp_paycenter_layout_accountinfo_fix_landscape = 0x7f09004e;
        public static final int bdp_paycenter_layout_accountinfo_kucoin_fix_landscape = 0x7f09004f;
        public static final int bdp_paycenter_layout_accountinfo_nofix = 0x7f090050;
        public static final int bdp_paycenter_layout_accountinfo_nofix_landscape = 0x7f090051;
        public static final int bdp_paycenter_layout_activity_notices = 0x7f090052;
        public static final int bdp_paycenter_layout_channel = 0x7f090053;
        public static final int bdp_paycenter_layout_channel_new = 0x7f090054;
        public static final int bdp_paycenter_layout_dialog_balance_can_pay = 0x7f090055;
        public static final int bdp_paycenter_layout_dialog_bank_card_manage = 0x7f090056;
        public static final int bdp_paycenter_layout_dialog_bank_card_support = 0x7f090057;
        public static final int bdp_paycenter_layout_dialog_bank_card_verify_phoneno = 0x7f090058;
        public static final int bdp_paycenter_layout_dialog_close = 0x7f090059;
        public static final int bdp_paycenter_layout_dialog_extend = 0x7f09005a;
        public static final int bdp_paycenter_layout_dialog_verify_paypwd = 0x7f09005b;
        public static final int bdp_paycenter_layout_goodsinfo = 0x7f09005c;
        public static final int bdp_paycenter_layout_goodsinfo_landscape = 0x7f09005d;
        public static final int bdp_paycenter_layout_paymode_cashcard = 0x7f09005e;
        public static final int bdp_paycenter_layout_paymode_cashcard_land = 0x7f09005f;
        public static final int bdp_paycenter_layout_paymode_credit = 0x7f090060;
        public static final int bdp_paycenter_layout_paymode_credit_bind = 0x7f090061;
        public static final int bdp_paycenter_layout_paymode_credit_land = 0x7f090062;
        public static final int bdp_paycenter_layout_paymode_czcard = 0x7f090063;
        public static final int bdp_paycenter_layout_paymode_czcard_land = 0x7f090064;
        public static final int bdp_paycenter_layout_paymode_game_card = 0x7f090065;
        public static final int bdp_paycenter_layout_paymode_game_card_land = 0x7f090066;
        public static final int bdp_paycenter_layout_paymode_name_other = 0x7f090067;
        public static final int bdp_paycenter_layout_paymode_name_other_land = 0x7f090068;
        public static final int bdp_paycenter_layout_paymode_paypwd_tips = 0x7f090069;
        public static final int bdp_paycenter_layout_webpay = 0x7f09006a;
        public static final int bdp_paycenter_loading_view = 0x7f09006b;
        public static final int bdp_paycenter_main_frame = 0x7f09006c;
        public static final int bdp_paycenter_pay_body = 0x7f09006d;
        public static final int bdp_paycenter_pay_body_bean_fix = 0x7f09006e;
        public static final int bdp_paycenter_pay_body_bean_nofix = 0x7f09006f;
        public static final int bdp_paycenter_pay_body_credit_landscape = 0x7f090070;
        public static final int bdp_paycenter_pay_body_game_card = 0x7f090071;
        public static final int bdp_paycenter_pay_body_game_card_landscape = 0x7f090072;
        public static final int bdp_paycenter_pay_body_game_card_smallcard = 0x7f090073;
        public static final int bdp_paycenter_pay_body_home = 0x7f090074;
        public static final int bdp_paycenter_pay_body_home_land = 0x7f090075;
        public static final int bdp_paycenter_pay_body_landscape = 0x7f090076;
        public static final int bdp_paycenter_pay_body_landscape_kucoin = 0x7f090077;
        public static final int bdp_paycenter_pay_result_notify_account = 0x7f090078;
        public static final int bdp_paycenter_pay_result_notify_tip = 0x7f090079;
        public static final int bdp_paycenter_paycontent_card_cashcard_bind = 0x7f09007a;
        public static final int bdp_paycenter_paycontent_card_cashcard_bind_land = 0x7f09007b;
        public static final int bdp_paycenter_paycontent_card_chongzhi = 0x7f09007c;
        public static final int bdp_paycenter_paycontent_card_credit_bind = 0x7f09007d;
        public static final int bdp_paycenter_paycontent_card_credit_bind_land = 0x7f09007e;
        public static final int bdp_paycenter_paycontent_card_game = 0x7f09007f;
        public static final int bdp_paycenter_paycontent_card_other = 0x7f090080;
        public static final int bdp_paycenter_paycontent_cashcard_choose = 0x7f090081;
        public static final int bdp_paycenter_paycontent_credit_choose = 0x7f090082;
        public static final int bdp_paycenter_paycontent_kucoin_fix = 0x7f090083;
        public static final int bdp_paycenter_paycontent_kucoin_fix_lands = 0x7f090084;
        public static final int bdp_paycenter_paycontent_kucoin_nofix = 0x7f090085;
        public static final int bdp_paycenter_paycontent_set_verify_baidubean_pwd = 0x7f090086;
        public static final int bdp_paycenter_paymode_item = 0x7f090087;
        public static final int bdp_paycenter_paymode_item_card = 0x7f090088;
        public static final int bdp_paycenter_paymode_item_card_new = 0x7f090089;
        public static final int bdp_paycenter_paymode_layout_first = 0x7f09008a;
        public static final int bdp_paycenter_title = 0x7f09008b;
        public static final int bdp_paycenter_title_land = 0x7f09008c;
        public static final int bdp_paycenter_title_web = 0x7f09008d;
        public static final int bdp_paycenter_view_bank_card_item = 0x7f09008e;
        public static final int bdp_paycenter_view_bank_card_manage_item = 0x7f09008f;
        public static final int bdp_paycenter_view_custom_pay = 0x7f090090;
        public static final int bdp_paycenter_view_enough_pay = 0x7f090091;
        public static final int bdp_paycenter_view_fix_account = 0x7f090092;
        public static final int bdp_paycenter_view_fix_account_lands = 0x7f090093;
        public static final int bdp_paycenter_view_fix_account_new = 0x7f090094;
        public static final int bdp_paycenter_view_merge_pay = 0x7f090095;
        public static final int bdp_paycenter_view_voucher_item = 0x7f090096;
        public static final int bdp_paycenter_view_voucher_item_lands = 0x7f090097;
        public static final int bdp_paycenter_view_voucher_item_new = 0x7f090098;
        public static final int bdp_paycenter_web_frame = 0x7f090099;
        public static final int bdp_proxy_layout = 0x7f09009a;
        public static final int bdp_tips_dialog = 0x7f09009b;
        public static final int bdp_toast_account_welcome = 0x7f09009c;
        public static final int bdp_view_controller_account_anti_addiction_h5 = 0x7f09009d;
        public static final int bdp_view_controller_account_authenticate = 0x7f09009e;
        public static final int bdp_view_controller_account_authenticate_h5 = 0x7f09009f;
        public static final int bdp_view_controller_account_authenticate_success = 0x7f0900a0;
        public static final int bdp_view_controller_account_bind_phone = 0x7f0900a1;
        public static final int bdp_view_controller_account_bind_phone_check_mail = 0x7f0900a2;
        public static final int bdp_view_controller_account_bind_phone_check_phone = 0x7f0900a3;
        public static final int bdp_view_controller_account_login_91 = 0x7f0900a4;
        public static final int bdp_view_controller_account_login_auto = 0x7f0900a5;
        public static final int bdp_view_controller_account_login_baidu = 0x7f0900a6;
        public static final int bdp_view_controller_account_login_baidu_new_ft = 0x7f0900a7;
        public static final int bdp_view_controller_account_login_dk = 0x7f0900a8;
        public static final int bdp_view_controller_account_modify_password = 0x7f0900a9;
        public static final int bdp_view_controller_account_not_baidu_bind = 0x7f0900aa;
        public static final int bdp_view_controller_account_phonelogin_dk = 0x7f0900ab;
        public static final int bdp_view_controller_account_phonelogin_dk_new = 0x7f0900ac;
        public static final int bdp_view_controller_account_phonelogin_new = 0x7f0900ad;
        public static final int bdp_view_controller_account_phonereg = 0x7f0900ae;
        public static final int bdp_view_controller_account_phonereg_bd_new = 0x7f0900af;
        public static final int bdp_view_controller_account_phonereg_dk_new = 0x7f0900b0;
        public static final int bdp_view_controller_account_phonereg_set_pass = 0x7f0900b1;
        public static final int bdp_view_controller_account_phonereg_valid = 0x7f0900b2;
        public static final int bdp_view_controller_account_register_baidu = 0x7f0900b3;
        public static final int bdp_view_controller_account_register_duoku_username = 0x7f0900b4;
        public static final int bdp_view_controller_account_register_duoku_username_new = 0x7f0900b5;
        public static final int bdp_view_controller_account_success_tip = 0x7f0900b6;
        public static final int bdp_view_controller_account_third_party_no_bind = 0x7f0900b7;
        public static final int bdp_view_controller_account_tip_baidu_login = 0x7f0900b8;
        public static final int bdp_view_controller_account_tip_upgrade_done = 0x7f0900b9;
        public static final int bdp_view_controller_account_upgrade = 0x7f0900ba;
        public static final int bdp_view_controller_account_visitor_bind = 0x7f0900bb;
        public static final int bdp_view_controller_account_visitor_bind_bd_account = 0x7f0900bc;
        public static final int bdp_view_controller_account_visitor_bind_bd_phone = 0x7f0900bd;
        public static final int bdp_view_controller_account_visitor_bind_bd_regphone = 0x7f0900be;
        public static final int bdp_view_controller_account_visitor_bind_dk_account = 0x7f0900bf;
        public static final int bdp_view_controller_account_visitor_bind_dk_phone = 0x7f0900c0;
        public static final int bdp_view_controller_account_visitor_bind_dk_phonelogin = 0x7f0900c1;
        public static final int bdp_view_controller_account_visitor_bind_dk_regname = 0x7f0900c2;
        public static final int bdp_view_controller_cashierdesk = 0x7f0900c3;
        public static final int bdp_view_controller_pay_baidu_bean_detail = 0x7f0900c4;
        public static final int bdp_view_controller_pay_order_detail = 0x7f0900c5;
        public static final int bdp_view_controller_task_detail_land = 0x7f0900c6;
        public static final int bdp_view_controller_task_detail_port = 0x7f0900c7;
        public static final int bdp_view_controller_task_list = 0x7f0900c8;
        public static final int bdp_view_controller_task_prepare = 0x7f0900c9;
        public static final int bdp_view_controller_user_upgrade = 0x7f0900ca;
        public static final int bdp_view_select_account_login = 0x7f0900cb;
        public static final int bdp_widget_expandable_text_layout = 0x7f0900cc;
        public static final int dk_ad_layout = 0x7f0900cd;
        public static final int dk_back_grid_list = 0x7f0900ce;
        public static final int dk_common_progress = 0x7f0900cf;
        public static final int dk_common_progress_small = 0x7f0900d0;
        public static final int dk_container = 0x7f0900d1;
        public static final int dk_custom_delete_confirm_dialog_layout = 0x7f0900d2;
        public static final int dk_custom_progress = 0x7f0900d3;
        public static final int dk_custom_progress_dialog_layout = 0x7f0900d4;
        public static final int dk_custom_progress_sh = 0x7f0900d5;
        public static final int dk_dialog_actionnotice_h5_land = 0x7f0900d6;
        public static final int dk_dialog_actionnotice_h5_port = 0x7f0900d7;
        public static final int dk_dialog_actionnotice_land = 0x7f0900d8;
        public static final int dk_dialog_actionnotice_port = 0x7f0900d9;
        public static final int dk_dialog_back = 0x7f0900da;
        public static final int dk_dialog_back_default = 0x7f0900db;
        public static final int dk_dialog_back_game = 0x7f0900dc;
        public static final int dk_dialog_errornotice = 0x7f0900dd;
        public static final int dk_dialog_errornotice_item = 0x7f0900de;
        public static final int dk_dialog_errornotice_item_port = 0x7f0900df;
        public static final int dk_dialog_errornotice_port = 0x7f0900e0;
        public static final int dk_dialog_float_big_bubble = 0x7f0900e1;
        public static final int dk_dialog_float_message = 0x7f0900e2;
        public static final int dk_dialog_hint_floatview = 0x7f0900e3;
        public static final int dk_dialog_hint_installapk = 0x7f0900e4;
        public static final int dk_dialog_hint_new = 0x7f0900e5;
        public static final int dk_dialog_hint_nowifi = 0x7f0900e6;
        public static final int dk_dialog_hint_updateapk = 0x7f0900e7;
        public static final int dk_dialog_update_game = 0x7f0900e8;
        public static final int dk_download_list_item = 0x7f0900e9;
        public static final int dk_downloadmanager_activity = 0x7f0900ea;
        public static final int dk_floatview_close = 0x7f0900eb;
        public static final int dk_floatview_custom_toast = 0x7f0900ec;
        public static final int dk_floatview_h5 = 0x7f0900ed;
        public static final int dk_floatview_landscape_h5 = 0x7f0900ee;
        public static final int dk_floatview_reserved_h5 = 0x7f0900ef;
        public static final int dk_install_check_dialog = 0x7f0900f0;
        public static final int dk_install_dialog = 0x7f0900f1;
        public static final int dk_manager_activity_download_fragment = 0x7f0900f2;
        public static final int dk_manager_activity_download_list_header = 0x7f0900f3;
        public static final int dk_manager_activity_download_list_item = 0x7f0900f4;
        public static final int dk_manager_segment_control = 0x7f0900f5;
        public static final int dk_network_loading = 0x7f0900f6;
        public static final int dk_notification_layout = 0x7f0900f7;
        public static final int dk_notifier_for_incremental_updates = 0x7f0900f8;
        public static final int dk_payment_header = 0x7f0900f9;
        public static final int dk_payment_layout_dialog_landscape = 0x7f0900fa;
        public static final int dk_payment_layout_dialog_new_landscape = 0x7f0900fb;
        public static final int dk_payment_layout_dialog_new_portrait = 0x7f0900fc;
        public static final int dk_payment_layout_dialog_portrait = 0x7f0900fd;
        public static final int dk_red_notifier = 0x7f0900fe;
        public static final int dk_splash_layout_land = 0x7f0900ff;
        public static final int dk_splash_layout_port = 0x7f090100;
        public static final int dk_status_bar_ongoing_event_progress_bar = 0x7f090101;
        public static final int heart_dialog = 0x7f090102;
        public static final int permiss_showtoobar = 0x7f090103;
        public static final int tsi_dlg_pershow = 0x7f090104;
    }
    
    /**
     * ########################################################################
     * #                                                                      #
     * #  所有引用的定义于integers.xml文件中的id                              #
     * #                                                                      #
     * ########################################################################
     */
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f080000;
        public static final int default_circle_indicator_orientation = 0x7f080003;
        public static final int sapi_capture_mask_tip_margin = 0x7f080002;
        public static final int status_bar_notification_info_maxnum = 0x7f080001;
    }
    
    /**
     * ########################################################################
     * #                                                                      #
     * #  所有引用的定义于ids.xml文件中的id;也有定义于layout文件中的id         #
     * #                                                                      #
     * ########################################################################
     */
    public static final class id {
        public static final int GameClose = 0x7f070000;
        public static final int IMELayout = 0x7f070001;
        public static final int IMEText = 0x7f070002;
        public static final int IMEText2 = 0x7f070003;
        public static final int ImgViewLayout = 0x7f070004;
        public static final int MainProgressbar = 0x7f070005;
        public static final int PbLayout = 0x7f070006;
        public static final int Relogin = 0x7f070007;
        public static final int SelCharacterGallery = 0x7f070008;
        public static final int SelCharacterGallerylayout = 0x7f070009;
        public static final int TextLength = 0x7f07000a;
        public static final int action0 = 0x7f07000b;
        public static final int action_container = 0x7f07000c;
        public static final int action_divider = 0x7f07000d;
        public static final int action_image = 0x7f07000e;
        public static final int action_text = 0x7f07000f;
        public static final int actions = 0x7f070010;
        public static final int alert_no = 0x7f070011;
        public static final int alert_sub_title = 0x7f070012;
        public static final int alert_title = 0x7f070013;
        public static final int alert_yes = 0x7f070014;
        public static final int all_chat_status = 0x7f070015;
        public static final int async = 0x7f070016;
        public static final int auth_h5_title = 0x7f070221;
        public static final int auto_focus = 0x7f0700ad;
        public static final int bd_actionnotice_actioncontent = 0x7f070298;
        public static final int bd_actionnotice_actiontime = 0x7f070297;
        public static final int bd_actionnotice_toptitle = 0x7f070293;
        public static final int bd_bt_actionnotice_link = 0x7f070299;
        public static final int bd_close = 0x7f07011d;
        public static final int bd_dialog_back_viewpager = 0x7f0702a1;
        public static final int bd_errornotice_iv_new = 0x7f0702b1;
        public static final int bd_errornotice_tv_text = 0x7f0702b4;
        public static final int bd_errornotice_tv_time = 0x7f0702b3;
        public static final int bd_errornotice_tv_title = 0x7f0702b2;
        public static final int bd_iv_actionnotice_close = 0x7f070295;
        public static final int bd_iv_back_close = 0x7f07012d;
        public static final int bd_iv_download_close = 0x7f07028f;
        public static final int bd_ll_actionnotice_close = 0x7f070294;
        public static final int bd_ll_dots = 0x7f0702a3;
        public static final int bd_lv_notice = 0x7f0702ad;
        public static final int bd_notice_toptitle = 0x7f0702ac;
        public static final int bd_ok = 0x7f07011f;
        public static final int bd_rl_actionnoticetitle = 0x7f070292;
        public static final int bd_rl_hot = 0x7f0702a4;
        public static final int actvAccount = 0x7f070265;
        public static final int alsv_baidu_bean = 0x7f070267;
        public static final int alsv_order = 0x7f070269;
        
        public static final int appIcon = 0x7f070318;
    }

}
