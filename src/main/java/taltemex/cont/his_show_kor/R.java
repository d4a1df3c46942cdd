package taltemex.cont.his_show_kor;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int page_loading_textview_textsize = 2131165184;
    }

    public static final class drawable {
        public static final int blank = 2130837504;
        public static final int btn_home = 2130837505;
        public static final int btn_movplayer_head = 2130837506;
        public static final int btn_movplayer_timeline = 2130837507;
        public static final int btn_movplayer_timeline_check = 2130837508;
        public static final int btn_next = 2130837509;
        public static final int btn_pause = 2130837510;
        public static final int btn_play = 2130837511;
        public static final int btn_prev = 2130837512;
        public static final int btn_sound_head = 2130837513;
        public static final int customwebview_btn_x = 2130837514;
        public static final int customwebview_xbtn = 2130837515;
        public static final int dialog_full_holo_light = 2130837516;
        public static final int home_none = 2130837517;
        public static final int home_push = 2130837518;
        public static final int icon = 2130837519;
        public static final int info_back_btn = 2130837520;
        public static final int info_back_btn1_18_16_img = 2130837521;
        public static final int info_back_btn2_18_16_img = 2130837522;
        public static final int info_i = 2130837523;
        public static final int info_q = 2130837524;
        public static final int infotitle_img = 2130837525;
        public static final int loading = 2130837526;
        public static final int lock_off = 2130837527;
        public static final int lock_on = 2130837528;
        public static final int mov_control_back = 2130837529;
        public static final int next_on = 2130837530;
        public static final int next_push = 2130837531;
        public static final int pause_off = 2130837532;
        public static final int pause_on = 2130837533;
        public static final int play_on = 2130837534;
        public static final int play_push = 2130837535;
        public static final int prev_on = 2130837536;
        public static final int prev_push = 2130837537;
        public static final int progressbar_middle = 2130837538;
        public static final int screen_large = 2130837539;
        public static final int screen_small = 2130837540;
        public static final int seekbar_move = 2130837541;
        public static final int sound_off = 2130837542;
        public static final int sound_on = 2130837543;
        public static final int sound_seekbar_move = 2130837544;
        public static final int sound_seekbar_timeline = 2130837545;
        public static final int sound_seekbar_timeline_check = 2130837546;
        public static final int tw_widget_progressbar_effect_holo_light = 2130837547;
        public static final int tw_widget_progressbar_holo_light = 2130837548;
        public static final int txt_qna = 2130837549;
        public static final int txt_qna_eng = 2130837550;
    }

    public static final class id {
        public static final int appIcon = 2131230725;
        public static final int body = 2131230722;
        public static final int description = 2131230731;
        public static final int game_gl_surfaceview = 2131230721;
        public static final int message = 2131230723;
        public static final int notificationLayout = 2131230724;
        public static final int progress_bar = 2131230730;
        public static final int progress_bar_frame = 2131230729;
        public static final int progress_text = 2131230726;
        public static final int textField = 2131230720;
        public static final int time_remaining = 2131230728;
        public static final int title = 2131230727;
    }

    public static final class layout {
        public static final int game_demo = 2130903040;
        public static final int main = 2130903041;
        public static final int progress_dialog = 2130903042;
        public static final int status_bar_ongoing_event_progress_bar = 2130903043;
    }

    public static final class raw {
        public static final int caracter_ontab_sound = 2130968576;
        public static final int itro_page_move = 2130968577;
        public static final int sound_button = 2130968578;
    }

    public static final class string {
        public static final int AllPlayMessage = 2131034112;
        public static final int BuyMessage = 2131034113;
        public static final int Capturing = 2131034114;
        public static final int Confirm = 2131034115;
        public static final int Contents_error = 2131034116;
        public static final int EXIT_BAKBUTTON = 2131034117;
        public static final int EXIT_VIDEO_BAKBUTTON = 2131034118;
        public static final int Enter_the_following_safe_code = 2131034119;
        public static final int IDS_SAPPS_BODY_WAITING_ING = 2131034120;
        public static final int IDS_SAPPS_HEADER_ITEM_PURCHASED = 2131034121;
        public static final int IDS_SAPPS_POP_ALREADY_PURCHASED = 2131034122;
        public static final int IDS_SAPPS_POP_AN_ERROR_OCCURRED_WHILE_RESETTING_SAMSUNG_IN_APP_PURCHASE = 2131034123;
        public static final int IDS_SAPPS_POP_AN_INVALID_VALUE_HAS_BEEN_PROVIDED_FOR_SAMSUNG_IN_APP_PURCHASE = 2131034124;
        public static final int IDS_SAPPS_POP_AN_UNEXPECTED_ERROR_HAS_OCCURRED_SAMSUNG_ACCOUNT_AUTHENTICATION_HAS_BEEN_CANCELLED = 2131034125;
        public static final int IDS_SAPPS_POP_A_NEW_VERSION_OF_SAMSUNG_IN_APP_PURCHASE_IS_AVAILABLE_UPDATE_Q = 2131034126;
        public static final int IDS_SAPPS_POP_NETWORK_UNAVAILABLE = 2131034127;
        public static final int IDS_SAPPS_POP_PAYMENT_CANCELLED = 2131034128;
        public static final int IDS_SAPPS_POP_PRODUCT_DOES_NOT_EXIST_IN_THIS_STORE = 2131034129;
        public static final int IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE = 2131034130;
        public static final int IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE_NEEDS_TO_BE_UPDATED = 2131034131;
        public static final int IDS_SAPPS_POP_TO_PURCHASE_ITEMS_YOU_NEED_TO_INSTALL_SAMSUNG_IN_APP_PURCHASE_INSTALL_Q = 2131034132;
        public static final int IDS_SAPPS_POP_UNKNOWN_ERROR_OCCURRED = 2131034133;
        public static final int IDS_SAPPS_POP_YOUR_PURCHASE_VIA_SAMSUNG_IN_APP_PURCHASE_IS_INVALID_A_FAKE_APPLICATION_HAS_BEEN_DETECTED_CHECK_THE_APP_MSG = 2131034134;
        public static final int Install_message = 2131034135;
        public static final int ListConfiguration = 2131034136;
        public static final int Message_plaese_start = 2131034137;
        public static final int NO_SDCARD_Message = 2131034138;
        public static final int Network_connection_Error = 2131034139;
        public static final int Photo_saved = 2131034140;
        public static final int Please_wait = 2131034141;
        public static final int PriceNodata = 2131034142;
        public static final int Purchase_Confirmation = 2131034143;
        public static final int RESTORE_BTN = 2131034144;
        public static final int RESTORE_CANCEL = 2131034145;
        public static final int Re_confirmation = 2131034146;
        public static final int SDCARD_Off_Message = 2131034147;
        public static final int SDCARD_On_Message = 2131034148;
        public static final int SDCARD_REMOVE_CONTENS_ERROR_Message = 2131034149;
        public static final int SDCARD_REMOVE_ERROR_Message = 2131034150;
        public static final int SDCARD_REMOVE_Message = 2131034151;
        public static final int UPDATACHECK = 2131034152;
        public static final int all_download_complete = 2131034153;
        public static final int alldownload_cancle = 2131034154;
        public static final int allfile_exist = 2131034155;
        public static final int already_bundle = 2131034156;
        public static final int amazon_info_answer_item1 = 2131034157;
        public static final int amazon_info_answer_item2 = 2131034158;
        public static final int amazon_info_answer_item3 = 2131034159;
        public static final int amazon_info_answer_item4 = 2131034160;
        public static final int amazon_info_answer_item5 = 2131034161;
        public static final int amazon_info_answer_item6 = 2131034162;
        public static final int amazon_info_answer_item7 = 2131034163;
        public static final int amazon_info_item2 = 2131034164;
        public static final int amazon_info_item3 = 2131034165;
        public static final int amazon_info_item4 = 2131034166;
        public static final int amazon_info_item5 = 2131034167;
        public static final int amazon_info_item6 = 2131034168;
        public static final int amazon_info_item7 = 2131034169;
        public static final int amazon_info_item8 = 2131034170;
        public static final int amazon_info_item9 = 2131034171;
        public static final int amazon_info_item_maileLink = 2131034172;
        public static final int app_name = 2131034173;
        public static final int camerapermission_denied = 2131034174;
        public static final int cancel = 2131034175;
        public static final int check_purchase = 2131034176;
        public static final int deleted_content = 2131034177;
        public static final int deletefiles = 2131034178;
        public static final int deletefilesnothing = 2131034179;
        public static final int deleting_contents = 2131034180;
        public static final int dlg_msg_payment_success = 2131034181;
        public static final int download_cancle = 2131034182;
        public static final int download_cancle_and_alldownload = 2131034183;
        public static final int downloading = 2131034184;
        public static final int downloading_allfile = 2131034185;
        public static final int downloading_message = 2131034186;
        public static final int event_participation = 2131034187;
        public static final int gift = 2131034188;
        public static final int google_account = 2131034189;
        public static final int google_account_Error = 2131034190;
        public static final int info_answer_item1 = 2131034191;
        public static final int info_answer_item2 = 2131034192;
        public static final int info_answer_item3 = 2131034193;
        public static final int info_answer_item3_2 = 2131034194;
        public static final int info_answer_item4 = 2131034195;
        public static final int info_answer_item5 = 2131034196;
        public static final int info_answer_item6 = 2131034197;
        public static final int info_answer_item7 = 2131034198;
        public static final int info_answer_item8 = 2131034199;
        public static final int info_item10 = 2131034200;
        public static final int info_item2 = 2131034201;
        public static final int info_item3 = 2131034202;
        public static final int info_item4 = 2131034203;
        public static final int info_item4_2 = 2131034204;
        public static final int info_item5 = 2131034205;
        public static final int info_item6 = 2131034206;
        public static final int info_item7 = 2131034207;
        public static final int info_item8 = 2131034208;
        public static final int info_item9 = 2131034209;
        public static final int info_item_maileLink = 2131034210;
        public static final int kakao_message = 2131034211;
        public static final int license_check_failed = 2131034212;
        public static final int micpermission_denied = 2131034213;
        public static final int network_check = 2131034214;
        public static final int network_check_2 = 2131034215;
        public static final int no = 2131034216;
        public static final int no_content_deletefiles = 2131034217;
        public static final int no_storage_space = 2131034218;
        public static final int notification_download_complete = 2131034219;
        public static final int notification_download_failed = 2131034220;
        public static final int ok = 2131034221;
        public static final int open_delete_button = 2131034222;
        public static final int open_delete_button_message = 2131034223;
        public static final int restore_Userinfo = 2131034224;
        public static final int restore_title = 2131034225;
        public static final int sam_info_answer_item1 = 2131034226;
        public static final int sam_info_answer_item2 = 2131034227;
        public static final int sam_info_answer_item3 = 2131034228;
        public static final int sam_info_answer_item4 = 2131034229;
        public static final int sam_info_answer_item5 = 2131034230;
        public static final int sam_info_answer_item6 = 2131034231;
        public static final int sam_info_answer_item7 = 2131034232;
        public static final int sam_info_item2 = 2131034233;
        public static final int sam_info_item3 = 2131034234;
        public static final int sam_info_item4 = 2131034235;
        public static final int sam_info_item5 = 2131034236;
        public static final int sam_info_item6 = 2131034237;
        public static final int sam_info_item7 = 2131034238;
        public static final int sam_info_item8 = 2131034239;
        public static final int sam_info_item9 = 2131034240;
        public static final int sam_info_item_maileLink = 2131034241;
        public static final int state_completed = 2131034242;
        public static final int state_connecting = 2131034243;
        public static final int state_downloading = 2131034244;
        public static final int state_failed = 2131034245;
        public static final int state_failed_cancelled = 2131034246;
        public static final int state_failed_fetching_url = 2131034247;
        public static final int state_failed_sdcard_full = 2131034248;
        public static final int state_failed_unlicensed = 2131034249;
        public static final int state_fetching_url = 2131034250;
        public static final int state_idle = 2131034251;
        public static final int state_paused_by_request = 2131034252;
        public static final int state_paused_network_setup_failure = 2131034253;
        public static final int state_paused_network_unavailable = 2131034254;
        public static final int state_paused_roaming = 2131034255;
        public static final int state_paused_sdcard_unavailable = 2131034256;
        public static final int state_paused_wifi_disabled = 2131034257;
        public static final int state_paused_wifi_unavailable = 2131034258;
        public static final int state_unknown = 2131034259;
        public static final int text_Popup_downloading = 2131034260;
        public static final int text_Popup_installing1 = 2131034261;
        public static final int text_Popup_installing2 = 2131034262;
        public static final int text_Popup_please_wait = 2131034263;
        public static final int text_button_finish = 2131034264;
        public static final int time_remaining_notification = 2131034265;
        public static final int writestrogepermission_denied = 2131034266;
        public static final int writestrogepermission_denied_exit = 2131034267;
        public static final int yes = 2131034268;
        public static final int movie_play = 2131034269;
        public static final int movie_pause = 2131034270;
        public static final int screen_lock = 2131034271;
        public static final int screen_unlock = 2131034272;
        public static final int close = 2131034273;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099654;
        public static final int AppTheme = 2131099655;
        public static final int ButtonBackground = 2131099648;
        public static final int IapProgressBar = 2131099656;
        public static final int NotificationText = 2131099649;
        public static final int NotificationTextShadow = 2131099650;
        public static final int NotificationTitle = 2131099651;
        public static final int Theme_Dialog_noBack = 2131099652;
        public static final int Theme_Empty = 2131099657;
        public static final int newDialog = 2131099653;
    }
}
